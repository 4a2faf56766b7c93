/*
 * Service for patrol paths. Writes go to the DAO and then to the daily task producer, so a path's
 * tasks follow each save, edit or delete. Reads reshape stored data on the way out. getOne
 * converts each area's fence points from the building's plan coordinates into longitude and
 * latitude. findAll and findSummary sort each path's time list by its leading two-digit hour and
 * pass every entry through DateUtil.getActiveTime with the path's before and after times.
 * findSummary also joins area and group names and computes a whole-number success percentage from
 * the data center service.
 */
package com.altetor.wwyt.pod.service.impl;

import com.google.common.collect.Lists;
import com.altetor.wwyt.core.component.AuthorityScopeComponent;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.pod.controller.vo.PodPatrolAreaVO;
import com.altetor.wwyt.pod.controller.vo.PodPatrolPathSimpleVO;
import com.altetor.wwyt.pod.controller.vo.PodPatrolPathVO;
import com.altetor.wwyt.pod.core.jsutil.DateUtil;
import com.altetor.wwyt.pod.dto.CommonQueryDto;
import com.altetor.wwyt.pod.dto.PodPatrolPathFindDto;
import com.altetor.wwyt.pod.dto.RailDto;
import com.altetor.wwyt.pod.dto.patrol.PatrolPatrolDataCenterParam;
import com.altetor.wwyt.pod.dto.patrol.PodPatrolFrequency;
import com.altetor.wwyt.pod.dto.patrol.PodPatrolFrequencyDataDTO;
import com.altetor.wwyt.pod.dto.patrol.PodPatrolPathSummaryVO;
import com.altetor.wwyt.pod.dto.patrol.PodPatrolSuccessNumDTO;
import com.altetor.wwyt.pod.dto.request.PodAreaRailDTO;
import com.altetor.wwyt.pod.dto.request.PodAreaRailPointDTO;
import com.altetor.wwyt.pod.entity.PodPatrolArea;
import com.altetor.wwyt.pod.entity.PodPatrolPath;
import com.altetor.wwyt.pod.exception.PodBizException;
import com.altetor.wwyt.pod.repository.PodPatrolPathAreaRelDao;
import com.altetor.wwyt.pod.repository.PodPatrolPathDao;
import com.altetor.wwyt.pod.repository.PodPatrolPathGroupRelDao;
import com.altetor.wwyt.pod.service.PodCoordService;
import com.altetor.wwyt.pod.service.PodPatrolPathAreaRelService;
import com.altetor.wwyt.pod.service.PodPatrolPathFrequencyService;
import com.altetor.wwyt.pod.service.PodPatrolPathGroupRelService;
import com.altetor.wwyt.pod.service.PodPatrolPathService;
import com.altetor.wwyt.pod.service.PodPatrolPathTaskTimeService;
import com.altetor.wwyt.pod.service.PodPatrolPathTimeRelService;
import com.altetor.wwyt.pod.task.patrol.PatrolProduceTaskDailyTask;
import com.altetor.wwyt.pod.util.LngLatCoord;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.scheduling.concurrent.ThreadPoolTaskScheduler;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class PodPatrolPathServiceImpl implements PodPatrolPathService
{
    private static final Logger log = LoggerFactory.getLogger(PodPatrolPathServiceImpl.class);
    private static final String GET_NOT_INFORMATION = "未获取到此信息";
    @Autowired
    private PodPatrolPathDao patrolPathDao;
    @Autowired
    private PodPatrolPathAreaRelService patrolPathAreaRelService;
    @Autowired
    private PodPatrolPathGroupRelService patrolPathGroupRelService;
    @Autowired
    private PodPatrolPathFrequencyService patrolPathFrequencyService;
    @Autowired
    private PodPatrolPathTaskTimeService patrolPathTaskTimeService;
    /**
     * The qualifier picks the scheduler bean named "taskScheduler" when more than one
     * ThreadPoolTaskScheduler bean exists.
     */
    @Autowired
    @Qualifier("taskScheduler")
    private ThreadPoolTaskScheduler taskScheduler;
    @Autowired
    private PodPatrolPathAreaRelDao patrolPathAreaRelDao;
    @Autowired
    private PodPatrolPathGroupRelDao patrolPathGroupRelDao;
    @Autowired
    private PodPatrolPathTimeRelService patrolPathTimeRelService;
    @Autowired
    private PodCoordService podCoordService;
    @Autowired
    private PatrolProduceTaskDailyTask patrolProduceTaskDailyTask;
    @Autowired
    private AuthorityScopeComponent authorityScopeComponent;

    /**
     * The concrete implementation class is injected, not an interface; findSummary uses it to
     * fetch success and total counts for each path.
     */
    @Autowired
    private PatrolPatrolDataCenterServiceImpl patrolPatrolDataCenterServiceImpl;

    @Override
    public List<PodPatrolPath> searchAllPath(String orgCode, long tenentId)
    {
        return patrolPathDao.selectAll(orgCode, tenentId);
    }

    /**
     * 保存
     *
     * @param entity
     */
    @Override
    public void save(PodPatrolPath entity)
    {
        // The delete flag is set to 0 before persisting, whatever value the caller sent.
        entity.setDeleteFlag(0);
        patrolPathDao.save(entity);
        // This runs after the save, so the task producer is handed the id of the path that was
        // just stored.
        patrolProduceTaskDailyTask.produceTask(entity.getId());
    }

    /**
     * 编辑
     *
     * @param entity
     */
    @Override
    public void edit(PodPatrolPath entity)
    {

        patrolPathDao.update(entity);
        // Tasks are regenerated after the update so they match the edited path settings.
        patrolProduceTaskDailyTask.produceTask(entity.getId());
    }

    /**
     * 删除
     *
     * @param ids
     */
    @Override
    public void delete(List<String> ids)
    {
        // deleteBatch always gets the list as given; the empty check below only guards the task
        // cleanup loop.
        patrolPathDao.deleteBatch(ids);
        if (!CollectionUtils.isEmpty(ids))
        {
            // Each id's tasks are removed one at a time through the daily task producer.
            ids.forEach(id -> patrolProduceTaskDailyTask.deleteTask(id));
        }
    }

    @Override
    public PodPatrolPathFindDto getOne(String id)
    {
        PodPatrolPath one = patrolPathDao.findOne(id);
        // A missing path gives null rather than an exception, so callers must check for it.
        if (one == null)
        {
            return null;
        }

        List<PodPatrolArea> patrolAreas = one.getPatrolAreas();
        List<PodPatrolAreaVO> collect = patrolAreas.stream().map(f ->
        {

            RailDto railDto = f.getRailDto();
            // One area with no rail or an empty point list stops the whole conversion with
            // PodBizException, so getOne fails for the entire path.
            if (railDto == null|| CollectionUtils.isEmpty(railDto.getPointsList()))
            {
                 throw new PodBizException("待转换巡更区域围栏数据为空!");
            }
            List<PodAreaRailPointDTO> fixedPoint = railDto.getPointsList().stream().map(e ->
            {
                PodAreaRailPointDTO podAreaRailPointDTO = new PodAreaRailPointDTO();

                // Each stored x/y pair is converted with the build id from the current Context, so
                // the result depends on the building bound to the calling request.
                LngLatCoord lngLatCoord = podCoordService.transformJsPoint2LngLatPoint(Context.getBuildId(), e.getX(),
                        e.getY());
                podAreaRailPointDTO.setX(lngLatCoord.getLng());
                podAreaRailPointDTO.setY(lngLatCoord.getLat());
                return podAreaRailPointDTO;
            }).collect(Collectors.toList());

            // Rail metadata is copied field by field, while the point list is replaced with the
            // converted longitude and latitude points.
            PodAreaRailDTO podAreaRailDTO = new PodAreaRailDTO();
            podAreaRailDTO.setRailName(railDto.getRailName());
            podAreaRailDTO.setInOrOutSide(railDto.getInOrOutSide());
            podAreaRailDTO.setRailId(railDto.getRailId());
            podAreaRailDTO.setFloorNo(railDto.getFloorNo());
            podAreaRailDTO.setPointsList(fixedPoint);

            PodPatrolAreaVO podPatrolAreaVo = new PodPatrolAreaVO();
            // Properties with matching names are copied first; the converted fence is set
            // afterwards because it is not a property copied from the area.
            BeanUtils.copyProperties(f,podPatrolAreaVo );
            podPatrolAreaVo.setFixedRail(podAreaRailDTO);

            return podPatrolAreaVo;
        }).collect(Collectors.toList());
        PodPatrolPathFindDto dto =new PodPatrolPathFindDto();
        // The entity's properties are copied, then patrolAreas is overwritten with the converted
        // VOs in place of the entity's own area objects.
        BeanUtils.copyProperties(one, dto);
        dto.setPatrolAreas(collect);
        return dto;
    }

    /**
     * <p>Title: findAll</p>
     *
     * @param queryDto
     * @return
     * @see PodPatrolPathService#findAll(CommonQueryDto)
     */
    @Override
    public PodPatrolPathVO findAll(CommonQueryDto queryDto)
    {


         // The page object comes back from the DAO, and its list of paths is changed in place
         // before it is returned.
         PodPatrolPathVO vo = patrolPathDao.findAll(queryDto);
        List<PodPatrolPath> paths = vo.getList();
        if (!CollectionUtils.isEmpty(paths))
        {

            paths.forEach(e ->   {
                // Assumes every path has a time setting; one without data is listed as it is.
                PodPatrolFrequency timeSetting = e.getTimeSetting();
                PodPatrolFrequencyDataDTO data = timeSetting.getData();
                if (data == null) {
                    return;
                }
                List<String> timeList = data.getTimeList();
                // The time list is sorted in place, so the entity's own list is reordered too.
                List<String> sortedTimeList = sortTimeList(timeList);
                // Each sorted time string is replaced by DateUtil.getActiveTime applied with the
                // path's before and after times, and the sorted order is kept.
                List<String> fixedTime = sortedTimeList.stream().map(f -> DateUtil.getActiveTime(f, e.getBeforeTime(), e.getAfterTime())).collect(Collectors.toList());
                data.setTimeList(fixedTime);
            });
        }
        return vo;

    }


    /**
     * Sorts in place by the integer in the first two characters and returns the same list object.
     * For example "17:00" gives 17 and "08:30" gives 8, so "08:30" comes first. Entries with the
     * same first two characters compare equal and keep their relative order, because
     * Collections.sort is stable.
     */
    private List<String> sortTimeList(List<String> timeList)
    {
        Collections.sort(timeList, new Comparator<String>()
        {
            @Override
            public int compare(String o1, String o2)
            {
                // Both operands are parsed from two characters, so the subtraction cannot
                // overflow.
                return extractInt(o1) - extractInt(o2);
            }

            int extractInt(String s)
            {
                String num = s.substring(0, 2);
                return num.isEmpty() ? 0 : Integer.parseInt(num);
            }
        });
        return timeList;
    }



    /**
     * <p>Title: findByName</p>
     *
     * @param entity
     * @see PodPatrolPathService#findByName(PodPatrolPath)
     */
    @Override
    public void findByName(PodPatrolPath entity)
    {
        // This works as a uniqueness check, not a lookup: any match throws PodBizException, and a
        // free name simply returns.
        List<PodPatrolPath> list = patrolPathDao.findByName(entity);
        if (!CollectionUtils.isEmpty(list))
        {
            throw new PodBizException("巡更路线名称已被使用");
        }
    }



    /**
     * <p>Title: searchById</p>
     *
     * @param id
     * @return
     * @see PodPatrolPathService#searchById(String)
     */
    @Override
    public PodPatrolPath searchById(String id)
    {
        return patrolPathDao.selectById(id);
    }


    /**
     * <p>Title: findByAreaId</p>
     *
     * @param patrolAreaId
     * @return
     * @see PodPatrolPathService#findByAreaId(String)
     */
    @Override
    public List<PodPatrolPath> findByAreaId(String patrolAreaId)
    {
        return patrolPathDao.selectByAreaId(patrolAreaId);
    }

    /**
     * <p>Title: findAll</p>
     *
     * @param currentOrgCode
     * @param currentTenantId
     * @param myDepartIdList
     * @return
     */
    @Override
    public List<PodPatrolPathSimpleVO> findAll(String currentOrgCode, Long currentTenantId, List<Long> myDepartIdList)
    {
        // Each path is reduced to just its id and name.
        List<PodPatrolPathSimpleVO> result = new ArrayList<>();
        // The department id list is passed to the DAO unchanged, so filtering by department
        // happens in its query.
        List<PodPatrolPath> list = patrolPathDao.query(currentOrgCode, currentTenantId, myDepartIdList);
        list.forEach(path -> {
            PodPatrolPathSimpleVO vo = new PodPatrolPathSimpleVO();
            vo.setId(path.getId());
            vo.setPatrolPathName(path.getPatrolPathName());
            result.add(vo);
        });
        return result;
    }


    @Override
    public List<PodPatrolPathSummaryVO> findSummary(PatrolPatrolDataCenterParam param, List<String> dateList)
    {
        List<PodPatrolPath> paths = patrolPathDao.findSummary(param);
        if (!CollectionUtils.isEmpty(paths))
        {

            // The time lists are normalised the same way as in the paged findAll, but this loop
            // does not skip paths whose time setting has no data.
            paths.forEach(e ->   {
                PodPatrolFrequency timeSetting = e.getTimeSetting();
                PodPatrolFrequencyDataDTO data = timeSetting.getData();
                List<String> timeList = data.getTimeList();
                List<String> sortedTimeList = sortTimeList(timeList);
                List<String> fixedTime = sortedTimeList.stream().map(f -> DateUtil.getActiveTime(f, e.getBeforeTime(), e.getAfterTime())).collect(Collectors.toList());
                data.setTimeList(fixedTime);
            });
        }

        List<PodPatrolPathSummaryVO> voList = Lists.newArrayList();
        if (!CollectionUtils.isEmpty(paths))
        {
           paths.forEach(path ->
           {
               PodPatrolPathSummaryVO vo = new PodPatrolPathSummaryVO();
               vo.setDepartName(path.getDepartName());
               vo.setPathId(path.getId());
               vo.setPathName(path.getPatrolPathName());
                // Area names are joined with commas and no trailing separator; for example, areas
                // A and B give "A,B".
                StringBuilder  areaNames= new StringBuilder("");
                path.getPatrolAreas().forEach(podPatrolArea -> {
                    if (areaNames.length() == 0) {
                        areaNames.append(podPatrolArea.getPatrolAreaName());
                    }else{
                        areaNames.append(",");
                        areaNames.append(podPatrolArea.getPatrolAreaName());
                    }
                });
                vo.setPatrolAreaNames(areaNames.toString());
               // Group names are joined the same way as area names.
               StringBuilder  groupNames= new StringBuilder("");
               path.getPodPatrolGroups().forEach(podPatrolGroup -> {
                   if (groupNames.length() == 0) {
                       groupNames.append(podPatrolGroup.getGroupName());
                   }else{
                       groupNames.append(",");
                       groupNames.append(podPatrolGroup.getGroupName());
                   }
               });
               vo.setPatrolGroupNames(groupNames.toString());

               // The data center service is called once per path, each time with the same
               // dateList.
               PodPatrolSuccessNumDTO successNumDTO = patrolPatrolDataCenterServiceImpl.searchPathStatusSummary(path.getId(),dateList);
                vo.setSuccessNum(successNumDTO.getSuccessNum());
               vo.setTotalNum(successNumDTO.getTotalNum());

               // A total of zero gives a rate of 0 instead of dividing by zero.
               if (successNumDTO.getTotalNum() == 0) {
                   vo.setSuccessRate(0);
               }else {
                   // The ratio is rounded half-up to four decimals, multiplied by 100, then
                   // rounded half-up to a whole number. For example, 2 of 3 gives 0.6667, then
                   // 66.67, then 67; 1 of 8 gives 0.125, then 12.5, then 13.
                   BigDecimal bg = new BigDecimal(successNumDTO.getSuccessNum());
                    bg = bg.divide(new BigDecimal(successNumDTO.getTotalNum()),4, BigDecimal.ROUND_HALF_UP);
                    bg = bg.multiply(new BigDecimal(100));
                    bg = bg.setScale(0, BigDecimal.ROUND_HALF_UP);
                    vo.setSuccessRate((int)bg.doubleValue());
               }
                voList.add(vo);
           });
        }

        return voList;
    }

    @Override
    public PodPatrolPathVO findAll(String orgCode, Long tenentId, Integer pageNum, Integer pageSize, List<Long> departIdList) {
        PodPatrolPathVO result = new PodPatrolPathVO();
        // An empty, non-null department list returns an empty page at once without querying; null
        // goes on to the DAO, which then decides how to filter.
        if(departIdList != null && departIdList.size() == 0){
            result.setTotalSize(0);
            result.setList(new ArrayList<>(0));
            return result;
        }
        return patrolPathDao.find(orgCode, tenentId, pageNum, pageSize, departIdList);
    }

    @Override
    public List<PodPatrolPath> findByPathIds(Set<String> pathIdSet) {
       // A null or empty id set returns a new empty list without calling the DAO.
       if(pathIdSet == null || pathIdSet.size() ==0 ){
           return new ArrayList<>(0);
       }
       return patrolPathDao.findByPathIds(pathIdSet);
    }
}
