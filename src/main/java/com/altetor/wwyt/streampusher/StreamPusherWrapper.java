package com.altetor.wwyt.streampusher;

import com.altetor.wwyt.streampusher.publisher.StreamPusher;

import java.io.Serializable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 对推流发布器的包装对象, 记录了最后一次呼吸时间
 */
public class StreamPusherWrapper implements Serializable {
	private static final Logger logger = LoggerFactory.getLogger(StreamPusherWrapper.class);
	
	/**
	 * 刷新最后一次心跳时间
	 */
	public void brease() {
		logger.info(publisher.identify() + " breathing...");
		lastBreathTime = System.currentTimeMillis();
	}
	/**
	 * 视频流推流发布器
	 */
	private StreamPusher publisher;
	/**
	 * 最后一次心跳时间
	 */
	private long lastBreathTime;
	/**
	 * @param publisher
	 */
	public StreamPusherWrapper(StreamPusher publisher) {
		super();
		this.publisher = publisher;
	}
	/**
	 * @return the publisher
	 */
	public StreamPusher getPublisher() {
		return publisher;
	}
	/**
	 * @param publisher the publisher to set
	 */
	public void setPublisher(StreamPusher publisher) {
		this.publisher = publisher;
	}
	/**
	 * @return the lastBreathTime
	 */
	public long getLastBreathTime() {
		return lastBreathTime;
	}
	/**
	 * @param lastBreathTime the lastBreathTime to set
	 */
	public void setLastBreathTime(long lastBreathTime) {
		this.lastBreathTime = lastBreathTime;
	}
}
