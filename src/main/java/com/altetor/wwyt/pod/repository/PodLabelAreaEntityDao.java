/*
 * Keeps PodLabelAreaEntity documents in the MongoDB collection pod_label_area through an injected
 * MongoTemplate, keyed by sn. Writers upsert by sn, optionally also matching a version, delete by
 * sn, or pull an area id from every document. Readers filter by sn, build, open area ids and
 * org/tenant scope. When no stored document has the expected version, the versioned upsert inserts
 * a new one, so one sn can end up with several documents. queryBySn reconciles this by keeping the
 * highest version and removing the others.
 */
package com.altetor.wwyt.pod.repository;

import com.altetor.wwyt.pod.entity.PodLabelAreaEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

@Component
public class PodLabelAreaEntityDao {

    private static final Logger log = LoggerFactory.getLogger(PodLabelAreaEntityDao.class);

    private final MongoTemplate mongoTemplate;

    /**
     * Matches on sn only and sets every listed field. MongoTemplate.upsert changes the first
     * matching document, or inserts one built from these values when none matches.
     */
    public void upsert(PodLabelAreaEntity podLabelAreaEntity) {
        Query query = new Query();
        query.addCriteria(Criteria.where("sn").is(podLabelAreaEntity.getSn()));
        Update update = new Update();
        update.set("buildId", podLabelAreaEntity.getBuildId());
        update.set("sn", podLabelAreaEntity.getSn());
        update.set("openAreaIds", podLabelAreaEntity.getOpenAreaIds());
        update.set("tenentId", podLabelAreaEntity.getTenentId());
        update.set("orgCode", podLabelAreaEntity.getOrgCode());
        update.set("bindType", podLabelAreaEntity.getBindType());
        update.set("version", podLabelAreaEntity.getVersion());
        mongoTemplate.upsert(query, update, PodLabelAreaEntity.class, "pod_label_area");
    }

    /**
     * Matches only when the stored version equals the argument; otherwise it inserts a further
     * document for the same sn. The version written is the entity's own, so the argument names the
     * expected stored version while the entity carries the one to store.
     */
    public void upsert(PodLabelAreaEntity podLabelAreaEntity, long version) {
        Query query = new Query();
        query.addCriteria(Criteria.where("sn").is(podLabelAreaEntity.getSn()).and("version").is(version));
        Update update = new Update();
        update.set("buildId", podLabelAreaEntity.getBuildId());
        update.set("sn", podLabelAreaEntity.getSn());
        update.set("openAreaIds", podLabelAreaEntity.getOpenAreaIds());
        update.set("tenentId", podLabelAreaEntity.getTenentId());
        update.set("orgCode", podLabelAreaEntity.getOrgCode());
        update.set("bindType", podLabelAreaEntity.getBindType());
        update.set("version", podLabelAreaEntity.getVersion());
        mongoTemplate.upsert(query, update, PodLabelAreaEntity.class, "pod_label_area");
    }

    /**
     * Removes every document with this sn, duplicates included.
     */
    public void deleteBySn(String sn) {
        Query query = new Query();
        query.addCriteria(Criteria.where("sn").is(sn));
        mongoTemplate.remove(query, PodLabelAreaEntity.class, "pod_label_area");
    }

    /**
     * An empty query with updateMulti pulls the id from openAreaIds in every document of the
     * collection, across all orgs and tenants. Documents without that id are unchanged.
     */
    public void deleteAreaId(String openAreaId) {
        Update update = new Update();
        update.pull("openAreaIds", openAreaId);
        mongoTemplate.updateMulti(new Query(), update, PodLabelAreaEntity.class, "pod_label_area");
    }

    public List<PodLabelAreaEntity> queryByBuildId(String buildId) {
        Query query = new Query();
        query.addCriteria(Criteria.where("buildId").is(buildId));
        return mongoTemplate.find(query, PodLabelAreaEntity.class, "pod_label_area");
    }

    public List<PodLabelAreaEntity> queryByOrgCodeAndTenentId(String orgCode, Long tenentId) {
        Query query = new Query();
        query.addCriteria(Criteria.where("orgCode").is(orgCode).and("tenentId").is(tenentId));
        return mongoTemplate.find(query, PodLabelAreaEntity.class, "pod_label_area");
    }

    public PodLabelAreaEntity queryBySn(String sn) {
        Query query = new Query();
        query.addCriteria(Criteria.where("sn").is(sn));
        List<PodLabelAreaEntity> jsLabelOpenAreaEntities = mongoTemplate.find(query, PodLabelAreaEntity.class, "pod_label_area");

        // Null here means no document exists for the sn, so callers must check for it.
        if (CollectionUtils.isEmpty(jsLabelOpenAreaEntities)){
            return null;
        }
        PodLabelAreaEntity result = null;

        // several documents for one sn: keep the highest version, remove the rest
        if (jsLabelOpenAreaEntities.size() > 1){
            // Starting at -1 lets any non-negative version win. Because the test is >=, the last
            // document among equal top versions is kept; for example, versions 3, 5, 5 keep the
            // third.
            long version = -1L;
            String id = null;
            for (PodLabelAreaEntity podLabelAreaEntity : jsLabelOpenAreaEntities) {
                if (podLabelAreaEntity.getVersion() >= version){
                    version = podLabelAreaEntity.getVersion();
                    id = podLabelAreaEntity.getId();
                    result = podLabelAreaEntity;
                }
            }

            // This second pass deletes each document except the chosen one by _id, so later
            // lookups find a single document.
            for (PodLabelAreaEntity podLabelAreaEntity : jsLabelOpenAreaEntities) {
                if (!podLabelAreaEntity.getId().equals(id)){
                    Query query2 = new Query();
                    query2.addCriteria(Criteria.where("_id").is(podLabelAreaEntity.getId()));
                    mongoTemplate.remove(query2, PodLabelAreaEntity.class);
                }
            }

        } else if (jsLabelOpenAreaEntities.size() == 1){
            result = jsLabelOpenAreaEntities.get(0);
        }


        return result;
    }

    public List<PodLabelAreaEntity> queryByOpenAreaId(String openAreaId) {
        Query query = new Query();
        // On an array field, is() matches documents whose openAreaIds contains this id.
        query.addCriteria(Criteria.where("openAreaIds").is(openAreaId));
        return mongoTemplate.find(query, PodLabelAreaEntity.class, "pod_label_area");
    }

    public List<PodLabelAreaEntity> queryByOpenAreaIds(Set<String> openAreaIdSet) {
        Query query = new Query();
        // in() matches documents whose openAreaIds shares at least one id with the set.
        query.addCriteria(Criteria.where("openAreaIds").in(openAreaIdSet));
        return mongoTemplate.find(query, PodLabelAreaEntity.class, "pod_label_area");
    }

    public List<PodLabelAreaEntity> simpleQueryAll(String orgCode, Long tenentId) {
        Query query = new Query();
        query.addCriteria(Criteria.where("orgCode").is(orgCode));
        query.addCriteria(Criteria.where("tenentId").is(tenentId));

        // Projection: only sn, openAreaIds and the _id MongoDB returns by default are loaded, so
        // the other fields of the returned entities stay unset.
        query.fields().include("sn");
        query.fields().include("openAreaIds");

        return mongoTemplate.find(query, PodLabelAreaEntity.class, "pod_label_area");
    }

    public List<PodLabelAreaEntity> findBySnList(String orgCode, Long tenentId, List<String> snList) {
        // A null or empty list returns an empty result without querying the database.
        if (CollectionUtils.isEmpty(snList)){
            return new ArrayList<>(0);
        }
        Query query = new Query();
        query.addCriteria(Criteria.where("orgCode").is(orgCode));
        query.addCriteria(Criteria.where("tenentId").is(tenentId));
        query.addCriteria(Criteria.where("sn").in(snList));
        return mongoTemplate.find(query, PodLabelAreaEntity.class, "pod_label_area");
    }

    public List<PodLabelAreaEntity> findByOpenAreaId(String openAreaId, String orgCode, Long tenentId) {
        Query query = new Query();
        query.addCriteria(Criteria.where("orgCode").is(orgCode));
        query.addCriteria(Criteria.where("tenentId").is(tenentId));
        query.addCriteria(Criteria.where("openAreaIds").is(openAreaId));
        return mongoTemplate.find(query, PodLabelAreaEntity.class, "pod_label_area");
    }

    public List<PodLabelAreaEntity> findByOrgCodeAndTenentId(String orgCode, Long tenentId) {
        Query query = new Query();
        query.addCriteria(Criteria.where("orgCode").is(orgCode));
        query.addCriteria(Criteria.where("tenentId").is(tenentId));
        return mongoTemplate.find(query, PodLabelAreaEntity.class, "pod_label_area");
    }

    /**
     * Constructor injection of the MongoTemplate that every method uses.
     */
    @Autowired
    public PodLabelAreaEntityDao(final MongoTemplate mongoTemplate) {
        this.mongoTemplate = mongoTemplate;
    }
}
