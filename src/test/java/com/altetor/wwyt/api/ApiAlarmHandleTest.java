/*
 * Checks that a token holder can handle the area alarms of its building. Rows are inserted
 * straight into wwyt_pod_area_alarm_event as unhandled (status 1), then handled once through the
 * v2 batch-event endpoint and once through the v3 handleAreaAlarm endpoint, and each result is
 * read back by SQL.
 */
package com.altetor.wwyt.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Timestamp;
import java.util.Map;

import org.junit.jupiter.api.Test;

/** Area alarms of the token's building handled by a third party: v2 batch-event and v3 handleAreaAlarm. */
class ApiAlarmHandleTest extends ApiTestBase {

    /**
     * The id is 9,100,000 plus the last five digits of System.nanoTime(): for example, nanoTime
     * 123456789 gives 9,156,789, which keeps rows of separate runs apart.
     */
    long alarm(String info) {
        long id = 9_100_000L + System.nanoTime() % 100_000;
        jdbc.update("INSERT INTO wwyt_pod_area_alarm_event (id, alarm_info, alarm_time, alarm_type, area_name, build_id, sn,"
                + " status, tenent_id, org_code) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                id, info, new Timestamp(System.currentTimeMillis()), 3, "api区域", BUILD, "APISN09", 1, 9001, "001");
        return id;
    }

    @Test
    void anUnhandledAlarmIsHandledOnceWithItsNote() throws Exception {
        String token = v2Token();
        long v2 = alarm("api超员甲");
        String body = "{" + B + ",\"handleMsg\":\"已到场处理\",\"ids\":[" + v2 + "]}";
        assertTrue(call(token, "/api/v2/alarm/batch-event", body).body().contains("\"status\":\"ok\""));
        Map<String, Object> row = jdbc.queryForMap("select status, handle_info from wwyt_pod_area_alarm_event where id = ?", v2);
        // Handling sets status to 0 and stores the note in handle_info.
        assertEquals("0/已到场处理", row.get("status") + "/" + row.get("handle_info"));
        // Repeating the call on the now-handled id answers code 2004, while id 1 answers 2003, so
        // the two refusals are told apart.
        assertTrue(call(token, "/api/v2/alarm/batch-event", body).body().contains("\"code\":2004"));
        assertTrue(call(token, "/api/v2/alarm/batch-event", "{" + B + ",\"handleMsg\":\"x\",\"ids\":[1]}").body().contains("\"code\":2003"));

        long v3 = alarm("api超员乙");
        // v3 takes the note as handleInfo where v2 takes handleMsg; both end in the same change to
        // the row.
        String handled = call(token, "/api/v3/alarm/handleAreaAlarm", "{" + B + ",\"handleInfo\":\"已疏散\",\"ids\":[" + v3 + "]}").body();
        assertTrue(handled.startsWith("{\"code\":0"), handled);
        row = jdbc.queryForMap("select status, handle_info from wwyt_pod_area_alarm_event where id = ?", v3);
        assertEquals("0/已疏散", row.get("status") + "/" + row.get("handle_info"));
        // Removes both test rows, so later runs and other tests see no stray alarms.
        jdbc.update("DELETE FROM wwyt_pod_area_alarm_event WHERE id in (?, ?)", v2, v3);
    }
}
