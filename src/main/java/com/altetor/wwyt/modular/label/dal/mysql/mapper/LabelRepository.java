/*
 * MyBatis-Plus mapper for LabelDO rows; all CRUD comes from BaseMapper, and no custom queries are
 * added.
 */
package com.altetor.wwyt.modular.label.dal.mysql.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.altetor.wwyt.modular.label.dal.mysql.dataobject.LabelDO;

import org.springframework.stereotype.Repository;

@Repository
public interface LabelRepository extends BaseMapper<LabelDO> {


}
