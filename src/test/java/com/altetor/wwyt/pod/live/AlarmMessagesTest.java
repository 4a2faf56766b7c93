/*
 * Publishes device messages through the Platform stub and checks their effects: an alarm row in
 * the area alarm list, text commands queued for the label in the platform state, and battery and
 * work status on the label. Each test first binds a label with boundLabel and clears its earlier
 * alarms. Because the effects show up only some time after publishing, the checks poll or sleep
 * before asserting.
 */
package com.altetor.wwyt.pod.live;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.altetor.wwyt.support.Platform;

import org.junit.jupiter.api.Test;

/**
 * Device messages the platform publishes that raise or clear alarms and change a label: oneKeyAlarm (with the
 * alarmEvent listeners and the command timer behind it) and bltProtocolData.
 */
class AlarmMessagesTest extends LiveBase {

    /** A bound label whose wearer has an alarm template (one-key alarms on) and a department. */
    private void wearerWithTemplate(String sn, long personId) throws Exception {
        boundLabel(sn, personId, "pod2 求救" + personId);
        // The fixed id 92001 is deleted before each insert so the insert also works on reruns.
        jdbc.update("delete from wwyt_pod_person_template where id = 92001");
        jdbc.update("insert into wwyt_pod_person_template (id, delete_flag, name, org_code, template, tenent_id, type)"
                + " values (92001, '0', 'pod2 模板', '001', '{\"alarmFlags\":[\"oneKeyAlarm\"]}', 1, 1)");
        jdbc.update("delete from wwyt_bp_depart where id = 92001");
        jdbc.update("insert into wwyt_bp_depart (id, code, delete_flag, name, org_code, tenent_id) values (92001, 'P2D', '0', 'pod2 部门', '001', 1)");
        // Links the wearer to the template and the department just written; the alarm's departName
        // comes from this department.
        jdbc.update("update wwyt_base_user set PERSON_TEMPLATE_ID = 92001, DEPART_ID = 92001 where ID = ?", personId);
        deleteAlarmsOf(sn);
        // Deletes the Redis entry keyed by this sn, a cached lookup that could be older than the
        // rows just written.
        redissonClient.getBucket("wwyt_base_user_location_bean_v2_:" + sn).delete();
    }

    /**
     * Sends a oneKeyAlarm message for the label; in these tests event is alarm or cancel_alarm.
     */
    private JSONObject oneKey(String sn, String event) {
        JSONObject m = new JSONObject();
        m.put("buildId", BUILD);
        m.put("mac", sn);
        m.put("event", event);
        return Platform.stub("/stub/oneKeyAlarm", m);
    }

    /**
     * Counts the tasks in the platform state whose bltMac is this label.
     */
    private long commandsTo(String sn) {
        return Platform.state(BUILD).getJSONArray("tasks").stream()
                .filter(t -> sn.equals(((JSONObject) t).getString("bltMac"))).count();
    }

    /** The alarm of the label in the alarm list, once its status is the one given (at most 10 s). */
    private JSONObject alarmOf(String sn, String status) throws Exception {
        JSONObject row = null;
        // Tries up to 50 times, 200 ms apart, and stops early once the status matches. It returns
        // the last row seen, which may be null or have another status.
        for (int i = 0; i < 50 && (row == null || !status.equals(row.getString("status"))); i++) {
            Thread.sleep(200);
            row = json(get("/pod/areaAlarm/getPage?page=1&size=50").body()).getJSONArray("data").stream()
                    .map(o -> (JSONObject) o).filter(o -> sn.equals(o.getString("sn"))).findFirst().orElse(null);
        }
        return row;
    }

    @Test
    void oneKeyAlarmRaisesOneAlarmWithOneCommandAndCancelHandlesIt() throws Exception {
        String sn = "A1B2C3D49241";
        wearerWithTemplate(sn, 92041);
        locate(sn, "Floor1", 1000, 1000);
        oneKey(sn, "alarm");
        JSONObject alarm = alarmOf(sn, "报警中");
        assertEquals("【pod2 求救92041】产生了【一键报警】", alarm.getString("alarmInfo"), alarm.toJSONString());
        assertEquals("pod2 部门", alarm.getString("departName"));
        // Waits up to 10 s for the first command, then 2 s more, so that a second command would
        // have time to show up before the count of one is checked.
        for (int i = 0; i < 50 && commandsTo(sn) == 0; i++) {
            Thread.sleep(200);
        }
        Thread.sleep(2000);
        assertEquals(1, commandsTo(sn), "the alarm text command goes to the wearer once");
        oneKey(sn, "cancel_alarm");
        assertEquals("已处理", alarmOf(sn, "已处理").getString("status"));
    }

    @Test
    void oneKeyAlarmOfWearerWithoutTemplateRaisesNothing() throws Exception {
        String sn = "A1B2C3D49242";
        boundLabel(sn, 92042, "pod2 无模板");
        deleteAlarmsOf(sn);
        oneKey(sn, "alarm");
        Thread.sleep(2000);
        // Without a template, no alarm event row is written for this sn.
        assertEquals(0, jdbc.queryForObject("select count(*) from wwyt_pod_area_alarm_event where SN = ?", Integer.class, sn));
    }

    @Test
    void bltStatusSetsBatteryAndWorkStatusOfLabel() throws Exception {
        String sn = "A1B2C3D49243";
        boundLabel(sn, 92043, "pod2 电量");
        JSONObject status = new JSONObject();
        status.put("buildId", BUILD);
        status.put("mac", sn);
        status.put("battery", 17);
        status.put("workStatus", 0);
        Platform.stub("/stub/bltStatus", status);
        // Waits for a multiQuery response whose text holds battery 17, then reads the first label
        // in it.
        JSONObject label = json(await("/pod/locationLable/multiQuery?page=1&size=10&sn=" + sn, b -> b.contains("\"battery\":17")))
                .getJSONArray("data").getJSONObject(0);
        assertEquals(17, label.getIntValue("battery"));
        assertEquals(0, label.getIntValue("workStatus"));
    }
}
