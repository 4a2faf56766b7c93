/*
 * Mapper for AccidentPointDo records, inheriting CommonMapper operations and adding one lookup.
 */
package com.altetor.wwyt.modular.emergency.dal.mysql.mapper;

import com.altetor.wwyt.common.mybatis.mapper.CommonMapper;
import com.altetor.wwyt.modular.emergency.entity.AccidentPointDo;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public interface AccidentPointMapper extends CommonMapper<AccidentPointDo> {

    /**
     * Lists accident points selected by the type argument.
     */
    List<AccidentPointDo> getAccidents(Long type);
}
