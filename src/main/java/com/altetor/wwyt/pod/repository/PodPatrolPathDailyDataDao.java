/*
 * Stores daily patrol-path records in MongoDB and reads them back by tenant, org, department, path
 * id and patrol date strings. Deletion removes one whole date for a tenant and org. Each read
 * method treats empty lists in its own way, so check which one a caller relies on.
 */
package com.altetor.wwyt.pod.repository;

import com.altetor.wwyt.common.util.CollectionUtils;
import com.altetor.wwyt.pod.entity.PodPatrolPathDailyData;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Component;

@Component
public class PodPatrolPathDailyDataDao {

	@Autowired
	private MongoTemplate template;

	public void save(PodPatrolPathDailyData dailyData) {
		template.insert(dailyData);
	}

	public void insertBatch(List<PodPatrolPathDailyData> dailyDataList) {
		if (CollectionUtils.isEmpty(dailyDataList)) {
			return;
		}
		template.insertAll(dailyDataList);
	}

	public void delete(String orgCode,Long tenentId,String date) {
		Query query = new Query();
		// Removes every record of the tenant and org whose patrolDate equals date exactly.
		query.addCriteria(Criteria.where("orgCode").is(orgCode).and("tenentId").is(tenentId).and("patrolDate").is(date));
		template.remove(query,PodPatrolPathDailyData.class);
	}

	public List<PodPatrolPathDailyData> find(String orgCode, Long tenentId, List<Long> departIdList,List<String> dateList,List<String> ids) {
		Query query = new Query();
		query.addCriteria(Criteria.where("orgCode").is(orgCode).and("tenentId").is(tenentId));

		// An empty departIdList returns nothing without querying, while null applies no department
		// filter.
		if (departIdList != null && departIdList.size() == 0) {
			return new ArrayList<PodPatrolPathDailyData>(0);
		}

		if (!CollectionUtils.isEmpty(departIdList)) {
			query.addCriteria(Criteria.where("departId").in(departIdList));
		}

		// Without dates the method returns an empty list rather than querying all dates. Path ids
		// narrow the result only when dates are given and ids is non-empty.
		if (!CollectionUtils.isEmpty(dateList)) {
			query.addCriteria(Criteria.where("patrolDate").in(dateList));
			if (!CollectionUtils.isEmpty(ids)) {
				query.addCriteria(Criteria.where("patrolPathId").in(ids));
			}
			return template.find(query,PodPatrolPathDailyData.class);
		}
		return new ArrayList<PodPatrolPathDailyData>(0);
	}

	public List<PodPatrolPathDailyData> find(String pathId, List<String> dateList) {
		Query query = new Query();
		// A null or empty dateList returns an empty list without querying.
		if (CollectionUtils.isEmpty(dateList)) {
			return new ArrayList<PodPatrolPathDailyData>(0);
		}

		query.addCriteria(Criteria.where("patrolPathId").is(pathId).and("patrolDate").in(dateList));
		return template.find(query,PodPatrolPathDailyData.class);
	}

	/**
	 * Unlike the list version, the department is an exact match, and an empty or null dateList
	 * drops the date filter, returning every date for that department.
	 */
	public List<PodPatrolPathDailyData> findByDepartIdAndDate(String orgCode, Long tenentId, Long departId, List<String> dateList) {
		Query query = new Query();
		query.addCriteria(Criteria.where("orgCode").is(orgCode).and("tenentId").is(tenentId));
		query.addCriteria(Criteria.where("departId").is(departId));
		if (!CollectionUtils.isEmpty(dateList)) {
			query.addCriteria(Criteria.where("patrolDate").in(dateList));
		}
		return template.find(query,PodPatrolPathDailyData.class);
	}
}
