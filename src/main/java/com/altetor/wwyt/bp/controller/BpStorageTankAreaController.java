/*
 * Maps storage tank area requests to BpStorageTankAreaService. Add and update take the area as a
 * JSON body checked by @Valid, page lists areas in descending id order, and getById returns a
 * single area bean. No endpoint catches exceptions, so failures reach the framework's error
 * handling.
 */
package com.altetor.wwyt.bp.controller;

import com.altetor.wwyt.bp.bean.BpStorageTankAreaAddBean;
import com.altetor.wwyt.bp.bean.BpStorageTankAreaBean;
import com.altetor.wwyt.bp.service.BpStorageTankAreaService;
import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.core.common.util.PageDataUtils;

import java.util.List;

import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Pageable;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/bp/storage")
public class BpStorageTankAreaController {

    @Autowired
    private BpStorageTankAreaService bpStorageTankAreaService;

    /**
     * Add accepts POST only, whereas update is mapped for any HTTP method.
     */
    @PostMapping("add")
    public ResultBean add(@RequestBody @Valid BpStorageTankAreaAddBean entity) {
        bpStorageTankAreaService.add(entity);
        return ResultBean.success("");
    }

    @RequestMapping("update")
    public Object update(@RequestBody @Valid BpStorageTankAreaAddBean bpStorageTankArea) {
        // Add and update share BpStorageTankAreaAddBean, so the id that marks an update is checked
        // here; a missing id answers 102.
        if (bpStorageTankArea.getId() == null) {
            return ResultBean.fail(102, "未指定主键");
        }
        bpStorageTankAreaService.update(bpStorageTankArea);
        return ResultBean.success("");
    }

    @RequestMapping("page")
    public ResultBean page(Pageable pageable) {
        // Descending id order is applied before the service reads the page.
        pageable = PageDataUtils.addOrderByDesc(pageable,"id");
        List<BpStorageTankAreaBean> byPage = bpStorageTankAreaService.findByPage(pageable);
        // The page is wrapped as a plain list, so unlike pageData no total count is returned.
        return ResultBean.wrapSuccessfulResult(byPage);
    }

    @GetMapping("getById")
    public Object getById(Long id) {
        BpStorageTankAreaBean byId = bpStorageTankAreaService.findById(id);
        return ResultBean.wrapSuccessfulResult(byId);
    }
}
