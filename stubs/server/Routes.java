// Stand-in for the app's news server: its endpoints over an in-memory record store seeded from seed.json.
// Identity is the user behind the hscms-token header, else the deviceId header. URLs in records are written
// as {base}/..., which NewsServer replaces with the host the request came to.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import server.NewsServer.Fail;
import server.NewsServer.Feed;
import server.NewsServer.Raw;
import server.NewsServer.Req;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Each seeded array becomes a list per kind plus an index keyed by whichever id fields a record
 * has, and each record's time is set its "ago" minutes before startup; the eight section methods
 * then register one handler per exact path. handle runs the handler for the request's trimmed path
 * and otherwise falls back to files, which serves generated images and files, uploads and a few
 * HTML pages, or returns null, which NewsServer answers with a 404. Follows, praises, collects and
 * history are insertion-ordered id sets per owner, so toggle and view move an id to the newest
 * end, and newest lists them in reverse.
 */
class Routes {
    interface H {
        Object run(Req r);
    }

    static final int PAGE = 10, HOT_PAGE = 25;
    static final String[] ID_FIELDS = {"newsId", "channelId", "sourceId", "announcementId", "liveId"};
    private final Map<String, H> routes = new HashMap<>();
    private final long started = System.currentTimeMillis();
    private final SecureRandom random = new SecureRandom();
    private int seq;

    // seeded records: kind -> records in seed order, kind -> id -> record; single objects (launch, release, about)
    final JsonObject seed;
    private final Map<String, List<JsonObject>> kinds = new HashMap<>();
    private final Map<String, Map<String, JsonObject>> ids = new HashMap<>();

    // state made by requests; owner = "u:<userId>" or "d:<deviceId>"
    final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    final Map<String, JsonObject> devices = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, List<String>> channels = new HashMap<>();
    private final Map<String, LinkedHashSet<String>> collects = new HashMap<>(), praises = new HashMap<>(),
            follows = new HashMap<>(), history = new HashMap<>();
    private final Map<String, Map<String, String>> reminders = new HashMap<>();
    private final Map<String, JsonObject> heads = new LinkedHashMap<>(), replies = new LinkedHashMap<>();
    private final Map<String, List<JsonObject>> messages = new HashMap<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    final Map<String, Integer> views = new HashMap<>(), shares = new HashMap<>();

    Routes(JsonObject seed) {
        this.seed = seed;
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (!e.getValue().isJsonArray()) continue;
            List<JsonObject> list = new ArrayList<>();
            Map<String, JsonObject> byId = new LinkedHashMap<>();
            for (JsonElement el : e.getValue().getAsJsonArray()) {
                JsonObject rec = el.getAsJsonObject();
                rec.addProperty("time", started - i(rec, "ago") * 60_000L);
                for (String f : ID_FIELDS) if (rec.has(f)) byId.put(s(rec, f), rec);
                list.add(rec);
            }
            kinds.put(e.getKey(), list);
            ids.put(e.getKey(), byId);
        }
        launchAndUser();
        channelsAndFeeds();
        sourcesAndFollows();
        details();
        comments();
        praiseAndCollect();
        noticesAndLives();
        me();
    }

    Object handle(Req r) {
        H h = routes.get(r.path);
        return h != null ? h.run(r) : files(r);
    }

    private void on(String path, H h) {
        routes.put(path, h);
    }

    // ---- launch, version, login, profile ----

    private void launchAndUser() {
        on("app/launch/init", r -> {
            String id = deviceId(r);
            boolean known = devices.containsKey(id);
            devices.computeIfAbsent(id, k -> o("deviceId", k)).addProperty("deviceType", r.s("deviceType"));
            JsonObject launch = seed.getAsJsonObject("launch");
            return o("launchAd", o("purl", s(launch, "purl")), "homeUrl", s(launch, "homeUrl"),
                    "launchResult", o("isRegistered", known, "msg", known ? "设备已注册" : "设备注册成功", "userToken", ""),
                    "switchResult", o("isAndroidFusing", b(launch, "isAndroidFusing")));
        });
        on("app/push/register", r -> {
            devices.computeIfAbsent(deviceId(r), k -> o("deviceId", k)).addProperty("pushToken", r.need("deviceToken"));
            return result(true);
        });
        on("app/version/upgrade", r -> seed.getAsJsonObject("release"));
        on("app/login/fast/svc", r -> {
            String mobile = r.need("mobile");
            if (!mobile.matches("1\\d{10}")) throw new Fail(1, "手机号格式不正确");
            String code = String.format("%06d", random.nextInt(1_000_000));
            smsCodes.put(mobile, code);
            System.out.println("[news-server] SMS code for " + mobile + ": " + code);
            return o("result", true);
        });
        on("app/login/fast/do", r -> {
            String mobile = r.need("mobile");
            if (!r.need("code").equals(smsCodes.get(mobile))) throw new Fail(1, "验证码错误");
            smsCodes.remove(mobile);
            JsonObject u = users.values().stream().filter(x -> s(x, "phone").equals(mobile)).findFirst().orElseGet(() -> {
                String id = "u" + (users.size() + 1);
                JsonObject nu = o("userId", id, "userName", "用户" + mobile.substring(7), "headUrl", img("avatar-" + id), "phone", mobile);
                users.put(id, nu);
                return nu;
            });
            String token = UUID.randomUUID().toString().replace("-", "");
            tokens.put(token, s(u, "userId"));
            JsonObject out = u.deepCopy();
            out.addProperty("userToken", token);
            return out;
        });
        on("app/my/info/update", r -> {
            JsonObject u = needUser(r);
            if (!r.s("headUrl").isEmpty()) u.addProperty("headUrl", r.s("headUrl"));
            if (!r.s("userName").isEmpty()) u.addProperty("userName", r.s("userName"));
            return result(true);
        });
        on("app/upload/file", r -> {
            byte[] bytes = r.parts.get("fileVal");
            if (bytes == null || bytes.length == 0) throw new Fail(1, "未收到文件");
            String fileName = r.s("fileVal.filename"), ext = fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')) : ".jpg";
            String name = "up" + (++seq) + ext;
            uploads.put(name, bytes);
            return o("url", "{base}/upload/" + name);
        });
    }

    // ---- channels and feeds ----

    private void channelsAndFeeds() {
        on("app/news/channels/list", r -> map(all("channels"), this::column));
        on("app/my/channels/list", r -> myChannels(owner(r)).stream().map(id -> column(get("channels", id))).toList());
        on("app/my/channels/save", r -> {
            List<String> list = new ArrayList<>();
            for (String id : r.need("channels").split(","))
                if (!id.isBlank()) list.add(need("channels", id.trim(), "频道不存在: " + id).get("channelId").getAsString());
            channels.put(owner(r), list);
            return result(true);
        });
        on("app/v1/news/list/feed", r -> {
            String channel = r.need("channelId");
            List<JsonObject> list = sorted(all("news"), n -> s(n, "channelId").equals(channel));
            boolean first = r.i("start", 1) <= 1;
            return new Feed(newsList(page(r, list, PAGE), owner(r)), first ? banners(channel, false) : List.of(), first ? guides(channel, owner(r)) : List.of());
        });
        H attentFeed = r -> {
            Set<String> followed = rel(follows, owner(r));
            return new Feed(newsList(page(r, sorted(all("news"), n -> followed.contains(s(n, "sourceId"))), PAGE), owner(r)), List.of(), List.of());
        };
        on("app/v1/attent/list/feed", attentFeed);
        on("app/attent/list/feed", attentFeed);
        on("app/announcement/index/list", r -> sorted(all("notices"), n -> true).stream().limit(5)
                .map(a -> o("announcementId", s(a, "announcementId"), "title", s(a, "title"), "tags", s(a, "tags"), "type", i(a, "type"), "pubAgo", ago(a))).toList());
        on("app/news/list/hots4top10", r -> all("news").stream().filter(n -> i(n, "type") <= 3).sorted(Comparator.comparingInt(this::heat).reversed()).limit(10).map(n -> {
            String id = s(n, "newsId");
            int heat = heat(n);
            return o("newsId", id, "type", i(n, "type"), "title", s(n, "title"), "hots", heat, "hotsStr", heat + "热度",
                    "readCnt", views.getOrDefault(id, 0), "shareCnt", shares.getOrDefault(id, 0), "collectCnt", count(collects, id),
                    "commentCnt", liveHeads(id).size(), "praiseCnt", count(praises, id));
        }).toList());
        on("app/hotpush/list/feed", r -> new Feed(page(r, sorted(all("hotpushes"), h -> true), HOT_PAGE).stream().map(h -> hotPush(h, false)).toList(),
                r.i("start", 1) <= 1 ? banners("hotPush", false) : List.of(), null));
        on("app/video/list/feed/2", r -> new Feed(newsList(page(r, videos(), PAGE), owner(r)), r.i("start", 1) <= 1 ? banners("video", true) : List.of(), null));
        on("app/newspaper/list/feed", r -> new Feed(sorted(all("newspapers"), p -> true).stream().map(p -> o("newsId", s(p, "newsId"), "pubAgo", ago(p),
                "publishTime", date(p), "isType", false, "stitle", s(p, "stitle"))).toList(), banners("newspaper", false), null));
        on("app/newspaper/details", r -> {
            JsonObject p = need("newspapers", r.need("newsId"), "该报纸不存在");
            view(owner(r), s(p, "newsId"));
            return o("newsId", s(p, "newsId"), "pubAgo", ago(p), "publishTime", date(p), "stitle", s(p, "stitle"), "attaches", pageAttaches(p));
        });
    }

    private List<String> myChannels(String owner) {
        return channels.getOrDefault(owner, all("channels").stream().filter(c -> b(c, "default")).map(c -> s(c, "channelId")).toList());
    }

    private JsonObject column(JsonObject c) {
        return o("channelId", s(c, "channelId"), "channelName", s(c, "channelName"), "isFixed", b(c, "isFixed"), "fixed", b(c, "isFixed"));
    }

    /** HotsEntity / HotPushFeedItem / NewspaperFeedHot / VideoHotsBean2 rows for a scope. */
    private List<JsonObject> banners(String scope, boolean withVideo) {
        return all("banners").stream().filter(b -> s(b, "scope").equals(scope)).map(b -> {
            JsonObject o = o("title", s(b, "title"), "picUrl", img("banner-" + s(b, "title").hashCode()), "target", s(b, "target"), "type", i(b, "type"));
            JsonObject target = get("news", s(b, "target"));
            if (withVideo) o.add("video", target != null && i(target, "type") == 3 ? video(target) : o("content", "", "duration", "", "videoUrl", ""));
            return o;
        }).toList();
    }

    /** GuidesEntity rows placed on a channel's first page; a source row (type 7) lists the sources with the owner's follows. */
    private List<JsonObject> guides(String scope, String owner) {
        return all("guides").stream().filter(g -> s(g, "scope").equals(scope)).map(g -> {
            List<JsonObject> items = new ArrayList<>();
            if (i(g, "type") == 7) all("sources").forEach(x -> items.add(o("title", s(x, "sourceName"), "url", img(s(x, "sourceId")), "target", s(x, "sourceId"),
                    "status", rel(follows, owner).contains(s(x, "sourceId")) ? 1 : 0)));
            else if (g.has("items")) g.getAsJsonArray("items").forEach(it -> items.add(o("title", s(it.getAsJsonObject(), "title"),
                    "url", img("guide-" + s(it.getAsJsonObject(), "title").hashCode()), "target", s(it.getAsJsonObject(), "target"), "status", 0)));
            JsonObject live = i(g, "type") == 5 ? get("lives", s(g, "target")) : null;
            return o("title", s(g, "title"), "type", i(g, "type"), "style", i(g, "style"), "target", s(g, "target"), "location", i(g, "location"),
                    "thumbs", List.of(o("picUrl", img("guide-" + s(g, "title").hashCode()))), "entity", live == null ? null : live(live), "items", items);
        }).toList();
    }

    /** Publishes a record of a kind (news, hotpushes, notices...): the next replies show it. */
    void add(String kind, JsonObject rec) {
        rec.addProperty("time", now() - i(rec, "ago") * 60_000L);
        for (String f : ID_FIELDS) if (rec.has(f)) ids.computeIfAbsent(kind, k -> new LinkedHashMap<>()).put(s(rec, f), rec);
        kinds.computeIfAbsent(kind, k -> new ArrayList<>()).add(rec);
    }

    // ---- sources and follows ----

    private void sourcesAndFollows() {
        on("app/news/estore/my/attent/list", r -> followedSources(owner(r)));
        on("app/my/attent/list", r -> page(r, followedSources(owner(r)), PAGE));
        on("app/news/estore/guess/like", r -> {
            String owner = owner(r);
            return page(r, all("sources").stream().filter(x -> !rel(follows, owner).contains(s(x, "sourceId"))).toList(), 4).stream().map(x -> {
                JsonObject o = source(x, owner);
                o.addProperty("type", false);
                return o;
            }).toList();
        });
        on("app/news/estore/recommend/list", r -> page(r, all("sources"), PAGE).stream().map(x -> source(x, owner(r))).toList());
        on("app/news/estore/details", r -> source(need("sources", r.need("sourceId"), "该来源不存在"), owner(r)));
        on("app/news/estore/concerned", r -> {
            String id = s(need("sources", r.need("sourceId"), "该来源不存在"), "sourceId");
            return o("sourceId", id, "isAttented", rel(follows, owner(r)).contains(id));
        });
        on("app/news/estore/publist", r -> {
            String id = r.need("sourceId");
            return newsList(page(r, sorted(all("news"), n -> s(n, "sourceId").equals(id)), PAGE), owner(r));
        });
        on("app/my/attent/save", r -> toggle(rel(follows, owner(r)), s(need("sources", r.need("sourceId"), "该来源不存在"), "sourceId"), true));
        on("app/my/attent/cancel", r -> toggle(rel(follows, owner(r)), r.need("sourceId"), false));
        on("app/my/attent/attented", r -> result(rel(follows, owner(r)).contains(r.need("sourceId"))));
    }

    private List<JsonObject> followedSources(String owner) {
        return newest(rel(follows, owner)).stream().map(id -> get("sources", id)).filter(x -> x != null).map(x -> source(x, owner)).toList();
    }

    private JsonObject source(JsonObject x, String owner) {
        String id = s(x, "sourceId");
        boolean followed = rel(follows, owner).contains(id);
        JsonObject o = sourceBrief(id);
        o.add("sourceLogo", o.get("sourceLogoUrl"));
        put(o, "intro", s(x, "intro"), "attentCnt", String.valueOf(i(x, "fans") + count(follows, id)),
                "pubCnt", String.valueOf(all("news").stream().filter(n -> s(n, "sourceId").equals(id)).count()),
                "shareInfo", share(s(x, "sourceName"), s(x, "intro"), "{base}/page/source/" + id, img(id)), "isFollow", followed, "follow", followed);
        return o;
    }

    private JsonObject sourceBrief(String id) {
        JsonObject x = get("sources", id);
        return o("sourceId", id, "sourceName", x == null ? "" : s(x, "sourceName"), "sourceLogoUrl", img(id), "sourceType", x == null ? 0 : i(x, "sourceType"));
    }

    // ---- news details ----

    private void details() {
        on("app/news/content/details", r -> {
            JsonObject n = need("news", r.need("newsId"), "该资讯已下线!");
            return news(n, owner(r), true);
        });
        on("app/news/about/list", r -> {
            JsonObject n = need("news", r.need("newsId"), "该资讯已下线!");
            return newsList(page(r, sorted(all("news"), x -> x != n && s(x, "channelId").equals(s(n, "channelId"))), PAGE), owner(r));
        });
        on("app/news/popularity", r -> popularity(r, r.need("newsId")));
        on("app/announcement/popularity", r -> popularity(r, r.need("announcementId")));
        on("app/news/exposure", r -> {
            view(owner(r), r.need("entityId"));
            return new JsonObject();
        });
        on("app/my/share/save", r -> {
            shares.merge(entity(r.need("newsId")), 1, Integer::sum);
            return result(true);
        });
        on("app/video/details", r -> {
            JsonObject n = need("news", r.need("newsId"), "该视频已下线");
            return news(n, owner(r), true);
        });
        on("app/news/pic/details", r -> {
            JsonObject n = need("news", r.need("newsId"), "该图集已下线");
            JsonArray pics = thumbs(n);
            if (pics.isEmpty()) pics.add(o("picUrl", img(s(n, "newsId")), "intro", s(n, "title")));
            return o("pics", pics, "editor", s(n, "editor"), "shareInfo", share(n));
        });
        H subject = r -> {
            JsonObject n = need("news", r.need("newsId"), "该专题已下线");
            JsonObject o = news(n, owner(r), true);
            put(o, "intro", s(n, "intro"), "subjectTypeList", map(subjectTypes(n), t -> o("subjectTypeId", s(t, "subjectTypeId"), "subjectTypeName", s(t, "subjectTypeName"))));
            return o;
        };
        on("app/news/subject/details", subject);
        on("app/news/subject/details/list", r -> {
            String type = r.need("subjectTypeId");
            List<JsonObject> members = subjectTypes(need("news", r.need("newsId"), "该专题已下线")).stream().filter(t -> s(t, "subjectTypeId").equals(type))
                    .flatMap(t -> t.getAsJsonArray("newsIds").asList().stream()).map(id -> get("news", id.getAsString())).filter(x -> x != null).toList();
            return newsList(page(r, members, PAGE), owner(r));
        });
        on("app/hotpush/details", r -> {
            JsonObject h = need("hotpushes", r.need("newsId"), "该热推已下线");
            view(owner(r), s(h, "newsId"));
            return hotPush(h, true);
        });
        on("app/video/guess/like", r -> {
            Set<String> seen = rel(history, owner(r));
            List<JsonObject> fresh = videos().stream().filter(v -> !seen.contains(s(v, "newsId"))).toList();
            return newsList((fresh.isEmpty() ? videos() : fresh).stream().limit(4).toList(), owner(r));
        });
        on("app/news/video/list", r -> newsList(page(r, videos(), PAGE), owner(r)));
    }

    private JsonObject popularity(Req r, String id) {
        JsonObject rec = find(id);
        if (rec == null) throw new Fail(404, "该资讯已下线!");
        if (get("news", id) == rec) return news(rec, owner(r), false);
        return flags(o("newsId", id, "title", s(rec, rec.has("title") ? "title" : "stitle")), id, s(rec, "sourceId"), owner(r));
    }

    private List<JsonObject> subjectTypes(JsonObject n) {
        return n.has("subjectTypes") ? map(n.getAsJsonArray("subjectTypes").asList(), JsonElement::getAsJsonObject) : List.of();
    }

    private List<JsonObject> videos() {
        return sorted(all("news"), n -> i(n, "type") == 3);
    }

    /** A News row as the beans read it (also serves VideoFeedBean2, VideoGuessBean and LikeBean). */
    private JsonObject news(JsonObject n, String owner, boolean deep) {
        String id = s(n, "newsId"), title = s(n, "title");
        int type = i(n, "type");
        JsonArray thumbs = thumbs(n);
        String cover = thumbs.isEmpty() ? img(id) : thumbs.get(0).getAsJsonObject().get("picUrl").getAsString();
        List<JsonObject> members = type != 4 || !deep ? List.of() : subjectTypes(n).stream().flatMap(t -> t.getAsJsonArray("newsIds").asList().stream())
                .map(x -> get("news", x.getAsString())).filter(x -> x != null).distinct().map(x -> news(x, owner, false)).toList();
        JsonObject o = o("newsId", id, "type", type, "style", i(n, "style"), "title", title, "stitle", title, "mtitle", title,
                "pubAgo", ago(n), "publishTime", date(n), "author", s(n, "author"), "editor", s(n, "editor"), "tags", s(n, "tags"),
                "stick", b(n, "stick"), "hot", b(n, "hot"), "exclusive", b(n, "exclusive"), "source", sourceBrief(s(n, "sourceId")),
                "thumbs", thumbs, "video", type == 3 ? video(n) : null, "schema", s(n, "intro"),
                "contentUrl", n.has("url") ? s(n, "url") : "{base}/page/article/" + id, "originalUrl", s(n, "url"), "heat", String.valueOf(heat(n)),
                "subjectName", type == 4 ? title : "", "subjectPicUrl", type == 4 ? cover : "", "subjectList", members, "shareInfo", share(n));
        return flags(o, id, s(n, "sourceId"), owner);
    }

    private List<JsonObject> newsList(List<JsonObject> list, String owner) {
        return map(list, n -> news(n, owner, false));
    }

    private JsonObject flags(JsonObject o, String id, String sourceId, String owner) {
        int praised = count(praises, id);
        return put(o, "isCollected", rel(collects, owner).contains(id), "isAttented", rel(follows, owner).contains(sourceId),
                "isPraise", rel(praises, owner).contains(id), "praiseCount", praised, "praiseCnt", String.valueOf(praised));
    }

    private JsonArray thumbs(JsonObject n) {
        JsonArray a = new JsonArray();
        int count = i(n, "thumbs");
        for (int k = 1; k <= count; k++) {
            JsonArray captions = n.getAsJsonArray("captions");
            a.add(o("picUrl", img(s(n, "newsId") + "-" + k), "intro", captions != null && captions.size() >= k ? captions.get(k - 1).getAsString() : s(n, "title")));
        }
        return a;
    }

    private JsonObject video(JsonObject n) {
        return o("videoUrl", "{base}/video/" + s(n, "newsId") + ".mp4", "duration", s(n, "duration"), "content", s(n, "intro"));
    }

    /** HotPushFeedData (feed) or HotPushBean (details). */
    private JsonObject hotPush(JsonObject h, boolean details) {
        String id = s(h, "newsId");
        JsonObject o = o("newsId", id, "stitle", s(h, "stitle"), "author", s(h, "author"), "tags", s(h, "tags"), "pubAgo", ago(h),
                "publishTime", date(h), "praiseCnt", count(praises, id));
        if (details) return put(o, "source", sourceBrief(s(h, "sourceId")), "attaches", pageAttaches(h));
        return put(o, "stick", String.valueOf(b(h, "stick")), "thumbs", map(pageAttaches(h), a -> o("picUrl", s(a, "attachUrl"), "intro", s(a, "intro"))));
    }

    /** The pages of a hot push or newspaper: an image to show and a file to download each. */
    private List<JsonObject> pageAttaches(JsonObject p) {
        List<JsonObject> out = new ArrayList<>();
        JsonArray list = p.getAsJsonArray("attaches");
        for (int k = 1; list != null && k <= list.size(); k++) {
            JsonObject a = list.get(k - 1).getAsJsonObject();
            String key = s(p, "newsId") + "-" + k;
            out.add(o("attachKey", key, "attachUrl", img(key), "downloadUrl", "{base}/files/" + key + "." + s(a, "ext"), "intro", s(a, "intro"), "newsId", s(p, "newsId")));
        }
        return out;
    }

    // ---- comments ----

    private void comments() {
        for (JsonObject u : all("commenters"))
            users.put(s(u, "userId"), o("userId", s(u, "userId"), "userName", s(u, "userName"), "headUrl", img("avatar-" + s(u, "userId")), "phone", ""));
        for (JsonObject c : all("comments")) {
            String id = "hc" + (++seq);
            heads.put(id, o("headCommentId", id, "newsId", s(c, "newsId"), "userId", s(c, "userId"), "content", s(c, "content"), "time", c.get("time"), "isDel", 0));
        }
        on("app/comment/news/list", r -> {
            List<JsonObject> list = liveHeads(need("news", r.need("newsId"), "该资讯已下线!").get("newsId").getAsString());
            return o("total", list.size(), "list", map(page(r, list, PAGE), this::head));
        });
        on("app/comment/news/add", r -> {
            JsonObject u = needUser(r);
            JsonObject n = need("news", r.need("newsId"), "该资讯已下线!");
            String id = "hc" + (++seq);
            heads.put(id, o("headCommentId", id, "newsId", s(n, "newsId"), "userId", s(u, "userId"), "content", content(r), "time", now(), "isDel", 0));
            return o("commentId", id);
        });
        on("app/comment/head/delete", r -> {
            JsonObject c = own(heads.get(r.need("targetId")), needUser(r));
            c.addProperty("isDel", 1);
            return result(true);
        });
        on("app/comment/follow/list", r -> {
            String head = r.need("headCommentId");
            return o("list", map(page(r, replies.values().stream().filter(c -> s(c, "headCommentId").equals(head) && i(c, "isDel") == 0).toList(), PAGE), c -> reply(c, true)));
        });
        on("app/comment/follow/add", r -> {
            JsonObject u = needUser(r);
            JsonObject head = heads.get(r.need("headCommentId"));
            if (head == null || i(head, "isDel") == 1) throw new Fail(404, "该评论已删除");
            JsonObject parent = r.s("followCommentId").isEmpty() ? null : replies.get(r.s("followCommentId"));
            if (!r.s("followCommentId").isEmpty() && (parent == null || !s(parent, "headCommentId").equals(s(head, "headCommentId"))))
                throw new Fail(404, "该回复不存在");
            String id = "fc" + (++seq), content = content(r);
            replies.put(id, o("followCommentId", id, "headCommentId", s(head, "headCommentId"), "parentCommentId", parent == null ? "-1" : s(parent, "followCommentId"),
                    "userId", s(u, "userId"), "content", content, "time", now(), "isDel", 0));
            JsonObject to = parent != null ? parent : head;
            if (!s(to, "userId").equals(s(u, "userId"))) {
                JsonObject n = get("news", s(head, "newsId"));
                messages.computeIfAbsent(s(to, "userId"), k -> new ArrayList<>()).add(0, o("time", now(), "read", false, "meta", o(
                        "userIcon", s(u, "headUrl"), "userName", s(u, "userName"), "content", content, "parentContent", s(to, "content"),
                        "entityTitle", s(n, "title"), "entityId", s(n, "newsId"), "entityType", i(n, "type"),
                        "headCommentId", s(head, "headCommentId"), "followCommentId", id)));
            }
            return o("commentId", id);
        });
        on("app/comment/follow/delete", r -> {
            JsonObject c = own(replies.get(r.need("targetId")), needUser(r));
            c.addProperty("isDel", 1);
            return result(true);
        });
    }

    private String content(Req r) {
        String c = r.need("content").trim();
        if (c.isEmpty()) throw new Fail(1, "评论内容不能为空");
        return c;
    }

    private JsonObject own(JsonObject comment, JsonObject user) {
        if (comment == null || i(comment, "isDel") == 1) throw new Fail(404, "该评论已删除");
        if (!s(comment, "userId").equals(s(user, "userId"))) throw new Fail(403, "只能删除自己的评论");
        return comment;
    }

    private List<JsonObject> liveHeads(String newsId) {
        List<JsonObject> list = new ArrayList<>(heads.values().stream().filter(c -> s(c, "newsId").equals(newsId) && i(c, "isDel") == 0).toList());
        java.util.Collections.reverse(list);
        return list;
    }

    private JsonObject head(JsonObject c) {
        String id = s(c, "headCommentId");
        JsonObject u = users.get(s(c, "userId"));
        return o("headCommentId", id, "userId", s(u, "userId"), "userName", s(u, "userName"), "userIcon", s(u, "headUrl"), "content", s(c, "content"),
                "pubAgo", ago(c), "commentCount", (int) replies.values().stream().filter(x -> s(x, "headCommentId").equals(id) && i(x, "isDel") == 0).count());
    }

    private JsonObject reply(JsonObject c, boolean withParent) {
        JsonObject u = users.get(s(c, "userId")), parent = replies.get(s(c, "parentCommentId"));
        return o("followCommentId", s(c, "followCommentId"), "parentCommentId", s(c, "parentCommentId"), "headCommentId", s(c, "headCommentId"),
                "userId", s(u, "userId"), "userName", s(u, "userName"), "userIcon", s(u, "headUrl"), "content", s(c, "content"), "pubAgo", ago(c),
                "isDel", i(c, "isDel"), "parent", withParent && parent != null ? reply(parent, false) : null);
    }

    // ---- praise and collect (the legacy and v1 collect APIs share one store) ----

    private void praiseAndCollect() {
        on("app/praise/save", r -> toggle(rel(praises, owner(r)), entity(r.need("entityId")), true));
        on("app/praise/cancel", r -> toggle(rel(praises, owner(r)), r.need("entityId"), false));
        on("app/praise/news", r -> {
            List<String> ids = newest(rel(praises, owner(r)));
            return switch (r.s("type")) {
                case "3" -> newsList(kind(ids, "news", n -> i(n, "type") == 3), owner(r));
                case "6" -> map(kind(ids, "hotpushes", h -> true), h -> hotPush(h, false));
                case "1" -> newsList(kind(ids, "news", n -> i(n, "type") != 3), owner(r));
                default -> newsList(page(r, kind(ids, "news", n -> true), PAGE), owner(r));
            };
        });
        H save = r -> toggle(rel(collects, owner(r)), entity(r.need("newsId")), true);
        H cancel = r -> toggle(rel(collects, owner(r)), r.need("newsId"), false);
        on("app/my/collect/save", save);
        on("app/v1/my/collect/save", save);
        on("app/my/collect/cancel", cancel);
        on("app/v1/my/collect/cancel", cancel);
        on("app/my/collect/collected", r -> result(rel(collects, owner(r)).contains(r.need("newsId"))));
        on("app/my/collect/list", r -> newsList(page(r, kind(newest(rel(collects, owner(r))), "news", n -> true), PAGE), owner(r)));
        on("app/v1/my/collect/news/list", r -> newsList(kind(newest(rel(collects, owner(r))), "news", n -> i(n, "type") != 3), owner(r)));
        on("app/v1/my/collect/video/list", r -> newsList(kind(newest(rel(collects, owner(r))), "news", n -> i(n, "type") == 3), owner(r)));
        on("app/v1/my/collect/announcement/list", r -> map(kind(newest(rel(collects, owner(r))), "notices", a -> true), a -> notice(a, owner(r), false)));
    }

    /** The id of an existing record of any kind, else a business error. */
    private String entity(String id) {
        if (find(id) == null) throw new Fail(404, "该内容不存在");
        return id;
    }

    /** The records of one kind among ids, in the order of ids. */
    private List<JsonObject> kind(List<String> ids, String kind, Predicate<JsonObject> keep) {
        return ids.stream().map(id -> get(kind, id)).filter(x -> x != null && keep.test(x)).toList();
    }

    // ---- announcements and lives ----

    private void noticesAndLives() {
        on("app/v1/announcement/list/feed", r -> map(page(r, sorted(all("notices"), a -> true), PAGE), a -> notice(a, owner(r), false)));
        on("app/v1/announcement/details", r -> {
            JsonObject a = need("notices", r.need("announcementId"), "该公告不存在");
            view(owner(r), s(a, "announcementId"));
            return notice(a, owner(r), true);
        });
        on("app/announcement/notice/add", r -> {
            String id = s(need("notices", r.need("announcementId"), "该公告不存在"), "announcementId");
            reminders.computeIfAbsent(owner(r), k -> new HashMap<>()).put(id, r.need("noticeTime"));
            return result(true);
        });
        on("app/announcement/notice/del", r -> result(reminders.computeIfAbsent(owner(r), k -> new HashMap<>()).remove(r.need("announcementId")) != null));
        on("app/live/list", r -> map(page(r, sorted(all("lives"), l -> i(l, "liveStatus") >= 0), PAGE), this::live));
        on("app/live/advance/list", r -> all("lives").stream().filter(l -> i(l, "liveStatus") < 0)
                .sorted(Comparator.comparingInt(l -> i(l, "startsIn"))).map(this::live).toList());
        on("app/live/details", r -> {
            JsonObject l = need("lives", r.need("liveId"), "该直播不存在");
            views.merge(s(l, "liveId"), 1, Integer::sum);
            return live(l);
        });
    }

    /** AnnouncementFeedBean, or AnnouncementDetailBean with details. */
    private JsonObject notice(JsonObject a, String owner, boolean details) {
        String id = s(a, "announcementId"), time = reminders.getOrDefault(owner, Map.of()).get(id);
        JsonObject o = o("announcementId", id, "title", s(a, "title"), "publisher", s(a, "publisher"), "publisherTime", date(a), "pubAgo", ago(a),
                "type", i(a, "type"), "tags", s(a, "tags"), "isStick", b(a, "stick"), "isNotice", time != null);
        if (!details) return o;
        List<JsonObject> attaches = new ArrayList<>();
        JsonArray list = a.getAsJsonArray("attaches");
        for (int k = 1; list != null && k <= list.size(); k++) {
            JsonObject at = list.get(k - 1).getAsJsonObject();
            String key = id + "-" + k, file = key + "." + s(at, "ext");
            attaches.add(o("ext", s(at, "ext"), "key", key, "name", s(at, "name") + "." + s(at, "ext"), "size", NewsServer.file(file).length, "url", "{base}/files/" + file));
        }
        return flags(put(o, "content", s(a, "content"), "attaches", attaches, "noticeTime", time == null ? "" : time,
                "shareInfo", share(s(a, "title"), s(a, "publisher"), "{base}/page/notice/" + id, img(id))), id, "", owner);
    }

    private JsonObject live(JsonObject l) {
        String id = s(l, "liveId");
        long remain = Math.max(0, started + i(l, "startsIn") * 60_000L - now()) / 60_000;
        return o("liveId", id, "liveName", s(l, "liveName"), "liveThumb", img(id), "liveStatus", i(l, "liveStatus"), "pubAgo", ago(l),
                "remainTime", remain >= 1440 ? remain / 1440 + "天后开始" : remain >= 60 ? remain / 60 + "小时后开始" : remain > 0 ? remain + "分钟后开始" : "即将开始",
                "total", String.valueOf(i(l, "viewers") + views.getOrDefault(id, 0)), "watchUrl", "{base}/page/live/" + id,
                "shareInfo", share(s(l, "liveName"), s(l, "liveName"), "{base}/page/live/" + id, img(id)));
    }

    // ---- "me": history, messages, my comments, feedback, search, about ----

    private void me() {
        on("app/my/history/list", r -> newsList(page(r, kind(newest(rel(history, owner(r))), "news", n -> true), PAGE), owner(r)));
        on("app/my/message/list", r -> {
            List<JsonObject> list = messages.getOrDefault(s(needUser(r), "userId"), List.of());
            list.forEach(m -> m.addProperty("read", true));
            // meta goes out as the JSON text of the message, which the app parses itself
            return map(page(r, list, PAGE), m -> o("pubAgo", ago(m), "meta", m.get("meta").toString()));
        });
        on("app/my/message/haveNewMessage", r -> o("haveNewMessage",
                messages.getOrDefault(s(needUser(r), "userId"), List.of()).stream().anyMatch(m -> !b(m, "read"))));
        on("app/my/coment/list", r -> {
            JsonObject u = needUser(r);
            List<JsonObject> mine = new ArrayList<>(heads.values().stream().filter(c -> s(c, "userId").equals(s(u, "userId")) && i(c, "isDel") == 0).toList());
            java.util.Collections.reverse(mine);
            return map(page(r, mine, PAGE), c -> {
                JsonObject n = get("news", s(c, "newsId"));
                return o("headCommentId", s(c, "headCommentId"), "userIcon", s(u, "headUrl"), "userName", s(u, "userName"), "content", s(c, "content"),
                        "pubAgo", ago(c), "entityTitle", s(n, "title"), "entityId", s(n, "newsId"), "entityType", i(n, "type"));
            });
        });
        on("app/my/feedback/save", r -> {
            String content = r.need("content").trim();
            feedback.add(o("owner", owner(r), "mobile", r.s("mobile"), "content", content, "time", now()));
            System.out.println("[news-server] feedback from " + owner(r) + " (" + r.s("mobile") + "): " + content);
            return new JsonObject();
        });
        on("app/search/do", r -> search(r, n -> true));
        on("app/video/search/do", r -> search(r, n -> i(n, "type") == 3));
        on("app/my/about/info", r -> seed.getAsJsonObject("about"));
        on("app/download/qrcode", r -> o("url", img("qrcode"), "downUrl", s(seed.getAsJsonObject("release"), "downUrl")));
    }

    private List<JsonObject> search(Req r, Predicate<JsonObject> keep) {
        String q = r.need("content").trim().toLowerCase();
        return newsList(page(r, sorted(all("news"), n -> keep.test(n) && s(n, "title").toLowerCase().contains(q)), PAGE), owner(r));
    }

    // ---- pages and files the app opens ----

    private Object files(Req r) {
        String p = r.path, name = p.substring(p.lastIndexOf('/') + 1);
        if (p.startsWith("img/") || p.startsWith("files/") && name.endsWith(".png")) return new Raw("image/png", NewsServer.png(name));
        if (p.startsWith("files/") || p.startsWith("video/")) return new Raw(NewsServer.mime(name), NewsServer.file(name));
        if (p.startsWith("upload/")) return uploads.containsKey(name) ? new Raw(NewsServer.mime(name), uploads.get(name)) : null;
        if (p.equals("privacy.html")) return html("隐私政策", "<p>本服务器是新闻应用的本地替身。登录手机号、评论、收藏、点赞、关注、浏览记录、反馈和上传的头像只保存在服务器内存中，停止即清除；不发送短信，不向第三方提供任何数据。</p>", "");
        if (p.equals("page/discover")) {
            StringBuilder sb = new StringBuilder("<ul>");
            sorted(all("news"), n -> true).stream().limit(10).forEach(n -> sb.append(link("{base}/page/article/" + s(n, "newsId"), s(n, "title"))));
            sorted(all("notices"), a -> true).forEach(a -> sb.append(link("{base}/page/notice/" + s(a, "announcementId"), s(a, "title"))));
            return html("发现", sb + "</ul><p id=\"uid\"></p>", "function switchTab(){window.scrollTo(0,0);}"
                    + "function userInfo(id){document.getElementById('uid').textContent='用户 '+id;}");
        }
        String[] kindId = p.startsWith("page/") ? p.substring(5).split("/") : new String[0];
        if (kindId.length != 2) return null;
        String id = kindId[1];
        switch (kindId[0]) {
            case "article" -> {
                JsonObject n = get("news", id);
                if (n == null) return null;
                StringBuilder sb = new StringBuilder("<p><a href=\"javascript:AndroidJS.liwaDetail()\">" + esc(s(sourceBrief(s(n, "sourceId")), "sourceName"))
                        + "</a> · " + ago(n) + " <button id=\"follow\" onclick=\"AndroidJS.follow()\">+ 关注</button></p>");
                if (i(n, "type") == 3) sb.append("<video controls width=\"100%\" src=\"{base}/video/").append(id).append(".mp4\"></video>");
                for (JsonElement t : thumbs(n)) sb.append("<img width=\"100%\" src=\"").append(s(t.getAsJsonObject(), "picUrl")).append("\">");
                for (String para : (n.has("body") ? s(n, "body") : s(n, "title")).split("\n")) sb.append("<p>").append(esc(para)).append("</p>");
                return html(s(n, "title"), sb.toString(), "function changeFollowState(f){document.getElementById('follow').textContent=f?'已关注':'+ 关注';}");
            }
            case "live" -> {
                JsonObject l = get("lives", id);
                if (l == null) return null;
                JsonObject o = live(l);
                String state = switch (i(l, "liveStatus")) { case -1 -> "预告：" + s(o, "remainTime"); case 0 -> "回看"; default -> "直播中"; };
                return html(s(l, "liveName"), "<p>" + state + " · " + s(o, "total") + " 人观看</p><video controls width=\"100%\" poster=\"" + img(id)
                        + "\" src=\"{base}/video/" + id + ".mp4\"></video>", "");
            }
            case "notice" -> {
                JsonObject a = get("notices", id);
                if (a == null) return null;
                JsonObject o = notice(a, "", true);
                StringBuilder sb = new StringBuilder("<p>" + esc(s(a, "publisher")) + " · " + ago(a) + "</p><p>" + esc(s(a, "content")) + "</p><ul>");
                o.getAsJsonArray("attaches").forEach(at -> sb.append(link(s(at.getAsJsonObject(), "url"), s(at.getAsJsonObject(), "name"))));
                return html(s(a, "title"), sb + "</ul>", "");
            }
            case "source" -> {
                JsonObject x = get("sources", id);
                if (x == null) return null;
                StringBuilder sb = new StringBuilder("<p>" + esc(s(x, "intro")) + "</p><ul>");
                sorted(all("news"), n -> s(n, "sourceId").equals(id)).forEach(n -> sb.append(link("{base}/page/article/" + s(n, "newsId"), s(n, "title"))));
                return html(s(x, "sourceName"), sb + "</ul>", "");
            }
            default -> {
                return null;
            }
        }
    }

    private static Raw html(String title, String body, String script) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>"
                + esc(title) + "</title></head><body><h2>" + esc(title) + "</h2>" + body + "<script>" + script + "</script></body></html>";
        return new Raw("text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static String link(String url, String text) {
        return "<li><a href=\"" + url + "\">" + esc(text) + "</a></li>";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---- identity ----

    private String deviceId(Req r) {
        return r.header("deviceId").isEmpty() ? r.s("deviceId") : r.header("deviceId");
    }

    private JsonObject user(Req r) {
        String id = tokens.get(r.header("hscms-token"));
        return id == null ? null : users.get(id);
    }

    private JsonObject needUser(Req r) {
        JsonObject u = user(r);
        if (u == null) throw new Fail(401, "请先登录");
        return u;
    }

    private String owner(Req r) {
        JsonObject u = user(r);
        return u != null ? "u:" + s(u, "userId") : "d:" + deviceId(r);
    }

    private void view(String owner, String id) {
        views.merge(id, 1, Integer::sum);
        LinkedHashSet<String> seen = rel(history, owner);
        seen.remove(id);
        seen.add(id);
    }

    // ---- store helpers ----

    private List<JsonObject> all(String kind) {
        return kinds.getOrDefault(kind, List.of());
    }

    private JsonObject get(String kind, String id) {
        return ids.getOrDefault(kind, Map.of()).get(id);
    }

    private JsonObject need(String kind, String id, String msg) {
        JsonObject o = get(kind, id);
        if (o == null) throw new Fail(404, msg);
        return o;
    }

    /** A record of any kind with this id (news first, so a live news row resolves to the news). */
    private JsonObject find(String id) {
        for (String kind : new String[]{"news", "hotpushes", "notices", "newspapers", "lives"}) if (get(kind, id) != null) return get(kind, id);
        return null;
    }

    /** Stuck records first, then newest first. */
    private static List<JsonObject> sorted(List<JsonObject> list, Predicate<JsonObject> keep) {
        return list.stream().filter(keep).sorted(Comparator.comparing((JsonObject x) -> !b(x, "stick"))
                .thenComparing(x -> -x.get("time").getAsLong())).toList();
    }

    /** start is a 1-based page number; limit defaults to the given size. */
    private static <T> List<T> page(Req r, List<T> list, int size) {
        int limit = r.i("limit", size) > 0 ? r.i("limit", size) : size, from = (Math.max(1, r.i("start", 1)) - 1) * limit;
        return from >= list.size() ? List.of() : list.subList(from, Math.min(list.size(), from + limit));
    }

    private static LinkedHashSet<String> rel(Map<String, LinkedHashSet<String>> m, String owner) {
        return m.computeIfAbsent(owner, k -> new LinkedHashSet<>());
    }

    private static List<String> newest(Set<String> set) {
        List<String> list = new ArrayList<>(set);
        java.util.Collections.reverse(list);
        return list;
    }

    private static int count(Map<String, LinkedHashSet<String>> m, String id) {
        return (int) m.values().stream().filter(set -> set.contains(id)).count();
    }

    private int heat(JsonObject n) {
        String id = s(n, "newsId");
        return views.getOrDefault(id, 0) + 3 * count(praises, id) + 5 * count(collects, id) + 5 * liveHeads(id).size() + shares.getOrDefault(id, 0);
    }

    private static <T, R> List<R> map(Collection<T> list, Function<T, R> f) {
        return list.stream().map(f).collect(Collectors.toList());
    }

    private long now() {
        return System.currentTimeMillis();
    }

    /** Adds (moving it to the newest end) or removes an id; either way the state is now as asked. */
    private static JsonObject toggle(Set<String> set, String id, boolean on) {
        set.remove(id);
        if (on) set.add(id);
        return result(true);
    }

    private static JsonObject result(boolean ok) {
        return o("result", ok);
    }

    private static JsonObject share(JsonObject n) {
        return share(s(n, "title"), n.has("intro") ? s(n, "intro") : s(n, "title"), "{base}/page/article/" + s(n, "newsId"),
                img(s(n, "newsId") + (i(n, "thumbs") > 0 ? "-1" : "")));
    }

    private static JsonObject share(String title, String digest, String url, String cover) {
        return o("shareTitle", title, "shareDigest", digest, "shareUrl", url, "shareCoverUrl", cover);
    }

    private static String img(String name) {
        return "{base}/img/" + name + ".png";
    }

    private String ago(JsonObject rec) {
        long m = (now() - rec.get("time").getAsLong()) / 60_000;
        return m < 1 ? "刚刚" : m < 60 ? m + "分钟前" : m < 1440 ? m / 60 + "小时前" : m < 43200 ? m / 1440 + "天前" : date(rec).substring(0, 10);
    }

    private static String date(JsonObject rec) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(rec.get("time").getAsLong()));
    }

    // ---- JSON helpers ----

    static String s(JsonObject o, String k) {
        return o == null || !o.has(k) || o.get(k).isJsonNull() ? "" : o.get(k).getAsString();
    }

    static int i(JsonObject o, String k) {
        return o == null || !o.has(k) || o.get(k).isJsonNull() ? 0 : o.get(k).getAsInt();
    }

    static boolean b(JsonObject o, String k) {
        return o != null && o.has(k) && !o.get(k).isJsonNull() && o.get(k).getAsBoolean();
    }

    static JsonObject o(Object... kv) {
        return put(new JsonObject(), kv);
    }

    static JsonObject put(JsonObject o, Object... kv) {
        for (int k = 0; k < kv.length; k += 2) o.add((String) kv[k], el(kv[k + 1]));
        return o;
    }

    static JsonElement el(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement e) return e;
        if (v instanceof String s) return new JsonPrimitive(s);
        if (v instanceof Number n) return new JsonPrimitive(n);
        if (v instanceof Boolean b) return new JsonPrimitive(b);
        if (v instanceof Collection<?> c) {
            JsonArray a = new JsonArray();
            c.forEach(x -> a.add(el(x)));
            return a;
        }
        return NewsServer.GSON.toJsonTree(v);
    }
}
