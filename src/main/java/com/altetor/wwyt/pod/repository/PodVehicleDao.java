/*
 * Stores vehicle documents in MongoDB and serves a filtered, paged search that returns one page of
 * vehicles together with the total match count. find builds one Criteria on buildId plus optional
 * type, brand and text match, counts all matches, then applies paging to the same query.
 */
package com.altetor.wwyt.pod.repository;

import com.altetor.wwyt.pod.entity.PodVehicle;
import com.altetor.wwyt.pod.pojo.VehicleDto;
import com.altetor.wwyt.pod.pojo.VehicleShowDto;

import java.time.LocalDateTime;
import java.util.List;
import java.util.regex.Pattern;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;

@Component
public class PodVehicleDao {

    private final MongoTemplate mongoTemplate;

    /**
     * createTime is reset to now on each save, whether the id is new or replaced.
     */
    public void upsert(PodVehicle podVehicle) {
        podVehicle.setCreateTime(LocalDateTime.now());
        mongoTemplate.save(podVehicle);
    }

    /**
     * Removes, in one request, every document whose _id is in the array.
     */
    public void delete(String[] ids) {
        Query query = new Query(Criteria.where("_id").in(ids));
        mongoTemplate.remove(query, PodVehicle.class);
    }

    public VehicleShowDto find(VehicleDto vehicleDto) {
        VehicleShowDto vehicleShowDto = new VehicleShowDto();
        Criteria criteria = Criteria.where("buildId").is(vehicleDto.getBuildId());
        if (!StringUtils.isEmpty(vehicleDto.getType()))
            criteria.and("type").is(vehicleDto.getType());
        if (!StringUtils.isEmpty(vehicleDto.getBrand()))
            criteria.and("brand").is(vehicleDto.getBrand());
        Query query = new Query(criteria);

        String like = vehicleDto.getLike();
        // orOperator is added to the same Criteria object the query already wraps, so both count
        // and find see it; for example, like "A1" matches carNumber "XA12" or any vehicleSn
        // containing A1.
        if (!StringUtils.isEmpty(like)) {
            // the search text is matched literally, not as a pattern
            criteria.orOperator(Criteria.where("carNumber").regex(".*?" + Pattern.quote(like) + ".*"),
                    Criteria.where("vehicleSn").regex(".*?" + Pattern.quote(like) + ".*"));
        }
        // Counted before paging is attached, so the total covers all matches, not just one page.
        long count = mongoTemplate.count(query, PodVehicle.class);

        // Page numbers are zero-based: page 2 with size 10 skips 20 documents; a negative page or
        // a size below 1 makes PageRequest.of throw.
        Pageable pageable = PageRequest.of(vehicleDto.getPage(), vehicleDto.getSize());
        List<PodVehicle> podVehicles = mongoTemplate.find(query.with(pageable), PodVehicle.class);

        vehicleShowDto.setList(podVehicles);
        vehicleShowDto.setTotalPage((int) count);
        return vehicleShowDto;
    }

    @Autowired
    public PodVehicleDao(final MongoTemplate mongoTemplate) {
        this.mongoTemplate = mongoTemplate;
    }
}
