/*
 * Exercises the layers around the controllers through real HTTP calls from the logged-in
 * CoreTestBase session. The tests cover unauthenticated access and logout, validation messages,
 * and listener registration read from the embedded Tomcat. They also cover tenant filtering for a
 * session without a building, refused deletes of referenced rows and the label version change
 * after an employee is added. Tests that seed rows by fixed id or by a generated code remove them
 * at the end.
 */
package com.altetor.wwyt.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.altetor.wwyt.core.listener.StartupListener;
import com.altetor.wwyt.support.Platform;

import java.net.CookieManager;
import java.net.http.HttpClient;
import java.net.http.HttpResponse;
import java.util.Arrays;

import org.apache.catalina.core.StandardContext;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.web.embedded.tomcat.TomcatWebServer;
import org.springframework.boot.web.servlet.context.ServletWebServerApplicationContext;

/** Shiro chain, StartupListener, error answers, the tenant filter, the delete check and the label-version aspect. */
class RequestPipelineTest extends CoreTestBase {

    /**
     * Gives access to the embedded web server so its Tomcat context can be inspected.
     */
    @Autowired
    ServletWebServerApplicationContext context;

    @Test
    void theHealthCheckNeedsNoLoginAndLogoutEndsTheSession() throws Exception {
        assertEquals("ok", get("/heart-beat").body());
        HttpResponse<String> out = get("/logout");
        assertEquals(0, json(out).getIntValue("code"), out.body());
        HttpResponse<String> after = get("/base/user/getById?userId=1");
        // After logout a protected path answers 302, a redirect rather than JSON, while
        // /heart-beat keeps answering ok.
        assertEquals(302, after.statusCode(), after.body());
        assertEquals("ok", get("/heart-beat").body());
    }

    @Test
    void aFailedCheckAnswersWithItsMessage() throws Exception {
        // userId is left out, so the answer must be code 300 with the check's message rather than
        // an error page.
        HttpResponse<String> noId = get("/base/user/getById");
        assertEquals(300, json(noId).getIntValue("code"), noId.body());
        assertTrue(noId.body().contains("用户ID不能是空"), noId.body());
    }

    @Test
    void theStartupListenerIsRegisteredWithTheServletContext() {
        // The host's first child is taken as this application's context; findChildren()[0] assumes
        // a single deployed context.
        StandardContext servletContext = (StandardContext) ((TomcatWebServer) context.getWebServer()).getTomcat()
                .getHost().findChildren()[0];
        assertTrue(Arrays.stream(servletContext.getApplicationLifecycleListeners()).anyMatch(l -> l instanceof StartupListener));
    }

    @Test
    void aSessionWithoutABuildingReadsItsTenantsRows() throws Exception {
        // A fresh client with its own cookie store drops the session from licensedSession, so the
        // new login has tenant 1 but no building bound.
        http = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
        login();
        // tenant 1 set, no org code (no building chosen): filtered by the tenant alone
        HttpResponse<String> admin = get("/base/user/getById?userId=1");
        assertEquals("管理员", json(admin).getJSONObject("data").getString("realName"), admin.body());
        // a derived table (select ... from (union) temp) has no tenant columns of its own
        HttpResponse<String> all = get("/base/user/getAllUser");
        // At least the admin row counts, so a total of 0 would mean the tenant filter dropped the
        // rows of the union.
        assertTrue(json(all).getJSONObject("data").getIntValue("userTotal") >= 1, all.body());
    }

    @Test
    void aDeleteOfDataStillReferencedIsRefused() throws Exception {
        departAndJob(9191, 9192, "core-d");
        jdbc.update("delete from wwyt_base_user where ID = 9193");
        jdbc.update("insert into wwyt_base_user (ID, REAL_NAME, CODE, SN, DEPART_ID, JOB, TENENT_ID, ORG_CODE, DELETE_FLAG)"
                + " values (9193, 'core-d员工', 'CD9193', 'CD9193', 9191, 9192, 1, '001', '0')");
        // User 9193 references department 9191 and job 9192, so both deletes must be refused, the
        // department one with code 303 and a message naming the employee.
        HttpResponse<String> depart = postForm("/bp/depart/delete", "id", "9191");
        assertEquals(303, json(depart).getIntValue("code"), depart.body());
        assertTrue(depart.body().contains("部门下有员工(core-d员工"), depart.body());
        HttpResponse<String> job = postForm("/bp/job/delete", "id", "9192");
        assertTrue(job.body().contains("岗位下有员工(core-d员工"), job.body());
        // The department row is still present, so the refusal removed nothing.
        assertEquals(1, jdbc.queryForObject("select count(*) from wwyt_bp_depart where ID = 9191", Integer.class));
        jdbc.update("delete from wwyt_base_user where ID = 9193");
    }

    @Test
    void aChangeOfEmployeesMovesTheLabelBinderVersion() throws Exception {
        Platform.subscribe(redissonClient, BUILD);
        long before = json(get("/pod/bigscreen/labelInfo/version/get")).getLongValue("data");
        departAndJob(9194, 9195, "core-v");
        // nanoTime modulo 100000000 keeps the suffix to at most eight digits; the same value
        // serves as code and sn so cleanup can find both rows.
        String code = "CV" + System.nanoTime() % 100000000;
        HttpResponse<String> add = postJson("/base/user/add", "{\"realName\":\"core-v员工\",\"code\":\"" + code
                + "\",\"sn\":\"" + code + "\",\"departId\":9194,\"job\":9195}");
        assertEquals(0, json(add).getIntValue("code"), add.body());
        long after = json(get("/pod/bigscreen/labelInfo/version/get")).getLongValue("data");
        // Strictly greater, so the add must have moved the version.
        assertTrue(after > before, before + " -> " + after);
        jdbc.update("delete from wwyt_base_user where CODE = ?", code);
        // Also removes any label row keyed by the new SN, so repeated runs start clean.
        jdbc.update("delete from wwyt_pod_location_lable where SN = ?", code);
    }
}
