/*
 * Stores and queries patrol path result records in MongoDB, each keyed by path, patrol date and
 * patrol time. findCount, findByPage and findAll share the criteria that getParam builds, which
 * also bound patrolTimeMillis by the start and end dates. In every department-filtered lookup, a
 * null department list means no department condition. An empty list makes findCount, findByPage,
 * findAll and distinctPathTime return 0 or an empty list without querying.
 */
package com.altetor.wwyt.pod.repository;

import com.altetor.wwyt.common.util.CollectionUtils;
import com.altetor.wwyt.common.util.StringUtil;
import com.altetor.wwyt.pod.dto.patrol.PatrolPatrolDataCenterParam;
import com.altetor.wwyt.pod.entity.PodPatrolPathResultData;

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

/**
 * 巡检路线结果DAO
 */
@Component
public class PodPatrolPathResultDataDao {

    /**
     * Every read, write and delete in this class goes through this template.
     */
    @Autowired
    private MongoTemplate template;

    /**
     * 新增巡检路线结果数据
     *
     * @param podPatrolPathResultData 巡检路线结果数据实体
     */
    public void insert(PodPatrolPathResultData podPatrolPathResultData) {
        // insert fails when the id already exists, unlike save below, which replaces the stored
        // record.
        template.insert(podPatrolPathResultData, "pod_patrol_path_result_data");
    }

    /**
     * 删除巡检路线结果数据
     *
     * @param patrolPathId 巡检路线id
     * @param patrolDate   巡检日期
     * @param patrolTime   巡检时间
     */
    public void delete(String patrolPathId, String patrolDate, String patrolTime) {
        // Removes every record matching this path, date and time, not just the first; when nothing
        // matches, nothing is removed.
        Query query = new Query();
        query.addCriteria(Criteria.where("pathId").is(patrolPathId).and("patrolDate").is(patrolDate).and("patrolTime").is(patrolTime));
        template.remove(query, PodPatrolPathResultData.class);
    }

    /**
     * 根据orgCode、tenentId，日期查询巡检路线结果数据
     *
     * @param orgCode
     * @param tenentId
     * @param date
     * @return
     */
    public List<PodPatrolPathResultData> findByOrgCodeTenentIdAndDate(String orgCode, Long tenentId, String date) {
        Query query = new Query();
        // Returns every result of a tenant for one patrol date; the date is compared as a string,
        // so its format must equal the stored patrolDate.
        query.addCriteria(Criteria.where("orgCode").is(orgCode).and("tenentId").is(tenentId).and("patrolDate").is(date));
        return template.find(query, PodPatrolPathResultData.class);
    }

    public List<PodPatrolPathResultData> findByPathIdAndDate(String pathId, String date) {
        Query query = new Query();
        // Returns all time slots of one path on one date.
        query.addCriteria(Criteria.where("pathId").is(pathId).and("patrolDate").is(date));
        return template.find(query, PodPatrolPathResultData.class);
    }

    /**
     * 根据orgCode、tenentId、日期、多部门数据集合、巡检路线id集合，获取巡检路线结果信息
     *
     * @param orgCode
     * @param tenentId
     * @param departIdList
     * @return
     */
    public List<PodPatrolPathResultData> findByOrgCodeTenentIdDepartIdsAndDate(String orgCode, Long tenentId, List<Long> departIdList, String currentDate, List<String> ids) {
        Query query = new Query();
        // A null or empty departIdList and ids each drop that condition here, unlike the
        // getParam-based methods, where an empty department list returns nothing.
        query.addCriteria(Criteria.where("orgCode").is(orgCode).and("tenentId").is(tenentId).and("patrolDate").is(currentDate));
        if (!CollectionUtils.isEmpty(departIdList)) {
            query.addCriteria(Criteria.where("departId").in(departIdList));
        }
        if (!CollectionUtils.isEmpty(ids)) {
            query.addCriteria(Criteria.where("pathId").in(ids));
        }
        return template.find(query, PodPatrolPathResultData.class);
    }

    /**
     * 根据orgCode、tenentId、日期、一个部门，获取巡检路线结果信息
     *
     * @param orgCode
     * @param tenentId
     * @param departId
     * @return
     */
    public List<PodPatrolPathResultData> findByOrgCodeTenentIdDepartIdAndDate(String orgCode, Long tenentId, Long departId, String currentDate) {
        Query query = new Query();
        // A null departId matches records whose departId is null or missing.
        query.addCriteria(Criteria.where("orgCode").is(orgCode).and("tenentId").is(tenentId).and("patrolDate").is(currentDate).and("departId").is(departId));
        return template.find(query, PodPatrolPathResultData.class);
    }

    /**
     * 根据条件统计巡检路线结果条数
     *
     * @param id
     * @param orgCode
     * @param tenentId
     * @param departIdList
     * @param startDate
     * @param endDate
     * @param status
     * @param patrolTime
     * @return
     */
    public long findCount(String id, String orgCode, Long tenentId, List<Long> departIdList, Date startDate, Date endDate, Integer status, String patrolTime) {
        // An empty list means no permitted department, so the count is 0 without a query; null
        // falls through and counts across all departments.
        if (departIdList != null && departIdList.size() == 0) {
            return 0;
        }
        Query query = new Query();
        Criteria criteria = getParam(id, orgCode, tenentId, departIdList, startDate, endDate, status, patrolTime);
        query.addCriteria(criteria);
        return template.count(query, PodPatrolPathResultData.class);
    }

    // 组装查询条件，巡检时间范围为[startDate, endDate)
    private Criteria getParam(String patrolPathId, String orgCode, Long tenentId, List<Long> departIdList, Date startDate, Date endDate, Integer status, String patrolTime) {
        Criteria criteria = new Criteria();
        Criteria criteriaTemp = Criteria.where("orgCode").is(orgCode).and("tenentId").is(tenentId);

        // Optional conditions are chained onto criteriaTemp; a null or empty value leaves that
        // condition out.
        if (StringUtil.notEmpty(patrolPathId)) {
            criteriaTemp.and("pathId").is(patrolPathId);
        }

        if (status != null) {
            criteriaTemp.and("status").is(status);
        }

        if (StringUtil.notEmpty(patrolTime)) {
            criteriaTemp.and("patrolTime").is(patrolTime);
        }

        // Only null skips this filter; the callers shown return before reaching here with an empty
        // list.
        if (departIdList != null) {
            criteriaTemp.and("departId").in(departIdList);
        }

        // The two time bounds are separate criteria inside $and, so each stays a condition on
        // patrolTimeMillis: start 1000 and end 2000 match 1000 through 1999. A null startDate or
        // endDate throws NullPointerException.
        Criteria criteria2 = criteria.andOperator(criteriaTemp, Criteria.where("patrolTimeMillis").gte(startDate.getTime()), Criteria.where("patrolTimeMillis").lt(endDate.getTime()));
        return criteria2;
    }

    /**
     * 根据查询条件，分页获取巡检路线结果列表
     *
     * @param id
     * @param orgCode
     * @param tenentId
     * @param departIdList
     * @param startDate
     * @param endDate
     * @param pageNum
     * @param pageSize
     * @param status
     * @param patrolTime
     * @return
     */
    public List<PodPatrolPathResultData> findByPage(String id, String orgCode, Long tenentId, List<Long> departIdList, Date startDate, Date endDate, Integer pageNum,
                                                    Integer pageSize, Integer status, String patrolTime) {

        if (departIdList != null && departIdList.size() == 0) {
            return new ArrayList<>(0);
        }
        Query query = new Query();
        Criteria criteria = getParam(id, orgCode, tenentId, departIdList, startDate, endDate, status, patrolTime);
        query.addCriteria(criteria);
        // pageNum is 1-based and becomes the 0-based page index: pageNum 3 with pageSize 20 skips
        // 40 rows and returns up to 20; no sort is set, so the order is whatever MongoDB returns.
        Pageable pageable = PageRequest.of(pageNum - 1, pageSize);
        query.with(pageable);
        return template.find(query, PodPatrolPathResultData.class);
    }

    /**
     * 查询巡检时间点列表
     *
     * @param orgCode
     * @param tenentId
     * @param pathId
     * @param departIdList
     * @return
     */
    public List<String> distinctPathTime(String orgCode, Long tenentId, String pathId, List<Long> departIdList) {
        Query query = new Query();
        // An empty department list returns no time points; null means all departments.
        if (departIdList != null && departIdList.size() == 0) {
            return new ArrayList<>(0);
        }
        query.addCriteria(Criteria.where("orgCode").is(orgCode).and("tenentId").is(tenentId));
        if (StringUtil.notEmpty(pathId)) {
            query.addCriteria(Criteria.where("pathId").is(pathId));
        }
        if (!CollectionUtils.isEmpty(departIdList)) {
            query.addCriteria(Criteria.where("departId").in(departIdList));
        }
        // Returns each distinct patrolTime among the matching records once.
        return template.findDistinct(query, "patrolTime", PodPatrolPathResultData.class, String.class);
    }

    /**
     * 根据主键id获取巡检信息
     *
     * @param id 巡检信息id
     * @return
     */
    public PodPatrolPathResultData findById(String id) {
        // Returns null when no record has this id.
        return template.findById(id, PodPatrolPathResultData.class);
    }

    /**
     * 保存巡检路线结果信息
     *
     * @param pathResultData
     */
    public void save(PodPatrolPathResultData pathResultData) {
        // save inserts when the id is null or not yet stored, and otherwise replaces the whole
        // stored record.
        template.save(pathResultData);
    }

    /**
     * 根据巡检路线id、日期、时间，获取巡检路线结果信息
     *
     * @param pathId
     * @param patrolDate
     * @param patrolTime
     * @return
     */
    public PodPatrolPathResultData findByPathIdAndDateAndTime(String pathId, String patrolDate, String patrolTime) {
        Query query = new Query();
        query.addCriteria(Criteria.where("pathId").is(pathId).and("patrolDate").is(patrolDate).and("patrolTime").is(patrolTime));
        // Fetches at most one record and returns null when none exists; if several share path,
        // date and time, which one comes back is not fixed.
        query.limit(1);

        List<PodPatrolPathResultData> pathResultDataList = template.find(query, PodPatrolPathResultData.class);
        if (!CollectionUtils.isEmpty(pathResultDataList)) {
            return pathResultDataList.get(0);
        }
        return null;
    }

    /**
     * 根据id、orgCode、tenentId、时间范围（必填）、部门集合、状态、巡检时间，获取巡检线路结果信息列表
     *
     * @param param
     * @return
     */
    public List<PodPatrolPathResultData> findAll(PatrolPatrolDataCenterParam param) {
        // Uses the same empty-list rule as findByPage; param must carry startDate and endDate,
        // because getParam reads both.
        if (param.getDepartIdList() != null && param.getDepartIdList().size() == 0) {
            return new ArrayList<>(0);
        }
        Query query = new Query();

        Criteria criteria = getParam(param.getId(), param.getOrgCode(), param.getTenentId(), param.getDepartIdList(), param.getStartDate(), param.getEndDate(), param.getStatus(), param.getPatrolTime());
        query.addCriteria(criteria);
        return template.find(query, PodPatrolPathResultData.class);
    }

}
