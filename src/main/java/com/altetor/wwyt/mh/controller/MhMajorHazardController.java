/*
 * Manages major hazard sources under /mh/major-hazard: a filtered paged list, an unfiltered page,
 * two lookups, validated save and edit, and delete, all forwarded to MhMajorHazardService. Writes
 * and the getById lookup exchange MhMajorHazardChemProductRelListBean, while gethcs returns a
 * single MhMajorHazardChemProduct entity for an ID. Every endpoint wraps its outcome in a
 * ResultBean.
 */
package com.altetor.wwyt.mh.controller;

import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.mh.bean.MhMajorHazardChemProductRelListBean;
import com.altetor.wwyt.mh.bean.MhMajorHazardListBean;
import com.altetor.wwyt.mh.entity.MhMajorHazardChemProduct;
import com.altetor.wwyt.mh.service.MhMajorHazardService;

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
@RequestMapping("/mh/major-hazard")
public class MhMajorHazardController {

    @Autowired
    private MhMajorHazardService mhMajorHazardService;

    /**
     * 重大危化源列表方法
     * @param page
     * @param name 重大危险源名称
     * @param level 危险源级别
     * @return
     */
    @GetMapping("/list")
    public ResultBean list(Pageable page,String name,String level){
        // name and level are optional request parameters handed to the service as received; the
        // Pageable comes from the page, size and sort parameters.
        Page<MhMajorHazardListBean> list = mhMajorHazardService.list(page,name,level);
        return ResultBean.pageData(list.getContent(),list.getTotalElements());
    }

    /**
     * Spring resolves this path without a leading slash the same as /get; this endpoint passes no
     * filters, unlike /list.
     */
    @GetMapping("get")
    public ResultBean get(Pageable pageable){
        Page<MhMajorHazardListBean> mhMajorHazardListBeans = mhMajorHazardService.get(pageable);
        return ResultBean.pageData(mhMajorHazardListBeans.getContent(),mhMajorHazardListBeans.getTotalElements());
    }

    @PostMapping("/save")
    public ResultBean add(@RequestBody @Valid MhMajorHazardChemProductRelListBean mhMajorHazardChemProductRelListBean){
        // Bean validation runs on the request body before the service sees it; the response
        // carries no data.
        mhMajorHazardService.add(mhMajorHazardChemProductRelListBean);
        return ResultBean.defaultSuccessResult();
    }

    @GetMapping("gethcs")
    public ResultBean getChannelProduct(Long id){
        // The entity found for the ID is wrapped as the service returns it.
        MhMajorHazardChemProduct gethcs =  mhMajorHazardService.gethcs(id);
        return ResultBean.wrapSuccessfulResult(gethcs);
    }

    /**
     * 通过id查询
     * @param id
     * @return
     */
    @GetMapping("/getById")
    public ResultBean getById(Long id){
        MhMajorHazardChemProductRelListBean byId = mhMajorHazardService.getById(id);
        return ResultBean.wrapSuccessfulResult(byId);
    }

    /**
     * 重大危险源管理修改
     *
     * @param mhMajorHazardChemProductRelListBean
     * @return
     */
    @PostMapping("/edit")
    public ResultBean edit(@RequestBody @Valid MhMajorHazardChemProductRelListBean mhMajorHazardChemProductRelListBean){
        // Validated like save; the whole bean is passed to the service's edit.
        mhMajorHazardService.edit(mhMajorHazardChemProductRelListBean);
        return ResultBean.defaultSuccessResult();
    }
    /**
     * 重大危险源管理删除
     *
     * @param id
     * @return
     */
    @PostMapping("/delete")
    public ResultBean delete(Long id) {
        // Deletes by the ID given as a request parameter.
        mhMajorHazardService.delete(id);
        return ResultBean.defaultSuccessResult();
    }



}
