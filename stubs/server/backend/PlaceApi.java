// Backend replacement for the app's server and its outside services: settings, feedback, uploads, places (Vietbando bridge, Foursquare search, Google directions).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Files;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import me.taltetra.android.entities.api.VBDBridgeAPI;
import me.taltetra.sharedjava.model.FeedbackAPI;
import me.taltetra.sharedjava.model.GetDefaultSettingAPI;
import me.taltetra.sharedjava.model.UploadImageAPI;
import me.taltetra.sharedjava.model.constanst.AC;

class PlaceApi {
    /** Motorbike speed in town for route durations, m/s. */
    private static final double SPEED = 25 / 3.6;

    @SuppressWarnings("unchecked")
    static void register(BackendServer s) throws IOException {
        State st = s.state;
        BufferedImage cover = new BufferedImage(720, 240, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 720; x++) {
            for (int y = 0; y < 240; y++) {
                cover.setRGB(x, y, (0x40 + y / 4) << 8 | 0x60 + x / 6);
            }
        }
        ImageIO.write(cover, "png", s.images.resolve("cover.png").toFile());

        s.on(GetDefaultSettingAPI.class, GetDefaultSettingAPI.Request.class, (key, q) -> {
            GetDefaultSettingAPI.Response r = new GetDefaultSettingAPI.Response();
            r.priceModel = st.priceModel;
            r.aroundDistance = st.aroundDistance;
            r.requestTimeout = st.requestTimeout;
            r.coverImage = s.url() + "/images/cover.png";
            r.website = s.url() + "/";
            r.fanPage = s.url() + "/fanpage";
            r.faqDriverLink = s.url() + "/faq/driver";
            r.faqPassengerLink = s.url() + "/faq/passenger";
            return r;
        });
        s.on(FeedbackAPI.class, FeedbackAPI.Request.class, (key, q) -> {
            st.feedback.add(q);
            return new FeedbackAPI.Response();
        });
        s.on(UploadImageAPI.class, Map.class, (key, files) -> {
            UploadImageAPI.Response r = new UploadImageAPI.Response();
            for (Map.Entry<String, byte[]> f : ((Map<String, byte[]>) files).entrySet()) {
                int dot = f.getKey().lastIndexOf('.');
                String name = "img" + st.newId() + (dot < 0 ? ".jpg" : f.getKey().substring(dot));
                Files.write(s.images.resolve(name), f.getValue());
                r.url = s.url() + "/images/" + name;
            }
            if (r.url == null) {
                throw new BackendServer.Fail(AC.MessageCode.ELEMENT_EMPTY);
            }
            return r;
        });
        s.on(VBDBridgeAPI.class, VBDBridgeAPI.Request.class, (key, q) -> {
            JsonObject d = JsonParser.parseString(q.data).getAsJsonObject(), r = new JsonObject();
            if (VBDBridgeAPI.SEARCH_ALL_API.equals(q.apiName)) {
                double lx = num(d, "Lx", -180), rx = num(d, "Rx", 180), ly = num(d, "Ly", 90), ry = num(d, "Ry", -90);
                int size = (int) num(d, "PageSize", 10), page = (int) num(d, "Page", 1);
                JsonArray list = new JsonArray();
                search(st, d.has("Keyword") ? d.get("Keyword").getAsString() : "", (ly + ry) / 2, (lx + rx) / 2)
                        .filter(p -> p.lng >= Math.min(lx, rx) && p.lng <= Math.max(lx, rx)
                                && p.lat >= Math.min(ly, ry) && p.lat <= Math.max(ly, ry))
                        .skip((long) (page - 1) * size).limit(size).forEach(p -> list.add(vbd(p)));
                r.add("List", list);
            } else if (VBDBridgeAPI.WHAT_HERE_API.equals(q.apiName)) {
                double[] p = {num(d, "Latitude", 0), num(d, "Longitude", 0)};
                State.Place near = st.nearest(p[0], p[1]);
                if (near == null || State.metres(p[0], p[1], near.lat, near.lng) >= 300) {
                    // No known place here: the coordinates are the address.
                    near = new State.Place();
                    near.name = near.number = near.district = near.province = "";
                    near.street = address(st, p);
                    near.lat = p[0];
                    near.lng = p[1];
                }
                r.add("Value", vbd(near));
            } else {
                throw new BackendServer.Fail(AC.MessageCode.ELEMENT_INVALID);
            }
            return r;
        });

        // Places come only from the seed list held in State, matched by keyword and ordered
        // nearest first; no credential or version parameter is checked here, while the public
        // Foursquare v2 venues search rejects calls that lack them.
        s.page("/v2/venues/search", q -> {
            double[] ll = point(q.get("ll"));
            List<?> venues = search(st, q.getOrDefault("query", ""), ll[0], ll[1])
                    .limit(Integer.parseInt(q.getOrDefault("limit", "10")))
                    .map(p -> Map.of("name", p.name, "location", Map.of("lat", p.lat, "lng", p.lng,
                            "address", (p.number + " " + p.street).trim(),
                            "distance", Math.round(State.metres(ll[0], ll[1], p.lat, p.lng)),
                            "formattedAddress", List.of((p.number + " " + p.street).trim(), p.district, p.province))))
                    .collect(Collectors.toList());
            return Map.of("meta", Map.of("code", 200), "response", Map.of("venues", venues));
        });
        s.page("/maps/api/directions/json", q -> {
            double[] a = point(q.get("origin")), b = point(q.get("destination"));
            // The route is two straight legs that turn at the origin's latitude and the
            // destination's longitude, with durations from the fixed SPEED, unlike the Google
            // Directions service, which follows roads and answers statuses such as ZERO_RESULTS
            // when it finds no route; every answer this handler returns has status OK.
            double[][] path = {a, {a[0], b[1]}, b};
            List<Object> steps = new ArrayList<>();
            double metres = 0;
            for (int i = 0; i < 2; i++) {
                double m = State.metres(path[i][0], path[i][1], path[i + 1][0], path[i + 1][1]);
                metres += m;
                steps.add(Map.of("start_location", at(path[i]), "end_location", at(path[i + 1]),
                        "distance", distance(m), "duration", duration(m), "travel_mode", "DRIVING",
                        "polyline", Map.of("points", encode(path[i], path[i + 1]))));
            }
            Map<String, Object> leg = Map.of("distance", distance(metres), "duration", duration(metres),
                    "start_location", at(a), "end_location", at(b),
                    "start_address", address(st, a), "end_address", address(st, b), "steps", steps);
            return Map.of("status", "OK", "routes", List.of(Map.of("summary", address(st, a) + " - " + address(st, b),
                    "legs", List.of(leg), "overview_polyline", Map.of("points", encode(path)))));
        });
    }

    /** Places whose names or address hold every word of the keyword (accents and case ignored), nearest first. */
    private static Stream<State.Place> search(State st, String keyword, double lat, double lng) {
        String[] words = plain(keyword).split("\\s+");
        return st.places.stream()
                .filter(p -> Stream.of(words).allMatch(plain(p.name + " " + p.alias + " " + p.address())::contains))
                .sorted(Comparator.comparingDouble(p -> State.metres(lat, lng, p.lat, p.lng)));
    }

    private static String plain(String s) {
        return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "").replace('đ', 'd').replace('Đ', 'D')
                .toLowerCase().trim();
    }

    private static double num(JsonObject o, String key, double fallback) {
        return o.has(key) ? o.get(key).getAsDouble() : fallback;
    }

    private static JsonObject vbd(State.Place p) {
        JsonObject o = new JsonObject();
        o.addProperty("Name", p.name);
        o.addProperty("Number", p.number);
        o.addProperty("Street", p.street);
        o.addProperty("District", p.district);
        o.addProperty("Province", p.province);
        o.addProperty("Latitude", p.lat);
        o.addProperty("Longitude", p.lng);
        return o;
    }

    /** "lat,lng" as {lat, lng}. */
    private static double[] point(String s) {
        String[] parts = s.split(",");
        return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
    }

    private static Map<String, Double> at(double[] p) {
        return Map.of("lat", p[0], "lng", p[1]);
    }

    /** The address of a seed place within 300 m, else the coordinates. */
    private static String address(State st, double[] p) {
        State.Place near = st.nearest(p[0], p[1]);
        return near != null && State.metres(p[0], p[1], near.lat, near.lng) < 300 ? near.address()
                : String.format(Locale.ROOT, "%.5f, %.5f", p[0], p[1]);
    }

    private static Map<String, Object> distance(double m) {
        return Map.of("value", Math.round(m), "text", m < 1000 ? Math.round(m) + " m" : String.format(Locale.ROOT, "%.1f km", m / 1000));
    }

    private static Map<String, Object> duration(double m) {
        long s = Math.round(m / SPEED), min = Math.max(1, Math.round(s / 60.0));
        return Map.of("value", s, "text", min + (min == 1 ? " min" : " mins"));
    }

    /** Google's encoded polyline of the points. */
    private static String encode(double[]... points) {
        StringBuilder sb = new StringBuilder();
        long lastLat = 0, lastLng = 0;
        for (double[] p : points) {
            long lat = Math.round(p[0] * 1e5), lng = Math.round(p[1] * 1e5);
            for (long v : new long[]{lat - lastLat, lng - lastLng}) {
                v = v < 0 ? ~(v << 1) : v << 1;
                for (; v >= 0x20; v >>= 5) {
                    sb.append((char) ((0x20 | (v & 0x1f)) + 63));
                }
                sb.append((char) (v + 63));
            }
            lastLat = lat;
            lastLng = lng;
        }
        return sb.toString();
    }
}
