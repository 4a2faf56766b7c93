/*
 * Turns each real-time location report into patrol arrival and departure records for the person
 * who sent it. update hands the report to a shared pool, and handle resolves the organisation and
 * tenant from the building id. It then loads that person's patrol paths through a version-checked
 * cache and tests the position against the rails of every patrol point. A per-user, per-point
 * in/out status (1 inside, 2 outside) is read and rewritten on each report, and only a change of
 * that status writes a PatrolAreaEvent plus one rail trigger record per rail of the point. The
 * cached paths are rebuilt from the database whenever the organisation's patrol version differs
 * from the one stamped on the cached item.
 */
package com.altetor.wwyt.pod.subscribe.callback.location.patrol;

import com.google.common.collect.Lists;
import com.altetor.wwyt.common.util.CollectionUtils;
import com.altetor.wwyt.pod.bean.PodPatrolRailTriggerData;
import com.altetor.wwyt.pod.bean.TenentIdAndOrgCodeBean;
import com.altetor.wwyt.pod.dto.PatrolGroupUserDto;
import com.altetor.wwyt.pod.entity.PatrolAreaEvent;
import com.altetor.wwyt.pod.entity.PodPatrolGroup;
import com.altetor.wwyt.pod.entity.PodPatrolPath;
import com.altetor.wwyt.pod.handler.PodRailCalHandler;
import com.altetor.wwyt.pod.patrol.bean.PatrolAreaItem;
import com.altetor.wwyt.pod.patrol.bean.PatrolPathItem;
import com.altetor.wwyt.pod.patrol.bean.PatrolPointItem;
import com.altetor.wwyt.pod.patrol.bean.PatrolUserItem;
import com.altetor.wwyt.pod.patrol.cache.PatrolUserCache;
import com.altetor.wwyt.pod.repository.PatrolAreaEventDao;
import com.altetor.wwyt.pod.repository.PodPatrolPathDao;
import com.altetor.wwyt.pod.service.PodLicenceService;
import com.altetor.wwyt.pod.service.PodPatrolVersionService;
import com.altetor.wwyt.pod.service.PodRailLogService;
import com.altetor.wwyt.pod.subscribe.bean.JsSubscribeLocationDTO;
import com.altetor.wwyt.pod.subscribe.bean.PodPersonInAreaStatusBean;
import com.altetor.wwyt.pod.subscribe.callback.ISubscribeObserver;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.redisson.api.RedissonClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class PodPatrolLocationObservable implements ISubscribeObserver<JsSubscribeLocationDTO> {
    private static final Logger log = LoggerFactory.getLogger(PodPatrolLocationObservable.class);

    private static final long TWO_MINS = 2 * 60 * 1000;

    @Autowired
    private PodLicenceService podLicenceService;

    @Autowired
    private PatrolUserCache patrolUserCache;

    @Autowired
    private PodPatrolVersionService podPatrolVersionService;

    @Autowired
    private PodPatrolInAreaStatusHandler podPatrolInAreaStatusHandler;

    @Autowired
    private PatrolAreaEventDao patrolAreaEventDao;

    @Autowired
    private PodPatrolPathDao podPatrolPathDao;

    @Autowired
    private RedissonClient redissonClient;

    @Autowired
    private PodRailLogService podRailLogService;


    /**
     * Shared by all instances: 5 threads work until 200 reports are queued, and only then does the
     * pool grow towards 20 threads. When 20 threads are busy and the queue is full, the rejection
     * handler only logs, so that report is dropped and never processed.
     */
    private static ThreadPoolExecutor executor = new ThreadPoolExecutor(5, 20, 0L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<>(200),
            r -> new Thread(r, "threadId-" + Thread.currentThread().getId()),
            (r, executor) -> log.error("thread id {} type {} to handle message queue over limit", Thread.currentThread().getId(), "patrol location"));


    /**
     * Returns at once and the work runs on the pool, so reports from the same person may start on
     * different threads in any order. Any exception from handle is logged and swallowed here, so
     * the caller never sees it.
     */
    @Override
    public void update(JsSubscribeLocationDTO locationDTO) {
        executor.submit(() -> {
            try {
                long t0 = System.currentTimeMillis();
                handle(locationDTO);
                long t1 = System.currentTimeMillis();
                log.info(" time speed patrol loca observer speed {} ", (t1 - t0));
            } catch (Exception e) {
                log.error("handle patrol location error", e);
            }
        });
    }

    /**
     * 根据实时位置计算人员是否在巡查点位内
     * 并执行到达和离开动作
     *
     * @param locationDTO
     */
    private void handle(JsSubscribeLocationDTO locationDTO) {

        // A building with no organisation and tenant mapping yields null, and the report is
        // ignored.
        TenentIdAndOrgCodeBean orgCodeAndTenentId = findOrgCodeAndTenentId(locationDTO.getData().getBuildId());
        if (orgCodeAndTenentId == null) {
            return;
        }

        // May reload the cache, and runs before the per-user lock below is taken.
        PatrolUserItem patrolUserItem = get(orgCodeAndTenentId, locationDTO.getData().getUserId());
        //计算轨迹是否在巡查点内
        //执行具体的到达和离开动作
        // Messages for one person are handled one at a time, so the stored in/out state is read
        // and written without interleaving.
        synchronized (locationDTO.getData().getUserId().intern()) {
            calPersonInPatrolPoint(patrolUserItem, locationDTO, orgCodeAndTenentId);
        }
    }

    /**
     * 计算巡查路径中的巡播点中是否包含当前的实时位置
     * 包含了,执行到达事件
     * 不包含,正式离开,执行离开事件
     *
     * @param patrolUserItem
     * @param dto
     */
    private void calPersonInPatrolPoint(PatrolUserItem patrolUserItem, JsSubscribeLocationDTO dto, TenentIdAndOrgCodeBean orgCodeAndTenentId) {
        // A null item or a null path list means there is nothing to check; an empty path list
        // likewise does no work.
        if (patrolUserItem == null || patrolUserItem.getPaths() == null) {
            return;
        }
        // Every point of every path is evaluated on each report, so one report can produce several
        // events. Status is keyed by user and point id only, so if the same point sits on two
        // paths, the first path visited records the change and the second sees the updated status
        // and records nothing.
        patrolUserItem.getPaths().forEach(path -> {

            if (path.getAreaItems() == null) {
                return;
            }
            //巡播点是否在巡查路径内
            path.getAreaItems().forEach(areaItem -> {
                if (areaItem.getPointItems() == null) {
                    return;
                }
                areaItem.getPointItems().forEach(point -> {
                    // The floor number and millimetre coordinates are tested against the point's
                    // rails, and the outcome selects the arrival or departure branch.
                    if (PodRailCalHandler.pointInRails(point.getRails(), dto.getData().getFloorNo(), dto.getData().getXMillimeter(), dto.getData().getYMillimeter())) {
                        log.info("sn {} x {} y {} 在巡检点中 {}", dto.getData().getUserId(), dto.getData().getXMillimeter(), dto.getData().getYMillimeter(), point.getPointName());
                        handleInArea(dto, path, orgCodeAndTenentId, areaItem, point);
                    } else {
                        log.info("sn {} x {} y {} 不在巡检点中 {}", dto.getData().getUserId(), dto.getData().getXMillimeter(), dto.getData().getYMillimeter(), point.getPointName());
                        handleOutArea(dto, path, orgCodeAndTenentId, areaItem, point);
                    }
                });
            });
        });
    }

    private void handleOutArea(JsSubscribeLocationDTO dto, PatrolPathItem path, TenentIdAndOrgCodeBean orgCodeAndTenentId, PatrolAreaItem areaItem, PatrolPointItem pointItem) {
        // Status 1 means the person was last seen inside this point, and 2 means outside.
        PodPersonInAreaStatusBean inAreaStatusBean = podPatrolInAreaStatusHandler.get(dto.getData().getUserId(), pointItem.getPointId());

        // Example: a stored status of 1 while the person is now outside saves a leaving event with
        // status 2, then stores 2. A stored 2 is rewritten as 2 with no event. Any other value
        // leaves the stored status as it is and records nothing.
        switch (inAreaStatusBean.getStatus()) {
            case 1:
                //离开巡查点
                saveAreaEvent2DB(path, dto.getData().getUserId(), 2, orgCodeAndTenentId, areaItem, pointItem);
                podPatrolInAreaStatusHandler.saveAreaInOutResult(dto.getData().getUserId(), pointItem.getPointId(), 2);
                break;
            case 2:
                podPatrolInAreaStatusHandler.saveAreaInOutResult(dto.getData().getUserId(), pointItem.getPointId(), 2);
                break;
            default:

        }
    }

    private void handleInArea(JsSubscribeLocationDTO dto, PatrolPathItem path, TenentIdAndOrgCodeBean orgCodeAndTenentId, PatrolAreaItem areaItem, PatrolPointItem pointItem) {
        // Mirror of handleOutArea: only a change from 2 to 1 saves an arrival event with status 1.
        // Here the status is written before the event, whereas departure writes the event first.
        PodPersonInAreaStatusBean inAreaStatusBean = podPatrolInAreaStatusHandler.get(dto.getData().getUserId(), pointItem.getPointId());
        switch (inAreaStatusBean.getStatus()) {
            case 1:
                podPatrolInAreaStatusHandler.saveAreaInOutResult(dto.getData().getUserId(), pointItem.getPointId(), 1);
                break;
            case 2:
                //进入巡查点
                podPatrolInAreaStatusHandler.saveAreaInOutResult(dto.getData().getUserId(), pointItem.getPointId(), 1);
                saveAreaEvent2DB(path, dto.getData().getUserId(), 1, orgCodeAndTenentId, areaItem, pointItem);
                break;
            default:
        }
    }

    /**
     * Copies identifiers from the path, area and point into a PatrolAreaEvent. areaEventIn is 1
     * for arrival and 2 for departure, and the same value becomes the in/out flag of each rail
     * trigger.
     */
    private void saveAreaEvent2DB(PatrolPathItem path, String sn, int areaEventIn, TenentIdAndOrgCodeBean orgCodeAndTenentId, PatrolAreaItem areaItem, PatrolPointItem pointItem) {

        PatrolAreaEvent event = new PatrolAreaEvent();

        event.setDepartId(path.getDepartId());
        event.setSn(sn);
        event.setStatus(areaEventIn);
        // Read once, so the area event and all its rail triggers carry the same timestamp.
        event.setTime(System.currentTimeMillis());

        event.setOrgCode(orgCodeAndTenentId.getOrgCode());
        event.setTenentId(orgCodeAndTenentId.getTenentId());

        event.setPatrolPathId(path.getPatrolPathId());
        event.setPatrolPathName(path.getPatrolPathName());
        event.setEmployeeId(path.getEmployeeId());
        event.setEmployeeName(path.getEmployeeName());

        event.setPatrolAreaId(areaItem.getAreaId());
        event.setPatrolAreaName(areaItem.getAreaName());

        event.setPatrolPointId(pointItem.getPointId());
        event.setPatrolPointName(pointItem.getPointName());

        event.setPatrolGroupId(path.getGroupId());
        event.setPatrolGroupName(path.getGroupName());

        // The event is saved before the rail triggers. If one trigger save throws, the event stays
        // stored, later triggers are skipped, and the exception ends up in update's catch.
        patrolAreaEventDao.save(event);
        // The patrol statistics read the crossing of each of the point's rails from here.
        pointItem.getRails().forEach(rail -> {
            PodPatrolRailTriggerData trigger = new PodPatrolRailTriggerData();
            trigger.setUserId(path.getEmployeeId());
            trigger.setUsername(path.getEmployeeName());
            trigger.setSn(sn);
            trigger.setRailId(rail.getRailId());
            trigger.setInOut(areaEventIn);
            trigger.setTime(event.getTime());
            podRailLogService.saveRailTriggerData(trigger);
        });

    }

    /**
     * Returns the cached item for this person, rebuilding it first when it is absent or stale.
     * Example: a cached version of 3 while the version service returns 4 makes doReload build a
     * fresh item stamped 4.
     */
    private PatrolUserItem get(TenentIdAndOrgCodeBean orgCodeAndTenentId, String sn) {

        long version = searchPatrolVersion(orgCodeAndTenentId);

        PatrolUserItem patrolUserItem = patrolUserCache.get(orgCodeAndTenentId.getOrgCode(), orgCodeAndTenentId.getTenentId(), sn);
        if (patrolUserItem == null) {
            doReload(orgCodeAndTenentId, sn, version);
        } else if (patrolUserItem.getVersion() != version) {
            doReload(orgCodeAndTenentId, sn, version);
        }
        // Read again after a possible reload, because doReload writes to the cache rather than
        // returning the item.
        patrolUserItem = patrolUserCache.get(orgCodeAndTenentId.getOrgCode(), orgCodeAndTenentId.getTenentId(), sn);

        return patrolUserItem;
    }

    /**
     * The version is checked again under a lock on the interned sn. Concurrent reports for the
     * same person therefore reload only once: the later thread finds the entry already at the
     * current version and returns.
     */
    private void doReload(TenentIdAndOrgCodeBean orgCodeAndTenentId, String sn, long version) {

        synchronized ( (sn.intern())) {

            // Re-read inside the lock, so the rebuilt item is stamped with the latest version
            // rather than the value the caller saw.
            long newVersion = searchPatrolVersion(orgCodeAndTenentId);
            PatrolUserItem patrolUserItem = patrolUserCache.get(orgCodeAndTenentId.getOrgCode(), orgCodeAndTenentId.getTenentId(), sn);
            if (patrolUserItem != null && patrolUserItem.getVersion() == newVersion) {
                return;
            }

            //更新cache
            patrolUserItem = searchPatrolFromDb(orgCodeAndTenentId, sn, version);
            // The stamp uses the version read inside the lock and replaces the one passed to
            // searchPatrolFromDb.
            patrolUserItem.setVersion(newVersion);
            patrolUserCache.put(orgCodeAndTenentId.getOrgCode(), orgCodeAndTenentId.getTenentId(), sn, patrolUserItem);

        }


    }

    /**
     * Builds the path, area and point tree for one person from the stored patrol paths. It never
     * returns null: with no paths it returns an item with an empty list, and doReload caches that
     * item, so the database is not queried again until the version changes.
     */
    @SuppressWarnings("Duplicates")
    private PatrolUserItem searchPatrolFromDb(TenentIdAndOrgCodeBean orgCodeAndTenentId, String sn, long version) {
        List<PodPatrolPath> podPatrolPaths = podPatrolPathDao.find(orgCodeAndTenentId.getOrgCode(), orgCodeAndTenentId.getTenentId(), sn);
        if (CollectionUtils.isEmpty(podPatrolPaths)) {
            return new PatrolUserItem(version, new ArrayList<>(0));
        }
        List<PatrolPathItem> pathItemList = Lists.newArrayList();

        // Paths, and the areas within them, keep the order the DAO returns. A path is added only
        // after its areas and its group have both been found.
        podPatrolPaths.forEach(path -> {
            PatrolPathItem pathItem = new PatrolPathItem();

            //巡查区域集合
            List<PatrolAreaItem> areaItems = Lists.newArrayList();

            //区域拼装
            path.getPatrolAreas().forEach(podPatrolArea -> {
                PatrolAreaItem areaItem = new PatrolAreaItem();
                areaItem.setAreaId(podPatrolArea.getId());
                areaItem.setAreaName(podPatrolArea.getPatrolAreaName());

                // Created fresh for each area, so duplicates are removed within one area only; the
                // same point id in two areas is kept in both.
                Set<String> pointSet = new HashSet<>();

                List<PatrolPointItem> pointItems = Lists.newArrayList();
                //巡查点组装
                if (podPatrolArea.getPodPatrolPoints() != null) {
                    podPatrolArea.getPodPatrolPoints().forEach(podPatrolPoint -> {
                        //只处理坐标点地址
                        if (0 != podPatrolPoint.getPatrolPointType()) {
                            return;
                        }
                        // Example: points A (type 0), A again (type 0) and B (type 1) yield one
                        // item, A. B fails the type check above, and the second A is skipped here.
                        if (pointSet.contains(podPatrolPoint.getId())) {
                            return;
                        }

                        //点位去重加入
                        areaItem.setAreaId(podPatrolArea.getId());
                        areaItem.setAreaName(podPatrolArea.getPatrolAreaName());
                        PatrolPointItem pointItem = new PatrolPointItem();
                        pointItem.setPointId(podPatrolPoint.getId());
                        pointItem.setPointName(podPatrolPoint.getPatrolPointName());
                        pointItem.setRails(podPatrolPoint.getPatrolPointRails());
                        pointSet.add(podPatrolPoint.getId());
                        pointItems.add(pointItem);
                    });
                }

                //巡播点为空,不构建巡播对象
                if (CollectionUtils.isEmpty(pointItems)) {
                    return;
                }

                // Areas left with no usable points return just above, so every stored area holds
                // at least one point.
                areaItem.setPointItems(pointItems);

                areaItems.add(areaItem);
            });

            //巡查区域为空，取消组装路径
            if (CollectionUtils.isEmpty(areaItems)) {
                return;
            }

            String groupId = null;
            String groupName = null;
            Long employeeId = null;
            String employeeName = null;

            //取第一个包含当前人员的巡查组
            groups:
            for (PodPatrolGroup group : path.getPodPatrolGroups()) {
                // The first group in the list whose users include this sn supplies the group and
                // employee data. The labelled break ends both loops at that match.
                List<PatrolGroupUserDto> groupUserDtos = group.getGroupUserDtos();
                for (PatrolGroupUserDto userDto : groupUserDtos) {
                    if (sn.equals(userDto.getSn())) {
                        groupId = group.getId();
                        groupName = group.getGroupName();
                        employeeId = userDto.getId();
                        employeeName = userDto.getUserName();
                        break groups;
                    }
                }
            }

            //巡查组为空,巡查路径对象不生成
            if (groupId == null || employeeId == null) {
                // A path where the person belongs to no group is dropped, so every kept path has
                // an employee id for its events and rail triggers.
                return;
            }

            //拼装区域到路径下
            pathItem.setPatrolPathId(path.getId());
            pathItem.setPatrolPathName(path.getPatrolPathName());
            pathItem.setGroupId(groupId);
            pathItem.setGroupName(groupName);
            pathItem.setDepartId(path.getDepartId());

            pathItem.setEmployeeId(employeeId);
            pathItem.setEmployeeName(employeeName);

            pathItem.setAreaItems(areaItems);
            //最后拼装路径信息
            pathItemList.add(pathItem);
        });

        // The version passed in is stamped here; when called from doReload it is then overwritten
        // with the version read under the lock.
        PatrolUserItem patrolUserItem = new PatrolUserItem(version, pathItemList);
        return patrolUserItem;
    }

    @SuppressWarnings("Duplicates")
    private PatrolUserItem refreshPathCache(TenentIdAndOrgCodeBean orgCodeAndTenentId, String sn, long version) {
        PatrolUserItem patrolUserItem = searchPatrolFromDb(orgCodeAndTenentId, sn, version);
        if (patrolUserItem == null) {
            //人员没有
            log.info("sn {} not bind patrol path", sn);
            patrolUserItem = new PatrolUserItem(version, new ArrayList<>(0));
            patrolUserCache.put(orgCodeAndTenentId.getOrgCode(), orgCodeAndTenentId.getTenentId(), sn, patrolUserItem);
        } else {
            patrolUserCache.put(orgCodeAndTenentId.getOrgCode(), orgCodeAndTenentId.getTenentId(), sn, patrolUserItem);
        }
        return patrolUserItem;
    }

    /**
     * There is one version per organisation and tenant, so a change there makes every person's
     * cached item in it stale, and each is rebuilt at that person's next report.
     */
    private long searchPatrolVersion(TenentIdAndOrgCodeBean orgCodeAndTenentId) {
        return podPatrolVersionService.get(orgCodeAndTenentId.getOrgCode(), orgCodeAndTenentId.getTenentId());
    }

    /**
     * Maps the building id from the location report to its organisation and tenant.
     */
    private TenentIdAndOrgCodeBean findOrgCodeAndTenentId(String buildId) {
        return podLicenceService.findTenentIdAndOrgCode(buildId);
    }
}
