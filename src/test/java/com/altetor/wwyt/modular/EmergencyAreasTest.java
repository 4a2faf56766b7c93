package com.altetor.wwyt.modular;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.altetor.wwyt.support.Platform;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;

/**
 * /pod/evacuation-area and /pod/safetyIslands: areas of a drill and assembly points, whose fences the program creates
 * on the positioning platform (the stand-in) for building {@link #BUILD}; and drills run with them
 * (/pod/emergency/rehearse start, live detail, stop, report), with a person the platform reports moving.
 */
class EmergencyAreasTest extends ModularTestBase {

    static final String PLAN = "9401100";

    /**
     * JUnit makes a new instance per test, so the flag is static to license and subscribe the
     * building once per JVM.
     */
    private static boolean connected;

    @Autowired
    MongoTemplate mongo;

    /** The building on the platform and the program connected to it (which gives it the platform client). */
    @BeforeEach
    void platformBuilding() throws Exception {
        if (!connected) {
            Platform.licensedBuilding(jdbc, BUILD, "modular building");
            Platform.subscribe(redissonClient, BUILD);
            connected = true;
        }
    }

    /** The names of the areas the platform keeps for the building. */
    static String platformAreas() {
        // Names joined by commas; contains() matches substrings, so a check for a name also
        // matches that name plus "u".
        return Platform.state(BUILD).getJSONArray("areas").stream().map(a -> ((JSONObject) a).getString("name"))
                .collect(Collectors.joining(","));
    }

    /**
     * Points step x by 0.001 from 120.1 and alternate y between about 30.2 and 30.201; three
     * points give a triangle, two give only a segment.
     */
    static String rail(int points) {
        StringBuilder p = new StringBuilder();
        for (int i = 0; i < points; i++) {
            p.append(i == 0 ? "" : ",").append("{\"x\":").append(120.1 + i * 0.001).append(",\"y\":").append(30.2 + (i % 2) * 0.001).append('}');
        }
        return "[{\"railName\":\"modular rail\",\"floorNo\":\"Floor1\",\"inOrOutSide\":\"in\",\"pointsList\":[" + p + "]}]";
    }

    static String evacuation(String id, String name, String rail) {
        // A null id makes a create body; the rail goes in as a JSON string, not a nested array.
        return "{" + (id == null ? "" : "\"id\":" + id + ",") + "\"emergencyType\":1,\"emergencyId\":" + PLAN + ",\"areaName\":\""
                + name + "\",\"railFieldsJson\":" + JSONObject.toJSONString(rail)
                + ",\"checkAlarm\":1,\"checkStill\":1,\"stillTime\":5,\"checkType\":1}";
    }

    @Test
    void evacuationAreasOfADrillAreSavedListedAndDeleted() throws Exception {
        // The suffix from nanoTime keeps names apart from those of earlier runs.
        String name = "modEvac" + System.nanoTime() % 1_000_000;
        assertEquals(0, json(postJson("/pod/evacuation-area/save", evacuation(null, name, rail(3)))).getIntValue("code"));
        // the same request again within 15 s is refused as a repeat; another with the same name as a taken name
        assertTrue(refused(postJson("/pod/evacuation-area/save", evacuation(null, name, rail(3)))).toJSONString().contains("频繁"));
        // A changed checkType makes a different request, so it is refused for the taken name, not
        // as a repeat.
        assertFalse(refused(postJson("/pod/evacuation-area/save", evacuation(null, name, rail(3)).replace("\"checkType\":1", "\"checkType\":3")))
                .toJSONString().contains("频繁"));
        // A new name, so the refusal comes from the two-point rail.
        refused(postJson("/pod/evacuation-area/save", evacuation(null, name + "b", rail(2))));

        JSONArray page = json(get("/pod/evacuation-area/list?pageNo=1&pageSize=50&id=" + PLAN)).getJSONObject("data").getJSONArray("list");
        JSONObject listed = page.stream().map(o -> (JSONObject) o).filter(o -> name.equals(o.getString("areaName"))).findFirst().orElseThrow();
        String id = listed.getString("id");
        assertEquals(5, listed.getIntValue("stillTime"));

        JSONObject one = json(get("/pod/evacuation-area/get?id=" + id)).getJSONObject("data");
        assertEquals(name, one.getString("areaName"));
        assertEquals(PLAN, one.getString("emergencyId"));

        assertEquals(0, json(postJson("/pod/evacuation-area/update", evacuation(id, name + "u", rail(4)))).getIntValue("code"));
        JSONArray screen = json(get("/pod/evacuation-area/list-big-screen?id=" + PLAN)).getJSONArray("data");
        assertTrue(screen.stream().anyMatch(o -> (name + "u").equals(((JSONObject) o).getString("areaName"))), screen.toJSONString());

        assertEquals(0, json(get("/pod/evacuation-area/delete/" + id)).getIntValue("code"));
        assertTrue(!get("/pod/evacuation-area/list?pageNo=1&pageSize=50&id=" + PLAN).body().contains(name));
    }

    /**
     * Islands take lng/lat keys, where evacuation rails take x/y.
     */
    static String island(String id, String name, int points) {
        StringBuilder p = new StringBuilder();
        for (int i = 0; i < points; i++) {
            p.append(i == 0 ? "" : ",").append("{\"lng\":").append(120.1 + i * 0.001).append(",\"lat\":").append(30.2 + (i % 2) * 0.001).append('}');
        }
        return "{" + (id == null ? "" : "\"id\":" + id + ",") + "\"name\":\"" + name + "\",\"polygonRailList\":[{\"floorNo\":\"Floor1\","
                + "\"railName\":\"modular island rail\",\"inOrOutSide\":\"in\",\"pointsList\":[" + p + "]}]}";
    }

    @Test
    void safetyIslandsAreAddedReadRenamedAndRemoved() throws Exception {
        String name = "modIsl" + System.nanoTime() % 1_000_000;
        assertEquals(0, json(postJson("/pod/safetyIslands", island(null, name, 3))).getIntValue("code"));
        // Refused in turn for the taken name, for a two-point rail, and for a body with no rail.
        refused(postJson("/pod/safetyIslands", island(null, name, 3)));
        refused(postJson("/pod/safetyIslands", island(null, name + "b", 2)));
        refused(postJson("/pod/safetyIslands", "{\"name\":\"" + name + "c\"}"));

        JSONObject listed = json(get("/pod/safetyIslands/listAll")).getJSONArray("data").stream().map(o -> (JSONObject) o)
                .filter(o -> name.equals(o.getString("name"))).findFirst().orElseThrow();
        // Saving an island also creates its area on the positioning platform.
        assertTrue(platformAreas().contains(name), platformAreas());
        String id = listed.getString("id");
        assertEquals("admin", listed.getString("createBy"));

        JSONObject one = json(get("/pod/safetyIslands/" + id)).getJSONObject("data");
        assertEquals(name, one.getString("name"));
        assertEquals(3, one.getJSONArray("polygonRailList").getJSONObject(0).getJSONArray("pointsList").size());

        assertEquals(0, json(put("/pod/safetyIslands", island(id, name + "u", 4))).getIntValue("code"));
        assertTrue(json(get("/pod/safetyIslands/list?pageNo=1&pageSize=50")).getJSONObject("data").getJSONArray("list")
                .stream().anyMatch(o -> (name + "u").equals(((JSONObject) o).getString("name"))));

        assertEquals(0, json(delete("/pod/safetyIslands/" + id)).getIntValue("code"));
        // Once deleted: reading it is refused, the platform area is gone, and a second delete is
        // refused.
        refused(get("/pod/safetyIslands/" + id));
        assertFalse(platformAreas().contains(name + "u"), platformAreas());
        refused(delete("/pod/safetyIslands/" + id));
    }

    @Test
    void aDrillWithAnIslandAndAnEvacuationAreaRunsAndIsReported() throws Exception {
        String island = "modDrIsl" + System.nanoTime() % 1_000_000;
        assertEquals(0, json(postJson("/pod/safetyIslands", island(null, island, 3))).getIntValue("code"));
        String islandId = json(get("/pod/safetyIslands/listAll")).getJSONArray("data").stream().map(o -> (JSONObject) o)
                .filter(o -> island.equals(o.getString("name"))).findFirst().orElseThrow().getString("id");
        String title = "modular run " + System.nanoTime();
        assertEquals(0, json(postForm("/pod/emergency/rehearse/add", "planTitle", title, "rehearseContent", "drill",
                "safetyIslandIds", "[" + islandId + "]", "accidentPoint", EmergencyRehearseControllerTest.POINT)).getIntValue("code"));
        String plan = jdbc.queryForObject("SELECT id FROM wwyt_pod_emergency_rehearse_plan WHERE plan_title = ?", String.class, title);
        refused(delete("/pod/safetyIslands/" + islandId)); // a drill not started uses it

        String area = "modDrEv" + System.nanoTime() % 1_000_000;
        // Replacing PLAN with the new plan's id binds the evacuation area to this drill.
        assertEquals(0, json(postJson("/pod/evacuation-area/save", evacuation(null, area, rail(3)).replace(PLAN, plan))).getIntValue("code"));
        assertEquals(0, json(postForm("/pod/emergency/rehearse/start/" + plan)).getIntValue("code"));
        // Start adds the plan id to the building's active set in Redis; stop removes it.
        assertTrue(redissonClient.getSet("emergency:rehearse:active:" + BUILD).contains(Long.valueOf(plan)));
        String status = "SELECT plan_status FROM wwyt_pod_emergency_rehearse_plan WHERE id = ?";
        assertEquals(1, jdbc.queryForObject(status, Integer.class, plan));
        assertTrue(get("/pod/emergency/rehearse/" + plan + "/safetyIslands").body().contains(island));
        assertEquals(0, json(get("/pod/emergency/rehearse/liveClearDetail/" + plan)).getIntValue("code"));
        assertTrue(json(postForm("/pod/emergency/rehearse/getAllEmergencyRehearse")).getJSONArray("data").stream()
                .anyMatch(o -> plan.equals(((JSONObject) o).getString("id"))));
        assertEquals(0, json(get("/pod/emergency/rehearse/" + plan + "/videos")).getIntValue("code"));
        // The report is refused while the drill runs.
        refused(get("/pod/emergency/rehearse/report/" + plan));

        assertEquals(0, json(postForm("/pod/emergency/rehearse/stop/" + plan)).getIntValue("code"));
        assertEquals(2, jdbc.queryForObject(status, Integer.class, plan));
        JSONObject report = json(get("/pod/emergency/rehearse/report/" + plan)).getJSONObject("data");
        assertTrue(report.toJSONString().contains(area), report.toJSONString());
        JSONObject results = json(postForm("/pod/emergency/rehearse/getRehearseResult", "pageNo", "1", "pageSize", "200"));
        assertTrue(results.getJSONObject("data").getJSONArray("records").stream().anyMatch(o -> plan.equals(((JSONObject) o).getString("id"))),
                results.toJSONString());
        assertFalse(redissonClient.getSet("emergency:rehearse:active:" + BUILD).contains(Long.valueOf(plan)));

        refused(postForm("/pod/emergency/rehearse/delete", "id", plan)); // an ended drill is kept
        // Once the drill has ended, the island is no longer held by it.
        assertEquals(0, json(delete("/pod/safetyIslands/" + islandId)).getIntValue("code"));
        // Removed by SQL because the delete call refuses an ended drill.
        jdbc.update("DELETE FROM wwyt_pod_emergency_rehearse_plan WHERE id = ?", plan);
        deleteEvacuationAreas(plan);
    }

    void deleteEvacuationAreas(String plan) throws Exception {
        for (Object a : json(get("/pod/evacuation-area/list?pageNo=1&pageSize=50&id=" + plan)).getJSONObject("data").getJSONArray("list")) {
            assertEquals(0, json(get("/pod/evacuation-area/delete/" + ((JSONObject) a).getString("id"))).getIntValue("code"));
        }
    }

    /** The platform reports the areas a tag is now in (an "area" message), as when its position moved. */
    static void tagIn(String sn, String openAreaId, String areaName) {
        JSONObject item = new JSONObject();
        item.put("regionId", openAreaId);
        item.put("regionName", areaName);
        // The item is the region the tag is now in; the whole message goes out on the platform as
        // type "area".
        item.put("time", System.currentTimeMillis());
        item.put("type", 1);
        JSONObject event = new JSONObject();
        event.put("buildId", BUILD);
        event.put("mac", sn);
        event.put("data", List.of(item));
        JSONObject message = new JSONObject();
        message.put("buildId", BUILD);
        message.put("type", "area");
        message.put("data", event);
        Platform.stub("/stub/publish", message);
    }

    @Test
    void aPersonWhoLeavesTheEvacuationAreaForTheIslandIsCountedSafe() throws Exception {
        evacuate(true);
    }

    @Test
    void aPersonWhoEntersTheEvacuationAreaAfterTheStartIsCounted() throws Exception {
        evacuate(false);
    }

    /** A person in the drill's evacuation area (entered before or after its start) goes to the island. */
    void evacuate(boolean inBeforeStart) throws Exception {
        String sn = inBeforeStart ? "A1B2C3D49421" : "A1B2C3D49422"; // two labels: adding the same one again within 15 s is refused
        jdbc.update("DELETE FROM wwyt_pod_location_lable WHERE sn = ?", sn);
        jdbc.update("DELETE FROM wwyt_base_user WHERE id = 9421 OR sn = ?", sn);
        // The label is added through the API first, then bound to user 9421 by SQL.
        assertEquals(0, json(postJson("/pod/locationLable/addList", "[{\"sn\":\"" + sn + "\"}]")).getIntValue("code"));
        jdbc.update("INSERT INTO wwyt_base_user (id, code, real_name, sn, tenent_id, org_code, delete_flag) VALUES (9421, 'MOD9421', 'modrunner', ?, 1, ?, '0')", sn, ORG);
        jdbc.update("UPDATE wwyt_pod_location_lable SET binded = 1, binded_type = 1, binder_id = 9421, bind_name = 'modrunner' WHERE sn = ?", sn);
        // Drops the cached label info so the program reads the new binding.
        redissonClient.getBucket("wwytPodLabelSnInfo:" + sn).delete();

        String island = "modPsIsl" + System.nanoTime() % 1_000_000;
        assertEquals(0, json(postJson("/pod/safetyIslands", island(null, island, 3))).getIntValue("code"));
        String islandId = json(get("/pod/safetyIslands/listAll")).getJSONArray("data").stream().map(o -> (JSONObject) o)
                .filter(o -> island.equals(o.getString("name"))).findFirst().orElseThrow().getString("id");
        String title = "modular people " + System.nanoTime();
        assertEquals(0, json(postForm("/pod/emergency/rehearse/add", "planTitle", title, "safetyIslandIds", "[" + islandId + "]",
                "accidentPoint", EmergencyRehearseControllerTest.POINT)).getIntValue("code"));
        String plan = jdbc.queryForObject("SELECT id FROM wwyt_pod_emergency_rehearse_plan WHERE plan_title = ?", String.class, title);
        String area = "modPsEv" + System.nanoTime() % 1_000_000;
        assertEquals(0, json(postJson("/pod/evacuation-area/save", evacuation(null, area, rail(3)).replace(PLAN, plan))).getIntValue("code"));
        // The open_area_id of each created area becomes the regionId of the tag messages.
        String openArea = "SELECT open_area_id FROM wwyt_pod_area WHERE area_name = ? AND delete_flag = '0'";
        String areaOa = jdbc.queryForObject(openArea, String.class, area);
        String islandOa = jdbc.queryForObject(openArea, String.class, island);

        JSONObject position = new JSONObject();
        position.put("buildId", BUILD);
        position.put("mac", sn);
        position.put("floorNo", "Floor1");
        position.put("x", 5000);
        position.put("y", 5000);
        // The position is sent first, then the online state; the location document is awaited
        // before any area message.
        Platform.stub("/stub/location", position);
        position.put("online", true);
        Platform.stub("/stub/onOffLine", position);
        ScheduledJobsTest.await(() -> mongo.exists(new Query(Criteria.where("sn").is(sn)), "pod_label_location"));
        // Entering before the start is awaited in pod_label_area so it is stored before the drill
        // begins; otherwise the entry comes after the start.
        if (inBeforeStart) {
            tagIn(sn, areaOa, area);
            ScheduledJobsTest.await(() -> mongo.exists(new Query(Criteria.where("sn").is(sn).and("openAreaIds").is(areaOa)), "pod_label_area"));
        }
        assertEquals(0, json(postForm("/pod/emergency/rehearse/start/" + plan)).getIntValue("code"));
        if (!inBeforeStart) {
            tagIn(sn, areaOa, area);
        }
        // Inside the evacuation area, the person counts as not yet cleared.
        ScheduledJobsTest.await(() -> json(get("/pod/emergency/rehearse/liveClearDetail/" + plan)).getJSONObject("data")
                .getIntValue("totalNotClearNum") == 1);

        tagIn(sn, islandOa, island);
        ScheduledJobsTest.await(() -> json(get("/pod/emergency/rehearse/liveClearDetail/" + plan)).getJSONObject("data")
                .getIntValue("totalArrivedSafetyIslandNum") == 1);
        assertEquals(0, json(postForm("/pod/emergency/rehearse/stop/" + plan)).getIntValue("code"));
        // After stop, the one person who reached the island is kept on the plan row.
        assertEquals(1, jdbc.queryForObject("SELECT reached_safety_person_nums FROM wwyt_pod_emergency_rehearse_plan WHERE id = ?",
                Integer.class, plan));

        jdbc.update("DELETE FROM wwyt_pod_emergency_rehearse_plan WHERE id = ?", plan);
        // The drill's per-label area status rows are removed along with the plan.
        jdbc.update("DELETE FROM wwyt_pod_emergency_sn_area_status WHERE emergency_id = ?", plan);
        deleteEvacuationAreas(plan);
        assertEquals(0, json(delete("/pod/safetyIslands/" + islandId)).getIntValue("code"));
        mongo.remove(new Query(Criteria.where("sn").is(sn)), "pod_label_area");
        mongo.remove(new Query(Criteria.where("sn").is(sn)), "pod_label_location");
        jdbc.update("DELETE FROM wwyt_pod_location_lable WHERE sn = ?", sn);
        jdbc.update("DELETE FROM wwyt_base_user WHERE id = 9421");
    }
}
