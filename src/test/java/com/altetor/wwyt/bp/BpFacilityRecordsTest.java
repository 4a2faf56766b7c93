/*
 * Tests the device and facility archive, the main-material records of three kinds, and saving
 * emergency supply categories as a whole list, through BpTestBase helpers. The facility test also
 * checks that a new warehouse facility appears as a storage place for main materials. The
 * main-material test sends each kind through its own add, list and change endpoints. Each test
 * removes what it created.
 */
package com.altetor.wwyt.bp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSONObject;

/** The device/facility archive, main materials of the three kinds, emergency supply categories saved as a list. */
class BpFacilityRecordsTest extends BpTestBase {

    @Test
    void deviceFacilityCrud() throws Exception {
        String p = "/bp/device-facility/";
        // Type id 6 is sent together with its name; the page filter facilityType matches the
        // subType that was sent.
        ok(postForm(p + "add", "code", tag, "name", tag, "deviceTypeId", "6", "deviceTypeName", "库房", "subType", tag + "s"));
        JSONObject row = find(p + "page?page=0&size=500&facilityType=" + tag + "s", "name", tag);
        assertEquals("库房", row.getString("deviceTypeName"));
        long id = row.getLongValue("id");
        // main materials pick their storage place among the warehouses (6) and tank areas (4) of the archive
        assertTrue(ok(get("/bp/main-material/getCollection")).toString().contains("\"storePlaceId\":" + id), "" + id);

        // The update sends no type fields, yet the type name stays, so fields left out are kept;
        // the subType changes, so the old filter no longer finds the row.
        ok(postForm(p + "update", "id", "" + id, "code", tag + "c", "name", tag + "u", "subType", tag + "t", "coordinates", "1,2"));
        row = find(p + "page?page=0&size=500&facilityType=" + tag + "t", "name", tag + "u");
        assertEquals(tag + "c", row.getString("code"));
        assertEquals("库房", row.getString("deviceTypeName"));
        assertNull(find(p + "page?page=0&size=500&facilityType=" + tag + "s", "id", "" + id));
        // An update without an id gives 102, an unknown id of -1 gives 101, and so does a second
        // delete.
        assertEquals(102, code(postForm(p + "update", "code", tag)));
        assertEquals(101, code(postForm(p + "update", "id", "-1", "code", tag)));

        ok(postForm(p + "delete", "id", "" + id));
        assertNull(find(p + "page?page=0&size=500", "id", "" + id));
        assertEquals(101, code(postForm(p + "delete", "id", "" + id)));
    }

    @Test
    void mainMaterialsOfThreeKinds() throws Exception {
        String p = "/bp/main-material/";
        // Category 12 goes through add, 13 through save and 14 through finalAdd, one for each of
        // the three kinds.
        ok(postJson(p + "add", "{\"chemName\":\"" + tag + "r\",\"chemCategory\":\"12\",\"yearly\":[\"5\",\"t\"],\"max\":[\"3\",\"t\"]}"));
        ok(postJson(p + "save", "{\"chemName\":\"" + tag + "m\",\"chemCategory\":\"13\"}"));
        ok(postJson(p + "finalAdd", "{\"chemName\":\"" + tag + "f\",\"chemCategory\":\"14\"}"));
        JSONObject raw = find(p + "page?page=0&size=500&chemName=" + tag, "chemName", tag + "r");
        assertEquals("生产原料", raw.getString("type"));
        // The yearly pair of 5 and t is stored as one string, 5.0t, in a one-element list.
        assertEquals("[\"5.0t\"]", raw.getString("yearly"));
        // The save row is not on page but on list; the finalAdd row is on findAll with a code
        // starting with ZZ.
        assertNull(find(p + "page?page=0&size=500&chemName=" + tag, "chemName", tag + "m"));
        long mid = idOf(p + "list?page=0&size=500&chemName=" + tag, "chemName", tag + "m");
        JSONObject fin = find(p + "findAll?page=0&size=500&chemName=" + tag, "chemName", tag + "f");
        assertTrue(fin.getString("code").startsWith("ZZ"), fin.toString());
        // An add without a category gives 400, and page without parameters gives 101.
        assertEquals(400, code(postJson(p + "add", "{\"chemName\":\"" + tag + "\"}")));
        assertEquals(101, code(get(p + "page")));

        // an update needs the code; "change" makes the intermediate product a final one
        assertEquals(300, code(postJson(p + "edit", "{\"id\":" + mid + ",\"chemName\":\"" + tag + "m\",\"chemCategory\":\"13\"}")));
        assertEquals(102, code(postJson(p + "update", "{\"chemName\":\"" + tag + "m\",\"chemCategory\":\"13\"}")));
        // change with a code moves the row to the final kind under the same id, so findAll then
        // lists it; here max comes back as two elements, 9.0 and kg.
        ok(postJson(p + "change", "{\"id\":" + mid + ",\"code\":\"" + tag + "\",\"chemName\":\"" + tag + "m\",\"chemCategory\":\"13\","
                + "\"max\":[\"9\",\"kg\"]}"));
        JSONObject d = ok(get(p + "get?id=" + mid)).getJSONObject("data");
        assertEquals("最终产品", d.getString("type"));
        assertEquals("[\"9.0\",\"kg\"]", d.getString("max"));
        assertEquals(mid, idOf(p + "findAll?page=0&size=500&chemName=" + tag, "chemName", tag + "m"));
        // a code is unique among the records of one kind
        assertEquals(300, code(postJson(p + "change", "{\"id\":" + fin.getLongValue("id") + ",\"code\":\"" + tag + "\",\"chemName\":\""
                + tag + "f\",\"chemCategory\":\"14\"}")));
        for (JSONObject o : new JSONObject[] {raw, fin, d}) {
            ok(postForm(p + "delete", "id", o.getString("id")));
        }
        // After the delete, a get for that id gives 101.
        assertEquals(101, code(get(p + "get?id=" + mid)));
    }

    @Test
    void materialCategoriesSavedAsList() throws Exception {
        String p = "/wwyt/bp-emergency-material-type/";
        ok(postForm(p + "add", "name", tag + "1"));
        long id = idOf(p + "list", "label", tag + "1");
        // A save without listJson is refused with 102.
        assertEquals(102, code(postForm(p + "save")));
        // the list the client edits: the rows it got from /list (ids as JSON numbers), renamed, plus a new one
        StringBuilder list = new StringBuilder("[");
        for (Object o : rows(ok(get(p + "list")))) {
            JSONObject t = (JSONObject) o;
            // Ids go as JSON numbers taken from value and labels are kept, except the test's row,
            // which is renamed; the row appended without an id is added.
            String label = t.getLongValue("value") == id ? tag + "r" : t.getString("label");
            list.append("{\"id\":").append(t.getLongValue("value")).append(",\"label\":\"").append(label).append("\"},");
        }
        list.append("{\"label\":\"").append(tag).append("n\"}]");
        ok(postForm(p + "save", "listJson", list.toString()));
        // The renamed category keeps its id.
        assertEquals(id, idOf(p + "list", "label", tag + "r"));
        long added = idOf(p + "list", "label", tag + "n");
        ok(postForm(p + "delete", "id", "" + id));
        ok(postForm(p + "delete", "id", "" + added));
        assertNull(find(p + "list", "label", tag + "n"));
    }
}
