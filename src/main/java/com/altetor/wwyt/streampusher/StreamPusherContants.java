package com.altetor.wwyt.streampusher;

/**
 * String constants for the two stream play types, real and history.
 */
public class StreamPusherContants {
    public static final String STREAM_PLAY_TYPE_REAL = "real";
    public static final String STREAM_PLAY_TYPE_HISTORY = "history";
}
