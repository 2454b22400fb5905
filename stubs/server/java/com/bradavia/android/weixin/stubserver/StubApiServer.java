package com.bradavia.android.weixin.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * STAND-IN for the app's backend HTTP API, which can't be had here. It listens on the loopback
 * address only, loads its data from stub-api-data.json (stubs/server/data) into memory, and answers
 * every request code (qt) of the app's request classes from that data and the state that earlier
 * requests changed. The data file itself is never written. It also serves the ad library's config
 * (/ads/config), the WeChat OAuth stand-in (/sns/...), widget and mall pages, placeholder images and
 * the recorded reports (/reports).
 * Start it alone with: java ... StubApiServer [port] [data file].
 */
public final class StubApiServer {

    /** Refusal of a request: answered as success=false with this code and description. */
    static final class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String description) {
            super(description);
            this.code = code;
        }
    }

    private static final int OK = 0, LOGIN = 300, BAD = 400, FORBIDDEN = 403, NOT_FOUND = 404;

    private final HttpServer http;
    private final JsonObject db;
    private final String origin;
    private final Map<String, String> smsCodes = new HashMap<String, String>();
    private int nextId = 1000;

    private StubApiServer(int port, String dataText) throws IOException {
        this.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        this.origin = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + http.getAddress().getPort();
        this.db = JsonParser.parseString(dataText.replace("${HOST}", origin)).getAsJsonObject();
        this.http.createContext("/", this::handle);
        this.http.start();
    }

    /** Starts a server on the port (0 = a free one) with the data file shipped on the class path. */
    public static StubApiServer start(int port) throws IOException {
        try (InputStream in = StubApiServer.class.getClassLoader().getResourceAsStream("stub-api-data.json")) {
            return new StubApiServer(port, new String(readAll(in), StandardCharsets.UTF_8));
        }
    }

    /** The value for ProjectConstants.Url.setAPI_HOST. */
    public String getApiHost() {
        return origin + "/api";
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubApiServer server = args.length > 1
                ? new StubApiServer(port, new String(Files.readAllBytes(Paths.get(args[1])), StandardCharsets.UTF_8))
                : start(port);
        System.out.println("Stub API server: " + server.getApiHost());
    }

    // ==================== HTTP ==================== //

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> p = new HashMap<String, String>();
        parseForm(exchange.getRequestURI().getRawQuery(), p);
        parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), p);
        String ua = exchange.getRequestHeaders().getFirst("User-Agent1");
        if (!p.containsKey("token") && ua != null && ua.contains("token/")) {
            p.put("token", ua.substring(ua.lastIndexOf("token/") + 6).trim());
        }
        p.put("_device", String.valueOf(ua));
        if (path.startsWith("/img/")) {
            send(exchange, 200, "image/png", png(path));
        } else if (path.endsWith("/ads/config")) {
            JsonObject data = new JsonObject();
            data.add("adInfos", db.get("ads"));
            JsonObject body = new JsonObject();
            body.addProperty("ResultCode", "0");
            body.add("Data", data);
            sendText(exchange, "application/json", body.toString());
        } else if (path.startsWith("/sns/")) {
            sendText(exchange, "application/json", wechat(path, p).toString());
        } else if (path.startsWith("/widget/") || path.startsWith("/mall")) {
            sendText(exchange, "text/html", "<html><body><h3>" + (path.startsWith("/mall") ? "金币商城" : "财经快讯")
                    + "</h3><a href=\"http://h/?jnviewcode=articledetail&id=5\">一篇文章读懂人工智能</a></body></html>");
        } else if (path.equals("/reports")) {
            sendText(exchange, "application/json", arr("reports").toString());
        } else if (p.containsKey("qt")) {
            sendText(exchange, "application/json", api(p).toString());
        } else {
            sendText(exchange, "text/plain", "not found");
        }
    }

    private static void parseForm(String text, Map<String, String> into) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void sendText(HttpExchange exchange, String type, String text) throws IOException {
        send(exchange, 200, type + "; charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A solid 8x8 PNG whose colour follows the image name. */
    private static byte[] png(String path) throws IOException {
        int rgb = 0x406080 + (path.hashCode() & 0x3f3f3f);
        byte[] raw = new byte[8 * (1 + 8 * 3)];
        for (int y = 0; y < 8; y++) {
            for (int x = 0; x < 8; x++) {
                int at = y * 25 + 1 + x * 3;
                raw[at] = (byte) (rgb >> 16);
                raw[at + 1] = (byte) (rgb >> 8);
                raw[at + 2] = (byte) rgb;
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        pngChunk(out, "IHDR", new byte[] {0, 0, 0, 8, 0, 0, 0, 8, 8, 2, 0, 0, 0});
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        try (java.util.zip.DeflaterOutputStream deflater = new java.util.zip.DeflaterOutputStream(data)) {
            deflater.write(raw);
        }
        pngChunk(out, "IDAT", data.toByteArray());
        pngChunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void pngChunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(name);
        crc.update(data);
        out.write(int4(data.length));
        out.write(name);
        out.write(data);
        out.write(int4(crc.getValue()));
    }

    private static byte[] int4(long value) {
        return new byte[] {(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }

    /** WeChat OAuth stand-in: the identity is derived from the code. */
    private JsonObject wechat(String path, Map<String, String> p) {
        JsonObject body = new JsonObject();
        if (path.contains("access_token")) {
            String code = p.containsKey("code") ? p.get("code") : "";
            // WeChat's real access_token call checks appid, secret and the one-time code, and it
            // answers errcode and errmsg when they fail. This stub accepts any code, even a
            // missing one, and builds each id by prefixing the code: code abc gives at_abc,
            // openid_abc and wx_abc. It also leaves out expires_in, refresh_token and scope.
            body.addProperty("access_token", "at_" + code);
            body.addProperty("openid", "openid_" + code);
            body.addProperty("unionid", "wx_" + code);
        } else {
            // Every /sns/ path without access_token in it is answered as user info here. WeChat's
            // userinfo needs a valid token and an openid, but this stub accepts any token and
            // ignores openid. Stripping at_ gives back the code, so at_abc yields unionid wx_abc,
            // matching the token answer, and a missing token yields wx_null. The answer has no
            // openid, province, city, country or privilege, sex is always 1, and headimgurl points
            // to this server's /img/ route instead of WeChat's image host.
            String code = String.valueOf(p.get("access_token")).replaceFirst("^at_", "");
            body.addProperty("unionid", "wx_" + code);
            body.addProperty("nickname", "微信用户" + code);
            body.addProperty("headimgurl", origin + "/img/wx_" + code + ".png");
            body.addProperty("sex", 1);
        }
        return body;
    }

    // ==================== API ==================== //

    private JsonObject api(Map<String, String> p) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.addProperty("code", OK);
        answer.addProperty("description", "");
        try {
            dispatch(Integer.parseInt(p.get("qt")), p, answer);
        } catch (Refusal refusal) {
            answer = new JsonObject();
            answer.addProperty("success", false);
            answer.addProperty("code", refusal.code);
            answer.addProperty("description", refusal.getMessage());
        } catch (RuntimeException e) {
            answer = new JsonObject();
            answer.addProperty("success", false);
            answer.addProperty("code", BAD);
            answer.addProperty("description", "参数错误");
        }
        return answer;
    }

    private void dispatch(int qt, Map<String, String> p, JsonObject a) {
        JsonObject user = currentUser(p);
        switch (qt) {
            case 1000:
                a.add("data", db.get("config"));
                break;
            case 1001:
                a.add("data", db.get("channels"));
                break;
            case 1311:
                a.add("data", require(rows("cities", "code", p.get("citycode")), "城市不存在"));
                break;
            case 1312:
                a.add("data", db.get("cities"));
                break;
            case 1028:
                listPage(a, articleItems(rows("articles", "channelid", p.get("channelid")), user), p, 10);
                break;
            case 1029:
                listPage(a, articleItems(rows("articles", "citycode", p.get("citycode")), user), p, 12);
                break;
            case 1032:
                listPage(a, typed(sorted(rows("videos", null, null)), 7), p, 12);
                break;
            case 5010:
                a.add("data", db.get("stock"));
                break;
            case 1027:
                recommend(a, p, user);
                break;
            case 1304:
                a.add("data", toArray(rows("banners", "type", p.get("type"))));
                break;
            case 1303:
                a.add("data", require(rows("apps", "id", p.get("id")), "应用不存在"));
                break;
            case 1305:
                listPage(a, rows("apps", null, null), p, 10);
                break;
            case 1030:
                List<JsonObject> jokes = new ArrayList<JsonObject>();
                for (JsonObject joke : sorted(rows("jokes", null, null))) {
                    JsonObject item = new JsonObject();
                    item.addProperty("type", 2);
                    item.add("joke", joke);
                    jokes.add(item);
                }
                listPage(a, jokes, p, 10);
                break;
            case 1307:
                support(a, p, user);
                break;
            case 1016:
                List<JsonObject> hot = commentsOf(articleOf(p.get("articleid")));
                Collections.sort(hot, byInt("supportcount"));
                a.add("data", toArray(commentItems(hot.subList(0, Math.min(3, hot.size())))));
                break;
            case 1017:
                listPage(a, commentItems(sorted(commentsOf(articleOf(p.get("articleid"))))), p, 20);
                break;
            case 1018:
                addComment(a, p, login(user));
                break;
            case 1019:
                articleOf(p.get("id"));
                report(qt, p);
                break;
            case 6001:
                a.addProperty("total", arr("videochannels").size());
                a.add("data", db.get("videochannels"));
                break;
            case 6002:
                listPage(a, sorted(rows("videos", "1".equals(p.get("sourcetype")) ? "channelid" : "maid", p.get("dmeid"))), p, 10);
                break;
            case 6003:
                a.add("data", videoDetail(p));
                break;
            case 6004:
                a.add("data", require(rows("media", "maid", p.get("id")), "媒体号不存在"));
                break;
            case 6005:
                a.add("data", require(rows("videos", "sid", p.get("sid")), "视频不存在"));
                break;
            case 1009:
            case 1040:
                articleDetail(a, p, user);
                break;
            case 1012:
                a.add("data", stats(articleOf(p.get("id"))));
                break;
            case 1205:
                JsonObject state = new JsonObject();
                state.addProperty("iscollected", find("collects", login(user), "articleid", articleOf(p.get("id")).get("id").getAsString()) == null ? 0 : 1);
                a.add("data", state);
                break;
            case 1203:
                collect(a, p, login(user));
                break;
            case 1204:
                List<JsonObject> collected = new ArrayList<JsonObject>();
                for (JsonObject row : ofUser("collects", login(user))) {
                    collected.add(require(rows("articles", "id", row.get("articleid").getAsString()), "文章不存在"));
                }
                listPage(a, containers(sorted(collected), user), p, 20);
                break;
            case 1208:
                subscribe(a, p, login(user));
                break;
            case 1050:
                topic(a, p, user);
                break;
            case 1103:
                List<JsonObject> accounts = new ArrayList<JsonObject>();
                for (JsonObject account : rows("accounts", null, null)) {
                    if ("7".equals(p.get("type")) || account.getAsJsonArray("channelids").toString().contains('"' + p.get("channelid") + '"')) {
                        accounts.add(account);
                    }
                }
                if ("7".equals(p.get("type"))) {
                    Collections.sort(accounts, byInt("weekhits"));
                }
                listPage(a, accountItems(accounts, user), p, 20);
                break;
            case 1108:
                a.add("data", toArray(accountItems(rows("accounts", "featured", "1"), user)));
                break;
            case 1207:
                a.add("data", toArray(accountItems(subscribedAccounts(login(user)), user)));
                break;
            case 1206:
                subscribedFeed(a, p, login(user));
                break;
            case 1209:
                subscribedChange(a, p, login(user));
                break;
            case 1109:
                List<JsonObject> square = containers(rows("articles", null, null), user);
                if ("2".equals(p.get("type"))) {
                    Collections.sort(square, (x, y) -> Integer.compare(y.getAsJsonObject("articleinfo").get("hitcount").getAsInt(),
                            x.getAsJsonObject("articleinfo").get("hitcount").getAsInt()));
                }
                listPage(a, square, p, 10);
                break;
            case 1110:
                String url = p.containsKey("url") ? p.get("url").trim() : "";
                if (url.isEmpty()) {
                    throw new Refusal(BAD, "请输入文章链接");
                }
                JsonObject published = pair(login(user), "id", new com.google.gson.JsonPrimitive(++nextId));
                published.addProperty("title", p.containsKey("title") && !p.get("title").trim().isEmpty() ? p.get("title").trim() : url);
                published.addProperty("url", url);
                published.addProperty("smallpic", "");
                published.addProperty("publishdate", now());
                published.addProperty("status", 0);
                arr("published").add(published);
                a.addProperty("description", "推荐成功");
                break;
            case 1101:
                a.add("data", db.get("categories"));
                break;
            case 1102:
                rank(a, p, user);
                break;
            case 1104:
                weeklySpecial(a, p, user);
                break;
            case 1105:
                microDetail(a, p, user);
                break;
            case 1106:
                JsonObject owner = require(rows("accounts", "wxuserid", p.get("wxuserid")), "微号不存在");
                listPage(a, containers(sorted(rows("articles", "wxuserid", owner.get("wxuserid").getAsString())), user), p, 10);
                break;
            case 5011:
                hotWords(a, p);
                break;
            case 1301:
                suggest(a, p);
                break;
            case 1302:
                search(a, p, user);
                break;
            case 1051:
                vote(a, p, user);
                break;
            case 1230:
            case 1231:
            case 1234:
            case 1235:
            case 1236:
            case 1237:
            case 1238:
            case 1239:
            case 1233:
                account(qt, a, p, user);
                break;
            case 1211:
                replies(a, p, login(user));
                break;
            case 1221:
                listPage(a, sorted(ofUser("published", login(user))), p, 20);
                break;
            case 1222:
                login(user);
                for (String id : String.valueOf(p.get("ids")).split(",")) {
                    JsonObject row = find("published", user, "id", id.trim());
                    if (row != null) {
                        arr("published").remove(row);
                    }
                }
                a.addProperty("description", "删除成功");
                break;
            case 1214:
            case 1220:
            case 1215:
            case 1212:
            case 1219:
            case 1213:
            case 1224:
                points(qt, a, p, user);
                break;
            case 1401:
            case 1402:
            case 1403:
            case 1404:
            case 1405:
            case 1406:
            case 1407:
                admin(qt, a, p, user);
                break;
            case 1501:
            case 1503:
            case 1504:
            case 1505:
            case 1506:
                report(qt, p);
                break;
            case 1502:
                report(qt, p);
                if (user != null) {
                    addScore(a, user, "Share");
                }
                break;
            default:
                throw new Refusal(NOT_FOUND, "未知接口");
        }
    }

    // ==================== Lists and articles ==================== //

    private void recommend(JsonObject a, Map<String, String> p, JsonObject user) {
        int page = intParam(p, "page", 0);
        int size = intParam(p, "pagesize", 10);
        List<JsonObject> all = articleItems(rows("articles", "recommend", "1"), user);
        List<JsonObject> items = new ArrayList<JsonObject>(slice(all, page, size));
        JsonArray votes = arr("votes");
        JsonArray videos = arr("videos");
        if (!items.isEmpty() && votes.size() > 0) {
            JsonObject vote = votes.get(page % votes.size()).getAsJsonObject().deepCopy();
            vote.addProperty("type", 5);
            items.add(Math.min(2, items.size()), vote);
        }
        if (!items.isEmpty() && videos.size() > 0) {
            JsonObject video = videos.get(page % videos.size()).getAsJsonObject().deepCopy();
            video.addProperty("type", 7);
            items.add(Math.min(4, items.size()), video);
        }
        a.addProperty("total", all.size());
        a.add("data", toArray(items));
    }

    private void articleDetail(JsonObject a, Map<String, String> p, JsonObject user) {
        JsonObject article = articleOf(p.get("id"));
        if ("read".equals(p.get("action"))) {
            increment(article, "hitcount", 1);
            if (user != null) {
                addScore(a, user, "ReadArticle");
            }
        }
        JsonObject detail = article.deepCopy();
        detail.addProperty("picList", article.get("piclist").getAsString());
        JsonObject account = find("accounts", null, "wxuserid", article.get("wxuserid").getAsString());
        if (account != null) {
            detail.add("wxuserinfo", accountItem(account, user));
            detail.addProperty("nickname", account.get("wxalias").getAsString());
            detail.addProperty("avatarurl", account.get("logourl").getAsString());
        }
        if (article.get("voteid").getAsInt() > 0) {
            detail.add("voteinfo", find("votes", null, "id", article.get("voteid").getAsString()));
        }
        List<JsonObject> related = new ArrayList<JsonObject>();
        for (JsonElement id : article.getAsJsonArray("relatedids")) {
            JsonObject row = find("articles", null, "id", id.getAsString());
            if (row != null) {
                related.add(row);
            }
        }
        detail.add("relatedlist", toArray(containers(related, user)));
        a.add("data", detail);
    }

    private JsonObject stats(JsonObject article) {
        JsonObject stats = new JsonObject();
        for (String key : new String[] {"id", "title", "commentcount", "hitcount", "supportcount", "iscomment"}) {
            stats.add(key, article.get(key));
        }
        return stats;
    }

    private void topic(JsonObject a, Map<String, String> p, JsonObject user) {
        JsonObject topic = require(rows("topics", "id", p.get("id")), "专题不存在");
        JsonObject data = new JsonObject();
        JsonObject info = topic.deepCopy();
        info.remove("tags");
        info.remove("adinfo");
        data.add("topicinfo", info);
        data.add("adinfo", topic.get("adinfo"));
        JsonArray tags = new JsonArray();
        JsonArray list = new JsonArray();
        boolean grouped = topic.get("showType").getAsInt() == 1;
        for (JsonElement element : topic.getAsJsonArray("tags")) {
            JsonObject tag = element.getAsJsonObject();
            List<JsonObject> articles = new ArrayList<JsonObject>();
            for (JsonElement id : tag.getAsJsonArray("articleids")) {
                articles.add(find("articles", null, "id", id.getAsString()));
            }
            JsonObject name = new JsonObject();
            name.add("tagname", tag.get("tagname"));
            tags.add(name);
            if (grouped) {
                JsonObject group = name.deepCopy();
                group.add("articleinfo", toArray(containers(articles, user)));
                list.add(group);
            } else {
                list.addAll(toArray(containers(articles, user)));
            }
        }
        data.add("taglist", tags);
        if (!"0".equals(p.get("withlist"))) {
            data.add("articlelist", list);
        }
        a.add("data", data);
    }

    /** List items of type 1: {type, article: {articleinfo, wxuserinfo}}. */
    private List<JsonObject> articleItems(List<JsonObject> articles, JsonObject user) {
        List<JsonObject> items = new ArrayList<JsonObject>();
        for (JsonObject container : containers(articles, user)) {
            JsonObject item = new JsonObject();
            item.addProperty("type", 1);
            item.add("article", container);
            items.add(item);
        }
        return items;
    }

    /** ArticleItemContaierRespEntity rows of the released articles, newest first. */
    private List<JsonObject> containers(List<JsonObject> articles, JsonObject user) {
        List<JsonObject> items = new ArrayList<JsonObject>();
        for (JsonObject article : sorted(articles)) {
            if (article.get("release").getAsInt() != 1) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.add("articleinfo", listArticle(article));
            JsonObject account = find("accounts", null, "wxuserid", article.get("wxuserid").getAsString());
            if (account != null) {
                item.add("wxuserinfo", accountItem(account, user));
            }
            items.add(item);
        }
        return items;
    }

    private static JsonObject listArticle(JsonObject article) {
        JsonObject item = article.deepCopy();
        item.remove("content");
        return item;
    }

    private JsonObject articleOf(String id) {
        return require(rows("articles", "id", id), "文章不存在");
    }

    // ==================== Counters, toggles, comments ==================== //

    private void support(JsonObject a, Map<String, String> p, JsonObject user) {
        String type = p.get("type");
        String collection = "2".equals(type) ? "articles" : "3".equals(type) ? "comments" : "4".equals(type) ? "jokes" : null;
        if (collection == null) {
            throw new Refusal(BAD, "参数错误");
        }
        JsonObject target = require(rows(collection, "id", p.get("id")), "内容不存在");
        String voter = user != null ? "u" + user.get("uid").getAsString() : "d" + p.get("_device");
        for (JsonElement row : arr("supports")) {
            JsonObject s = row.getAsJsonObject();
            if (s.get("voter").getAsString().equals(voter) && s.get("type").getAsString().equals(type)
                    && s.get("objid").getAsString().equals(target.get("id").getAsString())) {
                throw new Refusal(BAD, "已经赞过");
            }
        }
        JsonObject s = new JsonObject();
        s.addProperty("voter", voter);
        s.addProperty("type", type);
        s.add("objid", target.get("id"));
        arr("supports").add(s);
        increment(target, "supportcount", intParam(p, "count", 1));
        a.addProperty("description", "点赞成功");
        a.add("data", stats(target));
    }

    private void collect(JsonObject a, Map<String, String> p, JsonObject user) {
        JsonObject article = articleOf(p.get("id"));
        JsonObject row = find("collects", user, "articleid", article.get("id").getAsString());
        if ("1".equals(p.get("type"))) {
            if (row == null) {
                arr("collects").add(pair(user, "articleid", article.get("id")));
            }
            a.addProperty("description", "收藏成功");
        } else if ("2".equals(p.get("type"))) {
            arr("collects").remove(row);
            a.addProperty("description", "已取消收藏");
        } else {
            throw new Refusal(BAD, "参数错误");
        }
    }

    private void subscribe(JsonObject a, Map<String, String> p, JsonObject user) {
        JsonObject account = require(rows("accounts", "wxuserid", p.get("wxuserid")), "微号不存在");
        JsonObject row = find("subscriptions", user, "wxuserid", account.get("wxuserid").getAsString());
        if ("0".equals(p.get("type"))) {
            if (row == null) {
                arr("subscriptions").add(pair(user, "wxuserid", account.get("wxuserid")));
                addScore(a, user, "Subscribe");
            }
            a.addProperty("description", "订阅成功");
        } else if ("1".equals(p.get("type"))) {
            arr("subscriptions").remove(row);
            a.addProperty("description", "已取消订阅");
        } else {
            throw new Refusal(BAD, "参数错误");
        }
    }

    private void addComment(JsonObject a, Map<String, String> p, JsonObject user) {
        JsonObject article = articleOf(p.get("articleid"));
        String content = p.containsKey("content") ? p.get("content").trim() : "";
        if (content.isEmpty()) {
            throw new Refusal(BAD, "评论内容不能为空");
        }
        if (article.get("iscomment").getAsInt() != 1) {
            throw new Refusal(FORBIDDEN, "该文章不允许评论");
        }
        int replyId = intParam(p, "replyid", 0);
        if (replyId > 0) {
            require(rows("comments", "id", String.valueOf(replyId)), "评论不存在");
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("id", ++nextId);
        comment.add("articleid", article.get("id"));
        comment.add("uid", user.get("uid"));
        comment.add("nickname", user.get("nickname"));
        comment.add("avatarurl", user.get("avatarurl"));
        comment.addProperty("content", content);
        comment.addProperty("publishdate", now());
        comment.addProperty("supportcount", 0);
        comment.addProperty("replyid", replyId);
        arr("comments").add(comment);
        increment(article, "commentcount", 1);
        addScore(a, user, "Comment");
        a.addProperty("description", "评论成功");
        a.add("data", commentItems(Collections.singletonList(comment)).get(0));
    }

    private List<JsonObject> commentsOf(JsonObject article) {
        return rows("comments", "articleid", article.get("id").getAsString());
    }

    /**
     * ArticleCommentItemRespEntity rows; a reply carries the comment it answers: its writer, its
     * text and whom that comment answered ("" when it answered the article).
     */
    private List<JsonObject> commentItems(List<JsonObject> comments) {
        List<JsonObject> items = new ArrayList<JsonObject>();
        for (JsonObject comment : comments) {
            JsonObject item = comment.deepCopy();
            JsonObject former = find("comments", null, "id", comment.get("replyid").getAsString());
            if (former != null) {
                JsonObject answered = find("comments", null, "id", former.get("replyid").getAsString());
                JsonObject reply = new JsonObject();
                reply.add("replynickname", former.get("nickname"));
                reply.addProperty("formernickname", answered != null ? answered.get("nickname").getAsString() : "");
                reply.add("replycontent", former.get("content"));
                item.add("replyComment", reply);
            }
            items.add(item);
        }
        return items;
    }

    /** The user's comments that others answered: {id, articleid, content, publishdate, replycomment}. */
    private void replies(JsonObject a, Map<String, String> p, JsonObject user) {
        List<JsonObject> items = new ArrayList<JsonObject>();
        for (JsonObject reply : sorted(rows("comments", null, null))) {
            JsonObject mine = find("comments", user, "id", reply.get("replyid").getAsString());
            if (mine == null || reply.get("uid").getAsInt() == user.get("uid").getAsInt()) {
                continue;
            }
            JsonObject item = new JsonObject();
            for (String key : new String[] {"id", "articleid", "content", "publishdate"}) {
                item.add(key, mine.get(key));
            }
            JsonObject other = new JsonObject();
            for (String key : new String[] {"id", "uid", "nickname", "content"}) {
                other.add(key, reply.get(key));
            }
            item.add("replycomment", other);
            items.add(item);
        }
        listPage(a, items, p, 20);
    }

    private void vote(JsonObject a, Map<String, String> p, JsonObject user) {
        JsonObject vote = require(rows("votes", "id", p.get("id")), "投票不存在");
        String voter = user != null ? "u" + user.get("uid").getAsString() : "d" + p.get("_device");
        if (find("supports", null, "voter", voter + "/vote" + vote.get("id").getAsString()) != null) {
            throw new Refusal(BAD, "已经投过票");
        }
        String[] ids = String.valueOf(p.get("options")).split(",");
        for (String id : ids) {
            JsonObject option = null;
            for (JsonElement element : vote.getAsJsonArray("options")) {
                if (element.getAsJsonObject().get("id").getAsString().equals(id.trim())) {
                    option = element.getAsJsonObject();
                }
            }
            if (option == null) {
                throw new Refusal(BAD, "选项不存在");
            }
            increment(option, "count", 1);
        }
        increment(vote, "votecount", 1);
        JsonObject mark = new JsonObject();
        mark.addProperty("voter", voter + "/vote" + vote.get("id").getAsString());
        arr("supports").add(mark);
        JsonObject result = vote.deepCopy();
        result.addProperty("hasvote", 1);
        a.add("data", result);
    }

    // ==================== Accounts, search ==================== //

    private JsonObject accountItem(JsonObject account, JsonObject user) {
        JsonObject item = account.deepCopy();
        item.addProperty("hasscribe", user != null && find("subscriptions", user, "wxuserid", account.get("wxuserid").getAsString()) != null ? 1 : 0);
        return item;
    }

    private List<JsonObject> accountItems(List<JsonObject> accounts, JsonObject user) {
        List<JsonObject> items = new ArrayList<JsonObject>();
        for (JsonObject account : accounts) {
            items.add(accountItem(account, user));
        }
        return items;
    }

    private List<JsonObject> subscribedAccounts(JsonObject user) {
        List<JsonObject> accounts = new ArrayList<JsonObject>();
        for (JsonObject row : ofUser("subscriptions", user)) {
            accounts.add(find("accounts", null, "wxuserid", row.get("wxuserid").getAsString()));
        }
        return accounts;
    }

    private void subscribedFeed(JsonObject a, Map<String, String> p, JsonObject user) {
        List<JsonObject> articles = new ArrayList<JsonObject>();
        for (JsonObject account : subscribedAccounts(user)) {
            articles.addAll(rows("articles", "wxuserid", account.get("wxuserid").getAsString()));
        }
        List<JsonObject> items = containers(articles, user);
        JsonObject data = new JsonObject();
        data.addProperty("updatetime", now());
        data.add("datalist", toArray(slice(items, intParam(p, "page", 0), intParam(p, "pagesize", 20))));
        a.addProperty("total", items.size());
        a.add("data", data);
    }

    /** RssArticleChangeEntity: the followed accounts' released articles published after the feed's time stamp. */
    private void subscribedChange(JsonObject a, Map<String, String> p, JsonObject user) {
        String since = p.containsKey("timestamp") ? p.get("timestamp") : "";
        int count = 0;
        for (JsonObject account : subscribedAccounts(user)) {
            for (JsonObject article : rows("articles", "wxuserid", account.get("wxuserid").getAsString())) {
                count += !since.isEmpty() && article.get("release").getAsInt() == 1
                        && article.get("publishdate").getAsString().compareTo(since) > 0 ? 1 : 0;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", count);
        data.addProperty("indexshow", 1);
        data.addProperty("message", "您订阅的微号有" + count + "篇新文章");
        a.add("data", data);
    }

    private void rank(JsonObject a, Map<String, String> p, JsonObject user) {
        String type = String.valueOf(p.get("type"));
        List<JsonObject> accounts;
        if ("1".equals(type)) {
            accounts = rows("accounts", "categoryid", p.get("categoryid"));
        } else if ("2".equals(type)) {
            accounts = rows("accounts", "featured", "1");
        } else {
            accounts = rows("accounts", null, null);
            Collections.sort(accounts, "3".equals(type) ? byString("createdate") : byInt("4".equals(type) ? "todayhits" : "weekhits"));
        }
        listPage(a, accountItems(accounts, user), p, 20);
    }

    private void weeklySpecial(JsonObject a, Map<String, String> p, JsonObject user) {
        JsonObject special = require(rows("weeklyspecials", "id", p.get("id")), "专辑不存在");
        increment(special, "hitcount", 1);
        JsonObject data = special.deepCopy();
        data.remove("wxuserids");
        List<JsonObject> accounts = new ArrayList<JsonObject>();
        for (JsonElement id : special.getAsJsonArray("wxuserids")) {
            accounts.add(find("accounts", null, "wxuserid", id.getAsString()));
        }
        data.add("wxuserlist", toArray(accountItems(accounts, user)));
        JsonArray previous = new JsonArray();
        for (JsonObject other : sorted(rows("weeklyspecials", null, null))) {
            if (other.get("publishdate").getAsString().compareTo(special.get("publishdate").getAsString()) < 0) {
                JsonObject item = other.deepCopy();
                item.remove("wxuserids");
                previous.add(item);
            }
        }
        data.add("previouslist", previous);
        a.add("data", data);
    }

    private void microDetail(JsonObject a, Map<String, String> p, JsonObject user) {
        JsonObject account = intParam(p, "systemid", 0) > 0
                ? find("accounts", null, "systemid", p.get("systemid"))
                : find("accounts", null, "wxuserid", p.get("wxuserid"));
        if (account == null) {
            throw new Refusal(NOT_FOUND, "微号不存在");
        }
        JsonObject detail = accountItem(account, user);
        detail.addProperty("shareurl", origin + "/share/wx/" + account.get("wxuserid").getAsString());
        List<JsonObject> guess = new ArrayList<JsonObject>();
        for (JsonObject other : rows("accounts", null, null)) {
            if (other != account && guess.size() < 3) {
                guess.add(other);
            }
        }
        detail.add("guesslist", toArray(accountItems(guess, user)));
        a.add("data", detail);
    }

    private void hotWords(JsonObject a, Map<String, String> p) {
        JsonArray words = arr("hotwords");
        int size = 8;
        int pages = Math.max(1, (words.size() + size - 1) / size);
        List<JsonObject> all = rows("hotwords", null, null);
        a.addProperty("total", words.size());
        a.add("data", toArray(slice(all, intParam(p, "page", 0) % pages, size)));
    }

    private void suggest(JsonObject a, Map<String, String> p) {
        String key = String.valueOf(p.get("key")).toLowerCase(Locale.ROOT);
        int size = intParam(p, "size", 10);
        List<String> words = new ArrayList<String>();
        for (JsonObject article : rows("articles", null, null)) {
            words.add(article.get("title").getAsString());
        }
        for (JsonObject account : rows("accounts", null, null)) {
            words.add(account.get("wxalias").getAsString());
        }
        JsonArray data = new JsonArray();
        List<String> seen = new ArrayList<String>();
        for (String word : words) {
            if (!key.isEmpty() && word.toLowerCase(Locale.ROOT).contains(key) && !seen.contains(word) && seen.size() < size) {
                seen.add(word);
                JsonObject item = new JsonObject();
                item.addProperty("word", word);
                data.add(item);
            }
        }
        a.add("data", data);
    }

    private void search(JsonObject a, Map<String, String> p, JsonObject user) {
        String key = String.valueOf(p.get("key")).toLowerCase(Locale.ROOT);
        if (key.trim().isEmpty()) {
            throw new Refusal(BAD, "请输入关键字");
        }
        if ("1".equals(p.get("type"))) {
            List<JsonObject> accounts = new ArrayList<JsonObject>();
            for (JsonObject account : rows("accounts", null, null)) {
                if ((account.get("wxalias").getAsString() + account.get("description").getAsString()).toLowerCase(Locale.ROOT).contains(key)) {
                    accounts.add(account);
                }
            }
            listPage(a, accountItems(accounts, user), p, 20);
        } else {
            List<JsonObject> articles = new ArrayList<JsonObject>();
            for (JsonObject article : rows("articles", null, null)) {
                if ((article.get("title").getAsString() + "," + article.get("tag").getAsString()).toLowerCase(Locale.ROOT).contains(key)) {
                    articles.add(article);
                }
            }
            listPage(a, containers(articles, user), p, 20);
        }
    }

    private JsonObject videoDetail(Map<String, String> p) {
        JsonObject video = require(rows("videos", "id", p.get("id")), "视频不存在");
        if ("read".equals(p.get("action"))) {
            increment(video, "playcount", 1);
        }
        JsonObject detail = video.deepCopy();
        JsonObject media = new JsonObject();
        JsonObject owner = find("media", null, "maid", video.get("maid").getAsString());
        media.add("maid", video.get("maid"));
        media.add("avatar", owner == null ? video.get("avatarurl") : owner.get("logourl"));
        detail.add("mediaInfo", media);
        JsonArray related = new JsonArray();
        for (JsonObject other : rows("videos", "channelid", video.get("channelid").getAsString())) {
            if (other != video) {
                related.add(other);
            }
        }
        detail.add("relatedlist", related);
        return detail;
    }

    // ==================== Users and login ==================== //

    private JsonObject currentUser(Map<String, String> p) {
        String token = p.get("token");
        return token == null || token.isEmpty() ? null : find("users", null, "token", token);
    }

    private static JsonObject login(JsonObject user) {
        if (user == null) {
            throw new Refusal(LOGIN, "请先登录");
        }
        return user;
    }

    private void account(int qt, JsonObject a, Map<String, String> p, JsonObject user) {
        String phone = p.containsKey("phone") ? p.get("phone").trim() : "";
        JsonObject byPhone = phone.isEmpty() ? null : find("users", null, "phone", phone);
        switch (qt) {
            case 1230:
                String thirdUid = p.containsKey("thirduid") ? p.get("thirduid") : "";
                if (thirdUid.isEmpty() || !p.containsKey("logintype")) {
                    throw new Refusal(BAD, "登录信息不完整");
                }
                user = null;
                for (JsonObject row : rows("users", "thirduid", thirdUid)) {
                    if (row.get("logintype").getAsString().equals(p.get("logintype"))) {
                        user = row;
                    }
                }
                if (user == null) {
                    String nickname = p.get("nickname");
                    String avatar = p.containsKey("avatarurl") ? p.get("avatarurl") : "";
                    if ((nickname == null || nickname.isEmpty()) && "3".equals(p.get("logintype")) && p.containsKey("thirdtoken")) {
                        // 只带了微信 token：名字与头像取自微信的用户信息
                        JsonObject wechatUser = wechat("/sns/userinfo", Collections.singletonMap("access_token", p.get("thirdtoken")));
                        nickname = wechatUser.get("nickname").getAsString();
                        avatar = wechatUser.get("headimgurl").getAsString();
                    }
                    user = newUser(nickname, "");
                    user.addProperty("thirduid", thirdUid);
                    user.addProperty("logintype", p.get("logintype"));
                    user.addProperty("gender", p.containsKey("gender") ? p.get("gender") : "3");
                    user.addProperty("avatarurl", avatar);
                }
                break;
            case 1231:
                if (byPhone == null || !byPhone.get("password").getAsString().equals(p.get("password"))) {
                    throw new Refusal(BAD, "手机号或密码错误");
                }
                user = byPhone;
                break;
            case 1234:
                if (!phone.matches("1\\d{10}")) {
                    throw new Refusal(BAD, "手机号格式错误");
                }
                smsCodes.put(phone, db.get("smscode").getAsString());
                a.addProperty("description", "验证码已发送");
                return;
            case 1235:
                checkSms(phone, p);
                user = byPhone != null ? byPhone : newUser("手机用户" + phone.substring(phone.length() - 4), phone);
                break;
            case 1236:
                checkSms(phone, p);
                if (byPhone != null) {
                    throw new Refusal(BAD, "手机号已注册");
                }
                user = newUser("手机用户" + phone.substring(phone.length() - 4), phone);
                user.addProperty("password", String.valueOf(p.get("password")));
                break;
            case 1237:
                checkSms(phone, p);
                if (byPhone == null) {
                    throw new Refusal(NOT_FOUND, "手机号未注册");
                }
                byPhone.addProperty("password", String.valueOf(p.get("password")));
                a.addProperty("description", "密码已重置");
                return;
            case 1238:
                login(user).addProperty("password", String.valueOf(p.get("password")));
                a.addProperty("description", "密码已修改");
                return;
            case 1239:
                login(user);
                checkSms(phone, p);
                if (byPhone != null && byPhone != user) {
                    throw new Refusal(BAD, "手机号已被其他账号绑定");
                }
                user.addProperty("phone", phone);
                user.addProperty("password", String.valueOf(p.get("password")));
                addScore(a, user, "BindPhone");
                a.addProperty("description", "绑定成功");
                a.add("data", userInfo(user));
                return;
            default:
                login(user);
                a.add("data", userInfo(user));
                return;
        }
        user.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        a.add("data", userInfo(user));
    }

    private void checkSms(String phone, Map<String, String> p) {
        if (phone.isEmpty() || !String.valueOf(p.get("code")).equals(smsCodes.get(phone))) {
            throw new Refusal(BAD, "验证码错误");
        }
        smsCodes.remove(phone);
    }

    private JsonObject newUser(String nickname, String phone) {
        JsonObject user = new JsonObject();
        user.addProperty("uid", ++nextId);
        user.addProperty("token", "");
        user.addProperty("nickname", nickname == null ? "" : nickname);
        user.addProperty("avatarurl", "");
        user.addProperty("gender", "3");
        user.addProperty("phone", phone);
        user.addProperty("password", "");
        user.addProperty("logintype", "0");
        user.addProperty("thirduid", "");
        user.addProperty("score", 0);
        user.addProperty("signdays", 0);
        user.addProperty("lastsigndate", "");
        user.addProperty("isadmin", 0);
        arr("users").add(user);
        return user;
    }

    /** UserLoginInfoRespEntity */
    private static JsonObject userInfo(JsonObject user) {
        JsonObject info = new JsonObject();
        for (String key : new String[] {"uid", "token", "nickname", "avatarurl", "gender", "phone"}) {
            info.add(key, user.get(key));
        }
        return info;
    }

    // ==================== Points ==================== //

    private void points(int qt, JsonObject a, Map<String, String> p, JsonObject user) {
        switch (qt) {
            case 1214:
                JsonArray tasks = new JsonArray();
                for (JsonObject task : rows("tasks", null, null)) {
                    JsonObject item = task.deepCopy();
                    item.remove("description");
                    item.addProperty("remaintimes", user == null ? task.get("daytimes").getAsInt() : remaining(user, task));
                    tasks.add(item);
                }
                a.add("data", tasks);
                break;
            case 1220:
                a.add("data", db.get("goods"));
                break;
            case 1215:
                sign(a, p, login(user));
                break;
            case 1212:
                login(user);
                a.addProperty("data", "1".equals(p.get("type")) ? origin + "/mall?uid=" + user.get("uid").getAsString() : String.valueOf(p.get("url")));
                break;
            case 1219:
                JsonObject task = require(rows("tasks", "id", p.get("id")), "任务不存在");
                JsonObject detail = new JsonObject();
                for (String key : new String[] {"configname", "description", "type", "score"}) {
                    detail.add(key, task.get(key));
                }
                a.add("data", detail);
                break;
            case 1213:
                List<JsonObject> log = ofUser("scorelog", login(user));
                Collections.sort(log, byString("createdate"));
                listPage(a, log, p, 20);
                break;
            default:
                JsonObject goods = require(rows("goods", "id", p.get("id")), "商品不存在");
                int price = goods.get("price").getAsInt();
                if (login(user).get("score").getAsInt() < price) {
                    throw new Refusal(BAD, "积分不足");
                }
                logScore(user, 2, price, "兑换" + goods.get("name").getAsString(), "Exchange");
                a.addProperty("description", "兑换成功");
        }
    }

    private void sign(JsonObject a, Map<String, String> p, JsonObject user) {
        JsonObject task = require(rows("tasks", "id", p.get("taskid")), "任务不存在");
        String today = day(0);
        JsonObject sign = new JsonObject();
        int base = task.get("score").getAsInt();
        if (today.equals(user.get("lastsigndate").getAsString())) {
            sign.addProperty("score", 0);
        } else {
            int days = day(-1).equals(user.get("lastsigndate").getAsString()) ? user.get("signdays").getAsInt() + 1 : 1;
            int score = base + 2 * Math.min(days - 1, 5);
            user.addProperty("signdays", days);
            user.addProperty("lastsigndate", today);
            logScore(user, 1, score, task.get("configname").getAsString(), task.get("configcode").getAsString());
            sign.addProperty("score", score);
        }
        sign.add("currsigndays", user.get("signdays"));
        sign.addProperty("nextsignscore", base + 2 * Math.min(user.get("signdays").getAsInt(), 5));
        a.add("data", sign);
    }

    private int remaining(JsonObject user, JsonObject task) {
        int used = 0;
        long start = startOfToday();
        for (JsonObject row : ofUser("scorelog", user)) {
            // Daily tasks (type 1) count today only; the others count once in all.
            if (row.get("code").getAsString().equals(task.get("configcode").getAsString())
                    && (task.get("type").getAsInt() != 1 || Long.parseLong(row.get("createdate").getAsString()) >= start)) {
                used++;
            }
        }
        return Math.max(0, task.get("daytimes").getAsInt() - used);
    }

    /** Adds the task's points when today's remaining count allows, and puts "score" in the answer. */
    private void addScore(JsonObject a, JsonObject user, String taskCode) {
        JsonObject task = find("tasks", null, "configcode", taskCode);
        if (task == null || remaining(user, task) <= 0) {
            return;
        }
        int score = task.get("score").getAsInt();
        logScore(user, 1, score, task.get("configname").getAsString(), taskCode);
        JsonObject entity = new JsonObject();
        entity.addProperty("success", true);
        entity.addProperty("code", taskCode);
        entity.addProperty("score", score);
        entity.addProperty("description", "+" + score + " " + task.get("configname").getAsString());
        entity.addProperty("remaintimes", remaining(user, task));
        entity.add("totaltimes", task.get("daytimes"));
        a.add("score", entity);
    }

    private void logScore(JsonObject user, int type, int score, String memo, String code) {
        increment(user, "score", type == 1 ? score : -score);
        JsonObject row = new JsonObject();
        row.add("uid", user.get("uid"));
        row.addProperty("type", type);
        row.addProperty("score", score);
        row.addProperty("memo", memo);
        row.addProperty("code", code);
        row.addProperty("createdate", String.valueOf(System.currentTimeMillis()));
        arr("scorelog").add(row);
    }

    // ==================== Admin and reports ==================== //

    private void admin(int qt, JsonObject a, Map<String, String> p, JsonObject user) {
        if (login(user).get("isadmin").getAsInt() != 1) {
            throw new Refusal(FORBIDDEN, "没有权限");
        }
        JsonObject admin = db.getAsJsonObject("admin");
        if (qt == 1405) {
            JsonObject push = new JsonObject();
            for (String key : new String[] {"pushmessageid", "articleid", "title", "description", "pushdatetime", "rightnow"}) {
                push.addProperty(key, p.get(key));
            }
            articleOf(p.get("articleid"));
            if (!p.containsKey("pushmessageid")) {
                push.addProperty("pushmessageid", String.valueOf(++nextId));
            }
            admin.getAsJsonArray("pushes").add(push);
            return;
        }
        JsonObject article = articleOf(p.containsKey("id") ? p.get("id") : p.get("articleid"));
        switch (qt) {
            case 1401:
                JsonObject info = new JsonObject();
                info.add("articlemarks", admin.get("marks"));
                info.add("systags", admin.get("systags"));
                info.add("articlemark", article.get("marks"));
                info.add("articlesystag", article.get("systags"));
                a.add("data", info);
                break;
            case 1402:
                JsonObject edit = new JsonObject();
                edit.add("articleid", article.get("id"));
                for (String key : new String[] {"title", "recommenddate", "publishdate", "recommend", "release", "categoryid"}) {
                    edit.add(key, article.get(key));
                }
                a.add("data", edit);
                break;
            case 1403:
                for (String key : new String[] {"title", "recommenddate", "publishdate", "recommend", "release", "categoryid"}) {
                    if (p.containsKey(key) && article.get(key).getAsJsonPrimitive().isNumber()) {
                        article.addProperty(key, Integer.valueOf(p.get(key)));
                    } else if (p.containsKey(key)) {
                        article.addProperty(key, p.get(key));
                    }
                }
                break;
            case 1404:
                article.addProperty("content", String.valueOf(p.get("content")));
                break;
            case 1406:
                article.addProperty("systags", String.valueOf(p.get("systags")));
                article.addProperty("marks", String.valueOf(p.get("marks")));
                break;
            default:
                article.addProperty("release", 0);
        }
    }

    private void report(int qt, Map<String, String> p) {
        JsonObject row = new JsonObject();
        row.addProperty("kind", qt);
        JsonObject payload = new JsonObject();
        for (Map.Entry<String, String> entry : p.entrySet()) {
            if (!entry.getKey().startsWith("_")) {
                payload.addProperty(entry.getKey(), entry.getValue());
            }
        }
        row.add("payload", payload);
        row.addProperty("time", now());
        arr("reports").add(row);
    }

    // ==================== Data helpers ==================== //

    private JsonArray arr(String name) {
        return db.getAsJsonArray(name);
    }

    /** The rows of a collection whose field equals the value (all rows when field is null). */
    private List<JsonObject> rows(String name, String field, String value) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonElement element : arr(name)) {
            JsonObject row = element.getAsJsonObject();
            if (field == null || (row.has(field) && row.get(field).getAsString().equals(value))) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** The first row with field = value that belongs to the user (any row when user is null). */
    private JsonObject find(String name, JsonObject user, String field, String value) {
        for (JsonObject row : rows(name, field, value)) {
            if (user == null || row.get("uid").getAsInt() == user.get("uid").getAsInt()) {
                return row;
            }
        }
        return null;
    }

    private List<JsonObject> ofUser(String name, JsonObject user) {
        return rows(name, "uid", user.get("uid").getAsString());
    }

    private static JsonObject pair(JsonObject user, String field, JsonElement value) {
        JsonObject row = new JsonObject();
        row.add("uid", user.get("uid"));
        row.add(field, value);
        row.addProperty("time", now());
        return row;
    }

    private static JsonObject require(List<JsonObject> rows, String message) {
        if (rows.isEmpty()) {
            throw new Refusal(NOT_FOUND, message);
        }
        return rows.get(0);
    }

    private static void increment(JsonObject row, String field, int by) {
        row.addProperty(field, row.get(field).getAsInt() + by);
    }

    private static int intParam(Map<String, String> p, String key, int fallback) {
        String value = p.get(key);
        return value == null || value.isEmpty() || "null".equals(value) ? fallback : Integer.parseInt(value);
    }

    /** Newest publishdate first. */
    private static List<JsonObject> sorted(List<JsonObject> rows) {
        List<JsonObject> copy = new ArrayList<JsonObject>(rows);
        Collections.sort(copy, byString("publishdate"));
        return copy;
    }

    private static Comparator<JsonObject> byString(final String field) {
        return (x, y) -> y.get(field).getAsString().compareTo(x.get(field).getAsString());
    }

    private static Comparator<JsonObject> byInt(final String field) {
        return (x, y) -> Integer.compare(y.get(field).getAsInt(), x.get(field).getAsInt());
    }

    private static List<JsonObject> typed(List<JsonObject> rows, int type) {
        List<JsonObject> items = new ArrayList<JsonObject>();
        for (JsonObject row : rows) {
            JsonObject item = row.deepCopy();
            item.addProperty("type", type);
            items.add(item);
        }
        return items;
    }

    private static List<JsonObject> slice(List<JsonObject> rows, int page, int size) {
        int from = Math.min(rows.size(), Math.max(0, page) * size);
        return rows.subList(from, Math.min(rows.size(), from + size));
    }

    /** Page "page" (0-based) of "pagesize" rows, or of the given size; total = all rows. */
    private static void listPage(JsonObject a, List<JsonObject> rows, Map<String, String> p, int size) {
        a.addProperty("total", rows.size());
        a.add("data", toArray(slice(rows, intParam(p, "page", 0), intParam(p, "pagesize", size))));
    }

    private static JsonArray toArray(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        for (JsonObject row : rows) {
            array.add(row);
        }
        return array;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    private static String day(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(calendar.getTime());
    }

    private static long startOfToday() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
