/*
 * Exposes REST endpoints under /pod/areaType to add, page, delete and update area types through
 * PodAreaTypeService. The page and delete endpoints require a non-empty buildId, but they use it
 * only as a required-parameter check. Add and delete catch failures and answer code 101. Update
 * instead ends every failure, including a missing id, in a thrown exception after logging it.
 */
package com.altetor.wwyt.pod.controller;

import com.altetor.wwyt.common.util.StringUtil;
import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.pod.entity.PodAreaType;
import com.altetor.wwyt.pod.service.PodAreaTypeService;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/pod/areaType")
public class PodAreaTypeController {

    @Autowired
    PodAreaTypeService podAreaTypeService;

    private static final Logger logger = LoggerFactory.getLogger(PodLocationLableController.class);

    @RequestMapping("/add")
    public ResultBean add(@Valid PodAreaType entity){
        try {
            podAreaTypeService.add(entity);
            return ResultBean.success("");
        } catch (Exception e) {
            logger.error("创建失败",e);
            return ResultBean.fail(101,"创建失败");
        }
    }

    @RequestMapping("page/orderById")
    public ResultBean page(int page,int size,String buildId) {
        if (StringUtil.isEmpty(buildId))return ResultBean.fail(101,"建筑id不能为空!");
        // The client sends a 1-based page number while PageRequest is 0-based, so page=1 asks for
        // the first page, with the highest ids first.
        page--;
        Sort sort1 = Sort.by(Sort.Order.desc("id"));
        Pageable pageable = PageRequest.of(page, size, sort1);
        Page<PodAreaType> data = podAreaTypeService.findByPage(pageable);
        // The response carries the rows of the requested page plus the total row count across all
        // pages.
        return ResultBean.pageData(data.getContent(), data.getTotalElements());
    }


    @RequestMapping("delete")
    public ResultBean delete(Long id,String buildId) {
        if (StringUtil.isEmpty(buildId))return ResultBean.fail(101,"建筑id不能为空!");
        try {
            podAreaTypeService.delete(id);
            return ResultBean.success("");
        } catch (Exception e) {
            logger.error("删除失败",e);
            return ResultBean.fail(101,"删除失败");
        }
    }

    @RequestMapping("update")
    public ResultBean update(@RequestBody @Valid PodAreaType podAreaType) throws Exception {
        try {
            // A missing id is thrown into the catch below, so it is logged and surfaces as an
            // exception like any service failure.
            if (podAreaType.getId() == null) {
                throw new Exception("dd");
            }
            podAreaTypeService.update(podAreaType);
            return ResultBean.success("");
        } catch (Exception e) {
            logger.error("更新失败：#" + podAreaType.getId(), e);
            throw new Exception("dd");
        }
    }


}
