package com.altetor.wwyt.bp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSONObject;

/** Contractors and their staff, exam standards and assessments, target responsibility letters. */
class BpAssessmentTest extends BpTestBase {

    @Test
    void targetResponsibilityAuditAndAssessment() throws Exception {
        String p = "/wwyt/bp-target-responsibility/";
        ok(postForm(p + "add", "goalName", tag, "planMakeYear", "2026", "content", "c"));
        long id = idOf(p + "page?page=0&size=500", "goalName", tag);
        assertEquals(102, code(postForm(p + "assessment", "id", "" + id, "isPass", "true")));
        ok(postForm(p + "submitAudit", "id", "" + id));
        ok(postForm(p + "audit", "id", "" + id, "isPass", "false", "auditRemark", "no"));
        assertEquals("审核未通过", ok(get(p + "get?id=" + id)).getJSONObject("data").getString("status"));
        ok(postForm(p + "update", "id", "" + id, "goalName", tag, "planMakeYear", "2026", "content", "d"));
        ok(postForm(p + "submitAudit", "id", "" + id));
        ok(postForm(p + "audit", "id", "" + id, "isPass", "true", "auditRemark", "ok"));
        ok(postForm(p + "assessment", "id", "" + id, "isPass", "true", "examineRemark", "done"));
        JSONObject t = ok(get(p + "get?id=" + id)).getJSONObject("data");
        assertEquals("考核完成", t.getString("status"), t.toString());
        assertEquals("d", t.getString("content"));
        // the assessment is recorded beside the audit, not over it
        assertEquals("ok", t.getString("auditRemark"), t.toString());
        assertEquals("管理员", t.getString("examineUserName"), t.toString());
        // the edit left one task for the letter
        assertEquals(1, jdbc.queryForObject("select count(*) from WWYT_BP_TASK_LIST where DATA_ID = ? and MODULE = ?"
                + " and DELETE_FLAG = '0'", Integer.class, id, "目标责任制定"));
        assertTrue(ok(get(p + "getTime")).toString().contains("2026"));
        ok(postForm(p + "delete", "id", "" + id));
        assertNull(find(p + "page?page=0&size=500", "goalName", tag));
    }
}
