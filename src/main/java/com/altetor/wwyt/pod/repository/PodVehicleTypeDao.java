/*
 * MongoDB data access for vehicle types through an injected MongoTemplate. upsert stamps the
 * creation time and saves, and delete removes by _id. findByBuild loads a building's types, then
 * runs one count query per type against the PodVehicle collection to fill in each type's vehicle
 * total.
 */
package com.altetor.wwyt.pod.repository;

import com.altetor.wwyt.pod.entity.PodVehicle;
import com.altetor.wwyt.pod.entity.PodVehicleType;

import java.time.LocalDateTime;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Component;

/**
 * 类型操作
 */
@Component
public class PodVehicleTypeDao {

    private final MongoTemplate mongoTemplate;

    /**
     * 添加类型
     *
     * @param podVehicleType 车辆类型
     */
    public void upsert(PodVehicleType podVehicleType) {
        // The creation time is overwritten on every call, including when an existing type is saved
        // again.
        podVehicleType.setCreateTime(LocalDateTime.now());
        mongoTemplate.save(podVehicleType);
    }

    /**
     * 移除类型
     *
     * @param id 类型Id
     */
    public void delete(String id) {
        Query query = new Query(Criteria.where("_id").is(id));
        mongoTemplate.remove(query, PodVehicleType.class);
    }

    /**
     * 查看类型
     *
     * @param buildId 楼Id
     * @return 类型列表，附带每个类型包含的车辆数
     */
    public List<PodVehicleType> findByBuild(String buildId) {
        Query query = new Query(Criteria.where("buildId").is(buildId));
        List<PodVehicleType> podVehicleTypes = mongoTemplate.find(query, PodVehicleType.class);
        podVehicleTypes.forEach(r -> {
            // A vehicle is matched to a type by its type value and building, not by the type's ID.
            Query vehicleQuery = new Query(Criteria.where("type").is(r.getType()).and("buildId").is(buildId));
            int count = (int) mongoTemplate.count(vehicleQuery, PodVehicle.class);
            // Each type costs one extra count query, so a building with 10 types issues 11 queries
            // in all.
            r.setIncludeSum(count > 0 ? count : 0);
        });
        return podVehicleTypes;

    }

    @Autowired
    public PodVehicleTypeDao(final MongoTemplate mongoTemplate) {
        this.mongoTemplate = mongoTemplate;
    }
}
