/*
 * Feeds device events into the program the way the platform does, through broker publishes or the
 * HTTP callback, and checks what the program derives from them. These are the label online status
 * in Redis, stored positions, car speeds from GPS and wheel beacons, access records from a gate
 * card read, and patrol check-ins with their settled statistics. Each check polls Redis, a program
 * endpoint or MongoDB, because messages are handled asynchronously. Tests seed the rows and
 * documents they rely on directly, and several remove part of what they made before asserting or
 * in a finally block.
 */
package com.altetor.wwyt.pod.live;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.altetor.wwyt.support.Platform;

import com.altetor.wwyt.pod.entity.PatrolBeaconEvent;
import com.altetor.wwyt.pod.entity.PodAccessControllerArea;
import com.altetor.wwyt.pod.entity.PodAccessRecord;
import com.altetor.wwyt.pod.entity.PodPatrolAreaResult;
import com.altetor.wwyt.pod.entity.PodPatrolPath;
import com.altetor.wwyt.pod.entity.PodPatrolTask;

import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Collections;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;

/** Device events of the platform (broker messages and the HTTP callbacks of /pod/subscribe/callback). */
class PlatformMessagesTest extends LiveBase {

    @Autowired
    private MongoTemplate mongo;

    /**
     * Reads the label's status string from the Redis map kept under org 001 and tenant 1; the
     * result is null when the label has no entry.
     */
    private String status(String sn) {
        return (String) redissonClient.getMap("wwytPodWebSocketLabelStatus:001_1").get(sn);
    }

    private String awaitStatus(String sn, String prefix) throws InterruptedException {
        // Polls up to 50 times at 200 ms, about 10 s, until the status starts with prefix, then
        // returns whatever is stored, which can still be null or another value.
        for (int i = 0; i < 50 && (status(sn) == null || !status(sn).startsWith(prefix)); i++) {
            Thread.sleep(200);
        }
        return status(sn);
    }

    @Test
    void positionMarksLabelOnlineAndOffLineMessageOffline() throws Exception {
        String sn = "A1B2C3D49221";
        boundLabel(sn, 92021, "pod2 赵六");
        // The stored status is removed first so that the 1_0 seen next comes from this position
        // and not from an earlier run.
        redissonClient.getMap("wwytPodWebSocketLabelStatus:001_1").remove(sn);
        locate(sn, "Floor1", 3000, 3000);
        // A position alone sets the status to 1_0; the offline message below must change the
        // leading part to 0_.
        assertEquals("1_0", awaitStatus(sn, "1"));
        JSONObject off = new JSONObject();
        off.put("buildId", BUILD);
        off.put("mac", sn);
        off.put("online", false);
        Platform.stub("/stub/onOffLine", off);
        assertTrue(awaitStatus(sn, "0_").startsWith("0_"), status(sn));
    }

    /** The platform calls its callbacks without a session. */
    @Test
    void locationCallbackOverHttpStoresPosition() throws Exception {
        String sn = "A1B2C3D49222";
        boundLabel(sn, 92022, "pod2 孙七");
        // The callback message uses the platform's field names, with userId carrying the SN and
        // xMillimeter and yMillimeter giving the point, wrapped with its type.
        String msg = "{\"type\":\"location\",\"data\":{\"buildId\":\"" + BUILD + "\",\"floorNo\":\"Floor3\",\"userId\":\"" + sn
                + "\",\"timestampMillisecond\":" + System.currentTimeMillis() + ",\"xMillimeter\":7000,\"yMillimeter\":8000}}";
        HttpRequest callback = request("/pod/subscribe/callback/location").header("Content-Type", "application/json")
                .POST(HttpRequest.BodyPublishers.ofString(msg)).build();
        // A fresh HttpClient with no cookies posts the callback, so it reaches the program without
        // the logged-in session.
        assertEquals("success", HttpClient.newHttpClient().send(callback, HttpResponse.BodyHandlers.ofString()).body());
        JSONObject data = json(await("/pod/location/get?sn=" + sn, b -> b.contains("Floor3"))).getJSONObject("data");
        assertEquals(8000, data.getIntValue("y"));
    }

    @Test
    void subscribeCallbackRefusesEmptyBuilding() throws Exception {
        // An empty buildId form field gets a plain-text refusal instead of a JSON body.
        assertEquals("buildId cannot empty", postForm("/pod/subscribe/callback/buildId", "buildId", "").body());
    }

    private String speedOf(String vehicleSn, String expected) throws Exception {
        String body = null;
        // Sleeps before each query, up to 50 times or about 10 s, until the body contains the
        // expected speed text, and returns the last body either way.
        for (int i = 0; i < 50 && (body == null || !body.contains(expected)); i++) {
            Thread.sleep(200);
            body = postJson("/pod/bigscreen/car/speed", "[\"" + vehicleSn + "\"]").body();
        }
        return body;
    }

    /** gpsSpeed (km/h) and beaconSpeed (wheel turns per second of the vehicle's beacon) give the car's speed. */
    @Test
    void gpsAndWheelBeaconSpeedsAreAnsweredForTheCar() throws Exception {
        String sn = "A1B2C3D49291";
        // The vehicle's beacon_sn is 1918 followed by this number in hex, giving 19189291, while
        // the wheel message sends it as the decimal 37521; the car's speed depends on the two
        // being matched.
        long beaconMac = 0x9291;
        boundLabel(sn, 92091, "pod2 司机");
        jdbc.update("delete from wwyt_pod_vehicle where id = 92091");
        jdbc.update("delete from wwyt_pod_vehicle_type where id = 92091");
        // The wheel diameter of 60 on this vehicle type is the figure the 67.9 expectation rests
        // on.
        jdbc.update("insert into wwyt_pod_vehicle_type (id, build_id, icon, name, org_code, tenent_id, wheel_diameter_int)"
                + " values (92091, ?, 1, 'pod2 车型', '001', 1, 60)", BUILD);
        jdbc.update("insert into wwyt_pod_vehicle (id, beacon_sn, build_id, car_number, org_code, tenent_id, vehicle_sn,"
                + " vehicle_type_id) values (92091, ?, ?, 'pod2-9291', '001', 1, ?, 92091)", "1918" + Long.toHexString(beaconMac), BUILD, sn);
        // The label is rebound from its person to the vehicle, with BINDED_TYPE 2 and the vehicle
        // id, and its cached label info is dropped so the new binding is read.
        jdbc.update("update wwyt_pod_location_lable set BINDED_TYPE = 2, BINDER_ID = 92091 where SN = ?", sn);
        redissonClient.getBucket("wwytPodLabelSnInfo:" + sn).delete();
        JSONObject gps = new JSONObject();
        gps.put("buildId", BUILD);
        gps.put("type", "gpsSpeed");
        gps.put("data", JSON.parseArray("[{\"mac\":\"" + sn + "\",\"buildId\":\"" + BUILD + "\",\"speed\":12.345}]"));
        Platform.stub("/stub/publish", gps);
        // The GPS speed 12.345 comes back as the string 12.35, rounded to two decimals.
        String body = speedOf(sn, "12.35");
        assertTrue(body.contains("\"" + sn + "\":\"12.35\""), body);
        JSONObject wheel = new JSONObject();
        wheel.put("buildId", BUILD);
        wheel.put("type", "beaconSpeed");
        wheel.put("data", JSON.parseArray("[{\"mac\":" + beaconMac + ",\"buildId\":\"" + BUILD + "\",\"speed\":10}]"));
        Platform.stub("/stub/publish", wheel);
        // The expected 67.9 equals π × 60 × 10 × 0.036 ≈ 67.86, which is the wheel circumference
        // times turns per second converted to km/h with the diameter read as centimetres, rounded
        // to one decimal.
        body = speedOf(sn, "67.9");
        // The vehicle, type and label rows are deleted before the assertion so they are gone even
        // if it fails.
        jdbc.update("delete from wwyt_pod_vehicle where id = 92091");
        jdbc.update("delete from wwyt_pod_vehicle_type where id = 92091");
        jdbc.update("delete from wwyt_pod_location_lable where SN = ?", sn);
        assertTrue(body.contains("\"" + sn + "\":\"67.9\""), "wheel diameter 60 at rate 10: " + body);
    }

    /** A gate (BLR1) reports a card read: the card's wearer is recorded entering the area behind the gate. */
    @Test
    void gateCardReadIsRecordedAsAccess() throws Exception {
        String sn = "A1B2C3D49293";
        String gate = "AC233F009293";
        boundLabel(sn, 92093, "pod2 门禁人");
        // DOOR_NO 92093 matches the carNum the gate read reports, which links the read to this
        // label's wearer.
        jdbc.update("update wwyt_pod_location_lable set DOOR_NO = '92093' where SN = ?", sn);
        redissonClient.getBucket("wwytPodLabelSnInfo:" + sn).delete();
        jdbc.update("delete from wwyt_pod_area_tree where id = 92093");
        jdbc.update("insert into wwyt_pod_area_tree (id, area_tree_name, build_id, delete_flag, org_code, tenent_id, parent_id, sort_num)"
                + " values (92093, 'pod2 门禁区', ?, '0', '001', 1, 0, 1)", BUILD);
        // Earlier gate-to-area documents and access records for this card are cleared so that data
        // from a previous run cannot satisfy the wait below.
        Query gateQuery = new Query(Criteria.where("gateMacs").is(gate));
        mongo.remove(gateQuery, PodAccessControllerArea.class);
        mongo.remove(new Query(Criteria.where("accessCardId").is(92093L)), PodAccessRecord.class);
        PodAccessControllerArea area = new PodAccessControllerArea();
        area.setAreaTreeNodeId(92093L);
        area.setGateMacs(Collections.singletonList(gate));
        area.setOrgCode("001");
        area.setTenentId(1L);
        mongo.insert(area);
        try {
            JSONObject read = new JSONObject();
            read.put("buildId", BUILD);
            read.put("type", "dataReportingData");
            // The gate read is nested inside a dataReporting message; arriveTime is in seconds,
            // hence the division of the millisecond clock by 1000.
            read.put("data", JSON.parseObject("{\"type\":\"dataReporting\",\"data\":{\"buildId\":\"" + BUILD
                    + "\",\"deviceType\":\"BLR1\",\"bltMac\":\"" + gate + "\",\"read\":[{\"carNum\":92093,\"gateNumber\":1,"
                    + "\"intOut\":0,\"arriveTime\":" + System.currentTimeMillis() / 1000 + ",\"arriveCount\":1}]}}"));
            Platform.stub("/stub/publish", read);
            String page = await("/pod/access/record/page?page=1&size=10&areaTreeNodeId=92093", b -> b.contains("pod2 门禁人"));
            assertTrue(page.contains("pod2 门禁人") && page.contains("pod2 门禁区"), page);
            // The gate access map for area 92093 stores the gate MAC under a key joining card
            // number 92093 and gate number 1.
            assertEquals(gate, redissonClient.getMap("wwytPodGateAccess:92093").get("92093_1"));
        } finally {
            // The gate's area mapping is removed even when an assertion fails.
            mongo.remove(gateQuery, PodAccessControllerArea.class);
        }
    }

    /** The row named name in a {list} page of the program, as the web client lists it. */
    private JSONObject row(String path, String field, String name) throws Exception {
        // Takes data.list from the page, keeps the first entry whose field equals name, and throws
        // NoSuchElementException when none does.
        return json(get(path).body()).getJSONObject("data").getJSONArray("list").stream().map(o -> (JSONObject) o)
                .filter(o -> name.equals(o.getString(field))).findFirst().orElseThrow();
    }

    /**
     * A patrol wearer's tag reports the iBeacon of a patrol point during the patrol time of a route saved through the
     * program (the point's beacon as the building's iBeacon list gives it): a check-in is recorded.
     */
    @Test
    void beaconScanOfPatrolWearerIsRecordedAsCheckIn() throws Exception {
        String sn = "A1B2C3D49294";
        String depart = "departId=92094&pageNum=1&pageSize=100";
        // The route's single check time is the current minute, and with beforeTime and afterTime
        // of 30 around it, the scan sent below falls inside the patrol time.
        String now = new java.text.SimpleDateFormat("HH:mm").format(new java.util.Date());
        Platform.stub("/stub/ibeacon", JSON.parseObject("{\"buildId\":\"" + BUILD + "\",\"deviceUuid\":\"FDA50693\",\"major\":92,"
                + "\"minor\":9294,\"floorNo\":\"Floor1\"}"));
        get("/pod/iBeacon/resync");
        // The beacon is read back from getAll after the resync, so the patrol point is saved with
        // the beacon object exactly as the program lists it.
        JSONObject beacon = json(get("/pod/iBeacon/getAll").body()).getJSONArray("data").stream().map(o -> (JSONObject) o)
                .filter(b -> b.getIntValue("minor") == 9294).findFirst().orElseThrow();
        postForm("/pod/patrolPoint/savePatrolPoint", "patrolPointName", "pod2 点", "departId", "92094", "departmentName", "pod2",
                "patrolPointType", "1", "mustPatrol", "1", "beaconJson", "[" + beacon + "]");
        JSONObject point = row("/pod/patrolPoint/getPointByDepart?" + depart, "patrolPointName", "pod2 点");
        postForm("/pod/map/saveMapConfig", "mapType", "3d");
        postForm("/pod/patrolArea/save", "patrolAreaName", "pod2 巡检区", "departId", "92094", "departmentName", "pod2",
                "checkLeastNum", "1", "leastNumLimit", "1", "checkStayTime", "0", "patrolPointJson", "[" + point + "]",
                "patrolAreaRailJson", "[{\"railName\":\"pod2\",\"floorNo\":\"1\",\"inOrOutSide\":1,\"pointsList\":[{\"x\":120.1,"
                        + "\"y\":30.1},{\"x\":120.2,\"y\":30.1},{\"x\":120.2,\"y\":30.2}]}]");
        postForm("/pod/patrolGroup/save", "groupName", "pod2 组", "departId", "92094",
                "groupUserJson", "[{\"id\":92094,\"userName\":\"pod2 巡检员\",\"sn\":\"" + sn + "\"}]");
        JSONObject area = row("/pod/patrolArea/findByDepartId?" + depart, "patrolAreaName", "pod2 巡检区");
        // The path is saved with the group's full record from getOne, not with its list row.
        String group = get("/pod/patrolGroup/getOne?id=" + row("/pod/patrolGroup/findByDepartId?" + depart, "groupName", "pod2 组")
                .getString("id")).body();
        String saved = postForm("/pod/patrolPath/save", "patrolPathName", "pod2 巡检线", "departId", "92094", "beforeTime", "30",
                "afterTime", "30", "pathAreaJson", "[" + area + "]", "pathGroupJson", "[" + json(group).get("data") + "]",
                "timeSettingJson", "{\"data\":{\"patrolWeek\":[0,1,2,3,4,5,6],\"timeList\":[\"" + now + "\"]}}").body();
        // Saving the path must answer code 0, since the task is later looked up by this path name.
        assertEquals(0, json(saved).getIntValue("code"), saved);
        JSONObject scan = new JSONObject();
        scan.put("buildId", BUILD);
        scan.put("type", "tagScaniBeacon");
        scan.put("data", JSON.parseArray("[{\"buildId\":\"" + BUILD + "\",\"mac\":\"" + sn + "\",\"uuid\":\"FDA50693\",\"major\":92,"
                + "\"minor\":9294,\"rssi\":-70}]"));
        Platform.stub("/stub/publish", scan);
        PatrolBeaconEvent event = null;
        // Polls MongoDB up to 50 times at 200 ms for a check-in event of this SN.
        for (int i = 0; i < 50 && event == null; i++) {
            Thread.sleep(200);
            event = mongo.findOne(new Query(Criteria.where("sn").is(sn)), PatrolBeaconEvent.class);
        }
        // the route's own task is due now: the worker settles it, and the patrol statistics count the point reached
        Query task = new Query(Criteria.where("patrolPathName").is("pod2 巡检线"));
        // Moving execTime to six seconds ahead makes the task due almost at once; the loop then
        // waits up to 140 × 500 ms, 70 s, for status 2.
        mongo.updateFirst(task, Update.update("execTime", System.currentTimeMillis() + 6000), PodPatrolTask.class);
        for (int i = 0; i < 140 && mongo.findOne(task, PodPatrolTask.class).getStatus() != 2; i++) {
            Thread.sleep(500);
        }
        PodPatrolAreaResult settled = mongo.findOne(new Query(Criteria.where("areaName").is("pod2 巡检区")), PodPatrolAreaResult.class);
        // The saved path is removed before the assertions so it is gone even if one fails.
        mongo.remove(new Query(Criteria.where("departId").is(92094L)), PodPatrolPath.class);
        assertTrue(event != null, "check-in recorded");
        assertEquals("pod2 点", event.getPatrolPointName());
        assertEquals("pod2 巡检员", event.getEmployeeName());
        // The event's patrol time is the HH:mm minute the route was saved with.
        assertEquals(now, event.getPatrolTime());
        assertEquals(1, settled.getArrivedPointCount());
    }
}
