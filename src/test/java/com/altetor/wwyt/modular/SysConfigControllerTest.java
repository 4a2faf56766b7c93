/*
 * Saves and reads unit-level settings through /pod/systemConfigs. It checks that a save always
 * targets the caller's own unit, even when the body names another one, and that unknown codes are
 * refused on both save and read.
 */
package com.altetor.wwyt.modular;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.Test;

/** /pod/systemConfigs: unit-level settings saved for the caller's own unit and read back; unknown codes refused. */
class SysConfigControllerTest extends ModularTestBase {

    static final String ICON = "config.code.visitor.default.icon";
    static final String ACS = "acs.schedule.compare.location.enable";

    @Test
    void savesUpdatesAndReadsCodesOfTheUnit() throws Exception {
        // Only codes on the known list are accepted; the two constants are such codes.
        assertEquals(0, json(postJson("/pod/systemConfigs", "{\"code\":\"" + ICON + "\",\"value\":\"7\"}")).getIntValue("code"));
        postJson("/pod/systemConfigs", "{\"code\":\"" + ACS + "\",\"value\":\"0\"}");
        // The orgCode and tenantId in this body are expected to be ignored: the value 9 overwrites
        // the caller's own row, as the read-back value and the single-row count below show.
        postJson("/pod/systemConfigs", "{\"code\":\"" + ICON + "\",\"value\":\"9\",\"orgCode\":\"other\",\"tenantId\":5}");

        JSONArray list = json(get("/pod/systemConfigs?codes=" + ICON + "," + ACS)).getJSONArray("data");
        assertEquals(2, list.size(), list.toJSONString());
        JSONObject icon = list.stream().map(o -> (JSONObject) o).filter(o -> ICON.equals(o.getString("code"))).findFirst().orElseThrow();
        assertEquals("9", icon.getString("value"));
        // One row for the code across all units, so the third save updated the row instead of
        // inserting one for another unit.
        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM wwyt_pod_sys_config WHERE config_code = ?", Integer.class, ICON));
    }

    @Test
    void refusesUnknownCodes() throws Exception {
        // The refusal message names the offending code, and a read that mixes a valid code with an
        // unknown one is refused the same way.
        JSONObject save = json(postJson("/pod/systemConfigs", "{\"code\":\"modular.none\",\"value\":\"1\"}"));
        assertTrue(save.toJSONString().contains("非法的参数配置编码：modular.none"), save.toJSONString());
        JSONObject read = json(get("/pod/systemConfigs?codes=" + ICON + ",modular.none"));
        assertTrue(read.toJSONString().contains("非法的参数配置编码：modular.none"), read.toJSONString());
    }
}
