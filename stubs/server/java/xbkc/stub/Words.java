// Stand-in server: the English words and phrases a teacher adds to a word subject (filtered by
// stage, grade, core vocabulary, textbook unit and kind, sorted), the subjects they join, and
// my collection: the sections with their subjects and each teacher's collected topics, searched
// by keyword and paged, all from the store (seed-words.json).
package xbkc.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class Words {
    private static final String[] SECTIONS = {"小学", "初中", "高中"};

    private Words() {
    }

    static void register(StandInServer s) {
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
}
