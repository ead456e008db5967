// Stand-in server: the personal centre's endpoints. Avatar uploads are kept in memory and served
// back; profile, WeChat binding, push settings, passwords, account cancelling and feedback change
// the teacher's row in the store, so later reads and logins see them.
package xbkc.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

final class Personal {
    /** The profile fields a teacher may change. */
    private static final Set<String> EDITABLE = Set.of("headImg", "teacherName");

    private Personal() {
    }

    static void register(StandInServer s) {
        Map<String, byte[]> images = new HashMap<>();

        s.route("POST", "ufile/upload/img", true, c -> {
            byte[] file = part(c.raw, "uploadFile");
            if (file == null || file.length == 0) {
                throw new StandInServer.Refused(10020, "请选择要上传的图片");
            }
            String name = java.util.UUID.randomUUID().toString().replace("-", "") + ".jpg";
            images.put(name, file);
            return "http://" + c.host + "/ufile/img/" + name;
        });
        s.route("GET", "ufile/img/{}", false, c -> {
            byte[] file = images.get(c.param(0));
            if (file == null) {
                throw new StandInServer.Refused(404, "no such image");
            }
            return new StandInServer.Raw("image/jpeg", file);
        });
        s.route("PUT", "base/teacher/update", true, c -> {
            for (Map.Entry<String, JsonElement> e : c.json().entrySet()) {
                if (EDITABLE.contains(e.getKey())) {
                    c.teacher.add(e.getKey(), e.getValue());
                }
            }
            return null;
        });
        s.route("PUT", "auth/xb-teacher/logout", true, c -> {
            s.tokens.remove(c.token);
            s.tokens.remove(c.query.getOrDefault("token", ""));
            return null;
        });
        s.route("POST", "auth/xb-teacher/wechat/token/bind-account", true, c -> {
            String openId = "wx-" + c.str("code");
            JsonObject other = s.find("teachers", "wxOpenId", openId);
            if (other != null && other != c.teacher) {
                throw new StandInServer.Refused(10030, "该微信已绑定其他账号");
            }
            c.teacher.addProperty("wxOpenId", openId);
            return null;
        });
        s.route("POST", "auth/xb-teacher/wechat/unbound-account", true, c -> {
            c.teacher.addProperty("wxOpenId", "");
            return null;
        });
        s.route("GET", "business/teacher/push-setting", true, c -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("setting", c.teacher.has("pushSetting") ? c.teacher.get("pushSetting").getAsString() : "0,1,2,3");
            return answer;
        });
        s.route("PUT", "business/teacher/push-setting", true, c -> {
            c.teacher.addProperty("pushSetting", c.str("setting"));
            return null;
        });
        s.route("POST", "business/teacher/verify/password", true, c -> {
            checkPassword(c.teacher, c.str("password"));
            return true;
        });
        s.route("PUT", "business/teacher/modify/myself/password", true, c -> {
            checkPassword(c.teacher, c.str("oldPassword"));
            String password = c.str("password");
            if (password.length() < 6 || !password.equals(c.str("confirmPassword"))) {
                throw new StandInServer.Refused(10006, "密码至少6位且两次一致");
            }
            c.teacher.addProperty("password", password);
            return null;
        });
        s.route("PUT", "business/teacher/logout", true, c -> {
            checkPassword(c.teacher, c.str("password"));
            c.teacher.addProperty("disabled", true);
            c.teacher.addProperty("logoutReason", c.str("reason"));
            s.tokens.values().removeIf(id -> id.equals(c.teacher.get("teacherId").getAsString()));
            return null;
        });
        s.route("POST", "business/feedback/add", true, c -> {
            if (c.str("content").isBlank()) {
                throw new StandInServer.Refused(10040, "请填写反馈内容");
            }
            JsonObject row = new JsonObject();
            row.add("teacherId", c.teacher.get("teacherId"));
            row.addProperty("content", c.str("content"));
            row.addProperty("time", System.currentTimeMillis());
            s.list("feedbacks").add(row);
            return null;
        });
        s.route("GET", "cms/api/feedback-survey/list", true, c -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : s.list("feedbackSurveys")) {
                if (e.getAsJsonObject().get("schoolId").getAsString().equals(c.query.get("schoolId"))) {
                    list.add(e);
                }
            }
            return list;
        });
    }

    private static void checkPassword(JsonObject teacher, String password) {
        if (!teacher.get("password").getAsString().equals(password)) {
            throw new StandInServer.Refused(10001, "密码错误");
        }
    }

    /** The content of the named part of a multipart body, or null. */
    private static byte[] part(byte[] raw, String name) {
        String text = new String(raw, StandardCharsets.ISO_8859_1);
        int at = text.indexOf("name=\"" + name + "\"");
        if (at < 0) {
            return null;
        }
        String boundary = text.substring(0, text.indexOf("\r\n"));
        int start = text.indexOf("\r\n\r\n", at) + 4;
        int end = text.indexOf("\r\n" + boundary, start);
        return text.substring(start, end).getBytes(StandardCharsets.ISO_8859_1);
    }
}
