/*
 * Runs create, update, read and delete for pipelines, tank areas and tanks, store areas and
 * houses, cameras, main products and manufacturing processes through BpTestBase helpers. Most
 * tests follow one pattern: post JSON to add, find the new id by name on a page, post an update,
 * read it back by id, then delete by form and expect the row gone. Store areas and houses use edit
 * and a POST getById instead of update and GET. Some tests check how child rows link to their
 * parent area.
 */
package com.altetor.wwyt.bp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSONObject;

/** Production facilities and their types, devices, pipelines, storage, products, materials, processes, cameras. */
class BpFacilityTest extends BpTestBase {

    @Test
    void pipelineCrud() throws Exception {
        String p = "/bp/industrial/";
        // currentState goes from 1 to 2 and has to be read back as 2.
        ok(postJson(p + "add", "{\"code\":\"" + tag + "\",\"name\":\"" + tag + "\",\"currentState\":1}"));
        long id = idOf(p + "page?page=0&size=500&name=" + tag, "name", tag);
        ok(postJson(p + "update", "{\"id\":" + id + ",\"code\":\"" + tag + "\",\"name\":\"" + tag + "\",\"currentState\":2}"));
        assertEquals(2, ok(get(p + "getById?id=" + id)).getJSONObject("data").getIntValue("currentState"));
        ok(postForm(p + "delete", "id", "" + id));
        assertNull(find(p + "page?page=0&size=500", "name", tag));
    }

    @Test
    void tankAreaAndTankCrud() throws Exception {
        // The area is sent as 12.5 and then 20, and is read back as the double 20.0.
        ok(postJson("/bp/storage/add", "{\"code\":\"" + tag + "\",\"name\":\"" + tag + "\",\"area\":12.5}"));
        long areaId = idOf("/bp/storage/page?page=0&size=500", "name", tag);
        ok(postJson("/bp/storage/update", "{\"id\":" + areaId + ",\"code\":\"" + tag + "\",\"name\":\"" + tag + "\",\"area\":20}"));
        assertEquals(20.0, ok(get("/bp/storage/getById?id=" + areaId)).getJSONObject("data").getDoubleValue("area"));

        // The tank points at its area through bpStorageTankArea, which holds the area id.
        ok(postJson("/bp/tank/add", "{\"unicode\":\"" + tag + "\",\"name\":\"" + tag + "t\",\"bpStorageTankArea\":" + areaId
                + ",\"volume\":3}"));
        long id = idOf("/bp/tank/list?page=0&size=500", "name", tag + "t");
        ok(postJson("/bp/tank/update", "{\"id\":" + id + ",\"unicode\":\"" + tag + "\",\"name\":\"" + tag + "t\","
                + "\"bpStorageTankArea\":" + areaId + ",\"volume\":4}"));
        assertEquals(4.0, ok(get("/bp/tank/getById?id=" + id)).getJSONObject("data").getDoubleValue("volume"));
        // Only the tank is deleted; the tank area stays.
        ok(postForm("/bp/tank/delete", "id", "" + id));
        assertNull(find("/bp/tank/list?page=0&size=500", "name", tag + "t"));
    }

    /** An update with another area moves the tank there. */
    @Test
    void tankUpdateMovesItToAnotherArea() throws Exception {
        // The two areas differ only by the suffix a or b; the tank is added in a and updated with
        // b's id.
        ok(postJson("/bp/storage/add", "{\"code\":\"" + tag + "a\",\"name\":\"" + tag + "a\"}"));
        ok(postJson("/bp/storage/add", "{\"code\":\"" + tag + "b\",\"name\":\"" + tag + "b\"}"));
        String tank = "\"unicode\":\"" + tag + "\",\"name\":\"" + tag + "t\",\"bpStorageTankArea\":";
        ok(postJson("/bp/tank/add", "{" + tank + idOf("/bp/storage/page?page=0&size=500", "name", tag + "a") + "}"));
        long id = idOf("/bp/tank/list?page=0&size=500", "name", tag + "t");
        ok(postJson("/bp/tank/update", "{\"id\":" + id + "," + tank + idOf("/bp/storage/page?page=0&size=500", "name", tag + "b") + "}"));
        // The tank reads back with area b's name, so the update moved it.
        assertEquals(tag + "b", ok(get("/bp/tank/getById?id=" + id)).getJSONObject("data").getString("bpStorageTankAreaName"));
    }

    @Test
    void storeAreaAndHouseCrud() throws Exception {
        // A house joins its area through storeAreaCode, which holds the area's code, not its id.
        ok(postJson("/bp/area/add", "{\"code\":\"" + tag + "\",\"name\":\"" + tag + "\",\"location\":\"l\"}"));
        long areaId = idOf("/bp/area/page?page=0&size=500", "name", tag);
        ok(postJson("/bp/area/edit", "{\"id\":" + areaId + ",\"code\":\"" + tag + "\",\"name\":\"" + tag + "\",\"location\":\"m\"}"));
        // For areas and houses, getById is a POST form call.
        assertEquals("m", ok(postForm("/bp/area/getById", "id", "" + areaId)).getJSONObject("data").getString("location"));

        ok(postJson("/bp/house/add", "{\"code\":\"" + tag + "h\",\"name\":\"" + tag + "h\",\"storeAreaCode\":\"" + tag + "\"}"));
        long id = idOf("/bp/house/page?page=0&size=500", "name", tag + "h");
        ok(postJson("/bp/house/edit", "{\"id\":" + id + ",\"code\":\"" + tag + "h\",\"name\":\"" + tag + "h\",\"location\":\"x\","
                + "\"storeAreaCode\":\"" + tag + "\"}"));
        assertEquals("x", ok(postForm("/bp/house/getById", "id", "" + id)).getJSONObject("data").getString("location"));
        ok(postForm("/bp/house/delete", "id", "" + id));
        assertNull(find("/bp/house/page?page=0&size=500", "name", tag + "h"));
    }

    /** An area lists all its houses, also on a page smaller than the house count; a house saved without area has none. */
    @Test
    void storeAreaHouses() throws Exception {
        ok(postJson("/bp/area/add", "{\"code\":\"" + tag + "\",\"name\":\"" + tag + "\",\"location\":\"l\"}"));
        // Two houses link to the area by code; h3 is added without a storeAreaCode.
        for (String h : new String[] {"h1", "h2"}) {
            ok(postJson("/bp/house/add", "{\"code\":\"" + tag + h + "\",\"name\":\"" + tag + h + "\",\"storeAreaCode\":\"" + tag + "\"}"));
        }
        ok(postJson("/bp/house/add", "{\"code\":\"" + tag + "h3\",\"name\":\"" + tag + "h3\"}"));
        // A page of size 1 is expected to hold this test's area, and its bpStoreHouse must still
        // list both houses.
        JSONObject area = rows(ok(get("/bp/area/page?page=0&size=1"))).getJSONObject(0);
        assertEquals(tag, area.getString("name"));
        assertEquals(2, area.getJSONArray("bpStoreHouse").size(), area.toString());
        long h3 = idOf("/bp/house/page?page=0&size=500", "name", tag + "h3");
        // Saved without an area, h3 comes back with a null storeAreaCode.
        assertNull(ok(postForm("/bp/house/getById", "id", "" + h3)).getJSONObject("data").getString("storeAreaCode"));
        // The houses are deleted; the area is left in place.
        for (String h : new String[] {"h1", "h2", "h3"}) {
            ok(postForm("/bp/house/delete", "id", "" + idOf("/bp/house/page?page=0&size=500", "name", tag + h)));
        }
    }

    @Test
    void systemVideoCrud() throws Exception {
        String p = "/bp/system-video/";
        ok(postJson(p + "add", "{\"name\":\"" + tag + "\",\"ip\":\"127.0.0.1\",\"port\":\"8554\",\"realTimeSite\":\"rtsp://127.0.0.1:8554/cam\"}"));
        long id = idOf(p + "page?page=0&size=500", "name", tag);
        // The update leaves out realTimeSite and changes the port from 8554 to 8555, the only
        // field checked afterwards.
        ok(postJson(p + "update", "{\"id\":" + id + ",\"name\":\"" + tag + "\",\"ip\":\"127.0.0.1\",\"port\":\"8555\"}"));
        assertEquals("8555", ok(get(p + "getById?id=" + id)).getJSONObject("data").getString("port"));
        ok(postForm(p + "delete", "id", "" + id));
        assertNull(find(p + "page?page=0&size=500", "name", tag));
    }

    @Test
    void mainProductCrud() throws Exception {
        String p = "/bp/main-product/";
        ok(postJson(p + "add", "{\"name\":\"" + tag + "\"}"));
        long id = idOf(p + "page?page=0&size=500", "name", tag);
        ok(postJson(p + "update", "{\"id\":" + id + ",\"name\":\"" + tag + "u\"}"));
        assertTrue(ok(get(p + "get?id=" + id)).toString().contains(tag + "u"));
        // page without paging parameters is refused with 101.
        assertEquals(101, code(get(p + "page")));
        ok(postForm(p + "delete", "id", "" + id));
        assertNull(find(p + "page?page=0&size=500", "name", tag + "u"));
    }

    @Test
    void manufacturingTechCrud() throws Exception {
        String p = "/bp/manufacturing/";
        ok(postJson(p + "add", "{\"name\":\"" + tag + "\"}"));
        long id = idOf(p + "page?page=0&size=500", "name", tag);
        ok(postJson(p + "update", "{\"id\":" + id + ",\"name\":\"" + tag + "u\"}"));
        // contains checks the whole response for the new name, not a single field.
        assertTrue(ok(get(p + "getById?id=" + id)).toString().contains(tag + "u"));
        ok(postForm(p + "delete", "id", "" + id));
        assertNull(find(p + "page?page=0&size=500", "name", tag + "u"));
    }
}
