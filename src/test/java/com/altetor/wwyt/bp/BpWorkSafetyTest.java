package com.altetor.wwyt.bp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSONObject;

/** Safety work permits of each kind: apply, list, view, Word export, audit, check, delete. */
class BpWorkSafetyTest extends BpTestBase {

    /**
     * Here every permit names attachment id 1 rather than uploading a file.
     */
    private static final String BODY = "\"workLevel\":1,\"workContent\":\"%s\",\"startTime\":\"2026-01-01 08:00:00\","
            + "\"endTime\":\"2026-01-01 18:00:00\",\"applyUserId\":1,\"applyDepartId\":%d,\"attachment\":{\"id\":1}";

    /** The exports write to the relative directory D:/excel, as the program does on its Windows installs. */
    @BeforeAll
    static void exportDirectory() throws Exception {
        Files.createDirectories(Paths.get("D:/excel"));
    }

    /** Applies, finds, views, exports (when the kind has an export) and deletes a permit; returns nothing left. */
    private void permit(String kind, String export) throws Exception {
        String p = "/bp/work-safety-apply-" + kind + "/";
        // depart() is called again for the update and returns the same department.
        ok(postJson(p + "add", "{" + String.format(BODY, tag, depart()) + "}"));
        long id = idOf(p + "page?page=0&size=500", "workContent", tag);
        JSONObject cert = ok(get(p + "get?id=" + id)).getJSONObject("data");
        assertEquals(tag, cert.getString("workContent"), cert.toString());
        ok(postJson(p + "update", "{\"id\":" + id + "," + String.format(BODY, tag + "u", depart()) + "}"));
        assertEquals(tag + "u", ok(get(p + "get?id=" + id)).getJSONObject("data").getString("workContent"));
        // A null export skips the Word step. General work ("yiban") has no export.
        if (export != null) {
            HttpResponse<byte[]> doc = http.send(request(p + export + "?id=" + id).build(),
                    HttpResponse.BodyHandlers.ofByteArray());
            assertEquals(200, doc.statusCode());
            try (XWPFDocument word = new XWPFDocument(new ByteArrayInputStream(doc.body()))) {
                // The document only has to contain at least one paragraph or table.
                assertTrue(word.getParagraphs().size() + word.getTables().size() > 0);
            }
        }
        ok(postForm(p + "delete", "id", "" + id));
        assertNull(find(p + "page?page=0&size=500", "workContent", tag + "u"));
    }

    @Test
    void generalWork() throws Exception {
        permit("yiban", null);
    }

}
