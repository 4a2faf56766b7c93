package com.altetor.wwyt.modular;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSON;
import com.altetor.wwyt.config.XxlJobConfig;
import com.altetor.wwyt.modular.schedule.task.TasksForDistributedEnv;
import com.altetor.wwyt.support.Platform;

import java.net.URI;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.LocalDateTime;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.WebApplicationType;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.context.ConfigurableApplicationContext;

/**
 * The distributed schedule (wwyt.deploy-alone=false): the XXL-JOB admin (stand-in) runs the handlers of
 * TasksForDistributedEnv through the executor's run call. One JVM holds one program (its Shiro cache is a JVM
 * singleton), so the part that deploy-alone=false adds, the executor and its handlers, starts on the running
 * program's beans.
 */
class DistributedScheduleTest extends ModularTestBase {

    @Autowired
    ConfigurableApplicationContext program;

    private HttpResponse<String> admin(String path, boolean post) throws Exception {
        HttpRequest.Builder r = HttpRequest.newBuilder(URI.create(Stands.XXL_JOB + path));
        // A trigger is a POST with no body; a log read is a plain GET.
        return http.send((post ? r.POST(HttpRequest.BodyPublishers.noBody()) : r).build(), HttpResponse.BodyHandlers.ofString());
    }

    @Test
    void theAdminRunsEachHandlerThroughTheExecutor() throws Exception {
        Stands.xxlJob();
        Platform.start(); // the program's start connects the platform's broker (its runners run again in the child)
        String plan = "DELETE FROM wwyt_pod_emergency_rehearse_plan WHERE id = '9401003'";
        jdbc.update(plan);
        // Status 1 with a start nine hours back; after the handlers run, the test expects status
        // 2.
        jdbc.update("INSERT INTO wwyt_pod_emergency_rehearse_plan (id, build_id, tenent_id, org_code, plan_title, plan_status,"
                + " actual_start_time, deleted) VALUES ('9401003', ?, 1, ?, 'modular distributed drill', 1, ?, 0)",
                BUILD, ORG, LocalDateTime.now().minusHours(9));

        // The child context takes the program as parent, so the handlers use the program's beans;
        // try-with-resources closes it, and with it the executor, even when an assertion fails.
        try (ConfigurableApplicationContext distributed = new SpringApplicationBuilder(XxlJobConfig.class, TasksForDistributedEnv.class)
                .parent(program).web(WebApplicationType.NONE).run("--wwyt.deploy-alone=false")) {
            // until the executor registered: then it answers, also for a handler it lacks
            ScheduledJobsTest.await(() -> admin("/trigger?app=wwyt-server&handler=none", true).body().contains("[none] not found"));
            for (String handler : List.of("acs_compare_location", "emergency_rehearse_timeout_stop", "label_offline_check")) {
                HttpResponse<String> run = admin("/trigger?app=wwyt-server&handler=" + handler, true);
                assertEquals(200, JSON.parseObject(run.body()).getIntValue("code"), run.body());
                // Each run names its log in the Log-Id header; the log is polled until it answers
                // 200, then its own code must be 200.
                String log = "/log/" + run.headers().firstValue("Log-Id").orElseThrow();
                ScheduledJobsTest.await(() -> admin(log, false).statusCode() == 200);
                assertEquals(200, JSON.parseObject(admin(log, false).body()).getIntValue("code"), handler);
            }
        }
        assertEquals(2, jdbc.queryForObject("SELECT plan_status FROM wwyt_pod_emergency_rehearse_plan WHERE id = '9401003'", Integer.class));
        // The plan row is removed afterwards, whatever its status.
        jdbc.update(plan);
    }
}
