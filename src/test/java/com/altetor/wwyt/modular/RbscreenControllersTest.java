/*
 * Drives the multi-screen layout endpoints with a view that counts people inside one door area,
 * grouped by a dimension. It seeds two departments, two posts and three users, saves a view, and
 * checks that saves are versioned. It then fills the Redis map of people inside that area and
 * checks the totals and per-dimension counts returned by /pod/rbscreens/statDatas. The cleanup
 * runs at the start and again at the end, so a failed earlier run cannot skew the counts.
 */
package com.altetor.wwyt.modular;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

/** /pod/rbscreens/areas and /pod/rbscreens/statDatas: a door-access view of the multi-screen layout and its counts. */
class RbscreenControllersTest extends ModularTestBase {

    /**
     * Used both as the view's areaIds and as the suffix of the Redis map key, so the stats read
     * exactly the map filled below.
     */
    static final String DOOR_AREA = "9401";

    /**
     * Deletes by the fixed ids and title prefix used here, and drops the whole Redis map, so every
     * run starts with no leftover views or people.
     */
    void clean() {
        jdbc.update("DELETE FROM wwyt_pod_rbscreen_area WHERE title LIKE 'modular view%'");
        jdbc.update("DELETE FROM wwyt_base_user WHERE id IN (9401, 9402, 9403)");
        jdbc.update("DELETE FROM wwyt_bp_depart WHERE id IN (9401, 9402)");
        jdbc.update("DELETE FROM wwyt_bp_job WHERE id IN (9401, 9402)");
        redissonClient.getMap("wwytPodGateAccess:" + DOOR_AREA).delete();
    }

    @Test
    void countsThePeopleInsideADoorAreaByDepartment() throws Exception {
        clean();
        String depart = "INSERT INTO wwyt_bp_depart (id, name, code, delete_flag, tenent_id, org_code) VALUES (?, ?, ?, '0', 1, ?)";
        jdbc.update(depart, 9401, "modular dept A", "MODA", ORG);
        jdbc.update(depart, 9402, "modular dept B", "MODB", ORG);
        String job = "INSERT INTO wwyt_bp_job (id, name, delete_flag, tenent_id, org_code) VALUES (?, ?, '0', 1, ?)";
        jdbc.update(job, 9401, "modular post A", ORG);
        jdbc.update(job, 9402, "modular post B", ORG);
        // Departments and posts cross over. Users 9401 and 9402 are in department 9401 with post
        // 9402, and user 9403 is in department 9402 with post 9401, so grouping by department and
        // grouping by post give different counts.
        String user = "INSERT INTO wwyt_base_user (id, code, real_name, sn, depart_id, job, delete_flag, tenent_id, org_code) VALUES (?, ?, ?, ?, ?, ?, '0', 1, ?)";
        jdbc.update(user, 9401, "MOD9401", "modular a1", "MOD9401", 9401, 9402, ORG);
        jdbc.update(user, 9402, "MOD9402", "modular a2", "MOD9402", 9401, 9402, ORG);
        jdbc.update(user, 9403, "MOD9403", "modular b1", "MOD9403", 9402, 9401, ORG);

        // dimension 2 with dimensionValues 9401,9402 makes the view group by the two seeded
        // departments.
        String view = "{\"screen\":1,\"screenLayout\":2,\"screenLayoutIndex\":1,\"title\":\"modular view\",\"areaIds\":\"" + DOOR_AREA
                + "\",\"showByDimension\":true,\"dimension\":2,\"dimensionValues\":\"9401,9402\",\"objectType\":2}";
        assertEquals(0, json(postJson("/pod/rbscreens/areas", view)).getIntValue("code"));
        JSONObject saved = json(get("/pod/rbscreens/areas?screen=1")).getJSONArray("data").stream().map(o -> (JSONObject) o)
                .filter(o -> "modular view".equals(o.getString("title"))).findFirst().orElseThrow();
        String id = saved.getString("id");
        assertEquals("9401,9402", saved.getString("dimensionValues"));

        // Saving again with the id but no version is expected to be refused; the next save
        // succeeds only because it carries the version that was read back.
        refused(postJson("/pod/rbscreens/areas", view.replace("{", "{\"id\":" + id + ",")));
        assertEquals(0, json(postJson("/pod/rbscreens/areas", view.replace("{", "{\"id\":" + id + ",\"version\":"
                + saved.getIntValue("version") + ",").replace("modular view", "modular view 2"))).getIntValue("code"));
        assertEquals(0, json(postJson("/pod/rbscreens/areas/" + id + "/style", "[{\"styleName\":\"color\",\"styleValue\":\"red\"}]"))
                .getIntValue("code"));
        // A style for an area id that does not exist is expected to be refused.
        refused(postJson("/pod/rbscreens/areas/9401999/style", "[{\"styleName\":\"color\",\"styleValue\":\"red\"}]"));

        // Keys start with the user id. 77_3 belongs to no seeded user, so it is expected to land
        // in the extra bucket named in the assertions below.
        Map<Object, Object> inside = redissonClient.getMap("wwytPodGateAccess:" + DOOR_AREA);
        inside.put("9401_1", "gate");
        inside.put("9402_1", "gate");
        inside.put("9403_1", "gate");
        inside.put("77_3", "gate");
        JSONObject stat = json(get("/pod/rbscreens/statDatas?screen=1")).getJSONArray("data").stream().map(o -> (JSONObject) o)
                .filter(o -> id.equals(o.getString("areaId"))).findFirst().orElseThrow();
        assertEquals("modular view 2", stat.getString("title"));
        assertEquals("red", JSONObject.parseObject(stat.getString("style")).getString("color"));
        // All four map entries count toward the total, including the one with no matching user.
        assertEquals(4, stat.getIntValue("countTotal"));
        JSONArray dims = stat.getJSONArray("dimensions");
        Map<String, Integer> counts = dims.stream().map(o -> (JSONObject) o)
                .collect(Collectors.toMap(o -> o.getString("dimension"), o -> o.getIntValue("count")));
        // Traced by department: 9401 and 9402 give department A a count of 2, 9403 gives
        // department B a count of 1, and 77 gives the extra bucket a count of 1.
        assertEquals(Map.of("modular dept A", 2, "modular dept B", 1, "外来人员", 1), counts, dims.toJSONString());

        // The same view with dimension 1 groups by post instead: 9403 gives post A a count of 1,
        // and 9401 and 9402 give post B a count of 2.
        assertEquals(0, json(postJson("/pod/rbscreens/areas", view.replace("modular view", "modular view post")
                .replace("\"dimension\":2", "\"dimension\":1"))).getIntValue("code"));
        JSONObject byPost = json(get("/pod/rbscreens/statDatas?screen=1")).getJSONArray("data").stream().map(o -> (JSONObject) o)
                .filter(o -> "modular view post".equals(o.getString("title"))).findFirst().orElseThrow();
        assertEquals(4, byPost.getIntValue("countTotal"));
        assertEquals(Map.of("modular post A", 1, "modular post B", 2, "外来人员", 1), byPost.getJSONArray("dimensions").stream()
                .map(o -> (JSONObject) o).collect(Collectors.toMap(o -> o.getString("dimension"), o -> o.getIntValue("count"))));

        // Screen 2 is expected to be refused, and screen 9 is expected to answer with a non-zero
        // code.
        refused(get("/pod/rbscreens/statDatas?screen=2"));
        assertTrue(json(get("/pod/rbscreens/statDatas?screen=9")).getIntValue("code") != 0);
        clean();
    }
}
