// Stand-in server: the students' use of the learning app (HXB), computed from the stored use rows
// (student, day, module 1 videos / 2 topic practice / 3 preview, minutes, topics answered and
// right): a class's minutes, topics and accuracy per student, and one student's days, modules,
// answers, total and rank in the class. Only the classes the teacher teaches are shown.
package xbkc.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

final class Hxb {
    private Hxb() {
    }

    static void register(StandInServer s) {
        String base = "teacher/paper/hxb/";
        s.route("GET", base + "clazz/{}/student/use/hxb/time", true, c -> {
            JsonArray list = new JsonArray();
            for (JsonObject student : students(s, c, c.param(0))) {
                JsonObject row = row(student);
                String[] names = {"video", "topic", "preview"};
                for (int m = 1; m <= 3; m++) {
                    row.addProperty(names[m - 1], sum(s, student, m, "minutes"));
                }
                list.add(row);
            }
            return list;
        });
        s.route("GET", base + "clazz/{}/student/topic/number", true, c -> {
            JsonArray list = new JsonArray();
            for (JsonObject student : students(s, c, c.param(0))) {
                JsonObject row = row(student);
                row.addProperty("number", sum(s, student, 0, "topics"));
                list.add(row);
            }
            return list;
        });
        s.route("GET", base + "clazz/{}/student/topic/accuracy", true, c -> {
            JsonArray list = new JsonArray();
            for (JsonObject student : students(s, c, c.param(0))) {
                JsonObject row = row(student);
                row.addProperty("accuracy", accuracy(s, student));
                list.add(row);
            }
            return list;
        });
        s.route("GET", base + "clazz/{}/student/{}/hxb/rank", true, c -> {
            JsonObject student = student(s, c, c.param(1));
            int mine = sum(s, student, 0, "minutes");
            int rank = 1;
            List<JsonObject> clazz = students(s, c, c.param(0));
            for (JsonObject other : clazz) {
                rank += sum(s, other, 0, "minutes") > mine ? 1 : 0;
            }
            JsonObject result = new JsonObject();
            result.addProperty("rank", rank);
            result.addProperty("total", clazz.size());
            return result;
        });
        s.route("GET", base + "student/{}/hxb/use/time", true, c -> {
            JsonObject student = student(s, c, c.param(0));
            JsonObject result = new JsonObject();
            result.addProperty("minutes", sum(s, student, 0, "minutes"));
            result.addProperty("days", days(s, student).size());
            return result;
        });
        s.route("GET", base + "student/{}/hxb/time/distribution", true, c -> {
            JsonArray list = new JsonArray();
            days(s, student(s, c, c.param(0))).forEach((date, minutes) -> {
                JsonObject day = new JsonObject();
                day.addProperty("date", date);
                day.addProperty("minutes", minutes);
                list.add(day);
            });
            return list;
        });
        s.route("GET", base + "student/{}/hxb/use/condition", true, c -> {
            JsonObject student = student(s, c, c.param(0));
            JsonArray list = new JsonArray();
            for (int m = 1; m <= 3; m++) {
                JsonObject module = new JsonObject();
                module.addProperty("moduleType", m);
                module.addProperty("minutes", sum(s, student, m, "minutes"));
                list.add(module);
            }
            return list;
        });
        s.route("GET", base + "student/{}/hxb/module/{}/use/detail", true, c -> {
            JsonObject student = student(s, c, c.param(0));
            int module = Integer.parseInt(c.param(1));
            JsonObject result = new JsonObject();
            result.addProperty("moduleType", module);
            result.addProperty("useCount", uses(s, student, module).size());
            result.addProperty("minutes", sum(s, student, module, "minutes"));
            return result;
        });
        s.route("GET", base + "student/{}/topic/answer/detail", true, c -> {
            JsonObject student = student(s, c, c.param(0));
            JsonObject result = new JsonObject();
            result.addProperty("topicCount", sum(s, student, 0, "topics"));
            result.addProperty("rightCount", sum(s, student, 0, "right"));
            result.addProperty("accuracy", accuracy(s, student));
            return result;
        });
    }

    private static void check(StandInServer s, StandInServer.Call c, String clazzId) {
        if (!Reports.classes(s, c.teacher.get("teacherId").getAsString()).containsKey(clazzId)) {
            throw new StandInServer.Refused(10061, "无权查看该班级");
        }
    }

    private static List<JsonObject> students(StandInServer s, StandInServer.Call c, String clazzId) {
        check(s, c, clazzId);
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.list("hxbStudents")) {
            if (e.getAsJsonObject().get("clazzId").getAsString().equals(clazzId)) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    private static JsonObject student(StandInServer s, StandInServer.Call c, String studentId) {
        JsonObject student = s.find("hxbStudents", "studentId", studentId);
        if (student == null) {
            throw new StandInServer.Refused(10060, "学生不存在");
        }
        check(s, c, student.get("clazzId").getAsString());
        return student;
    }

    private static JsonObject row(JsonObject student) {
        JsonObject row = new JsonObject();
        row.add("studentId", student.get("studentId"));
        row.add("studentName", student.get("studentName"));
        return row;
    }

    /** The student's use rows of a module (0: all modules). */
    private static List<JsonObject> uses(StandInServer s, JsonObject student, int module) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.list("hxbUses")) {
            JsonObject use = e.getAsJsonObject();
            if (use.get("studentId").equals(student.get("studentId")) && (module == 0 || use.get("moduleType").getAsInt() == module)) {
                list.add(use);
            }
        }
        return list;
    }

    private static int sum(StandInServer s, JsonObject student, int module, String field) {
        int sum = 0;
        for (JsonObject use : uses(s, student, module)) {
            sum += use.get(field).getAsInt();
        }
        return sum;
    }

    private static double accuracy(StandInServer s, JsonObject student) {
        int topics = sum(s, student, 0, "topics");
        return topics == 0 ? 0 : Math.round(sum(s, student, 0, "right") * 1000.0 / topics) / 10.0;
    }

    private static TreeMap<String, Integer> days(StandInServer s, JsonObject student) {
        TreeMap<String, Integer> days = new TreeMap<>();
        for (JsonObject use : uses(s, student, 0)) {
            days.merge(use.get("date").getAsString(), use.get("minutes").getAsInt(), Integer::sum);
        }
        return days;
    }
}
