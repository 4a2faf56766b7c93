/*
 * Decides which location labels should be shown on the map and groups the shown ones by area and
 * bearer category. The core rule is the four-argument checkDisplay, which combines a label's
 * online status, whether it sits in any area, whether it has a location record, and the
 * organisation's offline display setting. Each query method loads the organisation's status map
 * and setting once, fetches area membership from the area in/out service, then filters every
 * serial number through checkDisplay. leaveArea uses the same rule to decide whether to queue a
 * leave message into each open websocket session's Redis sorted set.
 */
package com.altetor.wwyt.pod.service.impl;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.altetor.wwyt.common.util.StringUtil;
import com.altetor.wwyt.core.repository.BaseUserDao;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.pod.bean.PodEachBinderTypeSnBean;
import com.altetor.wwyt.pod.entity.PodLabelLocation;
import com.altetor.wwyt.pod.enums.LabelBindTypeEnum;
import com.altetor.wwyt.pod.pojo.PodAreaLabelSnDTO;
import com.altetor.wwyt.pod.pojo.PodLableStatus;
import com.altetor.wwyt.pod.pojo.PodOffLineDisplaySettingBean;
import com.altetor.wwyt.pod.redis.PodRedisKeyUtil;
import com.altetor.wwyt.pod.repository.PodLabelLocationDao;
import com.altetor.wwyt.pod.repository.PodVehicleEntityDao;
import com.altetor.wwyt.pod.service.PodAreaCountService;
import com.altetor.wwyt.pod.service.PodAreaInOutService;
import com.altetor.wwyt.pod.service.PodLabelOnOffLineService;
import com.altetor.wwyt.pod.service.PodOffLineDisplaySettingService;
import com.altetor.wwyt.pod.service.PodVisitInOutService;
import com.altetor.wwyt.pod.websocket.handler.PodWebSocketRedisHandler;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.redisson.api.RedissonClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * Spring bean whose collaborators are field-injected; it keeps no state of its own between calls,
 * so every result is recomputed from the services and DAOs.
 */
@Service
public class PodAreaCountServiceImpl implements PodAreaCountService {

    private static final Logger log = LoggerFactory.getLogger(PodAreaCountServiceImpl.class);

    /**
     * Supplies both single-label status and a whole-organisation status map; status 1 is treated
     * as online throughout this class.
     */
    @Autowired
    private PodLabelOnOffLineService podLabelOnOffLineService;
    @Autowired
    private PodOffLineDisplaySettingService podOffLineDisplaySettingService;
    /**
     * Gives a label's area ids and area count, and the serial numbers grouped by category for a
     * set of areas.
     */
    @Autowired
    private PodAreaInOutService podAreaInOutService;
    @Autowired
    private PodWebSocketRedisHandler podWebSocketRedisHandler;
    @Autowired
    private RedissonClient redissonClient;
    @Autowired
    private BaseUserDao userDao;
    @Autowired
    private PodVisitInOutService podVisitInOutService;

    @Autowired
    private PodVehicleEntityDao vehicleEntityDao;
    @Autowired
    private PodLabelLocationDao podLabelLocationDao;

    @Override
    public boolean checkLabelDisplay(String sn, String orgCode, Long tenentId) {
        if (StringUtil.isEmpty(sn)) {
            return false;
        }
        PodOffLineDisplaySettingBean displaySetting = podOffLineDisplaySettingService.getOffLineDisplaySetting(orgCode, tenentId);
        PodLableStatus podLableStatus = podLabelOnOffLineService.searchLabelStatus(orgCode, tenentId, sn);
        return checkDisplay(sn, podLableStatus, displaySetting);
    }

    @Override
    public void leaveArea(String sn, Integer bindedType, String orgCode, Long tenentId) {
        // The area set, status and setting are all read up front but only used when the label is
        // in no area; while it remains in any area the method does nothing.
        Set<String> areaIds = podAreaInOutService.searchLabelInAreaIds(sn);
        PodLableStatus podLableStatus = podLabelOnOffLineService.searchLabelStatus(orgCode, tenentId, sn);
        PodOffLineDisplaySettingBean displaySetting = podOffLineDisplaySettingService.getOffLineDisplaySetting(orgCode, tenentId);
        if(CollectionUtils.isEmpty(areaIds)){
            // 标签是否应显示在地图某一位置
            boolean display = checkDisplay(sn, podLableStatus, displaySetting);
            // A message is queued only when the label has left every area and the display rule now
            // hides it; a label still visible outside areas gets no leave message.
            if (!display) {
                // 获取当前组织下的websocket会话
                Set<String> hashKeySetByBuildId = podWebSocketRedisHandler.getWebSocketMySessionIdSet(orgCode, tenentId);
                // 没有会话时无需推送
                if (CollectionUtils.isEmpty(hashKeySetByBuildId)) {
                    return;
                }
                // 向每个会话的消息队列推送离开区域消息
                String value = "2_" + sn;
                // The body is "2_" plus the serial number; each session key maps to its own sorted
                // set, and the entry is scored with the current epoch milliseconds so a set orders
                // entries by push time, while re-adding the same value only refreshes its score.
                log.info("leave area sn {}", sn);
                hashKeySetByBuildId.forEach(hashKey -> {
                    String webSocketMessageSoretedSetKey = PodRedisKeyUtil.getWebSocketMessageSoretedSetKey(hashKey);
                    redissonClient.getScoredSortedSet(webSocketMessageSoretedSetKey).add(System.currentTimeMillis(), value);
                });
            }
        }
    }

    /**
     * Counts the areas the label is currently in and delegates; callers that already know the
     * count can use the four-argument form and skip this lookup.
     */
    public boolean checkDisplay(String sn, PodLableStatus labelStatus, PodOffLineDisplaySettingBean displaySetting) {
        int areaSize = podAreaInOutService.countLabelInAreaSize(sn);
        return checkDisplay(sn, labelStatus, displaySetting, areaSize);
    }

    /**
     * Decision order is location record, then area membership, then online status or setting; -1
     * and -2 are sentinels and any other setting value is read as seconds.
     */
    @Override
    public boolean checkDisplay(String sn, PodLableStatus labelStatus, PodOffLineDisplaySettingBean displaySetting, int areaSize) {
        // A missing status becomes status 0 with offline time 0, meaning offline since the epoch,
        // so the time windows below fail for it and it shows only where the relevant setting is
        // -1.
        if (labelStatus == null) {
            // 没有标签状态缓存时，按离线且离线时间为0处理
            labelStatus = new PodLableStatus(0, 0L);
        }
        // 没有定位记录的标签不显示
        PodLabelLocation loca = podLabelLocationDao.findBySn(sn);
        // The location lookup runs on every call before any setting is consulted, so a label with
        // no location record is hidden whatever its status.
        if (loca == null) {
            return false;
        }
        // Inside at least one area an online label shows at once, and setting -1 shows it however
        // long it has been offline.
        if (areaSize > 0) {// 如果在区域内
            if (1 == labelStatus.getStatus()) {// 在线
                return true;
            }
            // 如果在区域内是不设置离线 -1
            if (-1 == displaySetting.getInAreaSetting()) {
                return true;
            }
            // 如果在某一区域内，且开启了离线
            boolean b = System.currentTimeMillis() - labelStatus.getOffLineTime() < displaySetting.getInAreaSetting() * 1000;
            // Otherwise the label stays visible for that many seconds after going offline; e.g.
            // setting 300 and offline 120 s ago gives 120000 < 300000, true, while offline 400 s
            // ago gives false, and at exactly 300 s it is hidden because the test is strict.
            return b;
        }
        // 如果该标签离开所有区域
        if (-2 == displaySetting.getOutAreaSetting()) {
            // 如果设置离开区域后不显示
            return false;
        }
        // Outside every area the out-of-area setting is checked before online status, so -2 above
        // hides even an online label and -1 here shows even a long-offline one.
        if (-1 == displaySetting.getOutAreaSetting()) {
            // 如果设置离开区域后仍然显示
            return true;
        }

        if (1 == labelStatus.getStatus()) {// 在线
            return true;
        }

        // 如果在区域之外
        boolean b = System.currentTimeMillis() - labelStatus.getOffLineTime() < displaySetting.getOutAreaSetting() * 1000;
        // Same seconds window using the out-of-area setting; e.g. setting 60 and offline 90 s ago
        // gives 90000 < 60000, false.
        return b;
    }

    @Override
    public PodAreaLabelSnDTO searchAreaStuffAndVehicleSn(String orgCode, Long tenentId, Set<String> areaIdSet) {

        // A serial number absent from this map passes null to checkDisplay, which treats it as
        // offline since the epoch.
        Map<String, PodLableStatus> labelStatusMap = podLabelOnOffLineService.searchLabelOnlineStatus(orgCode, tenentId);

        PodAreaLabelSnDTO podAreaLabelSnDTO = podAreaInOutService.searchAreaLabel(areaIdSet);

        PodOffLineDisplaySettingBean displaySetting = podOffLineDisplaySettingService.getOffLineDisplaySetting(orgCode, tenentId);

        // Each category is first checked against its own records (vehicles, user accounts, visits,
        // outside vehicles), one lookup per serial number; only matches reach checkDisplay, so its
        // lookups are skipped for unregistered labels.
        Set<String> carSnSet = podAreaLabelSnDTO.getCar().stream()
                //过滤是否为园区车辆
                .filter(sn -> !CollectionUtils.isEmpty(vehicleEntityDao.findByVehicleSn(sn)))
                .filter(sn -> checkDisplay(sn, labelStatusMap.get(sn), displaySetting))
                .collect(Collectors.toSet());
        Set<String> personSnSet = podAreaLabelSnDTO.getPerson().stream()
                //过滤是否为企业员工
                .filter(sn -> userDao.findBySn(sn).isPresent())
                .filter(sn -> checkDisplay(sn, labelStatusMap.get(sn), displaySetting))
                .collect(Collectors.toSet());

        // The visit lookups take tenant and organisation from the request Context rather than from
        // the orgCode and tenentId parameters.
        Set<String> visitorSnSet = podAreaLabelSnDTO.getVisitor().stream()
                //过滤是否为访客
                .filter(sn -> (podVisitInOutService.findBySn(LabelBindTypeEnum.visitor,sn,Context.getCurrentTenantId(),Context.getCurrentOrgCode())) != null)
                .filter(sn -> checkDisplay(sn, labelStatusMap.get(sn), displaySetting))
                .collect(Collectors.toSet());

        Set<String> outSideCarSnSet = podAreaLabelSnDTO.getOutSideCar().stream()
                //过滤是否为外部车辆
                .filter(sn -> (podVisitInOutService.findOutSideVehicleBySn(LabelBindTypeEnum.outSideCar,sn,Context.getCurrentTenantId(),Context.getCurrentOrgCode())) != null)
                .filter(sn -> checkDisplay(sn, labelStatusMap.get(sn), displaySetting))
                .collect(Collectors.toSet());

        // Contractors are matched with the same user lookup as staff.
        Set<String> contractorSnSet = podAreaLabelSnDTO.getContractor().stream()
                //过滤是否为承包商
                .filter(sn -> userDao.findBySn(sn).isPresent())
                .filter(sn -> checkDisplay(sn, labelStatusMap.get(sn), displaySetting))
                .collect(Collectors.toSet());

        // Only two groups are returned: outside vehicles merge into cars, visitors and contractors
        // into persons, and a serial number found in two merged groups appears once because they
        // are sets.
        PodAreaLabelSnDTO areaLabelSnDTO = new PodAreaLabelSnDTO();
        //园区车辆和外部车辆
        carSnSet.addAll(outSideCarSnSet);
        areaLabelSnDTO.setCar(carSnSet);
        //人员、访客和承包商
        personSnSet.addAll(visitorSnSet);
        personSnSet.addAll(contractorSnSet);
        areaLabelSnDTO.setPerson(personSnSet);

        return areaLabelSnDTO;
    }

    @Override
    public PodEachBinderTypeSnBean searchAreaEachLabelBindedSn(String orgCode, Long tenentId, Set<String> areaIdSet) {
        // Same filtering by display rule as searchAreaStuffAndVehicleSn but without record checks,
        // and each category stays separate; the person group becomes stuff and the car group the
        // inside-vehicle set.
        Map<String, PodLableStatus> labelStatusMap = podLabelOnOffLineService.searchLabelOnlineStatus(orgCode, tenentId);

        PodAreaLabelSnDTO podAreaLabelSnDTO = podAreaInOutService.searchAreaLabel(areaIdSet);

        PodOffLineDisplaySettingBean displaySetting = podOffLineDisplaySettingService.getOffLineDisplaySetting(orgCode, tenentId);

        Set<String> carSnSet = podAreaLabelSnDTO.getCar().stream()
                .filter(sn -> checkDisplay(sn, labelStatusMap.get(sn), displaySetting))
                .collect(Collectors.toSet());
        Set<String> personSnSet = podAreaLabelSnDTO.getPerson().stream()
                .filter(sn -> checkDisplay(sn, labelStatusMap.get(sn), displaySetting))
                .collect(Collectors.toSet());

        Set<String> visitorSnSet = podAreaLabelSnDTO.getVisitor().stream()
                .filter(sn -> checkDisplay(sn, labelStatusMap.get(sn), displaySetting))
                .collect(Collectors.toSet());

        Set<String> outSideCarSnSet = podAreaLabelSnDTO.getOutSideCar().stream()
                .filter(sn -> checkDisplay(sn, labelStatusMap.get(sn), displaySetting))
                .collect(Collectors.toSet());

       Set<String>  contractorSnSet = podAreaLabelSnDTO.getContractor().stream()
                .filter(sn -> checkDisplay(sn, labelStatusMap.get(sn), displaySetting))
                .collect(Collectors.toSet());

        PodEachBinderTypeSnBean areaLabelSnDTO = new PodEachBinderTypeSnBean();
        areaLabelSnDTO.setStuff(personSnSet);
        areaLabelSnDTO.setInSideVehicle(carSnSet);

        areaLabelSnDTO.setOutSideVehicle(outSideCarSnSet);
        areaLabelSnDTO.setVisitor(visitorSnSet);
        areaLabelSnDTO.setContractor(contractorSnSet);

        return areaLabelSnDTO;
    }

    @Override
    public Set<String> filterMapDisplayLabel(String orgCode, Long tenentId, Set<String> sns) {
        // Filters any given serial numbers by the display rule with a single status and setting
        // load; an empty input gives an empty set.
        Map<String, PodLableStatus> labelStatusMap = podLabelOnOffLineService.searchLabelOnlineStatus(orgCode, tenentId);
        PodOffLineDisplaySettingBean displaySetting = podOffLineDisplaySettingService.getOffLineDisplaySetting(orgCode, tenentId);
        return sns.stream().filter(sn -> checkDisplay(sn, labelStatusMap.get(sn), displaySetting))
                .collect(Collectors.toSet());
    }

    private Set<String> findAreaCarNumByDoor(Long areaTreeId) {
        return Sets.newHashSet();
    }

    private Set<String> findAreaPersonNumByDoor(Long areaTreeId) {
        return Sets.newHashSet();
    }

    @Override
    public List<PodAreaLabelSnDTO> searchEachAreaLabel(String orgCode, Long tenantId, Set<String> areaIdSet, List<String> whiteListSn) {
        // Builds one result per area returned by the area service, each holding the area id, its
        // displayable cars plus outside vehicles, and persons plus visitors and contractors.
        Map<String, PodLableStatus> labelStatusMap = podLabelOnOffLineService.searchLabelOnlineStatus(orgCode, tenantId);

        List<PodAreaLabelSnDTO> podAreaLabelSnDTOList = podAreaInOutService.searchEachAreaLabel(areaIdSet);

        PodOffLineDisplaySettingBean displaySetting = podOffLineDisplaySettingService.getOffLineDisplaySetting(orgCode, tenantId);
        List<PodAreaLabelSnDTO> result = Lists.newArrayList();
        podAreaLabelSnDTOList.forEach(areaData -> {

            // Because of &&, the whitelist test runs only after checkDisplay returns true, so
            // whitelisted labels still incur its lookups; whitelisted serial numbers never appear
            // in any group.
            Set<String> carSnSet = areaData.getCar().stream()
                    .filter(sn -> checkDisplay(sn, labelStatusMap.get(sn), displaySetting)
                            && !whiteListSn.contains(sn)
                    )
                    .collect(Collectors.toSet());
            Set<String> personSnSet = areaData.getPerson().stream()
                    .filter(sn -> checkDisplay(sn, labelStatusMap.get(sn), displaySetting)
                            && !whiteListSn.contains(sn)
                    )
                    .collect(Collectors.toSet());

            Set<String> visitorSnSet = areaData.getVisitor().stream()
                    .filter(sn -> checkDisplay(sn, labelStatusMap.get(sn), displaySetting)
                            && !whiteListSn.contains(sn)
                    )
                    .collect(Collectors.toSet());

            Set<String> outSideCarSnSet = areaData.getOutSideCar().stream()
                    .filter(sn -> checkDisplay(sn, labelStatusMap.get(sn), displaySetting)
                            && !whiteListSn.contains(sn)
                    )
                    .collect(Collectors.toSet());

            Set<String> contractorSnSet = areaData.getContractor().stream()
                    .filter(sn -> checkDisplay(sn, labelStatusMap.get(sn), displaySetting)
                    && !whiteListSn.contains(sn)
                    )
                    .collect(Collectors.toSet());

            //园区车辆和外部车辆
            carSnSet.addAll(outSideCarSnSet);

            //人员、访客和承包商
            personSnSet.addAll(visitorSnSet);
            personSnSet.addAll(contractorSnSet);
            // A label present in several areas appears in each of those areas' entries.
            PodAreaLabelSnDTO areaLabelSnDTO = new PodAreaLabelSnDTO();
            areaLabelSnDTO.setCar(carSnSet);
            areaLabelSnDTO.setPerson(personSnSet);
            areaLabelSnDTO.setAreaId(areaData.getAreaId());
            result.add(areaLabelSnDTO);
        });
        return result;
    }

    @Override
    public PodAreaLabelSnDTO searchEachAreaLabelV2(String orgCode, Long tenentId, Set<String> areaIdSet, List<String> whiteListSn) {
        Map<String, PodLableStatus> labelStatusMap = podLabelOnOffLineService.searchLabelOnlineStatus(orgCode, tenentId);

        List<PodAreaLabelSnDTO> podAreaLabelSnDTOList = podAreaInOutService.searchEachAreaLabel(areaIdSet);

        PodOffLineDisplaySettingBean displaySetting = podOffLineDisplaySettingService.getOffLineDisplaySetting(orgCode, tenentId);
        // Created outside the loop and filled by the forEach lambda on every iteration, so the
        // union accumulates across all areas.
        Set<String> personAllSnSet = Sets.newHashSet();
        Set<String> carAllSnSet = Sets.newHashSet();
        podAreaLabelSnDTOList.forEach(areaData -> {

            Set<String> carSnSet = areaData.getCar().stream()
                    .filter(sn -> checkDisplay(sn, labelStatusMap.get(sn), displaySetting)
                            && !whiteListSn.contains(sn)
                    )
                    .collect(Collectors.toSet());
            Set<String> personSnSet = areaData.getPerson().stream()
                    .filter(sn -> checkDisplay(sn, labelStatusMap.get(sn), displaySetting)
                            && !whiteListSn.contains(sn)
                    )
                    .collect(Collectors.toSet());

            Set<String> visitorSnSet = areaData.getVisitor().stream()
                    .filter(sn -> checkDisplay(sn, labelStatusMap.get(sn), displaySetting)
                            && !whiteListSn.contains(sn)
                    )
                    .collect(Collectors.toSet());

            Set<String> outSideCarSnSet = areaData.getOutSideCar().stream()
                    .filter(sn -> checkDisplay(sn, labelStatusMap.get(sn), displaySetting)
                            && !whiteListSn.contains(sn)
                    )
                    .collect(Collectors.toSet());

            Set<String> contractorSnSet = areaData.getContractor().stream()
                    .filter(sn -> checkDisplay(sn, labelStatusMap.get(sn), displaySetting)
                            && !whiteListSn.contains(sn)
                    )
                    .collect(Collectors.toSet());

            //园区车辆和外部车辆
            carAllSnSet.addAll(outSideCarSnSet);
            carAllSnSet.addAll(carSnSet);
            //人员、访客和承包商
            personAllSnSet.addAll(visitorSnSet);
            personAllSnSet.addAll(contractorSnSet);
            personAllSnSet.addAll(personSnSet);
        });
        PodAreaLabelSnDTO areaLabelSnDTO = new PodAreaLabelSnDTO();
        areaLabelSnDTO.setCar(carAllSnSet);
        areaLabelSnDTO.setPerson(personAllSnSet);
        return areaLabelSnDTO;
    }
}
