// Stand-in server: the class evaluation papers (班级测评卷). The school's semesters and grades, the
// classes a teacher teaches or a grade holds, and the evaluation papers published to classes,
// filtered by semester, grade, classes, subject and exam type and paged, all from the store
// (seed-class-reports.json beside the classes of seed.json).
package xbkc.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class ClassReports {
    private ClassReports() {
    }

    static void register(StandInServer s) {
        s.route("GET", "base/semester/all", true, c -> s.list("semesters"));
        s.route("GET", "business/grade/school", true, c -> {
            JsonArray grades = new JsonArray();
            for (JsonElement e : s.list("schoolGrades")) {
                if (e.getAsJsonObject().get("section").getAsInt() == c.teacher.get("section").getAsInt()) {
                    // The report filter reads gradeId, the read tab grade.
                    JsonObject grade = e.getAsJsonObject().deepCopy();
                    grade.addProperty("grade", grade.get("gradeId").getAsString());
                    grades.add(grade);
                }
            }
            return grades;
        });
        s.route("GET", "base/clazz/v2/admin-and-teaching/from-teacher/{}", true, c -> {
            JsonArray clazzes = new JsonArray();
            for (JsonElement e : s.list("clazzes")) {
                for (JsonElement t : e.getAsJsonObject().getAsJsonArray("teachers")) {
                    if (t.getAsJsonObject().get("teacherId").equals(c.teacher.get("teacherId"))) {
                        clazzes.add(e);
                        break;
                    }
                }
            }
            return clazzes;
        });
        s.route("GET", "base/clazz/admin-and-teaching", true, c -> {
            JsonArray clazzes = new JsonArray();
            for (JsonElement e : s.list("clazzes")) {
                JsonObject clazz = e.getAsJsonObject();
                if (clazz.get("schoolId").equals(c.teacher.get("schoolId")) && clazz.get("grade").getAsString().equals(c.str("grade"))) {
                    clazzes.add(clazz);
                }
            }
            return clazzes;
        });
        s.route("POST", "teacher/paper/personalized-assessment/page", true, c -> page(s, c));
    }

    /** The evaluation papers that pass the filters, the page pageIndex (from 1) of pageSize of them. */
    private static JsonObject page(StandInServer s, StandInServer.Call c) {
        JsonObject q = c.json();
        int index = q.has("pageIndex") ? q.get("pageIndex").getAsInt() : 1;
        int size = q.has("pageSize") ? q.get("pageSize").getAsInt() : 10;
        JsonArray list = new JsonArray();
        int total = 0;
        for (JsonElement e : s.list("assessments")) {
            JsonObject paper = e.getAsJsonObject();
            if (!paper.get("semesterId").getAsString().equals(c.str("semesterId"))
                    || q.has("grade") && !paper.getAsJsonArray("grade").contains(q.get("grade"))
                    || q.has("examType") && !paper.get("examType").getAsString().equals(c.str("examType"))
                    || q.has("subjectId") && !sameSubject(paper.get("subjectId").getAsInt(), q.get("subjectId").getAsInt())
                    || q.has("clazzIds") && !sharesClazz(paper.getAsJsonArray("clazzIds"), q.getAsJsonArray("clazzIds"))) {
                continue;
            }
            if (total >= (index - 1) * size && total < index * size) {
                list.add(paper);
            }
            total++;
        }
        JsonObject page = new JsonObject();
        page.add("list", list);
        page.addProperty("pageIndex", index);
        page.addProperty("total", total);
        return page;
    }

    /** Math papers come from the math paper bank, which gives them no subject id. */
    private static boolean sameSubject(int paperSubject, int wanted) {
        return paperSubject == wanted || paperSubject == 0 && wanted == 2;
    }

    private static boolean sharesClazz(JsonArray paperClazzes, JsonArray wanted) {
        for (JsonElement id : wanted) {
            if (paperClazzes.contains(id)) {
                return true;
            }
        }
        return false;
    }
}
