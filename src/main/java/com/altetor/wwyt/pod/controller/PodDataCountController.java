/*
 * Maps pod/getDataCount to a method that returns the default success ResultBean with no data
 * attached; it reads and counts nothing.
 */
package com.altetor.wwyt.pod.controller;

import com.altetor.wwyt.core.common.ajax.ResultBean;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@RequestMapping("pod")
public class PodDataCountController {
    @RequestMapping("getDataCount")
    @ResponseBody
    public ResultBean getDataCount(){
        ResultBean resultBean = ResultBean.defaultSuccessResult();
        return resultBean;
    }
}
