package com.altetor.wwyt.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;

/** Shiro chain, error answers, the tenant filter and the delete check. */
class RequestPipelineTest extends CoreTestBase {

    @Test
    void theHealthCheckNeedsNoLoginAndLogoutEndsTheSession() throws Exception {
        assertEquals("ok", get("/heart-beat").body());
        HttpResponse<String> out = get("/logout");
        assertEquals(0, json(out).getIntValue("code"), out.body());
        HttpResponse<String> after = get("/base/user/getById?userId=1");
        assertEquals(302, after.statusCode(), after.body());
        assertEquals("ok", get("/heart-beat").body());
    }

    @Test
    void aFailedCheckAnswersWithItsMessage() throws Exception {
        HttpResponse<String> noId = get("/base/user/getById");
        assertEquals(300, json(noId).getIntValue("code"), noId.body());
        assertTrue(noId.body().contains("用户ID不能是空"), noId.body());
    }

}
