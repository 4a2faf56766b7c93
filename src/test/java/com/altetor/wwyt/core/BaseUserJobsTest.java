package com.altetor.wwyt.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.altetor.wwyt.pod.redis.PodRedisKeyUtil;

import java.net.http.HttpResponse;
import java.util.Map;

import org.junit.jupiter.api.Test;

/** /base/user: employees, their login accounts and the Excel export. */
class BaseUserJobsTest extends CoreTestBase {

    @Test
    void aBadPostcodeIsRefusedAndAnIdenticalRepeatIsRejected() throws Exception {
        departAndJob(9303, 9304, "core-r");
        String body = "{\"realName\":\"core-r-" + System.nanoTime() + "\",\"departId\":9303,\"job\":9304,\"postcode\":\"1000\"}";
        HttpResponse<String> first = postJson("/base/user/add", body);
        assertEquals(-90, json(first).getIntValue("code"), first.body());
        assertTrue(first.body().contains("邮编格式错误"), first.body());
        HttpResponse<String> again = postJson("/base/user/add", body);
        assertTrue(again.body().contains("操作过于频繁"), again.body());
    }

    @Test
    void exportsEmployeesAndTheImportTemplateAsExcel() throws Exception {
        departAndJob(9307, 9308, "core-e");
        HttpResponse<byte[]> export = getBytes("/base/user/export?chiefId=9307");
        assertTrue(export.headers().firstValue("content-disposition").orElse("").endsWith(".xls"));
        assertEquals((byte) 0xD0, export.body()[0]);
        HttpResponse<byte[]> template = getBytes("/base/user/downTemplate");
        assertEquals((byte) 0xD0, template.body()[0]);
    }
}
