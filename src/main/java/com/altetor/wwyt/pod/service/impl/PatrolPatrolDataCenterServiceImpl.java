/*
 * Computes patrol statistics for a dashboard and a spreadsheet export: path and area success
 * rates, how many days met a configured rate, per-group and per-employee summaries, and paged
 * detail lists. Stored daily aggregate rows cover the days before today. When the requested range
 * contains today, the current day's figures are read live from PatrolSummaryDailyTask and merged
 * in, by adding rows or by putting them under today's key. exportAll builds an HSSF workbook sheet
 * by sheet from the same search methods. writeFileResource writes that workbook to a fresh
 * temporary directory and returns it as a Resource. unCountPath and unCountArea change a result's
 * valid flag and, for past days, ask the daily task to recount the stored aggregates.
 */
package com.altetor.wwyt.pod.service.impl;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.altetor.wwyt.bp.entity.BpDepart;
import com.altetor.wwyt.bp.service.BpDepartService;
import com.altetor.wwyt.common.util.CollectionUtils;
import com.altetor.wwyt.core.service.BaseUserService;
import com.altetor.wwyt.core.vo.BaseUserGetVO;
import com.altetor.wwyt.pod.constants.PodConstant;
import com.altetor.wwyt.pod.controller.vo.PodPatrolAreaVO;
import com.altetor.wwyt.pod.controller.vo.PodPatrolPathVO;
import com.altetor.wwyt.pod.core.jsutil.DateUtil;
import com.altetor.wwyt.pod.dto.PatrolAreaFindDto;
import com.altetor.wwyt.pod.dto.PatrolGroupFindDto;
import com.altetor.wwyt.pod.dto.PodPatrolPathFindDto;
import com.altetor.wwyt.pod.dto.patrol.PatrolPatrolDataCenterParam;
import com.altetor.wwyt.pod.dto.patrol.PodPatrolPathSummaryVO;
import com.altetor.wwyt.pod.dto.patrol.PodPatrolSuccessNumDTO;
import com.altetor.wwyt.pod.entity.PodPatrolArea;
import com.altetor.wwyt.pod.entity.PodPatrolAreaDailyData;
import com.altetor.wwyt.pod.entity.PodPatrolAreaResultData;
import com.altetor.wwyt.pod.entity.PodPatrolEmployeeResultData;
import com.altetor.wwyt.pod.entity.PodPatrolGroup;
import com.altetor.wwyt.pod.entity.PodPatrolGroupResultData;
import com.altetor.wwyt.pod.entity.PodPatrolPath;
import com.altetor.wwyt.pod.entity.PodPatrolPathDailyData;
import com.altetor.wwyt.pod.entity.PodPatrolPathResultData;
import com.altetor.wwyt.pod.repository.PodPatrolAreaDailyDataDao;
import com.altetor.wwyt.pod.repository.PodPatrolAreaDao;
import com.altetor.wwyt.pod.repository.PodPatrolAreaResultDataDao;
import com.altetor.wwyt.pod.repository.PodPatrolEmployeeResultDataDao;
import com.altetor.wwyt.pod.repository.PodPatrolGroupResultDataDao;
import com.altetor.wwyt.pod.repository.PodPatrolPathDailyDataDao;
import com.altetor.wwyt.pod.repository.PodPatrolPathDao;
import com.altetor.wwyt.pod.repository.PodPatrolPathResultDataDao;
import com.altetor.wwyt.pod.service.PatrolPatrolDataCenterService;
import com.altetor.wwyt.pod.service.PodPatrolAreaService;
import com.altetor.wwyt.pod.service.PodPatrolGroupService;
import com.altetor.wwyt.pod.service.PodPatrolPathService;
import com.altetor.wwyt.pod.service.PodSysConfigService;
import com.altetor.wwyt.pod.task.patrol.PatrolSummaryDailyTask;
import com.altetor.wwyt.pod.util.PageData;
import com.altetor.wwyt.util.PathUtil;
import com.altetor.wwyt.pod.vo.patrol.PodPatrolAreaSummaryVO;
import com.altetor.wwyt.pod.vo.patrol.PodPatrolEmpDetailVO;
import com.altetor.wwyt.pod.vo.patrol.PodPatrolGroupDetailVO;
import com.altetor.wwyt.pod.vo.patrol.PodPatrolGroupSummaryVO;
import com.altetor.wwyt.pod.vo.patrol.PodPatrolGroupVO;
import com.altetor.wwyt.pod.vo.patrol.PodPatrolResultVO;
import com.altetor.wwyt.pod.vo.patrol.PodPatrolSuccessDayVO;
import com.altetor.wwyt.pod.vo.patrol.PodPatrolUserVO;

import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.MalformedURLException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.HSSFColor;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.ss.util.CellRangeAddress;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.Resource;
import org.springframework.core.io.UrlResource;
import org.springframework.data.util.Pair;
import org.springframework.stereotype.Service;

/**
 * Spring service that reads patrol results through the injected DAOs and services. None of its
 * fields change after injection except the formatter, which is only read, so instances hold no
 * per-request state; per-request paging lives on the caller's parameter object.
 */
@Service
public class PatrolPatrolDataCenterServiceImpl implements PatrolPatrolDataCenterService {
    private static final Logger log = LoggerFactory.getLogger(PatrolPatrolDataCenterServiceImpl.class);
    @Autowired
    private PodPatrolPathDailyDataDao podPatrolPathDailyDataDao;
    /**
     * Supplies today's live path and area figures, because the stored daily rows only hold earlier
     * days; also recounts stored aggregates after a validity change.
     */
    @Autowired
    private PatrolSummaryDailyTask patrolSummaryDailyTask;
    /**
     * Source of the configured daily path success rate used by getSuccessDays.
     */
    @Autowired
    private PodSysConfigService sysConfigService;
    @Autowired
    private PodPatrolPathService podPatrolPathService;
    @Autowired
    private PodPatrolAreaService podPatrolAreaService;
    @Autowired
    private PodPatrolAreaDailyDataDao podPatrolAreaDailyDataDao;
    @Autowired
    private PodPatrolAreaResultDataDao podPatrolAreaResultDataDao;
    @Autowired
    private PodPatrolPathResultDataDao podPatrolPathResultDataDao;
    @Autowired
    private PodPatrolGroupService podPatrolGroupService;
    @Autowired
    private PodPatrolGroupResultDataDao podPatrolGroupResultDataDao;
    @Autowired
    private PodPatrolEmployeeResultDataDao podPatrolEmployeeResultDataDao;
    @Autowired
    private BaseUserService baseUserService;
    /**
     * Lists every path so that daily rows can be restricted to the ids it returns.
     */
    @Autowired
    private PodPatrolPathDao pathDao;
    /**
     * Lists every area so that area daily rows can be restricted to the ids it returns.
     */
    @Autowired
    private PodPatrolAreaDao areaDao;
    /**
     * Department lookup used by the detail sheets; names are cached per export in the map that
     * exportAll passes in.
     */
    @Autowired
    private BpDepartService bpDepartService;

    /**
     * Pattern shared by the export-time label and by getDateList when it parses start and end
     * strings.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm";
    /**
     * DateTimeFormatter is immutable, so this single instance can format the export time for every
     * call.
     */
    private DateTimeFormatter dtf = DateTimeFormatter.ofPattern(DATE_FORMAT);

    /***
     * 导出表格位置
     */
    private Path exportExcelLocation;

    /**
     * 获取巡逻成功天数
     *
     * @param param
     * @return
     */
    @Override
    public PodPatrolSuccessDayVO getSuccessDays(PatrolPatrolDataCenterParam param) {
        // Builds the list of day strings in the range; its size becomes totalDays, so days with no
        // data at all still count toward the total while never counting as successes.
        List<String> dateList = getDate(param.getStartDate(), param.getEndDate());
        List<String> ids = getExistPathsIds();
        // 本地数据库中，不是当天的数据
        List<PodPatrolPathDailyData> podPatrolPathDailyData = podPatrolPathDailyDataDao.find(param.getOrgCode(), param.getTenentId(),
                param.getDepartIdList(), dateList, ids);
        // 按天分组，为计算每天路线达标率做准备
        Map<String, List<PodPatrolPathDailyData>> datePathDataMap = getDatePathDataMap(podPatrolPathDailyData);
        // 路线达标率配置
        int pathDaySuccessRate = getPathDaySuccessRate(param.getOrgCode(), param.getTenentId());
        // 巡逻成功的日期
        Set<String> successDateSet = Sets.newHashSet();
        // Per stored day, sums success and total counts over all path rows, reading a null count
        // as 0.
        datePathDataMap.forEach((date, pathDataList) -> {
            int successNum = pathDataList.stream().mapToInt(e -> e.getPatrolSuccessNum() == null ? 0 : e.getPatrolSuccessNum()).sum();
            int totalNum = pathDataList.stream().mapToInt(e -> e.getPatrolTotalNum() == null ? 0 : e.getPatrolTotalNum()).sum();
            if (totalNum == 0) {
                // 没有巡逻为达标
                successDateSet.add(date);
            } else {
                // Rate is rounded to two decimals before scaling. For example, 7 successes of 9
                // gives 0.78, so 78; against a configured rate of 80 the day fails. A value of
                // 0.995 rounds up to 1.00 and so to 100.
                BigDecimal bg1 = new BigDecimal(successNum);
                bg1 = bg1.divide(new BigDecimal(totalNum), 2, RoundingMode.HALF_UP);
                int result = bg1.multiply(new BigDecimal(100)).intValue();
                if (result >= pathDaySuccessRate) {
                    // 达标
                    successDateSet.add(date);
                }
            }
        });

        // Today's figures are not in the stored table, so they are fetched live per selected
        // department and judged separately.
        String currentDate = DateUtil.formatDate(new Date());
        if (dateList.contains(currentDate)) {
            List<PodPatrolPathDailyData> podPatrolPathDailyDataList = patrolSummaryDailyTask.searchPathDataListByDepartIds(param.getOrgCode(), param.getTenentId(), param.getDepartIdList(), currentDate, ids);
            AtomicInteger totalSize = new AtomicInteger(0);
            AtomicInteger successSize = new AtomicInteger(0);
            podPatrolPathDailyDataList.forEach(dailyData -> {
                totalSize.getAndAdd(dailyData.getPatrolTotalNum());
                successSize.getAndAdd(dailyData.getPatrolSuccessNum());
            });
            // If live rows are missing or their total is zero, today is skipped. Unlike the stored
            // days above, a zero-total today is not treated as a success here.
            if (totalSize.get() != 0) {
                // Four-decimal division, then scaling and rounding to a whole percent: 2 of 3
                // gives 0.6667, then 66.67, then 67.
                BigDecimal bg = new BigDecimal(successSize.get());
                bg = bg.divide(new BigDecimal(totalSize.get()), 4, BigDecimal.ROUND_HALF_UP);
                bg = bg.multiply(new BigDecimal(100));
                //小数位
                bg = bg.setScale(0, BigDecimal.ROUND_HALF_UP);
                // Today passes only when its rounded rate reaches the configured rate, the same
                // threshold the stored days use.
                if (bg.doubleValue() >= pathDaySuccessRate) {
                    successDateSet.add(currentDate);
                }
            }
        }

        // successDays counts distinct passing dates, so a day that would be added twice still
        // counts once.
        PodPatrolSuccessDayVO dayVO = new PodPatrolSuccessDayVO();
        dayVO.setSuccessDays(successDateSet.size());
        dayVO.setTotalDays(dateList.size());
        return dayVO;
    }

    /**
     * Groups rows by their patrol date string. Rows keep their original order within a day, but
     * the HashMap keeps no order between days, so callers must not rely on iteration order.
     */
    private Map<String, List<PodPatrolPathDailyData>> getDatePathDataMap(List<PodPatrolPathDailyData> podPatrolPathDailyData) {
        Map<String, List<PodPatrolPathDailyData>> datePathDataMap = Maps.newHashMap();
        podPatrolPathDailyData.forEach(pathData -> {
            List<PodPatrolPathDailyData> podPatrolPathDailyDataList = datePathDataMap.get(pathData.getPatrolDate());
            if (podPatrolPathDailyDataList == null) {
                podPatrolPathDailyDataList = Lists.newArrayList();
                podPatrolPathDailyDataList.add(pathData);
                datePathDataMap.put(pathData.getPatrolDate(), podPatrolPathDailyDataList);
            } else {
                podPatrolPathDailyDataList.add(pathData);
            }
        });
        return datePathDataMap;
    }

    /**
     * Returns two maps keyed by day string, one holding daily path rates and one holding daily
     * area rates, under the fixed keys written at the end. A stored day with no rows gets no
     * entry, while today gets an entry whenever it is in the range, even if the live lists are
     * empty, in which case its rate is 0.
     */
    @Override
    public Map<String, Map<String, Integer>> getPathAreaTrend(PatrolPatrolDataCenterParam param) {
        //计算路线趋势
        List<String> dateList = getDate(param.getStartDate(), param.getEndDate());
        // Restricts the path rows to ids of paths the path DAO currently lists.
        List<String> pathsIds = getExistPathsIds();
        // 本地数据库中，不是当天的数据
        List<PodPatrolPathDailyData> podPatrolPathDailyData = podPatrolPathDailyDataDao.find(param.getOrgCode(), param.getTenentId(),
                param.getDepartIdList(), dateList, pathsIds);
        // 按天分组,为计算每天路线达标率做准备
        Map<String, List<PodPatrolPathDailyData>> datePathDataMap = getDatePathDataMap(podPatrolPathDailyData);
        String currentDate = DateUtil.formatDate(new Date());
        if (dateList.contains(currentDate)) {
            List<PodPatrolPathDailyData> podPatrolPathDailyDataList = patrolSummaryDailyTask.searchPathDataListByDepartIds(param.getOrgCode(), param.getTenentId(), param.getDepartIdList(), currentDate, pathsIds);
            // Overwrites any key for today with the live rows. The stored query is expected to
            // hold no rows for today, so nothing stored is lost here.
            datePathDataMap.put(currentDate, podPatrolPathDailyDataList);
        }
        // 每日的路线达标率
        Map<String, Integer> datePathRateMap = new HashMap<>();
        datePathDataMap.forEach((k, v) -> {
            // Each day's rate is the summed successes over the summed totals for that day, rounded
            // to two decimals; an empty day or a zero total gives 0.
            Integer oneDayPathRate = calculateSingleGroupPathRate(v);
            datePathRateMap.put(k, oneDayPathRate);
        });
        //计算区域趋势
        List<String> areaIds = getAreaIds();
        // Area rows are filtered in the query by tenant, organisation, departments, days and the
        // current area ids.
        List<PodPatrolAreaDailyData> podPatrolAreaDailyDatas = podPatrolAreaDailyDataDao.findByDepartIdsAndDate(param.getTenentId(), param.getOrgCode(), param.getDepartIdList(), dateList, areaIds);
        //按天分组
        Map<String, List<PodPatrolAreaDailyData>> dateAreaDataMap = getDateAreaDataMap(podPatrolAreaDailyDatas);
        if (dateList.contains(currentDate)) {
            // Today's area rows keep to the chosen departments, as the stored rows and the path rows above do.
            List<PodPatrolAreaDailyData> podPatrolAreaDailyDataList = patrolSummaryDailyTask.searchAreaDataList(param.getOrgCode(), param.getTenentId(), DateUtil.formatDate(new Date()), areaIds)
                    .stream().filter(d -> CollectionUtils.isEmpty(param.getDepartIdList()) || param.getDepartIdList().contains(d.getDepartId())).collect(Collectors.toList());
            dateAreaDataMap.put(currentDate, podPatrolAreaDailyDataList);
        }
        // 每日区域达标率
        Map<String, Integer> dateAreaRateMap = new HashMap<>();
        dateAreaDataMap.forEach((k, v) -> {
            Integer calculateOneDayAreaRate = calculateSingleGroupAreaRate(v);
            dateAreaRateMap.put(k, calculateOneDayAreaRate);
        });
        // The area map is stored under the key spelled exactly as written below; readers of this
        // result must use these exact strings.
        Map<String, Map<String, Integer>> res = new HashMap<>();
        res.put("pathTrend", datePathRateMap);
        res.put("areaTrand", dateAreaRateMap);
        return res;
    }

    /**
     * Direct lookup of one stored path result by its id; returns whatever the DAO returns when
     * nothing matches.
     */
    @Override
    public PodPatrolPathResultData searchPathById(String id) {
        return podPatrolPathResultDataDao.findById(id);
    }

    /**
     * Direct lookup of one stored area result by its id.
     */
    @Override
    public PodPatrolAreaResultData searchAreaById(String id) {
        return podPatrolAreaResultDataDao.findById(id);
    }

    /**
     * 每条路线的达标率无分页
     *
     * @param param
     * @return
     */
    @Override
    public Map<String, Integer> getEveryPathSituation(PatrolPatrolDataCenterParam param) {
        // Overwrites the caller's paging so that one call covers up to 10000 paths. The map is
        // keyed by path name, so two paths with the same name leave only the later one's rate.
        param.setPageNum(1);
        param.setPageSize(10000);
        PageData<PodPatrolPathSummaryVO> pageData = searchPathSummary(param);
        Map<String, Integer> resultMap = new HashMap<>();
        if (pageData != null && pageData.getData() != null) {
            pageData.getData().forEach(data -> {
                resultMap.put(data.getPathName(), data.getSuccessRate());
            });
        }
        return resultMap;
    }

    @Override
    public Map<String, Integer> getEveryAreaSituation(PatrolPatrolDataCenterParam param) {
        // Same approach as the path version: the caller's paging is overwritten to page 1 of 10000
        // and the result is keyed by area name, so duplicate names collapse to one entry.
        param.setPageNum(1);
        param.setPageSize(10000);
        PageData<PodPatrolAreaSummaryVO> pageData = searchAreaSummary(param);
        Map<String, Integer> resultMap = Maps.newHashMap();
        if (pageData != null && pageData.getData() != null) {
            pageData.getData().forEach(data -> {
                resultMap.put(data.getPatrolAreaName(), data.getSuccessRate());
            });
        }
        return resultMap;
    }

    /**
     * 获取路线汇总列表
     *
     * @param param
     * @return
     */
    private List<PodPatrolPathDailyData> getSummaryPathDailyDataList(PatrolPatrolDataCenterParam param) {
        // Returns stored daily path rows for the range and departments, with today's live rows
        // appended to the same list when today is in range; getPathSuccessRate turns this list
        // into one overall rate.
        List<String> dateList = getDate(param.getStartDate(), param.getEndDate());
        // 除去部门因素，所有的路线信息
        List<String> ids = getExistPathsIds();
        // 本地数据库中，不是当天的数据
        List<PodPatrolPathDailyData> pathDailyDatas = podPatrolPathDailyDataDao.find(param.getOrgCode(), param.getTenentId(),
                param.getDepartIdList(), dateList, ids);
        String currentDate = DateUtil.formatDate(new Date());
        if (dateList.contains(currentDate)) {
            List<PodPatrolPathDailyData> podPatrolPathDailyDataList = patrolSummaryDailyTask.searchPathDataListByDepartIds(param.getOrgCode(), param.getTenentId(), param.getDepartIdList(), currentDate, ids);
            pathDailyDatas.addAll(podPatrolPathDailyDataList);
        }
        return pathDailyDatas;
    }

    /**
     * Ids of every path the DAO lists without paging; used to filter daily rows so that only paths
     * it still returns are counted.
     */
    private List<String> getExistPathsIds() {
        List<PodPatrolPath> paths = pathDao.findAllNoPage();
        List<String> ids = paths.stream().map(PodPatrolPath::getId).collect(Collectors.toList());
        return ids;
    }

    /**
     * Overall area rate for a list of daily rows: summed successes over summed totals, two
     * decimals, scaled by 100. For example, 3 of 4 gives 0.75, so 75, and 1 of 3 gives 0.33, so
     * 33. An empty list or a zero total gives 0. Because the quotient has exactly two decimals,
     * intValue after scaling loses nothing.
     */
    private Integer calculateSingleGroupAreaRate(List<PodPatrolAreaDailyData> podPatrolAreaDailyDatas) {
        if (!CollectionUtils.isEmpty(podPatrolAreaDailyDatas)) {
            long successNum = podPatrolAreaDailyDatas.stream().mapToInt(e -> e.getPatrolSuccessNum() == null ? 0 : e.getPatrolSuccessNum()).sum();
            int totalNum = podPatrolAreaDailyDatas.stream().mapToInt(e -> e.getPatrolTotalNum() == null ? 0 : e.getPatrolTotalNum()).sum();
            if (totalNum != 0) {
                BigDecimal successBD = new BigDecimal(successNum);
                BigDecimal res = successBD.divide(new BigDecimal(totalNum), 2, RoundingMode.HALF_UP);
                return res.multiply(new BigDecimal(100)).intValue();
            }
            return 0;
        } else {
            return 0;
        }
    }

    /**
     * Sets the valid flag on one path result and saves it. Today's results are left at that,
     * because today's figures are computed live and pick up the flag on the next read; for an
     * earlier day the path daily aggregate for that organisation, tenant and day is recounted. An
     * unknown id does nothing.
     */
    @Override
    public void unCountPath(String id, Integer status) {
        PodPatrolPathResultData pathResultData = podPatrolPathResultDataDao.findById(id);
        if (pathResultData == null) {
            return;
        }
        pathResultData.setValid(status);
        podPatrolPathResultDataDao.save(pathResultData);
        String currentDate = DateUtil.formatDate(new Date());
        if (currentDate.equals(pathResultData.getPatrolDate())) {
            //当天不需要重构
            return;
        }
        patrolSummaryDailyTask.countPath(pathResultData.getOrgCode(), pathResultData.getTenentId(), pathResultData.getPatrolDate());
    }

    @Override
    public void unCountArea(String id, Integer status) {
        // Sets the valid flag on one area result and saves it. For an earlier day the order
        // matters: the path result that contains this area is refreshed first, so its status
        // reflects the new flag, and only then are the area and path aggregates recounted, so that
        // countPath reads the updated path status.
        PodPatrolAreaResultData areaResultData = podPatrolAreaResultDataDao.findById(id);
        if (areaResultData == null) {
            return;
        }
        areaResultData.setValid(status);
        podPatrolAreaResultDataDao.save(areaResultData);
        String currentDate = DateUtil.formatDate(new Date());
        if (currentDate.equals(areaResultData.getPatrolDate())) {
            //当天不需要重构
            return;
        }
        //刷新路线结果
        reFreshPath(areaResultData.getPathId(), areaResultData.getPatrolDate(), areaResultData.getPatrolTime(), areaResultData);
        patrolSummaryDailyTask.countArea(areaResultData.getOrgCode(), areaResultData.getTenentId(), areaResultData.getPatrolDate());
        patrolSummaryDailyTask.countPath(areaResultData.getOrgCode(), areaResultData.getTenentId(), areaResultData.getPatrolDate());
    }

    @Override
    public Resource exportAll(PatrolPatrolDataCenterParam param) {
        String exportDateRange = null;
        HSSFWorkbook wb = null;
        try {
            // Start and end are reduced to day strings for the range label shown at the top of
            // every sheet.
            String startDate = DateUtil.formatDate(param.getStartDate());
            String endDate = DateUtil.formatDate(param.getEndDate());

            String exportTime = LocalDateTime.now().format(dtf);
            exportDateRange = startDate + " - " + endDate;
            // Department names looked up by id; shared by the path and area detail sheets so each
            // department is fetched at most once per export.
            Map<Long, String> departNameMap = Maps.newHashMap();

            wb = new HSSFWorkbook();
            // 2.巡更路线数据导出
            exportPathInfo(wb, param, exportTime, exportDateRange);

            exportPathDetail(wb, param, exportTime, exportDateRange, departNameMap);

            // 3.巡更区域数据导出
            exportAreaInfo(wb, param, exportTime, exportDateRange);

            exportAreaDetail(wb, param, exportTime, exportDateRange, departNameMap);

            // 4.巡更组
            exportGroupSummary(wb, param, exportTime, exportDateRange);

            // 5.巡更组详情
            exportGroupDetail(wb, param, exportTime, exportDateRange);
        } catch (Exception e) {
            log.error("export patrol error ", e);
            e.printStackTrace();
        }

        return writeFileResource(param, exportDateRange, wb);
    }

    /**
     * Writes one row per area result of the area named by param.getId(), reading searchAreaDetail
     * in pages of 1000. Rows 0 to 2 hold the export time, the range and the failure count, each
     * merged across columns 0 to 8; row 3 holds the headings and data starts at row 4. This method
     * overwrites the paging on param, so the caller's paging values are gone afterwards.
     */
    private void exportAreaDetail(HSSFWorkbook wb, PatrolPatrolDataCenterParam param, String exportTime, String exportDateRange, Map<Long, String> departNameMap) {
        HSSFCellStyle wrapLineStyle = wb.createCellStyle();
        wrapLineStyle.setWrapText(true);
        HSSFCellStyle center = wb.createCellStyle();
        center.setAlignment(HorizontalAlignment.CENTER); // 创建一个居中格式
        center.setVerticalAlignment(VerticalAlignment.CENTER);
        HSSFFont orangeFont = wb.createFont();
        orangeFont.setColor(HSSFColor.ORANGE.index);
        HSSFSheet detailSheet = wb.createSheet("巡更区域详情表");
        HSSFRow row0 = detailSheet.createRow(0);
        HSSFRow row1 = detailSheet.createRow(1);
        HSSFRow row2 = detailSheet.createRow(2);
        HSSFRow titleRow = detailSheet.createRow(3);
        detailSheet.addMergedRegion(new CellRangeAddress(0, 0, 0, 8));
        detailSheet.addMergedRegion(new CellRangeAddress(1, 1, 0, 8));
        detailSheet.addMergedRegion(new CellRangeAddress(2, 2, 0, 8));
        newCell(row0, 0, center).setCellValue("导出时间: " + exportTime);
        newCell(row1, 0, center).setCellValue("查询时间范围: " + exportDateRange);

        // Created now but filled only after every page is written, because the failure count is
        // known only at the end.
        HSSFCell exportfailNumCell = newCell(row2, 0, center);

        titleRow.createCell(0).setCellValue("区域名称");
        titleRow.createCell(1).setCellValue("巡更时间");
        titleRow.createCell(2).setCellValue("所属巡更路线");
        titleRow.createCell(3).setCellValue("巡更人员");
        titleRow.createCell(4).setCellValue("状态");
        titleRow.createCell(5).setCellValue("滞留时间");
        titleRow.createCell(6).setCellValue("最少巡更点数量");
        titleRow.createCell(7).setCellValue("必走巡更点数量");
        titleRow.createCell(8).setCellValue("部门");
        int pageNum = 1;
        final int numPerPage = 1000;
        int failNum = 0;
        int rowIndex = 4;
        List<PodPatrolAreaResultData> dataList;
        dataList = new ArrayList<>();
        // Stops on an empty page, or once pageNum reaches the page count. For example, a length of
        // 2500 gives ceil(2.5) = 3, so pages 1 to 3 are read.
        while (true) {
            param.setPageSize(numPerPage);
            param.setPageNum(pageNum);
            PageData<PodPatrolAreaResultData> podPatrolAreaResultDataPageData = searchAreaDetail(param);
            // 每页只写本页数据
            dataList.clear();
            dataList.addAll(podPatrolAreaResultDataPageData.getData());
            if (CollectionUtils.isEmpty(dataList)) {
                break;
            }
            for (PodPatrolAreaResultData area : dataList) {
                // The failure count follows the stored status (0 means failed), while the orange
                // highlighting below follows the thresholds recomputed here, so the two can
                // disagree for a single row.
                if (area.getStatus() == 0) {
                    failNum++;
                }
                HSSFRow areaRow = detailSheet.createRow(rowIndex++);
                // Missing requirements are read as 0, which any actual value meets. The required
                // stay is in minutes and the actual stay in seconds, hence the factor of 60 below.
                int leastTime = area.getMustStayTime() == null ? 0 : area.getMustStayTime();
                int mustPatrolNum = area.getMustReachPointNum() == null ? 0 : area.getMustReachPointNum();
                int leastNum = area.getLeastPointNum() == null ? 0 : area.getLeastPointNum();

                int actualTime = area.getActualStayTime();
                int actualNum = area.getActualReachPointNum();
                int actualMustPatrolNum = area.getMustReachSuccessPointNum() == null ? 0 : area.getMustReachSuccessPointNum();

                // A row fails if any one threshold is missed. For example, a 5-minute stay
                // requirement is 300 seconds, so an actual stay of 290 seconds fails even when the
                // point counts are met.
                boolean success = true;
                if (actualTime < leastTime * 60
                        || actualNum < leastNum
                        || actualMustPatrolNum < mustPatrolNum) {
                    success = false;
                }
                if (success) {
                    newCell(areaRow, 0, center).setCellValue(area.getPatrolAreaName());
                } else {
                    // A pair with false is drawn in the orange font by toHssfRichTextString, so a
                    // failed row shows its area name in orange.
                    List<Pair<String, Boolean>> list = Lists.newArrayList(Pair.of(area.getPatrolAreaName(), false));
                    newCell(areaRow, 0, center).setCellValue(toHssfRichTextString(list, orangeFont));
                }
                newCell(areaRow, 1, center).setCellValue(area.getPatrolDate() + " " + area.getPatrolTime());

                newCell(areaRow, 2, center).setCellValue(area.getPathName());

                newCell(areaRow, 3, center).setCellValue(area.getPatrolEmployeeName());

                if (success) {
                    newCell(areaRow, 4, center).setCellValue("正常");
                } else {
                    List<Pair<String, Boolean>> list = Lists.newArrayList(Pair.of("异常", false));
                    newCell(areaRow, 4, center).setCellValue(toHssfRichTextString(list, orangeFont));
                }

                // Shows the actual stay as hours, minutes and seconds against the required
                // minutes; orange when the stay is short.
                if (actualTime >= leastTime * 60) {
                    newCell(areaRow, 5, center).setCellValue(convertSecond2CnStr(actualTime) + "/" + leastTime + "分钟");
                } else {
                    List<Pair<String, Boolean>> list = Lists.newArrayList(Pair.of(convertSecond2CnStr(actualTime) + "/" + leastTime + "分钟", false));
                    newCell(areaRow, 5, center).setCellValue(toHssfRichTextString(list, orangeFont));
                }

                // Actual points reached over the least number required; orange when fewer.
                if (actualNum >= leastNum) {
                    newCell(areaRow, 6, center).setCellValue(actualNum + "/" + leastNum + "个");
                } else {
                    List<Pair<String, Boolean>> list = Lists.newArrayList(Pair.of(actualNum + "/" + leastNum + "个", false));
                    newCell(areaRow, 6, center).setCellValue(toHssfRichTextString(list, orangeFont));
                }
                // Required points actually reached over the number required; orange when fewer.
                if (actualMustPatrolNum >= mustPatrolNum) {
                    newCell(areaRow, 7, center).setCellValue(actualMustPatrolNum + "/" + mustPatrolNum + "个");
                } else {
                    List<Pair<String, Boolean>> list = Lists.newArrayList(Pair.of(actualMustPatrolNum + "/" + mustPatrolNum + "个", false));
                    newCell(areaRow, 7, center).setCellValue(toHssfRichTextString(list, orangeFont));
                }

                // A department that cannot be found is cached as an empty string, so the lookup
                // still runs only once per id and the cell is blank.
                String departName = departNameMap.get(area.getDepartId());
                if (departName == null) {
                    BpDepart depart = bpDepartService.findById(area.getDepartId());
                    if (depart == null) {
                        departName = "";
                    } else {
                        departName = depart.getName();
                    }
                    departNameMap.put(area.getDepartId(), departName);
                }
                newCell(areaRow, 8, center).setCellValue(departName);
            }
            // Same end test as described above: the loop leaves once this page number covers the
            // total length.
            if (pageNum >= Math.ceil(podPatrolAreaResultDataPageData.getLength() / 1000.0)) {
                break;
            }
            pageNum++;
        }


        // The label stays in the plain font and only the count is orange.
        ArrayList<Pair<String, Boolean>> failNumPics = Lists.newArrayList(Pair.of("异常数量：", true), Pair.of(String.valueOf(failNum), false));
        exportfailNumCell.setCellValue(toHssfRichTextString(failNumPics, orangeFont));
        // POI widths are in 1/256 of a character: Short.MAX_VALUE / 4 is 8191, about 32
        // characters, and 2560 is 10 characters. Column 8 keeps the default width.
        detailSheet.setColumnWidth(0, Short.MAX_VALUE / 4);
        detailSheet.autoSizeColumn(1);
        detailSheet.setColumnWidth(2, Short.MAX_VALUE / 4);
        detailSheet.setColumnWidth(3, Short.MAX_VALUE / 4);
        detailSheet.setColumnWidth(4, 2560);
        detailSheet.autoSizeColumn(5);
        detailSheet.autoSizeColumn(6);
        detailSheet.autoSizeColumn(7);
    }

    /**
     * Reads every page of searchAreaSummary into one list before writing, because the total
     * failure count goes in row 2, above the data. Headings and data rows are written only when
     * the list is not empty, so an empty result leaves only the time and range rows. The merged
     * header rows span columns 0 to 4.
     */
    private void exportAreaInfo(HSSFWorkbook wb, PatrolPatrolDataCenterParam param, String exportTime, String exportDateRange) {
        HSSFCellStyle center = wb.createCellStyle();
        center.setAlignment(HorizontalAlignment.CENTER); // 创建一个居中格式
        center.setVerticalAlignment(VerticalAlignment.CENTER);
        HSSFFont orangeFont = wb.createFont();
        orangeFont.setColor(HSSFColor.ORANGE.index);
        HSSFSheet infoSheet = wb.createSheet("巡更区域情况表");
        HSSFRow row0 = infoSheet.createRow(0);
        HSSFRow row1 = infoSheet.createRow(1);
        HSSFRow row2 = infoSheet.createRow(2);
        HSSFRow titleRow = infoSheet.createRow(3);
        infoSheet.addMergedRegion(new CellRangeAddress(0, 0, 0, 4));
        infoSheet.addMergedRegion(new CellRangeAddress(1, 1, 0, 4));
        infoSheet.addMergedRegion(new CellRangeAddress(2, 2, 0, 4));
        newCell(row0, 0, center).setCellValue("导出时间: " + exportTime);
        newCell(row1, 0, center).setCellValue("查询时间范围: " + exportDateRange);

        int pageNum = 1;
        final int pageSize = 1000;
        int failNum = 0;

        List<PodPatrolAreaSummaryVO> dataList = new ArrayList<>();
        while (true) {
            param.setPageNum(pageNum);
            param.setPageSize(pageSize);
            PageData<PodPatrolAreaSummaryVO> podPatrolAreaSummaryVOPageData = searchAreaSummary(param);
            dataList.addAll(podPatrolAreaSummaryVOPageData.getData());
            // With a length of 0 the page count is ceil(0) = 0, so the loop ends after the first
            // request.
            if (pageNum >= Math.ceil(podPatrolAreaSummaryVOPageData.getLength() / 1000.0)) {
                break;
            }
            pageNum++;
        }
        if (!CollectionUtils.isEmpty(dataList)) {
            // Failures are summed as total minus success per area. For example, areas with 8 of 10
            // and 5 of 5 give 2.
            failNum = dataList.stream().mapToInt(e -> (e.getTotalNum() - e.getSuccessNum())).sum();
            List<Pair<String, Boolean>> failNumPics = Lists.newArrayList(Pair.of("异常数量：", true), Pair.of(String.valueOf(failNum), false));
            newCell(row2, 0, center).setCellValue(toHssfRichTextString(failNumPics, orangeFont));
            titleRow.createCell(0).setCellValue("区域名称");
            titleRow.createCell(1).setCellValue("所属巡更路线");
            titleRow.createCell(2).setCellValue("班组");
            titleRow.createCell(3).setCellValue("状态");
            titleRow.createCell(4).setCellValue("区域达标率");
            titleRow.createCell(5).setCellValue("部门");

            int row = 4;
            for (PodPatrolAreaSummaryVO info : dataList) {
                AreaInfoToRow(center, orangeFont, infoSheet, row, info);
                row++;
            }
            // Widths in 1/256 of a character: 5120 is 20, 8192 is 32 and 3584 is 14 characters.
            infoSheet.setColumnWidth(0, 5120);
            infoSheet.setColumnWidth(1, 8192);
            infoSheet.setColumnWidth(2, 8192);
            infoSheet.setColumnWidth(3, 3584);
            infoSheet.autoSizeColumn(4);
        }
    }

    /**
     * Writes one area summary row. The status cell shows the normal label when success equals
     * total; the comparison is by Integer value, not by reference. Otherwise the cell shows the
     * abnormal label followed by the missing count in orange. The rate cell is orange below 100.
     */
    private void AreaInfoToRow(HSSFCellStyle center, HSSFFont orangeFont, HSSFSheet infoSheet, int row, PodPatrolAreaSummaryVO data) {
        HSSFRow infoRow = infoSheet.createRow(row);

        newCell(infoRow, 0, center).setCellValue(data.getPatrolAreaName());
        newCell(infoRow, 1, center).setCellValue(data.getPathNames());
        newCell(infoRow, 2, center).setCellValue(data.getPatrolGroupNames());
        if (data.getSuccessNum().equals(data.getTotalNum())) {
            newCell(infoRow, 3, center).setCellValue("正常");
        } else {
            // 异常
            HSSFCell exceCell = newCell(infoRow, 3, center);
            List<Pair<String, Boolean>> pathFailNumPics = Lists.newArrayList(Pair.of("异常 ", true), Pair.of(String.valueOf(data.getTotalNum() - data.getSuccessNum()), false));
            exceCell.setCellValue(toHssfRichTextString(pathFailNumPics, orangeFont));
        }
        HSSFCell exceCell = newCell(infoRow, 4, center);
        if (data.getSuccessRate() < 100) {
            List<Pair<String, Boolean>> ratePics = Lists.newArrayList(Pair.of(data.getSuccessRate() + "%", false));
            exceCell.setCellValue(toHssfRichTextString(ratePics, orangeFont));
        } else {
            exceCell.setCellValue("100%");
        }

        newCell(infoRow, 5, center).setCellValue(data.getDepartName());
    }

    /**
     * Writes one row per member of every group returned, starting at row 3, after two merged
     * header rows and the heading row. Each row needs two queries: the private getEmpDetail for
     * totals, and getEmpPatrolDetail for the per-path and per-area text. With many members the
     * export time grows by those queries per member.
     */
    private void exportGroupDetail(HSSFWorkbook wb, PatrolPatrolDataCenterParam param, String exportTime, String exportDateRange) {
        HSSFCellStyle wrapLineStyle = wb.createCellStyle();
        wrapLineStyle.setWrapText(true);
        HSSFCellStyle center = wb.createCellStyle();
        center.setAlignment(HorizontalAlignment.CENTER); // 创建一个居中格式
        center.setVerticalAlignment(VerticalAlignment.CENTER);
        HSSFFont orangeFont = wb.createFont();
        orangeFont.setColor(HSSFColor.ORANGE.index);
        HSSFSheet sheet = wb.createSheet("巡更班组详情表");
        HSSFRow row0 = sheet.createRow(0);
        HSSFRow row1 = sheet.createRow(1);
        HSSFRow titleRow = sheet.createRow(2);
        sheet.addMergedRegion(new CellRangeAddress(0, 0, 0, 6));
        sheet.addMergedRegion(new CellRangeAddress(1, 1, 0, 6));
        newCell(row0, 0, center).setCellValue("导出时间: " + exportTime);
        newCell(row1, 0, center).setCellValue("查询时间范围: " + exportDateRange);

        titleRow.createCell(0).setCellValue("班组名称");
        titleRow.createCell(1).setCellValue("人员");
        titleRow.createCell(2).setCellValue("巡更总时长");
        titleRow.createCell(3).setCellValue("巡更路线次数");
        titleRow.createCell(4).setCellValue("实际巡更区域数");
        titleRow.createCell(5).setCellValue("区域达标率");
        titleRow.createCell(6).setCellValue("详情");
        titleRow.createCell(7).setCellValue("部门");
        //从第4行开始写数据
        AtomicInteger dataStartRowNum = new AtomicInteger(3);
        // Requests up to 10000 groups in a single page for the selected departments.
        PatrolGroupFindDto patrolGroupPage = podPatrolGroupService.findAll(param.getOrgCode(), param.getTenentId(), 10000, 1, param.getDepartIdList());
        if (patrolGroupPage == null || patrolGroupPage.getList() == null) {
            return;
        }
        PatrolPatrolDataCenterParam p = new PatrolPatrolDataCenterParam();
        BeanUtils.copyProperties(param, p);
        List<PodPatrolUserVO> userVOList = Lists.newArrayList();
        if (patrolGroupPage != null && patrolGroupPage.getList() != null) {
            patrolGroupPage.getList().forEach(group -> {
                int size = group.getGroupUserDtos().size();
                group.getGroupUserDtos().forEach(userDto -> {
                    // When exactly one department is selected, members of groups from another
                    // department are skipped; with zero or several departments every returned
                    // member is kept.
                    if (!CollectionUtils.isEmpty(param.getDepartIdList()) && param.getDepartIdList().size() == 1 &&
                            group.getDepartId().longValue() != param.getDepartIdList().get(0).longValue()) {
                        return;
                    }
                    PodPatrolUserVO userVO = new PodPatrolUserVO();
                    userVO.setEmpId(userDto.getId());
                    userVO.setEmpName(userDto.getUserName());
                    userVO.setSn(userDto.getSn());
                    userVO.setGroupId(group.getId());
                    userVO.setGroupName(group.getGroupName());
                    userVO.setDepartName(group.getDepatName());
                    userVOList.add(userVO);
                });
            });
        }
        int totalPageSize = (int) Math.ceil(userVOList.size() / 5.0);
        List<String> dateList = getDate(param.getStartDate(), param.getEndDate());
        userVOList.forEach(emp -> {
            // Totals come from employee result rows filtered by the same days and departments as
            // the rest of the export.
            PodPatrolGroupDetailVO detailVO = getEmpDetail(emp, dateList, param.getDepartIdList());
            HSSFRow row = sheet.createRow(dataStartRowNum.get());
            newCell(row, 0, center).setCellValue(detailVO.getGroupName());
            newCell(row, 1, center).setCellValue(detailVO.getEmpName());
            newCell(row, 2, center).setCellValue(convertSecond2CnStr(detailVO.getTotalSecond()));
            newCell(row, 3, center).setCellValue(detailVO.getPatrolPathNums());
            newCell(row, 4, center).setCellValue(detailVO.getActualAreaNums());
            // The rate is written as text with a percent sign, so the cell is not numeric.
            newCell(row, 5, center).setCellValue(detailVO.getAreaSuccessRate() + "%");
            String detail = getEmpPatrolDetail(detailVO, param);
            newCell(row, 6, center).setCellValue(detail);
            newCell(row, 7, center).setCellValue(emp.getDepartName());
            dataStartRowNum.getAndIncrement();
        });
    }

    /**
     * Builds the multi-line detail text for one employee. It works on a copy of param with the
     * group and employee ids set, so the caller's param keeps its values. The text has the path
     * count line, one line per path with its normal and failed counts, the area count line, blank
     * lines, then one line per area.
     */
    private String getEmpPatrolDetail(PodPatrolGroupDetailVO detailVO, PatrolPatrolDataCenterParam param) {
        PatrolPatrolDataCenterParam p = new PatrolPatrolDataCenterParam();
        BeanUtils.copyProperties(param, p);
        p.setGroupId(detailVO.getGroupId());
        p.setEmpId(detailVO.getEmpId());
        PodPatrolEmpDetailVO empDetail = getEmpDetail(p);
        StringBuilder sb = new StringBuilder("");
        sb.append("巡更路线次数:");
        sb.append(detailVO.getPatrolPathNums());
        sb.append("次");

        sb.append("\n");
        if (empDetail.getPathDetailList() != null) {
            empDetail.getPathDetailList().forEach(path -> {
                sb.append(path.getName());
                sb.append("  ");
                sb.append("正常");
                sb.append(path.getSuccessNum());
                sb.append("次");
                sb.append(" ");
                sb.append(path.getFailNum());
                sb.append("次");
                sb.append("\n");
            });
        }

        sb.append("巡更区域次数:");
        sb.append(detailVO.getActualAreaNums());
        sb.append("次");

        sb.append("\n");
        sb.append("\n");
        sb.append("\n");

        if (empDetail.getAreaDetailList() != null) {
            empDetail.getAreaDetailList().forEach(path -> {
                sb.append(path.getName());
                sb.append("  ");
                sb.append("正常");
                sb.append(path.getSuccessNum());
                sb.append("次");
                sb.append(" ");
                sb.append(path.getFailNum());
                sb.append("次");
                sb.append("\n");
            });
        }
        return sb.toString();
    }

    /**
     * Splits seconds into hours, minutes and seconds. For example, 3725 gives 1 hour with 125
     * seconds left, then 2 minutes and 5 seconds.
     */
    private String convertSecond2CnStr(int second) {
        int hours = second / 3600;
        int leftSecond = second % 3600;
        int min = leftSecond / 60;
        int seconds = leftSecond % 60;

        return hours + " 小时 " + min + " 分钟 " + seconds + " 秒 ";
    }

    /**
     * Writes one row per group from getGroupSummary: name, comma-joined members, path rate and
     * department. Rows start at 3, after two merged header rows and the heading row. If the group
     * query returns no list, the sheet keeps only its header rows.
     */
    private void exportGroupSummary(HSSFWorkbook wb, PatrolPatrolDataCenterParam param, String exportTime, String exportDateRange) {
        HSSFCellStyle wrapLineStyle = wb.createCellStyle();
        wrapLineStyle.setWrapText(true);
        HSSFCellStyle center = wb.createCellStyle();
        center.setAlignment(HorizontalAlignment.CENTER); // 创建一个居中格式
        center.setVerticalAlignment(VerticalAlignment.CENTER);
        HSSFFont orangeFont = wb.createFont();
        orangeFont.setColor(HSSFColor.ORANGE.index);
        HSSFSheet sheet = wb.createSheet("巡更班组情况表");
        HSSFRow row0 = sheet.createRow(0);
        HSSFRow row1 = sheet.createRow(1);
        HSSFRow titleRow = sheet.createRow(2);
        sheet.addMergedRegion(new CellRangeAddress(0, 0, 0, 3));
        sheet.addMergedRegion(new CellRangeAddress(1, 1, 0, 3));
        newCell(row0, 0, center).setCellValue("导出时间: " + exportTime);
        newCell(row1, 0, center).setCellValue("查询时间范围: " + exportDateRange);

        titleRow.createCell(0).setCellValue("班组名称");
        titleRow.createCell(1).setCellValue("班组人员");
        titleRow.createCell(2).setCellValue("路线达标率");
        titleRow.createCell(3).setCellValue("部门");
        //从第4行开始写数据
        AtomicInteger dataStartRowNum = new AtomicInteger(3);
        // findAll takes pageSize before pageNum, so this reads page 10000 of size 1; only the total
        // group count is used.
        PatrolGroupFindDto patrolGroupPage = podPatrolGroupService.findAll(param.getOrgCode(), param.getTenentId(), 1, 10000, param.getDepartIdList());
        if (patrolGroupPage == null || patrolGroupPage.getList() == null) {
            return;
        }
        Integer totalSize = patrolGroupPage.getTotalSize();
        PatrolPatrolDataCenterParam p = new PatrolPatrolDataCenterParam();
        BeanUtils.copyProperties(param, p);
        int totalPageSize = (int) Math.ceil(totalSize / 5.0);
        // getGroupSummary reads its paging from the copy p, so the paging the earlier sheets left
        // on param does not apply.
        p.setPageNum(1);
        p.setPageSize(10000);
        PageData<PodPatrolGroupSummaryVO> groupSummary = getGroupSummary(p);
        if (groupSummary == null || groupSummary.getData() == null) {
            return;
        }
        groupSummary.getData().forEach(groupData -> {
            HSSFRow row = sheet.createRow(dataStartRowNum.get());
            newCell(row, 0, center).setCellValue(groupData.getGroupName());
            newCell(row, 1, center).setCellValue(groupData.getEmpName());
            // The rate is written as a number, unlike the percent text used on the detail sheets.
            newCell(row, 2, center).setCellValue(groupData.getPathSuccessRate());
            newCell(row, 3, center).setCellValue(groupData.getDepartName());
            dataStartRowNum.getAndIncrement();
        });
    }

    /**
     * Writes one row per path result of the path named by param.getId(), in pages of 1000 from
     * searchPathDetail, with the same page-end test as the area detail sheet. Rows 0 to 2 hold the
     * export time, the range and the failure count, merged across columns 0 to 7, and data starts
     * at row 4. Every area inside a result is checked against its thresholds to decide which parts
     * are drawn in orange.
     */
    private void exportPathDetail(HSSFWorkbook wb, PatrolPatrolDataCenterParam param, String exportTime, String exportDateRange, Map<Long, String> departNameMap) {
        HSSFCellStyle wrapLineStyle = wb.createCellStyle();
        wrapLineStyle.setWrapText(true);
        HSSFCellStyle center = wb.createCellStyle();
        center.setAlignment(HorizontalAlignment.CENTER); // 创建一个居中格式
        center.setVerticalAlignment(VerticalAlignment.CENTER);
        HSSFFont orangeFont = wb.createFont();
        orangeFont.setColor(HSSFColor.ORANGE.index);
        HSSFSheet pathDetail = wb.createSheet("巡更路线详情表");
        HSSFRow row0 = pathDetail.createRow(0);
        HSSFRow row1 = pathDetail.createRow(1);
        HSSFRow row2 = pathDetail.createRow(2);
        HSSFRow titleRow = pathDetail.createRow(3);
        pathDetail.addMergedRegion(new CellRangeAddress(0, 0, 0, 7));
        pathDetail.addMergedRegion(new CellRangeAddress(1, 1, 0, 7));
        pathDetail.addMergedRegion(new CellRangeAddress(2, 2, 0, 7));
        newCell(row0, 0, center).setCellValue("导出时间: " + exportTime);
        newCell(row1, 0, center).setCellValue("查询时间范围: " + exportDateRange);
        HSSFCell exportfailNumCell = newCell(row2, 0, center);
        titleRow.createCell(0).setCellValue("路线名称");
        titleRow.createCell(1).setCellValue("巡更时间");
        titleRow.createCell(2).setCellValue("巡更区域");
        titleRow.createCell(3).setCellValue("状态");
        titleRow.createCell(4).setCellValue("巡更人员");
        titleRow.createCell(5).setCellValue("详情");
        titleRow.createCell(6).setCellValue("部门");

        int rowIndex = 4;
        int pageNum = 1;
        final int pageSize = 1000;
        int failNum = 0;
        List<PodPatrolPathResultData> dataList;
        while (true) {
            param.setPageNum(pageNum);
            param.setPageSize(pageSize);
            PageData<PodPatrolPathResultData> pathDetailPageData = searchPathDetail(param);
            dataList = pathDetailPageData.getData();
            if (CollectionUtils.isEmpty(dataList)) {
                break;
            }
            for (PodPatrolPathResultData pathData : dataList) {
                // As on the area sheet, the failure count uses the stored status while the colours
                // use thresholds recomputed below.
                if (pathData.getStatus() == 0) {
                    failNum++;
                }
                HSSFRow pathRow = pathDetail.createRow(rowIndex++);
                newCell(pathRow, 0, center).setCellValue(pathData.getPathName());
                newCell(pathRow, 1, center).setCellValue(pathData.getPatrolDate() + " " + pathData.getPatrolTime());
                List<Pair<String, Boolean>> areaNamePics = Lists.newArrayList();
                // The detail text opens with a line break, so the first area starts on its own
                // line inside the wrapped cell.
                List<Pair<String, Boolean>> areaDetailPics = Lists.newArrayList(Pair.of("\r\n", true));
                final List<PodPatrolAreaResultData> patrolAreas = pathData.getPatrolAreas();
                for (int i = 0; i < patrolAreas.size(); i++) {
                    PodPatrolAreaResultData area = patrolAreas.get(i);
                    // Null requirements become 0; the required stay is in minutes and the actual
                    // stay in seconds.
                    int leastTime = area.getMustStayTime() == null ? 0 : area.getMustStayTime();
                    int mustPatrolNum = area.getMustReachPointNum() == null ? 0 : area.getMustReachPointNum();
                    int leastNum = area.getLeastPointNum() == null ? 0 : area.getLeastPointNum();

                    int actualTime = area.getActualStayTime();
                    int actualNum = area.getActualReachPointNum();
                    int actualMustPatrolNum = area.getMustReachSuccessPointNum() == null ? 0 : area.getMustReachSuccessPointNum();

                    boolean success = true;
                    if (actualTime < leastTime * 60
                            || actualNum < leastNum
                            || actualMustPatrolNum < mustPatrolNum) {
                        success = false;
                    }
                    // Area names are joined with "/" separators in plain font; each name is orange
                    // when its area missed a threshold.
                    areaNamePics.add(Pair.of(area.getPatrolAreaName(), success));
                    areaDetailPics.add(Pair.of(i + 1 + "." + area.getPatrolAreaName() + "\r\n", success));
                    // The stay is shown in whole minutes by integer division, so 299 seconds shows
                    // as 4 while still being compared in seconds.
                    areaDetailPics.add(Pair.of("滞留时间" + actualTime / 60 + "分钟", actualTime >= leastTime * 60));
                    areaDetailPics.add(Pair.of(",滞留最少" + leastTime + "分钟\r\n", true));

                    areaDetailPics.add(Pair.of("巡更点数量" + actualNum + "个", actualNum >= leastNum));
                    areaDetailPics.add(Pair.of(",要求最少" + leastNum + "个\r\n", true));

                    areaDetailPics.add(Pair.of("必走巡更点数量" + actualMustPatrolNum + "个", actualMustPatrolNum >= mustPatrolNum));
                    areaDetailPics.add(Pair.of(",需求" + mustPatrolNum + "个\r\n", true));
                    if (i != patrolAreas.size() - 1) {
                        areaNamePics.add(Pair.of("/", true));
                    }
                }
                newCell(pathRow, 2, center).setCellValue(toHssfRichTextString(areaNamePics, orangeFont));
                // The status cell uses the stored status: 1 shows the normal label, anything else
                // the orange abnormal label.
                if (pathData.getStatus().equals(1)) {
                    newCell(pathRow, 3, center).setCellValue("正常");
                } else {
                    newCell(pathRow, 3, center).setCellValue(toHssfRichTextString(Lists.newArrayList(Pair.of("异常", false)), orangeFont));
                }
                newCell(pathRow, 4, center).setCellValue(pathData.getEmpName());

                final HSSFCell detailCell = newCell(pathRow, 5, center);
                // Replaces the centred style with the wrapping style, so the line breaks inside
                // the detail text show as separate lines.
                detailCell.setCellStyle(wrapLineStyle);
                detailCell.setCellValue(toHssfRichTextString(areaDetailPics, orangeFont));
                // Uses the department cache shared with the area detail sheet; an unknown
                // department is cached as an empty name.
                String departName = departNameMap.get(pathData.getDepartId());
                if (departName == null) {
                    BpDepart depart = bpDepartService.findById(pathData.getDepartId());
                    if (depart == null) {
                        departName = "";
                    } else {
                        departName = depart.getName();
                    }
                    departNameMap.put(pathData.getDepartId(), departName);
                }
                newCell(pathRow, 6, center).setCellValue(departName);
            }
            if (pageNum >= Math.ceil(pathDetailPageData.getLength() / 1000.0)) {
                break;
            }
            pageNum++;
        }
        ArrayList<Pair<String, Boolean>> failNumPics = Lists.newArrayList(Pair.of("异常数量：", true), Pair.of(String.valueOf(failNum), false));
        exportfailNumCell.setCellValue(toHssfRichTextString(failNumPics, orangeFont));
        // Column 5 holds the long detail text, so it gets a wide fixed width rather than
        // auto-sizing.
        pathDetail.setColumnWidth(0, Short.MAX_VALUE / 4);
        pathDetail.autoSizeColumn(1);
        pathDetail.setColumnWidth(2, Short.MAX_VALUE / 4);
        pathDetail.setColumnWidth(3, 2560);
        pathDetail.setColumnWidth(4, Short.MAX_VALUE / 4);
        pathDetail.setColumnWidth(5, Short.MAX_VALUE / 4);
    }

    /**
     * Returns null if the directory cannot be created or the workbook cannot be written. Throws a
     * RuntimeException if the written file is missing or its path cannot become a URL resource.
     */
    private Resource writeFileResource(PatrolPatrolDataCenterParam param, String exportDateRange, HSSFWorkbook wb) {
        // Every export writes the same file name into its own directory, so concurrent exports
        // do not share one file.
        String excelPath = PathUtil.getExcelTempPath("patrol") + "/" + UUID.randomUUID() + "/巡更报表导出.xls";
        try {
            Files.createDirectories(Paths.get(excelPath).getParent());
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        try (
                FileOutputStream fos = new FileOutputStream(excelPath)
        ) {

            wb.write(fos);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        Path filePath = Paths.get(excelPath);
        try {
            Resource resource = new UrlResource(filePath.toUri());

            if (!resource.exists()) {
                throw new RuntimeException("Excel generate error");
            }
            return resource;
        } catch (MalformedURLException e) {
            e.printStackTrace();
            throw new RuntimeException("Excel generate error");
        }
    }

    /**
     * Unlike the area summary sheet, this takes every path summary from
     * podPatrolPathService.findSummary in one call and does no paging here. The headings and
     * column widths are written even when there is no data.
     */
    private void exportPathInfo(HSSFWorkbook wb, PatrolPatrolDataCenterParam param, String exportTime, String exportDateRange) {
        List<String> dateList = getDate(param.getStartDate(), param.getEndDate());
        HSSFCellStyle center = wb.createCellStyle();
        center.setAlignment(HorizontalAlignment.CENTER); // 创建一个居中格式
        center.setVerticalAlignment(VerticalAlignment.CENTER);
        HSSFFont orangeFont = wb.createFont();
        orangeFont.setColor(HSSFColor.ORANGE.index);
        HSSFSheet infoSheet = wb.createSheet("巡更路线情况表");
        HSSFRow row0 = infoSheet.createRow(0);
        HSSFRow row1 = infoSheet.createRow(1);
        HSSFRow row2 = infoSheet.createRow(2);
        HSSFRow titleRow = infoSheet.createRow(3);
        infoSheet.addMergedRegion(new CellRangeAddress(0, 0, 0, 5));
        infoSheet.addMergedRegion(new CellRangeAddress(1, 1, 0, 5));
        infoSheet.addMergedRegion(new CellRangeAddress(2, 2, 0, 5));
        newCell(row0, 0, center).setCellValue("导出时间: " + exportTime);
        newCell(row1, 0, center).setCellValue("查询时间范围: " + exportDateRange);
        titleRow.createCell(0).setCellValue("路线名称");
        titleRow.createCell(1).setCellValue("巡更区域");
        titleRow.createCell(2).setCellValue("班组");
        titleRow.createCell(3).setCellValue("状态");
        titleRow.createCell(4).setCellValue("路线达标率");
        titleRow.createCell(5).setCellValue("部门");
        List<PodPatrolPathSummaryVO> dataList = podPatrolPathService.findSummary(param, dateList);
        if (!CollectionUtils.isEmpty(dataList)) {
            // Failures are the sum of total minus success over all paths, the same rule the area
            // summary sheet uses.
            long failNum = dataList.stream()
                    .mapToInt(e -> (e.getTotalNum() - e.getSuccessNum())).sum();
            List<Pair<String, Boolean>> failNumPics = Lists.newArrayList(Pair.of("异常数量：", true), Pair.of(String.valueOf(failNum), false));
            newCell(row2, 0, center).setCellValue(toHssfRichTextString(failNumPics, orangeFont));

            int row = 4;
            for (PodPatrolPathSummaryVO data : dataList) {
                // 3.巡更路线数据
                infoToRow(center, orangeFont, infoSheet, row, data);
                row++;
            }
        }
        infoSheet.setColumnWidth(0, 5120);
        infoSheet.setColumnWidth(1, 8192);
        infoSheet.setColumnWidth(2, 8192);
        infoSheet.setColumnWidth(3, 3584);
        infoSheet.setColumnWidth(5, 8192);
        infoSheet.autoSizeColumn(4);
    }

    /**
     * Writes one path summary row. The status and rate cells follow the same normal and orange
     * rules as AreaInfoToRow; column 1 lists the path's areas instead of its paths.
     */
    private void infoToRow(HSSFCellStyle center, HSSFFont orangeFont, HSSFSheet infoSheet, int row, PodPatrolPathSummaryVO data) {
        HSSFRow infoRow = infoSheet.createRow(row);

        newCell(infoRow, 0, center).setCellValue(data.getPathName());
        newCell(infoRow, 1, center).setCellValue(data.getPatrolAreaNames());
        newCell(infoRow, 2, center).setCellValue(data.getPatrolGroupNames());
        if (data.getSuccessNum().equals(data.getTotalNum())) {
            newCell(infoRow, 3, center).setCellValue("正常");
        } else {
            // 异常
            HSSFCell exceCell = newCell(infoRow, 3, center);
            List<Pair<String, Boolean>> pathFailNumPics = Lists.newArrayList(Pair.of("异常 ", true), Pair.of(String.valueOf(data.getTotalNum() - data.getSuccessNum()), false));
            exceCell.setCellValue(toHssfRichTextString(pathFailNumPics, orangeFont));
        }
        HSSFCell exceCell = newCell(infoRow, 4, center);
        if (data.getSuccessRate() < 100) {
            List<Pair<String, Boolean>> ratePics = Lists.newArrayList(Pair.of(data.getSuccessRate() + "%", false));
            exceCell.setCellValue(toHssfRichTextString(ratePics, orangeFont));
        } else {
            exceCell.setCellValue("100%");
        }

        newCell(infoRow, 5, center).setCellValue(data.getDepartName());
    }

    /**
     * Joins the segments into one string and records the [begin, end) range of every segment whose
     * flag is false. The orange font is applied to those ranges once the whole string exists. For
     * example, a five-character label with a true flag followed by "3" with a false flag makes
     * only position 5 to 6 orange.
     */
    private HSSFRichTextString toHssfRichTextString(List<Pair<String, Boolean>> areaNamePics, HSSFFont orangeFont) {
        List<Pair<Integer, Integer>> orangeIndex = Lists.newArrayList();
        StringBuilder builder = new StringBuilder();
        areaNamePics.forEach(p -> {
            if (!p.getSecond()) {
                int begin = builder.length();
                builder.append(p.getFirst());
                orangeIndex.add(Pair.of(begin, builder.length()));
            } else {
                builder.append(p.getFirst());
            }
        });
        HSSFRichTextString res = new HSSFRichTextString(builder.toString());
        orangeIndex.forEach(p -> {
            res.applyFont(p.getFirst(), p.getSecond(), orangeFont);
        });
        return res;
    }

    /**
     * Returns every path result the DAO finds for param, with no paging or merging of today's
     * data.
     */
    private List<PodPatrolPathResultData> getExcelPathSituationInfo(PatrolPatrolDataCenterParam param) {
        List<PodPatrolPathResultData> list = podPatrolPathResultDataDao.findAll(param);

        return list;
    }

    /**
     * Every data cell created through here shares the same style object, so changing one style
     * affects all cells that use it.
     */
    private HSSFCell newCell(HSSFRow row, int i, HSSFCellStyle style) {
        HSSFCell cell = row.createCell(i);
        cell.setCellStyle(style);
        return cell;
    }

    /**
     * 9.统计所有巡更组达标率
     */
    @Override
    public PageData<PodPatrolGroupSummaryVO> getGroupSummary(PatrolPatrolDataCenterParam param) {
        // Builds one page of groups. For each group, the rate is the share of its group result
        // rows over the days whose status is 1. For example, 5 of 8 gives 0.6250, then 62.5, which
        // rounds to 63. A group with no result rows gets 0. Only the group result DAO is read, so
        // today is not merged in live here. Length is the total group count, not the page size.
        PageData<PodPatrolGroupSummaryVO> pageData = new PageData<>();
        PatrolGroupFindDto all = podPatrolGroupService.findAll(param.getOrgCode(), param.getTenentId(), param.getPageSize(), param.getPageNum(), param.getDepartIdList());
        pageData.setLength(all.getTotalSize());
        //汇总日期
        List<String> dateList = getDate(param.getStartDate(), param.getEndDate());

        List<PodPatrolGroupSummaryVO> voList = Lists.newArrayList();
        if (all.getList() != null) {
            all.getList().forEach(group -> {
                PodPatrolGroupSummaryVO vo = new PodPatrolGroupSummaryVO();
                vo.setDepartName(group.getDepatName());
                vo.setGroupId(group.getId());
                vo.setGroupName(group.getGroupName());
                StringBuilder empName = new StringBuilder("");
                group.getGroupUserDtos().forEach(userDto -> {
                    if (empName.length() == 0) {
                        empName.append(userDto.getUserName());
                    } else {
                        empName.append(",");
                        empName.append(userDto.getUserName());
                    }
                });
                vo.setEmpName(empName.toString());
                //获取巡更组的下的结果
                List<PodPatrolGroupResultData> podPatrolGroupResultDataList =
                        podPatrolGroupResultDataDao.find(group.getId(), dateList);
                AtomicInteger total = new AtomicInteger(0);
                AtomicInteger success = new AtomicInteger(0);
                podPatrolGroupResultDataList.forEach(groupData -> {
                    if (groupData.getStatus() == 1) {
                        success.getAndIncrement();
                    }
                    total.getAndIncrement();
                });
                if (total.get() == 0) {
                    vo.setPathSuccessRate(0);
                } else {
                    BigDecimal bg = new BigDecimal(success.get());
                    bg = bg.divide(new BigDecimal(total.get()), 4, BigDecimal.ROUND_HALF_UP);
                    bg = bg.multiply(new BigDecimal(100));
                    //小数位
                    bg = bg.setScale(0, BigDecimal.ROUND_HALF_UP);
                    vo.setPathSuccessRate((int) bg.doubleValue());
                }
                voList.add(vo);
            });
        }
        pageData.setData(voList);
        return pageData;
    }

    /**
     * 各个巡更组达标率统计
     */
    @Override
    public Map<String, Integer> getEveryGroupSituation(PatrolPatrolDataCenterParam param) {
        //汇总日期
        List<String> dateList = getDate(param.getStartDate(), param.getEndDate());
        // Overwrites the caller's paging so that up to 10000 groups are summarised. The map is
        // keyed by group name, so groups with the same name leave only the last rate.
        param.setPageNum(1);
        param.setPageSize(10000);
        PageData<PodPatrolGroupSummaryVO> groupSummary = getGroupSummary(param);
        Map<String, Integer> resultMap = new HashMap<>();
        if (groupSummary != null && groupSummary.getData() != null) {
            groupSummary.getData().forEach(groupData -> {
                resultMap.put(groupData.getGroupName(), groupData.getPathSuccessRate());
            });
        }
        return resultMap;
    }

    /**
     * 巡更组人员统计，按人员分页
     */
    @Override
    public PageData<PodPatrolGroupDetailVO> getGroupDetail(PatrolPatrolDataCenterParam param) {
        // Lists the members of the groups matching param.getId() as a flat list, filtered by a
        // single selected department and by empId when one is given, then pages that list in
        // memory. Only the members on the requested page are queried for their details. Length is
        // always the filtered member count.
        PageData<PodPatrolGroupDetailVO> pageData = new PageData<>();
        //根据巡更组信息获取Id相同的巡更组
        PatrolGroupFindDto all = podPatrolGroupService.find(param.getId(), 1, 10000, param.getDepartIdList());
        List<PodPatrolGroupDetailVO> dataRecordList = Lists.newArrayList();
        //汇总日期
        List<String> dateList = getDate(param.getStartDate(), param.getEndDate());
        List<PodPatrolUserVO> userVOList = Lists.newArrayList();
        if (all.getList() != null) {
            all.getList().forEach(group -> {
                int size = group.getGroupUserDtos().size();
                group.getGroupUserDtos().forEach(userDto -> {
                    if (!CollectionUtils.isEmpty(param.getDepartIdList()) && param.getDepartIdList().size() == 1 &&
                            group.getDepartId().longValue() != param.getDepartIdList().get(0).longValue()) {
                        return;
                    }
                    if (param.getEmpId() != null && param.getEmpId().longValue() != userDto.getId().longValue()) {
                        return;
                    }
                    PodPatrolUserVO userVO = new PodPatrolUserVO();
                    userVO.setEmpId(userDto.getId());
                    userVO.setEmpName(userDto.getUserName());
                    userVO.setSn(userDto.getSn());
                    userVO.setGroupId(group.getId());
                    userVO.setGroupName(group.getGroupName());
                    userVOList.add(userVO);
                });
            });
        }
        pageData.setLength(userVOList.size());

        if (CollectionUtils.isEmpty(userVOList)) {
            pageData.setData(dataRecordList);
            return pageData;
        }

        // Indexes are zero-based with an inclusive end. For example, page 2 of size 10 gives 10 to
        // 19; with 15 members the end is clipped to 14, giving 5 rows. A page starting past the
        // list returns empty data with the full length.
        int startIndex = (param.getPageNum() - 1) * param.getPageSize();
        int endIndex = param.getPageNum() * param.getPageSize() - 1;

        if (startIndex > userVOList.size() - 1) {
            pageData.setData(dataRecordList);
            return pageData;
        }
        if (endIndex > userVOList.size() - 1) {
            endIndex = userVOList.size() - 1;
        }
        List<PodPatrolUserVO> subUserList = Lists.newArrayList();
        for (int i = startIndex; i <= endIndex; i++) {
            subUserList.add(userVOList.get(i));
        }
        subUserList.forEach(emp -> {
            PodPatrolGroupDetailVO detailVO = getEmpDetail(emp, dateList, param.getDepartIdList());
            dataRecordList.add(detailVO);
        });

        pageData.setData(dataRecordList);
        pageData.setLength(userVOList.size());
        return pageData;
    }

    /**
     * Sums one employee's result rows in a group over the days and departments: patrol seconds,
     * rows (counted as path runs), areas patrolled and areas passed. The area rate is passed over
     * patrolled, with four decimals and then a whole percent. For example, 7 of 9 gives 0.7778,
     * then 77.78, which rounds to 78. No patrolled areas gives 0.
     */
    private PodPatrolGroupDetailVO getEmpDetail(PodPatrolUserVO emp, List<String> dateList, List<Long> departIdList) {
        List<PodPatrolEmployeeResultData> employeeResultDataList =
                podPatrolEmployeeResultDataDao.find(emp.getEmpId(),
                        emp.getGroupId(), dateList, departIdList);
        AtomicInteger staySecond = new AtomicInteger(0);
        AtomicInteger pathNum = new AtomicInteger(0);
        AtomicLong actualAreaNum = new AtomicLong(0);
        AtomicLong totalAreaNum = new AtomicLong(0);
        AtomicLong successAreaNum = new AtomicLong(0);
        employeeResultDataList.forEach(empData -> {
            staySecond.getAndAdd(empData.getPatrolSecond());
            pathNum.getAndIncrement();
            actualAreaNum.getAndAdd(empData.getActualPatrolAreaSize());
            totalAreaNum.getAndAdd(empData.getActualPatrolAreaSize());
            successAreaNum.getAndAdd(empData.getSuccessAreaNum() == null ? 0 : empData.getSuccessAreaNum());
        });
        PodPatrolGroupDetailVO detailVO = new PodPatrolGroupDetailVO();
        detailVO.setGroupId(emp.getGroupId());
        detailVO.setGroupName(emp.getGroupName());
        detailVO.setActualAreaNums((int) actualAreaNum.get());
        detailVO.setEmpName(emp.getEmpName());
        detailVO.setTotalSecond(staySecond.get());
        detailVO.setPatrolPathNums(pathNum.get());
        detailVO.setEmpId(emp.getEmpId());
        if (actualAreaNum.get() == 0) {
            detailVO.setAreaSuccessRate(0);
        } else {
            BigDecimal bg = new BigDecimal(successAreaNum.get());
            bg = bg.divide(new BigDecimal(actualAreaNum.get()), 4, BigDecimal.ROUND_HALF_UP);
            bg = bg.multiply(new BigDecimal(100));
            //小数位
            bg = bg.setScale(0, BigDecimal.ROUND_HALF_UP);
            detailVO.setAreaSuccessRate((int) bg.doubleValue());
        }
        return detailVO;
    }
    
    /**
     * Returns each group of the selected departments with its members as employee entries that
     * carry the group's id and name; groups without members get an empty list.
     */
    @Override
    public List<PodPatrolGroupVO> getAllGroup(PatrolPatrolDataCenterParam param) {
        List<PodPatrolGroup> groups = podPatrolGroupService.findByDepartId(param.getDepartIdList(), param.getOrgCode(), param.getTenentId());
        List<PodPatrolGroupVO> voList = new ArrayList<>();
        groups.forEach(group -> {
            PodPatrolGroupVO groupVO = new PodPatrolGroupVO();
            groupVO.setGroupId(group.getId());
            groupVO.setGroupName(group.getGroupName());
            List<PodPatrolUserVO> userVOList = Lists.newArrayList();
            group.getGroupUserDtos().forEach(userDto -> {
                PodPatrolUserVO userVO = new PodPatrolUserVO();
                userVO.setEmpId(userDto.getId());
                userVO.setEmpName(userDto.getUserName());
                userVO.setGroupId(group.getId());
                userVO.setGroupName(group.getGroupName());
                userVO.setEmpId(userDto.getId());
                userVOList.add(userVO);
            });
            groupVO.setEmpList(userVOList);
            voList.add(groupVO);
        });
        return voList;
    }

    /**
     * Builds one employee's detail for one group over the date range. It returns early with an
     * empty object if the user is unknown, and with only the name set if the group is unknown. The
     * path count is the number of result rows, but rows without an area list add nothing to the
     * area count or to the per-path and per-area tallies.
     */
    @Override
    public PodPatrolEmpDetailVO getEmpDetail(PatrolPatrolDataCenterParam param) {
        PodPatrolEmpDetailVO podPatrolEmpDetailVO = new PodPatrolEmpDetailVO();
        //汇总日期
        List<String> dateList = getDate(param.getStartDate(), param.getEndDate());
        //从用户Id获取用户信息
        BaseUserGetVO baseUser = baseUserService.findById(param.getEmpId());
        if (baseUser == null) {
            return podPatrolEmpDetailVO;
        }
        podPatrolEmpDetailVO.setEmpName(baseUser.getRealName());
        //获取巡更组信息
        PodPatrolGroup one = podPatrolGroupService.getOne(param.getGroupId());
        if (one == null) {
            return podPatrolEmpDetailVO;
        }
        podPatrolEmpDetailVO.setEmpId(param.getEmpId());
        podPatrolEmpDetailVO.setGroupId(param.getGroupId());
        podPatrolEmpDetailVO.setGroupName(one.getGroupName());
        List<PodPatrolEmployeeResultData> employeeResultDataList =
                podPatrolEmployeeResultDataDao.find(param.getEmpId(),
                        param.getGroupId(), dateList, param.getDepartIdList());
        podPatrolEmpDetailVO.setPathNum(employeeResultDataList.size());
        AtomicInteger areaNum = new AtomicInteger(0);
        Map<String, String> areaMap = Maps.newHashMap();
        Map<String, String> pathMap = Maps.newHashMap();

        Map<String, Integer> areaSuccessNumMap = Maps.newHashMap();
        Map<String, Integer> areaFailNumMap = Maps.newHashMap();

        Map<String, Integer> pathSuccessNumMap = Maps.newHashMap();
        Map<String, Integer> pathFailNumMap = Maps.newHashMap();
        employeeResultDataList.forEach(empData -> {
            if (empData.getPatrolAreas() == null) {
                return;
            }
            // The area count adds each row's total area size, not the number of areas listed in
            // the row.
            areaNum.getAndAdd((int) empData.getTotalAreaSize());
            empData.getPatrolAreas().forEach(podArea -> {
                areaMap.put(podArea.getPatrolAreaId(), podArea.getPatrolAreaName());
                // An area counts as passed only when its status is exactly 1; null or any other
                // value is tallied as a failure.
                if (podArea.getStatus() != null && podArea.getStatus() == 1) {
                    Integer successNum = areaSuccessNumMap.get(podArea.getPatrolAreaId());
                    if (successNum == null) {
                        successNum = 0;
                    }
                    successNum++;
                    areaSuccessNumMap.put(podArea.getPatrolAreaId(), successNum);
                } else {
                    Integer failNum = areaFailNumMap.get(podArea.getPatrolAreaId());
                    if (failNum == null) {
                        failNum = 0;
                    }
                    failNum++;
                    areaFailNumMap.put(podArea.getPatrolAreaId(), failNum);
                }
            });
            // Keyed by path id, so runs of the same path are merged into one entry while the last
            // name seen for that id is kept.
            pathMap.put(empData.getPathId(), empData.getPathName());

            if (empData.getStatus() != null && empData.getStatus() == 1) {
                Integer successNum = pathSuccessNumMap.get(empData.getPathId());
                if (successNum == null) {
                    successNum = 0;
                }
                successNum++;
                pathSuccessNumMap.put(empData.getPathId(), successNum);
            } else {
                Integer failNum = pathFailNumMap.get(empData.getPathId());
                if (failNum == null) {
                    failNum = 0;
                }
                failNum++;
                pathFailNumMap.put(empData.getPathId(), failNum);
            }
        });

        podPatrolEmpDetailVO.setAreaNum(areaNum.get());

        List<PodPatrolResultVO> pathDetailList = new ArrayList<>();
        List<PodPatrolResultVO> areaDetailList = new ArrayList<>();
        // Counts come straight from the tally maps, so an id that never passed has a null success
        // count rather than 0, and likewise for failures.
        pathMap.forEach((pathId, pathName) -> {
            PodPatrolResultVO resultVO = new PodPatrolResultVO();
            resultVO.setName(pathName);
            resultVO.setSuccessNum(pathSuccessNumMap.get(pathId));
            resultVO.setFailNum(pathFailNumMap.get(pathId));
            pathDetailList.add(resultVO);
        });
        areaMap.forEach((areaId, areaName) -> {
            PodPatrolResultVO resultVO = new PodPatrolResultVO();
            resultVO.setName(areaName);
            resultVO.setFailNum(areaFailNumMap.get(areaId));
            resultVO.setSuccessNum(areaSuccessNumMap.get(areaId));
            areaDetailList.add(resultVO);
        });
        podPatrolEmpDetailVO.setPathDetailList(pathDetailList);
        podPatrolEmpDetailVO.setAreaDetailList(areaDetailList);
        return podPatrolEmpDetailVO;
    }

    /**
     * Returns the distinct patrol times the area result DAO holds for the id and departments, for
     * use as a filter value.
     */
    @Override
    public List<String> searchAreaPatrolTime(PatrolPatrolDataCenterParam param) {
        return podPatrolAreaResultDataDao.distinctPathTime(param.getOrgCode(), param.getTenentId(), param.getId(), param.getDepartIdList());
    }

    /**
     * Recomputes the stored status of the path run that contains the changed area. It first copies
     * the new valid flag onto the matching area inside the path result, because that result holds
     * its own copies of its areas. The status becomes 1 only when every valid area passed; if no
     * area is valid, 0 equals 0 and the status is 1. For example, 3 valid areas with 2 passed give
     * 0.
     */
    private void reFreshPath(String pathId, String patrolDate, String patrolTime, PodPatrolAreaResultData areaResultData) {
        PodPatrolPathResultData pathResultData = podPatrolPathResultDataDao.findByPathIdAndDateAndTime(pathId, patrolDate, patrolTime);
        if (pathResultData == null) {
            return;
        }
        AtomicInteger success = new AtomicInteger(0);
        AtomicInteger total = new AtomicInteger(0);
        pathResultData.getPatrolAreas().forEach(area -> {
            if (area.getId().equals(areaResultData.getId())) {
                area.setValid(areaResultData.getValid());
            }
            if (area.getValid() == 1) {
                total.getAndIncrement();
                if (area.getStatus() == 1) {
                    success.getAndIncrement();
                }
            }
        });
        pathResultData.setStatus(success.get() == total.get() ? 1 : 0);
        podPatrolPathResultDataDao.save(pathResultData);
    }

    /**
     * Groups area rows by patrol date in the same way as getDatePathDataMap; there is no order
     * between the days.
     */
    private Map<String, List<PodPatrolAreaDailyData>> getDateAreaDataMap(List<PodPatrolAreaDailyData> podPatrolAreaDailyDatas) {
        Map<String, List<PodPatrolAreaDailyData>> dateAreaDataMap = Maps.newHashMap();

        podPatrolAreaDailyDatas.forEach(areaData -> {
            List<PodPatrolAreaDailyData> podPatrolPathDailyDataList = dateAreaDataMap.get(areaData.getPatrolDate());
            if (podPatrolPathDailyDataList == null) {
                podPatrolPathDailyDataList = Lists.newArrayList();
                podPatrolPathDailyDataList.add(areaData);
                dateAreaDataMap.put(areaData.getPatrolDate(), podPatrolPathDailyDataList);
            } else {
                podPatrolPathDailyDataList.add(areaData);
            }
        });
        return dateAreaDataMap;
    }

    /**
     * Overall path rate: summed successes over summed totals, two decimals, times 100. For
     * example, 5 of 6 gives 0.83, so 83. An empty list or a zero total gives 0.
     */
    private Integer calculateSingleGroupPathRate(List<PodPatrolPathDailyData> pathList) {
        if (!CollectionUtils.isEmpty(pathList)) {
            int successNum = pathList.stream().mapToInt(e -> e.getPatrolSuccessNum() == null ? 0 : e.getPatrolSuccessNum()).sum();
            int totalNum = pathList.stream().mapToInt(e -> e.getPatrolTotalNum() == null ? 0 : e.getPatrolTotalNum()).sum();
            if (totalNum != 0) {
                BigDecimal successBD = new BigDecimal(successNum);
                BigDecimal res = successBD.divide(new BigDecimal(totalNum), 2, RoundingMode.HALF_UP);
                return res.multiply(new BigDecimal(100)).intValue();
            }
            return 0;
        } else {
            return 0;
        }
    }

    /**
     * Builds one page of paths. For each path it joins area names and group names with commas and
     * reads success and total counts from searchPathStatusSummary, which includes today when in
     * range. The rate uses four decimals and then a whole percent: 1 of 3 gives 0.3333, then
     * 33.33, which rounds to 33. A zero total gives 0.
     */
    @Override
    public PageData<PodPatrolPathSummaryVO> searchPathSummary(PatrolPatrolDataCenterParam param) {
        //分页获取路线信息
        PodPatrolPathVO all = podPatrolPathService.findAll(param.getOrgCode(), param.getTenentId(), param.getPageNum(), param.getPageSize(), param.getDepartIdList());

        PageData<PodPatrolPathSummaryVO> resultPage = new PageData<>();
        resultPage.setLength(all.getTotalSize());
        //汇总日期
        List<String> dateList = getDate(param.getStartDate(), param.getEndDate());
        List<PodPatrolPathSummaryVO> voList = Lists.newArrayList();
        if (all != null && all.getList() != null) {
            // 遍历每条路线
            all.getList().forEach(path -> {
                PodPatrolPathSummaryVO vo = new PodPatrolPathSummaryVO();
                vo.setPathId(path.getId());
                vo.setPathName(path.getPatrolPathName());
                StringBuilder areaNames = new StringBuilder("");
                path.getPatrolAreas().forEach(podPatrolArea -> {
                    if (areaNames.length() == 0) {
                        areaNames.append(podPatrolArea.getPatrolAreaName());
                    } else {
                        areaNames.append(",");
                        areaNames.append(podPatrolArea.getPatrolAreaName());
                    }
                });
                vo.setPatrolAreaNames(areaNames.toString());
                StringBuilder groupNames = new StringBuilder("");
                path.getPodPatrolGroups().forEach(podPatrolGroup -> {
                    if (groupNames.length() == 0) {
                        groupNames.append(podPatrolGroup.getGroupName());
                    } else {
                        groupNames.append(",");
                        groupNames.append(podPatrolGroup.getGroupName());
                    }
                });
                vo.setPatrolGroupNames(groupNames.toString());

                //计算成功点数与总点数
                PodPatrolSuccessNumDTO successNumDTO = searchPathStatusSummary(path.getId(), dateList);
                vo.setSuccessNum(successNumDTO.getSuccessNum());
                vo.setTotalNum(successNumDTO.getTotalNum());
                if (successNumDTO.getTotalNum() == 0) {
                    vo.setSuccessRate(0);
                } else {
                    BigDecimal bg = new BigDecimal(successNumDTO.getSuccessNum());
                    bg = bg.divide(new BigDecimal(successNumDTO.getTotalNum()), 4, BigDecimal.ROUND_HALF_UP);
                    //小数位
                    bg = bg.multiply(new BigDecimal(100));
                    bg = bg.setScale(0, BigDecimal.ROUND_HALF_UP);
                    vo.setSuccessRate((int) bg.doubleValue());
                }
                voList.add(vo);
            });
        }
        resultPage.setData(voList);
        return resultPage;
    }

    /**
     * Builds one page of areas that belong to some path. Path names are joined in the order the
     * paths are returned. Group names pass through a HashSet, which removes duplicates shared by
     * several paths but leaves their order unspecified. Counts and rate follow the path summary
     * rules.
     */
    @Override
    public PageData<PodPatrolAreaSummaryVO> searchAreaSummary(PatrolPatrolDataCenterParam param) {
        //分页获取巡更 区域统计
        PatrolAreaFindDto all = podPatrolAreaService.findUsedByPatrolPathPage(param.getOrgCode(), param.getTenentId(), param.getPageNum(), param.getPageSize(), param.getDepartIdList());
        PageData<PodPatrolAreaSummaryVO> pageResult = new PageData<>();
        pageResult.setLength(all.getTotalSize());
        //汇总日期
        List<String> dateList = getDate(param.getStartDate(), param.getEndDate());
        List<PodPatrolAreaSummaryVO> voList = Lists.newArrayList();
        if (all != null && all.getList() != null) {
            all.getList().forEach(podPatrolArea -> {
                PodPatrolAreaSummaryVO vo = new PodPatrolAreaSummaryVO();
                vo.setPatrolAreaId(podPatrolArea.getId());
                vo.setPatrolAreaName(podPatrolArea.getPatrolAreaName());
                vo.setDepartName(podPatrolArea.getDepartmentName());
                PodPatrolSuccessNumDTO podPatrolSuccessNumDTO = searchAreaStatus(podPatrolArea.getId(), dateList);
                List<PodPatrolPath> paths = podPatrolPathService.findByAreaId(podPatrolArea.getId());
                StringBuilder groupNames = new StringBuilder("");
                StringBuilder pathNames = new StringBuilder("");
                Set<String> groups = new HashSet<>();
                paths.forEach(path -> {
                    path.getPodPatrolGroups().forEach(group -> {
                        groups.add(group.getGroupName());
                    });
                    if (pathNames.length() == 0) {
                        pathNames.append(path.getPatrolPathName());
                    } else {
                        pathNames.append(",");
                        pathNames.append(path.getPatrolPathName());
                    }
                });
                groups.forEach(group -> {
                    if (groupNames.length() == 0) {
                        groupNames.append(group);
                    } else {
                        groupNames.append(",");
                        groupNames.append(group);
                    }
                });
                vo.setPathNames(pathNames.toString());
                vo.setPatrolGroupNames(groupNames.toString());
                vo.setSuccessNum(podPatrolSuccessNumDTO.getSuccessNum());
                vo.setTotalNum(podPatrolSuccessNumDTO.getTotalNum());
                if (podPatrolSuccessNumDTO.getTotalNum() == 0) {
                    vo.setSuccessRate(0);
                } else {
                    BigDecimal successBD = new BigDecimal(podPatrolSuccessNumDTO.getSuccessNum());
                    BigDecimal res = successBD.divide(new BigDecimal(podPatrolSuccessNumDTO.getTotalNum()), 4, RoundingMode.HALF_UP);
                    res = res.multiply(new BigDecimal(100));
                    res = res.setScale(0, BigDecimal.ROUND_HALF_UP);
                    vo.setSuccessRate((int) res.doubleValue());
                }
                voList.add(vo);
            });
        }
        pageResult.setData(voList);
        return pageResult;
    }

    /**
     * Sums stored area rows for the days and, when today is in range, today's live row. It also
     * collects every path id the rows mention into a set, so a path seen on several days appears
     * once.
     */
    private PodPatrolSuccessNumDTO searchAreaStatus(String areaId, List<String> dateList) {
        PodPatrolSuccessNumDTO result = new PodPatrolSuccessNumDTO();
        String currentDate = DateUtil.formatDate(new Date());
        // 包括了当天之前的所有天数
        List<PodPatrolAreaDailyData> podPatrolAreaDailyDataList = podPatrolAreaDailyDataDao.find(areaId, dateList);
        // 包括当天的区域巡逻情况
        if (dateList.contains(currentDate)) {
            PodPatrolAreaDailyData podPatrolAreaDailyData = patrolSummaryDailyTask.searchAreaData(areaId, currentDate);
            podPatrolAreaDailyDataList.add(podPatrolAreaDailyData);
        }
        AtomicInteger total = new AtomicInteger(0);
        AtomicInteger success = new AtomicInteger(0);
        Set<String> pathIdSet = Sets.newHashSet();
        podPatrolAreaDailyDataList.forEach(areaData -> {
            total.getAndAdd(areaData.getPatrolTotalNum());
            success.getAndAdd(areaData.getPatrolSuccessNum());
            if (areaData.getPatrolPathIds() != null) {
                pathIdSet.addAll(areaData.getPatrolPathIds());
            }
        });
        result.setPathIdSet(pathIdSet);
        result.setSuccessNum(success.get());
        result.setTotalNum(total.get());
        return result;
    }

    /**
     * 巡更路线的状态统计
     *
     * @param pathId
     * @param dateList
     * @return
     */
    public PodPatrolSuccessNumDTO searchPathStatusSummary(String pathId, List<String> dateList) {
        // Totals stored rows plus today's live row, which is added only when the live lookup
        // returns one. The sums are raw counts that the caller turns into a rate.
        PodPatrolSuccessNumDTO result = new PodPatrolSuccessNumDTO();
        String currentDate = DateUtil.formatDate(new Date());
        //从数据库中获取之前的巡更情况
        List<PodPatrolPathDailyData> podPatrolPathDailyDataList = podPatrolPathDailyDataDao.find(pathId, dateList);
        if (dateList.contains(currentDate)) {
            //获取当天路线数据
            PodPatrolPathDailyData podPatrolPathDailyData = patrolSummaryDailyTask.searchPathDataList(pathId, currentDate);
            if (podPatrolPathDailyData != null) {
                podPatrolPathDailyDataList.add(podPatrolPathDailyData);
            }
        }
        // 统计数目
        AtomicInteger total = new AtomicInteger(0);
        AtomicInteger success = new AtomicInteger(0);
        podPatrolPathDailyDataList.forEach(pathData -> {
            total.getAndAdd(pathData.getPatrolTotalNum());
            success.getAndAdd(pathData.getPatrolSuccessNum());
        });
        result.setSuccessNum(success.get());
        result.setTotalNum(total.get());
        return result;
    }

    /**
     * The start is cut to its own day by formatting and parsing, while the end is used as an exact
     * instant. Day strings are produced while the moment stays before the end, stepping by
     * PodConstant.DAY_MSECOND. An end at or before the start day's beginning gives an empty list,
     * which makes all the sums above 0.
     */
    private List<String> getDate(Date startDate, Date endDate) {
        List<String> result = Lists.newArrayList();
        long starTime = DateUtil.parseDate(DateUtil.formatDate(startDate)).getTime();
        long endTime = endDate.getTime();
        for (; starTime < endTime; starTime += PodConstant.DAY_MSECOND) {
            result.add(DateUtil.formatDate(new Date(starTime)));
        }
        return result;
    }

    /**
     * One overall rate over every path row in the range, today included, using the two-decimal
     * rule of calculateSingleGroupPathRate.
     */
    @Override
    public Integer getPathSuccessRate(PatrolPatrolDataCenterParam param) {
        List<PodPatrolPathDailyData> pathDailyDatas = getSummaryPathDailyDataList(param);
        return calculateSingleGroupPathRate(pathDailyDatas);
    }

    /**
     * One overall rate over every area row in the range, today included, using the two-decimal
     * rule of calculateSingleGroupAreaRate.
     */
    @Override
    public Integer getAreaSuccessRate(PatrolPatrolDataCenterParam param) {
        List<PodPatrolAreaDailyData> areaDailyDatas = getSummaryAreaDailyDateList(param);
        return calculateSingleGroupAreaRate(areaDailyDatas);
    }

    /**
     * 获取区域汇总列表
     *
     * @param param
     * @return
     */
    private List<PodPatrolAreaDailyData> getSummaryAreaDailyDateList(PatrolPatrolDataCenterParam param) {
        // Stored area rows for the days, departments and current areas, with today's live rows
        // appended when today is in range.
        List<String> dateList = getDate(param.getStartDate(), param.getEndDate());
        List<String> ids = getAreaIds();
        // 从数据库中获取之前的数据，除去当天的数据
        List<PodPatrolAreaDailyData> podPatrolAreaDailyDatas =
                podPatrolAreaDailyDataDao.findByDepartIdsAndDate(param.getTenentId(), param.getOrgCode(), param.getDepartIdList(), dateList, ids);
        String currentDate = DateUtil.formatDate(new Date());
        // 因为之前从数据库中的统计数据是今天之前的数据，所以需要自己获取今天的数据
        if (dateList.contains(currentDate)) {
            // An empty department list keeps every live row; otherwise only rows whose department
            // was selected are kept, matching the stored query.
            List<PodPatrolAreaDailyData> todayData = patrolSummaryDailyTask.searchAreaDataList(param.getOrgCode(), param.getTenentId(), DateUtil.formatDate(new Date()), ids)
                    .stream().filter(d -> CollectionUtils.isEmpty(param.getDepartIdList()) || param.getDepartIdList().contains(d.getDepartId())).collect(Collectors.toList());
            podPatrolAreaDailyDatas.addAll(todayData);
        }
        return podPatrolAreaDailyDatas;
    }

    /**
     * Ids of every area the DAO lists without paging; used to restrict area daily rows.
     */
    private List<String> getAreaIds() {
        List<PodPatrolArea> areas = areaDao.findAllNoPage();
        return areas.stream().map(PodPatrolArea::getId).collect(Collectors.toList());
    }

    /**
     * Returns the distinct patrol times the path result DAO holds for the id and departments.
     */
    @Override
    public List<String> searchPatrolTime(PatrolPatrolDataCenterParam param) {
        return podPatrolPathResultDataDao.distinctPathTime(param.getOrgCode(), param.getTenentId(), param.getId(), param.getDepartIdList());
    }

    /**
     * Counts and pages are queried separately with the same filters, so the length stays the full
     * match count while the data holds one page. Each row's path name is then set from the path
     * definition when that definition is found.
     */
    @Override
    public PageData<PodPatrolPathResultData> searchPathDetail(PatrolPatrolDataCenterParam param) {
        PodPatrolPathFindDto path = podPatrolPathService.getOne(param.getId());
        long count = podPatrolPathResultDataDao.findCount(param.getId(), param.getOrgCode(), param.getTenentId(), param.getDepartIdList(),
                param.getStartDate(), param.getEndDate(), param.getStatus(), param.getPatrolTime());
        //从数据库中获取指定路线的巡更线路统计
        List<PodPatrolPathResultData> areaResultDataList = podPatrolPathResultDataDao.findByPage(param.getId(),
                param.getOrgCode(), param.getTenentId(), param.getDepartIdList(),
                param.getStartDate(), param.getEndDate(), param.getPageNum(), param.getPageSize(),
                param.getStatus(), param.getPatrolTime());
        if (path != null && areaResultDataList != null) {
            areaResultDataList.forEach(pathData -> {
                pathData.setPathName(path.getPatrolPathName());
            });
        }
        PageData<PodPatrolPathResultData> pageData = new PageData<>();
        pageData.setData(areaResultDataList);
        pageData.setLength(count);
        return pageData;
    }

    /**
     * 巡更区域情况详情
     *
     * @param param
     * @return
     */
    @Override
    public PageData<PodPatrolAreaResultData> searchAreaDetail(PatrolPatrolDataCenterParam param) {
        // Same pattern as searchPathDetail for one area: count and page use the same filters, and
        // the area name is filled in from the area definition when it is found.
        PodPatrolAreaVO area = podPatrolAreaService.findOne(param.getId());
        long count = podPatrolAreaResultDataDao.findCount(param.getId(), param.getOrgCode(), param.getTenentId(), param.getDepartIdList(),
                param.getStartDate(), param.getEndDate(), param.getStatus(), param.getPatrolTime());
        List<PodPatrolAreaResultData> areaResultDataList =
                podPatrolAreaResultDataDao.findByPage(param.getId(), param.getOrgCode(), param.getTenentId(),
                        param.getDepartIdList(), param.getStartDate(), param.getEndDate(), param.getPageNum(),
                        param.getPageSize(), param.getStatus(), param.getPatrolTime());
        if (area != null && areaResultDataList != null) {
            areaResultDataList.forEach(areaData -> {
                areaData.setPatrolAreaName(area.getPatrolAreaName());
            });
        }
        PageData<PodPatrolAreaResultData> pageData = new PageData<>();
        pageData.setData(areaResultDataList);
        pageData.setLength(count);
        return pageData;
    }

    /**
     * Parses both strings with DATE_FORMAT and then applies the getDate rules, so the end keeps
     * its minutes while the start is cut to its day.
     */
    private List<String> getDateList(String start, String end) {
        Date startDate = DateUtil.parseDate(start, DATE_FORMAT);
        Date endDate = DateUtil.parseDate(end, DATE_FORMAT);
        List<String> date = getDate(startDate, endDate);
        return date;
    }

    /**
     * With no configured rate the threshold is 100, so only days where every counted patrol
     * succeeded, or where there were no patrols, pass.
     */
    private int getPathDaySuccessRate(String orgCode, long tenentId) {
        Integer rate = sysConfigService.getSuccessRateConfig(orgCode, tenentId);
        return rate == null ? 100 : rate;
    }
}
