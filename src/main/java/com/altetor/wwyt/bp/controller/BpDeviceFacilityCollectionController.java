/*
 * Exposes create, update, paged search and delete endpoints for device-facility records, each
 * delegating to BpDeviceFacilityCollectionService. The entity is bound from request parameters
 * rather than a JSON body, and @Valid applies its bean constraints before the method runs. Each
 * method catches any exception, logs it, and returns code 101 with a fixed message, so the
 * service's own error text never reaches the client.
 */
package com.altetor.wwyt.bp.controller;

import com.altetor.wwyt.bp.bean.BpDeviceFacilityListBean;
import com.altetor.wwyt.bp.bean.BpDeviceFacilityListSearchBean;
import com.altetor.wwyt.bp.entity.BpDeviceFacilityCollection;
import com.altetor.wwyt.bp.service.BpDeviceFacilityCollectionService;
import com.altetor.wwyt.core.common.ajax.ResultBean;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 装置设施档案接口
 */
@RestController
@RequestMapping("/bp/device-facility")
public class BpDeviceFacilityCollectionController {

    private static final Logger logger = LoggerFactory.getLogger(BpDeviceFacilityCollectionController.class);

    @Autowired
    private BpDeviceFacilityCollectionService bpDeviceFacilityCollectionService;
    @PostMapping("add")
    public Object add(@Valid BpDeviceFacilityCollection entity) {
        try {
            bpDeviceFacilityCollectionService.add(entity);
            return ResultBean.success("");
        } catch (Exception e) {
            logger.error("创建失败", e);
            return ResultBean.fail(101, "创建失败");
        }
    }

    @PostMapping("update")
    public Object update(@Valid BpDeviceFacilityCollection entity) {
        try {
            // A missing id returns code 102 before the service is called, so update cannot turn
            // into an insert from here.
            if (entity.getId() == null) {
                return ResultBean.fail(102, "未指定主键");
            }
            bpDeviceFacilityCollectionService.update(entity);
            return ResultBean.success("");
        } catch (Exception e) {
            logger.error("更新失败：#" + entity.getId(), e);
            return ResultBean.fail(101, "更新失败");
        }
    }
    @GetMapping("page")
    public Object page(Pageable page, BpDeviceFacilityListSearchBean condition) {
        try {
            // Filtering comes from the search bean's request parameters, and paging comes from the
            // standard page, size and sort parameters.
            Page<BpDeviceFacilityListBean> data = bpDeviceFacilityCollectionService.findByPage(page, condition);
            return ResultBean.pageData(data);
        } catch (Exception e) {
            logger.error("分页查询失败", e);
            return ResultBean.fail(101, "分页查询失败");
        }
    }

    @PostMapping("delete")
    public Object delete(Long id) {
        try {
            bpDeviceFacilityCollectionService.delete(id);
            return ResultBean.success("");
        } catch (Exception e) {
            logger.error("删除失败", e);
            return ResultBean.fail(101, "删除失败");
        }
    }

}
