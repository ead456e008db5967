// Stand-in server: a paper's detail (math teacher/ and subject qxk/ papers). Its review from the
// stored paper and topics, marked with the teacher's basket and collection; collect folders,
// collecting and cancelling; adding topics to and removing them from the basket; adapting a paper
// (a new exam group or paper); parallel topics for 举一反三; and the download, a small PDF or
// Word file made from the stored paper's topics, served back under files/paper/.
package xbkc.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class PaperDetail {
    private PaperDetail() {
    }

    /** The files made by downloads, by name. */
    private static final Map<String, byte[]> FILES = new HashMap<>();

    static void register(StandInServer s) {
        s.route("GET", "teacher/paper/personalized-assessment/review/{}", true, c -> mathReview(s, c, paper(s, c.param(0))));
        s.route("GET", "qxk/paper/paper-lib/personalized-assessment/review/{}", true, c -> subjectReview(s, c, paper(s, c.param(0))));
        s.route("GET", "teacher/paper/math/collect-folder/get-list/{}", true, c -> {
            JsonArray folders = new JsonArray();
            JsonObject all = new JsonObject();
            all.addProperty("folderId", 0);
            all.addProperty("folderName", "全部");
            folders.add(all);
            for (JsonElement e : s.list("collectFolders")) {
                JsonObject f = e.getAsJsonObject();
                if (f.get("teacherId").equals(c.teacher.get("teacherId")) && f.get("type").getAsString().equals(c.param(0))) {
                    folders.add(f);
                }
            }
            return folders;
        });
        s.route("POST", "teacher/paper/math/fine-quality/collect/paper/{}", true, c -> {
            paper(s, c.param(0));
            if (collected(s, c, c.param(0)) == null) {
                JsonObject row = new JsonObject();
                row.add("teacherId", c.teacher.get("teacherId"));
                row.addProperty("paperId", c.param(0));
                row.addProperty("folderId", c.json().has("folderId") ? c.json().get("folderId").getAsInt() : 0);
                s.list("paperCollects").add(row);
            }
            return null;
        });
        s.route("DELETE", "teacher/paper/math/fine-quality/cancel-collect/paper/{}", true, c -> {
            s.list("paperCollects").remove(collected(s, c, c.param(0)));
            return null;
        });
        s.route("GET", "teacher/paper/math/fine-quality/test/basket/info", true, c -> {
            String subjectId = c.query.getOrDefault("subjectId", "0");
            JsonObject basket = new JsonObject();
            // The gradeId the screen sends is its textbook: the basket id names it, and the basket's lists read it.
            String basketId = c.teacher.get("teacherId").getAsString() + "-" + c.query.getOrDefault("gradeId", "0") + "-" + subjectId;
            basket.addProperty("basketId", basketId);
            basket.addProperty("subjectId", Integer.parseInt(subjectId));
            String[] kinds = {"answerTopics", "choiceTopics", "certaintyChoiceTopics", "completionTopics", "chooseToDoTopics"};
            for (String kind : kinds) {
                basket.add(kind, new JsonArray());
            }
            int count = 0;
            for (JsonObject row : PaperBuild.rows(s, c, basketId)) {
                basket.getAsJsonArray(kind(type(s, row))).add(row.get("topicId"));
                count++;
            }
            basket.addProperty("topicCount", count);
            return basket;
        });
        s.route("POST", "teacher/paper/math/topic-basket/add-topic", true, c -> {
            addTopic(s, c, c.str("basketId"), c.str("topicId"), c.json().has("sort") ? c.json().get("sort").getAsInt() : 0);
            return null;
        });
        s.route("DELETE", "teacher/paper/math/topic-basket/remove-topic-by-id/{}/{}", true, c -> {
            removeTopic(s, c, c.param(0).substring(c.param(0).lastIndexOf('-') + 1), c.param(1));
            return null;
        });
        s.route("POST", "qxk/paper/topic-basket/add-topic/{}", true, c -> {
            addTopic(s, c, c.param(0), c.str("topicId"), c.json().get("topicType").getAsInt());
            return null;
        });
        s.route("DELETE", "qxk/paper/topic-basket/topic/{}/{}", true, c -> {
            removeTopic(s, c, c.param(0), c.param(1));
            return null;
        });
        s.route("DELETE", "teacher/paper/math/topic-basket/remove-topic/{}", true, c -> {
            String subjectId = c.param(0).substring(c.param(0).lastIndexOf('-') + 1);
            s.list("basketTopics").asList().removeAll(basketRows(s, c, subjectId));
            return null;
        });
        s.route("POST", "teacher/paper/math/intelligence/batch-parallel-topic", true, c -> {
            JsonObject map = new JsonObject();
            for (JsonElement id : c.body.getAsJsonArray()) {
                JsonObject topic = s.find("paperTopics", "topicId", id.getAsString());
                if (topic != null && topic.has("parallelId")) {
                    map.add(id.getAsString(), topic.get("parallelId"));
                }
            }
            return map;
        });
        s.route("POST", "teacher/paper/math/topic-basket/batch-add/{}", true, c -> {
            for (JsonElement id : c.json().getAsJsonArray("topicIds")) {
                JsonObject topic = s.find("paperTopics", "topicId", id.getAsString());
                addTopic(s, c, c.param(0), id.getAsString(), topic == null ? 0 : topic.get("topicType").getAsInt());
            }
            return null;
        });
        s.route("POST", "teacher/paper/personalized-assessment/adaptation/{}", true, c -> {
            JsonObject paper = paper(s, c.param(0));
            JsonObject group = new JsonObject();
            group.addProperty("examGroupId", "EG-" + paper.get("paperId").getAsString() + "-" + (s.list("adaptations").size() + 1));
            group.add("paperId", paper.get("paperId"));
            group.add("teacherId", c.teacher.get("teacherId"));
            s.list("adaptations").add(group);
            // The adapted paper is a draft paper record of the teacher's with the paper's topics: the preview reviews it.
            JsonObject record = group.deepCopy();
            record.add("schoolId", c.teacher.get("schoolId"));
            record.add("semesterId", s.find("semesters", "status", "1").get("semesterId"));
            record.add("subjectId", paper.get("subjectId"));
            record.add("paperName", paper.get("paperName"));
            record.add("examName", paper.get("paperName"));
            record.addProperty("examDate", System.currentTimeMillis());
            record.addProperty("status", 0);
            record.addProperty("createType", 1);
            JsonArray topics = new JsonArray();
            topics(s, paper).forEach(t -> topics.add(PaperBuild.topic(s, t.get("topicId").getAsString(), t.get("topicType").getAsInt())));
            record.add("topics", topics);
            s.list("paperRecords").add(record);
            paper.addProperty("adaptNum", paper.get("adaptNum").getAsInt() + 1);
            return group;
        });
        s.route("POST", "qxk/paper/paper-lib/personalized-assessment/adpat/{}", true, c -> {
            // The adapted copy is the teacher's own paper, with the topics of the one it came from.
            JsonObject paper = paper(s, c.param(0));
            JsonObject copy = paper.deepCopy();
            copy.addProperty("paperId", paper.get("paperId").getAsString() + "-A" + (s.list("paperDetails").size() + 1));
            copy.add("teacherId", c.teacher.get("teacherId"));
            s.list("paperDetails").add(copy);
            // and is listed in the teacher's 我的试卷, changed today.
            JsonObject mine = new JsonObject();
            for (String key : new String[]{"paperId", "paperName", "teacherId", "subjectId", "topicIds"}) {
                mine.add(key, copy.get(key));
            }
            mine.addProperty("updateTime", java.time.LocalDate.now().toString());
            mine.addProperty("topicCount", copy.getAsJsonArray("topicIds").size());
            mine.addProperty("createType", 1);
            s.list("myPapers").add(mine);
            paper.addProperty("adaptNum", paper.get("adaptNum").getAsInt() + 1);
            return copy.get("paperId").getAsString();
        });
        s.route("GET", "base/semester/current", true, c -> {
            for (JsonElement e : s.list("semesters")) {
                if (e.getAsJsonObject().get("status").getAsInt() == 1) {
                    return e;
                }
            }
            return null;
        });
        s.route("POST", "dmw/download/mathtype-pdf", true, c -> download(s, c, "pdf"));
        s.route("POST", "teacher/paper/math/fine-quality/export/paper/word", true, c -> download(s, c, "docx"));
        s.route("POST", "dmw/qxk/download/mathtype-word", true, c -> download(s, c, "docx"));
        s.route("GET", "files/audio/{}.wav", false, c -> {
            // A topic's recording: half a second of a tone whose pitch follows the topic's name.
            int rate = 8000;
            int samples = rate / 2;
            java.nio.ByteBuffer wav = java.nio.ByteBuffer.allocate(44 + samples).order(java.nio.ByteOrder.LITTLE_ENDIAN);
            wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                    .putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate).putShort((short) 1).putShort((short) 8)
                    .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples);
            double pitch = 300 + (c.param(0).hashCode() & 0xff);
            for (int i = 0; i < samples; i++) {
                wav.put((byte) (128 + 60 * Math.sin(2 * Math.PI * pitch * i / rate)));
            }
            return new StandInServer.Raw("audio/wav", wav.array());
        });
        s.route("GET", "files/paper/{}", false, c -> {
            byte[] bytes = FILES.get(c.param(0));
            if (bytes == null) {
                throw new StandInServer.Refused(404, "文件不存在");
            }
            return new StandInServer.Raw(c.param(0).endsWith(".pdf") ? "application/pdf"
                    : "application/vnd.openxmlformats-officedocument.wordprocessingml.document", bytes);
        });
    }

    /** A library paper, else one of the teacher's own (我的试卷): its topics, of no use yet, published the day it was last changed. */
    private static JsonObject paper(StandInServer s, String paperId) {
        JsonObject paper = s.find("paperDetails", "paperId", paperId);
        JsonObject mine = s.find("myPapers", "paperId", paperId);
        if (paper == null && mine != null) {
            paper = mine.deepCopy();
            for (String key : new String[]{"useNum", "adaptNum", "downLoadNum"}) {
                paper.addProperty(key, 0);
            }
            paper.addProperty("publishTime", java.time.LocalDate.parse(mine.get("updateTime").getAsString()).toEpochDay() * 86400);
        }
        if (paper == null) {
            throw new StandInServer.Refused(404, "试卷不存在");
        }
        return paper;
    }

    private static List<JsonObject> topics(StandInServer s, JsonObject paper) {
        List<JsonObject> topics = new ArrayList<>();
        for (JsonElement id : paper.getAsJsonArray("topicIds")) {
            topics.add(s.find("paperTopics", "topicId", id.getAsString()));
        }
        return topics;
    }

    private static JsonObject collected(StandInServer s, StandInServer.Call c, String paperId) {
        return s.find("paperCollects", "paperId", paperId, c.teacher, "teacherId");
    }

    static List<JsonObject> basketRows(StandInServer s, StandInServer.Call c, String subjectId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : s.list("basketTopics")) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("teacherId").equals(c.teacher.get("teacherId")) && row.get("subjectId").getAsString().equals(subjectId)) {
                rows.add(row);
            }
        }
        return rows;
    }

    private static boolean inBasket(StandInServer s, StandInServer.Call c, JsonObject topic) {
        for (JsonObject row : basketRows(s, c, topic.get("subjectId").getAsString())) {
            if (row.get("topicId").equals(topic.get("topicId"))) {
                return true;
            }
        }
        return false;
    }

    /** A basket row's topic type: as added, else the stored topic's. */
    static int type(StandInServer s, JsonObject row) {
        if (row.has("topicType")) {
            return row.get("topicType").getAsInt();
        }
        JsonObject topic = s.find("paperTopics", "topicId", row.get("topicId").getAsString());
        return topic == null ? 4 : topic.get("topicType").getAsInt();
    }

    /** The basket's list a topic type goes in: 1 choice, 2 certainty choice, 3 completion, 17 choose-to-do, else answer. */
    static String kind(int type) {
        switch (type) {
            case 1: return "choiceTopics";
            case 2: return "certaintyChoiceTopics";
            case 3: return "completionTopics";
            case 17: return "chooseToDoTopics";
            default: return "answerTopics";
        }
    }

    /** The subject basket's topics by type, for qxk/paper/topic-basket/{subjectId}. */
    static JsonArray byType(StandInServer s, StandInServer.Call c, String subjectId) {
        Map<Integer, JsonObject> types = new java.util.TreeMap<>();
        for (JsonObject row : basketRows(s, c, subjectId)) {
            JsonObject type = types.computeIfAbsent(type(s, row), t -> {
                JsonObject o = new JsonObject();
                o.addProperty("topicType", t);
                o.add("basketTopicList", new JsonArray());
                return o;
            });
            JsonObject topic = new JsonObject();
            topic.add("topicId", row.get("topicId"));
            type.getAsJsonArray("basketTopicList").add(topic);
        }
        JsonArray list = new JsonArray();
        types.values().forEach(list::add);
        return list;
    }

    /** Adds a topic to a basket (its id, or the subject's id for the subject basket). */
    private static void addTopic(StandInServer s, StandInServer.Call c, String basket, String topicId, int topicType) {
        String subjectId = PaperBuild.subject(basket);
        for (JsonObject row : basketRows(s, c, subjectId)) {
            if (row.get("topicId").getAsString().equals(topicId)) {
                throw new StandInServer.Refused(500, "试题已在试题篮中");
            }
        }
        JsonObject row = new JsonObject();
        row.add("teacherId", c.teacher.get("teacherId"));
        row.addProperty("subjectId", Integer.parseInt(subjectId));
        JsonElement textbook = PaperBuild.textbook(c, basket);
        row.add("textbookId", textbook == null ? new com.google.gson.JsonPrimitive(0) : textbook);
        row.addProperty("topicId", topicId);
        row.addProperty("topicType", topicType);
        s.list("basketTopics").add(row);
    }

    static void removeTopic(StandInServer s, StandInServer.Call c, String subjectId, String topicId) {
        for (JsonObject row : basketRows(s, c, subjectId)) {
            if (row.get("topicId").getAsString().equals(topicId)) {
                s.list("basketTopics").remove(row);
                return;
            }
        }
        throw new StandInServer.Refused(500, "试题不在试题篮中");
    }

    /** Topic types in their order in the paper, with their topics. */
    private static Map<Integer, List<JsonObject>> grouped(StandInServer s, JsonObject paper) {
        Map<Integer, List<JsonObject>> types = new java.util.LinkedHashMap<>();
        for (JsonObject topic : topics(s, paper)) {
            types.computeIfAbsent(topic.get("topicType").getAsInt(), t -> new ArrayList<>()).add(topic);
        }
        return types;
    }

    private static JsonObject mathReview(StandInServer s, StandInServer.Call c, JsonObject paper) {
        JsonObject review = new JsonObject();
        review.add("paperId", paper.get("paperId"));
        review.add("paperName", paper.get("paperName"));
        review.add("publishTime", paper.get("publishTime"));
        review.add("downLoadNum", paper.get("downLoadNum"));
        review.addProperty("paperIsCollect", collected(s, c, paper.get("paperId").getAsString()) == null ? 0 : 1);
        JsonArray info = new JsonArray();
        double total = 0;
        int count = 0;
        for (List<JsonObject> list : grouped(s, paper).values()) {
            JsonObject type = new JsonObject();
            type.add("topicType", list.get(0).get("topicType"));
            type.add("typeName", list.get(0).get("typeName"));
            JsonArray topics = new JsonArray();
            for (JsonObject t : list) {
                JsonObject topic = t.deepCopy();
                topic.addProperty("topicNo", String.valueOf(++count));
                topic.addProperty("testBasketFlag", inBasket(s, c, t));
                topics.add(topic);
                total += t.get("score").getAsDouble();
            }
            type.add("topics", topics);
            info.add(type);
        }
        review.addProperty("scoreCount", total);
        review.addProperty("topicCount", count);
        review.add("topicInfo", info);
        return review;
    }

    private static JsonObject subjectReview(StandInServer s, StandInServer.Call c, JsonObject paper) {
        JsonObject review = new JsonObject();
        for (String key : new String[]{"paperName", "useNum", "adaptNum", "downLoadNum"}) {
            review.add(key, paper.get(key));
        }
        review.addProperty("updateTime", String.valueOf(paper.get("publishTime").getAsLong()));
        JsonArray types = new JsonArray();
        double total = 0;
        int count = 0;
        for (List<JsonObject> list : grouped(s, paper).values()) {
            JsonObject type = new JsonObject();
            type.add("topicType", list.get(0).get("topicType"));
            type.add("topicTypeName", list.get(0).get("typeName"));
            JsonArray topics = new JsonArray();
            double typeScore = 0;
            for (JsonObject t : list) {
                JsonObject topic = t.deepCopy();
                topic.addProperty("topicNo", String.valueOf(++count));
                topics.add(topic);
                typeScore += t.get("score").getAsDouble();
            }
            type.addProperty("totalTopicScore", typeScore);
            type.add("topicDetailResDTOList", topics);
            types.add(type);
            total += typeScore;
        }
        review.addProperty("totalScore", total);
        review.addProperty("paperTopicCount", count);
        review.add("topicTypeReviewResDTOList", types);
        return review;
    }

    /** Makes the paper's file (pdf or docx) of its stored topics, counts the download and answers the file's address. */
    private static String download(StandInServer s, StandInServer.Call c, String format) throws IOException {
        JsonObject paper = paper(s, c.str("paperId"));
        List<String> lines = new ArrayList<>();
        lines.add(paper.get("paperName").getAsString());
        int no = 0;
        for (Map.Entry<Integer, List<JsonObject>> type : grouped(s, paper).entrySet()) {
            lines.add(type.getValue().get(0).get("typeName").getAsString());
            for (JsonObject topic : type.getValue()) {
                lines.add(++no + ". " + topic.get("title").getAsString().replaceAll("<[^>]*>", "") + "（" + topic.get("score").getAsString() + "分）");
            }
        }
        if ("1".equals(c.str("paperSheet"))) {
            lines.add("答题卡：1-" + no);
        }
        String name = paper.get("paperId").getAsString() + "-" + (FILES.size() + 1) + "." + format;
        FILES.put(name, "pdf".equals(format) ? pdf(lines) : docx(lines));
        paper.addProperty("downLoadNum", paper.get("downLoadNum").getAsInt() + 1);
        return "http://" + c.host + "/files/paper/" + name;
    }

    /** A one-page PDF of the lines, in the standard Song font (no font is embedded). */
    static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 50 800 Td 16 TL\n");
        for (String line : lines) {
            StringBuilder hex = new StringBuilder();
            for (char ch : line.toCharArray()) {
                hex.append(String.format("%04X", (int) ch));
            }
            text.append('<').append(hex).append("> Tj T*\n");
        }
        text.append("ET");
        String[] objects = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 5 0 R >> >> /Contents 4 0 R >>",
            "<< /Length " + text.toString().getBytes(StandardCharsets.ISO_8859_1).length + " >>\nstream\n" + text + "\nendstream",
            "<< /Type /Font /Subtype /Type0 /BaseFont /STSong-Light /Encoding /UniGB-UCS2-H /DescendantFonts [6 0 R] >>",
            "<< /Type /Font /Subtype /CIDFontType0 /BaseFont /STSong-Light /CIDSystemInfo << /Registry (Adobe) /Ordering (GB1) /Supplement 2 >> >>",
        };
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** A Word document of the lines, one paragraph each. */
    static byte[] docx(List<String> lines) throws IOException {
        StringBuilder body = new StringBuilder();
        for (String line : lines) {
            body.append("<w:p><w:r><w:t>").append(line.replace("&", "&amp;").replace("<", "&lt;")).append("</w:t></w:r></w:p>");
        }
        String[][] parts = {
            {"[Content_Types].xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Types xmlns=\"http://schemas.openxmlformats.org/package/2006/content-types\">"
                + "<Default Extension=\"rels\" ContentType=\"application/vnd.openxmlformats-package.relationships+xml\"/>"
                + "<Default Extension=\"xml\" ContentType=\"application/xml\"/>"
                + "<Override PartName=\"/word/document.xml\" ContentType=\"application/vnd.openxmlformats-officedocument.wordprocessingml.document.main+xml\"/></Types>"},
            {"_rels/.rels", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Relationships xmlns=\"http://schemas.openxmlformats.org/package/2006/relationships\">"
                + "<Relationship Id=\"rId1\" Type=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships/officeDocument\" Target=\"word/document.xml\"/></Relationships>"},
            {"word/document.xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><w:document xmlns:w=\"http://schemas.openxmlformats.org/wordprocessingml/2006/main\"><w:body>"
                + body + "</w:body></w:document>"},
        };
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (String[] part : parts) {
                zip.putNextEntry(new ZipEntry(part[0]));
                zip.write(part[1].getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }
}
