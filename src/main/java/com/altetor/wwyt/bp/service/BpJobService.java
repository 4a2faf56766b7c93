/*
 * Declares the job operations: listing, paging, editing, deleting, lookups by id, name or id set,
 * batch import and icon queries. Because of @Validated, Spring's method validation enforces
 * parameter constraints such as @Size(min = 1) on listByIds. It only does so when the call goes
 * through the Spring-managed bean, not through a direct call inside the implementation.
 */
package com.altetor.wwyt.bp.service;

import com.altetor.wwyt.bp.dto.BpJobListDTO;
import com.altetor.wwyt.bp.dto.BpJobSaveDTO;
import com.altetor.wwyt.bp.dto.BpJobUpdateDTO;
import com.altetor.wwyt.bp.entity.BpJob;
import com.altetor.wwyt.bp.vo.BpJobListVO;
import com.altetor.wwyt.core.bean.BpJobBatchImportBean;

import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.validation.constraints.Size;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.validation.annotation.Validated;

/**
 * @packageName com.altetor.wwyt.bp.service
 * @description 职务服务接口
 */
@Validated
public interface BpJobService {

    /**
     * 判断图标是否被占用
     */
    boolean getIconWhetherUse(Integer iconId);

    /**
     * 列表
     */
    List<BpJobListVO> listBpJob(BpJobListDTO bpJobDTO);


    /**
     * 添加
     */
    void add(BpJobSaveDTO bpJobSaveDTO);

    /**
     * 编辑
     */
    void update(BpJobUpdateDTO bpJobUpdateDTO);

    /**
     * 翻译查询结构
     */
    Page<BpJob> findByPage(Pageable pageable);

    /**
     * 删除
     *
     * @param id 主键
     */
    void delete(Long id);

    /**
     * 根据id查询职务
     *
     * @return BpJob
     */
    BpJob findById(Long id);

    /**
     * Returns job ids mapped to names. It takes the same type and parentId arguments and has the
     * same Map<Long, String> shape as BpDepartService.getDepartIdAndNameMap.
     */
    Map<Long, String> getAllJobNameMap(String type, Long parentId);

    /**
     * 获取所有Job
     *
     * @return List<BpJob>
     */
    List<BpJob> findAll();


    /**
     * Returns the icon id as a Long, while getIconWhetherUse takes an Integer, so passing this
     * result there needs a conversion.
     */
    Long getIconId(Long id);

    /**
     * 删除职务模板
     */
    void deletePersonTemplate(Long id);

    /**
     * 根据名字查询
     */
    BpJob findByName(String name);

    /**
     * 批导
     */
    void batchImport(List<BpJobBatchImportBean> beans);

    /**
     * 查询
     *
     * @return 职务集合
     */
    List<BpJob> listByIds(@Size(min = 1) Set<Long> ids);
}
