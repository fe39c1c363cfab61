// Stand-in for the app's PHP backend: newSignUp.php, getmaps.php and the files under www/.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class Backend {

    // Settings: the key that MapData decodes map URLs with, and the maps' price
    static final String KEY = "XOR_KEY_PLACEHOLDER", PRICE = "10";
    static final File WWW = new File("stubs/backend/www");
    static final Map<String, String> users = new HashMap<>();

    public static void main(String[] args) throws IOException {
        start(8080);
    }

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", Backend::handle);
        server.start();
        return server;
    }

    static void handle(HttpExchange x) throws IOException {
        String path = x.getRequestURI().getPath();
        File file = new File(WWW, path);
        Map<String, String> f = new HashMap<>();
        for (String pair : new String(x.getRequestBody().readAllBytes()).split("&")) {
            String[] kv = pair.split("=", 2);
            f.put(kv[0], URLDecoder.decode(kv[kv.length - 1], "UTF-8"));
        }
        byte[] body = new byte[0];
        if (path.equals("/newSignUp.php")) {
            body = signUp(f).getBytes();
        } else if (path.equals("/getmaps.php")) {
            body = maps(f, "http://" + x.getRequestHeaders().getFirst("Host") + "/").getBytes();
        } else if (file.isFile()) {
            body = Files.readAllBytes(file.toPath());
            x.getResponseHeaders().set("Content-Type", Files.probeContentType(file.toPath()));
        }
        x.sendResponseHeaders(body.length > 0 ? 200 : 404, body.length);
        x.getResponseBody().write(body);
        x.close();
    }

    // A new id for a new email, the same id for a known one
    static synchronized String signUp(Map<String, String> f) {
        String email = f.getOrDefault("emailid", "");
        if (email.isEmpty() || f.getOrDefault("mobile", "").isEmpty()) {
            return "{\"res\":\"emailid and mobile are required\"}";
        }
        String id = users.computeIfAbsent(email, e -> String.valueOf(users.size() + 1));
        return "{\"res\":\"user Registered\",\"data\":[{\"id\":\"" + id + "\"}]}";
    }

    // The pictures in www/maps/<dist>/<talk>/, each URL XOR-ed with KEY and written as hex
    static String maps(Map<String, String> f, String base) {
        String dir = "maps/" + f.get("dist") + "/" + f.get("talk") + "/";
        String[] files = new File(WWW, dir).list();
        files = files == null ? new String[0] : files;
        Arrays.sort(files);
        String maps = "";
        for (String file : files) {
            StringBuilder hex = new StringBuilder();
            String url = base + dir + file;
            for (int i = 0; i < url.length(); i++) {
                hex.append(String.format("%02x", url.charAt(i) ^ KEY.charAt(i % KEY.length())));
            }
            maps += (maps.isEmpty() ? "" : ",") + "{\"name\":\"" + file.replaceFirst("\\.[^.]*$", "") + "\",\"map\":\"" + hex + "\"}";
        }
        return "{\"maps\":[" + maps + "],\"price\":\"" + PRICE + "\"}";
    }
}
