/*
 * Wraps a javax.websocket Session as an ISession whose outgoing text is queued and sent by one
 * dedicated thread, so write does not block the caller and messages leave in submission order.
 * Each instance gets its own random id, separate from the container's session id that getId
 * returns. close stops the sender, and the ping pool when one exists, before closing the
 * underlying session, so queued but unsent messages are dropped.
 */
package com.altetor.wwyt.pod.websocket.session;

import com.altetor.wwyt.pod.core.jsutil.UUIDUtil;

import java.io.IOException;
import java.util.Random;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.websocket.Session;

import lombok.Data;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 消息代理下行通道的 WebSocket 实现
 */
@Data
public class WebSocketSession implements ISession{

    private final static Logger log = LoggerFactory.getLogger(WebSocketSession.class);

    /**
     * javax.websocket 提供的 session
     */
    private Session session;

    /**
     * 构建模块的websocket识别id
     */
    private String mySessionId;
    private String buildId;
    private String orgCode;
    private Long tenentId;

    private String data;


    /**
     * One sender thread with at most 30 waiting tasks. A further write, or any write after
     * shutdown, is rejected and only logged, so that message is lost.
     */
    private ThreadPoolExecutor sender;
    /**
     * Created only by the two-argument constructor, so it stays null after the four-argument one.
     */
    private ScheduledThreadPoolExecutor pingPool;
    public WebSocketSession(String buildId, String orgCode, Long tenenId,Session session) {
        this.buildId = buildId;
        this.session = session;
        this.orgCode = orgCode;
        this.tenentId = tenenId;
        // Set before the sender is built so the rejection handler can log it.
        this.mySessionId = generatorSessionId();
        sender = new ThreadPoolExecutor(1,1,0, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(30),r -> new Thread(r, "webSocket-sender-" + session.getId()),
                (r, executor) -> {
                    // 超了30个排队，新扔进来的直接拒绝
                    log.error("webSocket session id {} mySessionId {} down {} to send message queue over limit",session.getId(),mySessionId,sender.isShutdown());
                } );

    }
    public WebSocketSession(String buildId,  Session session) {
        this.buildId = buildId;
        this.session = session;
        this.mySessionId = generatorSessionId();
        sender = new ThreadPoolExecutor(1,1,0, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(30),r -> new Thread(r, "webSocket-sender-" + session.getId()),
                (r, executor) -> {
                    // 超了30个排队，新扔进来的直接拒绝
                    log.error("webSocket session id {} mySessionId {} down {} to send message queue over limit",session.getId(),mySessionId,sender.isShutdown());
                } );
        pingPool = new ScheduledThreadPoolExecutor(1,r -> new Thread(r,"websocket-ping-" + session.getId()));
    }

    private String generatorSessionId() {
        String uuid = UUIDUtil.getUuid();
        Random r = new Random();
        int i = r.nextInt(100);
        String suffix = i < 10 ? ("0" + i) : ("" + i);
        // UUID plus a two-digit random suffix from 00 to 99: a draw of 7 gives "07" and a draw of
        // 42 gives "42".
        return uuid + suffix;
    }

    @Override
    public void write(String text) {
        sender.execute(() -> {
            try {
                if (session != null && session.isOpen()) {
                    // Locking on the session makes this send wait for any other code that sends
                    // while holding the same lock.
                    synchronized (session){
                        session.getBasicRemote().sendText(text);
                    }
                }
            } catch (IOException e) {
                // A failed send is printed and dropped; write has already returned, so the caller
                // is not told.
                e.printStackTrace();
            }
        });
    }

    @Override
    public String getId() {
        return session.getId();
    }

    @Override
    public String getBuildId() {
        return buildId;
    }

    @Override
    public void close() {
        // shutdownNow discards queued writes and interrupts a send in progress.
        sender.shutdownNow();
        if (pingPool != null) {
            pingPool.shutdownNow();
        }
        try {
            if(session.isOpen()){
                session.close();
            }
        } catch (IOException e) {
            log.error("close webSocket session exception ", e);
        }
    }

    @Override
    public boolean isOpen() {
        return session.isOpen();
    }
}
