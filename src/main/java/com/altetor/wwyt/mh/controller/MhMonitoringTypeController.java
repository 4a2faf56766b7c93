/*
 * Offers two read-only lookups of monitoring types under /mh/monitoring-type. One returns the full
 * list from MhMonitoringTypeService. The other returns a select list that the shared
 * SimpleSelectListService builds for MhMonitoringType using the property "name". Both wrap their
 * data in a success ResultBean.
 */
package com.altetor.wwyt.mh.controller;

import com.altetor.wwyt.core.bean.SimpleSelectListBean;
import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.core.service.SimpleSelectListService;
import com.altetor.wwyt.mh.entity.MhMonitoringType;
import com.altetor.wwyt.mh.service.MhMonitoringTypeService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/mh/monitoring-type")
public class MhMonitoringTypeController {

    @Autowired
    private MhMonitoringTypeService mhMonitoringTypeService;

    @Autowired
    private SimpleSelectListService simpleSelectService;

    @GetMapping("/list")
    private ResultBean list(){
        // Returns the service's list in full, with no paging or filtering.
        return ResultBean.wrapSuccessfulResult(mhMonitoringTypeService.list());
    }


    @GetMapping("simple-list")
    private ResultBean simpleList(){
        // The entity class and the property name "name" are the only inputs passed to the shared
        // select-list service.
        final List<SimpleSelectListBean> name = simpleSelectService.list(MhMonitoringType.class, "name");
        return ResultBean.success(name);
    }
}
