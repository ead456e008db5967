// Stand-in server: publishing a paper (发布试卷). The classes of the caller's school that are taught
// a subject in a grade and semester, by kind of class; a paper record's exam settings; sending a
// paper record or a ready-made paper to print for chosen classes, which marks the record sent
// (status 1) with its classes (seed-publish.json).
package xbkc.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

final class Publish {
    private Publish() {
    }

    static void register(StandInServer s) {
        s.route("GET", "base/clazz/get-list/{}/{}/{}", true, c -> {
            Map<String, JsonObject> kinds = new LinkedHashMap<>();
            for (JsonElement e : s.list("publishClazzes")) {
                JsonObject z = e.getAsJsonObject();
                if (!z.get("schoolId").equals(c.teacher.get("schoolId")) || !z.get("semesterId").getAsString().equals(c.param(0))
                        || !z.get("grade").getAsString().equals(c.param(1)) || !z.get("subjectId").getAsString().equals(c.param(2))) {
                    continue;
                }
                JsonObject kind = kinds.computeIfAbsent(z.get("subjectId") + "/" + z.get("objectName"), k -> {
                    JsonObject o = new JsonObject();
                    o.add("subjectId", z.get("subjectId"));
                    o.add("subjectName", z.get("subjectName"));
                    o.add("objectName", z.get("objectName"));
                    o.add("clazzList", new JsonArray());
                    return o;
                });
                JsonObject clazz = new JsonObject();
                clazz.add("clazzId", z.get("clazzId"));
                clazz.add("clazzName", z.get("clazzName"));
                kind.getAsJsonArray("clazzList").add(clazz);
            }
            JsonArray out = new JsonArray();
            kinds.values().forEach(out::add);
            return out;
        });
        s.route("GET", "teacher/paper/math-record/get/exam-tplData/{}", true, c -> {
            JsonObject r = PaperBuild.record(s, c, c.param(0));
            JsonObject tpl = new JsonObject();
            tpl.add("examGroupId", r.get("examGroupId"));
            for (String key : new String[] {"paperName", "examTime", "examType", "clazzIds"}) {
                if (r.has(key)) {
                    tpl.add(key, r.get(key));
                }
            }
            return tpl;
        });
        s.route("POST", "teacher/paper/math-record/send-print", true, c -> {
            JsonObject r = PaperBuild.record(s, c, c.str("examGroupId"));
            JsonArray clazzIds = clazzes(s, c, c.json().getAsJsonArray("clazzIds"));
            r.add("clazzIds", clazzIds);
            r.addProperty("clazzNum", clazzIds.size());
            r.addProperty("status", 1);
            for (String key : new String[] {"examTime", "examType"}) {
                if (c.json().has(key)) {
                    r.add(key, c.json().get(key));
                }
            }
            if (!c.str("paperName").isEmpty()) {
                r.add("paperName", c.json().get("paperName"));
                r.add("examName", c.json().get("paperName"));
            }
            return null;
        });
        s.route("POST", "teacher/paper/personalized-assessment/send-print", true, c -> {
            JsonObject print = new JsonObject();
            print.addProperty("paperId", c.str("examGroupId"));
            print.add("teacherId", c.teacher.get("teacherId"));
            print.add("clazzIdList", clazzes(s, c, c.json().getAsJsonArray("clazzIdList")));
            print.addProperty("paperName", c.str("paperName"));
            s.list("assessmentPrints").add(print);
            return null;
        });
    }

    /** The chosen classes, each once; none, or one not of the caller's school, is refused. */
    private static JsonArray clazzes(StandInServer s, StandInServer.Call c, JsonArray chosen) {
        JsonArray out = new JsonArray();
        for (JsonElement id : chosen == null ? new JsonArray() : chosen) {
            JsonObject z = s.find("publishClazzes", "clazzId", id.getAsString());
            if (z == null || !z.get("schoolId").equals(c.teacher.get("schoolId"))) {
                throw new StandInServer.Refused(400, "班级不存在");
            }
            if (!out.contains(id)) {
                out.add(id);
            }
        }
        if (out.size() == 0) {
            throw new StandInServer.Refused(400, "请选择接收班级");
        }
        return out;
    }
}
