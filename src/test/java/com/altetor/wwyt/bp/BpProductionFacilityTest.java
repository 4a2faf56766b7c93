/*
 * Tests production facility types and facilities through their HTTP endpoints. A type is created
 * first, facilities reference it by id, and the number field in the type list must follow how many
 * facilities use that type. Types go through edit and a GET delete, while facilities use update
 * and a POST delete, and the facility page is filtered by name=tag. A type still in use must
 * refuse deletion with code 303 and name the facility.
 */
package com.altetor.wwyt.bp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSONObject;

/** Production facilities and their types; a type counts the facilities of it. */
class BpProductionFacilityTest extends BpTestBase {

    private static final String TYPES = "/bp/production-type/";
    private static final String FACILITIES = "/bp/production/";

    @Test
    void facilityTypeCrud() throws Exception {
        ok(postJson(TYPES + "add", "{\"name\":\"" + tag + "\"}"));
        long id = idOf(TYPES + "list", "name", tag);
        // Unlike the facility's getById, the type's getById is a POST form.
        assertEquals(tag, ok(postForm(TYPES + "getById", "id", "" + id)).getJSONObject("data").getString("name"));
        ok(postJson(TYPES + "edit", "{\"id\":" + id + ",\"name\":\"" + tag + "e\"}"));
        assertEquals(id, idOf(TYPES + "list", "name", tag + "e"));
        // simple-list must show the edited name too; for its rows, find falls back to label and
        // idOf to value.
        assertEquals(id, idOf(TYPES + "simple-list", "name", tag + "e"));
        ok(get(TYPES + "delete?id=" + id));
        assertNull(find(TYPES + "list", "name", tag + "e"));
    }

    private JSONObject facility(long id) throws Exception {
        return ok(get(FACILITIES + "getById?id=" + id)).getJSONObject("data");
    }

    @Test
    void facilityCrudCountsItsType() throws Exception {
        ok(postJson(TYPES + "add", "{\"name\":\"" + tag + "\"}"));
        long type = idOf(TYPES + "list", "name", tag);
        // The fields shared by add and update; the string ends in a comma so that location and
        // state can follow.
        String body = "\"code\":\"" + tag + "\",\"name\":\"" + tag + "\",\"type\":" + type + ",\"keyEquipment\":\"Y\",";
        ok(postJson(FACILITIES + "add", "{" + body + "\"location\":\"l1\",\"state\":0}"));
        assertEquals(1, find(TYPES + "list", "name", tag).getIntValue("number"));
        long id = idOf(FACILITIES + "page?page=0&size=500&name=" + tag, "name", tag);
        assertEquals(tag, facility(id).getString("typeName"));
        // state 0 reads back as stateName 运行, and after the update state 2 reads back as 检修.
        assertEquals("运行", facility(id).getString("stateName"));

        ok(postJson(FACILITIES + "update", "{\"id\":" + id + "," + body + "\"location\":\"l2\",\"state\":2}"));
        assertEquals("检修", facility(id).getString("stateName"));
        assertEquals("l2", facility(id).getString("location"));
        // A facility with only a name, without code or type, answers 400.
        assertEquals(400, code(postJson(FACILITIES + "add", "{\"name\":\"" + tag + "x\"}")));

        ok(postForm(FACILITIES + "delete", "id", "" + id));
        assertNull(find(FACILITIES + "page?page=0&size=500&name=" + tag, "name", tag));
        // Deleting the facility drops the type's number back to 0, after which the type itself is
        // deleted.
        assertEquals(0, find(TYPES + "list", "name", tag).getIntValue("number"));
        ok(get(TYPES + "delete?id=" + type));
    }

    /** A type its facilities still use is not deleted: the delete checker's answer names them. */
    @Test
    void typeInUseIsNotDeleted() throws Exception {
        ok(postJson(TYPES + "add", "{\"name\":\"" + tag + "\"}"));
        long type = idOf(TYPES + "list", "name", tag);
        ok(postJson(FACILITIES + "add", "{\"code\":\"" + tag + "\",\"name\":\"" + tag + "\",\"type\":" + type
                + ",\"location\":\"l1\",\"state\":0}"));
        HttpResponse<String> r = get(TYPES + "delete?id=" + type);
        assertEquals(303, code(r), r.body());
        assertTrue(r.body().contains("类型下有生产装置(" + tag + ")"), r.body());
        // The facility still resolves its type name, so the refused delete left the type in place.
        assertEquals(tag, facility(idOf(FACILITIES + "page?page=0&size=500&name=" + tag, "name", tag)).getString("typeName"));
    }
}
