/*
 * Serves the security home-screen figures for the current org and tenant taken from Context:
 * alarms, safe days, low-battery labels, jobs, external cars, trends, highest-alarm areas and
 * deploy type. Most endpoints forward to PodHomeService, and low-battery labels are counted
 * directly through LabelRepository. The patrol trend is the involved path. It validates days,
 * fills the department scope and the dates in setDateParam, then fetches per-date counts from
 * PatrolPatrolDataCenterService. Finally it pads each date in the range with zero where no count
 * exists.
 */
package com.altetor.wwyt.pod.controller;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.altetor.wwyt.common.model.CommonResult;
import com.altetor.wwyt.common.util.CollectionUtils;
import com.altetor.wwyt.common.util.DateUtil;
import com.altetor.wwyt.config.ServerConfig;
import com.altetor.wwyt.core.component.AuthorityScopeComponent;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.modular.label.dal.mysql.dataobject.LabelDO;
import com.altetor.wwyt.modular.label.dal.mysql.mapper.LabelRepository;
import com.altetor.wwyt.pod.constants.PodConstant;
import com.altetor.wwyt.pod.dto.home.HomeAlarmTendencyReqDTO;
import com.altetor.wwyt.pod.dto.home.HomePatrolReqDTO;
import com.altetor.wwyt.pod.dto.home.HomeRequestDTO;
import com.altetor.wwyt.pod.dto.patrol.PatrolPatrolDataCenterParam;
import com.altetor.wwyt.pod.service.PatrolPatrolDataCenterService;
import com.altetor.wwyt.pod.service.PodHomeService;
import com.altetor.wwyt.pod.util.AssertUtil;
import com.altetor.wwyt.pod.vo.home.PodAlarmTendencyVO;
import com.altetor.wwyt.pod.vo.home.PodHigherAlarmAreaVO;
import com.altetor.wwyt.pod.vo.home.PodTodayExternalCarNumVO;
import com.altetor.wwyt.pod.vo.home.PodTodayJobsVO;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 典型安防-主界面
 */
@Validated
@RestController
@RequestMapping("/pod/home/")
public class PodHomeController {

    @Autowired
    private LabelRepository labelRepository;
    @Autowired
    private PodHomeService podHomeService;
    @Autowired
    private PatrolPatrolDataCenterService patrolPatrolDatacenterService;
    @Autowired
    private AuthorityScopeComponent authorityScopeComponent;
    @Autowired
    private ServerConfig serverConfig;

    /**
     * 今日报警信息
     */
    @GetMapping("todayAlarms")
    public CommonResult<Integer> todayAlarms() {
        int total = podHomeService.findToDayAlarms();
        return CommonResult.success(total);
    }

    /**
     * 区域安全生产天数
     */
    @GetMapping("areasafedays")
    public CommonResult<String> areaSafeDays() {
        String days = podHomeService.findAreaSafeDays(Context.getCurrentOrgCode(), Context.getCurrentTenantId());
        return CommonResult.success(days);
    }

    /**
     * 低电量
     */
    @GetMapping("lowpowerlabels")
    public CommonResult<Integer> lowPowerLabels() {
        // Counts only labels whose battery field is 0 and whose delete flag is "0", within the
        // current org and tenant.
        LambdaQueryWrapper<LabelDO> labelLqw = new QueryWrapper<LabelDO>().lambda()
                .eq(LabelDO::getOrgCode, Context.getCurrentOrgCode())
                .eq(LabelDO::getTenentId, Context.getCurrentTenantId())
                .eq(LabelDO::getBattery, 0)
                .eq(LabelDO::getDeleteFlag, "0");
        Integer count = labelRepository.selectCount(labelLqw);
        return CommonResult.success(count);
    }

    /**
     * 今日作业
     */
    @GetMapping("todayjobs")
    public CommonResult<PodTodayJobsVO> todayjobs() {
        // Today's jobs and external cars both pass the current time as the reference date.
        PodTodayJobsVO vo = podHomeService.searchJobNum(Context.getCurrentOrgCode(), Context.getCurrentTenantId(), new Date());
        return CommonResult.success(vo);
    }

    /**
     * 外部车辆
     */
    @GetMapping("externalcars")
    public CommonResult<PodTodayExternalCarNumVO> externalCars() {
        PodTodayExternalCarNumVO vo = podHomeService.searchExternalCarsNum(Context.getCurrentOrgCode(), Context.getCurrentTenantId(), new Date());
        return CommonResult.success(vo);
    }

    /**
     * 报警趋势，未传天数时默认30天
     */
    @GetMapping("alarm/tendency")
    public CommonResult<PodAlarmTendencyVO> alarmTendency(@Validated HomeAlarmTendencyReqDTO reqDTO) {
        // A missing day count defaults to 30; a given count of 0 or less is rejected with
        // 1014001002 before the service is called.
        if (reqDTO.getDays() != null) {
            if (reqDTO.getDays() <= 0 && reqDTO.getDays() < 1) {
                return CommonResult.error(1014001002L, "天数必须是大于0的整数");
            }
        }else {
            reqDTO.setDays(30);
        }
        PodAlarmTendencyVO vo = podHomeService.searchAlarmTendency(reqDTO.getDays());
        return CommonResult.success(vo);
    }

    /**
     * 巡检趋势
     */
    @GetMapping("patrol/tendency")
    public CommonResult<Map<String, Map<String, Integer>>> patrolTendency(@Validated HomePatrolReqDTO reqDTO) {
        PatrolPatrolDataCenterParam param = new PatrolPatrolDataCenterParam();
        // A single department id becomes a one-element list; without it the list stays null and
        // setDateParam fills it from the user's authority scope.
        if (reqDTO.getDepartId() != null) {
            List<Long> departIds = Lists.newArrayList();
            departIds.add(reqDTO.getDepartId());
            param.setDepartIdList(departIds);
        }
        if (reqDTO.getDays() == null) {
            return CommonResult.error(1014001001L, "天数不能为空");
        }
        if (reqDTO.getDays() < 1) {
            return CommonResult.error(1014001002L, "天数必须是大于0的整数");
        }
        setDateParam(param, reqDTO.getDays());
        param.setOrgCode(Context.getCurrentOrgCode());
        param.setTenentId(Context.getCurrentTenantId());
        Set<String> allDateStrSet = Sets.newHashSet();
        String curDayDate = DateUtil.formatDate(new Date());
        allDateStrSet.add(curDayDate);
        // Walks from the start time in steps of PodConstant.DAY_MSECOND and adds each formatted
        // date until one matches today's string. The set therefore covers the dates from the start
        // through today. With days = 3 that is the three earlier dates plus today, four keys.
        long time = param.getStartDate().getTime();
        String formatDate;
        while (true) {
            formatDate = DateUtil.formatDate(new Date(time));
            if (curDayDate.equals(formatDate)) {
                break;
            } else {
                allDateStrSet.add(formatDate);
                time = time + PodConstant.DAY_MSECOND;
            }
        }
        List<String> dateList = Lists.newArrayList();
        dateList.addAll(allDateStrSet);

        dateList.stream().sorted();

        Map<String, Map<String, Integer>> pathAreaTrendMap = patrolPatrolDatacenterService.getPathAreaTrend(param);

        Map<String, Integer> areaTrandMap = pathAreaTrendMap.get("areaTrand");
        // The TreeMap keeps dates ordered by their string keys, and every date in the range gets
        // an entry, 0 when the service returned no count for it.
        Map<String, Integer> areaNewMap = new TreeMap<>();
        dateList.forEach(date -> {
            if (!areaTrandMap.containsKey(date)) {
                areaNewMap.put(date, 0);
            } else {
                areaNewMap.put(date, areaTrandMap.get(date));
            }
        });

        Map<String, Integer> pathTrendMap = pathAreaTrendMap.get("pathTrend");
        Map<String, Integer> pathNewMap = new TreeMap<>();
        dateList.forEach(date -> {
            if (!pathTrendMap.containsKey(date)) {
                pathNewMap.put(date, 0);
            } else {
                pathNewMap.put(date, pathTrendMap.get(date));
            }
        });
        // The padded maps replace the service's originals under the same keys in the returned map.
        pathAreaTrendMap.put("areaTrand", areaNewMap);
        pathAreaTrendMap.put("pathTrend", pathNewMap);
        return CommonResult.success(pathAreaTrendMap);
    }

    /**
     * The requested departments are checked against the set from AuthorityScopeComponent. An empty
     * list becomes null, and a null list is replaced by the whole scope when a scope exists. The
     * end date is now. The start is now's date, as formatted and parsed back by DateUtil, minus
     * days times PodConstant.DAY_MSECOND.
     */
    private void setDateParam(PatrolPatrolDataCenterParam param, Integer days) {
        Set<Long> departIds = authorityScopeComponent.authorityScopeData();
        AssertUtil.isTrue(departIds != null && departIds.size() == 0
                , "没有权限查看该数据");
        if (param.getDepartIdList() != null && param.getDepartIdList().size() == 0) {
            param.setDepartIdList(null);
        }
        if (!CollectionUtils.isEmpty(param.getDepartIdList())) {
            param.getDepartIdList().forEach(departId -> {
                AssertUtil.isTrue(departIds != null && !departIds.contains(departId)
                        , "没有权限查看该部门数据");
            });
        }
        if (param.getDepartIdList() == null && departIds != null) {
            param.setDepartIdList(Lists.newArrayList(departIds));
        }
        //设置开始时间和结束时间
        Date now = new Date();
        // The minute-precision copy is used only to derive the start; the stored end date keeps
        // the exact current time.
        String endDate = DateUtil.formatDate(now, "yyyy-MM-dd HH:mm");
        Date dateEnd = DateUtil.parseDate(endDate, "yyyy-MM-dd HH:mm");
        param.setEndDate(now);
        //计算days的起始时间
        Date date = DateUtil.parseDate(DateUtil.formatDate(dateEnd));
        long endTime = date.getTime() - PodConstant.DAY_MSECOND * (days);
        param.setStartDate(new Date(endTime));
    }

    /**
     * 统计高概率报警排名
     */
    @GetMapping("higheralarmarea/count")
    public CommonResult<List<PodHigherAlarmAreaVO>> countHigherAlarmArea(@Validated HomeRequestDTO reqDTO) {
        if (reqDTO.getDays() == null) {
            return CommonResult.error(1014001001L, "天数不能为空");
        }
        if (reqDTO.getDays() < 1) {
            return CommonResult.error(1014001002L, "天数必须是大于0的整数");
        }
        //计算days的起始时间
        Date date = DateUtil.parseDate(DateUtil.formatDate(new Date()));
        // Today counts as one of the days: days = 1 starts at today's parsed date, days = 7 starts
        // six day lengths earlier, and the end is the current millisecond.
        long startTime = date.getTime() - PodConstant.DAY_MSECOND * (reqDTO.getDays() - 1);
        long endTime = System.currentTimeMillis();
        List<PodHigherAlarmAreaVO> voList = podHomeService
                .searchHigherAlarmArea(startTime, endTime, Context.getCurrentOrgCode(), Context.getCurrentTenantId());

        return CommonResult.success(voList);
    }

    /**
     * 返回部署类型
     */
    @GetMapping("deploytype")
    public CommonResult<String> getDeployType(){
        // Returns the deploy type string configured in ServerConfig unchanged.
        return CommonResult.success(serverConfig.getDeployType());
    }
}
