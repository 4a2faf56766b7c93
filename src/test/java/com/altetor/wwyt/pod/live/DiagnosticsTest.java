/*
 * Runs against the live program logged into building BUILD. One test has the platform offer an
 * iBeacon, triggers a resync, and reads the copied beacon back through the full list and the
 * per-floor query. The other binds and locates a label and gives it a Bluetooth status, then
 * probes the test endpoints for their platform-backed answers, their input checks and their
 * refusal of a quick repeat request.
 */
package com.altetor.wwyt.pod.live;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.altetor.wwyt.support.Platform;

import org.junit.jupiter.api.Test;

/** iBeacons copied from the platform (/pod/iBeacon) and the test and diagnostic endpoints (/pod/test). */
class DiagnosticsTest extends LiveBase {

    @Test
    void resyncCopiesThePlatformBeaconsOfTheBuilding() throws Exception {
        // The platform will offer this beacon; its floor Floor7 and x of 4500 are what the
        // per-floor query is checked against below.
        JSONObject beacon = new JSONObject();
        beacon.put("buildId", BUILD);
        beacon.put("deviceUuid", "FDA50693-A4E2-4FB1-AFCF-C6EB07649201");
        beacon.put("major", 92);
        beacon.put("minor", 9201);
        beacon.put("floorNo", "Floor7");
        beacon.put("x", 4500);
        beacon.put("y", 5500);
        Platform.stub("/stub/ibeacon", beacon);
        // Resync must answer code 0 before the lists are read, so that both lists reflect the
        // beacon it copied.
        assertEquals(0, json(get("/pod/iBeacon/resync").body()).getIntValue("code"));
        String all = get("/pod/iBeacon/getAll").body();
        assertTrue(all.contains("FDA50693-A4E2-4FB1-AFCF-C6EB07649201") && all.contains("9201"), all);
        JSONObject onFloor = json(get("/pod/iBeacon/loadBeaconsByFloorNo?floorNo=Floor7").body())
                .getJSONArray("data").getJSONObject(0);
        assertEquals(4500, onFloor.getIntValue("x"));
        assertEquals(BUILD, onFloor.getString("buildId"));
        // A floor with no copied beacon gives an empty data array rather than an error code.
        assertEquals("[]", json(get("/pod/iBeacon/loadBeaconsByFloorNo?floorNo=Floor8").body()).getString("data"));
    }

    @Test
    void testEndpointsAnswerFromThePlatformAndCheckTheirInput() throws Exception {
        String sn = "A1B2C3D49251";
        boundLabel(sn, 92051, "pod2 诊断");
        locate(sn, "Floor1", 2500, 3500);
        JSONObject bltStatus = new JSONObject();
        bltStatus.put("buildId", BUILD);
        bltStatus.put("mac", sn);
        bltStatus.put("battery", 66);
        Platform.stub("/stub/bltStatus", bltStatus);
        JSONObject info = json(get("/pod/test/blt-info?sn=" + sn).body());
        assertEquals(66, info.getJSONArray("data").getJSONObject(0).getIntValue("battery"), info.toJSONString());
        // The lastLocation window runs from one minute before now to one minute after, so the
        // position sent just above falls inside it.
        long now = System.currentTimeMillis();
        String last = get("/pod/test/lastLocation?startTime=" + (now - 60000) + "&endTime=" + (now + 60000) + "&macs=" + sn).body();
        assertTrue(last.contains("2500"), last);
        // summaryDaily answers -90 with no date and with a non-date value such as yesterday, but 0
        // for a yyyy-MM-dd date.
        assertEquals(-90, json(get("/pod/test/patrol/summaryDaily").body()).getIntValue("code"));
        assertEquals(-90, json(get("/pod/test/patrol/summaryDaily?date=yesterday").body()).getIntValue("code"));
        assertEquals(0, json(get("/pod/test/patrol/summaryDaily?date=2026-01-01").body()).getIntValue("code"));
        assertEquals(-90, json(get("/pod/test/patrol/path/fix?date=2026-01-01&orgCode=001").body()).getIntValue("code"));
        assertEquals(-90, json(get("/pod/test/findLoca").body()).getIntValue("code"));
        assertEquals("size cannot empty", get("/pod/test/testLoca").body());
        get("/pod/test/testA");
        // The first testA call only opens the window; the second, sent straight after, must get
        // something other than success.
        assertFalse(get("/pod/test/testA").body().equals("success"), "a repeated request within the window is refused");
    }
}
