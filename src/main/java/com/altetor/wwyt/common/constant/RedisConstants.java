/*
 * Groups Redis key strings by role; of the three holders, only Key defines a value.
 */
package com.altetor.wwyt.common.constant;

public class RedisConstants {

	public static class Key {
		// web客户端session数量
		public static final String WEB_SOCKET_SESSION_SIZE = "web-socket-size";
	}

	public static class Prefix {
	}

	public static class Suffix {
	}
}
