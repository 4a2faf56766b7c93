/*
 * Provides list, add, update, delete and get-by-id for storage tanks through BpStorageTankService.
 * Listing forces a descending id order and returns the page content with its total count. The
 * write endpoints accept POST only and declare throws Exception, so a service failure propagates
 * instead of being turned into a fail result.
 */
package com.altetor.wwyt.bp.controller;

import com.altetor.wwyt.bp.bean.BpStorageTankAddBean;
import com.altetor.wwyt.bp.bean.BpStorageTankBean;
import com.altetor.wwyt.bp.entity.BpStorageTank;
import com.altetor.wwyt.bp.service.BpStorageTankService;
import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.core.common.util.PageDataUtils;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/bp/tank")
public class BpStorageTankController {

    private static final Logger logger = LoggerFactory.getLogger(BpStorageTankController.class);

    @Autowired
    private BpStorageTankService bpStorageTankService;

    @GetMapping("/list")
    public ResultBean list(Pageable page) {
        // 加排序
        page = PageDataUtils.addOrderByDesc(page, "id");
        // Entities are returned directly here, while getById returns a BpStorageTankBean.
        Page<BpStorageTank> list = bpStorageTankService.findByPage(page);
        return ResultBean.pageData(list.getContent(), list.getTotalElements());
    }

    @PostMapping("/add")
    public ResultBean add(@RequestBody @Valid BpStorageTankAddBean bpStorageTankAddBean) throws Exception {
        bpStorageTankService.add(bpStorageTankAddBean);
        // defaultSuccessResult is returned only when the service call completes without throwing.
        return ResultBean.defaultSuccessResult();
    }

    @PostMapping("/update")
    public ResultBean update(@RequestBody @Valid BpStorageTankAddBean bpStorageTankAddBean) throws Exception {
        bpStorageTankService.update(bpStorageTankAddBean);
        return ResultBean.defaultSuccessResult();
    }

    @PostMapping("/delete")
    public ResultBean delete(Long id) throws Exception {
        bpStorageTankService.delete(id);
        return ResultBean.defaultSuccessResult();
    }

    @GetMapping("getById")
    public ResultBean getById(Long id) {
        BpStorageTankBean byId = bpStorageTankService.findById(id);
        return ResultBean.wrapSuccessfulResult(byId);
    }
}
