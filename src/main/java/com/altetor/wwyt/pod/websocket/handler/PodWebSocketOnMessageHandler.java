/*
 * Processes each text frame from a pod WebSocket client: it refreshes the session's Redis expiry,
 * parses the JSON request and branches on its requestMethod. A ping gets the shared pong and
 * setParams stores a parameter list through WebSocketManager. Any other method is routed by
 * PodWebSocketRequestDispatcher to a handler, whose ResultBean is sent back. Replies go out
 * through write, which locks on the session wrapper so concurrent senders do not interleave on the
 * same blocking remote.
 */
package com.altetor.wwyt.pod.websocket.handler;

import com.google.gson.reflect.TypeToken;
import com.altetor.wwyt.common.util.StringUtil;
import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.pod.core.jsutil.JsonUtil;
import com.altetor.wwyt.pod.websocket.IPodWebSocketMessageHandler;
import com.altetor.wwyt.pod.websocket.PodWebSocketRequestDispatcher;
import com.altetor.wwyt.pod.websocket.bean.ParamBean;
import com.altetor.wwyt.pod.websocket.bean.PodWebSocketRequestBean;
import com.altetor.wwyt.pod.websocket.constant.ServerContants;
import com.altetor.wwyt.pod.websocket.protocol.ProtocolResponseBuilder;
import com.altetor.wwyt.pod.websocket.protocol.TransportMessage;
import com.altetor.wwyt.pod.websocket.session.WebSocketSession;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class PodWebSocketOnMessageHandler {

	private static final Logger log = LoggerFactory.getLogger(PodWebSocketOnMessageHandler.class);

	private static final String REQUEST_METHOD_NAME = "requestMethod";

	private final WebSocketManager webSocketManager;

	private final PodWebSocketRequestDispatcher podWebSocketRequestDispatcher;


	public void handle(WebSocketSession session, String message) {
		// The refresh runs before parsing, so even a malformed frame renews the Redis TTLs just
		// before the close below removes them.
		webSocketManager.refreshExpireTime(session.getMySessionId(), session.getOrgCode(), session.getTenentId());
		PodWebSocketRequestBean podWebSocketRequestBean = JsonUtil.fromJson(message, PodWebSocketRequestBean.class);
		// A frame that fails to parse or lacks a requestMethod closes the connection and clears
		// its Redis cache, and no error reply is sent.
		if (podWebSocketRequestBean==null || !StringUtil.notEmpty(podWebSocketRequestBean.getRequestMethod())) {
			webSocketManager.close(session);
			return;
		}
		String method = podWebSocketRequestBean.getRequestMethod();
		if (ServerContants.PING_METHOD.equals(method)) {
			write(session, JsonUtil.toJson(ServerContants.PONG_MESSAGE));
		} else if (ServerContants.SET_PARAMS_METHOD.equals(method)) {
			// The message is parsed a second time with a Gson TypeToken so that the generic data
			// field comes out as a List of ParamBean.
			final Type type = new TypeToken<TransportMessage<List<ParamBean>>>() {}.getType();
			TransportMessage<List<ParamBean>> data = (TransportMessage<List<ParamBean>>) JsonUtil.fromJsonForGson(message, type);
			setParams(data.getData(), session);
			write(session, JsonUtil.toJson(ProtocolResponseBuilder.setParamsSuccess()));
			log.info("set param {} success", data.getData());
		} else {
			// The raw request data is placed on the session so the dispatched handler can read it
			// from the session it receives.
			session.setData(podWebSocketRequestBean.getData());
			ResultBean respMsg = handReq(method, session);
			write(session, JsonUtil.toJson(ProtocolResponseBuilder.responseMsg(respMsg, method)));
		}
	}


	/**
	 * Every failure path returns code -90. A handler exception gives "server error", and a method
	 * with no registered handler gives "no message handler".
	 */
	private ResultBean handReq(String method, WebSocketSession session) {
		IPodWebSocketMessageHandler handler = podWebSocketRequestDispatcher.dispatcher(method);
		if (handler != null) {
			try {
				return handler.handle(session);
			} catch (Exception e) {
				log.error("webSocket handle error", e);
				ResultBean resultBean = new ResultBean();
				resultBean.setCode(-90);
				resultBean.setMsg("server error");
				return resultBean;
			}
		}
		ResultBean resultBean = new ResultBean();
		resultBean.setCode(-90);
		resultBean.setMsg("no message handler");
		return resultBean;
	}

	private void setParams(List<ParamBean> data, WebSocketSession session) {
		webSocketManager.setParam(session, data);
	}

	private void write(WebSocketSession session, String message) {
		try {
			// A null or closed session drops the message silently, and send failures are only
			// logged.
			if (session != null && session.getSession().isOpen()) {
				synchronized (session) {
					session.getSession().getBasicRemote().sendText(message);
				}
			}
		} catch (IOException e) {
			log.error("wwyt pod write message error", e);
		}
	}

	private void keepAlive(WebSocketSession session) {
		webSocketManager.keepHeartBeat(session);
	}

	@Autowired
	public PodWebSocketOnMessageHandler(final WebSocketManager webSocketManager,
										final PodWebSocketRequestDispatcher podWebSocketRequestDispatcher) {
		this.webSocketManager = webSocketManager;
		this.podWebSocketRequestDispatcher = podWebSocketRequestDispatcher;
	}
}
