/*
 * Exposes create, update, delete, paged list and per-area count endpoints for display screen
 * configurations, and each one calls PodScreenConfigService directly. The endpoints that change
 * data read the code on the service's ResultBean. A few known codes go back to the caller
 * unchanged, and every other code is replaced by a new success result with a fixed message. The
 * read endpoints wrap whatever list the service returns in a success result.
 */
package com.altetor.wwyt.pod.controller;

import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.pod.dto.ScreenDisplayDto;
import com.altetor.wwyt.pod.entity.PodScreenConfig;
import com.altetor.wwyt.pod.service.PodScreenConfigService;

import java.util.List;

import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 显示屏配置
 */
@RestController
@RequestMapping("/pod/screenConfig")
public class PodScreenConfigCtroller {

    @Autowired
    private PodScreenConfigService podScreenConfigService;

    //新增显示屏配置
    @PostMapping("/add")
    public ResultBean add(@Valid PodScreenConfig entity){
        ResultBean resultBean = podScreenConfigService.add(entity);
        // Code 30001 is the only service result that add passes back; any other code leads to the
        // fixed success message below.
        if(resultBean.getCode() == 30001){
            return resultBean;
        }
        return ResultBean.success("添加成功");

    }

    //修改显示屏配置
    @PostMapping("/update")
    public ResultBean update(@Valid PodScreenConfig entity){
        ResultBean resultBean = podScreenConfigService.update(entity);
        // Update passes back codes 30001 and 30002 unchanged; any other code falls through to the
        // success message.
        if(resultBean.getCode() == 30001){
            return resultBean;
        }else if(resultBean.getCode() == 30002){
            return resultBean;
        }
        return ResultBean.success("修改成功");
    }

    //删除显示屏配置
    @GetMapping("/delete")
    public ResultBean delete(Long id){
        ResultBean res = podScreenConfigService.delete(id);
        // Only code 30003 is passed back from the service; any other code produces the success
        // result below.
        if(res.getCode() == 30003){
            return res;
        }
        return ResultBean.success("删除成功");
    }

    //查询显示屏配置
    @GetMapping("/find")
    public ResultBean findAll(Integer page){
        List<PodScreenConfig> list=podScreenConfigService.findAll(page);
        return ResultBean.success(list);
    }

    //根据区域统计显示屏个数
    @GetMapping("/countAreaNum")
    public ResultBean count(Integer page){
        List<ScreenDisplayDto> screenDisplayDtoList = podScreenConfigService.count(page);
        return ResultBean.success(screenDisplayDtoList);
    }
}
