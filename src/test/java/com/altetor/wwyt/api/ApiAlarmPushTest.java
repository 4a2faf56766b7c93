/*
 * Starts a stub HTTP receiver before each test and stops it after each one. The first test
 * subscribes the receiver through v2 and inserts an area-alarm row. It then publishes a matching
 * PodAreaAlarmEvent through AlarmEventPublisher and polls until the receiver has the push, which
 * must name the alarm overNum at the row's area. The second test subscribes through v1 by alarm
 * name, then checks the stored subscription row and the refusal of an unknown name.
 */
package com.altetor.wwyt.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.altetor.wwyt.pod.alarm.subscribe.AlarmEventPublisher;
import com.altetor.wwyt.pod.entity.PodAreaAlarmEvent;

import java.net.http.HttpResponse;
import java.sql.Timestamp;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import stubs.alarmreceiver.AlarmPushReceiver;

/** Subscriptions of third parties and the push of area alarms to the subscribed receiver. */
class ApiAlarmPushTest extends ApiTestBase {

    @Autowired
    AlarmEventPublisher alarmEventPublisher;

    AlarmPushReceiver receiver;

    @BeforeEach
    void receiver() throws Exception {
        // Built with 0 and then asked for port(), so the subscription URLs use whatever port the
        // receiver reports.
        receiver = new AlarmPushReceiver(0);
        receiver.start();
    }

    /**
     * Stopped after every test, so each test starts with a fresh receiver holding no bodies.
     */
    @AfterEach
    void stop() {
        receiver.stop();
    }

    @Test
    void anAreaAlarmIsPushedToTheSubscribedReceiver() throws Exception {
        HttpResponse<String> sub = call(v2Token(), "/api/v2/subscribe",
                "{" + B + ",\"type\":\"areaAlarm\",\"requestServerUrl\":\"http://127.0.0.1:" + receiver.port() + "/push\"}");
        assertTrue(sub.body().contains("\"status\":\"ok\""), sub.body());

        long id = 9_000_000L + System.nanoTime() % 1_000_000;
        // The event set up below has no area name, yet the push has to carry api区域, so the row is
        // inserted before publishing.
        jdbc.update("INSERT INTO wwyt_pod_area_alarm_event (id, alarm_info, alarm_time, alarm_type, area_name, build_id, sn,"
                + " status, tenent_id, org_code) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                id, "api超员", new Timestamp(System.currentTimeMillis()), 3, "api区域", BUILD, "APISN09", 1, 9001, "001");
        PodAreaAlarmEvent event = new PodAreaAlarmEvent();
        event.setId(id);
        // Type 3 matches the row and is what the push reports as overNum.
        event.setAlarmType(3);
        event.setSn("APISN09");
        event.setTenentId(9001L);
        event.setOrgCode("001");
        alarmEventPublisher.publish(event);

        List<String> bodies = receiver.bodies();
        // Polls every 100 ms for up to 300 rounds, about 30 seconds, since the push may arrive
        // after publish returns.
        for (int i = 0; i < 300 && bodies.isEmpty(); i++) {
            Thread.sleep(100);
            bodies = receiver.bodies();
        }
        // Exactly one body is expected, so a second push for the same event fails the test.
        assertEquals(1, bodies.size(), bodies.toString());
        String body = bodies.get(0);
        assertTrue(body.contains("\"type\":\"areaAlarm\"") && body.contains("\"uuid\":\"" + id + "\"")
                && body.contains("\"alarmType\":\"overNum\"") && body.contains("\"alarmLocation\":\"api区域\"")
                && body.contains("\"type\":\"alarm\""), body);
    }

    @Test
    void v1SubscribesByAlarmNameAndRefusesUnknownNames() throws Exception {
        String token = v1Token();
        String url = "http://127.0.0.1:" + receiver.port() + "/v1";
        HttpResponse<String> ok = call(token, "/api/v1/subscribe", "{" + B + ",\"type\":\"overBoundaryAlarm\",\"requestServerUrl\":\"" + url + "\"}");
        assertTrue(ok.body().contains("\"status\":\"ok\""), ok.body());
        // The v1 subscription is stored with the alarm name as type_name and the URL as
        // request_url, exactly once for this building.
        assertEquals(1, jdbc.queryForObject("select count(*) from wwyt_pod_third_party_subscription where build_id = ?"
                + " and type_name = 'overBoundaryAlarm' and request_url = ?", Integer.class, BUILD, url));
        HttpResponse<String> unknown = call(token, "/api/v1/subscribe", "{" + B + ",\"type\":\"noSuchAlarm\",\"requestServerUrl\":\"" + url + "\"}");
        // An unknown alarm name is refused with code 101001 instead of being stored.
        assertTrue(unknown.body().contains("101001"), unknown.body());
    }
}
