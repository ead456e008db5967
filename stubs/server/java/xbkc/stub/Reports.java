// Stand-in server: the teacher report page (学情), a small HTML page of the teacher's classes
// with their averages computed from the stored scores and a link to download them as a CSV file;
// the teacher's classes, their exams and each exam's topic analysis, computed from the same
// scores; and the school's report setting.
package xbkc.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Reports {
    private Reports() {
    }

    static void register(StandInServer s) {
        s.route("GET", "report/teacher", true, c -> {
            String teacherId = c.teacher.get("teacherId").getAsString();
            StringBuilder html = new StringBuilder("<html><body><h3>学情报告</h3><ul>");
            for (Map.Entry<String, double[]> e : averages(s, teacherId).entrySet()) {
                html.append("<li>").append(e.getKey()).append(String.format(" 平均分 %.1f", e.getValue()[0] / e.getValue()[1])).append("</li>");
            }
            html.append("</ul><a href=\"../files/report/").append(teacherId).append(".csv\">下载报告</a></body></html>");
            return new StandInServer.Raw("text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
        });
        s.route("GET", "files/report/{}.csv", false, c -> {
            StringBuilder csv = new StringBuilder("考试,班级,人数,平均分\n");
            for (Map.Entry<String, double[]> e : averages(s, c.param(0)).entrySet()) {
                csv.append(e.getKey()).append(',').append((int) e.getValue()[1]).append(',')
                        .append(String.format("%.1f", e.getValue()[0] / e.getValue()[1])).append('\n');
            }
            return new StandInServer.Raw("text/csv", csv.toString().getBytes(StandardCharsets.UTF_8));
        });
        s.route("GET", "base/clazz/from-teacher", true, c -> {
            JsonArray list = new JsonArray();
            for (Map.Entry<String, String> e : classes(s, c.teacher.get("teacherId").getAsString()).entrySet()) {
                JsonObject clazz = new JsonObject();
                clazz.addProperty("clazzId", e.getKey());
                clazz.addProperty("clazzName", e.getValue());
                list.add(clazz);
            }
            return list;
        });
        // before the exam list, whose four path parameters would match it too
        s.route("GET", "teacher/academic/v2/exam/topics/analysis/{}/{}", true, c -> {
            JsonObject exam = s.find("exams", "examId", c.param(0));
            if (exam == null) {
                throw new StandInServer.Refused(10041, "考试不存在");
            }
            JsonArray fulls = exam.getAsJsonArray("topicScores");
            List<JsonObject> topics = new ArrayList<>();
            for (int i = 0; i < fulls.size(); i++) {
                double sum = 0;
                int count = 0;
                for (JsonElement r : s.list("scores")) {
                    JsonObject score = r.getAsJsonObject();
                    if (score.get("examId").equals(exam.get("examId"))) {
                        sum += score.getAsJsonArray("topics").get(i).getAsDouble();
                        count++;
                    }
                }
                JsonObject topic = new JsonObject();
                topic.addProperty("topicNo", i + 1);
                topic.add("fullScore", fulls.get(i));
                topic.addProperty("scoreRate", Math.round(sum / count / fulls.get(i).getAsDouble() * 1000) / 10.0);
                topics.add(topic);
            }
            // sort: "asc" or "desc" by score rate; anything else keeps the topic order
            if (c.param(1).equals("asc") || c.param(1).equals("desc")) {
                int order = c.param(1).equals("asc") ? 1 : -1;
                topics.sort((a, b) -> order * Double.compare(a.get("scoreRate").getAsDouble(), b.get("scoreRate").getAsDouble()));
            }
            return detail(exam, topics);
        });
        s.route("GET", "teacher/academic/v2/exam/{}/{}/{}/{}", true, c -> {
            JsonArray page = new JsonArray();
            int from = (Integer.parseInt(c.param(3)) - 1) * 10;
            int index = 0;
            for (JsonElement e : s.list("exams")) {
                JsonObject exam = e.getAsJsonObject();
                if (!exam.get("subjectId").getAsString().equals(c.param(1)) || !exam.get("examType").getAsString().equals(c.param(2))) {
                    continue;
                }
                double sum = 0;
                double highest = 0;
                int count = 0;
                for (JsonElement r : s.list("scores")) {
                    JsonObject score = r.getAsJsonObject();
                    if (score.get("examId").equals(exam.get("examId")) && score.get("clazzId").getAsString().equals(c.param(0))) {
                        sum += total(score);
                        highest = Math.max(highest, total(score));
                        count++;
                    }
                }
                if (count > 0 && index++ >= from && page.size() < 10) {
                    JsonObject row = new JsonObject();
                    row.add("examId", exam.get("examId"));
                    row.add("examName", exam.get("examName"));
                    row.addProperty("studentCount", count);
                    row.addProperty("average", Math.round(sum / count * 10) / 10.0);
                    row.addProperty("highest", highest);
                    page.add(row);
                }
            }
            return page;
        });
        s.route("GET", "business/school-report-setting/cur-school", true,
                c -> s.find("reportSettings", "schoolId", c.teacher.get("schoolId").getAsString()));
        s.route("PUT", "teacher/academic/school-report-setting/modify", true, c -> {
            JsonObject setting = s.find("reportSettings", "schoolId", c.teacher.get("schoolId").getAsString());
            for (String rate : new String[]{"excellentRate", "goodRate", "passRate", "lowRate"}) {
                int value = c.json().get(rate).getAsInt();
                if (value < 0 || value > 100) {
                    throw new StandInServer.Refused(10040, "比例应在0到100之间");
                }
                setting.addProperty(rate, value);
            }
            return null;
        });
    }

    private static JsonObject detail(JsonObject exam, List<JsonObject> topics) {
        JsonObject detail = new JsonObject();
        detail.add("examName", exam.get("examName"));
        JsonArray list = new JsonArray();
        topics.forEach(list::add);
        detail.add("topics", list);
        return detail;
    }

    /** Score sum and count, by "exam,class", over the classes the teacher teaches. */
    private static Map<String, double[]> averages(StandInServer s, String teacherId) {
        Map<String, String> classes = classes(s, teacherId);
        Map<String, double[]> sums = new LinkedHashMap<>();
        for (JsonElement e : s.list("scores")) {
            JsonObject score = e.getAsJsonObject();
            String clazz = classes.get(score.get("clazzId").getAsString());
            if (clazz != null) {
                String exam = s.find("exams", "examId", score.get("examId").getAsString()).get("examName").getAsString();
                double[] sum = sums.computeIfAbsent(exam + "," + clazz, k -> new double[2]);
                sum[0] += total(score);
                sum[1]++;
            }
        }
        return sums;
    }

    /** The classes a teacher teaches: id to name. */
    static Map<String, String> classes(StandInServer s, String teacherId) {
        Map<String, String> classes = new LinkedHashMap<>();
        for (JsonElement e : s.list("clazzes")) {
            JsonObject clazz = e.getAsJsonObject();
            for (JsonElement t : clazz.getAsJsonArray("teachers")) {
                if (t.getAsJsonObject().get("teacherId").getAsString().equals(teacherId)) {
                    classes.put(clazz.get("clazzId").getAsString(), clazz.get("clazzName").getAsString());
                }
            }
        }
        return classes;
    }

    static double total(JsonObject score) {
        double sum = 0;
        for (JsonElement t : score.getAsJsonArray("topics")) {
            sum += t.getAsDouble();
        }
        return sum;
    }
}
