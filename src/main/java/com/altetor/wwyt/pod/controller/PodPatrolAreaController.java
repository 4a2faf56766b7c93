/*
 * Handles patrol areas. Save and edit check the area name, require at least one assessment metric
 * and a non-empty point list, and reject points bound to another area before writing through
 * PodPatrolAreaService. After each save, edit or delete, the patrol version for the current org
 * and tenant is incremented through PodPatrolVersionService. Reads pass straight to the service.
 * Each AssertUtil.isTrue call is given the rejecting condition together with its error message.
 */
package com.altetor.wwyt.pod.controller;

import com.altetor.wwyt.common.util.CollectionUtils;
import com.altetor.wwyt.common.util.JsonUtil;
import com.altetor.wwyt.common.util.StringUtil;
import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.pod.controller.vo.PodPatrolAreaVO;
import com.altetor.wwyt.pod.dto.CommonQueryDto;
import com.altetor.wwyt.pod.dto.PatrolAreaFindDto;
import com.altetor.wwyt.pod.dto.PatrolAreaListDto;
import com.altetor.wwyt.pod.entity.PodPatrolArea;
import com.altetor.wwyt.pod.entity.PodPatrolPoint;
import com.altetor.wwyt.pod.exception.PodBizException;
import com.altetor.wwyt.pod.repeatreq.RepeatRequestHandleAnnotation;
import com.altetor.wwyt.pod.service.PodPatrolAreaService;
import com.altetor.wwyt.pod.service.PodPatrolVersionService;
import com.altetor.wwyt.pod.util.AssertUtil;

import java.util.List;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("pod/patrolArea")
public class PodPatrolAreaController {

    private static final Logger log = LoggerFactory.getLogger(PodPatrolAreaController.class);

    @Autowired
    private PodPatrolAreaService service;

    @Autowired
    private PodPatrolVersionService versionService;

    /**
     * Save is registered for repeated-request handling under method "save" and module
     * "pod.patrolArea"; edit has no such annotation.
     */
    @RepeatRequestHandleAnnotation(method = "save", module = "pod.patrolArea")
    @PostMapping("save")
    public ResultBean savePatrolArea(@Valid PodPatrolArea patrolArea, String patrolAreaRailJson,
                                     String patrolPointJson) {
        //1.判断区域名称是否未空，是否重复
        checkAreaName(patrolArea);
        // This rejects only when both the least-check count and the stay time are 0. For example,
        // least 2 with stay 0 passes.
        AssertUtil.isTrue(patrolArea.getCheckLeastNum() == 0 && patrolArea.getCheckStayTime() ==0,"区域考核指标至少选择一个");
        AssertUtil.isTrue(StringUtil.isEmpty(patrolPointJson),"巡更点不能为空");

        //2.判断巡检点是否已被绑定其他区域
        checkPointUsed(patrolPointJson);
        // All validation has already run, so a point rejected above stops the request before
        // anything is added.
        service.add(patrolArea, patrolAreaRailJson, patrolPointJson);
        // The version is incremented only once the add call has returned.
        versionService.increment(Context.getCurrentOrgCode(), Context.getCurrentTenantId());

        return ResultBean.defaultSuccessResult();
    }

    /**
     * On save, any point whose patrolAreaId is non-empty fails. Unlike checkEditPointUsed, this
     * method makes no exception for a matching area id.
     */
    private void checkPointUsed(String patrolPointJson) {
        List<PodPatrolPoint> podPatrolPoints = JsonUtil.fromListJson(patrolPointJson, PodPatrolPoint.class);
        podPatrolPoints.forEach(e->{
            String patrolAreaId = e.getPatrolAreaId();
            AssertUtil.isTrue(!StringUtil.isEmpty(patrolAreaId),"巡更点: "+e.getPatrolPointName()+" 已被使用,请重新选择");

        });
    }

    private void checkAreaName(PodPatrolArea patrolArea) {
        // The name is trimmed first, so a name of only spaces counts as empty.
        String trimName = patrolArea.getPatrolAreaName().trim();
        AssertUtil.isTrue(StringUtil.isEmpty(trimName),"请检查巡更区域名称是否为空");
        // Uniqueness depends on the service lookup: any returned area rejects the name.
        List<PodPatrolArea> list = service.findAreaByName(patrolArea);
        AssertUtil.isTrue(!CollectionUtils.isEmpty(list),"巡更区域名称已被使用");
    }

    @PostMapping("edit")
    public ResultBean editPatrolArea(@Valid PodPatrolArea patrolArea, String patrolAreaRailJson,
                                     String patrolPointJson) {
        checkAreaName(patrolArea);
        AssertUtil.isTrue(patrolArea.getCheckLeastNum() == 0 && patrolArea.getCheckStayTime() ==0,"区域考核指标至少选择一个");
        AssertUtil.isTrue(StringUtil.isEmpty(patrolPointJson),"巡更点不能为空");

        checkEditPointUsed(patrolArea,patrolPointJson);
        service.update(patrolArea, patrolAreaRailJson, patrolPointJson);
        versionService.increment(Context.getCurrentOrgCode(), Context.getCurrentTenantId());


        return ResultBean.defaultSuccessResult();
    }

    /**
     * A point bound to this same area passes, so an edited area can keep its own points. For
     * example, editing area A with points bound to A and to B throws for the point bound to B
     * only.
     */
    private void checkEditPointUsed(PodPatrolArea patrolArea,String patrolPointJson) {
        List<PodPatrolPoint> podPatrolPoints = JsonUtil.fromListJson(patrolPointJson, PodPatrolPoint.class);
        podPatrolPoints.forEach(e->{
            String patrolAreaId = e.getPatrolAreaId();
            if(!StringUtil.isEmpty(patrolAreaId) && !patrolArea.getId().equals(patrolAreaId)){
                throw new PodBizException("巡检点: "+e.getPatrolPointName()+" 已被使用,请重新选择");
            }

        });
    }

    @GetMapping("list")
    public ResultBean list(@Valid CommonQueryDto queryDto) {
        PatrolAreaFindDto list = service.findAll(queryDto);
        return ResultBean.success(list);
    }

    /**
     * This overloads list by parameter type; the findOne mapping routes a single id here.
     */
    @GetMapping("findOne")
    public ResultBean list(String id) {
        PodPatrolAreaVO vo = service.findOne(id);
        return ResultBean.success(vo);
    }

    @PostMapping("delete")
    public ResultBean delete(@RequestBody List<String> ids) {
        // An empty id list is rejected before any delete or version increment.
        AssertUtil.isTrue(CollectionUtils.isEmpty(ids),"删除id不能为空");
        service.delete(ids);
        versionService.increment(Context.getCurrentOrgCode(), Context.getCurrentTenantId());
        return ResultBean.defaultSuccessResult();
    }

    @GetMapping("findByDepartId")
    public ResultBean findByDepartId(@Valid CommonQueryDto queryDto, Long departId) {
        // A department id is required before the paged lookup.
        AssertUtil.isTrue(departId == null,"部门id不能为空");
        PatrolAreaListDto list = service.findByDepartId(queryDto,departId);
        return ResultBean.success(list);
    }

    @RequestMapping("getAllAreaIdAndName")
    public ResultBean findByDepartId(@RequestBody List<Long> departIdList) {
        List<PodPatrolArea> res = service.getAllAreaIdAndName(departIdList);
        return ResultBean.success(res);
    }
}
