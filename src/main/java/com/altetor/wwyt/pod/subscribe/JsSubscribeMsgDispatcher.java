/*
 * Routes a subscription message to the handler registered for its type: the type is pulled from
 * the raw text, looked up in SubscribeMsgRegister, and the whole original string is passed on.
 * Empty messages, messages without a type and types with no handler are dropped.
 */
package com.altetor.wwyt.pod.subscribe;

import com.altetor.wwyt.pod.core.util.StringUtils;
import com.altetor.wwyt.pod.subscribe.handler.SubscribeMsgRegister;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class JsSubscribeMsgDispatcher {
	private static final Logger log = LoggerFactory.getLogger(JsSubscribeMsgDispatcher.class);
	@Autowired
	private SubscribeMsgRegister subscribeMsgRegister;

	public void dispatch(String data) {
		if (log.isDebugEnabled()) {
			log.debug("subscribe callback data {} ", data);
		}
		if (StringUtils.isEmpty(data)) {
			return;
		}

		String subscribeType = getSubscribeTypeFromSubCallBackMsg(data);
		if (StringUtils.isEmpty(subscribeType)) {
			log.info("subscirbe call back type not found");
			return;
		}

		SubscribeMsgHandler handler = subscribeMsgRegister.getHandler(subscribeType);
		if (handler != null) {
			handler.handle(data);
		}
	}

	/**
	 * Scans text rather than parsing JSON, taking the first quoted value after the first
	 * occurrence of "type. With {"type":"door",...}, index1 is 1, the search from 7 finds index2 8
	 * and index3 13, giving door.
	 */
	private static String getSubscribeTypeFromSubCallBackMsg(String data) {
		//subscirbeMsg data 格式 ：{"type":"door","data":{"DoorID":"J23-00001","DoorState":"close"}}
		int index1 = data.indexOf("\"type");
		if (index1 < 0) {
			return null;
		}
		int index2 = data.indexOf("\"", index1 + 6);
		if (index2 < 0) {
			return null;
		}
		int index3 = data.indexOf("\"", index2 + 1);
		if (index3 < 0) {
			return null;
		}
		return data.substring(index2 + 1, index3);
	}

}
