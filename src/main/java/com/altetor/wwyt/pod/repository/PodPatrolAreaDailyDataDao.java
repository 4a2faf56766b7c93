/*
 * Stores and reads per-day patrol area statistics in MongoDB through an injected MongoTemplate.
 * Records are inserted one at a time or in batches, removed for an org, tenant and date, and read
 * either by area and dates or by optional department, date and area filters.
 */
package com.altetor.wwyt.pod.repository;

import com.altetor.wwyt.common.util.CollectionUtils;
import com.altetor.wwyt.pod.entity.PodPatrolAreaDailyData;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Component;

@Component
public class PodPatrolAreaDailyDataDao {

    @Autowired
    private MongoTemplate template;

    public void save(PodPatrolAreaDailyData areaDailyData) {
        template.insert(areaDailyData);
    }

    /**
     * An empty list is skipped, so insertAll is never called with nothing to insert.
     */
    public void insertBatch(List<PodPatrolAreaDailyData> areaDataList) {
        if (!CollectionUtils.isEmpty(areaDataList)) {
            template.insertAll(areaDataList);
        }
    }

    /**
     * Removes all daily records of the org and tenant for one patrolDate, which must equal the
     * stored date string exactly.
     */
    public void delete(String orgCode, Long tenentId, String date) {
        Query query = new Query();
        query.addCriteria(Criteria.where("orgCode")
                .is(orgCode)
                .and("tenentId")
                .is(tenentId)
                .and("patrolDate")
                .is(date));
        template.remove(query, PodPatrolAreaDailyData.class);
    }

    public List<PodPatrolAreaDailyData> find(String areaId, List<String> dateList) {
        Query query = new Query();
        // Returns an empty list without querying when no dates are given, so an empty date list
        // yields nothing rather than every date of the area.
        if (CollectionUtils.isEmpty(dateList)) {
            return new ArrayList<>(0);
        }
        query.addCriteria(Criteria.where("patrolAreaId")
                .is(areaId)
                .and("patrolDate")
                .in(dateList));
        return template.find(query, PodPatrolAreaDailyData.class);
    }

    public List<PodPatrolAreaDailyData> findByDepartIdsAndDate(Long tenentId, String orgCode, List<Long> departIds, List<String> dateList, List<String> ids) {
        Query query = new Query();

        query.addCriteria(Criteria.where("orgCode")
                .is(orgCode)
                .and("tenentId")
                .is(tenentId));

        // Each filter below is added only for a non-empty list, so an empty list means no
        // restriction on that field rather than no match. With all three lists empty, every record
        // of the org and tenant is returned.
        if (!CollectionUtils.isEmpty(departIds)) {
            query.addCriteria(Criteria.where("departId")
                    .in(departIds));
        }

        if (!CollectionUtils.isEmpty(dateList)) {
            query.addCriteria(Criteria.where("patrolDate")
                    .in(dateList));
        }

        if (!CollectionUtils.isEmpty(ids)) {
            query.addCriteria(Criteria.where("patrolAreaId")
                    .in(ids));
        }
        List<PodPatrolAreaDailyData> podPatrolAreaDailyData = template.find(query, PodPatrolAreaDailyData.class);
        return podPatrolAreaDailyData;
    }
}
