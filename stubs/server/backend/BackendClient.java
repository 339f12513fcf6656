// Backend replacement for the app's server: a test-side client that plays the other party over HTTP, posting as the app does.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;

import me.taltetra.sharedjava.model.base.RequestWrapper;
import me.taltetra.sharedjava.model.template.IRequest;

import static java.nio.charset.StandardCharsets.UTF_8;

public class BackendClient {

    /** The server answered with an error message code. */
    public static class ApiError extends RuntimeException {
        public final int code;

        ApiError(int code) {
            super(String.valueOf(code));
            this.code = code;
        }
    }

    private final String base;
    private final Gson gson = new Gson();

    public BackendClient(BackendServer server) {
        base = server.url();
    }

    /** Posts the request in a RequestWrapper to the path of its URL; returns the result (may be null). */
    public <T> T call(IRequest request, long accessKey, Class<T> responseClass) {
        RequestWrapper<IRequest> w = new RequestWrapper<>();
        w.accessKey = accessKey;
        w.os = System.getProperty("java.version");
        w.deviceModel = "BackendClient";
        w.requestContent = request;
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(base + new URL(request.getURL()).getPath()).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(gson.toJson(w).getBytes(UTF_8));
            }
            JsonObject envelope;
            try (Reader in = new InputStreamReader(c.getInputStream(), UTF_8)) {
                envelope = JsonParser.parseReader(in).getAsJsonObject();
            }
            int code = envelope.get("messageCode").getAsInt();
            if (code != 1) {
                throw new ApiError(code);
            }
            return gson.fromJson(envelope.get("result"), responseClass);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
