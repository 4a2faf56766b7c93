/*
 * Stores and reads command log documents in MongoDB through a constructor-injected MongoTemplate.
 * Inserts go to the collection mapped for PodCmdLog. Lookups return every log whose cmdMessionId
 * and sn both equal the given values.
 */
package com.altetor.wwyt.pod.commandSend.dao;

import com.altetor.wwyt.pod.commandSend.entity.PodCmdLog;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Component;

/**
 * PodCmdLogDao
 */

@Component
public class PodCmdLogDao {

    private static final Logger log = LoggerFactory.getLogger(PodCmdLogDao.class);
    private final MongoTemplate mongoTemplate;

    public void insertLog(PodCmdLog cmdLog) {
        mongoTemplate.insert(cmdLog);
    }

    public List<PodCmdLog> findLogByMongoIdAndSn(String mongoId, String sn) {
        Query query = new Query();
        // Criteria on two different fields are combined with AND, so a log must match both. When
        // nothing matches, the result is an empty list.
        query.addCriteria(Criteria.where("cmdMessionId").is(mongoId));
        query.addCriteria(Criteria.where("sn").is(sn));
        List<PodCmdLog> cmdLogs = mongoTemplate.find(query, PodCmdLog.class);
        return cmdLogs;
    }

    @Autowired
    public PodCmdLogDao(final MongoTemplate mongoTemplate) {
        this.mongoTemplate = mongoTemplate;
    }
}
