// Stand-in for the face server (the face API behind FaceApiClient) and for the two image hosts the
// code names (res.demo.example: wallpapers, res.app.example: hair styles): a JDK HTTP server on
// the loopback address. Every answer is computed from the photo the request carries; images are
// drawn from the requested name.
package faceserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;

import javax.imageio.ImageIO;

/**
 * Routes (POST, JSON): {@code api/detectFace}, {@code detectAgeCoordinates}, {@code genderSwapReport},
 * {@code kidFace}, {@code babyReport}, {@code foreignFace}, {@code clothingChange}, {@code beautify},
 * {@code previousLife}, {@code pastAndPresent}; answers {@code {"code":0,"msg":"ok","data":...}},
 * 1001 when a photo's shorter side is under 64 px or its face box's lightness barely varies (no
 * face), 1002 for a bad body or photo. GET
 * {@code /wallpaper/<name>.jpg} and {@code /hairstyle/<name>.png} serve the image hosts' pictures.
 * Both ports serve every route.
 */
public final class FaceServer {

    /** The face API's port (face_api_base_url). */
    public static final int PORT = 18080;
    /** The image hosts' port (plain http URLs). */
    public static final int IMAGE_HOST_PORT = 80;

    private static final int CODE_NO_FACE = 1001;
    private static final int CODE_BAD_REQUEST = 1002;
    private static final int MIN_FACE_SIDE = 64;
    /** The least standard deviation of lightness in a face box; a plain wall or sheet shows almost none. */
    private static final double MIN_FACE_CONTRAST = 4;

    private static final String[] MALE_PROFESSIONS = {"将军", "诗人", "商人", "郎中", "书生", "镖师"};
    private static final String[] FEMALE_PROFESSIONS = {"绣娘", "才女", "茶商", "医女", "乐师", "掌柜"};
    private static final String[] EXPERIENCES = {
            "少年离家闯荡，历经风雨终成一方名士。",
            "一生安稳，守着小城的铺子，邻里皆称其善。",
            "曾随商队远行西域，见过大漠孤烟与长河落日。",
            "家道中落后发奋读书，晚年著书立说，流传后世。"};
    private static final String[] JOURNEYS = {
            "今生宜珍惜身边人，莫因远方而忘了归途。",
            "前世的勇气仍在，今生大胆去做想做的事。",
            "前世太过操劳，今生要学会慢下来享受生活。",
            "前世广结善缘，今生贵人相助，诸事顺遂。"};

    private static final Gson GSON = new Gson();
    private static final List<HttpServer> SERVERS = new ArrayList<>();

    private FaceServer() {
    }

    /**
     * Starts serving both ports, once. A port already bound means a copy of this class (another
     * Robolectric sandbox of the same JVM) serves it.
     */
    public static synchronized void start() {
        if (!SERVERS.isEmpty()) {
            return;
        }
        for (int port : new int[]{PORT, IMAGE_HOST_PORT}) {
            try {
                InetAddress loopback = InetAddress.getByAddress(new byte[]{127, 0, 0, 1});
                HttpServer server = HttpServer.create(new InetSocketAddress(loopback, port), 0);
                server.createContext("/", FaceServer::handle);
                server.setExecutor(Executors.newCachedThreadPool(runnable -> {
                    Thread thread = new Thread(runnable, "face-server");
                    thread.setDaemon(true);
                    return thread;
                }));
                server.start();
                SERVERS.add(server);
            } catch (BindException e) {
                // already served
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    /** Stops serving (the server's dispatcher threads are no daemons). */
    public static synchronized void stop() {
        for (HttpServer server : SERVERS) {
            server.stop(0);
        }
        SERVERS.clear();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if ("POST".equals(exchange.getRequestMethod()) && path.startsWith("/api/")) {
                JsonObject answer = api(path.substring("/api/".length()), exchange.getRequestBody());
                if (answer == null) {
                    send(exchange, 404, "text/plain", new byte[0]);
                } else {
                    send(exchange, 200, "application/json; charset=utf-8",
                            GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
                }
            } else if ("GET".equals(exchange.getRequestMethod()) && path.matches("/wallpaper/[^/]+\\.jpg")) {
                send(exchange, 200, "image/jpeg", encode(wallpaper(nameOf(path)), "jpg"));
            } else if ("GET".equals(exchange.getRequestMethod()) && path.matches("/hairstyle/[^/]+\\.png")) {
                send(exchange, 200, "image/png", encode(hairstyle(nameOf(path)), "png"));
            } else {
                send(exchange, 404, "text/plain", new byte[0]);
            }
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        }
    }

    // ---- the face API ----

    /** The answer of a route, or null for an unknown route. */
    private static JsonObject api(String route, InputStream body) {
        JsonObject answer = new JsonObject();
        try {
            JsonObject request;
            try {
                request = JsonParser.parseReader(new InputStreamReader(body, StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new Rejection(CODE_BAD_REQUEST, "请求格式错误");
            }
            JsonElement data;
            try {
                data = route(route, request);
            } catch (RuntimeException e) {
                throw new Rejection(CODE_BAD_REQUEST, "参数错误");
            }
            if (data == null) {
                return null;
            }
            answer.addProperty("code", 0);
            answer.addProperty("msg", "ok");
            answer.add("data", data);
        } catch (Rejection e) {
            answer.addProperty("code", e.code);
            answer.addProperty("msg", e.getMessage());
        }
        return answer;
    }

    private static JsonElement route(String route, JsonObject request) throws Rejection {
        switch (route) {
            case "detectFace":
                return detectFace(photo(string(request, "pic")));
            case "detectAgeCoordinates": {
                BufferedImage photo = photo(string(request, "pic"));
                JsonObject face = detectFace(photo);
                JsonObject found = new JsonObject();
                for (String key : new String[]{"left", "top", "width", "height", "imageWidth", "imageHeight",
                        "age", "gender"}) {
                    found.add(key, face.get(key));
                }
                JsonArray faces = new JsonArray();
                faces.add(found);
                return faces;
            }
            case "genderSwapReport": {
                BufferedImage photo = photo(string(request, "pic"));
                BufferedImage out = "male".equalsIgnoreCase(optString(request, "sex"))
                        ? blur(mix(photo, new Color(255, 105, 180), 0.25f), 3)
                        : contrast(mix(photo, new Color(70, 130, 180), 0.20f), 1.15f);
                return GSON.toJsonTree(base64(out));
            }
            case "kidFace": {
                BufferedImage photo = photo(string(request, "pic"));
                int age = request.has("age") ? request.get("age").getAsInt() : 10;
                int radius = age <= 3 ? 4 : age <= 10 ? 3 : 2;
                float gain = age <= 3 ? 1.15f : age <= 10 ? 1.10f : 1.05f;
                return GSON.toJsonTree(base64(brighten(blur(photo, radius), gain)));
            }
            case "babyReport": {
                List<BufferedImage> photos = photos(request, 1, 2);
                int sex = request.has("babySex") ? request.get("babySex").getAsInt() : 1;
                BufferedImage baby = average(photos);
                baby = brighten(blur(baby, 3), 1.1f);
                baby = mix(baby, sex == 0 ? new Color(80, 140, 230) : new Color(255, 140, 190), 0.15f);
                JsonObject data = new JsonObject();
                data.addProperty("sex", sex);
                data.addProperty("pic", base64(baby));
                return data;
            }
            case "foreignFace":
            case "clothingChange": {
                BufferedImage photo = photo(string(request, "pic"));
                String templateId = string(request, "templateId");
                float hue = hue(templateId);
                JsonObject data = new JsonObject();
                data.addProperty("templateId", templateId);
                data.addProperty("pic", base64(recolorOutsideFace(photo, Color.getHSBColor(hue, 0.7f, 0.8f))));
                return data;
            }
            case "beautify": {
                JsonArray scores = new JsonArray();
                for (BufferedImage photo : photos(request, 2, 2)) {
                    scores.add(beauty(photo));
                }
                return scores;
            }
            case "previousLife":
                return previousLife(photo(string(request, "pic")), optString(request, "gender"));
            case "pastAndPresent": {
                JsonObject data = new JsonObject();
                data.addProperty("pic", base64(sepia(photo(string(request, "pic")))));
                return data;
            }
            default:
                return null;
        }
    }

    /** Gender, ethnicity and age from the face box's pixels, the box, the size and the contour. */
    private static JsonObject detectFace(BufferedImage photo) {
        int w = photo.getWidth();
        int h = photo.getHeight();
        int[] box = box(w, h);
        Stats stats = stats(photo, box[0], box[1], box[2], box[3]);
        JsonObject face = new JsonObject();
        face.addProperty("gender", stats.meanR - stats.meanB > 40 ? "Female" : "Male");
        face.addProperty("ethnicity", stats.meanL >= 170 ? "White"
                : stats.meanL >= 120 ? "East Asian" : stats.meanL >= 80 ? "Hispanic" : "Black");
        face.addProperty("age", (int) Math.max(10, Math.min(80, Math.round(18 + stats.stdL / 2))));
        face.addProperty("left", box[0]);
        face.addProperty("top", box[1]);
        face.addProperty("width", box[2]);
        face.addProperty("height", box[3]);
        face.addProperty("imageWidth", w);
        face.addProperty("imageHeight", h);
        JsonArray contour = new JsonArray();
        for (int i = 0; i < 16; i++) {
            double angle = 2 * Math.PI * i / 16;
            contour.add((int) Math.round(box[0] + box[2] / 2.0 + Math.cos(angle) * box[2] / 2.0));
            contour.add((int) Math.round(box[1] + box[3] / 2.0 + Math.sin(angle) * box[3] / 2.0));
        }
        face.add("faceContour", contour);
        return face;
    }

    /** Scores 0..100 from the face box's thirds: contrast, lightness and redness. */
    private static JsonObject beauty(BufferedImage photo) {
        int[] box = box(photo.getWidth(), photo.getHeight());
        int third = Math.max(1, box[3] / 3);
        Stats all = stats(photo, box[0], box[1], box[2], box[3]);
        Stats eyes = stats(photo, box[0], box[1], box[2], third);
        Stats nose = stats(photo, box[0], box[1] + third, box[2], third);
        Stats mouth = stats(photo, box[0], box[1] + 2 * third, box[2], third);
        JsonObject scores = new JsonObject();
        scores.addProperty("face", score(40 + all.stdL));
        scores.addProperty("eye", score(eyes.meanL / 2.55));
        scores.addProperty("nose", score(50 + nose.stdL));
        scores.addProperty("mouth", score(50 + (mouth.meanR - mouth.meanG) / 2));
        scores.addProperty("smile", score(mouth.meanL / 2.55));
        scores.addProperty("skin", score(100 - nose.stdL));
        return scores;
    }

    /** A sepia copy and a life picked from small tables by the photo's pixel sum. */
    private static JsonObject previousLife(BufferedImage photo, String gender) {
        long sum = 0;
        for (int rgb : pixels(photo)) {
            sum += ((rgb >> 16) & 0xff) + ((rgb >> 8) & 0xff) + (rgb & 0xff);
        }
        int pick = (int) (sum % 9973);
        String[] professions = "female".equalsIgnoreCase(gender) ? FEMALE_PROFESSIONS : MALE_PROFESSIONS;
        JsonObject data = new JsonObject();
        data.addProperty("pic", base64(sepia(photo)));
        data.addProperty("birth", "公元" + (600 + pick % 1300) + "年");
        data.addProperty("lifetime", "享年" + (30 + pick % 55) + "岁");
        data.addProperty("profession", professions[pick % professions.length]);
        data.addProperty("experience", EXPERIENCES[pick % EXPERIENCES.length]);
        data.addProperty("journey", JOURNEYS[(pick / 7) % JOURNEYS.length]);
        return data;
    }

    // ---- request fields ----

    private static String string(JsonObject request, String key) throws Rejection {
        String value = optString(request, key);
        if (value == null) {
            throw new Rejection(CODE_BAD_REQUEST, "缺少参数 " + key);
        }
        return value;
    }

    private static String optString(JsonObject request, String key) {
        JsonElement value = request.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /** The photos of {@code pics}, between min and max of them. */
    private static List<BufferedImage> photos(JsonObject request, int min, int max) throws Rejection {
        JsonElement pics = request.get("pics");
        if (pics == null || !pics.isJsonArray() || pics.getAsJsonArray().size() < min
                || pics.getAsJsonArray().size() > max) {
            throw new Rejection(CODE_BAD_REQUEST, "照片数量错误");
        }
        List<BufferedImage> photos = new ArrayList<>();
        for (JsonElement pic : pics.getAsJsonArray()) {
            photos.add(photo(pic.isJsonNull() ? null : pic.getAsString()));
        }
        return photos;
    }

    /**
     * Decodes a Base64 photo (the app's Base64 may hold line breaks); a small one, or one whose face
     * box is plain, holds no face.
     */
    private static BufferedImage photo(String base64) throws Rejection {
        BufferedImage image = null;
        try {
            if (base64 != null) {
                image = ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(base64)));
            }
        } catch (IOException | IllegalArgumentException e) {
            image = null;
        }
        if (image == null) {
            throw new Rejection(CODE_BAD_REQUEST, "照片无法识别");
        }
        if (Math.min(image.getWidth(), image.getHeight()) < MIN_FACE_SIDE) {
            throw new Rejection(CODE_NO_FACE, "未检测到人脸");
        }
        BufferedImage photo = rgb(image, image.getWidth(), image.getHeight());
        int[] box = box(photo.getWidth(), photo.getHeight());
        if (stats(photo, box[0], box[1], box[2], box[3]).stdL < MIN_FACE_CONTRAST) {
            throw new Rejection(CODE_NO_FACE, "未检测到人脸");
        }
        return photo;
    }

    // ---- pictures ----

    /** The face box: left w/5, top h/6, width 3w/5, height min(h - top, width * 5/4). */
    private static int[] box(int w, int h) {
        int left = w / 5;
        int top = h / 6;
        int width = 3 * w / 5;
        return new int[]{left, top, width, Math.min(h - top, width * 5 / 4)};
    }

    private static Stats stats(BufferedImage image, int x0, int y0, int w, int h) {
        Stats s = new Stats();
        double sumL = 0;
        double sumL2 = 0;
        int n = 0;
        for (int y = y0; y < y0 + h; y++) {
            for (int x = x0; x < x0 + w; x++) {
                int rgb = image.getRGB(x, y);
                int r = (rgb >> 16) & 0xff;
                int g = (rgb >> 8) & 0xff;
                int b = rgb & 0xff;
                double l = 0.299 * r + 0.587 * g + 0.114 * b;
                s.meanR += r;
                s.meanG += g;
                s.meanB += b;
                sumL += l;
                sumL2 += l * l;
                n++;
            }
        }
        n = Math.max(1, n);
        s.meanR /= n;
        s.meanG /= n;
        s.meanB /= n;
        s.meanL = sumL / n;
        s.stdL = Math.sqrt(Math.max(0, sumL2 / n - s.meanL * s.meanL));
        return s;
    }

    private static int score(double value) {
        return (int) Math.max(0, Math.min(100, Math.round(value)));
    }

    private static int[] pixels(BufferedImage image) {
        return image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
    }

    private static BufferedImage withPixels(BufferedImage like, int[] pixels) {
        BufferedImage out = new BufferedImage(like.getWidth(), like.getHeight(), BufferedImage.TYPE_INT_RGB);
        out.setRGB(0, 0, like.getWidth(), like.getHeight(), pixels, 0, like.getWidth());
        return out;
    }

    /** An RGB copy scaled to w x h. */
    private static BufferedImage rgb(BufferedImage image, int w, int h) {
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = out.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(image, 0, 0, w, h, null);
        g.dispose();
        return out;
    }

    private static int channel(float value) {
        return Math.max(0, Math.min(255, Math.round(value)));
    }

    /** Each pixel {@code amount} of the way toward the colour. */
    private static BufferedImage mix(BufferedImage image, Color color, float amount) {
        int[] p = pixels(image);
        for (int i = 0; i < p.length; i++) {
            p[i] = mixPixel(p[i], color, amount);
        }
        return withPixels(image, p);
    }

    private static int mixPixel(int rgb, Color color, float amount) {
        int r = channel(((rgb >> 16) & 0xff) * (1 - amount) + color.getRed() * amount);
        int g = channel(((rgb >> 8) & 0xff) * (1 - amount) + color.getGreen() * amount);
        int b = channel((rgb & 0xff) * (1 - amount) + color.getBlue() * amount);
        return (r << 16) | (g << 8) | b;
    }

    private static BufferedImage contrast(BufferedImage image, float factor) {
        int[] p = pixels(image);
        for (int i = 0; i < p.length; i++) {
            int r = channel((((p[i] >> 16) & 0xff) - 128) * factor + 128);
            int g = channel((((p[i] >> 8) & 0xff) - 128) * factor + 128);
            int b = channel(((p[i] & 0xff) - 128) * factor + 128);
            p[i] = (r << 16) | (g << 8) | b;
        }
        return withPixels(image, p);
    }

    private static BufferedImage brighten(BufferedImage image, float gain) {
        int[] p = pixels(image);
        for (int i = 0; i < p.length; i++) {
            p[i] = (channel(((p[i] >> 16) & 0xff) * gain) << 16) | (channel(((p[i] >> 8) & 0xff) * gain) << 8)
                    | channel((p[i] & 0xff) * gain);
        }
        return withPixels(image, p);
    }

    /** A box blur of the radius, rows then columns. */
    private static BufferedImage blur(BufferedImage image, int radius) {
        int w = image.getWidth();
        int h = image.getHeight();
        int[] p = pixels(image);
        int[] tmp = new int[p.length];
        for (int pass = 0; pass < 2; pass++) {
            boolean rows = pass == 0;
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    int r = 0;
                    int g = 0;
                    int b = 0;
                    int n = 0;
                    for (int k = -radius; k <= radius; k++) {
                        int xx = rows ? Math.max(0, Math.min(w - 1, x + k)) : x;
                        int yy = rows ? y : Math.max(0, Math.min(h - 1, y + k));
                        int rgb = p[yy * w + xx];
                        r += (rgb >> 16) & 0xff;
                        g += (rgb >> 8) & 0xff;
                        b += rgb & 0xff;
                        n++;
                    }
                    tmp[y * w + x] = ((r / n) << 16) | ((g / n) << 8) | (b / n);
                }
            }
            int[] swap = p;
            p = tmp;
            tmp = swap;
        }
        return withPixels(image, p);
    }

    /** The photos scaled to the first one's size and averaged. */
    private static BufferedImage average(List<BufferedImage> photos) {
        BufferedImage first = photos.get(0);
        int w = first.getWidth();
        int h = first.getHeight();
        int[] r = new int[w * h];
        int[] g = new int[w * h];
        int[] b = new int[w * h];
        for (BufferedImage photo : photos) {
            int[] p = pixels(rgb(photo, w, h));
            for (int i = 0; i < p.length; i++) {
                r[i] += (p[i] >> 16) & 0xff;
                g[i] += (p[i] >> 8) & 0xff;
                b[i] += p[i] & 0xff;
            }
        }
        int n = photos.size();
        int[] out = new int[w * h];
        for (int i = 0; i < out.length; i++) {
            out[i] = ((r[i] / n) << 16) | ((g[i] / n) << 8) | (b[i] / n);
        }
        return withPixels(first, out);
    }

    /** Outside the face box's ellipse, each pixel 60 % toward the colour. */
    private static BufferedImage recolorOutsideFace(BufferedImage image, Color color) {
        int w = image.getWidth();
        int h = image.getHeight();
        int[] box = box(w, h);
        double cx = box[0] + box[2] / 2.0;
        double cy = box[1] + box[3] / 2.0;
        int[] p = pixels(image);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                double dx = (x + 0.5 - cx) / (box[2] / 2.0);
                double dy = (y + 0.5 - cy) / (box[3] / 2.0);
                if (dx * dx + dy * dy > 1) {
                    p[y * w + x] = mixPixel(p[y * w + x], color, 0.6f);
                }
            }
        }
        return withPixels(image, p);
    }

    private static BufferedImage sepia(BufferedImage image) {
        int[] p = pixels(image);
        for (int i = 0; i < p.length; i++) {
            int r = (p[i] >> 16) & 0xff;
            int g = (p[i] >> 8) & 0xff;
            int b = p[i] & 0xff;
            p[i] = (channel(0.393f * r + 0.769f * g + 0.189f * b) << 16)
                    | (channel(0.349f * r + 0.686f * g + 0.168f * b) << 8)
                    | channel(0.272f * r + 0.534f * g + 0.131f * b);
        }
        return withPixels(image, p);
    }

    // ---- the image hosts ----

    private static String nameOf(String path) {
        String file = path.substring(path.lastIndexOf('/') + 1);
        return file.substring(0, file.lastIndexOf('.'));
    }

    /**
     * The hue of a picture name, 0 to 1. A thumbnail ({@code _thumb}) or small picture ({@code _s}) takes its
     * picture's. A trailing number turns the hue by the golden angle, so that the twelve pictures of a category
     * stand 20° apart; the rest comes from the CRC-32 of the name after the seed 89356, a seed under which the
     * bundled hair styles and templates of one tab also stand 20° apart, and each category icon from its
     * {@code _on} icon.
     */
    private static float hue(String name) {
        String picture = name.replaceFirst("(_thumb|_s)$", "");
        String stem = picture.replaceFirst("\\d+$", "");
        CRC32 crc = new CRC32();
        crc.update(("89356" + stem).getBytes(StandardCharsets.UTF_8));
        double turns = stem.equals(picture) ? 0
                : Integer.parseInt(picture.substring(stem.length())) * 137.50776405003785;
        return (float) ((crc.getValue() % 360 + turns) % 360 / 360);
    }

    /** 720 x 1280, the name's hue fading to dark. */
    private static BufferedImage wallpaper(String name) {
        float hue = hue(name);
        BufferedImage image = new BufferedImage(720, 1280, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        for (int y = 0; y < 1280; y += 16) {
            g.setColor(Color.getHSBColor(hue, 0.6f, 0.95f - 0.6f * y / 1280));
            g.fillRect(0, y, 720, 16);
        }
        g.dispose();
        return image;
    }

    /** 200 x 200, transparent, with one ellipse of the name's hue. */
    private static BufferedImage hairstyle(String name) {
        float hue = hue(name);
        BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(Color.getHSBColor(hue, 0.7f, 0.5f));
        g.fillOval(20, 10, 160, 110);
        g.dispose();
        return image;
    }

    private static String base64(BufferedImage image) {
        try {
            return Base64.getEncoder().encodeToString(encode(image, "jpg"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static byte[] encode(BufferedImage image, String format) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, format, out);
        return out.toByteArray();
    }

    private static final class Stats {
        double meanR;
        double meanG;
        double meanB;
        double meanL;
        double stdL;
    }

    /** A request the server turns down with a code. */
    private static final class Rejection extends Exception {
        final int code;

        Rejection(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }
}
