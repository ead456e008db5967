// Stand-in server: the live-course service behind business/convert-request/zbkte, whose "path"
// query names the service's own request (chapters, the chapter live now, students, attendance).
package xbkc.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

final class LiveCourses {
    private LiveCourses() {
    }

    static void register(StandInServer s) {
        s.route("GET", "business/convert-request/zbkte", true, c -> {
            String[] path = c.query.getOrDefault("path", "").split("\\?", 2);
            Map<String, String> q = new HashMap<>();
            if (path.length > 1) {
                for (String pair : path[1].split("&")) {
                    String[] kv = pair.split("=", 2);
                    q.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
                }
            }
            JsonObject course = s.find("liveCourses", "courseId", q.getOrDefault("courseId", ""));
            if (course == null) {
                throw new StandInServer.Refused(10030, "课程不存在");
            }
            switch (path[0]) {
                case "live/course/chapters":
                    return course.get("chapters");
                case "live/course/near":
                    for (JsonElement e : course.getAsJsonArray("chapters")) {
                        if (e.getAsJsonObject().get("isPlayback").getAsInt() == 0) {
                            JsonObject near = new JsonObject();
                            near.add("courseChapterName", e.getAsJsonObject().get("courseChapterName"));
                            near.addProperty("roomId", course.get("courseId").getAsString() + "-room");
                            return near;
                        }
                    }
                    return null;
                case "live/course/students": {
                    JsonArray all = new JsonArray();
                    for (JsonElement name : course.getAsJsonArray("students")) {
                        JsonObject student = new JsonObject();
                        student.add("studentName", name);
                        all.add(student);
                    }
                    return page(all, q);
                }
                case "live/course/attendance": {
                    JsonElement day = course.getAsJsonObject("attendance").get(q.getOrDefault("date", ""));
                    JsonArray all = day == null ? new JsonArray() : day.getAsJsonArray().deepCopy();
                    for (int i = 0; i < all.size(); i++) {
                        all.get(i).getAsJsonObject().addProperty("no", i + 1);
                    }
                    JsonObject answer = new JsonObject();
                    answer.addProperty("total", all.size());
                    answer.add("list", page(all, q));
                    return answer;
                }
                default:
                    throw new StandInServer.Refused(10031, "unknown path " + path[0]);
            }
        });
    }

    /** Rows of page pageNo (from 1) of pageSize rows. */
    static JsonArray page(JsonArray all, Map<String, String> q) {
        int no = Integer.parseInt(q.getOrDefault("pageNo", "1"));
        int size = Integer.parseInt(q.getOrDefault("pageSize", "20"));
        JsonArray page = new JsonArray();
        for (int i = (no - 1) * size; i < Math.min(all.size(), no * size); i++) {
            page.add(all.get(i));
        }
        return page;
    }
}
