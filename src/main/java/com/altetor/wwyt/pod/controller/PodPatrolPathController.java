/*
 * Exposes HTTP endpoints under pod/patrolPath for creating, editing, deleting and querying patrol
 * paths. save and edit share checkParam, which checks the form fields, parses the area, group and
 * time-setting JSON, rejects duplicate areas and overlapping time windows through checkTimeList,
 * rewrites floor numbers, attaches the parsed data to the entity and hands it to the service.
 * After each successful save, edit or delete, the version for the current org code and tenant is
 * incremented. Tenant and org code always come from Context, not from the request.
 */
package com.altetor.wwyt.pod.controller;

import com.google.common.collect.Lists;
import com.altetor.wwyt.common.util.JsonUtil;
import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.core.component.AuthorityScopeComponent;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.pod.controller.vo.PodPatrolPathSimpleVO;
import com.altetor.wwyt.pod.controller.vo.PodPatrolPathVO;
import com.altetor.wwyt.pod.dto.CommonQueryDto;
import com.altetor.wwyt.pod.dto.PodPatrolPathFindDto;
import com.altetor.wwyt.pod.dto.RailDto;
import com.altetor.wwyt.pod.dto.patrol.PodPatrolFrequency;
import com.altetor.wwyt.pod.entity.PodPatrolArea;
import com.altetor.wwyt.pod.entity.PodPatrolGroup;
import com.altetor.wwyt.pod.entity.PodPatrolPath;
import com.altetor.wwyt.pod.entity.PodPatrolPoint;
import com.altetor.wwyt.pod.exception.PodBizException;
import com.altetor.wwyt.pod.repeatreq.RepeatRequestHandleAnnotation;
import com.altetor.wwyt.pod.service.PodPatrolPathService;
import com.altetor.wwyt.pod.service.PodPatrolVersionService;
import com.altetor.wwyt.pod.util.AssertUtil;
import com.altetor.wwyt.common.util.StringUtil;

import java.time.LocalDateTime;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("pod/patrolPath")
public class PodPatrolPathController {
    private static final Logger log = LoggerFactory.getLogger(PodPatrolPathController.class);

    @Autowired
    private PodPatrolPathService service;
    /**
     * Incremented for the current org and tenant after every write endpoint; the read endpoints
     * never touch it.
     */
    @Autowired
    private PodPatrolVersionService versionService;
    @Autowired
    private AuthorityScopeComponent authorityScopeComponent;

    private static final String ADD = "add";
    private static final String EDIT = "edit";

    @RepeatRequestHandleAnnotation(method = "save", module = "pod.patrolPath")
    @PostMapping("save")
    public ResultBean save(@Valid PodPatrolPath entity, String pathAreaJson, String pathGroupJson, String timeSettingJson) {
        // Validation and persistence both happen inside checkParam, so the version is bumped only
        // if that call returns without throwing.
        checkParam(entity, pathAreaJson, pathGroupJson, timeSettingJson, ADD);
        versionService.increment(Context.getCurrentOrgCode(),Context.getCurrentTenantId());
        return ResultBean.defaultSuccessResult();
    }

    @PostMapping("edit")
    public ResultBean edit(@Valid PodPatrolPath entity, String pathAreaJson, String pathGroupJson, String timeSettingJson) {
        checkParam(entity, pathAreaJson, pathGroupJson, timeSettingJson, EDIT);
        versionService.increment(Context.getCurrentOrgCode(),Context.getCurrentTenantId());
        return ResultBean.defaultSuccessResult();
    }

    /**
     * Despite its name, this method also persists the entity: for ADD it stamps createTime and
     * calls service.save, and for EDIT it calls service.edit. Each AssertUtil.isTrue guard is
     * written with the invalid case as its condition.
     */
    private void checkParam(PodPatrolPath entity, String pathAreaJson, String pathGroupJson, String timeSettingJson, String flag) {
        String trimName = entity.getPatrolPathName().trim();
        // 校验路线名是否为空
        AssertUtil.isTrue(StringUtil.isEmpty(trimName), "请检查巡更路线名称是否为空");
        // Tenant and org code are set before checkNameRepeat, so the entity handed to the service
        // already carries the caller's scope.
        entity.setTenentId(Context.getCurrentTenantId());
        entity.setOrgCode(Context.getCurrentOrgCode());
        AssertUtil.isTrue(com.altetor.wwyt.common.util.StringUtil.isEmpty(pathAreaJson), "请选择巡更区域");
        AssertUtil.isTrue(com.altetor.wwyt.common.util.StringUtil.isEmpty(pathGroupJson), "请选择巡更班组");
        AssertUtil.isTrue(com.altetor.wwyt.common.util.StringUtil.isEmpty(timeSettingJson), "请设置巡更时间");
        // 检验名称是否重复.
        checkNameRepeat(entity);
        List<PodPatrolArea> areaList = JsonUtil.fromListJson(pathAreaJson, PodPatrolArea.class);
        AssertUtil.isTrue(CollectionUtils.isEmpty(areaList), "请选择巡更区域");

        // 校验区域是否重复.
        Set<PodPatrolArea> areaSet = new HashSet<>(areaList);
        AssertUtil.isTrue(areaList.size() > areaSet.size(), "路线存在相同的巡更区域,请重新设置");
        List<PodPatrolGroup> groupList = JsonUtil.fromListJson(pathGroupJson, PodPatrolGroup.class);
        AssertUtil.isTrue(CollectionUtils.isEmpty(groupList), "请选择巡更班组");

        PodPatrolFrequency podPatrolFrequency = JsonUtil.fromJson(timeSettingJson, PodPatrolFrequency.class);
        AssertUtil.isTrue(podPatrolFrequency == null, "请设置巡更时间");
        Integer beforeTime = entity.getBeforeTime();
        String pattern = "[0-9]{1,3}";
        // String.valueOf turns null into "null" and -5 into "-5", and neither matches one to three
        // digits; 1000 fails on length. 0 and 600 pass this pattern but fail the range guards
        // below, which leaves 1 to 500.
        AssertUtil.isTrue(!String.valueOf(beforeTime).matches(pattern), "开始前时间必须是正整数");
        Integer afterTime = entity.getAfterTime();
        AssertUtil.isTrue(!String.valueOf(afterTime).matches(pattern), "结束后时间必须是正整数");
        AssertUtil.isTrue((!(beforeTime > 0)) || beforeTime > 500, "开始前时间范围必须大于0小于且等于500");
        AssertUtil.isTrue((!(afterTime > 0)) || afterTime > 500, "结束后时间范围必须大于0小于且等于500");
        AssertUtil.isTrue(podPatrolFrequency.getData() == null, "请设置巡更时间参数");
        List<Integer> patrolWeek = podPatrolFrequency.getData().getPatrolWeek();
        AssertUtil.isTrue(CollectionUtils.isEmpty(patrolWeek), "请勾选每周巡更的天数");
        List<String> timeList = podPatrolFrequency.getData().getTimeList();
        AssertUtil.isTrue(CollectionUtils.isEmpty(timeList), "请设置巡更时间点");

        // 校验时间列表是否有重叠
        checkTimeList(timeList, entity.getBeforeTime(), entity.getAfterTime(), patrolWeek);
         // Only floor numbers containing Floor- are rewritten, and replaceAll swaps every hyphen,
         // so Floor-2 becomes FloorB2. Area rails and each point's rails get the same rewrite in
         // place inside areaList, which is then set on the entity.
         String FLOOR_PARAM = "Floor-";
        if (!CollectionUtils.isEmpty(areaList)) {
            areaList.forEach(a -> {
                RailDto railDto = a.getRailDto();
                if (!StringUtils.isEmpty(railDto) && StringUtils.hasText(railDto.getFloorNo())) {
                    if (railDto.getFloorNo().contains(FLOOR_PARAM)) {
                        // 负楼层中的"-"替换为"B"
                        railDto.setFloorNo(railDto.getFloorNo().replaceAll("-", "B"));
                    }
                    a.setRailDto(railDto);
                }
                List<PodPatrolPoint> podPatrolPoints = a.getPodPatrolPoints();
                if (!CollectionUtils.isEmpty(podPatrolPoints)) {
                    podPatrolPoints.forEach(p -> {
                        List<RailDto> patrolPointRails = p.getPatrolPointRails();
                        if (!CollectionUtils.isEmpty(patrolPointRails)) {
                            patrolPointRails.stream().filter(f -> StringUtils.hasText(f.getFloorNo()) && f.getFloorNo().contains(FLOOR_PARAM)).collect(Collectors.toList())
                                    .forEach(e -> e.setFloorNo(e.getFloorNo().replaceAll("-", "B")));
                        }
                    });
                }
            });
        }

        entity.setPatrolAreas(areaList);
        entity.setPodPatrolGroups(groupList);
        entity.setTimeSetting(podPatrolFrequency);
        // ADD stamps createTime; EDIT defaults a missing ruleType to 0 and stamps updateTime.
        if (flag.equals(ADD)) {
            entity.setCreateTime(LocalDateTime.now());
            service.save(entity);
        } else if (flag.equals(EDIT)) {
            if (entity.getRuleType() == null) {
                entity.setRuleType(0);
            }
            entity.setUpdateTime(LocalDateTime.now());
            service.edit(entity);
        }
    }

    /**
     * Each time point T covers the window from T minus beforeTime to T plus afterTime, in minutes.
     * Windows are compared between neighbours on the same day. When two selected weekdays are
     * adjacent, the last window of one day is also compared with the first window of the next.
     */
    private void checkTimeList(List<String> timeList, Integer beforeTime, Integer afterTime, List<Integer> patrolWeek) {
        // 将timeList转换成分钟,时和分不是两位的视为解析错误
        List<Integer> minsList = timeList.stream().map(e -> {
            String[] hourMinute = e.split(":");
            if (hourMinute.length != 2) {
                throw new PodBizException("巡检时间解析错误");
            } else if (hourMinute[0].length() != 2 || hourMinute[1].length() != 2) {
                throw new PodBizException("巡检时间解析错误");
            }
            for (int hour = 0; hour < 2; hour++) {
                if (!Character.isDigit(hourMinute[0].charAt(hour)) || !Character.isDigit(hourMinute[1].charAt(hour))) {
                    throw new PodBizException("巡检时间解析错误");
                }
            }
            // For example, 08:30 gives 8*60+30 = 510.
            int totalMins = Integer.parseInt(hourMinute[0]) * 60 + Integer.parseInt(hourMinute[1]);
            return totalMins;
        }).collect(Collectors.toList());

        // 升序排列
        minsList.sort((a, b) -> a.compareTo(b));
        // 如果时间点只有一个, 不进行校验
        if (minsList.size() == 1) {
            // Returning here also skips the weekday and cross-midnight checks below.
            return;
        }
        // 校验时间段是否重叠, 只要校验相邻两个时间点之间的区间值是否小于前后时间之和即可
        for (int i = 0; i < minsList.size(); i++) {
            if (i == 0) {
                continue;
            }
            Integer frontTime = minsList.get(i - 1);
            Integer behindTime = minsList.get(i);
            // Example: with beforeTime 10 and afterTime 20, 08:00 (480) and 08:20 (500) are 20
            // apart, which is below 30, so they are rejected. A repeated time gives a gap of 0 and
            // is always rejected, since both settings are at least 1.
            AssertUtil.isTrue(behindTime - frontTime < beforeTime + afterTime, "巡更时间段存在重叠, 请重新设置");
        }

        // 校验每周内的每天的时间段是否重叠, 天数顺序调整为从小到大, 如果相邻两个天数的差为1或6, 则可能时间段是重叠
        for (int i = 0; i < patrolWeek.size() - 1; i++) {
            // This is a bubble sort on the passed-in list, so the list from getPatrolWeek is left
            // sorted as well.
            for (int j = 0; j < patrolWeek.size() - 1 - i; j++) {
                // 如果前面的天数大, 则发生交换, 升序排列
                if (patrolWeek.get(j) > patrolWeek.get(j + 1)) {
                    int temp = patrolWeek.get(j);
                    patrolWeek.set(j, patrolWeek.get(j + 1));
                    patrolWeek.set(j + 1, temp);
                }
            }
        }
        boolean existContinuousDay = false;
        for (int i = 0; i < patrolWeek.size() - 1; i++) {
            for (int j = 0; j < patrolWeek.size() - i - 1; j++) {
                if (patrolWeek.get(j + 1) - patrolWeek.get(j) == 1 || patrolWeek.get(j + 1) - patrolWeek.get(j) == 6) {
                    existContinuousDay = true;
                }
            }
        }
        // Catches wrap-around across the week: the sorted days [1, 3, 7] have no neighbour gap of
        // 1 or 6, but 7 - 1 = 6 sets the flag.
        if (patrolWeek.get(patrolWeek.size() - 1) - patrolWeek.get(0) == 6) {
            existContinuousDay = true;
        }
        // 如果相邻的两天存在, 进行校验是否重叠
        if (existContinuousDay) {
            // firstSub is where the earliest window starts, and it is negative when that window
            // begins on the previous day. lastSub is how far the latest window ends past 1441
            // minutes, and it is positive when that window runs into the next day.
            Integer first = minsList.get(0);
            int firstSub = first - beforeTime;
            Integer last = minsList.get(minsList.size() - 1);
            int lastSub = last + afterTime - (60 * 24) - 1;

            if (firstSub < 0 && (last + afterTime) > (60 * 24 - firstSub - 1)) {
                throw new PodBizException("开始时间和前一天结束时间段重合");
            }
            // Example: first 00:05 with beforeTime 10 gives firstSub -5, and last 23:50 with
            // afterTime 5 ends at 1435, so lastSub is -6. The test 1435 > 1439 - 5 = 1434 holds,
            // so the request is rejected.
            if (lastSub <= 0) {
                if (firstSub < 0 && (last + afterTime) > (60 * 24 - 1 + firstSub)) {
                    throw new PodBizException("开始时间和前一天结束时间段重合");
                }
            } else {
                // When the latest window already spills past midnight, an earliest window that
                // also starts before midnight is rejected. Otherwise the spill must not exceed
                // firstSub. Example: first 01:00 with beforeTime 10 gives firstSub 50, and last
                // 23:50 with afterTime 30 gives lastSub 19, which passes.
                if (firstSub < 0) {
                    throw new PodBizException("开始时间和前一天结束时间段重合");
                }
                if (lastSub > (first - beforeTime)) {
                    throw new PodBizException("开始时间和前一天结束时间段重合");
                }
            }
        }
    }

    /**
     * Delegates the duplicate-name check to service.findByName. No return value is used here, so
     * the check takes effect only through what that call itself does, such as throwing.
     */
    private void checkNameRepeat(PodPatrolPath entity) {
        service.findByName(entity);
    }

    @PostMapping("delete")
    public ResultBean delete(@RequestBody List<String> ids) {
        AssertUtil.isTrue(CollectionUtils.isEmpty(ids), "请选择需要删除的巡更路线");
        service.delete(ids);
        versionService.increment(Context.getCurrentOrgCode(),Context.getCurrentTenantId());
        return ResultBean.defaultSuccessResult();
    }

    @GetMapping("getOne")
    public ResultBean getOne(String id) {
        AssertUtil.isTrue(com.altetor.wwyt.common.util.StringUtil.isEmpty(id), "mongo主键Id为空!");
        PodPatrolPathFindDto one = service.getOne(id);
        return ResultBean.success(one);
    }

    @GetMapping("list")
    public ResultBean list(@Valid CommonQueryDto queryDto) {
        PodPatrolPathVO list = service.findAll(queryDto);
        return ResultBean.success(list);
    }

    @GetMapping("getAllName")
    public ResultBean all(Long departIdList) {
        // A non-null but empty scope is rejected outright; a null scope skips both permission
        // guards.
        Set<Long> departIds = authorityScopeComponent.authorityScopeData();
        AssertUtil.isTrue(departIds != null && departIds.size() == 0, "没有权限查看该数据");
        if (departIdList != null) {
            AssertUtil.isTrue(departIds != null && !departIds.contains(departIdList), "没有权限查看该部门数据");
        }
        // A permitted requested department is passed alone; otherwise the scope list is passed
        // when the user is scoped.
        List<Long> myDepartIdList = null;
        if (departIdList != null) {
            myDepartIdList = Lists.newArrayList(departIdList);
        } else if (departIds != null) {
            myDepartIdList = Lists.newArrayList();
            myDepartIdList.addAll(departIds);
        }
        // myDepartIdList stays null when the scope is null and no department was requested.
        List<PodPatrolPathSimpleVO> list = service.findAll(Context.getCurrentOrgCode(), Context.getCurrentTenantId(), myDepartIdList);
        return ResultBean.success(list);
    }

}
