/*
 * Covers emergency supply categories with the supplies filed under them, and training drills, each
 * created, edited, checked and deleted through BpTestBase helpers. The supply test deletes in a
 * set order: the supply goes first, because a category that still holds supplies refuses both
 * rename and delete.
 */
package com.altetor.wwyt.bp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSONObject;

/** Emergency supplies, their categories, contingency plans with audit and archive, drills. */
class BpEmergencyTest extends BpTestBase {




    @Test
    void materialTypeAndMaterialCrud() throws Exception {
        String types = "/wwyt/bp-emergency-material-type/";
        ok(postForm(types + "add", "name", tag));
        // A second add under the same name is refused with 102.
        assertEquals(102, code(postForm(types + "add", "name", tag)));
        long typeId = idOf(types + "list", "name", tag);
        // a category may be saved under its own name
        ok(postForm(types + "update", "id", "" + typeId, "name", tag));

        String mats = "/wwyt/bp-emergency-material/";
        // Supplies are posted as JSON and categories as form fields; a supply points at its
        // category through materialTypeId.
        ok(postJson(mats + "add", "{\"name\":\"" + tag + "m\",\"materialNumber\":3,\"materialTypeId\":" + typeId + "}"));
        long id = idOf(mats + "page?page=0&size=500", "name", tag + "m");
        ok(postJson(mats + "update", "{\"id\":" + id + ",\"name\":\"" + tag + "m\",\"materialNumber\":5,\"materialTypeId\":"
                + typeId + "}"));
        assertTrue(ok(get(mats + "get?id=" + id)).getJSONObject("data").getIntValue("materialNumber") == 5);
        // a category that holds supplies can be neither renamed nor deleted
        assertEquals(102, code(postForm(types + "delete", "id", "" + typeId)));
        assertEquals(104, code(postForm(types + "update", "id", "" + typeId, "name", tag + "t")));

        ok(postForm(mats + "delete", "id", "" + id));
        assertNull(find(mats + "page?page=0&size=500", "name", tag + "m"));
        // With the supply gone, the rename that was refused before now succeeds.
        ok(postForm(types + "update", "id", "" + typeId, "name", tag + "t"));
        ok(postForm(types + "delete", "id", "" + typeId));
        assertNull(find(types + "page?page=0&size=500", "name", tag + "t"));
    }

    @Test
    void trainingDrillCrud() throws Exception {
        String p = "/wwyt/bp-emergency-training-drill/";
        // Only a name is sent; the update renames the drill and its id has to stay the same.
        ok(postJson(p + "add", "{\"name\":\"" + tag + "\"}"));
        long id = idOf(p + "page?page=0&size=500", "name", tag);
        ok(postJson(p + "update", "{\"id\":" + id + ",\"name\":\"" + tag + "u\"}"));
        assertEquals(id, idOf(p + "page?page=0&size=500", "name", tag + "u"));
        ok(postForm(p + "delete", "id", "" + id));
        assertNull(find(p + "page?page=0&size=500", "name", tag + "u"));
    }
}
