package com.altetor.wwyt.pod.live;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.altetor.wwyt.support.Platform;

import org.junit.jupiter.api.Test;

/** Labels registered through the program and positions published by the platform over the broker. */
class LabelLocationTest extends LiveBase {

    @Test
    void publishedPositionOfBoundLabelIsAnsweredByLocationGet() throws Exception {
        String sn = "A1B2C3D49201";
        boundLabel(sn, 92001, "pod2 张三");
        assertTrue(Platform.state(BUILD).getJSONArray("labels").toJSONString().contains(sn), "registered on the platform");
        locate(sn, "Floor1", 12000, 34000);
        JSONObject data = json(await("/pod/location/get?sn=" + sn, b -> b.contains("Floor1"))).getJSONObject("data");
        assertEquals("Floor1", data.getString("floorNo"));
        assertEquals(12000, data.getIntValue("x"));
        assertEquals(BUILD, data.getString("buildId"));
    }

    @Test
    void positionOfUnboundLabelIsNotKept() throws Exception {
        String sn = "A1B2C3D49202";
        jdbc.update("delete from wwyt_pod_location_lable where SN = ?", sn);
        assertEquals(0, json(postJson("/pod/locationLable/addList", "[{\"sn\":\"" + sn + "\"}]").body()).getIntValue("code"));
        locate(sn, "Floor2", 1000, 2000);
        Thread.sleep(1500);
        assertEquals(null, json(get("/pod/location/get?sn=" + sn).body()).getJSONObject("data").getString("floorNo"));
    }

    @Test
    void labelWithBadSnIsRefusedAndNotRegistered() throws Exception {
        JSONObject r = json(postJson("/pod/locationLable/addList", "[{\"sn\":\"xyz-9201\"}]").body());
        assertEquals(10000, r.getIntValue("code"));
        assertTrue(!Platform.state(BUILD).getJSONArray("labels").toJSONString().contains("xyz-9201"));
    }

    @Test
    void locationGetWithoutSnIsRefused() throws Exception {
        assertEquals(-90, json(get("/pod/location/get").body()).getIntValue("code"));
    }
}
