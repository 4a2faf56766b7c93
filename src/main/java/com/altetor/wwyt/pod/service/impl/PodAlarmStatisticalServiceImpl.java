/*
 * Computes alarm statistics for a time range taken from a StatisticalDto, reading alarm events
 * through the injected DAOs and services. The statistics are daily trend series, per-area counts,
 * per-type counts and per-job counts, plus real-time counts and the set of device SNs that have
 * alarms. alarmTrend uses getRangeDate to build the day axis, then calls countAlarm once per alarm
 * code; both key their days with DateUtil.formatDate, so the strings match. export builds an XLS
 * workbook with two sheets, filled from countAlarmTypeNum and searchEmpTypeCount. The only state
 * shared across calls is the static code-to-name table and the formatter.
 */
package com.altetor.wwyt.pod.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.altetor.wwyt.bp.entity.BpJob;
import com.altetor.wwyt.bp.repository.BpJobDao;
import com.altetor.wwyt.common.util.CollectionUtils;
import com.altetor.wwyt.common.util.DateUtil;
import com.altetor.wwyt.common.util.JsonUtil;
import com.altetor.wwyt.common.util.StringUtil;
import com.altetor.wwyt.core.common.util.DateTimeUtil;
import com.altetor.wwyt.core.entity.BaseUser;
import com.altetor.wwyt.core.repository.BaseUserDao;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.pod.alarm.PodAreaAlarmEventTypeEnums;
import com.altetor.wwyt.pod.constants.PodConstant;
import com.altetor.wwyt.pod.dto.AlarmCountDTO;
import com.altetor.wwyt.pod.dto.AlarmTrendDTO;
import com.altetor.wwyt.pod.dto.AlarmTypeNumDto;
import com.altetor.wwyt.pod.dto.SnDto;
import com.altetor.wwyt.pod.dto.StatisticalDto;
import com.altetor.wwyt.pod.entity.PodArea;
import com.altetor.wwyt.pod.entity.PodAreaAlarmEvent;
import com.altetor.wwyt.pod.repository.PodAreaAlarmEventAreaRefDao;
import com.altetor.wwyt.pod.repository.PodAreaAlarmEventDao;
import com.altetor.wwyt.pod.repository.PodAreaDao;
import com.altetor.wwyt.pod.repository.PodJobAlarmEventDao;
import com.altetor.wwyt.pod.repository.PodVehicleAlarmEventDao;
import com.altetor.wwyt.pod.service.PodAlarmStatisticalService;
import com.altetor.wwyt.pod.service.PodAreaAlarmEventService;
import com.altetor.wwyt.pod.service.PodJobAlarmEventService;
import com.altetor.wwyt.pod.service.PodVehicleAlarmEventService;

import java.math.BigInteger;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import javafx.util.Pair;

import javax.transaction.Transactional;
import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.ss.util.CellRangeAddress;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PodAlarmStatisticalServiceImpl implements PodAlarmStatisticalService {
    @Autowired
    private PodAreaAlarmEventDao alarmEventDao;
    @Autowired
    private PodAreaAlarmEventService areaAlarmEventService;
    @Autowired
    private PodVehicleAlarmEventService vehicleAlarmEventService;
    @Autowired
    private PodJobAlarmEventService jobAlarmEventService;
    @Autowired
    private PodAreaAlarmEventAreaRefDao areaRefDao;
    @Autowired
    private PodAreaDao areaDao;
    @Autowired
    private BaseUserDao userDao;
    @Autowired
    private BpJobDao bpJobDao;
    @Autowired
    private PodJobAlarmEventDao podJobAlarmEventDao;
    @Autowired
    private PodVehicleAlarmEventDao podVehicleAlarmEventDao;
    /**
     * Maps each alarm type code used in queries to the display name shown in reports.
     * countAlarmTypeNum emits one entry per key, and the export filter matches requested names
     * against these values, so callers must pass the names rather than the codes.
     */
    private static final Map<Integer, String> alarmTypes = Maps.newHashMap();
    static {
        alarmTypes.put(0, "一键报警");
        alarmTypes.put(1, "越界报警");
        alarmTypes.put(2, "滞留报警");
        alarmTypes.put(3, "超员报警");
        alarmTypes.put(4, "缺员报警");
        alarmTypes.put(5, "静止报警");
    }

    /**
     * Returns six count series, one per alarm code 0 to 5, each parallel to the day list from
     * getRangeDate. The result is built from six separate queries inside one transaction.
     */
    @Override
    @Transactional
    public AlarmTrendDTO alarmTrend(StatisticalDto dto) {
        String buildId = dto.getBuildId();
        LocalDateTime startDateStr = dto.getStartDateStr();
        LocalDateTime endDateStr = dto.getEndDateStr();

        List<String> dateList = getRangeDate(dto);
        List<Integer> oneKeyAlarmList = countAlarm(startDateStr, endDateStr, dateList, 0, buildId);
        List<Integer> overBoundaryAlarmList = countAlarm(startDateStr, endDateStr, dateList, 1, buildId);
        List<Integer> stayAlarmList = countAlarm(startDateStr, endDateStr, dateList, 2, buildId);

        List<Integer> overNumList = countAlarm(startDateStr, endDateStr, dateList, 3, buildId);
        List<Integer> lackNumList = countAlarm(startDateStr, endDateStr, dateList, 4, buildId);
        List<Integer> stillAlarmList = countAlarm(startDateStr, endDateStr, dateList, 5, buildId);

        AlarmTrendDTO result = new AlarmTrendDTO();
        result.setDateList(dateList);
        result.setOneKeyAlarmCount(oneKeyAlarmList);
        result.setLackNumCount(lackNumList);
        result.setOverNumCount(overNumList);
        result.setOverBoundaryAlarmCount(overBoundaryAlarmList);
        result.setStayAlarmCount(stayAlarmList);
        result.setStillAlarmCount(stillAlarmList);
        return result;
    }

    /**
     * Runs one query for the given code and building, then buckets the events by their formatted
     * day. Keys come from the same DateUtil.formatDate that getRangeDate uses, so bucket keys line
     * up with the day list.
     */
    private List<Integer> countAlarm(LocalDateTime startDateStr, LocalDateTime endDateStr, List<String> dateList, int type, String buildId) {
        Map<String, Integer> countMap = Maps.newHashMap();
        Date start = DateTimeUtil.localDateTime2Date(startDateStr);
        Date end = DateTimeUtil.localDateTime2Date(endDateStr);
        List<PodAreaAlarmEvent> events = alarmEventDao.findByConditions(start, end,type, buildId);
        // Zero-fills every requested day first, so days with no events yield 0 instead of null in
        // the output.
        dateList.forEach(date -> {
            Integer integer = countMap.put(date, 0);
        });
        // Events whose day is not in dateList are still tallied in the map but never emitted,
        // because the output walks dateList only. For example, with days [03-01, 03-02] and two
        // events on 03-02, the result is [0, 2].
        events.forEach(event -> {
            // 格式化报警时间
            String formatDate = DateUtil.formatDate(event.getAlarmTime());
            Integer counter = countMap.get(formatDate);
            counter = counter == null ? 0 : counter;
            counter++;
            countMap.put(formatDate, counter);
        });
        List<Integer> countList = Lists.newArrayList();
        dateList.forEach(date -> {
            countList.add(countMap.get(date));
        });
        return countList;
    }

    @Override
    public Map<String, Integer> countAreaAlarmEventNum(StatisticalDto statisticalDto) {
        String buildId = statisticalDto.getBuildId();
        LocalDateTime startDateStr = statisticalDto.getStartDateStr();
        LocalDateTime endDateStr = statisticalDto.getEndDateStr();
        Date start = DateTimeUtil.localDateTime2Date(startDateStr);
        Date end = DateTimeUtil.localDateTime2Date(endDateStr);
        List<Long> list = new ArrayList<>();
        String areaNames = statisticalDto.getAreaNames();
        if (!StringUtil.isEmpty(areaNames)) {
            // Each requested name is resolved to an area id one lookup at a time; the ids become
            // the filter list.
            List<String> areaNameList = JSONObject.parseArray(areaNames, String.class);
            areaNameList.forEach(name -> {
                PodArea byAreaName = areaDao.findByAreaName(name);
                list.add(byAreaName.getId());
            });
        }
        // 未指定地块时不按地块过滤
        List<Long> idList = list.size() == 0 ? null : list;

        List<Map<String, Object>> resList = areaRefDao.selectAreaAlarmEventIdByConditions(buildId, start, end, idList);
        Map<String, Integer> resMap = new HashMap<>();
        // Each result row holds AREA_ID as a BigInteger and NUM as some numeric value, which is
        // read through toString. Area ids are turned back into names one lookup per row. A row
        // whose area is not found is stored under a null key, and two rows that resolve to the
        // same name overwrite each other.
        resList.forEach(map -> {
            BigInteger area_id = (BigInteger) map.get("AREA_ID");
            Long areaId = area_id.longValue();
            Optional<PodArea> byId = areaDao.findById(areaId);
            String areaName = null;
            if (byId.isPresent()) {
                PodArea podArea = byId.get();
                areaName = podArea.getAreaName();
            }
            resMap.put(areaName, Integer.valueOf(map.get("NUM").toString()));
        });
        return resMap;
    }

    @Override
    public AlarmTypeNumDto countAlarmTypeNum(StatisticalDto statisticalDto) {
        List<String> typeNameList = Lists.newArrayList();
        List<Integer> typeCountList = Lists.newArrayList();
        // Names and counts are appended in the same iteration, so index i of both lists refers to
        // the same type until they are paired below.
        alarmTypes.forEach((type,typeName)->{
            String buildId = Context.getBuildId();
            LocalDateTime startDateStr = statisticalDto.getStartDateStr();
            LocalDateTime endDateStr = statisticalDto.getEndDateStr();
            Date start = DateTimeUtil.localDateTime2Date(startDateStr);
            Date end = DateTimeUtil.localDateTime2Date(endDateStr);
            Integer count = alarmEventDao.searchCountByConditions(buildId, type, start, end);
            typeNameList.add(typeName);
            typeCountList.add(count);
        });

        // 升序排序
        List<Pair<String, Integer>> toSortList = Lists.newArrayList();
        for (int i = 0; i < typeNameList.size(); i++) {
            toSortList.add(new Pair<>(typeNameList.get(i),typeCountList.get(i)));
        }
        // List.sort is stable, so types with equal counts keep the order in which alarmTypes was
        // iterated.
        toSortList.sort(Comparator.comparingInt(Pair::getValue));
        List<String> nameList = Lists.newArrayList();
        List<Integer> countList = Lists.newArrayList();
        toSortList.forEach(p->{
            nameList.add(p.getKey());
            countList.add(p.getValue());
        });
        AlarmTypeNumDto result = new AlarmTypeNumDto();
        result.setTypeNames(nameList);
        result.setTypeCounts(countList);
        return result;
    }

    @Override
    public AlarmTypeNumDto searchEmpTypeCount(StatisticalDto statisticalDto) {
        String buildId = Context.getBuildId();
        LocalDateTime startDateStr = statisticalDto.getStartDateStr();
        LocalDateTime endDateStr = statisticalDto.getEndDateStr();
        Date start = DateTimeUtil.localDateTime2Date(startDateStr);
        Date end = DateTimeUtil.localDateTime2Date(endDateStr);

        List<Long> list = new ArrayList<>();
        String empTypes = statisticalDto.getEmpTypes();
        if (!StringUtil.isEmpty(empTypes)) {
            List<String> empTypeList = JsonUtil.fromListJson(empTypes, String.class);
            empTypeList.forEach(name -> {
                BpJob byName = bpJobDao.findByName(name);
                list.add(byName.getId());
            });
        }

        // Codes 0, 1, 2 and 5 from the alarmTypes table; codes 3 and 4 are left out of this count.
        Integer[] types = {0,1,2,5};

        List<PodAreaAlarmEvent> events = alarmEventDao.findByAlarmTypes(buildId, types,  start, end);
        // 过滤空数据,并转成personIdList格式
        List<Long> personIdList = events.stream()
                .filter(e -> e.getPersonId() != null)
                .map(e -> e.getPersonId())
                .collect(Collectors.toList());

        // Events whose person has no user record, or a user with no job, are skipped here. Jobs
        // whose record cannot be found are skipped in the next step.
        List<Long> jobIdList = new ArrayList<>();
        // 处理人员集合,转化成作业ID
        if(!CollectionUtils.isEmpty(personIdList)) {
            personIdList.forEach(personId -> {
                Optional<BaseUser> byId = userDao.findById(personId);
                if (byId.isPresent()) {
                    BaseUser baseUser = byId.get();
                    Long jobId = baseUser.getJob();
                    if(jobId != null){
                        jobIdList.add(jobId);
                    }
                }
            });
        }

        List<String> jobNameList = new ArrayList<>();
        // 作业名处理
        if(!CollectionUtils.isEmpty(jobIdList)){
            jobIdList.forEach(jobId -> {
                Optional<BpJob> byId = bpJobDao.findById(jobId);
                if (byId.isPresent()) {
                    BpJob bpJob = byId.get();
                    String name = bpJob.getName();
                    jobNameList.add(name);
                }
            });
        }

        List<Pair<String, Integer>> toSortList = Lists.newArrayList();
        List<String> nameList = Lists.newArrayList();
        List<Integer> countList = Lists.newArrayList();
        // Example: persons A, A, B, where A's job is X and B's is Y, gives {X=2, Y=1}; after the
        // ascending sort the names are [Y, X] with counts [1, 2]. No matching events gives null
        // from the helper, which leaves both lists empty.
        Map<String, Integer> map = frequencyOfListElements(jobNameList);
        if (map != null && map.size() != 0) {
            for (String key : map.keySet()) {
                toSortList.add(new Pair<>(key,map.get(key)));
            }
            // 升序排序
            toSortList.sort(Comparator.comparingInt(Pair::getValue));
            toSortList.forEach(p->{
                nameList.add(p.getKey());
                countList.add(p.getValue());
            });
        }
        AlarmTypeNumDto alarmTypeNumDto = new AlarmTypeNumDto();
        alarmTypeNumDto.setTypeNames(nameList);
        alarmTypeNumDto.setTypeCounts(countList);
        return alarmTypeNumDto;
    }

    /**
     * Minute-precision pattern used for the export time and the queried range printed at the top
     * of each sheet. It is shared across calls, and DateTimeFormatter instances are immutable.
     */
    private DateTimeFormatter dtf = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    @Override
    public HSSFWorkbook export(StatisticalDto dto) {
        LocalDateTime startDateTime = dto.getStartDateStr();
        LocalDateTime endDateTime= dto.getEndDateStr();
        // 导出时间
        String exportTime = LocalDateTime.now().format(dtf);
        // 查询时间范围
        String exportDateRange=startDateTime.format(dtf)+ " - " +endDateTime.format(dtf);
        // 创建工作簿
        HSSFWorkbook wb = new HSSFWorkbook();
        // 创建高发报警类型sheet
        exporthighAlarm(dto, exportDateRange, exportTime, wb);

        // 创建高发报警人员类型sheet
        exportHighAlarmEmpType(dto, exportDateRange, exportTime, wb);
        return wb;
    }

    /** 生成高发报警-人员类型
     * <p>
     * @param dto
     * @param exportDateRange
     * @param exportTime
     * @param wb
     */
    private void exportHighAlarmEmpType(StatisticalDto dto, String exportDateRange, String exportTime, HSSFWorkbook wb) {
        // 普通居中样式
        HSSFCellStyle center = wb.createCellStyle();
        // Each sheet creates its own styles and font on the shared workbook, so one export adds
        // two sets of each to the file.
        center.setAlignment(HorizontalAlignment.CENTER);
        center.setVerticalAlignment(VerticalAlignment.CENTER);
        // 白色字体
        HSSFFont whiteFont = wb.createFont();
        whiteFont.setColor((short) 9);
        // 标题绿色背景白字样式
        HSSFCellStyle titleStyle = wb.createCellStyle();
        titleStyle.setFillForegroundColor((short) 17);
        titleStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
        titleStyle.setFont(whiteFont);
        titleStyle.setAlignment(HorizontalAlignment.CENTER);
        titleStyle.setVerticalAlignment(VerticalAlignment.CENTER);

        // The data is fetched before the sheet is created, using the same dto and time range as
        // the on-screen statistics.
        AlarmTypeNumDto alarmTypeNumDto = searchEmpTypeCount(dto);
        HSSFSheet sheet = wb.createSheet("高发报警人员类型");

        // Layout: row 0 holds the export time and row 1 the queried range, each merged across
        // columns 0 and 1; row 2 holds the titles; data starts at row 3.
        HSSFRow row0 = sheet.createRow(0);
        // 合并第0行第0-1列单元格
        sheet.addMergedRegion(new CellRangeAddress(0,0,0,1));
        sheet.addMergedRegion(new CellRangeAddress(1,1,0,1));
        HSSFCell row0Cell0 = row0.createCell(0);
        row0Cell0.setCellValue("导出时间: " + exportTime);
        row0Cell0.setCellStyle(center);

        HSSFRow row1 = sheet.createRow(1);
        HSSFCell row1Cell = row1.createCell(0);
        row1Cell.setCellValue("查询时间范围: " + exportDateRange);
        row1Cell.setCellStyle(center);

        // 标题行单元格
        HSSFRow row2 = sheet.createRow(2);
        HSSFCell row2Cell0 = row2.createCell(0);
        row2Cell0.setCellValue("人员类型名称");
        row2Cell0.setCellStyle(titleStyle);
        HSSFCell row2Cell1 = row2.createCell(1);
        row2Cell1.setCellValue("报警次数");
        row2Cell1.setCellStyle(titleStyle);
        // 数据不为空,生成excel.否则只生成标题
        if(CollectionUtils.isEmpty(alarmTypeNumDto.getTypeNames())) {
            return;
        }
        // The row counter advances only when a row is written, so rows that are filtered out leave
        // no gaps. For example, if only items 0 and 2 pass the filter, they land on rows 3 and 4.
        AtomicInteger rowNum = new AtomicInteger(3);
        int size = alarmTypeNumDto.getTypeNames().size();
        for (int i = 0; i < size; i++) {
            // The requested job names are parsed again on each pass. An empty list means no
            // filter; otherwise only job names contained in it are written.
            List<String> empTypes = JsonUtil.fromListJson(dto.getEmpTypes(), String.class);
            // 根据事件类型名称过滤出指定的数据
            if(CollectionUtils.isEmpty(empTypes) || empTypes.contains(alarmTypeNumDto.getTypeNames().get(i))){
                HSSFRow row = sheet.createRow(rowNum.get());
                HSSFCell cell0 = createCell(row,0, center);
                cell0.setCellValue(alarmTypeNumDto.getTypeNames().get(i));
                HSSFCell cell1 = createCell(row,1, center);
                cell1.setCellValue(alarmTypeNumDto.getTypeCounts().get(i));
                rowNum.getAndIncrement();
            }
        }
        // 设置表格宽度
        sheet.setColumnWidth((short) 0, (short) (20 * 256));
        sheet.setColumnWidth((short) 1, (short) (32 * 256));
        sheet.setColumnWidth((short) 2, (short) (32 * 256));
        sheet.setColumnWidth((short) 3, (short) (14 * 256));
        // 自动调整第4列宽度
        sheet.autoSizeColumn(4);
        return;
    }

    /** 创建高发报警类型
     *
     * <p>
     * @param dto
     * @param exportDateRange
     * @param exportTime
     * @param wb
     */
    private void exporthighAlarm(StatisticalDto dto, String exportDateRange, String exportTime, HSSFWorkbook wb) {
        // 普通居中样式
        HSSFCellStyle center = wb.createCellStyle();
        center.setAlignment(HorizontalAlignment.CENTER);
        center.setVerticalAlignment(VerticalAlignment.CENTER);
        // 白色字体
        HSSFFont whiteFont = wb.createFont();
        whiteFont.setColor((short) 9);
        // 标题绿色背景白字样式
        HSSFCellStyle titleStyle = wb.createCellStyle();
        titleStyle.setFillForegroundColor((short) 17);
        titleStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
        titleStyle.setFont(whiteFont);
        titleStyle.setAlignment(HorizontalAlignment.CENTER);
        titleStyle.setVerticalAlignment(VerticalAlignment.CENTER);
        HSSFSheet sheet = wb.createSheet("高发报警类型");
        HSSFRow row0 = sheet.createRow(0);
        // 合并第0行第0-1列单元格
        sheet.addMergedRegion(new CellRangeAddress(0,0,0,1));
        sheet.addMergedRegion(new CellRangeAddress(1,1,0,1));
        HSSFCell row0Cell0 = row0.createCell(0);
        row0Cell0.setCellValue("导出时间: " + exportTime);
        row0Cell0.setCellStyle(center);

        HSSFRow row1 = sheet.createRow(1);
        HSSFCell row1Cell = row1.createCell(0);
        row1Cell.setCellValue("查询时间范围: " + exportDateRange);
        row1Cell.setCellStyle(center);

        // 标题行单元格
        HSSFRow row2 = sheet.createRow(2);
        HSSFCell row2Cell0 = row2.createCell(0);
        row2Cell0.setCellValue("报警类型");
        row2Cell0.setCellStyle(titleStyle);
        HSSFCell row2Cell1 = row2.createCell(1);
        row2Cell1.setCellValue("报警次数");
        row2Cell1.setCellStyle(titleStyle);
        AlarmTypeNumDto alarmTypeNumDto = countAlarmTypeNum(dto);
        // 数据不为空,生成excel.否则只生成标题
        if(CollectionUtils.isEmpty(alarmTypeNumDto.getTypeNames())) {
            return ;
        }
        AtomicInteger rowNum = new AtomicInteger(3);
        int size = alarmTypeNumDto.getTypeNames().size();
        for (int i = 0; i < size; i++) {
            // dto.getAlarmTypes() is parsed as a JSON list of display names and matched against
            // the names from alarmTypes. An empty list writes every type.
            List<String> alarmTypes = JsonUtil.fromListJson(dto.getAlarmTypes(), String.class);
            // 根据事件类型名称过滤出指定的数据
            if(CollectionUtils.isEmpty(alarmTypes) || alarmTypes.contains(alarmTypeNumDto.getTypeNames().get(i))){
                HSSFRow row = sheet.createRow(rowNum.get());
                HSSFCell cell0 = createCell(row,0, center);
                cell0.setCellValue(alarmTypeNumDto.getTypeNames().get(i));
                HSSFCell cell1 = createCell(row,1, center);
                cell1.setCellValue(alarmTypeNumDto.getTypeCounts().get(i));
                rowNum.getAndIncrement();
            }
        }
        // 设置表格宽度
        sheet.setColumnWidth((short) 0, (short) (20 * 256));
        sheet.setColumnWidth((short) 1, (short) (32 * 256));
        sheet.setColumnWidth((short) 2, (short) (32 * 256));
        sheet.setColumnWidth((short) 3, (short) (14 * 256));
        // 自动调整第4列宽度
        sheet.autoSizeColumn(4);
        return ;
    }

    /**
     * Creates the cell at the given column and applies the given style in one step, for data
     * cells.
     */
    private HSSFCell createCell(HSSFRow row, int cellNum, HSSFCellStyle center) {
        HSSFCell cell = row.createCell(cellNum);
        cell.setCellStyle(center);
        return cell;
    }

    /**
     * 统计list,每个元素出现的次数
     * 封装为map并返回
     * @param jobNameList
     */
    private Map<String, Integer> frequencyOfListElements(List<String> jobNameList) {
        if (jobNameList == null || jobNameList.size()==0) {
            return null;
        }
        Map<String, Integer> map = new HashMap<String, Integer>();
        for (String temp : jobNameList) {
            Integer count = map.get(temp);
            map.put(temp, (count == null) ? 1 : count + 1);
        }
        return map;
    }

    /**
     * Builds the list of formatted day strings that forms the x-axis for alarmTrend. Start and end
     * are converted with the system default time zone before formatting.
     */
    public List<String> getRangeDate(@Valid StatisticalDto dto) {
        List<String> dateList = Lists.newArrayList();
        @NotNull LocalDateTime startDateStr = dto.getStartDateStr();
        ZoneId zone = ZoneId.systemDefault();
        Instant instant = startDateStr.atZone(zone).toInstant();
        Date startDate = Date.from(instant);
        Instant instant2 = dto.getEndDateStr().atZone(zone).toInstant();
        Date endDate = Date.from(instant2);

        String dateStartStr = DateUtil.formatDate( startDate);
        String dateEndStr = DateUtil.formatDate(endDate);

        long time = startDate.getTime();
        String dateStr = dateStartStr;
        // Walks day by day from the start date and stops as soon as the formatted day equals the
        // end day, so the end day itself is never added here. The loop also ends once a step
        // passes the end time. Example: start 2021-03-01 10:00 and end 2021-03-03 08:00
        // add "2021-03-01" and "2021-03-02".
        while (!dateStr.equals(dateEndStr) && time < endDate.getTime()) {
            dateList.add(dateStr);
            time += PodConstant.DAY_MSECOND;
            dateStr = DateUtil.formatDate(new Date(time));
        }
        // 尾部单独处理
        if (dto.timeTail() != null) {
            dateList.add(dateEndStr);
        }

        return dateList;
    }

    /**
     * 封装实时告警数量
     * @return
     */
    @Override
    public Map<String, Integer> everyTypeAlarmingCount() {
        Map<String, Integer> map = new HashMap<>();
        // 区域告警
        int areaAlarmEventCount = this.areaAlarmEventService.getRealTimeAlarmEventCount(null);
        map.put("areaAlarmEventCount",areaAlarmEventCount);

        // 车辆告警
        int vehicleAlarmEventCount = this.vehicleAlarmEventService.getRealTimeAlarmEventCount();
        map.put("vehicleAlarmEventCount",vehicleAlarmEventCount);

        // 作业告警
        int jobAlarmEventCount = this.jobAlarmEventService.getRealTimeAlarmEventCount();
        map.put("jobAlarmEventCount",jobAlarmEventCount);

        // 低电告警
        int lowPowerAlarmEventCount = this.areaAlarmEventService.getRealTimeAlarmEventCount(6);
        map.put("lowPowerAlarmEventCount",lowPowerAlarmEventCount);

        // AI告警, 类型9和类型10之和
        int noHatAlarmEventCount = this.areaAlarmEventService.getRealTimeAlarmEventCount(9);
        int wearAHatAlarmEventCount = this.areaAlarmEventService.getRealTimeAlarmEventCount(10);
        map.put("aIAlarmEventCount",noHatAlarmEventCount + wearAHatAlarmEventCount);

        int noHatAndWearAHatAlarmEventCountSum = noHatAlarmEventCount + wearAHatAlarmEventCount;
        // total adds the area, vehicle, job and AI counts. The low-power count (code 6) is
        // reported separately and is not part of total.
        map.put("total",areaAlarmEventCount + vehicleAlarmEventCount + jobAlarmEventCount + noHatAndWearAHatAlarmEventCountSum);
        return map;
    }

    @Override
    public Set<String> findAlarmSn() {
        List<Integer> alarmTypes = new ArrayList<>();
        alarmTypes.add(1);
        alarmTypes.add(0);
        alarmTypes.add(2);
        alarmTypes.add(5);
        Set<String> snSet = new HashSet<>();
        //查询有过告警记录的设备SN号（人员定位）
        List<SnDto> areaAlarmSns = alarmEventDao.findAlarmSn(1, alarmTypes);
        if(!CollectionUtils.isEmpty(areaAlarmSns)){
            areaAlarmSns.forEach(e->snSet.add(e.getSn()));
        }
        //查询有过告警记录的设备SN号（工牌作业告警）
        List<SnDto> jobAlarmSns = podJobAlarmEventDao.findAlarmSn(1);
        if(!CollectionUtils.isEmpty(jobAlarmSns)){
            jobAlarmSns.forEach(e->snSet.add(e.getSn()));
        }
        //查询有过告警记录的设备SN号（车辆告警）
        List<SnDto> vehicleAlarmSns = podVehicleAlarmEventDao.findAlarmVehicleSn(1);
        if(!CollectionUtils.isEmpty(vehicleAlarmSns)){
            vehicleAlarmSns.forEach(e->snSet.add(e.getSn()));
        }
        return snSet;
    }

    /**
     * Returns a new empty mutable map on every call.
     */
    public Map<String, Integer> EveryTypeAlarmingCountFromAreaAlarmEvent00() {
        Map<String, Integer> map = new HashMap<>();
        return map;
    }

    /**
     * 封装实时各类告警名称 和 告警数量
     * @return
     */
    @Override
    public List<AlarmCountDTO> EveryTypeAlarmingCountFromAreaAlarmEvent() {
        List<AlarmCountDTO> alarmCountDTOList = new ArrayList<>();
        for (int i = 0; i <= 7; i++) {
            int oneKeyAlarmCount = this.areaAlarmEventService.getRealTimeAlarmEventCount(i);
            alarmCountDTOList.add(new AlarmCountDTO(PodAreaAlarmEventTypeEnums.getAlarmTypeByOrdinal(i),oneKeyAlarmCount));
        }
        int vehicleAlarmEventCount = this.vehicleAlarmEventService.getRealTimeAlarmEventCount();
        alarmCountDTOList.add(new AlarmCountDTO("车辆报警",vehicleAlarmEventCount));

        int jobAlarmEventCount = this.jobAlarmEventService.getRealTimeAlarmEventCount();
        alarmCountDTOList.add(new AlarmCountDTO("作业报警",jobAlarmEventCount));

        return alarmCountDTOList;
    }
}
