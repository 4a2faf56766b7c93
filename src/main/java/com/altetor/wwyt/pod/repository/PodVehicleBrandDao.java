/*
 * Manages vehicle brand documents in MongoDB and reports, for each brand of a build, how many
 * PodVehicle documents carry that brand name. The MongoTemplate is supplied through the
 * constructor.
 */
package com.altetor.wwyt.pod.repository;

import com.altetor.wwyt.pod.entity.PodVehicle;
import com.altetor.wwyt.pod.entity.PodVehicleBrand;

import java.time.LocalDateTime;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Component;

@Component
public class PodVehicleBrandDao {

    private final MongoTemplate mongoTemplate;

    /**
     * save inserts or replaces by id, and createTime is overwritten with now on every call, so a
     * replaced brand loses its earlier creation time.
     */
    public void upsert(PodVehicleBrand podVehicleBrand) {
        podVehicleBrand.setCreateTime(LocalDateTime.now());
        mongoTemplate.save(podVehicleBrand);
    }

    public void delete(String id) {
        Query query = new Query(Criteria.where("_id").is(id));
        mongoTemplate.remove(query, PodVehicleBrand.class);
    }

    public List<PodVehicleBrand> findByBuild(String buildId) {
        Query query = new Query(Criteria.where("buildId").is(buildId));
        List<PodVehicleBrand> podVehicleBrands = mongoTemplate.find(query, PodVehicleBrand.class);
        // One count query runs per brand, matching vehicles on brand name and the same buildId;
        // three brands mean three extra round trips. The long count is narrowed to int.
        podVehicleBrands.forEach(r -> {
            Query vehicleQuery = new Query(Criteria.where("brand").is(r.getBrandName()).and("buildId").is(buildId));
            int count = (int) mongoTemplate.count(vehicleQuery, PodVehicle.class);
            r.setIncludeSum(count > 0 ? count : 0);
        });
        return podVehicleBrands;
    }

    @Autowired
    public PodVehicleBrandDao(final MongoTemplate mongoTemplate) {
        this.mongoTemplate = mongoTemplate;
    }
}
