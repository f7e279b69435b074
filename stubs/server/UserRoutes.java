/*
 * Stand-in for the app's backend: sign-in and profile endpoints of the old API (sms.php,
 * userbind.php, user.php), answered in the shapes the app's callbacks read:
 *   sms.php?authsms        CodeMsgBean {code 0 | 2 bad phone, msg, data = the code}
 *   userbind.php?authuser  PersonResultBean {code 0 | 1100 1101 1102 1107 1108, msg, result:{user, newuser}}
 *                          newuser is 0 for a known user with a profile (the callbacks go home on 0)
 *                          and 1 for a user created now or whose profile is still empty (profile wizard)
 *   user.php?login         PersonBean flat, err 0 | 2 unknown account | 3 wrong password
 *   user.php?savedetail    PersonBean flat, err 0 | 12 unknown uid
 *   user.php?saveimage     PersonBean flat with the new image name, err 0 | 12 unknown uid | 13 no file
 *   user.php?loadimage     the stored image bytes (404 when unknown)
 *   user.php?target        NetResult {err 0 | 12}
 *   userbind.php?login     {code 0, uid, user...} when bound, {code 1100} when not bound
 *   userbind.php?bind      PersonBean flat with code and err 0 | 1100 | 1102 bound to another user
 *   userbind.php?info      {code, phone, qq, wx, wb} (1 = bound)
 *   userbind.php?revoke    {code 0 | 1100 not bound | 1103 last way to sign in}
 */
package server;

import com.google.gson.JsonObject;

import java.util.Random;
import java.util.regex.Pattern;

/** 用户与登录接口. */
final class UserRoutes {

    static final String USER = "/app/api/user.php?";
    static final String BIND = "/app/api/userbind.php?";
    static final String SMS = "/app/api/sms.php?";

    /** A code older than this no longer signs in. */
    static final long CODE_LIFETIME_MS = 10 * 60 * 1000L;

    private static final Pattern PHONE = Pattern.compile("1\\d{10}");
    private static final Random RANDOM = new Random();

    private UserRoutes() {
    }

    static void register(final Backend b) {
        b.route(SMS + "authsms", r -> authSms(b.store(), r));
        b.route(BIND + "authuser", r -> authUser(b.store(), r));
        b.route(BIND + "login", r -> bindLogin(b.store(), r));
        b.route(BIND + "bind", r -> bind(b.store(), r));
        b.route(BIND + "info", r -> bindInfo(b.store(), r));
        b.route(BIND + "revoke", r -> revoke(b.store(), r));
        b.route(USER + "login", r -> login(b.store(), r));
        b.route(USER + "savedetail", r -> saveDetail(b.store(), r));
        b.route(USER + "saveimage", r -> saveImage(b.store(), r));
        b.route(USER + "loadimage", r -> loadImage(b.store(), r));
        b.route(USER + "target", r -> target(b.store(), r));
    }

    /** The user as the app's PersonBean reads it (no password), plus the given key/value pairs. */
    static JsonObject person(Store.User u, Object... extra) {
        JsonObject o = Answer.GSON.toJsonTree(u).getAsJsonObject();
        o.remove("password");
        for (int i = 0; i + 1 < extra.length; i += 2) {
            o.add(String.valueOf(extra[i]), Answer.GSON.toJsonTree(extra[i + 1]));
        }
        return o;
    }

    static boolean isPhone(String s) {
        return s != null && PHONE.matcher(s).matches();
    }

    static Answer authSms(Store store, Request r) {
        String phone = r.param("mobile");
        if (!isPhone(phone)) {
            return Answer.of("code", 2, "msg", "请输入正确的手机号码");
        }
        String code = String.valueOf(100000 + RANDOM.nextInt(900000));
        store.addSmsCode(phone, code);
        // The "SMS": a person trying the app reads the code here.
        System.out.println("backend: SMS code " + code + " sent to " + phone);
        return Answer.of("code", 0, "msg", "验证码已发送", "data", code);
    }

    static Answer authUser(Store store, Request r) {
        String phone = r.param("mobile");
        String code = r.param("verifycode");
        if (!r.has("mobile") || !r.has("verifycode")) {
            return Answer.of("code", 1100, "msg", "手机号和验证码不能为空");
        }
        if (!isPhone(phone)) {
            return Answer.of("code", 1101, "msg", "手机号码格式不正确");
        }
        Store.SmsCode sent = store.lastSmsCode(phone);
        if (sent == null || sent.used) {
            return Answer.of("code", 1108, "msg", "请先获取验证码");
        }
        if (System.currentTimeMillis() - sent.time > CODE_LIFETIME_MS) {
            return Answer.of("code", 1107, "msg", "验证码已过期，请重新获取");
        }
        if (!sent.code.equals(code.trim())) {
            return Answer.of("code", 1102, "msg", "验证码错误");
        }
        sent.used = true;
        Store.User u = store.userByPhone(phone);
        boolean created = u == null;
        if (created) {
            u = store.addUser(phone);
        }
        int newuser = created || u.nickname.isEmpty() ? 1 : 0;
        return Answer.of("code", 0, "msg", "登录成功", "result", person(u, "newuser", newuser));
    }

    static Answer login(Store store, Request r) {
        Store.User u = r.has("username") ? store.userByPhone(r.param("username").trim()) : null;
        if (u == null) {
            return Answer.of("err", 2, "msg", "账号不存在");
        }
        if (u.password.isEmpty() || !u.password.equals(r.param("password"))) {
            return Answer.of("err", 3, "msg", "密码错误");
        }
        return Answer.json(person(u, "err", 0));
    }

    static Answer saveDetail(Store store, Request r) {
        Store.User u = store.user(r.param("uid"));
        if (u == null) {
            return Answer.of("err", 12, "msg", "用户不存在");
        }
        if (r.param("nickname") != null) u.nickname = r.param("nickname");
        if (r.param("gender") != null) u.gender = r.param("gender");
        if (r.param("birthday") != null) u.birthday = r.param("birthday");
        if (r.param("height") != null) u.height = r.param("height");
        if (r.param("weight") != null) u.weight = r.param("weight");
        if (r.param("signature") != null) u.signature = r.param("signature");
        if (r.param("interest") != null) u.interest = r.param("interest");
        if (r.param("target") != null) u.target = r.param("target");
        return Answer.json(person(u, "err", 0));
    }

    /** Keeps the uploaded picture (any file field) as "<uid>_<n>.png|jpg" and makes it the avatar. */
    static Answer saveImage(Store store, Request r) {
        Store.User u = store.user(r.param("uid"));
        if (u == null) {
            return Answer.of("err", 12, "msg", "用户不存在");
        }
        Request.FilePart file = r.file("file") != null ? r.file("file") : r.file(null);
        if (file == null || file.bytes.length == 0) {
            return Answer.of("err", 13, "msg", "没有上传图片");
        }
        String ext = "image/jpeg".equals(Png.contentType(file.bytes)) ? ".jpg" : ".png";
        int n = 1;
        while (store.images.containsKey(u.uid + "_" + n + ext)) {
            n++;
        }
        String name = u.uid + "_" + n + ext;
        store.images.put(name, file.bytes);
        u.image = name;
        u.photo = name;
        return Answer.json(person(u, "err", 0));
    }

    static Answer loadImage(Store store, Request r) {
        String name = r.param("image");
        byte[] bytes = name == null ? null : store.images.get(name);
        if (bytes == null) {
            return Answer.notFound("image " + name);
        }
        return Answer.bytes(Png.contentType(bytes), bytes);
    }

    static Answer target(Store store, Request r) {
        Store.User u = store.user(r.param("uid"));
        String target = r.param("target");
        if (u == null || target == null) {
            return Answer.of("err", 12);
        }
        try {
            Double.parseDouble(target.trim());
        } catch (NumberFormatException e) {
            return Answer.of("err", 12);
        }
        u.target = target.trim();
        return Answer.of("err", 0, "target", u.target);
    }

    /** "QQ:123" -> "qq"; null unless the prefix is QQ, WX or WB. */
    static String kind(String platform) {
        int colon = platform == null ? -1 : platform.indexOf(':');
        String k = colon > 0 ? platform.substring(0, colon).toLowerCase() : null;
        return "qq".equals(k) || "wx".equals(k) || "wb".equals(k) ? k : null;
    }

    static Answer bindLogin(Store store, Request r) {
        if (!r.has("platform")) {
            return Answer.of("code", 1101, "msg", "参数错误");
        }
        Store.Binding b = store.binding(r.param("platform"), r.param("unionid"));
        Store.User u = b == null ? null : store.user(b.uid);
        if (u == null) {
            return Answer.of("code", 1100, "msg", "该账号尚未绑定手机号");
        }
        return Answer.json(person(u, "code", 0, "msg", "登录成功"));
    }

    static Answer bind(Store store, Request r) {
        Store.User u = store.user(r.param("uid"));
        String platform = r.param("platform");
        String kind = kind(platform);
        if (u == null || kind == null) {
            return Answer.of("code", 1100, "err", 1100, "msg", "绑定失败");
        }
        String unionid = r.param("unionid", "");
        Store.Binding other = store.binding(platform, unionid);
        if (other != null && !other.uid.equals(u.uid)) {
            return Answer.of("code", 1102, "err", 1102, "msg", "该账号已绑定其他用户");
        }
        Store.Binding old = store.bindingOf(u.uid, kind);
        if (old != null) {
            store.bindings.remove(old);
        }
        Store.Binding b = new Store.Binding();
        b.uid = u.uid;
        b.kind = kind;
        b.platform = platform;
        b.unionid = unionid;
        store.bindings.add(b);
        return Answer.json(person(u, "code", 0, "err", 0, "msg", "绑定成功"));
    }

    static Answer bindInfo(Store store, Request r) {
        Store.User u = store.user(r.param("uid"));
        if (u == null) {
            return Answer.of("code", 1100, "msg", "用户不存在");
        }
        return Answer.of("code", 0,
                "phone", u.username.isEmpty() ? 0 : 1,
                "qq", store.bindingOf(u.uid, "qq") == null ? 0 : 1,
                "wx", store.bindingOf(u.uid, "wx") == null ? 0 : 1,
                "wb", store.bindingOf(u.uid, "wb") == null ? 0 : 1);
    }

    static Answer revoke(Store store, Request r) {
        Store.User u = store.user(r.param("uid"));
        String kind = r.param("plat", "").toLowerCase();
        Store.Binding b = u == null ? null : store.bindingOf(u.uid, kind);
        if (b == null) {
            return Answer.of("code", 1100, "msg", "该账号未绑定");
        }
        if (u.username.isEmpty() && store.bindingsOf(u.uid).size() == 1) {
            return Answer.of("code", 1103, "msg", "至少保留一种登录方式");
        }
        store.bindings.remove(b);
        return Answer.of("code", 0, "msg", "解绑成功");
    }
}
