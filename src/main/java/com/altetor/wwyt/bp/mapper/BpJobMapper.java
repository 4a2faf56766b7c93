package com.altetor.wwyt.bp.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.altetor.wwyt.bp.entity.BpJobDO;

import org.springframework.stereotype.Repository;

/**
 * <p>
 * 岗位名称表 Mapper 接口
 * </p>
 *
 */
@Repository
public interface BpJobMapper extends BaseMapper<BpJobDO> {

}
