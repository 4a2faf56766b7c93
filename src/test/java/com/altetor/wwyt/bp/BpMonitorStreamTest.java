package com.altetor.wwyt.bp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Value;

/**
 * The camera stream: /bp/stream/openStream runs ffmpeg, which pulls the camera's RTSP stream and pushes it,
 * transcoded, to the RTMP server (nginx-rtmp, application "pusher", started as stubs/rtmp says); heartbeats and
 * closing go through the Redis topic wwytStream. The camera is stubs/rtsp/camera.py, started here on a free port.
 */
class BpMonitorStreamTest extends BpTestBase {

    static Process camera;
    static String cameraUrl;

    @Value("${rtmp.pusher.url:rtmp://127.0.0.1:1935/pusher/}")
    String pusherUrl;

    @BeforeAll
    static void startCamera() throws Exception {
        // ffprobe is taken from the same directory, so both tools come from one install. The
        // default applies only when the property is unset.
        if (System.getProperty("ffmpeg.parent.path") == null) {
            System.setProperty("ffmpeg.parent.path", "/usr/bin");   // Debian's ffmpeg
        }
        int port;
        // Port 0 lets the OS pick a free port. The socket is closed before camera.py binds it, so
        // another process could take it in between.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        camera = new ProcessBuilder("/usr/bin/python3", "stubs/rtsp/camera.py", "" + port).redirectErrorStream(true).start();
        // Exactly the URL's length is read, so the call returns once camera.py prints it. With
        // stderr merged, a startup error shows up in the mismatch.
        cameraUrl = new String(camera.getInputStream().readNBytes(("rtsp://127.0.0.1:" + port + "/cam").length()), StandardCharsets.UTF_8);
        assertEquals("rtsp://127.0.0.1:" + port + "/cam", cameraUrl, "camera.py did not start");
    }

    @AfterAll
    static void stopCamera() {
        camera.destroy();
    }

    @BeforeEach
    void rtmpServerRuns() {
        URI rtmp = URI.create(pusherUrl);
        try (Socket s = new Socket()) {
            // A 2 s connect timeout fails the test up front rather than deep inside a stream test.
            s.connect(new InetSocketAddress(rtmp.getHost(), rtmp.getPort()), 2000);
        } catch (IOException e) {
            fail("no RTMP server on " + pusherUrl + ": start nginx -c stubs/rtmp/nginx-rtmp.conf");
        }
    }

    /** Whether an ffmpeg of this program pushes the stream. */
    private static boolean pushing(String id) {
        // The ffmpeg is found by its command line, which holds the push target pusher/<id>_zqdwxt.
        return ProcessHandle.allProcesses().anyMatch(p -> p.info().commandLine()
                .map(c -> c.contains("ffmpeg") && c.contains("pusher/" + id + "_zqdwxt")).orElse(false));
    }

    private static void await(String what, int seconds, BooleanSupplier condition) throws InterruptedException {
        // This polls every 250 ms, at most seconds * 4 times, then checks once more for the
        // assertion message.
        for (int i = 0; i < seconds * 4 && !condition.getAsBoolean(); i++) {
            Thread.sleep(250);
        }
        assertTrue(condition.getAsBoolean(), what);
    }

    /** What ffprobe reads from the RTMP server: codec,width,height of the video, or "" while there is none. */
    private String probe(String id) throws Exception {
        // -rw_timeout is in microseconds: 8000000 is 8 s, so a probe of a missing stream gives up.
        Process p = new ProcessBuilder(System.getProperty("ffmpeg.parent.path") + "/ffprobe", "-v", "error", "-rw_timeout", "8000000",
                "-show_entries", "stream=codec_name,width,height", "-of", "csv=p=0", pusherUrl + id + "_zqdwxt").start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
        p.waitFor();
        return out;
    }

    @Test
    void openBreathAndCloseAStream() throws Exception {
        String id = tag;
        assertTrue(ok(postForm("/bp/stream/openStream", "id", id, "rtspUrl", cameraUrl)).getJSONObject("data").getBooleanValue(id));
        String video = "";
        // Up to 8 probes, each followed by a heartbeat, keep the stream from being closed while
        // ffmpeg is still starting.
        for (int i = 0; i < 8 && !video.startsWith("h264,720,576"); i++) {
            video = probe(id);
            ok(postForm("/bp/stream/streamBreath", "id", id));
        }
        assertEquals("h264,720,576", video, "the camera's 320x240 picture pushed as 720x576 H.264");

        // a heartbeat goes round the Redis topic and renews the stream's marker
        redissonClient.getBucket("streamBreathPre_" + id).delete();
        ok(postForm("/bp/stream/streamBreath", "id", id));
        await("marker renewed", 5, () -> redissonClient.getBucket("streamBreathPre_" + id).isExists());

        ok(postForm("/bp/stream/streamClose", "id", id));
        await("ffmpeg stopped", 10, () -> !pushing(id));
        // Closing also removes the marker.
        assertTrue(!redissonClient.getBucket("streamBreathPre_" + id).isExists());
    }

    @Test
    void aStreamWithoutHeartbeatStops() throws Exception {
        String id = tag + "q";
        ok(postForm("/bp/stream/openStream", "id", id, "rtspUrl", cameraUrl));
        // opening it again only refreshes the one that runs
        assertTrue(ok(postForm("/bp/stream/openStream", "id", id, "rtspUrl", cameraUrl)).getJSONObject("data").getBooleanValue(id));
        // One process only: the second open did not start another ffmpeg.
        assertEquals(1, ProcessHandle.allProcesses().filter(p -> p.info().commandLine()
                .map(c -> c.contains("pusher/" + id + "_zqdwxt")).orElse(false)).count());
        // nobody watches: 15 s without a heartbeat and the manager closes it
        Thread.sleep(10_000);
        // After 10 s without a heartbeat it still runs, so it is not closed too early.
        assertTrue(pushing(id));
        await("stream closed 15 s after the last heartbeat", 15, () -> !pushing(id));
    }
}
