/*
 * Spring Data repository for BaseUser rows in wwyt_base_user, combining derived finders, JPQL and
 * native MySQL queries. Users are soft-deleted through DELETE_FLAG, and deleteBaseUserById also
 * clears sn, so the many "sn is not null" queries stop returning those users, while queries that
 * ignore DELETE_FLAG still do. getAllUser, findOnlineByKeywordByPage and findOnlineByPage each
 * have a count query with the same filters, so a caller runs both to build a page. Bulk updates
 * skip the persistence context, so BaseUser entities already loaded in the same session keep old
 * values unless the query clears it.
 */
package com.altetor.wwyt.core.repository;

import com.altetor.wwyt.core.bean.BaseUserLocationBean;
import com.altetor.wwyt.core.bean.BaseUserLocationSimpleBean;
import com.altetor.wwyt.core.bean.BaseUserRealNameBean;
import com.altetor.wwyt.core.entity.BaseUser;
import com.altetor.wwyt.pod.dto.PodSnJobDTO;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.querydsl.QuerydslPredicateExecutor;
import org.springframework.data.repository.query.Param;
import org.springframework.transaction.annotation.Transactional;

public interface BaseUserDao
		extends
			JpaRepository<BaseUser, Long>,
			QuerydslPredicateExecutor<BaseUser>,
			JpaSpecificationExecutor<BaseUser> {

	/**
	 * 统计工作单位下未删除的承包商人员数量
	 * @param workCompanyId 工作单位的id
	 */
	@Query(nativeQuery = true, value = "SELECT COUNT(S1.ID) AS NUMBER " +
			"FROM WWYT_BASE_USER AS S1 " +
			"WHERE S1.PERSONNEL_TYPE = 1 " +
			"AND S1.WORK_COMPANY_ID = ?1 AND DELETE_FLAG = '0' ")
	int  statisticsContractorNumber(Long workCompanyId);

	/**
	 * Copies a new company name into the denormalised workCompany column of every user with that
	 * company id, deleted users included; the first argument is the name despite the method name.
	 */
	@Transactional(rollbackFor = Exception.class)
	@Modifying
	@Query(value = "update BaseUser as s1 set s1.workCompany = ?1 where s1.workCompanyId = ?2")
	void updateByWorkCompanyName(String workCompanyName, Long workCompanyId);

	/**
	 * No DELETE_FLAG filter, so soft-deleted users are returned as well.
	 */
	@Query(value = "select s1 from BaseUser as s1 where s1.workCompanyId = ?1")
	List<BaseUser> findByWorkCompanyId(Long workCompanyId);

	/**
	 * Takes no argument: the personnel type is fixed at 1 in the query, and deleted rows are not
	 * excluded.
	 */
	@Query(value = "select s1 from BaseUser s1 where s1.personnelType = 1")
	List<BaseUser> findByPersonnelType();

	/**
	 * 根据用户id更新扩展字段
	 */
	@javax.transaction.Transactional(rollbackOn = Exception.class)
	@Modifying
	@Query(value = "update BaseUser set extFields = ?1 where id = ?2")
	int updateBaseUserExtFields(String extFields, Long id);

	/**
	 * 根据sn更新人员照片id
	 */
	@javax.transaction.Transactional(rollbackOn = Exception.class)
	@Modifying
	@Query(value = "update BaseUser set idCardImgId =?1 where sn = ?2")
	void updateBaseUserCardImgId(Long idCardImgId, String sn);

	/**
	 * 根据用户id，更新人员照片id
	 */
	@javax.transaction.Transactional(rollbackOn = Exception.class)
	@Modifying
	@Query(value = "update BaseUser set idCardImgId =?1 where id = ?2")
	void updateBaseUserIdCardImgId(Long idCardImgId, Long id);

	List<BaseUser> findByRealName(String realName);

	/**
	 * Redeclared from JpaSpecificationExecutor; the Specification builds the where clause and the
	 * Pageable supplies offset, size and sort.
	 */
	public Page<BaseUser> findAll(Specification<BaseUser> spec, Pageable pageable);

	BaseUser save(BaseUser user);

	void delete(BaseUser user);

	/**
	 * 根据ID删除BaseUser
	 */
	@javax.transaction.Transactional(rollbackOn = Exception.class)
	@Modifying
	@Query(value = "update  BaseUser set sn = null ,updateBy = ?1 ,deleteFlag = 1 where id = ?2")
	Integer deleteBaseUserById(Long updateBy, Long id);

	/**
	 * 根据id获得用户名称
	 */
	@Query(value = "select realName from BaseUser where id = ?1")
	String getBaseUserNameById(Long id);


	/**
	 * Derived single-result query: returns null when no code matches, and Spring Data throws if
	 * more than one row has the code.
	 */
	BaseUser findByCode(String code);
    
	/**
	 * 根据真名查询用户
	 */
	BaseUser findFirstByRealName(String realName);
	/**
	 * 查询所有用户总数
	 */
	@Query(nativeQuery = true , value = " select count(1) " +
			" from (select wbu.id, wbu.`code`, wbu.real_name `name`, wbu.gender, wbu.birthday, wbu.depart_id departId" +
			"  ,(select wbd.`name` from wwyt_bp_depart wbd where wbd.id = wbu.depart_id) departName " +
			" , wbu.create_time, 1 `type` " +
			" from wwyt_base_user wbu " +
			" where wbu.delete_flag = '0'" +
			" union" +
			" select wbcs.id, wbcs.`code`, wbcs.`name`, wbcs.gender, wbcs.birthday, wbcs.company_id deparId" +
			"  ,(select wbc.`name` from wwyt_bp_contractor wbc where wbc.id = wbcs.company_id) departName " +
			" , wbcs.create_time, 2 `type`" +
            " from wwyt_bp_contractor_staff wbcs where wbcs.delete_flag = '0'" +
            " ) temp" +
			" where " +
			" temp.`name` like %:name% " +
			"  and if(:departName !='',temp.departName = :departName,1=1)" +
			"  and if(:type !=0,temp.type = :type,1=1) " )
	Integer getAllUserTotalCount(@Param("name") String name,
								 @Param("departName") String departName,
								 @Param("type") Integer type);

	/**
	 * 查询所有用户-分页
	 * @param page 起始偏移量
	 * @param pageSize 每页条数
	 */
	@Query(nativeQuery = true , value = "" +
			" select " +
			"* " +
			" from " +
			"(select " +
			"wbu.id, wbu.`code`, wbu.real_name `name`, wbu.gender, wbu.birthday, wbu.depart_id departId " +
			"  ,(select wbd.`name` from wwyt_bp_depart wbd where wbd.id = wbu.depart_id) departName " +
			"  , wbu.create_time, 1 `type`" +
			"  from wwyt_base_user wbu" +
			" where wbu.delete_flag = '0' " +
			" union" +
			"  select" +
			" wbcs.id, wbcs.`code`, wbcs.`name`, wbcs.gender, wbcs.birthday, wbcs.company_id deparId " +
			"  ,(select wbc.`name` from wwyt_bp_contractor wbc where wbc.id = wbcs.company_id) departName " +
			"  , wbcs.create_time, 2 `type`" +
			" from wwyt_bp_contractor_staff wbcs " +
            " where wbcs.delete_flag = '0'" +
            " ) temp " +
			" where " +
			" temp.`name` like %:name% " +
			"  and if(:departName !='',temp.departName = :departName,1=1) " +
			" and if(:type !=0,temp.type = :type,1=1) " +
			" order by temp.create_time desc " +
			" limit :page, :pageSize ")
	List<Map<String, Object>> getAllUser(@Param("page") Integer page,
										 @Param("pageSize") Integer pageSize,
										 @Param("name") String name,
										 @Param("departName") String departName,
										 @Param("type") Integer type);

    /**
     * The left join keeps every user, and a null account id keeps only those with no
     * BaseLoginAccount pointing at them.
     */
    @Query("select m from BaseUser m left join BaseLoginAccount a on m = a.baseUser where a.id is NULL")
    List<BaseUser> findNoLoginAccountUsers();

    /**
     * Same as the no-argument form, but also drops users whose code is in the given array.
     */
    @Query("select m from BaseUser m left join BaseLoginAccount a on m = a.baseUser where a.id is NULL and m.code not in (:codes)")
    List<BaseUser> findNoLoginAccountUsers(@Param("codes") String[] codes);

    List<BaseUser> findByJob(Long jobId);
    
    /**
     * Returns the whole entity wrapped in Optional, unlike findBySN, which returns only the sn
     * string, and getBySn, which returns a projection.
     */
    Optional<BaseUser> findBySn(String sn);
    
    /**
     * All joins are left joins, so a user with no job, department or label still comes back with
     * those bean fields null; the label's deleteFlag test sits in the ON clause so a deleted label
     * nulls bindedType instead of dropping the user.
     */
    @Query("select new com.altetor.wwyt.core.bean.BaseUserLocationBean(a.id,a.sn,a.realName,a.iconId,a.orgCode,"
    		+ "a.tenentId,a.personTemplateId,b.id,b.name,c.id,c.name,d.bindedType, a.gender, a.workCompany) "
    		+ "from BaseUser a left join BpJob b on a.job = b.id left join BpDepart c on a.departId = c.id "
    		+ "left join com.altetor.wwyt.pod.entity.PodLocationLable d on a.sn = d.sn and d.deleteFlag = '0' "
    		+ "where a.sn = ?1 and a.deleteFlag = '0'")
    Optional<BaseUserLocationBean> getBySn(String sn);

    /**
     * Returns the matching sn itself, or null when no user holds it, so it works as an existence
     * check.
     */
    @Query("select sn from BaseUser where sn = ?1")
    String findBySN(String sn);

    /**
     * The keyword is bound as given, so the caller must add the % wildcards, e.g. "%12%" matches
     * name, sn or ID card number containing 12.
     */
    @Query("select m from BaseUser m  where m.sn is not NULL and (m.realName like ?1 or m.sn like ?1 or m.idCardNo like ?1)")
    List<BaseUser> findByKeyword(String keyword);

    List<BaseUser> findBySnIsNotNull();

    List<BaseUser> findByJobAndSnIsNotNull(Long jobId);

    /**
     * Inner join on BpJob, so sns whose user has no job are left out and the result can be shorter
     * than the input list.
     */
    @Query("select new com.altetor.wwyt.pod.dto.PodSnJobDTO(m.sn as sn, a.name as jobName, a.id as jobId, m.idCardImgId as idCardImgId) from BaseUser m "
    		+ " join BpJob a on m.job = a.id"
    		+ " where m.sn in (:sns)")
	List<PodSnJobDTO> findUserJobSnIn(@Param("sns") List<String> sns);

    /**
     * Despite the name there is no sn list: it returns every user holding an sn, with no
     * DELETE_FLAG filter.
     */
    @Query("select new com.altetor.wwyt.core.bean.BaseUserLocationSimpleBean(m.id as id, m.sn as sn, m.iconId as iconId, m.job as jobId, m.orgCode as orgCode, "
    		+ "m.tenentId as tenentId, m.departId as departId, m.workCompany as workCompany) from BaseUser m"
    		+ " where m.sn is not null")
	List<BaseUserLocationSimpleBean> findUserSimpleInfoSnIn();

    @Query("select new com.altetor.wwyt.core.bean.BaseUserRealNameBean(m.sn as sn, m.realName as realName) from BaseUser m"
    		+ " where m.sn is not null and  m.realName is not null")
    List<BaseUserRealNameBean> findAllRealName();
    // 根据keyword分页查询 不分租户
    @Query(nativeQuery = true, value = "select ID, REAL_NAME, SN, DEPART_ID, JOB from wwyt_base_user where SN is not null and (REAL_NAME LIKE %:keyword% or sn LIKE  %:keyword%) limit :start, :end ")
    List<Object[]> findByKeywordByPage(@Param("keyword")String keyword ,
    								   @Param("start")int start ,
									   @Param("end")int end);

    /**
     * Users soft-deleted through deleteBaseUserById have a null sn and so are not counted.
     */
    @Query("select count(m.id) from BaseUser m where m.sn is not null")
	Integer findHoldSnUserCount();

	/**
	 * Online here means the user's sn appears in wwyt_pod_location_lable with WORK_STATUS 0 or 2.
	 * Each Object[] holds ID, REAL_NAME, SN, DEPART_ID, JOB, ID_CARD_IMG_ID, WORK_COMPANY and
	 * PERSONNEL_TYPE at indexes 0 to 7. MySQL reads LIMIT start, end as offset and row count, so
	 * start=20, end=10 returns rows 21 to 30.
	 */
	@Query(nativeQuery = true, value = "select ID, REAL_NAME, SN, DEPART_ID, JOB, ID_CARD_IMG_ID,WORK_COMPANY,PERSONNEL_TYPE from wwyt_base_user where SN is not null and SN in (select SN from wwyt_pod_location_lable where WORK_STATUS in (0, 2)) and (REAL_NAME LIKE %:keyword% or sn LIKE  %:keyword%) limit :start, :end ")
	List<Object[]>  findOnlineByKeywordByPage(@Param("keyword")String keyword,
											 @Param("start")int start ,
											 @Param("end")int end);

	/**
	 * Count partner of findOnlineByKeywordByPage with the same keyword and work-status filters.
	 */
	@Query(nativeQuery = true, value = "select count(ID) from wwyt_base_user where SN is not null and SN in (select SN from wwyt_pod_location_lable where WORK_STATUS in (0, 2)) and (REAL_NAME LIKE %:keyword% or sn LIKE  %:keyword%);")
	Integer findOnlineHoldSnUserCountByKeyword(@Param("keyword")String keyword);

    /**
     * Same online filter with no keyword, newest CREATE_TIME first; the arrays stop at
     * ID_CARD_IMG_ID (index 5).
     */
    @Query(nativeQuery = true, value = "select ID, REAL_NAME, SN, DEPART_ID, JOB, ID_CARD_IMG_ID from wwyt_base_user where SN is not null and SN in (select SN from wwyt_pod_location_lable where WORK_STATUS in (0, 2)) order by CREATE_TIME desc limit :start, :end ")
    List<Object[]> findOnlineByPage(@Param("start")int start ,
									@Param("end")int end);

    @Query(nativeQuery = true, value = "select count(ID) from wwyt_base_user where SN is not null and SN in (select SN from wwyt_pod_location_lable where WORK_STATUS in (0, 2)) ;")
	Integer findOnlineHoldSnUserCount();
    
    /**
     * Exact match on name within one tenant and org; deleted rows are not excluded.
     */
    @Query(value = "select * from  wwyt_base_user where REAL_NAME = ?1 and TENENT_ID = ?2 and ORG_CODE = ?3", nativeQuery=true)
    List<BaseUser> findByUserName(String realName, Long tenentId, String orgCode);
    
    /**
     * Writes only the listed columns, with DELETE_FLAG fixed to '0'; it returns the affected row
     * count, not the new id, and clearAutomatically empties the persistence context afterwards.
     */
    @javax.transaction.Transactional
    @Modifying(clearAutomatically = true)
	@Query(value = "insert into wwyt_base_user (REAL_NAME, ORG_CODE, TENENT_ID, ROLE, CREATE_BY, CREATE_TIME, DELETE_FLAG) values (?1, ?2, ?3, ?4, ?5, ?6, '0')", nativeQuery = true)
    int insertUserNative(String realName, String orgCode, Long tenentId, Long role, Long createBy, Date createTime);
    
    /**
     * Bind positions follow the parameter order: job is ?1 and icon_id is ?2.
     */
    @javax.transaction.Transactional
    @Modifying(clearAutomatically = true)
    @Query(value= "update wwyt_base_user set icon_id = ?2 where ORG_CODE = ?3 and TENENT_ID = ?4 and job = ?1 ", nativeQuery = true)
    void updateByJobIdAndIconId(Long jobId, Long iconId, String orgCode, Long tenentId);

    List<BaseUser> findByDepartId(Long departId);
    
    /**
     * Counts only undeleted users, whereas findByPersonTemplateId also returns deleted ones.
     */
    @Query(value = "select count(*) from wwyt_base_user where PERSON_TEMPLATE_ID = ?1 and DELETE_FLAG = '0'", nativeQuery = true)
    int findCountByPersonTemplate(Long personTemplateId);

    List<BaseUser> findByPersonTemplateId(Long personTemplateId);

    /**
     * Users without an sn are skipped, so the list can be shorter than idList.
     */
    @Query(value = "select sn from wwyt_base_user where ORG_CODE = ?1 and TENENT_ID = ?2 and SN is not null and ID in (?3) ", nativeQuery = true)
    List<String> findSnByPersonIdList(String orgCode, Long tenentId, List<Long> idList );

    List<BaseUser> findByIdIn(List<Long> ids);

    List<BaseUser> findByDepartIdIn(List<Long> departIds);
    
    @Query(value = "select sn from wwyt_base_user where ORG_CODE = ?1 and TENENT_ID = ?2 and SN is not null and DELETE_FLAG = '0' ", nativeQuery = true)
    List<String> findAllSn(String orgCode, Long tenentId);

	@Query(value = "select * from wwyt_base_user where ID in (?1) ", nativeQuery = true)
    List<BaseUser> findByIdList(List<Long> ids);

	@Query(value = "select * from wwyt_base_user where UNIQUE_ID = ?1 and DELETE_FLAG = '0'", nativeQuery = true)
	BaseUser findByUniqueId(Long uniqueId);

	/**
	 * Left join on BINDER_ID, so a user without a label yields null; the return type expects at
	 * most one row.
	 */
	@Query(value = "select b.BINDED_TYPE from wwyt_base_user a left join wwyt_pod_location_lable b on a.ID = b.BINDER_ID where a.UNIQUE_ID = ?1", nativeQuery = true)
	Integer findBindtypeByUniqueId(Long uniqueId);

	@Query(value = "select REAL_NAME from wwyt_base_user where ID = ?1 ", nativeQuery = true)
	String findNameById(Long contractorStaffId);

	/**
	 * Finds another user that already uses the code, excluding the row with the given id; returns
	 * null when there is none.
	 */
	BaseUser findByCodeAndIdNot(String code, Long id);

}
