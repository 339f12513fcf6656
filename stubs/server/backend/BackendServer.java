// Backend replacement for the app's server: HTTP front door (JDK HttpServer), request wrapper, reply envelope, images.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.taltetra.android.Utils.Parser;
import me.taltetra.sharedjava.model.constanst.AC;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Serves POST /api/&lt;API class simple name&gt; (body: the app's RequestWrapper JSON; reply: the Parser
 * envelope), GET /images/&lt;name&gt; for uploads, and the outside services PlaceApi answers.
 */
public class BackendServer {

    /** Ends a call with an AC.MessageCode error. */
    public static class Fail extends RuntimeException {
        final int code;

        public Fail(int code) {
            super(String.valueOf(code));
            this.code = code;
        }
    }

    /** One API: gets the caller's accessKey (userId, or -1) and the parsed request; returns the result. */
    interface Api<Q> {
        Object run(long accessKey, Q request) throws Exception;
    }

    public final State state;
    final Gson gson = new Gson();
    final Path images;
    private final HttpServer http;
    private final ExecutorService pool;
    private final Map<String, Class<?>> types = new HashMap<>();
    private final Map<String, Api<Object>> apis = new HashMap<>();

    private BackendServer(int port) throws IOException {
        InputStream seed = BackendServer.class.getResourceAsStream("seed.json");
        try (Reader in = new InputStreamReader(seed != null ? seed : new FileInputStream("stubs/server/backend/seed.json"), UTF_8)) {
            state = new State(gson.fromJson(in, State.Seed.class));
        }
        images = Files.createTempDirectory("backend-images");
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/api/", this::api);
        http.createContext("/images/", this::image);
        AccountApi.register(this);
        PlaceApi.register(this);
        VerifyApi.register(this);
        TripApi.register(this);
        MoneyApi.register(this);
    }

    /** Starts a server on 127.0.0.1 at the port (0 = any free one). */
    public static BackendServer start(int port) throws IOException {
        BackendServer server = new BackendServer(port);
        server.http.start();
        return server;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last activation code "sent by SMS" to the phone. */
    public String lastCode(String phone) {
        synchronized (state) {
            return state.codes.get(phone);
        }
    }

    @SuppressWarnings("unchecked")
    <Q> void on(Class<?> api, Class<Q> type, Api<Q> handler) {
        types.put(api.getSimpleName(), type);
        apis.put(api.getSimpleName(), (Api<Object>) handler);
    }

    /** A GET route answering JSON computed from the query parameters. */
    void page(String path, Function<Map<String, String>, Object> handler) {
        http.createContext(path, ex -> {
            Map<String, String> query = new HashMap<>();
            String raw = ex.getRequestURI().getRawQuery();
            for (String kv : raw == null ? new String[0] : raw.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) {
                    query.put(URLDecoder.decode(kv.substring(0, i), UTF_8), URLDecoder.decode(kv.substring(i + 1), UTF_8));
                }
            }
            try {
                reply(ex, 200, "application/json; charset=utf-8", gson.toJson(handler.apply(query)).getBytes(UTF_8));
            } catch (RuntimeException e) {
                reply(ex, 400, "text/plain", e.toString().getBytes(UTF_8));
            }
        });
    }

    private void api(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/api/".length()).replace("/", "");
        Api<Object> api = apis.get(name);
        if (api == null) {
            reply(ex, 404, "text/plain", ("no API " + name).getBytes(UTF_8));
            return;
        }
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Parser<Object> p = new Parser<>();
        try {
            long accessKey = -1;
            Object request;
            if (type != null && type.startsWith("multipart/")) {
                request = files(body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
            } else {
                JsonObject w = JsonParser.parseString(new String(body, UTF_8)).getAsJsonObject();
                accessKey = w.has("accessKey") ? w.get("accessKey").getAsLong() : -1;
                request = gson.fromJson(w.has("requestContent") ? w.get("requestContent") : new JsonObject(), types.get(name));
            }
            synchronized (state) {
                try {
                    p.result = api.run(accessKey, request);
                } finally {
                    state.notifyAll();
                }
                p.success = true;
                p.messageCode = AC.MessageCode.SUCCESSFULLY;
                p.message = "OK";
            }
        } catch (InterruptedException e) {
            return; // stopping
        } catch (Fail f) {
            p.messageCode = f.code;
            p.message = name + " failed with code " + f.code;
        } catch (Exception e) {
            e.printStackTrace();
            p.messageCode = AC.MessageCode.SYSTEM_EXCEPTION;
            p.message = e.toString();
        }
        String json;
        synchronized (state) {
            json = gson.toJson(p);
        }
        reply(ex, 200, "application/json; charset=utf-8", json.getBytes(UTF_8));
    }

    /** The file parts of a multipart/form-data body: file name -&gt; content. */
    private static Map<String, byte[]> files(byte[] body, String boundary) {
        Map<String, byte[]> files = new LinkedHashMap<>();
        for (String part : new String(body, ISO_8859_1).split(Pattern.quote("--" + boundary))) {
            int start = part.indexOf("\r\n\r\n");
            Matcher m = Pattern.compile("filename=\"([^\"]*)\"").matcher(start < 0 ? "" : part.substring(0, start));
            if (m.find()) {
                files.put(m.group(1), part.substring(start + 4, part.length() - 2).getBytes(ISO_8859_1));
            }
        }
        return files;
    }

    private void image(HttpExchange ex) throws IOException {
        File f = images.resolve(new File(ex.getRequestURI().getPath()).getName()).toFile();
        if (!f.isFile()) {
            reply(ex, 404, "text/plain", "no such image".getBytes(UTF_8));
            return;
        }
        String type = URLConnection.guessContentTypeFromName(f.getName());
        reply(ex, 200, type != null ? type : "application/octet-stream", Files.readAllBytes(f.toPath()));
    }

    static void reply(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
