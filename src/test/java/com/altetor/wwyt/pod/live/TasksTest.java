package com.altetor.wwyt.pod.live;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.altetor.wwyt.config.ServerConfig;
import com.altetor.wwyt.support.Platform;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/** Delayed tasks the program keeps in Redis sorted sets and whose executors poll them every second. */
class TasksTest extends LiveBase {

    @Autowired
    private ServerConfig serverConfig;

    /** Puts key, due now, into the shard of the queue its producer would choose. */
    private String due(String queue, String key) {
        String shard = queue + "-" + Math.abs(key.hashCode()) % serverConfig.getTaskQueueNum();
        redissonClient.getScoredSortedSet(shard).add(System.currentTimeMillis(), key);
        return shard;
    }

    private String status(String sn) throws InterruptedException {
        String s = null;
        for (int i = 0; i < 50; i++) {
            s = (String) redissonClient.getMap("wwytPodWebSocketLabelStatus:001_1").get(sn);
            if (s != null && s.startsWith("0_")) {
                break;
            }
            Thread.sleep(200);
        }
        return s;
    }

    @Test
    void offLineTaskMarksTheLabelOffline() throws Exception {
        String sn = "A1B2C3D49261";
        boundLabel(sn, 92061, "pod2 离线");
        locate(sn, "Floor1", 100, 100);
        JSONObject data = json(await("/pod/location/get?sn=" + sn, b -> b.contains("Floor1"))).getJSONObject("data");
        assertEquals(100, data.getIntValue("x"));
        String shard = due("wwyt_pod_label_offLine", sn);
        assertTrue(status(sn).startsWith("0_"), status(sn));
        assertEquals(null, redissonClient.getScoredSortedSet(shard).getScore(sn), "the task is taken from its queue");
    }

    @Test
    void bgtTaskRepeatsTheVoiceOfAnOpenAlarmAndRequeuesIt() throws Exception {
        String sn = "A1B2C3D49262";
        boundLabel(sn, 92062, "pod2 播报");
        jdbc.update("delete from wwyt_pod_area_alarm_event where SN = ?", sn);
        jdbc.update("insert into wwyt_pod_area_alarm_event (alarm_info, alarm_time, alarm_type, build_id, name, org_code, sn, status,"
                + " tenent_id) values ('pod2 滞留', now(), 1, ?, 'pod2 播报', '001', ?, 1, 1)", BUILD, sn);
        Long alarmId = jdbc.queryForObject("select max(id) from wwyt_pod_area_alarm_event where SN = ?", Long.class, sn);
        String message = "{\"jsOpenUser\":\"" + Platform.ACCOUNT + "\",\"buildId\":\"" + BUILD + "\",\"snList\":[\"" + sn
                + "\"],\"voiceType\":\"stayAlarm\",\"alarmId\":" + alarmId + "}";
        String shard = due("wwyt_bgt1_alarm_send_", message);
        JSONObject broadcast = null;
        for (int i = 0; i < 50 && broadcast == null; i++) {
            Thread.sleep(200);
            broadcast = Platform.state(BUILD).getJSONArray("broadcasts").stream().map(o -> (JSONObject) o)
                    .filter(b -> b.getJSONArray("macs").contains(sn)).findFirst().orElse(null);
        }
        assertNotNull(broadcast, "the voice went to the platform");
        assertEquals("voice-broadcast", broadcast.getString("kind"));
        Double next = redissonClient.getScoredSortedSet(shard).getScore(message);
        assertTrue(next != null && next > System.currentTimeMillis() + 60000, "asked again in two minutes");
        redissonClient.getScoredSortedSet(shard).remove(message);
    }
}
