/*
 * Scores one scheduled patrol of a route. It turns rail and beacon events inside a time window
 * around the patrol moment into pass or fail results for each point, each area and the route. It
 * then stores route, area, group and per-employee rows and passes a route description to the
 * statistics service. handle fixes the order of work: parse the moment and window, load the route,
 * index the route's group members by tag sn, and evaluate areas and route under the route's rule
 * type (group or individual). Group and employee rows are then derived from that route result. The
 * sn-keyed employee map is shared through one run: point counting records on each entry which
 * areas it was seen in, and per-point copies carry second sets that later steps read and then
 * clear. Every kind of row is written by first deleting the rows for the same route (and area),
 * date and time, so running a task again, as fix does for a day, replaces earlier output.
 */
package com.altetor.wwyt.pod.task.patrol;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.altetor.wwyt.pod.bean.PodPatrolAreaBean;
import com.altetor.wwyt.pod.bean.PodPatrolGroupBean;
import com.altetor.wwyt.pod.bean.PodPatrolPathBean;
import com.altetor.wwyt.pod.bean.PodPatrolPointBeaconBean;
import com.altetor.wwyt.pod.bean.PodPatrolPointIdAndNameBean;
import com.altetor.wwyt.pod.bean.PodPatrolPointRailBean;
import com.altetor.wwyt.pod.bean.PodPatrolUserIdAndNameSnBean;
import com.altetor.wwyt.pod.constants.PodConstant;
import com.altetor.wwyt.pod.dto.RailDto;
import com.altetor.wwyt.pod.core.jsutil.DateUtil;
import com.altetor.wwyt.pod.entity.PatrolAreaEvent;
import com.altetor.wwyt.pod.entity.PatrolBeaconEvent;
import com.altetor.wwyt.pod.entity.PodPatrolArea;
import com.altetor.wwyt.pod.entity.PodPatrolAreaResultData;
import com.altetor.wwyt.pod.entity.PodPatrolBeaconData;
import com.altetor.wwyt.pod.entity.PodPatrolEmpAreaDetail;
import com.altetor.wwyt.pod.entity.PodPatrolEmployee;
import com.altetor.wwyt.pod.entity.PodPatrolEmployeeResultData;
import com.altetor.wwyt.pod.entity.PodPatrolGroup;
import com.altetor.wwyt.pod.entity.PodPatrolGroupResultData;
import com.altetor.wwyt.pod.entity.PodPatrolPath;
import com.altetor.wwyt.pod.entity.PodPatrolPathResultData;
import com.altetor.wwyt.pod.entity.PodPatrolPoint;
import com.altetor.wwyt.pod.entity.PodPatrolPointResultData;
import com.altetor.wwyt.pod.entity.PodPatrolTask;
import com.altetor.wwyt.pod.enums.PodPatrolResultEnum;
import com.altetor.wwyt.pod.enums.PodPatrolRuleTypeEnum;
import com.altetor.wwyt.pod.repository.PatrolAreaEventDao;
import com.altetor.wwyt.pod.repository.PatrolBeaconEventDao;
import com.altetor.wwyt.pod.repository.PodLabelLocationDao;
import com.altetor.wwyt.pod.repository.PodPatrolAreaResultDataDao;
import com.altetor.wwyt.pod.repository.PodPatrolEmployeeResultDataDao;
import com.altetor.wwyt.pod.repository.PodPatrolGroupResultDataDao;
import com.altetor.wwyt.pod.repository.PodPatrolPathResultDataDao;
import com.altetor.wwyt.pod.repository.PodPatrolTaskDao;
import com.altetor.wwyt.pod.service.PodPatrolPathService;
import com.altetor.wwyt.pod.service.PodPatrolStatisticsService;

import java.math.BigInteger;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.IntSummaryStatistics;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 巡检相关方法
 *
 */
@Component
public class PatrolTaskHandler {
    private static final Logger log = LoggerFactory.getLogger(PatrolTaskHandler.class);
    /**
     * Sixty, used to turn the task's before and after minutes into milliseconds and, in
     * countEachPatrolPoint, as the 60-second span of presence credited to each beacon sighting.
     */
    private static final int MIN_SECOND = 60;
    //人员逗留有限定位时间间隔
    private static final long LOCATION_VALID_MIN = 5 * 60 * 1000;
    /**
     * Loads the route a task names, with its areas, points and groups; a missing route stops
     * handle before anything is written.
     */
    @Autowired
    private PodPatrolPathService podPatrolPathService;
    /**
     * Gives the beacon sightings recorded for one point between two epoch-millisecond times.
     */
    @Autowired
    private PatrolBeaconEventDao patrolBeaconEventDao;
    /**
     * Replaced per route, area, date and time by both rule-type flows.
     */
    @Autowired
    private PodPatrolAreaResultDataDao podPatrolAreaResultDataDao;
    /**
     * Holds the single route row per task slot, deleted and re-inserted on every run.
     */
    @Autowired
    private PodPatrolPathResultDataDao podPatrolPathResultDataDao;
    /**
     * Rows come from calPatrolGroup, one per route group.
     */
    @Autowired
    private PodPatrolGroupResultDataDao podPatrolGroupResultDataDao;
    /**
     * Rows come from calPatrolGroupEmployee, one per employee seen on a point.
     */
    @Autowired
    private PodPatrolEmployeeResultDataDao podPatrolEmployeeResultDataDao;
    /**
     * Gives the status-coded rail events for a point in a time range, and the last such event
     * before a given time, which getSecondSet needs.
     */
    @Autowired
    private PatrolAreaEventDao patrolAreaEventDao;
    @Autowired
    private PodLabelLocationDao podLabelLocationDao;
    /**
     * Used only by fix to find the tasks of one day to run again.
     */
    @Autowired
    private PodPatrolTaskDao podPatrolTaskDao;
    /**
     * Called last in handle, after every row for the task has been written.
     */
    @Autowired
    private PodPatrolStatisticsService podPatrolStatisticsService;

    //处理巡检任务
    public void handle(PodPatrolTask podPatrolTask) {
        log.info("patrol task exec path id {} name {} date {} time {} start", podPatrolTask.getId(), podPatrolTask.getPatrolPathName(), podPatrolTask.getPatrolDate(), podPatrolTask.getPatrolTime());

        //打卡时间
        Date date = DateUtil.parseDateTime(podPatrolTask.getPatrolDate() + " " + podPatrolTask.getPatrolTime() + ":00");
        // This is the epoch-millisecond patrol moment that the stay window is built around.
        // Example: at 08:00 with beforeMin 10 and afterMin 5, startTime is 07:50 and endTime is
        // 08:05, a 15-minute window. The same moment is stamped on the employee rows and passed to
        // the statistics call.
        long time = date.getTime();
        //逗留开始时间
        long startTime = time - MIN_SECOND * 1000 * podPatrolTask.getBeforeMin();
        //逗留结束时间
        long endTime = time + MIN_SECOND * 1000 * podPatrolTask.getAfterMin();

        log.info("patrol task path id {} startTime {} endTime {}", podPatrolTask.getId(), DateUtil.formatDateTime(new Date(startTime)), DateUtil.formatDateTime(new Date(endTime)));

        //查路径
        PodPatrolPath podPatrolPath = podPatrolPathService.searchById(podPatrolTask.getPatrolPathId());
        // Without a route, nothing is computed or stored for this task, not even the statistics
        // call. Past this check the steps must keep their order: calPatrolArea writes the route
        // and area rows and returns the route result. That result feeds the area, group and
        // employee steps, and the statistics call runs last.
        if (podPatrolPath == null) {
            log.info("patrol task path id {} not exists", podPatrolTask.getId());
            return;
        }

        //取分组所有人，按标签sn建立映射
        Map<String, PodPatrolEmployee> employeeMap = searchEmployeeMap(podPatrolPath.getPodPatrolGroups());

        //巡检路径结果
        PodPatrolPathResultData podPatrolPathResultData = calPatrolArea(podPatrolTask, podPatrolPath, employeeMap, startTime, endTime);

        //区域巡逻情况
        searchAreaPatrolStatus(podPatrolPathResultData);

        //人员分组巡逻情况
        calPatrolGroup(podPatrolTask, podPatrolPath, podPatrolPathResultData);

        //人员个人巡逻情况
        calPatrolGroupEmployee(podPatrolTask, podPatrolPath, podPatrolPathResultData, date);

        //巡检统计 (the path, area and group results the patrol summary reads)
        podPatrolStatisticsService.pathCalc(toPathBean(podPatrolTask, podPatrolPath), LocalDateTime.ofInstant(date.toInstant(), ZoneId.systemDefault()));

        log.info("patrol task exec path id {} name {} date {} time {} end...", podPatrolTask.getId(), podPatrolTask.getPatrolPathName(), podPatrolTask.getPatrolDate(), podPatrolTask.getPatrolTime());
    }

    /**
     * Maps the route and the task window onto the beans the statistics service takes. Every id
     * goes through statisticsId, stay limits become seconds, and limits whose check flag is off
     * become null. Each point goes into the rail list when its type is 0 and into the beacon list
     * for any other type. It also goes into the must list when flagged, independent of type.
     */
    private PodPatrolPathBean toPathBean(PodPatrolTask podPatrolTask, PodPatrolPath podPatrolPath) {
        PodPatrolPathBean pathBean = new PodPatrolPathBean();
        // The route, areas, points and groups are identified by numbers here, while the stored
        // result rows keep the string ids.
        pathBean.setId(statisticsId(podPatrolPath.getId()));
        pathBean.setName(podPatrolPath.getPatrolPathName());
        pathBean.setTenentId(podPatrolPath.getTenentId());
        pathBean.setOrgCode(podPatrolPath.getOrgCode());
        pathBean.setBeforeMinutes(podPatrolTask.getBeforeMin());
        pathBean.setAfterMinutes(podPatrolTask.getAfterMin());
        pathBean.setAreas(podPatrolPath.getPatrolAreas().stream().map(patrolArea -> {
            PodPatrolAreaBean areaBean = new PodPatrolAreaBean();
            areaBean.setId(statisticsId(patrolArea.getId()));
            areaBean.setName(patrolArea.getPatrolAreaName());
            // The limit is passed only when the area's check flag is exactly 1; a flag of 0 or
            // null leaves null. Example: flag 1 with limit 3 gives 3, and flag 0 with limit 3
            // gives null. With the flag at 1 the limit must be non-null, because it is unboxed
            // here.
            areaBean.setLeastPointCount(patrolArea.getCheckLeastNum() != null && patrolArea.getCheckLeastNum() == 1 ? patrolArea.getLeastNumLimit() : null);
            // Minutes become seconds, e.g. a 5-minute limit gives 300. As with the point count, a
            // flag of 1 needs a non-null limit, because the multiplication unboxes it.
            areaBean.setLeastStayTimeSeconds(patrolArea.getCheckStayTime() != null && patrolArea.getCheckStayTime() == 1 ? patrolArea.getStayTimeLimit() * 60 : null);
            // An area without points gives empty must, rail and beacon lists instead of failing.
            List<PodPatrolPoint> points = patrolArea.getPodPatrolPoints() == null ? Lists.newArrayList() : patrolArea.getPodPatrolPoints();
            // A must point can be of either type, so the same point also appears in one of the two
            // type lists below.
            areaBean.setMustPoints(points.stream().filter(point -> point.getMustPatrol() != null && point.getMustPatrol() == 1)
                    .map(point -> new PodPatrolPointIdAndNameBean(statisticsId(point.getId()), point.getPatrolPointName())).collect(Collectors.toList()));
            // The comparison unboxes the type, so every point of an area reaching this line needs
            // a non-null type.
            areaBean.setRailsPoints(points.stream().filter(point -> point.getPatrolPointType() == 0).map(point -> {
                PodPatrolPointRailBean railBean = new PodPatrolPointRailBean();
                railBean.setId(statisticsId(point.getId()));
                railBean.setName(point.getPatrolPointName());
                railBean.setMustArrive(point.getMustPatrol() != null && point.getMustPatrol() == 1);
                // The rail point carries only the rail ids from its rail DTOs; a null rail list
                // becomes an empty one.
                railBean.setRailIds(point.getPatrolPointRails() == null ? Lists.newArrayList()
                        : point.getPatrolPointRails().stream().map(RailDto::getRailId).collect(Collectors.toList()));
                return railBean;
            }).collect(Collectors.toList()));
            areaBean.setBeaconPoints(points.stream().filter(point -> point.getPatrolPointType() != 0).map(point -> {
                PodPatrolPointBeaconBean beaconBean = new PodPatrolPointBeaconBean();
                beaconBean.setId(statisticsId(point.getId()));
                beaconBean.setName(point.getPatrolPointName());
                beaconBean.setMustArrive(point.getMustPatrol() != null && point.getMustPatrol() == 1);
                // Each beacon id joins device uuid, major and minor with underscores, e.g. uuid
                // "u1", major 10, minor 3 gives "u1_10_3". A null DTO list gives no ids.
                beaconBean.setBeaconIds(point.getBeaconDTOS() == null ? Lists.newArrayList() : point.getBeaconDTOS().stream()
                        .map(b -> b.getDeviceUuid() + "_" + b.getMajor() + "_" + b.getMinor()).collect(Collectors.toList()));
                return beaconBean;
            }).collect(Collectors.toList()));
            return areaBean;
        }).collect(Collectors.toList()));
        // Each group lists its users by id, name and tag sn, the same three values
        // searchEmployeeMap reads from the same DTOs.
        pathBean.setGroups(podPatrolPath.getPodPatrolGroups().stream().map(group -> {
            PodPatrolGroupBean groupBean = new PodPatrolGroupBean();
            groupBean.setId(statisticsId(group.getId()));
            groupBean.setName(group.getGroupName());
            groupBean.setUsers(group.getGroupUserDtos().stream().map(u -> new PodPatrolUserIdAndNameSnBean(u.getId(), u.getUserName(), u.getSn()))
                    .collect(Collectors.toList()));
            return groupBean;
        }).collect(Collectors.toList()));
        return pathBean;
    }

    /**
     * The statistics key routes, areas, groups and points by number: the low 64 bits of their
     * (hexadecimal ObjectId) ids.
     */
    private static Long statisticsId(String id) {
        // Reads the whole string as base 16 and then applies longValue. Example: "1a" gives 26.
        // Ids that agree in their last 16 hex digits get the same number. A character outside 0-9,
        // a-f and A-F throws NumberFormatException.
        return new BigInteger(id, 16).longValue();
    }

    //从区域明细统计每个巡逻人员的巡逻结果
    private void calPatrolGroupEmployee(PodPatrolTask podPatrolTask, PodPatrolPath podPatrolPath, PodPatrolPathResultData podPatrolPathResultData, Date date) {
        Set<String> patrolAreaIdSet = Sets.newHashSet();
        podPatrolPath.getPatrolAreas().forEach(podPatrolArea -> patrolAreaIdSet.add(podPatrolArea.getId())); //获取到巡逻区域id 放到patrolAreaIdSet集合中
        // Rows are built only for employees who appear in some point's employee list of the route
        // result, so group members never seen on a point get no row. In individual mode only the
        // top employees are still on the points at this stage.
        List<PodPatrolEmployeeResultData> employeeResultDataList = Lists.newArrayList();
        List<PodPatrolEmpAreaDetail> patrolAreas = Lists.newArrayList();//巡逻区域明细列表
        Map<Long, Set<String>> empMap = Maps.newHashMap();   //巡逻员工和巡逻区域的对应关系 key:员工id  value：巡逻区域id
        Map<String, PodPatrolEmpAreaDetail> areaMap = Maps.newHashMap();  //巡逻区域和巡逻结果的对应关系 key:区域id  value:patrolArea巡逻区域
        Map<Long, PodPatrolEmployee> employeeById = Maps.newHashMap();  //key:员工id  value：巡逻员工
        // Each detail takes the area status as stored in the route result, i.e. after the checks
        // of the rule-type flow. A single detail object is shared by every employee who appears in
        // that area.
        podPatrolPathResultData.getPatrolAreas().forEach(area -> {
            PodPatrolEmpAreaDetail empAreaDetail = new PodPatrolEmpAreaDetail();
            empAreaDetail.setPatrolAreaId(area.getPatrolAreaId());
            empAreaDetail.setPatrolAreaName(area.getPatrolAreaName());
            empAreaDetail.setStatus(area.getStatus());
            patrolAreas.add(empAreaDetail);
            areaMap.put(area.getPatrolAreaId(), empAreaDetail);
            // Points are never null here, because statAreaData drops areas with a null point list
            // and always sets a list. Each point's employee list holds the per-point copies made
            // in countEachPatrolPoint.
            area.getPoints().forEach(point ->
                                             point.getEmployees().forEach(employee -> {
                                                 Set<String> areaIdSet = empMap.get(employee.getId());
                                                 if (areaIdSet == null) {
                                                     areaIdSet = Sets.newHashSet();
                                                     areaIdSet.add(area.getPatrolAreaId());
                                                     empMap.put(employee.getId(), areaIdSet);
                                                 } else {
                                                     areaIdSet.add(area.getPatrolAreaId());
                                                 }
                                                 // A later point overwrites the entry for the same
                                                 // id, so the copy kept is the one from the last
                                                 // point in iteration order. Its staySecond and
                                                 // patrolAreaSet feed the row below.
                                                 employeeById.put(employee.getId(), employee);
                                             })
            );
        });
        employeeById.forEach((empId, employee) -> {
            PodPatrolEmployeeResultData resultData = new PodPatrolEmployeeResultData();
            resultData.setSn(employee.getSn());
            resultData.setEmployeeId(employee.getId());
            resultData.setEmployeeName(employee.getName());
            resultData.setGroupId(employee.getGroupId());
            resultData.setGroupName(employee.getGroupName());
            resultData.setPathId(podPatrolPath.getId());
            resultData.setPathName(podPatrolPath.getPatrolPathName());
            resultData.setDepartId(employee.getDepartId());
            resultData.setPatrolDate(podPatrolTask.getPatrolDate());
            resultData.setPatrolTime(podPatrolTask.getPatrolTime());
            resultData.setPatrolTimeMillis(date.getTime());
            Set<String> areaIdSet = empMap.get(employee.getId());
            List<PodPatrolEmpAreaDetail> empAreaList = Lists.newArrayList();
            // empMap and employeeById are filled in the same step, so every employee id here has a
            // non-null set of area ids.
            areaIdSet.forEach(areaId -> {
                PodPatrolEmpAreaDetail empAreaDetail = areaMap.get(areaId);
                empAreaList.add(empAreaDetail);
            });
            Set<String> patrolAreaSet = Sets.newHashSet();
            // The set holds the area ids recorded on the entry during point counting; copying it
            // into a fresh set keeps the row's count apart from the shared object.
            if (employee.getPatrolAreaSet() == null) {
                resultData.setActualPatrolAreaSize(0L);
            } else {
                patrolAreaSet.addAll(employee.getPatrolAreaSet());
                resultData.setActualPatrolAreaSize(patrolAreaSet.size());
            }
            // An area counts as a success only when its status is exactly 1; null or any other
            // value is a failure. Example: area A status 1 and area B status 0 give success {A},
            // fail {B} and a total of 2.
            List<PodPatrolEmpAreaDetail> successAreaList = empAreaList.stream().filter(areaDetail -> areaDetail.getStatus() != null && areaDetail.getStatus() == 1).collect(Collectors.toList());
            List<PodPatrolEmpAreaDetail> failAreaList = empAreaList.stream().filter(areaDetail -> areaDetail.getStatus() == null || areaDetail.getStatus() != 1).collect(Collectors.toList());
            Set<String> successAreaIds = successAreaList.stream().map(PodPatrolEmpAreaDetail::getPatrolAreaId).collect(Collectors.toSet());   //巡逻合格的区域id
            Set<String> failAreaIds = failAreaList.stream().map(PodPatrolEmpAreaDetail::getPatrolAreaId).collect(Collectors.toSet());
            resultData.setFailAreaIds(failAreaIds);
            resultData.setSuccessAreaIds(successAreaIds);
            // This is a per-point value, the stay seconds held by the copy kept in employeeById,
            // not a sum over the employee's areas.
            resultData.setPatrolSecond(employee.getStaySecond());
            resultData.setPatrolAreas(empAreaList);
            resultData.setSuccessAreaNum(successAreaIds.size());
            resultData.setFailAreaNum(failAreaIds.size());
            resultData.setTotalAreaSize(successAreaIds.size() + failAreaIds.size());
            // This replaces the value set from patrolAreaSet above, so the stored figure is the
            // number of result areas in which the employee appears on some point.
            resultData.setActualPatrolAreaSize(empAreaList.size());
            // Every employee row takes the route status, whatever its own success and fail areas
            // show.
            resultData.setStatus(podPatrolPathResultData.getStatus());
            employeeResultDataList.add(resultData);
        });
        // The delete runs before the insert, so a new run replaces the employee rows stored for
        // this route, date and time.
        podPatrolEmployeeResultDataDao.delete(podPatrolTask.getPatrolPathId(), podPatrolTask.getPatrolDate(), podPatrolTask.getPatrolTime());
        podPatrolEmployeeResultDataDao.batchInsert(employeeResultDataList);
    }

    /**
     * Writes one row per route group. Groups have no result of their own: each row copies the
     * route status, so a group passes or fails with the route even when none of its members was
     * seen.
     */
    private List<PodPatrolGroupResultData> calPatrolGroup(PodPatrolTask podPatrolTask, PodPatrolPath podPatrolPath, PodPatrolPathResultData podPatrolPathResultData) {
        List<PodPatrolGroupResultData> podPatrolGroupResultDataList = Lists.newArrayList();
        podPatrolPath.getPodPatrolGroups().forEach(group -> {
            PodPatrolGroupResultData podPatrolGroupResultData = new PodPatrolGroupResultData();
            podPatrolGroupResultData.setGroupId(group.getId());
            podPatrolGroupResultData.setGroupName(group.getGroupName());
            podPatrolGroupResultData.setOrgCode(group.getOrgCode());
            podPatrolGroupResultData.setTenentId(group.getTenentId());
            podPatrolGroupResultData.setDepartId(group.getDepartId());
            podPatrolGroupResultData.setPatrolDate(podPatrolTask.getPatrolDate());
            podPatrolGroupResultData.setPatrolTime(podPatrolTask.getPatrolTime());
            // This timestamp comes from the task's stored millis, while the employee rows use the
            // moment parsed in handle.
            podPatrolGroupResultData.setPatrolTimeMillis(podPatrolTask.getPatrolTimeMillis());
            podPatrolGroupResultData.setPathId(podPatrolPath.getId());
            podPatrolGroupResultData.setPathName(podPatrolPath.getPatrolPathName());
            podPatrolGroupResultData.setStatus(podPatrolPathResultData.getStatus());
            podPatrolGroupResultDataList.add(podPatrolGroupResultData);
        });
        // As with the other row kinds, the old group rows for this route, date and time are
        // deleted before the new batch is inserted.
        podPatrolGroupResultDataDao.delete(podPatrolTask.getPatrolPathId(), podPatrolTask.getPatrolDate(), podPatrolTask.getPatrolTime());
        podPatrolGroupResultDataDao.batchInsert(podPatrolGroupResultDataList);
        return podPatrolGroupResultDataList;
    }

    /**
     * Maps each area result to its status, keyed by the result record's getId value and not by
     * getPatrolAreaId. Areas whose point list is null are left out.
     */
    private Map<String, Integer> searchAreaPatrolStatus(PodPatrolPathResultData podPatrolPathResultData) {
        //巡检区域结果
        Map<String, Integer> patrolAreaStatusMap = Maps.newHashMap();

        //1.计算区域点位巡逻情况
        podPatrolPathResultData.getPatrolAreas().forEach(patrolArea -> {
            List<PodPatrolPointResultData> points = patrolArea.getPoints();
            if (points == null) {
                return;
            }
            patrolAreaStatusMap.put(patrolArea.getId(), patrolArea.getStatus());
        });
        return patrolAreaStatusMap;
    }

    private PodPatrolPathResultData calPatrolArea(PodPatrolTask podPatrolTask, PodPatrolPath podPatrolPath, Map<String, PodPatrolEmployee> employeeMap, long startTime, long endTime) {
        // The route's rule type picks the evaluation, and each branch saves its own route and area
        // rows before returning. A rule type matching neither case returns null, and handle passes
        // that null on to the later steps.
        switch (PodPatrolRuleTypeEnum.get(podPatrolPath.getRuleType())) {
            case group:
                return statPathDataByGroup(podPatrolTask, podPatrolPath, employeeMap, startTime, endTime);
            case individual:
                return statPathDataByIndividual(podPatrolTask, podPatrolPath, employeeMap, startTime, endTime);
            default:
                return null;
        }
    }

    /**
     * 按个人统计巡检结果
     *
     * @param podPatrolTask
     * @param podPatrolPath
     * @param employeeMap
     * @param startTime
     * @param endTime
     * @return
     */
    private PodPatrolPathResultData statPathDataByIndividual(PodPatrolTask podPatrolTask, PodPatrolPath podPatrolPath, Map<String, PodPatrolEmployee> employeeMap, long startTime, long endTime) {
        //待达的所有点位ID
        Set<String> totalPoints = Sets.newHashSet();
        //人员已达到的点位sn -> 点位id set
        Map<String, Set<String>> stuffReachPointMap = Maps.newHashMap();

        //区域巡检结果
        List<PodPatrolAreaResultData> areaPatrolResultList = Lists.newArrayList();
        // An area whose point list is null yields no result, so it is left out of the route
        // entirely, including the point totals below.
        podPatrolPath.getPatrolAreas().forEach(patrolArea -> {
            PodPatrolAreaResultData areaResultData = statAreaData(podPatrolTask, patrolArea, employeeMap, startTime, endTime, podPatrolPath);
            if (areaResultData != null) {
                areaPatrolResultList.add(areaResultData);
            }
        });

        // 按规则规定计算 任一区域点位未达 路径巡逻不合格
        AtomicInteger pathSuccess = new AtomicInteger(1);
        // An area that already failed its own checks in statAreaData sets pathSuccess to 0. The
        // value is held in an AtomicInteger because a lambda cannot assign a local variable
        // directly.
        areaPatrolResultList.forEach(patrolAreaData -> {
            if (patrolAreaData.getStatus() == 0) {
                pathSuccess.set(0);
            }
            if (patrolAreaData.getPoints() == null) {
                return;
            }
            //所有点
            patrolAreaData.getPoints().forEach(point -> totalPoints.add(point.getPointId()));
            patrolAreaData.getPoints().forEach(podPatrolPointResultData -> {
                //人员已达点位
                if (podPatrolPointResultData.getEmployees() == null)
                    return;
                // A sn counts as having reached a point only when the point has some stay time and
                // that employee's own stay count is non-null and non-zero.
                if (podPatrolPointResultData.getStaySecond() > 0) {
                    List<PodPatrolEmployee> employees = podPatrolPointResultData.getEmployees();
                    if (employees == null) {
                        return;
                    }
                    employees.forEach(e -> {
                        if (e.getStaySecond() != null && e.getStaySecond() != 0) {
                            //人员已达点位
                            Set<String> stuffReachPoints = stuffReachPointMap.get(e.getSn());
                            if (stuffReachPoints == null) {
                                stuffReachPoints = Sets.newHashSet();
                                stuffReachPointMap.put(e.getSn(), stuffReachPoints);
                            }
                            stuffReachPoints.add(podPatrolPointResultData.getPointId());
                        }
                    });
                }
            });

        });

        //寻找全部达到的人
        AtomicInteger maxPointSize = new AtomicInteger(0);
        Set<String> maxPointStuffSnSet = Sets.newHashSet();
        // Keeps every sn tied for the highest number of reached points. Example: A reached
        // {p1,p2,p3}, B {p1,p2,p3} and C {p1}, so the maximum is 3 and the set is {A,B}. An empty
        // map leaves the maximum at 0 and the set empty.
        stuffReachPointMap.forEach((stuffId, pointIds) -> {
            if (pointIds.size() > maxPointSize.get()) {
                maxPointStuffSnSet.clear();
                maxPointStuffSnSet.add(stuffId);
                maxPointSize.set(pointIds.size());
            } else if (pointIds.size() == maxPointSize.get()) {
                maxPointStuffSnSet.add(stuffId);
            }
        });
        StringBuilder pathStuffNameBuilder = new StringBuilder();
        // Every sn here came from a point's employee list, which both point types fill only with
        // sns present in employeeMap, so the lookup finds an entry. HashSet iteration means the
        // order of the joined names is not fixed.
        maxPointStuffSnSet.forEach(sn -> {
            PodPatrolEmployee employee = employeeMap.get(sn);
            if (pathStuffNameBuilder.length() == 0) {
                pathStuffNameBuilder.append(employee.getName());
            } else {
                pathStuffNameBuilder.append(",");
                pathStuffNameBuilder.append(employee.getName());
            }
        });

        //该路径的巡逻人：存在自己全部达点且 全部区域合格
        int pathStatus = maxPointSize.get() == totalPoints.size() && pathSuccess.get() == 1 ? 1 : 0;

        //生成路径结果对象
        PodPatrolPathResultData podPatrolPathResultData = new PodPatrolPathResultData();
        podPatrolPathResultData.setCreateTime(podPatrolTask.getExecTime());
        podPatrolPathResultData.setPatrolTimeMillis(podPatrolTask.getPatrolTimeMillis());
        // Example: a route with 4 points where one employee reached all 4 and no area failed gives
        // 1; if the best employee reached only 3, it gives 0. A route whose areas hold no points
        // gives 1 when no area failed, since both counts are 0. The area checks below can still
        // lower the stored status to 0.
        podPatrolPathResultData.setStatus(pathStatus);
        podPatrolPathResultData.setPathId(podPatrolPath.getId());
        podPatrolPathResultData.setPathName(podPatrolPath.getPatrolPathName());
        podPatrolPathResultData.setPatrolTime(podPatrolTask.getPatrolTime());
        podPatrolPathResultData.setPatrolDate(podPatrolTask.getPatrolDate());
        podPatrolPathResultData.setDepartId(podPatrolPath.getDepartId());
        podPatrolPathResultData.setOrgCode(podPatrolPath.getOrgCode());
        podPatrolPathResultData.setTenentId(podPatrolPath.getTenentId());
        // Every route result written by this handler is marked valid.
        podPatrolPathResultData.setValid(1);
        podPatrolPathResultData.setPatrolAreas(areaPatrolResultList);
        podPatrolPathResultData.setEmpName(pathStuffNameBuilder.toString());

        //设置区域的信息
        podPatrolPathResultData.getPatrolAreas().forEach(areaResultData -> {
            // Every area gets the names of the route's top employees; the name is cleared below
            // when the area has no stay time.
            areaResultData.setPatrolEmployeeName(pathStuffNameBuilder.toString());

            Set<Long> areaStaySeconds = Sets.newHashSet();
            Set<String> arrivalPointIds = Sets.newHashSet();
            if (areaResultData.getPoints() != null) {
                areaResultData.getPoints().forEach(point -> {
                    if (point.getEmployees() != null) {
                        // Removes every employee outside the top set from this point, so all stay
                        // figures recomputed below count only those employees.
                        Iterator<PodPatrolEmployee> iterator = point.getEmployees().iterator();
                        while (iterator.hasNext()) {
                            PodPatrolEmployee next = iterator.next();
                            //人员没有全部到达 又逗留在点 全部到达人员以外的逗留信息去除
                            if (!maxPointStuffSnSet.contains(next.getSn()))
                                iterator.remove();
                        }
                        // The point's stay becomes the number of distinct seconds across its
                        // remaining employees, without the window cap used in
                        // countEachPatrolPoint. A point left with no seconds is marked not
                        // reached.
                        Set<Long> staySeconds = Sets.newHashSet();
                        point.getEmployees().forEach(e -> {
                            staySeconds.addAll(e.getSeconds() == null ? new HashSet<>() : e.getSeconds());
                            if (e.getSeconds() == null) {
                                e.setSeconds(new HashSet<>(0));
                            }
                            e.setStaySecond(e.getSeconds().size());
                            if (e.getSeconds().size() > 0) {
                                //如果逗留时间大于0，则认为到达
                                arrivalPointIds.add(point.getPointId());
                            }
                            // Once counted, the second sets are cleared so they are dropped from
                            // the result object before it is saved.
                            e.setSeconds(null);
                        });
                        point.setStaySecond(staySeconds.size());
                        areaStaySeconds.addAll(staySeconds);
                        if (staySeconds.size() == 0) {
                            point.setStatus(0);
                        }
                    }
                    //标注点到达
                    if (point.getStatus() == 1) {
                        // A point that kept status 1 counts as arrived even when it had no
                        // employee list to recount.
                        arrivalPointIds.add(point.getPointId());
                    }
                });
            }
            // Area stay is the union of seconds across its points, so time spent where two points
            // overlap counts once. Example: point 1 covering epoch seconds 100 to 159 and point 2
            // covering 150 to 209 give 110 seconds, not 120.
            areaResultData.setActualStayTime(areaStaySeconds.size());
            if (areaResultData.getActualStayTime() == null || areaResultData.getActualStayTime() == 0) {
                //未逗留去除巡检人员信息
                areaResultData.setPatrolEmployeeName("");
            }
            // mustStayTime is in seconds, the limit times 60 from statAreaData, or 0 when the
            // check is off. Example: a 5-minute limit needs 300 distinct seconds across the area's
            // points.
            if (areaResultData.getMustStayTime() != null && areaResultData.getMustStayTime() > 0 && areaStaySeconds.size() < areaResultData.getMustStayTime()) {
                areaResultData.setStatus(0);
                //校验逗留不合格 -> 路径不合格
                podPatrolPathResultData.setStatus(0);
            }
            areaResultData.setActualReachPointNum(arrivalPointIds.size());
            // mustReachPointNum is the number of must-arrive points from statAreaData, compared
            // here with arrived points of any kind. Example: 2 must points and 3 arrived points
            // pass this check even if a must point was missed; the loop below catches that case.
            if (areaResultData.getMustReachPointNum() != null && areaResultData.getMustReachPointNum() > 0 && arrivalPointIds.size() < areaResultData.getMustReachPointNum()) {
                //校验到达点数不合格 -> 路径不合格
                areaResultData.setStatus(0);
                podPatrolPathResultData.setStatus(0);
            }
            // A must-arrive point can have been set to status 0 in the recount above, so this
            // check sees the result after the other employees were removed.
            areaResultData.getPoints().forEach(p -> {//校验标注点
                if (p.getMustArrival() != null && p.getMustArrival() == 1 && p.getStatus() == 0) {
                    //必达点未到达 -> 路径不合格
                    areaResultData.setStatus(0);
                    podPatrolPathResultData.setStatus(0);
                }
            });
        });
        podPatrolPathResultData.setEmpName(pathStuffNameBuilder.toString());

        // Both outcomes store the area rows first and then the route row. The switch reads
        // pathStatus as it was before the per-area checks, while the stored status includes them.
        // A value matching neither case stores nothing and returns null.
        switch (PodPatrolResultEnum.get(pathStatus)) {
            case fail:
                savePatrolAreaResult(podPatrolPathResultData);
                savePatrolPathResult(podPatrolPathResultData);
                return podPatrolPathResultData;
            case success:
                savePatrolPathAndAreaResult(podPatrolPathResultData);
                return podPatrolPathResultData;
            default:
                return null;
        }
    }

    /**
     * Clears the per-second sets on every point employee. It then replaces the stored route row,
     * which carries the areas, points and employees, for the same route, date and time.
     */
    private void savePatrolPathResult(PodPatrolPathResultData podPatrolPathResultData) {
        podPatrolPathResultData.getPatrolAreas().forEach(area -> {
            if (area.getPoints() != null) {
                area.getPoints().forEach(point -> {
                    if (point.getEmployees() != null) {
                        point.getEmployees().forEach(e -> e.setSeconds(null));
                    }
                });
            }
        });
        // The delete runs first, so a task run again replaces the route row stored for this route,
        // date and time.
        podPatrolPathResultDataDao.delete(podPatrolPathResultData.getPathId(), podPatrolPathResultData.getPatrolDate(), podPatrolPathResultData.getPatrolTime());
        podPatrolPathResultDataDao.insert(podPatrolPathResultData);
    }

    /**
     * Clears the per-second sets the same way, then replaces each area row one by one.
     */
    private void savePatrolAreaResult(PodPatrolPathResultData podPatrolPathResultData) {
        podPatrolPathResultData.getPatrolAreas().forEach(area -> {
            if (area.getPoints() != null) {
                area.getPoints().forEach(point -> {
                    if (point.getEmployees() != null) {
                        point.getEmployees().forEach(e -> e.setSeconds(null));
                    }
                });
            }
        });
        //save patrol area result
        podPatrolPathResultData.getPatrolAreas().forEach(area -> {
            // Each area row is keyed by the area's pathId (set from the route in statAreaData),
            // its area id, the date and the time.
            podPatrolAreaResultDataDao.delete(area.getPathId(), area.getPatrolAreaId(), podPatrolPathResultData.getPatrolDate(), podPatrolPathResultData.getPatrolTime());
            podPatrolAreaResultDataDao.save(area);
        });
    }

    /**
     * Stores the area rows before the route row, the same order the fail branch follows.
     */
    private void savePatrolPathAndAreaResult(PodPatrolPathResultData podPatrolPathResultData) {
        savePatrolAreaResult(podPatrolPathResultData);
        savePatrolPathResult(podPatrolPathResultData);
    }

    /**
     * 按组统计巡检结果
     *
     * @param podPatrolTask
     * @param podPatrolPath
     * @param employeeMap
     * @param startTime
     * @param endTime
     * @return
     */
    private PodPatrolPathResultData statPathDataByGroup(PodPatrolTask podPatrolTask, PodPatrolPath podPatrolPath, Map<String, PodPatrolEmployee> employeeMap, long startTime, long endTime) {
        //巡检区域结果
        List<PodPatrolAreaResultData> areaPatrolResultList = Lists.newArrayList();
        StringBuilder pathEmpName = new StringBuilder("");
        Map<String, String> patrolPathEmpMap = Maps.newHashMap();
        // In group mode the route passes when every area passes on its own, whoever covered it.
        // There is no test for one person reaching all points, and no recount of stays as in
        // individual mode.
        podPatrolPath.getPatrolAreas().forEach(patrolArea -> {
            //计算区域巡检结果
            PodPatrolAreaResultData areaResultData = statAreaData(podPatrolTask, patrolArea, employeeMap, startTime, endTime, podPatrolPath);
            // Each area row is replaced and saved as soon as it is computed, before the route
            // status is known. In this mode the employees' per-second sets are not cleared before
            // saving.
            if (areaResultData != null) {
                //save patrol area result
                podPatrolAreaResultDataDao.delete(podPatrolTask.getPatrolPathId(), areaResultData.getPatrolAreaId(), podPatrolTask.getPatrolDate(), podPatrolTask.getPatrolTime());
                podPatrolAreaResultDataDao.save(areaResultData);
                areaPatrolResultList.add(areaResultData);
            }
        });

        // Builds the route's name list in first-seen order, with one entry per sn across all areas
        // and points. Example: area 1 seen by A and B and area 2 by B and C gives "A,B,C".
        areaPatrolResultList.forEach(patrolAreaData -> {
            if (patrolAreaData.getPoints() == null) {
                return;
            }
            for (PodPatrolPointResultData point : patrolAreaData.getPoints()) {
                point.getEmployees().forEach(emp -> {
                    if (pathEmpName.length() == 0) {
                        pathEmpName.append(emp.getName());
                        patrolPathEmpMap.put(emp.getSn(), emp.getName());
                    } else {
                        if (!patrolPathEmpMap.containsKey(emp.getSn())) {
                            pathEmpName.append(",");
                            pathEmpName.append(emp.getName());
                            patrolPathEmpMap.put(emp.getSn(), emp.getName());
                        }
                    }
                });
            }
        });
        // Counts failed areas; zero failures gives status 1. A route with no area results also
        // counts 0 and so passes.
        long patrolRailAreaNums = areaPatrolResultList.stream().filter(data -> data.getStatus() == 0).count();
        //生成路径结果对象
        PodPatrolPathResultData podPatrolPathResultData = new PodPatrolPathResultData();
        podPatrolPathResultData.setCreateTime(podPatrolTask.getExecTime());
        podPatrolPathResultData.setPatrolTimeMillis(podPatrolTask.getPatrolTimeMillis());
        podPatrolPathResultData.setStatus(patrolRailAreaNums == 0 ? 1 : 0);
        podPatrolPathResultData.setPathId(podPatrolPath.getId());
        podPatrolPathResultData.setPathName(podPatrolPath.getPatrolPathName());
        podPatrolPathResultData.setPatrolTime(podPatrolTask.getPatrolTime());
        podPatrolPathResultData.setPatrolDate(podPatrolTask.getPatrolDate());
        podPatrolPathResultData.setDepartId(podPatrolPath.getDepartId());
        podPatrolPathResultData.setOrgCode(podPatrolPath.getOrgCode());
        podPatrolPathResultData.setTenentId(podPatrolPath.getTenentId());
        podPatrolPathResultData.setValid(1);
        podPatrolPathResultData.setPatrolAreas(areaPatrolResultList);
        podPatrolPathResultData.setEmpName(pathEmpName.toString());

        //save patrol path result
        podPatrolPathResultDataDao.delete(podPatrolTask.getPatrolPathId(), podPatrolTask.getPatrolDate(), podPatrolTask.getPatrolTime());
        // This runs after the delete, so running the task again replaces the stored route row for
        // this route, date and time.
        podPatrolPathResultDataDao.insert(podPatrolPathResultData);

        return podPatrolPathResultData;
    }

    /**
     * 计算区域巡检结果
     *
     * @param podPatrolTask
     * @param patrolArea
     * @param employeeMap
     * @param startTime
     * @param endTime
     * @param podPatrolPath
     * @return
     */
    private PodPatrolAreaResultData statAreaData(PodPatrolTask podPatrolTask, PodPatrolArea patrolArea, Map<String, PodPatrolEmployee> employeeMap, long startTime, long endTime, PodPatrolPath podPatrolPath) {
        // A null point list ends here with null, and both callers skip such areas.
        List<PodPatrolPoint> points = patrolArea.getPodPatrolPoints();
        if (points == null) {
            return null;
        }
        Map<String, String> patrolAreaEmpMap = Maps.newHashMap();
        // The point results come first; the area's arrival counts, stay time and names are all
        // derived from them.
        List<PodPatrolPointResultData> pointResultDataList = countEachPatrolPoint(patrolArea, employeeMap, startTime, endTime);
        PodPatrolAreaResultData areaResultData = new PodPatrolAreaResultData();
        areaResultData.setDepartId(patrolArea.getDepartId());
        areaResultData.setPatrolAreaId(patrolArea.getId());
        areaResultData.setPatrolAreaName(patrolArea.getPatrolAreaName());
        areaResultData.setPoints(pointResultDataList);
        // Counts only the points whose mustArrival is exactly 1.
        long mustReachPointNum = pointResultDataList.stream().filter(p -> p.getMustArrival() != null && p.getMustArrival() == 1).count();
        areaResultData.setMustReachPointNum((int) mustReachPointNum);
        // Stored in seconds. Example: check flag 1 with a limit of 5 gives 300; any other flag
        // gives 0.
        areaResultData.setMustStayTime(patrolArea.getCheckStayTime() == null || patrolArea.getCheckStayTime() != 1 ? 0 : patrolArea.getStayTimeLimit() * 60);
        areaResultData.setCreateTime(podPatrolTask.getExecTime());
        areaResultData.setOrgCode(patrolArea.getOrgCode());
        areaResultData.setTenentId(patrolArea.getTenentId());

        areaResultData.setPatrolDate(podPatrolTask.getPatrolDate());
        areaResultData.setPatrolTime(podPatrolTask.getPatrolTime());
        areaResultData.setValid(1);
        // checkLeastNum and leastPointNum both hold the least-count limit (0 when unset), and
        // checkStayTime holds the stay limit in minutes, whatever the check flags are.
        areaResultData.setCheckLeastNum(patrolArea.getLeastNumLimit() == null ? 0 : patrolArea.getLeastNumLimit());
        areaResultData.setCheckStayTime(patrolArea.getStayTimeLimit());

        areaResultData.setLeastPointNum(patrolArea.getLeastNumLimit() == null ? 0 : patrolArea.getLeastNumLimit());
        // The area starts as passed, and each of the three checks below can only lower it to 0.
        int status = 1;
        long actualArrivalPointNum = pointResultDataList.stream().filter(pointData -> pointData.getStatus() == 1).count();
        areaResultData.setActualReachPointNum((int) actualArrivalPointNum);
        // Example: flag 1, limit 3 and 2 points reached gives 0. With the flag at 1 the limit must
        // be non-null, because the comparison unboxes it.
        if (patrolArea.getCheckLeastNum() != null && patrolArea.getCheckLeastNum() == 1 && actualArrivalPointNum < patrolArea.getLeastNumLimit()) {
            status = 0;
        }

        // Area stay is the sum of point stays, so time spent where two points overlap counts once
        // per point. Example: points with 120 and 90 seconds give 210, which fails a 5-minute
        // (300-second) limit.
        IntSummaryStatistics intSummaryStatistics = pointResultDataList.stream().mapToInt(s -> s.getStaySecond()).summaryStatistics();
        areaResultData.setActualStayTime((int) intSummaryStatistics.getSum());
        if (patrolArea.getCheckStayTime() != null && patrolArea.getCheckStayTime() == 1 && intSummaryStatistics.getSum() < patrolArea.getStayTimeLimit() * 60) {
            status = 0;
        }
        StringBuilder empName = new StringBuilder("");
        int mustReachSuccessPointNum = 0;
        for (PodPatrolPointResultData point : pointResultDataList) {
            // Any must-arrive point that was not reached fails the area, whatever the counts above
            // show.
            if (point.getStatus() == 0 && point.getMustArrival() != null && point.getMustArrival() == 1) {
                status = 0;
            }
            if (point.getStatus() == 1 && point.getMustArrival() != null && point.getMustArrival() == 1) {
                mustReachSuccessPointNum++;
            }

            // Adds each sn's name once, in the order first seen across the area's points.
            point.getEmployees().forEach(emp -> {
                if (empName.length() == 0) {
                    empName.append(emp.getName());
                    patrolAreaEmpMap.put(emp.getSn(), emp.getName());
                } else {
                    if (!patrolAreaEmpMap.containsKey(emp.getSn())) {
                        empName.append(",");
                        empName.append(emp.getName());
                        patrolAreaEmpMap.put(emp.getSn(), emp.getName());
                    }
                }
            });
        }

        areaResultData.setMustReachSuccessPointNum(mustReachSuccessPointNum);
        areaResultData.setPatrolEmployeeName(empName.toString());
        areaResultData.setStatus(status);
        areaResultData.setPatrolTimeMillis(podPatrolTask.getPatrolTimeMillis());
        // Area rows carry the route id, which savePatrolAreaResult uses as part of its delete key.
        areaResultData.setPathId(podPatrolPath.getId());
        areaResultData.setPathName(podPatrolPath.getPatrolPathName());
        return areaResultData;
    }

    private Map<String, PodPatrolEmployee> searchEmployeeMap(List<PodPatrolGroup> podPatrolGroups) {
        // Keyed by tag sn. A sn found in two groups keeps the later group's entry, so that group's
        // id and name are the ones reported. A null list or null group is skipped. Each entry
        // starts with 0 stay seconds and an empty beacon list, and point counting later adds the
        // ids of the areas where it was seen.
        Map<String, PodPatrolEmployee> employeeMap = Maps.newHashMap();
        if (podPatrolGroups != null) {
            podPatrolGroups.forEach(group -> {
                if (group != null) {
                    // Each non-null group needs a non-null user list here.
                    group.getGroupUserDtos().forEach(userDto -> {
                        PodPatrolEmployee employee = new PodPatrolEmployee();
                        employee.setId(userDto.getId());
                        employee.setName(userDto.getUserName());
                        employee.setGroupId(group.getId());
                        employee.setGroupName(group.getGroupName());
                        employee.setDepartId(group.getDepartId());
                        employee.setStaySecond(0);
                        employee.setSn(userDto.getSn());
                        employee.setBeacons(Lists.newArrayList());
                        employeeMap.put(userDto.getSn(), employee);
                    });
                }
            });
        }
        return employeeMap;
    }

    private List<PodPatrolPointResultData> countEachPatrolPoint(PodPatrolArea podPatrolArea, Map<String, PodPatrolEmployee> employeeMap, long startTime, long endTime) {
        List<PodPatrolPointResultData> pointResultDataList = Lists.newArrayList();
        // The window length in seconds, used to cap a point's stay. Example: a window from 07:50
        // to 08:05 gives 900.
        int totalSeconds = (int) ((endTime - startTime) / 1000);
        // A point whose type matches neither constant yields no result, so it counts toward none
        // of the area's figures.
        podPatrolArea.getPodPatrolPoints().forEach(point -> {
            Integer patrolPointType = point.getPatrolPointType();
            if (PodConstant.PATORL_POINT_TYPE_RAIL == patrolPointType) {  //根据逗留的类型判断是逗留在围栏还是信标覆盖范围
                // Returns one set of epoch seconds per route member with rail events at this point
                // in the window.
                Map<String, Set<Long>> snSecondMap = searchEmployeeStayAreaTime(point.getId(), startTime, endTime, employeeMap);   //根据点位id 、startTime和endTime获取人员在指定区域逗留的时间点
                Set<Long> timeSet = Sets.newHashSet();
                // The union across people means two employees at the point during the same second
                // add only one second.
                snSecondMap.values().forEach(seconds -> timeSet.addAll(seconds));
                PodPatrolPointResultData podPatrolPointResultData = new PodPatrolPointResultData();
                podPatrolPointResultData.setPointId(point.getId());
                podPatrolPointResultData.setPointName(point.getPatrolPointName());
                List<PodPatrolEmployee> employees = Lists.newArrayList();
                // The shared employeeMap entry records this area, which calPatrolGroupEmployee
                // reads later. The point keeps its own copy of the entry with this point's
                // seconds.
                snSecondMap.forEach((sn, secondSet) -> {
                    PodPatrolEmployee e = employeeMap.get(sn);
                    if (e != null) {
                        Set<String> patrolAreaSet = e.getPatrolAreaSet(); //获取巡逻区域
                        if (patrolAreaSet == null) {
                            patrolAreaSet = new HashSet<>(0);
                            patrolAreaSet.add(podPatrolArea.getId());
                            e.setPatrolAreaSet(patrolAreaSet);
                        } else {
                            patrolAreaSet.add(podPatrolArea.getId());
                        }
                    }
                    PodPatrolEmployee employee = new PodPatrolEmployee();
                    // The copy takes the shared entry's properties and then this point's second
                    // set and its size.
                    BeanUtils.copyProperties(e, employee);
                    employee.setSeconds(secondSet);
                    employee.setStaySecond(secondSet.size());
                    employees.add(employee);
                });
                podPatrolPointResultData.setType(PodConstant.PATORL_POINT_TYPE_RAIL);
                podPatrolPointResultData.setMustArrival(point.getMustPatrol());
                // The stay is capped at the window length. Example: with a 900-second window, a
                // union of 901 seconds is stored as 900.
                if (timeSet.size() > totalSeconds) {
                    podPatrolPointResultData.setStaySecond(totalSeconds);
                } else {
                    podPatrolPointResultData.setStaySecond(timeSet.size());
                }
                // The point counts as reached when anyone stayed for at least one second.
                podPatrolPointResultData.setStatus(timeSet.size() > 0 ? 1 : 0);
                podPatrolPointResultData.setEmployees(employees);
                pointResultDataList.add(podPatrolPointResultData);
            } else if (PodConstant.PATORL_POINT_TYPE_BEACON == patrolPointType) {
                //beacon类型points
                PodPatrolPointResultData podPatrolPointResultData = new PodPatrolPointResultData();
                podPatrolPointResultData.setPointId(point.getId());
                podPatrolPointResultData.setPointName(point.getPatrolPointName());
                // All sightings at this point in the window, from any tag; they are grouped by sn
                // next.
                List<PatrolBeaconEvent> events = patrolBeaconEventDao.findByPointId(point.getId(), startTime, endTime);
                Map<String, List<PatrolBeaconEvent>> snEventMap = Maps.newHashMap();
                events.forEach(e -> {
                    List<PatrolBeaconEvent> snEvents = snEventMap.get(e.getSn());
                    if (snEvents == null) {
                        snEvents = Lists.newArrayList();
                        snEvents.add(e);
                        snEventMap.put(e.getSn(), snEvents);
                    } else {
                        snEvents.add(e);
                    }
                });
                Map<String, List<PodPatrolBeaconData>> snStayBeaconTimeMap = Maps.newHashMap();
                Map<String, Set<Long>> snStayTimeMap = Maps.newHashMap();
                snEventMap.forEach((sn, eventList) -> {
                    eventList.forEach(e -> {
                        // Each sighting is credited with 60 seconds of presence from its own time,
                        // cut at the window end. Example: a sighting 30 seconds before endTime
                        // spans only those 30 seconds.
                        long patrolEndTime = e.getPatrolEventDate() + MIN_SECOND * 1000;
                        if (patrolEndTime > endTime) {
                            patrolEndTime = endTime;
                        }
                        Set<Long> secondSet = DateUtil.getTimeSetFromDate(e.getPatrolEventDate(), patrolEndTime);
                        PodPatrolBeaconData podPatrolBeaconData = new PodPatrolBeaconData();
                        podPatrolBeaconData.setMajor(e.getMajor());
                        podPatrolBeaconData.setMinor(e.getMinor());
                        // Keeps one record per sighting with that beacon's major, minor and the
                        // size of its span.
                        podPatrolBeaconData.setStaySecond(secondSet.size());

                        List<PodPatrolBeaconData> podPatrolBeaconDataList = snStayBeaconTimeMap.get(sn);
                        if (podPatrolBeaconDataList == null) {
                            podPatrolBeaconDataList = new ArrayList<>();
                            podPatrolBeaconDataList.add(podPatrolBeaconData);
                            snStayBeaconTimeMap.put(sn, podPatrolBeaconDataList);
                        } else {
                            podPatrolBeaconDataList.add(podPatrolBeaconData);
                        }

                        // Each sn's spans are unioned, so overlapping sightings from several
                        // beacons are not counted twice.
                        Set<Long> timeSet = snStayTimeMap.get(sn);
                        if (timeSet == null) {
                            timeSet = Sets.newHashSet();
                            timeSet.addAll(secondSet);
                            snStayTimeMap.put(sn, timeSet);
                        } else {
                            timeSet.addAll(secondSet);
                        }
                    });

                });


                List<PodPatrolEmployee> employees = Lists.newArrayList();
                podPatrolPointResultData.setType(PodConstant.PATORL_POINT_TYPE_BEACON);
                podPatrolPointResultData.setMustArrival(point.getMustPatrol());
                Set<Long> timeSet = Sets.newHashSet();
                // The point's time set unions every sn's spans, including sns without an employee
                // entry, so a point can have stay time and status 1 with an empty employee list.
                snStayTimeMap.values().forEach(set -> timeSet.addAll(set));
                if (timeSet.size() > totalSeconds) {
                    podPatrolPointResultData.setStaySecond(totalSeconds);
                } else {
                    podPatrolPointResultData.setStaySecond(timeSet.size());
                }
                snStayTimeMap.forEach((sn, set) -> {
                    // Only route members are copied onto the point.
                    PodPatrolEmployee employee = employeeMap.get(sn);
                    if (employee != null) {
                        PodPatrolEmployee e = new PodPatrolEmployee();
                        BeanUtils.copyProperties(employee, e);
                        e.setStaySecond(set.size());
                        List<PodPatrolBeaconData> beacons = snStayBeaconTimeMap.get(sn); //点内巡逻时间按点、标签维度；所巡逻点总体时间按人维度
                        e.setBeacons(beacons);
                        e.setSeconds(set);
                        employees.add(e);
                        // The area is recorded on the shared entry after the copy was made, so the
                        // copy holds the set as it was before this update.
                        Set<String> patrolAreaSet = employee.getPatrolAreaSet();
                        if (patrolAreaSet == null) {
                            patrolAreaSet = new HashSet<>();
                            patrolAreaSet.add(podPatrolArea.getId());
                            employee.setPatrolAreaSet(patrolAreaSet);
                        } else {
                            employee.getPatrolAreaSet().add(podPatrolArea.getId());
                        }
                    }
                });
                podPatrolPointResultData.setStatus(timeSet.size() > 0 ? 1 : 0);
                podPatrolPointResultData.setEmployees(employees);
                pointResultDataList.add(podPatrolPointResultData);
            }
        });
        return pointResultDataList;
    }

    /**
     * 查找区或点员工逗留时间
     *
     * @param pointId
     * @param startTime
     * @param endTime
     * @param employeeMap
     * @return
     */
    private Map<String, Set<Long>> searchEmployeeStayAreaTime(String pointId, long startTime, long endTime, Map<String, PodPatrolEmployee> employeeMap) {

        // Events in the window, grouped per sn in the order the DAO returns them. getSecondSet
        // pairs them in that order, so it relies on the order being chronological.
        List<PatrolAreaEvent> events = patrolAreaEventDao.findByPointId(pointId, startTime, endTime);
        Map<String, Set<Long>> resultMap = Maps.newHashMap();
        Map<String, List<PatrolAreaEvent>> eventMap = Maps.newHashMap();
        events.forEach(e -> {
            List<PatrolAreaEvent> eventList = eventMap.get(e.getSn());
            if (eventList == null) {
                eventList = Lists.newArrayList();
                eventList.add(e);
                eventMap.put(e.getSn(), eventList);
            } else {
                eventList.add(e);
            }
        });

        eventMap.forEach((sn, eventList) -> {
            // Sns that are not route members are skipped without the extra lookup.
            if (!employeeMap.containsKey(sn)) {
                return;
            }

            // The event the DAO returns for this sn and point before the window start is placed
            // first, so a stay already under way when the window opens is counted from startTime.
            PatrolAreaEvent firstBeforeTime = patrolAreaEventDao.findFirstBeforeTime(sn, pointId, startTime);
            List<PatrolAreaEvent> areaEvents = Lists.newArrayList();
            if (firstBeforeTime != null) {
                areaEvents.add(firstBeforeTime);
            }

            areaEvents.addAll(eventList);

            Set<Long> secondSet = getSecondSet(areaEvents, startTime, endTime, sn);
            resultMap.put(sn, secondSet);
        });

        return resultMap;
    }

    private Set<Long> getSecondSet(List<PatrolAreaEvent> eventList, long start, long end, String sn) {
        // No events give no seconds.
        if (eventList == null || eventList.size() == 0) {
            return new HashSet<>(0);
        }
        Set<Long> result = Sets.newHashSet();
        PatrolAreaEvent fstEvent = eventList.get(0);
        // Only a leading event from before the window is adjusted. With status 1 it is moved to
        // the window start; with any other status it is removed so it adds no time before start.
        if (fstEvent.getTime() < start) {
            if (fstEvent.getStatus() == 1) {
                fstEvent.setTime(start);
            } else {
                eventList.remove(0);
            }
        }
        // Pushing in reverse makes the pops come out in list order, first event first.
        Stack<PatrolAreaEvent> eventStack = new Stack<>();
        for (int i = eventList.size() - 1; i >= 0; i--) {
            eventStack.add(eventList.get(i));
        }
        PatrolAreaEvent lastEvent = null;
        while (eventStack.size() > 0) {
            PatrolAreaEvent pop = eventStack.pop();
            if (lastEvent == null) {
                // A first event with status 2 credits the time from the window start up to that
                // event. Example: start 08:00:00 and status 2 at 08:00:30 add epoch seconds
                // 08:00:00 through 08:00:30.
                if (pop.getStatus() == 2) {
                    result.addAll(getSecond(start, pop.getTime()));
                }
            } else {

                // Consecutive pairs add the span between them when they are 2 then 2, 1 then 1, or
                // 1 then 2; a 2 followed by a 1 adds nothing.
                if (lastEvent.getStatus() == 2 && pop.getStatus() == 2) {
                    result.addAll(getSecond(lastEvent.getTime(), pop.getTime()));
                }
                if (lastEvent.getStatus() == 1 && pop.getStatus() == 1) {
                    result.addAll(getSecond(lastEvent.getTime(), pop.getTime()));
                }
                if (lastEvent.getStatus() == 1 && pop.getStatus() == 2) {
                    result.addAll(getSecond(lastEvent.getTime(), pop.getTime()));
                }

                if (lastEvent.getStatus() == 2 && pop.getStatus() == 1) {
                }
            }
            lastEvent = pop;
        }
        // A trailing status-1 event counts as a stay up to the window end, but for at most
        // LOCATION_VALID_MIN (300,000 ms). Example: a last event 20 minutes before end adds 5
        // minutes, and one 3 minutes before end adds those 3 minutes.
        if (lastEvent != null && lastEvent.getStatus() == 1) {
            //一直在逗留：查询附近最后5分钟上报有限数据，若5分钟内未达终点时间，则认为逗留终点是5分钟后，后面为逃离ing状态
            if (end - lastEvent.getTime() > LOCATION_VALID_MIN) {
                result.addAll(getSecond(lastEvent.getTime(), lastEvent.getTime() + LOCATION_VALID_MIN));
            } else {
                result.addAll(getSecond(lastEvent.getTime(), end));
            }
        }
        return result;
    }

    private Set<Long> getSecond(long start, long end) {
        Set<Long> result = Sets.newHashSet();
        // An empty or reversed span gives an empty set.
        if (start >= end) {
            return result;
        }

        // The end is rounded down to its second and then moved one second on, so the second
        // holding the end is included. Example: start 10,500 and end 12,200 give end 13,000, and
        // the loop visits 10,500, 11,500 and 12,500, giving seconds {10, 11, 12}.
        end = (end / 1000) * 1000 + 1000;
        while (start < end) {
            // Values are whole epoch seconds, so sets from different events, points and employees
            // can be unioned second by second.
            result.add(start / 1000);
            start = start + 1000;
        }
        return result;
    }

    /**
     * 手动补录指定任务巡逻统计信息
     * @param orgCode
     * @param tenentId
     * @param date
     */
    public void fix(String orgCode, Long tenentId, String date) {
        // Runs handle again for every task the DAO returns for this date, org code and tenant.
        // Each run deletes the stored rows for its route, date and time before writing, so older
        // results for those slots are replaced.
        List<PodPatrolTask> tasks = podPatrolTaskDao.findByDateAndOrgCodeAndTenentIdAndDone(date, orgCode, tenentId);
        tasks.forEach(task -> {
            // Tasks run one after another on the calling thread; an exception in one handle call
            // ends forEach and skips the remaining tasks.
            handle(task);
        });
    }
}
