/*
 * Reads and writes patrol group documents in MongoDB through MongoTemplate. Lookups for the
 * caller's own data are scoped to the tenant and org code from Context and keep only live
 * documents with deleteFlag 0. Other lookups take tenant and org as arguments or match by id
 * alone, and delete only sets that flag. Paged lookups count matches before adding skip, limit and
 * a newest-first sort, so the total covers every match rather than one page. Renaming a member
 * updates the embedded user entries in groups first, then passes each affected group to
 * PodPatrolPathDao.
 */
package com.altetor.wwyt.pod.repository;

import com.altetor.wwyt.bp.repository.BpDepartDao;
import com.altetor.wwyt.common.util.CollectionUtils;
import com.altetor.wwyt.common.util.StringUtil;
import com.altetor.wwyt.core.component.AuthorityScopeComponent;
import com.altetor.wwyt.core.component.SuperAdminCheckComponent;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.pod.dto.CommonQueryDto;
import com.altetor.wwyt.pod.dto.PatrolGroupFindDto;
import com.altetor.wwyt.pod.entity.PodPatrolGroup;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;
import org.springframework.stereotype.Component;

@Component
@Slf4j
public class PodPatrolGroupDao {

	@Autowired
	private MongoTemplate mongoTemplate;

	@Autowired
	private AuthorityScopeComponent authorityScopeComponent;
	
	@Autowired
	private SuperAdminCheckComponent superAdminCheckComponent;
	
	@Autowired
	private BpDepartDao departDao;
	
	@Autowired
	private PodPatrolPathDao patrolPathDao;

	/**
	 * Returns the object MongoTemplate gives back after the insert, which carries the id assigned
	 * to the new document.
	 */
	public PodPatrolGroup insert(PodPatrolGroup entity) {
		PodPatrolGroup insert = mongoTemplate.insert(entity);
		return insert;
	}

	/**
	 * Finds this tenant's live groups whose embedded groupUserDtos contain a user with the given
	 * id. A non-empty mongoId excludes that one group, so a caller editing a group can see whether
	 * the user already belongs to another. A null or empty mongoId searches all groups.
	 */
	public List<PodPatrolGroup> findUserBinded(Long id, String mongoId) {
		Query query = new Query(
				Criteria.where("tenentId").is(Context.getCurrentTenantId()).and("orgCode").is(Context.getCurrentOrgCode()).and("groupUserDtos.id")
						.is(id));
		query.addCriteria(Criteria.where("deleteFlag").is(0));
		if(!StringUtil.isEmpty(mongoId)) {
			query.addCriteria(Criteria.where("id").ne(mongoId));
		}
		List<PodPatrolGroup> list = mongoTemplate.find(query, PodPatrolGroup.class);
		return list;
	}

	/**
	 * Matches the exact groupName within tenant and org and excludes the entity's own id when set,
	 * so a non-empty result means another live group already uses the name.
	 */
	public List<PodPatrolGroup> findByName(PodPatrolGroup entity) {
		Query query = new Query(
				Criteria.where("tenentId").is(Context.getCurrentTenantId()).and("orgCode").is(Context.getCurrentOrgCode()).and("groupName").is(entity
						.getGroupName()));
		query.addCriteria(Criteria.where("deleteFlag").is(0));
		if (!StringUtil.isEmpty(entity.getId())) {
			query.addCriteria(Criteria.where("id").ne(entity.getId()));
		}
		List<PodPatrolGroup> list = mongoTemplate.find(query, PodPatrolGroup.class);
		return list;
	}

	/**
	 * Matches by id and overwrites only the listed fields plus updateTime; tenant, org, createTime
	 * and deleteFlag are left as stored. If no document has that id, MongoDB's upsert creates one
	 * holding just these fields and the id.
	 */
	public void upsert(PodPatrolGroup entity) {
		Query query = new Query(Criteria.where("id").is(entity.getId()));
		Update update = new Update();
		update.set("groupName", entity.getGroupName());
		update.set("departId", entity.getDepartId());
		update.set("depatName", entity.getDepatName());
		update.set("groupUserDtos", entity.getGroupUserDtos());
		update.set("remark", entity.getRemark());
		update.set("updateTime", LocalDateTime.now());
		mongoTemplate.upsert(query, update, PodPatrolGroup.class);
	}

	public PatrolGroupFindDto findAll(CommonQueryDto queryDto) {
		Query query = new Query();
		query.addCriteria(Criteria.where("tenentId").is(Context.getCurrentTenantId()));
		query.addCriteria(Criteria.where("orgCode").is(Context.getCurrentOrgCode()));
		query.addCriteria(Criteria.where("deleteFlag").is(0));
		if (!StringUtil.isEmpty(queryDto.getKeyWord())) {
			// Pattern.quote makes regex characters in the keyword literal, so "a.b" matches only
			// that text, and the surrounding ^.* and .*$ turn it into a case-insensitive
			// contains-match.
			Pattern pattern = Pattern.compile("^.*" + Pattern.quote(queryDto.getKeyWord()) + ".*$", Pattern.CASE_INSENSITIVE);
			query.addCriteria(Criteria.where("groupName").regex(pattern));
		}
		
		// The adjusted query is used for both the count and the page, so whatever
		// fixSuperAdminQuery adds applies to both.
		superAdminCheckComponent.fixSuperAdminQuery(query);
		
		Integer pageNum = queryDto.getPageNum();
		Integer pageSize = queryDto.getPageSize();
		int count = (int) mongoTemplate.count(query, PodPatrolGroup.class);

		// Pages are 1-based: pageNum 3 with pageSize 10 skips 20 documents and returns up to 10. A
		// null pageNum or pageSize fails here on unboxing.
		query.skip((pageNum - 1) * pageSize).limit(pageSize);
		query.with(Sort.by(Sort.Direction.DESC, "createTime"));
		List<PodPatrolGroup> groups = mongoTemplate.find(query, PodPatrolGroup.class);
		
		if(!CollectionUtils.isEmpty(groups)) {
			// Each group gets its department name from a separate departDao lookup, so a page of
			// 10 groups costs 10 lookups. The name is set only on the returned objects, not
			// stored.
			groups.forEach(e->{
				Long departId = e.getDepartId();
				String departName = departDao.findDepartNameById(departId);
				e.setDepatName(departName);
			});
		}
		
		PatrolGroupFindDto groupFindDto = new PatrolGroupFindDto();
		groupFindDto.setTotalSize(count);
		groupFindDto.setList(groups);
		return groupFindDto;
	}

	/**
	 * Matches by id alone with no tenant or deleteFlag condition, so soft-deleted groups are
	 * returned too; findOne gives null when nothing matches.
	 */
	public PodPatrolGroup getOne(String id) {
		Query query = new Query(Criteria.where("id").is(id));
		PodPatrolGroup one = mongoTemplate.findOne(query, PodPatrolGroup.class);
		return one;
	}

	/**
	 * Soft delete: every group whose id is in the list gets deleteFlag 1, which hides it from the
	 * queries requiring deleteFlag 0. An empty list matches nothing.
	 */
	public void delete(List<String> ids) {
		Query query = new Query(Criteria.where("id").in(ids));
		Update update = new Update();
		update.set("deleteFlag", 1);
		mongoTemplate.updateMulti(query, update, PodPatrolGroup.class);
	}

	/**
	 * Uses the same counting and paging as findAll but restricted to one department, without
	 * keyword, super-admin adjustment or department-name fill-in.
	 */
	public PatrolGroupFindDto findByDeprtId(CommonQueryDto queryDto, Long departId) {
		Query query = new Query(Criteria.where("tenentId").is(Context.getCurrentTenantId()).and("orgCode").is(Context.getCurrentOrgCode()).and("departId")
				.is(departId));
		query.addCriteria(Criteria.where("deleteFlag").is(0));
		Integer pageNum = queryDto.getPageNum();
		Integer pageSize = queryDto.getPageSize();
		int count = (int) mongoTemplate.count(query, PodPatrolGroup.class);

		query.skip((pageNum - 1) * pageSize).limit(pageSize);
		query.with(Sort.by(Sort.Direction.DESC, "createTime"));
		List<PodPatrolGroup> groups = mongoTemplate.find(query, PodPatrolGroup.class);
		PatrolGroupFindDto groupFindDto = new PatrolGroupFindDto();
		groupFindDto.setTotalSize(count);
		groupFindDto.setList(groups);
		return groupFindDto;
	}

	/**
	 * 人员名称或sn发生变更时调用
	 * @param userId 人员id
	 * @param realName 实际姓名
	 * @param sn 唯一编号
	 */
	public void updatePatrolGroupUserName(Long userId, String realName, String sn) {
		Query query = new Query();
		query.addCriteria(Criteria.where("tenentId").is(Context.getCurrentTenantId()));
		query.addCriteria(Criteria.where("orgCode").is(Context.getCurrentOrgCode()));
		query.addCriteria(Criteria.where("deleteFlag").is(0));
		query.addCriteria(Criteria.where("groupUserDtos.id").is(userId));

		Update update = new Update();
		// The positional $ refers to the first groupUserDtos element matched by the
		// groupUserDtos.id condition, so only that user's entry changes in each group.
		update.set("groupUserDtos.$.userName", realName);
		update.set("groupUserDtos.$.sn", sn);

		mongoTemplate.updateMulti(query, update, PodPatrolGroup.class);

		// 巡检路径同样更新
		List<PodPatrolGroup> groups = mongoTemplate.find(query, PodPatrolGroup.class);
		if (!CollectionUtils.isEmpty(groups)){
			groups.forEach(e->{
				patrolPathDao.updatePatrolPathGroupUserName(e);
			});
		}

	}

	/**
	 * A null departIdList means no department filter, while an empty list returns an empty result
	 * without querying.
	 */
	public List<PodPatrolGroup> find(String orgCode, Long tenentId, List<Long> departIdList) {
		// 部门范围为空列表时直接返回空结果
		if (departIdList != null &&departIdList.size()==0) {
			return new ArrayList<PodPatrolGroup>(0);
		}

		Query query = new Query();
		query.addCriteria(Criteria.where("tenentId").is(tenentId));
		query.addCriteria(Criteria.where("orgCode").is(orgCode));
		query.addCriteria(Criteria.where("deleteFlag").is(0));
		if (departIdList != null) {
			query.addCriteria(Criteria.where("departId").in(departIdList));
		}
		return mongoTemplate.find(query, PodPatrolGroup.class);
	}

	/**
	 * Unlike find, an empty or null departIdList applies no department filter here, so every live
	 * group of the tenant and org is paged.
	 */
	public PatrolGroupFindDto findByPage(String orgCode, Long tenentId, int pageSize, int pageNum, List<Long> departIdList) {
		Query query = new Query();
		query.addCriteria(Criteria.where("orgCode").is(orgCode));
		query.addCriteria(Criteria.where("tenentId").is(tenentId));
		query.addCriteria(Criteria.where("deleteFlag").is(0));
		if (!CollectionUtils.isEmpty(departIdList)) {
			query.addCriteria(Criteria.where("departId").in(departIdList));
		}
		long count = mongoTemplate.count(query, PodPatrolGroup.class);
		query.with(Sort.by(Sort.Direction.DESC, "createTime"));
		query.skip((pageNum - 1) * pageSize).limit(pageSize);
		List<PodPatrolGroup> groups = mongoTemplate.find(query, PodPatrolGroup.class);
		PatrolGroupFindDto pathVo = new PatrolGroupFindDto();
		pathVo.setList(groups);
		pathVo.setTotalSize((int)count);
		return pathVo;
	}

	/**
	 * Filters only on the optional id and department list, with no tenant, org or deleteFlag
	 * condition; the count and 1-based paging work as in the other page methods.
	 */
	public PatrolGroupFindDto findByPage(String id, Integer pageNum, Integer pageSize, List<Long> departIdList) {
		Query query = new Query();
		if(StringUtil.notEmpty(id)){
			//如果id为空，则返回所有
			query.addCriteria(Criteria.where("id").is(id));
		}
		if (!CollectionUtils.isEmpty(departIdList)) {
			query.addCriteria(Criteria.where("departId").in(departIdList));
		}
		long count = mongoTemplate.count(query, PodPatrolGroup.class);
		query.with(Sort.by(Sort.Direction.DESC, "createTime"));
		query.skip((pageNum - 1) * pageSize).limit(pageSize);
		List<PodPatrolGroup> groups = mongoTemplate.find(query, PodPatrolGroup.class);
		PatrolGroupFindDto pathVo = new PatrolGroupFindDto();
		pathVo.setList(groups);
		pathVo.setTotalSize((int)count);
		return pathVo;
	}
}
