// Part of the backend stand-in (stubs/backend, see BackendServer), which stands for the app's server here.
package com.solnevik.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solnevik.backend.Model.Account;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.solnevik.backend.BackendServer.map;
import static com.solnevik.backend.Call.error;

/**
 * Accounts and sessions of the backend stand-in: SMS codes (printed on the console instead of sent),
 * the login types (2 phone + SMS code, 0 WeChat openid, 4 account + password from the config), the
 * one-click login's token (`gy:<phone>`), user details, cancelling an account, feedback, and a
 * plain stand-in for WeChat's OAuth (sns/oauth2/access_token, sns/userinfo).
 * Each login gives the account a new token (the `usertoken` header); the previous one dies.
 */
final class Accounts {

    private static final Pattern ONE_CLICK_TOKEN = Pattern.compile("gy:(\\d{11})");

    private record SmsCode(String code, long expiresAt) {
    }

    private record WxGrant(String openId, String nickname) {
    }

    private final BackendServer server;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> byUniqueCode = new HashMap<>();
    private final Map<String, Account> sessions = new HashMap<>();
    private final Map<String, SmsCode> smsCodes = new HashMap<>();
    private final Set<String> usedWxCodes = new HashSet<>();
    private final Map<String, WxGrant> wxTokens = new HashMap<>();
    private final List<String> feedback = new ArrayList<>();

    Accounts(BackendServer server) {
        this.server = server;
        server.api("/userApi/getMessageCode", false, this::messageCode);
        server.api("/userApi/login", false, this::login);
        server.api("/userApi/oneClickLogin", false, this::oneClickLogin);
        server.api("/userApi/getUserDetail", true, call -> user(call, call.account, false));
        server.api("/userApi/changeUserDetail", true, this::changeUserDetail);
        server.api("/userApi/cancel", true, this::cancel);
        server.api("/userApi/addUserFeedback", true, this::addFeedback);
        server.raw("/sns/oauth2/access_token", this::wxAccessToken);
        server.raw("/sns/userinfo", this::wxUserInfo);
    }

    /** The account whose live session the usertoken header names (LOGIN_ERROR if none). */
    Account session(Call call) {
        String token = call.header("usertoken");
        Account account = token == null ? null : sessions.get(token);
        if (account == null) throw new Call.Fail("LOGIN_ERROR", "登录已失效，请重新登录");
        String uniqueCode = call.str("uniqueCode");
        if (uniqueCode != null && !uniqueCode.isEmpty() && !uniqueCode.equals(account.uniqueCode)) {
            throw error("uniqueCode与登录的账号不符");
        }
        return account;
    }

    // ---- SMS code and the login types ----

    private Object messageCode(Call call) {
        String mobile = mobile(call.str("mobile", "phone"));
        String code = String.format("%06d", random.nextInt(1_000_000));
        int minutes = server.config.get("smsCodeValidMinutes").getAsInt();
        smsCodes.put(mobile, new SmsCode(code, System.currentTimeMillis() + minutes * 60_000L));
        System.out.println("[backend] SMS to " + mobile + ": 您的验证码是 " + code + "，" + minutes + "分钟内有效");
        return code;
    }

    private Object login(Call call) {
        int loginType = call.num(-1, "loginType");
        switch (loginType) {
            case 2 -> {
                String mobile = mobile(call.str("mobile", "phone"));
                String code = call.need("验证码", "code");
                SmsCode sent = smsCodes.get(mobile);
                if (sent == null || sent.expiresAt < System.currentTimeMillis() || !sent.code.equals(code)) {
                    throw error("验证码错误或已过期");
                }
                smsCodes.remove(mobile);
                return byMobile(call, mobile);
            }
            case 0 -> {
                String openId = call.need("openId", "openId", "openid");
                Account account = find(a -> openId.equals(a.openId));
                boolean created = account == null;
                if (created) {
                    account = create();
                    account.openId = openId;
                    account.nickName = call.str("nickName", "nickname");
                    account.headPic = call.str("headPic", "headImgurl", "headimgurl");
                }
                return signIn(call, account, created);
            }
            case 4 -> {
                // The account may come in account, mobile or openId and the password in password or code;
                // a body with only openId and mobile carries them there.
                String name = first(call.str("account"), call.str("mobile"), call.str("openId"));
                String password = first(call.str("password"), call.str("pwd"), call.str("code"));
                if (password.isEmpty()) {
                    name = first(call.str("openId"));
                    password = first(call.str("mobile"));
                }
                return byPassword(call, name, password);
            }
            default -> throw error("不支持的登录方式: " + loginType);
        }
    }

    private Object oneClickLogin(Call call) {
        Matcher m = ONE_CLICK_TOKEN.matcher(call.need("一键登录token", "token"));
        if (!m.matches()) throw error("一键登录token无效，请使用其他方式登录");
        return byMobile(call, m.group(1));
    }

    private Object byMobile(Call call, String mobile) {
        Account account = find(a -> mobile.equals(a.mobile));
        boolean created = account == null;
        if (created) {
            account = create();
            account.mobile = mobile;
            account.nickName = "用户" + mobile.substring(7);
        }
        return signIn(call, account, created);
    }

    private Object byPassword(Call call, String name, String password) {
        for (JsonElement entry : server.config.getAsJsonArray("passwordAccounts")) {
            JsonObject login = entry.getAsJsonObject();
            if (!login.get("account").getAsString().equals(name) || !login.get("password").getAsString().equals(password)) {
                continue;
            }
            Account account = find(a -> name.equals(a.loginName));
            boolean created = account == null;
            if (created) {
                account = create();
                account.loginName = name;
                account.nickName = login.get("nickName").getAsString();
            }
            return signIn(call, account, created);
        }
        throw error("账号或密码错误");
    }

    private Account find(Predicate<Account> which) {
        return byUniqueCode.values().stream().filter(which).findFirst().orElse(null);
    }

    private Account create() {
        Account account = new Account(server.nextId(), "u" + hex(6));
        byUniqueCode.put(account.uniqueCode, account);
        return account;
    }

    /** A new session for the account; its User has guideFlag set when this login created it. */
    private Object signIn(Call call, Account account, boolean created) {
        if (account.token != null) sessions.remove(account.token);
        account.token = hex(16);
        sessions.put(account.token, account);
        return user(call, account, created);
    }

    /** The User bean. */
    private Object user(Call call, Account a, boolean guide) {
        String pic = a.avatarFile != null ? BackendServer.fileUrl(call, a.avatarFile) : a.headPic;
        return map("uid", a.uid, "uniqueCode", a.uniqueCode, "token", a.token, "nickName", a.nickName,
                "headPic", pic, "avatar", pic, "mobile", a.mobile, "sex", a.sex, "age", a.age,
                "birthday", a.birthday, "signature", a.signature, "vipStatus", 0, "vipEndTime", null,
                "guideFlag", guide);
    }

    // ---- the account itself ----

    private Object changeUserDetail(Call call) {
        Account a = call.account;
        String nickName = call.str("nickName");
        if (nickName != null) {
            if (nickName.isBlank()) throw error("昵称不能为空");
            a.nickName = nickName.trim();
        }
        if (call.str("sex") != null) {
            int sex = call.num(0, "sex");
            if (sex < 0 || sex > 2) throw error("性别不符合要求");
            a.sex = sex;
        }
        if (call.str("age") != null) {
            int age = call.num(0, "age");
            if (age < 1 || age > 150) throw error("年龄不符合要求");
            a.age = age;
        }
        if (call.str("signature") != null) a.signature = call.str("signature");
        if (call.str("birthday") != null) a.birthday = call.str("birthday");
        if (call.str("avatar") != null) a.headPic = call.str("avatar");
        for (Call.Upload upload : call.files()) {
            if (!upload.field().equals("avatar")) continue;
            if (a.avatarFile != null) server.uploads.remove(a.avatarFile);
            a.avatarFile = server.keepUpload(upload);
        }
        return user(call, a, false);
    }

    /** The account and all its data are gone, its session too. */
    private Object cancel(Call call) {
        Account a = call.account;
        byUniqueCode.remove(a.uniqueCode);
        sessions.remove(a.token);
        if (a.avatarFile != null) server.uploads.remove(a.avatarFile);
        a.moods.forEach(m -> m.pics.forEach(server.uploads::remove));
        System.out.println("[backend] account " + a.uniqueCode + " cancelled");
        return "账号已注销";
    }

    private Object addFeedback(Call call) {
        String text = call.need("反馈内容", "feedback");
        String contact = call.str("contact");
        feedback.add(call.account.uniqueCode + " " + contact + " " + text);
        System.out.println("[backend] feedback from " + call.account.uniqueCode + " (contact: " + contact + "): " + text);
        return "提交成功";
    }

    // ---- WeChat OAuth ----

    /**
     * Turns a one-time auth code into an access token and an openid. The code's part before a ':'
     * names the WeChat user (the same name, the same openid and nickname), e.g. `alice:1`, `alice:2`.
     */
    private Object wxAccessToken(Call call) {
        String appId = call.str("appid");
        String code = call.str("code");
        if (appId == null || appId.isEmpty()) return wxError(41002, "appid missing");
        if (!"authorization_code".equals(call.str("grant_type"))) return wxError(40002, "invalid grant_type");
        if (code == null || code.isEmpty()) return wxError(41008, "missing code");
        if (!usedWxCodes.add(code)) return wxError(40163, "code been used");
        int colon = code.indexOf(':');
        String who = colon > 0 ? code.substring(0, colon) : code;
        String openId = "o" + BackendServer.md5((appId + "/" + who).getBytes(StandardCharsets.UTF_8)).substring(0, 27);
        String nickname = colon > 0 ? who : "微信用户" + openId.substring(openId.length() - 4);
        String accessToken = hex(16);
        wxTokens.put(accessToken, new WxGrant(openId, nickname));
        return map("access_token", accessToken, "expires_in", 7200, "refresh_token", hex(16),
                "openid", openId, "scope", "snsapi_userinfo");
    }

    private Object wxUserInfo(Call call) {
        WxGrant grant = wxTokens.get(String.valueOf(call.str("access_token")));
        if (grant == null) return wxError(40001, "invalid credential, access_token is invalid or not latest");
        if (!grant.openId.equals(call.str("openid"))) return wxError(40003, "invalid openid");
        String avatar = BackendServer.staticUrl(call, server.config.get("wechatAvatar").getAsString());
        return map("openid", grant.openId, "nickname", grant.nickname, "sex", 0, "province", "", "city", "",
                "country", "", "headimgurl", avatar, "privilege", List.of());
    }

    private static Object wxError(int code, String message) {
        return map("errcode", code, "errmsg", message);
    }

    // ---- helpers ----

    private static String mobile(String value) {
        if (value == null || !value.trim().matches("\\d{11}")) throw error("请输入正确的手机号");
        return value.trim();
    }

    private static String first(String... values) {
        for (String value : values) {
            if (value != null && !value.isEmpty()) return value;
        }
        return "";
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }
}
