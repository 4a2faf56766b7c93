package com.altetor.wwyt.risk;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.springframework.beans.factory.annotation.Autowired;


/** Risk districts and the promise, emergency and should-know cards of a district. */
class RiskDistrictAndCardTest extends RiskTestBase {


    Long addDistrict(String name) throws Exception {
        HttpResponse<String> add = postForm("/risk/district/add", "name", name, "remark", "东侧", "coordinates", "[[1,2]]");
        assertTrue(add.body().contains("\"code\":0"), add.body());
        // Newest row of the name, should the same name already be in the table.
        return jdbc.queryForObject("select ID from WWYT_RISK_DISTRICT where NAME=? order by ID desc limit 1", Long.class, name);
    }

    @Test
    void addsPagesAndUpdatesADistrict() throws Exception {
        // Rows stay in the database between runs, so each name carries nanoTime to stay unique and
        // the queries by name find only this test's row.
        String name = "riskT区域" + System.nanoTime();
        Long id = addDistrict(name);

        HttpResponse<String> page = get("/risk/district/page?page=0&size=5&nameOrCode=" + name);
        // The name is unique, so filtering by it must give exactly one row.
        assertTrue(page.body().contains("\"length\":1"), page.body());
        assertTrue(page.body().contains("\"name\":\"" + name + "\""), page.body());
        // The district code is numbered from the "FX" seed the base class inserts: the prefix
        // followed by digits.
        assertTrue(page.body().matches(".*\"code\":\"FX\\d+\".*"), page.body());
        // The creator is the user the base class logs in as.
        assertTrue(page.body().contains("\"creator\":\"admin\""), page.body());

        // the client sends the whole form back, code included (update sets every field it names)
        String code = jdbc.queryForObject("select CODE from WWYT_RISK_DISTRICT where ID=?", String.class, id);
        HttpResponse<String> upd = postForm("/risk/district/update", "id", "" + id, "code", code, "name", name + "改", "remark", "西侧");
        assertTrue(upd.body().contains("\"code\":0"), upd.body());
        assertEquals("西侧", jdbc.queryForObject("select REMARK from WWYT_RISK_DISTRICT where ID=?", String.class, id));
        assertTrue(get("/risk/district/simple-list").body().contains(name + "改"));

        // a district adds a pending evaluation task for itself
        assertEquals(1, jdbc.queryForObject("select count(*) from wwyt_bp_task_list where DATA_ID=? and STATE=1",
                Integer.class, id));
    }

    /** A district that still holds a risk point is not deleted: the delete check names the point. */
    @Test
    void aDistrictWithAPointIsNotDeleted() throws Exception {
        Long id = addDistrict("riskT有点区域" + System.nanoTime());
        String point = "riskT区域点" + System.nanoTime();
        postForm("/risk/point/add", "name", point, "type", "设备设施", "riskDistrictId", "" + id);
        HttpResponse<String> del = postForm("/risk/district/delete", "id", "" + id);
        // Code 303 and the message naming the point are expected together, so a refusal for any
        // other reason fails.
        assertTrue(del.body().contains("\"code\":303") && del.body().contains("风险区域下有风险点(" + point + ")"), del.body());
        // A refused delete must leave DELETE_FLAG at "0".
        assertEquals("0", jdbc.queryForObject("select DELETE_FLAG from WWYT_RISK_DISTRICT where ID=?", String.class, id));
    }

    @Test
    void rejectsADistrictWithoutNameOrAnUpdateWithoutId() throws Exception {
        assertTrue(postForm("/risk/district/add", "remark", "x").body().contains("区域名称不能为空"));
        // An update without an id is answered with code 102.
        assertTrue(postForm("/risk/district/update", "name", "riskT无主键").body().contains("\"code\":102"));
        // An unknown district id is answered with code 101.
        assertTrue(get("/risk/district/get-stable-risk-evaluation-detail?riskDisctrictId=987654321").body()
                .contains("\"code\":101"));
    }

    @ParameterizedTest
    @CsvSource({"promise,CN,PROMISE_CARD", "emergency,YJ,EMERGENCY_CARD", "shouldknow,YZ,SHOULD_KNOW_CARD"})
    void cardsOfADistrict(String card, String prefix, String table) throws Exception {
        String district = "riskT卡区域" + System.nanoTime();
        Long districtId = addDistrict(district);
        String content = "riskT-" + card + System.nanoTime();
        HttpResponse<String> add = postForm("/risk/" + card + "/add", "riskDistrictId", "" + districtId,
                "content", content, "description", "d");
        assertTrue(add.body().contains("\"code\":0"), add.body());

        // Size 500 so the new card is found among those left by earlier runs.
        HttpResponse<String> page = get("/risk/" + card + "/page?page=0&size=500");
        assertTrue(page.body().contains(content), page.body());
        assertTrue(page.body().contains("\"riskDistrictName\":\"" + district + "\""), page.body());
        // The card's code is numbered from its seed: the row's prefix followed by digits.
        assertTrue(page.body().matches(".*\"code\":\"" + prefix + "\\d+\".*"), page.body());

        Long id = jdbc.queryForObject("select ID from WWYT_RISK_" + table + " where CONTENT=?", Long.class, content);
        assertTrue(postForm("/risk/" + card + "/update", "id", "" + id, "riskDistrictId", "" + districtId,
                "content", content + "改", "description", "d2").body().contains("\"code\":0"));
        HttpResponse<String> one = get("/risk/" + card + "/get?id=" + id);
        assertTrue(one.body().contains("\"content\":\"" + content + "改\"") && one.body().contains("\"description\":\"d2\""),
                one.body());
        assertTrue(postForm("/risk/" + card + "/delete", "id", "" + id).body().contains("\"code\":0"));
        // After a delete the card no longer appears in the page.
        assertTrue(!get("/risk/" + card + "/page?page=0&size=500").body().contains(content));

        // Adding a card without a district is refused with that message.
        assertTrue(postForm("/risk/" + card + "/add", "content", "x").body().contains("风险区域不能为空"));
        // Updating without an id gives 102 even with a valid district.
        assertTrue(postForm("/risk/" + card + "/update", "content", "x", "riskDistrictId", "" + districtId).body()
                .contains("\"code\":102"));
    }
}
