// Stand-in server: what the workbench tab shows. The teacher's topic baskets, the subjects and
// textbooks (with the teacher's default), the CMS tiles, banners and surveys, the pilot schools,
// the school's product orders and the recommended papers, all from the store.
package xbkc.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

final class Home {
    private Home() {
    }

    static void register(StandInServer s) {
        s.route("GET", "img/{}", false, c -> {
            // The CMS pictures: a solid tile whose colour follows the picture's name.
            BufferedImage image = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(Color.getHSBColor((c.param(0).hashCode() & 0xff) / 255f, 0.5f, 0.85f));
            g.fillRect(0, 0, 120, 120);
            g.dispose();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            return new StandInServer.Raw("image/png", png.toByteArray());
        });
        s.route("GET", "qxk/paper/topic-basket/{}", true, c -> basket(s, c, c.param(0), null));
        s.route("GET", "teacher/paper/math/v2/topic-basket/{}/{}", true, c -> {
            JsonObject basket = basket(s, c, c.param(0), c.param(1));
            basket.addProperty("textbookId", Integer.parseInt(c.param(1)));
            basket.add("topicCount", basket.remove("count"));
            return basket;
        });
        s.route("GET", "teacher/paper/math/get/subject-textbook/list", true, c -> {
            JsonElement chosen = c.teacher.get("defaultTextbook");
            JsonArray subjects = new JsonArray();
            for (JsonElement e : s.list("subjectTextbooks")) {
                JsonObject subject = e.getAsJsonObject().deepCopy();
                boolean teaches = subject.get("section").getAsInt() == c.teacher.get("section").getAsInt();
                if (!teaches) {
                    continue;
                }
                subject.addProperty("isDefault", subject.get("subjectId").equals(c.teacher.has("defaultSubject") ? c.teacher.get("defaultSubject") : c.teacher.get("subjects")) ? 1 : 0);
                for (JsonElement t : subject.getAsJsonArray("textbookModuleList")) {
                    t.getAsJsonObject().addProperty("isDefault", t.getAsJsonObject().get("textbookModuleId").equals(chosen) ? 1 : 0);
                }
                subjects.add(subject);
            }
            return subjects;
        });
        s.route("PUT", "teacher/paper/math/subject-textbook/preserve-default", true, c -> {
            c.teacher.addProperty("defaultSubject", c.json().get("subjectId").getAsInt());
            c.teacher.addProperty("defaultTextbook", c.json().get("textbookId").getAsInt());
            return null;
        });
        s.route("GET", "qxk/topic/paper-resource/{}", true,
                c -> s.store.getAsJsonObject("paperResources").get(c.teacher.get("section").getAsString()));
        s.route("GET", "cms/api/app-index-data/{}/{}", true, c -> {
            JsonObject index = new JsonObject();
            JsonArray modules = new JsonArray();
            for (JsonElement e : s.list("tiles")) {
                JsonObject tile = e.getAsJsonObject();
                if (tile.get("indexType").getAsString().equals(c.param(0)) && tile.get("subjectId").getAsString().equals(c.param(1))) {
                    JsonObject module = tile.deepCopy();
                    module.remove("indexType");
                    module.remove("subjectId");
                    modules.add(module);
                }
            }
            index.add("modules", modules);
            JsonArray blocks = new JsonArray();
            JsonObject block = new JsonObject();
            block.addProperty("url", "qxk/paper/recommend?subjectId=" + c.param(1));
            block.addProperty("param", "{\"subjectId\":" + c.param(1) + "}");
            block.addProperty("method", 1);
            blocks.add(block);
            index.add("dataBlocks", blocks);
            return index;
        });
        s.route("GET", "qxk/paper/recommend", true, c -> page(s, c.query.get("subjectId"), null));
        s.route("POST", "teacher/paper/math/fine-quality/v2/list", true, c -> {
            if (!c.str("categoryId").isEmpty()) {
                return Papers.mathList(s, c);
            }
            JsonObject topic = new JsonObject();
            topic.add("pageInfo", page(s, c.str("subjectId"), c.str("grade")));
            return topic;
        });
        s.route("POST", "teacher/paper/english-writing-guidance/product-order", true, c -> {
            JsonArray ordered = s.find("schools", "schoolId", c.teacher.get("schoolId").getAsString()).getAsJsonArray("products");
            JsonArray orders = new JsonArray();
            for (JsonElement id : c.body.getAsJsonArray()) {
                JsonObject order = new JsonObject();
                order.add("productId", id);
                order.addProperty("hasOrder", ordered != null && ordered.contains(id) ? 1 : 0);
                orders.add(order);
            }
            return orders;
        });
        s.route("GET", "cms/api/carousel/zsyte_school_home_banner", true, c -> {
            JsonArray banners = new JsonArray();
            for (JsonElement e : s.list("banners")) {
                if (e.getAsJsonObject().get("subjectId").getAsString().equals(c.query.get("subjectId"))) {
                    banners.add(e);
                }
            }
            return banners;
        });
        s.route("GET", "cms/api/survey/{}", true, c -> {
            for (JsonElement e : s.list("surveys")) {
                JsonObject survey = e.getAsJsonObject().deepCopy();
                if (survey.get("schoolId").getAsString().equals(c.query.get("schoolId"))) {
                    String read = c.param(0) + "/" + survey.get("surveyId").getAsString();
                    survey.addProperty("operation", s.list("surveyReads").contains(new com.google.gson.JsonPrimitive(read)) ? 1 : 0);
                    return survey;
                }
            }
            return null;
        });
        s.route("POST", "cms/api/survey/{}/read/{}", true, c -> {
            s.list("surveyReads").add(c.param(0) + "/" + c.param(1));
            return null;
        });
        s.route("GET", "cms/api/qxk-math-trial-school/{}", true, c -> {
            JsonObject school = s.find("schools", "schoolId", c.param(0));
            return school != null && school.has("trialSchool") && school.get("trialSchool").getAsBoolean();
        });
    }

    /** The teacher's basket of a subject (and textbook): how many topics it holds. */
    private static JsonObject basket(StandInServer s, StandInServer.Call c, String subjectId, String textbookId) {
        JsonObject basket = new JsonObject();
        basket.addProperty("basketId", c.teacher.get("teacherId").getAsString() + "-" + subjectId);
        basket.addProperty("subjectId", Integer.parseInt(subjectId));
        int count = 0;
        for (JsonElement e : s.list("basketTopics")) {
            JsonObject topic = e.getAsJsonObject();
            if (topic.get("teacherId").equals(c.teacher.get("teacherId")) && topic.get("subjectId").getAsString().equals(subjectId)
                    && (textbookId == null || topic.get("textbookId").getAsString().equals(textbookId))) {
                count++;
            }
        }
        basket.addProperty("count", count);
        if (textbookId == null) {
            basket.add("basketTopicTypeList", PaperDetail.byType(s, c, subjectId));
        }
        return basket;
    }

    /** The papers of a subject (and grade), newest first as stored, in one page. */
    private static JsonObject page(StandInServer s, String subjectId, String grade) {
        JsonArray list = new JsonArray();
        for (JsonElement e : s.list("papers")) {
            JsonObject paper = e.getAsJsonObject();
            if (paper.get("subjectId").getAsString().equals(subjectId) && (grade == null || paper.get("grade").getAsString().equals(grade))) {
                list.add(paper);
            }
        }
        JsonObject page = new JsonObject();
        page.add("list", list);
        page.addProperty("total", list.size());
        return page;
    }
}
