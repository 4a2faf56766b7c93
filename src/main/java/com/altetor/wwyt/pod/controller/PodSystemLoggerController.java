/*
 * Pages through one building's system log records with the highest id first. It turns a 1-based
 * page number into Spring Data's 0-based Pageable, and returns the page content together with the
 * total count.
 */
package com.altetor.wwyt.pod.controller;

import com.altetor.wwyt.common.util.StringUtil;
import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.pod.entity.PodSystemLogger;
import com.altetor.wwyt.pod.service.PodSystemLoggerService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 系统日志 Controller
 */
@RestController
@RequestMapping("/pod/systemLogger")
public class PodSystemLoggerController {

    @Autowired
    private PodSystemLoggerService systemLoggerService;

    /**
     * 按id倒序分页查询系统日志，page从1开始
     * */
    @RequestMapping("page/orderById")
    public ResultBean page (String buildId,String language, String operation,int page, int size){
        // The building id is required, while language and operation are passed on as given, null
        // included.
        if(StringUtil.isEmpty(buildId)){
            return ResultBean.fail(101,"建筑id不能为空!");
        }
        // For example, page=1 becomes index 0; page=0 gives -1, which PageRequest.of rejects with
        // an IllegalArgumentException, as it does any size below 1.
        int page1 = page - 1;
        Sort sort1 = Sort.by(
                new Sort.Order(Sort.Direction.DESC, "id")
        );
        Pageable pageable = PageRequest.of(page1, size, sort1);
        Page<PodSystemLogger> data = systemLoggerService.findByBuildIdPage(buildId,language,operation,pageable);
        // Only the content and the total element count are returned, without the rest of the page
        // metadata.
        return ResultBean.pageData(data.getContent(), data.getTotalElements());
    }
}
