/*
 * Returns one page of alarm templates for a building. The request is bean-validated, then the
 * token and buildId are verified and the build data is set. ApiV3AlarmTemplateService then returns
 * a Spring Data Page, and each entity is copied into a view object.
 */
package com.altetor.wwyt.api.controllers.controllerv3;

import com.altetor.wwyt.api.controllers.controllerv2.req.ApiV2TokenReq;
import com.altetor.wwyt.api.controllers.controllerv3.req.ApiV3AlarmTemplateReq;
import com.altetor.wwyt.api.filter.ApiSetBuildDataConfig;
import com.altetor.wwyt.api.services.servicev2.ApiV2TokenVerifyService;
import com.altetor.wwyt.api.services.servicev3.ApiV3AlarmTemplateService;
import com.altetor.wwyt.common.model.CommonResult;
import com.altetor.wwyt.pod.entity.PodPersonTemplate;
import com.altetor.wwyt.pod.vo.PodPersonTemplateVO;

import java.util.List;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;
import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @Description: v3 报警模板
 */
@RestController
@RequestMapping("/api/v3/alarmTemplate")
public class ApiV3AlarmTemplateController {
    @Autowired
    private ApiV2TokenVerifyService apiV2TokenVerifyService;
    @Autowired
    private ApiSetBuildDataConfig apiSetBuildDataConfig;
    /**
     * Builds the template page from the whole validated request.
     */
    @Autowired
    private ApiV3AlarmTemplateService ats;

    @PostMapping("/get")
    public CommonResult<List<PodPersonTemplateVO>> getTemplate(@RequestBody @Valid ApiV3AlarmTemplateReq req, HttpServletRequest request) {
        ApiV2TokenReq parameterVo = apiV2TokenVerifyService.verifyTokenBuildId(request, req.getBuildId());
        apiSetBuildDataConfig.carryBuildData(parameterVo.getAppId(), req.getBuildId());

        // @Valid has already rejected invalid requests before this method body runs. The request
        // is then passed whole to the service, which reads its own paging and filter fields.
        Page<PodPersonTemplate> all = ats.page(req);
        // Only id, name, template, effectJob, effectUser and type are copied, so any other entity
        // field never reaches the response.
        List<PodPersonTemplateVO> list = all.getContent().stream().map(temp -> {
            PodPersonTemplateVO vo = new PodPersonTemplateVO();
            vo.setId(temp.getId());
            vo.setName(temp.getName());
            vo.setTemplate(temp.getTemplate());
            vo.setEffectJob(temp.getEffectJob());
            vo.setEffectUser(temp.getEffectUser());
            vo.setType(temp.getType());
            return vo;
        }).collect(Collectors.toList());
        // The list holds only the current page, while the total counts all matches. For example,
        // 25 matching templates with a page size of 10 give a first response of 10 items and a
        // total of 25.
        return CommonResult.pageData(list, all.getTotalElements());
    }

}
