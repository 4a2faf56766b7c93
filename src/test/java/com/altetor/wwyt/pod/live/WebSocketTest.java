package com.altetor.wwyt.pod.live;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONObject;

import java.net.URI;
import java.net.http.WebSocket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/** The web client's socket /websocket/{buildId}: socket id, ping, and requests routed by method. */
class WebSocketTest extends LiveBase {

    private final BlockingQueue<String> frames = new LinkedBlockingQueue<>();

    private WebSocket open(String buildId) {
        return http.newWebSocketBuilder().buildAsync(URI.create("ws://127.0.0.1:" + port + "/websocket/" + buildId),
                new WebSocket.Listener() {
                    final StringBuilder text = new StringBuilder();

                    @Override
                    public CompletionStage<?> onText(WebSocket ws, CharSequence data, boolean last) {
                        text.append(data);
                        if (last) {
                            frames.add(text.toString());
                            text.setLength(0);
                        }
                        ws.request(1);
                        return null;
                    }
                }).join();
    }

    private JSONObject next() throws InterruptedException {
        String f = frames.poll(10, TimeUnit.SECONDS);
        return f == null ? null : json(f);
    }

    @Test
    void licensedBuildingGetsSocketIdPongAndAnswers() throws Exception {
        WebSocket ws = open(BUILD);
        JSONObject hello = next();
        assertEquals("socketId", hello.getString("requestMethod"), hello.toJSONString());
        ws.sendText("{\"requestMethod\":\"ping\"}", true).join();
        assertEquals("pong", next().getString("requestMethod"));
        ws.sendText("{\"requestMethod\":\"noSuchMethod\"}", true).join();
        JSONObject unknown = next();
        assertTrue(unknown.toJSONString().contains("no message handler"), unknown.toJSONString());
        ws.sendText("{\"requestMethod\":\"location\",\"data\":\"[]\"}", true).join();
        JSONObject noUser = next();
        assertTrue(noUser.toJSONString().contains("username cannot empty"), noUser.toJSONString());
        ws.abort();
    }

    @Test
    void unlicensedBuildingGetsEmptyFrame() throws Exception {
        WebSocket ws = open("9299");
        assertEquals("", frames.poll(10, TimeUnit.SECONDS));
        ws.abort();
    }
}
