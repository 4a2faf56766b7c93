/*
 * Reads and writes patrol path documents in MongoDB through MongoTemplate. Each path embeds its
 * groups, whose users carry an sn, and its areas, whose points carry beacons. Most list queries
 * are scoped to a tenant and orgCode, taken either from the arguments or from Context for the
 * current request, and treat deleteFlag 0 as live, because deleteBatch only sets the flag to 1.
 * updatePathAreas and updatePathGroups copy an edited area or group into every path that embeds
 * it, so later edits to those objects reach paths that already exist. The paged queries count
 * first and then apply skip and limit, so the total covers all matches.
 */
package com.altetor.wwyt.pod.repository;

import com.google.common.collect.Lists;
import com.altetor.wwyt.bp.repository.BpDepartDao;
import com.altetor.wwyt.common.util.CollectionUtils;
import com.altetor.wwyt.common.util.StringUtil;
import com.altetor.wwyt.core.component.AuthorityScopeComponent;
import com.altetor.wwyt.core.component.SuperAdminCheckComponent;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.pod.controller.vo.PodPatrolPathVO;
import com.altetor.wwyt.pod.dto.CommonQueryDto;
import com.altetor.wwyt.pod.dto.patrol.PatrolPatrolDataCenterParam;
import com.altetor.wwyt.pod.entity.PodPatrolArea;
import com.altetor.wwyt.pod.entity.PodPatrolGroup;
import com.altetor.wwyt.pod.entity.PodPatrolPath;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;
import org.springframework.stereotype.Component;

/**
 * 巡检路线dao
 */
@Component
public class PodPatrolPathDao {

	private static final Logger log = LoggerFactory.getLogger(PodPatrolPathDao.class);

	/**
	 * Every query and update in this class goes through this template, against the collection
	 * mapped for PodPatrolPath.
	 */
	@Autowired
	private MongoTemplate template;

	@Autowired
	private AuthorityScopeComponent authorityScopeComponent;

	/**
	 * Applied to the query in findAll, findSummary and findAllNoPage before counting or fetching,
	 * so whatever it adds also bounds the totals.
	 */
	@Autowired
	private SuperAdminCheckComponent superAdminCheckComponent;

	/**
	 * Used only by findAll, to look up each returned path's department name from its departId.
	 */
	@Autowired
	private BpDepartDao departDao;

	/**
	 * 查询tenentId与orgCode下所有的镭射巡检路线数据
	 * 
	 * @param orgCode  公司机构编码
	 * @param tenentId 租户id
	 * @return
	 */
	public List<PodPatrolPath> selectAll(String orgCode, long tenentId) {
		// Returns live paths for the given orgCode and tenant, taking both from the arguments
		// rather than from Context, with no keyword, paging or sorting.
		Query query = new Query();
		Criteria criteria = Criteria.where("orgCode").is(orgCode);
		criteria.and("tenentId").is(tenentId);
		query.addCriteria(criteria);
		query.addCriteria(Criteria.where("deleteFlag").is(0));
		return template.find(query, PodPatrolPath.class);
	}

	public void insert(PodPatrolPath podPatrolPath) {
		// A null path is ignored rather than inserted; otherwise the single path is wrapped in a
		// list for the batch insert.
		if (podPatrolPath == null) {
			return;
		}
		template.insert(Lists.newArrayList(podPatrolPath), PodPatrolPath.class);

	}

	public List<PodPatrolPath> query(String sn, Integer major, Integer minor, Integer rssi) {
		// Matches paths whose groups include a user with this sn and that have a point with a
		// matching beacon; there is no tenant, orgCode or deleteFlag condition.
		Query query = new Query();
		// The beacon conditions must all hold on one and the same beacon of the path.
		Criteria criteria = Criteria.where("podPatrolGroups.groupUserDtos.sn").is(sn);
		// The stored rssi must be at most the given reading; a beacon saved as the building's
		// iBeacon list gives it has none, and any reading counts for it.
		criteria.and("patrolAreas.podPatrolPoints.beaconDTOS").elemMatch(Criteria.where("major").is(major)
				.and("minor").is(minor)
				.orOperator(Criteria.where("rssi").lte(rssi), Criteria.where("rssi").is(null)));
		query.addCriteria(criteria);

		return template.find(query, PodPatrolPath.class);
	}

	/**
	 * Looks up by id alone, so a path soft-deleted by deleteBatch is still returned; findOne below
	 * fetches the same document through a query.
	 */
	public PodPatrolPath selectById(String id) {
		return template.findById(id, PodPatrolPath.class);
	}

	/**
	 * MongoTemplate.insert fails on an existing id instead of replacing it; the entity returned
	 * carries the generated id.
	 */
	public PodPatrolPath save(PodPatrolPath entity) {
		PodPatrolPath insert = template.insert(entity);
		return insert;
	}

	public void update(PodPatrolPath entity) {
		// Overwrites only the fields set below; fields not listed, such as orgCode, tenentId and
		// deleteFlag, keep their stored values, and a null getter writes null into the document.
		Query query = new Query(Criteria.where("id").is(entity.getId()));
		Update update = new Update();
		update.set("departId", entity.getDepartId());
		update.set("departName", entity.getDepartName());
		update.set("patrolPathName", entity.getPatrolPathName());
		update.set("beforeTime", entity.getBeforeTime());
		update.set("afterTime", entity.getAfterTime());
		update.set("podPatrolGroups", entity.getPodPatrolGroups());
		update.set("patrolAreas", entity.getPatrolAreas());
		update.set("remark", entity.getRemark());
		update.set("timeSetting", entity.getTimeSetting());
		update.set("updateTime", entity.getUpdateTime());
		update.set("ruleType", entity.getRuleType());
		// Because this is an upsert, an id with no stored path creates a new document holding that
		// id and these fields, instead of doing nothing.
		template.upsert(query, update, PodPatrolPath.class);
	}

	public void deleteBatch(List<String> ids) {
		// Soft delete: each listed path gets deleteFlag 1, so queries requiring deleteFlag 0 skip
		// it while selectById and findOne still find it; ids that match nothing are ignored.
		Query query = new Query(Criteria.where("id").in(ids));
		Update update = new Update();
		update.set("deleteFlag", 1);
		template.updateMulti(query, update, PodPatrolPath.class);
	}

	public PodPatrolPath findOne(String id) {
		Query query = new Query(Criteria.where("id").is(id));
		PodPatrolPath one = template.findOne(query, PodPatrolPath.class);
		return one;
	}

	public PodPatrolPathVO findAll(CommonQueryDto queryDto) {
		// Returns one page of the current tenant's live paths, newest createTime first, narrowed
		// by an optional name keyword and by the super admin check, with each path's department
		// name looked up afresh.
		Query query = new Query();
		query.addCriteria(Criteria.where("tenentId").is(Context.getCurrentTenantId()));
		query.addCriteria(Criteria.where("orgCode").is(Context.getCurrentOrgCode()));
		query.addCriteria(Criteria.where("deleteFlag").is(0));
		if (!StringUtil.isEmpty(queryDto.getKeyWord())) {
			// Pattern.quote makes the keyword literal, so "A.1" matches names containing exactly
			// "A.1" in any case, but not "AB1".
			Pattern pattern = Pattern.compile("^.*" + Pattern.quote(queryDto.getKeyWord()) + ".*$", Pattern.CASE_INSENSITIVE);
			query.addCriteria(Criteria.where("patrolPathName").regex(pattern));
		}

		superAdminCheckComponent.fixSuperAdminQuery(query);

		Integer pageNum = queryDto.getPageNum();
		Integer pageSize = queryDto.getPageSize();

		// Counted before skip and limit are set, so totalSize is the number of all matches, not
		// the size of the page.
		int count = (int) template.count(query, PodPatrolPath.class);
		// pageNum is 1-based: pageNum 3 with pageSize 10 skips 20 and returns rows 21 to 30; a
		// null pageNum or pageSize fails on unboxing.
		query.skip((pageNum - 1) * pageSize).limit(pageSize);
		query.with(Sort.by(Sort.Direction.DESC, "createTime"));
		List<PodPatrolPath> patrolPaths = template.find(query, PodPatrolPath.class);

		if (!CollectionUtils.isEmpty(patrolPaths)) {
			// Makes one department lookup per path on the page; the names are set only on the
			// returned objects and are not written back to MongoDB.
			patrolPaths.forEach(e -> {
				Long departId = e.getDepartId();
				String departName = departDao.findDepartNameById(departId);
				e.setDepartName(departName);
			});
		}

		PodPatrolPathVO podPatrolPathVo = new PodPatrolPathVO();
		podPatrolPathVo.setTotalSize(count);
		podPatrolPathVo.setList(patrolPaths);
		return podPatrolPathVo;
	}

	public List<PodPatrolPath> findByName(PodPatrolPath entity) {
		// Finds live paths of the current tenant with exactly this name; when the entity has an
		// id, that document is excluded, so a path being edited under its own name does not match
		// itself.
		Query query = new Query(Criteria.where("tenentId").is(Context.getCurrentTenantId()).and("orgCode")
				.is(Context.getCurrentOrgCode()).and("patrolPathName").is(entity.getPatrolPathName()));
		query.addCriteria(Criteria.where("deleteFlag").is(0));
		if (!StringUtil.isEmpty(entity.getId())) {
			query.addCriteria(Criteria.where("id").ne(entity.getId()));
		}
		List<PodPatrolPath> patrolPaths = template.find(query, PodPatrolPath.class);
		return patrolPaths;
	}

	public List<PodPatrolPath> findAreaUsed(String patrolAreaId) {
		// Lists live paths of the current tenant that embed the area with this id; an empty result
		// means no live path references it.
		Query query = new Query(Criteria.where("tenentId").is(Context.getCurrentTenantId()).and("orgCode")
				.is(Context.getCurrentOrgCode()).and("patrolAreas.id").is(patrolAreaId));
		query.addCriteria(Criteria.where("deleteFlag").is(0));
		List<PodPatrolPath> patrolPaths = template.find(query, PodPatrolPath.class);
		return patrolPaths;
	}

	/**
	 * 查找某分组是否在某个巡检路线中引用
	 * 
	 * @param podPatrolGroupId
	 * @return
	 */
	public List<PodPatrolPath> findGroupUesd(String podPatrolGroupId) {
		// Matches the id of any embedded group, scoped the same way as findAreaUsed.
		Query query = new Query(Criteria.where("tenentId").is(Context.getCurrentTenantId()).and("orgCode")
				.is(Context.getCurrentOrgCode()).and("podPatrolGroups.id").is(podPatrolGroupId));
		query.addCriteria(Criteria.where("deleteFlag").is(0));
		List<PodPatrolPath> pathList = template.find(query, PodPatrolPath.class);
		return pathList;
	}

	public void updatePathAreas(PodPatrolArea podPatrolArea) {
		// Selects the current tenant's paths that embed this area; deleteFlag is not checked, so
		// soft-deleted paths are updated too.
		Query query = new Query(Criteria.where("tenentId").is(Context.getCurrentTenantId()).and("orgCode")
				.is(Context.getCurrentOrgCode()).and("patrolAreas.id").is(podPatrolArea.getId()));
		Update update = new Update();
		// The positional $ stands for the first patrolAreas element matching the id in the query,
		// so only that area's fields change within each path.
		update.set("patrolAreas.$.patrolAreaName", podPatrolArea.getPatrolAreaName());
		update.set("patrolAreas.$.checkLeastNum", podPatrolArea.getCheckLeastNum());
		update.set("patrolAreas.$.leastNumLimit", podPatrolArea.getLeastNumLimit());
		update.set("patrolAreas.$.checkStayTime", podPatrolArea.getCheckStayTime());
		update.set("patrolAreas.$.stayTimeLimit", podPatrolArea.getStayTimeLimit());
		update.set("patrolAreas.$.remark", podPatrolArea.getRemark());
		update.set("patrolAreas.$.railDto", podPatrolArea.getRailDto());

		update.set("patrolAreas.$.podPatrolPoints", podPatrolArea.getPodPatrolPoints());
		// updateMulti applies the change to every matching path, not just the first one.
		template.updateMulti(query, update, PodPatrolPath.class);
	}

	public void updatePathGroups(PodPatrolGroup entity) {
		// Works like updatePathAreas for an embedded group: in every path of the current tenant
		// holding the group, that element's name, users and remark are replaced.
		Query query = new Query(Criteria.where("tenentId").is(Context.getCurrentTenantId()).and("orgCode")
				.is(Context.getCurrentOrgCode()).and("podPatrolGroups.id").is(entity.getId()));
		Update update = new Update();
		update.set("podPatrolGroups.$.groupName", entity.getGroupName());
		update.set("podPatrolGroups.$.groupUserDtos", entity.getGroupUserDtos());
		update.set("podPatrolGroups.$.remark", entity.getRemark());
		template.updateMulti(query, update, PodPatrolPath.class);
	}

	/**
	 * 根据orgCode,tenentId,sn获取巡检路线
	 *
	 * @param orgCode
	 * @param tenentId
	 * @param sn
	 * @return
	 */
	public List<PodPatrolPath> find(String orgCode, Long tenentId, String sn) {
		// This query is scoped to tenant, orgCode and live paths, and ignores beacons: any path
		// with a group member of this sn matches.
		Query query = new Query(Criteria.where("tenentId").is(tenentId).and("orgCode").is(orgCode).and("deleteFlag").is(0)
				.and("podPatrolGroups.groupUserDtos.sn").is(sn));
		return template.find(query, PodPatrolPath.class);
	}

	public void updatePatrolPathGroupUserName(PodPatrolGroup entity) {
		// Replaces only the user list of the embedded group, and only in live paths, whereas
		// updatePathGroups also copies name and remark and touches soft-deleted paths.
		Query query = new Query();
		query.addCriteria(Criteria.where("tenentId").is(Context.getCurrentTenantId()));
		query.addCriteria(Criteria.where("orgCode").is(Context.getCurrentOrgCode()));
		query.addCriteria(Criteria.where("deleteFlag").is(0));
		query.addCriteria(Criteria.where("podPatrolGroups.id").is(entity.getId()));
		Update update = new Update();
		update.set("podPatrolGroups.$.groupUserDtos", entity.getGroupUserDtos());
		template.updateMulti(query, update, PodPatrolPath.class);
	}

	public List<PodPatrolPath> selectByAreaId(String patrolAreaId) {
		Query query = new Query();
		// Matches on area id alone, with no tenant, orgCode or deleteFlag condition.
		query.addCriteria(Criteria.where("patrolAreas.id").is(patrolAreaId));
		return template.find(query, PodPatrolPath.class);
	}

	/**
	 * 根据orgCode、tenentId、departIdList，查询巡检路线列表。
	 * 如果myDepartIdList不为null且没有元素，不再查询，直接返回空列表
	 *
	 * @param orgCode
	 * @param tenentId
	 * @param myDepartIdList
	 * @return
	 */
	public List<PodPatrolPath> query(String orgCode, Long tenentId, List<Long> myDepartIdList) {
		Query query = new Query();
		query.addCriteria(Criteria.where("orgCode").is(orgCode).and("tenentId").is(tenentId).and("deleteFlag").is(0));

		// A null list skips both branches and queries every department; the empty-list check runs
		// before any database call.
		if (myDepartIdList != null && myDepartIdList.size() == 0) {
			return new ArrayList<>(0);
		}
		if (!CollectionUtils.isEmpty(myDepartIdList)) {
			query.addCriteria(Criteria.where("departId").in(myDepartIdList));
		}

		return template.find(query, PodPatrolPath.class);
	}

	public List<PodPatrolPath> findSummary(PatrolPatrolDataCenterParam param) {
		// Returns live paths of the current tenant that pass the super admin check, optionally
		// narrowed to the requested departments.
		Query query = new Query();
		query.addCriteria(Criteria.where("tenentId").is(Context.getCurrentTenantId()));
		query.addCriteria(Criteria.where("orgCode").is(Context.getCurrentOrgCode()));
		query.addCriteria(Criteria.where("deleteFlag").is(0));

		superAdminCheckComponent.fixSuperAdminQuery(query);

		// The chosen departments go in their own $and, beside the user's scope that
		// fixSuperAdminQuery may have put on departId; an empty list short-circuits.
		if (!CollectionUtils.isEmpty(param.getDepartIdList())) {
			query.addCriteria(new Criteria().andOperator(Criteria.where("departId").in(param.getDepartIdList())));
		} else if (param.getDepartIdList() != null && param.getDepartIdList().size() == 0) {
			return new ArrayList<>(0);
		}

		List<PodPatrolPath> patrolPaths = template.find(query, PodPatrolPath.class);
		return patrolPaths;
	}

	/**
	 * 判断是否超级用户
	 *
	 * @param userName
	 * @return
	 */
	public boolean checkIsSuperAdmin(String userName) {
		// 获取超级管理员
		String jsOpenSysUser = Context.getJsOpenSysUser();
		// A null userName gives false, because equals(null) is false.
		if (jsOpenSysUser.equals(userName)) {
			return true;
		}
		return false;
	}

	public PodPatrolPathVO find(String orgCode, Long tenentId, Integer pageNum, Integer pageSize, List<Long> departIdList) {
		// Here a null or an empty departIdList both mean no department filter, and no super admin
		// check is applied.
		Query query = new Query();

		query.addCriteria(Criteria.where("orgCode").is(orgCode));
		query.addCriteria(Criteria.where("tenentId").is(tenentId));
		query.addCriteria(Criteria.where("deleteFlag").is(0));

		if (!CollectionUtils.isEmpty(departIdList)) {
			query.addCriteria(Criteria.where("departId").in(departIdList));
		}

		// Counted before sort, skip and limit are set, so totalSize covers all matches; the long
		// is narrowed to int for the VO.
		long count = template.count(query, PodPatrolPath.class);

		query.with(Sort.by(Sort.Direction.DESC, "createTime"));
		// Pages are 1-based: pageNum 2 with pageSize 15 skips 15 rows and returns at most 15.
		query.skip((pageNum - 1) * pageSize).limit(pageSize);

		List<PodPatrolPath> podPatrolPaths = template.find(query, PodPatrolPath.class);
		PodPatrolPathVO pathVo = new PodPatrolPathVO();
		pathVo.setList(podPatrolPaths);
		pathVo.setTotalSize((int) count);

		return pathVo;
	}

	public List<PodPatrolPath> findByPathIds(Set<String> pathIdSet) {
		Query query = new Query();
		// Matches ids only, so soft-deleted paths and paths of any tenant in the set are returned
		// as well.
		query.addCriteria(Criteria.where("id").in(pathIdSet));
		return template.find(query, PodPatrolPath.class);
	}

	public List<PodPatrolPath> findAllNoPage() {
		// Uses the same scope and super admin check as findAll, but returns every match unsorted
		// and without department names filled in.
		Query query = new Query();
		query.addCriteria(Criteria.where("tenentId").is(Context.getCurrentTenantId()));
		query.addCriteria(Criteria.where("orgCode").is(Context.getCurrentOrgCode()));
		query.addCriteria(Criteria.where("deleteFlag").is(0));

		superAdminCheckComponent.fixSuperAdminQuery(query);

		List<PodPatrolPath> patrolPaths = template.find(query, PodPatrolPath.class);
		return patrolPaths;
	}

	@Autowired
	public PodPatrolPathDao() {
		super();
	}
}
