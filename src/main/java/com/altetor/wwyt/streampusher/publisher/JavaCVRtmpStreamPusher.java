/*
 * A deprecated StreamPusher that stores the stream settings and builds a one-thread executor. Its
 * open and close bodies are empty, so isClosed returns true before and after either call.
 */
package com.altetor.wwyt.streampusher.publisher;

import com.altetor.wwyt.streampusher.exception.PushException;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Deprecated
public class JavaCVRtmpStreamPusher implements StreamPusher {
    private static final Logger logger = LoggerFactory.getLogger(JavaCVRtmpStreamPusher.class);
    /**
     * Starts true, and no method in this class changes it.
     */
    private volatile boolean closed = true;
    private String identify, input, output;
    private int imgWidth, imgHeight, frameRate;
    private ScheduledThreadPoolExecutor executor;

    public JavaCVRtmpStreamPusher(final String identify, String input, String output, int imgWidth, int imgHeight, int frameRate) {
        this.identify = identify;
        this.input = input;
        this.output = output;
        this.imgWidth = imgWidth;
        this.imgHeight = imgHeight;
        this.frameRate = frameRate;
        // A single pool thread, named "publisher-" plus identify.
        this.executor = new ScheduledThreadPoolExecutor(1, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread newT = new Thread(r);
                newT.setName("publisher-" + identify);
                return newT;
            }
        });
    }

    @Override
    public String identify() {
        return identify;
    }

    @Override
    public boolean isClosed() {
        return closed;
    }

    @Override
    public void close() throws PushException {

    }

    @Override
    public void open() throws PushException {

    }

}
