package com.altetor.wwyt.pod.subscribe;

/**
 * Implementations get the raw message text, including the type field.
 */
public interface SubscribeMsgHandler {

	/**
	 * 处理mq消息
	 *
	 * @param message mq消息文本
	 */
	void handle(String message);

}
