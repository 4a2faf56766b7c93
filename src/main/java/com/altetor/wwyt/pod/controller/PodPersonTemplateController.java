/*
 * Serves create, read, update and delete endpoints for person templates under
 * /pod/person-template. Each handler delegates to the one PodPersonTemplateService injected
 * through the constructor and wraps the result in ResultBean. The read handlers copy entity fields
 * into PodPersonTemplateVO objects by hand. Add and edit reject over-long names before the service
 * is reached, and delete turns a JSON id list into one service call per id. No state is kept
 * between requests apart from the shared service reference.
 */
package com.altetor.wwyt.pod.controller;

import com.google.common.collect.Maps;
import com.altetor.wwyt.common.util.JsonUtil;
import com.altetor.wwyt.common.util.StringUtil;
import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.pod.dto.request.PodPersonTemplateAddRequestDTO;
import com.altetor.wwyt.pod.dto.request.PodPersonTemplateDeleteRequestDTO;
import com.altetor.wwyt.pod.dto.request.PodPersonTemplateEditRequestDTO;
import com.altetor.wwyt.pod.dto.request.PodPersonTemplatePageRequestDTO;
import com.altetor.wwyt.pod.entity.PodPersonTemplate;
import com.altetor.wwyt.pod.exception.PodBizException;
import com.altetor.wwyt.pod.service.PodPersonTemplateService;
import com.altetor.wwyt.pod.vo.PodPersonTemplateVO;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 人员模板接口
 *
 */
@RestController
@RequestMapping("/pod/person-template")
public class PodPersonTemplateController {

    private static final Logger log = LoggerFactory.getLogger(PodPersonTemplateController.class);

    /**
     * Set once by the constructor and shared by every handler.
     */
    private final PodPersonTemplateService service;

    /**
     * 模板详情
     *
     * @param id 模板id
     */
    @GetMapping("/get")
    public ResultBean get(@NotNull(message = "模板id不能为空") Long id) {

        // A missing template is reported by throwing PodBizException rather than by returning a
        // fail ResultBean, so the error response depends on whatever handles that exception.
        PodPersonTemplate temp = service.getById(id);
        if (temp == null) {
            throw new PodBizException("模板不存在");
        }
        // The detail view copies only id, name, template and type, while the list view below also
        // copies effectJob and effectUser.
        PodPersonTemplateVO vo = new PodPersonTemplateVO();
        vo.setId(temp.getId());
        vo.setName(temp.getName());
        vo.setTemplate(temp.getTemplate());
        vo.setType(temp.getType());
        return ResultBean.success(vo);
    }

    /**
     * 模板列表
     */
    @GetMapping("/page")
    public ResultBean page(@Valid PodPersonTemplatePageRequestDTO req) {

        // 分页查询
        Page<PodPersonTemplate> all = service.page(req.getPage(), req.getSize(), req);

        // 处理响应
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

        // 返回响应
        return ResultBean.pageData(list, all.getTotalElements());
    }

    /**
     * 添加模板
     */
    @PostMapping("/add")
    public ResultBean add(@Valid PodPersonTemplateAddRequestDTO req) {

        // The length check runs only when StringUtil.notEmpty accepts the name, so an absent name
        // is left to DTO validation and the service. A 100-character name passes, but a
        // 101-character name returns the fail result and the service is never called.
        if (StringUtil.notEmpty(req.getName()) && req.getName().length() > 100) {
            return ResultBean.fail(-90,"模板名称长度不能超过100");
        }

        service.add(req);
        return ResultBean.defaultSuccessResult();
    }

    /**
     * 编辑模板
     */
    @PostMapping("/edit")
    public ResultBean edit(@Valid PodPersonTemplateEditRequestDTO req) {
        // Applies the same 100-character name limit as add, checked before any update reaches the
        // service.
        if (StringUtil.notEmpty(req.getName()) && req.getName().length() > 100) {
            return ResultBean.fail(-90,"模板名称长度不能超过100");
        }
        service.edit(req);
        return ResultBean.defaultSuccessResult();
    }

    /**
     * 删除模板
     */
    @PostMapping("/delete")
    public ResultBean delete(String ids) {

        // ids arrives as JSON array text: "[3,7]" becomes the list 3, 7 and two delete calls in
        // that order. If the parser yields null, nothing is deleted and success is still returned.
        List<Long> idList = JsonUtil.fromListJson(ids, Long.class);
        if (idList != null) {
            idList.forEach(id -> service.delete(new PodPersonTemplateDeleteRequestDTO(id)));
        }
        return ResultBean.defaultSuccessResult();
    }

    /**
     * 模板是否在使用
     * @param id 模板id
     * @return  used 为 true 表示在使用，否则未使用
     */
    @PostMapping("/checkUsed")
    public ResultBean checkPersonTemplateUsed(Long id){
        // A null id gets a fail result instead of reaching the service.
        if(id == null){
            return ResultBean.fail(-90,"id不能为空");
        }
        boolean used = service.checkPersonTemplateUsed(id);
        // The flag is wrapped in a map, so the response data reads {"used": true} or {"used":
        // false}.
        Map<String,Object> map = Maps.newHashMap();
        map.put("used",used);
        ResultBean resultBean = ResultBean.defaultSuccessResult();
        resultBean.setData(map);
        return resultBean;
    }

    @Autowired
    public PodPersonTemplateController(final PodPersonTemplateService service) {
        this.service = service;
    }
}
