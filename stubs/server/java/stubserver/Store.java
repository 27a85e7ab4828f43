/*
 * Stand-in backend for tests (stubs/server), NOT the real service: the data set, the state the calls
 * change, and the answer of every API path of ../shared/api.md. Served by StubServer; start it with
 *   java -cp <gson-2.8.6.jar>:<test classes> stubserver.StubServer [port]     (default port 8077)
 *
 * Token rules (header "token"):
 *  - nYear paths (service/..., infra/..., get/user_id): a user-specific call with a missing, unknown or
 *    logged-out token gets HTTP 200 with errcode 20019 (the app's session-expired code, api.md §0.3/§15).
 *    Public: banner, send code, the three logins, logout (idempotent), golden sentences, nursery rhymes
 *    list/not_login, list/class, err_log.
 *  - REST paths (api/...): the "payuserauth" paths and the head-image upload need a token and get HTTP 401
 *    without one (the REST observers drop 20019 silently; 401 reaches onError / the login screen).
 *    All other REST paths are public; api/front/userclass reads the token when there is one.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

final class Store {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    static final String PIC = "{HOST}/files/pic.png", MP3 = "{HOST}/files/sound.mp3", MP4 = "{HOST}/files/clip.mp4", T0 = "2020-01-01 00:00:00";
    static final String[] USER_KEYS = {"user_id", "phone", "en_name", "gender", "birthday", "head_img",
            "created_at", "updated_at", "has_nursery_rhyme_auth"};
    static final String[] GOLDEN_KEYS = {"sentence_id", "en_sentence", "ch_sentence", "img", "audio", "pv", "stage_date"};
    /** NetUtil calls (api.md §0.2): their replies carry both envelopes. */
    static final Set<String> DUAL = new HashSet<>(Arrays.asList("api/v2/front/user/getLoginTypeSwitch",
            "service/nk/v1/get/user/default_class", "service/nk/v1/list/user/word", "service/user/v1/logout", "get/user_id"));

    /** A business error: non-zero code + Chinese message, HTTP 200. */
    static final class Fail extends RuntimeException {
        final int code;
        Fail(int code, String msg) { super(msg); this.code = code; }
    }
    /** A REST call without a valid token: HTTP 401. */
    static final class Unauthorized extends RuntimeException { }

    JsonObject d;                                   // the seed, mutated in place (pv)
    JsonObject version;
    final Map<String, String> codes = new HashMap<>();            // phone -> code
    final Map<String, JsonObject> users = new LinkedHashMap<>();   // user_id -> user (public + internal keys)
    final Map<String, String> tokens = new HashMap<>();           // token -> user_id
    final List<String> errLogs = new ArrayList<>();
    final Map<String, byte[]> uploads = new LinkedHashMap<>();
    final Map<String, String> uploadTypes = new HashMap<>();
    final List<String> requests = new ArrayList<>();
    final Random rnd = new Random();
    int trace = 1000;

    Store() { reset(); }

    synchronized void reset() {
        try (Reader r = new InputStreamReader(Store.class.getResourceAsStream("/stubserver/seed.json"), StandardCharsets.UTF_8)) {
            d = GSON.fromJson(r, JsonObject.class);
        } catch (Exception e) {
            throw new IllegalStateException("cannot load /stubserver/seed.json from the class path", e);
        }
        version = d.getAsJsonObject("app_version").deepCopy();
        codes.clear(); users.clear(); tokens.clear(); errLogs.clear(); uploads.clear(); uploadTypes.clear(); requests.clear();
        for (JsonElement e : d.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject().deepCopy();
            u.add("unlocked", new JsonArray());
            u.add("collected", new JsonArray());
            users.put(u.get("user_id").getAsString(), u);
        }
    }

    // ------------------------------------------------------------------ entry point

    /** Answers an API path (normalised, no leading slash); null when the path is unknown. */
    synchronized String answer(String path, Map<String, String> p, String token, String body) {
        boolean rest = path.startsWith("api/"), dual = DUAL.contains(path);
        JsonObject r;
        try {
            r = route(path, p, token, body);
            if (r == null) return null;
            if (dual) put(r, "code", 20000, "message", "ok");
        } catch (Fail f) {
            if (rest && f.code == 20019) throw new Unauthorized();
            r = rest ? obj("code", f.code, "message", f.getMessage(), "data", null) : ny("errcode", f.code, "errmsg", f.getMessage());
            if (dual) put(r, "code", f.code, "message", f.getMessage());
        }
        return GSON.toJson(r);
    }

    private JsonObject route(String path, Map<String, String> p, String tk, String body) {
        String nr = "service/course/v1/nursery_rhyme/";
        if (path.startsWith(nr + "unlock/") || path.startsWith(nr + "toggle/collect/") || path.startsWith(nr + "collect/status/"))
            return songAction(path.substring(nr.length()), me(tk));
        switch (path) {
            // ---- REST service (api.md §1-§7, §11.3)
            case "api/v2/front/upgrade": return rest(obj("upgrade", version.deepCopy()));
            case "api/v2/front/sysConfig/getSysConfigByConfigType": return rest(sysConfig(s(p, "configType", "")));
            case "api/v2/front/adPic/getAdPicByAdType": return rest(filter("ads", "adType", s(p, "adType", "6"), "adType", "imgUrl", "desc", "targetUrl"));
            case "api/v2/front/childCourse/getReCommendChildCourseList": {
                String cf = s(p, "classFlag", "1");
                JsonArray all = filter("parent_child", "classFlag", "0".equals(cf) ? "1" : cf, "childCourseName", "picUrl", "videoUrl");
                return rest(page(all, i(p, "pageNum", 1), i(p, "pageSize", 10)));
            }
            case "api/v2/front/recommendbabyshow": return rest(obj("lucidaBabyList", page(arr("star_babies"), 1, i(p, "limit", 3))));
            case "api/v2/front/tellstory": return rest(obj("ybbTellStories", arr("stories").deepCopy()));
            case "api/v2/front/user/getLoginTypeSwitch": return rest(d.get("login_type_switch"));
            case "api/v2/front/payuserauth/nametemplateradom": me(tk); return rest(names(i(p, "nameSex", 0), i(p, "limit", 8)));
            case "api/v2/front/payuserauth/nametemplate": me(tk); return rest(names(i(p, "nameSex", 0), -1));
            case "api/v2/front/enWord/getEnWordByTagId": return rest(cards(s(p, "tagId", "")));
            case "api/v2/front/tag/getTagList": return rest(arr("tags").deepCopy());
            case "api/v2/front/user/uploadHeadPortraitoForImgStr": return rest(new JsonPrimitive(headImage(me(tk), s(p, "imgStr", ""))));
            case "api/front/payuserauth/paysongs": return rest(songs(me(tk), null));
            case "api/front/userclass": case "api/front/v2/userclass": return rest(courseTypes(tokens.containsKey(tk) ? me(tk) : null));
            case "api/v2/front/payuserauth/userCourse/getUserUnitList": return rest(unitTable(me(tk), i(p, "classFlag", 1)));
            case "api/v2/front/payuserauth/userCourse/getCourseList": {
                JsonArray a = new JsonArray();
                for (JsonObject l : lessons(cls(p, me(tk)), -1)) a.add(courseItem(l));
                return rest(a);
            }
            case "api/v2/front/payuserauth/userCourse/findUserCourseStatusInfo": {
                int c = cls(p, null), st = status(me(tk), c);
                return rest(obj("classFlag", c, "isBuy", st != 0, "isLock", st == 1));
            }
            case "api/v2/front/courseMotherPronunce/findMotherPronunceList": return rest(arr("mother_courses").deepCopy());
            case "api/v3/front/payuserauth/userCourse/findUserWordRecordInfos": {
                me(tk);
                return obj("code", 20000, "message", "ok", "words", speakWords(p.containsKey("lesson_id") ? lesson(p) : lessons(1, -1).get(0)));
            }
            // ---- nYear service: home, login, user (§3, §5, §6)
            case "service/common/v1/list/banner": return ny("list", arr("banners").deepCopy());
            case "service/nk/v1/get/user/default_class": return ny("class_no", me(tk).get("default_class"));
            case "service/nk/v1/mod/user/default_class": {
                JsonObject u = me(tk);
                int c = i(p, "class_no", -1);
                if (c < 1 || c > 3) throw new Fail(40006, "班级不存在");
                put(u, "default_class", c);
                return ny();
            }
            case "service/nk/v1/list/user_class": {
                JsonObject u = me(tk);
                JsonArray a = new JsonArray();
                for (JsonElement e : arr("classes")) {
                    JsonElement no = e.getAsJsonObject().get("class_no");
                    a.add(obj("class_no", no, "status", status(u, no.getAsInt())));
                }
                return ny("list", a);
            }
            case "service/user/v1/send/login/code": {
                String phone = phone(p);
                codes.put(phone, String.format("%06d", rnd.nextInt(1000000)));
                return ny();
            }
            case "service/user/v1/phone/login": return login(checkCode(p), p, false);
            case "service/user/v1/mix/login": return login(checkCode(p), p, true);
            case "service/user/v1/wx/login": {
                String union = s(p, "union_id", ""), openid = s(p, "thirdIdOne", "");
                for (JsonObject u : users.values()) {
                    if ((!union.isEmpty() && union.equals(str(u, "union_id"))) || (union.isEmpty() && !openid.isEmpty() && openid.equals(str(u, "openid"))))
                        return loginReply(u);
                }
                throw new Fail(23001, "请绑定手机号");
            }
            case "service/user/v1/mod": return modUser(me(tk), p);
            case "service/user/v1/logout": tokens.remove(tk); return ny();
            case "get/user_id": return ny("user_id", me(tk).get("user_id"));
            // ---- my courses, year course (§7, §8)
            case "service/nk/v1/list/my_class": return myClass(me(tk));
            case "service/nk/v1/list/class": return ny("list", arr("buy_courses").deepCopy());
            case "service/nk/v1/list/lesson/newest/unlock": {
                int c = cls(p, me(tk));
                JsonObject n = newest(c);
                return unitReply(c, n == null ? lessons(c, -1).get(0).get("unit_no").getAsInt() : n.get("unit_no").getAsInt());
            }
            case "service/nk/v1/list/lesson/curr/unit": { int c = cls(p, me(tk)); return unitReply(c, i(p, "unit_no", 1)); }
            case "service/nk/v1/list/lesson/next/unit": case "service/nk/v1/list/lesson/previous/unit": {
                int c = cls(p, me(tk)), cur = i(p, "unit_no", 1);
                boolean next = path.endsWith("next/unit");
                Integer best = null;
                for (JsonElement e : arr("units")) {
                    JsonObject un = e.getAsJsonObject();
                    int no = un.get("unit_no").getAsInt();
                    if (un.get("class_no").getAsInt() != c || (next ? no <= cur : no >= cur)) continue;
                    if (best == null || (next ? no < best : no > best)) best = no;
                }
                if (best == null) throw new Fail(40005, next ? "已经是最后一个单元了" : "已经是第一个单元了");
                return unitReply(c, best);
            }
            case "service/nk/v1/list/revision": {
                JsonArray a = new JsonArray();
                for (JsonObject l : lessons(cls(p, me(tk)), -1)) {
                    if (l.get("lesson_type").getAsInt() != 2) continue;
                    a.add(put(pick(l, "is_unlock", "lesson_no", "unit_no", "lesson_id"), "thumb_img", PIC, "game_url", gameUrl(l)));
                }
                return ny("list", a);
            }
            case "service/nk/v1/list/lesson/fuzzy/matching": {
                me(tk);
                String k = s(p, "keyword", "").trim().toLowerCase();
                int c = i(p, "class_no", 0);
                JsonArray a = new JsonArray();
                if (!k.isEmpty()) for (JsonElement e : arr("lessons")) {
                    JsonObject l = e.getAsJsonObject();
                    if (c != 0 && l.get("class_no").getAsInt() != c) continue;
                    if (str(l, "en_title").toLowerCase().contains(k) || str(l, "zh_title").contains(k)) a.add(put(courseInfo(l), "unit_no", l.get("unit_no")));
                }
                return ny("list", a);
            }
            case "service/nk/v1/list/required/lesson/word": {
                me(tk);
                JsonArray a = new JsonArray();
                for (JsonElement w : lesson(p).getAsJsonArray("words")) a.add(obj("name", w, "img", PIC, "audio", MP3));
                return ny("words", a);
            }
            case "service/nk/v1/list/required/lesson/video": return link(me(tk), lesson(p));
            case "service/nk/v1/required/lesson/helper/get": {
                me(tk);
                JsonObject l = lesson(p);
                JsonArray imgs = new JsonArray();
                for (int n = 0; n < l.getAsJsonArray("words").size(); n++) imgs.add(PIC);
                return ny("helper", obj("lesson_id", l.get("lesson_id"), "nursery_rhymes_video", MP4, "passive_listening_video", MP4,
                        "pronunciation_video", MP4, "teacher_audio", MP3, "teacher_audio_duration", 2, "teacher_img", PIC, "word_img", imgs));
            }
            case "service/nk/v1/revision/lesson/get": { me(tk); return ny("list", reviews(lesson(p))); }
            case "service/nk/v1/required/lesson/user/report/get": { me(tk); return report(lesson(p)); }
            case "service/nk/v1/list/user/word": { me(tk); return ny("words", speakWords(lesson(p))); }
            case "service/nk/v1/list/my/attendance/sentence": {
                me(tk);
                JsonArray a = new JsonArray();
                for (JsonElement e : arr("lessons")) {
                    JsonObject l = e.getAsJsonObject();
                    if (l.get("attendance_status").getAsInt() < 2) continue;
                    a.add(obj("attendance_id", "a" + str(l, "lesson_id"), "is_sound_corrected", l.getAsJsonObject("correction").has("teacher_text"),
                            "lesson_en_title", l.get("en_title"), "lesson_img", PIC, "lesson_no", l.get("lesson_no"),
                            "lesson_zh_title", l.get("zh_title"), "unit_no", l.get("unit_no")));
                }
                return ny("list", a);
            }
            case "service/nk/v1/required/lesson/user/sound/correction": return correction(me(tk), s(p, "attendance_id", ""));
            // ---- daily quote, songs (§4.1, §9)
            case "service/course/v1/golden_sentence/newest": return golden(null);
            case "service/course/v1/golden_sentence/get": return golden(s(p, "sentence_id", "0"));
            case "service/course/v1/golden_sentence/list": return goldenList(i(p, "page_no", 1), i(p, "page_size", 10));
            case "service/course/v1/nursery_rhyme/list/not_login": return ny("list", songs(null, null));
            case "service/course/v1/nursery_rhyme/list/unpaid": case "service/course/v1/nursery_rhyme/list": return ny("list", songs(me(tk), null));
            case "service/course/v1/nursery_rhyme/list/my": { JsonObject u = me(tk); return ny("list", songs(u, u.getAsJsonArray("collected"))); }
            // ---- uploads, logs (§11, §12)
            case "infra/oss/v1/aliyun/accesstoken": {
                me(tk);
                return ny("sts_token", obj("access_key_id", "ak", "access_key_secret", "sk", "access_token", "sts-" + Integer.toHexString(rnd.nextInt()),
                        "bucket", "bkt", "download_host", "{HOST}/oss/bkt", "end_point", "{HOST}", "expiration", 3600, "request_id", "r" + (++trace)));
            }
            case "service/log/v1/submit/app/err_log": errLogs.add(body); return ny();
            default: return null;
        }
    }

    // ------------------------------------------------------------------ users and logins

    JsonObject me(String token) {
        String uid = token == null ? null : tokens.get(token);
        if (uid == null || !users.containsKey(uid)) throw new Fail(20019, "登录已失效，请重新登录");
        return users.get(uid);
    }

    JsonObject byPhone(String phone) {
        for (JsonObject u : users.values()) if (phone.equals(str(u, "phone"))) return u;
        return null;
    }

    private static String phone(Map<String, String> p) {
        String phone = s(p, "phone", "").trim();
        if (!phone.matches("1\\d{10}")) throw new Fail(40001, "手机号格式不正确");
        return phone;
    }

    private String checkCode(Map<String, String> p) {
        String phone = phone(p), code = codes.get(phone);
        if (code == null || !code.equals(s(p, "code", "").trim())) throw new Fail(40002, "验证码错误");
        return phone;
    }

    private JsonObject login(String phone, Map<String, String> p, boolean bind) {
        JsonObject u = byPhone(phone);
        if (u == null) {
            int id = 1001;
            for (String k : users.keySet()) id = Math.max(id, Integer.parseInt(k) + 1);
            String now = now();
            u = obj("user_id", String.valueOf(id), "phone", phone, "en_name", bind ? s(p, "en_name", "") : "", "gender", bind ? i(p, "sex", 0) : 0,
                    "birthday", 0, "head_img", bind ? s(p, "head_img", "") : "", "created_at", now, "updated_at", now,
                    "has_nursery_rhyme_auth", false, "union_id", "", "openid", "", "default_class", d.get("default_class"), "class_status", d.get("class_status").deepCopy(),
                    "unlocked", new JsonArray(), "collected", new JsonArray());
            users.put(String.valueOf(id), u);
        }
        if (bind) {
            String union = s(p, "union_id", ""), openid = s(p, "thirdIdOne", "");
            for (JsonObject o : users.values()) if (!union.isEmpty() && union.equals(str(o, "union_id"))) put(o, "union_id", "");
            put(u, "union_id", union, "openid", openid);
        }
        if (p.containsKey("deviceId")) put(u, "device", s(p, "deviceId", "") + " " + s(p, "deviceName", ""));
        return loginReply(u);
    }

    private JsonObject loginReply(JsonObject u) {
        String token = issue(u);
        return ny("token", token, "user", pick(u, USER_KEYS));
    }

    String issue(JsonObject u) {
        String token = "tk-" + str(u, "user_id") + "-" + Long.toHexString(rnd.nextLong() & 0xffffffffffL);
        tokens.put(token, str(u, "user_id"));
        return token;
    }

    private JsonObject modUser(JsonObject u, Map<String, String> p) {
        String uid = s(p, "user_id", "");
        if (!uid.isEmpty() && !uid.equals(str(u, "user_id"))) throw new Fail(40003, "用户信息不匹配");
        if (p.containsKey("gender")) {
            int g = i(p, "gender", -1);
            if (g < 0 || g > 2) throw new Fail(40007, "性别参数错误");
            u.addProperty("gender", g);
        }
        if (p.containsKey("birthday")) u.addProperty("birthday", birthday(s(p, "birthday", "0")));
        if (p.containsKey("en_name")) u.addProperty("en_name", s(p, "en_name", "").trim());
        if (p.containsKey("head_img")) u.addProperty("head_img", s(p, "head_img", ""));
        String now = now();
        if (now.equals(str(u, "created_at"))) now = fmt("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis() + 1000);
        u.addProperty("updated_at", now);
        return ny();
    }

    private static long birthday(String v) {
        v = v.trim();
        if (v.isEmpty() || v.matches("-?\\d+(\\.0+)?")) return v.isEmpty() ? 0 : (long) Double.parseDouble(v);
        try {
            String pattern = v.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd";
            return new SimpleDateFormat(pattern).parse(v).getTime() / 1000;
        } catch (ParseException e) {
            throw new Fail(40008, "生日格式错误");
        }
    }

    private String headImage(JsonObject u, String b64) {
        byte[] bytes;
        try {
            bytes = java.util.Base64.getMimeDecoder().decode(b64.replaceFirst("^data:[^,]*,", ""));
        } catch (IllegalArgumentException e) {
            throw new Fail(40009, "图片数据错误");
        }
        if (bytes.length == 0) throw new Fail(40009, "图片数据错误");
        String key = "head/" + str(u, "user_id") + ".png";
        uploads.put(key, bytes);
        uploadTypes.put(key, "image/png");
        return "{HOST}/files/" + key;
    }

    // ------------------------------------------------------------------ content

    private JsonObject sysConfig(String type) {
        JsonObject c = d.getAsJsonObject("configs");
        int idx = new ArrayList<>(c.keySet()).indexOf(type) + 1;
        return obj("configId", "c" + idx, "configType", type, "content", c.has(type) ? GSON.toJson(c.get(type)) : "{}",
                "contentMap", new JsonObject(), "createTime", T0, "description", "", "id", idx, "sysConfigStatus", 1, "updateTime", T0);
    }

    private JsonObject names(int sex, int limit) {
        JsonArray all = new JsonArray();
        int n = 0;
        for (JsonElement e : arr("names")) {
            JsonArray a = e.getAsJsonArray();
            n++;
            if (sex != 0 && a.get(2).getAsInt() != sex) continue;
            all.add(obj("createTime", T0, "id", String.valueOf(n), "nameCh", a.get(1), "nameEng", a.get(0), "nameSex", a.get(2),
                    "nameTemplateId", "n" + n, "nameTemplateStatus", "1", "updateTime", T0));
        }
        if (limit >= 0) {
            List<JsonElement> l = new ArrayList<>();
            for (JsonElement e : all) l.add(e);
            Collections.shuffle(l, rnd);
            all = new JsonArray();
            for (int k = 0; k < Math.min(limit, l.size()); k++) all.add(l.get(k));
        }
        return obj("nameTemplate", all);
    }

    private JsonArray cards(String tagId) {
        JsonArray a = new JsonArray();
        int n = 0;
        for (JsonElement e : arr("cards")) {
            JsonArray c = e.getAsJsonArray();
            n++;
            if (!tagId.isEmpty() && !tagId.equals(c.get(0).getAsString())) continue;
            a.add(obj("audioUrl", MP3, "createTime", T0, "enWordId", "w" + n, "enWordStatus", 1, "id", n, "imgDetailUrl", PIC,
                    "updateTime", T0, "userType", 0, "wordChContent", c.get(2), "wordEnContent", c.get(1)));
        }
        return a;
    }

    private JsonObject golden(String id) {
        JsonObject g = null;
        for (JsonElement e : arr("golden_sentences")) {
            JsonObject o = e.getAsJsonObject();
            if (id == null || "0".equals(id) ? g == null || o.get("stage_date").getAsLong() > g.get("stage_date").getAsLong() : id.equals(str(o, "sentence_id"))) g = o;
        }
        if (g == null) throw new Fail(40004, "金句不存在");
        put(g, "pv", g.get("pv").getAsInt() + 1);
        return ny("golden_sentence", pick(g, GOLDEN_KEYS));
    }

    private JsonObject goldenList(int pageNo, int size) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : arr("golden_sentences")) l.add(e.getAsJsonObject());
        Collections.sort(l, (a, b) -> Long.compare(b.get("stage_date").getAsLong(), a.get("stage_date").getAsLong()));
        JsonArray all = new JsonArray();
        for (JsonObject g : l) {
            all.add(put(pick(g, GOLDEN_KEYS), "stage_date", fmt("yyyy-MM-dd", g.get("stage_date").getAsLong() * 1000)));
        }
        return ny("list", page(all, pageNo, size));
    }

    private JsonArray songs(JsonObject u, JsonArray only) {
        JsonArray a = new JsonArray();
        List<JsonElement> ids = only == null ? null : Arrays.asList(GSON.fromJson(only, JsonElement[].class));
        for (JsonElement e : arr("songs")) {
            JsonObject s = e.getAsJsonObject();
            if (ids != null && !ids.contains(s.get("song_id"))) continue;
            a.add(obj("audio", MP3, "audio_duration", 2, "back_img", PIC, "en_name", s.get("en_name"), "is_unlock", songUnlocked(u, s),
                    "lyric", s.get("lyric"), "song_id", s.get("song_id"), "thumb_img", PIC, "video", MP4, "video_duration", 1, "zh_name", s.get("zh_name")));
        }
        return a;
    }

    private static boolean songUnlocked(JsonObject u, JsonObject s) {
        return s.get("is_unlock").getAsBoolean() || (u != null && (u.get("has_nursery_rhyme_auth").getAsBoolean()
                || u.getAsJsonArray("unlocked").contains(s.get("song_id"))));
    }

    private JsonObject songAction(String rest, JsonObject u) {
        String op = rest.substring(0, rest.lastIndexOf('/')), id = rest.substring(rest.lastIndexOf('/') + 1);
        boolean known = false;
        for (JsonElement e : arr("songs")) known |= id.equals(str(e.getAsJsonObject(), "song_id"));
        if (!known) throw new Fail(40004, "儿歌不存在");
        JsonPrimitive sid = new JsonPrimitive(id);
        JsonArray unlocked = u.getAsJsonArray("unlocked"), collected = u.getAsJsonArray("collected");
        if (op.equals("unlock")) { if (!unlocked.contains(sid)) unlocked.add(sid); return ny(); }
        if (op.equals("toggle/collect")) { if (!collected.remove(sid)) collected.add(sid); return ny(); }
        return ny("is_collect", collected.contains(sid));
    }

    // ------------------------------------------------------------------ courses

    private JsonObject classOf(int c) {
        for (JsonElement e : arr("classes")) if (e.getAsJsonObject().get("class_no").getAsInt() == c) return e.getAsJsonObject();
        throw new Fail(40006, "班级不存在");
    }

    /** The user's state of class c, the one record behind list/user_class and my_class: 0 not bought, 1 open, 2 not open yet. */
    private static int status(JsonObject u, int c) {
        JsonElement s = u == null ? null : u.getAsJsonObject("class_status").get(String.valueOf(c));
        return s == null ? 0 : s.getAsInt();
    }

    /** class_no (or classFlag) of the call, else the user's default class. */
    private int cls(Map<String, String> p, JsonObject u) {
        int c = i(p, "class_no", i(p, "classFlag", u == null ? 1 : u.get("default_class").getAsInt()));
        classOf(c);
        return c;
    }

    List<JsonObject> lessons(int c, int unit) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : arr("lessons")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("class_no").getAsInt() == c && (unit < 0 || o.get("unit_no").getAsInt() == unit)) l.add(o);
        }
        return l;
    }

    private JsonObject lesson(Map<String, String> p) {
        String id = s(p, "lesson_id", "");
        for (JsonElement e : arr("lessons")) if (id.equals(str(e.getAsJsonObject(), "lesson_id"))) return e.getAsJsonObject();
        throw new Fail(40004, "课程不存在");
    }

    /** The last unlocked lesson of the class (the "current" one). */
    private JsonObject newest(int c) {
        JsonObject n = null;
        for (JsonObject l : lessons(c, -1)) if (l.get("is_unlock").getAsBoolean()) n = l;
        return n;
    }

    private static String gameUrl(JsonObject l) { return "{HOST}/h5/game.html?lesson_id=" + str(l, "lesson_id"); }

    private JsonObject courseInfo(JsonObject l) {
        int c = l.get("class_no").getAsInt();
        return put(pick(l, "en_title", "is_unlock", "lesson_id", "lesson_no", "lesson_type", "tag"), "thumb_img", PIC,
                "zh_title", l.get("zh_title"), "attendance_status", l.get("attendance_status"), "is_curr_unlock", l == newest(c),
                "lesson_index", lessons(c, -1).indexOf(l) + 1, "game_url", gameUrl(l));
    }

    private JsonObject unitReply(int c, int unit) {
        List<JsonObject> ls = lessons(c, unit);
        if (ls.isEmpty()) throw new Fail(40005, "单元不存在");
        JsonArray a = new JsonArray();
        for (JsonObject l : ls) a.add(courseInfo(l));
        return ny("unit_no", unit, "list", a);
    }

    private JsonObject myClass(JsonObject u) {
        JsonArray list = new JsonArray();
        for (JsonElement e : arr("classes")) {
            int no = e.getAsJsonObject().get("class_no").getAsInt(), st = status(u, no);
            if (st == 0) continue;
            JsonObject l = newest(no);
            if (l == null) l = lessons(no, -1).get(0);
            list.add(obj("class_no", no, "en_title", l.get("en_title"), "zh_title", l.get("zh_title"), "unit_no", l.get("unit_no"),
                    "lesson_no", l.get("lesson_no"), "is_default", u.get("default_class").getAsInt() == no, "is_open_course", st == 1));
        }
        return ny("list", list, "goods", arr("goods").deepCopy());
    }

    private JsonArray courseTypes(JsonObject u) {
        JsonArray a = new JsonArray();
        for (JsonElement e : arr("classes")) {
            JsonObject c = e.getAsJsonObject();
            a.add(obj("isBuy", status(u, c.get("class_no").getAsInt()) != 0, "qnzgbe", obj("adType", c.get("class_no"),
                    "imgUrl", c.get("img"), "targetUrl", "{HOST}/h5/buy/" + c.get("class_no").getAsInt())));
        }
        return a;
    }

    private JsonObject courseItem(JsonObject l) {
        return obj("courseEnName", l.get("en_title"), "courseType", l.get("lesson_type"), "courseNum", l.get("lesson_no"),
                "isLock", l.get("is_unlock"), "isClockIn", l.get("attendance_status").getAsInt() == 3 ? 1 : 0);
    }

    private JsonArray unitTable(JsonObject u, int c) {
        classOf(c);
        JsonArray a = new JsonArray();
        for (JsonElement e : arr("units")) {
            JsonObject un = e.getAsJsonObject();
            if (un.get("class_no").getAsInt() != c) continue;
            JsonArray courses = new JsonArray();
            boolean open = false;
            for (JsonObject l : lessons(c, un.get("unit_no").getAsInt())) {
                courses.add(courseItem(l));
                open |= l.get("is_unlock").getAsBoolean();
            }
            a.add(put(pick(un, "unitName", "des"), "isLock", open, "courses", courses));   // isLock true = unlocked (api.md §7.3)
        }
        return a;
    }

    private JsonArray speakWords(JsonObject l) {
        JsonArray a = new JsonArray();
        JsonArray ws = l.getAsJsonArray("words");
        boolean done = l.get("attendance_status").getAsInt() == 3;
        for (int k = 0; k < ws.size(); k++) {
            a.add(obj("audio", MP3, "img", PIC, "name", ws.get(k), "user_audio", done ? MP3 : "", "user_score", done ? 80 + k : 0,
                    "word_id", str(l, "lesson_id") + "-" + (k + 1)));
        }
        return a;
    }

    private JsonObject link(JsonObject u, JsonObject l) {
        boolean done = l.get("attendance_status").getAsInt() == 3;
        JsonArray vs = new JsonArray();
        for (JsonElement e : arr("lesson_videos"))
            vs.add(put(pick(e.getAsJsonObject(), "title", "video", "thumb_img"), "video_id", str(l, "lesson_id") + "-" + (vs.size() + 1)));
        return ny("learn_status", obj("is_exercised", done, "is_learned", done, "is_played", done, "is_reported", done, "is_tested", done),
                "videos", vs, "test_game_url", "{HOST}/h5/game.html?type=test&lesson_id=" + str(l, "lesson_id"));
    }

    private JsonArray reviews(JsonObject l) {
        JsonArray a = new JsonArray();
        for (JsonObject x : lessons(l.get("class_no").getAsInt(), l.get("unit_no").getAsInt())) {
            if (x.get("lesson_type").getAsInt() != 1 || a.size() == 3) continue;
            a.add(obj("advanced_follow_img", PIC, "attendance_audio", MP3, "attendance_audio_duration", 2, "attendance_img", PIC,
                    "attendance_sentence", x.get("sentence"), "audio", MP3, "audio_duration", 2, "basic_follow_img", PIC,
                    "lesson_id", l.get("lesson_id"), "revision_id", "r" + str(x, "lesson_id"), "sequence", a.size() + 1, "teacher_img", PIC));
        }
        return a;
    }

    private JsonObject report(JsonObject l) {
        int count = 0;
        for (JsonObject x : lessons(l.get("class_no").getAsInt(), -1)) if (x.get("attendance_status").getAsInt() == 3) count++;
        boolean done = l.get("attendance_status").getAsInt() == 3;
        return ny("count", count, "user_sentence", obj("content", l.get("sentence"), "user_score", done ? 88 : 0,
                "user_audio", done ? MP3 : "", "audio", MP3), "user_words", speakWords(l));
    }

    private JsonObject correction(JsonObject u, String attendanceId) {
        JsonObject l = null;
        for (JsonElement e : arr("lessons"))
            if (attendanceId.equals("a" + str(e.getAsJsonObject(), "lesson_id")) && e.getAsJsonObject().get("attendance_status").getAsInt() >= 2) l = e.getAsJsonObject();
        if (l == null) throw new Fail(40004, "打卡记录不存在");
        JsonObject r = obj("attendance_audio", MP3, "attendance_audio_duration", 2, "attendance_id", attendanceId, "attendance_img", PIC,
                "attendance_sentence", l.get("sentence"), "teacher_audio", "", "teacher_audio_duration", 0, "teacher_id", "",
                "teacher_score", 0, "teacher_score_desc", new JsonArray(), "teacher_text", "", "user_attendance_audio", MP3,
                "user_attendance_word_score", new JsonArray(), "user_en_name", u.get("en_name"), "user_head_img", u.get("head_img"),
                "user_id", u.get("user_id"));
        for (Map.Entry<String, JsonElement> e : l.getAsJsonObject("correction").entrySet()) r.add(e.getKey(), e.getValue().deepCopy());
        return ny("data", r);   // the entry's scores, and its teacher's review once it has one
    }

    // ------------------------------------------------------------------ helpers

    /** nYear envelope {errcode:0, errmsg, trace_id} followed by the given key/value pairs (later keys win). */
    JsonObject ny(Object... kv) { return put(obj("errcode", 0, "errmsg", "ok", "trace_id", "t" + (++trace)), kv); }

    static JsonObject rest(JsonElement data) { return obj("code", 20000, "message", "ok", "data", data); }

    static JsonObject obj(Object... kv) { return put(new JsonObject(), kv); }

    /** Adds key/value pairs: JsonElement, Number, Boolean, String or null (JSON null). */
    static JsonObject put(JsonObject o, Object... kv) {
        for (int k = 0; k < kv.length; k += 2) {
            Object v = kv[k + 1];
            o.add((String) kv[k], v == null ? null : v instanceof JsonElement ? (JsonElement) v : v instanceof Number ? new JsonPrimitive((Number) v)
                    : v instanceof Boolean ? new JsonPrimitive((Boolean) v) : new JsonPrimitive(v.toString()));
        }
        return o;
    }

    JsonArray arr(String key) { return d.getAsJsonArray(key); }

    /** Seed items of a list whose key equals the value (compared as text), reduced to the given keys. */
    private JsonArray filter(String list, String key, String value, String... keys) {
        JsonArray a = new JsonArray();
        for (JsonElement e : arr(list)) if (value.equals(str(e.getAsJsonObject(), key))) a.add(pick(e.getAsJsonObject(), keys));
        return a;
    }

    static JsonArray page(JsonArray all, int no, int size) {
        JsonArray a = new JsonArray();
        for (int k = Math.max(0, (no - 1) * size); k < all.size() && k < no * size; k++) a.add(all.get(k).deepCopy());
        return a;
    }

    static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) o.add(k, src.has(k) ? src.get(k).deepCopy() : null);
        return o;
    }

    static String str(JsonObject o, String k) { JsonElement e = o.get(k); return e == null || e.isJsonNull() ? "" : e.getAsString(); }

    static String s(Map<String, String> p, String k, String def) { String v = p.get(k); return v == null ? def : v; }

    static int i(Map<String, String> p, String k, int def) {
        try { return p.containsKey(k) ? (int) Double.parseDouble(p.get(k).trim()) : def; } catch (NumberFormatException e) { return def; }
    }

    static String now() { return fmt("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis()); }

    static String fmt(String pattern, long ms) { return new SimpleDateFormat(pattern).format(new Date(ms)); }
}
