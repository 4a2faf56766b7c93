/*
 * JSR-356 endpoint at /websocket/{buildId}, created through WebSocketConfig and wired with Spring
 * beans. On open it looks up the license for the build id and registers a WebSocketSession with
 * WebSocketManager. It stores that wrapper in the raw session's user properties under
 * "session_obj", and the message, close and error callbacks recover it from there. Messages are
 * delegated to PodWebSocketOnMessageHandler, while close and error both tear down the Redis state
 * and the socket.
 */
package com.altetor.wwyt.pod.websocket.handler;

import com.altetor.wwyt.pod.core.jsutil.JsonUtil;
import com.altetor.wwyt.pod.entity.PodLicense;
import com.altetor.wwyt.pod.service.PodLicenceService;
import com.altetor.wwyt.pod.websocket.protocol.ProtocolResponseBuilder;
import com.altetor.wwyt.pod.websocket.session.WebSocketSession;

import java.io.IOException;

import javax.websocket.OnClose;
import javax.websocket.OnError;
import javax.websocket.OnMessage;
import javax.websocket.OnOpen;
import javax.websocket.Session;
import javax.websocket.server.PathParam;
import javax.websocket.server.ServerEndpoint;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@ServerEndpoint(value = "/websocket/{buildId}", configurator = WebSocketConfig.class)
@Component
public class WebSocketHandler {

    private static final Logger log = LoggerFactory.getLogger(WebSocketHandler.class);

    @Autowired
    private WebSocketManager websocketManager;

    @Autowired
    private PodWebSocketOnMessageHandler webSocketMessageHandler;

    @Autowired
    private PodLicenceService podLicenceService;

    @OnOpen
    public void onOpen(@PathParam("buildId") String buildId, Session session) {
        PodLicense licence = podLicenceService.getLicenceByBuildId(buildId);
        // An unknown build id gets an empty text frame and the socket stays open but unregistered,
        // so later frames hit the null check in onMessage and are ignored.
        if (licence == null) {
            writeMessageToClient(session, "");
            log.error("pod webSocket buildId {} not found license", buildId);
            return;
        }

        String orgCode = licence.getOrgCode();
        Long tenantId = licence.getTenentId();
        WebSocketSession webSocketSession = websocketManager.add(licence, session);
        // This user property is the only link between the container session and the registered
        // wrapper, and every other callback reads it back.
        session.getUserProperties().put("session_obj", webSocketSession);
        log.info("有新连接加入 session {} build {} orgCode {} tenantId {}", session.getId(), buildId, orgCode, tenantId);
        // The first frame a registered client receives carries its generated session id.
        writeMessageToClient(session, JsonUtil.toJson(ProtocolResponseBuilder.buildSocketId(webSocketSession.getMySessionId())));

    }


    private void writeMessageToClient(Session session, String message) {
        try {
            session.getBasicRemote().sendText(message);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @OnClose
    public void onClose(Session sess) {
        WebSocketSession session = (WebSocketSession) sess.getUserProperties().get("session_obj");
        // WebSocketManager.close already closes the socket, so the close below acts on a session
        // that has just been closed.
        if (session != null) {
            websocketManager.close(session);
            try {
                session.getSession().close();
            } catch (IOException e) {
                log.error("pod close session error", e);
            }
        }
        log.info("有一连接关闭 session {}", session);
    }

    @OnMessage
    public void onMessage(Session sess, String message) throws Exception {
        // Frames on a session that has no registered wrapper, such as one whose license lookup
        // failed, are logged and dropped.
        WebSocketSession session = (WebSocketSession) sess.getUserProperties().get("session_obj");
        if (session == null) {
            log.info("wwyt pod webSocket onMessage session is null session {}", sess);
            return;
        }
        webSocketMessageHandler.handle(session, message);

    }

    @OnError
    public void onError(Session sess, Throwable error) {
        // An error on an unregistered session is neither logged nor closed here.
        WebSocketSession session = (WebSocketSession) sess.getUserProperties().get("session_obj");
        if (session != null) {
            log.error(String.format("websocket session id[%s] onError, exception", session.getMySessionId()), error);
            websocketManager.close(session);
            try {
                session.getSession().close();
            } catch (IOException e) {
                log.error("pod ws on error close session error", e);
            }
        }
    }

}
