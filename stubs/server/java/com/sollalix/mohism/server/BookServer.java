// Stand-in for the book server that the app talks to through ApiClient: a small HTTP server on a loopback
// port (the JDK's com.sun.net.httpserver and Gson) that computes its answers from bookserver.json.
package com.sollalix.mohism.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's book server, which cannot be had (not app code: tests and the start class
 * run it). A JDK HTTP server on a loopback port answering JSON; every answer is computed from the
 * data file bookserver.json (on the classpath) and the request. Users created by /login and tokens
 * ended by /logout live in memory until stop(). Unknown paths answer 404; an unknown token answers
 * ok:false with code TOKEN_INVALID, an unknown id ok:false with code NOT_FOUND.
 */
public class BookServer
{
    private static final Gson GSON = new Gson();
    private static final Pattern BOOK_BLOCK = Pattern.compile("\\{\\{type:book,id:([^,}]+)\\}\\}");

    private final HttpServer http;
    private final JsonObject data;
    private final Map<String, JsonObject> users = new HashMap<>();
    private int logins;

    private BookServer(HttpServer http) throws IOException
    {
        this.http = http;
        try (Reader in = new InputStreamReader(BookServer.class.getResourceAsStream("/bookserver.json"),
                StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(in).getAsJsonObject();
        }
        // Template items: every "{n}" in the item becomes n, for n from..to.
        for (JsonObject gen : list(data, "generate")) {
            String item = gen.get("item").toString();
            for (int n = gen.get("from").getAsInt(); n <= gen.get("to").getAsInt(); n++) {
                data.getAsJsonArray(gen.get("into").getAsString())
                        .add(JsonParser.parseString(item.replace("{n}", String.valueOf(n))));
            }
        }
        for (JsonObject user : list(data, "users")) {
            users.put(user.get("token").getAsString(), user);
        }
    }

    /** Starts the server on the loopback address; port 0 takes any free port. */
    public static BookServer start(int port) throws IOException
    {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        BookServer server = new BookServer(http);
        http.createContext("/", server::handle);
        http.start();
        return server;
    }

    public int getPort()
    {
        return http.getAddress().getPort();
    }

    public void stop()
    {
        http.stop(0);
    }

    private synchronized void handle(HttpExchange ex) throws IOException
    {
        String path = ex.getRequestURI().getPath();
        String base = "http://" + ex.getRequestHeaders().getFirst("Host");
        Map<String, String> q = new HashMap<>();
        if (ex.getRequestURI().getRawQuery() != null) {
            for (String pair : ex.getRequestURI().getRawQuery().split("&")) {
                String[] kv = pair.split("=", 2);
                q.put(kv[0], kv.length < 2 ? "" : URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] body;
        try {
            if (path.startsWith("/img/")) {
                type = "image/png";
                body = image(path);
            } else if (path.startsWith("/h5/") && find(list(data, "searchProms"), "link", path) != null) {
                type = "text/html; charset=utf-8";
                body = ("<html><body><h3>" + find(list(data, "searchProms"), "link", path).get("title").getAsString()
                        + "</h3></body></html>").getBytes(StandardCharsets.UTF_8);
            } else if (path.equals("/community")) {
                type = "text/html; charset=utf-8";
                body = community(q.getOrDefault("tag", "")).getBytes(StandardCharsets.UTF_8);
            } else {
                JsonElement answer = route(path, q, base);
                if (answer == null) {
                    status = 404;
                    answer = refuse("NOT_FOUND");
                }
                body = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            status = 500;
            body = GSON.toJson(refuse("SERVER_ERROR")).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    private JsonElement route(String path, Map<String, String> q, String base)
    {
        String query = q.getOrDefault("query", "").toLowerCase();
        switch (path) {
            case "/login":
                return login();
            case "/logout":
                return users.remove(q.get("token")) == null ? refuse("TOKEN_INVALID") : ok();
            case "/config":
                return with(ok(), "serverError", data.getAsJsonObject("config").get("serverError"));
            case "/device/recommend":
                return q.getOrDefault("device", "").isEmpty() ? refuse("DEVICE_MISSING") : ok();
            case "/books/search": {
                JsonArray found = new JsonArray();
                for (JsonObject b : list(data, "books")) {
                    if ((text(b, "title").toLowerCase().contains(query) || text(b, "author").toLowerCase().contains(query))
                            && (!"1".equals(q.get("monthly")) || b.get("monthly").getAsBoolean())) {
                        found.add(summary(b));
                    }
                }
                return with(ok(), "books", found);
            }
            case "/books/search-prom":
                for (JsonObject prom : list(data, "searchProms")) {
                    if (query.contains(text(prom, "keyword").toLowerCase())) {
                        JsonObject p = with(with(new JsonObject(), "_id", prom.get("_id")), "title", prom.get("title"));
                        return with(ok(), "prom", with(p, "promLink", GSON.toJsonTree(base + text(prom, "link"))));
                    }
                }
                return ok();
            case "/books/auto-complete": {
                Set<String> words = new LinkedHashSet<>();
                for (JsonObject b : list(data, "books")) {
                    for (String word : new String[] {text(b, "title"), text(b, "author")}) {
                        if (!query.isEmpty() && word.toLowerCase().startsWith(query) && words.size() < 10) {
                            words.add(word);
                        }
                    }
                }
                return with(ok(), "keywords", GSON.toJsonTree(words));
            }
            case "/books/hot-words":
                return with(ok(), "hotWords", data.get("hotWords"));
            case "/books/search-hot-words": {
                // The 8 most followed titles.
                List<JsonObject> books = list(data, "books");
                books.sort((a, b) -> b.get("followers").getAsInt() - a.get("followers").getAsInt());
                JsonArray words = new JsonArray();
                for (JsonObject b : books.subList(0, Math.min(8, books.size()))) {
                    words.add(with(new JsonObject(), "word", b.get("title")));
                }
                return with(ok(), "searchHotWords", words);
            }
            case "/books/updates": {
                JsonArray updates = new JsonArray();
                for (String id : q.getOrDefault("ids", "").split(",")) {
                    JsonObject b = book(id);
                    if (b == null) {
                        updates.add(JsonNull.INSTANCE);
                        continue;
                    }
                    JsonArray chapters = b.getAsJsonArray("chapters");
                    JsonObject u = with(new JsonObject(), "_id", b.get("_id"));
                    u.addProperty("chaptersCount", chapters.size());
                    u.add("updated", b.get("updated"));
                    updates.add(with(u, "lastChapter", chapters.get(chapters.size() - 1).getAsJsonObject().get("title")));
                }
                return updates;
            }
            case "/topics":
                return with(ok(), "topics", page(list(data, "topics"), q, 10, "_id", "title", "desc", "cover"));
            case "/topics/count":
                return with(ok(), "count", GSON.toJsonTree(topicsAbout(q.get("tag")).size()));
            case "/catalog": {
                JsonArray presses = new JsonArray();
                for (JsonObject p : list(data, "presses")) {
                    JsonObject press = p.deepCopy();
                    press.addProperty("bookCount", filter(list(data, "books"), "press", text(p, "name")).size());
                    presses.add(press);
                }
                return with(ok(), "press", presses);
            }
            case "/catalog/books":
                return with(ok(), "books", page(filter(list(data, "books"), "press", q.get("press")), q, 20,
                        "_id", "title", "author", "cover"));
            case "/chapter": {
                String[] link = q.getOrDefault("link", "").split("/");
                JsonObject b = book(link[0]);
                int index = link.length == 2 && link[1].matches("\\d+") ? Integer.parseInt(link[1]) : -1;
                if (b == null || index < 0 || index >= b.getAsJsonArray("chapters").size()) {
                    return refuse("NOT_FOUND");
                }
                return with(ok(), b.getAsJsonArray("chapters").get(index).getAsJsonObject());
            }
            case "/albums": {
                JsonArray albums = new JsonArray();
                for (String id : q.getOrDefault("ids", "").split(",")) {
                    JsonObject album = find(list(data, "albums"), "id", id);
                    if (album != null) {
                        albums.add(album);
                    }
                }
                return with(new JsonObject(), "albums", albums);
            }
        }
        String[] p = path.substring(1).split("/");
        if (p.length == 2 && p[0].equals("user")) {
            return user(p[1], q);
        }
        if (p.length == 2 && p[0].equals("topics")) {
            JsonObject t = find(list(data, "topics"), "_id", p[1]);
            return t == null ? refuse("NOT_FOUND") : with(ok(), "topic", with(t.deepCopy(), "content",
                    GSON.toJsonTree(expandBlocks(text(t, "content"), base))));
        }
        if (p.length == 2 && p[0].equals("book-lists")) {
            JsonObject list = find(list(data, "bookLists"), "_id", p[1]);
            if (list == null) {
                return refuse("NOT_FOUND");
            }
            JsonArray items = new JsonArray();
            for (JsonElement id : list.getAsJsonArray("books")) {
                items.add(with(new JsonObject(), "book", summary(book(id.getAsString()))));
            }
            return with(ok(), "data", items);
        }
        if (p.length >= 2 && p[0].equals("books")) {
            JsonObject b = book(p[1]);
            if (b == null) {
                return refuse("NOT_FOUND");
            }
            JsonArray chapters = b.getAsJsonArray("chapters");
            if (p.length == 3 && p[2].equals("chapters")) {
                JsonArray links = new JsonArray();
                for (int i = 0; i < chapters.size(); i++) {
                    JsonObject link = with(new JsonObject(), "title", chapters.get(i).getAsJsonObject().get("title"));
                    links.add(with(link, "link", GSON.toJsonTree(p[1] + "/" + i)));
                }
                return with(ok(), "chapters", links);
            }
            if (p.length == 2) {
                return with(with(ok(), pick(b, "_id", "title", "author", "cover")), "longIntro", b.get("intro"));
            }
        }
        return null;
    }

    /** The topics whose content has a book block of this book id. */
    private List<JsonObject> topicsAbout(String bookId)
    {
        List<JsonObject> about = new ArrayList<>();
        for (JsonObject t : list(data, "topics")) {
            Matcher m = BOOK_BLOCK.matcher(text(t, "content"));
            while (m.find()) {
                if (m.group(1).equals(bookId)) {
                    about.add(t);
                    break;
                }
            }
        }
        return about;
    }

    /** A book's community page (tag = the book id): its title and the topics about it. */
    private String community(String tag)
    {
        JsonObject b = book(tag);
        StringBuilder html = new StringBuilder("<html><body><h3>").append(b == null ? tag : text(b, "title"))
                .append(" 社区</h3><ul>");
        for (JsonObject t : topicsAbout(tag)) {
            html.append("<li>").append(text(t, "title")).append("：").append(text(t, "desc")).append("</li>");
        }
        return html.append("</ul></body></html>").toString();
    }

    /** The calls of a signed-in user (/user/NAME?token=...). */
    private JsonElement user(String call, Map<String, String> q)
    {
        JsonObject u = users.get(q.get("token"));
        if (u == null) {
            return refuse("TOKEN_INVALID");
        }
        JsonObject answer = ok();
        switch (call) {
            case "admin":
                answer.addProperty("blockManager", u.getAsJsonArray("roles").contains(GSON.toJsonTree("blockManager")));
                answer.addProperty("bookManager", u.getAsJsonArray("roles").contains(GSON.toJsonTree("bookManager")));
                return answer;
            case "bean-voucher":
                return with(answer, "beanVoucher", u.get("beanVoucher"));
            case "vip":
                answer.addProperty("dueInMs", u.has("vipDue")
                        ? Instant.parse(text(u, "vipDue")).toEpochMilli() - System.currentTimeMillis() : 0L);
                return answer;
            case "balance":
                answer.addProperty("voucherCount", vouchers(u, 0).size());
                return with(answer, "balance", u.get("balance"));
            case "vouchers":
                return with(answer, "vouchers", vouchers(u, Integer.parseInt(q.getOrDefault("state", "0"))));
            case "shelf": {
                JsonArray shelf = new JsonArray();
                JsonArray feeding = new JsonArray();
                for (JsonObject entry : list(u, "shelf")) {
                    JsonObject b = book(text(entry, "book"));
                    int order = entry.get("chapter").getAsInt();
                    JsonObject record = pick(entry, "book", "wordIndex", "updated");
                    record.add("title", b.get("title"));
                    record.addProperty("tocId", text(b, "_id") + "/" + order);
                    record.add("tocName", b.getAsJsonArray("chapters").get(order).getAsJsonObject().get("title"));
                    record.addProperty("order", order);
                    JsonObject item = with(new JsonObject(), "_id", b.get("_id"));
                    item.add("allowMonthly", b.get("monthly"));
                    item.add("allowVoucher", b.get("voucher"));
                    (entry.has("feeding") && entry.get("feeding").getAsBoolean() ? feeding : shelf)
                            .add(with(item, "readRecord", record));
                }
                return with(with(answer, "bookShelfs", shelf), "feedingBooks", feeding);
            }
        }
        return null;
    }

    /** Creates a user from the data file's template, with a fresh token. */
    private JsonObject login()
    {
        logins++;
        JsonObject u = JsonParser.parseString(data.get("newUser").toString().replace("{n}", String.valueOf(logins)))
                .getAsJsonObject();
        u.addProperty("id", "new-" + logins);
        u.addProperty("token", UUID.randomUUID().toString());
        users.put(text(u, "token"), u);
        return with(with(ok(), "token", u.get("token")), "user", pick(u, "id", "nickname", "avatar", "gender"));
    }

    /** Vouchers in a state: 0 available, 1 overdue (expired unused), 2 used. */
    private static JsonArray vouchers(JsonObject user, int state)
    {
        JsonArray out = new JsonArray();
        for (JsonObject v : list(user, "vouchers")) {
            int s = v.get("used").getAsBoolean() ? 2 : LocalDate.parse(text(v, "expire")).isBefore(LocalDate.now()) ? 1 : 0;
            if (s == state) {
                out.add(pick(v, "title", "amount", "expire"));
            }
        }
        return out;
    }

    /** Puts each book's title, author, followers and full cover URL into its {{type:book,id:..}} block. */
    private String expandBlocks(String content, String base)
    {
        Matcher m = BOOK_BLOCK.matcher(content);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            JsonObject b = book(m.group(1));
            String block = b == null ? m.group() : "{{type:book,id:" + m.group(1) + ",title:" + text(b, "title")
                    + ",author:" + text(b, "author") + ",latelyFollower:" + text(b, "followers") + ",cover:"
                    + URLEncoder.encode(base + text(b, "cover"), StandardCharsets.UTF_8) + "}}";
            m.appendReplacement(out, Matcher.quoteReplacement(block));
        }
        return m.appendTail(out).toString();
    }

    /** A plain cover/icon/avatar: a solid colour taken from the path, so images tell apart. */
    private static byte[] image(String path) throws IOException
    {
        BufferedImage img = new BufferedImage(90, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.5f, 0.85f));
        g.fillRect(0, 0, 90, 120);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private JsonObject book(String id)
    {
        return find(list(data, "books"), "_id", id);
    }

    private static JsonObject summary(JsonObject book)
    {
        return pick(book, "_id", "title", "author", "cover");
    }

    /** The items from the request's "start" offset on, at most size of them, with the given keys. */
    private static JsonArray page(List<JsonObject> items, Map<String, String> q, int size, String... keys)
    {
        JsonArray out = new JsonArray();
        int start = Integer.parseInt(q.getOrDefault("start", "0"));
        for (int i = start; i < items.size() && i < start + size; i++) {
            out.add(pick(items.get(i), keys));
        }
        return out;
    }

    private static List<JsonObject> list(JsonObject owner, String key)
    {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : owner.getAsJsonArray(key)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static List<JsonObject> filter(List<JsonObject> items, String key, String value)
    {
        items.removeIf(o -> !text(o, key).equals(value));
        return items;
    }

    private static JsonObject find(List<JsonObject> items, String key, String value)
    {
        List<JsonObject> found = filter(items, key, value);
        return found.isEmpty() ? null : found.get(0);
    }

    private static String text(JsonObject o, String key)
    {
        return o.has(key) ? o.get(key).getAsString() : "";
    }

    private static JsonObject pick(JsonObject o, String... keys)
    {
        JsonObject out = new JsonObject();
        for (String key : keys) {
            out.add(key, o.get(key));
        }
        return out;
    }

    private static JsonObject with(JsonObject o, String key, JsonElement value)
    {
        o.add(key, value);
        return o;
    }

    /** Copies all members of more into o. */
    private static JsonObject with(JsonObject o, JsonObject more)
    {
        for (String key : more.keySet()) {
            o.add(key, more.get(key));
        }
        return o;
    }

    private static JsonObject ok()
    {
        JsonObject o = new JsonObject();
        o.addProperty("ok", true);
        return o;
    }

    private static JsonObject refuse(String code)
    {
        JsonObject o = new JsonObject();
        o.addProperty("ok", false);
        o.addProperty("code", code);
        return o;
    }
}
