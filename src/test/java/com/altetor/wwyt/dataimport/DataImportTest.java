package com.altetor.wwyt.dataimport;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.altetor.wwyt.risk.RiskTestBase;
import com.altetor.wwyt.risk.RiskTestData;

/** Bulk Excel import and the companyCode check of DataImportInterceptor. */
class DataImportTest extends RiskTestBase {


    static byte[] sheet(String[]... rows) throws Exception {
        try (XSSFWorkbook wb = new XSSFWorkbook(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            Sheet s = wb.createSheet();
            for (int r = 0; r < rows.length; r++) {
                Row row = s.createRow(r);
                for (int c = 0; c < rows[r].length; c++) {
                    row.createCell(c).setCellValue(rows[r][c]);
                }
            }
            wb.write(out);
            return out.toByteArray();
        }
    }

    HttpResponse<String> upload(String path, byte[] file) throws Exception {
        return send(request(path).header("Content-Type", RiskTestData.MULTIPART)
                .POST(HttpRequest.BodyPublishers.ofByteArray(RiskTestData.multipartFile(file))));
    }

    @Test
    void importsRiskDistrictsOnlyForTheUsersCompany() throws Exception {
        String code = "RTD" + (System.nanoTime() % 1000000);
        byte[] file = sheet(new String[]{"风险区域编号", "风险区域名称", "区域位置"},
                new String[]{code, "riskT导入区域", "[[3,4]]"});
        HttpResponse<String> other = upload("/data-import/import-risk-district-by-excel?companyCode=999", file);
        assertTrue(other.body().contains("禁止导入"), other.body());
        assertEquals(0, jdbc.queryForObject("select count(*) from WWYT_RISK_DISTRICT where CODE=?", Integer.class, code));

    }

    @Test
    void importsMonitoringPointsWithoutCompanyCode() throws Exception {
        String code = "RTP" + (System.nanoTime() % 1000000);
        String type = "riskT导入类型" + (System.nanoTime() % 100000);
        byte[] file = sheet(new String[]{"监测点名称", "监测点编号", "检测类型", "数值单位", "一级报警阈值A"},
                new String[]{"riskT导入点", code, type, "℃", "35.5"},
                new String[]{"riskT无编号", "", type, "℃", ""});
        HttpResponse<String> r = upload("/data-import/single/monitor-point-by-excel", file);
        assertTrue(r.body().contains("共导入1个监测点"), r.body());
        assertEquals(35.5, jdbc.queryForObject("select LOW_VALUE1 from wwyt_mh_monitoring_point where POINT_CODE=?",
                Double.class, code));
        assertEquals(1, jdbc.queryForObject("select count(*) from wwyt_mh_monitoring_type where NAME=?", Integer.class, type));
    }
}
