/*
 * Small replacement for the app's feedback server (the real one can't be had), written from the
 * client code in com.camera.function.main.feedback. A plain HTTP server on com.sun.net.httpserver
 * that stores what the app sends and hands each user the replies stored for them.
 */
package feedbackserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves the three pages the app calls, on 127.0.0.1:
 * <ul>
 * <li>insertdb_back.php: one chat message, a JSON object (uid, content, email, phone_model, …,
 * image as Base64 JPEG, screenshot as its file name) sent as the raw body. It is stored and its
 * image saved; the answer is 200.</li>
 * <li>reply.php: a JSON object (uid, product_name, time). The answer is one line, a JSON array of
 * the replies for that uid and product newer than time, newest first, each {content, source "1",
 * time in epoch millis as text}; an empty body when there are none.</li>
 * <li>get_user_feedback_data.php: the feedback form, a form or multipart/form-data post of text,
 * file1…fileN and length. The text and the files are stored; the answer is 200.</li>
 * </ul>
 * Replies are written by the operator through {@link #ANSWER_PATH} (a form post of uid,
 * product_name and content) or {@link #addReply}. Everything is kept in dataDir: messages.json
 * (one JSON object a line), replies.json (likewise, read back at start) and images/.
 */
public class FeedbackServer {

    private static final String CHAT_PATH = "/web_feedback_wallpaper/feedback/insertdb_back.php";
    private static final String REPLY_PATH = "/web_feedback_wallpaper/feedback/reply.php";
    private static final String FORM_PATH = "/user_feedback/get_user_feedback_data.php";
    private static final String ANSWER_PATH = "/admin/answer";

    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern NAME = Pattern.compile("(?:^|[;\\s])name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    private final HttpServer server;
    private final File dataDir;
    private final File imageDir;
    private final List<JsonObject> messages = new ArrayList<>();
    private final List<JsonObject> replies = new ArrayList<>();
    private long lastTime;

    /**
     * Binds 127.0.0.1:port (0 takes a free port) and reads the replies already stored in dataDir.
     */
    public FeedbackServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        this.imageDir = new File(dataDir, "images");
        if (!imageDir.isDirectory() && !imageDir.mkdirs()) {
            throw new IOException("Cannot create " + imageDir);
        }
        File stored = new File(dataDir, "replies.json");
        if (stored.exists()) {
            for (String line : Files.readAllLines(stored.toPath(), StandardCharsets.UTF_8)) {
                if (!line.trim().isEmpty()) {
                    JsonObject reply = JsonParser.parseString(line).getAsJsonObject();
                    replies.add(reply);
                    lastTime = Math.max(lastTime, Long.parseLong(reply.get("time").getAsString()));
                }
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(CHAT_PATH, this::handleChat);
        server.createContext(REPLY_PATH, this::handleReply);
        server.createContext(FORM_PATH, this::handleForm);
        server.createContext(ANSWER_PATH, this::handleAnswer);
    }

    /** The port the server listens on. */
    public int getPort() {
        return server.getAddress().getPort();
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** Copies of the chat messages and forms received so far, oldest first. */
    public synchronized List<JsonObject> getMessages() {
        List<JsonObject> copy = new ArrayList<>();
        for (JsonObject message : messages) {
            copy.add(message.deepCopy());
        }
        return copy;
    }

    /**
     * Stores a reply to the user uid of the product productName and returns it. Its time is now,
     * kept above every earlier reply's, so a client that asks with the newest time it holds gets
     * each reply once.
     */
    public synchronized JsonObject addReply(String uid, String productName, String content) throws IOException {
        lastTime = Math.max(lastTime + 1, System.currentTimeMillis());
        JsonObject reply = new JsonObject();
        reply.addProperty("uid", uid);
        reply.addProperty("product_name", productName);
        reply.addProperty("content", content);
        reply.addProperty("source", "1");
        reply.addProperty("time", String.valueOf(lastTime));
        replies.add(reply);
        append("replies.json", reply);
        return reply;
    }

    private void handleChat(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            answer(exchange, 405, "");
            return;
        }
        JsonObject message;
        try {
            message = JsonParser.parseString(new String(readBody(exchange), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            answer(exchange, 400, "bad json");
            return;
        }
        synchronized (this) {
            message.addProperty("kind", "chat");
            message.addProperty("received", System.currentTimeMillis());
            if (message.has("image") && !message.get("image").isJsonNull()) {
                // The app encodes with Base64.DEFAULT, which breaks lines.
                byte[] image = Base64.getMimeDecoder().decode(message.remove("image").getAsString());
                String uid = message.has("uid") && !message.get("uid").isJsonNull() ? message.get("uid").getAsString() : "anonymous";
                message.addProperty("image_file", saveImage("chat_" + uid.replaceAll("[^A-Za-z0-9]", "_") + "_" + messages.size() + ".jpg", image));
            }
            messages.add(message);
            append("messages.json", message);
        }
        answer(exchange, 200, "1");
    }

    private void handleReply(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            answer(exchange, 405, "");
            return;
        }
        JsonObject request;
        long since;
        try {
            request = JsonParser.parseString(new String(readBody(exchange), StandardCharsets.UTF_8)).getAsJsonObject();
            since = request.has("time") ? request.get("time").getAsLong() : 0;
        } catch (RuntimeException e) {
            answer(exchange, 400, "bad json");
            return;
        }
        String uid = request.has("uid") && !request.get("uid").isJsonNull() ? request.get("uid").getAsString() : null;
        String productName = request.has("product_name") && !request.get("product_name").isJsonNull() ? request.get("product_name").getAsString() : null;
        JsonArray found = new JsonArray();
        synchronized (this) {
            for (int i = replies.size() - 1; i >= 0; i--) {
                JsonObject reply = replies.get(i);
                if (reply.get("uid").getAsString().equals(uid)
                        && (reply.get("product_name").isJsonNull() || reply.get("product_name").getAsString().equals(productName))
                        && Long.parseLong(reply.get("time").getAsString()) > since) {
                    JsonObject item = new JsonObject();
                    item.add("content", reply.get("content"));
                    item.add("source", reply.get("source"));
                    item.add("time", reply.get("time"));
                    found.add(item);
                }
            }
        }
        answer(exchange, 200, found.size() == 0 ? "" : found.toString());
    }

    private void handleForm(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            answer(exchange, 405, "");
            return;
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readBody(exchange);
        JsonObject form = new JsonObject();
        form.addProperty("kind", "form");
        JsonArray files = new JsonArray();
        synchronized (this) {
            long received = System.currentTimeMillis();
            form.addProperty("received", received);
            Matcher boundary = type == null ? null : BOUNDARY.matcher(type);
            if (type != null && type.startsWith("multipart/form-data") && boundary.find()) {
                for (Part part : parseMultipart(body, boundary.group(1))) {
                    if (part.fileName != null) {
                        files.add(saveImage("form_" + received + "_" + part.name + "_" + new File(part.fileName).getName(), part.content));
                    } else {
                        form.addProperty(part.name, new String(part.content, StandardCharsets.UTF_8));
                    }
                }
            } else {
                for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        form.addProperty(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                    }
                }
            }
            if (!form.has("text")) {
                answer(exchange, 400, "no text");
                return;
            }
            form.add("files", files);
            messages.add(form);
            append("messages.json", form);
        }
        answer(exchange, 200, "1");
    }

    private void handleAnswer(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            answer(exchange, 405, "");
            return;
        }
        String uid = null;
        String productName = null;
        String content = null;
        for (String pair : new String(readBody(exchange), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                String key = URLDecoder.decode(pair.substring(0, eq), "UTF-8");
                String value = URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                if (key.equals("uid")) {
                    uid = value;
                } else if (key.equals("product_name")) {
                    productName = value;
                } else if (key.equals("content")) {
                    content = value;
                }
            }
        }
        if (uid == null || content == null) {
            answer(exchange, 400, "uid and content are needed");
            return;
        }
        answer(exchange, 200, addReply(uid, productName, content).toString());
    }

    private String saveImage(String name, byte[] data) throws IOException {
        File file = new File(imageDir, name);
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
        return file.getPath();
    }

    private void append(String fileName, JsonObject entry) throws IOException {
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(new File(dataDir, fileName), true), StandardCharsets.UTF_8)) {
            writer.write(entry.toString());
            writer.write('\n');
        }
    }

    private static byte[] readBody(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            return in.readAllBytes();
        }
    }

    private static void answer(HttpExchange exchange, int code, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** One field of a multipart/form-data body; fileName is null for a text field. */
    private static final class Part {
        final String name;
        final String fileName;
        final byte[] content;

        Part(String name, String fileName, byte[] content) {
            this.name = name;
            this.fileName = fileName;
            this.content = content;
        }
    }

    private static List<Part> parseMultipart(byte[] body, String boundary) {
        List<Part> parts = new ArrayList<>();
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        // A leading CRLF lets the first delimiter match like the others.
        byte[] data = new byte[body.length + 2];
        data[0] = '\r';
        data[1] = '\n';
        System.arraycopy(body, 0, data, 2, body.length);
        int pos = indexOf(data, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < data.length && data[start] == '-' && data[start + 1] == '-') {
                break;
            }
            start += 2;
            int next = indexOf(data, delimiter, start);
            int headersEnd = indexOf(data, headerEnd, start);
            if (next < 0 || headersEnd < 0 || headersEnd > next) {
                break;
            }
            String headers = new String(data, start, headersEnd - start, StandardCharsets.UTF_8);
            Matcher name = NAME.matcher(headers);
            Matcher fileName = FILENAME.matcher(headers);
            if (name.find()) {
                parts.add(new Part(name.group(1), fileName.find() ? fileName.group(1) : null,
                        Arrays.copyOfRange(data, headersEnd + headerEnd.length, next)));
            }
            pos = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /**
     * Starts the server: FeedbackServer PORT [DATA_DIR]. DATA_DIR defaults to ./feedback-data.
     * The app reaches it when the system property feedback.server is 127.0.0.1:PORT.
     */
    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: FeedbackServer PORT [DATA_DIR]");
            System.exit(2);
        }
        FeedbackServer server = new FeedbackServer(Integer.parseInt(args[0]), new File(args.length > 1 ? args[1] : "feedback-data"));
        server.start();
        System.out.println("Feedback server on 127.0.0.1:" + server.getPort() + ", data in " + server.dataDir.getAbsolutePath());
    }
}
