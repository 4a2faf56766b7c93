/*
 * Mapper for rehearsal plans that adds a paged listing scoped by tenant id and rehearsal type.
 */
package com.altetor.wwyt.modular.emergency.dal.mysql.mapper;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.altetor.wwyt.common.mybatis.mapper.CommonMapper;
import com.altetor.wwyt.modular.emergency.entity.RehearsePlanDo;

import java.util.List;

public interface EmergencyRehearseMapper extends CommonMapper<RehearsePlanDo> {

    /**
     * rehPage is a MyBatis-Plus Page carrying the paging settings.
     */
    List<RehearsePlanDo> selectAllRehearses(Page rehPage, Long tenantId, String rehearseType);
}
