package com.altetor.wwyt.modular;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import org.junit.jupiter.api.Test;

/** /pod/emergency/rehearse: drill plans with accident points, copied, refused to start without islands, deleted. */
class EmergencyRehearseControllerTest extends ModularTestBase {

    static final String POINT = "[{\"name\":\"modular point\",\"floorNo\":\"Floor1\",\"lng\":120.1,\"lat\":30.2}]";

    @Test
    void plansADrillAndRunsItsLifecycleChecks() throws Exception {
        String title = "modular drill " + System.nanoTime();
        refused(postForm("/pod/emergency/rehearse/add", "planTitle", title));

        assertEquals(0, json(postForm("/pod/emergency/rehearse/add", "planTitle", title, "rehearseContent", "fire drill",
                "accidentPoint", POINT)).getIntValue("code"));
        String id = jdbc.queryForObject("SELECT id FROM wwyt_pod_emergency_rehearse_plan WHERE plan_title = ?", String.class, title);
        refused(postForm("/pod/emergency/rehearse/add", "planTitle", title, "accidentPoint", POINT));

        JSONArray page = json(postForm("/pod/emergency/rehearse/list", "pageNo", "1", "pageSize", "200"))
                .getJSONObject("data").getJSONArray("records");
        JSONObject listed = page.stream().map(o -> (JSONObject) o).filter(o -> id.equals(o.getString("id"))).findFirst().orElseThrow();
        assertEquals("modular point", listed.getString("accidentName"));

        JSONObject one = json(get("/pod/emergency/rehearse/findOneByid?id=" + id)).getJSONObject("data");
        assertEquals(title, one.getString("planTitle"));
        assertEquals(BUILD, one.getString("buildId"));

        assertEquals(0, json(postForm("/pod/emergency/rehearse/update", "id", id, "planTitle", title, "rehearseContent", "gas drill",
                "accidentPoint", POINT.replace("modular point", "modular valve"))).getIntValue("code"));
        assertEquals("gas drill", json(get("/pod/emergency/rehearse/findOneByid?id=" + id)).getJSONObject("data").getString("rehearseContent"));
        assertEquals(List.of("modular valve"), jdbc.queryForList("SELECT name FROM wwyt_pod_emergency_accident_point WHERE plan_id = ?", String.class, id));

        assertEquals(0, json(postForm("/pod/emergency/rehearse/copy/" + id)).getIntValue("code"));
        String copyId = jdbc.queryForObject("SELECT id FROM wwyt_pod_emergency_rehearse_plan WHERE plan_title = ?", String.class, title + "copy");
        assertEquals("modular valvecopy", jdbc.queryForObject(
                "SELECT name FROM wwyt_pod_emergency_accident_point WHERE plan_id = ?", String.class, copyId));

        refused(postForm("/pod/emergency/rehearse/start/" + id));
        assertEquals(0, jdbc.queryForObject("SELECT plan_status FROM wwyt_pod_emergency_rehearse_plan WHERE id = ?", Integer.class, id));
        refused(postForm("/pod/emergency/rehearse/stop/" + id));
        refused(get("/pod/emergency/rehearse/report/" + id));
        refused(get("/pod/emergency/rehearse/findOneByid?id=1"));

        assertEquals(0, json(postForm("/pod/emergency/rehearse/delete", "id", id)).getIntValue("code"));
        assertEquals(0, json(postForm("/pod/emergency/rehearse/delete", "id", copyId)).getIntValue("code"));
        refused(get("/pod/emergency/rehearse/findOneByid?id=" + id));
    }
}
