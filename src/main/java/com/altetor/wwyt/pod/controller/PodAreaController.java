/*
 * REST endpoints under /pod/area that create, update, list, look up and delete monitored areas for
 * the current build. Add and update both parse the area's rail JSON through checkRailPoint, which
 * rejects rails with fewer than three points and rewrites negative floor numbers. They then
 * persist the area through the area service and finally call checkToAlarmImmediately; a failure in
 * that check is only logged. multiQuery pages the areas and builds a readable alarm summary for
 * each one. deleteSelective checks usage once for the whole batch, then removes each area and its
 * evacuation-area link.
 */
package com.altetor.wwyt.pod.controller;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.altetor.wwyt.common.util.JsonUtil;
import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.modular.emergency.service.EvacuationAreaService;
import com.altetor.wwyt.pod.alarm.PodAreaAlarmEventTypeEnums;
import com.altetor.wwyt.pod.dto.AreaDeleteDto;
import com.altetor.wwyt.pod.dto.AreaDisplayDto;
import com.altetor.wwyt.pod.dto.PointDto;
import com.altetor.wwyt.pod.dto.RailDto;
import com.altetor.wwyt.pod.dto.RailLonLatDTO;
import com.altetor.wwyt.pod.dto.ScreenAreaDto;
import com.altetor.wwyt.pod.dto.request.PodAreaRailDTO;
import com.altetor.wwyt.pod.dto.request.PodAreaRailPointDTO;
import com.altetor.wwyt.pod.entity.PodArea;
import com.altetor.wwyt.pod.entity.PodAreaRailInfo;
import com.altetor.wwyt.pod.pojo.PodAreaLabelSnDTO;
import com.altetor.wwyt.pod.repeatreq.RepeatRequestHandleAnnotation;
import com.altetor.wwyt.pod.repository.PodAreaOverNumWhitelistDao;
import com.altetor.wwyt.pod.service.PodAreaCountService;
import com.altetor.wwyt.pod.service.PodAreaService;
import com.altetor.wwyt.pod.service.PodCoordService;
import com.altetor.wwyt.pod.service.PodRailPointsService;
import com.altetor.wwyt.pod.subscribe.task.producer.PodNumAlarmTaskProducer;
import com.altetor.wwyt.pod.util.AltetorCoord;
import com.altetor.wwyt.pod.util.TimeSelectorUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/pod/area")
@Api(value = "区域管理的相关crud接口")
public class PodAreaController {

    /**
     * Both loggers are bound to this class: deleteSelective writes through log, and the other
     * methods write through logger.
     */
    private static final Logger log = LoggerFactory.getLogger(PodAreaController.class);
    private static final Logger logger = LoggerFactory.getLogger(PodAreaController.class);

    @Autowired
    PodAreaService podAreaService;

    @Autowired
    PodRailPointsService podRailPointsService;
    @Autowired
    private PodCoordService podCoordService;
    @Autowired
    private EvacuationAreaService evacuationAreaService;
    @Autowired
    private PodAreaCountService podAreaCountService;
    @Autowired
    private PodNumAlarmTaskProducer alarmProducer;
    @Autowired
    private PodAreaOverNumWhitelistDao whiteListDao;
    /**
     * Creates an area. A duplicate name returns 90002 and a rail with too few points returns
     * 90003. Otherwise each rail point is converted from longitude/latitude to build coordinates
     * before the area and its rails are saved. Any exception while saving returns 90000.
     */
    @RepeatRequestHandleAnnotation(method = "add", module = "pod_area")
    @PostMapping(value = "/add")
    @ApiOperation(value = "区域添加接口")
    public ResultBean add(@Valid PodArea entity) {
        final String NEGATIVE_FLOOR = "Floor-";
        // The build id must be set first, because the coordinate transform below reads it from the
        // entity.
        entity.setBuildId(Context.getBuildId());
        //area name repeat check
        PodArea byAreaName = podAreaService.findByAreaName(entity.getAreaName());
        if (byAreaName != null) {
            return ResultBean.fail(90002, "该区域名称已存在!");
        }
        //check rail failed -> return directly
        String railFieldsJson = entity.getRailFieldsJson();
        ResultBean pointResult = checkRailPoint(railFieldsJson);
        // Only the 90003 failure is returned here; on success, data holds the parsed rail list
        // with floors already rewritten.
        if (pointResult.getCode() == 90003) {
            return pointResult;
        }
        List<PodAreaRailDTO> podRailLngLatPoints = (List<PodAreaRailDTO>) pointResult.getData();

        PodArea podArea;
        List<RailDto> podRailPoints = Lists.newArrayList();
        // With no parsed rails, an empty rail list is handed to addAreaAndRail.
        if (podRailLngLatPoints != null) {
            //先把请求的经纬度 的围栏数据转换为有效数据体
            podRailLngLatPoints.forEach(e -> {
                RailDto dto = new RailDto();
                List<PointDto> pList = Lists.newArrayList();
                e.getPointsList().forEach(p -> {
                    PointDto pdto = new PointDto();
                    // The x and y of each point go to the transform as longitude and latitude; the
                    // returned coordinate replaces them in a new PointDto.
                    AltetorCoord coord =
                            podCoordService.transformLngLat2JsPoint(entity.getBuildId(), p.getX(), p.getY());
                    pdto.setX(coord.getX());
                    pdto.setY(coord.getY());
                    pList.add(pdto);
                });
                // Every hyphen is replaced, so "Floor-2" becomes "FloorB2".
                if (e.getFloorNo().contains(NEGATIVE_FLOOR)) {
                    dto.setFloorNo(e.getFloorNo().replace("-", "B"));
                } else {
                    dto.setFloorNo(e.getFloorNo());
                }
                dto.setRailId(e.getRailId());
                dto.setRailName(e.getRailName());
                dto.setInOrOutSide(e.getInOrOutSide());
                dto.setPointsList(pList);
                podRailPoints.add(dto);
            });
        }
        try {
            // addAreaAndRail returns the area that is then stored by add and passed to the alarm
            // check.
            podArea = podAreaService.addAreaAndRail(entity, podRailPoints);
            podAreaService.add(podArea);
            // The inner try keeps an alarm-check failure from turning an already saved area into a
            // failed response.
            try {
                checkToAlarmImmediately(podArea);
            } catch (Exception ex) {
                logger.error("区域预警检查失败", ex);
            }
            return ResultBean.success("添加成功");
        } catch (Exception e) {
            logger.error("创建区域失败", e);
            return ResultBean.fail(90000, "创建失败");
        }
    }
    /**
     * Updates an area. A name clash with a different id returns 90002, and the area's own name may
     * be kept. Unlike add, exceptions from the service calls here are not caught.
     */
    @ApiOperation(value = "修改接口")
    @PostMapping("update")
    public ResultBean update(@Valid PodArea podArea) {

        PodArea byAreaName = podAreaService.findByAreaName(podArea.getAreaName());
        if (byAreaName != null && !byAreaName.getId().equals(podArea.getId())) {
            return ResultBean.fail(90002, "该区域名称已存在!");
        }
        podArea.setBuildId(Context.getBuildId());
        String railFieldsJson = podArea.getRailFieldsJson();
        ResultBean pointResult = checkRailPoint(railFieldsJson);
        if (pointResult.getCode() == 90003) {
            return pointResult;
        }
        // This check runs after the rail check, so a request with bad rails and no id gets 90003
        // rather than 90001.
        if (podArea.getId() == null) {
            return ResultBean.fail(90001, "未指定主键");
        }
        // Conversion runs on the list from pointResult before that same list is passed to
        // updateAreaAndRail.
        podAreaService.convertLngLatRail2AltetorRail((List<PodAreaRailDTO>) pointResult.getData(), podArea.getBuildId());
        podAreaService.updateAreaAndRail(podArea, (List<PodAreaRailDTO>) pointResult.getData());
        podAreaService.update(podArea);
        try {
            checkToAlarmImmediately(podArea);
        } catch (Exception ex) {
            logger.error("区域预警检查失败", ex);
        }
        return ResultBean.success("更新成功");
    }

    /**
     * 检查编辑参数是否满足立刻发起预警的条件
     */
    private void checkToAlarmImmediately(PodArea podArea){
        //1. check alarm switch
        if((byte)1==podArea.getCheckAlarm()){
            //check over num
            if( (byte)1==podArea.getCheckOver() &&
                TimeSelectorUtil.checkValid(podArea.getOverActivePeriod(), new Date()) ){
                // Serial numbers white-listed for this area are passed into the count used for the
                // over-number check.
                List<String> whiteListSn = whiteListDao.getSnByAreaId(podArea.getId());
                PodAreaLabelSnDTO podAreaLabelSnDTO = podAreaCountService.searchEachAreaLabelV2(podArea.getOrgCode(),podArea.getTenentId(), Sets.newHashSet(podArea.getOpenAreaId()),whiteListSn);
                // The comparison is strict: with overNum 10, eleven people queue an overNum alarm
                // and ten do not.
                if(podAreaLabelSnDTO.getPerson().size()>podArea.getOverNum()){
                    // The alarm is queued with the area's over-number latency and the current time
                    // in milliseconds.
                    alarmProducer.addAlarm(podArea.getOverNumLatency(),null,podArea.getOpenAreaId(),
                            PodAreaAlarmEventTypeEnums.overNum,System.currentTimeMillis());
                }
            }
            // This check is independent of the over-number check, so one call can queue both
            // alarms.
            if((byte)1==podArea.getCheckLack() &&
                TimeSelectorUtil.checkValid(podArea.getLackActivePeriod(), new Date()) ) {
                // The lack count is taken without any whitelist.
                PodAreaLabelSnDTO podAreaLabelSnDTO = podAreaCountService.searchAreaStuffAndVehicleSn(podArea.getOrgCode(),
                    podArea.getTenentId(), Sets.newHashSet(podArea.getOpenAreaId()));
                Set<String> personSet = podAreaLabelSnDTO.getPerson();
                // The comparison is strict: with lackNum 3, two people trigger the alarm and three
                // do not.
                if(personSet.size() < podArea.getLackNum()) {
                    alarmProducer.addAlarm(podArea.getLackNumLatency(),null,podArea.getOpenAreaId(),
                        PodAreaAlarmEventTypeEnums.lackNum,System.currentTimeMillis());
                }
            }
        }

    }

    /**
     * Returns 90002 when any area already has this name. Unlike update, it makes no exception for
     * the area's own id.
     */
    private ResultBean checkAreaNameRepeat(String areaName) {
        PodArea byAreaName = podAreaService.findByAreaName(areaName);
        if (byAreaName != null) {
            return ResultBean.fail(90002, "该区域名称已存在!");
        }
        return ResultBean.success("不重复");
    }

    /**
     * Parses the rail JSON and checks every rail before returning. The 90003 result therefore
     * lists each rail with fewer than three points, not only the first.
     */
    private ResultBean checkRailPoint(String railFieldsJson) {

        final String NEGATIVE_FLOOR = "Floor-";
        List<PodAreaRailDTO> podRailPoints = JsonUtil.fromListJson(railFieldsJson, PodAreaRailDTO.class);
        List<String> errorList = new ArrayList<>();
        for (PodAreaRailDTO e : podRailPoints) {
            List<PodAreaRailPointDTO> pointsList = e.getPointsList();
            if (pointsList.size() < 3) {
                errorList.add("围栏 : " + e.getRailName() + " 的点位少于3个");
            }
        }
        if (errorList.size() > 0) {
            return ResultBean.fail(90003, "点位少于三个", errorList);
        }
        //把楼层号中的 "Floor-" 改为 "FloorB"
        podRailPoints.stream().filter(f -> f.getFloorNo().contains(NEGATIVE_FLOOR)).collect(Collectors.toList())
                .forEach(e -> e.setFloorNo(e.getFloorNo().replaceAll("-", "B")));

        // Callers cast this data back to List<PodAreaRailDTO>.
        return ResultBean.success(podRailPoints);
    }

    /**
     * The page number is 1-based. For example, page 1 and size 15 give index 0, the first 15 areas
     * ordered by id, newest first.
     */
    @ApiOperation(value = "查询接口")
    @PostMapping("multiQuery")
    public ResultBean multiQuery(String like, Byte checkType, @RequestParam(required = false, defaultValue = "1") Integer page, @RequestParam(required = false, defaultValue = "15") Integer size) {
        String buildId = Context.getBuildId();
        int pageIndex = page - 1;
        Sort sort = Sort.by(new Sort.Order(Sort.Direction.DESC, "id"));
        Pageable pageable = PageRequest.of(pageIndex, size, sort);

        Page<PodArea> data = podAreaService.multiQuery(buildId, like, checkType, pageable);

        List<PodArea> areaList = data.getContent();
        List<PodArea> newList = Lists.newArrayList();
        // Each area is copied so the coordinate rewrite below changes copies rather than the
        // objects returned by the query.
        if (areaList != null) {
            areaList.forEach(area -> {
                PodArea areaCopy = new PodArea();
                BeanUtils.copyProperties(area, areaCopy);
                newList.add(areaCopy);
            });
        }
        //为每个区域生成报警描述
        List<AreaDisplayDto> areaDisplayDtos = new ArrayList<>();
        for (PodArea podArea : newList) {
            //convert fence list coords
            podArea.setRailFieldsJson(podAreaService.convertRailFieldCoord(podArea.getRailFieldsJson(),podArea.getBuildId()));

            AreaDisplayDto areaDisplayDto = new AreaDisplayDto();
            areaDisplayDto.setId(podArea.getId());
            areaDisplayDto.setAreaName((podArea.getAreaName()));
            StringBuilder sb = new StringBuilder();

            // A summary is built only when the alarm switch equals 1; otherwise alarmContext is an
            // empty string.
            if (podArea.getCheckAlarm() != null && podArea.getCheckAlarm() == 1) {
                if (podArea.getOverBoundaryAlarm() != null && podArea.getOverBoundaryAlarm() == 1) {
                    sb.append("越界报警(");
                    // For example, into=1 with latency 5 and out=1 with latency 3 gives
                    // "越界报警(进入5分钟/离开3分钟); ".
                    if (podArea.getCheckOverBoundaryInto() == 1) {
                        sb.append("进入");
                        if (podArea.getOverBoundaryInAlarmLatency() != null) sb.append(podArea.getOverBoundaryInAlarmLatency() + "分钟");
                    }
                    if (podArea.getCheckOverBoundaryInto() == 1 && podArea.getCheckOverBoundaryOut() == 1) {
                        sb.append("/");
                    }
                    if (podArea.getCheckOverBoundaryOut() == 1) {
                        sb.append("离开");
                        if (podArea.getOverBoundaryOutAlarmLatency() != null) sb.append(podArea.getOverBoundaryOutAlarmLatency() + "分钟); ");
                    } else {
                        sb.append("); ");
                    }
                }
                // 滞留报警, 单位是分钟
                if (podArea.getCheckStay() != null && podArea.getCheckStay() == 1) {
                    sb.append("滞留报警(").append(podArea.getStayTime()).append("分钟); ");
                }

                // 超员报警::::包含超员数和延时时间;   //单位 是 人数+分钟
                if (podArea.getCheckOver() != null && podArea.getCheckOver() == 1) {
                    // For example, overNum 10 and latency 2 give "超员报警(10人2分钟); ".
                    sb.append("超员报警(").append(podArea.getOverNum()).append("人" + podArea.getOverNumLatency() + "分钟); ");
                }
                if (podArea.getCheckLack() != null && podArea.getCheckLack() == 1) {
                    sb.append("缺员报警(").append(podArea.getLackNum()).append("人");
                    if (podArea.getLackNumLatency() != null) {
                        sb.append(podArea.getLackNumLatency() +"分钟); ");
                    }else{
                        sb.append(");");
                    }
                }
                // 不用判断类型  静止报警, 单位是分钟
                if (podArea.getCheckStill() != null && podArea.getCheckStill() == 1) {
                    sb.append("静止报警(").append(podArea.getStillTime()).append("分钟); ");
                }
                // For checkType 2 or 3, vehicle speed text is added, and the boundary and stay
                // text are repeated under vehicle labels.
                if (podArea.getCheckType() != null && (podArea.getCheckType() == 2 || podArea.getCheckType() == 3)) {

                    if (podArea.getCheckOverSpeed() != null && podArea.getCheckOverSpeed() == 1) {
                        sb.append("车辆超速报警(").append(podArea.getOverSpeed()).append("km/h)");
                    }
                    //   车辆越界报警(
                    if (podArea.getOverBoundaryAlarm() != null && podArea.getOverBoundaryAlarm() == 1) {
                        sb.append("车辆越界报警(");
                        if (podArea.getCheckOverBoundaryInto() == 1) {
                            sb.append("进入");
                            if (podArea.getOverBoundaryInAlarmLatency() != null)sb.append(podArea.getOverBoundaryInAlarmLatency() + "分钟 ");
                        }
                        if (podArea.getCheckOverBoundaryInto() == 1 && podArea.getCheckOverBoundaryOut() == 1) {
                            sb.append("/");
                        }
                        if (podArea.getCheckOverBoundaryOut() == 1) {
                            sb.append("离开");
                            if (podArea.getOverBoundaryOutAlarmLatency() != null) sb.append(podArea.getOverBoundaryOutAlarmLatency() + "分钟); ");
                        } else {
                            sb.append("); ");
                        }
                    }
                    //车辆滞留报警(
                    if (podArea.getCheckStay() != null && podArea.getCheckStay() == 1) {
                        sb.append("车辆滞留报警(").append(podArea.getStayTime()).append("分钟); ");
                    }

                }
            }
            areaDisplayDto.setAlarmContext(sb.toString());
            areaDisplayDto.setOpenAreaId(podArea.getOpenAreaId());
            areaDisplayDtos.add(areaDisplayDto);
        }
        // The total comes from the page's totalElements, so it counts all matching areas, not only
        // this page.
        return ResultBean.pageData(areaDisplayDtos, data.getTotalElements());
    }

    @ApiOperation(value = "根据区域id查询区域实体类")
    @GetMapping("findOne")
    public ResultBean findOne(@ApiParam(value = "需要查询区域的id") Long id) {
        // The service result is returned as data without a null check here.
        PodArea podArea = podAreaService.findById(id);
        return ResultBean.success(podArea);
    }

    /**
     * This method has no request mapping. It stamps the current build id on the DTO before
     * delegating, and any exception becomes 90000.
     */
    ResultBean delete(AreaDeleteDto entity) {
        String buildId = Context.getBuildId();
        entity.setBuildId(buildId);
        try {
            podAreaService.delete(entity);
            return ResultBean.success("删除成功");
        } catch (Exception e) {
            logger.error("删除失败", e);
            return ResultBean.fail(90000, "删除失败");
        }
    }


    /**
     * ids is a JSON array such as [16,17]. checkAreaUsed runs once for the whole batch before any
     * deletion, and its exceptions propagate.
     */
    @ApiOperation(value = "删除/批量删除接口", notes = "传参 [16,17] 这种就ok")
    @PostMapping("delete")
    @SuppressWarnings("all")
    public ResultBean deleteSelective(@ApiParam("区域id的集合") String ids) throws Exception {

        List<Long> idList = JsonUtil.fromListJson(ids, Long.class);
        List<PodArea> podAreaList = podAreaService.findAll(idList);
        podAreaService.checkAreaUsed(podAreaList);
        for (PodArea podArea : podAreaList) {
            // The loop stops at the first failure with 90000; areas deleted before that point stay
            // deleted.
            try {
                podAreaService.deleteSelective(podArea);
                // The evacuation-area link is removed only after the area itself is deleted.
                evacuationAreaService.deleteAreaId(podArea.getId());
            } catch (Exception e) {
                e.printStackTrace();
                log.error("delete area",e);
                return ResultBean.fail(90000, "删除失败");
            }
        }
        return ResultBean.success("删除成功");
    }

    @ApiOperation(value = "查询区域id 区域名字 围栏信息")
    @GetMapping("/queryAreaRailInfos")
    public ResultBean queryAreaRailInfos(String like) {
        // like is passed to the service unchanged as the filter.
        List<PodAreaRailInfo> list = podAreaService.queryAreaRailInfos(like);
        return ResultBean.success(list);
    }

    @GetMapping("/queryScreenAreaDto")
    public ResultBean queryScreenAreaDto(String like) {
        List<ScreenAreaDto> screenAreaDto = podAreaService.findScreenAreaDto(like);
        return ResultBean.success(screenAreaDto);
    }

    @GetMapping("/queryRailsByOpenAreaId")
    public ResultBean queryRailsByOpenAreaId(String openAreaId){
        // Returns the rails of the given open area id in longitude/latitude form.
        List<RailLonLatDTO> railLonLatDtos = podAreaService.queryLonLatRailsByOpenAreaId(openAreaId);
        return ResultBean.success(railLonLatDtos);
    }

    /**
     * 得到当前用户有权限查看的区域
     */
    @GetMapping("/getAuthAreas")
    public ResultBean queryAuthAreas(){
        // The permission filtering is done inside findAllAuthArea; the list is returned as is.
        List<PodArea> areas = podAreaService.findAllAuthArea();
        return ResultBean.success(areas);
    }
}
