/*
 * REST endpoints for system video records: a paged listing plus add, update, delete and lookup by
 * id, each handing straight to BpSystemVideoService and wrapping the outcome in a ResultBean. Add
 * and update check the account length themselves before the service is reached.
 */
package com.altetor.wwyt.bp.controller;

import com.altetor.wwyt.bp.bean.BpSystemVideoAddBean;
import com.altetor.wwyt.bp.service.BpSystemVideoService;
import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.core.common.util.PageDataUtils;
import com.altetor.wwyt.common.util.StringUtil;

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
@RequestMapping("/bp/system-video")
public class BpSystemVideoController {
    @Autowired
    private BpSystemVideoService systemVideoService;

    @GetMapping("/page")
    public ResultBean list(Pageable page){
         // Adds a descending sort on id to whatever paging the client sent, so pages come back
         // ordered by id, highest first.
         page = PageDataUtils.addOrderByDesc(page,"id");
        Page<BpSystemVideoAddBean> list = systemVideoService.list(page);
        return ResultBean.pageData(list);
    }


    @PostMapping("/add")
    public ResultBean add(@RequestBody @Valid BpSystemVideoAddBean bpSystemVideo){
        // The account is optional. A value that StringUtil.notEmpty reports as empty passes this
        // check. Only a non-empty account over 30 characters is refused. For example, a
        // 31-character account returns code -90, and the service is never called.
        if(StringUtil.notEmpty(bpSystemVideo.getAccount()) && bpSystemVideo.getAccount().length()>30){
            return ResultBean.fail(-90,"账号长度不能超过30") ;
        }
        systemVideoService.add(bpSystemVideo);
        return ResultBean.defaultSuccessResult();
    }

    @PostMapping("/update")
    public ResultBean update(@RequestBody @Valid BpSystemVideoAddBean bpSystemVideo){
        // The same 30-character rule as add. Keep the two checks in step so a record cannot be
        // created that later fails to update.
        if(StringUtil.notEmpty(bpSystemVideo.getAccount()) && bpSystemVideo.getAccount().length()>30){
            return ResultBean.fail(-90,"账号长度不能超过30") ;
        }
        systemVideoService.update(bpSystemVideo);
        return ResultBean.defaultSuccessResult();
    }

    @PostMapping("/delete")
    public ResultBean delete(Long id){

        // The id arrives as a request parameter, not in the body, unlike add and update.
        systemVideoService.delete(id);
        return ResultBean.defaultSuccessResult();
    }

    @GetMapping("/getById")
    public ResultBean getById(Long id){
        // Whatever the service returns, including null, is wrapped as a successful result.
        BpSystemVideoAddBean byid = systemVideoService.getByid(id);
        return  ResultBean.wrapSuccessfulResult(byid);
    }
}
