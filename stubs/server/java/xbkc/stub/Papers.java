// Stand-in server: the paper library. Its category tree, the papers of a category (math quality
// papers) and of a subject, grade or kind of paper (the 全学科 paper library), page by page, all
// from the store (seed-papers.json).
package xbkc.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.function.Predicate;

final class Papers {
    private Papers() {
    }

    static void register(StandInServer s) {
        s.route("POST", "teacher/paper/math/fine-quality/v2/category/app", true, c -> {
            JsonObject home = new JsonObject();
            home.add("categories", s.list("paperCategories"));
            return home;
        });
        s.route("POST", "qxk/paper/paper-lib/query", true, c -> page(s, c, p -> matches(p, c, "subjectId") && matches(p, c, "itemName")
                && (c.str("grade").isEmpty() || c.str("grade").equals(p.get("grade").getAsString()) || c.str("grade").equals(p.get("gradeName").getAsString()))));
    }

    /** The math quality papers of a category (the home's recommended papers go by subject instead). */
    static JsonObject mathList(StandInServer s, StandInServer.Call c) {
        return page(s, c, p -> matches(p, c, "categoryId"));
    }

    private static boolean matches(JsonObject paper, StandInServer.Call c, String key) {
        String wanted = c.str(key);
        return wanted.isEmpty() || paper.has(key) && wanted.equals(paper.get(key).getAsString());
    }

    /** The page pageIndex (from 1) of pageSize papers that pass the filter, and how many pass. */
    private static JsonObject page(StandInServer s, StandInServer.Call c, Predicate<JsonObject> filter) {
        int index = c.str("pageIndex").isEmpty() ? 1 : Integer.parseInt(c.str("pageIndex"));
        int size = c.str("pageSize").isEmpty() ? 10 : Integer.parseInt(c.str("pageSize"));
        JsonArray list = new JsonArray();
        int total = 0;
        for (JsonElement e : s.list("libraryPapers")) {
            if (filter.test(e.getAsJsonObject())) {
                if (total >= (index - 1) * size && total < index * size) {
                    list.add(e);
                }
                total++;
            }
        }
        JsonObject page = new JsonObject();
        page.add("list", list);
        page.addProperty("total", total);
        return page;
    }
}
