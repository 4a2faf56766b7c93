/*
 * Keeps per-node caches of danger-job data for location handling: in-alarm and out-alarm job lists
 * per org and tenant, and grid-cell areas of job rails per building and per person. Cached job
 * lists are reused only while their stored version equals a Redis counter, and are otherwise
 * reloaded from PodJobManageService. They are also evicted nightly or by clearJob.
 * initHazardousAreas lays a grid of 1000-unit cells over a building's rail points, marks each
 * rail's bounding box as a bitmap of cell numbers, and stores the grid parameters in Redis.
 * getCubeNum needs those parameters, so initHazardousAreas must run for the building first.
 */
package com.altetor.wwyt.pod.subscribe.callback.location.dangerjob.handle;

import com.altetor.wwyt.api.vo.ApiPersonnelVo;
import com.altetor.wwyt.common.util.CollectionUtils;
import com.altetor.wwyt.common.util.JsonUtil;
import com.altetor.wwyt.common.util.StringUtil;
import com.altetor.wwyt.pod.dto.RailDto;
import com.altetor.wwyt.pod.entity.PodJobManage;
import com.altetor.wwyt.pod.redis.PodRedisKeyUtil;
import com.altetor.wwyt.pod.repository.PodLocationLableDao;
import com.altetor.wwyt.pod.service.PodJobManageService;
import com.altetor.wwyt.pod.subscribe.bean.PodJobLocalCacheBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.TimeUnit;

import jodd.util.collection.SortedArrayList;

import org.redisson.api.RBucket;
import org.redisson.api.RMap;
import org.redisson.api.RedissonClient;
import org.roaringbitmap.RoaringBitmap;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

@Component
public class PodJobContainer {
	
	private final static Logger log = LoggerFactory.getLogger(PodJobContainer.class);
	
	/**
	 * In-alarm job lists keyed by orgCode_tenentId, each tagged with the Redis version it was
	 * loaded at.
	 */
	private ConcurrentMap<String,PodJobLocalCacheBean> localInAlarmJobMap = com.google.common.collect.Maps.newConcurrentMap();
	/**
	 * Same as the in-alarm map, for out-alarm jobs.
	 */
	private ConcurrentMap<String,PodJobLocalCacheBean> localOutAlarmJobMap = com.google.common.collect.Maps.newConcurrentMap();
	// buildId -> (grid cells of a rail -> job ids)
	private ConcurrentMap<String,Map<RoaringBitmap,Set<Long>>> hazardousAreasByBuild = new ConcurrentHashMap<>();
	// person id -> (grid cells of a rail -> job ids) for jobs that check persons leaving the area
	private ConcurrentMap<Long,Map<RoaringBitmap,Set<Long>>> checkPersonOutMap = new ConcurrentHashMap<>();
	/**
	 * Values stored in the Redis hash read by getJobId; an empty or absent value means the pair
	 * has not been checked yet.
	 */
	private static final String IS_JOB_PERSON="1";
	private static final String IS_NOT_JOB_PERSON="0";
	
	@Autowired
	private PodJobManageService podJobManageService;
	
	@Autowired
	private RedissonClient redissonClient;
	@Autowired
	private PodLocationLableDao podLocationLableDao;
	
	
	
	/**
	 * The time argument only matters on a reload; a list already cached for the current version is
	 * returned as loaded, whatever time is passed now.
	 */
	public List<PodJobManage> findInAlarmJob(String orgCode,Long tenentId,long time){
		
		// The version is read before the lookup, so a reload is tagged with the version seen at
		// the start; an increment during the reload leaves an older tag, which forces another
		// reload on the next call.
		long version = redissonClient.getAtomicLong(PodRedisKeyUtil.getDangerJobVersionKey(orgCode, tenentId)).get();
		String key = orgCode+"_"+tenentId;
		PodJobLocalCacheBean podJobLocalCacheBean = localInAlarmJobMap.get(key);
		if(podJobLocalCacheBean==null) {	
			return initLocalInAlarmJob(key, orgCode, tenentId, time, version);			
		}else if(podJobLocalCacheBean.getVersion()==version) {
			return podJobLocalCacheBean.getJobs();
		}else {
			localInAlarmJobMap.remove(key);
			return initLocalInAlarmJob(key, orgCode, tenentId, time, version);							
		}
		
	}
	
	/**
	 * Replaces any entry under key and returns the same list instance it caches.
	 */
	private List<PodJobManage> initLocalInAlarmJob(String key ,String orgCode,Long tenentId,long date,long version){
		List<PodJobManage> jobs = podJobManageService.findPersonInAlarmJobByTime(orgCode, tenentId, date);
		PodJobLocalCacheBean podJobLocalCacheBean = new PodJobLocalCacheBean();
		podJobLocalCacheBean.setVersion(version);
		podJobLocalCacheBean.setJobs(jobs);
		localInAlarmJobMap.put(key, podJobLocalCacheBean);
		return jobs;
	}
	
	/**
	 * Same cache rule as findInAlarmJob, for out-alarm jobs, with the load written inline.
	 */
	public List<PodJobManage> findOutAlarmJob(String orgCode,Long tenentId,long time){
		
		long version = redissonClient.getAtomicLong(PodRedisKeyUtil.getDangerJobVersionKey(orgCode, tenentId)).get();
		
		String key = orgCode+"_"+tenentId;
		PodJobLocalCacheBean podJobLocalCacheBean = localOutAlarmJobMap.get(key);
		
		if(podJobLocalCacheBean==null) {
			List<PodJobManage> jobs = podJobManageService.findPersonOutAlarmJobByTime(orgCode, tenentId, time);
			podJobLocalCacheBean = new PodJobLocalCacheBean();
			podJobLocalCacheBean.setVersion(version);
			podJobLocalCacheBean.setJobs(jobs);
			localOutAlarmJobMap.put(key, podJobLocalCacheBean);
			return jobs;
		}else if(podJobLocalCacheBean.getVersion()==version) {
			return podJobLocalCacheBean.getJobs();
		}else {
			localOutAlarmJobMap.remove(key);
			List<PodJobManage> jobs = podJobManageService.findPersonOutAlarmJobByTime(orgCode, tenentId, time);
			podJobLocalCacheBean = new PodJobLocalCacheBean();
			podJobLocalCacheBean.setVersion(version);
			podJobLocalCacheBean.setJobs(jobs);
			localOutAlarmJobMap.put(key, podJobLocalCacheBean);
			return jobs;
		}
		
		
		
	}
	
	/**
	 * Runs daily at 01:00:01 (cron seconds 1, minute 0, hour 1) and evicts every cached list
	 * holding at least one job whose end time has passed, so the next find call reloads it; a
	 * failure in one map's pass is logged and the other map is still checked.
	 */
	@Scheduled(cron = "1 0 1 ? * *")//每天凌晨一点执行
	public void checkValid() {
		try
		{
			long time = System.currentTimeMillis();
			// Keys are collected during the scan and removed afterwards.
			Set<String> removeKeys = com.google.common.collect.Sets.newHashSet();
			localInAlarmJobMap.forEach((k,v) ->{
				List<PodJobManage> jobs = v.getJobs();
				
				if(jobs!=null)
				{
					for(PodJobManage job : jobs) {			
						long endTime = job.getJobEndTime().getTime();
						if(endTime<time) {
							removeKeys.add(k);
							break;
						}		
					}					
				}
				
			});	
			removeKeys.forEach(key ->{
				localInAlarmJobMap.remove(key);
			});
		}catch(Exception e)
		{
			log.error("check job in valid error",e);
		}
		
		try
		{
			long time = System.currentTimeMillis();
			Set<String> removeKeys = com.google.common.collect.Sets.newHashSet();
			localOutAlarmJobMap.forEach((k,v) ->{
				List<PodJobManage> jobs = v.getJobs();
				
				if(jobs!=null)
				{					
					for(PodJobManage job : jobs) {			
						long endTime = job.getJobEndTime().getTime();
						if(endTime<time) {
							removeKeys.add(k);
							break;
						}		
					}					
				}
				
			});	
			removeKeys.forEach(key ->{
				localOutAlarmJobMap.remove(key);
			});
		}catch(Exception e)
		{
			log.error("check job out valid error",e);
		}
		
		
	}
	/**
	 * Keeps the ids from dangerJobIds whose job includes personId. Each answer is cached under
	 * jobId_personId in a Redis hash whose key carries the current version, so a version increment
	 * starts a fresh hash. A miss asks the service and stores "1" or "0".
	 */
	public Set<Long> getJobId(String orgCode,Long tenentId,Set<Long> dangerJobIds,Long personId){
		long version = redissonClient.getAtomicLong(PodRedisKeyUtil.getDangerJobVersionKey(orgCode, tenentId)).get();
		if(CollectionUtils.isEmpty(dangerJobIds)) {
			return new HashSet<Long>(0);
		}
		Set<Long> result = com.google.common.collect.Sets.newHashSet();
		dangerJobIds.forEach((jobId)->{
			String personKey = PodRedisKeyUtil.getDangerJobPersonKey(orgCode, tenentId, version);
			String hashkey = jobId+"_"+personId;
			String val = (String)redissonClient.getMap(personKey).get(hashkey);
			if(IS_JOB_PERSON.equals(val)) {
				result.add(jobId);
			}else if(IS_NOT_JOB_PERSON.equals(val)) {
				// Leaves only this lambda call, so the loop moves on to the next job id.
				return;
			}else if(StringUtil.isEmpty(val)) {
				boolean isJobPerson = podJobManageService.checkPersonIsJobPerson(orgCode, tenentId, jobId, personId);
				RMap<Object, Object> rMap = redissonClient.getMap(personKey);
				if(isJobPerson) {
					rMap.put(hashkey, IS_JOB_PERSON);
					// The expiry applies to the whole hash, so every put pushes the lifetime of
					// all its entries back to 60 seconds.
					rMap.expire(60, TimeUnit.SECONDS);
					result.add(jobId);
				}else {
					rMap.put(hashkey, IS_NOT_JOB_PERSON);
					rMap.expire(60, TimeUnit.SECONDS);
				}
				
			}
			
		});
		return result;
	}
	
	/**
	 * Forces the next find call for this org and tenant to reload both lists, whatever the
	 * version.
	 */
	public void clearJob(String orgCode,long tenentId) {
		String key = orgCode+"_"+tenentId;
		synchronized(localInAlarmJobMap) {
			localInAlarmJobMap.remove(key);
		}
		synchronized(localOutAlarmJobMap) {
			localOutAlarmJobMap.remove(key);
		}	
		
	}
	
	/**
	 * The bucket key is only jobId_personId, without org or tenant, and the answer is kept for 600
	 * seconds. trySet writes only when the bucket is empty, so a value written concurrently stays,
	 * while this call returns its own service result.
	 */
	public boolean isJobPerson(String orgCode,Long tenentId,Long jobId,Long personId) {
		String key = jobId+"_"+personId;
		Object ob = redissonClient.getBucket(key).get();
		Boolean isJobPerson= null;
		if(ob==null) {
			isJobPerson = podJobManageService.checkPersonIsJobPerson(orgCode, tenentId, jobId, personId);
			RBucket<String> rb = redissonClient.getBucket(key);
			rb.trySet(isJobPerson.toString());
			rb.expire(600, TimeUnit.SECONDS);
		}else {
			// Values are stored as "true" or "false" and parsed back here.
			isJobPerson = Boolean.valueOf((String)ob);
		}
		return isJobPerson;
	}
	
	/**
	 * Rebuilds one building's areas in a fixed order: clear its Redis rail and grid maps, drop its
	 * old areas, drop the area maps of persons bound in it, prune old areas from other persons,
	 * then register each job's bitmap. With no jobs, the grid map stays empty and getCubeNum
	 * returns null for the building.
	 */
	public void initHazardousAreas(String buildId) {
		// overall min/max x and y over all rail points of the building
		Map<String,Integer> xymap = new HashMap<String,Integer>();
		List<PodJobManage> podJobManageList = podJobManageService.findByBuildId(buildId);
		// key: job id, value: job as json
		RMap<String,String> railInfoMap = redissonClient.getMap("railInfo-"+buildId);
		railInfoMap.clear();
		// grid row length and minimum x/y of the building
		RMap<String,String> gridInfo = redissonClient.getMap("rails-info-"+buildId);
		gridInfo.clear();
		// Kept for the pruning below. Until the first job is registered again, getHazardousAreas
		// returns null for this building.
		Map<RoaringBitmap,Set<Long>> oldAreas = hazardousAreasByBuild.remove(buildId);
		List<Long> userIds = podLocationLableDao.findBinderIdByBuildId(buildId);
		userIds.forEach(v->{
			checkPersonOutMap.remove(v);
		});
		// Drops this building's previous areas from persons not bound in this building; areas
		// registered by other buildings' rebuilds stay.
		Set<Long> pids = checkPersonOutMap.keySet();
		List<Long> binderIdList = podLocationLableDao.findBinderIdByBuildId(buildId);
		pids.forEach(pid->{
			if(!binderIdList.contains(pid)) {
				Map<RoaringBitmap,Set<Long>> areas = checkPersonOutMap.get(pid);
				if(areas!=null&&oldAreas!=null) {
					// Removes an area when its job-id set lies wholly inside the job set of any
					// old building area; with old jobs {7,8}, an area with {7} goes and one with
					// {7,9} stays.
					areas.values().removeIf(jobIds->oldAreas.values().stream().anyMatch(ids->ids.containsAll(jobIds)));
				}
				// A person left without areas is removed, so getCheckPersonOutAreas returns null
				// for them.
				if(areas!=null&&areas.isEmpty()) {
					checkPersonOutMap.remove(pid);
				}
			}
		});
		if(podJobManageList!=null&&podJobManageList.size()!=0) {
			// key: job id, value: sorted x values and sorted y values of the rail
			Map<Long,List<SortedArrayList<Integer>>> railMap = new HashMap<>();
			
			podJobManageList.forEach(podJobManage->{
				RailDto railDto = JsonUtil.fromJson(podJobManage.getRailDtoJson(),RailDto.class);
				// The lists stay sorted, so their first and last elements give the rail's own
				// minimum and maximum below.
				SortedArrayList<Integer> railXs = new SortedArrayList<>();
				SortedArrayList<Integer> railYs = new SortedArrayList<>();
				railDto.getPointsList().forEach(rail->{
					int x = rail.getX();
					int y = rail.getY();
					railXs.add(x);
					railYs.add(y);
					// Running bounds over every point of every rail in the building.
					if(xymap.get("maxx")==null) {
						xymap.put("maxx", x);
					}else if(xymap.get("maxx")<x){
						xymap.replace("maxx", x);
					}
					if(xymap.get("minx")==null) {
						xymap.put("minx", x);
					}else if(xymap.get("minx")>x){
						xymap.replace("minx", x);
					}
					if(xymap.get("maxy")==null) {
						xymap.put("maxy", y);
					}else if(xymap.get("maxy")<y){
						xymap.replace("maxy", y);
					}
					if(xymap.get("miny")==null) {
						xymap.put("miny", y);
					}else if(xymap.get("miny")>y){
						xymap.replace("miny", y);
					}
				});
				List<SortedArrayList<Integer>> li = new ArrayList<>();
				li.add(railXs);
				li.add(railYs);
				railMap.put(podJobManage.getId(), li);
			});
			// number of grid cells (1000 units each) per row
			int xlength = (xymap.get("maxx")-xymap.get("minx"))/1000+1;
			// Kept in Redis as strings, so getCubeNum on any node numbers points the same way.
			gridInfo.put("xlength", String.valueOf(xlength));
			gridInfo.put("minx", String.valueOf(xymap.get("minx")));
			gridInfo.put("miny", String.valueOf(xymap.get("miny")));
		
			podJobManageList.forEach(podJobManage->{
				// mark the grid cells covered by the rail's bounding box in a bitmap
				int railMinx = railMap.get(podJobManage.getId()).get(0).get(0);
				int railMaxx = railMap.get(podJobManage.getId()).get(0).get(railMap.get(podJobManage.getId()).get(0).size()-1);
				int railMiny = railMap.get(podJobManage.getId()).get(1).get(0);
				int railMaxy = railMap.get(podJobManage.getId()).get(1).get(railMap.get(podJobManage.getId()).get(1).size()-1);
				// cell number of the rail's lower left corner
				int n = xlength*((railMiny-xymap.get("miny"))/1000)+(railMinx-xymap.get("minx"))/1000+1;
				// The span is taken between whole-cell indexes, not from raw width, so a rail
				// crossing a cell edge covers both cells; with minx 0 and rail x from 900 to 1100,
				// this gives 1-0+1 = 2 columns.
				int railxLength = (railMaxx-xymap.get("minx"))/1000-(railMinx-xymap.get("minx"))/1000+1;
				int railyLength = (railMaxy-xymap.get("miny"))/1000-(railMiny-xymap.get("miny"))/1000+1;
				RoaringBitmap bitmap = new RoaringBitmap();
				// Each row adds the half-open range of railxLength cells, one row further up per
				// j; with xlength 5, n 8, two columns and two rows, this marks cells 8, 9, 13 and
				// 14.
				for(int j=0;j<railyLength;j++) {
					bitmap.add(n+xlength*j, n+railxLength+xlength*j);
				}
				bitmap.runOptimize();
				// Bitmaps act as keys by content, so jobs whose boxes cover the same cells share
				// one entry holding all their ids.
				if(hazardousAreasByBuild.containsKey(buildId)) {
					if(hazardousAreasByBuild.get(buildId).containsKey(bitmap)) {
						hazardousAreasByBuild.get(buildId).get(bitmap).add(podJobManage.getId());
					}else {
						Set<Long> jobIds = new HashSet<>();
						jobIds.add(podJobManage.getId());
						hazardousAreasByBuild.get(buildId).put(bitmap, jobIds);
					}
				}else {
					Set<Long> jobIds = new HashSet<>();
					jobIds.add(podJobManage.getId());
					Map<RoaringBitmap, Set<Long>> bitMap_JobIds = new HashMap<>();
					bitMap_JobIds.put(bitmap, jobIds);
					hazardousAreasByBuild.put(buildId, bitMap_JobIds);
				}
				// Each job is also stored as JSON under its id in the building's Redis rail map.
				railInfoMap.put(String.valueOf(podJobManage.getId()), JsonUtil.toJson(podJobManage));
				// register the area for every job person whose leaving is checked
				if(podJobManage.getCheckJobPersonOut()!=null&&podJobManage.getCheckJobPersonOut().byteValue()==1) {
					List<ApiPersonnelVo> persons = JsonUtil.fromListJson(podJobManage.getJobPersonJson(),ApiPersonnelVo.class);
					persons.forEach(p->{
						if(checkPersonOutMap.containsKey(p.getId())) {
							if(checkPersonOutMap.get(p.getId()).containsKey(bitmap)) {
								checkPersonOutMap.get(p.getId()).get(bitmap).add(podJobManage.getId());
							}else {
								Set<Long> jobIds = new HashSet<>();
								jobIds.add(podJobManage.getId());
								checkPersonOutMap.get(p.getId()).put(bitmap, jobIds);
							}
						}else {
								Set<Long> jobIds = new HashSet<>();
								jobIds.add(podJobManage.getId());
								Map<RoaringBitmap, Set<Long>> bitMap_JobIds = new HashMap<>();
								bitMap_JobIds.put(bitmap, jobIds);
								checkPersonOutMap.put(p.getId(), bitMap_JobIds);
						}
					});
					
				}
			});
		}
	
	}
	/**
	 * Returns the held map itself, or null for a person without areas.
	 */
	public Map<RoaringBitmap,Set<Long>> getCheckPersonOutAreas(Long id){
		return checkPersonOutMap.get(id);
	}
	public Map<RoaringBitmap, Set<Long>> getHazardousAreas(String buildId){
		return hazardousAreasByBuild.get(buildId);
	}
	
	/**
	 * Gives the cell number of a point in the building's grid, or null when no grid info is
	 * stored.
	 */
	public Integer getCubeNum(String buildId,Integer y,Integer x){
		RMap<String,String> gridInfo = redissonClient.getMap("rails-info-"+buildId);
		if(gridInfo.isEmpty()) {
			return null;
		}
		int xlength = Integer.valueOf(gridInfo.get("xlength"));
		int miny = Integer.valueOf(gridInfo.get("miny"));
		int minx = Integer.valueOf(gridInfo.get("minx"));
		// Cell numbers are 1-based, row-major over 1000-unit squares. Example: xlength 5, minx 0,
		// miny 0, point (x 2500, y 1200): 5*(1200/1000) + 2500/1000 + 1 = 5 + 2 + 1 = 8. The
		// y offset is floored to whole rows before the multiply.
		int n = xlength*((y-miny)/1000)+(x-minx)/1000+1;
		return n;	
	}
	
	
}
