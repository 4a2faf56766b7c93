/*
 * Serves two GET endpoints for anomalies found by comparing door-access swipes against
 * positioning, scoped to the tenant and organisation taken from Context. refresh asks the service
 * to compare and return anomalies tagged with the client's refreshToken. It sets the configured
 * visitor icon on visitor rows and returns counts per user type plus the mapped rows, with missing
 * coordinates filled in. export later takes the same token, reads the stored rows through
 * listByManualUUID and streams them as an .xls sheet built by generateExcel. The token is the only
 * link between the two calls, so export depends on an earlier refresh with that token.
 */
package com.altetor.wwyt.modular.acs.controller;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.date.DatePattern;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.poi.excel.ExcelUtil;
import cn.hutool.poi.excel.ExcelWriter;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.altetor.wwyt.common.constant.Contants;
import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.modular.acs.convert.DoorAccessLocationCompareAnomalyConvert;
import com.altetor.wwyt.modular.acs.dal.mongodb.dataobject.DoorAccessLocationCompareAnomalyDO;
import com.altetor.wwyt.modular.acs.enums.DoorAccessLocationCompareAnomalyTypeEnum;
import com.altetor.wwyt.modular.acs.enums.DoorAccessSwipeTypeEnum;
import com.altetor.wwyt.modular.acs.model.DoorAccessLocationCompareAnomalyGetResDTO;
import com.altetor.wwyt.modular.acs.service.DoorAccessLocationCompareAnomalyService;
import com.altetor.wwyt.modular.sys.enums.SysConfigCodeEnum;
import com.altetor.wwyt.modular.sys.service.SysConfigService;
import com.altetor.wwyt.pod.enums.LabelBindTypeEnum;
import com.altetor.wwyt.common.util.StringUtil;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Validated
@RestController
@RequestMapping(path = "/pod/acs/locationCompareAnomaly")
public class DoorAccessLocationCompareAnomalyController {
    private static final Logger log = LoggerFactory.getLogger(DoorAccessLocationCompareAnomalyController.class);

    /**
     * Download file name; it is percent-encoded as UTF-8 before it goes into the
     * content-disposition header.
     */
    public static final String EXCEL_NAME_ANOMALY = "门禁定位异常明细";

    @Autowired
    private DoorAccessLocationCompareAnomalyService doorAccessLocationCompareAnomalyService;
    @Autowired
    private SysConfigService sysConfigService;

    /**
     * 刷新异常数据
     *
     * @param refreshToken 前端随机生成的uuid，用于导出功能
     */
    @GetMapping
    public ResultBean refresh(@RequestParam(required = true) String refreshToken) {
        // The refreshToken goes to the service with the tenant and org from Context, and export
        // later finds the rows by that same token.
        List<DoorAccessLocationCompareAnomalyDO> doorAccessLocationCompareAnomalyDOS = doorAccessLocationCompareAnomalyService
                .compareAndGet(Context.getCurrentTenantId(), Context.getCurrentOrgCode(), refreshToken);

        // A null or empty result returns a zeroed response with an empty list at once, skipping
        // the config lookup and convert.
        if (CollUtil.isEmpty(doorAccessLocationCompareAnomalyDOS)) {
            DoorAccessLocationCompareAnomalyGetResDTO resDTO = new DoorAccessLocationCompareAnomalyGetResDTO();
            resDTO.setCountTotal(0);
            resDTO.setCountContractor(0);
            resDTO.setCountStaff(0);
            resDTO.setCountVisitor(0);
            resDTO.setAnomalies(Lists.newArrayList());
            return ResultBean.success(resDTO);
        }

        // The visitor icon id comes from system config, with the enum's default as fallback;
        // Long.parseLong throws NumberFormatException and fails the request if the stored value is
        // not a whole number.
        Long visitorIconId = Long.parseLong(sysConfigService.getValue(Context.getCurrentTenantId(), Context.getCurrentOrgCode(),
                SysConfigCodeEnum.VISITOR_ICON_ID.getCode(), SysConfigCodeEnum.VISITOR_ICON_ID.getDefaultValue()));
        // userType holds a LabelBindTypeEnum ordinal, so matching depends on the order of the
        // enum's constants; each visitor row is written once, so the parallel forEach makes no
        // shared writes.
        doorAccessLocationCompareAnomalyDOS.parallelStream()
                .filter(r -> LabelBindTypeEnum.visitor.ordinal() == r.getUserType())
                .forEach(r -> r.setIconId(visitorIconId));

        return ResultBean.success(convert(doorAccessLocationCompareAnomalyDOS));
    }

    /**
     * 导出异常明细（按清查的批次）
     *
     * @param refreshToken 前端保存的，触发查询时附带的uuid
     */
    @GetMapping("/export")
    public void export(@RequestParam(required = true) String refreshToken, HttpServletResponse response) throws IOException {
        // Reads back the rows stored under the token by an earlier refresh; no comparison is rerun
        // here.
        List<DoorAccessLocationCompareAnomalyDO> doorAccessLocationCompareAnomalyDOS
                = doorAccessLocationCompareAnomalyService.listByManualUUID(refreshToken);

        Long visitorIconId = Long.parseLong(sysConfigService.getValue(Context.getCurrentTenantId(), Context.getCurrentOrgCode(),
                SysConfigCodeEnum.VISITOR_ICON_ID.getCode(), SysConfigCodeEnum.VISITOR_ICON_ID.getDefaultValue()));
        doorAccessLocationCompareAnomalyDOS.parallelStream()
                .filter(r -> LabelBindTypeEnum.visitor.ordinal() == r.getUserType())
                .forEach(r -> r.setIconId(visitorIconId));

        // Declared outside the try so that the finally block can close the writer even when
        // encoding, header setup or flushing throws.
        ExcelWriter writer = null;
        try {
            writer = generateExcel(doorAccessLocationCompareAnomalyDOS);

            // The file name is not ASCII, so it is percent-encoded before it can travel in an HTTP
            // header.
            String codedFileName = URLEncoder.encode(EXCEL_NAME_ANOMALY, "UTF-8");
            response.addHeader("Content-Type", "multipart/form-data");
            response.setContentType("application/vnd.ms-excell;charset=utf-8");
            response.setHeader("content-disposition", "attachment;filename=" + codedFileName + ".xls");
            ServletOutputStream out = response.getOutputStream();

            // The true flag makes hutool close the servlet output stream after the workbook is
            // written.
            writer.flush(out, true);
        } finally {
            if (writer != null) {
                writer.close();
            }
        }
    }

    /**
     * Builds an in-memory sheet in this order: an export-time title row, a query-time row when
     * there is data, then a header row and one row per anomaly. Each row is a TreeMap, so columns
     * follow the natural String order of their Chinese keys, not insertion order, and the headers
     * are those keys. Empty or null values are written as "-".
     */
    private ExcelWriter generateExcel(List<DoorAccessLocationCompareAnomalyDO> doorAccessLocationCompareAnomalyDOS) {
        ExcelWriter writer = ExcelUtil.getWriter();
        List<Map<String, Object>> rows = Lists.newArrayList();

        doorAccessLocationCompareAnomalyDOS.forEach(r -> {
            Map<String, Object> rowMap = Maps.newTreeMap();
            rowMap.put("人员", StrUtil.isEmpty(r.getUsername()) ? "-" : r.getUsername());
            rowMap.put("进出类型", ObjectUtil.isNull(r.getLastSwipeType()) ? "-" : DoorAccessSwipeTypeEnum.getDescByCode(r.getLastSwipeType()));
            // getByCode is called twice; an unknown code gives null, and the cell then shows "-".
            rowMap.put("异常类型", DoorAccessLocationCompareAnomalyTypeEnum.getByCode(r.getAnomalyType()) == null ? "-"
                    : DoorAccessLocationCompareAnomalyTypeEnum.getByCode(r.getAnomalyType()).getDesc());
            rowMap.put("部门", StrUtil.isEmpty(r.getDepartmentName()) ? "-" : r.getDepartmentName());
            rowMap.put("岗位", StrUtil.isEmpty(r.getPostName()) ? "-" : r.getPostName());
            rowMap.put("人员类型", LabelBindTypeEnum.getDesc(r.getUserType()));
            // The stored local time is placed in the Shanghai zone, turned into a Date and
            // formatted as yyyy-MM-dd HH:mm:ss; the last location time below is handled the same
            // way.
            rowMap.put("刷卡时间", ObjectUtil.isNull(r.getLastSwipeTime()) ? "-" : DateUtil.format(Date.from(r.getLastSwipeTime().atZone(Contants.ZONE_SHANGHAI).toInstant()), DatePattern.NORM_DATETIME_PATTERN));
            rowMap.put("最后定位时间", ObjectUtil.isNull(r.getLastLocationTime()) ? "-" : DateUtil.format(Date.from(r.getLastLocationTime().atZone(Contants.ZONE_SHANGHAI).toInstant()), DatePattern.NORM_DATETIME_PATTERN));
            rowMap.put("最终位置", StrUtil.isEmpty(r.getLastLocationAreas()) ? "-" : r.getLastLocationAreas());
            rowMap.put("门禁区域", StrUtil.isEmpty(r.getDoorAreaName()) ? "-" : r.getDoorAreaName());

            rows.add(rowMap);
        });
        // Column index 9 spans the ten row keys, so each title row covers the full table width;
        // each merge takes a row of its own and uses header style.
        writer.merge(9, "导出时间：" + DateUtil.format(new Date(), DatePattern.NORM_DATETIME_PATTERN), true);
        if (CollUtil.isNotEmpty(doorAccessLocationCompareAnomalyDOS)) {
            // Guarded because get(0) would throw on an empty list; the first row's createTime is
            // shown as the query time for the whole batch.
            writer.merge(9, "查询时间：" + DateUtil.format(Date.from(doorAccessLocationCompareAnomalyDOS.get(0).getCreateTime().atZone(Contants.ZONE_SHANGHAI).toInstant()), DatePattern.NORM_DATETIME_PATTERN), true);
        }
        // The true flag writes a header row from the first map's keys before the data rows.
        writer.write(rows, true);
        return writer;
    }

    /**
     * Counts contractor, visitor and staff rows in three passes over the list. countTotal is their
     * sum, not the list size, so rows with any other userType appear in anomalies but not in the
     * totals. Example: 2 contractor, 1 visitor, 3 staff and 1 other row give countTotal 6 with 7
     * anomalies.
     */
    private DoorAccessLocationCompareAnomalyGetResDTO convert(List<DoorAccessLocationCompareAnomalyDO> doorAccessLocationCompareAnomalyDOS) {
        Long countContractor = doorAccessLocationCompareAnomalyDOS.parallelStream().filter(r -> LabelBindTypeEnum.contractor.ordinal() == r.getUserType()).count();
        Long countVisitor = doorAccessLocationCompareAnomalyDOS.parallelStream().filter(r -> LabelBindTypeEnum.visitor.ordinal() == r.getUserType()).count();
        Long countStaff = doorAccessLocationCompareAnomalyDOS.parallelStream().filter(r -> LabelBindTypeEnum.person.ordinal() == r.getUserType()).count();
        Long countTotal = countContractor + countVisitor + countStaff;

        List<DoorAccessLocationCompareAnomalyGetResDTO.AnomalyDTO> anomalyDTOList = DoorAccessLocationCompareAnomalyConvert.INSTANCE.convert(doorAccessLocationCompareAnomalyDOS);

        // Nulls are replaced so that clients always receive coordinates and a floor: lat and lng
        // become 0.0, x and y become 0, and an empty floor number becomes Floor1.
        anomalyDTOList.forEach(anomalyDTO -> {
            if (anomalyDTO.getLastLocationLat() == null) {
                anomalyDTO.setLastLocationLat(0D);
            }
            if (anomalyDTO.getLastLocationLng() == null) {
                anomalyDTO.setLastLocationLng(0D);
            }

            if (StringUtil.isEmpty(anomalyDTO.getFloorNo())) {
                anomalyDTO.setFloorNo("Floor1");
            }
            if (anomalyDTO.getLastLocationX() == null) {
                anomalyDTO.setLastLocationX(0);
            }
            if (anomalyDTO.getLastLocationY() == null) {
                anomalyDTO.setLastLocationY(0);
            }
        });

        return DoorAccessLocationCompareAnomalyGetResDTO.builder()
                .countTotal(countTotal.intValue())
                .countContractor(countContractor.intValue())
                .countVisitor(countVisitor.intValue())
                .countStaff(countStaff.intValue())
                .anomalies(anomalyDTOList).build();
    }
}
