// Stands in for the app's server (not to be had): a JDK HttpServer on 127.0.0.1 answering each request path
// with the file of that path under its data folder (stubs/server-data), 404 when there is none.
package standin;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ServerStandIn {

    public static class Request {
        public final String method, path, query, body;
        public final Headers headers;

        Request(HttpExchange ex, String body) {
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getPath();
            query = ex.getRequestURI().getRawQuery();
            this.body = body;
            headers = ex.getRequestHeaders();
        }

        public String param(String name) {
            for (String part : ((query == null ? "" : query) + "&" + body).split("&")) {
                String[] kv = part.split("=", 2);
                if (kv.length == 2 && kv[0].equals(name)) return URLDecoder.decode(kv[1], StandardCharsets.UTF_8);
            }
            return null;
        }

        @Override
        public String toString() {
            return method + " " + path + (query == null ? "" : "?" + query) + (body.isEmpty() ? "" : " [" + body + "]");
        }
    }

    public final List<Request> requests = new CopyOnWriteArrayList<>();
    private HttpServer server;

    public static ServerStandIn start(int port, File dataDir) throws IOException {
        ServerStandIn standIn = new ServerStandIn();
        standIn.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        standIn.server.createContext("/", ex -> standIn.answer(ex, dataDir));
        standIn.server.start();
        return standIn;
    }

    private void answer(HttpExchange ex, File dataDir) throws IOException {
        Request request = new Request(ex, new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        System.out.println(request);
        requests.add(request);
        if (requests.size() > 200) requests.remove(0);
        File file = new File(dataDir, request.path.replaceAll("/+$", ""));
        boolean found = file.isFile() && file.getCanonicalPath().startsWith(dataDir.getCanonicalPath());
        byte[] bytes = found ? Files.readAllBytes(file.toPath()) : "not found".getBytes(StandardCharsets.UTF_8);
        String name = file.getName();
        ex.getResponseHeaders().set("Content-Type", name.endsWith(".html") ? "text/html; charset=utf-8"
                : name.endsWith(".apk") ? "application/vnd.android.package-archive"
                : name.endsWith(".png") ? "image/png" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(found ? 200 : 404, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("ddnc.port", "8808"));
        File data = new File(args.length > 1 ? args[1] : System.getProperty("ddnc.data", "stubs/server-data"));
        start(port, data);
        System.out.println("server stand-in on http://localhost:" + port + "/ serving " + data.getAbsolutePath());
    }
}
