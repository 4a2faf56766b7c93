/*
 * Drives the work-permit endpoints for six permit kinds, each under /bp/work-safety-apply-<kind>/.
 * body builds a permit's JSON from the BODY template with a department, a danger text and a
 * freshly uploaded attachment. add saves the permit and finds its id by workContent, and permit
 * runs one kind through get, update, Word export and delete. The Word files are read back as text
 * with Apache POI's XWPFWordExtractor and must contain the saved values and no {{ placeholder.
 * Further tests cover the audit and check flow under /bp/work-safety-audit/, the generic
 * /bp/work-safety-cert/ endpoints and the hot-work risk sheet view.
 */
package com.altetor.wwyt.bp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.apache.poi.xwpf.extractor.XWPFWordExtractor;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSONObject;

/** Work permits of each kind with a Word export: apply, view, update, export, delete; their audit and check. */
class BpWorkPermitExportTest extends BpTestBase {

    /**
     * A format template with three slots that body fills: %d for the applying department's id, %s
     * for the danger text and %d for the attachment id. It carries no outer braces, so
     * kind-specific fields can be appended before the caller wraps it.
     */
    private static final String BODY = "\"workLevel\":1,\"startTime\":\"2026-01-01 08:00:00\",\"endTime\":\"2026-01-01 18:00:00\","
            + "\"applyUserId\":1,\"applyDepartId\":%d,\"editUserId\":1,\"dangerRecoganize\":\"%s\",\"attachment\":{\"id\":%d},"
            + "\"people\":[\"1\"],\"safetyMethods\":[{\"method\":\"m\",\"confirmUserId\":1}]";

    /** A file uploaded through /file/upload, as the web client attaches one; its id. */
    private long attachment() throws Exception {
        // The multipart body is written by hand: each line ends in CRLF, the boundary must not
        // occur inside the part, and the closing delimiter is the boundary followed by --.
        String boundary = "bpbBoundary5Kx";
        String body = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + tag + ".txt\"\r\n"
                + "Content-Type: text/plain\r\n\r\nnote\r\n--" + boundary + "--\r\n";
        HttpResponse<String> r = send(request("/file/upload").header("Content-Type", "multipart/form-data; boundary=" + boundary)
                .POST(HttpRequest.BodyPublishers.ofString(body)));
        // The upload answer's data is an array; the id of its first entry is the stored file.
        return ok(r).getJSONArray("data").getJSONObject(0).getLongValue("id");
    }

    /** The JSON of a permit of the kind: its content (hot work names it opFireContent) and the kind's own fields. */
    private String body(String kind, String content, String extra) throws Exception {
        // Hot work names its content opFireContent and adds productionDepartResponsibleUserId; the
        // other kinds use workContent with monitorUserCode.
        String text = "donghuo".equals(kind) ? "\"opFireContent\":\"" + content + "\",\"productionDepartResponsibleUserId\":1"
                : "\"workContent\":\"" + content + "\",\"monitorUserCode\":\"1\"";
        // depart() finds or creates the same department tag + "d" on each call, but attachment()
        // uploads a new file each time, so add and update each attach their own file.
        return String.format(BODY, depart(), tag + "risk", attachment()) + "," + text + extra;
    }

    private long add(String kind, String extra) throws Exception {
        String p = "/bp/work-safety-apply-" + kind + "/";
        ok(postJson(p + "add", "{" + body(kind, tag, extra) + "}"));
        // For hot work, too, the row is looked up by workContent in the page list.
        return idOf(p + "page?page=0&size=500", "workContent", tag);
    }

    private String text(HttpResponse<byte[]> doc) throws Exception {
        assertEquals(200, doc.statusCode());
        // Closing the extractor in try-with-resources also releases the document it wraps.
        try (XWPFWordExtractor word = new XWPFWordExtractor(new XWPFDocument(new ByteArrayInputStream(doc.body())))) {
            return word.getText();
        }
    }

    /** Applies, reads the kind's own field back, updates, exports to Word (the saved values in it) and deletes. */
    private void permit(String kind, String export, String extra, String field, String value) throws Exception {
        String p = "/bp/work-safety-apply-" + kind + "/";
        long id = add(kind, extra);
        JSONObject cert = ok(get(p + "get?id=" + id)).getJSONObject("data");
        // The kind's own field must read back exactly, for example weight "2.5" for lifting.
        assertEquals(value, cert.getString(field), cert.toString());
        ok(postJson(p + "update", "{\"id\":" + id + "," + body(kind, tag + "u", extra) + "}"));
        assertEquals(id, idOf(p + "page?page=0&size=500", "workContent", tag + "u"));

        // The export is a .docx, so it is fetched as bytes. export is the kind's own endpoint
        // name, such as apply-gaochu-list.
        String word = text(http.send(request(p + export + "?id=" + id).build(), HttpResponse.BodyHandlers.ofByteArray()));
        // The export must carry the permit's generated code, the danger text, the department name
        // tag + "d", the attachment file name and 管理员, the name that user 1 is shown under in
        // hotWork.
        for (String saved : new String[] {cert.getString("code"), tag + "risk", tag + "d", tag + ".txt", "管理员"}) {
            assertTrue(word.contains(saved), saved + " not in " + word);
        }
        // A {{riskDistrictName}} left in the text would mean that this placeholder was not filled.
        assertTrue(!word.contains("{{riskDistrictName}}"), word);
        ok(postForm(p + "delete", "id", "" + id));
        assertNull(find(p + "page?page=0&size=500", "workContent", tag + "u"));
    }

    @Test
    void hotWork() throws Exception {
        permit("donghuo", "apply-donghuo-list", ",\"opFireMonitorUserId\":\"1\"", "opFireMonitorUserName", "管理员");
    }

    /** The hot-work page's view of the risk-control workbook, as HTML: the points with their newest plans. */
    @Test
    void hotWorkRiskSheetView() throws Exception {
        ok(postForm("/risk/district/add", "name", tag + "q", "code", tag + "q"));
        // The add endpoints give no id here, so the district's and the point's ids are read from
        // the database by name.
        long district = jdbc.queryForObject("select ID from wwyt_risk_district where NAME = ?", Long.class, tag + "q");
        ok(postForm("/risk/point/add", "name", tag + "p", "code", tag + "p", "type", "设备设施", "riskDistrictId", "" + district));
        long point = jdbc.queryForObject("select ID from wwyt_risk_point where NAME = ?", Long.class, tag + "p");
        // ids ends in a comma as the batch endpoint takes it. The month strategy is expected to
        // show up as 每月一次 in the view.
        ok(postForm("/risk/evaluation-plan/control-risk-batch-make-plan", "ids", point + ",", "strategy", "month"));
        // The 07 endpoint answers HTML rather than a ResultBean, so the body is searched for a
        // table, the point's name and the plan's frequency.
        HttpResponse<String> r = get("/bp/work-safety-apply-donghuo/07?page=0&size=1&sort=id,desc");
        assertEquals(200, r.statusCode());
        assertTrue(r.body().contains("<table") && r.body().contains(tag + "p") && r.body().contains("每月一次"), r.body());
    }

    /** Saved without the production department's responsible user, a hot-work permit keeps its monitor. */
    @Test
    void hotWorkWithoutProductionDepartResponsibleUser() throws Exception {
        String p = "/bp/work-safety-apply-donghuo/";
        String json = "{" + body("donghuo", tag, ",\"opFireMonitorUserId\":\"1\"") + "}";
        // The responsible user is cut out of the JSON by exact text, so body must keep writing it
        // as ,"productionDepartResponsibleUserId":1.
        ok(postJson(p + "add", json.replace(",\"productionDepartResponsibleUserId\":1", "")));
        long id = idOf(p + "page?page=0&size=500", "workContent", tag);
        assertEquals("管理员", ok(get(p + "get?id=" + id)).getJSONObject("data").getString("opFireMonitorUserName"));
        ok(postForm(p + "delete", "id", "" + id));
    }

    /** A permit of each kind saved without attachment and without safety methods still exports to Word. */
    @Test
    void exportWithoutAttachmentOrSafetyMethod() throws Exception {
        String[][] kinds = {{"donghuo", "apply-donghuo-list"}, {"shouxiankongjian", "apply-shouxian-list"}, {"duanlu", "apply-duanlu-list"},
            {"gaochu", "apply-gaochu-list"}, {"diaozhuang", "apply-diaozhuang-list"}, {"linshiyongdian", "apply-linshi-list"}};
        for (String[] k : kinds) {
            String p = "/bp/work-safety-apply-" + k[0] + "/";
            // workDepartCode is the department id as a string, and it is added for every kind
            // here.
            String json = "{" + body(k[0], tag, ",\"workDepartCode\":\"" + depart() + "\"") + "}";
            // The regex removes the attachment object and its trailing comma, whatever its id; the
            // safety methods become an empty array.
            ok(postJson(p + "add", json.replaceFirst("\"attachment\":\\{\"id\":\\d+\\},", "")
                    .replace("[{\"method\":\"m\",\"confirmUserId\":1}]", "[]")));
            long id = idOf(p + "page?page=0&size=500", "workContent", tag);
            String word = text(http.send(request(p + k[1] + "?id=" + id).build(), HttpResponse.BodyHandlers.ofByteArray()));
            // Only the danger text is checked, because without an attachment there is no file name
            // to find.
            assertTrue(word.contains(tag + "risk"), k[0] + ": " + word);
            ok(postForm(p + "delete", "id", "" + id));
        }
    }

    @Test
    void confinedSpace() throws Exception {
        permit("shouxiankongjian", "apply-shouxian-list", ",\"spaceName\":\"" + tag + "s\"", "spaceName", tag + "s");
    }

    @Test
    void roadBreak() throws Exception {
        permit("duanlu", "apply-duanlu-list", ",\"breakReason\":\"" + tag + "b\",\"workDepartCode\":\"" + depart() + "\"",
                "breakReason", tag + "b");
    }

    @Test
    void workAtHeight() throws Exception {
        permit("gaochu", "apply-gaochu-list", ",\"workHeight\":\"12\"", "workHeight", "12");
    }

    @Test
    void lifting() throws Exception {
        permit("diaozhuang", "apply-diaozhuang-list", ",\"liftingToolName\":\"crane\",\"weight\":2.5", "weight", "2.5");
    }

    @Test
    void temporaryElectricity() throws Exception {
        permit("linshiyongdian", "apply-linshi-list", ",\"voltage\":\"380\"", "voltage", "380");
    }

    /** Each kind's Word export carries the permit's own field, and no placeholder is left in it. */
    @Test
    void permitsOwnFieldsInWord() throws Exception {
        String[][] kinds = {{"shouxiankongjian", "apply-shouxian-list", "spaceName"}, {"duanlu", "apply-duanlu-list", "breakReason"},
            {"gaochu", "apply-gaochu-list", "workHeight"}, {"diaozhuang", "apply-diaozhuang-list", "liftingToolName"},
            {"linshiyongdian", "apply-linshi-list", "voltage"}};
        for (String[] k : kinds) {
            // Here the field value is a string for every kind, including workHeight and voltage,
            // and tag + "v" must appear in the export.
            long id = add(k[0], ",\"" + k[2] + "\":\"" + tag + "v\",\"workDepartCode\":\"" + depart() + "\"");
            String p = "/bp/work-safety-apply-" + k[0] + "/";
            String word = text(http.send(request(p + k[1] + "?id=" + id).build(), HttpResponse.BodyHandlers.ofByteArray()));
            // No {{ at all may remain, which is stricter than permit's check for a single
            // placeholder.
            assertTrue(word.contains(tag + "v") && !word.contains("{{"), k[0] + ": " + word);
            ok(postForm(p + "delete", "id", "" + id));
        }
    }

    /** Submitted, audited (refused, submitted again, passed), then checked; each step only from its own state. */
    @Test
    void auditAndCheck() throws Exception {
        String a = "/bp/work-safety-audit/";
        String id = "" + add("gaochu", "");
        // A new permit can be neither audited nor checked before it is submitted; both answer 110.
        assertEquals(110, code(postForm(a + "audit", "id", id, "type", "gaochu", "state", "success")));
        assertEquals(110, code(postForm(a + "check", "id", id, "type", "gaochu", "state", "success")));
        ok(postForm(a + "apply-for-audit", "id", id, "type", "gaochu"));
        // Submitting a second time answers 110, because the permit has already left the state it
        // is submitted from.
        assertEquals(110, code(postForm(a + "apply-for-audit", "id", id, "type", "gaochu")));
        // An unknown type answers 101.
        assertEquals(101, code(postForm(a + "audit", "id", id, "type", "nokind", "state", "success")));
        // Submitting creates a to-do entry whose dataId is the permit id and whose detail is
        // 作业证审批.
        assertEquals("作业证审批", find("/bp/task-list/page?page=0&size=500", "dataId", id).getString("detail"));

        ok(postForm(a + "audit", "id", id, "type", "gaochu", "state", "fail", "msg", tag + "no"));
        // The refusal puts the audit record, found by the permit's code, in state 3, and from
        // there the permit can be submitted again.
        assertEquals(3, find(a + "page?page=0&size=500", "code", cert(id).getString("code")).getIntValue("state"));
        ok(postForm(a + "apply-for-audit", "id", id, "type", "gaochu"));
        ok(postForm(a + "audit", "id", id, "type", "gaochu", "state", "success", "msg", tag + "ok"));
        JSONObject cert = cert(id);
        // After the pass, auditState is 2 and the audit message is stored on the permit.
        assertEquals(2, cert.getIntValue("auditState"));
        assertEquals(tag + "ok", cert.getString("auditMsg"));

        // A failed check is accepted and leaves the permit open for another check; the pass then
        // sets checkState to 1.
        ok(postForm(a + "check", "id", id, "type", "gaochu", "state", "fail", "msg", "again"));
        ok(postForm(a + "check", "id", id, "type", "gaochu", "state", "success", "msg", tag + "done"));
        assertEquals(1, cert(id).getIntValue("checkState"));
        assertEquals(tag + "done", cert(id).getString("checkMsg"));
        // A permit whose check has passed cannot be checked again; the answer is 110.
        assertEquals(110, code(postForm(a + "check", "id", id, "type", "gaochu", "state", "success")));
        // cert was read before the checks; its code finds the entry in check-page, whose workId is
        // the permit id.
        assertEquals(id, find(a + "check-page?page=0&size=500", "code", cert.getString("code")).getString("workId"));
        ok(postForm("/bp/work-safety-apply-gaochu/delete", "id", id));
    }

    private JSONObject cert(String id) throws Exception {
        return ok(get("/bp/work-safety-cert/get?id=" + id)).getJSONObject("data");
    }

    /** An audit record deleted (marked deleted) by id; an unknown id refused. */
    @Test
    void auditRecordDelete() throws Exception {
        // The record is inserted directly with delete_flag '0', tenant 1 and org 001, and is found
        // again by work_code, which is set to tag.
        jdbc.update("insert into wwyt_bp_work_safety_audit (work_code, type, state, delete_flag, tenent_id, org_code)"
                + " values (?, ?, 0, '0', 1, '001')", tag, "gaochu");
        long id = jdbc.queryForObject("select id from wwyt_bp_work_safety_audit where work_code = ?", Long.class, tag);
        ok(postForm("/bp/work-safety-audit/delete", "id", "" + id));
        // Delete only sets delete_flag to "1". Deleting the same id again answers 101.
        assertEquals("1", jdbc.queryForObject("select delete_flag from wwyt_bp_work_safety_audit where id = ?", String.class, id));
        assertEquals(101, code(postForm("/bp/work-safety-audit/delete", "id", "" + id)));
    }

    /** The generic permit view, list and update take any kind, which keeps its own fields; delete removes. */
    @Test
    void genericPermit() throws Exception {
        String id = "" + add("diaozhuang", ",\"liftingToolName\":\"" + tag + "c\"");
        // The generic get names the kind in type, 吊装 for diaozhuang.
        assertEquals("吊装", cert(id).getString("type"));
        // The generic update body has no liftingToolName, yet the check two lines down shows the
        // field keeps its old value.
        ok(postJson("/bp/work-safety-cert/update", "{\"id\":" + id + "," + body("diaozhuang", tag + "g", "") + "}"));
        assertEquals("吊装", find("/bp/work-safety-cert/page?page=0&size=500", "workContent", tag + "g").getString("type"));
        assertEquals(tag + "c", cert(id).getString("liftingToolName"));
        ok(postForm("/bp/work-safety-cert/delete", "id", id));
        // After delete, get on the same id answers 101.
        assertEquals(101, code(get("/bp/work-safety-cert/get?id=" + id)));
    }
}
