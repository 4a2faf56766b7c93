package com.altetor.wwyt.modular;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

/** /pod/mapIcons and /pod/mapTaggings: an icon of the building, taggings of the building using it, icon in use kept. */
class MapControllersTest extends ModularTestBase {

    @Test
    void tagsTheBuildingMapWithAnIcon() throws Exception {
        String name = "modular-map-" + System.nanoTime() + ".png";
        long iconId = json(upload("/pod/mapIcons/2", "image", name, "modular-map-icon".getBytes(StandardCharsets.UTF_8)))
                .getLongValue("data");
        assertTrue(iconId > 0);
        JSONArray icons = json(get("/pod/mapIcons/2")).getJSONArray("data");
        assertTrue(icons.stream().anyMatch(o -> String.valueOf(iconId).equals(((JSONObject) o).getString("id"))), icons.toJSONString());

        long tagId = json(postJson("/pod/mapTaggings", "{\"taggingType\":2,\"ownerObject\":1,\"iconId\":" + iconId
                + ",\"name\":\"modular gate\",\"floorNo\":\"Floor1\",\"lng\":120.1,\"lat\":30.2}")).getLongValue("data");
        String list = "/pod/mapTaggings/2/1/" + BUILD;
        JSONObject tag = json(get(list)).getJSONArray("data").stream().map(o -> (JSONObject) o)
                .filter(o -> String.valueOf(tagId).equals(o.getString("id"))).findFirst().orElseThrow();
        assertEquals("modular gate", tag.getString("name"));
        assertEquals(BUILD, tag.getString("ownerId"));

        assertEquals(0, json(put("/pod/mapTaggings", "{\"id\":\"" + tagId + "\",\"iconId\":" + iconId + ",\"name\":\"modular door\"}"))
                .getIntValue("code"));
        assertTrue(get(list).body().contains("modular door"));

        refused(delete("/pod/mapIcons/" + iconId));
        assertEquals(0, json(delete("/pod/mapTaggings/" + tagId)).getIntValue("code"));
        assertTrue(!get(list).body().contains("\"" + tagId + "\""));
        assertEquals(0, json(delete("/pod/mapIcons/" + iconId)).getIntValue("code"));
        refused(delete("/pod/mapIcons/" + iconId));
    }
}
