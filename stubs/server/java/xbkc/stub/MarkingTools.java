// Stand-in server: the tools around old marking. An exam group's marking groups ("markingGroups":
// one teacher's papers of one topic in one class; their papers marked and left are counted from the
// group's answers in "scoringOldTasks", problem papers apart) give my progress by topic or
// by class and the comment progress by topic; returning a group's task gives its papers left
// back, finishing a class or the exam is kept and the finished exam leaves the pending list.
// Problem papers are paged and searched by student name; topics ("topicDetails") give their
// stem, answer and analysis; an exam's details list its topics (a subject exam's come from
// Scoring). A task's allotment ("blendAssigns": each topic of each class, shared among teachers;
// old tasks' under teacher/marking/assign, the others' under v2) takes shares given out evenly,
// taken back, and given back.
package xbkc.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class MarkingTools {
    private MarkingTools() {
    }

    static void register(StandInServer s) {
        s.route("GET", "teacher/marking/group/{}/{}", true, c -> {
            JsonArray rows = new JsonArray();
            for (JsonObject g : groups(s, c.param(0))) {
                if (mine(c, g) && ("0".equals(c.param(1)) || g.get("clazzId").getAsString().equals(c.param(1)))) {
                    JsonObject row = counted(s, g);
                    row.addProperty("markedPercent", String.valueOf(percent(num(row, "markedNum"), num(row, "markedNum") + num(row, "markingNum"))));
                    rows.add(row);
                }
            }
            return rows;
        });
        s.route("GET", "teacher/marking/exam/{}", true, c -> {
            JsonObject task = s.find("markingTasks", "examGroupId", c.param(0));
            if (task != null && "qxk".equals(task.get("kind").getAsString())) {
                return Scoring.exam(s, task);
            }
            Map<String, int[]> byClazz = new LinkedHashMap<>();
            Map<String, Boolean> finished = new LinkedHashMap<>();
            for (JsonObject g : groups(s, c.param(0))) {
                if (mine(c, g)) {
                    g = counted(s, g);
                    String clazz = g.get("clazzId").getAsString();
                    int[] n = byClazz.computeIfAbsent(clazz, k -> new int[2]);
                    n[0] += num(g, "markedNum");
                    n[1] += num(g, "markingNum");
                    finished.put(clazz, g.has("finished"));
                }
            }
            JsonArray clazzes = new JsonArray();
            byClazz.forEach((clazz, n) -> {
                JsonObject row = new JsonObject();
                JsonObject known = s.find("clazzes", "clazzId", clazz);
                row.addProperty("clazzId", clazz);
                row.addProperty("clazzName", known == null ? clazz : known.get("clazzName").getAsString());
                row.addProperty("markedPercent", String.valueOf(percent(n[0], n[0] + n[1])));
                row.addProperty("markingNum", n[1]);
                row.addProperty("totalNum", n[0] + n[1]);
                row.addProperty("finished", finished.get(clazz));
                clazzes.add(row);
            });
            // The exam's topics, one of each, with their number and full marks.
            JsonArray topics = new JsonArray();
            Set<String> seen = new LinkedHashSet<>();
            for (JsonObject g : groups(s, c.param(0))) {
                if (seen.add(g.get("topicId").getAsString())) {
                    JsonObject topic = new JsonObject();
                    topic.add("topicId", g.get("topicId"));
                    topic.add("topicNo", g.get("topicIndexName"));
                    topic.add("topicScore", g.get("fullScore"));
                    topics.add(topic);
                }
            }
            JsonObject exam = new JsonObject();
            exam.addProperty("examGroupId", c.param(0));
            exam.add("clazzes", clazzes);
            exam.add("markingTopics", topics);
            exam.addProperty("subject", task == null ? 0 : task.get("subject").getAsInt());
            return exam;
        });
        s.route("PUT", "teacher/marking/reject/{}/{}", true, c -> {
            JsonObject g = s.find("markingGroups", "markingGroupId", c.param(1));
            if (g == null || !mine(c, g) || !g.get("examGroupId").getAsString().equals(c.param(0))) {
                throw new StandInServer.Refused(400, "任务不存在");
            }
            if (num(counted(s, g), "markingNum") == 0) {
                throw new StandInServer.Refused(400, "没有可退回的任务");
            }
            for (JsonObject a : answers(s, c.param(1), false)) {
                if (!Scoring.scored(a)) {
                    a.addProperty("returned", true);
                }
            }
            return "退回成功";
        });
        s.route("PUT", "teacher/marking/finish/{}/{}", true, c -> {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject g : groups(s, c.param(0))) {
                if (mine(c, g) && g.get("clazzId").getAsString().equals(c.param(1))) {
                    if (num(counted(s, g), "markingNum") > 0) {
                        throw new StandInServer.Refused(400, "该班级还有未阅的试卷");
                    }
                    mine.add(g);
                }
            }
            if (mine.isEmpty()) {
                throw new StandInServer.Refused(400, "没有该班级的阅卷任务");
            }
            mine.forEach(g -> g.addProperty("finished", true));
            return null;
        });
        s.route("GET", "teacher/marking/progress/{}", true, c -> comment(s, c));
        s.route("PUT", "teacher/marking/finish/{}", true, c -> {
            JsonObject progress = comment(s, c);
            if (!progress.get("finishedBtnShow").getAsBoolean()) {
                throw new StandInServer.Refused(403, "只有阅卷组长可以完成阅卷");
            }
            if (!progress.get("isFinished").getAsBoolean()) {
                throw new StandInServer.Refused(400, "还有未阅的试卷");
            }
            for (JsonElement e : s.list("markingTasks")) {
                JsonObject t = e.getAsJsonObject();
                if (t.get("examGroupId").getAsString().equals(c.param(0))) {
                    t.addProperty("status", 1);
                    t.add("markedPaper", t.get("totalPaper"));
                }
            }
            return "阅卷已完成";
        });
        s.route("GET", "qxk/marking/topic-info", true, c -> topic(s, c.str("topicId"), true));
        s.route("GET", "teacher/paper/topic/detail/{}/{}", true, c -> topic(s, c.param(0), "1".equals(c.param(1))));
        s.route("GET", "teacher/paper/english/topic-detail/{}/{}", true, c -> {
            JsonObject t = s.find("topicDetails", "topicId", c.param(1));
            if (t == null || !t.has("examGroupId") || !t.get("examGroupId").getAsString().equals(c.param(0))) {
                throw new StandInServer.Refused(400, "题目不存在");
            }
            return t;
        });
        // The new way and the subject marking ask for the same allotment under teacher/marking/v2.
        StandInServer.Handler allotment = c -> {
            JsonArray assigns = new JsonArray();
            for (JsonElement e : s.list("blendAssigns")) {
                JsonObject a = e.getAsJsonObject();
                if (a.get("examGroupId").getAsString().equals(c.param(0))) {
                    JsonObject row = a.deepCopy();
                    JsonObject clazz = s.find("clazzes", "clazzId", a.get("clazzId").getAsString());
                    row.addProperty("clazzName", clazz == null ? "" : clazz.get("clazzName").getAsString());
                    JsonArray teachers = new JsonArray();
                    for (JsonElement share : a.getAsJsonArray("shares")) {
                        JsonObject t = share.getAsJsonObject().deepCopy();
                        t.addProperty("teacherName", s.find("teachers", "teacherId", t.get("teacherId").getAsString()).get("teacherName").getAsString());
                        teachers.add(t);
                    }
                    row.add("teachers", teachers);
                    row.addProperty("unassignedNum", unassigned(a));
                    assigns.add(row);
                }
            }
            JsonArray candidates = new JsonArray();
            for (JsonElement e : s.list("teachers")) {
                JsonObject t = e.getAsJsonObject();
                if (t.get("schoolId").equals(c.teacher.get("schoolId")) && !t.has("disabled")) {
                    JsonObject candidate = new JsonObject();
                    candidate.add("teacherId", t.get("teacherId"));
                    candidate.add("teacherName", t.get("teacherName"));
                    candidates.add(candidate);
                }
            }
            JsonObject result = new JsonObject();
            result.addProperty("examGroupId", c.param(0));
            result.add("assigns", assigns);
            result.add("teachers", candidates);
            return result;
        };
        s.route("GET", "teacher/marking/assign/{}", true, allotment);
        s.route("GET", "teacher/marking/v2/assign-task-list/{}", true, allotment);
        s.route("POST", "teacher/marking/assign/task/{}/{}", true, c -> allot(s, assign(s, c.param(0), c.param(1)),
                c.body != null && c.body.isJsonArray() ? c.body.getAsJsonArray() : new JsonArray()));
        s.route("POST", "teacher/marking/v2/assign-task", true, c -> allot(s, assign(s, c.str("examGroupId"), c.str("assignId")),
                c.json().has("teachers") ? c.json().getAsJsonArray("teachers") : new JsonArray()));
        s.route("POST", "teacher/marking/v2/takeback", true, c -> {
            JsonObject a = assign(s, c.str("examGroupId"), c.str("assignId"));
            if (!a.getAsJsonArray("shares").remove(share(a, c.str("teacherId"), false))) {
                throw new StandInServer.Refused(400, "该老师没有此任务");
            }
            return "收回成功";
        });
        s.route("PUT", "teacher/marking/v2/reject-task", true, c -> {
            JsonObject a = assign(s, c.str("examGroupId"), c.str("assignId"));
            if (!a.getAsJsonArray("shares").remove(share(a, c.teacher.get("teacherId").getAsString(), false))) {
                throw new StandInServer.Refused(400, "没有可退回的任务");
            }
            return "退回成功";
        });
        s.route("POST", "teacher/marking/problems", true, c -> {
            String name = c.str("studentName");
            int page = Math.max(1, c.json().has("pageIndex") ? c.json().get("pageIndex").getAsInt() : 1);
            int size = c.json().has("pageSize") ? c.json().get("pageSize").getAsInt() : 10;
            List<JsonObject> all = new ArrayList<>();
            for (JsonElement e : s.list("problemPapers")) {
                JsonObject p = e.getAsJsonObject();
                if (p.get("examGroupId").getAsString().equals(c.str("examGroupId")) && p.get("studentName").getAsString().contains(name)) {
                    JsonObject row = p.deepCopy();
                    JsonObject clazz = s.find("clazzes", "clazzId", p.get("clazzId").getAsString());
                    row.addProperty("clazzName", clazz == null ? "" : clazz.get("clazzName").getAsString());
                    JsonObject answer = answer(s, p.get("markingGroupId").getAsString(), p.get("studentId").getAsString());
                    row.addProperty("problemStatus", answer != null && Scoring.scored(answer) ? 1 : 0);
                    all.add(row);
                }
            }
            JsonArray rows = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
                rows.add(all.get(i));
            }
            return rows;
        });
    }

    /** Gives the papers of an allotment no teacher has to the chosen teachers. */
    private static String allot(StandInServer s, JsonObject a, JsonArray chosen) {
        int left = unassigned(a);
        if (chosen.size() == 0 || left == 0) {
            throw new StandInServer.Refused(400, chosen.size() == 0 ? "请选择老师" : "没有未分配的试卷");
        }
        // The papers left are split evenly; the first teachers take the remainder.
        for (int i = 0; i < chosen.size(); i++) {
            String teacherId = chosen.get(i).getAsJsonObject().get("teacherId").getAsString();
            if (s.find("teachers", "teacherId", teacherId) == null) {
                throw new StandInServer.Refused(400, "老师不存在");
            }
            JsonObject share = share(a, teacherId, true);
            share.addProperty("num", num(share, "num") + left / chosen.size() + (i < left % chosen.size() ? 1 : 0));
        }
        return "分配成功";
    }

    private static JsonObject assign(StandInServer s, String examGroupId, String assignId) {
        JsonObject a = s.find("blendAssigns", "assignId", assignId);
        if (a == null || !a.get("examGroupId").getAsString().equals(examGroupId)) {
            throw new StandInServer.Refused(400, "任务不存在");
        }
        return a;
    }

    /** The papers of an allotment that no teacher has. */
    private static int unassigned(JsonObject assign) {
        int left = num(assign, "totalNum");
        for (JsonElement share : assign.getAsJsonArray("shares")) {
            left -= num(share.getAsJsonObject(), "num");
        }
        return left;
    }

    /** A teacher's share of an allotment; a new empty one when asked to add it, else null. */
    private static JsonObject share(JsonObject assign, String teacherId, boolean add) {
        for (JsonElement e : assign.getAsJsonArray("shares")) {
            if (e.getAsJsonObject().get("teacherId").getAsString().equals(teacherId)) {
                return e.getAsJsonObject();
            }
        }
        if (!add) {
            return null;
        }
        JsonObject share = new JsonObject();
        share.addProperty("teacherId", teacherId);
        share.addProperty("num", 0);
        assign.getAsJsonArray("shares").add(share);
        return share;
    }

    /** A topic's stem, with its answer and analysis when asked for. */
    static JsonObject topic(StandInServer s, String topicId, boolean withAnswer) {
        JsonObject t = s.find("topicDetails", "topicId", topicId);
        if (t == null) {
            throw new StandInServer.Refused(400, "题目不存在");
        }
        JsonObject topic = t.deepCopy();
        if (!withAnswer) {
            topic.remove("answer");
            topic.remove("analysis");
        }
        return topic;
    }

    /** The comment progress of an exam group: each topic's teachers and papers marked and given out. */
    private static JsonObject comment(StandInServer s, StandInServer.Call c) {
        JsonObject exam = s.find("markingExams", "examGroupId", c.param(0));
        if (exam == null) {
            throw new StandInServer.Refused(400, "考试不存在");
        }
        int total = num(exam, "totalPaper");
        Map<String, List<JsonObject>> byTopic = new LinkedHashMap<>();
        Set<String> teachers = new LinkedHashSet<>();
        for (JsonObject g : groups(s, c.param(0))) {
            byTopic.computeIfAbsent(g.get("topicId").getAsString(), k -> new ArrayList<>()).add(g);
            teachers.add(g.get("teacherId").getAsString());
        }
        JsonArray process = new JsonArray();
        boolean allMarked = !byTopic.isEmpty();
        for (List<JsonObject> topic : byTopic.values()) {
            int marked = 0;
            int assigned = 0;
            Set<String> names = new LinkedHashSet<>();
            int papers = 0;
            for (JsonObject g : topic) {
                JsonObject n = counted(s, g);
                marked += num(n, "markedNum");
                assigned += num(n, "markedNum") + num(n, "markingNum");
                papers += num(n, "markedNum") + num(n, "markingNum") + num(n, "returnedNum");
                JsonObject t = s.find("teachers", "teacherId", g.get("teacherId").getAsString());
                names.add(t == null ? "" : t.get("teacherName").getAsString());
            }
            JsonObject row = new JsonObject();
            row.addProperty("alis", topic.get(0).get("topicIndexName").getAsString() + "题");
            row.add("topicType", topic.get(0).get("topicType"));
            JsonArray teacherNames = new JsonArray();
            names.forEach(teacherNames::add);
            row.add("teacherNames", teacherNames);
            row.addProperty("markedPercent", String.valueOf(percent(marked, papers)));
            row.addProperty("assignedPercent", String.valueOf(percent(assigned, papers)));
            row.addProperty("total", papers);
            process.add(row);
            allMarked &= marked >= papers;
        }
        JsonObject result = new JsonObject();
        result.add("process", process);
        // The leader may finish the marking, unless it is finished (finishing marks every task of the exam).
        JsonObject task = s.find("markingTasks", "examGroupId", c.param(0));
        result.addProperty("finishedBtnShow", exam.get("leaderId").equals(c.teacher.get("teacherId")) && (task == null || task.get("status").getAsInt() != 1));
        result.addProperty("isFinished", allMarked);
        result.addProperty("totalNum", total);
        result.addProperty("joinNum", teachers.size());
        return result;
    }

    /** A group with its papers marked, left and given back, counted from its answers. */
    static JsonObject counted(StandInServer s, JsonObject group) {
        int[] n = new int[3];
        for (JsonObject a : answers(s, group.get("markingGroupId").getAsString(), false)) {
            n[Scoring.scored(a) ? 0 : a.has("returned") ? 2 : 1]++;
        }
        JsonObject row = group.deepCopy();
        row.addProperty("markedNum", n[0]);
        row.addProperty("markingNum", n[1]);
        row.addProperty("returnedNum", n[2]);
        return row;
    }

    /** A marking group's legacy answers: its problem papers or the others. */
    static List<JsonObject> answers(StandInServer s, String markingGroupId, boolean problem) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : s.list("scoringOldTasks")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("markingGroupId").getAsString().equals(markingGroupId) && a.has("problem") == problem) {
                rows.add(a);
            }
        }
        return rows;
    }

    /** One student's answer of a marking group, a problem paper or not. */
    static JsonObject answer(StandInServer s, String markingGroupId, String studentId) {
        for (JsonElement e : s.list("scoringOldTasks")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("markingGroupId").getAsString().equals(markingGroupId) && a.get("studentId").getAsString().equals(studentId)) {
                return a;
            }
        }
        return null;
    }

    static List<JsonObject> groups(StandInServer s, String examGroupId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : s.list("markingGroups")) {
            if (e.getAsJsonObject().get("examGroupId").getAsString().equals(examGroupId)) {
                rows.add(e.getAsJsonObject());
            }
        }
        return rows;
    }

    private static boolean mine(StandInServer.Call c, JsonObject row) {
        return row.get("teacherId").equals(c.teacher.get("teacherId"));
    }

    private static int num(JsonObject row, String key) {
        return row.has(key) ? row.get(key).getAsInt() : 0;
    }

    /** Whole percent, rounded down; 0 of nothing is 0. */
    private static int percent(int part, int whole) {
        return whole == 0 ? 0 : part * 100 / whole;
    }
}
