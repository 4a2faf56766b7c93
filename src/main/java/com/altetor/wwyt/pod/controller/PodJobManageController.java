/*
 * Handles hazardous-work permits ("job tickets") under /pod/jobManage. Creating a permit checks
 * its job number and fence markers, converts each marker's lng/lat into building coordinates and
 * registers an open fence. It stores the fence as JSON on the permit. Updating checks the markers
 * again and refuses changes to number, name and level. The other endpoints page, look up and
 * summarise permits, and the big-screen ones return bare lists rather than a ResultBean.
 */
package com.altetor.wwyt.pod.controller;

import com.altetor.wwyt.common.model.PageResult;
import com.altetor.wwyt.common.util.JsonUtil;
import com.altetor.wwyt.common.util.StringUtil;
import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.pod.dto.BigScreenJobDto;
import com.altetor.wwyt.pod.dto.MarkerPostionDto;
import com.altetor.wwyt.pod.dto.PodJobManageVo;
import com.altetor.wwyt.pod.dto.PointDto;
import com.altetor.wwyt.pod.dto.RailDto;
import com.altetor.wwyt.pod.dto.SecurityMeasure;
import com.altetor.wwyt.pod.dto.TimeDto;
import com.altetor.wwyt.pod.entity.PodJobManage;
import com.altetor.wwyt.pod.exception.PodBizException;
import com.altetor.wwyt.pod.repeatreq.RepeatRequestHandleAnnotation;
import com.altetor.wwyt.pod.service.PodCoordService;
import com.altetor.wwyt.pod.service.PodJobManageService;
import com.altetor.wwyt.pod.service.PodRailPointsService;
import com.altetor.wwyt.pod.util.AltetorCoord;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/pod/jobManage")
public class PodJobManageController {

    @Autowired
    private PodJobManageService podJobManageService;

    @Autowired
    private PodCoordService podCoordService;

    @Autowired
    private PodRailPointsService podRailPointsService;

    @RepeatRequestHandleAnnotation(method = "jobManage.add", module = "pod")
    @RequestMapping("/add")
    public ResultBean add(@Valid PodJobManage podJobManage) {
        // Marker floors containing "Floor-" have every "-" replaced by "B" for the stored fence,
        // so "Floor-1" becomes "FloorB1".
        String negativeFloor = "Floor-";
        String buildId = Context.getBuildId();
        podJobManage.setBuildId(buildId);
        // Job numbers must be unique. An existing permit with the same number ends the call with
        // 70002 before any fence is created.
        PodJobManage pJ = podJobManageService.findByJobNumber(podJobManage.getJobNumber());
        if (pJ != null) {
            return ResultBean.fail(70002, podJobManage.getJobNumber() + "该作业票已存在");
        }
        //校验点位
        String markerPostion = podJobManage.getMarkerPostion();
        // checkPostion reports problems only through its code. The caller maps 90000 (no markers)
        // and 90003 (fewer than three) back to the same messages, and any other code lets creation
        // go on.
        ResultBean resultBean = checkPostion(markerPostion);
        if (resultBean.getCode() == 90000) {
            return ResultBean.fail(90000, "围栏点位不能为空");
        }
        if (resultBean.getCode() == 90003) {
            return ResultBean.fail(90003, "点位数量至少三个");
        }
        // The marker JSON is parsed again here. At least three entries exist at this point, so
        // get(0) is safe. The first marker alone decides floor and inside/outside for the whole
        // fence.
        List<MarkerPostionDto> markerPostionDtos = JsonUtil.fromListJson(markerPostion, MarkerPostionDto.class);
        MarkerPostionDto markerPostionDto = markerPostionDtos.get(0);
        String floorNo = markerPostionDto.getFloorNo();
        String inOutSide = markerPostionDto.getInOrOutSide();
        RailDto railDto = new RailDto();
        List<PointDto> pointList = new ArrayList<>();
        // Each marker is turned into an x/y point through the coordinate service for this
        // building, keeping the marker order as the fence outline.
        markerPostionDtos.forEach(postion -> {
            AltetorCoord altetorCoord = podCoordService.transformLngLat2JsPoint(buildId, postion.getLng(), postion.getLat());
            PointDto pointDto = new PointDto();
            pointDto.setX(altetorCoord.getX());
            pointDto.setY(altetorCoord.getY());
            pointList.add(pointDto);
        });
        railDto.setRailName(podJobManage.getJobName());
        // Only the floor stored in railDto is renamed. addRailToOpen below still receives the
        // floor exactly as the first marker gave it.
        if (StringUtils.hasText(floorNo) && floorNo.contains(negativeFloor)) {
            String replace = floorNo.replaceAll("-", "B");
            railDto.setFloorNo(replace);
        } else {
            railDto.setFloorNo(floorNo);
        }
        railDto.setInOrOutSide(inOutSide);
        railDto.setPointsList(pointList);
        //创建开放式的围栏
        String railId = podRailPointsService.addRailToOpen(podJobManage.getBuildId(), floorNo, podJobManage.getJobNumber(),
                "这是危险作业的围栏", pointList);
        railDto.setRailId(railId);
        String railDtoJson = JsonUtil.toJson(railDto);
        podJobManage.setRailDtoJson(railDtoJson);

        // Tenant and org come from the request Context, not from the submitted form.
        podJobManage.setTenentId(Context.getCurrentTenantId());
        podJobManage.setOrgCode(Context.getCurrentOrgCode());
        podJobManageService.add(podJobManage);
        return ResultBean.success("添加成功");
    }

    /**
     * Checks fence markers without saving anything. A blank string gives 90000, and a JSON list of
     * fewer than three markers gives 90003, since a fence needs at least a triangle. Anything else
     * gives a success result.
     */
    private ResultBean checkPostion(String markerPostion) {
        if (StringUtil.isEmpty(markerPostion)) {
            return ResultBean.fail(90000, "围栏点位不能为空");
        }
        List<MarkerPostionDto> markerPostionDtos = JsonUtil.fromListJson(markerPostion, MarkerPostionDto.class);
        if (markerPostionDtos.size() < 3) {
            return ResultBean.fail(90003, "点位数量至少三个");
        }
        return ResultBean.success("校验成功");
    }

    @RequestMapping("/deleteBatch")
    public ResultBean delete(String ids) {
        // ids is a JSON array string such as "[3,7]". A parse failure here is not caught below,
        // and only failures inside deleteBatch become code 70000.
        List<Long> IdList = JsonUtil.fromListJson(ids, Long.class);
        try {
            podJobManageService.deleteBatch(IdList);
        }catch (Exception e) {
            e.printStackTrace();
            return ResultBean.fail(70000,"删除失败");
        }
        return ResultBean.success("删除成功");
    }

    @RequestMapping("/update")
    public ResultBean update(@Valid PodJobManage podJobManage) {
        // Like add, the building comes from the Context and overrides whatever the client sent.
        podJobManage.setBuildId(Context.getBuildId());
        Long id = podJobManage.getId();
        if (id == null) {
            return ResultBean.fail(70003,"作业票主键id不能为空");
        }
        PodJobManage byId = podJobManageService.findById(id);
        // Job number, name (type) and level must match the stored record exactly, each with its
        // own 70000 message. Markers are checked as in add, but no fence is rebuilt here.
        if (byId != null) {
            if (!byId.getJobNumber().equals(podJobManage.getJobNumber())) {
                return ResultBean.fail(70000,"作业票编号禁止修改");
            }
            if (!byId.getJobName().equals(podJobManage.getJobName())) {
                return ResultBean.fail(70000,"作业票类型禁止修改");
            }
            if (!byId.getJobLevel().equals(podJobManage.getJobLevel())) {
                return ResultBean.fail(70000,"作业票等级禁止修改");
            }
            //校验点位
            String markerPostion = podJobManage.getMarkerPostion();
            ResultBean resultBean = checkPostion(markerPostion);
            if (resultBean.getCode() == 90000) {
                return ResultBean.fail(90000, "围栏点位不能为空");
            }
            if (resultBean.getCode() == 90003) {
                return ResultBean.fail(90003, "点位数量至少三个");
            }
            podJobManageService.update(podJobManage);
            return ResultBean.success("更新成功");
        }
        // A missing record is signalled by throwing PodBizException rather than returning a fail
        // result.
        throw new PodBizException("无法查询到待更新数据");
    }

    @RequestMapping("/multiQuery")
    public ResultBean multiQuery(String parameter, int page, int size) {
        //页码从0开始
        int page1 = page - 1;
        // Sorting by id descending puts the highest ids first.
        Sort sort = Sort.by(new Sort.Order(Sort.Direction.DESC, "id"));
        Pageable pageable = PageRequest.of(page1, size, sort);
        PageResult<PodJobManage> result = podJobManageService.multiQuery(parameter,pageable);
        return ResultBean.pageData(result.getList(), result.getTotal().longValue());
    }
    @RequestMapping("/findOne")
    public ResultBean findByJobNumber(String jobNumber) {
        PodJobManage byJobNumber = podJobManageService.findByJobNumber(jobNumber);
        if (byJobNumber != null) {
            return ResultBean.success(byJobNumber);
        }
        // 60001 is the "no data" code shared with findId.
        return ResultBean.fail(60001,"该作业编号没有数据");
    }
    @RequestMapping("/bigScreenJobSummary")
    public List<BigScreenJobDto> findSummary(@Valid TimeDto timeDto) {
        List<BigScreenJobDto> summary = podJobManageService.findSummary(timeDto);
        return summary;
    }
    @GetMapping("/bigScreenJobCount")
    public List<BigScreenJobDto> findJobCount() {
        List<BigScreenJobDto> summary = podJobManageService.findJobTypeCount();
        return summary;
    }
    @RequestMapping("/bigScreenNowJobSummary")
    public List<PodJobManageVo> findNowJob() {
        List<PodJobManage> nowSummary = podJobManageService.findNowSummary();
        // Each current permit is copied field by field into a VO. securityJson is parsed into
        // measures only when non-empty, so permits without it leave measures unset.
        List<PodJobManageVo> voList = nowSummary.stream().map(e -> {
            PodJobManageVo vo = new PodJobManageVo();
            vo.setBuildId(e.getBuildId());
            vo.setRailDtoJson(e.getRailDtoJson());
            vo.setApplicationPerson(e.getApplicationPerson());
            vo.setApplicationPersonId(e.getApplicationPersonId());
            vo.setApplicationUnit(e.getApplicationUnit());
            vo.setCheckJobPersonOut(e.getCheckJobPersonOut());
            vo.setCheckOtherPersonIn(e.getCheckOtherPersonIn());
            vo.setId(e.getId());
            vo.setJobPersonJson(e.getJobPersonJson());
            vo.setJobContent(e.getJobContent());
            vo.setJobStartTime(e.getJobStartTime());
            vo.setJobEndTime(e.getJobEndTime());
            vo.setJobLevel(e.getJobLevel());
            vo.setJobName(e.getJobName());
            vo.setJobNumber(e.getJobNumber());
            vo.setMarkerPostion(e.getMarkerPostion());
            if (!StringUtil.isEmpty(e.getSecurityJson())) {
                List<SecurityMeasure> securityMeasures = JsonUtil.fromListJson(e.getSecurityJson(), SecurityMeasure.class);
                vo.setMeasures(securityMeasures);
            }
            return vo;
        }).collect(Collectors.toList());
        return voList;
    }
    @RequestMapping("/findId")
    public ResultBean findId(long id) {
        PodJobManage byJobNumber = podJobManageService.findById(id);
        if (byJobNumber != null) {
            return ResultBean.success(byJobNumber);
        }
        return ResultBean.fail(60001,"该作业id没有数据");
    }

}
