/*
 * Sends store house requests to BpStoreHouseService: a paged list sorted by id descending, add and
 * edit with a validated JSON body, delete, and get by id. No endpoint catches exceptions, so
 * failures propagate to the framework.
 */
package com.altetor.wwyt.bp.controller;

import com.altetor.wwyt.bp.bean.BpStoreHouseAddBean;
import com.altetor.wwyt.bp.service.BpStoreHouseService;
import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.core.common.util.PageDataUtils;

import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/bp/house")
public class BpStoreHouseController {
    @Autowired
    private BpStoreHouseService bpStoreHouseService;

    @GetMapping("page")
    public ResultBean page(Pageable page) {
        // 加排序
        page = PageDataUtils.addOrderByDesc(page, "id");
        // The raw Page type leaves the content elements untyped here; they go to pageData together
        // with the total count.
        Page list = bpStoreHouseService.list(page);
        return ResultBean.pageData(list.getContent(),list.getTotalElements());
    }

    @PostMapping("add")
    public ResultBean add(@RequestBody @Valid BpStoreHouseAddBean bpStoreHouse) {
        bpStoreHouseService.add(bpStoreHouse);
        return ResultBean.defaultSuccessResult();
    }

    @PostMapping("edit")
    public ResultBean edit(@RequestBody @Valid BpStoreHouseAddBean bpStoreHouse) {
        bpStoreHouseService.edit(bpStoreHouse);
        return ResultBean.defaultSuccessResult();
    }

    @PostMapping("delete")
    public ResultBean delete(Long id) {
        bpStoreHouseService.delete(id);
        return ResultBean.defaultSuccessResult();
    }

    @PostMapping("getById")
    public ResultBean getById(Long id) {
        // Returns the same add-bean type that add and edit accept.
        BpStoreHouseAddBean byId = bpStoreHouseService.getById(id);
        return ResultBean.wrapSuccessfulResult(byId);
    }
}
