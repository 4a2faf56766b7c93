/*
 * Drives the patrol module end to end through its HTTP endpoints and its MongoDB collections.
 * Helpers save points, groups, areas and routes the way the web client does, then read each new id
 * back from the department listings by name. Tests check the validation answers, edits and
 * deletions, and then the tasks a route gets: the one made on save, the ones the daily produce
 * task makes, and the ones the background workers settle once their exec time passes. Location
 * reports sent through the platform stub create area events, and those events decide whether a run
 * counts as valid in the patrol summary and in the data centre. Names carry System.nanoTime() so
 * runs do not collide, and several tests undo scope grants or seeded documents in finally blocks.
 */
package com.altetor.wwyt.pod.screens;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.altetor.wwyt.pod.entity.PatrolAreaEvent;
import com.altetor.wwyt.pod.entity.PatrolTaskDailyExecResult;
import com.altetor.wwyt.pod.entity.PodPatrolAreaDailyData;
import com.altetor.wwyt.pod.entity.PodPatrolGroupResult;
import com.altetor.wwyt.pod.entity.PodPatrolPath;
import com.altetor.wwyt.pod.entity.PodPatrolPathResultData;
import com.altetor.wwyt.pod.entity.PodPatrolTask;
import com.altetor.wwyt.pod.task.patrol.PatrolProduceTaskDailyTask;
import com.altetor.wwyt.pod.task.patrol.PatrolSummaryDailyTask;
import com.altetor.wwyt.support.Platform;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;

/**
 * Patrol set-up as a user builds it (points with fences, areas, groups, routes) and the tasks and results the
 * patrol entry points make of it: today's tasks of a saved route, the daily generation, the task workers that
 * PatrolTaskBooter starts, the patrol summary and the daily summary.
 */
class PatrolSetupTest extends Pod3TestBase {

    /**
     * Department that every helper saves into and lists from. Parsed as a long, it is also the id
     * handed to the scope helpers and the id of the role row that companyScopeWithOtherDepartment
     * updates.
     */
    static final String DEPART = "9301";
    /**
     * One rail on floor 1 whose pointsList is the triangle (120.1,30.1), (120.2,30.1),
     * (120.2,30.2). saveRoute also uses it as every area's own fence.
     */
    static final String FENCE = "[{\"railName\":\"pod3 fence\",\"floorNo\":\"1\",\"inOrOutSide\":1,\"pointsList\":"
            + "[{\"x\":120.1,\"y\":30.1},{\"x\":120.2,\"y\":30.1},{\"x\":120.2,\"y\":30.2}]}]";
    /**
     * The same rail moved 0.4 along each axis: x 120.1/120.2 become 120.5/120.6 and y 30.1/30.2
     * become 30.5/30.6. The two triangles share no ground, so a wearer inside FENCE is never
     * inside this one. No replacement value contains a later search string, so the chained
     * replaces cannot hit each other.
     */
    static final String FAR_FENCE = FENCE.replace("120.1", "120.5").replace("120.2", "120.6").replace("30.1", "30.5").replace("30.2", "30.6");

    /**
     * Used to seed tasks, routes and results directly, and to read what the endpoints and workers
     * wrote where the HTTP answers do not show it.
     */
    @Autowired
    MongoTemplate mongo;
    /**
     * Called directly so the daily task generation runs inside the test instead of on its
     * schedule.
     */
    @Autowired
    PatrolProduceTaskDailyTask produceTask;
    /**
     * Run directly to build the per-area daily rows from the stored route results.
     */
    @Autowired
    PatrolSummaryDailyTask summaryTask;

    @BeforeEach
    void connect() throws Exception {
        connectedBuilding();
    }

    JSONObject json(String body) {
        // Shared by answer bodies and by the location payloads built in the walking tests.
        return JSON.parseObject(body);
    }

    /** The row named name in a {totalSize, list} answer of the department's items. */
    JSONObject row(String path, String nameField, String name) throws Exception {
        // Only the page the path asks for is searched, so callers pass pageSize=1000 to fit the
        // department's test rows on it. The first row with a matching name wins, and null means no
        // row matched; the delete checks rely on that null.
        for (Object o : json(get(path).body()).getJSONObject("data").getJSONArray("list")) {
            JSONObject row = (JSONObject) o;
            if (name.equals(row.getString(nameField))) {
                return row;
            }
        }
        return null;
    }

    String idByName(String path, String nameField, String name) throws Exception {
        JSONObject row = row(path, nameField, name);
        // Null passes straight through, so a missing row gives a null id rather than an exception.
        return row == null ? null : row.getString("id");
    }

    String savePoint(String name) throws Exception {
        // Uses the default triangle fence on floor 1.
        return savePoint(name, FENCE);
    }

    String savePoint(String name, String fence) throws Exception {
        // Saves a must point (mustPatrol 1, type 0) in DEPART with the given fence and asserts
        // code 0. The id is then found by name, so the name must be unique in the department or an
        // older row could be returned.
        String saved = postForm("/pod/patrolPoint/savePatrolPoint", "patrolPointName", name, "departId", DEPART,
                "departmentName", "pod3 depart", "patrolPointType", "0", "mustPatrol", "1", "patrolPointRailJson", fence).body();
        assertTrue(saved.contains("\"code\":0"), saved);
        return idByName("/pod/patrolPoint/getPointByDepart?pageNum=1&pageSize=1000&departId=" + DEPART, "patrolPointName", name);
    }

    String saveGroup(String name, long userId) throws Exception {
        // Builds a group with no label.
        return saveGroup(name, userId, null);
    }

    /** A group of the one person userId, wearing the label sn (null: none). */
    String saveGroup(String name, long userId, String sn) throws Exception {
        // groupUserJson holds one user. JSON.toJSONString writes sn as a quoted string, or as null
        // when sn is null. The id is then looked up by name, the same way a point's is.
        String saved = postForm("/pod/patrolGroup/save", "groupName", name, "departId", DEPART, "depatName", "pod3 depart",
                "groupUserJson", "[{\"id\":" + userId + ",\"userName\":\"p3 user\",\"sn\":" + JSON.toJSONString(sn) + "}]").body();
        assertTrue(saved.contains("\"code\":0"), saved);
        return idByName("/pod/patrolGroup/findByDepartId?pageNum=1&pageSize=1000&departId=" + DEPART, "groupName", name);
    }

    /** A route over a new area (of a new point) patrolled by a new group each day at 23:59, window 1 minute each side. */
    String[] saveRoute(String name) throws Exception {
        // Defaults: 23:59, no label, one point on FENCE.
        return saveRoute(name, "23:59", null);
    }

    /** The same, patrolled each day at time (HH:mm) by a group whose one member wears the label sn (null: none). */
    String[] saveRoute(String name, String time, String sn) throws Exception {
        // One point on the default fence.
        return saveRoute(name, time, sn, FENCE);
    }

    /** The same over an area of one must point per fence (name-pt, name-pt2, ...), all of which the area asks for. */
    String[] saveRoute(String name, String time, String sn, String... fences) throws Exception {
        // The first point is saved before the loop so its id can be returned. The loop saves
        // points 2..n only and collects every point's listing row, because the area save takes
        // rows as the client lists them. Example: three fences and name r give points r-pt, r-pt2
        // and r-pt3.
        String point = savePoint(name + "-pt", fences[0]);
        JSONArray pointRows = new JSONArray();
        for (int i = 0; i < fences.length; i++) {
            String pointName = name + "-pt" + (i == 0 ? "" : String.valueOf(i + 1));
            if (i > 0) {
                savePoint(pointName, fences[i]);
            }
            pointRows.add(row("/pod/patrolPoint/getPointByDepart?pageNum=1&pageSize=1000&departId=" + DEPART, "patrolPointName", pointName));
        }
        // checkLeastNum 1 with leastNumLimit equal to the number of fences makes every point of
        // the area required, and stay time is not checked. The area's own fence is always FENCE,
        // whatever fences its points have.
        String area = postForm("/pod/patrolArea/save", "patrolAreaName", name + "-area", "departId", DEPART,
                "departmentName", "pod3 depart", "checkLeastNum", "1", "leastNumLimit", String.valueOf(fences.length), "checkStayTime", "0",
                "patrolAreaRailJson", FENCE, "patrolPointJson", pointRows.toJSONString()).body();
        assertTrue(area.contains("\"code\":0"), area);
        // the web client sends the area and group rows as it listed them
        JSONObject areaRow = row("/pod/patrolArea/findByDepartId?pageNum=1&pageSize=1000&departId=" + DEPART, "patrolAreaName", name + "-area");
        // A fresh user id per call keeps each route's group member unbound elsewhere. A user
        // already in another group is refused, as groupsAreSavedEditedReadAndDeleted shows.
        String group = saveGroup(name + "-group", System.nanoTime(), sn);
        JSONObject groupRow = json(get("/pod/patrolGroup/getOne?id=" + group).body()).getJSONObject("data");
        // beforeTime and afterTime of 1 give each listed time a window of one minute either side.
        // patrolWeek lists all seven days, so the route is due today whatever the weekday.
        String saved = postForm("/pod/patrolPath/save", "patrolPathName", name, "departId", DEPART, "departName", "pod3 depart",
                "beforeTime", "1", "afterTime", "1", "pathAreaJson", "[" + areaRow + "]", "pathGroupJson", "[" + groupRow + "]",
                "timeSettingJson", "{\"data\":{\"patrolWeek\":[0,1,2,3,4,5,6],\"timeList\":[\"" + time + "\"]}}").body();
        assertTrue(saved.contains("\"code\":0"), saved);
        // The save answer is not parsed, so the route is found in Mongo by its name, which must be
        // unique. The returned array holds the route id, the area id and the first point's id, in
        // that order.
        String pathId = mongo.findOne(new Query(Criteria.where("patrolPathName").is(name)), PodPatrolPath.class).getId();
        return new String[] {pathId, areaRow.getString("id"), point};
    }

    List<PodPatrolTask> tasks(String pathId) {
        // Every task document of the route, of any date or status.
        return mongo.find(new Query(Criteria.where("patrolPathId").is(pathId)), PodPatrolTask.class);
    }

    static long midnight(LocalDate day) {
        // Epoch millis of the day's start in the JVM's default zone, which is the reference the
        // expected exec times below are built on.
        return day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    @Test
    void pointsAreSavedRenamedReadAndDeleted() throws Exception {
        String name = "p3pt-" + System.nanoTime();
        String id = savePoint(name);
        assertNotNull(id);
        // A second save under a taken name must be refused with the duplicate-name text.
        String again = postForm("/pod/patrolPoint/savePatrolPoint", "patrolPointName", name, "departId", DEPART,
                "departmentName", "d", "patrolPointType", "0", "patrolPointRailJson", FENCE).body();
        assertTrue(again.contains("该巡检点名称已存在"), again);

        // The update sends the fence with the existing rail's railId inserted as its first key,
        // read from the listing row.
        String railId = row("/pod/patrolPoint/getPointByDepart?pageNum=1&pageSize=1000&departId=" + DEPART, "patrolPointName", name)
                .getJSONArray("patrolPointRails").getJSONObject(0).getString("railId");
        String renamed = postForm("/pod/patrolPoint/update", "id", id, "patrolPointName", name + "-b", "departId", DEPART,
                "departmentName", "pod3 depart", "patrolPointType", "0",
                "patrolPointRailJson", FENCE.replace("[{", "[{\"railId\":\"" + railId + "\",")).body();
        assertTrue(renamed.contains("\"code\":0"), renamed);
        String one = get("/pod/patrolPoint/getOne?id=" + id).body();
        assertEquals(name + "-b", json(one).getJSONObject("data").getString("patrolPointName"), one);

        // An empty id list is refused first. Then the real id is deleted, after which the renamed
        // point is gone from the listing.
        assertTrue(postJson("/pod/patrolPoint/delete", "[]").body().contains("删除id不能为空"));
        assertTrue(postJson("/pod/patrolPoint/delete", "[\"" + id + "\"]").body().contains("\"code\":0"));
        assertEquals(null, idByName("/pod/patrolPoint/getPointByDepart?pageNum=1&pageSize=1000&departId=" + DEPART, "patrolPointName", name + "-b"));
    }

    @Test
    void groupsAreSavedEditedReadAndDeleted() throws Exception {
        String name = "p3grp-" + System.nanoTime();
        // The same user id is reused for a second group below to hit the bound-member check.
        long user = System.nanoTime();
        String id = saveGroup(name, user);
        assertNotNull(id);
        // A save without groupUserJson must be refused.
        assertTrue(postForm("/pod/patrolGroup/save", "groupName", name, "departId", DEPART).body().contains("请选择班组人员"));
        String taken = postForm("/pod/patrolGroup/save", "groupName", name + "-x", "departId", DEPART,
                "groupUserJson", "[{\"id\":" + user + ",\"userName\":\"p3 user\"}]").body();
        assertTrue(taken.contains("已被其他路线绑定"), taken);

        String edited = postForm("/pod/patrolGroup/edit", "id", id, "groupName", name + "-b", "departId", DEPART,
                "groupUserJson", "[{\"id\":" + user + ",\"userName\":\"p3 user b\"}]").body();
        assertTrue(edited.contains("\"code\":0"), edited);
        String one = get("/pod/patrolGroup/getOne?id=" + id).body();
        assertEquals(name + "-b", json(one).getJSONObject("data").getString("groupName"), one);
        assertTrue(one.contains("p3 user b"), one);

        assertTrue(postJson("/pod/patrolGroup/delete", "[\"" + id + "\"]").body().contains("\"code\":0"));
        assertEquals(null, idByName("/pod/patrolGroup/findByDepartId?pageNum=1&pageSize=1000&departId=" + DEPART, "groupName", name + "-b"));
        // This test grants no data scope, so the scope-filtered list answers an empty page even
        // though groups exist.
        assertTrue(get("/pod/patrolGroup/list?pageNum=1&pageSize=10").body().contains("\"totalSize\":0"));
    }

    @Test
    void aSavedRouteGetsTodaysTaskAndTheDailyRunMakesTheDaysTasks() throws Exception {
        String name = "p3path-" + System.nanoTime();
        String pathId = saveRoute(name)[0];
        String route = get("/pod/patrolPath/getOne?id=" + pathId).body();
        assertTrue(route.contains(name + "-area") && route.contains(name + "-group"), route);
        LocalDate today = LocalDate.now();
        List<PodPatrolTask> tasks = tasks(pathId);
        // Saving the route made exactly one task, for today's 23:59 slot.
        assertEquals(1, tasks.size(), tasks.toString());
        assertEquals("23:59", tasks.get(0).getPatrolTime());
        assertEquals(today.toString(), tasks.get(0).getPatrolDate());
        // Exec time is patrol time plus afterTime. midnight + (23×60 + 59 + 1) min = midnight +
        // 1440 min = midnight + 86,400,000 ms, which is the start of the next day.
        assertEquals(midnight(today) + (23 * 60 + 59 + 1) * 60_000L, tasks.get(0).getExecTime());

        // Times 08:00 and 08:01, each with one minute either side, give windows 07:59–08:01 and
        // 08:00–08:02. These overlap, so the save must be refused.
        String overlap = postForm("/pod/patrolPath/save", "patrolPathName", name + "-2", "departId", DEPART, "beforeTime", "1",
                "afterTime", "1", "pathAreaJson", "[{\"id\":\"a\"}]", "pathGroupJson", "[{\"id\":\"g\"}]",
                "timeSettingJson", "{\"data\":{\"patrolWeek\":[1],\"timeList\":[\"08:00\",\"08:01\"]}}").body();
        assertTrue(overlap.contains("巡更时间段存在重叠"), overlap);

        // the daily run (as after a missed midnight): last generation yesterday, so today's tasks of every route are made
        mongo.remove(new Query(), PatrolTaskDailyExecResult.class);
        // The only generation result left is dated yesterday's midnight, so the produce task sees
        // today as not yet generated.
        PatrolTaskDailyExecResult last = new PatrolTaskDailyExecResult();
        last.setTime(midnight(today.minusDays(1)));
        mongo.save(last);
        // Today's Redis counter under this key is deleted too, so nothing counted earlier the same
        // day remains under it when check runs.
        redissonClient.getAtomicLong("wwytPodPatrolProduceTaskDaily:" + today).delete();
        produceTask.check();
        // anyMatch is needed because the route also keeps the task made on save. A task stamped
        // with today's midnight and today's date is the one the produce run made.
        assertTrue(tasks(pathId).stream().anyMatch(t -> t.getLastExecTime() == midnight(today) && t.getPatrolDate().equals(today.toString())),
                tasks(pathId).toString());
    }

    @Test
    void anAreaTakesAPointRowWhoseFenceHasNoFloor() throws Exception {
        String name = "p3nofloor-" + System.nanoTime();
        String point = savePoint(name);
        JSONObject pointRow = row("/pod/patrolPoint/getPointByDepart?pageNum=1&pageSize=1000&departId=" + DEPART, "patrolPointName", name);
        // Drops floorNo from the point's first rail before the row is sent as the area's point
        // list.
        pointRow.getJSONArray("patrolPointRails").getJSONObject(0).remove("floorNo");
        String area = postForm("/pod/patrolArea/save", "patrolAreaName", name + "-area", "departId", DEPART,
                "departmentName", "pod3 depart", "checkLeastNum", "1", "leastNumLimit", "1", "checkStayTime", "0",
                "patrolAreaRailJson", FENCE, "patrolPointJson", "[" + pointRow + "]").body();
        assertTrue(area.contains("\"code\":0"), area);
        String areaId = idByName("/pod/patrolArea/findByDepartId?pageNum=1&pageSize=1000&departId=" + DEPART, "patrolAreaName", name + "-area");
        // The area save binds the point, so its listing row now carries the area's id.
        assertEquals(areaId, row("/pod/patrolPoint/getPointByDepart?pageNum=1&pageSize=1000&departId=" + DEPART, "patrolPointName", name)
                .getString("patrolAreaId"));
        // Cleanup only; the answers are not checked.
        postJson("/pod/patrolArea/delete", "[\"" + areaId + "\"]");
        postJson("/pod/patrolPoint/delete", "[\"" + point + "\"]");
    }

    @Test
    void routesAndAreasAreEditedAndDeletedInTurn() throws Exception {
        String name = "p3edit-" + System.nanoTime();
        String[] route = saveRoute(name);
        JSONObject path = json(get("/pod/patrolPath/getOne?id=" + route[0]).body()).getJSONObject("data");
        // The area is sent as findOne returns it, and the groups are reused from the route's own
        // getOne row.
        String areaJson = json(get("/pod/patrolArea/findOne?id=" + route[1]).body()).getJSONObject("data").toJSONString();
        // The edit renames the route, widens the windows to five minutes and moves the time to
        // 23:50.
        String edited = postForm("/pod/patrolPath/edit", "id", route[0], "patrolPathName", name + "-b", "departId", DEPART,
                "departName", "pod3 depart", "beforeTime", "5", "afterTime", "5", "pathAreaJson", "[" + areaJson + "]",
                "pathGroupJson", path.getJSONArray("podPatrolGroups").toJSONString(),
                "timeSettingJson", "{\"data\":{\"patrolWeek\":[0,1,2,3,4,5,6],\"timeList\":[\"23:50\"]}}").body();
        assertTrue(edited.contains("\"code\":0"), edited);
        assertTrue(get("/pod/patrolPath/getOne?id=" + route[0]).body().contains(name + "-b"));
        // today's task follows the new time
        assertEquals("23:50", tasks(route[0]).get(0).getPatrolTime());

        // The area is still referenced by the route, so its delete must be refused.
        String used = postJson("/pod/patrolArea/delete", "[\"" + route[1] + "\"]").body();
        assertTrue(used.contains("尚被巡更路线"), used);
        assertTrue(postJson("/pod/patrolPath/delete", "[\"" + route[0] + "\"]").body().contains("\"code\":0"));
        // Deleting the route also removed its tasks.
        assertTrue(tasks(route[0]).isEmpty());
        // The area edit passes a point row holding only the point's id and the area's id.
        String renamed = postForm("/pod/patrolArea/edit", "id", route[1], "patrolAreaName", name + "-area-b", "departId", DEPART,
                "departmentName", "pod3 depart", "checkLeastNum", "1", "leastNumLimit", "1", "checkStayTime", "0",
                "patrolAreaRailJson", FENCE, "patrolPointJson", "[{\"id\":\"" + route[2] + "\",\"patrolAreaId\":\"" + route[1] + "\"}]").body();
        assertTrue(renamed.contains("\"code\":0"), renamed);
        assertTrue(get("/pod/patrolArea/findOne?id=" + route[1]).body().contains(name + "-area-b"));
        assertTrue(postJson("/pod/patrolArea/delete", "[\"" + route[1] + "\"]").body().contains("\"code\":0"));
        assertEquals(null, idByName("/pod/patrolArea/findByDepartId?pageNum=1&pageSize=1000&departId=" + DEPART, "patrolAreaName", name + "-area-b"));
    }

    @Test
    void theTaskWorkersRunADueTaskAndItsResultReachesTheDailySummaryAndTheDataCentre() throws Exception {
        String name = "p3run-" + System.nanoTime();
        String[] route = saveRoute(name);
        LocalDate yesterday = LocalDate.now().minusDays(1);
        // A task for yesterday is inserted by hand, so the workers, not the produce task, must
        // pick it up.
        PodPatrolTask task = new PodPatrolTask();
        task.setPatrolPathId(route[0]);
        task.setPatrolDate(yesterday.toString());
        task.setPatrolTime("23:59");
        task.setBeforeMin(1);
        task.setAfterMin(1);
        // Patrol at yesterday 23:59 plus one minute gives an exec time of today's midnight. That
        // time is already past, so the task is due at the workers' next poll.
        task.setPatrolTimeMillis(midnight(yesterday) + (23 * 60 + 59) * 60_000L);
        task.setExecTime(task.getPatrolTimeMillis() + 60_000L);
        task.setOrgCode("001");
        task.setTenentId(1L);
        mongo.insert(task);
        // the worker loops PatrolTaskBooter started poll every 30 s
        long end = System.currentTimeMillis() + 70_000;
        // With 500 ms checks, the 70 s deadline covers more than two 30 s polls. The loop waits
        // for status 2, the state the later tests also wait for.
        while (mongo.findById(task.getId(), PodPatrolTask.class).getStatus() != 2 && System.currentTimeMillis() < end) {
            Thread.sleep(500);
        }
        assertEquals(2, mongo.findById(task.getId(), PodPatrolTask.class).getStatus());
        // Settling the task wrote a route result carrying the task's patrol date.
        PodPatrolPathResultData result = mongo.findOne(new Query(Criteria.where("pathId").is(route[0])), PodPatrolPathResultData.class);
        assertNotNull(result);
        assertEquals(yesterday.toString(), result.getPatrolDate());

        // the patrol summary counts the run: its route failed, nobody reached the area's point
        String summary = get("/pod/patrol/statistics/summary?startTime=" + yesterday + "%2000:00:00&endTime=" + yesterday + "%2023:59:59").body();
        JSONObject s = json(summary).getJSONObject("data");
        assertEquals("[\"" + name + "\"]", s.getString("pathDetailNames"), summary);
        assertEquals(0.0, s.getDoubleValue("pathValidRate"), summary);
        assertEquals("[\"" + name + "-group\"]", s.getString("groupDetailNames"), summary);
        // A summary without startTime is refused.
        assertTrue(get("/pod/patrol/statistics/summary?endTime=2001-02-03%2023:59:59").body().contains("startTime不能为空"));

        summaryTask.run();
        // The area's daily row exists only after summaryTask.run, and it carries yesterday's date.
        PodPatrolAreaDailyData daily = mongo.findOne(new Query(Criteria.where("patrolAreaId").is(route[1])), PodPatrolAreaDailyData.class);
        assertNotNull(daily, "no daily row of the area");
        assertEquals(yesterday.toString(), daily.getPatrolDate());

        // The data-centre checks need a data scope on DEPART. The finally block revokes it even
        // when a check fails, so later tests start without it.
        grantOwnDepartmentScope(Long.parseLong(DEPART));
        try {
            dataCentreShows(route, name, result.getId(), yesterday);
        } finally {
            revokeScope(Long.parseLong(DEPART));
        }
    }

    @Test
    void aWalkedFenceRouteIsValidInThePatrolSummaryAndAnUnwalkedOneIsNot() throws Exception {
        // sn is worn by the walked route's member, and sn2 by the half-walked route's member.
        String sn = "AC233F009352";
        String sn2 = "AC233F009353";
        String name = "p3walk-" + System.nanoTime();
        // the map transform the point's fence is placed by (lng/lat to the platform's millimetres)
        assertTrue(postForm("/pod/systemConfig/3DMap/CoorTransform/save", "pointOneToTheLeft", "0", "pointOneToTheTop", "0", "pointOneLng", "120",
                "pointOneLat", "30", "pointTowToTheLeft", "100", "pointTowToTheTop", "100", "pointTowLng", "121", "pointTowLat", "31").body().contains("\"code\":0"));
        // a route asking for both points of its area, the second one far off, opens its window at the next whole minute 10 s on or more
        long opens = (System.currentTimeMillis() + 70_000) / 60_000 * 60_000;
        // Example: at 10:00:15, now+70 s is 10:01:25, which is floored to 10:01:00 as opens. The
        // route time is opens+60 s, 10:02, and its one-minute window opens at 10:01. The two
        // fences give points name-h-pt and name-h-pt2, and both are required.
        String[] half = saveRoute(name + "-h", new SimpleDateFormat("HH:mm").format(new Date(opens + 60_000)), sn2, FENCE, FAR_FENCE);
        // Any earlier label rows of these sns are removed in SQL so that addList starts from none.
        jdbc.update("delete from wwyt_pod_location_lable where SN in (?, ?)", sn, sn2);
        assertTrue(postJson("/pod/locationLable/addList", "[{\"sn\":\"" + sn + "\"},{\"sn\":\"" + sn2 + "\"}]").body().contains("\"code\":0"));
        // its wearer enters the first point (at its fence corners' mean) before the window opens, leaves it after, and never nears the second
        JSONArray corners = row("/pod/patrolPoint/getPointByDepart?pageNum=1&pageSize=1000&departId=" + DEPART, "patrolPointName", name + "-h-pt")
                .getJSONArray("patrolPointRails").getJSONObject(0).getJSONArray("pointsList");
        // mac carries the label sn. x and y become the corners' mean, a triangle's centroid, which
        // lies inside it in whatever units the listing returns.
        JSONObject at = json("{\"buildId\":\"" + BUILD + "\",\"mac\":\"" + sn2 + "\",\"floorNo\":\"1\"}");
        at.put("x", corners.stream().mapToDouble(c -> ((JSONObject) c).getDoubleValue("x")).average().getAsDouble());
        at.put("y", corners.stream().mapToDouble(c -> ((JSONObject) c).getDoubleValue("y")).average().getAsDouble());
        // (0,0) lies outside the fence, so sending it makes the wearer leave.
        JSONObject away = json("{\"buildId\":\"" + BUILD + "\",\"mac\":\"" + sn2 + "\",\"floorNo\":\"1\",\"x\":0,\"y\":0}");
        assertEquals(0, Platform.stub("/stub/location", at).getIntValue("errorCode"));
        // A status-1 event on the point marks the entry. The wait allows up to 50 × 200 ms = 10 s.
        Query entered = new Query(Criteria.where("patrolPointId").is(half[2]).and("status").is(1));
        for (int i = 0; i < 50 && !mongo.exists(entered, PatrolAreaEvent.class); i++) {
            Thread.sleep(200);
        }
        // The entry must come before opens, so the run sees a wearer who entered before the
        // window.
        assertTrue(mongo.findOne(entered, PatrolAreaEvent.class).getTime() < opens);
        // The wearer leaves 3 s after the window opens, inside it.
        Thread.sleep(Math.max(0, opens + 3000 - System.currentTimeMillis()));
        assertEquals(0, Platform.stub("/stub/location", away).getIntValue("errorCode"));
        // two routes due about now, the first one's group member wears the label
        String time = new SimpleDateFormat("HH:mm").format(new Date(System.currentTimeMillis() + 30_000));
        String[] walked = saveRoute(name, time, sn);
        // The second route's group has no label, so nobody can walk it.
        String[] unwalked = saveRoute(name + "-x", time, null);
        // the wearer stands 6 s inside the walked route's point fence (the same fence), then leaves it
        at.put("mac", sn);
        away.put("mac", sn);
        assertEquals(0, Platform.stub("/stub/location", at).getIntValue("errorCode"));
        Thread.sleep(6000);
        assertEquals(0, Platform.stub("/stub/location", away).getIntValue("errorCode"));
        // Status-2 (left) events are awaited for two points: the walked route's point and the half
        // route's first point.
        Query left = new Query(Criteria.where("patrolPointId").in(walked[2], half[2]).and("status").is(2));
        for (int i = 0; i < 50 && mongo.count(left, PatrolAreaEvent.class) < 2; i++) {
            Thread.sleep(200);
        }
        // the routes' tasks fall due: the workers settle them
        Query tasks = new Query(Criteria.where("patrolPathName").in(name, name + "-x", name + "-h"));
        // Tasks are matched by patrolPathName, so every task of the three routes is made due 6 s
        // on. The loop then waits up to 140 × 500 ms = 70 s for all of them to reach status 2.
        mongo.updateMulti(tasks, Update.update("execTime", System.currentTimeMillis() + 6000), PodPatrolTask.class);
        for (int i = 0; i < 140 && mongo.find(tasks, PodPatrolTask.class).stream().anyMatch(t -> t.getStatus() != 2); i++) {
            Thread.sleep(500);
        }
        // (the data centre's route times list every run of the department, which the data-centre test reads)
        mongo.remove(new Query(Criteria.where("pathId").in(walked[0], unwalked[0], half[0])), PodPatrolPathResultData.class);
        LocalDate today = LocalDate.now();
        String summary = get("/pod/patrol/statistics/summary?startTime=" + today + "%2000:00:00&endTime=" + today + "%2023:59:59").body();
        JSONObject s = json(summary).getJSONObject("data");
        // Rates are read by each route's index in the names array, since the order is not fixed.
        List<String> names = s.getJSONArray("pathDetailNames").toJavaList(String.class);
        JSONArray rates = s.getJSONArray("pathDetailValidRate");
        // Walked scores 1.0. Unwalked scores 0.0 because its group wears no label. Half scores 0.0
        // because its second point was never reached, although the first was entered before the
        // window and left inside it.
        assertEquals(1.0, rates.getDoubleValue(names.indexOf(name)), summary);
        assertEquals(0.0, rates.getDoubleValue(names.indexOf(name + "-x")), summary);
        assertEquals(0.0, rates.getDoubleValue(names.indexOf(name + "-h")), summary);
        // (else the daily run of a later test makes their tasks again, and their reruns reach the data centre's route times)
        assertTrue(postJson("/pod/patrolPath/delete", JSON.toJSONString(List.of(walked[0], unwalked[0], half[0]))).body().contains("\"code\":0"));
    }

    @Test
    void aDeletedRouteIsNoLongerJudged() throws Exception {
        String sn = "AC233F009351";
        String name = "p3gone-" + System.nanoTime();
        // Any earlier row of this sn is removed in SQL before addList registers it.
        jdbc.update("delete from wwyt_pod_location_lable where SN = ?", sn);
        assertTrue(postJson("/pod/locationLable/addList", "[{\"sn\":\"" + sn + "\"}]").body().contains("\"code\":0"));
        // the same route of the label's wearer twice, the second one deleted
        for (int deleted = 0; deleted < 2; deleted++) {
            // %1$s (name plus the loop index) is the route name, group id and point id. %2$d sets
            // deleteFlag to 0 and then 1. %3$s is the label. Both routes share the square fence
            // (0,0)–(9000,9000) on floor 1 and have no time setting.
            mongo.insert(JSON.parseObject(String.format("{\"patrolPathName\":\"%1$s\",\"orgCode\":\"001\",\"tenentId\":1,\"deleteFlag\":%2$d,"
                    + "\"podPatrolGroups\":[{\"id\":\"%1$s\",\"groupUserDtos\":[{\"id\":1,\"sn\":\"%3$s\"}]}],\"patrolAreas\":[{\"podPatrolPoints\":"
                    + "[{\"id\":\"%1$s\",\"patrolPointType\":0,\"patrolPointRails\":[{\"floorNo\":\"1\",\"pointsList\":[{\"x\":0,\"y\":0},"
                    + "{\"x\":9000,\"y\":0},{\"x\":9000,\"y\":9000},{\"x\":0,\"y\":9000}]}]}]}]}", name + deleted, deleted, sn), PodPatrolPath.class));
        }
        try {
            // (4000,4000) lies inside both routes' square.
            JSONObject at = json("{\"buildId\":\"" + BUILD + "\",\"mac\":\"" + sn + "\",\"floorNo\":\"1\",\"x\":4000,\"y\":4000}");
            assertEquals(0, Platform.stub("/stub/location", at).getIntValue("errorCode"));
            long end = System.currentTimeMillis() + 10_000;
            // The loop waits up to 10 s for route 0's event. The extra 500 ms gives a late event
            // of route 1 time to appear before the negative check.
            while (!mongo.exists(new Query(Criteria.where("patrolPathName").is(name + 0)), PatrolAreaEvent.class) && System.currentTimeMillis() < end) {
                Thread.sleep(200);
            }
            Thread.sleep(500);
            assertTrue(mongo.exists(new Query(Criteria.where("patrolPathName").is(name + 0)), PatrolAreaEvent.class));
            assertEquals(false, mongo.exists(new Query(Criteria.where("patrolPathName").is(name + 1)), PatrolAreaEvent.class));
        } finally {
            // routes inserted without a time setting (as no save makes them) would break the daily task run of later tests
            mongo.remove(new Query(Criteria.where("patrolPathName").in(name + 0, name + 1)), PodPatrolPath.class);
        }
    }

    /** The data centre's export lists the routes of the department chosen, not every department of the user's scope. */
    @Test
    void theDataCentreExportKeepsToTheChosenDepartment() throws Exception {
        String name = "p3dep-" + System.nanoTime();
        String[] route = saveRoute(name);
        // Scope now spans DEPART and the new department.
        long other = companyScopeWithOtherDepartment(name);
        try {
            // The range runs from today's midnight to tomorrow's midnight, so it holds the task
            // made on save.
            String range = "/pod/patrol/datacenter/exportAll?startDate=" + LocalDate.now() + "%2000:00&endDate=" + LocalDate.now().plusDays(1) + "%2000:00";
            assertTrue(workbookText(range + "&departIdList=" + DEPART).contains(name));
            String sheet = workbookText(range + "&departIdList=" + other);
            // The other department's sheet still carries its header text but not the route.
            assertTrue(sheet.contains("路线名称") && !sheet.contains(name), sheet);
        } finally {
            revokeCompanyScope(other);
            postJson("/pod/patrolPath/delete", "[\"" + route[0] + "\"]");
        }
    }

    /** A department's area rate and trend over a range with today leave out today's area runs of the other departments. */
    @Test
    void theAreaRateOfADepartmentLeavesOutTodaysRunsOfOtherDepartments() throws Exception {
        String sn = "AC233F009355";
        String name = "p3rate-" + System.nanoTime();
        assertTrue(postForm("/pod/systemConfig/3DMap/CoorTransform/save", "pointOneToTheLeft", "0", "pointOneToTheTop", "0", "pointOneLng", "120",
                "pointOneLat", "30", "pointTowToTheLeft", "100", "pointTowToTheTop", "100", "pointTowLng", "121", "pointTowLat", "31").body().contains("\"code\":0"));
        // a route of the route's department walked now, in its window: today's area run there is a success
        String[] route = saveRoute(name, new SimpleDateFormat("HH:mm").format(new Date(System.currentTimeMillis() + 30_000)), sn);
        jdbc.update("delete from wwyt_pod_location_lable where SN = ?", sn);
        assertTrue(postJson("/pod/locationLable/addList", "[{\"sn\":\"" + sn + "\"}]").body().contains("\"code\":0"));
        JSONArray corners = row("/pod/patrolPoint/getPointByDepart?pageNum=1&pageSize=1000&departId=" + DEPART, "patrolPointName", name + "-pt")
                .getJSONArray("patrolPointRails").getJSONObject(0).getJSONArray("pointsList");
        JSONObject at = json("{\"buildId\":\"" + BUILD + "\",\"mac\":\"" + sn + "\",\"floorNo\":\"1\"}");
        at.put("x", corners.stream().mapToDouble(c -> ((JSONObject) c).getDoubleValue("x")).average().getAsDouble());
        at.put("y", corners.stream().mapToDouble(c -> ((JSONObject) c).getDoubleValue("y")).average().getAsDouble());
        // The wearer stands at the point's centroid for 6 s and then moves to (0,0).
        assertEquals(0, Platform.stub("/stub/location", at).getIntValue("errorCode"));
        Thread.sleep(6000);
        assertEquals(0, Platform.stub("/stub/location", json("{\"buildId\":\"" + BUILD + "\",\"mac\":\"" + sn + "\",\"floorNo\":\"1\",\"x\":0,\"y\":0}"))
                .getIntValue("errorCode"));
        // The wait allows up to 10 s for the point's leave event.
        Query left = new Query(Criteria.where("patrolPointId").is(route[2]).and("status").is(2));
        for (int i = 0; i < 50 && !mongo.exists(left, PatrolAreaEvent.class); i++) {
            Thread.sleep(200);
        }
        Query task = new Query(Criteria.where("patrolPathId").is(route[0]));
        // Exec time is set to now, so the workers settle the task at their next poll within the 70
        // s wait.
        mongo.updateMulti(task, Update.update("execTime", System.currentTimeMillis()), PodPatrolTask.class);
        for (int i = 0; i < 140 && mongo.find(task, PodPatrolTask.class).stream().anyMatch(t -> t.getStatus() != 2); i++) {
            Thread.sleep(500);
        }
        long other = companyScopeWithOtherDepartment(name);
        try {
            LocalDate today = LocalDate.now();
            // Only the other department is chosen, and it has no run today, so both numbers must
            // be 0.
            String range = "startDate=" + today + "%2000:00&endDate=" + today.plusDays(1) + "%2000:00&departIdList=" + other;
            // the other department has no run today
            String rate = get("/pod/patrol/datacenter/areaSuccessRate/get?" + range).body();
            assertTrue(rate.contains("\"code\":0"), rate);
            assertEquals(0, json(rate).getIntValue("data"), rate);
            String trend = get("/pod/patrol/datacenter/pathAreaTrendChart?" + range).body();
            assertEquals(0, json(trend).getJSONObject("data").getJSONObject("areaTrand").getIntValue(today.toString()), trend);
        } finally {
            revokeCompanyScope(other);
            // The route's results are removed before the route is deleted, so other tests reading
            // the data centre do not meet them.
            mongo.remove(new Query(Criteria.where("pathId").is(route[0])), PodPatrolPathResultData.class);
            postJson("/pod/patrolPath/delete", "[\"" + route[0] + "\"]");
        }
    }

    /**
     * Gives admin a role whose data scope is the whole company, in which a new department (named name) stands beside
     * the route's department; answers that department's id.
     */
    long companyScopeWithOtherDepartment(String name) throws Exception {
        // The scope helper runs first. Then the role row whose id is the department number gets
        // authority_scope type 2.
        grantOwnDepartmentScope(Long.parseLong(DEPART));
        jdbc.update("update wwyt_base_role set authority_scope = '{\"type\":2}' where id = ?", Long.parseLong(DEPART));
        assertTrue(postJson("/bp/depart/add", "{\"name\":\"" + name + "\"}").body().contains("\"code\":0"));
        // The new department's id is read from its table by the name just added, which is unique
        // through nanoTime.
        return jdbc.queryForObject("select id from wwyt_bp_depart where name = ?", Long.class, name);
    }

    void revokeCompanyScope(long other) throws Exception {
        // The answer to the department delete is not checked.
        revokeScope(Long.parseLong(DEPART));
        postForm("/bp/depart/delete", "id", String.valueOf(other));
    }

    /** The patrol summary's group minutes follow its group names: a group whose one run is left out of the count has 0. */
    @Test
    void groupMinutesOfThePatrolSummaryFollowTheGroupNames() throws Exception {
        // The fixed group ids are cleared before inserting, so rows left by an earlier failed run
        // do not count. They are cleared again in finally.
        Query groups = new Query(Criteria.where("groupId").in(93301L, 93302L));
        mongo.remove(groups, PodPatrolGroupResult.class);
        for (int g = 0; g < 2; g++) {
            PodPatrolGroupResult run = new PodPatrolGroupResult();
            run.setTenentId(1L);
            run.setOrgCode("001");
            run.setGroupId(93301L + g);
            run.setGroupName("p3sum-" + g);
            // Runs fall on 2003-03-03 at 08:00 (group 0) and 09:00 (group 1). Only group 0's run
            // is left out, through ignore 1.
            run.setPatrolTime(LocalDateTime.of(2003, 3, 3, 8 + g, 0));
            run.setStatus(1);
            run.setIgnore(g == 0 ? 1 : 0);
            // 600 s makes 10 minutes for group 1. Group 0 shows 0 even though its run also lasted
            // 600 s.
            run.setTimeSeconds(600);
            mongo.insert(run);
        }
        try {
            String summary = get("/pod/patrol/statistics/summary?startTime=2003-03-03%2000:00:00&endTime=2003-03-03%2023:59:59").body();
            JSONObject s = json(summary).getJSONObject("data");
            List<String> names = s.getJSONArray("groupDetailNames").toJavaList(String.class);
            JSONArray minutes = s.getJSONArray("groupDetailAvgTimeMinutes");
            // Equal sizes let the minutes be indexed by each group's position in the names array.
            assertEquals(names.size(), minutes.size(), summary);
            assertEquals(0, minutes.getIntValue(names.indexOf("p3sum-0")), summary);
            assertEquals(10, minutes.getIntValue(names.indexOf("p3sum-1")), summary);
        } finally {
            mongo.remove(groups, PodPatrolGroupResult.class);
        }
    }

    /** The data centre, for a user whose data scope is the route's department, over the day of the route's one failed run. */
    void dataCentreShows(String[] route, String name, String resultId, LocalDate day) throws Exception {
        // The range runs from the day's midnight to the next midnight and asks for a page of 1000.
        String range = "startDate=" + day + "%2000:00&endDate=" + day.plusDays(1) + "%2000:00&pageNum=1&pageSize=1000";
        String dc = "/pod/patrol/datacenter/";
        String paths = get(dc + "path/summary?" + range).body();
        // One run counted, with no success.
        assertTrue(paths.contains("\"pathName\":\"" + name + "\"") && paths.contains("\"successNum\":0,\"totalNum\":1"), paths);
        assertTrue(get(dc + "path/detail?id=" + route[0] + "&" + range).body().contains("\"length\":1"));
        String areas = get(dc + "area/summary?" + range).body();
        assertTrue(areas.contains(name + "-area") && areas.contains("\"totalNum\":1"), areas);
        assertTrue(get(dc + "area/detail?id=" + route[1] + "&" + range).body().contains("\"length\":1"));
        assertTrue(get(dc + "group/summary?" + range).body().contains(name + "-group"));
        assertTrue(get(dc + "everyPathSituation?" + range).body().contains("\"" + name + "\":0"));
        // The route times list the route's 23:59 slot.
        assertTrue(get(dc + "path/time/get?" + range).body().contains("[\"23:59\"]"));
        assertTrue(get(dc + "successDays/get?" + range).body().contains("\"totalDays\":1"));
        // the run's wearer stayed 179 s in the area: the route detail prints whole minutes
        mongo.updateFirst(new Query(Criteria.where("id").is(resultId)), new Update().set("patrolAreas.0.actualStayTime", 179),
                PodPatrolPathResultData.class);
        // 179 s is 2 min 59 s, and the sheet prints 2, so the minutes are truncated rather than
        // rounded to 3.
        String sheet = workbookText(dc + "exportAll?" + range);
        assertTrue(sheet.contains(name) && sheet.contains("滞留时间2分钟"), sheet);
        // the scope also opens the lists of routes, groups, areas and points
        assertTrue(get("/pod/patrolPath/list?pageNum=1&pageSize=1000").body().contains(name));
        assertTrue(get("/pod/patrolGroup/list?pageNum=1&pageSize=1000").body().contains(name + "-group"));
        assertTrue(get("/pod/patrolArea/list?pageNum=1&pageSize=1000").body().contains(name + "-area"));
        assertTrue(get("/pod/patrolPoint/list?pageNum=1&pageSize=1000").body().contains(name + "-pt"));

        // leaving the run out of the count rebuilds that day's summary
        assertTrue(get(dc + "path/unCount?id=" + resultId + "&status=0").body().contains("\"code\":0"));
        // Passing status=0 to unCount leaves the run out, so the day's totals drop to 0.
        paths = get(dc + "path/summary?" + range).body();
        assertTrue(paths.contains("\"successNum\":0,\"totalNum\":0"), paths);
        // Dates that do not parse are refused with the start-time text.
        assertTrue(get(dc + "path/summary?startDate=x&endDate=y").body().contains("开始时间不能为空"));
    }
}
