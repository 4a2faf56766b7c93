package com.altetor.wwyt.modular.emergency.dal.mysql.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.altetor.wwyt.modular.emergency.controller.dto.EvacuationAreaPageResDTO;
import com.altetor.wwyt.modular.emergency.dal.mysql.dataobject.EvacuationAreaDO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * Extends BaseMapper directly, unlike the sibling mappers that build on CommonMapper.
 */
public interface EvacuationAreaMapper extends BaseMapper<EvacuationAreaDO> {

    /**
     * 分页查询
     * @param orgCode 机构编码
     * @param tenantId 租户id
     * @param pageNo 第几页
     * @param pageSize 每页多少条
     * @param id id
     */
    List<EvacuationAreaPageResDTO> listPage(@Param("orgCode") String orgCode, @Param("tenantId") Long tenantId,
                                            @Param("pageNo")Integer pageNo, @Param("pageSize")Integer pageSize, @Param("id")Long id);

    /**
     * 查询列表
     * @param orgCode
     * @param tenantId
     * @param id
     */
    List<EvacuationAreaPageResDTO> lists(@Param("orgCode") String orgCode, @Param("tenantId") Long tenantId,@Param("id") Long id);

    /**
     * 修改
     * @param orgCode       机构编码
     * @param tenantId      租户id
     * @param id            id
     */
    void update(@Param("orgCode") String orgCode, @Param("tenantId") Long tenantId, @Param("id") Long id);
}
