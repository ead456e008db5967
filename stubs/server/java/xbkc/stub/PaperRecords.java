// Stand-in server: the paper records (组卷记录) of the caller's school, filtered by semester,
// subject, teacher and status, newest first and paged; the teachers who built papers in a semester;
// deleting a draft of one's own; reusing a sent one as a new draft; the teacher's own subject papers
// (我的试卷), newest first and paged, and deleting one (seed-paper-records.json).
package xbkc.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class PaperRecords {
    private PaperRecords() {
    }

    static void register(StandInServer s) {
        s.route("POST", "teacher/paper/math-record/query-for-page", true, c -> {
            JsonObject q = c.json();
            int index = q.has("pageIndex") ? q.get("pageIndex").getAsInt() : 1;
            int size = q.has("pageSize") ? q.get("pageSize").getAsInt() : 10;
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject r : schoolRecords(s, c, c.str("semesterId"), c.str("subjectId"))) {
                if (!c.str("teacherId").isEmpty() && !c.str("teacherId").equals(r.get("teacherId").getAsString())
                        || !c.str("status").isEmpty() && !c.str("status").equals(r.get("status").getAsString())) {
                    continue;
                }
                rows.add(r);
            }
            rows.sort(Comparator.comparingLong((JsonObject r) -> r.get("examDate").getAsLong()).reversed());
            JsonArray page = new JsonArray();
            for (int i = (index - 1) * size; i < Math.min(rows.size(), index * size); i++) {
                JsonObject row = rows.get(i).deepCopy();
                JsonObject author = s.find("teachers", "teacherId", row.get("teacherId").getAsString());
                row.addProperty("author", author == null ? "" : author.get("teacherName").getAsString());
                page.add(row);
            }
            return page;
        });
        s.route("GET", "teacher/paper/math-record/get/teacher-for-mathPaper/{}/{}", true, c -> {
            JsonArray teachers = new JsonArray();
            for (JsonObject r : schoolRecords(s, c, c.param(0), c.param(1))) {
                JsonObject t = s.find("teachers", "teacherId", r.get("teacherId").getAsString());
                JsonObject teacher = new JsonObject();
                teacher.add("teacherId", t.get("teacherId"));
                teacher.add("teacherName", t.get("teacherName"));
                if (!teachers.contains(teacher)) {
                    teachers.add(teacher);
                }
            }
            return teachers;
        });
        s.route("DELETE", "teacher/paper/math-record/remove/{}", true, c -> {
            JsonObject r = s.find("paperRecords", "examGroupId", c.param(0));
            if (r == null || !r.get("teacherId").equals(c.teacher.get("teacherId")) || r.get("status").getAsInt() != 0) {
                throw new StandInServer.Refused(403, "只能删除自己编辑中的试卷");
            }
            s.list("paperRecords").remove(r);
            return null;
        });
        s.route("POST", "teacher/paper/math-record/add/{}", true, c -> {
            // Reusing a sent record of the school: a draft copy of the caller's in the current semester, under the name sent.
            JsonObject copy = PaperBuild.schoolRecord(s, c, c.param(0)).deepCopy();
            String examGroupId = "EG" + (s.list("paperRecords").size() + 1) + "-" + c.teacher.get("teacherId").getAsString();
            copy.addProperty("examGroupId", examGroupId);
            copy.addProperty("paperId", examGroupId);
            copy.add("teacherId", c.teacher.get("teacherId"));
            copy.add("semesterId", s.find("semesters", "status", "1").get("semesterId"));
            copy.addProperty("examDate", System.currentTimeMillis());
            copy.addProperty("status", 0);
            copy.addProperty("clazzNum", 0);
            copy.remove("clazzIds");
            if (!c.str("paperName").isEmpty()) {
                copy.add("paperName", c.json().get("paperName"));
                copy.add("examName", c.json().get("paperName"));
            }
            s.list("paperRecords").add(copy);
            return examGroupId;
        });
        s.route("POST", "qxk/paper/paper-record/query-for-page", true, c -> {
            int index = c.json().has("pageIndex") ? c.json().get("pageIndex").getAsInt() : 1;
            int size = c.json().has("pageSize") ? c.json().get("pageSize").getAsInt() : 10;
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : s.list("myPapers")) {
                JsonObject p = e.getAsJsonObject();
                if (p.get("teacherId").equals(c.teacher.get("teacherId")) && p.get("subjectId").getAsString().equals(c.str("subjectId"))) {
                    rows.add(p);
                }
            }
            rows.sort(Comparator.comparing((JsonObject p) -> p.get("updateTime").getAsString()).reversed());
            return TopicSelection.page(rows, index, size);
        });
        s.route("DELETE", "qxk/paper/paper-record/remove/{}", true, c -> {
            JsonObject p = s.find("myPapers", "paperId", c.param(0));
            if (p == null || !p.get("teacherId").equals(c.teacher.get("teacherId"))) {
                throw new StandInServer.Refused(403, "只能删除自己的试卷");
            }
            s.list("myPapers").remove(p);
            return null;
        });
    }

    /** The records of the caller's school in the semester and subject. */
    private static List<JsonObject> schoolRecords(StandInServer s, StandInServer.Call c, String semesterId, String subjectId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : s.list("paperRecords")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("schoolId").equals(c.teacher.get("schoolId")) && r.get("semesterId").getAsString().equals(semesterId)
                    && r.get("subjectId").getAsString().equals(subjectId)) {
                rows.add(r);
            }
        }
        return rows;
    }
}
