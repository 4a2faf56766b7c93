package com.altetor.wwyt.pod.mapper;

import com.altetor.wwyt.common.mybatis.mapper.CommonMapper;
import com.altetor.wwyt.pod.entity.PodLoadGoods;

import org.springframework.stereotype.Repository;

/**
 * 货车配置表 mapper 接口
 */
@Repository
public interface PodLoadGoodsMapper extends CommonMapper<PodLoadGoods> {

}
