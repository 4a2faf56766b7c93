/*
 * Exposes HTTP endpoints for alarm bell records. Creating, paging by building, updating and
 * deleting go through PodAlarmBellService, while switchStatus reaches the device side through
 * JsAlarmBellApi. add and update validate the bound entity field by field and return
 * ResultBean.fail(101, ...) at the first check that fails, so the caller sees one error at a time.
 * Exceptions from the service calls in add, update and delete are caught, logged and turned into a
 * 101 failure instead of propagating.
 */
package com.altetor.wwyt.pod.controller;

import com.altetor.wwyt.common.util.StringUtil;
import com.altetor.wwyt.common.util.Validators;
import com.altetor.wwyt.config.ServerConfig;
import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.pod.entity.PodAlarmBell;
import com.altetor.wwyt.pod.openapi.JsAlarmBellApi;
import com.altetor.wwyt.pod.service.PodAlarmBellService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/pod/alarmbell")
public class PodAlarmBellController {

    @Autowired
    PodAlarmBellService podAlarmBellService;

    @Autowired
    private JsAlarmBellApi jsAlarmBellApi;

    @Autowired
    private ServerConfig serverConfig;

    private static final Logger logger = LoggerFactory.getLogger(PodAlarmBellController.class);


    /**
     * Spring binds the request parameters onto a PodAlarmBell. The checks then run in this order:
     * name, building, sn present, sn format, sn uniqueness, floor, x, y and associated rail area.
     * The uniqueness lookup queries the service before the later field checks run, so a duplicate
     * sn is reported even if the floor or coordinates are also missing.
     */
    @RequestMapping("add")
    public ResultBean add(PodAlarmBell entity) {

        String buildId = entity.getBuildId();
        String bellName = entity.getBellName();
        String sn = entity.getSn();
        String floorNo = entity.getFloorNo();
        Long rangeAreaRailId = entity.getRangeAreaRailId();
        Integer x = entity.getX();
        Integer y = entity.getY();

        if (StringUtil.isEmpty(bellName)) {
            return ResultBean.fail(101, "警铃名称不能为空");
        }

        if (StringUtil.isEmpty(buildId)) {
            return ResultBean.fail(101, "所属建筑不能为空!");
        }

        if (StringUtil.isEmpty(sn)) {
            return ResultBean.fail(101, "警铃sn不能为空");
        }

        // sn is known to be non-empty here, so toUpperCase cannot hit a null. The format check and
        // the error message both use the upper-cased form.
        if (!Validators.validateMac(sn.toUpperCase())) {
            return ResultBean.fail(101, "SN编号[" + sn.toUpperCase() + "]格式不合法");
        }
        // Any non-null record returned for this sn rejects the add as a duplicate.
        PodAlarmBell bySn = podAlarmBellService.findBySn(sn);
        if (bySn != null) {
            return ResultBean.fail(101, "SN编号[" + sn.toUpperCase() + "]已存在");
        }
        if (StringUtil.isEmpty(floorNo)) {
            return ResultBean.fail(101, "楼层不能为空");
        }
        // Both coordinates must be present, and either one missing gives the same placement
        // message.
        if (null == x) {
            return ResultBean.fail(101, "请在地图设置警铃位置");
        }
        if (null == y) {
            return ResultBean.fail(101, "请在地图设置警铃位置");
        }
        if (null == rangeAreaRailId) {
            return ResultBean.fail(101, "尚未勾选关联区域");
        }

        // Only the service call is guarded; any exception it throws is logged with its stack trace
        // and reported as a generic 101 failure.
        try {
            podAlarmBellService.add(entity);
            return ResultBean.success("保存成功");
        } catch (Exception e) {
            logger.error("创建失败", e);
            return ResultBean.fail(101, "创建失败");
        }

    }


    @RequestMapping("list")
    public ResultBean get(String buildId, int page, int size) {
        if (StringUtil.isEmpty(buildId)) {
            return ResultBean.fail(101, "建筑id不能为空");
        }
        // The caller sends page 1-based and Spring Data expects 0-based. For example, page=1 with
        // size=10 asks for the first ten rows, newest id first. page=0 becomes -1, which
        // PageRequest.of rejects with an IllegalArgumentException that is not caught here.
        page = page - 1;
        Sort sort = Sort.by(
                new Sort.Order(Sort.Direction.DESC, "id")
        );
        Pageable pageable = PageRequest.of(page, size, sort);
        //查询实体
        Page<PodAlarmBell> data = podAlarmBellService.findByPage(buildId, pageable);
        // Returns the rows of the requested page together with the total count across all pages.
        return ResultBean.pageData(data.getContent(), data.getTotalElements());
    }


    /**
     * Runs the same field checks as add except the sn-uniqueness and map-coordinate checks, then
     * requires an id before delegating. The ResultBean from the service is returned as is, so its
     * own success or failure codes pass straight through.
     */
    @RequestMapping("update")
    public ResultBean update(PodAlarmBell entity) {
        String buildId = entity.getBuildId();
        String bellName = entity.getBellName();
        String sn = entity.getSn();
        String floorNo = entity.getFloorNo();
        Long rangeAreaRailId = entity.getRangeAreaRailId();

        if (StringUtil.isEmpty(bellName)) {
            return ResultBean.fail(101, "警铃名称不能为空");
        }

        if (StringUtil.isEmpty(buildId)) {
            return ResultBean.fail(101, "所属建筑不能为空!");
        }

        if (StringUtil.isEmpty(sn)) {
            return ResultBean.fail(101, "警铃sn不能为空");
        }
        if (!Validators.validateMac(sn.toUpperCase())) {
            return ResultBean.fail(101, "SN编号[" + sn.toUpperCase() + "]格式不合法");
        }

        if (StringUtil.isEmpty(floorNo)) {
            return ResultBean.fail(101, "楼层不能为空");
        }
        if (null == rangeAreaRailId) {
            return ResultBean.fail(101, "尚未勾选关联区域");
        }
        try {
            // A missing id is the only case answered with code 102, which sets it apart from the
            // 101 validation failures.
            if (entity.getId() == null) {
                return ResultBean.fail(102, "未指定主键");
            }
            ResultBean resultBean = podAlarmBellService.update(entity);
            return resultBean;
        } catch (Exception e) {
            logger.error("更新失败：#" + entity.getId(), e);
            return ResultBean.fail(101, "更新失败");
        }

    }


    /**
     * buildId is required, but only id is passed to the service. An exception from the delete is
     * logged and answered with 101.
     */
    @RequestMapping("delete")
    public ResultBean delete(Long id, String buildId) {
        if (StringUtil.isEmpty(buildId)) {
            return ResultBean.fail(101, "建筑id不能为空!");
        }
        //删除实体
        try {
            podAlarmBellService.delete(id);
            return ResultBean.success("删除成功");
        } catch (Exception e) {
            logger.error("删除失败", e);
            return ResultBean.fail(101, "删除失败");
        }
    }

    /**
     * The two API calls must run in this order, because sendCmd2JsOpen returns the config id that
     * checkStatusFromJsOpen needs. Both calls use the system user from Context. Only buildId is
     * checked here; sn and flag are forwarded as received.
     */
    @RequestMapping("switchStatus")
    public ResultBean switchStatus(String buildId, String sn, int flag) {
        ResultBean resultBean = new ResultBean();
        if (StringUtil.isEmpty(buildId)) {
            return ResultBean.fail(101, "建筑id不能为空!");
        }
        //发送指令
        String configId = jsAlarmBellApi.sendCmd2JsOpen(Context.getJsOpenSysUser(), buildId, sn, flag);
        //查询状态
        boolean b = jsAlarmBellApi.checkStatusFromJsOpen(Context.getJsOpenSysUser(), buildId, configId);
        // The boolean status becomes the response data, and other fields keep whatever the
        // ResultBean constructor sets.
        resultBean.setData(b);
        return resultBean;
    }

}
