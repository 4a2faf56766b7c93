/*
 * Reads and writes the latest position of each positioning label in the MongoDB collection
 * pod_label_location, keyed by the label serial number sn. Writes are upserts that overwrite the
 * position fields for an sn within a building. Lookups filter by building, floor, org code and
 * tenant, and two aggregations return one newest record per sn. Several documents can end up with
 * the same sn, so findBySn deletes the older ones and keeps the newest by time. The
 * constructor-injected MongoTemplate is the only state.
 */
package com.altetor.wwyt.pod.repository;

import cn.hutool.core.util.ObjectUtil;

import com.altetor.wwyt.pod.entity.PodLabelLocation;
import com.altetor.wwyt.pod.enums.LabelBindTypeEnum;

import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;
import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.apache.shiro.util.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.aggregation.Aggregation;
import org.springframework.data.mongodb.core.aggregation.AggregationOperation;
import org.springframework.data.mongodb.core.aggregation.AggregationResults;
import org.springframework.data.mongodb.core.aggregation.TypedAggregation;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;
import org.springframework.stereotype.Component;
import org.springframework.validation.annotation.Validated;

@Validated
@Component
public class PodLabelLocationDao {
    private static final Logger log = LoggerFactory.getLogger(PodLabelLocationDao.class);
    private final MongoTemplate mongoTemplate;

    /**
     * Matches on both sn and buildId, so the same sn in another building gets its own document.
     * When nothing matches, the upsert inserts a document holding the query's sn and buildId plus
     * every field set below. When a document matches, each listed field is overwritten, even with
     * null values from loca.
     */
    public void upsert(PodLabelLocation loca) {
        Query query = new Query();
        query.addCriteria(Criteria.where("sn").is(loca.getSn()));
        query.addCriteria(Criteria.where("buildId").is(loca.getBuildId()));
        Update update = new Update();
        update.set("buildId", loca.getBuildId());
        update.set("floorNo", loca.getFloorNo());
        update.set("x", loca.getX());
        update.set("y", loca.getY());
        update.set("lng", loca.getLng());
        update.set("lat", loca.getLat());
        update.set("time", loca.getTime());
        update.set("bindType", loca.getBindType());
        update.set("TENENT_ID", loca.getTenentId());
        update.set("ORG_CODE", loca.getOrgCode());
        update.set("status", loca.getStatus());
        update.set("z", loca.getZ());
        update.set("pointProperties", loca.getPointProperties());
        this.mongoTemplate.upsert(query, update, PodLabelLocation.class, "pod_label_location");
    }

    /**
     * Removes every document with this sn in all buildings, not just one of them.
     */
    public void delete(String sn) {
        Query query = new Query(Criteria.where("sn").is(sn));
        this.mongoTemplate.remove(query, PodLabelLocation.class);
    }

    public List<PodLabelLocation> findByBuild(String buildId) {
        Query query = new Query(Criteria.where("buildId").is(buildId));
        return this.mongoTemplate.find(query, PodLabelLocation.class);
    }

    public List<PodLabelLocation> findByOrgCodeAndTenentId(String orgCode, Long tenentId) {
        Query query = new Query(Criteria.where("ORG_CODE").is(orgCode).and("TENENT_ID").is(tenentId));
        return this.mongoTemplate.find(query, PodLabelLocation.class);
    }

    /**
     * Keeps only labels whose bindType is the person, visitor or contractor ordinal. The stored
     * value is the enum ordinal, so reordering LabelBindTypeEnum changes which documents match.
     */
    public List<PodLabelLocation> findByOrgCodeAndTenentIdExcludeCar(String orgCode, Long tenentId) {
        Query query = new Query(Criteria.where("ORG_CODE").is(orgCode).and("TENENT_ID").is(tenentId).and("bindType").in(new Object[]{LabelBindTypeEnum.person.ordinal(), LabelBindTypeEnum.visitor.ordinal(), LabelBindTypeEnum.contractor.ordinal()}));
        return this.mongoTemplate.find(query, PodLabelLocation.class);
    }

    public List<PodLabelLocation> findByOrgCodeAndTenentId(String orgCode, Long tenentId, String floorNo) {
        Query query = new Query(Criteria.where("ORG_CODE").is(orgCode).and("TENENT_ID").is(tenentId).and("floorNo").is(floorNo));
        return this.mongoTemplate.find(query, PodLabelLocation.class);
    }

    public List<PodLabelLocation> findByFloor(String buildId, String floorNo) {
        Query query = new Query(Criteria.where("buildId").is(buildId).and("floorNo").is(floorNo));
        return this.mongoTemplate.find(query, PodLabelLocation.class);
    }

    /**
     * Returns null when no document has this sn, and the document itself when there is exactly
     * one.
     */
    public PodLabelLocation findBySn(String sn) {
        Query query = new Query(Criteria.where("sn").is(sn));
        List<PodLabelLocation> podLabelLocations = this.mongoTemplate.find(query, PodLabelLocation.class);
        if (CollectionUtils.isEmpty(podLabelLocations)) {
            return null;
        } else if (podLabelLocations.size() == 1) {
            return podLabelLocations.get(0);
        } else {
            // 清理残余数据
            int size = podLabelLocations.size();
            // index tracks the newest document seen so far, and each loop step deletes whichever
            // of the current document and that newest one is older. For times 5, 9, 7: at i=1, 9 >
            // 5, so document 0 is deleted and index becomes 1. At i=2, 7 is not greater than 9, so
            // document 2 is deleted, and document 1 is returned. On equal times the strict
            // comparison keeps the earlier document.
            int index = 0;
            for (int i = 1; i < size; i++) {
                int deleteIdx = i;
                if (podLabelLocations.get(i).getTime() > podLabelLocations.get(index).getTime()) {
                    deleteIdx = index;
                    index = i;
                }
                // Deletes by document id, so only the older duplicate goes and the kept document
                // with the same sn stays.
                Query q = new Query(Criteria.where("id").is(podLabelLocations.get(deleteIdx).getId()));
                mongoTemplate.remove(q, PodLabelLocation.class);
            }
            // Logged once per call that found duplicates, after the cleanup has run.
            log.error("SN [" + sn + "] mongodb发现多条数据");
            return podLabelLocations.get(index);
        }
    }

    public List<PodLabelLocation> findBySnList(List<String> snList) {
        Query query = new Query(Criteria.where("sn").in(snList));
        return mongoTemplate.find(query, PodLabelLocation.class);
    }

    /**
     * Upserts on sn alone. If no document has this sn, a new one holding only sn and status is
     * created; if several match, only one of them is updated.
     */
    public void updateLocaStatus(String sn, int status) {
        Query query = new Query();
        query.addCriteria(Criteria.where("sn").is(sn));
        Update update = new Update();
        update.set("status", status);
        mongoTemplate.upsert(query, update, PodLabelLocation.class, "pod_label_location");
    }

    public List<PodLabelLocation> findLocaByOrgCodeAndTenentId(String orgCode, Long tenentId) {
        Query query = new Query();
        query.addCriteria(Criteria.where("ORG_CODE").is(orgCode));
        query.addCriteria(Criteria.where("TENENT_ID").is(tenentId));
        return mongoTemplate.find(query, PodLabelLocation.class);
    }

    /**
     * startTime is inclusive, so a record whose time equals it is returned.
     */
    public List<PodLabelLocation> findLocaByOrgCodeAndTenentIdAndTime(String orgCode, Long tenentId, long startTime) {
        Query query = new Query();
        query.addCriteria(Criteria.where("ORG_CODE").is(orgCode));
        query.addCriteria(Criteria.where("TENENT_ID").is(tenentId));
        query.addCriteria(Criteria.where("time").gte(startTime));
        return mongoTemplate.find(query, PodLabelLocation.class);
    }

    /**
     * A null beginTime leaves out the time filter, so all records of the org and tenant are
     * grouped.
     */
    public List<PodLabelLocation> findLastLocationGroupBySn(@NotNull Long tenantId, @NotEmpty String orgCode, @Nullable Long beginTime) {
        Criteria criteria = Criteria.where("ORG_CODE").is(orgCode).and("TENENT_ID").is(tenantId);
        if (ObjectUtil.isNotNull(beginTime)) {
            criteria.and("time").gte(beginTime);
        }
        // Sorting by time descending before grouping on sn makes each first() take its value from
        // that sn's newest record, so the result holds one latest location per sn.
        TypedAggregation aggregation = Aggregation.newAggregation(PodLabelLocation.class,
                Aggregation.match(criteria),
                Aggregation.sort(Sort.Direction.DESC,"time"),
                Aggregation.group("sn")
                        .first("bindType").as("bindType")
                        .first("orgCode").as("ORG_CODE")
                        .first("tenentId").as("TENENT_ID")
                        .first("time").as("time")
                        .first("buildId").as("buildId")
                        .first("floorNo").as("floorNo")
                        .first("lat").as("lat")
                        .first("lng").as("lng")
                        .first("x").as("x")
                        .first("y").as("y")
                        .first("sn").as("sn")
                        .first("z").as("z")
                        .first("pointProperties").as("pointProperties"));
        // Each grouped document is mapped back into a PodLabelLocation, so the output names given
        // in as() decide which entity fields get filled.
        AggregationResults<PodLabelLocation> result = mongoTemplate.aggregate(aggregation, PodLabelLocation.class);
        return result.getMappedResults();
    }

    public List<PodLabelLocation> findLastLocationBySn(@Size(min = 1) Set<String> snSet) {
        TypedAggregation aggregation = Aggregation.newAggregation(PodLabelLocation.class,
                Aggregation.match(Criteria.where("sn").in(snSet)),
                Aggregation.sort(Sort.Direction.DESC,"time"),
                Aggregation.group("sn")
                        .first("bindType").as("bindType")
                        .first("orgCode").as("ORG_CODE")
                        .first("tenentId").as("TENENT_ID")
                        .first("time").as("time")
                        .first("buildId").as("buildId")
                        .first("floorNo").as("floorNo")
                        .first("lat").as("lat")
                        .first("lng").as("lng")
                        .first("x").as("x")
                        .first("y").as("y")
                        .first("sn").as("sn")
                        .first("z").as("z")
                        .first("pointProperties").as("pointProperties"));
        AggregationResults<PodLabelLocation> result = mongoTemplate.aggregate(aggregation, PodLabelLocation.class);
        return result.getMappedResults();
    }

    /**
     * Constructor injection lets mongoTemplate be final and set exactly once.
     */
    @Autowired
    public PodLabelLocationDao(final MongoTemplate mongoTemplate) {
        this.mongoTemplate = mongoTemplate;
    }
}
