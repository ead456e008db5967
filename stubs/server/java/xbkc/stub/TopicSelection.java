// Stand-in server: choosing topics by textbook (seed-topic-selection.json). A textbook's modules
// (chapters); a module's tree of sections, built from the node ids (each level adds two digits to
// its parent's id); a subject's unit tree (its textbooks' modules and sections, to a depth); and a
// chapter's or unit's topics (those of its sections included, from paperTopics; for search-topics
// those whose title holds the keyword), paged; a math topic's detail, marked if the teacher collected
// it; collecting a topic into a folder (a row of collectedTopics, which 我的收藏 lists) and cancelling.
package xbkc.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class TopicSelection {
    private TopicSelection() {
    }

    static void register(StandInServer s) {
        s.route("GET", "third-api/textbook/modules/{}", true, c -> {
            JsonArray modules = new JsonArray();
            for (JsonObject m : modules(s, c.param(0))) {
                JsonObject module = new JsonObject();
                module.add("moduleId", m.get("moduleId"));
                module.add("name", m.get("name"));
                modules.add(module);
            }
            return modules;
        });
        s.route("GET", "third-api/textbook/module/tree/{}", true, c -> children(s, c.param(0), Integer.MAX_VALUE));
        s.route("GET", "third-api/textbook/unit/tree/{}/{}", true, c -> {
            int level = Integer.parseInt(c.param(1));
            JsonArray units = new JsonArray();
            for (JsonObject m : subjectModules(s, c.param(0))) {
                JsonObject unit = new JsonObject();
                unit.add("id", m.get("moduleId"));
                unit.add("name", m.get("name"));
                unit.add("children", children(s, m.get("moduleId").getAsString(), level - 1));
                units.add(unit);
            }
            return units;
        });
        s.route("POST", "teacher/paper/math/search-topics", true, c -> {
            List<String> roots = new ArrayList<>();
            if (!c.str("chapterId").isEmpty()) {
                roots.add(c.str("chapterId"));
            } else {
                modules(s, c.str("textbookId")).forEach(m -> roots.add(m.get("moduleId").getAsString()));
            }
            List<JsonObject> topics = topics(s, c.str("subjectId"), roots);
            topics.removeIf(t -> !t.get("title").getAsString().contains(c.str("keyword")));
            return page(topics, c);
        });
        s.route("GET", "topic/math/detail/{}", true, c -> {
            JsonObject topic = topic(s, c.param(0)).deepCopy();
            topic.addProperty("collect", collected(s, c, c.param(0)) != null);
            return topic;
        });
        s.route("POST", "teacher/paper/math/collect-topic/{}/{}", true, c -> {
            JsonObject topic = topic(s, c.param(1));
            if (collected(s, c, c.param(1)) == null) {
                JsonObject row = new JsonObject();
                row.add("teacherId", c.teacher.get("teacherId"));
                row.addProperty("subjectId", Integer.parseInt(c.param(0)));
                row.addProperty("topicId", c.param(1));
                row.add("content", topic.get("title"));
                row.add("typeName", topic.get("typeName"));
                row.addProperty("folderId", c.json().has("folderId") ? c.json().get("folderId").getAsInt() : 0);
                s.list("collectedTopics").add(row);
            }
            return null;
        });
        s.route("DELETE", "teacher/paper/math/cancel/collect-topic/{}/{}", true, c -> {
            s.list("collectedTopics").remove(collected(s, c, c.param(1)));
            return null;
        });
        s.route("POST", "qxk/topic/list-for-page", true, c -> {
            List<String> roots = new ArrayList<>();
            if (!c.str("unitId").isEmpty()) {
                roots.add(c.str("unitId"));
            } else {
                subjectModules(s, c.str("subjectId")).forEach(m -> roots.add(m.get("moduleId").getAsString()));
            }
            return page(topics(s, c.str("subjectId"), roots), c);
        });
    }

    private static JsonObject topic(StandInServer s, String topicId) {
        JsonObject topic = s.find("paperTopics", "topicId", topicId);
        if (topic == null) {
            throw new StandInServer.Refused(404, "试题不存在");
        }
        return topic;
    }

    /** The teacher's collected row of the topic, or null. */
    private static JsonObject collected(StandInServer s, StandInServer.Call c, String topicId) {
        return s.find("collectedTopics", "topicId", topicId, c.teacher, "teacherId");
    }

    private static List<JsonObject> modules(StandInServer s, String textbookId) {
        List<JsonObject> modules = new ArrayList<>();
        for (JsonElement e : s.list("textbookModules")) {
            if (e.getAsJsonObject().get("textbookId").getAsString().equals(textbookId)) {
                modules.add(e.getAsJsonObject());
            }
        }
        return modules;
    }

    /** The modules of all the subject's textbooks. */
    private static List<JsonObject> subjectModules(StandInServer s, String subjectId) {
        List<JsonObject> modules = new ArrayList<>();
        for (JsonElement e : s.list("subjectTextbooks")) {
            if (e.getAsJsonObject().get("subjectId").getAsString().equals(subjectId)) {
                for (JsonElement t : e.getAsJsonObject().getAsJsonArray("textbookModuleList")) {
                    modules.addAll(modules(s, t.getAsJsonObject().get("textbookModuleId").getAsString()));
                }
            }
        }
        return modules;
    }

    /** The sections right below a node, each with its own, down to depth levels. */
    private static JsonArray children(StandInServer s, String parentId, int depth) {
        JsonArray children = new JsonArray();
        if (depth <= 0) {
            return children;
        }
        for (JsonElement e : s.list("chapterNodes")) {
            String id = e.getAsJsonObject().get("id").getAsString();
            if (id.length() == parentId.length() + 2 && id.startsWith(parentId)) {
                JsonObject node = new JsonObject();
                node.addProperty("id", id);
                node.add("name", e.getAsJsonObject().get("name"));
                node.add("children", children(s, id, depth - 1));
                children.add(node);
            }
        }
        return children;
    }

    /** The subject's topics tagged on a section under any of the roots, in section order. */
    private static List<JsonObject> topics(StandInServer s, String subjectId, List<String> roots) {
        List<JsonObject> topics = new ArrayList<>();
        for (JsonElement e : s.list("chapterNodes")) {
            JsonObject node = e.getAsJsonObject();
            if (roots.stream().noneMatch(node.get("id").getAsString()::startsWith)) {
                continue;
            }
            for (JsonElement id : node.getAsJsonArray("topicIds")) {
                JsonObject topic = s.find("paperTopics", "topicId", id.getAsString());
                if (topic != null && topic.get("subjectId").getAsString().equals(subjectId) && !topics.contains(topic)) {
                    topics.add(topic);
                }
            }
        }
        return topics;
    }

    static JsonObject page(List<JsonObject> rows, StandInServer.Call c) {
        return page(rows, c.str("page").isEmpty() ? 1 : Integer.parseInt(c.str("page")), c.str("size").isEmpty() ? 20 : Integer.parseInt(c.str("size")));
    }

    /** One page of the rows, with the paging the app's list reads. */
    static JsonObject page(List<JsonObject> rows, int index, int size) {
        JsonArray list = new JsonArray();
        rows.stream().skip((long) (index - 1) * size).limit(size).forEach(list::add);
        JsonObject page = new JsonObject();
        page.add("list", list);
        page.addProperty("pageIndex", index);
        page.addProperty("isFirstPage", index == 1);
        page.addProperty("hasNextPage", index * size < rows.size());
        page.addProperty("total", rows.size());
        return page;
    }
}
