/*
 * Spring repository bean implementing the custom extension interface for location-check anomaly
 * records; it keeps an injected MongoTemplate for queries built directly against MongoDB.
 */
package com.altetor.wwyt.modular.acs.dal.mongodb.extend.impl;

import com.altetor.wwyt.modular.acs.dal.mongodb.extend.DoorAccessLocationCompareAnomalyMongoExtendRespository;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.stereotype.Repository;

@Repository
public class DoorAccessLocationCompareAnomalyMongoExtendRespositoryImpl implements
    DoorAccessLocationCompareAnomalyMongoExtendRespository {

    @Autowired
    private MongoTemplate mongoTemplate;
}
