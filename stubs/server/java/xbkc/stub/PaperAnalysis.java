// Stand-in server: a subject paper's or a math basket's analysis, computed from its stored topics: the paper's
// difficulty (the score-weighted mean of its topics'), its topics and score by difficulty, each
// topic type's share and difficulties, and the knowledge points with the topics that test them.
package xbkc.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class PaperAnalysis {
    private PaperAnalysis() {
    }

    static void register(StandInServer s) {
        s.route("GET", "qxk/paper/paper-lib/personalized-assessment/analysis/{}", true, c -> {
            JsonObject paper = s.find("paperDetails", "paperId", c.param(0));
            if (paper == null) {
                throw new StandInServer.Refused(404, "试卷不存在");
            }
            List<JsonObject> topics = new ArrayList<>();
            for (JsonElement id : paper.getAsJsonArray("topicIds")) {
                topics.add(SubjectBasket.topic(s, id.getAsString()));
            }
            return analysis(topics);
        });
        // A math basket previewed as a paper: its topics with their scores.
        s.route("POST", "teacher/paper/math/topic-basket/analysis/{}", true, c -> analysis(PaperBuild.basketTopics(s, c, c.param(0))));
    }

    private static JsonObject analysis(List<JsonObject> topics) {
        JsonObject analysis = new JsonObject();
        analysis.add("topicTypeDifficulty", difficulty(topics));
        analysis.add("topicKp", knowledge(topics));
        return analysis;
    }

    private static double score(JsonObject topic) {
        return topic.get("score").getAsDouble();
    }

    /** The difficulty levels, easiest first, then any other the topics name. */
    private static List<String> levels(List<JsonObject> topics) {
        List<String> levels = new ArrayList<>(Arrays.asList("容易", "较易", "中等", "较难", "困难"));
        topics.forEach(t -> {
            if (!levels.contains(t.get("difficultyDegreeText").getAsString())) {
                levels.add(t.get("difficultyDegreeText").getAsString());
            }
        });
        return levels;
    }

    /** Per level: its topics' count and score, and their ratios (0 to 1) of all of them when asked. */
    private static JsonArray byLevel(List<String> levels, List<JsonObject> topics, boolean ratios) {
        int count = topics.size();
        double total = topics.stream().mapToDouble(PaperAnalysis::score).sum();
        JsonArray list = new JsonArray();
        for (String level : levels) {
            int n = 0;
            double sum = 0;
            for (JsonObject t : topics) {
                if (t.get("difficultyDegreeText").getAsString().equals(level)) {
                    n++;
                    sum += score(t);
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("difficultyText", level);
            row.addProperty("topicCount", n);
            row.addProperty("topicTotalScore", sum);
            if (ratios) {
                row.addProperty("topicCountRatio", count == 0 ? 0 : (float) n / count);
                row.addProperty("topicScoreRatio", total == 0 ? 0 : (float) (sum / total));
            }
            list.add(row);
        }
        return list;
    }

    private static JsonObject difficulty(List<JsonObject> topics) {
        List<String> levels = levels(topics);
        double total = topics.stream().mapToDouble(PaperAnalysis::score).sum();
        double weighted = topics.stream().mapToDouble(t -> score(t) * t.get("difficultyDegree").getAsDouble()).sum();
        double degree = total == 0 ? 0 : Math.round(weighted / total * 100) / 100.0;
        JsonObject d = new JsonObject();
        d.addProperty("paperDifficulty", degree);
        d.addProperty("paperDifficultyName", degree >= 0.7 ? "容易" : degree >= 0.5 ? "中等" : "较难");
        d.add("topicScoreList", byLevel(levels, topics, true));
        Map<String, List<JsonObject>> types = new LinkedHashMap<>();
        topics.forEach(t -> types.computeIfAbsent(t.get("typeName").getAsString(), k -> new ArrayList<>()).add(t));
        JsonArray typeList = new JsonArray();
        types.forEach((name, list) -> {
            double sum = list.stream().mapToDouble(PaperAnalysis::score).sum();
            JsonObject type = new JsonObject();
            type.addProperty("topicTypeName", name);
            type.addProperty("topicTotalScore", sum);
            type.addProperty("topicScoreRatio", total == 0 ? 0 : Math.round(sum / total * 1000) / 10.0);
            type.add("topicScoreList", byLevel(levels, list, false));
            typeList.add(type);
        });
        d.add("topicTypeList", typeList);
        return d;
    }

    /** Each knowledge point in the order the paper first tests it, with the numbers of its topics. */
    private static JsonObject knowledge(List<JsonObject> topics) {
        Map<String, JsonObject> points = new LinkedHashMap<>();
        for (int i = 0; i < topics.size(); i++) {
            JsonObject t = topics.get(i);
            if (!t.has("knowledgeResDTOList")) {
                continue;
            }
            for (JsonElement k : t.getAsJsonArray("knowledgeResDTOList")) {
                String name = k.getAsJsonObject().get("knowledgeName").getAsString();
                JsonObject kp = points.computeIfAbsent(name, n -> {
                    JsonObject o = new JsonObject();
                    o.addProperty("kpName", n);
                    o.addProperty("topicCount", 0);
                    o.addProperty("topicScoreCount", 0.0);
                    o.add("topicNos", new JsonArray());
                    return o;
                });
                kp.addProperty("topicCount", kp.get("topicCount").getAsInt() + 1);
                kp.addProperty("topicScoreCount", kp.get("topicScoreCount").getAsDouble() + score(t));
                kp.getAsJsonArray("topicNos").add(String.valueOf(i + 1));
            }
        }
        JsonObject kp = new JsonObject();
        JsonArray names = new JsonArray();
        JsonArray infos = new JsonArray();
        points.forEach((name, info) -> {
            names.add(name);
            infos.add(info);
        });
        kp.add("kpNameList", names);
        kp.add("kpInfoList", infos);
        return kp;
    }
}
