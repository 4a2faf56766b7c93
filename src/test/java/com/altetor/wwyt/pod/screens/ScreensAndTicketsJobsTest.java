/*
 * Exercises screen casts, screen configs, the big screen, work tickets and safety cards over HTTP
 * as the base class's admin. Most tests are round trips that create an item with a name or number
 * unique to the run, find it, change or delete it, and check it is gone. Success is read from the
 * answer text, either code 0 or a success message. Ids for later calls come from the database with
 * jdbc or from the findOne answer. The two full work ticket tests first call connectedBuilding so
 * the ticket's fence can be created. One of them checks that deleting the ticket also removes it
 * from the building's railInfo map in Redis.
 */
package com.altetor.wwyt.pod.screens;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.net.http.HttpRequest;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

/** Screens and dashboards, work tickets and safety cards. */
class ScreensAndTicketsJobsTest extends Pod3TestBase {

    @Test
    void screenCastsAreSavedListedAndDeleted() throws Exception {
        // The clock suffix makes the name unique, so finding it in the list proves this save.
        String name = "pod3-cast-" + System.nanoTime();
        assertTrue(postForm("/pod/throwScreen/save", "name", name, "buildId", BUILD).body().contains("\"code\":0"));
        String all = body("/pod/throwScreen/all");
        assertTrue(all.contains(name), all);
        // The id is read from the table because the save answer is only checked for code 0.
        long id = jdbc.queryForObject("select ID from wwyt_pod_throw_screen where NAME = ?", Long.class, name);
        assertTrue(body("/pod/throwScreen/delete?id=" + id).contains("\"code\":0"));
        // After the delete the name must be absent from the list.
        assertTrue(!body("/pod/throwScreen/all").contains(name));
    }

    @Test
    void screenConfigsAreAddedAndFound() throws Exception {
        String title = "pod3-screen-" + System.nanoTime();
        // page 93 is used again to find the config, so the find answers with this page's configs.
        assertTrue(postForm("/pod/screenConfig/add", "title", title, "page", "93", "type", "1").body().contains("添加成功"));
        String found = body("/pod/screenConfig/find?page=93");
        assertTrue(found.contains(title), found);
    }

    @Test
    void theBigScreenAnswersForTheBuilding() throws Exception {
        // The summary carries a factoryPersonNum field, pageNum 0 is refused, and the car speed
        // answer names the requested serial.
        assertTrue(body("/pod/bigscreen/summary").contains("\"factoryPersonNum\""));
        assertTrue(body("/pod/bigscreen/employee/list?pageNum=0&pageSize=10").contains("pageNum必须大于0"));
        assertTrue(postJson("/pod/bigscreen/car/speed", "[\"AC233F009303\"]").body().contains("AC233F009303"));
    }

    @Test
    void workTicketsNeedAFenceAndAreFoundByNumber() throws Exception {
        // Without markerPostion the ticket is refused for a missing fence.
        String noFence = postForm("/pod/jobManage/add", "jobNumber", "POD3-J1", "jobName", "动火作业", "jobLevel", "一级").body();
        assertTrue(noFence.contains("围栏点位不能为空"), noFence);
        // Two points are refused; a fence needs at least three.
        String twoPoints = postForm("/pod/jobManage/add", "jobNumber", "POD3-J1", "jobName", "动火作业", "jobLevel", "一级",
                "markerPostion", "[{\"lng\":1,\"lat\":1},{\"lng\":2,\"lat\":2}]").body();
        assertTrue(twoPoints.contains("点位数量至少三个"), twoPoints);
        // An unknown number answers with 60001, the same value findId gives for a deleted ticket
        // below.
        assertTrue(body("/pod/jobManage/findOne?jobNumber=POD3-none").contains("60001"));
        assertTrue(body("/pod/jobManage/multiQuery?parameter=&page=1&size=10").contains("\"code\":0"));
    }

    @Test
    void safetyCardNumbersAreUnique() throws Exception {
        // P3 followed by up to eight digits of the clock.
        String number = "P3" + (System.nanoTime() % 100000000);
        String card = "{\"id\":0,\"number\":\"" + number + "\",\"body\":\"text\",\"type\":\"应急卡\",\"riskRailId\":9301}";
        assertTrue(postJson("/pod/singleCard/save", card).body().contains("\"code\":0"));
        // Saving the same card again is refused because its number already exists.
        String again = postJson("/pod/singleCard/save", card).body();
        assertTrue(again.contains("编号已存在"), again);
        String list = body("/pod/singleCard/list");
        assertTrue(list.contains(number), list);
        assertTrue(body("/pod/singleCard/getAllEmergencyCards").contains(number));
        long id = jdbc.queryForObject("select id from wwyt_pod_single_card where number = ?", Long.class, number);
        assertTrue(body("/pod/singleCard/findOne?id=" + id).contains(number));
        // The delete takes a DELETE request with a JSON body, built by hand and passed to send.
        assertTrue(send(request("/pod/singleCard/delete").header("Content-Type", "application/json")
                .method("DELETE", HttpRequest.BodyPublishers.ofString("{\"delIds\":[" + id + "]}"))).body().contains("\"code\":0"));
        assertTrue(!body("/pod/singleCard/list").contains(number));
    }

    @Test
    void workTicketsAreAddedUpdatedAndDeleted() throws Exception {
        // The ticket's fence is created through the connected building, which these ticket saves
        // need.
        connectedBuilding();
        String number = "POD3-J" + System.nanoTime();
        // Three points, the fewest a fence accepts.
        String fence = "[{\"lng\":120.1,\"lat\":30.1,\"floorNo\":\"1\",\"inOrOutSide\":\"1\"},{\"lng\":120.2,\"lat\":30.1,\"floorNo\":\"1\"},"
                + "{\"lng\":120.2,\"lat\":30.2,\"floorNo\":\"1\"}]";
        // Name and value pairs in order, so each value sits at the odd index after its name.
        String[] ticket = {"jobNumber", number, "jobName", "动火作业", "jobLevel", "一级", "jobStartTime", "2026-01-01 00:00:00",
                "jobEndTime", "2099-01-01 00:00:00", "checkOtherPersonIn", "1", "checkJobPersonOut", "0",
                "jobPersonJson", "[{\"id\":1,\"name\":\"管理员\"}]", "markerPostion", fence};
        assertTrue(postForm("/pod/jobManage/add", ticket).body().contains("添加成功"));
        // A second add of the same number is refused either as too frequent or as an existing
        // ticket; both answers pass.
        String again = postForm("/pod/jobManage/add", ticket).body();
        assertTrue(again.contains("操作过于频繁") || again.contains("该作业票已存在"), again);
        JSONObject saved = JSON.parseObject(get("/pod/jobManage/findOne?jobNumber=" + number).body()).getJSONObject("data");
        // A railId in railDtoJson shows the fence was created for the ticket.
        assertTrue(saved.getString("railDtoJson").contains("\"railId\""), saved.toJSONString());
        long id = saved.getLongValue("id");

        // The ticket's pairs plus two more, id and jobContent, turning the add into an update of
        // the saved ticket.
        String[] update = Arrays.copyOf(ticket, ticket.length + 4);
        update[ticket.length] = "id";
        update[ticket.length + 1] = String.valueOf(id);
        update[ticket.length + 2] = "jobContent";
        update[ticket.length + 3] = "pod3 hot work";
        assertTrue(postForm("/pod/jobManage/update", update).body().contains("更新成功"));
        assertTrue(get("/pod/jobManage/findId?id=" + id).body().contains("pod3 hot work"));
        // Index 5 is the value of jobLevel (names at 0, 2 and 4 are jobNumber, jobName and
        // jobLevel); changing the level is refused.
        update[5] = "二级";
        assertTrue(postForm("/pod/jobManage/update", update).body().contains("作业票等级禁止修改"));
        // The ticket's time span covers now, so it appears in the current jobs summary.
        assertTrue(get("/pod/jobManage/bigScreenNowJobSummary").body().contains(number));

        // %5B and %5D are encoded [ and ], so the request carries ids=[id].
        assertTrue(get("/pod/jobManage/deleteBatch?ids=%5B" + id + "%5D").body().contains("删除成功"));
        assertTrue(get("/pod/jobManage/findId?id=" + id).body().contains("60001"));
        assertTrue(!get("/pod/jobManage/bigScreenNowJobSummary").body().contains(number));
        // Searching by the deleted number finds nothing, shown by length 0.
        assertTrue(get("/pod/jobManage/multiQuery?parameter=" + number + "&page=1&size=10").body().contains("\"length\":0"));
    }

    /** A deleted work ticket leaves the building's danger areas the location check uses. */
    @Test
    void aDeletedWorkTicketLeavesTheDangerAreas() throws Exception {
        connectedBuilding();
        String number = "POD3-JD" + System.nanoTime();
        String fence = "[{\"lng\":120.1,\"lat\":30.1,\"floorNo\":\"1\",\"inOrOutSide\":\"1\"},{\"lng\":120.2,\"lat\":30.1,\"floorNo\":\"1\"},"
                + "{\"lng\":120.2,\"lat\":30.2,\"floorNo\":\"1\"}]";
        assertTrue(postForm("/pod/jobManage/add", "jobNumber", number, "jobName", "动火作业", "jobLevel", "一级", "jobStartTime",
                "2026-01-01 00:00:00", "jobEndTime", "2099-01-01 00:00:00", "checkOtherPersonIn", "1", "checkJobPersonOut", "0",
                "jobPersonJson", "[{\"id\":1,\"name\":\"管理员\"}]", "markerPostion", fence).body().contains("添加成功"));
        long id = JSON.parseObject(get("/pod/jobManage/findOne?jobNumber=" + number).body()).getJSONObject("data").getLongValue("id");
        // The building's railInfo map holds the new ticket keyed by its id as a string.
        assertTrue(redissonClient.getMap("railInfo-" + BUILD).containsKey(String.valueOf(id)));
        assertTrue(get("/pod/jobManage/deleteBatch?ids=%5B" + id + "%5D").body().contains("删除成功"));
        // After the delete that key is gone from the map.
        assertFalse(redissonClient.getMap("railInfo-" + BUILD).containsKey(String.valueOf(id)));
    }

    @Test
    void screenConfigsAreUpdatedCountedAndDeleted() throws Exception {
        String title = "pod3-screen-" + System.nanoTime();
        // The config names one open area, so the count below has an entry for it.
        assertTrue(postForm("/pod/screenConfig/add", "title", title, "page", "94", "type", "1", "openAreaIds", "[\"pod3-oa\"]").body()
                .contains("添加成功"));
        // The id is read from the table because the add answer is only checked for its success
        // text.
        long id = jdbc.queryForObject("select id from wwyt_pod_screen_config where title = ?", Long.class, title);
        assertTrue(postForm("/pod/screenConfig/update", "id", String.valueOf(id), "title", title + "-b", "page", "94", "type", "1",
                "openAreaIds", "[\"pod3-oa\"]").body().contains("修改成功"));
        assertTrue(body("/pod/screenConfig/find?page=94").contains(title + "-b"));
        String counts = body("/pod/screenConfig/countAreaNum?page=94");
        // A config whose area has no one in it counts zero people.
        assertTrue(counts.contains("{\"id\":" + id + ",\"personTotalCount\":0"), counts);
        assertTrue(body("/pod/screenConfig/delete?id=" + id).contains("删除成功"));
        assertTrue(!body("/pod/screenConfig/find?page=94").contains(title));
    }

    @Test
    void theBigScreenListsThePeopleOfTheTenant() throws Exception {
        // The tenant's people include admin, listed by name.
        assertTrue(body("/pod/bigscreen/employee/list?pageNum=1&pageSize=100").contains("\"name\":\"管理员\""));
        String binder = body("/pod/bigscreen/getBinderInfo?id=1&type=1");
        // Admin's binder info gives the name and shows admin offline; without type the request is
        // refused.
        assertTrue(binder.contains("\"name\":\"管理员\"") && binder.contains("\"online\":false"), binder);
        assertTrue(body("/pod/bigscreen/getBinderInfo?id=1").contains("type不能为空"));
        assertTrue(body("/pod/bigscreen/labelInfo/getAll").contains("\"binderName\":\"管理员\""));
        // The nearby query from the given point and floor answers with the employee category.
        assertTrue(body("/pod/bigscreen/nearby?lng=120.1&lat=30.1&floorNo=1").contains("内部员工"));
    }
}
