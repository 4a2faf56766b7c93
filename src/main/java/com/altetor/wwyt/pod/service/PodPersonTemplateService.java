/*
 * Declares the person-template operations: a paged listing filtered by a request object, lookup by
 * name or by id, and fetching all templates. Add, edit and delete each take a request object
 * rather than an entity or id. It also offers an area-name update and a check of whether a
 * template is in use. The name lookup returns a single template rather than a list, and paging
 * takes boxed Integer values, so callers may pass null.
 */
package com.altetor.wwyt.pod.service;

import com.altetor.wwyt.pod.dto.request.PodPersonTemplateAddRequestDTO;
import com.altetor.wwyt.pod.dto.request.PodPersonTemplateDeleteRequestDTO;
import com.altetor.wwyt.pod.dto.request.PodPersonTemplateEditRequestDTO;
import com.altetor.wwyt.pod.dto.request.PodPersonTemplatePageRequestDTO;
import com.altetor.wwyt.pod.entity.PodPersonTemplate;

import java.util.List;

import org.springframework.data.domain.Page;

public interface PodPersonTemplateService {

    /**
     * 人员模板列表分页
     *
     * @param pageNum
     * @param pageSize
     * @param podPersonTemplatePageRequestDTO
     * @return
     */
    Page<PodPersonTemplate> page(Integer pageNum, Integer pageSize, PodPersonTemplatePageRequestDTO podPersonTemplatePageRequestDTO);

    /**
     * 查询人员模板名称
     * @param personTemplateName
     * @return
     */
    PodPersonTemplate findByPersonTemplateName(String personTemplateName);

    /**
     * 添加人员模板
     *  @param podPersonTemplateAddRequestDTO
     */
    void add(PodPersonTemplateAddRequestDTO podPersonTemplateAddRequestDTO);

    /**
     * 编辑人员模板
     *  @param podPersonTemplateEditRequestDTO
     */
    void edit(PodPersonTemplateEditRequestDTO podPersonTemplateEditRequestDTO);

    /**
     * 删除人员模板
     *  @param podPersonTemplateDeleteRequestDTO
     */
    void delete(PodPersonTemplateDeleteRequestDTO podPersonTemplateDeleteRequestDTO);

    /**
     * 根据Id查询信息
     * @param personTemplateId
     * @return
     */
    PodPersonTemplate getById(Long personTemplateId);

    /**
     * 查询所有人员模板信息
     * @return
     */
    List<PodPersonTemplate> findAll();

    /**
     * Takes an area id and that area's new name, and is the only member here keyed by an area
     * rather than by a template.
     */
    void updateAreaName(Long areaId, String areaName);

    /**
     * 人员模板是否已使用
     * @param id
     * @return
     */
    boolean checkPersonTemplateUsed(Long id);
}
