package com.altetor.wwyt.modular.acs.dal.mongodb;

import com.altetor.wwyt.modular.acs.dal.mongodb.dataobject.DoorAccessLocationCompareAnomalyDO;
import com.altetor.wwyt.modular.acs.dal.mongodb.extend.DoorAccessLocationCompareAnomalyMongoExtendRespository;

import java.util.List;

import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.repository.MongoRepository;

/**
 * 位置历史校核异常表 mongodb操作repository
 *
 */
public interface DoorAccessLocationCompareAnomalyMongoRepository extends
    MongoRepository<DoorAccessLocationCompareAnomalyDO, Long>, DoorAccessLocationCompareAnomalyMongoExtendRespository {

    /**
     * 根据人工作业记录uuid查
     *
     * @param manualUuid
     * @param sort
     * @return
     */
    List<DoorAccessLocationCompareAnomalyDO> findByManualUuid(String manualUuid, Sort sort);
}
