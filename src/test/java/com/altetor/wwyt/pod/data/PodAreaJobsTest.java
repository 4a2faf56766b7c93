/*
 * Exercises areas, area trees, rails, area types, risk rails, contractor areas and role area
 * permissions through the /pod endpoints. The rail helper builds three-corner rails in lng/lat,
 * and platformRail reads back what the open platform holds for the building. With the map
 * transform on, the tests can check both the stored floor names and the millimetre coordinates
 * pushed to the platform. Rows are found again through jdbc by unique nanoTime-based names, and
 * each test deletes what it created.
 */
package com.altetor.wwyt.pod.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.altetor.wwyt.support.Platform;

import org.junit.jupiter.api.Test;

/** Areas, rails and area permissions. */
class PodAreaJobsTest extends PodDataTestBase {

    /** A rail of three corners in lng/lat, which the 3D map transform of {@link #useMapTransform()} turns into mm. */
    static String rail(String name, String railId, double east) {
        // railId is included only when given, so a null adds a new rail and an id updates that
        // rail. The east argument sets x for the second and third corners, which makes the rail's
        // width.
        return "[{" + (railId == null ? "" : "\"railId\":\"" + railId + "\",") + "\"railName\":\"" + name
                + "\",\"floorNo\":\"Floor-1\",\"inOrOutSide\":\"in\",\"pointsList\":"
                + "[{\"x\":120.1,\"y\":30.1},{\"x\":" + east + ",\"y\":30.1},{\"x\":" + east + ",\"y\":30.2}]}]";
    }

    /** An open-platform rail of the building by its id, or null. */
    static JSONObject platformRail(String railId) {
        // Matches on the platform's uuid field, which carries the rail id the area API returns.
        return Platform.state(BUILD).getJSONArray("rails").stream().map(o -> (JSONObject) o)
                .filter(r -> railId.equals(r.getString("uuid"))).findFirst().orElse(null);
    }

    @Test
    void aRailOfFewerThanThreePointsIsRefused() throws Exception {
        // The rail has only two points, one short of the required three.
        String rail = "[{\"railName\":\"pod1-short\",\"floorNo\":\"Floor1\",\"pointsList\":[{\"x\":1,\"y\":1},{\"x\":2,\"y\":2}]}]";
        JSONObject r = form("/pod/area/add", "areaName", "pod1-short-area", "railFieldsJson", rail);
        // Code 90003 marks the short rail, and the message names the offending rail.
        assertEquals(90003, r.getIntValue("code"), r.toJSONString());
        assertTrue(r.toJSONString().contains("pod1-short"), r.toJSONString());
    }

    @Test
    void areasAreAddedWithTheirRailOnThePlatformUpdatedAndDeleted() throws Exception {
        useMapTransform();
        // The modulo keeps the name short while keeping it unique across runs.
        String name = "pod1a" + System.nanoTime() % 100000000;
        JSONObject added = form("/pod/area/add", "areaName", name, "railFieldsJson", rail(name, null, 120.2),
                "checkAlarm", "0", "checkType", "1");
        assertEquals(0, added.getIntValue("code"), added.toJSONString());
        // A second area with a taken name is refused with 90002.
        assertEquals(90002, form("/pod/area/add", "areaName", name, "railFieldsJson", rail(name, null, 120.2),
                "checkType", "1").getIntValue("code"));
        JSONObject area = form("/pod/area/multiQuery", "like", name).getJSONArray("data").getJSONObject(0);
        String openAreaId = area.getString("openAreaId");
        JSONObject rail = getJson("/pod/area/queryRailsByOpenAreaId?openAreaId=" + openAreaId).getJSONArray("data").getJSONObject(0);
        // The floor is sent as Floor-1 and is expected back as FloorB1.
        assertEquals("FloorB1", rail.getString("floorNo"));
        assertEquals(120.2, rail.getJSONArray("pointsList").getJSONObject(1).getDoubleValue("lng"), 0.001);
        // 0.1 degree east of the transform's first point (120, 30) is 10 m on the building's map
        JSONObject onPlatform = platformRail(rail.getString("railId"));
        // The tolerance of 2 mm absorbs rounding in the lng/lat-to-mm conversion.
        assertEquals(10000, onPlatform.getJSONArray("points").getJSONObject(0).getIntValue("x"), 2, onPlatform.toJSONString());

        // The same railId is sent again, so the existing platform rail is moved rather than
        // recreated.
        JSONObject updated = form("/pod/area/update", "id", area.getString("id"), "areaName", name + "b", "openAreaId", openAreaId,
                "railFieldsJson", rail(name, rail.getString("railId"), 120.3), "checkAlarm", "0", "checkType", "1");
        assertEquals(0, updated.getIntValue("code"), updated.toJSONString());
        assertEquals(name + "b", getJson("/pod/area/findOne?id=" + area.getString("id")).getJSONObject("data").getString("areaName"));
        // At the scale traced above, 0.3 degree east of 120 is 30 m, so the moved corner is
        // expected at 30000 mm.
        assertEquals(30000, platformRail(rail.getString("railId")).getJSONArray("points").getJSONObject(1).getIntValue("x"), 2);

        assertEquals(0, form("/pod/area/delete", "ids", "[" + area.getString("id") + "]").getIntValue("code"));
        assertEquals(0, form("/pod/area/multiQuery", "like", name).getIntValue("length"));
        // Deleting the area also removes its rail from the platform.
        assertEquals(null, platformRail(rail.getString("railId")));
    }

    @Test
    void areaTreeNodesGroupAreasForTheSummaries() throws Exception {
        useMapTransform();
        String name = "pod1t" + System.nanoTime() % 100000000;
        form("/pod/area/add", "areaName", name, "railFieldsJson", rail(name, null, 120.2), "checkAlarm", "0", "checkType", "1");
        Long areaId = jdbc.queryForObject("select ID from wwyt_pod_area where AREA_NAME = ?", Long.class, name);
        JSONObject added = json(postJson("/pod/areaTree/add", "[{\"areaTreeName\":\"" + name + "\"}]"));
        assertEquals(0, added.getIntValue("code"), added.toJSONString());
        // the same request again within 15 s is a repeat; another one with the name taken is refused
        assertEquals(-90, json(postJson("/pod/areaTree/add", "[{\"areaTreeName\":\"" + name + "\"}]")).getIntValue("code"));
        // A different sortNum makes this request not a repeat, so it reaches the name check and is
        // refused with 90000.
        assertEquals(90000, json(postJson("/pod/areaTree/add", "[{\"areaTreeName\":\"" + name + "\",\"sortNum\":2}]")).getIntValue("code"));
        Long treeId = jdbc.queryForObject("select ID from wwyt_pod_area_tree where AREA_TREE_NAME = ?", Long.class, name);
        // areaRailRef links the area created above, so the tree's summaries cover it.
        JSONObject updated = form("/pod/areaTree/update", "id", String.valueOf(treeId), "areaTreeName", name, "areaRailRef", "[" + areaId + "]");
        assertEquals(0, updated.getIntValue("code"), updated.toJSONString());
        assertTrue(getJson("/pod/areaTree/findByPage?keyword=" + name + "&pageSize=10&pageNum=1").toJSONString().contains(name));
        JSONObject node = getJson("/pod/areaTree/list").getJSONArray("data").stream().map(o -> (JSONObject) o)
                .filter(o -> name.equals(o.getString("areaTreeName"))).findFirst().orElseThrow();
        assertEquals("[" + areaId + "]", node.getJSONArray("areaRailRelList").toJSONString());

        for (int i = 0; i < 2; i++) { // the second call reads the users' location cache the first one filled
            JSONObject summary = getJson("/pod/area/getAreaSummary?areaTreeId=" + treeId);
            assertEquals(name, summary.getJSONObject("data").getJSONArray("areas").getJSONObject(0).getString("areaName"), summary.toJSONString());
        }
        JSONObject points = getJson("/pod/area/areaPoints/get?areaTreeId=" + treeId).getJSONObject("data");
        // The third rail corner was placed at lat 30.2.
        assertEquals(30.2, points.getJSONArray("areas").getJSONObject(0).getJSONArray("points").getJSONObject(2).getDoubleValue("lat"), 0.001);
        // A summary without areaTreeId is refused with 300.
        assertEquals(300, getJson("/pod/area/getAreaSummary").getIntValue("code"));

        assertEquals(0, form("/pod/areaTree/delete", "id", String.valueOf(treeId)).getIntValue("code"));
        assertFalse(getJson("/pod/areaTree/list").toJSONString().contains(name));
        form("/pod/area/delete", "ids", "[" + areaId + "]");
    }

    @Test
    void aLabelReportedOfflineIsKeptOfflineSinceThatTime() throws Exception {
        String sn = "POD1OFF" + System.nanoTime() % 100000;
        JSONObject r = form("/pod/area/label/offLine", "orgCode", "001", "tenentId", "1", "sn", sn, "time", "1700000000000");
        assertEquals(0, r.getIntValue("code"), r.toJSONString());
        // The status map is keyed by org and tenant, and holds 0 followed by the reported time for
        // the label.
        assertEquals("0_1700000000000", redissonClient.getMap("wwytPodWebSocketLabelStatus:001_1").get(sn));
        // The entry is removed at once so the offline label does not linger in the shared status
        // map.
        redissonClient.getMap("wwytPodWebSocketLabelStatus:001_1").remove(sn);
        assertEquals(0, form("/pod/area/label/offLineSettine", "inArea", "1").getIntValue("code"));
        assertEquals(0, getJson("/pod/area/summary").getIntValue("code"));
    }

    @Test
    void areaTypesAreAddedPagedAndDeleted() throws Exception {
        String name = "pod1-type-" + System.nanoTime();
        JSONObject added = form("/pod/areaType/add", "areaTypeName", name, "areaContainNum", "3", "buildId", BUILD);
        assertEquals(0, added.getIntValue("code"), added.toJSONString());
        JSONObject page = getJson("/pod/areaType/page/orderById?page=1&size=100&buildId=" + BUILD);
        assertTrue(page.toJSONString().contains(name), page.toJSONString());
        Long id = jdbc.queryForObject("select ID from wwyt_pod_area_type where AREA_TYPE_NAME = ?", Long.class, name);
        assertEquals(0, json(postJson("/pod/areaType/update", "{\"id\":" + id + ",\"areaTypeName\":\"" + name + "b\"}")).getIntValue("code"));
        assertTrue(getJson("/pod/areaType/page/orderById?page=1&size=100&buildId=" + BUILD).toJSONString().contains(name + "b"));
        JSONObject deleted = form("/pod/areaType/delete", "id", String.valueOf(id), "buildId", BUILD);
        assertEquals(0, deleted.getIntValue("code"), deleted.toJSONString());
        assertTrue(!getJson("/pod/areaType/page/orderById?page=1&size=100&buildId=" + BUILD).toJSONString().contains(name));
        // Paging without buildId is refused with 101.
        assertEquals(101, getJson("/pod/areaType/page/orderById?page=1&size=10").getIntValue("code"));
    }

    @Test
    void riskRailsAreSavedListedAndDeletedWithTheirPlatformRail() throws Exception {
        String name = "pod1-risk-" + System.nanoTime();
        // id 0 makes this a new risk rail, with three points and floor Floor-1.
        String param = "{\"podRiskRail\":{\"id\":0,\"name\":\"" + name + "\",\"level\":\"1\",\"floorNo\":\"Floor-1\",\"buildId\":\"" + BUILD
                + "\"},\"points\":[{\"x\":1,\"y\":1},{\"x\":2,\"y\":1},{\"x\":2,\"y\":2}]}";
        JSONObject saved = form("/pod/riskRail/save", "riskRailParam", param);
        assertEquals(0, saved.getIntValue("code"), saved.toJSONString());
        JSONObject list = getJson("/pod/riskRail/list?page=1&size=10&railName=" + name);
        assertTrue(list.toJSONString().contains(name), list.toJSONString());
        // The floor is stored as FloorB1, the same conversion as for area rails.
        assertTrue(list.toJSONString().contains("FloorB1"), list.toJSONString());
        Long id = jdbc.queryForObject("select ID from wwyt_pod_risk_rail where NAME = ?", Long.class, name);
        String openRailId = jdbc.queryForObject("select OPEN_RAIL_ID from wwyt_pod_risk_rail where ID = ?", String.class, id);
        assertTrue(getJson("/pod/riskRail/getOne?id=" + id).toJSONString().contains(name));
        assertEquals(name, getJson("/pod/riskRail/bigScreenDisplay?id=" + id).getJSONObject("data").getString("name"));
        assertEquals(name, platformRail(openRailId).getString("railName"));

        // The batch delete takes a JSON body on a DELETE, so the request is built with method()
        // rather than through a helper.
        JSONObject deleted = json(send(request("/pod/riskRail/delBatch").header("Content-Type", "application/json")
                .method("DELETE", java.net.http.HttpRequest.BodyPublishers.ofString("{\"delIds\":[" + id + "]}"))));
        assertEquals(0, deleted.getIntValue("code"), deleted.toJSONString());
        assertFalse(getJson("/pod/riskRail/list?page=1&size=10&railName=" + name).toJSONString().contains(name));
        // Deleting the rail also deletes its points and its platform rail.
        assertEquals(0, jdbc.queryForObject("select count(*) from wwyt_pod_risk_rail_points where RISK_RAIL_ID = ?", Integer.class, id));
        assertEquals(null, platformRail(openRailId));
    }

    @Test
    void contractorAreasAreSavedListedAndDeleted() throws Exception {
        String name = "pod1-ca-" + System.nanoTime();
        // A contractor area may be saved with an empty list of areas.
        JSONObject saved = json(postJson("/pod/contractorArea/save", "{\"contractorArea\":{\"name\":\"" + name + "\"},\"areaIds\":[]}"));
        assertEquals(0, saved.getIntValue("code"), saved.toJSONString());
        JSONObject list = getJson("/pod/contractorArea/list?page=1&size=100");
        assertTrue(list.toJSONString().contains(name), list.toJSONString());
        Long id = jdbc.queryForObject("select ID from wwyt_pod_contractor_area where NAME = ?", Long.class, name);
        JSONObject deleted = json(postJson("/pod/contractorArea/operationDel", "{\"delIds\":[" + id + "]}"));
        assertEquals(0, deleted.getIntValue("code"), deleted.toJSONString());
        assertTrue(!getJson("/pod/contractorArea/list?page=1&size=100").toJSONString().contains(name));
    }

    @Test
    void aRoleSeesTheAreasGivenToIt() throws Exception {
        long roleId = withRole();
        try {
            // An unknown role id is refused with -90.
            assertEquals(-90, form("/pod/role/area/auth/save", "roleId", "95999", "openAreaIds", "9501001").getIntValue("code"));
            assertEquals(0, form("/pod/role/area/auth/save", "roleId", String.valueOf(roleId), "openAreaIds", "9501001,9501002").getIntValue("code"));
            JSONObject auth = getJson("/pod/role/area/auth/getByRoleId?roleId=" + roleId).getJSONObject("data");
            // The ids come back in the order they were saved.
            assertEquals("[\"9501001\",\"9501002\"]", auth.getJSONArray("openAreaIds").toJSONString());
            // the logged-in user holds the role
            JSONArray seen = getJson("/pod/role/area/auth/getOpenAreaId").getJSONArray("data");
            assertTrue(seen.contains("9501001") && seen.contains("9501002"), seen.toJSONString());
            // Saving again replaces the role's whole set, so 9501001 is no longer visible
            // afterwards.
            form("/pod/role/area/auth/save", "roleId", String.valueOf(roleId), "openAreaIds", "9501002");
            assertFalse(getJson("/pod/role/area/auth/getOpenAreaId").getJSONArray("data").contains("9501001"));
            assertEquals(0, form("/pod/role/area/auth/deleteByAreaTreeId", "areaTreeId", "1").getIntValue("code"));
            assertEquals(0, form("/pod/role/area/auth/deleteByRoleId", "roleId", String.valueOf(roleId)).getIntValue("code"));
            assertEquals(null, getJson("/pod/role/area/auth/getByRoleId?roleId=" + roleId).get("data"));
            // Reading without roleId is refused with -90.
            assertEquals(-90, getJson("/pod/role/area/auth/getByRoleId").getIntValue("code"));
        } finally {
            // The role is always removed, even when an assertion fails.
            removeRole(roleId);
        }
    }
}
