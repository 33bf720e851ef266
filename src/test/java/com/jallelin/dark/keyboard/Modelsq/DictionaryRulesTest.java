/*
 * Checks Hovering_DictionaryModels completion and StringUtility case matching in plain JUnit,
 * without Android. words builds a dictionary from an in-memory list, one word per line, and the
 * shipped dictionary is read straight from its resource file. Separate cases pin down completion
 * order, the five-item cap, empty-prefix handling and the independence of returned lists.
 */
package com.jallelin.dark.keyboard.Modelsq;

import com.jallelin.dark.keyboard.Utilsq.StringUtility;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

/** The rules the suggestions rest on: dictionary completion and case keeping. */
public class DictionaryRulesTest {

    /**
     * The words are joined with newlines and encoded as UTF-8, so each argument becomes one
     * dictionary line, in the order given.
     */
    private static Hovering_DictionaryModels words(String... list) throws IOException {
        return new Hovering_DictionaryModels(new ByteArrayInputStream(String.join("\n", list).getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void completionPutsTheWordItselfFirstThenFileOrderAndAHandfulAtMost() throws IOException {
        Hovering_DictionaryModels dictionary = words("helpful", "help", "hello", "held", "helm", "helmet", "helix", "other");
        // An exact match goes first, even though "helpful" comes before it in the file.
        assertEquals(List.of("help", "helpful"), dictionary.complete("help"));
        // "hel" is not itself a word, so completions follow file order and stop at five, which
        // drops "helmet" and "helix".
        assertEquals(List.of("helpful", "help", "hello", "held", "helm"), dictionary.complete("hel"));
        assertEquals(List.of(), dictionary.complete("xyz"));
        // An empty prefix yields no completions rather than the whole dictionary.
        assertEquals(List.of(), dictionary.complete(""));
    }

    @Test
    public void everyCompletionIsANewListTheCallerMayChange() throws IOException {
        Hovering_DictionaryModels dictionary = words("help", "hello");
        List<String> first = dictionary.complete("hel");
        // The returned list accepts set and clear, and changing it does not affect the
        // dictionary's next answer.
        first.set(0, "HELP");
        first.clear();
        List<String> second = dictionary.complete("hel");
        assertNotSame(first, second);
        assertEquals(List.of("help", "hello"), second);
    }

    @Test
    public void theShippedDictionaryListsCommonWordsFirst() throws IOException {
        // The relative path is resolved against the test's working directory.
        Hovering_DictionaryModels dictionary = new Hovering_DictionaryModels(new FileInputStream("src/main/res/raw/dict"));
        assertEquals("the", dictionary.complete("th").get(0));
        assertTrue(dictionary.complete("hel").contains("hello"));
    }

    @Test
    public void suggestionsTakeTheTypedCase() {
        // All-caps input gives an all-caps word. A leading capital, even a single letter, gives a
        // capitalized word.
        assertEquals("HELLO", StringUtility.normalizeWordCasePreserve("HEL", "hello"));
        assertEquals("Hello", StringUtility.normalizeWordCasePreserve("Hel", "hello"));
        assertEquals("Hello", StringUtility.normalizeWordCasePreserve("H", "hello"));
        // Mixed case after a lowercase start keeps the dictionary spelling, and an apostrophe
        // passes through unchanged.
        assertEquals("hello", StringUtility.normalizeWordCasePreserve("hEL", "hello"));
        assertEquals("o'clock", StringUtility.normalizeWordCasePreserve("o'", "o'clock"));
    }
}
