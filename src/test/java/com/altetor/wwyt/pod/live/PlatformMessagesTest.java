package com.altetor.wwyt.pod.live;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.altetor.wwyt.support.Platform;

import org.junit.jupiter.api.Test;

/** Device events of the platform (broker messages and the HTTP callbacks of /pod/subscribe/callback). */
class PlatformMessagesTest extends LiveBase {

    private String status(String sn) {
        return (String) redissonClient.getMap("wwytPodWebSocketLabelStatus:001_1").get(sn);
    }

    private String awaitStatus(String sn, String prefix) throws InterruptedException {
        for (int i = 0; i < 50 && (status(sn) == null || !status(sn).startsWith(prefix)); i++) {
            Thread.sleep(200);
        }
        return status(sn);
    }

    @Test
    void positionMarksLabelOnlineAndOffLineMessageOffline() throws Exception {
        String sn = "A1B2C3D49221";
        boundLabel(sn, 92021, "pod2 赵六");
        redissonClient.getMap("wwytPodWebSocketLabelStatus:001_1").remove(sn);
        locate(sn, "Floor1", 3000, 3000);
        assertEquals("1_0", awaitStatus(sn, "1"));
        JSONObject off = new JSONObject();
        off.put("buildId", BUILD);
        off.put("mac", sn);
        off.put("online", false);
        Platform.stub("/stub/onOffLine", off);
        assertTrue(awaitStatus(sn, "0_").startsWith("0_"), status(sn));
    }

    @Test
    void locationCallbackOverHttpStoresPosition() throws Exception {
        String sn = "A1B2C3D49222";
        boundLabel(sn, 92022, "pod2 孙七");
        String msg = "{\"type\":\"location\",\"data\":{\"buildId\":\"" + BUILD + "\",\"floorNo\":\"Floor3\",\"userId\":\"" + sn
                + "\",\"timestampMillisecond\":" + System.currentTimeMillis() + ",\"xMillimeter\":7000,\"yMillimeter\":8000}}";
        assertEquals("success", postJson("/pod/subscribe/callback/location", msg).body());
        JSONObject data = json(await("/pod/location/get?sn=" + sn, b -> b.contains("Floor3"))).getJSONObject("data");
        assertEquals(8000, data.getIntValue("y"));
    }

    @Test
    void subscribeCallbackRefusesEmptyBuilding() throws Exception {
        assertEquals("buildId cannot empty", postForm("/pod/subscribe/callback/buildId", "buildId", "").body());
    }
}
