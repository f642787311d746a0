/*
 * Stand-in for the app's content servers (the *.example hosts in the code): one HTTPS server on
 * 127.0.0.1:443 that answers the app's fetches from the data files in stubs/data and from the
 * request's parameters, and serves the pages the app loads from those hosts (privacy, terms, the
 * assistant page, the reading room) from stubs/data. The JVM reaches it through
 * -Djdk.net.hosts.file=stubs/hosts and trusts its self-signed certificate through
 * -Djavax.net.ssl.trustStore=stubs/truststore.p12. The AI behind the assistant is not rebuilt: a
 * comment request gets plain text built from its prompt.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class ContentServer {
    private static Process process;
    private static final Path DIR = Paths.get(System.getProperty("stubs.dir", "stubs"));
    private static final Path ASSETS = DIR.toAbsolutePath().resolveSibling("src/main/assets");

    /**
     * Starts the server once, in a JVM of its own (the TLS of a Robolectric sandbox cannot serve),
     * and waits until it answers. It ends with this JVM.
     */
    public static synchronized void start() throws Exception {
        if (process != null) {
            return;
        }
        String java = Paths.get(System.getProperty("java.home"), "bin", "java").toString();
        process = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), "-Dstubs.dir=" + DIR.toAbsolutePath(), ContentServer.class.getName())
                .redirectOutput(ProcessBuilder.Redirect.INHERIT).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        for (int i = 0; i < 100; i++) {
            try (Socket socket = new Socket("127.0.0.1", 443)) {
                return;
            } catch (IOException notYet) {
                Thread.sleep(100);
            }
        }
        throw new IOException("The content server did not start");
    }

    /** Serves until the starting JVM closes this one's input. */
    public static void main(String[] args) throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(DIR.resolve("server.p12").toFile())) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", ContentServer::handle);
        server.start();
        while (System.in.read() != -1) {
            // nothing is read from the starter; its end closes the stream
        }
        System.exit(0);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        String body;
        String type = "application/json";
        int status = 200;
        try {
            if (path.endsWith("/api/grid.php")) {
                body = read("premium.json");
            } else if (path.endsWith("/get-learn-series-apps-list-api.php")) {
                body = read("courses.json");
            } else if (path.endsWith("/get-learn-series-api.php")) {
                body = plans(params(query, "appname"));
            } else if (path.endsWith("/api/articles.php")) {
                body = articles(params(query, "num"));
            } else if (path.endsWith("/comment.php")) {
                body = comment(params(query, "prompt"));
            } else if (path.endsWith("/privacy.php") || path.endsWith("/terms.php") || path.endsWith("/genesisAI.php") || path.endsWith("/readingRoom.html")) {
                // The pages the app loads from its hosts, each a plain page in stubs/data.
                type = "text/html";
                body = read(path.substring(path.lastIndexOf('/') + 1).replace(".php", ".html"));
            } else if (path.startsWith("/assets/")) {
                // The app's own page scripts (src/main/assets), shared with those pages.
                type = "application/javascript";
                body = new String(Files.readAllBytes(ASSETS.resolve(path.substring(8))), StandardCharsets.UTF_8);
            } else {
                status = 404;
                body = "";
            }
        } catch (Exception e) {
            status = 500;
            body = String.valueOf(e.getMessage());
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The plans of the course the request names; the app sends its own package first, then the course. */
    static String plans(List<String> appnames) throws Exception {
        JSONObject all = new JSONObject(read("plans.json"));
        for (int i = appnames.size() - 1; i >= 0; i--) {
            if (all.has(appnames.get(i))) {
                return all.getJSONObject(appnames.get(i)).toString();
            }
        }
        return all.getJSONObject(all.keys().next()).toString();
    }

    /** The first num articles. */
    static String articles(List<String> num) throws Exception {
        JSONArray all = new JSONArray(read("articles.json"));
        int count = num.isEmpty() ? all.length() : Math.min(all.length(), Integer.parseInt(num.get(num.size() - 1)));
        JSONArray out = new JSONArray();
        for (int i = 0; i < count; i++) {
            out.put(all.get(i));
        }
        return out.toString();
    }

    /** A comment made from the prompt's own words, as the assistant page expects it. */
    static String comment(List<String> prompt) throws Exception {
        JSONObject reply = new JSONObject();
        String text = prompt.isEmpty() ? "" : prompt.get(0).trim();
        if (text.isEmpty()) {
            reply.put("error", "Content too short to generate a comment");
            reply.put("comment", "");
        } else {
            reply.put("error", "");
            reply.put("comment", "Thanks for sharing \"" + text + "\". It gave me something to think about.");
        }
        return reply.toString();
    }

    static List<String> params(String query, String name) {
        List<String> values = new ArrayList<>();
        if (query == null) {
            return values;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                values.add(URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return values;
    }

    private static String read(String name) throws IOException {
        return new String(Files.readAllBytes(DIR.resolve("data").resolve(name)), StandardCharsets.UTF_8);
    }
}
