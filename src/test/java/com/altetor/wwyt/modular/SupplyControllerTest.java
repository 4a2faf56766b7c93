/*
 * Exercises the supply endpoints in order. An icon is uploaded twice and listed, a supply is
 * placed with that icon, and the icon is checked to be undeletable while the supply uses it and
 * deletable after the supply is cancelled.
 */
package com.altetor.wwyt.modular;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.jupiter.api.Test;

/** /pod/supply: supply icons uploaded and listed, supplies placed on the map with their icon, an icon in use kept. */
class SupplyControllerTest extends ModularTestBase {

    @Test
    void placesSuppliesWithTheirIcons() throws Exception {
        byte[] png = "modular-icon-bytes".getBytes(StandardCharsets.UTF_8);
        long iconId = json(upload("/pod/supply/uploadIcon", "image", "modular-supply.png", png)).getLongValue("data");
        // Uploading the same bytes under the same name again returns the same id, so no second
        // icon is created.
        assertEquals(iconId, json(upload("/pod/supply/uploadIcon", "image", "modular-supply.png", png)).getLongValue("data"));

        JSONArray icons = json(get("/pod/supply/getIcon")).getJSONArray("data");
        JSONObject icon = icons.stream().map(o -> (JSONObject) o).filter(o -> o.getLongValue("id") == iconId).findFirst().orElseThrow();
        // The listed image is expected to end with the Base64 of the uploaded bytes.
        assertTrue(icon.getString("image").endsWith(Base64.getEncoder().encodeToString(png)), icon.toJSONString());

        long supplyId = json(postJson("/pod/supply/setSupply", "{\"name\":\"modular extinguisher\",\"iconId\":" + iconId
                + ",\"buildId\":\"" + BUILD + "\",\"lng\":120.1,\"lat\":30.2}")).getLongValue("data");
        JSONObject supply = json(get("/pod/supply/getSupply")).getJSONArray("data").stream().map(o -> (JSONObject) o)
                .filter(o -> o.getLongValue("id") == supplyId).findFirst().orElseThrow();
        assertEquals("modular extinguisher", supply.getString("name"));
        // The supply carries its icon inlined as a data URI instead of an icon id.
        assertTrue(supply.getString("icon").startsWith("data:"), supply.toJSONString());

        // Dropping an icon that a placed supply still uses is expected to be refused.
        refused(get("/pod/supply/dropIcon?id=" + iconId));
        assertEquals(0, json(postJson("/pod/supply/cancelSupply", "[" + supplyId + "]")).getIntValue("code"));
        // The trailing comma keeps the check from matching a longer id that starts with the same
        // digits.
        assertFalse(get("/pod/supply/getSupply").body().contains("\"id\":" + supplyId + ","));
        assertEquals(0, json(get("/pod/supply/dropIcon?id=" + iconId)).getIntValue("code"));
        assertFalse(get("/pod/supply/getIcon").body().contains("\"id\":" + iconId + ","));
    }
}
