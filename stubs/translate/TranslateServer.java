/*
 * Stand-in for the translate web service that HoveringTranslatorG reads (no outside host can be
 * reached here). It answers the mobile translate page's query /m?sl=..&tl=..&q=.. on this machine
 * with a page holding div.result-container, translating word by word from glossary.tsv beside this
 * file (English TAB Urdu, one pair a line); an unknown word is kept as it is.
 *
 * Run: java -cp target/classes translate.TranslateServer [port] [glossary]
 * and start the app with -Dtranslate.url=http://127.0.0.1:<port>/m?hl=en
 */
package translate;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class TranslateServer {
    private final HttpServer server;
    private final Map<String, String> enToUr = new HashMap<>();
    private final Map<String, String> urToEn = new HashMap<>();

    public TranslateServer(int port, Path glossary) throws IOException {
        for (String line : Files.readAllLines(glossary, StandardCharsets.UTF_8)) {
            String[] pair = line.split("\t");
            if (pair.length != 2) continue;
            enToUr.put(pair[0].trim().toLowerCase(Locale.ROOT), pair[1].trim());
            urToEn.put(pair[1].trim(), pair[0].trim());
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/m", exchange -> {
            Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
            String result = translate(query.getOrDefault("q", ""), query.get("sl"), query.get("tl"));
            byte[] page = ("<html><body><div class=\"result-container\">" + escape(result) + "</div></body></html>")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
            exchange.sendResponseHeaders(200, page.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(page);
            }
        });
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    String translate(String text, String source, String target) {
        Map<String, String> glossary = "ur".equals(source) && "en".equals(target) ? urToEn
                : "en".equals(source) && "ur".equals(target) ? enToUr : Map.of();
        StringBuilder out = new StringBuilder();
        for (String word : text.trim().split("\\s+")) {
            if (word.isEmpty()) continue;
            String key = glossary == enToUr ? word.toLowerCase(Locale.ROOT) : word;
            if (out.length() > 0) out.append(' ');
            out.append(glossary.getOrDefault(key, word));
        }
        return out.toString();
    }

    private static Map<String, String> parse(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null) return query;
        for (String part : rawQuery.split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) query.put(part.substring(0, eq), URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return query;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8099;
        Path glossary = Path.of(args.length > 1 ? args[1] : "stubs/translate/glossary.tsv");
        System.out.println("translate stand-in on http://127.0.0.1:" + new TranslateServer(port, glossary).port() + "/m");
    }
}
