/*
 * Manages screen-casting records over REST under /pod/throwScreen: adding one, deleting one by id
 * and listing all, each passed straight to PodThrowScreenService. Save and delete log any service
 * exception at warn level and turn it into a failure ResultBean with its own code, while listing
 * lets errors propagate.
 */
package com.altetor.wwyt.pod.controller;

import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.pod.entity.PodThrowScreen;
import com.altetor.wwyt.pod.service.PodThrowScreenService;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @Description 投屏管理
 */
@RestController
@RequestMapping("/pod/throwScreen")
public class PodThrowScreenController {

    private static final Logger log = LoggerFactory.getLogger(PodThrowScreenController.class);

    @Autowired
    private PodThrowScreenService podThrowScreenService;

    /**
     * @Description 投屏添加
     */
    @RequestMapping("save")
    public ResultBean save(@Valid PodThrowScreen podThrowScreen) {
        // @Valid runs before the method body, so validation failures are not caught here; a
        // service exception returns code 101 with the exception's own message.
        try {
            podThrowScreenService.add(podThrowScreen);
            return ResultBean.success("");
        } catch (Exception e) {
            log.warn("投屏添加失败", e);
            return ResultBean.fail(101, e.getMessage());
        }
    }

    /**
     * @Description 删除投屏
     */
    @RequestMapping("delete")
    public ResultBean delete(long id) {
        // A request without an id cannot bind to the primitive long and fails before this point; a
        // service error returns code 102 with a fixed message instead of its cause.
        try {
            podThrowScreenService.delete(id);
            return ResultBean.success("");
        } catch (Exception e) {
            log.warn("投屏删除失败", e);
            return ResultBean.fail(102, "删除失败");
        }
    }

    /**
     * @Description 查询全部投屏
     */
    @RequestMapping("all")
    public ResultBean findAll(){
        return ResultBean.success(podThrowScreenService.findAll());
    }
}
