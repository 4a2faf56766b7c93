package com.altetor.wwyt.api.mysql.mapper;

import com.altetor.wwyt.api.mysql.entity.ApiJobEntity;
import com.altetor.wwyt.common.mybatis.mapper.CommonMapper;

import org.springframework.stereotype.Repository;

/**
 * @Description: job sql 
 */
@Repository
public interface ApiV3JobMapper extends CommonMapper<ApiJobEntity> {
    

}
