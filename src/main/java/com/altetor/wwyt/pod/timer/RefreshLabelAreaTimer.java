/*
 * Every ten minutes, recomputes which areas each tag's stored location lies in and corrects the
 * saved per-tag area list when it differs. A Redis counter guards the run so that only the
 * instance that increments it to 1 proceeds, and the counter is deleted in finally. For each
 * license, handle loads that tenant and org's areas with parsed rails, the tag locations keyed by
 * sn, and the existing label-area records keyed by sn. It then tests each location against every
 * area and creates or upserts the record with a new version.
 */
package com.altetor.wwyt.pod.timer;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.altetor.wwyt.common.util.JsonUtil;
import com.altetor.wwyt.pod.dto.RailDto;
import com.altetor.wwyt.pod.entity.PodArea;
import com.altetor.wwyt.pod.entity.PodLabelAreaEntity;
import com.altetor.wwyt.pod.entity.PodLabelLocation;
import com.altetor.wwyt.pod.entity.PodLicense;
import com.altetor.wwyt.pod.handler.PodRailCalHandler;
import com.altetor.wwyt.pod.repository.PodLabelAreaEntityDao;
import com.altetor.wwyt.pod.repository.PodLabelLocationDao;
import com.altetor.wwyt.pod.repository.PodLicenseDao;
import com.altetor.wwyt.pod.service.PodAreaService;
import com.altetor.wwyt.pod.timer.area.PodAreaPointBean;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.redisson.api.RedissonClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

/**
 * 每十分钟定时任务,修补标签绑定人围栏
 */
@Component
public class RefreshLabelAreaTimer {


    private static final Logger log = LoggerFactory.getLogger(RefreshLabelAreaTimer.class);


    @Autowired
    private PodLicenseDao podLicenseDao;

    @Autowired
    private PodLabelLocationDao podLabelLocationDao;

    @Autowired
    private PodLabelAreaEntityDao podLabelAreaEntityDao;

    @Autowired
    private PodAreaService podAreaService;

    @Autowired
    private RedissonClient redissonClient;


    @Scheduled(initialDelay = 1000 * 60 * 10, fixedDelay = 1000 * 60 * 10)
    public void run() {
        try {
            //保证当前只有一个定时任务被执行
            long count = redissonClient.getAtomicLong("wwytPodFixLabelAreaTimerLock").incrementAndGet();
            // The 3-minute expiry clears the counter even if the holder dies before its finally
            // block.
            redissonClient.getAtomicLong("wwytPodFixLabelAreaTimerLock").expire(3, TimeUnit.MINUTES);
            if (count != 1) {
                return;
            }

            handle();

        } catch (Exception e) {
            log.error("refresh label area error", e);
        } finally {
            // This runs on every exit path, including the early return when count is not 1.
            redissonClient.getAtomicLong("wwytPodFixLabelAreaTimerLock").delete();
        }

    }

    private void handle() {


        //所有的授权的btsId
        List<PodLicense> buildLicenses = podLicenseDao.findAll();

        buildLicenses.forEach(podLicense -> {

            //所有此btsId 内的围栏
            List<PodAreaPointBean> areaPoints = searchAreaPoint(podLicense.getTenentId(), podLicense.getOrgCode());
            List<PodLabelLocation> locations = podLabelLocationDao.findByOrgCodeAndTenentId(podLicense.getOrgCode(), podLicense.getTenentId());
            // Collectors.toMap throws IllegalStateException on a repeated sn, which ends handle
            // for all remaining licenses; run then logs the error.
            Map<String, PodLabelLocation> locationMap = locations.
                    stream().collect(Collectors.toMap(PodLabelLocation::getSn, PodLabelLocation -> PodLabelLocation));

            // The same duplicate-sn rule applies to the label-area records.
            Map<String, PodLabelAreaEntity> labelAreaMap = podLabelAreaEntityDao.
                    findByOrgCodeAndTenentId(podLicense.getOrgCode(), podLicense.getTenentId()).
                    stream().collect(Collectors.toMap(PodLabelAreaEntity::getSn, PodLabelAreaEntity -> PodLabelAreaEntity));

            // Only tags with a location are checked, and stored records whose sn has no location
            // are left unchanged.
            locationMap.forEach((sn, location) -> {
                // A set, so an openAreaId shared by several areas containing the point is recorded
                // once.
                Set<String> openAreaIdSet = Sets.newHashSet();
                areaPoints.forEach(areaPoint -> {
                    boolean pointInArea = false;
                    // pointInRails receives the area's rails plus the tag's floor number and x, y
                    // coordinates.
                    pointInArea = PodRailCalHandler.pointInRails(areaPoint.getRails(), location.getFloorNo(), location.getX(), location.getY());
                    if (pointInArea) {
                        openAreaIdSet.add(areaPoint.getOpenAreaId());
                    }
                });

                PodLabelAreaEntity labeArea = labelAreaMap.get(sn);
                // A missing record is created with version 1, and 1L is also passed as upsert's
                // version argument.
                if (labeArea == null) {
                    PodLabelAreaEntity labelAreaEntity = new PodLabelAreaEntity();
                    labelAreaEntity.setVersion(1L);
                    labelAreaEntity.setBuildId(podLicense.getBuildId());
                    labelAreaEntity.setTenentId(podLicense.getTenentId());
                    labelAreaEntity.setOrgCode(podLicense.getOrgCode());
                    labelAreaEntity.setBindType(location.getBindType());
                    labelAreaEntity.setSn(location.getSn());
                    labelAreaEntity.setOpenAreaIds(Lists.newArrayList(openAreaIdSet));
                    podLabelAreaEntityDao.upsert(labelAreaEntity, 1L);
                    log.info("fix label area sn {} openAreaIds {} old null", sn, labelAreaEntity.getOpenAreaIds());
                } else {
                    // The lists are compared without regard to order, so a mere reordering of the
                    // same ids causes no write.
                    if (!checkCollectionSame(labeArea.getOpenAreaIds(), Lists.newArrayList(openAreaIdSet))) {
                        // upsert gets the version from before the change while the entity carries
                        // the next one: a stored 3 gives entity 4 and argument 3, and a null
                        // stored version gives entity 1 and a null argument.
                        Long oldVersion = labeArea.getVersion();
                        List<String> oldOpenAreaIds = labeArea.getOpenAreaIds();
                        labeArea.setOpenAreaIds(Lists.newArrayList(openAreaIdSet));
                        labeArea.setVersion(labeArea.getVersion() == null ? 1L : labeArea.getVersion() + 1L);
                        podLabelAreaEntityDao.upsert(labeArea, oldVersion);
                        log.info("fix label area sn {} new openAreaIds {} old {}", sn, labeArea.getOpenAreaIds(), oldOpenAreaIds);

                    }
                }
            });


        });

    }


    private List<PodAreaPointBean> searchAreaPoint(Long tenentId, String orgCode) {

        List<PodArea> areas = podAreaService.findAll(orgCode, tenentId);
        List<PodAreaPointBean> result = Lists.newArrayList();
        areas.forEach(area -> {
            // Each area's rail JSON is parsed into RailDto objects, and the bean also keeps the
            // area id and openAreaId.
            List<RailDto> railDtos = JsonUtil.fromListJson(area.getRailFieldsJson(), RailDto.class);

            PodAreaPointBean bean = new PodAreaPointBean();
            bean.setAreaId(area.getId());
            bean.setOpenAreaId(area.getOpenAreaId());
            bean.setRails(railDtos);
            result.add(bean);
        });
        return result;
    }


    /**
     * Treats null as empty, sorts both lists in place by String.hashCode, and compares their
     * toString forms. Example: ["b", "a"] and ["a", "b"] both sort to [a, b] because "a" hashes to
     * 97 and "b" to 98, so they match; [a, a] and [a] do not, since duplicates count.
     */
    private static boolean checkCollectionSame(List<String> collection1, List<String> collection2) {

        if (collection1 == null) {
            collection1 = new ArrayList<>(0);
        }
        if (collection2 == null) {
            collection2 = new ArrayList<>(0);
        }
        collection1.sort(Comparator.comparing(String::hashCode));
        collection2.sort(Comparator.comparing(String::hashCode));
        return collection1.toString().equals(collection2.toString());
    }


}
