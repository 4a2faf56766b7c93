/*
 * Exposes vehicle type endpoints under /pod/vehicle/type that call PodVehicleTypeDao directly. Add
 * and update both go through upsert; update differs only in requiring an id first. Each DAO call
 * is wrapped so that any exception is logged and turned into a fail result with code 101 and a
 * message for that operation. On success, the result carries an empty-string payload or the type
 * list.
 */
package com.altetor.wwyt.pod.controller;

import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.modular.auth.annotation.AuthLabelVersionIncrement;
import com.altetor.wwyt.pod.entity.PodVehicleType;
import com.altetor.wwyt.pod.repository.PodVehicleTypeDao;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/pod/vehicle/type")
public class PodVehicleTypeController {
    private static final Logger log = LoggerFactory.getLogger(PodVehicleTypeController.class);

    @Autowired
    private PodVehicleTypeDao podVehicleTypeDao;

    @RequestMapping("add")
    public ResultBean add(@Valid PodVehicleType podVehicleType) {
        try {
            podVehicleTypeDao.upsert(podVehicleType);
            return ResultBean.success("");
        } catch (Exception e) {
            log.error("车辆类型创建失败", e);
            return ResultBean.fail(101, "创建失败");
        }

    }

    @AuthLabelVersionIncrement
    @RequestMapping("update")
    public ResultBean update(@Valid PodVehicleType podVehicleType) {
        // StringUtils.isEmpty treats both null and "" as empty, so an update without an id is
        // refused instead of being handed to upsert.
        if (StringUtils.isEmpty(podVehicleType.getId())) {
            return ResultBean.fail(101, "缺少主键信息");
        }
        try {
            podVehicleTypeDao.upsert(podVehicleType);
            return ResultBean.success("");
        } catch (Exception e) {
            log.error("车辆类型更新失败：" + podVehicleType.getType(), e);
            return ResultBean.fail(101, "更新失败");
        }

    }
    @AuthLabelVersionIncrement
    @RequestMapping("delete")
    public ResultBean delete(String id) {

        try {
            podVehicleTypeDao.delete(id);
            return ResultBean.success("");
        } catch (Exception e) {
            log.error("车辆类型删除失败", e);
            return ResultBean.fail(101, "删除失败");
        }


    }

    @RequestMapping("findAll")
    public ResultBean findAll(String buildId) {

        try {
            // Types are listed for the given buildId, which is passed through without any check,
            // including when it is null.
            return ResultBean.success(podVehicleTypeDao.findByBuild(buildId));
        } catch (Exception e) {
            log.error("车辆类型查询失败", e);
            return ResultBean.fail(101, "查询失败");
        }


    }


}
