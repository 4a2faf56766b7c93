/*
 * Records, queries, handles, exports and counts vehicle alarm events raised when a tracked vehicle
 * crosses an area boundary, stays too long or speeds. The alarm method creates an event only when
 * no open event (status 1) exists for the same vehicle, open area, alarm type and event type, and
 * it guards that check with a per-vehicle, per-area Redisson lock. Listing and export share the
 * JPA specification built in queryAlarmEvent and the event-to-view conversion, which also adds map
 * coordinates and a department name. Non-admin users see only events whose area id is among the
 * areas their role opens. Handling sets status to 0 and pushes a notification for each saved
 * event.
 */
package com.altetor.wwyt.pod.service.impl;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.altetor.wwyt.api.services.ApiAlarmPushService;
import com.altetor.wwyt.bp.entity.BpDepart;
import com.altetor.wwyt.bp.service.BpDepartService;
import com.altetor.wwyt.common.util.CollectionUtils;
import com.altetor.wwyt.common.util.ExcelUtil;
import com.altetor.wwyt.common.util.JsonUtil;
import com.altetor.wwyt.core.bean.BaseUserLocationBean;
import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.core.common.util.PageDataUtils;
import com.altetor.wwyt.core.repository.BaseRoleUserLoginRoleDao;
import com.altetor.wwyt.core.service.BaseUserService;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.pod.alarm.PodAreaAlarmEventTypeEnums;
import com.altetor.wwyt.pod.bean.PodVehicleIconBean;
import com.altetor.wwyt.pod.core.jsutil.DateUtil;
import com.altetor.wwyt.pod.dto.InformationDTO;
import com.altetor.wwyt.pod.dto.PodCarDTO;
import com.altetor.wwyt.pod.dto.PodLocationLabelDTO;
import com.altetor.wwyt.pod.dto.PodLoginUserAuth;
import com.altetor.wwyt.pod.dto.PodVehicleAlarmDTO;
import com.altetor.wwyt.pod.dto.request.PodVehicleAlarmEventExportRequestDTO;
import com.altetor.wwyt.pod.dto.request.PodVehicleAlarmListRequestDTO;
import com.altetor.wwyt.pod.entity.PodArea;
import com.altetor.wwyt.pod.entity.PodLabelLocation;
import com.altetor.wwyt.pod.entity.PodLicense;
import com.altetor.wwyt.pod.entity.PodVehicleAlarmEvent;
import com.altetor.wwyt.pod.entity.PodVehicleEntity;
import com.altetor.wwyt.pod.entity.PodVisitInOut;
import com.altetor.wwyt.pod.enums.LabelBindTypeEnum;
import com.altetor.wwyt.pod.redis.PodRedisKeyUtil;
import com.altetor.wwyt.pod.repository.PodVehicleAlarmEventDao;
import com.altetor.wwyt.pod.service.PodCoordService;
import com.altetor.wwyt.pod.service.PodLicenceService;
import com.altetor.wwyt.pod.service.PodLocationLabelService;
import com.altetor.wwyt.pod.service.PodRoleAreaAuthService;
import com.altetor.wwyt.pod.service.PodVehicleAlarmEventService;
import com.altetor.wwyt.pod.service.PodVehicleEntityService;
import com.altetor.wwyt.pod.service.PodVisitInOutService;
import com.altetor.wwyt.pod.util.LngLatCoord;
import com.altetor.wwyt.pod.util.PageData;
import com.altetor.wwyt.common.util.StringUtil;
import com.altetor.wwyt.pod.vo.PodLngLatLocationVO;
import com.altetor.wwyt.pod.vo.PodVehicleAlarmEventVO;
import com.altetor.wwyt.pod.vo.PodVehicleAlarmVO;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.TimeUnit;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Expression;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.redisson.api.RLock;
import org.redisson.api.RedissonClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.querydsl.QPageRequest;
import org.springframework.lang.Nullable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;

@Service
public class PodVehicleAlarmEventServiceImpl implements PodVehicleAlarmEventService {


    /**
     * Only the alarm method logs through this logger, and it logs there any exception raised while
     * creating an alarm.
     */
    private static final Logger log = LoggerFactory.getLogger(PodVehicleAlarmEventServiceImpl.class);
    @Autowired
    private PodVehicleAlarmEventDao podVehicleAlarmEventDao;

    @Autowired
    private RedissonClient redissonClient;

    @Autowired
    private PodCoordService podCoordService;

    @Autowired
    private BaseUserService baseUserService;

    @Autowired
    private PodVehicleEntityService vehicleEntityService;

    @Autowired
    private ApiAlarmPushService apiAlarmPushService;

    @Autowired
    private PodVisitInOutService podVisitInOutService;

    /**
     * Injected as the concrete implementation because this class calls its checkIsAdmin and
     * transformAreaIds methods to apply area permissions.
     */
    @Autowired
    private PodAreaAlarmEventServiceImpl podAreaAlarmEventService;

    @Autowired
    private PodRoleAreaAuthService podRoleAreaAuthService;

    @Autowired
    private BaseRoleUserLoginRoleDao baseRoleUserLoginRoleDao;

    @Autowired
    private PodLocationLabelService podLocationLabelService;

    @Autowired
    private BpDepartService bpDepartService;

    @Autowired
    private PodLicenceService podLicenceService;

    /**
     * Same service type as vehicleEntityService; this field is used only by
     * distinguishInternalExternalCar.
     */
    @Autowired
    private PodVehicleEntityService podVehicleEntityService;

    @Override
    public PageData<PodVehicleAlarmEventVO> getPage(PodVehicleAlarmListRequestDTO requestDTO) {
        // Request pages are 1-based while Spring pages are 0-based, so page 2 with size 10 reads
        // rows 10 to 19.
        Pageable pageable = QPageRequest.of(requestDTO.getPage() - 1, requestDTO.getSize());
        // Newest alarms come first; the filters from queryAlarmEvent are applied before this
        // ordering and paging.
        pageable = PageDataUtils.addOrderByDesc(pageable, "alarmTime");
        Page<PodVehicleAlarmEvent> all = podVehicleAlarmEventDao.findAll(queryAlarmEvent(requestDTO), pageable);

        List<PodVehicleAlarmEventVO> voList = Lists.newArrayList();
        if (all.getContent() != null) {
            all.forEach(event -> {
                voList.add(convertPodVehicleAlarmEvent2PodVehicleAlarmEventVO(event));
            });
        }
        // The total is the count of all matching rows, not the size of the current page, so the
        // client can page through the rest.
        return new PageData<>(all.getTotalElements(), voList);
    }

    /**
     * Builds the row shown in lists and exports; the alarm type label is fixed to the
     * vehicle-alarm text whatever the stored alarm type is.
     */
    private PodVehicleAlarmEventVO convertPodVehicleAlarmEvent2PodVehicleAlarmEventVO(PodVehicleAlarmEvent event) {
        PodVehicleAlarmEventVO vo = new PodVehicleAlarmEventVO();
        vo.setAlarmType("车辆报警");
        vo.setId(event.getId());
        vo.setCarNumber(event.getCarNumber());
        vo.setAlarmLocation(event.getAlarmArea());
        vo.setAlarmTime(DateUtil.formatDateTime(event.getAlarmTime()));
        vo.setAlarmInfo(event.getAlarmInfo());
        vo.setAreaId(event.getAreaId());
        vo.setCarType(event.getCarType());
        vo.setDriverId(event.getDriverId());
        vo.setDriverName(event.getDriverName());
        vo.setFloorNo(event.getFloorNo());
        vo.setX(event.getX());
        vo.setY(event.getY());
        vo.setVehicleSn(event.getVehicleSn());
        // Stored x and y are truncated to integers before conversion to longitude and latitude for
        // the current building, so 12.7 becomes 12.
        LngLatCoord lngLatCoord = podCoordService.transformJsPoint2LngLatPoint(Context.getBuildId(), event.getX().intValue(), event.getY().intValue());
        vo.setLng(lngLatCoord.getLng());
        vo.setLat(lngLatCoord.getLat());
        //为空时显示"-"
        vo.setHandleInfo(StringUtil.isEmpty(event.getHandleInfo()) ? "-" : event.getHandleInfo());
        // Unhandled events have no handle time, so the dash placeholder keeps the column filled in
        // lists and exports.
        vo.setHandleTime(event.getHandleTime() == null ? "-" : DateUtil.formatDateTime(event.getHandleTime()));
        vo.setId(vo.getId());
        // Status 1 maps to the "alarming" label and any other value to "handled", matching the 1
        // written by alarm and the 0 written by handle.
        vo.setStatus(event.getStatus().intValue() == 1 ? "报警中" : "已处理");
        vo.setDriverBindType(event.getDriverBindType());

        //区分内部车与外部车
        distinguishInternalExternalCar(event.getCarNumber(), vo);

        return vo;
    }

    /**
     * Fills only the department name: for an internal vehicle it comes from the vehicle's owning
     * department or, failing that, the building name from the licence; for an external vehicle it
     * is always the building name.
     */
    private void distinguishInternalExternalCar(String carNumber, PodVehicleAlarmEventVO vo) {
        String interiorVehicle = "内部车辆";
        String outsideVehicle = "外部车辆";
        // The label bound to the vehicle's SN decides internal versus external through its bind
        // type description.
        PodLocationLabelDTO labelDTO = podLocationLabelService.getSN(vo.getVehicleSn());
        // Spring's isEmpty on an Object is true for null, so the branch runs only when a label was
        // found.
        if (!StringUtils.isEmpty(labelDTO)) {
            String desc = LabelBindTypeEnum.getDesc(labelDTO.getBindType());
            if (interiorVehicle.equals(desc)) {
                PodVehicleEntity vehicleEntity = podVehicleEntityService.findByVehicleSn(vo.getVehicleSn());
                if (!StringUtils.isEmpty(vehicleEntity)) {
                    // The department is used only when the vehicle registered to this SN still
                    // carries the car number stored on the event and has a department id.
                    if (vehicleEntity.getCarNumber().equals(carNumber) && vehicleEntity.getAttributionDepartmentId() != null) {
                        BpDepart bpDepart = bpDepartService.findById(vehicleEntity.getAttributionDepartmentId());
                        if (!StringUtils.isEmpty(bpDepart)) {
                            vo.setDepartName(bpDepart.getName());
                        } else {
                            // When the department id points to no department, the building name
                            // stands in, provided the current context has a build id.
                            String buildId = Context.getBuildId();
                            if (StringUtils.hasText(buildId)) {
                                PodLicense licence = podLicenceService.getLicenceByBuildId(buildId);
                                vo.setDepartName(licence.getBuildName());
                            }
                        }
                    }
                }
            } else if (outsideVehicle.equals(desc)) {
                // External vehicles have no department record, so the building name of the current
                // build is shown.
                String buildId = Context.getBuildId();
                if (StringUtils.hasText(buildId)) {
                    PodLicense licence = podLicenceService.getLicenceByBuildId(buildId);
                    vo.setDepartName(licence.getBuildName());
                }
            }
        }
    }

    /**
     * Combines the AND filters (area permission, car type, status, time range, alarm type) with
     * one OR group that matches the keyword against car number or driver name.
     */
    private Specification<PodVehicleAlarmEvent> queryAlarmEvent(PodVehicleAlarmListRequestDTO param) {
        return new Specification<PodVehicleAlarmEvent>() {
            @Override
            public @Nullable
            Predicate toPredicate(Root<PodVehicleAlarmEvent> root, CriteriaQuery<?> criteriaQuery, CriteriaBuilder cb) {
                List<Predicate> predicates = new ArrayList<>();
                List<Predicate> predicateOrs = new ArrayList<>();
                //根据用户查询权限的区域ID过滤查询
                boolean flag = podAreaAlarmEventService.checkIsAdmin();
                if (!flag) {
                    List<String> openAreaIds = podRoleAreaAuthService.getOpenAreaIdsByUserId(Context.getCurrentUserId());
                    List<Long> areaIds = podAreaAlarmEventService.transformAreaIds(openAreaIds);
                    Expression<Long> exp = root.get("areaId");
                    // An empty IN list is replaced by a list holding only 0, so the query stays
                    // valid and only events whose area id is 0 can match.
                    if (CollectionUtils.isEmpty(areaIds)) {
                        areaIds.add(0L);
                    }
                    predicates.add(exp.in(areaIds));
                }

                if (StringUtil.notEmpty(param.getCarType())) {
                    predicates.add(cb.equal(root.get("carType"), param.getCarType()));
                }
                if (StringUtil.notEmpty(param.getKeyword())) {
                    predicateOrs.add(cb.like(root.get("carNumber"), "%" + param.getKeyword() + "%"));
                    predicateOrs.add(cb.like(root.get("driverName"), "%" + param.getKeyword() + "%"));
                }
                if (param.getStatus() != null) {
                    predicates.add(cb.equal(root.get("status"), param.getStatus()));
                }
                // Start time is inclusive and end time exclusive, so a range from one midnight to
                // the next covers exactly one day.
                if (StringUtil.notEmpty(param.getStartTime())) {
                    predicates.add(cb.greaterThanOrEqualTo(root.get("alarmTime"), DateUtil.parseDateTime(param.getStartTime())));
                }
                if (StringUtil.notEmpty(param.getEndTime())) {
                    predicates.add(cb.lessThan(root.get("alarmTime"), DateUtil.parseDateTime(param.getEndTime())));
                }

                if(param.getAlarmType() !=null){
                    predicates.add(cb.equal(root.get("alarmType"), param.getAlarmType()));
                }
                Predicate[] pre = new Predicate[predicates.size()];
                // These where calls set and then clear the query's own restriction; the filter
                // that takes effect is the predicate this method returns.
                criteriaQuery.where(predicates.toArray(pre)).where(new Predicate[0]);
                Predicate predicatesWhere = cb.and(predicates.toArray(pre));
                if (predicateOrs.size() > 0) {
                    Predicate[] preOr = new Predicate[predicateOrs.size()];
                    criteriaQuery.where(predicateOrs.toArray(preOr)).where(new Predicate[0]);
                    Predicate predicateWhereOr = cb.or(predicateOrs.toArray(preOr));

                    // The result is AND-group AND OR-group; for car type "truck" and keyword "A1"
                    // it reads carType = truck AND (carNumber LIKE %A1% OR driverName LIKE %A1%).
                    return criteriaQuery.where(predicatesWhere, predicateWhereOr).getRestriction();
                } else {
                    // With no keyword only the AND group is returned; with no filters at all it is
                    // an empty conjunction, which matches every row.
                    return cb.and(predicates.toArray(pre));
                }

            }
        };
    }

    /**
     * All ids are handled in one transaction, so an exception on any id rolls back the status
     * changes already made for the earlier ids.
     */
    @Transactional(propagation = Propagation.REQUIRED, rollbackFor = Exception.class)
    @Override
    public void handle(List<Long> idList, String handleInfo) {
        if (!org.springframework.util.CollectionUtils.isEmpty(idList)) {
            idList.forEach(id -> {
                Optional<PodVehicleAlarmEvent> optional = podVehicleAlarmEventDao.findById(id);
                if (optional.isPresent()) {
                    PodVehicleAlarmEvent podVehicleAlarmEvent = optional.get();
                    // Status 0 marks the event handled; it then drops out of the status-1 lookups
                    // used by alarm and the real-time count.
                    podVehicleAlarmEvent.setStatus(0);
                    podVehicleAlarmEvent.setHandleInfo(handleInfo);
                    podVehicleAlarmEvent.setHandleTime(new Timestamp(System.currentTimeMillis()));
                    PodVehicleAlarmEvent vehicleAlarmEvent = podVehicleAlarmEventDao.save(podVehicleAlarmEvent);
                    // The push goes out after each save, using the saved entity's id.
                    vehicleAlarmHandlePush(vehicleAlarmEvent);
                }
            });
        }
    }

    /**
     * Pushes under the tenant and org of the current request context, not those stored on the
     * event.
     */
    private void vehicleAlarmHandlePush(PodVehicleAlarmEvent podVehicleAlarmEvent) {
        String currentOrgCode = Context.getCurrentOrgCode();
        Long currentTenantId = Context.getCurrentTenantId();
        apiAlarmPushService.carAlarmPush(currentTenantId, currentOrgCode, podVehicleAlarmEvent.getId());
    }

    @Override
    public Workbook export(PodVehicleAlarmEventExportRequestDTO requestDTO) {
        //创建一个默认的excel文件
        Workbook wb = generateDefaultExcel();
        //判断是否传值
        if (!CollectionUtils.isEmpty(requestDTO.getIdList())) {
            List<PodVehicleAlarmEvent> events = podVehicleAlarmEventDao.findByIdIn(requestDTO.getIdList());
            List<PodVehicleAlarmEventVO> eventVOList = Lists.newArrayList();
            events.forEach(event -> {
                eventVOList.add(convertPodVehicleAlarmEvent2PodVehicleAlarmEventVO(event));
            });
            writeData2Sheet(wb, eventVOList);
        } else {
            // The list query runs as one page of up to 100000 rows. The alarm type filter is not
            // copied, so rows of every alarm type are exported.
            PodVehicleAlarmListRequestDTO param = new PodVehicleAlarmListRequestDTO();
            param.setPage(1);
            param.setSize(100000);
            param.setCarType(requestDTO.getCarType());
            param.setKeyword(requestDTO.getKeyword());
            param.setStartTime(requestDTO.getStartTime());
            param.setEndTime(requestDTO.getEndTime());
            param.setStatus(requestDTO.getStatus());
            // getPage applies the same area permissions and newest-first order as the on-screen
            // list.
            PageData<PodVehicleAlarmEventVO> page = getPage(param);
            writeData2Sheet(wb, page.getData());
        }
        return wb;
    }
    /**
     * All deletions happen in one transaction, so one failing id rolls back the ones before it.
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public void batchDelete(List<Long> idList, ResultBean msg) {
        for (Long id : idList) {
            podVehicleAlarmEventDao.deleteById(id);
        }
    }

    /**
     * Raises at most one open alarm per vehicle SN, open area, alarm type and event type. The lock
     * keeps concurrent calls for the same vehicle and area from both seeing no open event and both
     * inserting one.
     */
    @Override
    public void alarm(PodArea podArea, double carSpeed, PodCarDTO vehicle, PodLabelLocation loca, PodAreaAlarmEventTypeEnums enums, Integer eventType) {
        RLock lock = redissonClient.getLock(PodRedisKeyUtil.getVehicleAlarmLockKey(vehicle.getVehicleSn(), podArea.getOpenAreaId()));
        try {
            // 尝试加锁，最多等待500毫秒
            boolean lockSuccess = lock.tryLock(1000 / 2, TimeUnit.MILLISECONDS);
            if (lockSuccess) {
                // 500毫秒后自动过期
                lock.expire(1000 / 2, TimeUnit.MILLISECONDS);
                // Alarm type is stored as the enum ordinal, so reordering
                // PodAreaAlarmEventTypeEnums would change how existing rows match.
                List<PodVehicleAlarmEvent> events = podVehicleAlarmEventDao.findByStatusAndVehicleSnAndOpenAreaIdAndAlarmTypeAndEventType(1, vehicle.getVehicleSn(), podArea.getOpenAreaId(), enums.ordinal(),eventType);

                //不存在待处理报警事件
                if (org.springframework.util.CollectionUtils.isEmpty(events)) {
                    PodVehicleAlarmEvent event = new PodVehicleAlarmEvent();
                    event.setTenentId(vehicle.getTenentId());
                    event.setOrgCode(vehicle.getOrgCode());
                    event.setFloorNo(loca == null ? "" : loca.getFloorNo());
                    // Without a label location the event gets the point 0,0; otherwise coordinates
                    // are truncated to whole numbers, e.g. 45.9 becomes 45.0.
                    event.setX(loca == null ? 0.00 : loca.getX().intValue() + 0.00);
                    event.setY(loca == null ? 0.00 : loca.getY().intValue() + 0.00);
                    event.setCarNumber(vehicle.getCarNumber());
                    event.setAreaId(podArea.getId());
                    event.setAlarmArea(podArea.getAreaName());
                    event.setCarType(vehicle.getVehicleTypeName());
                    event.setAlarmTime(new Timestamp(System.currentTimeMillis()));
                    event.setStatus(1);
                    event.setVehicleSn(vehicle.getVehicleSn());
                    event.setOpenAreaId(podArea.getOpenAreaId());
                    event.setBindType(vehicle.getBindType());
                    event.setDriverName(vehicle.getDriverName());
                    event.setBillName(vehicle.getBillName());
                    event.setDepartName(vehicle.getCarBelongDepart());
                    event.setDriverBindType(vehicle.getDriverBindType());
                    event.setDriverId(vehicle.getDriverDbRecordId());
                    event.setDriverSn(vehicle.getDriverSn());
                    event.setAlarmType(enums.ordinal());
                    event.setEventType(eventType);
                    // Builds the alarm text by kind. Boundary alarms name the direction and the
                    // matching latency, stay alarms the allowed stay time, and speed alarms the
                    // measured speed; any other kind is saved with no alarm text.
                    switch (enums) {
                        case overBoundary:
                            StringBuilder builder = new StringBuilder("");
                            builder.append("【");
                            builder.append(vehicle.getCarNumber());
                            builder.append("】");
                            // Event type 1 means entering the area and any other value means
                            // leaving it; the latency shown follows the same choice.
                            builder.append(eventType == 1 ? "进入" : "离开");
                            builder.append("【");
                            builder.append(podArea.getAreaName());
                            builder.append("】");
                            builder.append("【");
                            builder.append(eventType == 1 ? podArea.getOverBoundaryInAlarmLatency() : podArea.getOverBoundaryOutAlarmLatency());
                            builder.append("分钟】");
                            builder.append("触发了");
                            builder.append("【");
                            builder.append(enums.getAlarmType());
                            builder.append("】");
                            event.setAlarmInfo(builder.toString());
                            break;
                        case stayTimeout:
                            event.setAlarmInfo("【" + vehicle.getCarNumber() + "】滞留在【" + podArea.getAreaName() + "】【" + podArea.getStayTime() + "分钟】触发了【" + enums.getAlarmType() + "】");

                            break;
                        case overspeed:
                            event.setAlarmInfo("【" + vehicle.getCarNumber() + "】 已超速,报警时速为" + carSpeed + "KM/H");
                            break;
                        default:
                            break;
                    }
                    PodVehicleAlarmEvent save = podVehicleAlarmEventDao.save(event);
                    // The push uses the id from the saved entity, so it runs only after the insert
                    // has succeeded.
                    apiAlarmPushService.carAlarmPush(save.getTenentId(), save.getOrgCode(), save.getId());
                }
            }
        } catch (Exception e) {
            log.error("vehicle alarm error", e);
        } finally {
            // The lock may not be held here, either because tryLock failed or because the 500 ms
            // lease ran out, and unlocking in that case would throw.
            if (lock.isHeldByCurrentThread()) {
                lock.unlock();
            }
        }
    }

    @Override
    public int getRealTimeAlarmEventCount() {
        boolean flag = podAreaAlarmEventService.checkIsAdmin();
        if (flag) {
            List<PodVehicleAlarmEvent> events = podVehicleAlarmEventDao.findByStatus(1);
            return events.size();
        } else {
            List<String> openAreaIds = podRoleAreaAuthService.getOpenAreaIdsByUserId(Context.getCurrentUserId());
            List<Long> areaIds = podAreaAlarmEventService.transformAreaIds(openAreaIds);
            if (!CollectionUtils.isEmpty(areaIds)) {
                List<PodVehicleAlarmEvent> events = podVehicleAlarmEventDao.findByStatusAndAreaIdIn(1, areaIds);
                return events.size();
            } else {
                // With no permitted areas the query uses area id 0 instead of an empty IN list, so
                // only events stored with area id 0 are counted.
                areaIds.add(0L);
                List<PodVehicleAlarmEvent> events = podVehicleAlarmEventDao.findByStatusAndAreaIdIn(1, areaIds);
                return events.size();
            }

        }

    }

    @Override
    public PodLngLatLocationVO getLocation(Long id) {
        PodLngLatLocationVO vo = new PodLngLatLocationVO();
        Optional<PodVehicleAlarmEvent> optional = podVehicleAlarmEventDao.findById(id);
        if (optional.isPresent()) {
            PodVehicleAlarmEvent event = optional.get();
            // Uses the same truncation and build-based conversion as the list rows, so the map
            // point matches the list.
            LngLatCoord lngLatCoord = podCoordService.transformJsPoint2LngLatPoint(Context.getBuildId(), event.getX().intValue(), event.getY().intValue());
            vo.setFloorNo(event.getFloorNo());
            vo.setLng(lngLatCoord.getLng());
            vo.setLat(lngLatCoord.getLat());
        }
        return vo;
    }

    /**
     * Writes one sheet; the title list sets the column order and each row map is keyed by those
     * same titles, so a new column needs both a title and a matching key.
     */
    private void writeData2Sheet(Workbook wb, List<PodVehicleAlarmEventVO> events) {
        Sheet sheet = wb.createSheet("车辆报警");
        // 单元格（导出）
        CellStyle cellStyle = ExcelUtil.getCellStyle(wb);
        // 表头样式
        CellStyle titleCellStyle = ExcelUtil.getTitleCellStyle(wb);
        List<String> titleList = Lists.newArrayList();
        titleList.add("车牌号");
        titleList.add("驾驶员");
        titleList.add("报警时间");
        titleList.add("报警信息");
        titleList.add("车辆类型");
        titleList.add("报警位置");
        titleList.add("处理时间");
        titleList.add("处理信息");
        titleList.add("状态");

        List<Map<String, String>> data = Lists.newArrayList();
        events.forEach(vo -> {
            // Initial capacity 9 matches the nine columns.
            Map<String, String> map = new HashMap<>(9);
            map.put("车牌号", vo.getCarNumber());
            map.put("驾驶员", vo.getDriverName());
            map.put("报警时间", vo.getAlarmTime());
            map.put("报警信息", vo.getAlarmInfo());
            map.put("报警位置", vo.getAlarmLocation());
            map.put("车辆类型", vo.getCarType());
            map.put("处理时间", vo.getHandleTime());
            map.put("处理信息", vo.getHandleInfo());
            map.put("状态", vo.getStatus());
            data.add(map);
        });
        ExcelUtil.writeDataToSheet(titleList, data, sheet, titleCellStyle, cellStyle);
    }

    /**
     * 创建默认的excel
     *
     * @return excel文件
     */
    private Workbook generateDefaultExcel() {
        // HSSFWorkbook produces the legacy binary .xls format, which allows at most 65536 rows per
        // sheet.
        Workbook wb = new HSSFWorkbook();
        return wb;
    }

    @Override
    public PodVehicleAlarmVO findVehicleAlarmDetail(Long id) {
        PodVehicleAlarmVO vo = new PodVehicleAlarmVO();
        Optional<PodVehicleAlarmEvent> op = podVehicleAlarmEventDao.findById(id);
        if (op.isPresent()) {
            PodVehicleAlarmEvent event = op.get();
            if (event != null) {
                //目标类型是车
                if (event.getBindType() == LabelBindTypeEnum.car.ordinal()) {
                    // 绑定了驾驶员 告警记录表获取数据
                    if (StringUtil.notEmpty(event.getDriverSn())) {
                        // 标签关联人员
                        BaseUserLocationBean bySn = baseUserService.findBySn(event.getDriverSn());
                        // 人员信息
                        vo.setDriverSn(event.getDriverSn());
                        vo.setDriverName(event.getDriverName());
                        // The person's department is set here but replaced a few lines below by
                        // the department stored on the event.
                        vo.setDriverDepartName(bySn.getDepartName());
                        vo.setDriverId(event.getDriverId()); //告警事件里面是当前标签绑定的实体id
                        //防止数据不完整导致BindType为空的异常数据
                        vo.setDriverBindType(event.getDriverBindType() == null ? (long) LabelBindTypeEnum.car.ordinal() : event.getDriverBindType() + 0L);
                    }
                    // 运单号
                    vo.setWaybillNumber(event.getBillName());
                    vo.setDriverDepartName(event.getDepartName());
                    // 车辆图标
                    PodVehicleIconBean iconIdBySn = vehicleEntityService.findIconIdBySn(event.getVehicleSn());
                    if (iconIdBySn != null) {
                        vo.setIconId(iconIdBySn.getIconId());
                    }
                } else if (event.getBindType() == LabelBindTypeEnum.outSideCar.ordinal()) {
                    // 绑定类型是外部车 告警记录表取数
                    vo.setDriverSn(event.getDriverSn());
                    vo.setDriverName(event.getDriverName());
                    //防止数据不完整导致BindType为空的异常数据，外部车驾驶员默认按访客处理
                    vo.setDriverBindType(event.getDriverBindType() == null ? (long) LabelBindTypeEnum.visitor.ordinal() : event.getDriverBindType() + 0L);
                    vo.setCarBindType(event.getBindType() == null ? (long) LabelBindTypeEnum.outSideCar.ordinal() : event.getBindType() + 0L);
                    vo.setDriverId(event.getDriverId());
                    // 运单号
                    vo.setWaybillNumber(event.getBillName());
                    vo.setDriverDepartName(event.getDepartName());
                    // 车辆图标
                    PodVehicleIconBean iconIdBySn = vehicleEntityService.findIconIdBySn(event.getVehicleSn());
                    if (iconIdBySn != null) {
                        vo.setIconId(iconIdBySn.getIconId());
                    }
                }
                // These fields are set for every bind type, so their final values come from here,
                // whichever branch ran above; a missing driver bind type defaults to person and a
                // missing car bind type defaults to car.
                vo.setDriverSn(event.getDriverSn());
                vo.setDriverName(event.getDriverName());
                //防止数据不完整导致BindType为空的异常数据
                vo.setDriverBindType(event.getDriverBindType() == null ? (long) LabelBindTypeEnum.person.ordinal() : event.getDriverBindType() + 0L);
                vo.setCarBindType(event.getBindType() == null ? (long) LabelBindTypeEnum.car.ordinal() : event.getBindType() + 0L);
                vo.setDriverId(event.getDriverId());
                // 运单号
                vo.setWaybillNumber(event.getBillName());

                // 部门信息为空时，从车辆记录的驾驶员信息中取运单号
                if (StringUtil.isEmpty(event.getDepartName()) && event.getBindType() == LabelBindTypeEnum.car.ordinal()) {
                    PodVehicleEntity vehicle = vehicleEntityService.findByVehicleSn(event.getVehicleSn());
                    if (vehicle != null) {
                        try {
                            // The JSON is a list of field name and value pairs, e.g.
                            // [{"fieldName":"waybillNumber","fieldValue":"W1"}] gives W1; if a
                            // name repeats, the last value wins.
                            List<InformationDTO> informationDTOS = JsonUtil.fromListJson(vehicle.getDriverInformation(), InformationDTO.class);
                            if (informationDTOS != null) {
                                Map<String, String> fieldMap = Maps.newHashMap();
                                informationDTOS.forEach(dto -> {
                                    fieldMap.put(dto.getFieldName(), dto.getFieldValue());
                                });
                                String waybillNumber = fieldMap.get("waybillNumber");
                                // If no waybillNumber field exists this sets null, replacing the
                                // bill name set earlier.
                                vo.setWaybillNumber(waybillNumber);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                if (event.getBindType() == LabelBindTypeEnum.car.ordinal()) {
                    // 车辆图标
                    PodVehicleIconBean iconIdBySn = vehicleEntityService.findIconIdBySn(event.getVehicleSn());
                    if (iconIdBySn != null) {
                        vo.setIconId(iconIdBySn.getIconId());
                    }
                }

                // External vehicles take their icon from the visitor in/out record found by SN,
                // tenant and org, and this icon replaces any set earlier.
                if (event.getBindType() == LabelBindTypeEnum.outSideCar.ordinal()) {
                    PodVisitInOut podVisitInOut = podVisitInOutService.findOutSideVehicleBySn(LabelBindTypeEnum.outSideCar, event.getVehicleSn(), event.getTenentId(), event.getOrgCode());
                    if (podVisitInOut != null) {
                        vo.setIconId(podVisitInOut.getIconNum());
                    }
                }


                if (vo.getIconId() == null) {
                    vo.setIconId(1);//默认图标
                }
            }
        }

        return vo;
    }

    @Override
    public void handleAll(String msg) {
        String currentOrgCode = Context.getCurrentOrgCode();
        Long currentTenantId = Context.getCurrentTenantId();
        podVehicleAlarmEventDao.handleAll(new Date(), msg, currentOrgCode, currentTenantId);
    }




    @Override
    public List<String> findVehicleAlarmOutSideCarNumber(String orgCode, Long tenantId, long startTime, long endTime) {
        // Start and end are epoch milliseconds and are converted to SQL timestamps for the
        // repository query.
        return podVehicleAlarmEventDao.findOutSideCarAlarmCarNumber(orgCode, tenantId, new java.sql.Timestamp(startTime), new java.sql.Timestamp(endTime));
    }



    @Override
    public List<PodVehicleAlarmDTO> findAllByOrgCodeAndTenentIdAndTime(String orgCode, Long tenantId, long startTime, long endTime) {
        // Converts the epoch millisecond bounds to dates and returns the repository's DTO
        // projection for the org and tenant.
        return podVehicleAlarmEventDao.findAllByOrgCodeAndTenentIdAndTime(orgCode, tenantId, new Date(startTime), new Date(endTime));
    }

    @Override
    public List<PodVehicleAlarmEvent> findAllByTenentIdAndOrgCodeAndTime(String orgCode, Long tenantId, long startTime, long endTime) {
        return podVehicleAlarmEventDao.findAllByTenentIdAndOrgCodeAndAlarmTimeBetween(tenantId, orgCode, new Date(startTime), new Date(endTime));
    }

    @Override
    public int findAlarmEventNum(String orgCode, Long tenantId, Date dateStart, Date dateEnd) {
        List<PodVehicleAlarmDTO> list = podVehicleAlarmEventDao.findAllByOrgCodeAndTenentIdAndTime(orgCode, tenantId, dateStart, dateEnd);
        return list.size();
    }

    @Override
    public int findAlarmEventNum(String orgCode, Long tenantId, Date dateStart, Date dateEnd, PodLoginUserAuth auth) {
        // Cloud accounts count every alarm in the org and tenant. Sub-users count only alarms in
        // their open areas and get 0 when they have none. Any other account type gets 0.
        switch (auth.getAccountType()) {
            case openCloudUser:
                return podVehicleAlarmEventDao.findAllByOrgCodeAndTenentIdAndTime(orgCode, tenantId, dateStart, dateEnd).size();
            case subUser:
                if (!CollectionUtils.isEmpty(auth.getOpenAreaIds())) {
                    // This branch filters only by time and open area ids; org code and tenant id
                    // are not passed to this query.
                    return podVehicleAlarmEventDao.findByAlarmTimeBetweenAndOpenAreaIdIn(dateStart, dateEnd, auth.getOpenAreaIds()).size();
                } else {
                    return 0;
                }
            default:
                return 0;
        }
    }
}
