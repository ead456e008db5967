// Stand-in server: the school topic library's folders. A teacher's school keeps folders per
// subject as rows with their parent; the list answers them as a tree, each folder with its
// sub-folders in stored order; a folder's topics (schoolTopics, its sub-folders' included; with no
// folder all the school's topics of the teacher's subject), those whose title holds the keyword, paged;
// whether the school holds a topic; a topic (of paperTopics) added, at the root (no folder: the route
// names none), and removed.
package xbkc.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class SchoolLibrary {
    private SchoolLibrary() {
    }

    static void register(StandInServer s) {
        s.route("GET", "teacher/schtk/folder/get-list", true, c -> children(s, c.teacher.get("schoolId").getAsString(),
                c.query.getOrDefault("subjectId", c.teacher.get("subjects").getAsString()), ""));
        s.route("POST", "teacher/schtk/school-topic-by-method/query-for-page", true, c -> {
            List<String> folders = new ArrayList<>();
            if (!c.str("folderId").isEmpty()) {
                folders.add(c.str("folderId"));
                under(s, c.str("folderId"), folders);
            }
            List<JsonObject> topics = new ArrayList<>();
            for (JsonElement e : s.list("schoolTopics")) {
                JsonObject topic = e.getAsJsonObject();
                if (topic.get("schoolId").equals(c.teacher.get("schoolId")) && topic.get("title").getAsString().contains(c.str("keyword"))
                        && (folders.isEmpty() ? topic.get("subjectId").getAsString().equals(c.teacher.get("subjects").getAsString())
                        : folders.contains(topic.get("folderId").getAsString()))) {
                    topics.add(topic);
                }
            }
            return TopicSelection.page(topics, c);
        });
        s.route("GET", "teacher/schtk/school-topic-exist/{}", true, c -> {
            JsonObject result = new JsonObject();
            result.addProperty("exist", held(s, c, c.param(0)) != null);
            return result;
        });
        s.route("POST", "teacher/schtk/school-topic/add/{}", true, c -> {
            JsonObject topic = s.find("paperTopics", "topicId", c.param(0));
            if (topic == null) {
                throw new StandInServer.Refused(404, "试题不存在");
            }
            if (held(s, c, c.param(0)) == null) {
                JsonObject row = new JsonObject();
                row.add("schoolId", c.teacher.get("schoolId"));
                row.addProperty("folderId", "");
                for (String key : new String[] {"topicId", "subjectId", "topicType", "typeName", "title", "difficultyDegreeText"}) {
                    row.add(key, topic.get(key));
                }
                s.list("schoolTopics").add(row);
            }
            return null;
        });
        s.route("DELETE", "teacher/schtk/school-topic/remove/{}", true, c -> {
            s.list("schoolTopics").remove(held(s, c, c.param(0)));
            return null;
        });
    }

    /** The school's row of the topic, or null. */
    private static JsonObject held(StandInServer s, StandInServer.Call c, String topicId) {
        return s.find("schoolTopics", "topicId", topicId, c.teacher, "schoolId");
    }

    /** The ids of all the folders below a folder. */
    private static void under(StandInServer s, String parentId, List<String> ids) {
        for (JsonElement e : s.list("schoolTopicFolders")) {
            if (e.getAsJsonObject().get("parentId").getAsString().equals(parentId)) {
                ids.add(e.getAsJsonObject().get("folderId").getAsString());
                under(s, e.getAsJsonObject().get("folderId").getAsString(), ids);
            }
        }
    }

    private static JsonArray children(StandInServer s, String schoolId, String subjectId, String parentId) {
        JsonArray list = new JsonArray();
        for (JsonElement e : s.list("schoolTopicFolders")) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("schoolId").getAsString().equals(schoolId) && row.get("subjectId").getAsString().equals(subjectId)
                    && row.get("parentId").getAsString().equals(parentId)) {
                JsonObject folder = new JsonObject();
                folder.add("folderId", row.get("folderId"));
                folder.add("folderName", row.get("folderName"));
                folder.add("schoolTopicFolderResDTOList", children(s, schoolId, subjectId, row.get("folderId").getAsString()));
                list.add(folder);
            }
        }
        return list;
    }
}
