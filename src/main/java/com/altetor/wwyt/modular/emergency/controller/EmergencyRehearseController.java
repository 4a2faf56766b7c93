/*
 * Serves the REST endpoints for emergency rehearsal plans: create, update and delete with an
 * accident-point list, paging, start/stop/copy, and read views built from several services. Create
 * and update parse the accident-point JSON before handing the plan to EmergencyRehearseService.
 * Start and stop go through IEmergencyRehearseApiService, and the plan status they set decides
 * which read views work. The safety-island view rejects plans that have not started, and the
 * report works only for ended plans. Both read mirror data by build, emergency type and plan id,
 * while the video view reads the live safety-island and evacuation-area tables.
 */
package com.altetor.wwyt.modular.emergency.controller;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.date.DateUnit;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.altetor.wwyt.bp.entity.BpSystemVideo;
import com.altetor.wwyt.bp.service.BpSystemVideoService;
import com.altetor.wwyt.common.exception.ServiceException;
import com.altetor.wwyt.common.model.CommonResult;
import com.altetor.wwyt.common.model.PageParam;
import com.altetor.wwyt.common.util.CollectionUtils;
import com.altetor.wwyt.common.util.JsonUtil;
import com.altetor.wwyt.common.util.StringUtil;
import com.altetor.wwyt.core.entity.BaseAttachmentRepo;
import com.altetor.wwyt.core.service.BaseAttachmentRepositoryService;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.modular.emergency.api.IEmergencyRehearseApiService;
import com.altetor.wwyt.modular.emergency.api.dto.LiveClearDetailDTO;
import com.altetor.wwyt.modular.emergency.controller.dto.ArriveSafetyIslandStatDTO;
import com.altetor.wwyt.modular.emergency.controller.dto.EmergencyRehearseResultVO;
import com.altetor.wwyt.modular.emergency.controller.dto.LiveClearDetailResDTO;
import com.altetor.wwyt.modular.emergency.controller.dto.RehearsePlanVO;
import com.altetor.wwyt.modular.emergency.controller.dto.SafetyIslandInfoResDTO;
import com.altetor.wwyt.modular.emergency.controller.dto.VideoDTO;
import com.altetor.wwyt.modular.emergency.convert.EmergencyRehearseConvert;
import com.altetor.wwyt.modular.emergency.convert.SafetyIslandConvert;
import com.altetor.wwyt.modular.emergency.dal.mysql.dataobject.EvacuationAreaDO;
import com.altetor.wwyt.modular.emergency.dal.mysql.dataobject.SafetyIslandDO;
import com.altetor.wwyt.modular.emergency.entity.AccidentPointDo;
import com.altetor.wwyt.modular.emergency.entity.RehearsePlanDo;
import com.altetor.wwyt.modular.emergency.enums.EmergencyRehearsePlanStatusEnum;
import com.altetor.wwyt.modular.emergency.enums.EmergencyTypeEnum;
import com.altetor.wwyt.modular.emergency.service.AccidentPointService;
import com.altetor.wwyt.modular.emergency.service.EmergencyRehearseService;
import com.altetor.wwyt.modular.emergency.service.EvacuationAreaService;
import com.altetor.wwyt.modular.emergency.service.IEmergencyDataMirrorService;
import com.altetor.wwyt.modular.emergency.service.ISafetyIslandService;
import com.altetor.wwyt.modular.range.api.dto.PointCoordinateDTO;
import com.altetor.wwyt.modular.range.api.dto.PolygonRailDTO;
import com.altetor.wwyt.pod.dto.RailDto;
import com.altetor.wwyt.pod.entity.PodArea;
import com.altetor.wwyt.pod.handler.PodRailCalHandler;
import com.altetor.wwyt.pod.repeatreq.RepeatRequestHandleAnnotation;
import com.altetor.wwyt.pod.service.PodAreaService;
import com.altetor.wwyt.pod.service.PodCoordService;
import com.altetor.wwyt.pod.service.PodSingleCardService;
import com.altetor.wwyt.pod.util.AltetorCoord;
import com.altetor.wwyt.pod.util.LngLatCoord;
import com.altetor.wwyt.risk.service.RiskEmergencyCardService;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import static com.altetor.wwyt.common.exception.ServiceExceptionUtil.exception;
import static com.altetor.wwyt.modular.emergency.api.constant.EmergencyErrorCodeConstants.PLAN_IS_NOT_ENDED;
import static com.altetor.wwyt.modular.emergency.api.constant.EmergencyErrorCodeConstants.PLAN_IS_NOT_STARTED;
import static com.altetor.wwyt.modular.emergency.api.constant.EmergencyErrorCodeConstants.PLAN_NOT_EXISTS;

/**
 * Every handler wraps its output in CommonResult. Failures are thrown as service exceptions built
 * from the emergency error-code constants or from a fixed numeric code.
 */
@RestController
@RequestMapping("/pod/emergency/rehearse")
public class EmergencyRehearseController {

    private static final Logger log = LoggerFactory.getLogger(EmergencyRehearseController.class);

    @Autowired
    private EmergencyRehearseService emergencyRehearseService;

    @Autowired
    private AccidentPointService accidentPointService;

    @Autowired
    private IEmergencyRehearseApiService emergencyRehearseApiService;

    @Autowired
    private BpSystemVideoService bpSystemVideoService;

    @Autowired
    private ISafetyIslandService safetyIslandService;

    @Autowired
    private EvacuationAreaService evacuationAreaService;

    @Autowired
    private PodAreaService podAreaService;

    @Autowired
    private PodCoordService podCoordService;

    /**
     * Returns per-plan lists of safety islands, evacuation areas and areas, looked up by build id,
     * EMERGENCY_REHEARSE and plan id. The safety-island view and the report read from it, while
     * listVideos reads the live services instead.
     */
    @Autowired
    private IEmergencyDataMirrorService emergencyDataMirrorService;

    @Autowired
    private BaseAttachmentRepositoryService baseAttachmentRepositoryService;

    @Autowired
    private RiskEmergencyCardService riskEmergencyCardService;

    @Autowired
    private PodSingleCardService podSingleCardService;

    /**
     * Plan fields are bound from request parameters, because there is no request body annotation.
     * accidentPoint is a JSON array string that is checked before the service sees the plan.
     */
    @PostMapping("/add")
    public CommonResult addPlan(@Valid RehearsePlanDo rehearsePlanDo, String accidentPoint) {
        List<AccidentPointDo> accidentPointDos = checkAccidentPoint(accidentPoint);
        emergencyRehearseService.add(rehearsePlanDo, accidentPointDos);
        return CommonResult.success("添加成功");
    }

    /**
     * Rejects both a null or empty string and JSON that parses to an empty list, using the same
     * code 1025002004, so a plan always reaches the service with at least one accident point.
     */
    private List<AccidentPointDo> checkAccidentPoint(String accidentPoint) {
        //验证事故点
        if (StringUtil.isEmpty(accidentPoint)) {
            throw new ServiceException(1025002004L, "请设置事故点");
        }
        List<AccidentPointDo> accidentPointDos = JsonUtil.fromListJson(accidentPoint, AccidentPointDo.class);
        if (CollectionUtils.isEmpty(accidentPointDos)) {
            throw new ServiceException(1025002004L, "请设置事故点");
        }
        return accidentPointDos;
    }

    @PostMapping("/update")
    public CommonResult update(@Valid RehearsePlanDo rehearsePlanDo, String accidentPoint) {
        // Uses the same accident-point rule as addPlan, so an update can't clear every accident
        // point.
        List<AccidentPointDo> accidentPointDos = checkAccidentPoint(accidentPoint);
        emergencyRehearseService.update(rehearsePlanDo, accidentPointDos);
        return CommonResult.success("修改成功");
    }

    @PostMapping("/delete")
    public CommonResult delete(Long id) {
        emergencyRehearseService.delete(id);
        return CommonResult.success("删除成功");
    }

    @PostMapping("/list")
    public CommonResult listPage(@Valid PageParam pageParam) {
        Page page = emergencyRehearseService.list(new Page(pageParam.getPageNo(), pageParam.getPageSize()));
        return CommonResult.success(page);
    }

    @GetMapping("/findOneByid")
    public CommonResult getOne(Long id) {
        RehearsePlanDo rehearsePlanDo = emergencyRehearseService.findOne(id);
        if (ObjectUtil.isNull(rehearsePlanDo)) {
            throw exception(PLAN_NOT_EXISTS).setDetailMessage("id=" + id);
        }
        RehearsePlanVO result = EmergencyRehearseConvert.INSTANCE.convertPlan(rehearsePlanDo);
        if (result.getAttachmentId() != null) {
            // A missing attachment record gives an empty attachment name instead of an error.
            BaseAttachmentRepo attachmentRepo = baseAttachmentRepositoryService.findById(result.getAttachmentId());
            result.setAttachmentName(attachmentRepo != null ? attachmentRepo.getFileName() : "");
        }
        //填入应急卡
        if (StrUtil.isNotEmpty(result.getEmergencyCardIds())) {
            // emergencyCardIds holds a JSON array of card ids. An empty string or an empty array
            // leaves the card list unset on the VO.
            JSONArray cardIdJsonArray = JSON.parseArray(result.getEmergencyCardIds());
            if (CollUtil.isNotEmpty(cardIdJsonArray)) {
                result.setEmergencyCardList(podSingleCardService.findByIdIn(cardIdJsonArray.toJavaList(Long.class)));
            }
        }
        return CommonResult.success(result);
    }

    @PostMapping("/getAllEmergencyRehearse")
    public CommonResult getAll() {
        List<RehearsePlanDo> list = emergencyRehearseService.list(new QueryWrapper<RehearsePlanDo>().lambda()
                .eq(RehearsePlanDo::getBuildId, Context.getBuildId())
                .ne(RehearsePlanDo::getPlanStatus, EmergencyRehearsePlanStatusEnum.ENDED.getCode()));
        return CommonResult.success(list);
    }

    @GetMapping("/{id}/safetyIslands")
    public CommonResult<List<SafetyIslandInfoResDTO>> safetyIslands(@PathVariable Long id) {
        RehearsePlanDo rehearsePlanDo = emergencyRehearseService.getById(id);
        if (ObjectUtil.isNull(rehearsePlanDo)) {
            throw exception(PLAN_NOT_EXISTS).setDetailMessage("id=" + id);
        }
        if (EmergencyRehearsePlanStatusEnum.NOT_START.getCode().equals(rehearsePlanDo.getPlanStatus())) {
            throw exception(PLAN_IS_NOT_STARTED).setDetailMessage("id=" + id);
        }
        final List<SafetyIslandDO> safetyIslandDOS = emergencyDataMirrorService.listSafetyIslandDO(rehearsePlanDo.getBuildId(), EmergencyTypeEnum.EMERGENCY_REHEARSE, id);
        List<SafetyIslandInfoResDTO> result = SafetyIslandConvert.INSTANCE.convertInfo(safetyIslandDOS);
        // When there are no islands, an empty list is returned before any area lookup.
        if (CollUtil.isEmpty(result)) {
            return CommonResult.success(Lists.newArrayList());
        }
        List<Long> areaIds = safetyIslandDOS.parallelStream().map(t -> t.getRangeId()).collect(Collectors.toList());
        List<PodArea> podAreas = emergencyDataMirrorService.listPodArea(rehearsePlanDo.getBuildId(), EmergencyTypeEnum.EMERGENCY_REHEARSE, id, areaIds);
        //安全岛id和区域id之间的映射
        Map<Long, PodArea> podAreaIdMap = podAreas.parallelStream().collect(Collectors.toMap(t -> t.getId(), t -> t));
        Map<Long, Long> safetyIslandIdAreaIdMap = safetyIslandDOS.parallelStream().collect(Collectors.toMap(SafetyIslandDO::getId, SafetyIslandDO::getRangeId));
        result.forEach(t -> {
            // Two-step lookup: island id to range id, then range id to area. It assumes each
            // island's range is in the mirrored area list.
            PodArea area = podAreaIdMap.get(safetyIslandIdAreaIdMap.get(Long.valueOf(t.getId())));
            //区域
            List<RailDto> railDtos = JSON.parseArray(area.getRailFieldsJson(), RailDto.class);
            List<PolygonRailDTO> polygonRailDTOS = Lists.newArrayList();
            railDtos.forEach(rail -> {
                PolygonRailDTO polygonRailDTO = new PolygonRailDTO();
                polygonRailDTO.setFloorNo(rail.getFloorNo());
                polygonRailDTO.setRailName(rail.getRailName());
                polygonRailDTO.setInOrOutSide(rail.getInOrOutSide());
                polygonRailDTO.setRailId(rail.getRailId());
                List<PointCoordinateDTO> pointCoordinateDTOS = Lists.newArrayList();
                rail.getPointsList().forEach(p -> {
                    //转经纬度
                    LngLatCoord lngLatCoord = podCoordService.transformJsPoint2LngLatPoint(rehearsePlanDo.getBuildId(), p.getX(), p.getY());
                    // Only longitude and latitude are filled. The first two constructor arguments
                    // are left null.
                    pointCoordinateDTOS.add(new PointCoordinateDTO(null, null, lngLatCoord.getLng(), lngLatCoord.getLat()));
                });
                polygonRailDTO.setPointsList(pointCoordinateDTOS);
                polygonRailDTOS.add(polygonRailDTO);
            });
            t.setPolygonRailList(polygonRailDTOS);
        });
        return CommonResult.success(result);
    }

    @RepeatRequestHandleAnnotation(method = "start", module = "emergencyRehearse")
    @PostMapping("/start/{id}")
    public CommonResult startRehearse(@PathVariable Long id) {
        emergencyRehearseApiService.start(id);
        return CommonResult.success("开始演练计划成功");
    }

    @RepeatRequestHandleAnnotation(method = "copy", module = "emergencyRehearse")
    @PostMapping("/copy/{id}")
    public CommonResult copyRehearse(@PathVariable Long id) {
        // Duplicating the plan is left to the API service, and success returns no message.
        emergencyRehearseApiService.copy(id);
        return CommonResult.success();
    }

    @RepeatRequestHandleAnnotation(method = "stop", module = "emergencyRehearse")
    @PostMapping("/stop/{id}")
    public CommonResult stopRehearse(@PathVariable Long id) {
        emergencyRehearseApiService.stop(id);
        return CommonResult.success("结束演练计划成功");
    }


    @PostMapping("/getRehearseResult")
    public CommonResult getResult(@Valid PageParam pageParam) {
        Page page = emergencyRehearseService.getResult(new Page(pageParam.getPageNo(), pageParam.getPageSize()));
        return CommonResult.success(page);
    }

    @GetMapping("/report/{id}")
    public CommonResult<EmergencyRehearseResultVO> getReport(@PathVariable Long id) {
        RehearsePlanDo rehearsePlanDo = emergencyRehearseService.getById(id);
        if (ObjectUtil.isNull(rehearsePlanDo)) {
            throw exception(PLAN_NOT_EXISTS).setDetailMessage("id=" + id);
        }
        if (!EmergencyRehearsePlanStatusEnum.ENDED.getCode().equals(rehearsePlanDo.getPlanStatus())) {
            throw exception(PLAN_IS_NOT_ENDED).setDetailMessage("id=" + id);
        }
        final List<SafetyIslandDO> safetyIslandDOS = emergencyDataMirrorService.listSafetyIslandDO(rehearsePlanDo.getBuildId(), EmergencyTypeEnum.EMERGENCY_REHEARSE, Long.valueOf(rehearsePlanDo.getId()));
        final List<EvacuationAreaDO> evacuationAreaDOS = emergencyDataMirrorService.listEvacuationAreaDO(rehearsePlanDo.getBuildId(), EmergencyTypeEnum.EMERGENCY_REHEARSE, Long.valueOf(rehearsePlanDo.getId()));
        final LiveClearDetailDTO liveClearDetailDTO = emergencyRehearseApiService.liveClearDetail(id);
        final EmergencyRehearseResultVO rehearseResultVO = EmergencyRehearseResultVO.builder()
                .planName(rehearsePlanDo.getPlanTitle())
                .rehearseContent(rehearsePlanDo.getRehearseContent())
                .actualStartTime(rehearsePlanDo.getActualStartTime())
                .actualEndTime(rehearsePlanDo.getActualEndTime())
                .safetyIslandNames(safetyIslandDOS.parallelStream().map(t -> t.getName()).collect(Collectors.toList()))
                .evacuationAreaNames(evacuationAreaDOS.parallelStream().map(t -> t.getName()).collect(Collectors.toList()))
                .clearDetail(EmergencyRehearseConvert.INSTANCE.convert(liveClearDetailDTO))
                .arrivedStat(caculateArriveSafetyIslandStats(rehearsePlanDo, liveClearDetailDTO))
                .build();
        return CommonResult.success(rehearseResultVO);
    }

    /**
     * Builds an arrival histogram and evacuation-time figures from the arrival detail. The bucket
     * size depends on how long the plan actually ran. With no arrival details, the result is the
     * empty DTO with an empty item list. When there are details, both actual start and end times
     * must be set.
     */
    private ArriveSafetyIslandStatDTO caculateArriveSafetyIslandStats(RehearsePlanDo rehearsePlanDo, LiveClearDetailDTO liveClearDetailDTO) {
        ArriveSafetyIslandStatDTO result = ArriveSafetyIslandStatDTO.empty();
        List<ArriveSafetyIslandStatDTO.ArriveSafetyIslandStatItemDTO> itemList = Lists.newArrayList();
        //Key则按分钟、小时，天聚合
        TreeMap<String, Integer> arriveCountMap = Maps.newTreeMap();
        List<Long> evacuationSecondList = Lists.newArrayList();
        if (CollUtil.isNotEmpty(liveClearDetailDTO.getArriveSafetyIslandDetailList())) {
            LocalDateTime beginDateTime = rehearsePlanDo.getActualStartTime();
            LocalDateTime endDateTime = rehearsePlanDo.getActualEndTime();
            final Date beginDate = Date.from(beginDateTime.atZone(ZoneId.systemDefault()).toInstant());
            final Date endDate = Date.from(endDateTime.atZone(ZoneId.systemDefault()).toInstant());
            //相差不超过两小时（按整小时计）
            if (DateUtil.between(beginDate, endDate, DateUnit.HOUR, true) <= 2) {
                liveClearDetailDTO.getArriveSafetyIslandDetailList().forEach(t -> {
                    if (CollUtil.isNotEmpty(t.getPersonList())) {
                        t.getPersonList().forEach(p -> {
                            // Measured from the actual start in absolute seconds, so an arrival
                            // stamped before the start still counts as a positive time.
                            evacuationSecondList.add(DateUtil.between(beginDate, p.getArriveTime(), DateUnit.SECOND, true));
                            //按分钟聚合
                            String key = DateUtil.format(p.getArriveTime(), "yyyy-MM-dd HH:mm");
                            // The first arrival in a slot stores 1, and each later one adds 1.
                            Integer oldValue = arriveCountMap.get(key);
                            if (oldValue == null) {
                                arriveCountMap.put(key, 1);
                            } else {
                                arriveCountMap.put(key, oldValue + 1);
                            }
                        });
                    }
                });
                //按分钟聚合
                LocalDateTime tmpDate = rehearsePlanDo.getActualStartTime();
                while (!tmpDate.isAfter(rehearsePlanDo.getActualEndTime())) {
                    String key = tmpDate.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
                    // Slots with no arrivals get zero, so the list covers the whole window without
                    // gaps.
                    itemList.add(ArriveSafetyIslandStatDTO.ArriveSafetyIslandStatItemDTO.builder().time(key).count(arriveCountMap.get(key) == null ? 0 : arriveCountMap.get(key)).build());
                    tmpDate = tmpDate.plusMinutes(1);
                }
            } else if (DateUtil.between(beginDate, endDate, DateUnit.HOUR, true) <= 8) {
                liveClearDetailDTO.getArriveSafetyIslandDetailList().forEach(t -> {
                    if (CollUtil.isNotEmpty(t.getPersonList())) {
                        t.getPersonList().forEach(p -> {
                            evacuationSecondList.add(DateUtil.between(beginDate, p.getArriveTime(), DateUnit.SECOND, true));
                            //按小时聚合
                            String key = DateUtil.format(p.getArriveTime(), "yyyy-MM-dd HH");
                            Integer oldValue = arriveCountMap.get(key);
                            if (oldValue == null) {
                                arriveCountMap.put(key, 1);
                            } else {
                                arriveCountMap.put(key, oldValue + 1);
                            }
                        });
                    }
                });
                //按小时聚合
                LocalDateTime tmpDate = rehearsePlanDo.getActualStartTime().truncatedTo(ChronoUnit.HOURS);
                // Stepping one hour from a start like 10:40 truncated to 10:00 gives keys 10, 11,
                // 12 and so on. The final partial hour is covered because its whole-hour start is
                // not after the end.
                while (!tmpDate.isAfter(rehearsePlanDo.getActualEndTime())) {
                    String key = tmpDate.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH"));
                    // Label shows the hour as HH:00, while the lookup uses the shorter map key.
                    itemList.add(ArriveSafetyIslandStatDTO.ArriveSafetyIslandStatItemDTO.builder().time(key + ":00").count(arriveCountMap.get(key) == null ? 0 : arriveCountMap.get(key)).build());
                    tmpDate = tmpDate.plusHours(1);
                }
            } else {
                // Runs longer than 8 whole hours are grouped by calendar day.
                liveClearDetailDTO.getArriveSafetyIslandDetailList().forEach(t -> {
                    if (CollUtil.isNotEmpty(t.getPersonList())) {
                        t.getPersonList().forEach(p -> {
                            evacuationSecondList.add(DateUtil.between(beginDate, p.getArriveTime(), DateUnit.SECOND, true));
                            //按天聚合
                            String key = DateUtil.format(p.getArriveTime(), "yyyy-MM-dd");
                            Integer oldValue = arriveCountMap.get(key);
                            if (oldValue == null) {
                                arriveCountMap.put(key, 1);
                            } else {
                                arriveCountMap.put(key, oldValue + 1);
                            }
                        });
                    }
                });
                //按天聚合
                LocalDateTime tmpDate = rehearsePlanDo.getActualStartTime().truncatedTo(ChronoUnit.DAYS);
                // Day stepping starts from midnight of the start date, so the end date always gets
                // a slot. For example, a start at 23:00 and an end at 08:00 next day gives both
                // dates.
                while (!tmpDate.isAfter(rehearsePlanDo.getActualEndTime())) {
                    String key = tmpDate.format(DateTimeFormatter.ofPattern("yyyy-MM-dd"));
                    itemList.add(ArriveSafetyIslandStatDTO.ArriveSafetyIslandStatItemDTO.builder().time(key).count(arriveCountMap.get(key) == null ? 0 : arriveCountMap.get(key)).build());
                    tmpDate = tmpDate.plusDays(1);
                }
            }
        }
        // The figures are set only when at least one person arrived. Otherwise they stay at the
        // values from ArriveSafetyIslandStatDTO.empty().
        if (CollUtil.isNotEmpty(evacuationSecondList)) {
            // The sorted copy is used only for the percentile. Max, min and average read the
            // unsorted list.
            List<Long> sortedList = evacuationSecondList.parallelStream().sorted().collect(Collectors.toList());
            result.setMaxEvacuationSeconds(evacuationSecondList.parallelStream().mapToLong(t -> t).max().orElse(0));
            result.setMinEvacuationSeconds(evacuationSecondList.parallelStream().mapToLong(t -> t).min().orElse(0));
            // The average is cut to whole seconds by the long cast.
            result.setAvgEvacuationSeconds((long) evacuationSecondList.parallelStream().mapToLong(t -> t).average().orElse(0));
            // The index size*4/5 always stays below size for any non-empty list. For example, 10
            // times give index 8 (the ninth smallest), 4 times give index 3 (the largest), and 1
            // time gives index 0.
            result.setEightyPercentEvacuationSeconds(sortedList.get(sortedList.size() * 4 / 5));
        }
        result.setStatItemList(itemList);
        return result;
    }


    @GetMapping("/liveClearDetail/{id}")
    public CommonResult<LiveClearDetailResDTO> liveClearDetail(@PathVariable Long id) {
        final LiveClearDetailDTO liveClearDetailDTO = emergencyRehearseApiService.liveClearDetail(id);
        return CommonResult.success(EmergencyRehearseConvert.INSTANCE.convert(liveClearDetailDTO));
    }

    @GetMapping("/{id}/videos")
    public CommonResult<List<VideoDTO>> listVideos(@PathVariable String id) {
        final RehearsePlanDo planDo = emergencyRehearseService.getById(id);
        if (ObjectUtil.isNull(planDo)) {
            throw exception(PLAN_NOT_EXISTS).setDetailMessage("id=" + id);
        }
        List<BpSystemVideo> videos = bpSystemVideoService.getAll(Context.getCurrentOrgCode(), Context.getCurrentTenantId());
        List<VideoDTO> result = Lists.newArrayList();
        // With no videos, no area data is loaded.
        if (CollUtil.isEmpty(videos)) {
            return CommonResult.success(result);
        }
        // Safety islands come from the plan's safetyIslandIds JSON array. Evacuation areas are
        // matched by rehearsal type and by this plan id.
        List<SafetyIslandDO> safetyIslandDOs = safetyIslandService.listByIds(JSON.parseArray(planDo.getSafetyIslandIds(), Long.class));
        LambdaQueryWrapper<EvacuationAreaDO> evacuationAreaLqw = new QueryWrapper<EvacuationAreaDO>().lambda()
                .eq(EvacuationAreaDO::getEmergencyType, EmergencyTypeEnum.EMERGENCY_REHEARSE.getCode()).eq(EvacuationAreaDO::getEmergencyId, id);
        List<EvacuationAreaDO> evacuationAreaDOs = evacuationAreaService.list(evacuationAreaLqw);
        List<Long> safetyIslandAreaIdList = safetyIslandDOs.parallelStream().map(t -> t.getRangeId()).collect(Collectors.toList());
        List<Long> evacuationAreaAreaIdList = evacuationAreaDOs.parallelStream().map(t -> t.getAreaId()).collect(Collectors.toList());
        List<Long> areaIdList = Lists.newArrayList();
        areaIdList.addAll(safetyIslandAreaIdList);
        areaIdList.addAll(evacuationAreaAreaIdList);
        // One area list is shared by safety islands and evacuation areas. The same area id may
        // appear twice in the request.
        List<PodArea> podAreas = podAreaService.listByIds(areaIdList);
        videos.stream().forEach(t -> {
            // A video's region JSON carries lng, lat and floorId. The point is converted to map
            // x/y for the build in the request context, not the plan's build.
            final JSONObject jsonObject = JSON.parseObject(t.getRegion());
            final AltetorCoord altetorCoord = podCoordService.transformLngLat2JsPoint(Context.getBuildId(), jsonObject.getDouble("lng"), jsonObject.getDouble("lat"));
            final Integer x = altetorCoord.getX();
            final Integer y = altetorCoord.getY();
            // Built as 'Floor' plus floorId so it can be compared with the rails' floor numbers.
            final String floorNo = "Floor" + jsonObject.getString("floorId");
            for (PodArea podArea : podAreas) {
                //获取区域的rails字段
                List<RailDto> railDtoList = JSON.parseArray(podArea.getRailFieldsJson(), RailDto.class);
                if (PodRailCalHandler.pointInRails(railDtoList, floorNo, x, y)) {
                    //属于该区域
                    result.add(VideoDTO.builder().areaName(podArea.getAreaName()).id(t.getId()).name(t.getName()).realTimeSite(t.getRealTimeSite()).build());
                    // The first matching area wins, so each video is listed at most once. Videos
                    // outside every area are left out.
                    break;
                }
            }
        });
        return CommonResult.success(result);
    }

}
