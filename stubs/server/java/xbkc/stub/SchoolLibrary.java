// Stand-in server: the school topic library's folders. A teacher's school keeps folders per
// subject as rows with their parent; the list answers them as a tree, each folder with its
// sub-folders in stored order.
package xbkc.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class SchoolLibrary {
    private SchoolLibrary() {
    }

    static void register(StandInServer s) {
        s.route("GET", "teacher/schtk/folder/get-list", true, c -> children(s, c.teacher.get("schoolId").getAsString(),
                c.query.getOrDefault("subjectId", c.teacher.get("subjects").getAsString()), ""));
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
