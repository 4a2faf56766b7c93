/*
 * REST endpoints under /bp/main-material manage three kinds of material through one service:
 * production raw materials (生产原料), intermediate products (中间产品) and final products (最终产品). Each
 * kind has its own add, update and page endpoint, and each writes its kind string into the bean or
 * search condition before delegating, so the type comes from the URL rather than the request body.
 * Delete, get-by-id and the device-facility collection endpoint are shared across kinds. Page,
 * delete and get catch exceptions, log them and return code 101.
 */
package com.altetor.wwyt.bp.controller;

import com.altetor.wwyt.bp.bean.BpDeviceFacilityCollectionBean;
import com.altetor.wwyt.bp.bean.BpMainMaterialEditBean;
import com.altetor.wwyt.bp.bean.BpMainMaterialListBean;
import com.altetor.wwyt.bp.service.BpMainMaterialService;
import com.altetor.wwyt.core.common.ajax.ResultBean;

import java.util.List;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.querydsl.QPageRequest;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 主要物料（生产原料、中间产品、最终产品）管理
 */
@RestController
@RequestMapping("/bp/main-material")
public class BpMainMaterialController {

    private static final Logger logger = LoggerFactory.getLogger(BpMainMaterialController.class);

    @Autowired
    private BpMainMaterialService bpMainMaterialService;

    /**
     * 新增生产原料
     *
     * @param entity
     * @return
     * @throws Exception
     */
    @PostMapping("add")
    public Object add(@RequestBody @Valid BpMainMaterialEditBean entity) throws Exception {
        // Overwrites any type sent by the client. This endpoint, save and finalAdd differ only in
        // this constant.
        entity.setType("生产原料");
        bpMainMaterialService.add(entity);
        return ResultBean.success("");
    }

    /**
     * 新增中间产品
     *
     * @param entity
     * @return
     * @throws Exception
     */
    @PostMapping("save")
    public Object save(@RequestBody @Valid BpMainMaterialEditBean entity) throws Exception {
        // Same flow as add, but the type is set to intermediate product.
        entity.setType("中间产品");
        bpMainMaterialService.add(entity);
        return ResultBean.success("");
    }

    /**
     * 新增最终产品
     *
     * @param entity
     * @return
     * @throws Exception
     */
    @PostMapping("/finalAdd")
    public Object finalAdd(@RequestBody @Valid BpMainMaterialEditBean entity) throws Exception {
        // Same flow as add, but the type is set to final product.
        entity.setType("最终产品");
        bpMainMaterialService.add(entity);
        return ResultBean.success("");
    }

    /**
     * 修改生产原料
     *
     * @param entity
     * @return
     * @throws Exception
     */
    @PostMapping("update")
    public Object update(@RequestBody @Valid BpMainMaterialEditBean entity) throws Exception {
        // A null id returns code 102 before the type is set or the service is called.
        if (entity.getId() == null) {
            return ResultBean.fail(102, "未指定主键");
        }
        entity.setType("生产原料");
        bpMainMaterialService.update(entity);
        return ResultBean.success("");
    }

    /**
     * 修改中间产品
     *
     * @param entity
     * @return
     * @throws Exception
     */
    @PostMapping("edit")
    public Object edit(@RequestBody @Valid BpMainMaterialEditBean entity) throws Exception {
        // Same guard as update, applied to intermediate products.
        if (entity.getId() == null) {
            return ResultBean.fail(102, "未指定主键");
        }
        entity.setType("中间产品");
        bpMainMaterialService.update(entity);
        return ResultBean.success("");
    }

    /**
     * 修改最终产品
     *
     * @param entity
     * @return
     * @throws Exception
     */
    @PostMapping("change")
    public Object change(@RequestBody @Valid BpMainMaterialEditBean entity) throws Exception {
        // Same guard as update, applied to final products.
        if (entity.getId() == null) {
            return ResultBean.fail(102, "未指定主键");
        }
        entity.setType("最终产品");
        bpMainMaterialService.update(entity);
        return ResultBean.success("");
    }

    /**
     * 分页查询
     *
     * @param page
     * @param size
     * @param condition
     * @return
     */
    @GetMapping("page")
    public Object page(Integer page, Integer size, BpMainMaterialListBean.Search condition) {
        try {
            // Any type filter sent by the client is replaced, so this page lists raw materials
            // only.
            condition.setType("生产原料");
            // Spring Data page indexes start at zero: page=0 and size=10 give the first ten rows.
            // A missing page or size fails unboxing with NullPointerException inside the try and
            // is returned as code 101.
            Page<BpMainMaterialListBean> data = bpMainMaterialService.findByPage(QPageRequest.of(page, size), condition);
            return ResultBean.pageData(data.getContent(), data.getTotalElements());
        } catch (Exception e) {
            logger.error("分页查询失败", e);
            return ResultBean.fail(101, "分页查询失败");
        }
    }


    /**
     * 分页查询
     *
     * @param page
     * @param size
     * @param condition
     * @return
     */
    @GetMapping("/list")
    public Object list(Integer page, Integer size, BpMainMaterialListBean.Search condition) {
        try {
            // The filter is fixed to intermediate products; otherwise the flow matches page.
            condition.setType("中间产品");
            Page<BpMainMaterialListBean> data = bpMainMaterialService.findByPage(QPageRequest.of(page, size), condition);
            return ResultBean.pageData(data.getContent(), data.getTotalElements());
        } catch (Exception e) {
            logger.error("分页查询失败", e);
            return ResultBean.fail(101, "分页查询失败");
        }
    }

    /**
     * 分页查询
     *
     * @param page
     * @param size
     * @param condition
     * @return
     */
    @GetMapping("/findAll")
    public Object findAll(Integer page, Integer size, BpMainMaterialListBean.Search condition) {
        try {
            // The filter is fixed to final products; otherwise the flow matches page.
            condition.setType("最终产品");
            Page<BpMainMaterialListBean> data = bpMainMaterialService.findByPage(QPageRequest.of(page, size), condition);
            return ResultBean.pageData(data.getContent(), data.getTotalElements());
        } catch (Exception e) {
            logger.error("分页查询失败", e);
            return ResultBean.fail(101, "分页查询失败");
        }
    }




    /**
     * 删除
     *
     * @param id
     * @return
     */
    @PostMapping("delete")
    public Object delete(Long id) {
        try {
            // Deletes by id regardless of material type; any exception is logged and mapped to
            // code 101.
            bpMainMaterialService.delete(id);
            return ResultBean.success("");
        } catch (Exception e) {
            logger.error("删除失败", e);
            return ResultBean.fail(101, "删除失败");
        }
    }

    /**
     * 主键查询
     *
     * @param id
     * @return
     */
    @GetMapping("get")
    public Object getById(Long id) {
        try {
            // Unlike the other failure paths, this one appends the exception message to the error
            // text.
            return ResultBean.success(bpMainMaterialService.getById(id));
        } catch (Exception e) {
            logger.error("查询详情失败", e);
            return ResultBean.fail(101, "查询详情失败:" + e.getMessage());
        }
    }

    /**
     * 获取设备设施集合
     *
     * @return
     */
    @GetMapping("/getCollection")
    public ResultBean getCollection() {
        // Has no try/catch, so a service exception propagates instead of being mapped to a failure
        // code.
        List<BpDeviceFacilityCollectionBean> collection = bpMainMaterialService.getCollection();
        return ResultBean.wrapSuccessfulResult(collection);
    }

}
