/*
 * Serves HTTP endpoints for emergency material types, binding edit beans from request parameters
 * rather than a JSON body. Names must be unique: creation refuses any name that checkName reports
 * as taken, and update applies the same check only when the name changes. Update and delete both
 * load the stored type first and refuse while its material count is above zero. A bulk save
 * accepts a JSON array string, parses it into maps and hands the whole list to the service;
 * exceptions are logged and answered with code 101.
 */
package com.altetor.wwyt.bp.controller;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.altetor.wwyt.bp.bean.BpEmergencyMaterialTypeEditBean;
import com.altetor.wwyt.bp.bean.BpEmergencyMaterialTypeListBean;
import com.altetor.wwyt.bp.entity.BpEmergencyMaterialType;
import com.altetor.wwyt.bp.service.BpEmergencyMaterialTypeService;
import com.altetor.wwyt.core.common.ajax.ResultBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 应急物资类别(BpEmergencyMaterialType)应用控制器
 */
@RestController
@RequestMapping("/wwyt/bp-emergency-material-type")
public class BpEmergencyMaterialTypeController {

    private static final Logger logger = LoggerFactory.getLogger(BpEmergencyMaterialTypeController.class);

    @Autowired
    private BpEmergencyMaterialTypeService bpEmergencyMaterialTypeService;

    /**
     * 创建
     */
    @RequestMapping("add")
    public Object add(@Valid BpEmergencyMaterialTypeEditBean entity) {
        try {
            // checkName returning true means the name is already in use, and the add is then
            // refused with 102 before anything is written.
            if(bpEmergencyMaterialTypeService.checkName(entity.getName())){
                return ResultBean.fail(102, "物资类型名称重复");
            }
            bpEmergencyMaterialTypeService.add(entity);
        } catch (Exception e) {
            logger.error("创建失败", e);
            return ResultBean.fail(101, "创建失败");
        }
        return ResultBean.success("");
    }

    /**
     * 更新
     */
    @RequestMapping("update")
    public Object update(@Valid BpEmergencyMaterialTypeEditBean entity) {
        try {
            if (entity.getId() == null) {
                return ResultBean.fail(102, "未指定主键");
            }

            // Loaded once and used by both guards below. For example, a stored type named A
            // updated with name A skips checkName, while a rename to B is refused with 103 when B
            // already exists; a null result keeps the name check and skips the count guard.
            BpEmergencyMaterialType stored = bpEmergencyMaterialTypeService.findById(entity.getId());

            // The name check does not take the id, so it is only applied when the name differs
            // from the type's current name.
            if((stored == null || !Objects.equals(stored.getName(), entity.getName()))
                    && bpEmergencyMaterialTypeService.checkName(entity.getName())){
                return ResultBean.fail(103, "物资类型名称重复");
            }

            // Runs after the name check, so a duplicate rename reports 103 even when the type also
            // holds materials; a count of 1 or more gives 104 and leaves the type unchanged.
            if(stored != null && stored.getMaterialCount() > 0){
                return ResultBean.fail(104, "该类型下存在物资，无法更新");
            }

            bpEmergencyMaterialTypeService.update(entity);
        } catch (Exception e) {
            logger.error("更新失败：#" + entity.getId(), e);
            return ResultBean.fail(101, "更新失败");
        }
        return ResultBean.success("");
    }

    /**
     * 分页查询
     */
    @RequestMapping("page")
    public Object page(Pageable page, BpEmergencyMaterialTypeListBean.Search condition) {
        try {
            Page<BpEmergencyMaterialTypeListBean> data= bpEmergencyMaterialTypeService.findByPage(page,condition);
            return ResultBean.pageData(data.getContent(),data.getTotalElements());
        } catch (Exception e) {
            logger.error("分页查询失败", e);
            return ResultBean.fail(101, "分页查询失败");
        }
    }

    /**
     * 查询列表
     */
    @RequestMapping("list")
    public Object listAll() {
        try {
            List<BpEmergencyMaterialTypeListBean> data= bpEmergencyMaterialTypeService.findAll();
            // Returns every type without paging, wrapped by wrapSuccessfulResult rather than
            // pageData, so no total count is sent.
            return ResultBean.wrapSuccessfulResult(data);
        } catch (Exception e) {
            logger.error("查询列表失败", e);
            return ResultBean.fail(101, "查询列表失败");
        }
    }

    /**
     * 删除
     */
    @RequestMapping("delete")
    public Object delete(Long id) {
        try {
            // Same guard as update: a type that still holds materials is refused with 102, while
            // an id that finds nothing skips the guard and goes on to the service delete.
            BpEmergencyMaterialType stored = bpEmergencyMaterialTypeService.findById(id);
            if(stored != null && stored.getMaterialCount() > 0){
                return ResultBean.fail(102, "该类型下存在物资，无法删除");
            }
            bpEmergencyMaterialTypeService.delete(id);
        } catch (Exception e) {
            logger.error("删除失败", e);
            return ResultBean.fail(101, "删除失败");
        }
        return ResultBean.success("");
    }

    /**
     * 保存
     */
    @RequestMapping("save")
    public Object save(String listJson) {
        try {
            // Only an absent parameter is refused here; malformed JSON makes Gson throw, which the
            // catch reports as 101.
            if(listJson == null){
                return ResultBean.fail(102, "未传入参数");
            }
            // Parsed as a raw ArrayList, so each element is a Gson map; whole numbers are read as
            // Long, so an id 12 reaches the service as "12", not "12.0".
            Gson gson = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
            List<Map<String, Object>> materialTypeList = gson.fromJson(listJson, ArrayList.class);
            bpEmergencyMaterialTypeService.save(materialTypeList);
        } catch (Exception e) {
            logger.error("保存失败", e);
            return ResultBean.fail(101, "保存失败");
        }
        return ResultBean.success("");
    }

}
