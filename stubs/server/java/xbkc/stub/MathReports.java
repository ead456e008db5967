// Stand-in server: a math paper's analysis, computed from the stored scores of the exams that used
// the paper (exams' paperId): its use, the schools that used it, and each topic's difficulty (score
// rate) in the asking teacher's classes.
package xbkc.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class MathReports {
    private MathReports() {
    }

    static void register(StandInServer s) {
        s.route("POST", "teacher/paper/search/source/obtain/paper/report", true, c -> {
            JsonObject paper = paper(s, c.str("paperId"));
            List<JsonObject> scores = scores(s, paper, null);
            Set<String> sittings = new HashSet<>();
            Set<String> clazzes = new HashSet<>();
            double got = 0;
            double full = 0;
            for (JsonObject score : scores) {
                sittings.add(score.get("examId").getAsString() + score.get("clazzId").getAsString());
                clazzes.add(score.get("clazzId").getAsString());
                got += Reports.total(score);
                full += fullScore(s, score);
            }
            JsonObject info = new JsonObject();
            info.add("paperName", paper.get("paperName"));
            info.addProperty("useNum", sittings.size());
            info.addProperty("clazzCount", clazzes.size());
            info.addProperty("studentCount", scores.size());
            info.addProperty("scoreRate", full == 0 ? 0 : Math.round(got / full * 1000) / 10.0);
            return info;
        });
        s.route("POST", "teacher/paper/search/source/paper/school/use/info", true, c -> {
            Map<String, Set<String>> clazzes = new LinkedHashMap<>();
            Map<String, Integer> students = new LinkedHashMap<>();
            for (JsonObject score : scores(s, paper(s, c.str("paperId")), null)) {
                String school = s.find("clazzes", "clazzId", score.get("clazzId").getAsString()).get("schoolId").getAsString();
                clazzes.computeIfAbsent(school, k -> new HashSet<>()).add(score.get("clazzId").getAsString());
                students.merge(school, 1, Integer::sum);
            }
            JsonArray list = new JsonArray();
            for (String school : clazzes.keySet()) {
                JsonObject row = new JsonObject();
                row.add("schoolName", s.find("schools", "schoolId", school).get("schoolName"));
                row.addProperty("clazzCount", clazzes.get(school).size());
                row.addProperty("studentCount", students.get(school));
                list.add(row);
            }
            return list;
        });
        s.route("GET", "teacher/paper/math/fine-quality/report/{}", true, c -> {
            JsonObject paper = paper(s, c.param(0));
            List<JsonObject> scores = scores(s, paper, Reports.classes(s, c.teacher.get("teacherId").getAsString()).keySet());
            JsonArray topics = new JsonArray();
            if (!scores.isEmpty()) {
                JsonArray fulls = s.find("exams", "examId", scores.get(0).get("examId").getAsString()).getAsJsonArray("topicScores");
                for (int i = 0; i < fulls.size(); i++) {
                    double sum = 0;
                    for (JsonObject score : scores) {
                        sum += score.getAsJsonArray("topics").get(i).getAsDouble();
                    }
                    JsonObject topic = new JsonObject();
                    topic.addProperty("topicNo", i + 1);
                    topic.add("fullScore", fulls.get(i));
                    topic.addProperty("difficulty", Math.round(sum / scores.size() / fulls.get(i).getAsDouble() * 100) / 100.0);
                    topics.add(topic);
                }
            }
            JsonObject report = new JsonObject();
            report.add("paperName", paper.get("paperName"));
            report.add("topics", topics);
            return report;
        });
    }

    private static JsonObject paper(StandInServer s, String paperId) {
        JsonObject paper = s.find("papers", "paperId", paperId);
        if (paper == null) {
            paper = s.find("libraryPapers", "paperId", paperId);
        }
        if (paper == null) {
            throw new StandInServer.Refused(10050, "试卷不存在");
        }
        return paper;
    }

    /** The scores of the exams that used the paper, in the given classes (all when null). */
    private static List<JsonObject> scores(StandInServer s, JsonObject paper, Set<String> clazzIds) {
        List<JsonObject> scores = new ArrayList<>();
        for (JsonElement e : s.list("scores")) {
            JsonObject score = e.getAsJsonObject();
            JsonObject exam = s.find("exams", "examId", score.get("examId").getAsString());
            if (paper.get("paperId").equals(exam.get("paperId"))
                    && (clazzIds == null || clazzIds.contains(score.get("clazzId").getAsString()))) {
                scores.add(score);
            }
        }
        return scores;
    }

    private static double fullScore(StandInServer s, JsonObject score) {
        double full = 0;
        for (JsonElement t : s.find("exams", "examId", score.get("examId").getAsString()).getAsJsonArray("topicScores")) {
            full += t.getAsDouble();
        }
        return full;
    }
}
