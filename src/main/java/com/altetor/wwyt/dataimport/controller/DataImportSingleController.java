/*
 * Imports monitoring points and production facilities from an uploaded Excel sheet through two
 * transactional endpoints. Each request runs the same pipeline: parseData reads the chosen sheet
 * into row beans and stamps each bean's rowIndex, then DataImportValidator.batchValidate checks
 * every row. If any row fails, formatMsg returns a 402 result listing the failures and nothing is
 * saved. Otherwise each row is trimmed and saved by its code, so an existing record is updated and
 * a missing one is created, and a missing type is created by name. An exception thrown while
 * saving any row ends the request, and the transaction rolls back the rows already saved.
 */
package com.altetor.wwyt.dataimport.controller;

import cn.afterturn.easypoi.excel.ExcelImportUtil;
import cn.afterturn.easypoi.excel.entity.ImportParams;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.altetor.wwyt.bp.bean.BpProductionAddBean;
import com.altetor.wwyt.bp.entity.BpDepart;
import com.altetor.wwyt.bp.entity.BpProductionFacility;
import com.altetor.wwyt.bp.entity.BpProductionFacilityType;
import com.altetor.wwyt.bp.enums.ProductionFacilityStates;
import com.altetor.wwyt.bp.repository.BpDepartDao;
import com.altetor.wwyt.bp.repository.BpJobDao;
import com.altetor.wwyt.bp.repository.BpProductionFacilityDao;
import com.altetor.wwyt.bp.repository.BpProductionFacilityTypeDao;
import com.altetor.wwyt.bp.service.BpEmergencyContingencyPlanService;
import com.altetor.wwyt.bp.service.BpIndustrialPipelineService;
import com.altetor.wwyt.bp.service.BpProductionFacilityService;
import com.altetor.wwyt.bp.service.BpStorageTankAreaService;
import com.altetor.wwyt.bp.service.BpStorageTankService;
import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.core.common.util.MapUtils;
import com.altetor.wwyt.core.repository.BaseUserDao;
import com.altetor.wwyt.core.service.BaseLoginAccountService;
import com.altetor.wwyt.core.service.BizCodeGeneratorFacade;
import com.altetor.wwyt.dataimport.bean.DataimportValidationResult;
import com.altetor.wwyt.dataimport.bean.MonitorPointBean;
import com.altetor.wwyt.dataimport.bean.ProductionFacilityBean;
import com.altetor.wwyt.dataimport.service.DataImportService;
import com.altetor.wwyt.dataimport.service.DataImportValidator;
import com.altetor.wwyt.mh.BizUtils;
import com.altetor.wwyt.mh.bean.MhMonitoringPointBean;
import com.altetor.wwyt.mh.entity.MhMajorHazard;
import com.altetor.wwyt.mh.entity.MhMonitoringPoint;
import com.altetor.wwyt.mh.entity.MhMonitoringType;
import com.altetor.wwyt.mh.repository.MhMajorHazardChemProductDao;
import com.altetor.wwyt.mh.repository.MhMajorHazardChemProductRelDao;
import com.altetor.wwyt.mh.repository.MhMajorHazardDao;
import com.altetor.wwyt.mh.repository.MhMonitoringPointDao;
import com.altetor.wwyt.mh.repository.MhMonitoringTypeDao;
import com.altetor.wwyt.risk.entity.RiskDistrict;
import com.altetor.wwyt.risk.repository.RiskDistrictDao;
import com.altetor.wwyt.risk.repository.RiskPointDao;
import com.altetor.wwyt.risk.service.RiskDistrictEvaluationService;
import com.altetor.wwyt.risk.service.RiskPointService;

import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.shiro.util.Assert;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.geo.Point;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
@RequestMapping("/data-import/single")
public class DataImportSingleController {
    private static final Logger log = LoggerFactory.getLogger(DataImportSingleController.class);

    @Autowired private BpJobDao bpJobDao;
    @Autowired private BaseUserDao baseUserDao;
    @Autowired private BpDepartDao bpDepartDao;
    @Autowired private RiskDistrictDao riskDistrictDao;
    @Autowired private RiskDistrictEvaluationService riskDistrictEvaluationService;
    @Autowired private RiskPointDao riskPointDao;
    @Autowired private BizCodeGeneratorFacade bizCodeGeneratorFacade;
    @Autowired private RiskPointService riskPointService;
    @Autowired private MhMonitoringTypeDao monitoringTypeDao;
    @Autowired private MhMonitoringPointDao monitoringPointDao;
    @Autowired private BpProductionFacilityTypeDao bpProductionFacilityTypeDao;
    @Autowired private BpProductionFacilityDao bpProductionFacilityDao;
    @Autowired private BpProductionFacilityService bpProductionFacilityService;
    @Autowired private MhMajorHazardDao mhMajorHazardDao;
    @Autowired private MhMajorHazardChemProductDao mhChemProductDao;
    @Autowired private MhMajorHazardChemProductRelDao mhMajorHazardChemProductRelDao;
    @Autowired private BpStorageTankAreaService storageTankAreaService;
    @Autowired private BpStorageTankService storageTankService;
    @Autowired private BpIndustrialPipelineService industrialPipelineService;
    @Autowired private BpEmergencyContingencyPlanService bpEmergencyContingencyPlanService;
    @Autowired private BaseLoginAccountService baseLoginAccountService;
    @Autowired private DataImportService dataimportService;

    /**
     * Rows are checked by batchValidate as parsed, before trimData runs, so the validator sees the
     * raw cell text.
     */
    @RequestMapping("monitor-point-by-excel")
    @Transactional
    public Object importMonitoPointAndFacility(MultipartFile file,
                                               @RequestParam(defaultValue = "0") int sheet) {
        List<MonitorPointBean> points = parseData(file, sheet, MonitorPointBean.class);
        int successCount = 0;
        Map<String, MhMonitoringPoint> pointCodeMap = new HashMap<>();

        // A single failing row stops the whole import, and the response lists every failing row,
        // not just the first.
        List<DataimportValidationResult> validations = DataImportValidator.batchValidate(points);
        if (validations.size() > 0) {
            return formatMsg(validations, true);
        }
        // Rows with a blank code are skipped and not counted. For example, 10 rows of which 2 have
        // empty codes report "共导入8个监测点".
        for (MonitorPointBean rb : points) {
            trimData(rb);
            validate(rb);
            if (StringUtils.isNotBlank(rb.getCode())) {
                MhMonitoringPoint point = saveMhMonitoringPoint(rb);
                pointCodeMap.put(point.getPointCode(), point);
                successCount++;
            }
        }
        return ResultBean.success("导入成功，共导入" + successCount + "个监测点,");
    }

    /**
     * parseLocationFromDistrict defaults to true, so each location cell is read as a risk district
     * code unless the caller passes false.
     */
    @RequestMapping("facility-by-excel")
    @Transactional
    public Object importFacility(MultipartFile file,
                                 @RequestParam(defaultValue = "0") int sheet,
                                 @RequestParam(defaultValue = "true") boolean parseLocationFromDistrict) {
        List<ProductionFacilityBean> facilities = parseData(file, sheet, ProductionFacilityBean.class);
        List<DataimportValidationResult> validations = DataImportValidator.batchValidate(facilities);
        if (validations.size() > 0) {
            return formatMsg(validations, true);
        }
        int facilityCount = 0;
        for (ProductionFacilityBean p : facilities) {
            trimData(p);
            // Each facility gets a new empty map, so its monitor point codes are resolved from the
            // database alone. The points must therefore already exist before this import runs.
            saveProductionFacility(p, new HashMap<>(), parseLocationFromDistrict);
            facilityCount++;
        }
        return ResultBean.success("导入成功，共导入" + facilityCount + "个装置");
    }

    /**
     * Finds or creates the facility type by name, giving a new type number 0. It then finds the
     * facility by code, and a match copies its id into the bean so the service updates that
     * facility instead of adding a new one. Department, major hazard and monitor points are
     * resolved by lookup, and a name or code that matches nothing leaves the department or hazard
     * id null.
     */
    private void saveProductionFacility(ProductionFacilityBean p, Map<String, MhMonitoringPoint> pointCodeMap, boolean parseLocationFromDistrict) {
        BpProductionFacilityType type = bpProductionFacilityTypeDao.findByName(p.getType());
        if (type == null) {
            type = new BpProductionFacilityType();
            type.setName(p.getType());
            type.setNumber(0);
            bpProductionFacilityTypeDao.save(type);
        }
        BpProductionFacility facility = bpProductionFacilityDao.findByCode(p.getCode());
        BpProductionAddBean bean = new BpProductionAddBean();
        if (facility != null) {
            bean.setId(facility.getId());
        }
        bean.setName(p.getName());
        bean.setCode(p.getCode());
        bean.setDepartId(findDepardIdByName(p.getDepartName()));
        bean.setEquipmentModel(p.getModelNo());
        // Only the exact text "是" becomes "Y"; blank, null or any other text becomes "N".
        bean.setKeyEquipment("是".equals(p.getKeyEquipment()) ? "Y" : "N");
        bean.setLocation(parseLocationOfDistrict(p.getLocation(), p.getFloor(), parseLocationFromDistrict));
        System.out.println("p.getMajorHazardCode()=" + p.getMajorHazardCode());
        System.out.println("p.getLocation()=" + p.getLocation());
        bean.setMajorHazardId(findMajorHazardIdByCode(p.getMajorHazardCode()));
        bean.setProductionAbility(p.getProductionAbility());
        bean.setTechnicalCondition(p.getTechCondition());
        // An unknown or blank state name gives a null state id, not an error.
        ProductionFacilityStates state = ProductionFacilityStates.findByName(p.getState());
        bean.setState(state == null ? null : state.getId());
        bean.setType(type.getId());
        bean.setMonitorIdss(extractMonitorPointIds(p, pointCodeMap));
        // the facility service binds the points it finds in mhMonitoringPointBean
        bean.setMhMonitoringPointBean(MhMonitoringPointBean.ofIds(bean.getMonitorIdss()));
        // Errors from add or update are printed and then rethrown, so a failing row ends the
        // import and rolls it back.
        try {
            System.out.println(Arrays.toString(bean.getMonitorIdss()));
            if (facility == null) {
                bpProductionFacilityService.add(bean);
            } else {
                bpProductionFacilityService.update(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
        }
    }

    /**
     * With the flag off, or when the text matches no district code, has no parsable coordinates,
     * or any step throws, the original text is returned unchanged. Otherwise it returns JSON of
     * the district polygon's centre point, with keys x (the point's X), lat (the point's Y) and
     * floorId. A null or non-positive floor becomes 1, so floor 0 gives "floorId":1 and floor 3
     * gives 3.
     */
    private String parseLocationOfDistrict(String location, Integer floor, boolean parseLocationFromDistrict) {
        if (!parseLocationFromDistrict) {
            return location;
        }
        try {
            RiskDistrict district = riskDistrictDao.findByCode(location);
            if (district == null) {
                return location;
            }
            List<Point> points = MapUtils.parsePointsFromJson(district.getCoordinates());
            if (points == null) {
                return location;
            }
            Point point = MapUtils.calculateCenterPoint(points);
            // A HashMap is used, so the key order in the JSON output is not fixed.
            Map<String, Object> map = new HashMap<>();
            map.put("x", point.getX());
            map.put("lat", point.getY());
            map.put("floorId", floor != null && floor > 0 ? floor : 1);
            //将Double按BigDecimal序列化，防止Double序列化时变成科学计数法
            return new GsonBuilder().
                    registerTypeAdapter(Double.class, new JsonSerializer<Double>() {
                        @Override
                        public JsonElement serialize(final Double src, final Type typeOfSrc, final JsonSerializationContext context) {
                            BigDecimal value = BigDecimal.valueOf(src);
                            return new JsonPrimitive(value);
                        }
            }).create().toJson(map);
        }catch (Exception e){

        }
        return location;
    }

    /**
     * Builds one line per failing row as "第{row}行: " followed by that row's error messages joined
     * by commas. Lines are separated by "<br>" when html is true and by a newline otherwise. Row 5
     * with two errors gives "第5行: a,b<br>". The text is always returned as a failure with code
     * 402.
     */
    private ResultBean formatMsg(List<DataimportValidationResult> validations, boolean html) {
        StringBuilder sb = new StringBuilder();
        for (DataimportValidationResult r : validations) {
            sb.append("第").append(r.getRowIndex()).append("行: ");
            sb.append(StringUtils.join(r.getErrors().values(), ","));
            sb.append(html ? "<br>" : "\n");
        }
        return ResultBean.fail(402, sb.toString());
    }

    /**
     * Returns null when no major hazard has the code, so the facility is saved without a hazard
     * link.
     */
    private Long findMajorHazardIdByCode(String majorHazardCode) {
        MhMajorHazard mh = mhMajorHazardDao.findByCode(majorHazardCode);
        System.out.println("mh.getId()=" + mh);
        return mh == null ? null : mh.getId();
    }

    /**
     * Uses the first department with the exact name; duplicate names resolve to whichever the
     * repository returns first.
     */
    private Long findDepardIdByName(String departName) {
        BpDepart depart = bpDepartDao.findFirstByName(departName);
        return depart == null ? null : depart.getId();
    }

    /**
     * The body is empty, so calling this per row adds no checks beyond batchValidate.
     */
    private void validate(MonitorPointBean rb) {
    }

    /**
     * The monitoring type is found by name. If it is missing, it is created with the unit of the
     * row that first names it, and later rows with other units leave it unchanged. The point is
     * found by code or created. Name, type, unit and the four limits are then overwritten from the
     * row on every import. Thresholds depend on the type: for "浓度" they come from level2a and
     * level2b, and otherwise from lowValue1 (level1a) and highValue2 (level2b). Level1a=1,
     * level2a=5 and level2b=9 give 5/9 for "浓度" and 1/9 for any other type.
     */
    private MhMonitoringPoint saveMhMonitoringPoint(MonitorPointBean rb) {
        MhMonitoringType type = monitoringTypeDao.findFirstByName(rb.getType());
        if (type == null) {
            type = new MhMonitoringType();
            type.setName(rb.getType());
            type.setUnit(rb.getUnit());
            monitoringTypeDao.save(type);
        }
        MhMonitoringPoint point = monitoringPointDao.findByPointCode(rb.getCode());
        if (point == null) {
            point = new MhMonitoringPoint();
            point.setPointCode(rb.getCode());
        }
        point.setName(rb.getName());
        point.setMhMonitoringType(type);
        point.setUnit(rb.getUnit());
        point.setLowValue1(parseDouble(rb.getLevel1a()));
        point.setLowValue2(parseDouble(rb.getLevel1b()));
        point.setHighValue1(parseDouble(rb.getLevel2a()));
        point.setHighValue2(parseDouble(rb.getLevel2b()));

        if ("浓度".equals(rb.getType())) {
            point.setLevel1Threshold(parseDouble(rb.getLevel2a()));
            point.setLevel2Threshold(parseDouble(rb.getLevel2b()));
        } else {
            point.setLevel1Threshold(point.getLowValue1());
            point.setLevel2Threshold(point.getHighValue2());
        }

        monitoringPointDao.save(point);
        return point;
    }


    /**
     * Blank or null gives null. Non-numeric text throws NumberFormatException, which aborts the
     * transactional import.
     */
    private Double parseDouble(String level1a) {
        if (StringUtils.isBlank(level1a)) {
            return null;
        } else {
            return Double.parseDouble(level1a);
        }
    }

    /**
     * The cell holds codes separated by newlines. Each code is trimmed and empty lines are
     * skipped, so "MP01\n\nMP02 " yields two ids in that order. Codes are looked up first in
     * pointCodeMap and then in the database, and repeated codes add repeated ids. A code that
     * matches no point throws IllegalArgumentException naming the row and code, which rolls back
     * the import. A blank cell gives an empty array.
     */
    private Long[] extractMonitorPointIds(ProductionFacilityBean p, Map<String, MhMonitoringPoint> pointCodeMap) {
        String codes = p.getMinitorPointCodes();
        if (StringUtils.isNotBlank(codes)) {
            List<Long> list = new ArrayList<>();
            String[] ss = codes.split("\n");
            for (String s : ss) {
                s = s.trim();
                if (s.length() > 0) {
                    MhMonitoringPoint point = pointCodeMap.get(s);
                    if (point == null) {
                        point = monitoringPointDao.findByPointCode(s);
                    }
                    Assert.notNull(point, "第" + p.getRowIndex() + "行,监测点编号" + s + "对应的监测点不存在，请检查数据后再导入.");
                    list.add(point.getId());
                }
            }
            return list.toArray(new Long[0]);
        }
        return new Long[0];
    }


    /**
     * Reads with one header row and no trimming.
     */
    private <T> List<T> parseData(MultipartFile file, int sheetIndex, Class<T> clazz) {
        return parseData(file, sheetIndex, clazz, false);
    }

    /**
     * Returns null instead of throwing when the file cannot be read or parsed. headRows is set to
     * startRow, so startRow=1 treats the sheet's first row as column headers.
     */
    private <T> List<T> parseData(MultipartFile file, int sheetIndex, int startRow, Class<T> clazz, boolean trimStringData) {
        ImportParams params = new ImportParams();

        try {
            params.setStartSheetIndex(sheetIndex);
            params.setHeadRows(startRow);
            List<T> result = ExcelImportUtil.importExcel(file.getInputStream(), clazz, params);
            int index = 1;

            // rowIndex is stamped only when the bean class has a writable rowIndex property. The
            // value is getStartRows() plus a counter starting at 1, so when startRows is 0 the
            // first data bean gets 1 and the next gets 2. Validation and error messages report
            // these numbers.
            PropertyDescriptor propertyDescriptor = BeanUtils.getPropertyDescriptor(clazz, "rowIndex");
            if (propertyDescriptor != null && propertyDescriptor.getWriteMethod() != null) {
                for (T b : result) {
                    propertyDescriptor.getWriteMethod().invoke(b, params.getStartRows() + index);
                    index++;
                }
            }

            // Trimming here is optional because both endpoints trim each row themselves after
            // validation.
            if (trimStringData) {
                for (T b : result) {
                    trimData(b);
                }
            }

            return result;
        } catch (Exception e) {
            log.error("parse data exception:", e);
            return null;
        }
    }

    private <T> List<T> parseData(MultipartFile file, int sheetIndex, Class<T> clazz, boolean trimStringData) {
        return parseData(file, sheetIndex, 1, clazz, trimStringData);
    }

    /**
     * Trims every String property that has both a getter and a setter, and null values stay null.
     * A reflection failure on one property is printed, and that property keeps its untrimmed value
     * while the rest are still processed.
     */
    private void trimData(Object rb) {
        PropertyDescriptor[] descriptors = BeanUtils.getPropertyDescriptors(rb.getClass());
        for (PropertyDescriptor pd : descriptors) {
            if (pd.getPropertyType() == String.class && pd.getWriteMethod() != null && pd.getReadMethod() != null) {
                try {
                    String value = (String) pd.getReadMethod().invoke(rb, (Object[]) null);
                    if (value != null) {
                        value = value.trim();
                        pd.getWriteMethod().invoke(rb, value);
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Every String property whose name starts with "has" or "is" is replaced by
     * BizUtils.translateChineseToYesNo of its current value. Any reflection exception is passed to
     * the caller.
     */
    private void translateHasChineseToYesNo(Object tank) throws Exception {
        PropertyDescriptor[] ps = BeanUtils.getPropertyDescriptors(tank.getClass());
        for (PropertyDescriptor pd : ps) {
            if ((pd.getName().startsWith("has") || pd.getName().startsWith("is")) && pd.getPropertyType() == String.class) {
                String value = BizUtils.translateChineseToYesNo((String) pd.getReadMethod().invoke(tank, (Object[]) null));
                pd.getWriteMethod().invoke(tank, value);
            }
        }
    }

    /**
     * Null gives an empty string; otherwise the Float's own string form is used, so 1.5f gives
     * "1.5".
     */
    private String floatToString(Float workPressureHighValue) {
        return workPressureHighValue == null ? "" : workPressureHighValue + "";
    }

}
