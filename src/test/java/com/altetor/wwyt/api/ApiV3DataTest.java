/*
 * Exercises the v3 open API end to end over HTTP with a token fetched fresh for each test,
 * checking the JSON bodies and then the database rows, Redis buckets or WebSocket frames behind
 * them. Departments and job posts are keyed by caller-chosen uniqueIds from uid(), then read back
 * through get and counted in their tables. Screen tests take a socket token and open the
 * building's socket. Template and location tests seed fixed ids or probe unknown sns. Every row a
 * test inserts through jdbc is deleted again by that same test.
 */
package com.altetor.wwyt.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URI;
import java.net.http.HttpResponse;
import java.net.http.WebSocket;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** API v3: departments and job posts synced by uniqueId, screens, alarm counts and lists, templates, locations, labels. */
class ApiV3DataTest extends ApiTestBase {

    /**
     * Set by token() before every test, so each test calls the API with its own token.
     */
    String token;

    @BeforeEach
    void token() throws Exception {
        token = v2Token();
    }

    /**
     * Posts the JSON to the path with the test's token and fails, showing path and body, unless
     * the body begins with {"code":0. This relies on code being the first key, and the raw body is
     * returned for string checks.
     */
    String code0(String path, String json) throws Exception {
        HttpResponse<String> r = call(token, path, json);
        assertTrue(r.body().startsWith("{\"code\":0"), path + " " + r.body());
        return r.body();
    }

    /**
     * For a non-negative nanoTime this is 90000000 plus a remainder below 9000000, e.g. remainder
     * 1234567 gives 91234567; tests also use uid + 1 as a second id.
     */
    static long uid() {
        return 90000000L + System.nanoTime() % 9000000;
    }

    @Test
    void aDepartmentWithoutParentGoesUnderTheCompanyAndCanBeRenamed() throws Exception {
        long uid = uid();
        // No parentUniqueId is sent, so the department must land under id 9001 with a code
        // beginning 001-, as asserted next.
        code0("/api/v3/departs/add", "{" + B + ",\"uniqueId\":" + uid + ",\"name\":\"api部门" + uid + "\"}");
        String got = code0("/api/v3/departs/get", "{" + B + ",\"uniqueId\":" + uid + "}");
        assertTrue(got.contains("\"parentId\":9001") && got.contains("\"code\":\"001-"), got);
        code0("/api/v3/departs/update", "{" + B + ",\"uniqueId\":" + uid + ",\"name\":\"api部门新" + uid + "\"}");
        assertTrue(code0("/api/v3/departs/get", "{" + B + ",\"uniqueId\":" + uid + "}").contains("api部门新" + uid));
        // A second add with the same uniqueId must be refused with the duplicate code and message,
        // and the count confirms only one row holds the uniqueId.
        HttpResponse<String> again = call(token, "/api/v3/departs/add", "{" + B + ",\"uniqueId\":" + uid + ",\"name\":\"api部门x" + uid + "\"}");
        assertTrue(again.body().contains("\"code\":1030000000") && again.body().contains("uniqueId已存在"), again.body());
        assertEquals(1, jdbc.queryForObject("select count(*) from wwyt_bp_depart where unique_id = ?", Integer.class, uid));
    }

    @Test
    void aDepartmentWithAParentUniqueIdGoesUnderThatParentOfTheTenant() throws Exception {
        long uid = uid();
        code0("/api/v3/departs/add", "{" + B + ",\"uniqueId\":" + uid + ",\"name\":\"api上级" + uid + "\"}");
        // The parent's id and code are kept to compare with the child's parentId and code prefix.
        Map<String, Object> parent = jdbc.queryForMap("select id, code from wwyt_bp_depart where unique_id = ?", uid);
        // another tenant's department with the same uniqueId
        jdbc.update("insert into wwyt_bp_depart (name, code, unique_id, tenent_id, org_code, delete_flag) values ('api他租户', '001', ?, 1, '001', '0')", uid);
        // The child names its parent only by uniqueId while another tenant holds the same
        // uniqueId, so the lookup has to stay within the caller's tenant.
        code0("/api/v3/departs/add", "{" + B + ",\"uniqueId\":" + (uid + 1) + ",\"parentUniqueId\":" + uid + ",\"name\":\"api下级" + uid + "\"}");
        // The other tenant's row is removed straight after the add, before the assertions can
        // fail.
        jdbc.update("delete from wwyt_bp_depart where unique_id = ? and tenent_id = 1", uid);
        String got = code0("/api/v3/departs/get", "{" + B + ",\"uniqueId\":" + (uid + 1) + "}");
        assertTrue(got.contains("\"parentId\":" + parent.get("id") + ",") && got.contains("\"code\":\"" + parent.get("code") + "-"), got);
    }

    @Test
    void jobPostsAreAddedFoundUpdatedImportedAndDeleted() throws Exception {
        long uid = uid();
        code0("/api/v3/jobs/add", "{" + B + ",\"uniqueId\":" + uid + ",\"name\":\"api岗位" + uid + "\"}");
        code0("/api/v3/jobs/update", "{" + B + ",\"uniqueId\":" + uid + ",\"name\":\"api岗位新" + uid + "\"}");
        assertTrue(code0("/api/v3/jobs/get", "{" + B + ",\"uniqueId\":" + uid + "}").contains("\"name\":\"api岗位新" + uid + "\""));
        // batchImport takes a data array; uid + 1 keeps the imported post apart from the one added
        // above.
        code0("/api/v3/jobs/batchImport", "{" + B + ",\"data\":[{\"uniqueId\":" + (uid + 1) + ",\"name\":\"api岗位b" + uid + "\"}]}");
        assertTrue(code0("/api/v3/jobs/get", "{" + B + ",\"uniqueId\":" + (uid + 1) + "}").contains("api岗位b" + uid));
        code0("/api/v3/jobs/delete", "{" + B + ",\"uniqueId\":" + uid + "}");
        // Delete removes the row outright, so the count by uniqueId drops to 0.
        assertEquals(0, jdbc.queryForObject("select count(*) from wwyt_bp_job where unique_id = ?", Integer.class, uid));
    }

    @Test
    void theScreenGetsASocketTokenBindersAndAreaCounts() throws Exception {
        // The regex keeps the word characters of the data string; if the body does not match,
        // replaceAll returns it unchanged and the bucket check fails.
        String socketToken = code0("/api/v3/screen/token/get", "{" + B + "}").replaceAll(".*\"data\":\"(\\w+)\".*", "$1");
        // The issued token must exist as a Redis bucket key.
        assertTrue(redissonClient.getBucket(socketToken).isExists());
        assertTrue(code0("/api/v3/screen/binders/get", "{" + B + "}").contains("\"binderName\":\"api开放用户\""));
        code0("/api/v3/screen/binders/version/get", "{" + B + "}");
        code0("/api/v3/screen/areaPerson/get", "{" + B + "}");
        // Area 1 answers with an empty areas list.
        assertTrue(code0("/api/v3/screen/regional-population", "{" + B + ",\"areaId\":1}").contains("\"areas\":[]"));
    }

    /** The first text the screen socket of the building sends to a client with the token. */
    String firstFrame(String buildId, String socketToken) throws Exception {
        // Completed by the first onText call; any later complete call is ignored.
        CompletableFuture<String> first = new CompletableFuture<>();
        // join blocks until the handshake ends and throws if it fails.
        WebSocket ws = http.newWebSocketBuilder().buildAsync(URI.create("ws://127.0.0.1:" + port + "/websocket/api/v3/"
                + buildId + "/" + socketToken), new WebSocket.Listener() {
            // The default onOpen requests one message and onText requests none, so at most one
            // text frame, or its first fragment when last is false, reaches this listener;
            // returning null lets the data be reclaimed at once.
            @Override
            public CompletionStage<?> onText(WebSocket w, CharSequence data, boolean last) {
                first.complete(data.toString());
                return null;
            }
        }).join();
        try {
            // Waits at most ten seconds and throws TimeoutException if no frame arrives.
            return first.get(10, TimeUnit.SECONDS);
        } finally {
            // The socket is aborted whether or not a frame came.
            ws.abort();
        }
    }

    @Test
    void theScreenSocketTokenOpensOnlyTheBuildingItWasIssuedFor() throws Exception {
        // The token is issued for the test's own building.
        String socketToken = code0("/api/v3/screen/token/get", "{" + B + "}").replaceAll(".*\"data\":\"(\\w+)\".*", "$1");
        // another licensed building (of another tenant)
        jdbc.update("INSERT IGNORE INTO wwyt_pod_license (id, build_id, build_name, org_code, tenent_id, version) VALUES (9710, '9710', 'api他楼', '001', 9710, 0)");
        // The finally block removes the license row even when an assertion fails.
        try {
            // The building the token was not issued for answers with an error code in its first
            // frame, while the token's own building sends requestMethod socketId.
            assertTrue(firstFrame("9710", socketToken).contains("\"code\":1013001004"));
            assertTrue(firstFrame(BUILD, socketToken).contains("\"requestMethod\":\"socketId\""));
        } finally {
            jdbc.update("DELETE FROM wwyt_pod_license WHERE id = 9710 AND build_id = '9710'");
        }
    }

    @Test
    void alarmsAreCountedAndListedByKind() throws Exception {
        assertTrue(code0("/api/v3/alarm/getEveryTypeAlarmNum", "{" + B + "}").contains("\"totalAlarmNum\":"));
        code0("/api/v3/alarm/getAlarmNum", "{" + B + "}");
        // Expands to getVehicleAlarms, getAreaAlarms and getJobAlarms, each only required to
        // answer code 0.
        for (String kind : new String[]{"Vehicle", "Area", "Job"}) {
            code0("/api/v3/alarm/get" + kind + "Alarms", "{" + B + ",\"page\":1,\"size\":10}");
        }
        assertTrue(code0("/api/v3/alarmTemplate/get", "{" + B + ",\"page\":1,\"size\":10}").contains("\"total\":"));
    }

    @Test
    void aTemplateNameSearchFindsOnlyTheTenantsOwnTemplates() throws Exception {
        // Ids 9001 and 9002 are cleared first, so a run that stopped before its cleanup cannot
        // break the inserts.
        jdbc.update("DELETE FROM wwyt_pod_person_template WHERE id IN (9001, 9002)");
        // One statement inserts both rows; only id and tenent_id differ.
        String template = "INSERT INTO wwyt_pod_person_template (id, name, type, tenent_id, org_code, delete_flag) VALUES (?, 'api模板', 1, ?, '001', '0')";
        jdbc.update(template, 9001, 9001);
        jdbc.update(template, 9002, 1);
        // The partial name api模 matches both rows, so a single result with total 1 shows the
        // tenant filter at work.
        String got = code0("/api/v3/alarmTemplate/get", "{" + B + ",\"templateName\":\"api模\",\"page\":0,\"size\":10}");
        // 9001 is the row of this building's tenant (9001), 9002 another tenant's
        assertTrue(got.contains("[{\"id\":9001,") && got.contains("\"total\":1"), got);
        jdbc.update("DELETE FROM wwyt_pod_person_template WHERE id IN (9001, 9002)");
    }

    @Test
    void locationsNeedSnsAndUnknownLabelsCannotBeUntied() throws Exception {
        // An empty snList is refused, so call is used instead of code0 and only the error code is
        // looked for.
        assertTrue(call(token, "/api/v3/location/query", "{" + B + ",\"snList\":[]}").body().contains("1013001005"));
        // An unknown sn is not an error, only an empty data list.
        assertTrue(code0("/api/v3/location/query", "{" + B + ",\"snList\":[\"APINOSN\"]}").contains("\"data\":[]"));
        // Untying an unknown card answers with the card-not-found message instead of code 0.
        assertTrue(call(token, "/api/v3/label/untie-label", "{" + B + ",\"data\":[\"APINOSN\"]}").body().contains("该卡片不存在"));
    }
}
