/*
 * Stores and reads per-group patrol result records in MongoDB. Records are inserted singly or in
 * batches and removed by path together with patrol date and time. Reads select either one group
 * over a list of date strings, or a tenant and org over dates with an optional department filter.
 */
package com.altetor.wwyt.pod.repository;

import com.altetor.wwyt.common.util.CollectionUtils;
import com.altetor.wwyt.pod.dto.patrol.PatrolPatrolDataCenterParam;
import com.altetor.wwyt.pod.entity.PodPatrolGroupResultData;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Component;

@Component
public class PodPatrolGroupResultDataDao {

	@Autowired
	private MongoTemplate template;

	public void insert(PodPatrolGroupResultData podPatrolGroupResultData) {
		// The collection name is given explicitly here, whereas the other methods resolve it from
		// the PodPatrolGroupResultData class mapping.
		template.insert(podPatrolGroupResultData, "pod_patrol_group_result_data");
	}

	public void batchInsert(List<PodPatrolGroupResultData> podPatrolGroupResultDataList) {
		// A null or empty list returns without calling insertAll.
		if (CollectionUtils.isEmpty(podPatrolGroupResultDataList)) {
			return;
		}
		template.insertAll(podPatrolGroupResultDataList);
	}

	/**
	 * Removes every record of the path whose patrolDate and patrolTime equal the given strings
	 * exactly, so their format must match the stored one.
	 */
	public void delete(String patrolPathId, String patrolDate, String patrolTime) {
		Query query = new Query();
		query.addCriteria(Criteria.where("pathId").is(patrolPathId).and("patrolDate").is(patrolDate).and("patrolTime").is(patrolTime));
		template.remove(query, PodPatrolGroupResultData.class);
	}

	public List<PodPatrolGroupResultData> find(String groupId, List<String> dateList) {
		Query query = new Query();
		// An empty dateList makes the $in condition match nothing, so the result is empty.
		query.addCriteria(Criteria.where("groupId").is(groupId).and("patrolDate").in(dateList));
		return template.find(query, PodPatrolGroupResultData.class);
	}

	public List<PodPatrolGroupResultData> findSummaryStiation(PatrolPatrolDataCenterParam param, List<String> dateList) {
		Query query = new Query();
		query.addCriteria(Criteria.where("orgCode").is(param.getOrgCode()).and("tenentId").is(param.getTenentId()).and("patrolDate").in(dateList));
		// Departments narrow the result only when the list is non-empty; null or empty applies no
		// department restriction.
		if (!CollectionUtils.isEmpty(param.getDepartIdList())) {
			query.addCriteria(Criteria.where("departId").in(param.getDepartIdList()));
		}
		return template.find(query, PodPatrolGroupResultData.class);
	}
}
