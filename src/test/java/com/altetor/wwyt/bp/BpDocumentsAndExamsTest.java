/*
 * Drives the certificate, contingency-plan, exam-standard, exam-assessment and enterprise
 * endpoints over HTTP through helpers inherited from BpAttachmentTestBase. Each test creates rows
 * named after the shared tag, checks the values the server derives and the result codes it returns
 * for refused input, then deletes what it made. The plan test first uploads an attachment for the
 * plan to point at. It then reads the archive table directly through jdbc, so it depends on that
 * table's column names.
 */
package com.altetor.wwyt.bp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSONObject;

/** Qualification certificates, contingency plans with audit and archive, exam standards and assessments, enterprise data. */
class BpDocumentsAndExamsTest extends BpAttachmentTestBase {

    /**
     * Adds a certificate, expects its kind name and validity state to be derived, checks three
     * refusals, moves the validity end into the past and expects the state to flip, then deletes
     * it.
     */
    @Test
    void certificateCrudAndNumberRule() throws Exception {
        // the kinds of certificate are data.sql's type items, by code
        String p = "/bp/certificate/";
        // The card number is the tag, so the duplicate check on the second add can only hit this
        // test's row; the image object is expected back unchanged on getById.
        String cert = "{\"cardNumber\":\"" + tag + "\",\"groupCode\":\"SFZJLX_TZZYCZZ\",\"userId\":1,\"validityEnd\":\"2099-01-01\","
                + "\"image\":{\"id\":7,\"name\":\"c.png\"}}";
        // The id from the add response is kept because the later update, getById and delete all
        // need it.
        long id = ok(postJson(p + "add", cert)).getJSONObject("data").getLongValue("id");
        JSONObject row = find(p + "getPage?userId=1", "cardNumber", tag);
        assertEquals("特种作业操作证", row.getString("groupName"));
        // A validity end far in the future gives the valid state; the update below sets an end
        // long past and expects the invalid state, so the state follows the end date.
        assertEquals("有效", row.getString("state"));
        // the same number twice for one kind, an unknown kind, an update without id
        assertEquals(-90, code(postJson(p + "add", cert)));
        // Replacing the kind code with the tag gives a kind no type item has, refused with 300;
        // the next line sends the body to update without any id and also expects 300.
        assertEquals(300, code(postJson(p + "add", cert.replace("SFZJLX_TZZYCZZ", tag))));
        assertEquals(300, code(postJson(p + "update", cert)));

        // substring(1) drops the opening brace so the id can go first while the rest of the object
        // follows unchanged.
        ok(postJson(p + "update", "{\"id\":" + id + "," + cert.substring(1).replace("2099-01-01", "2001-01-01")));
        assertEquals("无效", find(p + "getPage?userId=1", "cardNumber", tag).getString("state"));
        JSONObject d = ok(get(p + "getById?id=" + id)).getJSONObject("data");
        assertEquals("2001-01-01", d.getString("validityEnd"));
        assertEquals("c.png", d.getJSONObject("image").getString("name"));
        ok(postForm(p + "delete", "id", "" + id));
        // find is expected to give null once the row is deleted.
        assertNull(find(p + "getPage?userId=1", "cardNumber", tag));
    }

    /**
     * Adds a plan with an uploaded attachment, walks it through submit and audit, archives it,
     * checks and removes the archive copy, then updates and deletes the plan.
     */
    @Test
    void contingencyPlanAuditAndArchive() throws Exception {
        String p = "/wwyt/bp-emergency-contingency-plan/";
        // The upload comes first because the plan refers to the stored file only by its id.
        long doc = upload(tag + ".pdf", "plan".getBytes(StandardCharsets.UTF_8)).getLongValue("id");
        String plan = "{\"name\":\"" + tag + "\",\"makeDepartId\":" + depart() + ",\"makeUserId\":1,\"makeTimeStart\":\"2026-01-01\","
                + "\"makeTimeEnd\":\"2026-02-01\",\"baseAttachmentBean\":[{\"id\":" + doc + "}]}";
        // A start after the end is refused with 101 and nothing is stored, so the next add is the
        // only plan with this name.
        assertEquals(101, code(postJson(p + "add", plan.replace("2026-01-01", "2026-03-01"))));
        ok(postJson(p + "add", plan));
        JSONObject row = find(p + "page?page=0&size=500&name=" + tag, "name", tag);
        long id = row.getLongValue("id");
        assertEquals(doc, row.getJSONArray("baseAttachmentBean").getJSONObject(0).getLongValue("id"));

        // Auditing before submitting is refused with 102, and so is a second submit; each step is
        // allowed only from the state before it.
        assertEquals(102, code(postForm(p + "audit", "id", "" + id, "isPass", "true")));
        ok(postForm(p + "submitAudit", "id", "" + id));
        assertEquals(102, code(postForm(p + "submitAudit", "id", "" + id)));
        ok(postForm(p + "audit", "id", "" + id, "isPass", "true", "auditRemark", "ok"));
        JSONObject d = ok(get(p + "get?id=" + id)).getJSONObject("data");
        assertEquals("审核通过", d.getString("stateName"));
        // The department name is expected to be the one depart() set up, the tag with d appended,
        // resolved from makeDepartId.
        assertEquals(tag + "d", d.getString("makeDepartName"));
        assertEquals("ok", d.getString("auditRemark"));

        String a = "/wwyt/bp-emergency-contingency-plan-archive/";
        // Archiving copies the plan with its name and audit remark into the archive table; an
        // unknown id such as -1 gives 101.
        ok(postForm(a + "archive", "id", "" + id));
        assertEquals(101, code(postForm(a + "archive", "id", "-1")));
        // Read straight from the table because the copy is looked up by plan_id, counting only
        // rows whose delete_flag is '0'.
        JSONObject archived = new JSONObject(jdbc.queryForMap("select id, name, state, audit_remark from wwyt_bp_emergency_contingency_plan_archive"
                + " where plan_id = ? and delete_flag = '0'", id));
        assertEquals(tag, archived.getString("name"));
        assertEquals("ok", archived.getString("audit_remark"));
        ok(postForm(a + "delete", "id", archived.getString("id")));
        // After the archive delete no row with delete_flag '0' remains for this plan.
        assertEquals(0, jdbc.queryForObject("select count(*) from wwyt_bp_emergency_contingency_plan_archive where plan_id = ?"
                + " and delete_flag = '0'", Integer.class, id));
        // replaceFirst puts the id first in the object; the second replace matches the tag only
        // where it closes the name value, renaming the plan to the tag plus u.
        ok(postJson(p + "update", plan.replaceFirst("\\{", "{\"id\":" + id + ",").replace(tag + "\"", tag + "u\"")));
        assertEquals(tag + "u", ok(get(p + "get?id=" + id)).getJSONObject("data").getString("name"));
        ok(postForm(p + "delete", "id", "" + id));
        // No name filter here, so the renamed row is searched for among the first 500 plans of all
        // names.
        assertNull(find(p + "page?page=0&size=500", "name", tag + "u"));
    }

    /** Item scores sent as JSON numbers count as the whole scores they are; a fraction is still refused. */
    @Test
    void examScoresAsJsonNumbers() throws Exception {
        String p = "/wwyt/bp-exam-standard/";
        ok(postForm(p + "add", "examName", tag, "makerId", "1", "makeTime", "2026/01/01 10:00:00",
                "itemExam", "[{\"itemId\":1,\"itemName\":\"a\",\"itemScore\":20},{\"itemId\":2,\"itemName\":\"b\",\"itemScore\":30}]"));
        JSONObject std = find(p + "page?page=0&size=500&examName=" + tag, "examName", tag);
        // The server sums the item scores: 20 plus 30 gives 50.
        assertEquals(50, std.getIntValue("itemTotalScore"));
        // A score of 2.5 is refused with 300 even though it is a number.
        assertEquals(300, code(postForm(p + "add", "examName", tag + "f", "itemExam", "[{\"itemId\":1,\"itemName\":\"a\",\"itemScore\":2.5}]")));

        String a = "/wwyt/bp-exam-assess/";
        String exam = std.getString("id");
        // The assessment names the standard by its id; its score is summed from its own items, 15
        // plus 7 giving 22.
        ok(postForm(a + "add", "examId", exam, "examPersonId", "1", "examinerId", "1", "state", "0", "examTime", "2026-02-03 08:00:00",
                "itemExam", "[{\"itemName\":\"a\",\"itemScore\":15},{\"itemName\":\"b\",\"itemScore\":7}]"));
        JSONObject as = find(a + "page?page=0&size=500", "examId", exam);
        assertEquals(22, as.getIntValue("itemExamScore"));
        // The update replaces the items, so the single item of 3 becomes the whole score instead
        // of adding to 22.
        ok(postForm(a + "update", "id", as.getString("id"), "examId", exam, "examPersonId", "1", "examinerId", "1",
                "itemExam", "[{\"itemName\":\"a\",\"itemScore\":3}]"));
        assertEquals(3, ok(get(a + "get?id=" + as.getString("id"))).getJSONObject("data").getIntValue("itemExamScore"));
        ok(postForm(a + "delete", "id", as.getString("id")));
        // The assessment is deleted before the standard it points to.
        ok(postForm(p + "delete", "id", exam));
    }

    @Test
    void examStandardAuditAndAssessment() throws Exception {
        String p = "/wwyt/bp-exam-standard/";
        // The same items as the numbers test, but with the scores as strings.
        String items = "[{\"itemId\":1,\"itemName\":\"a\",\"itemScore\":\"20\"},{\"itemId\":2,\"itemName\":\"b\",\"itemScore\":\"30\"}]";
        ok(postForm(p + "add", "examName", tag, "makerId", "1", "makeTime", "2026/01/01 10:00:00", "itemExam", items));
        JSONObject std = find(p + "page?page=0&size=500&examName=" + tag, "examName", tag);
        assertEquals(50, std.getIntValue("itemTotalScore"));
        // The make time sent with slashes is expected back with dashes.
        assertEquals("2026-01-01 10:00:00", std.getString("makeTime"));
        long id = std.getLongValue("id");
        // A zero score, and on the next line an empty item name, each make the add fail with 300.
        assertEquals(300, code(postForm(p + "add", "examName", tag, "itemExam", "[{\"itemId\":1,\"itemName\":\"a\",\"itemScore\":\"0\"}]")));
        assertEquals(300, code(postForm(p + "add", "examName", tag, "itemExam", "[{\"itemId\":3,\"itemName\":\"\",\"itemScore\":\"5\"}]")));

        assertEquals(102, code(postForm(p + "audit", "id", "" + id, "isPass", "true")));
        ok(postForm(p + "submitAudit", "id", "" + id));
        // A refusal with a remark leaves the standard editable, as the update that follows shows.
        ok(postForm(p + "audit", "id", "" + id, "isPass", "false", "auditRemark", "no"));
        assertEquals("审核未通过", ok(get(p + "get?id=" + id)).getJSONObject("data").getString("status"));
        // The update replaces the items, so the total becomes 25 from one item, not 75.
        ok(postForm(p + "update", "id", "" + id, "examName", tag, "itemExam", "[{\"itemId\":1,\"itemName\":\"a\",\"itemScore\":\"25\"}]"));
        // After the edit the standard has to be submitted again before the passing audit.
        ok(postForm(p + "submitAudit", "id", "" + id));
        ok(postForm(p + "audit", "id", "" + id, "isPass", "true", "auditRemark", "ok"));
        JSONObject d = ok(get(p + "get?id=" + id)).getJSONObject("data");
        assertEquals("审核通过", d.getString("status"));
        assertEquals(25, d.getIntValue("itemTotalScore"));

        // an assessment against the standard: its score is the sum of the item scores
        String a = "/wwyt/bp-exam-assess/";
        ok(postForm(a + "add", "examId", "" + id, "examPersonId", "1", "examinerId", "1", "state", "0", "examTime", "2026-02-03 08:00:00",
                "itemExam", "[{\"itemName\":\"a\",\"itemScore\":\"15\"},{\"itemName\":\"b\",\"itemScore\":\"7\"}]"));
        JSONObject as = find(a + "page?page=0&size=500", "examId", "" + id);
        assertEquals(22, as.getIntValue("itemExamScore"));
        assertEquals(tag, as.getString("examName"));
        // With 22 points the result is expected to read as passed.
        assertEquals("通过", as.getString("examResult"));
        // A non-numeric score is refused with 300.
        assertEquals(300, code(postForm(a + "add", "examId", "" + id, "itemExam", "[{\"itemName\":\"a\",\"itemScore\":\"x\"}]")));
        long aid = as.getLongValue("id");
        ok(postForm(a + "update", "id", "" + aid, "examId", "" + id, "examPersonId", "1", "examinerId", "1",
                "itemExam", "[{\"itemName\":\"a\",\"itemScore\":\"3\"}]"));
        assertEquals(3, ok(get(a + "get?id=" + aid)).getJSONObject("data").getIntValue("itemExamScore"));
        // An update without an id is refused with 102.
        assertEquals(102, code(postForm(a + "update", "examId", "" + id)));
        ok(postForm(a + "delete", "id", "" + aid));
        assertNull(find(a + "page?page=0&size=500", "examId", "" + id));
        ok(postForm(p + "delete", "id", "" + id));
        assertNull(find(p + "page?page=0&size=500", "examName", tag));
    }

    @Test
    void enterpriseInfoCrud() throws Exception {
        String p = "/bp/enterprise/";
        // The add response gives no id the test uses, so idOf finds the row by name on the page.
        ok(postJson(p + "add", "{\"name\":\"" + tag + "\",\"telephone\":\"0571\"}"));
        long id = idOf(p + "page?page=0&size=500", "name", tag);
        ok(postJson(p + "update", "{\"id\":" + id + ",\"name\":\"" + tag + "\",\"location\":\"l1\",\"registerDate\":\"2020-05-06\","
                + "\"economicType1\":\"\",\"telephone\":\"0572\"}"));
        JSONObject e = find(p + "page?page=0&size=500", "name", tag);
        assertEquals("l1", e.getString("location"));
        assertEquals("0572", e.getString("telephone"));
        // An empty economicType1 is expected to come back absent, not as an empty string.
        assertNull(e.get("economicType1"));
        // startsWith allows a time part after the date; the row itself is the failure message.
        assertTrue(e.getString("registerDate").startsWith("2020-05-06"), e.toString());
        // A register date that is not a full date, such as 5/6, is refused with 101.
        assertEquals(101, code(postJson(p + "update", "{\"id\":" + id + ",\"name\":\"" + tag + "\",\"registerDate\":\"5/6\"}")));
        ok(postForm(p + "delete", "id", "" + id));
        assertNull(find(p + "page?page=0&size=500", "name", tag));
        // Deleting an id that is already deleted gives 101.
        assertEquals(101, code(postForm(p + "delete", "id", "" + id)));
    }
}
