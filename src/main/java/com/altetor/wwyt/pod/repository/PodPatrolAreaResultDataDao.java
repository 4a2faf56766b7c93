/*
 * Stores and queries per-area patrol result documents in MongoDB. Results for one path, area, date
 * and shift are removed before they are recomputed and saved again. findCount and findByPage share
 * the filter built by getParam, so a page and its total agree. Where a department list is taken,
 * an empty list returns nothing without querying, and null leaves the department unfiltered.
 */
package com.altetor.wwyt.pod.repository;

import com.google.common.collect.Lists;
import com.altetor.wwyt.common.util.CollectionUtils;
import com.altetor.wwyt.common.util.StringUtil;
import com.altetor.wwyt.pod.entity.PodPatrolAreaResultData;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Component;

@Component
public class PodPatrolAreaResultDataDao {

    @Autowired
    private MongoTemplate template;

    /**
     * 保存区域结果数据
     */
    public void save(PodPatrolAreaResultData areaResultData) {
        // Writes to the named collection; save inserts when the document has no id and replaces
        // the stored document when the id already exists.
        template.save(areaResultData, "pod_patrol_area_result_data");
    }

    /**
     * 按路径、区域、日期、班次删除，用以结果数据重新入库计算前的清理
     */
    public void delete(String patrolPathId, String patrolAreaId, String patrolDate, String patrolTime) {
        // All four values must match exactly; a null argument matches documents where that field
        // is null or missing.
        Query query = new Query();
        query.addCriteria(Criteria.where("pathId").is(patrolPathId).and("patrolAreaId").is(patrolAreaId)
                .and("patrolDate").is(patrolDate).and("patrolTime").is(patrolTime));
        template.remove(query, PodPatrolAreaResultData.class);

    }

    /**
     * 据组织编码、租户ID、日期、区域ids获取区域结果数据
     */
    public List<PodPatrolAreaResultData> findByOrgCodeTenentIdAndDate(String orgCode, Long tenentId, String date, List<String> areaIds) {
        Query query = new Query();
        query.addCriteria(Criteria.where("orgCode").is(orgCode).and("tenentId").is(tenentId)
                .and("patrolDate").is(date));
        // The area filter is skipped for an empty list, so an empty list returns results for every
        // area on that date rather than none.
        if (!CollectionUtils.isEmpty(areaIds)) {
            query.addCriteria(Criteria.where("patrolAreaId").in(areaIds));
        }
        return template.find(query, PodPatrolAreaResultData.class);
    }

    public List<PodPatrolAreaResultData> findByAreaIdAndDate(String areaId, String currentDate) {
        Query query = new Query();
        query.addCriteria(Criteria.where("patrolAreaId").is(areaId).and("patrolDate").is(currentDate));
        return template.find(query, PodPatrolAreaResultData.class);
    }

    public long findCount(String patrolAreaId, String orgCode, Long tenentId,
                          List<Long> departIdList, Date startDate, Date endDate, Integer status, String patrolTime) {
        // Returns 0 for an empty department list without querying, because an empty list means no
        // permitted departments.
        if (departIdList != null && departIdList.size() == 0) {
            return 0;
        }
        Query query = new Query();
        Criteria criteria = this.getParam(patrolAreaId, orgCode, tenentId, departIdList, startDate, endDate, status, patrolTime);
        query.addCriteria(criteria);
        return template.count(query, PodPatrolAreaResultData.class);
    }

    /**
     * 分页条件查询
     */
    public List<PodPatrolAreaResultData> findByPage(String patrolAreaId, String orgCode, Long tenentId,
                                                    List<Long> departIdList, Date startDate, Date endDate, int pageNum, int pageSize,
                                                    Integer status, String patrolTime) {
        if (departIdList != null && departIdList.size() == 0) {
            return new ArrayList<>(0);
        }
        Query query = new Query();
        Criteria criteria = this.getParam(patrolAreaId, orgCode, tenentId, departIdList, startDate, endDate, status, patrolTime);
        query.addCriteria(criteria);
        // Converts the 1-based pageNum to Spring's 0-based page: pageNum 2 with pageSize 20 skips
        // 20 records. A pageNum below 1 gives a negative page, which PageRequest rejects.
        Pageable pageable = PageRequest.of(pageNum - 1, pageSize);
        query.with(pageable);
        return template.find(query, PodPatrolAreaResultData.class);
    }

    /**
     * Builds the shared filter: org and tenant always; area id, status and shift only when given;
     * department ids whenever the list is non-null; and a time window on patrolTimeMillis.
     * startDate and endDate must be non-null because their getTime values are read.
     */
    private Criteria getParam(String patrolAreaId, String orgCode, Long tenentId, List<Long> departIdList, Date startDate, Date endDate, Integer status, String patrolTime) {
        Criteria criteria = new Criteria();
        Criteria criteriaTemp = Criteria.where("orgCode").is(orgCode).and("tenentId").is(tenentId);
        List<Criteria> criteriaList = Lists.newArrayList();

        criteriaList.add(Criteria.where("orgCode").is(orgCode));

        criteriaList.add(Criteria.where("tenentId").is(tenentId));

        criteriaList.add(Criteria.where("patrolTimeMillis").gte(startDate.getTime()));

        criteriaList.add(Criteria.where("patrolTimeMillis").lt(endDate.getTime()));

        if (StringUtil.notEmpty(patrolAreaId)) {
            criteriaTemp.and("patrolAreaId").is(patrolAreaId);
        }
        if (status != null) {
            criteriaTemp.and("status").is(status);
        }
        if (StringUtil.notEmpty(patrolTime)) {
            criteriaTemp.and("patrolTime").is(patrolTime);
        }
        if (departIdList != null) {
            criteriaTemp.and("departId").in(departIdList);
        }

        // The two time bounds become separate clauses of an $and alongside the other fields, so a
        // record passes when startDate <= patrolTimeMillis < endDate. A window from one midnight
        // to the next therefore covers exactly one day.
        Criteria criteria2 = criteria.andOperator(criteriaTemp, Criteria.where("patrolTimeMillis").gte(startDate.getTime()),
                Criteria.where("patrolTimeMillis").lt(endDate.getTime()));
        return criteria2;
    }


    public PodPatrolAreaResultData findById(String id) {
        return template.findById(id, PodPatrolAreaResultData.class);
    }

    //根据租户、组织、区域对巡逻时间去重
    public List<String> distinctPathTime(String orgCode, Long tenentId, String areaId, List<Long> departIdList) {
        // Returns each distinct patrolTime value within the scope, with no date limit; an empty
        // department list returns nothing before the query, and null skips the department filter.
        Query query = new Query();
        if (departIdList != null && departIdList.size() == 0) {
            return new ArrayList<>(0);
        }
        query.addCriteria(Criteria.where("orgCode").is(orgCode).and("tenentId").is(tenentId));

        if (StringUtil.notEmpty(areaId)) {
            query.addCriteria(Criteria.where("patrolAreaId").is(areaId));
        }

        if (!CollectionUtils.isEmpty(departIdList)) {
            query.addCriteria(Criteria.where("departId").in(departIdList));
        }
        return template.findDistinct(query, "patrolTime", PodPatrolAreaResultData.class, String.class);
    }
}
