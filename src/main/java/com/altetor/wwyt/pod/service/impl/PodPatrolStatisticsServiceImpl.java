/*
 * Computes patrol results from beacon and rail presence data, saves them to MongoDB, and serves
 * statistics over those results. Beacon sightings are buffered by a size-and-time batcher and
 * written to an InfluxDB measurement. pathCalc later reads those sightings, plus rail logs, for
 * each group member in a path's time window and turns them into sets of epoch seconds per point.
 * From these it saves area, path, group, per-user path and per-user area results, in that order,
 * because each later record copies the status of an earlier one. Every query method scopes its
 * criteria to the current tenant and org from Context. The rate and summary queries also skip
 * records whose ignore flag is not 0.
 */
package com.altetor.wwyt.pod.service.impl;

import com.google.common.base.Joiner;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.altetor.wwyt.common.InfluxDBHelper;
import com.altetor.wwyt.common.SizeAndTimeBatchExecutor;
import com.altetor.wwyt.common.bean.InfluxDBRecord;
import com.altetor.wwyt.common.constant.Contants;
import com.altetor.wwyt.common.util.PerformanceRecorder;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.pod.bean.PodPatrolAreaBean;
import com.altetor.wwyt.pod.bean.PodPatrolAreaIdAndNameBean;
import com.altetor.wwyt.pod.bean.PodPatrolAreaResultSummaryBean;
import com.altetor.wwyt.pod.bean.PodPatrolBeaconTriggerData;
import com.altetor.wwyt.pod.bean.PodPatrolGroupBean;
import com.altetor.wwyt.pod.bean.PodPatrolGroupIdAndNameBean;
import com.altetor.wwyt.pod.bean.PodPatrolGroupResultSummaryBean;
import com.altetor.wwyt.pod.bean.PodPatrolGroupTotalTimeBean;
import com.altetor.wwyt.pod.bean.PodPatrolPathBean;
import com.altetor.wwyt.pod.bean.PodPatrolPathIdAndNameBean;
import com.altetor.wwyt.pod.bean.PodPatrolPathResultSummaryBean;
import com.altetor.wwyt.pod.bean.PodPatrolPointBeaconBean;
import com.altetor.wwyt.pod.bean.PodPatrolPointIdAndNameBean;
import com.altetor.wwyt.pod.bean.PodPatrolPointRailBean;
import com.altetor.wwyt.pod.bean.PodPatrolPointResultBean;
import com.altetor.wwyt.pod.bean.PodPatrolPointUserResultBean;
import com.altetor.wwyt.pod.bean.PodPatrolRailTriggerData;
import com.altetor.wwyt.pod.bean.PodPatrolTimeStrBean;
import com.altetor.wwyt.pod.bean.PodPatrolUserIdAndNameSnBean;
import com.altetor.wwyt.pod.core.jsutil.DateUtil;
import com.altetor.wwyt.pod.core.jsutil.LocalDateUtil;
import com.altetor.wwyt.pod.dto.patrol.PodPatrolAreaSummaryDTO;
import com.altetor.wwyt.pod.dto.patrol.PodPatrolDetailAreaPageRequestDTO;
import com.altetor.wwyt.pod.dto.patrol.PodPatrolDetailPathPageRequestDTO;
import com.altetor.wwyt.pod.dto.patrol.PodPatrolGroupSummaryDTO;
import com.altetor.wwyt.pod.dto.patrol.PodPatrolPathSummaryDTO;
import com.altetor.wwyt.pod.dto.patrol.PodPatrolSummaryDTO;
import com.altetor.wwyt.pod.entity.PodPatrolAreaResult;
import com.altetor.wwyt.pod.entity.PodPatrolGroupResult;
import com.altetor.wwyt.pod.entity.PodPatrolPathResult;
import com.altetor.wwyt.pod.entity.PodPatrolUserAreaResult;
import com.altetor.wwyt.pod.entity.PodPatrolUserPathResult;
import com.altetor.wwyt.pod.service.PodPatrolStatisticsService;
import com.altetor.wwyt.pod.service.PodRailLogService;

import java.text.MessageFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.Stack;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.annotation.Resource;

import org.influxdb.InfluxDB;
import org.influxdb.dto.QueryResult;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.aggregation.Aggregation;
import org.springframework.data.mongodb.core.aggregation.AggregationOperation;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Service;

/**
 * Holds no per-call state apart from the beacon batcher. The rail log service and Mongo template
 * are injected through the constructor, while the InfluxDB client and the database name are
 * field-injected.
 */
@Service
public class PodPatrolStatisticsServiceImpl implements PodPatrolStatisticsService {

    private static final Logger log = LoggerFactory.getLogger(PodPatrolStatisticsServiceImpl.class);

    private final PodRailLogService podRailLogService;
    private final MongoTemplate mongoTemplate;

    /**
     * Used for two things: writing when the beacon batch flushes, and reading when beacon point
     * results query each user's sightings.
     */
    @Resource
    private InfluxDB podInfluxDB;
    /**
     * Database name passed only to the batch write; the beacon read query is built without it
     * here.
     */
    @Value("${influxdb.pod.database}")
    private String podDatabase;

    /**
     * Name shared by the batch writer and the per-user select, so writes and reads always target
     * the same measurement.
     */
    private final String POD_BEACON_MEASUREMENT = "pod_patrol_beacon_event";

    @Autowired
    public PodPatrolStatisticsServiceImpl(final PodRailLogService podRailLogService, final MongoTemplate mongoTemplate) {
        this.podRailLogService = podRailLogService;
        this.mongoTemplate = mongoTemplate;
    }

    /**
     * 信标触发数据攒满100条或每隔5秒批量写入 influxDB。
     */
    private final SizeAndTimeBatchExecutor<PodPatrolBeaconTriggerData> beaconExecutor = new SizeAndTimeBatchExecutor<>(100, 5000, ls -> {
        // Each buffered trigger becomes one record stamped with the trigger's own time, so stored
        // points keep their scan time rather than the flush time.
        List<InfluxDBRecord> list = ls.stream().map(d -> {
            LinkedHashMap<String, String> tags = new LinkedHashMap<>();
            LinkedHashMap<String, Object> values = new LinkedHashMap<>();

            // userId is the only tag. The beacon read filters on userId='<id>', which matches this
            // toString form of the id.
            tags.put("userId", d.getUserId().toString());

            // beaconId is stored as a field, not a tag. The read side therefore fetches all of a
            // user's rows in the window and filters beacon ids in Java.
            values.put("beaconId", d.getBeaconId());
            values.put("sn", d.getSn());
            values.put("username", d.getUsername());
            values.put("rssi", d.getRssi());

            return new InfluxDBRecord(d.getTime(), tags, values);
        }).collect(Collectors.toList());
        // The lambda reads podInfluxDB and podDatabase when a batch flushes, not when the executor
        // is created, so it sees the injected values.
        InfluxDBHelper.batchSave(podInfluxDB, podDatabase, POD_BEACON_MEASUREMENT, list);
    });

    @Override
    public void saveBeaconTriggerData(PodPatrolBeaconTriggerData data) {
        // Only enqueues the trigger. It reaches InfluxDB once 100 items collect or the timer
        // fires, so a pathCalc running right away may not see it yet.
        beaconExecutor.addItem(data);
    }

    /**
     * Runs one patrol check of a path for one scheduled patrolTime and persists every derived
     * record; nothing is returned. The window runs from patrolTime minus beforeMinutes to
     * patrolTime plus afterMinutes. For example, patrolTime 08:00 with before 10 and after 20
     * gives 07:50 to 08:20. Areas come first because the path status is derived from the saved
     * area results, and group and user records copy the path status.
     */
    @Override
    public void pathCalc(PodPatrolPathBean pathBean, LocalDateTime patrolTime) {
        // Starts a PerformanceRecorder run labelled with the path id and name; the record calls
        // below mark each area and the end of the area loop.
        PerformanceRecorder.start(MessageFormat.format("path-calc-{0}:{1}", pathBean.getId(), pathBean.getName()));

//        patrolTime -> start-end
        LocalDateTime startTime = patrolTime.minusMinutes(pathBean.getBeforeMinutes());
        LocalDateTime endTime = patrolTime.plusMinutes(pathBean.getAfterMinutes());

//        计算与区域相关的
        List<PodPatrolAreaBean> areas = pathBean.getAreas();
        List<PodPatrolGroupBean> groups = pathBean.getGroups();
        // Filled as a side effect of the area stream below. It is complete once collect returns,
        // which happens before packageGroupAndUserResults reads it.
        List<PodPatrolPointResultBean> pointrs = Lists.newArrayList();
        List<PodPatrolAreaResult> ars = areas.stream()
                .map(area -> {
                    List<PodPatrolPointResultBean> points = pointCalc(startTime, endTime, area, groups);
                    pointrs.addAll(points);
                    // Distinct users with any stay seconds at any point of this area. Which
                    // entries merge depends on the equality of PodPatrolUserIdAndNameSnBean.
                    Set<PodPatrolUserIdAndNameSnBean> users = points.stream().flatMap(pr -> {
                        List<PodPatrolPointUserResultBean> purs = pr.getUserResults();
                        return purs.stream()
                                .map(pu -> new PodPatrolUserIdAndNameSnBean(pu.getUserId(), pu.getName(), pu.getSn()));
                    }).collect(Collectors.toSet());

                    PerformanceRecorder.record(MessageFormat.format("area {0}:{1}", area.getId(), area.getName()));

                    // Each area result is saved inside packageAreaResult before the stream moves
                    // to the next area.
                    return packageAreaResult(pathBean, patrolTime, area, points, users);
                }).collect(Collectors.toList());

        PerformanceRecorder.record("all areas calc finished");

//        计算巡更路线结果，计算分组结果
        PodPatrolPathResult pr = packagePathResult(pathBean, ars, patrolTime);
        packageGroupAndUserResults(pathBean, pr, ars, pointrs, patrolTime);
    }

    /**
     * Builds and saves one area result for this run. The area's rules (least point count, least
     * stay seconds, must points) are copied next to the measured arrived points and stay time, and
     * checkStatus is then called on the entity to set its status.
     */
    private PodPatrolAreaResult packageAreaResult(PodPatrolPathBean pathBean, LocalDateTime patrolTime, PodPatrolAreaBean area, List<PodPatrolPointResultBean> points, Set<PodPatrolUserIdAndNameSnBean> users) {
        PodPatrolAreaResult ar = new PodPatrolAreaResult();
        ar.setTenentId(pathBean.getTenentId());
        ar.setOrgCode(pathBean.getOrgCode());

        ar.setAreaId(area.getId());
        ar.setAreaName(area.getName());
        ar.setPathId(pathBean.getId());
        ar.setPathName(pathBean.getName());
        // Group names are joined with commas, e.g. groups A and B give "A,B"; the same string is
        // stored for every area of the path.
        ar.setGroups(Joiner.on(",").join(pathBean.getGroups().stream().map(PodPatrolGroupBean::getName).collect(Collectors.toList())));

        ar.setPatrolTime(patrolTime);
        // HH:mm label of the scheduled time, e.g. 08:00. The detail pages filter on it and the
        // time-string lists group by it.
        ar.setTimeStr(DateTimeFormatter.ofPattern("HH:mm").format(patrolTime));

        ar.setLeastPointCount(area.getLeastPointCount());
        ar.setLeastStayTimeSeconds(area.getLeastStayTimeSeconds());
        ar.setMustPoints(area.getMustPoints());
        // A point counts as arrived when getArrive is true, which the point calculators set
        // whenever any user has at least one stay second there.
        ar.setArrivedPoints(points.stream()
                .filter(PodPatrolPointResultBean::getArrive)
                .map(p -> new PodPatrolPointIdAndNameBean(p.getId(), p.getName()))
                .collect(Collectors.toList()));
        ar.setArrivedPointCount(ar.getArrivedPoints().size());

        // Union of epoch seconds across all points, so overlap is counted once. For example, point
        // A covering seconds 100–159 and point B covering 130–189 give 90, not 120.
        Set<Long> stayTimeSet = points.stream()
                .flatMap(p -> p.getStayTimeSecondSet().stream())
                .collect(Collectors.toSet());
        ar.setStayTime(stayTimeSet.size());

        ar.setUsers(Lists.newArrayList(users));

        // Called only after the arrived points, counts, rules and stay time are set.
        // packagePathResult treats an area status of 0 as a failed path.
        ar.checkStatus();
        // 0 keeps the record visible to the rate and summary queries, which all match ignore = 0.
        ar.setIgnore(0);

        LocalDateTime now = LocalDateTime.now();
        ar.setCreateTime(now);
        ar.setCreateBy("scheduler");
        ar.setUpdateTime(now);
        ar.setUpdateBy("scheduler");

        // The saved object is also returned, because packagePathResult and packageUserAreaRes read
        // its status, users and ids.
        mongoTemplate.save(ar);
        return ar;
    }

    /**
     * Indexes every user point result of the whole path by user id. This makes each user's seconds
     * from all areas and points available. For each group in the path's order it then saves the
     * group result, one path result per member, and one area result per member and area.
     */
    private void packageGroupAndUserResults(PodPatrolPathBean pathBean, PodPatrolPathResult pr, List<PodPatrolAreaResult> ars, List<PodPatrolPointResultBean> pointrs, LocalDateTime patrolTime) {
        // A user listed in two groups gets a point result from each group's pass in the
        // calculators, so the list holds both. The Set collections downstream fold the identical
        // seconds.
        Map<Long, List<PodPatrolPointUserResultBean>> userData = pointrs.stream().flatMap(pointr -> pointr.getUserResults().stream())
                .collect(Collectors.groupingBy(PodPatrolPointUserResultBean::getUserId));

        pathBean.getGroups().forEach(g -> {
//            分组计算
            packageGroupRes(pathBean, pr, patrolTime, userData, g);

//            人员巡更路线结果计算
            packageUserPathRes(pathBean, pr, patrolTime, userData, g);

//            人员区域结果计算
            packageUserAreaRes(pathBean, patrolTime, ars, userData, g);
        });
    }

    /**
     * Saves one record per area result per group member, including members with no data, who get
     * timeSeconds 0. The status is the area's overall status, not a verdict on the individual
     * user.
     */
    private void packageUserAreaRes(PodPatrolPathBean pathBean, LocalDateTime patrolTime, List<PodPatrolAreaResult> ars, Map<Long, List<PodPatrolPointUserResultBean>> userData, PodPatrolGroupBean g) {
        ars.forEach(a -> g.getUsers().forEach(u -> {
            PodPatrolUserAreaResult res = new PodPatrolUserAreaResult();
            res.setTenentId(pathBean.getTenentId());
            res.setOrgCode(pathBean.getOrgCode());
            res.setUserId(u.getId());
            res.setName(u.getName());
            res.setGroupId(g.getId());
            res.setGroupName(g.getName());
            res.setPathId(pathBean.getId());
            res.setPathName(pathBean.getName());
            res.setAreaId(a.getAreaId());
            res.setAreaName(a.getAreaName());
            res.setPatrolTime(patrolTime);
            res.setTimeStr(DateTimeFormatter.ofPattern("HH:mm").format(patrolTime));
            res.setStatus(a.getStatus());
            res.setIgnore(0);

            List<PodPatrolPointUserResultBean> uprs = userData.get(u.getId());
            // Ids of all beacon and rail points of the matching area bean, widened to Object so
            // both id lists fit one set for the contains check on pointId. The set is rebuilt for
            // every user.
            Set<Object> areaPointIds = pathBean.getAreas().stream().filter(ab -> Objects.equals(ab.getId(), a.getAreaId()))
                    .flatMap(ab -> Stream.concat(ab.getBeaconPoints().stream().map(p -> (Object) p.getId()), ab.getRailsPoints().stream().map(p -> (Object) p.getId())))
                    .collect(Collectors.toSet());
            // Distinct seconds over the user's records at this area's points. For example, 60 s at
            // a beacon point and 60 s at a rail point that overlap by 20 s give 100.
            res.setTimeSeconds(uprs == null ? 0 : uprs.stream().filter(upr -> areaPointIds.contains(upr.getPointId())).flatMap(upr -> upr.getStayTime().stream()).collect(Collectors.toSet()).size());

            LocalDateTime now = LocalDateTime.now();
            res.setCreateTime(now);
            res.setCreateBy("scheduler");
            res.setUpdateTime(now);
            res.setUpdateBy("scheduler");

            mongoTemplate.save(res);
        }));
    }

    /**
     * Saves one path-level record per group member, carrying the path result's status and the
     * member's distinct stay seconds across every point of the path.
     */
    private void packageUserPathRes(PodPatrolPathBean pathBean, PodPatrolPathResult pr, LocalDateTime patrolTime, Map<Long, List<PodPatrolPointUserResultBean>> userData, PodPatrolGroupBean g) {
        g.getUsers().forEach(u -> {
            PodPatrolUserPathResult res = new PodPatrolUserPathResult();
            res.setTenentId(pathBean.getTenentId());
            res.setOrgCode(pathBean.getOrgCode());
            res.setUserId(u.getId());
            res.setName(u.getName());
            res.setGroupId(g.getId());
            res.setGroupName(g.getName());
            res.setPathId(pathBean.getId());
            res.setPathName(pathBean.getName());
            res.setPatrolTime(patrolTime);
            res.setTimeStr(DateTimeFormatter.ofPattern("HH:mm").format(patrolTime));
            res.setStatus(pr.getStatus());
            res.setIgnore(0);

            List<PodPatrolPointUserResultBean> uprs = userData.get(u.getId());
            // userData has no entry for users without any stay seconds, so those users get 0
            // instead of a stream over null.
            res.setTimeSeconds(uprs == null ? 0 : uprs.stream().flatMap(upr -> upr.getStayTime().stream()).collect(Collectors.toSet()).size());

            LocalDateTime now = LocalDateTime.now();
            res.setCreateTime(now);
            res.setCreateBy("scheduler");
            res.setUpdateTime(now);
            res.setUpdateBy("scheduler");

            mongoTemplate.save(res);
        });
    }

    /**
     * Saves one group record for the run with the path's status, the member list and the group's
     * stay time. The returned value is not used by packageGroupAndUserResults.
     */
    private PodPatrolGroupResult packageGroupRes(PodPatrolPathBean pathBean, PodPatrolPathResult pr, LocalDateTime patrolTime, Map<Long, List<PodPatrolPointUserResultBean>> userData, PodPatrolGroupBean g) {
        PodPatrolGroupResult res = new PodPatrolGroupResult();
        res.setTenentId(pathBean.getTenentId());
        res.setOrgCode(pathBean.getOrgCode());
        res.setGroupId(g.getId());
        res.setGroupName(g.getName());
        res.setGroupUsers(g.getUsers());
        res.setGroupUserCount(g.getUsers().size());
        res.setPathId(pathBean.getId());
        res.setPathName(pathBean.getName());
        res.setPatrolTime(patrolTime);
        res.setTimeStr(DateTimeFormatter.ofPattern("HH:mm").format(patrolTime));
        res.setStatus(pr.getStatus());
        res.setIgnore(0);

        // Seconds are deduplicated per user and then summed, so overlap between users is not
        // removed. For example, two members present over the same 60 seconds give 120, not 60.
        // Members without data add 0, and an empty group yields the reduce identity 0.
        res.setTimeSeconds(g.getUsers().stream().map(u -> {
            List<PodPatrolPointUserResultBean> userPointData = userData.get(u.getId());
            if (userPointData == null) {
                return 0;
            }
            return userPointData.stream().flatMap(upr -> upr.getStayTime().stream()).collect(Collectors.toSet()).size();
        }).reduce(0, Integer::sum));

        LocalDateTime now = LocalDateTime.now();
        res.setCreateTime(now);
        res.setCreateBy("scheduler");
        res.setUpdateTime(now);
        res.setUpdateBy("scheduler");

        mongoTemplate.save(res);

        return res;
    }

    /**
     * Builds and saves the path record for one run from the already-saved area results.
     */
    private PodPatrolPathResult packagePathResult(PodPatrolPathBean path, List<PodPatrolAreaResult> areaResults, LocalDateTime patrolTime) {
        PodPatrolPathResult res = new PodPatrolPathResult();
        res.setTenentId(path.getTenentId());
        res.setOrgCode(path.getOrgCode());
        res.setPathId(path.getId());
        res.setPathName(path.getName());
        res.setPatrolTime(patrolTime);
        res.setTimeStr(DateTimeFormatter.ofPattern("HH:mm").format(patrolTime));

        // Distinct union of the area user lists, so a user seen in several areas appears once.
        res.setUsers(Lists.newArrayList(areaResults.stream().flatMap(ar -> ar.getUsers().stream()).collect(Collectors.toSet())));
        res.setAreas(Joiner.on(",").join(path.getAreas().stream().map(PodPatrolAreaBean::getName).collect(Collectors.toList())));
        res.setGroups(Joiner.on(",").join(path.getGroups().stream().map(PodPatrolGroupBean::getName).collect(Collectors.toList())));
        // The path fails when any area has status 0. For example, area statuses 1, 0, 1 give 0.
        // With no areas, anyMatch is false and the status is 1.
        res.setStatus(areaResults.stream().anyMatch(ar -> ar.getStatus() == 0) ? 0 : 1);
        // Only beforeMinutes is stored; afterMinutes is not kept on the path result.
        res.setBeforeMinutes(path.getBeforeMinutes());
        res.setIgnore(0);

        LocalDateTime now = LocalDateTime.now();
        res.setCreateTime(now);
        res.setCreateBy("scheduler");
        res.setUpdateTime(now);
        res.setUpdateBy("scheduler");

        mongoTemplate.save(res);

        return res;
    }

    /**
     * Assembles dashboard figures for startTime to endTime: overall path and area rates, path and
     * area rates per calendar day, and per-path, per-area and per-group rates with group time.
     * Each rate is two count queries, so cost grows with the number of days, paths, areas and
     * groups.
     */
    @SuppressWarnings("IntegerDivisionInFloatingPointContext")
    @Override
    public PodPatrolSummaryDTO summary(LocalDateTime startTime, LocalDateTime endTime) {
        int validDays = 0;
        int totalDays = 0;

        double pathValidRate = pathValidRate(startTime, endTime);
        // With no matching records the valid rate is 1, so the invalid rate is 0.
        double pathInvalidRate = 1 - pathValidRate;

        double areaValidRate = areaValidRate(startTime, endTime);
        double areaInvalidRate = 1 - areaValidRate;

        PerformanceRecorder.record("path and area total rate");

        // Only the date part is kept. The loop below includes both the start and the end date.
        LocalDate startDate = LocalDate.of(startTime.getYear(), startTime.getMonth(), startTime.getDayOfMonth());
        LocalDate endDate = LocalDate.of(endTime.getYear(), endTime.getMonth(), endTime.getDayOfMonth());

        List<String> days = Lists.newArrayList();
        List<Double> pathDaysValidRate = Lists.newArrayList();
        List<Double> pathDaysInvalidRate = Lists.newArrayList();
        List<Double> areaDaysValidRate = Lists.newArrayList();
        List<Double> areaDaysInvalidRate = Lists.newArrayList();
        double successRateConfig = pathSuccessRateConfig();
        // For a range from day one 10:00 to day three 08:00 there are three iterations. Their
        // windows are 10:00 to midnight, a full day, and midnight to 08:00.
        for (; startDate.isBefore(endDate) || startDate.isEqual(endDate); startDate = startDate.plusDays(1)) {
            totalDays++;

            days.add(LocalDateUtil.formatDate(startDate));

            LocalDateTime tmpStart = LocalDateTime.of(startDate, LocalTime.MIN);
            LocalDateTime tmpEnd = LocalDateTime.of(startDate.plusDays(1), LocalTime.MIN);

            // Clips the first day's window to the requested start.
            if (startTime.isAfter(tmpStart)) {
                tmpStart = startTime;
            }

            // Clips the last day's window to the requested end. Because the rate queries use
            // inclusive gte and lte, a record stamped exactly at midnight is counted in both
            // adjacent days.
            if (endTime.isBefore(tmpEnd)) {
                tmpEnd = endTime;
            }

            double pathDayValidRate = pathValidRate(tmpStart, tmpEnd);
            double areaDayValidRate = areaValidRate(tmpStart, tmpEnd);

            pathDaysValidRate.add(pathDayValidRate);
            pathDaysInvalidRate.add(1 - pathDayValidRate);

            areaDaysValidRate.add(areaDayValidRate);
            areaDaysInvalidRate.add(1 - areaDayValidRate);

            // The comparison is strict. A day at exactly 0.9 (e.g. 18 of 20 runs) is not valid,
            // while a day with no records has rate 1 and is valid.
            if (pathDayValidRate > successRateConfig) {
                validDays++;
            }
        }

        PerformanceRecorder.record("path and area day rate");

        // The name lists come from queries without the ignore filter, while the rates count only
        // ignore = 0. A path whose records are all ignored is therefore listed with rate 1.
        List<PodPatrolPathIdAndNameBean> paths = detailPathList(startTime, endTime);
        List<String> pathDetailNames = paths.stream().map(PodPatrolPathIdAndNameBean::getPathName).collect(Collectors.toList());
        List<Double> pathDetailValidRate = paths.stream().map(p -> pathValidRate(startTime, endTime, p.getPathId())).collect(Collectors.toList());
        List<Double> pathDetailInvalidRate = pathDetailValidRate.stream().map(r -> 1 - r).collect(Collectors.toList());

        PerformanceRecorder.record("path detail rate");

        List<PodPatrolAreaIdAndNameBean> areas = detailAreaList(startTime, endTime);
        List<String> areaDetailNames = areas.stream().map(PodPatrolAreaIdAndNameBean::getAreaName).collect(Collectors.toList());
        List<Double> areaDetailValidRate = areas.stream().map(a -> areaValidRate(startTime, endTime, a.getAreaId())).collect(Collectors.toList());
        List<Double> areaDetailInvalidRate = areaDetailValidRate.stream().map(r -> 1 - r).collect(Collectors.toList());

        PerformanceRecorder.record("area detail rate");

        List<PodPatrolGroupIdAndNameBean> groups = detailGroupList(startTime, endTime);
        List<String> groupDetailNames = groups.stream().map(PodPatrolGroupIdAndNameBean::getGroupName).collect(Collectors.toList());
        List<Double> groupDetailValidRate = groups.stream().map(g -> groupValidRate(startTime, endTime, g.getGroupId())).collect(Collectors.toList());
        List<Double> groupDetailInvalidRate = groupDetailValidRate.stream().map(r -> 1 - r).collect(Collectors.toList());
        // The aggregation totals every group in range; the groups argument does not narrow it. The
        // matching on groupId below picks each listed group's value.
        List<PodPatrolGroupTotalTimeBean> groupTotalTimes = groupTotalTimeSeconds(startTime, endTime, groups);
        // Sums the stored timeSeconds of all the group's runs in range and rounds up to whole
        // minutes. For example, 125 seconds gives ceil(125 / 60.0) = 3.
        List<Integer> groupDetailAvgTimeMinutes = groups.stream()
                .map(g -> groupTotalTimes.stream()
                        .filter(gt -> Objects.equals(gt.getGroupId(), g.getGroupId()))
                        .mapToDouble(gt -> gt.getTotalTimeSeconds())
                        .sum())
                .map(s -> ((int) Math.ceil(s / 60.0)))
                .collect(Collectors.toList());

        PerformanceRecorder.record("group detail");

        return new PodPatrolSummaryDTO(validDays, totalDays, pathValidRate, pathInvalidRate,
                areaValidRate, areaInvalidRate,
                days, pathDaysValidRate, pathDaysInvalidRate, areaDaysValidRate, areaDaysInvalidRate,
                pathDetailNames, pathDetailValidRate, pathDetailInvalidRate,
                areaDetailNames, areaDetailValidRate, areaDetailInvalidRate,
                groupDetailNames, groupDetailValidRate, groupDetailInvalidRate,
                groupDetailAvgTimeMinutes);
    }

    /**
     * Pages per-path summaries. Matching non-ignored path results are grouped by pathId, keeping
     * the last seen name, areas and groups, the record count, and the sum of status.
     * packagePathResult writes only 0 or 1, so that sum equals the number of successful runs.
     */
    @SuppressWarnings("IntegerDivisionInFloatingPointContext")
    @Override
    public Page<PodPatrolPathSummaryDTO> summaryPath(LocalDateTime startTime, LocalDateTime endTime, Pageable page) {
        Criteria criteria = Criteria.where("tenentId").is(Context.getCurrentTenantId())
                .and("orgCode").is(Context.getCurrentOrgCode())
                .and("patrolTime").gte(startTime)
                .lte(endTime)
                .and("ignore").is(0);
        Aggregation customerAgg = Aggregation.newAggregation(
                Aggregation.match(criteria),
                Aggregation.group("pathId")
                        .last("pathName").as("pathName")
                        .last("areas").as("areas")
                        .last("groups").as("groups")
                        .count().as("totalCount")
                        .sum("status").as("successCount")
        );
        List<PodPatrolPathResultSummaryBean> summary = mongoTemplate.aggregate(
                customerAgg, PodPatrolPathResult.class, PodPatrolPathResultSummaryBean.class
        ).getMappedResults();

//        手动分页
        List<PodPatrolPathResultSummaryBean> pageData = Lists.newArrayList();

        // Page numbers are taken as 1-based. Page 1 with size 10 keeps indexes 0–9 and page 2
        // keeps 10–19. Page 0 gives the range −10 to 0, which selects nothing.
        int startIdx = (page.getPageNumber() - 1) * page.getPageSize();
        int endIdx = startIdx + page.getPageSize();

        // The whole aggregation result is fetched on every call and sliced in memory; there is no
        // sort stage, so the order comes from the group stage.
        for (int i = 0; i < summary.size(); i++) {
            if (i < startIdx || i >= endIdx) {
                continue;
            }

            pageData.add(summary.get(i));
        }

//        结果转换
        List<PodPatrolPathSummaryDTO> content = pageData.stream().map(sb -> {
            PodPatrolPathSummaryDTO sd = new PodPatrolPathSummaryDTO();
            sd.setPathId(sb.getPathId());
            sd.setPathName(sb.getPathName());
            sd.setAreas(sb.getAreas());
            sd.setGroups(sb.getGroups());
            // status holds the number of failed runs. For example, 10 runs with 8 successes give
            // status 2 and rate 0.8. A total of 0 gives rate 1.
            sd.setStatus(sb.getTotalCount() - sb.getSuccessCount());
            sd.setValidRate(sb.getTotalCount() == 0 ? 1 : ((double) sb.getSuccessCount()) / sb.getTotalCount());
            return sd;
        }).collect(Collectors.toList());

        // The total passed to PageImpl is the number of distinct paths, not the number of runs.
        return new PageImpl<>(content, page, summary.size());
    }

    /**
     * Same shape as summaryPath but grouped by areaId over area results. successCount here is the
     * sum of whatever status values checkStatus stored.
     */
    @SuppressWarnings("IntegerDivisionInFloatingPointContext")
    @Override
    public Page<PodPatrolAreaSummaryDTO> summaryArea(LocalDateTime startTime, LocalDateTime endTime, Pageable page) {
        Criteria criteria = Criteria.where("tenentId").is(Context.getCurrentTenantId())
                .and("orgCode").is(Context.getCurrentOrgCode())
                .and("patrolTime").gte(startTime)
                .lte(endTime)
                .and("ignore").is(0);
        Aggregation customerAgg = Aggregation.newAggregation(
                Aggregation.match(criteria),
                Aggregation.group("areaId")
                        .last("areaName").as("areaName")
                        .last("pathName").as("pathName")
                        .last("groups").as("groups")
                        .count().as("totalCount")
                        .sum("status").as("successCount")
        );
        List<PodPatrolAreaResultSummaryBean> summary = mongoTemplate.aggregate(
                customerAgg, PodPatrolAreaResult.class, PodPatrolAreaResultSummaryBean.class
        ).getMappedResults();

//        手动分页
        List<PodPatrolAreaResultSummaryBean> pageData = Lists.newArrayList();

        int startIdx = (page.getPageNumber() - 1) * page.getPageSize();
        int endIdx = startIdx + page.getPageSize();

        for (int i = 0; i < summary.size(); i++) {
            if (i < startIdx || i >= endIdx) {
                continue;
            }

            pageData.add(summary.get(i));
        }

//        结果转换
        List<PodPatrolAreaSummaryDTO> content = pageData.stream().map(sb -> {
            PodPatrolAreaSummaryDTO sd = new PodPatrolAreaSummaryDTO();
            sd.setAreaId(sb.getAreaId());
            sd.setAreaName(sb.getAreaName());
            sd.setPathName(sb.getPathName());
            sd.setGroups(sb.getGroups());
            // Total runs minus the summed stored statuses.
            sd.setStatus(sb.getTotalCount() - sb.getSuccessCount());
            sd.setValidRate(sb.getTotalCount() == 0 ? 1 : ((double) sb.getSuccessCount()) / sb.getTotalCount());
            return sd;
        }).collect(Collectors.toList());

        return new PageImpl<>(content, page, summary.size());
    }

    /**
     * Pages per-group summaries over group results, also adding up timeSeconds and keeping the
     * last groupUserCount and member list per group.
     */
    @SuppressWarnings("IntegerDivisionInFloatingPointContext")
    @Override
    public Page<PodPatrolGroupSummaryDTO> summaryGroup(LocalDateTime startTime, LocalDateTime endTime, Pageable page) {
        Criteria criteria = Criteria.where("tenentId").is(Context.getCurrentTenantId())
                .and("orgCode").is(Context.getCurrentOrgCode())
                .and("patrolTime").gte(startTime)
                .lte(endTime)
                .and("ignore").is(0);
        Aggregation customerAgg = Aggregation.newAggregation(
                Aggregation.match(criteria),
                Aggregation.group("groupId")
                        .last("groupName").as("groupName")
                        .last("groupUsers").as("groupUsers")
                        .last("groupUserCount").as("userCount")
                        .sum("timeSeconds").as("totalStayTimeSeconds")
                        .count().as("totalCount")
                        .sum("status").as("successCount")
        );
        List<PodPatrolGroupResultSummaryBean> pathSummary = mongoTemplate.aggregate(
                customerAgg, PodPatrolGroupResult.class, PodPatrolGroupResultSummaryBean.class
        ).getMappedResults();

        //        手动分页
        List<PodPatrolGroupResultSummaryBean> pageData = Lists.newArrayList();

        int startIdx = (page.getPageNumber() - 1) * page.getPageSize();
        int endIdx = startIdx + page.getPageSize();

        for (int i = 0; i < pathSummary.size(); i++) {
            if (i < startIdx || i >= endIdx) {
                continue;
            }

            pageData.add(pathSummary.get(i));
        }

//        结果转换
        List<PodPatrolGroupSummaryDTO> content = pageData.stream().map(sb -> {
            PodPatrolGroupSummaryDTO sd = new PodPatrolGroupSummaryDTO();
            sd.setGroupId(sb.getGroupId());
            sd.setGroupName(sb.getGroupName());
            // Member names from the last grouped record, joined with commas.
            sd.setGroupUsers(Joiner.on(",").join(sb.getGroupUsers().stream().map(PodPatrolUserIdAndNameSnBean::getName).collect(Collectors.toList())));
            // The stay total covers every run in range, divided by the member count of the last
            // record. For example, 600 seconds and 4 members give 150. A member count of 0 gives
            // 0.
            sd.setAvgTimeSeconds(sb.getUserCount() == 0 ? 0 : sb.getTotalStayTimeSeconds() / sb.getUserCount());
            sd.setValidRate(sb.getTotalCount() == 0 ? 1 : ((double) sb.getSuccessCount()) / sb.getTotalCount());
            return sd;
        }).collect(Collectors.toList());

        return new PageImpl<>(content, page, pathSummary.size());
    }

    /**
     * Distinct paths with results in range, each with the last seen name. The ignore flag is not
     * checked and there is no sort stage.
     */
    @Override
    public List<PodPatrolPathIdAndNameBean> detailPathList(LocalDateTime startTime, LocalDateTime endTime) {
        Criteria criteria = Criteria.where("tenentId").is(Context.getCurrentTenantId())
                .and("orgCode").is(Context.getCurrentOrgCode())
                .and("patrolTime").gte(startTime)
                .lte(endTime);
        Aggregation customerAgg = Aggregation.newAggregation(
                Aggregation.match(criteria),
                Aggregation.group("pathId")
                        .last("pathName").as("pathName")
        );
        return mongoTemplate.aggregate(
                customerAgg, PodPatrolPathResult.class, PodPatrolPathIdAndNameBean.class
        ).getMappedResults();
    }

    /**
     * Distinct HH:mm labels of path runs in range, including ignored runs; a sort stage on timeStr
     * runs before the grouping.
     */
    @Override
    public List<String> detailPathTimeStrList(LocalDateTime startTime, LocalDateTime endTime) {
        Criteria criteria = Criteria.where("tenentId").is(Context.getCurrentTenantId())
                .and("orgCode").is(Context.getCurrentOrgCode())
                .and("patrolTime").gte(startTime)
                .lte(endTime);
        Aggregation customerAgg = Aggregation.newAggregation(
                Aggregation.match(criteria),
                Aggregation.sort(Sort.Direction.ASC, "timeStr"),
                Aggregation.group("timeStr")
        );
        return mongoTemplate.aggregate(
                customerAgg, PodPatrolPathResult.class, PodPatrolTimeStrBean.class
        ).getMappedResults().stream().map(PodPatrolTimeStrBean::getTimeStr).collect(Collectors.toList());
    }

    /**
     * Pages raw path results, newest first. A pathId of null or 0, a status of null or -1, and a
     * null or empty timeStr each mean that filter is not applied. Ignored records are included.
     */
    @Override
    public Page<PodPatrolPathResult> detailPathPage(LocalDateTime startTime, LocalDateTime endTime, Pageable page, PodPatrolDetailPathPageRequestDTO req) {
        Criteria criteria = Criteria.where("tenentId").is(Context.getCurrentTenantId())
                .and("orgCode").is(Context.getCurrentOrgCode())
                .and("patrolTime").gte(startTime)
                .lte(endTime);
        if (req.getPathId() != null && req.getPathId() != 0) {
            criteria.and("pathId").is(req.getPathId());
        }
        if (req.getStatus() != null && req.getStatus() != -1) {
            criteria.and("status").is(req.getStatus());
        }
        if (!Strings.isNullOrEmpty(req.getTimeStr())) {
            criteria.and("timeStr").is(req.getTimeStr());
        }
        Query query = new Query(criteria);
        query.with(Sort.by(Sort.Direction.DESC, "patrolTime"));
        // Counted before skip and limit are added, so the total covers all matches rather than one
        // page.
        long count = mongoTemplate.count(query, PodPatrolPathResult.class);
        // Same 1-based page numbering as the summaries: page 1 starts at offset 0.
        query.skip((page.getPageNumber() - 1) * page.getPageSize());
        query.limit(page.getPageSize());
        List<PodPatrolPathResult> content = mongoTemplate.find(query, PodPatrolPathResult.class);
        return new PageImpl<>(content, page, count);
    }

    /**
     * Matches patrolTime exactly. pathCalc writes the same patrolTime to a run's path and area
     * results, so this returns the areas of one path run.
     */
    @Override
    public List<PodPatrolAreaResult> detailPathAreaList(Long pathId, LocalDateTime patrolTime) {
        Criteria criteria = Criteria.where("tenentId").is(Context.getCurrentTenantId())
                .and("orgCode").is(Context.getCurrentOrgCode())
                .and("pathId").is(pathId)
                .and("patrolTime").is(patrolTime);
        return mongoTemplate.find(new Query(criteria), PodPatrolAreaResult.class);
    }

    /**
     * Distinct areas with results in range, each with the last seen name; the ignore flag is not
     * checked.
     */
    @Override
    public List<PodPatrolAreaIdAndNameBean> detailAreaList(LocalDateTime startTime, LocalDateTime endTime) {
        Criteria criteria = Criteria.where("tenentId").is(Context.getCurrentTenantId())
                .and("orgCode").is(Context.getCurrentOrgCode())
                .and("patrolTime").gte(startTime)
                .lte(endTime);
        Aggregation customerAgg = Aggregation.newAggregation(
                Aggregation.match(criteria),
                Aggregation.group("areaId")
                        .last("areaName").as("areaName")
        );
        return mongoTemplate.aggregate(
                customerAgg, PodPatrolAreaResult.class, PodPatrolAreaIdAndNameBean.class
        ).getMappedResults();
    }

    /**
     * Distinct HH:mm labels of area runs in range, sorted on timeStr before grouping.
     */
    @Override
    public List<String> detailAreaTimeStrList(LocalDateTime startTime, LocalDateTime endTime) {
        Criteria criteria = Criteria.where("tenentId").is(Context.getCurrentTenantId())
                .and("orgCode").is(Context.getCurrentOrgCode())
                .and("patrolTime").gte(startTime)
                .lte(endTime);
        Aggregation customerAgg = Aggregation.newAggregation(
                Aggregation.match(criteria),
                Aggregation.sort(Sort.Direction.ASC, "timeStr"),
                Aggregation.group("timeStr")
        );
        return mongoTemplate.aggregate(
                customerAgg, PodPatrolAreaResult.class, PodPatrolTimeStrBean.class
        ).getMappedResults().stream().map(PodPatrolTimeStrBean::getTimeStr).collect(Collectors.toList());
    }

    /**
     * Area counterpart of detailPathPage, with the same sentinels (0, -1, empty) meaning no filter
     * and the same count-then-page order.
     */
    @Override
    public Page<PodPatrolAreaResult> detailAreaPage(LocalDateTime startTime, LocalDateTime endTime, Pageable page, PodPatrolDetailAreaPageRequestDTO req) {
        Criteria criteria = Criteria.where("tenentId").is(Context.getCurrentTenantId())
                .and("orgCode").is(Context.getCurrentOrgCode())
                .and("patrolTime").gte(startTime)
                .lte(endTime);
        if (req.getAreaId() != null && req.getAreaId() != 0) {
            criteria.and("areaId").is(req.getAreaId());
        }
        if (req.getStatus() != null && req.getStatus() != -1) {
            criteria.and("status").is(req.getStatus());
        }
        if (!Strings.isNullOrEmpty(req.getTimeStr())) {
            criteria.and("timeStr").is(req.getTimeStr());
        }
        Query query = new Query(criteria);
        query.with(Sort.by(Sort.Direction.DESC, "patrolTime"));
        long count = mongoTemplate.count(query, PodPatrolAreaResult.class);
        query.skip((page.getPageNumber() - 1) * page.getPageSize());
        query.limit(page.getPageSize());
        List<PodPatrolAreaResult> content = mongoTemplate.find(query, PodPatrolAreaResult.class);
        return new PageImpl<>(content, page, count);
    }

    /**
     * A null pathId means all paths of the tenant and org.
     */
    @SuppressWarnings("IntegerDivisionInFloatingPointContext")
    @Override
    public double pathValidRate(LocalDateTime startTime, LocalDateTime endTime) {
        return pathValidRate(startTime, endTime, null);
    }

    /**
     * Rate of runs with status 1 among non-ignored path runs in range. For example, 18 successes
     * in 20 runs give 0.9. No runs give 1, so an empty period never lowers a rate.
     */
    @SuppressWarnings("IntegerDivisionInFloatingPointContext")
    @Override
    public double pathValidRate(LocalDateTime startTime, LocalDateTime endTime, Long pathId) {
        Criteria criteria = Criteria.where("tenentId").is(Context.getCurrentTenantId())
                .and("orgCode").is(Context.getCurrentOrgCode())
                .and("patrolTime").gte(startTime)
                .lte(endTime)
                .and("ignore").is(0);
        if (pathId != null) {
            criteria.and("pathId").is(pathId);
        }
        long totalCount = mongoTemplate.count(new Query(criteria), PodPatrolPathResult.class);
        // Narrows the same Criteria after the total is counted. Counting in the other order would
        // make both counts cover only status 1, giving 1 whenever any records exist.
        criteria.and("status").is(1);
        long successCount = mongoTemplate.count(new Query(criteria), PodPatrolPathResult.class);
        return totalCount == 0 ? 1 : ((double) successCount) / totalCount;
    }

    /**
     * A null areaId means all areas.
     */
    @SuppressWarnings("IntegerDivisionInFloatingPointContext")
    @Override
    public double areaValidRate(LocalDateTime startTime, LocalDateTime endTime) {
        return areaValidRate(startTime, endTime, null);
    }

    /**
     * Same two-count scheme over area results. Only status 1 counts as success; any other stored
     * status counts as a failure.
     */
    @SuppressWarnings("IntegerDivisionInFloatingPointContext")
    @Override
    public double areaValidRate(LocalDateTime startTime, LocalDateTime endTime, Long areaId) {
        Criteria criteria = Criteria.where("tenentId").is(Context.getCurrentTenantId())
                .and("orgCode").is(Context.getCurrentOrgCode())
                .and("patrolTime").gte(startTime)
                .lte(endTime)
                .and("ignore").is(0);
        if (areaId != null) {
            criteria.and("areaId").is(areaId);
        }
        long totalCount = mongoTemplate.count(new Query(criteria), PodPatrolAreaResult.class);
        criteria.and("status").is(1);
        long successCount = mongoTemplate.count(new Query(criteria), PodPatrolAreaResult.class);
        return totalCount == 0 ? 1 : ((double) successCount) / totalCount;
    }

    /**
     * A null groupId means all groups.
     */
    @SuppressWarnings("IntegerDivisionInFloatingPointContext")
    @Override
    public double groupValidRate(LocalDateTime startTime, LocalDateTime endTime) {
        return groupValidRate(startTime, endTime, null);
    }

    /**
     * Same two-count scheme over group results, whose status is copied from the path run.
     */
    @SuppressWarnings("IntegerDivisionInFloatingPointContext")
    @Override
    public double groupValidRate(LocalDateTime startTime, LocalDateTime endTime, Long groupId) {
        Criteria criteria = Criteria.where("tenentId").is(Context.getCurrentTenantId())
                .and("orgCode").is(Context.getCurrentOrgCode())
                .and("patrolTime").gte(startTime)
                .lte(endTime)
                .and("ignore").is(0);
        if (groupId != null) {
            criteria.and("groupId").is(groupId);
        }
        long totalCount = mongoTemplate.count(new Query(criteria), PodPatrolGroupResult.class);
        criteria.and("status").is(1);
        long successCount = mongoTemplate.count(new Query(criteria), PodPatrolGroupResult.class);
        return totalCount == 0 ? 1 : ((double) successCount) / totalCount;
    }

    /**
     * Fixed threshold; summary counts a day as valid only when its path rate is strictly above it.
     */
    @Override
    public double pathSuccessRateConfig() {
        return 0.9;
    }

    /**
     * Distinct groups with results in range, each with the last seen name; the ignore flag is not
     * checked.
     */
    @Override
    public List<PodPatrolGroupIdAndNameBean> detailGroupList(LocalDateTime startTime, LocalDateTime endTime) {
        Criteria criteria = Criteria.where("tenentId").is(Context.getCurrentTenantId())
                .and("orgCode").is(Context.getCurrentOrgCode())
                .and("patrolTime").gte(startTime)
                .lte(endTime);
        Aggregation customerAgg = Aggregation.newAggregation(
                Aggregation.match(criteria),
                Aggregation.group("groupId")
                        .last("groupName").as("groupName")
        );
        return mongoTemplate.aggregate(
                customerAgg, PodPatrolGroupResult.class, PodPatrolGroupIdAndNameBean.class
        ).getMappedResults();
    }

    /**
     * Sums timeSeconds per groupId over non-ignored group results in range. The groups parameter
     * is not used in the query.
     */
    @Override
    public List<PodPatrolGroupTotalTimeBean> groupTotalTimeSeconds(LocalDateTime startTime, LocalDateTime endTime, List<PodPatrolGroupIdAndNameBean> groups) {
        Criteria criteria = Criteria.where("tenentId").is(Context.getCurrentTenantId())
                .and("orgCode").is(Context.getCurrentOrgCode())
                .and("patrolTime").gte(startTime)
                .lte(endTime)
                .and("ignore").is(0);
        Aggregation customerAgg = Aggregation.newAggregation(
                Aggregation.match(criteria),
                Aggregation.group("groupId")
                        .sum("timeSeconds").as("totalTimeSeconds")
        );
        return mongoTemplate.aggregate(
                customerAgg, PodPatrolGroupResult.class, PodPatrolGroupTotalTimeBean.class
        ).getMappedResults();
    }

    /**
     * Returns beacon point results followed by rail point results for one area. Each entry holds
     * every group member's stay seconds inside the window.
     */
    private List<PodPatrolPointResultBean> pointCalc(LocalDateTime st, LocalDateTime et, PodPatrolAreaBean area, List<PodPatrolGroupBean> groups) {
        // The InfluxDB queries read their times as Asia/Shanghai wall-clock times (tz clause).
        String startTime = LocalDateUtil.formatDateTime(shanghai(st));
        String endTime = LocalDateUtil.formatDateTime(shanghai(et));

        List<PodPatrolPointBeaconBean> bps = area.getBeaconPoints();
        List<PodPatrolPointRailBean> rps = area.getRailsPoints();

        List<PodPatrolPointResultBean> bcnPointResults = getBeaconPodPatrolPointResultBeans(groups, startTime, endTime, bps);
        List<PodPatrolPointResultBean> railPointResults = getRailPodPatrolPointResultBeans(groups, startTime, endTime, rps);

        List<PodPatrolPointResultBean> pointResults = Lists.newArrayList();
        pointResults.addAll(bcnPointResults);
        pointResults.addAll(railPointResults);

        return pointResults;
    }

    /**
     * Reads the naive time as JVM default-zone time and shifts it to the same instant in
     * Contants.ZONE_SHANGHAI. When the default zone already matches, the value is unchanged.
     */
    private static LocalDateTime shanghai(LocalDateTime t) {
        return t.atZone(ZoneId.systemDefault()).withZoneSameInstant(Contants.ZONE_SHANGHAI).toLocalDateTime();
    }

    /**
     * Builds one result per rail point. For each member of each group it reconstructs the seconds
     * spent between rail entry and exit events, and the point's stay set is the union over users.
     * Log history is fetched once per user per point, and the last log before the window once per
     * user per rail id.
     */
    private List<PodPatrolPointResultBean> getRailPodPatrolPointResultBeans(List<PodPatrolGroupBean> groups, String startTime, String endTime, List<PodPatrolPointRailBean> rps) {
        return rps.stream().map(rp -> {
                    // Duplicate rail ids collapse, so a rail listed twice is evaluated once.
                    Set<String> railIds = Sets.newHashSet(rp.getRailIds());
                    Boolean mustArrive = rp.getMustArrive();

                    List<PodPatrolPointUserResultBean> userResults = groups.stream()
                            .flatMap(group -> {
                                List<PodPatrolUserIdAndNameSnBean> users = group.getUsers();

                                return users.stream()
                                        .map(user -> {
                                            List<PodPatrolRailTriggerData> railList = podRailLogService.selectLogHistory(user.getId(), LocalDateUtil.parseDateTime(startTime), LocalDateUtil.parseDateTime(endTime));

//                                      计算用户在当前点位停留多少秒
                                            Set<Long> userPointStayTime = Sets.newHashSet();
//                                      按照光栅ID进行分组
                                            Map<String, List<PodPatrolRailTriggerData>> railLogMap = railList.stream()
                                                    .filter(rd -> railIds.contains(rd.getRailId()))
                                                    .collect(Collectors.groupingBy(PodPatrolRailTriggerData::getRailId));
//                                      每个在点位的光栅都要计算
                                            railIds.forEach(railId -> {
                                                List<PodPatrolRailTriggerData> ls = railLogMap.get(railId);
                                                if (ls == null) {
                                                    ls = Lists.newArrayList();
                                                }

//                                          在开始时间 startTime 前最后一次是进入的，则从 startTime 起算停留
                                                PodPatrolRailTriggerData preLog = podRailLogService.selectLastBeforeTime(user.getId(), railId, LocalDateUtil.parseDateTime(startTime));
                                                if (preLog != null && preLog.getInOut() == 1) {
                                                    preLog.setTime(DateUtil.parseDateTime(startTime).getTime());
                                                    ls.add(0, preLog);
                                                }

                                                // Seconds from all rails go into one set, so
                                                // standing between two overlapping rails is not
                                                // counted twice.
                                                Set<Long> stayTimeInSeconds = getTimeSeconds(ls, startTime, endTime);
                                                if (stayTimeInSeconds.size() > 0) {
                                                    userPointStayTime.addAll(stayTimeInSeconds);
                                                }
                                            });

                                            // Users with no seconds at this point produce null,
                                            // which the filter below drops, so userResults holds
                                            // only present users.
                                            if (userPointStayTime.size() == 0) {
                                                return null;
                                            }

                                            PodPatrolPointUserResultBean userResult = new PodPatrolPointUserResultBean();
                                            userResult.setPointId(rp.getId());
                                            userResult.setName(user.getName());
                                            userResult.setSn(user.getSn());
                                            userResult.setUserId(user.getId());
                                            userResult.setStayTime(userPointStayTime);
                                            return userResult;
                                        });
                            })
                            .filter(Objects::nonNull)
                            .collect(Collectors.toList());

                    Set<Long> pointAllStayTime = userResults.stream().flatMap(ur -> ur.getStayTime().stream()).collect(Collectors.toSet());

                    PodPatrolPointResultBean result = new PodPatrolPointResultBean();
                    result.setId(rp.getId());
                    result.setName(rp.getName());
                    // A point is reached when any member has at least one stay second there.
                    result.setArrive(pointAllStayTime.size() > 0);
                    result.setMustArrive(mustArrive);
                    result.setUserResults(userResults);
                    result.setStayTimeSecondSet(pointAllStayTime);

                    return result;
                }).collect(Collectors.toList());
    }

    /**
     * Builds one result per beacon point. Each group member's sightings come from InfluxDB, and
     * every sighting of one of the point's beacons is credited as presence for the following
     * minute.
     */
    private List<PodPatrolPointResultBean> getBeaconPodPatrolPointResultBeans(List<PodPatrolGroupBean> groups, String startTime, String endTime, List<PodPatrolPointBeaconBean> bps) {
        return bps.stream().map(bp -> {
                    Set<String> beaconIds = Sets.newHashSet(bp.getBeaconIds());
                    Boolean mustArrive = bp.getMustArrive();

                    List<PodPatrolPointUserResultBean> userResults = groups.stream()
                            .flatMap(group -> {
                                List<PodPatrolUserIdAndNameSnBean> users = group.getUsers();

                                return users.stream()
                                        .map(user -> {
                                            // One query per user per beacon point, with inclusive
                                            // time bounds. The tz clause lets the
                                            // Shanghai-converted strings compare as wall-clock
                                            // times.
                                            String sql = String.format("select time,userId,beaconId,sn,username,rssi from \"%s\" where time >= '%s' and time <= '%s' and userId='%s' order by time asc tz('Asia/Shanghai')", POD_BEACON_MEASUREMENT, startTime, endTime, user.getId().toString());
                                            QueryResult result = podInfluxDB.query(new org.influxdb.dto.Query(sql));

                                            List<PodPatrolBeaconTriggerData> bcnList = InfluxDBHelper.fromQueryResult(result, PodPatrolBeaconTriggerData.class);

//                                          每条信标记录按其后60秒计入停留时间
                                            Set<Long> userPointStayTime = Sets.newHashSet();
                                            // Beacon ids are matched here in Java, since the query
                                            // returns all of the user's sightings in the window.
                                            bcnList.stream().filter(bd -> beaconIds.contains(bd.getBeaconId()))
                                                    .forEach(bd -> {
                                                        // The time is treated as milliseconds and cut to
                                                        // whole seconds.
                                                        long bcnScanTime = bd.getTime() / 1000;
                                                        long endScanTime = bcnScanTime + 60;
                                                        // The post-increment adds the next 60 seconds, not
                                                        // the scan second itself. A scan at 1000 s adds 1001
                                                        // through 1060, and a second scan 30 s later
                                                        // overlaps, giving 90 distinct seconds. These
                                                        // seconds are not clipped to the window end.
                                                        while (bcnScanTime++ < endScanTime) {
                                                            userPointStayTime.add(bcnScanTime);
                                                        }
                                                    });

                                            if (userPointStayTime.size() == 0) {
                                                return null;
                                            }

                                            PodPatrolPointUserResultBean userResult = new PodPatrolPointUserResultBean();
                                            userResult.setPointId(bp.getId());
                                            userResult.setName(user.getName());
                                            userResult.setSn(user.getSn());
                                            userResult.setUserId(user.getId());
                                            userResult.setStayTime(userPointStayTime);
                                            return userResult;
                                        });
                            })
                            .filter(Objects::nonNull)
                            .collect(Collectors.toList());

                    Set<Long> pointAllStayTime = userResults.stream().flatMap(ur -> ur.getStayTime().stream()).collect(Collectors.toSet());

                    PodPatrolPointResultBean result = new PodPatrolPointResultBean();
                    result.setId(bp.getId());
                    result.setName(bp.getName());
                    result.setArrive(pointAllStayTime.size() > 0);
                    result.setMustArrive(mustArrive);
                    result.setUserResults(userResults);
                    result.setStayTimeSecondSet(pointAllStayTime);

                    return result;
                }).collect(Collectors.toList());
    }

    /**
     * Turns one rail's logs, in list order, into covered epoch seconds within the window. An entry
     * followed by an exit covers the time between them. An exit with no pending entry covers from
     * the cursor (window start or previous event). A trailing entry runs to the window end. For
     * example, with a window of 08:00–08:30 and logs exit 08:05, entry 08:10, exit 08:12, entry
     * 08:25, the result is 300 + 120 + 300 = 720 seconds. An empty list gives an empty set.
     */
    private Set<Long> getTimeSeconds(List<PodPatrolRailTriggerData> ls, String startTime, String endTime) {
        long startTimeMills = DateUtil.parseDateTime(startTime).getTime();
        long endTimeMills = DateUtil.parseDateTime(endTime).getTime();

        Set<Long> timeSecondSet = Sets.newHashSet();

        long timeCursor = startTimeMills;
        // Only entries are pushed, and each push follows a pop of any previous one, so the stack
        // holds at most one pending entry.
        Stack<PodPatrolRailTriggerData> stack = new Stack<>();
        for (PodPatrolRailTriggerData log : ls) {
            int type = log.getInOut();

            // inOut 1 is an entry, as the preLog handling above treats it.
            if (type == 1) {
                if (!stack.empty()) {
                    PodPatrolRailTriggerData preEnter = stack.pop();
                    if (preEnter.getInOut() == 1) {
                        // Two entries in a row: the time from the first entry to the second counts
                        // as present, then the second becomes the pending entry.
                        addTime(timeSecondSet, preEnter.getTime(), log.getTime());
                    } else {
                        throw new IllegalStateException("算法异常");
                    }
                }

                timeCursor = log.getTime();

                stack.push(log);
            } else {
                if (!stack.empty()) {
                    PodPatrolRailTriggerData preEnter = stack.pop();
                    if (preEnter.getInOut() == 1) {
                        addTime(timeSecondSet, preEnter.getTime(), log.getTime());

                        timeCursor = log.getTime();
                    } else {
                        throw new IllegalStateException("算法异常");
                    }
                } else {
                    // An exit with no pending entry assumes presence since the cursor. For
                    // example, the first log being an exit at 08:05 in a window opening at 08:00
                    // adds 300 seconds.
                    addTime(timeSecondSet, timeCursor, log.getTime());

                    timeCursor = log.getTime();
                }
            }
        }

        // An entry never closed by an exit counts up to the window end.
        if (!stack.empty()) {
            PodPatrolRailTriggerData last = stack.pop();
            if (last.getInOut() == 1) {
                addTime(timeSecondSet, last.getTime(), endTimeMills);
            } else {
                throw new IllegalStateException("算法异常");
            }
        }

        return timeSecondSet;
    }

    /**
     * Adds every whole epoch second in [start, end), with milliseconds truncated. For example,
     * 08:10:00.900 to 08:12:00.100 adds 120 seconds. When end is not after start, nothing is
     * added.
     */
    private void addTime(Set<Long> timeSecondSet, Long statTimeMill, Long endTimeMill) {
        long start = statTimeMill / 1000L;
        long end = endTimeMill / 1000L;
        while (start < end) {
            timeSecondSet.add(start);
            start++;
        }
    }
}
