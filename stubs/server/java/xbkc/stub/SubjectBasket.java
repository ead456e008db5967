// Stand-in server: the subject topic basket seen as a paper. Its topics by type (optional topics,
// type 17, in their own section, at most two), setting and cancelling an optional topic, similar
// topics (same type, a shared knowledge point) and replacing a topic with one. The basket is the
// teacher's rows in "basketTopics", as PaperDetail keeps them; its key is the subject id.
package xbkc.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class SubjectBasket {
    private SubjectBasket() {
    }

    static void register(StandInServer s) {
        s.route("GET", "qxk/paper/topic-basket/review/{}", true, c -> review(s, c, rows(s, c)));
        s.route("PUT", "qxk/paper/topic-basket/optional-topic/{}", true, c -> {
            List<JsonObject> rows = rows(s, c);
            JsonObject row = row(rows, c.str("topicId"));
            if ("1".equals(c.str("isOptional"))) {
                if (rows.stream().filter(r -> PaperDetail.type(s, r) == 17).count() >= 2) {
                    throw new StandInServer.Refused(500, "选做题最多两道");
                }
                row.addProperty("ownType", PaperDetail.type(s, row));
                row.addProperty("topicType", 17);
            } else if (row.has("ownType")) {
                row.add("topicType", row.remove("ownType"));
            }
            return null;
        });
        s.route("POST", "qxk/paper/topic-basket/similar-topic/{}", true, c -> {
            List<JsonObject> rows = rows(s, c);
            List<String> taken = strings(c.json().getAsJsonArray("topicIds"));
            rows.forEach(r -> taken.add(r.get("topicId").getAsString()));
            List<String> points = strings(c.json().getAsJsonArray("knowledgeIds"));
            JsonArray similar = new JsonArray();
            for (JsonObject topic : topics(s)) {
                if (topic.get("subjectId").getAsString().equals(c.param(0)) && topic.get("topicType").getAsInt() == c.json().get("topicType").getAsInt()
                        && !taken.contains(topic.get("topicId").getAsString())
                        && (points.isEmpty() || points.stream().anyMatch(strings(topic.getAsJsonArray("knowledgeResDTOList"), "knowledgeId")::contains))) {
                    similar.add(topic);
                }
            }
            return similar;
        });
        s.route("PUT", "qxk/paper/topic-basket/replace-topic/{}", true, c -> {
            List<JsonObject> rows = rows(s, c);
            if (rows.stream().anyMatch(r -> r.get("topicId").getAsString().equals(c.str("newTopicId")))) {
                throw new StandInServer.Refused(500, "试题已在试题篮中");
            }
            row(rows, c.str("topicId")).addProperty("topicId", c.str("newTopicId"));
            return null;
        });
    }

    /** The basket of the key: the subject id, as no reused paper is kept here. */
    private static List<JsonObject> rows(StandInServer s, StandInServer.Call c) {
        if (!c.param(0).matches("\\d+")) {
            throw new StandInServer.Refused(404, "试题篮不存在");
        }
        return PaperDetail.basketRows(s, c, c.param(0));
    }

    private static JsonObject row(List<JsonObject> rows, String topicId) {
        return rows.stream().filter(r -> r.get("topicId").getAsString().equals(topicId)).findFirst()
                .orElseThrow(() -> new StandInServer.Refused(500, "试题不在试题篮中"));
    }

    /** The topics a basket may hold: the papers' and the subject bank's. */
    static List<JsonObject> topics(StandInServer s) {
        List<JsonObject> topics = new ArrayList<>();
        for (String list : new String[]{"paperTopics", "subjectTopics"}) {
            s.list(list).forEach(e -> topics.add(e.getAsJsonObject()));
        }
        return topics;
    }

    static JsonObject topic(StandInServer s, String topicId) {
        return topics(s).stream().filter(t -> t.get("topicId").getAsString().equals(topicId)).findFirst().orElse(null);
    }

    private static List<String> strings(JsonArray array, String... key) {
        List<String> out = new ArrayList<>();
        if (array != null) {
            for (JsonElement e : array) {
                out.add((key.length == 0 ? e : e.getAsJsonObject().get(key[0])).getAsString());
            }
        }
        return out;
    }

    /** The basket's rows as a paper: by type in type order, numbered, with each type's score. */
    private static JsonObject review(StandInServer s, StandInServer.Call c, List<JsonObject> rows) {
        Map<Integer, List<JsonObject>> types = new TreeMap<>();
        for (JsonObject row : rows) {
            JsonObject topic = topic(s, row.get("topicId").getAsString());
            if (topic == null) {
                topic = new JsonObject();
                topic.add("topicId", row.get("topicId"));
                topic.addProperty("topicType", PaperDetail.type(s, row));
            }
            types.computeIfAbsent(PaperDetail.type(s, row), t -> new ArrayList<>()).add(topic.deepCopy());
        }
        JsonArray list = new JsonArray();
        double total = 0;
        int count = 0;
        for (Map.Entry<Integer, List<JsonObject>> e : types.entrySet()) {
            JsonObject type = new JsonObject();
            type.addProperty("topicType", e.getKey());
            JsonObject first = e.getValue().get(0);
            type.addProperty("topicTypeName", e.getKey() == 17 ? "选做题" : first.has("typeName") ? first.get("typeName").getAsString() : "");
            double score = 0;
            for (JsonObject topic : e.getValue()) {
                topic.addProperty("topicNo", String.valueOf(++count));
                score += topic.has("score") ? topic.get("score").getAsDouble() : 0;
            }
            type.addProperty("totalTopicScore", score);
            JsonArray topics = new JsonArray();
            e.getValue().forEach(topics::add);
            type.add("topicDetailResDTOList", topics);
            list.add(type);
            total += score;
        }
        JsonObject review = new JsonObject();
        review.addProperty("paperName", "试题篮");
        review.addProperty("totalScore", total);
        review.addProperty("paperTopicCount", count);
        review.add("topicTypeReviewResDTOList", list);
        return review;
    }
}
