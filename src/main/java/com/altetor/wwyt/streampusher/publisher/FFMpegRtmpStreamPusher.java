/*
 * Runs an external ffmpeg process that reads the input stream and pushes it as FLV with no audio
 * to the output address, and reports whether that push is live. open builds the argument list,
 * starts the process with stderr merged into stdout, and submits a ProcExitHandler to the
 * executor. Only after that does open clear the closed flag. The handler drains the process output
 * on two more executor tasks and waits for the process to exit. It then calls close, which
 * destroys the process and shuts the executor down, so tasks from any later open on this instance
 * are rejected.
 */
package com.altetor.wwyt.streampusher.publisher;

import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.altetor.wwyt.streampusher.exception.PushException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FFMpegRtmpStreamPusher implements StreamPusher {
    private static final Logger logger = LoggerFactory.getLogger(FFMpegRtmpStreamPusher.class);
    /**
     * Starts true and stays true until open has started the process; volatile because the exit
     * handler's thread sets it through close while other threads read isClosed.
     */
    private volatile boolean closed = true;
    private String identify, input, output;
    private int imgWidth, imgHeight, frameRate;
    /**
     * Three threads cover the exit handler plus the two output-draining tasks it submits, so all
     * three can block at once.
     */
    private ScheduledThreadPoolExecutor executor;
    private Process proc;
    private boolean tcp,ffmpegTranscodeSwitch;
    private String appName = "zqdwxt";
    /**
     * Read once per instance; when the property is unset or empty, open falls back to the default
     * prefix.
     */
    private String ffmpegRoot = System.getProperty("ffmpeg.parent.path");

    public FFMpegRtmpStreamPusher(final String identify, String input, String output, int imgWidth, int imgHeight, int frameRate, boolean tcp, boolean ffmpegTranscodeSwitch) {
        this.identify = identify;
        this.input = input;
        this.output = output;
        this.imgWidth = imgWidth;
        this.imgHeight = imgHeight;
        this.frameRate = frameRate;
        this.tcp = tcp;
        this.ffmpegTranscodeSwitch = ffmpegTranscodeSwitch;
        // Every pool thread gets the same name built from identify, which lets log lines be tied
        // to one stream.
        this.executor = new ScheduledThreadPoolExecutor(3, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread newT = new Thread(r);
                newT.setName("ffmpeg-publisher-" + identify);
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
        // The flag is set first, so isClosed reports true even if destroy throws.
        closed = true;
        if (proc != null) {
            try {
                proc.destroy();
            } catch (Exception e) {
                logger.error(identify + " destory process exception(ignored) ", e);
            }
        }
        // shutdown lets running drain tasks finish but accepts no new ones; it does not wait for
        // them.
        executor.shutdown();
    }

    @Override
    public void open() throws PushException {

        //默认路径
        String prefix = "/home/appuser/softs/ffmpeg";

        if (!Strings.isNullOrEmpty(ffmpegRoot)) {
            prefix = ffmpegRoot;
        }

        List<String> cmd = Lists.newArrayList();
        // With the default prefix this gives "/home/appuser/softs/ffmpeg/ffmpeg".
        cmd.add(prefix + "/ffmpeg");

        // The transport option is added before -i so ffmpeg applies it to the input rather than
        // the output.
        if (tcp) {
            cmd.add("-rtsp_transport");
            cmd.add("tcp");
        }

        cmd.add("-i");
        cmd.add(input);

        cmd.add("-f");
        cmd.add("flv");

        cmd.add("-b:v");
        cmd.add("500k");

        // When on, video is re-encoded with libx264; when off, streams are copied without
        // re-encoding.
        if (ffmpegTranscodeSwitch == true){
            cmd.add("-vcodec");
            cmd.add("libx264"); //设置为libx264格式
        } else{
            cmd.add("-c");
            cmd.add("copy");
        }

        cmd.add("-r");
        cmd.add(String.valueOf(frameRate));

        cmd.add("-s");
        // The size is joined with "*", e.g. width 1280 and height 720 give "1280*720".
        cmd.add(String.valueOf(imgWidth) + "*" + String.valueOf(imgHeight));

        cmd.add("-an");

        // Unless appName is null, "_" plus appName is appended to the address, so output "x"
        // becomes "x_zqdwxt" by default; a value set through setAppName applies only to later open
        // calls.
        cmd.add(output + (this.appName == null ? "" : "_" + this.appName));

        printCmd(cmd);
        try {
            ProcessBuilder builder = new ProcessBuilder(cmd);
            //把错误流重定向
            builder.redirectErrorStream(true);
            // With the error stream redirected, getErrorStream on the process yields nothing, and
            // all ffmpeg log text comes through getInputStream.
            proc = builder.start();
            // The handler must be submitted for every started process; without it nothing would
            // drain the output or call close when ffmpeg exits.
            executor.execute(new ProcExitHandler(proc, this));
            closed = false;
        } catch (IOException e) {
            // If the process cannot start, no handler is submitted and closed stays true.
            throw new PushException("执行ffmpeg出现异常", e);
        }
    }

    /**
     * Inner class that uses the outer executor, input and logger; it blocks until ffmpeg ends,
     * then closes the pusher it was given.
     */
    public class ProcExitHandler implements Runnable {
        private Process proc;
        private StreamPusher pusher;

        public ProcExitHandler(Process proc, StreamPusher pusher) {
            this.proc = proc;
            this.pusher = pusher;
        }

        @Override
        public void run() {
            try {
                // Any failure while waiting is only logged, so the close below still runs.
                wait(proc);
            } catch (InterruptedException e) {
                logger.error("===== exec ffmeg cmd InterruptedException error ", e);
            } catch (Exception e) {
                logger.error("===== exec ffmeg cmd error ", e);
            }
            try {
                logger.info("********** proc auto close " + input);
                // Called from an executor thread, so close shuts down the pool this task is
                // running on; the task itself still completes.
                pusher.close();
            } catch (PushException e) {
                e.printStackTrace();
            }
        }

        /**
         * Submits two tasks that read and discard each output stream, then blocks in waitFor and
         * returns the exit code, which run ignores. Draining keeps ffmpeg from stalling on a full
         * pipe buffer.
         */
        public int wait(Process exec) throws Exception {
            logger.info("********** proc.waitfor() " + input);
            BufferedReader brError = new BufferedReader(new InputStreamReader(
                    exec.getErrorStream(), "utf8"));
            BufferedReader br = new BufferedReader(new InputStreamReader(
                    exec.getInputStream()));
            // Though declared as a Thread, this object is never started; the executor only calls
            // its run method.
            Thread infoInputThread = new Thread() {
                @Override
                public void run() {
                    try {
                        try {
                            while (brError.readLine() != null) ;
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } finally {
                        try {
                            if (brError != null) {
                                brError.close();
                            }
                        } catch (IOException e) {
                            logger.error("===== read ffmeg cmd errorput error ", e);
                        }
                    }
                }
            };
            executor.execute(infoInputThread);
            // Drains stdout, which carries ffmpeg's merged log output, and discards each line
            // until the process closes it.
            Thread errorInputThread = new Thread() {
                @Override
                public void run() {
                    try {
                        try {
                            while (br.readLine() != null) ;
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } finally {
                        try {
                            if (br != null) {
                                br.close();
                            }
                        } catch (IOException e) {
                            logger.error("===== read ffmeg cmd input error ", e);
                        }
                    }
                }
            };
            executor.execute(errorInputThread);
            return exec.waitFor();
        }
    }

    private void printCmd(List<String> cmd) {
        // Joins the arguments with spaces and leaves a trailing space; arguments are not quoted in
        // the log.
        StringBuilder buf = new StringBuilder();
        for (String c : cmd) {
            buf.append(c).append(" ");
        }
        logger.info("执行推流命令:" + buf.toString());
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }
}
