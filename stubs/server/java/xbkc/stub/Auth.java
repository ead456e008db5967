// Stand-in server: login and account endpoints, the school permission, the version check and the
// agreement pages. Captcha images are drawn here; SMS codes are printed (the SMS gateway stands
// in for the phone) and kept for the check.
package xbkc.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

final class Auth {
    /** Wrong passwords after which a phone must also pass the image captcha. */
    static final int CAPTCHA_AFTER = 3;

    private Auth() {
    }

    static void register(StandInServer s) {
        Map<String, String> captchas = new HashMap<>();
        Map<String, String> smsCodes = new HashMap<>();
        Map<String, Integer> failures = new HashMap<>();
        Map<String, String> updateTokens = new HashMap<>();
        Map<String, String> bindTokens = new HashMap<>();
        Random random = new Random();

        s.route("GET", "auth/captcha/image/{}", false, c -> {
            String code = String.format("%04d", random.nextInt(10000));
            captchas.put(c.param(0), code);
            s.captchaShown.put(c.param(0), code);
            System.out.println("[captcha] " + c.param(0) + " = " + code);
            return new StandInServer.Raw("image/png", drawDigits(code));
        });
        s.route("GET", "auth/captcha/xb-teacher-sms/{}", false, c -> {
            if (s.find("teachers", "phone", c.param(0)) == null) {
                throw new StandInServer.Refused(10002, "该手机号未注册");
            }
            String code = String.format("%06d", random.nextInt(1000000));
            smsCodes.put(c.param(0), code);
            s.smsOutbox.put(c.param(0), code);
            System.out.println("[sms] " + c.param(0) + " 验证码 " + code);
            return "验证码已发送";
        });
        s.route("POST", "auth/xb-teacher/password/login", false, c -> {
            String phone = c.str("phone");
            JsonObject t = s.find("teachers", "phone", phone);
            int failed = failures.getOrDefault(phone, 0);
            if (failed >= CAPTCHA_AFTER) {
                String expected = captchas.remove(c.str("uuid"));
                if (expected == null || !expected.equals(c.str("key"))) {
                    throw new StandInServer.Refused(10010, "请输入正确的图形验证码");
                }
            }
            if (t == null || !t.get("password").getAsString().equals(c.str("password"))) {
                failures.put(phone, failed + 1);
                throw new StandInServer.Refused(10001, "账号或密码错误");
            }
            failures.remove(phone);
            if (t.has("disabled") && t.get("disabled").getAsBoolean()) {
                throw new StandInServer.Refused(10011, "该账号已被停用，请联系学校管理员");
            }
            return loginAnswer(s, t, updateTokens, false);
        });
        s.route("POST", "auth/xb-teacher/sms/login", false, c -> {
            String phone = c.str("phone");
            String expected = smsCodes.get(phone);
            if (expected == null || !expected.equals(c.str("code"))) {
                throw new StandInServer.Refused(10003, "验证码错误或已失效");
            }
            smsCodes.remove(phone);
            JsonObject t = s.find("teachers", "phone", phone);
            return loginAnswer(s, t, updateTokens, "1".equals(c.str("type")));
        });
        s.route("POST", "auth/xb-teacher/wechat/login", false, c -> {
            String openId = "wx-" + c.str("code");
            JsonObject t = s.find("teachers", "wxOpenId", openId);
            if (t != null) {
                return loginAnswer(s, t, updateTokens, false);
            }
            String bindToken = java.util.UUID.randomUUID().toString();
            bindTokens.put(bindToken, openId);
            JsonObject answer = new JsonObject();
            answer.addProperty("bindAccount", 1);
            answer.addProperty("bindToken", bindToken);
            return answer;
        });
        s.route("POST", "auth/xb-teacher/wechat/login/bind-account", false, c -> {
            String openId = bindTokens.get(c.str("bindToken"));
            JsonObject t = s.find("teachers", "phone", c.str("phone"));
            if (openId == null) {
                throw new StandInServer.Refused(10004, "绑定已失效，请重新微信登录");
            }
            if (t == null || !t.get("password").getAsString().equals(c.str("password"))) {
                throw new StandInServer.Refused(10001, "账号或密码错误");
            }
            bindTokens.remove(c.str("bindToken"));
            t.addProperty("wxOpenId", openId);
            return loginAnswer(s, t, updateTokens, false);
        });
        s.route("PUT", "auth/xb-teacher/change/password", false, c -> {
            String teacherId = updateTokens.get(c.str("updateToken"));
            String password = c.str("password");
            if (teacherId == null) {
                throw new StandInServer.Refused(10005, "修改凭证已失效");
            }
            if (password.length() < 6 || !password.equals(c.str("confirmPassword"))) {
                throw new StandInServer.Refused(10006, "密码至少6位且两次一致");
            }
            updateTokens.remove(c.str("updateToken"));
            JsonObject t = s.find("teachers", "teacherId", teacherId);
            t.addProperty("password", password);
            t.addProperty("updatePassword", 0);
            return loginAnswer(s, t, updateTokens, false);
        });
        s.route("GET", "base/teacher/info", true, c -> {
            JsonObject info = c.teacher.deepCopy();
            info.remove("password");
            info.addProperty("isBindWxAccount", !info.get("wxOpenId").getAsString().isEmpty());
            return info;
        });
        s.route("GET", "business/school/detail", true, c -> school(s, c.teacher));
        s.route("POST", "ems/auth/school-product-permission", true, c -> {
            JsonObject school = school(s, c.teacher);
            JsonObject p = new JsonObject();
            p.add("homeworkAuth", school.get("homeworkAuth"));
            p.add("teachingAuth", school.get("teachingAuth"));
            return p;
        });
        s.route("GET", "base/software/version", false, c -> {
            JsonObject newest = null;
            for (JsonElement e : s.list("versions")) {
                JsonObject v = e.getAsJsonObject();
                if (v.get("softwareId").getAsString().equals(c.query.get("softwareId"))
                        && (newest == null || v.get("versionNum").getAsInt() > newest.get("versionNum").getAsInt())) {
                    newest = v;
                }
            }
            if (newest == null) {
                throw new StandInServer.Refused(10404, "没有该软件的版本");
            }
            return newest;
        });
        s.route("GET", "h5/{}", false, c -> {
            JsonElement title = s.store.getAsJsonObject("pages").get(c.param(0));
            if (title == null) {
                throw new StandInServer.Refused(404, "no such page");
            }
            String html = "<html><head><meta charset=\"utf-8\"><title>" + title.getAsString() + "</title></head><body><h1>"
                    + title.getAsString() + "</h1><p>本页由服务端提供。</p></body></html>";
            return new StandInServer.Raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        });
    }

    /** A token for the teacher, or the update token when the password must change first. */
    private static JsonObject loginAnswer(StandInServer s, JsonObject t, Map<String, String> updateTokens, boolean forgot) {
        JsonObject answer = new JsonObject();
        boolean mustChange = forgot || t.get("updatePassword").getAsInt() == 1;
        answer.addProperty("loginToken", s.issueToken(t));
        if (mustChange) {
            String updateToken = s.issueToken(t);
            updateTokens.put(updateToken, t.get("teacherId").getAsString());
            answer.addProperty("updatePassword", 1);
            answer.addProperty("forceUpdate", forgot ? 0 : 1);
            answer.addProperty("updateToken", updateToken);
        }
        return answer;
    }

    private static JsonObject school(StandInServer s, JsonObject teacher) {
        return s.find("schools", "schoolId", teacher.get("schoolId").getAsString());
    }

    /** The code drawn as seven-segment digits, so no font is needed. */
    static byte[] drawDigits(String code) throws Exception {
        int[] segments = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
        BufferedImage img = new BufferedImage(24 * code.length() + 8, 40, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xF2F4F8));
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.setColor(new Color(0x2F6BFF));
        for (int i = 0; i < code.length(); i++) {
            int bits = segments[code.charAt(i) - '0'];
            int x = 6 + i * 24, y = 6;
            int[][] rects = {{x + 2, y, 12, 3}, {x + 14, y + 2, 3, 12}, {x + 14, y + 16, 3, 12}, {x + 2, y + 27, 12, 3},
                    {x - 1, y + 16, 3, 12}, {x - 1, y + 2, 3, 12}, {x + 2, y + 13, 12, 3}};
            for (int k = 0; k < 7; k++) {
                if ((bits & (1 << k)) != 0) {
                    g.fillRect(rects[k][0], rects[k][1], rects[k][2], rects[k][3]);
                }
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
