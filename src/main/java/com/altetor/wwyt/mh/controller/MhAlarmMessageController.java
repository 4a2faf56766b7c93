/*
 * Exposes alarm messages over HTTP under /mh/alarm-message through three endpoints: a filtered
 * paged list, a lookup by ID and a handling action. Each one delegates straight to
 * MhAlarmMessageService and wraps the result in a ResultBean.
 */
package com.altetor.wwyt.mh.controller;

import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.mh.bean.MhAlarmMessageListBean;
import com.altetor.wwyt.mh.service.MhAlarmMessageService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.domain.Page;
import org.springframework.data.querydsl.QPageRequest;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

//报警信息
@RestController
@RequestMapping("/mh/alarm-message")
public class MhAlarmMessageController {
    @Autowired
    private MhAlarmMessageService messageService;

    @Value("${loginSuccessUrl}")
    private String loginSuccessUrl;


    @GetMapping("/list")
    public ResultBean list(Integer page, Integer size,String detail,Long alarmTypeId,Integer level,Integer state){
        // page and size must both be supplied, since QPageRequest.of takes primitive ints and a
        // missing parameter fails when unboxed; page is zero-based, so page=0, size=10 asks for
        // the first ten matches.
        Page<MhAlarmMessageListBean> byPage = messageService.getByPage(QPageRequest.of(page, size),detail,alarmTypeId,level,state);

        // Only the current page's rows go back, along with the total match count across all pages.
        return ResultBean.pageData(byPage.getContent(),byPage.getTotalElements());

    }

    /**
     * 通过id查询数据
     * @param id
     * @return
     */
    @GetMapping("/getById")
    public ResultBean getById(Long id){
        MhAlarmMessageListBean byId = messageService.getById(id);
        return ResultBean.wrapSuccessfulResult(byId);
    }

    /**
     * 报警处理
     * @param id
     * @return
     */
    @PostMapping("/save")
    public ResultBean save(Long id){
        // Marks the alarm with this ID as handled through the service; the response carries no
        // data.
        messageService.save(id);
        return ResultBean.defaultSuccessResult();
    }

}
