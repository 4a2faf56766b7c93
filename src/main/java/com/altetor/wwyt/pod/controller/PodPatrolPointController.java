/*
 * Exposes HTTP endpoints under pod/patrolPoint for adding, updating, deleting and querying patrol
 * points. Add and update first run checkName. They then pass the entity to the service together
 * with the raw rail and beacon JSON strings, which the service parses. Each add, update or delete
 * increments the version for the current org code and tenant after the service call returns.
 */
package com.altetor.wwyt.pod.controller;

import com.altetor.wwyt.common.util.CollectionUtils;
import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.pod.controller.vo.PodPatrolPointVO;
import com.altetor.wwyt.pod.dto.CommonQueryDto;
import com.altetor.wwyt.pod.dto.PatrolPointQueryDto;
import com.altetor.wwyt.pod.dto.PointFindDto;
import com.altetor.wwyt.pod.entity.PodPatrolPoint;
import com.altetor.wwyt.pod.repeatreq.RepeatRequestHandleAnnotation;
import com.altetor.wwyt.pod.service.PodPatrolPointService;
import com.altetor.wwyt.pod.service.PodPatrolVersionService;
import com.altetor.wwyt.pod.util.AssertUtil;
import com.altetor.wwyt.common.util.StringUtil;

import java.util.List;

import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("pod/patrolPoint")
public class PodPatrolPointController {
    @Autowired
    private PodPatrolPointService service;
    @Autowired
    private PodPatrolVersionService versionService;

    /**
     * Only this write endpoint carries the repeat-request annotation, keyed by savePatrolPoint
     * under module pod.patrolArea.
     */
    @RepeatRequestHandleAnnotation(method = "savePatrolPoint", module = "pod.patrolArea")
    @PostMapping("savePatrolPoint")
    public ResultBean addPoint(@Valid PodPatrolPoint entity, String patrolPointRailJson, String beaconJson) {
        checkName(entity);
        service.add(entity, patrolPointRailJson, beaconJson);
        versionService.increment(Context.getCurrentOrgCode(),Context.getCurrentTenantId());
        return ResultBean.defaultSuccessResult();
    }

    /**
     * Add and update both use this check: a blank trimmed name or any non-empty result from
     * chenckNameRep rejects the request. On update, whether the point's own record counts as a
     * duplicate therefore depends on what chenckNameRep returns.
     */
    private void checkName(PodPatrolPoint entity) {
        String trimName = entity.getPatrolPointName().trim();
        // 校验巡更点名称是否为空
        AssertUtil.isTrue(StringUtil.isEmpty(trimName), "请检查巡更点名称是否为空");
        List<PodPatrolPoint> podPatrolPoints = service.chenckNameRep(entity);
        AssertUtil.isTrue(!CollectionUtils.isEmpty(podPatrolPoints), "该巡检点名称已存在");
    }

    @GetMapping("list")
    public ResultBean listPoint(@Valid CommonQueryDto queryDto) {
        PointFindDto list = service.list(queryDto);
        return ResultBean.success(list);
    }

    @PostMapping("update")
    public ResultBean update(@Valid PodPatrolPoint entity, String patrolPointRailJson, String beaconJson) {
        checkName(entity);
        service.edit(entity, patrolPointRailJson, beaconJson);
        versionService.increment(Context.getCurrentOrgCode(),Context.getCurrentTenantId());
        return ResultBean.defaultSuccessResult();
    }

    @PostMapping("delete")
    public ResultBean delete(@RequestBody List<String> ids) {
        // Ids arrive as a JSON array body, and an empty or missing list is rejected before the
        // service or the version are touched.
        AssertUtil.isTrue(CollectionUtils.isEmpty(ids), "删除id不能为空");
        service.delete(ids);
        versionService.increment(Context.getCurrentOrgCode(),Context.getCurrentTenantId());
        return ResultBean.defaultSuccessResult();
    }

    @GetMapping("getPointByDepart")
    public ResultBean getPointByDepartId(@Valid PatrolPointQueryDto dto) {
        PointFindDto list = service.getPointByDepartId(dto);
        return ResultBean.success(list);
    }

    @GetMapping("getOne")
    public ResultBean getOne(String id) {
        PodPatrolPointVO pointVo = service.getOnePoint(id);
        return ResultBean.success(pointVo);
    }

}
