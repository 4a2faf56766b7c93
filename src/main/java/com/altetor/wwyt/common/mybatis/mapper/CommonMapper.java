/*
 * Adds a batch insert to the MyBatis-Plus BaseMapper, with the rows bound for the mapped statement
 * under the parameter name "collection".
 */
package com.altetor.wwyt.common.mybatis.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.Collection;

import org.apache.ibatis.annotations.Param;

public interface CommonMapper<T> extends BaseMapper<T> {

    /**
     * 批量插入
     * @param list
     */
    int insertByBatch(@Param("collection") Collection<T> list);

}
