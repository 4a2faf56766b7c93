/*
 * Accepts large-screen WebSocket connections at /websocket/api/v3/{buildId}/{token} and keeps
 * admitted ones registered with WebSocketManager. A connection is admitted only when both path
 * values are present, a license exists for the buildId, and the token names a Redis entry whose
 * stored request carries the same buildId. That token comes from the HTTP screen controller's
 * token endpoint. On success the wrapper session returned by WebSocketManager is kept in the
 * socket's user properties under session_obj. The message, close and error callbacks all read it
 * back from there and leave the connection alone when it is absent.
 */
package com.altetor.wwyt.api.controllers.controllerv3;

import com.altetor.wwyt.api.controllers.controllerv3.req.ApiV3ScreenTokenReq;
import com.altetor.wwyt.common.model.CommonResult;
import com.altetor.wwyt.pod.core.jsutil.JsonUtil;
import com.altetor.wwyt.pod.entity.PodLicense;
import com.altetor.wwyt.pod.service.PodLicenceService;
import com.altetor.wwyt.common.util.StringUtil;
import com.altetor.wwyt.pod.websocket.handler.PodWebSocketOnMessageHandler;
import com.altetor.wwyt.pod.websocket.handler.WebSocketConfig;
import com.altetor.wwyt.pod.websocket.handler.WebSocketManager;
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

import org.redisson.api.RedissonClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@ServerEndpoint(value = "/websocket/api/v3/{buildId}/{token}",configurator = WebSocketConfig.class)
@Component
public class ApiV3ScreenLocationSocketController {
    private final static Logger log = LoggerFactory.getLogger(ApiV3ScreenLocationSocketController.class);

    /**
     * Holds the registered sessions: add is called on a successful open, and close is called on
     * close or error.
     */
    @Autowired
    private WebSocketManager websocketManager;
    @Autowired
    private PodWebSocketOnMessageHandler webSocketMessageHandler;
    @Autowired
    private PodLicenceService podLicenceService;
    @Autowired
    private RedissonClient redissonClient;

    @OnOpen
    public void onOpen(@PathParam("buildId") String buildId, @PathParam("token")String token, Session session) {
        // Checks run in order: token, buildId, license, then the token's building; each failure sends
        // its own error code before stopping.
        if(StringUtil.isEmpty(token)){
            writeMessageToClient(session,JsonUtil.toJson(CommonResult.error(1013001001L,"param error, token cannot be empty")));
            log.info("api v3 close webSocket due to token is empty");
            this.onClose(session);
            return;
        }
        if(StringUtil.isEmpty(buildId)){
            writeMessageToClient(session,JsonUtil.toJson(CommonResult.error(1013001002L,"param error, buildId cannot be empty")));
            log.info("api v3 close webSocket due to buildId is empty");
            this.onClose(session);
            return;
        }

        // The license supplies the org code and tenant id logged below, and it is what gets
        // registered with the manager.
        PodLicense licence = podLicenceService.getLicenceByBuildId(buildId);
        if(licence == null){
            writeMessageToClient(session,JsonUtil.toJson(CommonResult.error(1013001003L,"locate system don't have license")));
            log.info("api v3 close webSocket due to license is empty");
            return;
        }

        // The stored request's buildId must be the path buildId, so a token opens only the
        // building it was issued for.
        ApiV3ScreenTokenReq tokenReq = JsonUtil.fromJson(redissonClient.<String>getBucket(token).get(), ApiV3ScreenTokenReq.class);
        if(tokenReq == null || !buildId.equals(tokenReq.getBuildId())){
            writeMessageToClient(session,JsonUtil.toJson(CommonResult.error(1013001004L,"param error, license is invalid")));
            log.info("api v3 close webSocket due to license is invalid");
            this.onClose(session);
            return;
        }

        String orgCode = licence.getOrgCode();
        Long tenantId = licence.getTenentId();
        // The callbacks below need this returned wrapper, not the raw Session, so it is stored
        // under session_obj where onMessage, onClose and onError read it back.
        WebSocketSession webSocketSession = websocketManager.add(licence, session);
        session.getUserProperties().put("session_obj", webSocketSession);
        log.info("有新连接加入 session {} build {} orgCode {} tenantId {}", session.getId(),buildId, orgCode, tenantId);
        // The first message an admitted connection receives is its wrapper's own session id, built
        // by ProtocolResponseBuilder.
        writeMessageToClient(session,JsonUtil.toJson(ProtocolResponseBuilder.buildSocketId(webSocketSession.getMySessionId())));
    }

    /**
     * Send failures are only printed, so callers go on to close or return whether or not the
     * message arrived.
     */
    private void writeMessageToClient(Session session, String message) {
        try {
            session.getBasicRemote().sendText(message);
        } catch (IOException e) {
            //发送失败时只打印异常
            e.printStackTrace();
        }
    }

    @OnClose
    public void onClose(Session sess) {
        // The key is set only in onOpen after every check passes, so a null here means the
        // connection was never registered.
        WebSocketSession session = (WebSocketSession) sess.getUserProperties().get("session_obj");
        if (session != null) {
            // 删除session
            websocketManager.close(session);
            try {
                session.getSession().close();
            } catch (Exception e) {
                log.error("pod close session error", e);
            }
        }
        log.info("有一连接关闭 session {}", session);
    }

    @OnMessage
    public void onMessage(Session sess, String message) throws Exception {
        WebSocketSession session = (WebSocketSession) sess.getUserProperties().get("session_obj");
        // Messages that arrive on an unregistered connection are logged and dropped instead of
        // reaching the handler.
        if (session == null) {
            log.info("wwyt pod webSocket onMessage session is null session {}", sess);
            return;
        }
        webSocketMessageHandler.handle(session, message);
    }

    @OnError
    public void onError(Session sess,Throwable error) {
        WebSocketSession session = (WebSocketSession) sess.getUserProperties().get("session_obj");
        if (session != null) {
            // This does the same cleanup as onClose, preceded by an error log that names the
            // wrapper's own session id.
            log.error(String.format("websocket session id[%s] onError, exception", session.getMySessionId()), error);
            // 删除session
            websocketManager.close(session);
            try {
                session.getSession().close();
            } catch (Exception e) {
                log.error("pod ws on error close session error", e);
            }
        }
    }


}
