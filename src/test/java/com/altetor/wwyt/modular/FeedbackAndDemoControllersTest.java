package com.altetor.wwyt.modular;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;

/** /pod/question (feedback with an attachment), /pod/mock/demo (a simulated area event) and /pod/emergency/accidentPoint. */
class FeedbackAndDemoControllersTest extends ModularTestBase {

    @Autowired
    MongoTemplate mongo;

    @Test
    void feedbackIsStoredWithItsUploadedPicture() throws Exception {
        String path = json(upload("/pod/question/uploadFile", "file", "modular-shot.PNG", "modular picture".getBytes(StandardCharsets.UTF_8)))
                .getString("data");
        assertTrue(path.endsWith(".png"), path);
        assertEquals("modular picture", Files.readString(Path.of(path)));

        String detail = "modular feedback " + System.nanoTime();
        assertEquals(0, json(postJson("/pod/question/submit", "{\"questionType\":\"bug\",\"detail\":\"" + detail
                + "\",\"contactWay\":\"modular@example.org\",\"pictureUrls\":[\"" + path + "\"]}")).getIntValue("code"));
        Query q = new Query(Criteria.where("detail").is(detail));
        List<JSONObject> saved = mongo.find(q, JSONObject.class, "pod_client_question");
        assertEquals(1, saved.size());
        assertEquals("admin", saved.get(0).getString("submitter"));
        assertEquals(BUILD, saved.get(0).getString("submitBuildId"));
        assertEquals("modular building", saved.get(0).getString("submitBuildName"));

        refused(postJson("/pod/question/submit", "{\"questionType\":\"bug\"}"));
        String many = "\"a\",\"b\",\"c\",\"d\",\"e\",\"f\",\"g\",\"h\",\"i\",\"j\",\"k\"";
        assertEquals(1014002001L, json(postJson("/pod/question/submit", "{\"questionType\":\"bug\",\"detail\":\"x\",\"pictureUrls\":[" + many
                + "]}")).getLongValue("code"));
        assertEquals(1014002002L, json(postJson("/pod/question/submit", "{\"questionType\":\"bug\",\"detail\":\"x\",\"videoUrls\":[\"a\",\"b\"]}"))
                .getLongValue("code"));
        mongo.remove(q, "pod_client_question");
        Files.deleteIfExists(Path.of(path));
    }

    @Test
    void demoAreaEventReachesTheDrillObserver() throws Exception {
        assertEquals(0, json(get("/pod/mock/demo")).getIntValue("code"));
        // no drill runs in the building: the observer reads the active drills of the building and does nothing else
        assertEquals(0, json(postJson("/pod/mock/demo/areaEvent", "{\"mac\":\"MOD9401\",\"buildId\":\"" + BUILD
                + "\",\"openAreaId\":\"modular-oa\",\"eventType\":1,\"bindType\":1,\"time\":1}")).getIntValue("code"));
        // an active drill id that is no number fails the event
        redissonClient.getSet("emergency:rehearse:active:" + BUILD).add("not-a-plan");
        try {
            refused(postJson("/pod/mock/demo/areaEvent", "{\"mac\":\"MOD9401\",\"buildId\":\"" + BUILD + "\",\"eventType\":1}"));
        } finally {
            redissonClient.getSet("emergency:rehearse:active:" + BUILD).delete();
        }
    }

    @Test
    void accidentPointEndpointStoresThePointsOfAPlan() throws Exception {
        String title = "modular point plan " + System.nanoTime();
        postForm("/pod/emergency/rehearse/add", "planTitle", title, "accidentPoint", EmergencyRehearseControllerTest.POINT);
        String id = jdbc.queryForObject("SELECT id FROM wwyt_pod_emergency_rehearse_plan WHERE plan_title = ?", String.class, title);
        // as the web client sends it: no point id, at the lng/lat of the plan's own point
        assertEquals(0, json(postJson("/pod/emergency/accidentPoint/addPoint", "[{\"planId\":\"" + id
                + "\",\"name\":\"modular tank\",\"floorNo\":\"Floor1\",\"lng\":120.1,\"lat\":30.2}]")).getIntValue("code"));
        JSONObject listed = json(postForm("/pod/emergency/rehearse/list", "pageNo", "1", "pageSize", "200")).getJSONObject("data")
                .getJSONArray("records").stream().map(o -> (JSONObject) o).filter(o -> id.equals(o.getString("id"))).findFirst().orElseThrow();
        assertEquals("modular point、modular tank", listed.getString("accidentName"));
        JSONArray points = json(get("/pod/emergency/rehearse/findOneByid?id=" + id)).getJSONObject("data").getJSONArray("accidents");
        assertEquals(2, points.size());
        for (String xy : List.of("x", "y")) {
            assertEquals(points.getJSONObject(0).getInteger(xy), points.getJSONObject(1).getInteger(xy), xy);
        }
        assertEquals(0, json(postForm("/pod/emergency/rehearse/delete", "id", id)).getIntValue("code"));
    }
}
