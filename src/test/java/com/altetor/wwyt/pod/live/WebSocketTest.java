/*
 * Drives the web client's live socket end to end over java.net.http. The open method starts a
 * socket whose listener joins text fragments into whole messages and adds each to the shared
 * frames queue. The next method takes the next message within ten seconds, parsed as JSON, or
 * gives null on timeout. Every test reads frames in the order the server sends them, so the
 * socketId greeting that opens a licensed socket has to be read before any answer. Some tests also
 * seed database rows or Redis sets and then wait for the server's background work to act on them.
 */
package com.altetor.wwyt.pod.live;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.altetor.wwyt.config.ServerConfig;

import java.net.URI;
import java.net.http.WebSocket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/** The web client's socket /websocket/{buildId}: socket id, ping, and requests routed by method. */
class WebSocketTest extends LiveBase {

    /**
     * Supplies the number of disappear task queues, needed to work out which queue a label's
     * serial number belongs to.
     */
    @Autowired
    private ServerConfig serverConfig;

    /**
     * Whole text messages from every socket this test opened, in arrival order; a message left
     * unread shifts every later read by one.
     */
    private final BlockingQueue<String> frames = new LinkedBlockingQueue<>();

    private WebSocket open(String path) {
        // Connects to /websocket/ followed by path; join blocks until the handshake ends and
        // throws if it fails, so callers always get an open socket.
        return http.newWebSocketBuilder().buildAsync(URI.create("ws://127.0.0.1:" + port + "/websocket/" + path),
                new WebSocket.Listener() {
                    // Collects the fragments of the message in progress until its last fragment
                    // arrives.
                    final StringBuilder text = new StringBuilder();

                    @Override
                    public CompletionStage<?> onText(WebSocket ws, CharSequence data, boolean last) {
                        text.append(data);
                        // Only the last fragment completes a message: it is queued whole and the
                        // buffer is emptied so the next message starts clean.
                        if (last) {
                            frames.add(text.toString());
                            text.setLength(0);
                        }
                        // Asks for one more message; the socket delivers only as many as have been
                        // requested, so without this the listener would stop receiving.
                        ws.request(1);
                        return null;
                    }
                }).join();
    }

    private JSONObject next() throws InterruptedException {
        // A null from the timeout is passed on, so a missing answer shows up as null instead of
        // blocking the test.
        String f = frames.poll(10, TimeUnit.SECONDS);
        return f == null ? null : json(f);
    }

    @Test
    void licensedBuildingGetsSocketIdPongAndAnswers() throws Exception {
        WebSocket ws = open(BUILD);
        JSONObject hello = next();
        // The whole message is used as the failure text, so a wrong first message is shown in
        // full.
        assertEquals("socketId", hello.getString("requestMethod"), hello.toJSONString());
        ws.sendText("{\"requestMethod\":\"ping\"}", true).join();
        assertEquals("pong", next().getString("requestMethod"));
        // An unknown method still gets an answer, carrying the text that no handler matched it.
        ws.sendText("{\"requestMethod\":\"noSuchMethod\"}", true).join();
        JSONObject unknown = next();
        assertTrue(unknown.toJSONString().contains("no message handler"), unknown.toJSONString());
        // location with an empty list carries no username entry, and the server answers with an
        // error instead of a position.
        ws.sendText("{\"requestMethod\":\"location\",\"data\":\"[]\"}", true).join();
        JSONObject noUser = next();
        assertTrue(noUser.toJSONString().contains("username cannot empty"), noUser.toJSONString());
        ws.abort();
    }

    /** Sends a request of the method for the account and returns the answer to it. */
    private JSONObject ask(WebSocket ws, String method, String account) throws InterruptedException {
        // The data field is itself a JSON string, hence the doubled escapes: for pod2-screen the
        // server receives data as [{"key":"username","value":"pod2-screen"}].
        ws.sendText("{\"requestMethod\":\"" + method + "\",\"data\":\"[{\\\"key\\\":\\\"username\\\",\\\"value\\\":\\\""
                + account + "\\\"}]\"}", true).join();
        return next();
    }

    /**
     * An account of org code 999 sees every displayed label (no role filter); admin has no role in the test data and
     * sees none.
     */
    @Test
    void locationAndSummaryRequestsAnswerThePublishedPosition() throws Exception {
        String sn = "A1B2C3D49271";
        boundLabel(sn, 92071, "pod2 屏幕");
        // Deletes any row left by an earlier run so the insert below cannot clash with it.
        jdbc.update("delete from wwyt_base_login_account where user_name = 'pod2-screen'");
        jdbc.update("insert into wwyt_base_login_account (user_name, org_code, tenent_id, delete_flag, state, version)"
                + " values ('pod2-screen', '999', 1, '0', 0, 0)");
        WebSocket ws = open(BUILD);
        // Discards the socketId greeting so the loop reads only answers.
        next();
        try {
            for (String method : new String[]{"location", "summary", "apiLocationV1", "apiSummaryV1"}) {
                // Publishes the position again before each method, then gives the server a second
                // to take it in before asking.
                locate(sn, "Floor2", 7100, 7200);
                Thread.sleep(1000);
                JSONObject answer = ask(ws, method, "pod2-screen");
                assertTrue(answer.getJSONObject("data").getJSONArray("data").toJSONString().contains(sn), method + ": " + answer);
                // admin's answer holds an empty list, read back as the string [].
                assertEquals("[]", ask(ws, method, "admin").getJSONObject("data").getString("data"), method);
            }
        } finally {
            // The socket is closed and the account row removed even when an assertion fails.
            ws.abort();
            jdbc.update("delete from wwyt_base_login_account where user_name = 'pod2-screen'");
        }
    }

    @Test
    void screenSocketOfApiV3NeedsAnIssuedToken() throws Exception {
        // The token names no Redis bucket, so the socket sends a message with an error code
        // instead of the greeting.
        WebSocket refused = open("api/v3/" + BUILD + "/pod2-no-such-token");
        assertEquals(1013001004L, next().getLongValue("code"));
        refused.abort();
        // The clock suffix keeps the token apart from those of other runs.
        String token = "pod2-token-" + System.nanoTime();
        // Setting a bucket named by the token, holding the building id, is what lets the second
        // socket through.
        redissonClient.getBucket(token).set("{\"buildId\":\"" + BUILD + "\"}");
        WebSocket ws = open("api/v3/" + BUILD + "/" + token);
        assertEquals("socketId", next().getString("requestMethod"));
        ws.sendText("{\"requestMethod\":\"ping\"}", true).join();
        assertEquals("pong", next().getString("requestMethod"));
        ws.abort();
        redissonClient.getBucket(token).delete();
    }

    /** The disappear task of a label that is not to be shown (it has no position) queues its removal for each open socket. */
    @Test
    void disappearTaskQueuesTheRemovalOfAHiddenLabelForOpenSockets() throws Exception {
        String sn = "A1B2C3D49272";
        boundLabel(sn, 92072, "pod2 消失");
        WebSocket ws = open(BUILD);
        // The greeting's data.data is the socket id, which names the socket's pending message set
        // read below.
        String socketId = next().getJSONObject("data").getString("data");
        // A ping round trip, its pong discarded, shows the socket is answering before the task is
        // seeded.
        ws.sendText("{\"requestMethod\":\"ping\"}", true).join();
        next();
        // The queue is chosen as the absolute hash modulo the queue count; with 4 queues a hash of
        // -10 gives 10 % 4 = 2, so the serial goes to the set ending in -2, scored with the
        // current time.
        redissonClient.getScoredSortedSet("wwyt_pod_location_disappear-" + Math.abs(sn.hashCode()) % serverConfig.getTaskQueueNum())
                .add(System.currentTimeMillis(), sn);
        boolean queued = false;
        // Polls up to 50 times every 200 ms, about ten seconds, and stops as soon as the entry
        // appears.
        for (int i = 0; i < 50 && !queued; i++) {
            Thread.sleep(200);
            // A removal is queued in the socket's set as 2_ followed by the label's serial.
            queued = redissonClient.getScoredSortedSet("wwytPodWebSocketMessageSet:" + socketId).contains("2_" + sn);
        }
        // The socket is closed before the assertion so it does not stay open when the check fails.
        ws.abort();
        assertTrue(queued, "removal of " + sn + " queued for socket " + socketId);
    }

    @Test
    void unlicensedBuildingGetsEmptyFrame() throws Exception {
        // The raw text is polled directly so the empty message can be compared as a string.
        WebSocket ws = open("9299");
        assertEquals("", frames.poll(10, TimeUnit.SECONDS));
        ws.abort();
    }
}
