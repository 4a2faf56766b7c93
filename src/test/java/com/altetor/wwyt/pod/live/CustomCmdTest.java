/*
 * Saves or broadcasts text commands through the HTTP endpoints and checks the result, either in
 * the command list's success and failure counts or in the tasks of the Platform stub's state.
 * Sending happens later, so every check polls before it asserts.
 */
package com.altetor.wwyt.pod.live;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.altetor.wwyt.support.Platform;

import org.junit.jupiter.api.Test;

/**
 * A text command to a label: saved, sent by the per-second timer to the platform, answered by the platform
 * textCmdData message, counted in the command list.
 */
class CustomCmdTest extends LiveBase {

    /**
     * Waits until the command found by its text shows one success or one failure, then returns the
     * first row of findVoList.
     */
    private JSONObject command(String text) throws Exception {
        String body = await("/pod/customCmd/findAll?currentPage=1&pageSize=10&keyWord=" + text,
                b -> b.contains("\"sendSuccessNum\":1") || b.contains("\"sendFailureNum\":1"));
        return json(body).getJSONObject("data").getJSONArray("findVoList").getJSONObject(0);
    }

    @Test
    void commandToLabelUnknownToPlatformFails() throws Exception {
        String text = "pod2cmd" + System.nanoTime();
        // Serial A1B2C3D49212 is never bound to a label here, unlike the broadcast test.
        postForm("/pod/customCmd/save", "messageText", text, "sendType", "0", "reqReplyFlag", "0",
                "userBeans", "[{\"userId\":92012,\"userName\":\"pod2 王五\",\"sn\":\"A1B2C3D49212\"}]");
        JSONObject cmd = command(text);
        assertEquals(0, cmd.getIntValue("sendSuccessNum"), cmd.toJSONString());
    }

    /** A broadcast reaches every label registered in the building and is acknowledged as delivered. */
    @Test
    void broadcastIsDeliveredToTheLabelsOfTheBuilding() throws Exception {
        String sn = "A1B2C3D49213";
        boundLabel(sn, 92013, "pod2 广播");
        String text = "pod2bc" + System.nanoTime();
        assertEquals(0, json(postForm("/pod/customCmd/broadcast", "txt", text).body()).getIntValue("code"));
        JSONObject task = null;
        // Polls up to 25 times, 200 ms apart, for the task carrying this text to get an ackType.
        for (int i = 0; i < 25 && (task == null || task.get("ackType") == null); i++) {
            Thread.sleep(200);
            task = Platform.state(BUILD).getJSONArray("tasks").stream().map(o -> (JSONObject) o)
                    .filter(t -> text.equals(t.getString("content"))).findFirst().orElse(null);
        }
        assertEquals(0, task.getIntValue("ackType"), task.toJSONString());
        assertTrue(task.getJSONArray("deliveredTo").contains(sn), task.toJSONString());
    }

    @Test
    void emptyMessageIsRefused() throws Exception {
        // An empty text with no users may get any nonzero code.
        JSONObject r = json(postForm("/pod/customCmd/save", "messageText", "", "userBeans", "[]").body());
        assertTrue(r.getIntValue("code") != 0, r.toJSONString());
    }
}
