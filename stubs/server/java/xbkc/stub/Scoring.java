// Stand-in server: scoring answers. Each row of "scoringTasks" is one student's answer of one topic
// ("scoringTopics") in an exam group, given to a teacher; score stays null until it is scored;
// answers marked special ("specialAnswers", type 1 typical) are listed with their scores.
// Rows with two markers' scores (scores) and arbitration true wait for an arbitration score; rows
// with problem true are problem papers, gone through student by student. Pages, progress (marked
// of total per topic; an answer waiting for arbitration counts as marked) and the section curve are computed from the rows, so each score moves them.
// Legacy marking ("scoringOldTasks": a marking group's answers, problem papers flagged) hands out
// the group's next unmarked answer, or a problem paper's student's own. The
// pictures of answers and scanned pages are drawn here as small PNGs.
package xbkc.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

final class Scoring {
    private Scoring() {
    }

    static void register(StandInServer s) {
        s.route("GET", "qxk/marking/task-page", true, c -> taskPage(s, c, c.query.get("examGroupId"), c.query.get("topicId"),
                c.query.get("studentId"), c.query.get("clazzId"), "1".equals(c.query.get("isOnlyNotMark")), "1".equals(c.query.get("isFirstNotMark")),
                num(c.query.get("pageNum"), 1), num(c.query.get("pageSize"), 10), t -> !flag(t, "problem") && !flag(t, "arbitration")));
        s.route("GET", "qxk/marking/dynamic-task-page", true, c -> taskPage(s, c, c.query.get("examGroupId"), c.query.get("topicId"),
                c.query.get("studentId"), c.query.get("clazzId"), "1".equals(c.query.get("isOnlyNotMark")), "1".equals(c.query.get("isFirstNotMark")),
                num(c.query.get("pageNum"), 1), num(c.query.get("pageSize"), 10), t -> !flag(t, "problem") && !flag(t, "arbitration")));
        s.route("GET", "qxk/marking/arbitration/task-page", true, c -> taskPage(s, c, c.query.get("examGroupId"), c.query.get("topicId"),
                "", "", false, "1".equals(c.query.get("isFirstNotMark")), num(c.query.get("pageNum"), 1), num(c.query.get("pageSize"), 10), t -> flag(t, "arbitration")));
        s.route("POST", "teacher/marking/v2/task-page", true, c -> taskPage(s, c, c.str("examGroupId"), c.str("topicId"), c.str("studentId"), "",
                false, c.json().has("firstGet") && c.json().get("firstGet").getAsBoolean(), num(c.str("pageIndex"), 1), num(c.str("pageSize"), 10), t -> !flag(t, "problem") && !flag(t, "arbitration")));
        s.route("GET", "teacher/marking/v2/student-problem/{}/{}/{}", true, c -> problem(s, c, 0));
        s.route("GET", "teacher/marking/v2/next-student-problem/{}/{}/{}", true, c -> problem(s, c, 1));
        s.route("GET", "teacher/marking/v2/prev-student-problem/{}/{}/{}", true, c -> problem(s, c, -1));
        for (String path : new String[]{"qxk/marking/submit", "qxk/marking/problem/submit", "qxk/marking/arbitration/submit",
                "teacher/marking/v2/submit", "teacher/marking/v2/problem/submit", "teacher/marking/v2/arbitration/submit"}) {
            s.route("PUT", path, true, c -> submit(s, c, path.contains("arbitration"), path.contains("problem")));
        }
        s.route("GET", "qxk/marking/topic-info", true, c -> {
            JsonObject topic = topic(s, c.query.get("examGroupId"), c.query.get("topicId"));
            // A topic no scoring task holds is one of the marking tools' topic details.
            return topic != null ? topic : MarkingTools.topic(s, c.query.get("topicId"), true);
        });
        s.route("GET", "qxk/marking/task-metrics/{}", true, c -> {
            JsonArray metrics = new JsonArray();
            for (JsonElement e : s.list("scoringTopics")) {
                JsonObject topic = e.getAsJsonObject();
                if (!topic.get("examGroupId").getAsString().equals(c.param(0))) {
                    continue;
                }
                List<JsonObject> rows = rows(s, c, t -> t.get("topicId").equals(topic.get("topicId")) && t.get("examGroupId").equals(topic.get("examGroupId")));
                if (rows.isEmpty()) {
                    continue;
                }
                int marked = 0;
                double sum = 0;
                for (JsonObject t : rows) {
                    // An answer both markers scored counts as marked while it waits for arbitration.
                    marked += scored(t) || t.has("scores") ? 1 : 0;
                    sum += scored(t) ? t.get("score").getAsDouble() : 0;
                }
                JsonObject m = new JsonObject();
                m.add("topicId", topic.get("topicId"));
                m.add("topicAlias", topic.get("topicAlias"));
                m.addProperty("markedNum", marked);
                m.addProperty("totalNum", rows.size());
                m.addProperty("avgScore", marked == 0 ? 0 : Math.round(sum / marked * 10) / 10.0);
                metrics.add(m);
            }
            JsonObject body = new JsonObject();
            body.add("metricList", metrics);
            return body;
        });
        s.route("GET", "qxk/marking/task-metrics/{}/section/{}", true, c -> {
            JsonObject topic = topic(s, c.param(0), c.param(1));
            JsonArray sections = new JsonArray();
            if (topic != null) {
                int full = (int) Math.ceil(topic.get("fullScore").getAsDouble());
                int[] counts = new int[full / 2 + 1];
                boolean any = false;
                for (JsonObject t : rows(s, c, t -> t.get("topicId").equals(topic.get("topicId")) && t.get("examGroupId").equals(topic.get("examGroupId")))) {
                    if (scored(t)) {
                        counts[(int) t.get("score").getAsDouble() / 2]++;
                        any = true;
                    }
                }
                for (int i = 0; any && i < counts.length; i++) {
                    JsonObject section = new JsonObject();
                    section.addProperty("section", (i * 2) + "-" + Math.min(full, i * 2 + 1));
                    section.addProperty("count", counts[i]);
                    sections.add(section);
                }
            }
            JsonObject body = new JsonObject();
            body.addProperty("topicId", c.param(1));
            body.add("sectionList", sections);
            return body;
        });
        s.route("POST", "qxk/marking/special-answer", true, c -> {
            JsonObject task = task(s, c, c.str("examGroupId"), c.str("btId"), c.str("answer"));
            task.addProperty("special", true);
            JsonObject special = new JsonObject();
            special.add("examGroupId", task.get("examGroupId"));
            special.add("topicId", task.get("topicId"));
            special.add("studentId", task.get("studentId"));
            special.addProperty("type", c.json().get("bts").getAsInt());
            s.list("specialAnswers").add(special);
            return null;
        });
        s.route("DELETE", "qxk/marking/special-answer/{}/topic/{}/student/{}", true, c -> {
            task(s, c, c.param(0), c.param(1), c.param(2)).addProperty("special", false);
            JsonArray specials = s.list("specialAnswers");
            for (int i = specials.size() - 1; i >= 0; i--) {
                JsonObject o = specials.get(i).getAsJsonObject();
                if (o.get("examGroupId").getAsString().equals(c.param(0)) && o.get("topicId").getAsString().equals(c.param(1))
                        && o.get("studentId").getAsString().equals(c.param(2))) {
                    specials.remove(i);
                }
            }
            return null;
        });
        s.route("GET", "teacher/marking/v2/special-answer/topic-list/{}/{}", true, c -> {
            JsonArray answers = new JsonArray();
            for (JsonElement e : s.list("specialAnswers")) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("examGroupId").getAsString().equals(c.param(0)) && o.get("type").getAsString().equals(c.param(1))) {
                    JsonObject answer = view(s, c, task(s, c, c.param(0), o.get("topicId").getAsString(), o.get("studentId").getAsString()));
                    answer.add("topicScore", answer.get("fullScore"));
                    answers.add(answer);
                }
            }
            return answers;
        });
        s.route("GET", "qxk/marking/student/{}/paper-img/{}", true, c -> {
            JsonArray pages = new JsonArray();
            if (!rows(s, c, t -> t.get("studentId").getAsString().equals(c.param(0)) && t.get("examGroupId").getAsString().equals(c.param(1))).isEmpty()) {
                for (int page = 1; page <= 2; page++) {
                    pages.add("http://" + c.host + "/scoring/img/p-" + c.param(0) + "-" + page + ".png");
                }
            }
            return pages;
        });
        s.route("GET", "scoring/img/{}", false, c -> {
            // An answer (a-...) or a scanned page (p-...): a pale sheet with a band whose colour follows its name.
            boolean page = c.param(0).startsWith("p-");
            BufferedImage image = new BufferedImage(page ? 120 : 160, page ? 160 : 60, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(new Color(0xFAFAF5));
            g.fillRect(0, 0, image.getWidth(), image.getHeight());
            g.setColor(Color.getHSBColor((c.param(0).hashCode() & 0xff) / 255f, 0.6f, 0.6f));
            g.fillRect(10, 10, image.getWidth() - 20, page ? 30 : 20);
            g.dispose();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            return new StandInServer.Raw("image/png", png.toByteArray());
        });
        s.route("GET", "teacher/marking/topic/answer/{}/{}", true, c -> {
            JsonObject next = null;
            for (JsonObject a : MarkingTools.answers(s, c.param(1), false)) {
                next = next == null && !scored(a) && !a.has("returned") ? a : next;
            }
            return oldAnswer(s, c, c.param(1), next);
        });
        s.route("GET", "teacher/marking/problem/student/{}/{}/{}", true, c -> oldAnswer(s, c, c.param(1), MarkingTools.answer(s, c.param(1), c.param(2))));
        for (String path : new String[]{"teacher/marking/submit", "teacher/marking/problem/submit"}) {
            s.route("POST", path, true, c -> {
                JsonObject group = null;
                for (JsonElement e : c.body.getAsJsonArray()) {
                    JsonObject b = e.getAsJsonObject();
                    group = s.find("markingGroups", "markingGroupId", b.get("markingGroupId").getAsString());
                    JsonObject answer = MarkingTools.answer(s, b.get("markingGroupId").getAsString(), b.get("studentId").getAsString());
                    if (group == null || answer == null) {
                        throw new StandInServer.Refused(400, "答卷不存在");
                    }
                    checkScore(b.get("score").getAsDouble(), group.get("fullScore").getAsDouble());
                    answer.add("score", b.get("score"));
                }
                JsonObject n = group == null ? new JsonObject() : MarkingTools.counted(s, group);
                JsonObject result = new JsonObject();
                result.addProperty("markedNum", n.has("markedNum") ? n.get("markedNum").getAsInt() : 0);
                result.addProperty("totalNum", n.has("markedNum") ? n.get("markedNum").getAsInt() + n.get("markingNum").getAsInt() : 0);
                return result;
            });
        }
    }

    /** A legacy answer as the app reads it: its group's topic, reference answer and full score, the student and a picture. */
    private static JsonObject oldAnswer(StandInServer s, StandInServer.Call c, String markingGroupId, JsonObject student) {
        JsonObject group = s.find("markingGroups", "markingGroupId", markingGroupId);
        if (group == null) {
            throw new StandInServer.Refused(404, "阅卷组不存在");
        }
        JsonObject topic = s.find("topicDetails", "topicId", group.get("topicId").getAsString());
        JsonObject answer = new JsonObject();
        answer.addProperty("topicAlias", "第" + group.get("topicIndexName").getAsString() + "题");
        answer.addProperty("answer", topic == null ? "" : topic.get("answer").getAsString());
        answer.add("fullScore", group.get("fullScore"));
        answer.addProperty("studentId", student == null ? "" : student.get("studentId").getAsString());
        answer.addProperty("studentName", student == null ? "" : student.get("studentName").getAsString());
        answer.addProperty("answerImg", student == null ? "" : "http://" + c.host + "/scoring/img/a-" + student.get("studentId").getAsString() + "-" + markingGroupId + ".png");
        return answer;
    }

    /** A subject exam's details: its name, topics (their count, full marks and types) and the classes of its answers. */
    static JsonObject exam(StandInServer s, JsonObject task) {
        JsonArray topics = new JsonArray();
        Map<String, Integer> byType = new LinkedHashMap<>();
        double full = 0;
        for (JsonElement e : s.list("scoringTopics")) {
            JsonObject t = e.getAsJsonObject();
            if (t.get("examGroupId").equals(task.get("examGroupId"))) {
                JsonObject topic = new JsonObject();
                topic.add("topicId", t.get("topicId"));
                topic.add("topicAlias", t.get("topicAlias"));
                topic.add("topicScore", t.get("fullScore"));
                topics.add(topic);
                full += t.get("fullScore").getAsDouble();
                byType.merge(t.has("topicTypeName") ? t.get("topicTypeName").getAsString() : "", 1, Integer::sum);
            }
        }
        JsonArray types = new JsonArray();
        byType.forEach((name, n) -> {
            JsonObject type = new JsonObject();
            type.addProperty("topicTypeName", name);
            type.addProperty("topicNum", n);
            types.add(type);
        });
        Set<String> clazzes = new LinkedHashSet<>();
        for (JsonElement e : s.list("scoringTasks")) {
            if (e.getAsJsonObject().get("examGroupId").equals(task.get("examGroupId"))) {
                JsonObject clazz = s.find("clazzes", "clazzId", e.getAsJsonObject().get("clazzId").getAsString());
                clazzes.add(clazz == null ? e.getAsJsonObject().get("clazzId").getAsString() : clazz.get("clazzName").getAsString());
            }
        }
        JsonObject exam = new JsonObject();
        exam.add("examName", task.get("examName"));
        exam.add("subject", task.get("subject"));
        exam.addProperty("totalNum", topics.size());
        exam.addProperty("totalScore", full);
        exam.add("topicTypeNums", types);
        JsonArray names = new JsonArray();
        clazzes.forEach(names::add);
        exam.add("clazzes", names);
        exam.add("topics", topics);
        return exam;
    }

    /** A teacher's papers of an exam group, marked and in all, from the stored answers (new and legacy); none when it has none. */
    static int[] progress(StandInServer s, String examGroupId, String teacherId) {
        int[] n = new int[2];
        for (JsonElement e : s.list("scoringTasks")) {
            JsonObject t = e.getAsJsonObject();
            if (t.get("examGroupId").getAsString().equals(examGroupId) && t.get("teacherId").getAsString().equals(teacherId)) {
                n[0] += scored(t) || t.has("scores") ? 1 : 0;
                n[1]++;
            }
        }
        for (JsonObject g : MarkingTools.groups(s, examGroupId)) {
            if (g.get("teacherId").getAsString().equals(teacherId)) {
                JsonObject counted = MarkingTools.counted(s, g);
                n[0] += counted.get("markedNum").getAsInt();
                n[1] += counted.get("markedNum").getAsInt() + counted.get("markingNum").getAsInt();
            }
        }
        return n;
    }

    private static boolean flag(JsonObject t, String name) {
        return t.has(name) && t.get(name).getAsBoolean();
    }

    static boolean scored(JsonObject t) {
        return t.has("score") && !t.get("score").isJsonNull();
    }

    private static int num(String value, int def) {
        return value == null || value.isEmpty() ? def : Integer.parseInt(value);
    }

    private static void checkScore(double score, double full) {
        if (score < 0 || score > full) {
            throw new StandInServer.Refused(400, "分数超出范围");
        }
    }

    private static JsonObject topic(StandInServer s, String examGroupId, String topicId) {
        for (JsonElement e : s.list("scoringTopics")) {
            JsonObject t = e.getAsJsonObject();
            if (t.get("examGroupId").getAsString().equals(examGroupId) && t.get("topicId").getAsString().equals(topicId)) {
                return t;
            }
        }
        return null;
    }

    /** The asking teacher's answers that match. */
    private static List<JsonObject> rows(StandInServer s, StandInServer.Call c, Predicate<JsonObject> match) {
        String me = c.teacher.get("teacherId").getAsString();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : s.list("scoringTasks")) {
            JsonObject t = e.getAsJsonObject();
            if (t.get("teacherId").getAsString().equals(me) && match.test(t)) {
                rows.add(t);
            }
        }
        return rows;
    }

    private static JsonObject task(StandInServer s, StandInServer.Call c, String examGroupId, String topicId, String studentId) {
        List<JsonObject> found = rows(s, c, t -> t.get("examGroupId").getAsString().equals(examGroupId)
                && t.get("topicId").getAsString().equals(topicId) && t.get("studentId").getAsString().equals(studentId));
        if (found.isEmpty()) {
            throw new StandInServer.Refused(400, "答卷不存在");
        }
        return found.get(0);
    }

    /** An answer as the app reads it: the row, its topic's name and full score, and its picture. */
    private static JsonObject view(StandInServer s, StandInServer.Call c, JsonObject t) {
        JsonObject v = t.deepCopy();
        JsonObject topic = topic(s, t.get("examGroupId").getAsString(), t.get("topicId").getAsString());
        v.add("topicAlias", topic.get("topicAlias"));
        v.add("fullScore", topic.get("fullScore"));
        v.addProperty("answerImg", "http://" + c.host + "/scoring/img/a-" + t.get("studentId").getAsString() + "-" + t.get("topicId").getAsString() + ".png");
        if (!v.has("score")) {
            v.add("score", JsonNull.INSTANCE);
        }
        return v;
    }

    private static JsonObject taskPage(StandInServer s, StandInServer.Call c, String examGroupId, String topicId, String studentId, String clazzId,
                                       boolean onlyNotMarked, boolean notMarkedFirst, int page, int size, Predicate<JsonObject> kind) {
        List<JsonObject> rows = rows(s, c, t -> t.get("examGroupId").getAsString().equals(examGroupId) && kind.test(t)
                && (topicId == null || topicId.isEmpty() || t.get("topicId").getAsString().equals(topicId))
                && (studentId == null || studentId.isEmpty() || t.get("studentId").getAsString().equals(studentId))
                && (clazzId == null || clazzId.isEmpty() || t.get("clazzId").getAsString().equals(clazzId))
                && (!onlyNotMarked || !scored(t)));
        if (notMarkedFirst) {
            rows.sort(Comparator.comparing(Scoring::scored));
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
            list.add(view(s, c, rows.get(i)));
        }
        JsonObject body = new JsonObject();
        body.add("list", list);
        body.addProperty("total", rows.size());
        body.addProperty("pageIndex", page);
        body.addProperty("isFirstPage", page == 1);
        body.addProperty("hasNextPage", page * size < rows.size());
        return body;
    }

    /** A problem paper of the topic: the student's own (0), the next (1) or the previous (-1). */
    private static JsonObject problem(StandInServer s, StandInServer.Call c, int step) {
        String student = c.param(2);
        List<JsonObject> rows = rows(s, c, t -> flag(t, "problem") && t.get("examGroupId").getAsString().equals(c.param(0))
                && t.get("topicId").getAsString().equals(c.param(1)));
        rows.sort(Comparator.comparing(t -> t.get("studentId").getAsString()));
        JsonObject found = null;
        for (JsonObject t : rows) {
            int cmp = t.get("studentId").getAsString().compareTo(student);
            if (step == 0 && cmp == 0 || step == 1 && cmp > 0 && found == null || step == -1 && cmp < 0) {
                found = t;
            }
        }
        return found == null ? null : view(s, c, found);
    }

    private static JsonObject submit(StandInServer s, StandInServer.Call c, boolean arbitration, boolean problem) {
        String examGroupId = c.str("examGroupId");
        JsonObject last = null;
        for (JsonElement e : c.json().getAsJsonArray("students")) {
            JsonObject b = e.getAsJsonObject();
            JsonObject t = task(s, c, examGroupId, b.get("topicId").getAsString(), b.get("studentId").getAsString());
            if (arbitration != flag(t, "arbitration") || problem != flag(t, "problem")) {
                throw new StandInServer.Refused(400, arbitration ? "该答卷无需仲裁" : problem ? "该答卷不是问题卷" : "该答卷待仲裁或为问题卷");
            }
            checkScore(b.get("scoring").getAsDouble(), topic(s, examGroupId, t.get("topicId").getAsString()).get("fullScore").getAsDouble());
            t.add("score", b.get("scoring"));
            last = t;
        }
        JsonObject done = last;
        List<JsonObject> topicRows = done == null ? List.of() : rows(s, c, t -> t.get("examGroupId").equals(done.get("examGroupId")) && t.get("topicId").equals(done.get("topicId")));
        JsonObject result = new JsonObject();
        result.addProperty("markedNum", topicRows.stream().filter(Scoring::scored).count());
        result.addProperty("totalNum", topicRows.size());
        return result;
    }
}
