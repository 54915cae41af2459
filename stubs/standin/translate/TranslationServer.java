// Stand-in for the translation web APIs (Google Translate v2, Microsoft token service and
// Translator v3, MyMemory, Yandex.Translate v1.5), which can't be reached here. It listens on
// loopback and answers each API in its response shape; the app's clients reach it when
// TranslatorService.apiBase (or -Dapp.translate.apiBase) is set to getBase(). Its "translation"
// marks the text with the target language, e.g. "Hello" to de gives "[de] Hello". Keys must be
// given, as the real services ask, but any non-empty key is taken.
package standin.translate;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class TranslationServer {
    private final HttpServer server;
    private final Set<String> tokens = new HashSet<>();

    public TranslationServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
    }

    public TranslationServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The address to set as TranslatorService.apiBase. */
    public String getBase() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public static String translate(String text, String to) {
        return "[" + to + "] " + text;
    }

    private void handle(HttpExchange x) throws IOException {
        Map<String, String> q = params(x.getRequestURI().getRawQuery());
        String body = new String(readAll(x.getRequestBody()), StandardCharsets.UTF_8);
        if (x.getRequestHeaders().getFirst("Content-Type") != null
                && x.getRequestHeaders().getFirst("Content-Type").startsWith("application/x-www-form-urlencoded")) {
            q.putAll(params(body));
        }
        String path = x.getRequestURI().getPath();
        switch (path) {
            case "/language/translate/v2": // Google
                if (empty(q.get("key"))) {
                    reply(x, 400, "{\n  \"error\": {\n    \"code\": 400,\n    \"message\": \"API key not valid.\"\n  }\n}\n");
                } else {
                    reply(x, 200, "{\n  \"data\": {\n    \"translations\": [\n      {\n        \"translatedText\": \""
                            + json(translate(q.get("q"), q.get("target"))) + "\"\n      }\n    ]\n  }\n}\n");
                }
                break;
            case "/sts/v1.0/issueToken": // Microsoft token service
                if (empty(x.getRequestHeaders().getFirst("Ocp-Apim-Subscription-Key"))) {
                    reply(x, 401, "{\"error\":{\"code\":\"401\",\"message\":\"Access denied due to missing subscription key.\"}}");
                } else {
                    String token = UUID.randomUUID().toString();
                    synchronized (tokens) {
                        tokens.add(token);
                    }
                    reply(x, 200, token);
                }
                break;
            case "/translate": { // Microsoft Translator v3
                String auth = x.getRequestHeaders().getFirst("Authorization");
                boolean known;
                synchronized (tokens) {
                    known = auth != null && auth.startsWith("Bearer ") && tokens.contains(auth.substring(7));
                }
                if (!known) {
                    reply(x, 401, "{\"error\":{\"code\":401000,\"message\":\"The request is not authorized.\"}}");
                } else {
                    reply(x, 200, "[{\"translations\":[{\"text\":\"" + json(translate(jsonText(body), q.get("to")))
                            + "\",\"to\":\"" + q.get("to") + "\"}]}]");
                }
                break;
            }
            case "/get": { // MyMemory
                String pair = q.get("langpair");
                String to = pair == null || pair.indexOf('|') < 0 ? null : pair.substring(pair.indexOf('|') + 1);
                reply(x, 200, "{\"responseData\":{\"translatedText\":" + (to == null ? "null" : "\"" + json(translate(q.get("q"), to)) + "\"")
                        + ",\"match\":1},\"responseStatus\":" + (to == null ? 403 : 200) + "}");
                break;
            }
            case "/api/v1.5/tr/translate": { // Yandex
                String lang = q.get("lang") == null ? "" : q.get("lang");
                if (empty(q.get("key"))) {
                    reply(x, 401, "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<Error code=\"401\" message=\"API key is invalid\"/>");
                } else {
                    reply(x, 200, "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<Translation code=\"200\" lang=\"" + lang + "\"><text>"
                            + xml(translate(q.get("text"), lang.substring(lang.indexOf('-') + 1))) + "</text></Translation>");
                }
                break;
            }
            default:
                reply(x, 404, "Not found: " + path);
        }
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static Map<String, String> params(String query) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return map;
    }

    /** The value of the first "Text" field of a request body such as [{"Text": "Hello"}]. */
    private static String jsonText(String body) {
        int i = body.indexOf('"', body.indexOf(':', body.indexOf("\"Text\"")) + 1) + 1;
        StringBuilder out = new StringBuilder();
        for (; i < body.length() && body.charAt(i) != '"'; i++) {
            char c = body.charAt(i);
            if (c == '\\' && i + 1 < body.length()) {
                c = body.charAt(++i);
                if (c == 'n') c = '\n';
                else if (c == 't') c = '\t';
                else if (c == 'u') {
                    c = (char) Integer.parseInt(body.substring(i + 1, i + 5), 16);
                    i += 4;
                }
            }
            out.append(c);
        }
        return out.toString();
    }

    private static String json(String s) {
        StringBuilder out = new StringBuilder();
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') out.append('\\').append(c);
            else if (c == '\n') out.append("\\n");
            else if (c < ' ') out.append(String.format("\\u%04x", (int) c));
            else out.append(c);
        }
        return out.toString();
    }

    private static String xml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void reply(HttpExchange x, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        x.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = x.getResponseBody()) {
            out.write(bytes);
        }
    }
}
