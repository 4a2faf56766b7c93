/*
 * Exposes REST endpoints under /pod/camera to add, delete, update and page camera configurations
 * through PodCameraService. Add and update require an associated openAreaId, and add also refuses
 * a name already held by another camera. Service exceptions in add, delete and update are printed
 * and turned into code 60000 failures. The list endpoint lets them propagate.
 */
package com.altetor.wwyt.pod.controller;

import com.altetor.wwyt.common.util.StringUtil;
import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.pod.entity.PodCamera;
import com.altetor.wwyt.pod.service.PodCameraService;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @Description: 摄像头配置controller
 */
@RestController
@RequestMapping("/pod/camera")
public class PodCameraController {

    private static final Logger log = LoggerFactory.getLogger(PodCameraController.class);

    @Autowired
    private PodCameraService podCameraService;

    @PostMapping("/add")
    public ResultBean add(@Valid PodCamera podCamera){

        // The name check runs before the openAreaId check, so a duplicate name reports 60004 even
        // when the area is also missing.
        PodCamera byName = podCameraService.findByName(podCamera.getName());

        if(byName!=null){
            return ResultBean.fail(60004,"该名字已存在");
        }

        if(podCamera.getOpenAreaId()==null)
        {
            return ResultBean.fail(60002,"关联区域不能为空");
        }

        try {
            podCameraService.addCamera(podCamera);
            return ResultBean.success("添加成功");
        } catch (Exception e) {
            e.printStackTrace();
            return ResultBean.fail(60000,"添加失败");
        }
    }
    @PostMapping("/delete")
    public ResultBean delete(Long id){
        try {
            podCameraService.deleteCamera(id);
            return ResultBean.success("删除成功");
        } catch (Exception e) {
            e.printStackTrace();
            return ResultBean.fail(60000,"删除失败");
        }
    }
    @PostMapping("/update")
    public ResultBean update(@Valid PodCamera podCamera){

        // Unlike add, update checks only the id and openAreaId, not name uniqueness.
        if(podCamera.getId() == null)
        {
            return ResultBean.fail(60003,"摄像头主键id不能为空");
        }

        if(podCamera.getOpenAreaId()==null)
        {
            return ResultBean.fail(60002,"关联区域不能为空");
        }

        try {
            podCameraService.updateCamera(podCamera);

            return ResultBean.success("更新成功");
        } catch (Exception e) {
            e.printStackTrace();
            return ResultBean.fail(60000,"更新失败");
        }
    }

    @GetMapping("/list")
    public ResultBean list(String buildId, int page, int size) {
        if (StringUtil.isEmpty(buildId))return ResultBean.fail(101,"建筑id不能为空!");
        // The client's page is 1-based and is converted for PageRequest, e.g. page=2 with size=10
        // fetches the 11th to 20th cameras ordered by descending id.
        page--;
        Sort sort = Sort.by(Sort.Order.desc("id"));
        Pageable pageable = PageRequest.of(page, size, sort);
        Page<PodCamera> byBuildIdAndPage = podCameraService.findByPage(buildId, pageable);
        // The response carries this page's rows and the total camera count for the building across
        // all pages.
        return ResultBean.pageData(byBuildIdAndPage.getContent(), byBuildIdAndPage.getTotalElements());
    }
}
