/*
 * Serves create, update, paging, listing, delete and bulk save for regulation document types
 * through BpRegulationDocumentTypeService. Names must stay unique: add rejects any name that
 * checkName reports as taken, and update does the same unless the name is unchanged. A type whose
 * stored document count is above zero cannot be updated or deleted. Add, update, page and list
 * turn exceptions into code 101, but delete and save have no try/catch, so their exceptions
 * propagate out of the controller.
 */
package com.altetor.wwyt.bp.controller;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.altetor.wwyt.bp.bean.BpRegulationDocumentTypeAddBean;
import com.altetor.wwyt.bp.bean.BpRegulationDocumentTypeEditBean;
import com.altetor.wwyt.bp.bean.BpRegulationDocumentTypeListBean;
import com.altetor.wwyt.bp.entity.BpRegulationDocumentType;
import com.altetor.wwyt.bp.service.BpRegulationDocumentTypeService;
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

@RestController
@RequestMapping("/bp/regulation-document-type")
public class BpRegulationDocumentTypeController {

    private static final Logger logger = LoggerFactory.getLogger(BpRegulationDocumentTypeController.class);

    @Autowired
    private BpRegulationDocumentTypeService bpRegulationDocumentTypeService;

    /** 创建 */
    @RequestMapping("add")
    public Object add(@Valid BpRegulationDocumentTypeAddBean regDocTypeAdd) {
        try {
            // 名称不能重复
            if(bpRegulationDocumentTypeService.checkName(regDocTypeAdd.getName())) {
                return ResultBean.fail(102, "文档类型名称重复");
            }
            // 创建
            bpRegulationDocumentTypeService.add(regDocTypeAdd);
            return ResultBean.success("");
        } catch (Exception e) {
            logger.error("创建失败", e);
        }
        return ResultBean.fail(101, "创建失败");
    }

    /** 更新 */
    @RequestMapping("update")
    public Object update(@Valid BpRegulationDocumentTypeEditBean regDocTypeEdit) {
        try {
            // 校验
            if(regDocTypeEdit.getId() == null) {
                return ResultBean.fail(102, "未指定主键");
            }
            // The stored record is used both for the unchanged-name exemption and for the
            // document-count lock below.
            BpRegulationDocumentType stored = bpRegulationDocumentTypeService.findById(regDocTypeEdit.getId());
            // 名称不能重复
            if((stored == null || !Objects.equals(stored.getName(), regDocTypeEdit.getName()))
                    && bpRegulationDocumentTypeService.checkName(regDocTypeEdit.getName())) {
                return ResultBean.fail(103, "文档类型名称重复");
            }
            // 如果该类型下存在文档，则不允许更新
            // A type that still holds documents is locked against edits; a missing type passes
            // through to update.
            if(stored != null && stored.getDocumentCount() > 0) {
                return ResultBean.fail(104, "该类型下存在文件，无法更新");
            }
            // 更新
            bpRegulationDocumentTypeService.update(regDocTypeEdit);
            return ResultBean.success("");
        } catch (Exception e) {
            logger.error("更新失败：#" + regDocTypeEdit.getId(), e);
        }
        return ResultBean.fail(101, "更新失败");
    }

    /** 分页 */
    @RequestMapping("page")
    public Object page(Pageable page) {
        try {
            Page<BpRegulationDocumentType> data = bpRegulationDocumentTypeService.findByPage(page);
            // Returns the entity rows of the requested page together with the total count across
            // pages.
            return ResultBean.pageData(data.getContent(), data.getTotalElements());
        } catch (Exception e) {
            logger.error("分页查询失败", e);
        }
        return ResultBean.fail(101, "分页查询失败");
    }

    /** 不分页，获取所有 */
    @RequestMapping("list")
    public Object listAll() {
        try {
            // Unlike page, this returns every type as list beans, with no paging and no total
            // count.
            List<BpRegulationDocumentTypeListBean> data = bpRegulationDocumentTypeService.findAll();
            return ResultBean.wrapSuccessfulResult(data);
        } catch (Exception e) {
            logger.error("查询列表失败", e);
        }
        return ResultBean.fail(101, "查询列表失败");
    }

    /** 删除 */
    @RequestMapping("delete")
    public Object delete(Long id) {
        // 如果该类型下存在文档，则不允许删除
        BpRegulationDocumentType stored = bpRegulationDocumentTypeService.findById(id);
        // No try/catch here, so a failing lookup or delete propagates out of the method; a type
        // that is not found skips the count check and goes straight to delete.
        if(stored != null && stored.getDocumentCount() > 0) {
            return ResultBean.fail(102, "该类型下存在文件，无法删除");
        }
        bpRegulationDocumentTypeService.delete(id);
        return ResultBean.success("");
    }

    /** 批量保存 JSON 列表数据 */
    @RequestMapping("save")
    public Object save(String listJson) {
        // Only a null parameter is refused here, with code 102.
        if(listJson == null) {
            return ResultBean.fail(102, "未传入参数");
        }
        // Gson fills a raw ArrayList, so each element is a map; whole numbers are read as Long, so
        // an id 12 reaches the service as "12", not "12.0".
        Gson gson = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
        // The elements are not checked against any shape here; the service receives the raw maps.
        List<Map<String, Object>> docTypeList = gson.fromJson(listJson, ArrayList.class);
        // Exceptions from parsing or saving are not caught in this method.
        bpRegulationDocumentTypeService.save(docTypeList);
        return ResultBean.success("");
    }
}
