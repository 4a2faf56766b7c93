package com.altetor.wwyt.bp.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.altetor.wwyt.bp.entity.BpDepartDO;

import org.springframework.stereotype.Repository;

/**
 * <p>
 * 部门表(组织机构树) Mapper 接口
 * </p>
 */
@Repository
public interface BpDepartMapper extends BaseMapper<BpDepartDO> {

}
