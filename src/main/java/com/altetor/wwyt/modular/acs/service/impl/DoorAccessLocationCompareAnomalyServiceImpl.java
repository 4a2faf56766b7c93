/*
 * Compares door access swipe records with the newest positioning-label coordinates for each door
 * access area of a tenant and organization. It sorts the mismatches into four anomaly types, saves
 * them through a Mongo repository and returns them. compareAndGet walks the door areas, and
 * compareAndGetOneArea loads one area's access records, newest label locations, bound labels and
 * rail geometry, then runs the four compareFor filters. The filtered records and locations go to
 * convertToAnomalyList, which loads binder details in batches once and hands off to two per-item
 * converters, one for swipe records and one for bare locations. Every saved anomaly carries the
 * caller's manualUUID, which listByManualUUID later uses to read that run back.
 */
package com.altetor.wwyt.modular.acs.service.impl;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.text.StrFormatter;
import cn.hutool.core.util.ObjectUtil;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.altetor.wwyt.bp.entity.BpDepart;
import com.altetor.wwyt.bp.entity.BpJob;
import com.altetor.wwyt.bp.service.BpDepartService;
import com.altetor.wwyt.bp.service.BpJobService;
import com.altetor.wwyt.common.constant.Contants;
import com.altetor.wwyt.core.entity.BaseUser;
import com.altetor.wwyt.core.service.BaseUserService;
import com.altetor.wwyt.modular.acs.dal.mongodb.DoorAccessLocationCompareAnomalyMongoRepository;
import com.altetor.wwyt.modular.acs.dal.mongodb.dataobject.DoorAccessLocationCompareAnomalyDO;
import com.altetor.wwyt.modular.acs.enums.DoorAccessLocationCompareAnomalyTypeEnum;
import com.altetor.wwyt.modular.acs.enums.DoorAccessSwipeTypeEnum;
import com.altetor.wwyt.modular.acs.service.DoorAccessAreaService;
import com.altetor.wwyt.modular.acs.service.DoorAccessLocationCompareAnomalyService;
import com.altetor.wwyt.pod.dto.RailDto;
import com.altetor.wwyt.pod.entity.PodAccessControllerArea;
import com.altetor.wwyt.pod.entity.PodAccessRecord;
import com.altetor.wwyt.pod.entity.PodArea;
import com.altetor.wwyt.pod.entity.PodAreaTree;
import com.altetor.wwyt.pod.entity.PodLabelAreaEntity;
import com.altetor.wwyt.pod.entity.PodLabelLocation;
import com.altetor.wwyt.pod.entity.PodLocationLable;
import com.altetor.wwyt.pod.entity.PodVisitInOut;
import com.altetor.wwyt.pod.enums.LabelBindTypeEnum;
import com.altetor.wwyt.pod.exception.PodBizException;
import com.altetor.wwyt.pod.handler.PodRailCalHandler;
import com.altetor.wwyt.pod.repository.PodAccessRecordDao;
import com.altetor.wwyt.pod.repository.PodLabelAreaEntityDao;
import com.altetor.wwyt.pod.repository.PodLabelLocationDao;
import com.altetor.wwyt.pod.service.PodAccessControllerAreaService;
import com.altetor.wwyt.pod.service.PodAreaCountService;
import com.altetor.wwyt.pod.service.PodAreaService;
import com.altetor.wwyt.pod.service.PodAreaTreeService;
import com.altetor.wwyt.pod.service.PodLocationLableService;
import com.altetor.wwyt.pod.service.PodVisitInOutService;

import java.time.Instant;
import java.time.LocalDateTime;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;

/**
 * Spring service bean whose only fields are injected collaborators, so it keeps no per-run state
 * between calls.
 */
@Service
public class DoorAccessLocationCompareAnomalyServiceImpl implements DoorAccessLocationCompareAnomalyService {

    /**
     * Written by saveAll in compareAndGet and read back by listByManualUUID.
     */
    @Autowired
    private DoorAccessLocationCompareAnomalyMongoRepository doorAccessLocationCompareAnomalyMongoRepository;
    @Autowired
    private PodAccessControllerAreaService podAccessControllerAreaService;

    /**
     * Supplies the access records of one door area node; each record's locationLabelSn links it to
     * label locations and bindings.
     */
    @Autowired
    private PodAccessRecordDao podAccessRecordDao;

    /**
     * Supplies raw label positions for a whole org and tenant; several rows per sn are reduced to
     * the newest by time.
     */
    @Autowired
    private PodLabelLocationDao podLabelLocationDao;

    @Autowired
    private DoorAccessAreaService doorAccessAreaService;

    @Autowired
    private PodAreaCountService podAreaCountService;

    @Autowired
    private PodLocationLableService podLocationLableService;

    @Autowired
    private BaseUserService baseUserService;

    @Autowired
    private PodVisitInOutService podVisitInOutService;

    @Autowired
    private BpDepartService bpDepartService;

    @Autowired
    private BpJobService bpJobService;

    @Autowired
    private PodAreaTreeService podAreaTreeService;

    /**
     * Supplies label-to-open-area rows; both converters keep only the highest version per sn.
     */
    @Autowired
    private PodLabelAreaEntityDao podLabelAreaEntityDao;

    /**
     * Resolves open area ids into area ids and names for the anomaly's last-location fields.
     */
    @Autowired
    private PodAreaService podAreaService;

    /**
     * Runs the comparison for each door access area of the org and tenant and joins the results in
     * the order getAll returns the areas. An empty area list returns before anything is saved. A
     * PodBizException from any one area stops the whole run before saveAll, so no partial results
     * are stored.
     */
    @Override
    public List<DoorAccessLocationCompareAnomalyDO> compareAndGet(Long tenantId, String orgCode, String manualUUID) {
        List<PodAccessControllerArea> doorAreaList = podAccessControllerAreaService.getAll(orgCode, tenantId);
        if (CollUtil.isEmpty(doorAreaList)) {
            return Collections.emptyList();
        }

        List<DoorAccessLocationCompareAnomalyDO> result = Lists.newArrayList();
        doorAreaList.forEach(doorArea -> {
            result.addAll(compareAndGetOneArea(doorArea, manualUUID));
        });

        // Persists the combined list in one call; each item already carries manualUUID, which is
        // what ties this run's rows together.
        doorAccessLocationCompareAnomalyMongoRepository.saveAll(result);

        return result;
    }

    /**
     * Reads the anomalies stored under one manualUUID, sorted ascending by doorAreaId so each door
     * area's results come out together.
     */
    @Override
    public List<DoorAccessLocationCompareAnomalyDO> listByManualUUID(String manualUUID) {
        return doorAccessLocationCompareAnomalyMongoRepository.findByManualUuid(manualUUID, Sort.by(Sort.Order.asc("doorAreaId")));
    }

    /**
     * Builds the anomalies for one door area. It needs the area's tree node, or it throws a 400
     * PodBizException. It returns nothing when there are neither access records nor label
     * locations, or when the area has no rail geometry. Only labels returned by
     * listBindedLabelBySn can produce anomalies, because all four filters require the sn in
     * snLocationLabelMap.
     */
    private List<DoorAccessLocationCompareAnomalyDO> compareAndGetOneArea(PodAccessControllerArea doorArea, String manualUUID) {
        PodAreaTree podAreaTree = podAreaTreeService.getById(doorArea.getAreaTreeNodeId(), doorArea.getOrgCode(), doorArea.getTenentId());
        if (ObjectUtil.isNull(podAreaTree)) {
            throw new PodBizException(400, StrFormatter.format("门禁区域未找到对应的区域统计信息：areaTreeNodeId={}", doorArea.getAreaTreeNodeId()));
        }
        // Records are scoped to this area node, while the locations below cover the whole org and
        // tenant; the sn is the only link between them.
        List<PodAccessRecord> accessRecords = podAccessRecordDao.findLastRecordGroupByArea(doorArea.getAreaTreeNodeId());
        List<PodLabelLocation> allLocationOrignalList = podLabelLocationDao.findByOrgCodeAndTenentIdExcludeCar(doorArea.getOrgCode(), doorArea.getTenentId());
        // With both sides empty there is nothing to compare.
        if (CollUtil.isEmpty(accessRecords) && CollUtil.isEmpty(allLocationOrignalList)) {
            return Collections.emptyList();
        }
        // Replaces an empty or null side with a mutable list so the streams below can run; the
        // other side is non-empty here because the both-empty case already returned.
        if (CollUtil.isEmpty(accessRecords)) {
            accessRecords = Lists.newArrayList();
        } else if (CollUtil.isEmpty(allLocationOrignalList)) {
            allLocationOrignalList = Lists.newArrayList();
        }

        //最后一条坐标点
        Map<String, List<PodLabelLocation>> snOrignalLabelLocationMap = allLocationOrignalList.parallelStream().collect(Collectors.groupingBy(PodLabelLocation::getSn));
        // snAllLabelLocationMap keeps the newest location of every sn whatever its display state,
        // and the swipe-record converter reads coordinates from it. Example: sn S1 with times 1000
        // and 3000 sorts to [3000, 1000], so the 3000 row is kept.
        Map<String, PodLabelLocation> snAllLabelLocationMap = Maps.newHashMap();
        List<PodLabelLocation> allLocationList = Lists.newArrayList();
        snOrignalLabelLocationMap.forEach((k, v) -> {
            // The sort reorders the grouped list in place; that list exists only inside this call.
            if (v.size() > 1) {
                v.sort(Comparator.comparingLong(PodLabelLocation::getTime).reversed());
            }
            snAllLabelLocationMap.put(k, v.get(0));
            allLocationList.add(v.get(0));
        });
        // locationList keeps only sns that checkLabelDisplay accepts, and it drives all four
        // comparisons. So a label whose newest point is not displayed counts as having no
        // location, even though snAllLabelLocationMap still holds that point.
        List<PodLabelLocation> locationList = allLocationList.parallelStream().filter(r -> podAreaCountService.checkLabelDisplay(r.getSn(), r.getOrgCode(), r.getTenentId())).collect(Collectors.toList());
        // Keyed by label sn; Collectors.toMap throws IllegalStateException if two records share an
        // sn, so the DAO must return at most one record per label.
        Map<String, PodAccessRecord> snAccessRecordMap = accessRecords.stream().collect(Collectors.toMap(PodAccessRecord::getLocationLabelSn, r -> r));
        // Each sn occurs once here because allLocationList holds exactly one entry per sn.
        Map<String, PodLabelLocation> snLabelLocationMap = locationList.stream().collect(Collectors.toMap(PodLabelLocation::getSn, r -> r));

        // Union of swiping and displayed sns, so the binding lookup covers every sn that any of
        // the four checks can reach.
        Set<String> allSnSet = Sets.newHashSet();
        allSnSet.addAll(snAccessRecordMap.keySet());
        allSnSet.addAll(snLabelLocationMap.keySet());
        List<PodLocationLable> podLocationLables = podLocationLableService.listBindedLabelBySn(doorArea.getTenentId(), doorArea.getOrgCode(), allSnSet);

        // Keyed by sn as well; a repeated sn from the service would make toMap throw.
        Map<String, PodLocationLable> snLocationLabelMap = podLocationLables.parallelStream().collect(Collectors.toMap(PodLocationLable::getSn, t -> t));

        //轨道坐标
        List<RailDto> railDtoList = doorAccessAreaService.listAllByDoorAccessAreaId(doorArea.getAreaTreeNodeId(), doorArea.getTenentId(), doorArea.getOrgCode());
        // With no rail geometry no point can be tested against the area, so the area yields no
        // anomalies even when records exist.
        if (CollUtil.isEmpty(railDtoList)) {
            return Collections.emptyList();
        }

        //1、刷卡进入但无定位坐标
        List<PodAccessRecord> inAndNoLocationAccessRecordList = compareForNolocationInfo(accessRecords, snLabelLocationMap, snLocationLabelMap);

        //2、刷卡进入但定位坐标不在门禁区域内
        List<PodAccessRecord> inAndErrorLocationAccessRecordList = compareForLocationUnexpected(accessRecords, snLabelLocationMap, railDtoList, snLocationLabelMap);

        //3、刷卡离开但定位仍在门禁区域内，实际未出门禁区域，或者未刷出卡
        List<PodAccessRecord> outAndLocationInAreaAccessRecordList = compareForNoSwipeOrNotLeaving(accessRecords, snLabelLocationMap, railDtoList, snLocationLabelMap);

        //4、定位在门禁区域内但无刷卡记录
        List<PodLabelLocation> inAreaLocationAndNoAccessRecordList = compareForNoSwipeInfo(locationList, snAccessRecordMap, railDtoList, snLocationLabelMap);

        // Example: S1 swipes in and its displayed point lies outside the rails, giving
        // LOCATION_UNEXPECTED. S2 swipes out but its point is inside, giving
        // NO_SWIPE_OR_NOT_LEAVING. S3 has no record and its point is inside, giving NO_SWIPE_INFO.
        // A record whose accessType is neither IN_DOOR nor OUT_DOOR lands in none of the first
        // three lists.
        return convertToAnomalyList(podAreaTree, inAndNoLocationAccessRecordList, inAndErrorLocationAccessRecordList,
                outAndLocationInAreaAccessRecordList, inAreaLocationAndNoAccessRecordList, snAllLabelLocationMap, manualUUID, podLocationLables, snLocationLabelMap);
    }


    /**
     * Loads binder details in batch once for all four anomaly lists: users, visitors,
     * contractors, then their departments and jobs. Each record is then converted without a query
     * of its own.
     */
    private List<DoorAccessLocationCompareAnomalyDO> convertToAnomalyList(PodAreaTree podAreaTree, List<PodAccessRecord> inAndNoLocationAccessRecordList,
                                                                          List<PodAccessRecord> inAndErrorLocationAccessRecordList,
                                                                          List<PodAccessRecord> outAndLocationInAreaAccessRecordList,
                                                                          List<PodLabelLocation> inAreaLocationAndNoAccessRecordList,
                                                                          Map<String, PodLabelLocation> snAllLabelLocationMap, String manualUUID,
                                                                          List<PodLocationLable> podLocationLables, Map<String, PodLocationLable> snLocationLabelMap) {
        // Each binder map is built only from labels of its own type. Departments and jobs are then
        // looked up from employees and contractors together, since visitors carry neither.
        Map<Long, BaseUser> employeeIdMap = joinEmployeeMap(podLocationLables);
        Map<Long, PodVisitInOut> visitorIdMap = joinVistiorMap(podLocationLables);
        Map<Long, BaseUser> contractorIdMap = joinContractorMap(podLocationLables);

        Map<Long, BpDepart> departIdMap = joinDepartMap(employeeIdMap, contractorIdMap);
        Map<Long, BpJob> jobIdMap = joinJobMap(employeeIdMap, contractorIdMap);

        List<DoorAccessLocationCompareAnomalyDO> result = Lists.newArrayList();
        // The four lists are appended in a fixed order: NO_LOCATION_INFO, LOCATION_UNEXPECTED,
        // NO_SWIPE_OR_NOT_LEAVING, NO_SWIPE_INFO. The last uses the location overload, which takes
        // no location map because each item is its own location.
        result.addAll(convertToAnomalyList(podAreaTree, inAndNoLocationAccessRecordList, DoorAccessLocationCompareAnomalyTypeEnum.NO_LOCATION_INFO,
                snAllLabelLocationMap, employeeIdMap, visitorIdMap, contractorIdMap, departIdMap, jobIdMap, manualUUID, snLocationLabelMap));
        result.addAll(convertToAnomalyList(podAreaTree, inAndErrorLocationAccessRecordList, DoorAccessLocationCompareAnomalyTypeEnum.LOCATION_UNEXPECTED,
                snAllLabelLocationMap, employeeIdMap, visitorIdMap, contractorIdMap, departIdMap, jobIdMap, manualUUID, snLocationLabelMap));
        result.addAll(convertToAnomalyList(podAreaTree, outAndLocationInAreaAccessRecordList, DoorAccessLocationCompareAnomalyTypeEnum.NO_SWIPE_OR_NOT_LEAVING,
                snAllLabelLocationMap, employeeIdMap, visitorIdMap, contractorIdMap, departIdMap, jobIdMap, manualUUID, snLocationLabelMap));
        result.addAll(convertToAnomalyList(podAreaTree, inAreaLocationAndNoAccessRecordList, DoorAccessLocationCompareAnomalyTypeEnum.NO_SWIPE_INFO,
                employeeIdMap, visitorIdMap, contractorIdMap, departIdMap, jobIdMap, manualUUID, snLocationLabelMap));
        return result;
    }


    /**
     * Turns location-only hits into anomalies with no swipe data: card id and swipe time are null,
     * the gate MAC is empty and the swipe type is NOT_SWIPE. Coordinates and time come from the
     * location itself, and the door area id and name from podAreaTree. Each item's label is found
     * in snLocationLabelMap, because compareForNoSwipeInfo already required it.
     */
    private List<DoorAccessLocationCompareAnomalyDO> convertToAnomalyList(PodAreaTree podAreaTree, List<PodLabelLocation> podLabelLocations, DoorAccessLocationCompareAnomalyTypeEnum accessLocationCompareAnomalyTypeEnum,
                                                                          Map<Long, BaseUser> employeeIdMap, Map<Long, PodVisitInOut> visitorIdMap, Map<Long, BaseUser> contractorIdMap,
                                                                          Map<Long, BpDepart> departIdMap, Map<Long, BpJob> jobIdMap, String manualUUID, Map<String, PodLocationLable> snLocationLabelMap) {
        List<DoorAccessLocationCompareAnomalyDO> result = Lists.newArrayList();

        //最后一条坐标点所在区域
        List<String> snList = podLabelLocations.parallelStream().map(PodLabelLocation::getSn).collect(Collectors.toList());
        // One batch query covers all sns of this list, though each converter call issues its own.
        List<PodLabelAreaEntity> podLabelAreaList = podLabelAreaEntityDao.findBySnList(podAreaTree.getOrgCode(), podAreaTree.getTenentId(), snList);
        Map<String, List<PodLabelAreaEntity>> snLabelAreaListMap = podLabelAreaList.parallelStream().collect(Collectors.groupingBy(PodLabelAreaEntity::getSn));
        Map<String, PodLabelAreaEntity> snLabelLocationMap = Maps.newHashMap();
        // For an sn with several area rows the highest version wins. Example: versions 2, 5, 3
        // sort to 5, 3, 2, and version 5 is kept.
        snLabelAreaListMap.forEach((k, v) -> {
            if (v.size() > 1) {
                v.sort(Comparator.comparingLong(PodLabelAreaEntity::getVersion).reversed());
            }
            snLabelLocationMap.put(k, v.get(0));
        });

        podLabelLocations.forEach(item -> {
            PodLocationLable podLocationLable = snLocationLabelMap.get(item.getSn());
            // The three area strings stay empty unless the sn has an area row and
            // findByOpenAreaIds returns at least one area; they are always filled together.
            String lastLocationOpenAreaIds = "";
            String lastLocationAreaIds = "";
            String lastLocationAreas = "";
            PodLabelAreaEntity podLabelAreaEntity = snLabelLocationMap.get(item.getSn());
            if (ObjectUtil.isNotNull(podLabelAreaEntity)) {
                // Called once per item inside the loop, so the number of area queries grows with
                // the number of anomalies that have an area row.
                List<PodArea> podAreaList = podAreaService.findByOpenAreaIds(Sets.newHashSet(podLabelAreaEntity.getOpenAreaIds()));
                if (CollUtil.isNotEmpty(podAreaList)) {
                    // Open area ids come from the label's row, while area ids and names come from
                    // the areas found, joined in the service's order so ids and names match by
                    // position. Example: areas 7 "A" and 9 "B" give "7,9" and "A,B".
                    lastLocationOpenAreaIds = StringUtils.join(podLabelAreaEntity.getOpenAreaIds(), ',');
                    lastLocationAreaIds = StringUtils.join(podAreaList.stream().map(PodArea::getId).collect(Collectors.toList()), ',');
                    lastLocationAreas = StringUtils.join(podAreaList.stream().map(PodArea::getAreaName).collect(Collectors.toList()), ',');
                }
            }

            DoorAccessLocationCompareAnomalyDO.DoorAccessLocationCompareAnomalyDOBuilder builder = DoorAccessLocationCompareAnomalyDO.builder();
            // Location time is the location's epoch milliseconds converted with the Contants zone
            // constant, the same zone used for createTime.
            builder.anomalyType(accessLocationCompareAnomalyTypeEnum.getCode())
                    .anomalyTypeDesc(accessLocationCompareAnomalyTypeEnum.getDesc())
                    .createTime(LocalDateTime.now(Contants.ZONE_SHANGHAI))
                    .doorAccessCardId(null)
                    .sn(item.getSn())
                    .doorAreaId(podAreaTree.getId())
                    .doorAreaName(podAreaTree.getAreaTreeName())
                    .lastLocationFloorNo(item.getFloorNo())
                    .lastLocationLat(item.getLat())
                    .lastLocationLng(item.getLng())
                    .lastLocationTime(LocalDateTime.ofInstant(Instant.ofEpochMilli(item.getTime()), Contants.ZONE_SHANGHAI))
                    .lastLocationX(item.getX())
                    .lastLocationY(item.getY())
                    .lastSwipeGateMac("")
                    .lastSwipeTime(null)
                    .lastSwipeType(DoorAccessSwipeTypeEnum.NOT_SWIPE.getCode())
                    .manualUuid(manualUUID)
                    .lastLocationAreaIds(lastLocationAreaIds)
                    .lastLocationAreas(lastLocationAreas)
                    .lastLocationOpenAreaIds(lastLocationOpenAreaIds);

            // Branches on the label's binding type by enum ordinal. Person and contractor fill
            // name, icon, department and post from their maps, falling back to empty names and
            // null ids when the binder, department or job was not found. Visitor fills only the
            // name and clears department and post. Any other type leaves the user fields unset.
            if (LabelBindTypeEnum.person.ordinal() == podLocationLable.getBindedType()) {
                BaseUser user = employeeIdMap.get(podLocationLable.getBinderId());
                BpDepart depart = user != null ? departIdMap.get(user.getDepartId()) : null;
                BpJob post = user != null ? jobIdMap.get(user.getJob()) : null;

                builder.userId(podLocationLable.getBinderId())
                        .userType(LabelBindTypeEnum.person.ordinal())
                        .username(user == null ? "" : user.getRealName())
                        .iconId(user == null ? null : user.getIconId())
                        .departmentId(user == null ? null : user.getDepartId())
                        .departmentName(depart == null ? "" : depart.getName())
                        .postId(user == null ? null : user.getJob())
                        .postName(post == null ? "" : post.getName());
            } else if (LabelBindTypeEnum.contractor.ordinal() == podLocationLable.getBindedType()) {
                BaseUser user = contractorIdMap.get(podLocationLable.getBinderId());
                BpDepart depart = user != null ? departIdMap.get(user.getDepartId()) : null;
                BpJob post = user != null ? jobIdMap.get(user.getJob()) : null;

                builder.userId(podLocationLable.getBinderId())
                        .userType(LabelBindTypeEnum.contractor.ordinal())
                        .username(user == null ? "" : user.getRealName())
                        .iconId(user == null ? null : user.getIconId())
                        .departmentId(user == null ? null : user.getDepartId())
                        .departmentName(depart == null ? "" : depart.getName())
                        .postId(user == null ? null : user.getJob())
                        .postName(post == null ? "" : post.getName());
            } else if (LabelBindTypeEnum.visitor.ordinal() == podLocationLable.getBindedType()) {
                // Visitor names come from PodVisitInOut.getName, and no icon is set for visitors.
                PodVisitInOut user = visitorIdMap.get(podLocationLable.getBinderId());

                builder.userId(podLocationLable.getBinderId())
                        .userType(LabelBindTypeEnum.visitor.ordinal())
                        .username(user == null ? "" : user.getName())
                        .departmentId(null)
                        .departmentName("")
                        .postId(null)
                        .postName("");
            }

            result.add(builder.build());
        });

        return result;
    }

    /**
     * Turns swipe records into anomalies. Card id, gate MAC, swipe time and access type come from
     * the record, and so do the door area id and name, rather than from podAreaTree. Coordinates
     * come from snAllLabelLocationMap, the unfiltered newest points, so a NO_LOCATION_INFO anomaly
     * can still show coordinates when its label's point was only hidden by checkLabelDisplay.
     */
    private List<DoorAccessLocationCompareAnomalyDO> convertToAnomalyList(PodAreaTree podAreaTree, List<PodAccessRecord> podAccessRecords, DoorAccessLocationCompareAnomalyTypeEnum accessLocationCompareAnomalyTypeEnum,
                                                                          Map<String, PodLabelLocation> snAllLabelLocationMap, Map<Long, BaseUser> employeeIdMap, Map<Long, PodVisitInOut> visitorIdMap, Map<Long, BaseUser> contractorIdMap,
                                                                          Map<Long, BpDepart> departIdMap, Map<Long, BpJob> jobIdMap, String manualUUID, Map<String, PodLocationLable> snLocationLabelMap) {
        List<DoorAccessLocationCompareAnomalyDO> result = Lists.newArrayList();

        //获取最后一条坐标点所在区域
        List<String> snList = podAccessRecords.parallelStream().map(PodAccessRecord::getLocationLabelSn).collect(Collectors.toList());
        // Same highest-version area lookup as the location overload, keyed by locationLabelSn.
        List<PodLabelAreaEntity> podLabelAreaList = podLabelAreaEntityDao.findBySnList(podAreaTree.getOrgCode(), podAreaTree.getTenentId(), snList);
        Map<String, List<PodLabelAreaEntity>> snLabelAreaListMap = podLabelAreaList.parallelStream().collect(Collectors.groupingBy(PodLabelAreaEntity::getSn));
        Map<String, PodLabelAreaEntity> snLabelLocationMap = Maps.newHashMap();
        snLabelAreaListMap.forEach((k, v) -> {
            if (v.size() > 1) {
                v.sort(Comparator.comparingLong(PodLabelAreaEntity::getVersion).reversed());
            }
            snLabelLocationMap.put(k, v.get(0));
        });

        podAccessRecords.forEach(item -> {
            // Null when the sn never reported a position; the floor is then empty and lat, lng,
            // time, x and y are null.
            PodLabelLocation podLabelLocation = snAllLabelLocationMap.get(item.getLocationLabelSn());
            // Always found here, since all three record filters require the sn in
            // snLocationLabelMap.
            PodLocationLable podLocationLable = snLocationLabelMap.get(item.getLocationLabelSn());
            String lastLocationOpenAreaIds = "";
            String lastLocationAreaIds = "";
            String lastLocationAreas = "";
            PodLabelAreaEntity podLabelAreaEntity = snLabelLocationMap.get(item.getLocationLabelSn());
            if (ObjectUtil.isNotNull(podLabelAreaEntity)) {
                List<PodArea> podAreaList = podAreaService.findByOpenAreaIds(Sets.newHashSet(podLabelAreaEntity.getOpenAreaIds()));
                if (CollUtil.isNotEmpty(podAreaList)) {
                    lastLocationOpenAreaIds = StringUtils.join(podLabelAreaEntity.getOpenAreaIds(), ',');
                    lastLocationAreaIds = StringUtils.join(podAreaList.stream().map(PodArea::getId).collect(Collectors.toList()), ',');
                    lastLocationAreas = StringUtils.join(podAreaList.stream().map(PodArea::getAreaName).collect(Collectors.toList()), ',');
                }
            }

            DoorAccessLocationCompareAnomalyDO.DoorAccessLocationCompareAnomalyDOBuilder builder = DoorAccessLocationCompareAnomalyDO.builder();
            // lastSwipeTime converts the record's epoch milliseconds with the same zone constant
            // as the location time.
            builder.anomalyType(accessLocationCompareAnomalyTypeEnum.getCode())
                    .anomalyTypeDesc(accessLocationCompareAnomalyTypeEnum.getDesc())
                    .createTime(LocalDateTime.now(Contants.ZONE_SHANGHAI))
                    .sn(item.getLocationLabelSn())
                    .doorAccessCardId(item.getAccessCardId())
                    .doorAreaId(item.getAreaTreeNodeId())
                    .doorAreaName(item.getAreaTreeNodeName())
                    .lastLocationFloorNo(podLabelLocation != null ? podLabelLocation.getFloorNo() : "")
                    .lastLocationLat(podLabelLocation != null ? Double.valueOf(podLabelLocation.getLat()) : null)
                    .lastLocationLng(podLabelLocation != null ? Double.valueOf(podLabelLocation.getLng()) : null)
                    .lastLocationTime(podLabelLocation != null ? LocalDateTime.ofInstant(Instant.ofEpochMilli(podLabelLocation.getTime()), Contants.ZONE_SHANGHAI) : null)
                    .lastLocationX(podLabelLocation != null ? podLabelLocation.getX() : null)
                    .lastLocationY(podLabelLocation != null ? podLabelLocation.getY() : null)
                    .lastSwipeGateMac(item.getGateMac())
                    .lastSwipeTime(LocalDateTime.ofInstant(Instant.ofEpochMilli(item.getTime()), Contants.ZONE_SHANGHAI))
                    .lastSwipeType(item.getAccessType())
                    .manualUuid(manualUUID)
                    .lastLocationAreaIds(lastLocationAreaIds)
                    .lastLocationAreas(lastLocationAreas)
                    .lastLocationOpenAreaIds(lastLocationOpenAreaIds);

            // Same binder branching as the location overload: employees and contractors resolve
            // through their own maps plus the shared department and job maps, and visitors get a
            // name only.
            if (LabelBindTypeEnum.person.ordinal() == podLocationLable.getBindedType()) {
                BaseUser user = employeeIdMap.get(podLocationLable.getBinderId());
                BpDepart depart = user != null ? departIdMap.get(user.getDepartId()) : null;
                BpJob post = user != null ? jobIdMap.get(user.getJob()) : null;

                builder.userId(podLocationLable.getBinderId())
                        .userType(LabelBindTypeEnum.person.ordinal())
                        .username(user == null ? "" : user.getRealName())
                        .iconId(user == null ? null : user.getIconId())
                        .departmentId(user == null ? null : user.getDepartId())
                        .departmentName(depart == null ? "" : depart.getName())
                        .postId(user == null ? null : user.getJob())
                        .postName(post == null ? "" : post.getName());
            } else if (LabelBindTypeEnum.contractor.ordinal() == podLocationLable.getBindedType()) {
                BaseUser user = contractorIdMap.get(podLocationLable.getBinderId());
                BpDepart depart = user != null ? departIdMap.get(user.getDepartId()) : null;
                BpJob post = user != null ? jobIdMap.get(user.getJob()) : null;
                builder.userId(podLocationLable.getBinderId())
                        .userType(LabelBindTypeEnum.contractor.ordinal())
                        .username(user == null ? "" : user.getRealName())
                        .iconId(user == null ? null : user.getIconId())
                        .departmentId(user == null ? null : user.getDepartId())
                        .departmentName(depart == null ? "" : depart.getName())
                        .postId(user == null ? null : user.getJob())
                        .postName(post == null ? "" : post.getName());
            } else if (LabelBindTypeEnum.visitor.ordinal() == podLocationLable.getBindedType()) {
                PodVisitInOut user = visitorIdMap.get(podLocationLable.getBinderId());

                builder.userId(podLocationLable.getBinderId())
                        .userType(LabelBindTypeEnum.visitor.ordinal())
                        .username(user == null ? "" : user.getName())
                        .departmentId(null)
                        .departmentName("")
                        .postId(null)
                        .postName("");
            }

            result.add(builder.build());
        });

        return result;
    }

    /**
     * Collects the job ids of all resolved employees and contractors into a set, so a shared job
     * is fetched once, and loads them in one call. An empty result gives an immutable empty map;
     * otherwise the map is keyed by job id, and toMap throws if the service returns an id twice.
     */
    private Map<Long, BpJob> joinJobMap(Map<Long, BaseUser> employeeIdMap, Map<Long, BaseUser> contractorIdMap) {
        Set<Long> jobIdSet = Sets.newHashSet();
        employeeIdMap.forEach((k, v) -> {
            jobIdSet.add(v.getJob());
        });
        contractorIdMap.forEach((k, v) -> {
            jobIdSet.add(v.getJob());
        });
        List<BpJob> jobList = bpJobService.listByIds(jobIdSet);
        if (CollUtil.isEmpty(jobList)) {
            return Collections.emptyMap();
        }
        return jobList.stream().collect(Collectors.toMap(BpJob::getId, r -> r));
    }

    /**
     * Same shape as joinJobMap but for department ids. Converters read it through user.getDepartId
     * and treat a miss as an empty department name.
     */
    private Map<Long, BpDepart> joinDepartMap(Map<Long, BaseUser> employeeIdMap, Map<Long, BaseUser> contractorIdMap) {
        Set<Long> departIdSet = Sets.newHashSet();
        employeeIdMap.forEach((k, v) -> {
            departIdSet.add(v.getDepartId());
        });
        contractorIdMap.forEach((k, v) -> {
            departIdSet.add(v.getDepartId());
        });
        List<BpDepart> departList = bpDepartService.listByIds(departIdSet);
        if (CollUtil.isEmpty(departList)) {
            return Collections.emptyMap();
        }
        return departList.stream().collect(Collectors.toMap(BpDepart::getId, r -> r));
    }

    /**
     * Takes the binder ids of person-bound labels and loads those users in one call; with no
     * person labels it returns an empty map without querying. Users the service does not return
     * are simply absent, and the converters render them with an empty name and null ids.
     */
    private Map<Long, BaseUser> joinEmployeeMap(List<PodLocationLable> podLocationLables) {

        List<Long> idList = podLocationLables.parallelStream().filter(r -> LabelBindTypeEnum.person.ordinal() == r.getBindedType()).map(PodLocationLable::getBinderId).collect(Collectors.toList());
        if (CollUtil.isEmpty(idList)) {
            return Collections.emptyMap();
        }
        List<BaseUser> userList = baseUserService.listByIds(idList);
        return userList.parallelStream().collect(Collectors.toMap(BaseUser::getId, u -> u));
    }

    /**
     * Same as joinEmployeeMap for contractor-bound labels; contractors are also BaseUser rows
     * loaded from baseUserService.
     */
    private Map<Long, BaseUser> joinContractorMap(List<PodLocationLable> podLocationLables) {

        List<Long> idList = podLocationLables.parallelStream().filter(r -> LabelBindTypeEnum.contractor.ordinal() == r.getBindedType()).map(PodLocationLable::getBinderId).collect(Collectors.toList());
        if (CollUtil.isEmpty(idList)) {
            return Collections.emptyMap();
        }
        List<BaseUser> userList = baseUserService.listByIds(idList);
        return userList.parallelStream().collect(Collectors.toMap(BaseUser::getId, u -> u));
    }

    /**
     * Same pattern for visitor-bound labels, loading PodVisitInOut rows keyed by their own id.
     */
    private Map<Long, PodVisitInOut> joinVistiorMap(List<PodLocationLable> podLocationLables) {

        List<Long> idList = podLocationLables.parallelStream().filter(r -> LabelBindTypeEnum.visitor.ordinal() == r.getBindedType()).map(PodLocationLable::getBinderId).collect(Collectors.toList());
        if (CollUtil.isEmpty(idList)) {
            return Collections.emptyMap();
        }
        List<PodVisitInOut> userList = podVisitInOutService.listByIds(idList);
        return userList.parallelStream().collect(Collectors.toMap(PodVisitInOut::getId, u -> u));
    }

    /**
     * Category four: displayed, bound labels with no access record in this area whose newest point
     * pointInRails places inside the area's rails. The membership filters run first, so the
     * geometry test only sees remaining candidates.
     */
    private List<PodLabelLocation> compareForNoSwipeInfo(List<PodLabelLocation> locationList,
                                                         Map<String, PodAccessRecord> snAccessRecordMap, List<RailDto> railDtoList, Map<String, PodLocationLable> snLocationLabelMap) {
        List<PodLabelLocation> locationAndNoAccessRecordList = locationList.parallelStream().filter(location -> {
            return !snAccessRecordMap.containsKey(location.getSn());
        }).filter(location -> {
            return snLocationLabelMap.containsKey(location.getSn());
        }).collect(Collectors.toList());
        // An empty candidate list skips the geometry pass and returns an immutable empty list.
        if (CollUtil.isNotEmpty(locationAndNoAccessRecordList)) {
            return locationAndNoAccessRecordList.parallelStream().filter(r -> PodRailCalHandler.pointInRails
                    (railDtoList, r.getFloorNo(), r.getX(), r.getY())).collect(Collectors.toList());
        }
        return Collections.emptyList();
    }

    /**
     * Category one: IN_DOOR records of bound labels that have no displayed location in
     * snLabelLocationMap. No geometry is involved, so the rails are not needed here.
     */
    private List<PodAccessRecord> compareForNolocationInfo(List<PodAccessRecord> accessRecords,
                                                           Map<String, PodLabelLocation> snLabelLocationMap, Map<String, PodLocationLable> snLocationLabelMap) {
        return accessRecords.parallelStream().filter(r -> DoorAccessSwipeTypeEnum.IN_DOOR.getCode() == r.getAccessType()).
                filter(r -> {
                    return !snLabelLocationMap.containsKey(r.getLocationLabelSn());
                }).
                filter(r -> {
                    return snLocationLabelMap.containsKey(r.getLocationLabelSn());
                }).collect(Collectors.toList());
    }

    /**
     * Category two: IN_DOOR records of bound labels whose displayed location pointInRails reports
     * as outside the rails, so the label swiped in but is positioned elsewhere.
     */
    private List<PodAccessRecord> compareForLocationUnexpected(List<PodAccessRecord> accessRecords,
                                                               Map<String, PodLabelLocation> snLabelLocationMap, List<RailDto> railDtoList, Map<String, PodLocationLable> snLocationLabelMap) {
        List<PodAccessRecord> inAndHasLocationAccessRecordList = accessRecords.parallelStream().
                filter(r -> DoorAccessSwipeTypeEnum.IN_DOOR.getCode() == r.getAccessType()).
                filter(r -> {
                    return snLabelLocationMap.containsKey(r.getLocationLabelSn());
                }).
                filter(r -> {
                    return snLocationLabelMap.containsKey(r.getLocationLabelSn());
                }).collect(Collectors.toList());
        if (CollUtil.isNotEmpty(inAndHasLocationAccessRecordList)) {
            return inAndHasLocationAccessRecordList.parallelStream().filter(r -> {
                // Never null, because the earlier filter required the sn in snLabelLocationMap.
                PodLabelLocation location = snLabelLocationMap.get(r.getLocationLabelSn());
                return !PodRailCalHandler.pointInRails(railDtoList, location.getFloorNo(),
                        location.getX(), location.getY());
            }).collect(Collectors.toList());
        }

        return Collections.emptyList();
    }

    /**
     * Category three, the mirror of category two: OUT_DOOR records of bound labels whose displayed
     * point pointInRails still reports inside the rails.
     */
    private List<PodAccessRecord> compareForNoSwipeOrNotLeaving(List<PodAccessRecord> accessRecords,
                                                                Map<String, PodLabelLocation> snLabelLocationMap, List<RailDto> railDtoList, Map<String, PodLocationLable> snLocationLabelMap) {
        List<PodAccessRecord> outAndHasLocationAccessRecordList = accessRecords.parallelStream().
                filter(r -> DoorAccessSwipeTypeEnum.OUT_DOOR.getCode() == r.getAccessType()).
                filter(r -> {
                    return snLabelLocationMap.containsKey(r.getLocationLabelSn());
                }).
                filter(r -> {
                    return snLocationLabelMap.containsKey(r.getLocationLabelSn());
                }).collect(Collectors.toList());
        if (CollUtil.isNotEmpty(outAndHasLocationAccessRecordList)) {
            return outAndHasLocationAccessRecordList.parallelStream().filter(r -> {
                // Never null for the same reason as in compareForLocationUnexpected: the filter
                // above kept only sns present in snLabelLocationMap.
                PodLabelLocation location = snLabelLocationMap.get(r.getLocationLabelSn());
                return PodRailCalHandler.pointInRails(railDtoList, location.getFloorNo(),
                        location.getX(), location.getY());
            }).collect(Collectors.toList());
        }

        return Collections.emptyList();

    }
}
