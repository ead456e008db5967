// Stand-in server: the APK files of published versions, the push device tokens, the analytics
// points, and logging a PC in by QR code (the PC's page asks for a code, the app verifies and
// confirms it, the page polls its status).
package xbkc.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

final class Platform {
    private Platform() {
    }

    static void register(StandInServer s) {
        s.route("GET", "apk/{}", false, c -> {
            // The body is the file name's UTF-8 bytes repeated to fill 64 KiB, so it is not an
            // Android package (a ZIP archive) and can be downloaded but not installed.
            byte[] body = new byte[64 * 1024];
            byte[] name = c.param(0).getBytes(StandardCharsets.UTF_8);
            for (int i = 0; i < body.length; i++) {
                body[i] = name[i % name.length];
            }
            return new StandInServer.Raw("application/vnd.android.package-archive", body);
        });
        s.route("POST", "notify/device/push-token", true, c -> {
            JsonObject token = new JsonObject();
            token.addProperty("deviceToken", c.str("deviceToken"));
            token.addProperty("teacherId", c.teacher.get("teacherId").getAsString());
            s.list("pushTokens").add(token);
            return null;
        });
        s.route("POST", "cms/api/bury-point/batch-add", true, c -> {
            for (JsonElement point : c.json().getAsJsonArray("list")) {
                s.list("points").add(point);
            }
            return null;
        });
        s.route("POST", "auth/qrcode/issue", false, c -> {
            JsonObject qr = new JsonObject();
            qr.addProperty("qrId", UUID.randomUUID().toString().replace("-", ""));
            qr.addProperty("status", "waiting");
            qr.addProperty("content", "xbkc-qrlogin:" + qr.get("qrId").getAsString());
            s.list("qrcodes").add(qr);
            return qr;
        });
        s.route("GET", "auth/qrcode/{}/status", false, c -> qr(s, c.param(0)));
        s.route("PUT", "auth/xb-teacher/qrcode/login/{}/verify", true, c -> {
            JsonObject qr = qr(s, c.param(0));
            if (!"waiting".equals(qr.get("status").getAsString())) {
                throw new StandInServer.Refused(10021, "二维码已失效，请刷新");
            }
            qr.addProperty("status", "scanned");
            return null;
        });
        s.route("PUT", "auth/xb-teacher/qrcode/login/{}/confirm", true, c -> {
            JsonObject qr = qr(s, c.param(0));
            if (!"scanned".equals(qr.get("status").getAsString())) {
                throw new StandInServer.Refused(10022, "请先扫描二维码");
            }
            qr.addProperty("status", "confirmed");
            qr.addProperty("teacherId", c.teacher.get("teacherId").getAsString());
            return null;
        });
    }

    private static JsonObject qr(StandInServer s, String qrId) {
        JsonObject qr = s.find("qrcodes", "qrId", qrId);
        if (qr == null) {
            throw new StandInServer.Refused(10020, "二维码不存在");
        }
        return qr;
    }
}
