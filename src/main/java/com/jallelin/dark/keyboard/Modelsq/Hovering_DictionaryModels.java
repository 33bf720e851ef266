package com.jallelin.dark.keyboard.Modelsq;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The English word list of res/raw/dict, most common words first, read once per process.
 */
public class Hovering_DictionaryModels {
    static final int MAX_COMPLETIONS = 5;
    private static Hovering_DictionaryModels instance;

    private final List<String> words = new ArrayList<>();
    private final Set<String> known = new HashSet<>();

    Hovering_DictionaryModels(InputStream in) throws IOException {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String word = line.trim();
                if (!word.isEmpty() && known.add(word)) {
                    words.add(word);
                }
            }
        }
    }

    public static synchronized Hovering_DictionaryModels getInstance(InputStream in) {
        if (instance == null) {
            try {
                instance = new Hovering_DictionaryModels(in);
            } catch (IOException e) {
                throw new IllegalStateException("dictionary can't be read", e);
            }
        } else {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
        return instance;
    }

    /**
     * A new list on every call: the prefix itself first when it is a word, then the words that
     * start with it in the list's order, MAX_COMPLETIONS at most.
     */
    public List<String> complete(String prefix) {
        List<String> result = new ArrayList<>();
        if (prefix.isEmpty()) {
            return result;
        }
        if (known.contains(prefix)) {
            result.add(prefix);
        }
        for (String word : words) {
            if (result.size() >= MAX_COMPLETIONS) {
                break;
            }
            if (word.startsWith(prefix) && !word.equals(prefix)) {
                result.add(word);
            }
        }
        return result;
    }
}
