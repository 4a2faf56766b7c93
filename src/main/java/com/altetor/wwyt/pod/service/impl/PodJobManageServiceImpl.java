/*
 * Manages hazardous-work job records: creating, batch deleting and updating them, plus paged
 * searches, counts and big-screen summaries. Each job row carries JSON columns (people, marker
 * positions, fence, safety measures), and its people are mirrored into a person-link table that is
 * rebuilt from jobPersonJson on every add or update. After add, update and deleteBatch, the code
 * bumps the Redis version for the current org and tenant, re-initializes the hazardous areas of
 * each affected build through jc, and publishes an "orgCode_tenantId" key. The person-rename
 * methods do only the version bump and publish. update also rebuilds the job's fence on the open
 * platform and stores the new rail id back in railDtoJson.
 */
package com.altetor.wwyt.pod.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.altetor.wwyt.common.model.PageResult;
import com.altetor.wwyt.common.util.JsonUtil;
import com.altetor.wwyt.common.util.StringUtil;
import com.altetor.wwyt.common.util.UpdateTool;
import com.altetor.wwyt.core.common.util.DateTimeUtil;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.pod.constants.PodConstant;
import com.altetor.wwyt.pod.dto.BigScreenJobDto;
import com.altetor.wwyt.pod.dto.JobPersonDto;
import com.altetor.wwyt.pod.dto.JobSecrurityDto;
import com.altetor.wwyt.pod.dto.MarkerPostionDto;
import com.altetor.wwyt.pod.dto.PointDto;
import com.altetor.wwyt.pod.dto.RailDto;
import com.altetor.wwyt.pod.dto.TimeDto;
import com.altetor.wwyt.pod.entity.PodJobManage;
import com.altetor.wwyt.pod.entity.PodJobPerson;
import com.altetor.wwyt.pod.enums.PodJobTypeEnum;
import com.altetor.wwyt.pod.exception.PodBizException;
import com.altetor.wwyt.pod.handler.PodDangerJobUpdatePublisher;
import com.altetor.wwyt.pod.openapi.JsRailApi;
import com.altetor.wwyt.pod.repository.PodJobManageDao;
import com.altetor.wwyt.pod.repository.PodJobPersonDao;
import com.altetor.wwyt.pod.service.PodCoordService;
import com.altetor.wwyt.pod.service.PodJobAlarmEventService;
import com.altetor.wwyt.pod.service.PodJobManageService;
import com.altetor.wwyt.pod.service.PodRailPointsService;
import com.altetor.wwyt.pod.subscribe.callback.location.dangerjob.handle.PodJobContainer;
import com.altetor.wwyt.pod.subscribe.callback.location.dangerjob.handle.PodJobRedisHandler;
import com.altetor.wwyt.pod.util.AltetorCoord;

import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Expression;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

/**
 * Every public method runs in a transaction that rolls back on any Exception, checked or not.
 */
@Service
@Transactional(rollbackFor = Exception.class)
public class PodJobManageServiceImpl implements PodJobManageService {
	private static final Logger log=LoggerFactory.getLogger(PodJobManageServiceImpl.class);
    @Autowired
    private PodJobManageDao podJobManageDao;

    @Autowired
    private PodCoordService podCoordService;

    @Autowired
    private PodRailPointsService podRailPointsService;

    @Autowired
    private JsRailApi railApi;

    @Autowired
    private PodJobAlarmEventService podJobAlarmEventService;

    @Autowired
    private PodJobPersonDao podJobPersonDao;
	@Autowired
	private PodJobRedisHandler podJobRedisHandler;

	@Autowired
	private PodDangerJobUpdatePublisher podDangerJobUpdatePublisher;
	@Autowired
    private PodJobContainer jc;

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void add(PodJobManage podJobManage) {
    	
    	String jobPersonJson = podJobManage.getJobPersonJson();
    	checkJobPerson(jobPersonJson);
        PodJobManage save = podJobManageDao.save(podJobManage);
        saveToPodJobPerson(podJobManage, save.getId());

		// 新增危险作业人员配置时, 增加redis中的危险作业版本号
		podJobRedisHandler.increVersion(Context.getCurrentOrgCode(), Context.getCurrentTenantId());
		
		// A failure here is only logged, so the saved job still commits and the publish below
		// still runs.
		try {
            jc.initHazardousAreas(podJobManage.getBuildId());
        } catch (Exception e) {
            log.error("initHazardousAreas failed: ", e);
        }
		// 新增危险作业重点管控人员, 推送自定义缓存
		podDangerJobUpdatePublisher.publish(Context.getCurrentOrgCode()+"_"+Context.getCurrentTenantId());
		
    }

	/**
	 * Rejects a null or empty array, or one whose first entry has no id. Only the first entry's id
	 * is checked, so [{"id":5},{}] passes.
	 */
	private void checkJobPerson(String jobPersonJson) {
		List<JobPersonDto> jobPersonDtos = JSONObject.parseArray(jobPersonJson, JobPersonDto.class);
		if(jobPersonDtos==null||jobPersonDtos.size()==0||jobPersonDtos.get(0).getId()==null) {
			throw new PodBizException("请选择作业人员");
		}
	}

	@Override
    @Transactional(rollbackFor = Exception.class)
    public void deleteBatch(List<Long> ids) {
		podJobRedisHandler.increVersion(Context.getCurrentOrgCode(), Context.getCurrentTenantId());
		
		// The jobs are loaded before deletion so that their buildId and railDtoJson are still
		// available once the rows are gone.
		List<PodJobManage> podJobManages = podJobManageDao.findByids(ids);
        // Person links are removed before the job rows they point to.
        podJobPersonDao.deleteByJobManageIds(ids);
		podJobManageDao.deleteBatch(ids);
		// Every build touched by the batch is refreshed once the rows are gone.
		podJobManages.stream().map(PodJobManage::getBuildId).distinct().forEach(buildId -> {
			try {
		        jc.initHazardousAreas(buildId);
		    } catch (Exception e) {
		        log.error("initHazardousAreas failed: ", e);
		    }
		});
		// 删除危险作业重点管控人员, 推送自定义缓存
		podDangerJobUpdatePublisher.publish(Context.getCurrentOrgCode()+"_"+Context.getCurrentTenantId());
		
        // The whole loop sits in one try, so the first failing job skips the rails of all later
        // jobs, and the failure is only logged.
        try {
            podJobManages.forEach(e->{
                String railDtoJson = e.getRailDtoJson();
                RailDto railDto = JSONObject.parseObject(railDtoJson, RailDto.class);
                String railId = railDto.getRailId();
                railApi.deleteRail(Context.getJsOpenSysUser(),e.getBuildId(),railId);
            });
        }catch (Exception e){
            log.error("删除开放平台围栏错误",e);
        }
    }

    /**
     * Writes one PodJobPerson per entry in jobPersonJson, linked to the given job id. The buildId
     * comes from the request Context, not from the job.
     */
    private void saveToPodJobPerson(PodJobManage podJobManage, Long id) {
        String jobPersonJson = podJobManage.getJobPersonJson();
        List<JobPersonDto> jobPersonDtos= JsonUtil.fromListJson(jobPersonJson, JobPersonDto.class);
        jobPersonDtos.forEach(e->{
            PodJobPerson podJobPerson=new PodJobPerson();
            podJobPerson.setBuildId(Context.getBuildId());
            podJobPerson.setJobManageId(id);
            podJobPerson.setJobPersonId(e.getId());
            podJobPerson.setBindedType(e.getBindedType());

            podJobPersonDao.save(podJobPerson);
        });

    }

    @Override
    public void update(PodJobManage podJobManage) {
        // Negative floors come in as "Floor-…". replaceAll swaps every hyphen for "B", e.g.
        // "Floor-2" becomes "FloorB2".
        final String negativeFloor = "Floor-";

    	// The stored job is looked up by id first, then by uniqueId. When neither finds a row the
    	// update fails with PodBizException.
    	PodJobManage oldEntity=null;
    	if(podJobManage.getId()!=null) {
    		oldEntity = podJobManageDao.findById(podJobManage.getId()).orElse(null);
    	}else if(podJobManage.getUniqueId()!=null) {
    		oldEntity =podJobManageDao.findByUniqueId(podJobManage.getUniqueId());
    	}
    	if(oldEntity!=null) {
    		// The incoming entity is merged with the stored one here, before any of its fields are
    		// read below.
    		UpdateTool.copyNullProperties(oldEntity, podJobManage);
    	}else {
    		throw new PodBizException("通过该主键查询不到作业数据");
    	}
    	
		String jobPersonJson = podJobManage.getJobPersonJson();
		checkJobPerson(jobPersonJson);
        // Person links are replaced as a whole: the existing rows are deleted and then recreated
        // from the JSON.
        podJobPersonDao.deleteByJobManageId(podJobManage.getId());
        saveToPodJobPerson(podJobManage,oldEntity.getId());
        
        String markerPostion = podJobManage.getMarkerPostion();
        List<MarkerPostionDto> markerPostionDtos= JsonUtil.fromListJson(markerPostion, MarkerPostionDto.class);

        // The first marker supplies the floor and the inside/outside flag for the whole fence. An
        // empty marker list throws here.
        MarkerPostionDto markerPostionDto=markerPostionDtos.get(0);

        String floorNo = markerPostionDto.getFloorNo();
        String inOutSide = markerPostionDto.getInOrOutSide();

        RailDto railDto=new RailDto();
        List<PointDto> pointList=new ArrayList<>();

        // Each marker's lng/lat is converted, in order, to the build's JS coordinates, and these
        // become the fence polygon.
        markerPostionDtos.forEach(e->{
            AltetorCoord altetorCoord = podCoordService.transformLngLat2JsPoint(podJobManage.getBuildId(),e.getLng(), e.getLat());
            PointDto pointDto=new PointDto();
            pointDto.setX(altetorCoord.getX());
            pointDto.setY(altetorCoord.getY());
            pointList.add(pointDto);
        });
        railDto.setRailName(podJobManage.getJobName());
        // Only the stored RailDto gets the "B" floor form. addRailToOpen below receives the raw
        // floorNo.
        if(StringUtils.hasText(floorNo)&&floorNo.contains(negativeFloor)) {
            railDto.setFloorNo(floorNo.replaceAll("-", "B"));
        }else {
            railDto.setFloorNo(floorNo);
        }
        railDto.setInOrOutSide(inOutSide);
        railDto.setPointsList(pointList);
        // The previous rail id is read from the merged railDtoJson. The old rail is deleted before
        // the new one is added, and the new id is stored so the next update deletes that one.
        String railDtoJson=podJobManage.getRailDtoJson();
        RailDto railDto1 = JSONObject.parseObject(railDtoJson, RailDto.class);
        String railId = railDto1.getRailId();
        railApi.deleteRail(Context.getJsOpenSysUser(),podJobManage.getBuildId(),railId);
        railId = podRailPointsService.addRailToOpen(podJobManage.getBuildId(), floorNo, podJobManage.getJobNumber(), "修改后的作业围栏", pointList);
        railDto.setRailId(railId);

        railDtoJson = JsonUtil.toJson(railDto);
        podJobManage.setRailDtoJson(railDtoJson);
        // The job is saved with the new fence before the cache refresh steps, which read the
        // stored jobs.
        podJobManageDao.save(podJobManage);
        
        // 更新危险作业重点管控人员, 推送自定义缓存
        podJobRedisHandler.increVersion(Context.getCurrentOrgCode(), Context.getCurrentTenantId());

        try {
            jc.initHazardousAreas(podJobManage.getBuildId());
        } catch (Exception e) {
            log.error("initHazardousAreas failed: ", e);
        }
		// 更新危险作业重点管控人员, 推送自定义缓存
		podDangerJobUpdatePublisher.publish(Context.getCurrentOrgCode()+"_"+Context.getCurrentTenantId());

    }

    @Override
    public PageResult<PodJobManage> multiQuery(String parameter, Pageable pageable) {
        final String negativeFloor = "Floor-";
        Specification<PodJobManage> specification = new Specification<PodJobManage>() {
            @Override
            public Predicate toPredicate(Root<PodJobManage> root, CriteriaQuery<?> criteriaQuery, CriteriaBuilder cb) {
                List<Predicate> list = new ArrayList<Predicate>();

                // With an empty parameter the list stays empty, and cb.and() of no predicates
                // matches every row.
                if (!StringUtil.isEmpty(parameter)) {
                    // 按作业编号或作业级别模糊查询
                    Predicate p =cb.or(cb.like(root.get("jobNumber"), "%"+parameter+"%" ),cb.like(root.get("jobLevel"), "%"+parameter+"%"));
                    list.add(p);
                }
                Predicate[] predicates = new Predicate[list.size()];
                return cb.and(list.toArray(predicates));
            }
        };
        Page<PodJobManage> managePage = podJobManageDao.findAll(specification, pageable);

        PageResult<PodJobManage> result = new PageResult<>();
        //数据处理流程
        List<PodJobManage> lists = new ArrayList<>();

        managePage.getContent().forEach(podJob -> {
            //遍历返回前端数据
            if(StringUtils.hasText(podJob.getRailDtoJson())) {
                RailDto railDto = JsonUtil.fromJson(podJob.getRailDtoJson(), RailDto.class);
                // The fence JSON is re-serialized only when its floorNo has text.
                if(StringUtils.hasText(railDto.getFloorNo())) {
                    if(railDto.getFloorNo().contains(negativeFloor)) {
                        railDto.setFloorNo(railDto.getFloorNo().replaceAll("-", "B"));
                    }
                    String rail = JsonUtil.toJson(railDto);
                    podJob.setRailDtoJson(rail);
                }
            }
            if(StringUtils.hasText(podJob.getMarkerPostion())) {
                List<MarkerPostionDto> listMarkerPost = JsonUtil.fromListJson(podJob.getMarkerPostion(), MarkerPostionDto.class);
                if(!CollectionUtils.isEmpty(listMarkerPost)) {
                    // Unlike the fence branch, each marker's floorNo is not checked for text
                    // before contains is called.
                    listMarkerPost.stream().filter(m->m.getFloorNo().contains(negativeFloor)).collect(Collectors.toList())
                            .forEach(e->e.setFloorNo(e.getFloorNo().replaceAll("-","B")));
                }
                String toJson = JsonUtil.toJson(listMarkerPost);
                podJob.setMarkerPostion(toJson);
            }
            lists.add(podJob);
        });
        result.setList(lists);
        // The total comes from the page query, so it counts every matching row, not just this
        // page.
        result.setTotal(managePage.getTotalElements());
        return result;
    }

    @Override
    public Page<PodJobManage> apiMultiQuery(String parameter, Pageable pageable) {
        Specification<PodJobManage> specification = new Specification<PodJobManage>() {
            @Override
            public Predicate toPredicate(Root<PodJobManage> root, CriteriaQuery<?> criteriaQuery, CriteriaBuilder cb) {
                List<Predicate> list = new ArrayList<Predicate>();

                if (!StringUtil.isEmpty(parameter)) {
                    // 按作业编号或作业级别模糊查询
                    Predicate p =cb.or(cb.like(root.get("jobNumber"), "%"+parameter+"%" ),cb.like(root.get("jobLevel"), "%"+parameter+"%"));
                    list.add(p);
                }
                Predicate[] predicates = new Predicate[list.size()];
                return cb.and(list.toArray(predicates));
            }
        };
        return podJobManageDao.findAll(specification, pageable);
    }

    @Override
    public PodJobManage findByJobNumber(String jobNumber) {
        return podJobManageDao.findByJobNumber(jobNumber);
    }

    @Override
    public List<BigScreenJobDto> findSummary(TimeDto timeDto) {
        LocalDateTime startTime = timeDto.getStartTime();
        LocalDateTime endTime = timeDto.getEndTime();

        Date startDate = DateTimeUtil.localDateTime2Date(startTime);
        Date endDate = DateTimeUtil.localDateTime2Date(endTime);

            new Date();
        List<BigScreenJobDto> summary = podJobManageDao.findSummary(startDate, endDate);
        countType(summary);

        return summary;

    }
    @Override
    public PodJobManage findById(Long dangerJobId){
        Optional<PodJobManage> optional = podJobManageDao.findById(dangerJobId);
        if(optional.isPresent()){
            return optional.get();
        }
        return null;
    }

    @Override
    public List<PodJobManage> findJobPersonLeaveEnable(String orgCode, Long tenentId) {
        // Selects only jobs of this org and tenant whose checkJobPersonOut flag is 1.
        List<PodJobManage> byCheckJobPersonOut = podJobManageDao.findByCheckJobPersonOutAndOrgCodeAndTenentId((byte)1,orgCode,tenentId);
        return byCheckJobPersonOut;
    }

    @Override
    public List<PodJobPerson> findBindJob(Long personId) {
        return podJobPersonDao.findByJobPersonId(personId);
    }

    @Override
    public long findJobCount(String orgCode, Long tenentId) {
        // The count covers only the rows of the given org code and tenant id.
        Specification<PodJobManage> specification = (root, criteriaQuery, cb) ->
                cb.and(cb.equal(root.get("orgCode"), orgCode), cb.equal(root.get("tenentId"), tenentId));
        return podJobManageDao.count(specification);
    }

    @Override
    public List<PodJobManage> findNowSummary() {
        //获取当前时间
        Date date = new Date();
        // The current time is passed to the DAO, which picks the jobs that match it.
        List<PodJobManage> nowJob = podJobManageDao.findNowJob(date);
        return nowJob;
    }

    @Override
    public List<BigScreenJobDto> findJobTypeCount() {
        //获取当前时间
        Date date = new Date();
        // Counts for the current time, with alarm totals added by countType.
        List<BigScreenJobDto> summary = podJobManageDao.findSummaryCount(date);
        countType(summary);
        return summary;
    }

    @Override
    public void updatePersonName(Long personId, String personName) {
		// The LIKE is a substring match on the id's text, so personId 12 also matches rows
		// containing 112 or 123. The exact id check below limits renaming to matching entries, but
		// every matched row with parsable JSON is saved again.
		List<PodJobManage> persons = podJobManageDao.findByPersonIdLike("%" + personId + "%");
        persons.forEach(p->{
            List<JobPersonDto> jobPersonDtos= JsonUtil.fromListJson(p.getJobPersonJson(), JobPersonDto.class);
            if(jobPersonDtos!=null){
                jobPersonDtos.forEach(jobPersonDto->{
                    if(jobPersonDto.getId().longValue()==personId.longValue()){
                        jobPersonDto.setName(personName);
                    }
                });
                p.setJobPersonJson(JsonUtil.toJson(jobPersonDtos));
                podJobManageDao.save(p);
            }

        });
		// 更新危险作业重点管控人员名称, 推送自定义缓存
		podJobRedisHandler.increVersion(Context.getCurrentOrgCode(), Context.getCurrentTenantId());
		podDangerJobUpdatePublisher.publish(Context.getCurrentOrgCode()+"_"+Context.getCurrentTenantId());
    }

    @Override
    public void updateEnsurePerson(Long personId, String realName) {
        // Loads every job without any org or tenant filter and rewrites the ensure-person name in
        // each one's safety-measure JSON.
        List<PodJobManage> all = podJobManageDao.findAll();
        all.forEach(e->{
            String securityJson = e.getSecurityJson();
            List<JobSecrurityDto> jobSecrurityDtos= JsonUtil.fromListJson(securityJson, JobSecrurityDto.class);
            // 没有安全措施的作业票不用修改
            if (jobSecrurityDtos == null) {
                return;
            }
            jobSecrurityDtos.forEach(u->{
            	log.info("安全措施JSON>>>>{}",JsonUtil.toJson(u));
                // An entry is renamed only when it and its ensurePerson are present and the id
                // equals personId.
                if(!StringUtils.isEmpty(u)&&
                		!StringUtils.isEmpty(u.getEnsurePerson())&&
                		u.getEnsurePerson().getId()!=null&&
                		u.getEnsurePerson().getId().equals(personId)){
                    u.getEnsurePerson().setName(realName);
                }
            });
            String s = JsonUtil.toJson(jobSecrurityDtos);
            e.setSecurityJson(s);
        });
        // All jobs are saved in one call, including those that returned early with their
        // securityJson unchanged.
        podJobManageDao.saveAll(all);
        
        // 更新危险作业重点管控人员, 推送自定义缓存
        podJobRedisHandler.increVersion(Context.getCurrentOrgCode(), Context.getCurrentTenantId());
        podDangerJobUpdatePublisher.publish(Context.getCurrentOrgCode()+"_"+Context.getCurrentTenantId());
    }

    @Override
    public List<PodJobManage> findPersonInAlarmJobByTime(String orgCode, Long tenentId, long date) {

        // The epoch-millisecond time becomes a Timestamp, and only jobs with the alarm flag set to
        // 1 are returned.
        return podJobManageDao.selectPersonInJobByTimeAndEnableAlarm(orgCode, tenentId, new Timestamp(date), (byte)1);

    }

    @Override
    public List<PodJobManage> findPersonOutAlarmJobByTime(String orgCode, Long tenentId, long date) {
        return podJobManageDao.selectPersonOutJobByTimeAndEnableAlarm(orgCode, tenentId, new Timestamp(date), (byte)1);

    }

    @Override
    public boolean checkPersonIsJobPerson(String orgCode, Long tenentId, Long jobId, Long personId) {
        int count = podJobPersonDao.findCountByOrgCodeAndTenentIdAndJobIdAndPersonId(orgCode,tenentId,jobId,personId);
        // True when at least one link row ties the person to the job.
        return count==0?false:true;
    }

    /**
     * Modifies the summary in place. Each job type's display name is mapped to its enum ordinal,
     * and the alarm events for that ordinal are counted. A name with no ordinal gets 0 alarms.
     */
    private void countType(List<BigScreenJobDto> summary) {
        for (BigScreenJobDto bigScreenJobDto : summary) {
            String jobType = bigScreenJobDto.getJobType();
            Integer ordinal = PodJobTypeEnum.getOrdinalByJobTypeCnName(jobType);
            Integer countJobAlarm=0;
            if(ordinal!=null){
                countJobAlarm = podJobAlarmEventService.countJobAlarm(ordinal);
            }
            bigScreenJobDto.setAlarmTotals(countJobAlarm);
        }
    }

    @Override
    public List<PodJobManage> findByBuildId(String buildId) {
        return podJobManageDao.findByBuildId(buildId);
    }

	@Override
    public PodJobManage findByUniqueId(Long uniqueId) {
        return podJobManageDao.findByUniqueId(uniqueId);
    }

    @Override
    public List<PodJobManage> findJobByDayStartTime(String orgCode, Long tenentId, long dayStartTime) {
        // The window runs from dayStartTime through one millisecond before dayStartTime +
        // PodConstant.DAY_MSECOND, so windows for consecutive days do not overlap.
        return podJobManageDao.findJobByDayStartTime(orgCode,tenentId,new Date(dayStartTime),new Date(dayStartTime+PodConstant.DAY_MSECOND-1));
    }

	@Override
	public List<Long> findIdsByUniqueIds(List<Long> uniqueIds) {
		return podJobManageDao.findIdsByUniqueIds(uniqueIds);
	}

}
