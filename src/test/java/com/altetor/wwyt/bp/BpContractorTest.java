package com.altetor.wwyt.bp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/** Contractor companies with their positioning areas, and their staff with the company headcount. */
class BpContractorTest extends BpAttachmentTestBase {

    static final String C = "/wwyt/bp-contractor/";
    static final String S = "/wwyt/bp-contractor-staff/";

    /** Two positioning areas of the building, as the pod part keeps them. */
    long area1, area2;

    @BeforeEach
    void areas() {
        area1 = 8_100_000 + System.nanoTime() % 100_000;
        area2 = area1 + 1;
        for (long id : new long[] {area1, area2}) {
            jdbc.update("insert into wwyt_pod_area (id, area_name, check_type, rail_fields_json, delete_flag, tenent_id, org_code)"
                    + " values (?, ?, 0, '[]', '0', 1, '001')", id, tag + id % 10);
        }
    }

    @AfterEach
    void removeAreas() {
        jdbc.update("delete from wwyt_pod_area where id in (?, ?)", area1, area2);
    }

    private JSONObject contractor(String name) throws Exception {
        return find(C + "page?page=0&size=500", "name", name);
    }

    @Test
    void contractorWithAreasCrud() throws Exception {
        assertTrue(ok(get(C + "getPodAreaList")).toString().contains(tag + area1 % 10));
        ok(postForm(C + "add", "name", tag, "companyTel", "0571-1", "activScopeIds", area1 + "," + area2));
        JSONObject c = contractor(tag);
        assertTrue(c.getString("code").startsWith("CB"), c.toString());
        JSONArray scopes = c.getJSONArray("activeScopeList");
        assertEquals(2, scopes.size());
        assertEquals(tag + area1 % 10, scopes.getJSONObject(0).getString("podAreaName"));
        long id = c.getLongValue("id");
        assertEquals(400, code(postForm(C + "add", "activScopeIds", "")));

        // the web client sends the scopes it keeps with their ids (JSON numbers) and the new ones with an area
        long kept = scopes.getJSONObject(0).getLongValue("id");
        ok(postForm(C + "update", "id", "" + id, "name", tag + "u", "companyTel", "0571-2",
                "asListJson", "[{\"id\":" + kept + ",\"podAreaId\":" + area1 + "},{\"podAreaId\":" + area2 + "}]"));
        JSONObject d = ok(get(C + "get?id=" + id)).getJSONObject("data");
        assertEquals("0571-2", d.getString("companyTel"));
        assertEquals(2, d.getJSONArray("activeScopeList").size());
        assertEquals(kept, d.getJSONArray("activeScopeList").getJSONObject(0).getLongValue("id"));
        assertTrue(d.getJSONArray("activeScopeList").getJSONObject(1).getLongValue("id") > kept, d.toString());
        assertEquals(102, code(postForm(C + "update", "name", tag)));
        assertTrue(ok(get(C + "getAllList")).toString().contains(tag + "u"));

        ok(postForm(C + "delete", "id", "" + id));
        assertNull(contractor(tag + "u"));
        assertEquals(101, code(get(C + "get?id=" + id)));
        assertEquals(101, code(postForm(C + "delete", "id", "" + id)));
    }

    @Test
    void staffMoveTheHeadcount() throws Exception {
        ok(postForm(C + "add", "name", tag + "a", "activScopeIds", ""));
        ok(postForm(C + "add", "name", tag + "b", "activScopeIds", ""));
        long a = contractor(tag + "a").getLongValue("id"), b = contractor(tag + "b").getLongValue("id");
        JSONObject photo = upload(tag + ".png", "photo".getBytes(StandardCharsets.UTF_8));

        // a staff member comes with an attachment (the photo)
        assertEquals(102, code(postForm(S + "add", "name", tag, "companyId", "" + a)));
        assertEquals(400, code(postForm(S + "add", "name", tag, "attachmentJson", photo.toString())));
        ok(postForm(S + "add", "name", tag, "companyId", "" + a, "birthday", "1990-02-03", "attachmentJson", photo.toString()));
        JSONObject s = find(S + "page?page=0&size=500&companyId=" + a, "name", tag);
        assertEquals(tag + "a", s.getString("companyName"));
        assertEquals(photo.getLongValue("id"), s.getJSONObject("baseAttachmentBean").getLongValue("id"));
        assertTrue(s.getString("code").startsWith("WR"), s.toString());
        assertEquals(1, contractor(tag + "a").getIntValue("headcount"));
        assertEquals(102, code(postForm(C + "delete", "id", "" + a)));

        // moving to another company moves the count with it
        long id = s.getLongValue("id");
        ok(postForm(S + "update", "id", "" + id, "name", tag + "u", "companyId", "" + b, "telephone", "139"));
        assertEquals("139", ok(get(S + "get?id=" + id)).getJSONObject("data").getString("telephone"));
        assertEquals(0, contractor(tag + "a").getIntValue("headcount"));
        assertEquals(1, contractor(tag + "b").getIntValue("headcount"));

        ok(postForm(S + "delete", "id", "" + id));
        assertNull(find(S + "page?page=0&size=500", "name", tag + "u"));
        assertEquals(0, contractor(tag + "b").getIntValue("headcount"));
        ok(postForm(C + "delete", "id", "" + a));
        ok(postForm(C + "delete", "id", "" + b));
    }
}
