/*
 * Integration tests that build Excel workbooks in memory with Apache POI, upload them as multipart
 * files to the data-import endpoints and then check both the response text and the rows written to
 * the database. The sheet helper writes one sheet of string cells, while atSheet and book put
 * filler sheets in front so that the data lands at the sheet index an endpoint reads; upload wraps
 * the bytes with the multipart helpers of RiskTestData. Codes carry a nanoTime suffix so that
 * repeated runs do not meet rows of earlier ones. Several endpoints take a companyCode query
 * parameter, and one test checks that an import for another company is refused and stores nothing.
 */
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


    /**
     * Builds a one-sheet XLSX workbook in which rows[r][c] becomes the string cell at row r,
     * column c; rows may differ in length, and in these tests the first array is the header row.
     */
    static byte[] sheet(String[]... rows) throws Exception {
        // try-with-resources closes both the workbook and the stream, and the bytes are taken out
        // before they close.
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

    /**
     * Sends the file as a multipart POST with the content type from RiskTestData; any query
     * string, such as companyCode, is part of the path.
     */
    HttpResponse<String> upload(String path, byte[] file) throws Exception {
        return send(request(path).header("Content-Type", RiskTestData.MULTIPART)
                .POST(HttpRequest.BodyPublishers.ofByteArray(RiskTestData.multipartFile(file))));
    }

    @Test
    void importsRiskDistrictsOnlyForTheUsersCompany() throws Exception {
        // After the modulo the suffix is below 1000000, which keeps the code short.
        String code = "RTD" + (System.nanoTime() % 1000000);
        byte[] file = sheet(new String[]{"风险区域编号", "风险区域名称", "区域位置"},
                new String[]{code, "riskT导入区域", "[[3,4]]"});
        // companyCode 999 is not the test user's company, so the import must be refused and no
        // district with this code may be created.
        HttpResponse<String> other = upload("/data-import/import-risk-district-by-excel?companyCode=999", file);
        assertTrue(other.body().contains("禁止导入"), other.body());
        assertEquals(0, jdbc.queryForObject("select count(*) from WWYT_RISK_DISTRICT where CODE=?", Integer.class, code));

        // the districts stand on the fifth sheet of the workbook; a second import of a code renames its district
        HttpResponse<String> own = upload("/data-import/import-risk-district-by-excel?companyCode=001", atSheet(4, file));
        // Imported for company 001 from sheet index 4, the single row must be stored with its name
        // and its coordinates as written.
        assertTrue(own.body().contains("导入成功，共导入1条"), own.body());
        assertEquals("[[3,4]]", jdbc.queryForObject("select COORDINATES from WWYT_RISK_DISTRICT where CODE=? and NAME='riskT导入区域'",
                String.class, code));
        // The code carries a trailing space and the location is empty; afterwards exactly one
        // district with the code must carry the new name, since queryForObject fails when more
        // than one row matches.
        upload("/data-import/import-risk-district-by-excel?companyCode=001", atSheet(4, sheet(
                new String[]{"风险区域编号", "风险区域名称", "区域位置"}, new String[]{code + " ", "riskT导入区域2", ""})));
        assertEquals("riskT导入区域2", jdbc.queryForObject("select NAME from WWYT_RISK_DISTRICT where CODE=?", String.class, code));
    }

    /** A workbook whose sheet of the index is the first sheet of the given one, the sheets before it filler. */
    static byte[] atSheet(int index, byte[] one) throws Exception {
        // Only the first sheet of the given workbook is copied, with row numbers and column
        // indices kept and every cell read as a string, which holds for workbooks made by sheet;
        // each filler sheet holds a single x in its first cell.
        try (XSSFWorkbook src = new XSSFWorkbook(new java.io.ByteArrayInputStream(one)); XSSFWorkbook wb = new XSSFWorkbook();
             ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            for (int i = 0; i < index; i++) {
                wb.createSheet("s" + i).createRow(0).createCell(0).setCellValue("x");
            }
            // With index 4 there are four fillers named s0 to s3, so the data sheet is the fifth
            // one.
            Sheet last = wb.createSheet("data");
            for (Row r : src.getSheetAt(0)) {
                Row row = last.createRow(r.getRowNum());
                r.forEach(c -> row.createCell(c.getColumnIndex()).setCellValue(c.getStringCellValue()));
            }
            wb.write(out);
            return out.toByteArray();
        }
    }

    @Test
    void importsMonitoringPointsWithoutCompanyCode() throws Exception {
        String code = "RTP" + (System.nanoTime() % 1000000);
        String type = "riskT导入类型" + (System.nanoTime() % 100000);
        // The second row has no point code and no threshold; the expected count of one means it is
        // left out instead of failing the whole import, while the first row's 35.5 ends up in
        // LOW_VALUE1.
        byte[] file = sheet(new String[]{"监测点名称", "监测点编号", "检测类型", "数值单位", "一级报警阈值A"},
                new String[]{"riskT导入点", code, type, "℃", "35.5"},
                new String[]{"riskT无编号", "", type, "℃", ""});
        HttpResponse<String> r = upload("/data-import/single/monitor-point-by-excel", file);
        assertTrue(r.body().contains("共导入1个监测点"), r.body());
        assertEquals(35.5, jdbc.queryForObject("select LOW_VALUE1 from wwyt_mh_monitoring_point where POINT_CODE=?",
                Double.class, code));
        // The type name is new to this run and must exist exactly once after the import, although
        // both rows name it.
        assertEquals(1, jdbc.queryForObject("select count(*) from wwyt_mh_monitoring_type where NAME=?", Integer.class, type));
    }

    /** A sheet with a row lacking its code is refused as a whole (402, the row named); a valid one adds its facility. */
    @Test
    void importsFacilitiesAndRefusesRowsWithoutCode() throws Exception {
        String code = "RTF" + (System.nanoTime() % 1000000);
        String[] header = {"生产装置名称", "生产装置编号", "生产装置类型", "是否关键装置"};
        String[] good = {"riskT导入装置", code, "riskT装置类型", "是"};
        // The third row holds only a name, so its code cell is missing; the whole sheet must be
        // refused with code 402 and the good row must not be stored either.
        HttpResponse<String> bad = upload("/data-import/single/facility-by-excel", sheet(header, good, new String[]{"riskT无号装置"}));
        assertTrue(bad.body().contains("\"code\":402") && bad.body().contains("生产装置编号不能为空"), bad.body());
        assertEquals(0, jdbc.queryForObject("select count(*) from wwyt_bp_production_facility where CODE=?", Integer.class, code));

        // The same good row on its own is accepted, which shows the earlier refusal came from the
        // codeless row alone.
        HttpResponse<String> ok = upload("/data-import/single/facility-by-excel", sheet(header, good));
        assertTrue(ok.body().contains("共导入1个装置"), ok.body());
        assertEquals("riskT导入装置", jdbc.queryForObject("select NAME from wwyt_bp_production_facility where CODE=?", String.class, code));
    }

    /** The stable level of each district from L x S of the sixth sheet: 8 gives level 2, 3 gives level 4. */
    @Test
    void importsStableEvaluationsScoredFromLAndS() throws Exception {
        String a = "RTA" + (System.nanoTime() % 1000000);
        String b = "RTB" + (System.nanoTime() % 1000000);
        // The evaluations name districts by code, so both districts are imported first, on sheet
        // index 4 like the other district imports.
        upload("/data-import/import-risk-district-by-excel?companyCode=001", atSheet(4, sheet(
                new String[]{"风险区域编号", "风险区域名称"}, new String[]{a, "riskT稳定A"}, new String[]{b, "riskT稳定B"})));
        // Row a gives L 2 and S 4, a product of 8; row b gives L ' 1 ' and S 3, a product of 3
        // once the spaces are ignored.
        HttpResponse<String> r = upload("/data-import/import-risk-district-stable-evaluation-by-excel?companyCode=001",
                atSheet(5, sheet(new String[]{"风险区域编号", "可能性（L）取值", "严重性（S）取值", "评估人", "评估时间"},
                        new String[]{a, "2", "4", "管理员", "2026-11-30"}, new String[]{b, " 1 ", "3", "管理员", "2026-11-30"})));
        assertTrue(r.body().contains("导入成功，共导入2条"), r.body());
        assertEquals(2, jdbc.queryForObject("select RISK_LEVEL from WWYT_RISK_DISTRICT where CODE=?", Integer.class, a));
        assertEquals(4, jdbc.queryForObject("select RISK_LEVEL from WWYT_RISK_DISTRICT where CODE=?", Integer.class, b));
        // The padded ' 1 ' must be stored as plain 1, so the L value is trimmed before it is kept.
        assertEquals("1", jdbc.queryForObject("select e.STABLE_RISK_L from WWYT_RISK_DISTRICT_EVALUATION e join WWYT_RISK_DISTRICT d"
                + " on d.ID=e.RISK_DISTRICT_ID where d.CODE=?", String.class, b));
    }

    /**
     * Chemicals (eighth sheet) and major hazards (ninth, one row per chemical of a hazard): a hazard's rows become one
     * hazard with its chemicals; a hazard naming an unknown chemical is refused with its row, and nothing is kept.
     */
    @Test
    void importsMajorHazardsWithTheirChemicals() throws Exception {
        // One suffix serves every code of this test, so the district, chemical and hazard rows of
        // a run can refer to each other.
        String n = "" + (System.nanoTime() % 1000000);
        upload("/data-import/import-risk-district-by-excel?companyCode=001", atSheet(4, sheet(
                new String[]{"风险区域编号", "风险区域名称"}, new String[]{"RDM" + n, "riskT罐区区域"})));
        String[] mhHead = {"重大危险源编号", "重大危险源名称", "重大危险源等级", "所在风险区域编号", "危化品编号", "生产用途"};
        // book(7, ...) puts the chemicals at sheet index 7 and the hazard rows right after at
        // index 8; the hazard's second row repeats its code with empty chemical and usage cells,
        // and the expected count of one hazard shows the two rows merge.
        byte[] file = book(7, new String[][]{{"危化品编号", "危化品名称", "是否重点监管危化品"}, {"RHC" + n, "riskT液氨" + n, "是"}},
                new String[][]{mhHead, {"RMH" + n, "riskT罐区" + n, "二级", "RDM" + n, "RHC" + n, "制冷"},
                        {"RMH" + n, "riskT罐区" + n, "二级", "RDM" + n, "", ""}});
        HttpResponse<String> r = upload("/data-import/import-major-hazard-and-hch-by-excel?companyCode=001", file);
        assertTrue(r.body().contains("共导入1个危化品,1重大危险源"), r.body());
        // Exactly one joined row is expected: Y for the 是 flag, the usage from the first hazard
        // row and the district name found through its code; a second relation row would make
        // queryForObject fail.
        assertEquals("riskT液氨" + n + "|Y|制冷|riskT罐区区域", jdbc.queryForObject("select concat(c.name, '|', c.hazard_chemical_flag, '|',"
                + " r.usage_content, '|', d.NAME) from wwyt_mh_major_hazard h join WWYT_RISK_DISTRICT d on d.ID=h.risk_district_id join wwyt_mh_major_hazard_chem_product_rel r on r.major_hazard_id=h.id"
                + " join wwyt_mh_major_hazard_chem_product c on c.id=r.chem_product_id where h.code=?", String.class, "RMH" + n));

        // The hazard names chemical RHX, which is neither in this workbook nor stored before;
        // chemical RHD of the same workbook must then not be stored, so the refusal covers the
        // whole workbook.
        HttpResponse<String> bad = upload("/data-import/import-major-hazard-and-hch-by-excel?companyCode=001", book(7,
                new String[][]{{"危化品编号", "危化品名称"}, {"RHD" + n, "riskT氯" + n}},
                new String[][]{mhHead, {"RMI" + n, "riskT库区" + n, "一级", "RDM" + n, "RHX" + n, ""}}));
        assertTrue(bad.body().contains("关联的危化品[RHX" + n + "]不存在"), bad.body());
        assertEquals(0, jdbc.queryForObject("select count(*) from wwyt_mh_major_hazard_chem_product where code=?", Integer.class, "RHD" + n));
    }

    /**
     * Points (tenth sheet) and facilities (eleventh) bound to them: a non-浓度 point takes its level-1 threshold from
     * 一级报警阈值A and its level-2 from 二级报警阈值B; a facility naming an unknown point is refused with its row.
     */
    @Test
    void importsPointsAndTheFacilitiesBoundToThem() throws Exception {
        String n = "" + (System.nanoTime() % 1000000);
        String[] pointHead = {"监测点名称", "监测点编号", "检测类型", "数值单位", "一级报警阈值A", "二级报警阈值B"};
        String[] facilityHead = {"生产装置名称", "生产装置编号", "生产装置类型", "关联的监测点编号"};
        // The points go to sheet index 9 and the facilities to 10; the point sets thresholds 40
        // and 90 for a new type, and the facility binds to the point through its code.
        HttpResponse<String> r = upload("/data-import/import-monitor-point-and-facility-by-excel?companyCode=001", book(9,
                new String[][]{pointHead, {"riskT温度点", "RPT" + n, "riskT温度" + n, "℃", "40", "90"}},
                new String[][]{facilityHead, {"riskT反应釜", "RFT" + n, "riskT釜", "RPT" + n}}));
        assertTrue(r.body().contains("共导入1个监测点,1个装置"), r.body());
        // The map keys are the query aliases, and both thresholds must come back as the doubles
        // 40.0 and 90.0.
        assertEquals(java.util.Map.of("l1", 40.0, "l2", 90.0), jdbc.queryForMap("select LEVEL1_THRESHOLD l1, LEVEL2_THRESHOLD l2"
                + " from wwyt_mh_monitoring_point where POINT_CODE=?", "RPT" + n));
        // A reading of 45 lies above the level-1 threshold of 40 and below the level-2 threshold
        // of 90, and alarmOnReading must return a result for it.
        assertTrue(alarmOnReading("RPT" + n, 45) != null, "the imported point raises no alarm on a reading over its threshold");
        Long facilityId = jdbc.queryForObject("select ID from wwyt_bp_production_facility where CODE=?", Long.class, "RFT" + n);
        // The collection row is found through DEVICE_ID, which holds the facility's id, and its
        // own id is what the detail endpoint takes.
        Long deviceId = jdbc.queryForObject("select ID from wwyt_bp_device_facility_collection where DEVICE_ID=? and NAME='riskT反应釜'",
                Long.class, facilityId);
        HttpResponse<String> detail = get("/monitoring-center/get-facility-detail?id=" + deviceId);
        assertTrue(detail.body().contains("\"number\":\"RFT" + n + "\"") && detail.body().contains("\"type\":\"riskT温度" + n + "\""), detail.body());

        // Only the header of the point sheet is sent, so RPX is unknown and the facility row,
        // counted as row 1 below the header, must be refused.
        HttpResponse<String> bad = upload("/data-import/import-monitor-point-and-facility-by-excel?companyCode=001", book(9,
                new String[][]{pointHead}, new String[][]{facilityHead, {"riskT储罐", "RFU" + n, "riskT釜", "RPX" + n}}));
        assertTrue(bad.body().contains("第1行,监测点编号RPX" + n + "对应的监测点不存在"), bad.body());
    }

    /** Store areas (fifteenth sheet) and their houses (sixteenth): both stored, the house in its area, each under its hazard. */
    @Test
    void importsStoreAreasAndHouses() throws Exception {
        String n = "" + (System.nanoTime() % 1000000);
        // The hazard is created through the API first; its generated id and code are read back
        // because the sheets refer to it by code and the check compares ids.
        assertTrue(postJson("/mh/major-hazard/save", "{\"name\":\"riskT库区源" + n + "\",\"level\":\"一级\"}").body().contains("\"code\":0"));
        java.util.Map<String, Object> mh = jdbc.queryForMap("select id, code from wwyt_mh_major_hazard where name=?", "riskT库区源" + n);
        // book(14, ...) puts the store areas at sheet index 14 and the houses at 15; the house
        // names its area and hazard by code.
        HttpResponse<String> r = upload("/data-import/import-bp-store-area-and-house-by-excel?companyCode=001", book(14,
                new String[][]{{"库区编号", "库区名称", "所属重大危险源编号"}, {"RKQ" + n, "riskT库区", "" + mh.get("code")}},
                new String[][]{{"库房编号", "库房名称", "所属库区编号", "所属重大危险源编号"}, {"RKF" + n, "riskT库房", "RKQ" + n, "" + mh.get("code")}}));
        assertTrue(r.body().contains("导入成功"), r.body());
        // The join on STORE_AREA_CODE shows the house sits in the area, and both MAJOR_HAZARD_ID
        // values must equal the id of the hazard named by its code.
        assertEquals("riskT库区|riskT库房|" + mh.get("id") + "|" + mh.get("id"), jdbc.queryForObject("select concat(a.NAME, '|', h.NAME, '|',"
                + " a.MAJOR_HAZARD_ID, '|', h.MAJOR_HAZARD_ID)"
                + " from wwyt_bp_store_house h join wwyt_bp_store_area a on a.CODE=h.STORE_AREA_CODE where h.CODE=?", String.class, "RKF" + n));
    }

    /** Tank areas (twelfth sheet) and tanks (thirteenth): a tank keeps the number of its row. */
    @Test
    void importsTanksUnderTheirNumbers() throws Exception {
        String n = "" + (System.nanoTime() % 1000000);
        // Tank areas go to sheet index 11 and tanks to 12, the tank pointing at its area by code.
        HttpResponse<String> r = upload("/data-import/import-bp-store-tank-and-area-by-excel?companyCode=001", book(11,
                new String[][]{{"储罐区编号", "储罐区名称"}, {"RCQ" + n, "riskT罐区"}},
                new String[][]{{"储罐编号", "储罐名称", "所属罐区编号"}, {"RCG" + n, "riskT储罐", "RCQ" + n}}));
        assertTrue(r.body().contains("共导入1个储罐区，1个储罐"), r.body());
        assertEquals("riskT储罐", jdbc.queryForObject("select NAME from WWYT_BP_STORAGE_TANK where CODE=?", String.class, "RCG" + n));
    }

    /** A workbook of filler sheets up to the index, then the given sheets. */
    static byte[] book(int from, String[][]... sheets) throws Exception {
        // Unlike atSheet, the data sheets get default names and are filled straight from string
        // arrays; with from 0 no filler sheet is written.
        try (XSSFWorkbook wb = new XSSFWorkbook(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            for (int i = 0; i < from; i++) {
                wb.createSheet("s" + i).createRow(0).createCell(0).setCellValue("x");
            }
            // Each array of rows becomes the next sheet in turn, so the first data sheet has index
            // from and the second from + 1.
            for (String[][] rows : sheets) {
                Sheet sh = wb.createSheet();
                for (int r = 0; r < rows.length; r++) {
                    Row row = sh.createRow(r);
                    for (int c = 0; c < rows[r].length; c++) {
                        row.createCell(c).setCellValue(rows[r][c]);
                    }
                }
            }
            wb.write(out);
            return out.toByteArray();
        }
    }
}
