/*
 * Serves the statistics shown on the multi-screen panel at GET /pod/rbscreens/statDatas. The
 * screen parameter is checked against RbScreenTypeEnum. The statistics are computed by
 * RbscreenService for the caller's tenant and org. The result is returned inside a success
 * ResultBean.
 */
package com.altetor.wwyt.modular.rbscreen.controller;

import com.altetor.wwyt.common.validator.InEnum;
import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.modular.rbscreen.enums.RbScreenTypeEnum;
import com.altetor.wwyt.modular.rbscreen.service.RbscreenService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 多屏显示-模块化布局-数据面板的Controller
 */
@Validated
@RestController
@RequestMapping(path = "/pod/rbscreens")
public class RbscreenController {

    /**
     * Computes the statistics; the controller only fixes the scope and wraps the result.
     */
    @Autowired
    private RbscreenService rbscreenService;

    // 统计展示
    @GetMapping("/statDatas")
    public ResultBean getStatData(@RequestParam(required = true) @InEnum(RbScreenTypeEnum.class) Integer screen,
                                  @RequestParam(required = false) Long tenantId,
                                  @RequestParam(required = false) String orgCode) {
        // Tenant and org are always taken from the current context, replacing any values passed in
        // the query string.
        tenantId = Context.getCurrentTenantId();
        orgCode = Context.getCurrentOrgCode();
        return ResultBean.success(rbscreenService.stat(tenantId,orgCode,screen));
    }

}
