/*
 * Rebuilds the previous day's patrol summaries for every licensed organisation and tenant, and
 * also computes the same summaries on demand without saving them. The daily run works out the date
 * string once and, for each licence, builds path rows and area rows from the raw result records.
 * For each, it deletes that day's stored rows and batch-inserts the new ones. Path rows group raw
 * path results by path id, and area rows group raw area results by area id. Both count valid
 * results, successful results and failures, and collect the related ids and names into sets. The
 * other public methods build one path or area row, or a department-filtered set of path rows, and
 * write nothing.
 */
package com.altetor.wwyt.pod.task.patrol;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.altetor.wwyt.common.util.DateUtil;
import com.altetor.wwyt.pod.constants.PodConstant;
import com.altetor.wwyt.pod.entity.PodLicense;
import com.altetor.wwyt.pod.entity.PodPatrolArea;
import com.altetor.wwyt.pod.entity.PodPatrolAreaDailyData;
import com.altetor.wwyt.pod.entity.PodPatrolAreaResultData;
import com.altetor.wwyt.pod.entity.PodPatrolEmployee;
import com.altetor.wwyt.pod.entity.PodPatrolPath;
import com.altetor.wwyt.pod.entity.PodPatrolPathDailyData;
import com.altetor.wwyt.pod.entity.PodPatrolPathResultData;
import com.altetor.wwyt.pod.repository.PodPatrolAreaDailyDataDao;
import com.altetor.wwyt.pod.repository.PodPatrolAreaDao;
import com.altetor.wwyt.pod.repository.PodPatrolAreaResultDataDao;
import com.altetor.wwyt.pod.repository.PodPatrolPathDailyDataDao;
import com.altetor.wwyt.pod.repository.PodPatrolPathDao;
import com.altetor.wwyt.pod.repository.PodPatrolPathResultDataDao;
import com.altetor.wwyt.pod.service.PodLicenceService;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

@Component
public class PatrolSummaryDailyTask {
    private static final Logger log = LoggerFactory.getLogger(PatrolSummaryDailyTask.class);

    @Autowired
    private PodLicenceService podLicenceService;

    @Autowired
    private PodPatrolPathDailyDataDao podPatrolPathDailyDataDao;
    @Autowired
    private PodPatrolPathResultDataDao podPatrolPathResultDataDao;
    @Autowired
    private PodPatrolAreaResultDataDao podPatrolAreaResultDataDao;
    @Autowired
    private PodPatrolAreaDailyDataDao podPatrolAreaDailyDataDao;
    @Autowired
    private PodPatrolAreaDao podPatrolAreaDao;
    @Autowired
    private PodPatrolPathDao podPatrolPathDao;


    /**
     * Spring cron fields are second, minute, hour, day-of-month, month and day-of-week, so this
     * fires at 06:00 every day. Any exception is caught and logged so the "end" line is still
     * written and the next scheduled run still happens.
     */
    @Scheduled(cron = "0 0 6 ? * *")
    public void run() {

        log.info("patrol summary daily count start");
        try {
            handle(new Date());
        } catch (Exception e) {
            log.error("patrol summary error", e);
        }
        log.info("patrol summary daily count end");
    }

    /**
     * Also callable directly with another instant to rebuild the summaries for the day before that
     * instant.
     */
    public void handle(Date date) {

        // The summarised day comes from moving the given instant back by PodConstant.DAY_MSECOND
        // before formatting it. The resulting string is the key for both the reads and the
        // deletes, so every licence in one run uses the same day.
        long l = date.getTime() - PodConstant.DAY_MSECOND;

        final String dateStr = DateUtil.formatDate(new Date(l));


        List<PodLicense> podLicenses = podLicenceService.getAll();
        // Path and area counting sit in separate try blocks. A failure in one licence's path
        // summary still lets its area summary run, and the remaining licences are still processed.
        podLicenses.forEach(podLicense -> {
            try {
                countPath(podLicense.getOrgCode(), podLicense.getTenentId(), dateStr);
            } catch (Exception e) {
                log.error("patrol summary count path error", e);
            }

            try {
                countArea(podLicense.getOrgCode(), podLicense.getTenentId(), dateStr);
            } catch (Exception e) {
                log.error("patrol summary count area error", e);
            }
        });
    }


    /**
     * The new rows are computed before the delete, then the org, tenant and date rows are removed
     * and the new list inserted. Rerunning for the same day therefore replaces that day's rows
     * instead of adding duplicates.
     */
    public void countArea(String orgCode, Long tenentId, String date) {
        List<PodPatrolAreaDailyData> areaResultDataList = searchAreaDataList(orgCode, tenentId, date, null);

        podPatrolAreaDailyDataDao.delete(orgCode, tenentId, date);
        //批量新增
        podPatrolAreaDailyDataDao.insertBatch(areaResultDataList);
    }


    /**
     * Raw area results are grouped into a HashMap by patrol area id, so output order is not
     * defined. Each group list is created with its first element, so get(0) always exists when a
     * daily row is built. Exactly one daily row is produced per distinct area id found, including
     * areas whose results are all invalid.
     */
    public List<PodPatrolAreaDailyData> searchAreaDataList(String orgCode, Long tenentId, String date, List<String> areaIds) {
        List<PodPatrolAreaResultData> areaDataList = podPatrolAreaResultDataDao.findByOrgCodeTenentIdAndDate(orgCode, tenentId, date, areaIds);


        Map<String, List<PodPatrolAreaResultData>> areaMap = Maps.newHashMap();
        areaDataList.forEach(area -> {
            List<PodPatrolAreaResultData> dataList = areaMap.get(area.getPatrolAreaId());
            if (dataList == null) {
                dataList = Lists.newArrayList();
                dataList.add(area);
                areaMap.put(area.getPatrolAreaId(), dataList);
            } else {
                dataList.add(area);
            }
        });

        // One timestamp is taken for the whole call, so every row built here shares the same
        // create time.
        long currentTimeMillis = System.currentTimeMillis();
        List<PodPatrolAreaDailyData> areaResultDataList = Lists.newArrayList();
        areaMap.forEach((areaId, patrolAreaDataList) -> {
            // The area is looked up once per group. Its current name and department override those
            // stored on the first result, and the stored values are kept only when the area record
            // is gone. Org code and tenant always come from the first result.
            PodPatrolArea patrolArea = podPatrolAreaDao.findOne(areaId);

            String areaName = patrolAreaDataList.get(0).getPatrolAreaName();
            Long departId = patrolAreaDataList.get(0).getDepartId();

            if (patrolArea != null) {
                areaName = patrolArea.getPatrolAreaName();
                departId = patrolArea.getDepartId();
            }

            PodPatrolAreaDailyData areaResultData = new PodPatrolAreaDailyData();
            areaResultData.setCreateTime(currentTimeMillis);
            areaResultData.setDepartId(departId);
            areaResultData.setOrgCode(patrolAreaDataList.get(0).getOrgCode());
            areaResultData.setTenentId(patrolAreaDataList.get(0).getTenentId());
            areaResultData.setPatrolAreaId(areaId);
            areaResultData.setPatrolDate(date);

            AtomicInteger successNum = new AtomicInteger(0);
            AtomicInteger totalNum = new AtomicInteger(0);
            Set<String> pathIdSet = Sets.newHashSet();
            Set<String> pathNameSet = Sets.newHashSet();
            Set<String> groupNameSet = Sets.newHashSet();
            Set<String> groupIdSet = Sets.newHashSet();
            // Results whose valid flag is null or not 1 are skipped entirely: they are not counted
            // and add no path ids, path names or groups. Of the rest, status 1 counts as a success
            // and any other status as a failure.
            patrolAreaDataList.forEach(areaData -> {
                if (areaData.getValid() == null || areaData.getValid() != 1) {
                    return;
                }
                int status = areaData.getStatus();
                if (status == 1) {
                    successNum.getAndIncrement();
                }
                totalNum.getAndIncrement();
                pathIdSet.add(areaData.getPathId());
                pathNameSet.add(areaData.getPathName());
                // Group ids and names come from every employee at every point of each valid
                // result; the sets drop repeats across points and results.
                areaData.getPoints().forEach(point -> {
                    List<PodPatrolEmployee> employees = point.getEmployees();
                    employees.forEach(employee -> {
                        groupIdSet.add(employee.getGroupId());
                        groupNameSet.add(employee.getGroupName());
                    });

                });
            });
            // Status is 1 only when nothing failed. For example, 3 valid results with 2 successes
            // give total 3, success 2, fail 1 and status 0. An area whose results are all invalid
            // gives 0, 0, 0 and status 1.
            areaResultData.setPatrolStatus(totalNum.get() - successNum.get() == 0 ? 1 : 0);
            areaResultData.setPatrolTotalNum(totalNum.get());
            areaResultData.setPatrolSuccessNum(successNum.get());
            areaResultData.setPatrolFailNum(totalNum.get() - successNum.get());
            areaResultData.setPatrolAreaName(areaName);
            areaResultData.setPatrolPathIds(pathIdSet);
            areaResultData.setPatrolPathNames(pathNameSet);
            areaResultData.setPatrolGroupIds(groupIdSet);
            areaResultData.setPatrolGroupNames(groupNameSet);

            areaResultDataList.add(areaResultData);
        });
        return areaResultDataList;
    }

    /**
     * The same order as area counting applies: compute, then delete the day's rows for this org
     * and tenant, then insert.
     */
    public void countPath(String orgCode, Long tenentId, String date) {

        List<PodPatrolPathDailyData> dailyDataList = searchPathDataList(orgCode, tenentId, date);
        podPatrolPathDailyDataDao.delete(orgCode, tenentId, date);
        //批量插入数据
        podPatrolPathDailyDataDao.insertBatch(dailyDataList);

    }


    /**
     * Loads every path result for the org, tenant and date and hands the list to getResult. The
     * overload taking a path id builds a single row instead.
     */
    public List<PodPatrolPathDailyData> searchPathDataList(String orgCode, Long tenentId, String date) {

        List<PodPatrolPathResultData> pathResultDataList = podPatrolPathResultDataDao.findByOrgCodeTenentIdAndDate(orgCode, tenentId, date);
        List<PodPatrolPathDailyData> pathDailyDataList = getResult(orgCode, tenentId, date, pathResultDataList);
        return pathDailyDataList;
    }

    /**
     * Groups raw path results by path id in a HashMap and builds one row per path. Unlike the area
     * summary, a path whose record no longer exists is dropped from the output altogether. Org
     * code and tenant come from the arguments, while name and department come from the path
     * record. Each row stamps its own create time when it is built.
     */
    private List<PodPatrolPathDailyData> getResult(String orgCode, Long tenentId, String date, List<PodPatrolPathResultData> pathResultDataList) {
        Map<String, List<PodPatrolPathResultData>> pathMap = Maps.newHashMap();
        pathResultDataList.forEach(path -> {
            List<PodPatrolPathResultData> dataList = pathMap.get(path.getPathId());
            if (dataList == null) {
                dataList = Lists.newArrayList();
                dataList.add(path);
                pathMap.put(path.getPathId(), dataList);
            } else {
                dataList.add(path);
            }
        });

        List<PodPatrolPathDailyData> dailyDataList = Lists.newArrayList();

        pathMap.forEach((pathId, dataList) -> {
            PodPatrolPath path = podPatrolPathDao.findOne(pathId);
            if (path == null) {
                return;
            }
            Set<String> groupIds = Sets.newHashSet();
            Set<String> groupNames = Sets.newHashSet();
            Set<String> areaIds = Sets.newHashSet();
            AtomicInteger totalSize = new AtomicInteger(0);
            AtomicInteger successSize = new AtomicInteger(0);
            dataList.forEach(data -> {
                if (data.getValid() == null || data.getValid() != 1) {
                    return;
                }
                // Area ids are collected only from valid results, before the status check, so they
                // include areas of failed runs.
                data.getPatrolAreas().forEach(area -> areaIds.add(area.getPatrolAreaId()));
                if (data.getStatus() == 1) {
                    successSize.getAndIncrement();
                }
                totalSize.getAndIncrement();
                data.getPatrolAreas().forEach(area -> {
                    area.getPoints().forEach(p -> {
                        p.getEmployees().forEach(podPatrolEmployee -> {
                            groupIds.add(podPatrolEmployee.getGroupId());
                            groupNames.add(podPatrolEmployee.getGroupName());
                        });
                    });
                });
            });

            PodPatrolPathDailyData dailyData = new PodPatrolPathDailyData();
            dailyData.setPatrolPathId(pathId);
            dailyData.setPatrolPathName(path.getPatrolPathName());
            dailyData.setPatrolDate(date);
            dailyData.setOrgCode(orgCode);
            dailyData.setTenentId(tenentId);
            dailyData.setCreateTime(System.currentTimeMillis());
            dailyData.setPatrolTotalNum(totalSize.get());
            dailyData.setPatrolSuccessNum(successSize.get());
            dailyData.setPatrolFailNum(totalSize.get() - successSize.get());
            dailyData.setDepartId(path.getDepartId());
            dailyData.setPatrolGroupIds(groupIds);
            dailyData.setPatrolAreaIds(areaIds);
            // The same rule as for areas applies: status is 1 when the fail count is zero, which
            // also covers a path with no valid results.
            dailyData.setStatus(totalSize.get() - successSize.get() == 0 ? 1 : 0);
            dailyDataList.add(dailyData);
        });
        return dailyDataList;
    }

    /**
     * Same as the daily path summary, but the department list and the id list are passed to the
     * DAO query to narrow the results. The given date is stamped on every row as its patrol date.
     */
    public List<PodPatrolPathDailyData> searchPathDataListByDepartIds(String orgCode, Long tenentId, List<Long> departIdList, String currentDate, List<String> ids) {
        List<PodPatrolPathResultData> pathResultDataList = podPatrolPathResultDataDao.findByOrgCodeTenentIdDepartIdsAndDate(orgCode, tenentId, departIdList, currentDate, ids);
        List<PodPatrolPathDailyData> pathDailyDataList = getResult(orgCode, tenentId, currentDate, pathResultDataList);
        return pathDailyDataList;
    }

    /**
     * Returns null when the path record is missing, even if results exist for it. Otherwise it
     * always returns a row: with no valid results, every count is 0 and status is 1. Org code and
     * tenant come from the path record here, not from the results.
     */
    public PodPatrolPathDailyData searchPathDataList(String pathId, String date) {
        List<PodPatrolPathResultData> pathResultDataList = podPatrolPathResultDataDao.findByPathIdAndDate(pathId, date);
        PodPatrolPath path = podPatrolPathDao.findOne(pathId);
        if (path == null) {
            return null;
        }
        Set<String> groupIds = Sets.newHashSet();
        Set<String> groupNames = Sets.newHashSet();
        Set<String> areaIds = Sets.newHashSet();
        AtomicInteger totalSize = new AtomicInteger(0);
        AtomicInteger successSize = new AtomicInteger(0);
        pathResultDataList.forEach(data -> {
            if (data.getValid() == null || data.getValid() != 1) {
                return;
            }
            data.getPatrolAreas().forEach(area -> areaIds.add(area.getPatrolAreaId()));
            if (data.getStatus() == 1) {
                successSize.getAndIncrement();
            }
            totalSize.getAndIncrement();
            data.getPatrolAreas().forEach(area -> {
                area.getPoints().forEach(p -> {
                    p.getEmployees().forEach(podPatrolEmployee -> {
                        groupIds.add(podPatrolEmployee.getGroupId());
                        groupNames.add(podPatrolEmployee.getGroupName());
                    });
                });
            });
        });

        PodPatrolPathDailyData dailyData = new PodPatrolPathDailyData();
        dailyData.setPatrolPathId(pathId);
        dailyData.setPatrolPathName(path.getPatrolPathName());
        dailyData.setPatrolDate(date);
        dailyData.setOrgCode(path.getOrgCode());
        dailyData.setTenentId(path.getTenentId());
        dailyData.setCreateTime(System.currentTimeMillis());
        dailyData.setPatrolTotalNum(totalSize.get());
        dailyData.setPatrolSuccessNum(successSize.get());
        dailyData.setPatrolFailNum(totalSize.get() - successSize.get());
        dailyData.setDepartId(path.getDepartId());
        dailyData.setPatrolGroupIds(groupIds);
        dailyData.setPatrolAreaIds(areaIds);
        dailyData.setStatus(totalSize.get() - successSize.get() == 0 ? 1 : 0);
        return dailyData;
    }

    /**
     * Always returns a row, even when there are no results. If neither the area record nor any
     * result exists, the name, department, org code and tenant are left unset.
     */
    public PodPatrolAreaDailyData searchAreaData(String areaId, String currentDate) {

        List<PodPatrolAreaResultData> areaDataList = podPatrolAreaResultDataDao.findByAreaIdAndDate(areaId, currentDate);

        long currentTimeMillis = System.currentTimeMillis();
        PodPatrolArea patrolArea = podPatrolAreaDao.findOne(areaId);
        // The current area record wins; when the area no longer exists, the values stored on the
        // first result are used.
        String areaName = areaDataList.isEmpty() ? null : areaDataList.get(0).getPatrolAreaName();
        Long departId = areaDataList.isEmpty() ? null : areaDataList.get(0).getDepartId();

        if (patrolArea != null) {
            areaName = patrolArea.getPatrolAreaName();
            departId = patrolArea.getDepartId();
        }

        PodPatrolAreaDailyData areaResultData = new PodPatrolAreaDailyData();
        areaResultData.setCreateTime(currentTimeMillis);
        areaResultData.setDepartId(departId);
        // Org code and tenant follow the same precedence as name and department: the area record
        // first, then the first result.
        if (patrolArea != null) {
            areaResultData.setOrgCode(patrolArea.getOrgCode());
            areaResultData.setTenentId(patrolArea.getTenentId());
        } else if (!areaDataList.isEmpty()) {
            areaResultData.setOrgCode(areaDataList.get(0).getOrgCode());
            areaResultData.setTenentId(areaDataList.get(0).getTenentId());
        }
        areaResultData.setPatrolAreaId(areaId);
        areaResultData.setPatrolDate(currentDate);

        // Counting and set filling match the daily area summary: invalid results are ignored,
        // status 1 is a success and anything else is a failure.
        AtomicInteger successNum = new AtomicInteger(0);
        AtomicInteger totalNum = new AtomicInteger(0);
        Set<String> pathIdSet = Sets.newHashSet();
        Set<String> pathNameSet = Sets.newHashSet();
        Set<String> groupNameSet = Sets.newHashSet();
        Set<String> groupIdSet = Sets.newHashSet();
        areaDataList.forEach(areaData -> {
            if (areaData.getValid() == null || areaData.getValid() != 1) {
                return;
            }
            int status = areaData.getStatus();
            if (status == 1) {
                successNum.getAndIncrement();
            }
            totalNum.getAndIncrement();
            pathIdSet.add(areaData.getPathId());
            pathNameSet.add(areaData.getPathName());
            areaData.getPoints().forEach(point -> {
                List<PodPatrolEmployee> employees = point.getEmployees();
                employees.forEach(employee -> {
                    groupIdSet.add(employee.getGroupId());
                    groupNameSet.add(employee.getGroupName());
                });

            });
        });
        // With no results, or only invalid ones, total and fail are 0, so the row gets status 1.
        areaResultData.setPatrolStatus(totalNum.get() - successNum.get() == 0 ? 1 : 0);
        areaResultData.setPatrolTotalNum(totalNum.get());
        areaResultData.setPatrolSuccessNum(successNum.get());
        areaResultData.setPatrolFailNum(totalNum.get() - successNum.get());
        areaResultData.setPatrolAreaName(areaName);
        areaResultData.setPatrolPathIds(pathIdSet);
        areaResultData.setPatrolPathNames(pathNameSet);
        areaResultData.setPatrolGroupIds(groupIdSet);
        areaResultData.setPatrolGroupNames(groupNameSet);
        return areaResultData;
    }
}
