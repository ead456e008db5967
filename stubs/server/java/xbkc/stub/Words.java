// Stand-in server: the English words and phrases a teacher adds to a word subject (filtered by
// stage, grade, core vocabulary, textbook unit and kind, sorted), the subjects they join, and
// my collection: the sections with their subjects and each teacher's collected topics, searched
// by keyword and paged, all from the store (seed-words.json).
package xbkc.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class Words {
    private static final String[] SECTIONS = {"小学", "初中", "高中"};

    private Words() {
    }

    static void register(StandInServer s) {
        s.route("GET", "teacher/paper/word/labels", true, c -> s.store.get("wordLabels"));
        s.route("POST", "teacher/paper/word/search", true, c -> {
            JsonObject q = c.json();
            int unit = c.str("unitId").isEmpty() ? 0 : Integer.parseInt(c.str("unitId"));
            boolean unitMeanings = unit != 0 && "0".equals(c.str("meaningType"));
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : s.list("words")) {
                JsonObject w = e.getAsJsonObject();
                if (w.get("type").getAsString().equals(c.str("type")) && (!"true".equals(c.str("wrong")) || w.get("wrong").getAsBoolean())
                        && in(q, "stageIds", w.get("stage")) && in(q, "gradeIds", w.get("grade"))
                        && (!"true".equals(c.str("core")) || w.get("core").getAsBoolean()) && (unit == 0 || hasUnit(w, unit))) {
                    JsonObject out = new JsonObject();
                    out.add("singleWordId", w.get("singleWordId"));
                    out.add("content", w.get("content"));
                    out.add("audioUrl", w.get("audioUrl"));
                    JsonArray classes = new JsonArray();
                    for (JsonElement wc : w.getAsJsonArray("wordClass")) {
                        if (!unitMeanings || wc.getAsJsonObject().get("unitId").getAsInt() == unit) {
                            classes.add(wc);
                        }
                    }
                    out.add("wordClass", classes);
                    found.add(out);
                }
            }
            Comparator<JsonObject> az = Comparator.comparing(w -> w.get("content").getAsString().toLowerCase());
            found.sort("2".equals(c.str("sort")) ? az.reversed() : az);
            JsonArray list = new JsonArray();
            found.forEach(list::add);
            return list;
        });
        s.route("POST", "teacher/paper/word/subject/join", true, c -> {
            JsonObject joined = c.json().deepCopy();
            joined.add("teacherId", c.teacher.get("teacherId"));
            s.list("wordSubjects").add(joined);
            return null;
        });
        s.route("GET", "audio/{}", false, c -> new StandInServer.Raw("audio/wav", tone()));
        s.route("GET", "teacher/paper/math/collect/section-subject", true, c -> {
            JsonArray sections = new JsonArray();
            for (int i = 1; i <= SECTIONS.length; i++) {
                JsonObject section = new JsonObject();
                section.addProperty("id", i);
                section.addProperty("content", SECTIONS[i - 1]);
                JsonArray subjects = new JsonArray();
                for (JsonElement e : s.list("subjectTextbooks")) {
                    JsonObject st = e.getAsJsonObject();
                    if (st.get("section").getAsInt() == i) {
                        JsonObject subject = new JsonObject();
                        subject.add("id", st.get("subjectId"));
                        subject.add("content", st.get("subjectName"));
                        subjects.add(subject);
                    }
                }
                section.add("children", subjects);
                sections.add(section);
            }
            return sections;
        });
        s.route("POST", "teacher/paper/math/search-topics-collect", true, c -> {
            String me = c.teacher.get("teacherId").getAsString();
            String keyword = c.str("keyword");
            JsonArray found = new JsonArray();
            for (JsonElement e : s.list("collectedTopics")) {
                JsonObject t = e.getAsJsonObject();
                if (t.get("teacherId").getAsString().equals(me) && t.get("subjectId").getAsString().equals(c.str("subjectId"))
                        && t.get("content").getAsString().contains(keyword)) {
                    found.add(t);
                }
            }
            return page(found, c);
        });
    }

    /** The page (from 1) of size rows. */
    private static JsonArray page(JsonArray rows, StandInServer.Call c) {
        int page = c.str("page").isEmpty() ? 1 : Integer.parseInt(c.str("page"));
        int size = c.str("size").isEmpty() ? 20 : Integer.parseInt(c.str("size"));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
            out.add(rows.get(i));
        }
        return out;
    }

    /** Whether the filter's list (empty: all) holds the value. */
    private static boolean in(JsonObject q, String key, JsonElement value) {
        return !q.has(key) || q.getAsJsonArray(key).isEmpty() || q.getAsJsonArray(key).contains(value);
    }

    private static boolean hasUnit(JsonObject word, int unit) {
        for (JsonElement wc : word.getAsJsonArray("wordClass")) {
            if (wc.getAsJsonObject().get("unitId").getAsInt() == unit) {
                return true;
            }
        }
        return false;
    }

    /** A word's audio: half a second of a 440 Hz tone, 8 kHz 8-bit mono WAV. */
    private static byte[] tone() {
        int n = 4000;
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + n).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + n).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(n);
        for (int i = 0; i < n; i++) {
            b.put((byte) (128 + 100 * Math.sin(2 * Math.PI * 440 * i / 8000.0)));
        }
        return b.array();
    }
}
