// Stand-in server: building a math paper from the teacher's topic basket. The basket's topics of
// one type in its textbook (the one its id names, else the teacher's; the rows PaperDetail keeps,
// their text from buildTopics or paperTopics); the basket as a paper in type order, its topics
// moved, the score of each type; saving it as a paper record (paperRecords) with its name; the
// record reviewed, its topics moved and its scores.
package xbkc.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class PaperBuild {
    private PaperBuild() {
    }

    static void register(StandInServer s) {
        s.route("GET", "teacher/paper/math/selected-topics/{}/{}", true, c -> {
            String kind = PaperDetail.kind(Integer.parseInt(c.param(1)));
            JsonArray list = new JsonArray();
            for (JsonObject topic : basketTopics(s, c, c.param(0))) {
                if (PaperDetail.kind(topic.get("topicType").getAsInt()).equals(kind)) {
                    list.add(topic);
                }
            }
            return list;
        });
        s.route("GET", "teacher/paper/math/review/basket-paper/{}", true, c -> review(s, basketTopics(s, c, c.param(0)), "数学组卷"));
        s.route("PUT", "teacher/paper/math/topic-basket/sort-down/{}/{}", true, c -> {
            List<JsonObject> rows = rows(s, c, c.param(0));
            for (int i = 0; i < rows.size(); i++) {
                if (rows.get(i).get("topicId").getAsString().equals(c.param(1))) {
                    for (int j = i + 1; j < rows.size(); j++) {
                        if (PaperDetail.kind(PaperDetail.type(s, rows.get(j))).equals(PaperDetail.kind(PaperDetail.type(s, rows.get(i))))) {
                            List<JsonElement> all = s.list("basketTopics").asList();
                            java.util.Collections.swap(all, all.indexOf(rows.get(i)), all.indexOf(rows.get(j)));
                            return null;
                        }
                    }
                }
            }
            throw new StandInServer.Refused(500, "已是最后一题");
        });
        s.route("GET", "teacher/paper/math/topic-basket/score-setting/{}", true, c -> scores(s, basketTopics(s, c, c.param(0))));
        s.route("PUT", "teacher/paper/math/topic-basket/score-setting", true, c -> setScores(s, c, rows(s, c, c.str("basketId"))));
        s.route("POST", "teacher/paper/math/topic-basket/preserve-to-paper/{}", true, c -> {
            JsonObject record = new JsonObject();
            String examGroupId = "EG" + (s.list("paperRecords").size() + 1) + "-" + c.teacher.get("teacherId").getAsString();
            record.addProperty("examGroupId", examGroupId);
            record.addProperty("paperId", examGroupId);
            record.add("teacherId", c.teacher.get("teacherId"));
            record.addProperty("subjectId", Integer.parseInt(subject(c.param(0))));
            record.addProperty("paperName", "数学组卷");
            // As the records list reads it: the school, the current semester, its date and name.
            record.add("schoolId", c.teacher.get("schoolId"));
            for (JsonElement e : s.list("semesters")) {
                if (e.getAsJsonObject().get("status").getAsInt() == 1) {
                    record.add("semesterId", e.getAsJsonObject().get("semesterId"));
                    break;
                }
            }
            record.addProperty("examDate", System.currentTimeMillis());
            record.addProperty("examName", "数学组卷");
            record.addProperty("status", 0);
            record.addProperty("createType", 1);
            JsonArray topics = new JsonArray();
            basketTopics(s, c, c.param(0)).forEach(topics::add);
            record.add("topics", topics);
            s.list("paperRecords").add(record);
            return examGroupId;
        });
        s.route("POST", "teacher/paper/math-record/add/exam-tplData", true, c -> {
            JsonObject record = record(s, c, c.str("examGroupId"));
            for (String key : c.json().keySet()) {
                // Fields the body leaves at their defaults ("", 0, []) keep the record's own values.
                if (!key.equals("examGroupId") && !java.util.List.of("\"\"", "0", "[]").contains(c.json().get(key).toString())) {
                    record.add(key, c.json().get(key));
                }
            }
            if (record.has("paperName")) {
                record.add("examName", record.get("paperName"));
            }
            return null;
        });
        s.route("GET", "teacher/paper/math-record/review/paper/{}", true, c -> {
            // Any record of the teacher's school can be seen (a colleague's sent paper, to reuse); only one's own is changed.
            JsonObject record = schoolRecord(s, c, c.param(0));
            return review(s, list(record.getAsJsonArray("topics")), record.get("examName").getAsString());
        });
        s.route("GET", "teacher/paper/math-record/get/topic-score-setting/{}", true, c -> scores(s, list(record(s, c, c.param(0)).getAsJsonArray("topics"))));
        s.route("PUT", "teacher/paper/math-record/change/topic-order/{}/{}/{}", true, c -> {
            List<JsonElement> topics = record(s, c, c.param(0)).getAsJsonArray("topics").asList();
            List<String> ids = new ArrayList<>();
            topics.forEach(e -> ids.add(e.getAsJsonObject().get("topicId").getAsString()));
            java.util.Collections.swap(topics, ids.indexOf(c.param(1)), ids.indexOf(c.param(2)));
            return null;
        });
        s.route("PUT", "teacher/paper/math-record/change/topic-score-setting", true, c -> setScores(s, c, list(record(s, c, c.str("examGroupId")).getAsJsonArray("topics"))));
    }

    /** Each topic (or basket row) of a type in the body's score list gets that score. */
    private static Object setScores(StandInServer s, StandInServer.Call c, List<JsonObject> topics) {
        for (JsonElement e : c.json().getAsJsonArray("scoreList")) {
            for (JsonObject topic : topics) {
                if (PaperDetail.kind(PaperDetail.type(s, topic)).equals(PaperDetail.kind(e.getAsJsonObject().get("topicType").getAsInt()))) {
                    topic.add("score", e.getAsJsonObject().get("score"));
                }
            }
        }
        return null;
    }

    static String subject(String basketId) {
        return basketId.substring(basketId.lastIndexOf('-') + 1);
    }

    private static List<JsonObject> list(JsonArray array) {
        List<JsonObject> out = new ArrayList<>();
        array.forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

    /** The textbook a basket id teacher-textbook-subject names, else the one the teacher works in (or none). */
    static JsonElement textbook(StandInServer.Call c, String basketId) {
        String[] parts = basketId.split("-");
        return parts.length == 3 ? new com.google.gson.JsonPrimitive(Integer.parseInt(parts[1])) : c.teacher.get("defaultTextbook");
    }

    /** The basket's rows: those of its subject in its textbook, in basket order. */
    static List<JsonObject> rows(StandInServer s, StandInServer.Call c, String basketId) {
        JsonElement textbook = textbook(c, basketId);
        List<JsonObject> rows = PaperDetail.basketRows(s, c, subject(basketId));
        rows.removeIf(row -> textbook != null && row.has("textbookId") && !row.get("textbookId").getAsString().equals(textbook.getAsString()));
        return rows;
    }

    /** The basket's topics, in basket order, with their scores. */
    static List<JsonObject> basketTopics(StandInServer s, StandInServer.Call c, String basketId) {
        List<JsonObject> topics = new ArrayList<>();
        for (JsonObject row : rows(s, c, basketId)) {
            JsonObject topic = topic(s, row.get("topicId").getAsString(), PaperDetail.type(s, row));
            if (row.has("score")) {
                topic.add("score", row.get("score"));
            }
            topics.add(topic);
        }
        return topics;
    }

    /** A paper record of the teacher's school, or a refusal. */
    static JsonObject schoolRecord(StandInServer s, StandInServer.Call c, String examGroupId) {
        JsonObject record = s.find("paperRecords", "examGroupId", examGroupId, c.teacher, "schoolId");
        if (record == null) {
            throw new StandInServer.Refused(500, "试卷不存在");
        }
        return record;
    }

    /** The teacher's own paper record, or a refusal. */
    static JsonObject record(StandInServer s, StandInServer.Call c, String examGroupId) {
        JsonObject record = s.find("paperRecords", "examGroupId", examGroupId);
        if (record == null || !record.get("teacherId").equals(c.teacher.get("teacherId"))) {
            throw new StandInServer.Refused(500, "试卷不存在");
        }
        return record;
    }

    private static final int[] TYPES = {1, 2, 3, 4, 17};
    private static final String[] TYPE_NAMES = {"选择题", "不定项选择题", "填空题", "解答题", "选做题"};

    /** The topics as a paper: types in their order, their topics, the count and total score. */
    private static JsonObject review(StandInServer s, List<JsonObject> topics, String name) {
        JsonObject paper = new JsonObject();
        paper.addProperty("paperName", name);
        JsonArray types = new JsonArray();
        double total = 0;
        for (int t = 0; t < TYPES.length; t++) {
            JsonArray list = new JsonArray();
            for (JsonObject topic : topics) {
                if (PaperDetail.kind(topic.get("topicType").getAsInt()).equals(PaperDetail.kind(TYPES[t]))) {
                    list.add(topic);
                    total += topic.get("score").getAsDouble();
                }
            }
            if (list.size() > 0) {
                JsonObject type = new JsonObject();
                type.addProperty("topicType", TYPES[t]);
                type.addProperty("typeName", TYPE_NAMES[t]);
                type.add("topicList", list);
                types.add(type);
            }
        }
        paper.addProperty("topicCount", topics.size());
        paper.addProperty("totalScore", total);
        paper.add("typeList", types);
        return paper;
    }

    /** The score of a topic of each type (its first topic's) and the paper's score lines from the total. */
    private static JsonObject scores(StandInServer s, List<JsonObject> topics) {
        JsonObject paper = review(s, topics, "");
        double total = paper.get("totalScore").getAsDouble();
        JsonObject setting = new JsonObject();
        setting.addProperty("standardScore", total * 0.6);
        setting.addProperty("gradeScore", total * 0.7);
        setting.addProperty("topScore", total * 0.9);
        setting.addProperty("easyScore", total * 0.8);
        setting.addProperty("difficultScore", total * 0.4);
        setting.add("scoreList", scoreList(paper));
        return setting;
    }

    /** Each topic type's count and the score of a topic of it (its first topic's). */
    static JsonArray scoreList(JsonObject paper) {
        JsonArray list = new JsonArray();
        for (JsonElement e : paper.getAsJsonArray("typeList")) {
            JsonObject type = e.getAsJsonObject();
            JsonObject line = new JsonObject();
            line.add("topicType", type.get("topicType"));
            line.add("typeName", type.get("typeName"));
            line.addProperty("topicCount", type.getAsJsonArray("topicList").size());
            line.add("score", type.getAsJsonArray("topicList").get(0).getAsJsonObject().get("score"));
            list.add(line);
        }
        return list;
    }

    /** A topic's text, score and options, as the basket and the paper show it. */
    static JsonObject topic(StandInServer s, String topicId, int type) {
        JsonObject stored = s.find("buildTopics", "topicId", topicId);
        if (stored == null) {
            stored = s.find("paperTopics", "topicId", topicId);
        }
        JsonObject topic = new JsonObject();
        topic.addProperty("topicId", topicId);
        topic.addProperty("topicType", type);
        topic.addProperty("title", stored == null ? topicId : stored.get("title").getAsString());
        topic.addProperty("score", stored == null ? 0 : stored.get("score").getAsDouble());
        topic.add("options", stored == null || !stored.has("options") ? new JsonArray() : stored.get("options"));
        // What the basket's analysis reads: the type's name and the topic's difficulty.
        for (int t = 0; t < TYPES.length; t++) {
            if (PaperDetail.kind(TYPES[t]).equals(PaperDetail.kind(type))) {
                topic.addProperty("typeName", TYPE_NAMES[t]);
                break;
            }
        }
        if (stored != null && stored.has("difficultyDegree")) {
            topic.add("difficultyDegree", stored.get("difficultyDegree"));
            topic.add("difficultyDegreeText", stored.get("difficultyDegreeText"));
        }
        return topic;
    }
}
