package com.altetor.wwyt.pod.repository;

import com.altetor.wwyt.pod.dto.PodAlarmAreaVO;
import com.altetor.wwyt.pod.dto.SnDto;
import com.altetor.wwyt.pod.entity.PodAreaAlarmEvent;
import com.altetor.wwyt.pod.vo.PodEmergencyAlarmDetailVO;
import com.altetor.wwyt.pod.vo.PodEmergencyAlarmEventVO;
import com.altetor.wwyt.quartz.broadcast.Alarm;

import java.sql.Timestamp;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.transaction.annotation.Transactional;

/**
* 功  能：报警事件查询
*/
public interface PodAreaAlarmEventDao extends JpaRepository<PodAreaAlarmEvent, Long>, JpaSpecificationExecutor<PodAreaAlarmEvent> {
	/**
	 * 功能 判断报警事件
	 * @param id 报警事件ID
	 * @param buildId
	 * @return
	 */
	@Query(value="select ID from wwyt_pod_area_alarm_event where ID = ?1 and BUILD_ID = ?2", nativeQuery = true)
	public Long countNum(Long id, String buildId);
	/**
	 * 功能 判断报警事件
	 * @param id 报警事件ID
	 * @param buildId
	 * @return
	 */
	@Query(value="select STATUS from wwyt_pod_area_alarm_event where ID = ?1 and BUILD_ID = ?2", nativeQuery = true)
	public Long countState(Long id, String buildId);

	/**
	 * 事件处理
	 * @param handleInfo
	 * @param date
	 * @param organizeName
	 * @param id
	 */
	@Query("update PodAreaAlarmEvent set handleInfo = ?1,status = 0, handleTime= ?2 where buildId = ?3 and id in (?4)")
	@Modifying
	@Transactional(rollbackFor = Exception.class)
	Integer updateAlarm(String handleInfo, Timestamp date, String organizeName, List<Long> id);
	/**
	 * 功能 根据报警id集合查询报警的结果
	 * @param alarmIds 报警事件ID
	 * @return
	 */
	List<PodAreaAlarmEvent> findByIdIn(List<Long> alarmIds);

	/**
	 * 功能：根據状态和报警类型查询报警
	 * @param status
	 * @param alarmType
	 * @return
	 */
	List<PodAreaAlarmEvent> findByStatusAndAlarmType(int status, Integer alarmType);

	/**
	 * 功能：根據状态和报警类型查询报警总数
	 * @param status
	 * @param alarmType
	 * @return
	 */
	@Query(value="select count(*) from wwyt_pod_area_alarm_event p where p.STATUS =?1 and p.ALARM_TYPE =?2",nativeQuery = true)
	int findByStatusAndAlarmTypeCount(int status, Integer alarmType);

	/**
	 * 功能：根據状态查询报警总数
	 * @param status
	 * @return
	 */
	@Query(value="select count(*) from wwyt_pod_area_alarm_event p where p.STATUS =?1 ",nativeQuery = true)
	int findByStatusCount(int status);

	/**
	 * 功能：根據状态查询报警
	 * @param status
	 * @return
	 */
	List<PodAreaAlarmEvent> findByStatus(int status);

	/**
	 * 功能 按状态和报警类型以及sn号查询这条记录
	 * @param status
	 * @param alarmType
	 * @param sn
	 * @return
	 */
	List<PodAreaAlarmEvent> findByStatusAndAlarmTypeAndSn(int status, Integer alarmType, String sn);

	/**
	 * 功能 按状态和报警类型以及区域ID查询这条记录
	 * @param status
	 * @param alarmType
	 * @param openAreaId
	 * @return
	 */
	List<PodAreaAlarmEvent> findByStatusAndAlarmTypeAndOpenAreaId(int status, Integer alarmType, String openAreaId);

	/**
	 * 功能 按状态和报警类型以及sn号、区域ID查询这条记录
	 * @param status
	 * @param alarmType
	 * @param sn
	 * @param openAreaId
	 * @return
	 */
	List<PodAreaAlarmEvent> findByStatusAndAlarmTypeAndSnAndOpenAreaId(int status, int alarmType, String sn, String openAreaId);

	/**
	 * 功能 按状态和报警类型以及sn号、区域ID、详情查询这条记录
	 * @param status
	 * @param alarmType
	 * @param sn
	 * @param openAreaId
	 * @return
	 */
	List<PodAreaAlarmEvent> findByStatusAndAlarmTypeAndSnAndOpenAreaIdAndDetail(int status, int alarmType, String sn, String openAreaId, String detail);

	/**
	 * 功能 按照条件去查询记录
	 * @param startTime
	 * @param endTime
	 * @param alarmType
	 * @param buildId
	 * @return
	 */
	@Query("select p from PodAreaAlarmEvent p where p.alarmTime between ?1 and ?2 and p.alarmType =?3 and p.buildId=?4")
	List<PodAreaAlarmEvent> findByConditions(Date startTime, Date endTime, int alarmType, String buildId);

	/**
	 * 报警分析 统计某一时间段内报警类型的数量
	 * @param buildId
	 * @param alarmType
	 * @param startTime
	 * @param endTime
	 * @return
	 */
	@Query("select count (p.id) from PodAreaAlarmEvent p where p.buildId=?1 and p.alarmType=?2 and p.alarmTime between ?3 and ?4")
	Integer searchCountByConditions( String buildId, Integer alarmType,Date startTime, Date endTime);

	/**
	 * 功能 按报警类型集合查询时间段内的报警
	 * @param buildId
	 * @param alarmTypes
	 * @param startTime
	 * @param endTime
	 * @return
	 */
	@Query("select p from PodAreaAlarmEvent p where p.buildId=?1 and p.alarmType in ?2 and p.alarmTime between ?3 and ?4")
	List<PodAreaAlarmEvent> findByAlarmTypes(String buildId, Integer[] alarmTypes, Date startTime, Date endTime);

	/**
	 * 功能 根据租户id和报警实事件Id去查询记录集合
	 * @param tenentId
	 * @param alarmIds
	 * @return
	 */
	List<PodAreaAlarmEvent> findByTenentIdAndIdIn(Long tenentId, List<Long> alarmIds);

	/**
	 * 功能 根据租户id和状态和报警类型去查询记录集合
	 * @param tenentId
	 * @param status
	 * @param alarmType
	 * @return
	 */
	List<PodAreaAlarmEvent> findByTenentIdAndStatusAndAlarmType(Long tenentId, int status, Integer alarmType);

	/**
	 * 功能 根据租户id和状态去查询记录集合
	 * @param tenentId
	 * @param status
	 * @return
	 */
	List<PodAreaAlarmEvent> findByTenentIdAndStatus(Long tenentId, int status);

	/**
	 * 根据 状态 和 报警类型 来查询
	 * @param status
	 * @param alarmTypes
	 * @return
	 */
	@Query("select new com.altetor.wwyt.pod.dto.SnDto (s.sn as sn) from PodAreaAlarmEvent s where s.status=?1 and s.alarmType in ?2  group by s.sn")
	List<SnDto> findAlarmSn(int status, List<Integer> alarmTypes);

	/**
	 * 功能：一键处理所有报警信息(处理安防报警)
	 * @param handleTime
	 * @param handleInfo
	 * @param buildId
	 */
	@Transactional(rollbackFor = Exception.class)
	@Modifying
    @Query(value = "update wwyt_pod_area_alarm_event set STATUS = 0, HANDLE_TIME = ?1, HANDLE_INFO = ?2 where STATUS = 1 and ALARM_CATEGORY is null AND ORG_CODE = ?3 AND TENENT_ID = ?4", nativeQuery = true)
    void handleAll(Date handleTime, String handleInfo,String buildId, Long tenentId);

	/**
	 * 功能：一键处理所有报警信息(处理智能分析报警)
	 * @param handleTime
	 * @param handleInfo
	 * @param buildId
	 */
	@Transactional(rollbackFor = Exception.class)
	@Modifying
    @Query(value = "update wwyt_pod_area_alarm_event set STATUS = 0, HANDLE_TIME = ?1, HANDLE_INFO = ?2 where STATUS = 1 and ALARM_CATEGORY = 0 AND ORG_CODE = ?3 AND TENENT_ID = ?4", nativeQuery = true)
    void handleAiAll(Date handleTime, String handleInfo,String buildId, Long tenentId);

	/**
	 * 功能 按状态和报警类型以及区域ID查询这条记录数
	 * @param status
	 * @param alarmType
	 * @param areaIds
	 * @return
	 */
	@Query(value="select count(*) from (select count(*) from wwyt_pod_area_alarm_event p left join wwyt_pod_area_alarm_event_area_ref b ON p.id = b.ALARM_EVENT_ID where p.STATUS =?1 and p.ALARM_TYPE =?2 and (b.REF_ID in ?3 or p.PERSON_ID in ?4) and p.TENENT_ID =?5 and p.ORG_CODE =?6 group by p.id) c",nativeQuery = true)
	int findByStatusAndAlarmTypeCountAndAreaIdAndPersonId(int status, Integer alarmType, List<Long> areaIds, Set<Long> personIds,Long tenentId,String orgCode);

	/**
	 * 功能 按状态和报警类型以及区域ID查询这条记录数
	 * @param status
	 * @param alarmType
	 * @param areaIds
	 * @return
	 */
	@Query(value="select count(*) from (select count(*) from wwyt_pod_area_alarm_event p left join wwyt_pod_area_alarm_event_area_ref b ON p.id = b.ALARM_EVENT_ID where p.STATUS =?1 and p.ALARM_TYPE =?2 and (b.REF_ID in ?3 or p.PERSON_ID in ?4 or p.TYPE_NAME ='2') and p.TENENT_ID =?5 and p.ORG_CODE =?6 group by p.id) c",nativeQuery = true)
	int findByStatusAndAlarmTypeCountAndAreaIdAndPersonIdAndVisit(int status, Integer alarmType, List<Long> areaIds, Set<Long> personIds,Long tenentId,String orgCode);

		/**
		 * 功能 按区域ID查询这条记录数
		 * @param status
		 * @param areaIds
		 * @return
		 */
		@Query(value="select count(*) from (select count(*) from wwyt_pod_area_alarm_event p left join wwyt_pod_area_alarm_event_area_ref b ON p.id = b.ALARM_EVENT_ID where p.STATUS =?1 and (b.REF_ID in ?2 or p.PERSON_ID in ?3) and p.TENENT_ID =?4 and p.ORG_CODE =?5 group by p.id) c",nativeQuery = true)
		int findByStatusCountAndAreaIdAndPersonId(int status, List<Long> areaIds, Set<Long> personIds,Long tenentId,String orgCode);

		/**
		 * 功能 按区域ID查询这条记录数
		 * @param status
		 * @param areaIds
		 * @return
		 */
		@Query(value="select count(*) from (select count(*) from wwyt_pod_area_alarm_event p left join wwyt_pod_area_alarm_event_area_ref b ON p.id = b.ALARM_EVENT_ID where p.STATUS =?1 and (b.REF_ID in ?2 or p.PERSON_ID in ?3 or p.TYPE_NAME ='2') and p.TENENT_ID =?4 and p.ORG_CODE =?5 group by p.id) c",nativeQuery = true)
		int findByStatusCountAndAreaIdAndPersonIdAndVisit(int status, List<Long> areaIds, Set<Long> personIds,Long tenentId,String orgCode);

	/**
	 * 功能 按状态和报警类型以及区域ID查询这条记录数
	 * @param status
	 * @param alarmType
	 * @param areaIds
	 * @return
	 */
	@Query(value="select count(*) from (select count(*) from wwyt_pod_area_alarm_event p left join wwyt_pod_area_alarm_event_area_ref b ON p.id = b.ALARM_EVENT_ID where p.STATUS =?1 and p.ALARM_TYPE =?2 and b.REF_ID in ?3 and p.TENENT_ID =?4 and p.ORG_CODE =?5 group by p.id) c",nativeQuery = true)
	int findByStatusAndAlarmTypeCountAndAreaId(int status, Integer alarmType, List<Long> areaIds, Long tenentId, String orgCode);

	/**
	 * 功能 按状态和报警类型以及区域ID查询这条记录数
	 * @param status
	 * @param alarmType
	 * @param areaIds
	 * @return
	 */
	@Query(value="select count(*) from (select count(*) from wwyt_pod_area_alarm_event p left join wwyt_pod_area_alarm_event_area_ref b ON p.id = b.ALARM_EVENT_ID where p.STATUS =?1 and p.ALARM_TYPE =?2 and (b.REF_ID in ?3 or p.TYPE_NAME ='2') and p.TENENT_ID =?4 and p.ORG_CODE =?5 group by p.id) c",nativeQuery = true)
	int findByStatusAndAlarmTypeCountAndAreaIdAndVisit(int status, Integer alarmType, List<Long> areaIds, Long tenentId,String orgCode);

	/**
	 *  功能：根據状态查询报警总数(区域记录)
	 * @param status
	 * @param areaIds
	 * @return
	 */
	@Query(value="select count(*) from (select count(*) from wwyt_pod_area_alarm_event p left join wwyt_pod_area_alarm_event_area_ref b ON p.id = b.ALARM_EVENT_ID where p.STATUS =?1 and b.REF_ID in ?2 and p.TENENT_ID =?3 and p.ORG_CODE =?4 group by p.id) c",nativeQuery = true)
	int findByStatusCountAndAreaId(int status, List<Long> areaIds,  Long tenentId, String orgCode);

	/**
	 *  功能：根據状态查询报警总数(区域记录)
	 * @param status
	 * @param areaIds
	 * @return
	 */
	@Query(value="select count(*) from (select count(*) from wwyt_pod_area_alarm_event p left join wwyt_pod_area_alarm_event_area_ref b ON p.id = b.ALARM_EVENT_ID where p.STATUS =?1 and (b.REF_ID in ?2 or p.TYPE_NAME ='2') and p.TENENT_ID =?3 and p.ORG_CODE =?4 group by p.id) c",nativeQuery = true)
	int findByStatusCountAndAreaIdAndVisit(int status, List<Long> areaIds,  Long tenentId, String orgCode);

	/**
	 * 功能 按状态和报警类型以及人员ID查询这条记录数
	 * @param status
	 * @param alarmType
	 * @param personIds
	 * @return
	 */
	@Query(value="select count(*) from (select count(*) from wwyt_pod_area_alarm_event p left join wwyt_pod_area_alarm_event_area_ref b ON p.id = b.ALARM_EVENT_ID where p.STATUS =?1 and p.ALARM_TYPE =?2 and p.PERSON_ID in ?3 and p.TENENT_ID =?4 and p.ORG_CODE =?5 group by p.id) c",nativeQuery = true)
	int findByStatusAndAlarmTypeCountAndPersonId(int status, Integer alarmType, Set<Long> personIds,  Long tenentId, String orgCode);

	/**
	 * 功能 按状态和报警类型以及人员ID查询这条记录数
	 * @param status
	 * @param alarmType
	 * @param personIds
	 * @return
	 */
	@Query(value="select count(*) from (select count(*) from wwyt_pod_area_alarm_event p left join wwyt_pod_area_alarm_event_area_ref b ON p.id = b.ALARM_EVENT_ID where p.STATUS =?1 and p.ALARM_TYPE =?2 and (p.PERSON_ID in ?3 or p.TYPE_NAME ='2') and p.TENENT_ID =?4 and p.ORG_CODE =?5 group by p.id) c",nativeQuery = true)
	int findByStatusAndAlarmTypeCountAndPersonIdAndVisit(int status, Integer alarmType, Set<Long> personIds,  Long tenentId, String orgCode);

	/**
	 * 功能 按人员ID查询这条记录数
	 * @param status
	 * @param personIds
	 * @return
	 */
	@Query(value="select count(*) from (select count(*) from wwyt_pod_area_alarm_event p left join wwyt_pod_area_alarm_event_area_ref b ON p.id = b.ALARM_EVENT_ID where p.STATUS =?1 and p.PERSON_ID in ?2 and p.TENENT_ID =?3 and p.ORG_CODE =?4 group by p.id) c",nativeQuery = true)
	int findByStatusCountAndPersonId(int status, Set<Long> personIds,  Long tenentId, String orgCode);

	/**
	 * 功能 按人员ID查询这条记录数
	 * @param status
	 * @param personIds
	 * @return
	 */
	@Query(value="select count(*) from (select count(*) from wwyt_pod_area_alarm_event p left join wwyt_pod_area_alarm_event_area_ref b ON p.id = b.ALARM_EVENT_ID where p.STATUS =?1 and (p.PERSON_ID in ?2 or p.TYPE_NAME ='2') and p.TENENT_ID =?3 and p.ORG_CODE =?4 group by p.id) c",nativeQuery = true)
	int findByStatusCountAndPersonIdAndVisit(int status, Set<Long> personIds,  Long tenentId, String orgCode);

	/**
	 * 功能 按状态和报警类型查询这条记录数
	 * @param status
	 * @param alarmType
	 * @param tenentId
	 * @param orgCode
	 * @return
	 */
	@Query(value="select count(*) from (select count(*) from wwyt_pod_area_alarm_event p left join wwyt_pod_area_alarm_event_area_ref b ON p.id = b.ALARM_EVENT_ID where p.STATUS =?1 and p.ALARM_TYPE =?2 and p.TENENT_ID =?3 and p.ORG_CODE =?4 group by p.id) c",nativeQuery = true)
	int findByStatusAndAlarmTypeCountAndTenentIdAndOrgCode(int status, Integer alarmType,  Long tenentId, String orgCode);

	/**
	 * 功能 按状态和报警类型查询这条记录数
	 * @param status
	 * @param alarmType
	 * @param tenentId
	 * @param orgCode
	 * @return
	 */
	@Query(value="select count(*) from (select count(*) from wwyt_pod_area_alarm_event p left join wwyt_pod_area_alarm_event_area_ref b ON p.id = b.ALARM_EVENT_ID where p.STATUS =?1 and p.ALARM_TYPE =?2 and p.TYPE_NAME ='2' and p.TENENT_ID =?3 and p.ORG_CODE =?4 group by p.id) c",nativeQuery = true)
	int findByStatusAndAlarmTypeCountAndTenentIdAndOrgCodeAndVisit(int status, Integer alarmType,  Long tenentId, String orgCode);

	/**
	 * 功能 按状态查询这条记录数
	 * @param status
	 * @param tenentId
	 * @param orgCode
	 * @return
	 */
	@Query(value="select count(*) from (select count(*) from wwyt_pod_area_alarm_event p left join wwyt_pod_area_alarm_event_area_ref b ON p.id = b.ALARM_EVENT_ID where p.STATUS =?1 and p.TENENT_ID =?2 and p.ORG_CODE =?3 group by p.id) c",nativeQuery = true)
	int findByStatusCountAndTenentIdAndOrgCode(int status,  Long tenentId, String orgCode);

	/**
	 * 功能 按状态查询这条记录数
	 * @param status
	 * @param tenentId
	 * @param orgCode
	 * @return
	 */
	@Query(value="select count(*) from (select count(*) from wwyt_pod_area_alarm_event p left join wwyt_pod_area_alarm_event_area_ref b ON p.id = b.ALARM_EVENT_ID where p.STATUS =?1 and p.TYPE_NAME ='2' and p.TENENT_ID =?2 and p.ORG_CODE =?3 group by p.id) c",nativeQuery = true)
	int findByStatusCountAndTenentIdAndPrgCodeAndVisit(int status,  Long tenentId, String orgCode);

	/*查询一段时间范围内的报警*/
	@Query("select new com.altetor.wwyt.pod.dto.PodAlarmAreaVO (s.id as id, s.openAreaId as openAreaId, s.alarmType as alarmType) from PodAreaAlarmEvent s where s.orgCode=?1 and s.tenentId = ?2  and s.alarmTime >= ?3 and s.alarmTime < ?4")
	List<PodAlarmAreaVO> findAllByOrgCodeAndTenentIdAndTime(String orgCode, Long tenentId, Date startTime, Date endTime);

	/**
	 * 功能 查询最近一条超员或缺员报警
	 * @param orgCode
	 * @param tenentId
	 * @return
	 */
	@Query(value = "select * from wwyt_pod_area_alarm_event  where TENENT_ID =?2 and  ORG_CODE =?1 and (ALARM_TYPE = 3 or ALARM_TYPE = 4)  ORDER BY ALARM_TIME desc limit 1",nativeQuery = true)
	PodAreaAlarmEvent findLastOverNumOrLackNumAlarm(String orgCode, Long tenentId);

	/**
	 * 功能 根据条件返回list集合
	 * @param tenentId
	 * @param orgCode
	 * @param startTime
	 * @param endTime
	 * @return
	 */
	@Query(value = "select * from wwyt_pod_area_alarm_event  where TENENT_ID =?1 and  ORG_CODE =?2 and ALARM_TIME BETWEEN ?3 and ?4 ", nativeQuery = true)
	List<PodAreaAlarmEvent> findAllByTenentIdAndOrgCodeAndAlarmTimeBetween(Long tenentId, String orgCode,Date startTime, Date endTime);

	/**
	 * 功能 根据应急演练的id 去找到报警的事件
	 * @param emergencyId
	 * @param name
	 * @param areaName
	 * @param departName
	 * @return
	 */
	@Query("select new com.altetor.wwyt.pod.vo.PodEmergencyAlarmEventVO (b.id as id,b.alarmType as alarmType,b.sn as sn,b.personId as personId,b.name as personName,b.openAreaId as openAreaId,'' as areaName,b.floorNo as floorNo,b.alarmInfo as alarmInfo,DATE_FORMAT(b.alarmTime, '%Y-%m-%d %H:%i:%S') as alarmTime,d.name as departName,c.idCardImgId as idCardImgId ) from PodAreaAlarmEvent b left join PodEmergencyRehearsePlan f on f.buildId = b.buildId left join BaseUser c on b.personId = c.id left join BpDepart d on c.departId = d.id where f.id = :emergencyId and b.status = 1 and b.alarmType = 0 and b.alarmTime >= f.actualStartTime and (:name is null or b.name like %:name% ) and (:areaName is null or b.areaName like %:areaName% ) and (:departName is null or d.name like %:departName% ) order by b.alarmTime desc ")
	List<PodEmergencyAlarmEventVO> findByEmergencyId(@Param("emergencyId") Long emergencyId,@Param("name") String name,@Param("areaName") String areaName,@Param("departName") String departName);

	/**
	 * 功能 分页查询指定状态的报警
	 * @param tenentId
	 * @param orgCode
	 * @param status
	 * @param offset
	 * @param pageSize
	 */
	@Query(value = "select * from wwyt_pod_area_alarm_event where TENENT_ID = ?1 and ORG_CODE = ?2 and STATUS = ?3 order by ALARM_TIME desc limit ?4,?5 ",nativeQuery = true)
	List<PodAreaAlarmEvent> findByTenentIdAndOrgCodeAndStatus(Long tenentId, String orgCode, Integer status,Integer offset, Integer pageSize);

	/**
	 * 功能 根据业务主键集合去处理消息
	 * @param handleInfo
	 * @param ids
	 * @param tenentId
	 * @param orgCode
	 */
	@Transactional(rollbackFor = Exception.class)
	@Modifying
	@Query(value = "update wwyt_pod_area_alarm_event set STATUS = 0,HANDLE_INFO = ?1 where TENENT_ID = ?3 and ORG_CODE = ?4 and id in (?2) ",nativeQuery = true)
	void handleByIds(String handleInfo,List<Long> ids,Long tenentId,String orgCode);

	/**
	 * 功能 查询时间段内指定状态且报警类型为1、2、5的报警
	 * @param status
	 * @return
	 */
	@Query("select new com.altetor.wwyt.quartz.broadcast.Alarm(a.buildId,b.openUserName,a.sn,a.alarmType,a.detail) from PodAreaAlarmEvent a left join PodLicense b on a.buildId = b.buildId where a.status = ?1 and (a.alarmType = 1 or a.alarmType = 2 or a.alarmType = 5 ) and a.alarmTime between ?2 AND ?3 ")
    List<Alarm> findAlarmings(int status,Timestamp start, Timestamp end);

	/**
	 * 功能 查询应急疏散的报警
	 * @param emergencyId
	 */
	@Query(value = "select DISTINCT(SN) from wwyt_pod_emergency_rehearse_plan d left join wwyt_pod_emergency_evacuation_area a on d.ID = a.EMERGENCY_ID left join wwyt_pod_area b on a.AREA_ID = b.ID left join wwyt_pod_area_alarm_event c on b.OPEN_AREA_ID = c.OPEN_AREA_ID where a.EMERGENCY_ID = ?1 and c.STATUS = 1 and (c.ALARM_TYPE =  0 or c.ALARM_TYPE = 5) and c.ALARM_TIME >= d.ACTUAL_START_TIME " ,nativeQuery = true)
	List<String> findOneKeyAlarmAndStillAlarmSnList(Long emergencyId);

	/**
	 * 功能 获取应急演练期间的报警明细
	 * @param emergencyId
	 */
	@Query("select new com.altetor.wwyt.pod.vo.PodEmergencyAlarmDetailVO (b.alarmType as alarmType,b.name as personName,'' as areaName,DATE_FORMAT(b.alarmTime, '%Y-%m-%d %H:%i:%S') as alarmTime,d.name as departName,f.name as jobName,c.workCompany as workCompany ) from PodAreaAlarmEvent b left join  PodEmergencyRehearsePlan g on g.buildId = b.buildId left join BaseUser c on b.personId = c.id left join BpDepart d on c.departId = d.id left join BpJob f on c.job = f.id where g.id = ?1 and b.alarmType = 0 and b.alarmTime >= g.actualStartTime and b.alarmTime <= g.actualEndTime order by b.alarmTime asc")
    List<PodEmergencyAlarmDetailVO> getStatisticByEmergencyId(Long emergencyId);

	/**
	 * 功能 根据智能分析报警ID查询这条记录
	 * @return
	 */
	@Query(value = "select * from wwyt_pod_area_alarm_event where AI_ALARM_ID = ?1" ,nativeQuery = true)
	PodAreaAlarmEvent findByAiAlarmId(int aiAlarmId);

	/**
	 * 功能：id查询这条记录
	 * @return
	 */
	@Query(value = "select * from wwyt_pod_area_alarm_event where ID = ?1", nativeQuery = true)
	PodAreaAlarmEvent selectById(Long id);
}
