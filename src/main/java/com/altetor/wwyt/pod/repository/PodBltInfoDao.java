/*
 * Stores and reads PodBltInfo documents in MongoDB, keyed by bltMac. upsert matches on bltMac and
 * writes nine fields, creating the document when it is absent. findBySn expects at most one
 * document per bltMac, while the list lookups return every match. All methods share one
 * MongoTemplate supplied through the constructor.
 */
package com.altetor.wwyt.pod.repository;

import com.altetor.wwyt.common.util.CollectionUtils;
import com.altetor.wwyt.pod.entity.PodBltInfo;
import com.altetor.wwyt.pod.exception.PodBizException;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;
import org.springframework.stereotype.Component;

@Component
public class PodBltInfoDao {
    private static final Logger log = LoggerFactory.getLogger(PodBltInfoDao.class);

    private final MongoTemplate mongoTemplate;

    /**
     * Fields not named in the Update, such as orgCode and tenentId, keep their stored values on an
     * existing document. They are absent from a newly created one, where Mongo copies bltMac in
     * from the query. A null getter stores null.
     */
    public void upsert(PodBltInfo bltInfo) {
        Query query = new Query();
        query.addCriteria(Criteria.where("bltMac").is(bltInfo.getBltMac()));
        Update update = new Update();
        update.set("buildId", bltInfo.getBuildId());
        update.set("blgMac", bltInfo.getBlgMac());
        update.set("workStatus", bltInfo.getWorkStatus());
        update.set("battery", bltInfo.getBattery());
        update.set("time", bltInfo.getTime());
        update.set("blw2", bltInfo.getBlw2());
        update.set("blw2HeartFre", bltInfo.getBlw2HeartFre());
        update.set("blw2AdomStatus", bltInfo.getBlw2AdomStatus());
        update.set("blw2TamperStatus", bltInfo.getBlw2TamperStatus());
        // Writes to the collection named pod_blt_info explicitly; the find methods resolve their
        // collection from the PodBltInfo mapping.
        mongoTemplate.upsert(query, update, PodBltInfo.class, "pod_blt_info");
    }

    public PodBltInfo findBySn(String bltMac) {
        Query query = new Query(Criteria.where("bltMac").is(bltMac));
        List<PodBltInfo> podBltInfos = mongoTemplate.find(query, PodBltInfo.class);
        if (CollectionUtils.isEmpty(podBltInfos)) {
            return null;
        }

        // Several documents for one bltMac are logged and then raised as a PodBizException instead
        // of returning either record.
        if (podBltInfos.size() > 1) {
            log.error("pod blt info mongo db bltMac {} find lg 1 record", bltMac);
            throw new PodBizException("blt [" + bltMac + "] mongodb pod_blt_info 发现多条数据");
        }
        return podBltInfos.get(0);
    }

    public List<PodBltInfo> findByOrgCodeAndTenentId(String orgCode, Long tenentId) {
        Query query = new Query(Criteria.where("orgCode").is(orgCode).and("tenentId").is(tenentId));
        return mongoTemplate.find(query, PodBltInfo.class);
    }

    public List<PodBltInfo> findBySnList(List<String> bltMacList) {
        Query query = new Query(Criteria.where("bltMac").in(bltMacList));
        return mongoTemplate.find(query, PodBltInfo.class);
    }

    @Autowired
    public PodBltInfoDao(final MongoTemplate mongoTemplate) {
        this.mongoTemplate = mongoTemplate;
    }
}
