/*
 * Routes store area requests to BpStoreAreaService. Page lists areas in descending id order, add
 * and edit take a JSON body validated with @Valid, and getById returns one area. No endpoint
 * catches exceptions.
 */
package com.altetor.wwyt.bp.controller;

import com.altetor.wwyt.bp.bean.BpStoreAreaAddBean;
import com.altetor.wwyt.bp.bean.BpStoreAreaBean;
import com.altetor.wwyt.bp.service.BpStoreAreaService;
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
@RequestMapping("/bp/area")
public class BpStoreAreaController {

    @Autowired
    private BpStoreAreaService bpStoreAreaService;

    @GetMapping("page")
    public ResultBean page(Pageable page) {
        // 加排序
        page = PageDataUtils.addOrderByDesc(page, "id");
        // The service returns a plain list, so the response carries no total count.
        List<BpStoreAreaBean> list = bpStoreAreaService.list(page);
        return ResultBean.wrapSuccessfulResult(list);
    }

    @PostMapping("add")
    public ResultBean add(@RequestBody @Valid BpStoreAreaAddBean bpStoreArea) {
        bpStoreAreaService.add(bpStoreArea);
        return ResultBean.defaultSuccessResult();
    }

    @PostMapping("edit")
    public ResultBean update(@RequestBody @Valid BpStoreAreaAddBean bpStoreArea) {
        // Edit is mapped as /edit and calls the service's edit method; the bean's id is not
        // checked here.
        bpStoreAreaService.edit(bpStoreArea);
        return ResultBean.defaultSuccessResult();
    }

    /**
     * getById is a POST that reads the id from request parameters and returns the same add-bean
     * type the client posts to add and edit.
     */
    @PostMapping("getById")
    public ResultBean getById(Long id) {
        BpStoreAreaAddBean byId = bpStoreAreaService.getById(id);
        return ResultBean.wrapSuccessfulResult(byId);
    }
}
