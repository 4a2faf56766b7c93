/*
 * Builds the home page statistics by combining the job, visit, area and alarm services. Day-based
 * figures turn a Date into local midnight in the JVM's default zone and cover midnight through
 * dayStart + DAY_MSECOND - 1. The alarm totals add area, vehicle and job alarm counts inside the
 * login user's permission scope. findToDayAlarms and searchAlarmTendency read the org, tenant and
 * user from Context, while the other public methods take org and tenant as arguments.
 */
package com.altetor.wwyt.pod.service.impl;

import com.altetor.wwyt.core.security.ShiroUser;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.pod.constants.PodConstant;
import com.altetor.wwyt.pod.dto.PodAlarmAreaVO;
import com.altetor.wwyt.pod.dto.PodLoginUserAuth;
import com.altetor.wwyt.pod.dto.PodVehicleAlarmDTO;
import com.altetor.wwyt.pod.entity.PodArea;
import com.altetor.wwyt.pod.entity.PodAreaAlarmEvent;
import com.altetor.wwyt.pod.entity.PodJobAlarmEvent;
import com.altetor.wwyt.pod.entity.PodJobManage;
import com.altetor.wwyt.pod.repository.PodAreaDao;
import com.altetor.wwyt.pod.service.PodAreaAlarmEventService;
import com.altetor.wwyt.pod.service.PodAreaService;
import com.altetor.wwyt.pod.service.PodHomeService;
import com.altetor.wwyt.pod.service.PodJobAlarmEventService;
import com.altetor.wwyt.pod.service.PodJobManageService;
import com.altetor.wwyt.pod.service.PodRoleAuthService;
import com.altetor.wwyt.pod.service.PodVehicleAlarmEventService;
import com.altetor.wwyt.pod.service.PodVisitInOutService;
import com.altetor.wwyt.pod.vo.home.PodAlarmTendencyVO;
import com.altetor.wwyt.pod.vo.home.PodDateNumVO;
import com.altetor.wwyt.pod.vo.home.PodHigherAlarmAreaVO;
import com.altetor.wwyt.pod.vo.home.PodTodayExternalCarNumVO;
import com.altetor.wwyt.pod.vo.home.PodTodayJobsVO;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 首页统计：今日报警、安全生产天数、今日作业、外部车辆、报警排名和报警趋势
 */
@Service
public class PodHomeServiceImpl implements PodHomeService {

    /**
     * 报警排名返回的区域数
     */
    private static final int HIGHER_ALARM_AREA_SIZE = 10;

    /**
     * Formats the date label attached to each point of the alarm trend.
     */
    private static final DateTimeFormatter DATE_FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    @Autowired
    private PodJobManageService podJobManageService;
    @Autowired
    private PodJobAlarmEventService podJobAlarmEventService;
    @Autowired
    private PodVisitInOutService podVisitInOutService;
    @Autowired
    private PodAreaAlarmEventService podAreaAlarmEventService;
    @Autowired
    private PodVehicleAlarmEventService podVehicleAlarmEventService;
    @Autowired
    private PodRoleAuthService podRoleAuthService;
    @Autowired
    private PodAreaService podAreaService;
    @Autowired
    private PodAreaDao podAreaDao;

    /**
     * 今天与 day 同一天的作业数，以及其中当天发生过报警的作业数
     */
    @Override
    public PodTodayJobsVO searchJobNum(String orgCode, Long tenentId, Date day) {
        // Reducing day to local midnight means any time within the same day gives the same window.
        long dayStart = startOfDay(day);
        List<PodJobManage> jobs = podJobManageService.findJobByDayStartTime(orgCode, tenentId, dayStart);
        // The alarm window ends at the last millisecond of the day; subtracting 1 keeps the next
        // midnight out of it.
        List<PodJobAlarmEvent> alarms = podJobAlarmEventService.searchAlarmJobIds(dayStart, dayStart + PodConstant.DAY_MSECOND - 1, orgCode, tenentId);
        PodTodayJobsVO vo = new PodTodayJobsVO();
        vo.setJobNum(jobs == null ? 0 : jobs.size());
        // Several alarms on one job count once, and alarms without a job id are dropped. For
        // example, alarms for jobs 7, 7 and 9 plus one with a null job id give 2.
        long alarmJobNum = alarms == null ? 0 : alarms.stream().map(PodJobAlarmEvent::getJobManageId)
                .filter(Objects::nonNull).distinct().count();
        vo.setAlarmJobNum((int) alarmJobNum);
        return vo;
    }

    /**
     * 与 day 同一天来访的外部车辆数，按车牌去重
     */
    @Override
    public PodTodayExternalCarNumVO searchExternalCarsNum(String orgCode, Long tenentId, Date day) {
        long dayStart = startOfDay(day);
        List<String> carNumbers = podVisitInOutService.findCarNumber(orgCode, tenentId, dayStart, dayStart + PodConstant.DAY_MSECOND - 1);
        PodTodayExternalCarNumVO vo = new PodTodayExternalCarNumVO();
        // Null plates are dropped and repeated plates count once. For example, plates A, A and B
        // give 2.
        vo.setCarNum(carNumbers == null ? 0 : (int) carNumbers.stream().filter(Objects::nonNull).distinct().count());
        return vo;
    }

    /**
     * 时间段内人员报警和车辆报警按区域计数，按报警数从多到少取前 HIGHER_ALARM_AREA_SIZE 个区域
     */
    @Override
    public List<PodHigherAlarmAreaVO> searchHigherAlarmArea(long startTime, long endTime, String orgCode, Long tenentId) {
        // Keyed by openAreaId. Person and vehicle alarms add into the same counter, so an area's
        // rank reflects their sum.
        Map<String, Integer> areaAlarmNum = new HashMap<>();
        List<PodAlarmAreaVO> areaAlarms = podAreaAlarmEventService.findAllByOrgCodeAndTenentIdAndTime(orgCode, tenentId, startTime, endTime);
        if (areaAlarms != null) {
            areaAlarms.forEach(a -> count(areaAlarmNum, a.getOpenAreaId()));
        }
        List<PodVehicleAlarmDTO> vehicleAlarms = podVehicleAlarmEventService.findAllByOrgCodeAndTenentIdAndTime(orgCode, tenentId, startTime, endTime);
        if (vehicleAlarms != null) {
            vehicleAlarms.forEach(a -> count(areaAlarmNum, a.getOpenAreaId()));
        }
        // Returning early skips the area-name lookup when no alarm has an area id.
        if (areaAlarmNum.isEmpty()) {
            return new ArrayList<>(0);
        }
        Map<String, String> areaNames = new HashMap<>();
        // Names are fetched only for ids that have alarms. An id with no matching area keeps a
        // null areaName in the result.
        List<PodArea> areas = podAreaService.findByOpenAreaIds(areaAlarmNum.keySet());
        if (areas != null) {
            areas.forEach(area -> areaNames.put(area.getOpenAreaId(), area.getAreaName()));
        }
        // Sorts by count descending and breaks ties by id ascending, so equal counts come out in a
        // fixed order; then the first 10 are kept. For example, counts {a:3, b:5, c:3} give b, a,
        // c.
        return areaAlarmNum.entrySet().stream()
                .sorted(Map.Entry.<String, Integer>comparingByValue(Comparator.reverseOrder()).thenComparing(Map.Entry.comparingByKey()))
                .limit(HIGHER_ALARM_AREA_SIZE)
                .map(e -> {
                    PodHigherAlarmAreaVO vo = new PodHigherAlarmAreaVO();
                    vo.setOpenAreaId(e.getKey());
                    vo.setAreaName(areaNames.get(e.getKey()));
                    vo.setAlarmNum(e.getValue());
                    return vo;
                }).collect(Collectors.toList());
    }

    /**
     * 当前用户权限范围内今天的报警数（区域报警 + 车辆报警 + 作业报警）
     */
    @Override
    public int findToDayAlarms() {
        // One timestamp serves as both the window end and the day whose midnight starts the
        // window, so the two always agree.
        long now = System.currentTimeMillis();
        return countAlarms(new Date(startOfDay(new Date(now))), new Date(now), currentAuth());
    }

    /**
     * 距最近一次超员/缺员报警的天数；没有此类报警时从最早建立的区域算起，没有区域时为 0
     */
    @Override
    public String findAreaSafeDays(String orgCode, Long tenentId) {
        LocalDate today = LocalDate.now();
        LocalDate from = null;
        PodAreaAlarmEvent last = podAreaAlarmEventService.findLastOverNumOrLackNumAlarm(orgCode, tenentId);
        // The newest over-count or under-count alarm starts the count. Without one, the earliest
        // non-null area creation time is used.
        if (last != null && last.getAlarmTime() != null) {
            from = last.getAlarmTime().toLocalDateTime().toLocalDate();
        } else {
            List<PodArea> areas = podAreaDao.findByOrgCodeAndTenentId(orgCode, tenentId);
            if (areas != null) {
                from = areas.stream().map(PodArea::getCreateTime).filter(Objects::nonNull)
                        .min(Comparator.naturalOrder()).map(t -> t.toLocalDateTime().toLocalDate()).orElse(null);
            }
        }
        // A start date after today gives "0" instead of a negative number. For example, a last
        // alarm three days ago gives "3", and one earlier today gives "0".
        if (from == null || from.isAfter(today)) {
            return "0";
        }
        return String.valueOf(ChronoUnit.DAYS.between(from, today));
    }

    /**
     * 最近 days 天（含今天）每天的报警数，昨日报警数和日平均报警数（四舍五入）
     */
    @Override
    public PodAlarmTendencyVO searchAlarmTendency(int days) {
        // The permission scope is resolved once and reused for every day's count.
        PodLoginUserAuth auth = currentAuth();
        LocalDate today = LocalDate.now();
        long now = System.currentTimeMillis();
        // A negative days value makes this ArrayList constructor throw an
        // IllegalArgumentException.
        List<PodDateNumVO> records = new ArrayList<>(days);
        int total = 0;
        // Counting i down from days - 1 to 0 walks from the oldest day to today, so records come
        // out in date order.
        for (int i = days - 1; i >= 0; i--) {
            LocalDate date = today.minusDays(i);
            Date start = toDate(date.atStartOfDay());
            // Past days end at their last millisecond, while today's window is cut off at now.
            long end = Math.min(toDate(date.plusDays(1).atStartOfDay()).getTime() - 1, now);
            int num = countAlarms(start, new Date(end), auth);
            total += num;
            records.add(new PodDateNumVO(date.format(DATE_FORMAT), num));
        }
        LocalDate yesterday = today.minusDays(1);
        int yesterdayNum;
        // With two or more days, yesterday is the second-to-last record, which saves a query. With
        // one day or fewer, yesterday is counted separately; zero days leaves records empty.
        if (days >= 2) {
            yesterdayNum = records.get(records.size() - 2).getNum();
        } else {
            yesterdayNum = countAlarms(toDate(yesterday.atStartOfDay()), new Date(toDate(today.atStartOfDay()).getTime() - 1), auth);
        }
        PodAlarmTendencyVO vo = new PodAlarmTendencyVO();
        vo.setRecords(records);
        vo.setYesterdayNum(yesterdayNum);
        // The average rounds total / days to the nearest whole number; for example, 10 alarms over
        // 7 days gives 1.43, which rounds to 1. Zero days gives 0, so no division takes place.
        vo.setAverageNum(days > 0 ? Math.round((float) total / days) : 0);
        return vo;
    }

    /**
     * Each of the three services gets the same window and permission scope, with org and tenant
     * taken from Context.
     */
    private int countAlarms(Date start, Date end, PodLoginUserAuth auth) {
        String orgCode = Context.getCurrentOrgCode();
        Long tenantId = Context.getCurrentTenantId();
        return podAreaAlarmEventService.findAlarmEventNum(orgCode, tenantId, start, end, auth)
                + podVehicleAlarmEventService.findAlarmEventNum(orgCode, tenantId, start, end, auth)
                + podJobAlarmEventService.findAlarmEventNum(orgCode, tenantId, start, end, auth);
    }

    private PodLoginUserAuth currentAuth() {
        // If there is no current user, a null username is passed on, but the user id is still read
        // from Context.
        ShiroUser user = Context.getCurrentUser();
        return podRoleAuthService.getAuth(user == null ? null : user.getUsername(), Context.getCurrentUserId());
    }

    private static void count(Map<String, Integer> areaAlarmNum, String openAreaId) {
        // Null or empty ids are skipped, so alarms without an open area never appear in the
        // ranking.
        if (openAreaId != null && !openAreaId.isEmpty()) {
            // merge stores 1 for a new id and adds 1 to an existing count.
            areaAlarmNum.merge(openAreaId, 1, Integer::sum);
        }
    }

    private static long startOfDay(Date day) {
        // The conversion uses the system default zone, so the server's zone decides where each day
        // begins and ends.
        LocalDate date = day.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
        return toDate(date.atStartOfDay()).getTime();
    }

    private static Date toDate(LocalDateTime time) {
        return Date.from(time.atZone(ZoneId.systemDefault()).toInstant());
    }
}
