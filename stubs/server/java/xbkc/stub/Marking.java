// Stand-in server: the read tab's marking tasks. Each task row of "markingTasks" belongs to a
// teacher and sits in one list (status 0 pending, 1 completed, 2 hidden); the lists come by status
// and page, hiding moves a task to the hidden list and showing moves it back. Progress
// monitoring pages the school's exam groups by grade, subject and marking status. A task's papers
// marked and in all are counted from its stored answers (Scoring) where it has any. The school's
// subjects follow the teacher's section (its grades: ClassReports).
package xbkc.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

final class Marking {
    static final int PAGE_SIZE = 10;

    private Marking() {
    }

    static void register(StandInServer s) {
        s.route("GET", "business/subject/school", true, c -> {
            JsonArray subjects = new JsonArray();
            for (JsonElement e : s.list("subjectTextbooks")) {
                JsonObject st = e.getAsJsonObject();
                if (st.get("section").equals(c.teacher.get("section"))) {
                    JsonObject subject = new JsonObject();
                    subject.add("subjectId", st.get("subjectId"));
                    subject.add("subjectName", st.get("subjectName"));
                    subject.add("section", st.get("section"));
                    subjects.add(subject);
                }
            }
            return subjects;
        });
        s.route("GET", "teacher/marking/tasks/{}/{}", true, c -> {
            int status = Integer.parseInt(c.param(0));
            int subjectId = Integer.parseInt(c.query.getOrDefault("subjectId", "0"));
            String me = c.teacher.get("teacherId").getAsString();
            return page(s, Integer.parseInt(c.param(1)), t -> t.get("teacherId").getAsString().equals(me)
                    && t.get("status").getAsInt() == status
                    && (subjectId == 0 || t.get("subject").getAsInt() == subjectId));
        });
        s.route("GET", "teacher/marking/progress-monitoring/{}", true, c -> {
            String school = c.teacher.get("schoolId").getAsString();
            String grade = c.query.getOrDefault("grade", "");
            int subjectId = Integer.parseInt(c.query.getOrDefault("subjectId", "0"));
            String markingStatus = c.query.get("markingStatus");
            return page(s, Integer.parseInt(c.param(0)), t -> t.get("schoolId").getAsString().equals(school)
                    && t.get("status").getAsInt() != 2 && !t.has("monitorHidden")
                    && (grade.isEmpty() || t.get("grade").getAsString().equals(grade))
                    && (subjectId == 0 || t.get("subject").getAsInt() == subjectId)
                    && (markingStatus == null || markingStatus(progressed(s, t)) == Integer.parseInt(markingStatus)));
        });
        for (String path : new String[]{"teacher/marking/task/hide/{}", "teacher/marking/v2/task-hide/{}"}) {
            s.route("PUT", path, true, c -> {
                JsonObject own = own(s, c);
                if (own != null) {
                    if (own.get("status").getAsInt() != 2) {
                        own.add("shownStatus", own.get("status"));
                        own.addProperty("status", 2);
                    }
                    return null;
                }
                // A task of another teacher of the school leaves progress monitoring only.
                boolean found = false;
                for (JsonElement e : s.list("markingTasks")) {
                    JsonObject t = e.getAsJsonObject();
                    if (t.get("examGroupId").getAsString().equals(c.param(0)) && t.get("schoolId").equals(c.teacher.get("schoolId"))) {
                        t.addProperty("monitorHidden", true);
                        found = true;
                    }
                }
                if (!found) {
                    throw new StandInServer.Refused(400, "任务不存在");
                }
                return null;
            });
        }
        for (String path : new String[]{"teacher/marking/task/show/{}", "teacher/marking/v2/task-show/{}"}) {
            s.route("PUT", path, true, c -> {
                JsonObject own = own(s, c);
                if (own == null || own.get("status").getAsInt() != 2) {
                    throw new StandInServer.Refused(400, "任务未隐藏");
                }
                own.addProperty("status", own.has("shownStatus") ? own.remove("shownStatus").getAsInt() : 0);
                return null;
            });
        }
    }

    /** The caller's own task of the exam group in the path. */
    private static JsonObject own(StandInServer s, StandInServer.Call c) {
        for (JsonElement e : s.list("markingTasks")) {
            JsonObject t = e.getAsJsonObject();
            if (t.get("examGroupId").getAsString().equals(c.param(0)) && t.get("teacherId").equals(c.teacher.get("teacherId"))) {
                return t;
            }
        }
        return null;
    }

    /** A task with its papers marked and in all counted from its stored answers, where it has any. */
    private static JsonObject progressed(StandInServer s, JsonObject task) {
        JsonObject t = task.deepCopy();
        int[] n = Scoring.progress(s, t.get("examGroupId").getAsString(), t.get("teacherId").getAsString());
        if (n[1] > 0) {
            t.addProperty("markedPaper", n[0]);
            t.addProperty("totalPaper", n[1]);
        }
        return t;
    }

    /** 1 while papers are left to mark, 2 once all are marked. */
    private static int markingStatus(JsonObject t) {
        return t.get("markedPaper").getAsInt() >= t.get("totalPaper").getAsInt() ? 2 : 1;
    }

    /** One page of the matching tasks, split into subject (qxk) and old marking. */
    private static JsonObject page(StandInServer s, int page, Predicate<JsonObject> match) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : s.list("markingTasks")) {
            if (match.test(e.getAsJsonObject())) {
                all.add(e.getAsJsonObject());
            }
        }
        JsonArray qxk = new JsonArray();
        JsonArray old = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) {
            JsonObject t = progressed(s, all.get(i));
            JsonObject subject = s.find("subjectTextbooks", "subjectId", t.get("subject").getAsString());
            String name = subject == null ? "" : subject.get("subjectName").getAsString();
            t.addProperty("subjectText", name);
            t.addProperty("subjectName", name);
            t.add("subjectId", t.get("subject"));
            t.add("totalNum", t.get("totalPaper"));
            t.add("markedNum", t.get("markedPaper"));
            t.addProperty("markingStatus", markingStatus(t));
            t.add("isPaperSet", new com.google.gson.JsonPrimitive(t.get("paperSets").getAsBoolean() ? 1 : 0));
            ("qxk".equals(t.get("kind").getAsString()) ? qxk : old).add(t);
        }
        JsonObject result = new JsonObject();
        result.add("qxkList", qxk);
        result.add("oldList", old);
        result.addProperty("hasNextPage", page * PAGE_SIZE < all.size() ? 1 : 0);
        result.addProperty("isFirstPage", page == 1);
        return result;
    }
}
