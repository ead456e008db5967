// Stand-in server: what the server knows of a teacher beyond login — the role and the classes
// and subjects it covers — and the bug log the app writes when a request fails.
package xbkc.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class Teachers {
    static final String[] ROLES = {"", "班主任", "教研主任", "年级主任", "任课老师", "校长"};

    private Teachers() {
    }

    static void register(StandInServer s) {
        s.route("GET", "base/teacher/self/permission", true, c -> {
            String id = c.teacher.get("teacherId").getAsString();
            JsonArray clazzes = new JsonArray();
            for (JsonElement e : s.list("clazzes")) {
                for (JsonElement t : e.getAsJsonObject().getAsJsonArray("teachers")) {
                    if (id.equals(t.getAsJsonObject().get("teacherId").getAsString())) {
                        JsonObject row = new JsonObject();
                        row.add("clazzName", e.getAsJsonObject().get("clazzName"));
                        row.add("subjectName", t.getAsJsonObject().get("subjectName"));
                        clazzes.add(row);
                    }
                }
            }
            JsonObject permission = new JsonObject();
            permission.addProperty("roleName", ROLES[c.teacher.get("posts").getAsInt()]);
            permission.add("clazzes", clazzes);
            return permission;
        });
        s.route("POST", "bug_log/write", false, c -> {
            s.list("bugLogs").add(c.json());
            return null;
        });
    }
}
