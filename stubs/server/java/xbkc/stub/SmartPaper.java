// Stand-in server: smart papers (智能组卷) and wrong-topic training papers. A smart record's paper
// is generated from the topic store (smartTopics) by the topic types and counts (smartTypes) at a
// difficulty, nearest difficulty first; a topic is replaced by another of its type at its place and
// score; topics swap within their type, are removed, scored by type; the exam settings, the two-way
// table from the paper's topics, re-creating (other topics where the store has them) and sending to
// print. A wrong-topic record's exam (Reports' exams and scores) gives each topic's score rate; the
// topics below the pass rate make a training paper, a new smart record (seed-smart-paper.json).
package xbkc.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

final class SmartPaper {
    private SmartPaper() {
    }

    static void register(StandInServer s) {
        // The records of this area join the paper records.
        s.list("smartRecords").forEach(r -> s.list("paperRecords").add(r.deepCopy()));
        s.route("GET", "teacher/paper/math/intelligence/get/setting", true, c -> {
            JsonObject setting = new JsonObject();
            setting.add("difficultyList", s.list("smartDifficulties"));
            return setting;
        });
        s.route("GET", "teacher/paper/math/intelligence/review/paper/{}/{}", true, c -> review(s, PaperBuild.record(s, c, c.param(0)), paper(s, c, c.param(0), c.param(1))));
        s.route("POST", "teacher/paper/math/intelligence/replace/topic", true, c -> {
            JsonObject paper = paper(s, c, c.str("examGroupId"), c.str("paper"));
            JsonArray topics = paper.getAsJsonArray("topics");
            JsonObject old = at(topics, c.str("topicId"));
            JsonObject stored = s.find("smartTopics", "topicId", c.str("topicId"));
            List<JsonObject> candidates = new ArrayList<>();
            for (JsonElement e : s.list("smartTopics")) {
                JsonObject t = e.getAsJsonObject();
                if (t.get("topicType").equals(stored.get("topicType")) && at(topics, t.get("topicId").getAsString()) == null) {
                    candidates.add(t);
                }
            }
            if (candidates.isEmpty()) {
                throw new StandInServer.Refused(500, "没有可替换的同类题目");
            }
            int difficulty = paper.get("difficulty").getAsInt();
            candidates.sort(Comparator.comparingInt(t -> Math.abs(t.get("difficulty").getAsInt() - difficulty)));
            old.add("topicId", candidates.get(0).get("topicId"));
            return null;
        });
        s.route("PUT", "teacher/paper/math/intelligence/change/topic-order", true, c -> {
            List<JsonElement> topics = paper(s, c, c.str("examGroupId"), c.str("paper")).getAsJsonArray("topics").asList();
            JsonObject a = at(topics, c.str("topicId"));
            JsonObject b = at(topics, c.str("anotherTopicId"));
            if (a == null || b == null || type(s, a) != type(s, b)) {
                throw new StandInServer.Refused(500, "只能在同一题型内调整顺序");
            }
            Collections.swap(topics, topics.indexOf(a), topics.indexOf(b));
            return null;
        });
        s.route("DELETE", "teacher/paper/math/intelligence/remove/topic/{}/{}/{}", true, c -> {
            JsonArray topics = paper(s, c, c.param(0), c.param(1)).getAsJsonArray("topics");
            topics.remove(at(topics, c.param(2)));
            return null;
        });
        s.route("POST", "teacher/paper/math/intelligence/recreate", true, c -> {
            JsonObject paper = paper(s, c, c.str("examGroupId"), c.str("paper"));
            int difficulty = c.json().has("difficulty") && c.json().get("difficulty").getAsInt() > 0 ? c.json().get("difficulty").getAsInt() : paper.get("difficulty").getAsInt();
            JsonObject made = generate(s, difficulty, paper.getAsJsonArray("topics"));
            paper.add("topics", made.get("topics"));
            paper.addProperty("difficulty", difficulty);
            return null;
        });
        s.route("GET", "teacher/paper/math/intelligence/get/topic-score-setting/{}/{}", true, c -> {
            JsonObject setting = new JsonObject();
            setting.add("scoreList", PaperBuild.scoreList(review(s, PaperBuild.record(s, c, c.param(0)), paper(s, c, c.param(0), c.param(1)))));
            return setting;
        });
        s.route("PUT", "teacher/paper/math/intelligence/change/topic-score-setting/{}", true, c -> {
            JsonObject paper = paper(s, c, c.str("examGroupId"), c.param(0));
            for (JsonElement e : c.json().getAsJsonArray("scoreList")) {
                for (JsonElement t : paper.getAsJsonArray("topics")) {
                    if (type(s, t.getAsJsonObject()) == e.getAsJsonObject().get("topicType").getAsInt()) {
                        t.getAsJsonObject().add("score", e.getAsJsonObject().get("score"));
                    }
                }
            }
            return null;
        });
        s.route("GET", "teacher/paper/math/intelligence/get/exam-setting/{}/{}", true, c -> {
            JsonObject record = PaperBuild.record(s, c, c.param(0));
            JsonObject exam = new JsonObject();
            exam.add("examGroupId", record.get("examGroupId"));
            exam.addProperty("paper", c.param(1));
            exam.add("examName", record.get("examName"));
            exam.addProperty("examTime", record.has("examTime") ? record.get("examTime").getAsInt() : 90);
            return exam;
        });
        s.route("PUT", "teacher/paper/math/intelligence/change/exam-setting", true, c -> {
            JsonObject record = PaperBuild.record(s, c, c.str("examGroupId"));
            if (c.str("examName").isBlank()) {
                throw new StandInServer.Refused(500, "考试名称不能为空");
            }
            record.addProperty("examName", c.str("examName"));
            record.add("examTime", c.json().get("examTime"));
            return null;
        });
        s.route("GET", "teacher/paper/math/intelligence/get/paper-two-way/{}/{}", true, c -> {
            JsonObject table = new JsonObject();
            JsonArray rows = new JsonArray();
            double total = 0;
            for (JsonElement e : review(s, PaperBuild.record(s, c, c.param(0)), paper(s, c, c.param(0), c.param(1))).getAsJsonArray("typeList")) {
                for (JsonElement t : e.getAsJsonObject().getAsJsonArray("topicList")) {
                    JsonObject topic = t.getAsJsonObject();
                    JsonObject stored = s.find("smartTopics", "topicId", topic.get("topicId").getAsString());
                    JsonObject row = new JsonObject();
                    row.addProperty("topicNo", rows.size() + 1);
                    row.add("typeName", e.getAsJsonObject().get("typeName"));
                    row.add("knowledge", stored.get("knowledge"));
                    row.addProperty("difficultyName", difficultyName(s, stored.get("difficulty").getAsInt()));
                    row.add("score", topic.get("score"));
                    total += topic.get("score").getAsDouble();
                    rows.add(row);
                }
            }
            table.addProperty("totalScore", total);
            table.add("rows", rows);
            return table;
        });
        s.route("POST", "teacher/paper/math/intelligence/send-print/{}/{}", true, c -> {
            JsonObject record = PaperBuild.record(s, c, c.param(0));
            if (paper(s, c, c.param(0), c.param(1)).getAsJsonArray("topics").size() == 0) {
                throw new StandInServer.Refused(500, "试卷没有题目");
            }
            record.addProperty("status", 1);
            return null;
        });
        s.route("GET", "teacher/academic/v2/training/analysis/{}", true, c -> analysis(s, PaperBuild.record(s, c, c.param(0))));
        s.route("POST", "teacher/paper/math/training/create", true, c -> {
            JsonObject source = PaperBuild.record(s, c, c.str("examGroupId"));
            JsonArray chosen = c.json().has("topicIds") ? c.json().getAsJsonArray("topicIds") : new JsonArray();
            if (chosen.size() == 0) {
                throw new StandInServer.Refused(500, "请选择错题");
            }
            JsonObject record = source.deepCopy();
            String examGroupId = "EGT" + (s.list("paperRecords").size() + 1);
            record.addProperty("examGroupId", examGroupId);
            record.addProperty("paperId", examGroupId);
            record.addProperty("examName", source.get("examName").getAsString() + "（训练卷）");
            record.addProperty("examDate", System.currentTimeMillis());
            record.addProperty("createType", 2);
            record.addProperty("examCreateType", 0);
            record.remove("examId");
            JsonArray topics = new JsonArray();
            for (JsonElement id : chosen) {
                JsonObject stored = s.find("smartTopics", "topicId", id.getAsString());
                topics.add(entry(s, stored));
            }
            JsonObject paper = new JsonObject();
            paper.addProperty("difficulty", 2);
            paper.add("topics", topics);
            JsonObject papers = new JsonObject();
            papers.add("1", paper);
            record.add("papers", papers);
            s.list("paperRecords").add(record);
            JsonObject made = new JsonObject();
            made.addProperty("examGroupId", examGroupId);
            made.add("paperName", record.get("examName"));
            made.addProperty("topicCount", topics.size());
            return made;
        });
    }

    /** The record's paper of that number, generated at the record's difficulty the first time it is asked for. */
    private static JsonObject paper(StandInServer s, StandInServer.Call c, String examGroupId, String number) {
        JsonObject record = PaperBuild.record(s, c, examGroupId);
        if (!record.has("papers")) {
            record.add("papers", new JsonObject());
        }
        JsonObject papers = record.getAsJsonObject("papers");
        if (!papers.has(number)) {
            papers.add(number, generate(s, record.has("difficulty") ? record.get("difficulty").getAsInt() : 2, new JsonArray()));
        }
        return papers.getAsJsonObject(number);
    }

    /** Each type's count of topics, those not in the paper before first, then the nearest difficulty; each scored as its type. */
    private static JsonObject generate(StandInServer s, int difficulty, JsonArray before) {
        JsonArray topics = new JsonArray();
        for (JsonElement e : s.list("smartTypes")) {
            JsonObject type = e.getAsJsonObject();
            List<JsonObject> candidates = new ArrayList<>();
            for (JsonElement t : s.list("smartTopics")) {
                if (t.getAsJsonObject().get("topicType").equals(type.get("topicType"))) {
                    candidates.add(t.getAsJsonObject());
                }
            }
            candidates.sort(Comparator.comparingInt((JsonObject t) -> at(before, t.get("topicId").getAsString()) == null ? 0 : 1)
                    .thenComparingInt(t -> Math.abs(t.get("difficulty").getAsInt() - difficulty)));
            double score = type.get("score").getAsDouble();
            for (JsonElement b : before) {
                if (type(s, b.getAsJsonObject()) == type.get("topicType").getAsInt()) {
                    score = b.getAsJsonObject().get("score").getAsDouble();
                }
            }
            for (JsonObject t : candidates.subList(0, Math.min(type.get("count").getAsInt(), candidates.size()))) {
                JsonObject entry = entry(s, t);
                entry.addProperty("score", score);
                topics.add(entry);
            }
        }
        JsonObject paper = new JsonObject();
        paper.addProperty("difficulty", difficulty);
        paper.add("topics", topics);
        return paper;
    }

    private static JsonObject entry(StandInServer s, JsonObject stored) {
        JsonObject entry = new JsonObject();
        entry.add("topicId", stored.get("topicId"));
        for (JsonElement e : s.list("smartTypes")) {
            if (e.getAsJsonObject().get("topicType").equals(stored.get("topicType"))) {
                entry.add("score", e.getAsJsonObject().get("score"));
            }
        }
        return entry;
    }

    private static JsonObject at(Iterable<JsonElement> topics, String topicId) {
        for (JsonElement e : topics) {
            if (e.getAsJsonObject().get("topicId").getAsString().equals(topicId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static int type(StandInServer s, JsonObject entry) {
        return s.find("smartTopics", "topicId", entry.get("topicId").getAsString()).get("topicType").getAsInt();
    }

    private static String difficultyName(StandInServer s, int difficulty) {
        JsonObject d = s.find("smartDifficulties", "id", String.valueOf(difficulty));
        return d == null ? "" : d.get("name").getAsString();
    }

    /** The paper by type in the store's type order, each topic in paper order with its text and score. */
    private static JsonObject review(StandInServer s, JsonObject record, JsonObject paper) {
        JsonObject review = new JsonObject();
        review.add("paperName", record.get("examName"));
        review.add("difficulty", paper.get("difficulty"));
        review.addProperty("difficultyName", difficultyName(s, paper.get("difficulty").getAsInt()));
        JsonArray types = new JsonArray();
        double total = 0;
        int count = 0;
        for (JsonElement e : s.list("smartTypes")) {
            JsonObject type = e.getAsJsonObject();
            JsonArray list = new JsonArray();
            for (JsonElement t : paper.getAsJsonArray("topics")) {
                JsonObject stored = s.find("smartTopics", "topicId", t.getAsJsonObject().get("topicId").getAsString());
                if (stored.get("topicType").equals(type.get("topicType"))) {
                    JsonObject topic = new JsonObject();
                    topic.add("topicId", stored.get("topicId"));
                    topic.add("topicType", stored.get("topicType"));
                    topic.add("title", stored.get("title"));
                    topic.add("score", t.getAsJsonObject().get("score"));
                    list.add(topic);
                    total += topic.get("score").getAsDouble();
                }
            }
            if (list.size() > 0) {
                JsonObject group = new JsonObject();
                group.add("topicType", type.get("topicType"));
                group.add("typeName", type.get("typeName"));
                group.add("topicList", list);
                types.add(group);
                count += list.size();
            }
        }
        review.addProperty("totalScore", total);
        review.addProperty("topicCount", count);
        review.add("typeList", types);
        return review;
    }

    /** The wrong-topic record's exam: each topic's score rate over the stored scores; wrong below the school's pass rate (60 by default). */
    private static JsonObject analysis(StandInServer s, JsonObject record) {
        String examId = record.has("examId") ? record.get("examId").getAsString() : "";
        JsonObject exam = s.find("exams", "examId", examId);
        JsonObject mapping = s.find("trainingExams", "examId", examId);
        if (exam == null || mapping == null) {
            throw new StandInServer.Refused(500, "考试不存在");
        }
        JsonObject setting = s.find("reportSettings", "schoolId", record.get("schoolId").getAsString());
        double pass = setting == null ? 60 : setting.get("passRate").getAsDouble();
        JsonArray full = exam.getAsJsonArray("topicScores");
        double[] got = new double[full.size()];
        int students = 0;
        for (JsonElement e : s.list("scores")) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("examId").getAsString().equals(examId)) {
                students++;
                for (int i = 0; i < got.length; i++) {
                    got[i] += row.getAsJsonArray("topics").get(i).getAsDouble();
                }
            }
        }
        JsonArray list = new JsonArray();
        for (int i = 0; i < got.length; i++) {
            JsonObject stored = s.find("smartTopics", "topicId", mapping.getAsJsonArray("topicIds").get(i).getAsString());
            double rate = students == 0 ? 0 : Math.round(1000 * got[i] / (students * full.get(i).getAsDouble())) / 10.0;
            JsonObject topic = new JsonObject();
            topic.addProperty("topicNo", i + 1);
            topic.add("topicId", stored.get("topicId"));
            topic.add("title", stored.get("title"));
            for (JsonElement t : s.list("smartTypes")) {
                if (t.getAsJsonObject().get("topicType").equals(stored.get("topicType"))) {
                    topic.add("typeName", t.getAsJsonObject().get("typeName"));
                }
            }
            topic.addProperty("scoreRate", rate);
            topic.addProperty("wrong", rate < pass);
            list.add(topic);
        }
        JsonObject analysis = new JsonObject();
        analysis.addProperty("examId", examId);
        analysis.add("examName", exam.get("examName"));
        analysis.add("topicList", list);
        return analysis;
    }
}
