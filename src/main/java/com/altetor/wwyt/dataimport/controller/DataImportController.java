/*
 * Imports plant-safety master data from numbered sheets of an uploaded Excel workbook through
 * Spring endpoints, reading each sheet with easypoi through parseData into sheet beans whose
 * String fields are often trimmed by reflection. Rows are turned into entities or add-beans and
 * either upserted through DAOs, matched by code or name, or passed to domain services. Every
 * endpoint is transactional, so any RuntimeException, including the one thrown on purpose when
 * validate is true, undoes everything that request wrote. Several imports rely on rows saved
 * earlier in the same request: tank areas before tanks, chemicals before major hazards, monitoring
 * points before facilities, users before departments.
 */
package com.altetor.wwyt.dataimport.controller;

import cn.afterturn.easypoi.excel.ExcelImportUtil;
import cn.afterturn.easypoi.excel.entity.ImportParams;

import com.altetor.wwyt.bp.bean.BpEmergencyContingencyPlanEditBean;
import com.altetor.wwyt.bp.bean.BpIndustrialPipelineBean;
import com.altetor.wwyt.bp.bean.BpProductionAddBean;
import com.altetor.wwyt.bp.bean.BpStorageTankAddBean;
import com.altetor.wwyt.bp.bean.BpStorageTankAreaAddBean;
import com.altetor.wwyt.bp.bean.BpStoreAreaAddBean;
import com.altetor.wwyt.bp.bean.BpStoreHouseAddBean;
import com.altetor.wwyt.bp.entity.BpDepart;
import com.altetor.wwyt.bp.entity.BpJob;
import com.altetor.wwyt.bp.entity.BpProductionFacility;
import com.altetor.wwyt.bp.entity.BpProductionFacilityType;
import com.altetor.wwyt.bp.entity.BpStorageTankArea;
import com.altetor.wwyt.bp.enums.DepartType;
import com.altetor.wwyt.bp.enums.ProductionFacilityStates;
import com.altetor.wwyt.bp.enums.RiskPointTypes;
import com.altetor.wwyt.bp.repository.BpDepartDao;
import com.altetor.wwyt.bp.repository.BpJobDao;
import com.altetor.wwyt.bp.repository.BpProductionFacilityDao;
import com.altetor.wwyt.bp.repository.BpProductionFacilityTypeDao;
import com.altetor.wwyt.bp.service.BpEmergencyContingencyPlanService;
import com.altetor.wwyt.bp.service.BpIndustrialPipelineService;
import com.altetor.wwyt.bp.service.BpProductionFacilityService;
import com.altetor.wwyt.bp.service.BpStorageTankAreaService;
import com.altetor.wwyt.bp.service.BpStorageTankService;
import com.altetor.wwyt.bp.service.BpStoreAreaService;
import com.altetor.wwyt.bp.service.BpStoreHouseService;
import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.core.common.util.SimpleDateFormatCache;
import com.altetor.wwyt.core.entity.BaseUser;
import com.altetor.wwyt.core.enums.RiskLevels;
import com.altetor.wwyt.core.repository.BaseUserDao;
import com.altetor.wwyt.core.service.BaseLoginAccountService;
import com.altetor.wwyt.core.service.BizCodeGeneratorFacade;
import com.altetor.wwyt.dataimport.bean.BaseUserBean;
import com.altetor.wwyt.dataimport.bean.DepartBean;
import com.altetor.wwyt.dataimport.bean.EmergencyPlanBean;
import com.altetor.wwyt.dataimport.bean.HchBean;
import com.altetor.wwyt.dataimport.bean.IndustrialPipeBean;
import com.altetor.wwyt.dataimport.bean.JobBean;
import com.altetor.wwyt.dataimport.bean.MajorHazardBean;
import com.altetor.wwyt.dataimport.bean.MajorHazardHchRelBean;
import com.altetor.wwyt.dataimport.bean.MonitorPointBean;
import com.altetor.wwyt.dataimport.bean.ProductionFacilityBean;
import com.altetor.wwyt.dataimport.bean.RiskDistrictBean;
import com.altetor.wwyt.dataimport.bean.RiskDistrictControlRiskBean;
import com.altetor.wwyt.dataimport.bean.RiskDistrictStableRiskBean;
import com.altetor.wwyt.dataimport.bean.StoreAreaBean;
import com.altetor.wwyt.dataimport.bean.StoreHouseBean;
import com.altetor.wwyt.dataimport.bean.StoreTankAreaBean;
import com.altetor.wwyt.dataimport.bean.StoreTankBean;
import com.altetor.wwyt.dataimport.service.DataImportService;
import com.altetor.wwyt.mh.BizUtils;
import com.altetor.wwyt.mh.bean.MhMonitoringPointBean;
import com.altetor.wwyt.mh.entity.MhMajorHazard;
import com.altetor.wwyt.mh.entity.MhMajorHazardChemProduct;
import com.altetor.wwyt.mh.entity.MhMajorHazardChemProductRel;
import com.altetor.wwyt.mh.entity.MhMonitoringPoint;
import com.altetor.wwyt.mh.entity.MhMonitoringType;
import com.altetor.wwyt.mh.repository.MhMajorHazardChemProductDao;
import com.altetor.wwyt.mh.repository.MhMajorHazardChemProductRelDao;
import com.altetor.wwyt.mh.repository.MhMajorHazardDao;
import com.altetor.wwyt.mh.repository.MhMonitoringPointDao;
import com.altetor.wwyt.mh.repository.MhMonitoringTypeDao;
import com.altetor.wwyt.risk.bean.RiskJhaEvaluationBean;
import com.altetor.wwyt.risk.entity.RiskDistrict;
import com.altetor.wwyt.risk.entity.RiskDistrictEvaluation;
import com.altetor.wwyt.risk.entity.RiskPoint;
import com.altetor.wwyt.risk.entity.RiskPointEvaluationJhaItem;
import com.altetor.wwyt.risk.enums.ControlLevels;
import com.altetor.wwyt.risk.repository.RiskDistrictDao;
import com.altetor.wwyt.risk.repository.RiskPointDao;
import com.altetor.wwyt.risk.service.RiskDistrictEvaluationService;
import com.altetor.wwyt.risk.service.RiskPointService;

import java.beans.PropertyDescriptor;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.apache.shiro.util.Assert;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * Endpoints read fixed sheet indexes of one workbook: 1 departments, 2 jobs, 3 users, 4 risk
 * districts, 5 stable evaluations, 6 risk points, 7 chemicals, 8 major hazards, 9 monitoring
 * points, 10 facilities, 11 tank areas, 12 tanks, 13 pipelines, 14 store areas and 15 store
 * houses; the emergency plan sheet index comes from the caller.
 */
@RestController
@RequestMapping("/data-import")
public class DataImportController {

	private static final Logger log = LoggerFactory.getLogger(DataImportController.class);
	@Autowired
	private BpJobDao bpJobDao;
	@Autowired
	private BaseUserDao baseUserDao;
    @Autowired
    private BpDepartDao bpDepartDao;
	@Autowired
	private RiskDistrictDao riskDistrictDao;
	@Autowired
	private RiskDistrictEvaluationService riskDistrictEvaluationService;
    @Autowired
    private RiskPointDao riskPointDao;
    @Autowired
    private BizCodeGeneratorFacade bizCodeGeneratorFacade;
    @Autowired
    private RiskPointService riskPointService;
    @Autowired
    private MhMonitoringTypeDao monitoringTypeDao;
    @Autowired
    private MhMonitoringPointDao monitoringPointDao;
    @Autowired
    private BpProductionFacilityTypeDao bpProductionFacilityTypeDao;
    @Autowired
    private BpProductionFacilityDao bpProductionFacilityDao;
    @Autowired
    private BpProductionFacilityService bpProductionFacilityService;
    @Autowired
    private MhMajorHazardDao mhMajorHazardDao;
    @Autowired
    private MhMajorHazardChemProductDao mhChemProductDao;
    @Autowired
    private MhMajorHazardChemProductRelDao mhMajorHazardChemProductRelDao;
    @Autowired
    private BpStorageTankAreaService storageTankAreaService;
    @Autowired
    private BpStorageTankService storageTankService;
    @Autowired
    private BpStoreAreaService storeAreaService;
    @Autowired
    private BpStoreHouseService storeHouseService;
    @Autowired
    private BpIndustrialPipelineService industrialPipelineService;
    @Autowired
    private BpEmergencyContingencyPlanService bpEmergencyContingencyPlanService;
    
    @Autowired
    private BaseLoginAccountService baseLoginAccountService;
    
    /**
     * Used only by createLoginAccountForAll.
     */
    @Autowired
    private DataImportService dataimportService;
	
	/**
	 * Upserts risk districts from sheet 4 keyed by code; every row needs a code. An existing
	 * district keeps its coordinates unless the row has a non-blank location, while its name is
	 * always replaced.
	 */
	@RequestMapping("import-risk-district-by-excel")
	@Transactional
    public Object importRiskDistrictByExcel (MultipartFile file, Long tenentId, String companyCode) {
        List<RiskDistrictBean> districts = parseRiskDistricts(file);
        for(RiskDistrictBean rb: districts){
            // Trimmed before the lookup because parseRiskDistricts does not trim, so a code with
            // stray spaces still matches the stored one.
            rb.setCode(rb.getCode().trim());
            RiskDistrict entity = riskDistrictDao.findByCode(rb.getCode());
            if(entity == null){
            	entity = new RiskDistrict();
            	entity.setCode(rb.getCode());
            }
            entity.setName(rb.getName());
            if(rb.getLocation() != null && rb.getLocation().trim().length() > 0){
        		entity.setCoordinates(rb.getLocation().trim());
            }
            riskDistrictDao.save(entity);
        }
        // The count is the number of parsed rows.
        return ResultBean.success("导入成功，共导入" + districts.size() + "条");
    }
	
	/**
	 * Imports tank areas from sheet 11 and tanks from sheet 12 of the same upload, each with one
	 * head row and every String field trimmed.
	 */
	@RequestMapping("import-bp-store-tank-and-area-by-excel")
	@Transactional
    public Object importBpStoreTankAndAreaByExcel (MultipartFile file, Long tenentId, String companyCode, boolean validate) {
		List<StoreTankAreaBean> areas = parseData(file, 11, StoreTankAreaBean.class, true);
        List<StoreTankBean> tanks = parseData(file, 12, StoreTankBean.class, true);
        List<String> errors = new ArrayList<>();
        // Areas are saved before tanks because saveStoreTank looks each tank's area up by code, so
        // a tank can refer to an area created in this same request.
        for(StoreTankAreaBean area: areas){
        	try {
        		saveStoreTankArea(area);
			} catch (NullPointerException e) {
				errors.add("储罐区第" + area.getRowIndex() + "行: " + e.getMessage());
			} catch(Exception e){
				throw new RuntimeException(e);
			}
        }
        for(StoreTankBean tank: tanks){
        	// Rows with a blank tank code are skipped but still counted in the success message.
        	if(StringUtils.isBlank(tank.getCode())){
        		continue;
        	}
			try {
        		saveStoreTank(tank);
			} catch (NullPointerException e) {
				errors.add("储罐第" + tank.getRowIndex() + "行: " + e.getMessage());
			} catch(Exception e){
				throw new RuntimeException(e);
			}
        }
        // Throwing after every row was tried reports all bad rows together, one per line, and
        // rolls back the rows that did save.
        if(errors.size() > 0){
        	throw new RuntimeException(joinString(errors));
        }
        // validate acts as a dry run: the rows were written and passed, then this exception rolls
        // the transaction back so nothing stays.
        if(validate) {
        	throw new RuntimeException("数据通过验证，没有错误");
        }
        return ResultBean.success("导入成功，共导入" + areas.size() + "个储罐区，" + tanks.size() + "个储罐");
    }
	
	/**
	 * Imports store areas from sheet 14 and store houses from sheet 15; unlike the tank import,
	 * every exception from a row is gathered, so a house with an unknown major hazard becomes a
	 * row error rather than an abort.
	 */
	@RequestMapping("import-bp-store-area-and-house-by-excel")
	@Transactional
    public Object importBpStoreAreaAndHouseByExcel (MultipartFile file, Long tenentId, String companyCode, boolean validate) {
		List<StoreAreaBean> areas = parseData(file, 14, StoreAreaBean.class, true);
        List<StoreHouseBean> tanks = parseData(file, 15, StoreHouseBean.class, true);
        List<String> errors = new ArrayList<>();
        for(StoreAreaBean area: areas){
        	try {
        		saveStoreArea(area);
			} catch (Exception e) {
				errors.add("库区第" + area.getRowIndex() + "行: " + e.getMessage());
			}
        }
        for(StoreHouseBean tank: tanks){
			try {
        		saveStoreHouse(tank);
			} catch (Exception e) {
				errors.add("库房第" + tank.getRowIndex() + "行: " + e.getMessage());
			}
        }
        if(errors.size() > 0){
        	throw new RuntimeException(joinString(errors));
        }
        if(validate) {
        	throw new RuntimeException("数据通过验证，没有错误");
        }
        return ResultBean.success("导入成功，共导入" + areas.size() + "个储罐区，" + tanks.size() + "个储罐");
    }
	/**
	 * The caller picks the sheet, which has three head rows; year, defaulting to 2020, supplies
	 * the year for the month text in each row, and any row failure is gathered.
	 */
	@RequestMapping("import-emergency-plan-by-excel")
	@Transactional
    public Object importEmergencyPlanByExcel (MultipartFile file, @RequestParam(defaultValue="2020")  Integer year, Long tenentId, String companyCode, int sheetIndex, boolean validate) {
		List<EmergencyPlanBean> areas = parseData(file, sheetIndex, 3, EmergencyPlanBean.class, true);
        List<String> errors = new ArrayList<>();
        for(EmergencyPlanBean area: areas){
        	System.out.println(area.getIndex());
        	// Rows without an act level are neither validated nor saved.
        	if(area.getActLevel() == null) {
        		continue;
        	}
			try {
        		saveEmergencyPlan(year, area);
			} catch (Exception e) {
				errors.add("应急预案第" + area.getRowIndex() + "行: " + e.getMessage());
			}
        }
        
        if(errors.size() > 0){
        	throw new RuntimeException(joinString(errors));
        }
        if(validate) {
        	throw new RuntimeException("数据通过验证，没有错误");
        }
        return ResultBean.success("导入成功，共导入" + areas.size() + "条预案，");
    }
	/**
	 * Maps a plan row onto the service's edit bean: the department is matched by name and left
	 * unset when none is found, the content also fills the accident risk analysis, and the
	 * department name doubles as the application scope.
	 */
	private void saveEmergencyPlan(int year, EmergencyPlanBean area) throws Exception{
        BpEmergencyContingencyPlanEditBean bean = new BpEmergencyContingencyPlanEditBean();
        bean.setActLevel(area.getActLevel());
        bean.setActMethod(area.getActMethod());
        BpDepart depart = bpDepartDao.findFirstByName(area.getActDepartName());
        if(depart != null){
        	bean.setMakeDepartId(depart.getId());
        }
        bean.setName(area.getContent());//same as content
        bean.setApplicationScope(area.getActDepartName());

        bean.setAccidentRiskAnalysis(area.getContent());
        bean.setEmergencyMeasures(area.getCompanyDepartNames());
        // Start and end times stay unset when the month text is blank or does not begin with a
        // number directly followed by 月.
        if(StringUtils.isNotBlank(area.getActMonth())) {
        	setEmegencyPlanTime(year, area.getActMonth(), bean);
        	
        }
        bpEmergencyContingencyPlanService.add(bean);
	}
	/**
	 * With year 2020 and "3月中旬" the start is 2020-03-01 00:00:00 and the end 2020-03-31 00:00:00.
	 * Calendar is lenient by default, so month 13 rolls into January of the next year, and a digit
	 * run too long for int throws NumberFormatException.
	 */
	private void setEmegencyPlanTime(int year, String actMonth, BpEmergencyContingencyPlanEditBean bean) {
		Pattern p = Pattern.compile("^(\\d+)月");
		Matcher m = p.matcher(actMonth);
		if(m.find()){
			int month = Integer.parseInt(m.group(1));
			Calendar c = Calendar.getInstance();
			// Calendar months are zero-based
			c.set(year, month - 1, 1, 0, 0, 0);
			bean.setMakeTimeStart(c.getTime());
			// Adding a month then stepping back a day gives the month's last day whatever its
			// length, e.g. February 2020 ends on the 29th.
			c.add(Calendar.MONTH, 1);
			c.add(Calendar.DAY_OF_MONTH, -1);
			bean.setMakeTimeEnd(c.getTime());
		}
		
	}
	/**
	 * Copies every matching property except rowIndex, then requires the major hazard named by
	 * code; a missing one throws IllegalArgumentException, which the caller records as a row
	 * error.
	 */
	private void saveStoreHouse(StoreHouseBean tank) {
		BpStoreHouseAddBean bean = new BpStoreHouseAddBean();
		BeanUtils.copyProperties(tank, bean, new String[]{"rowIndex"});
		MhMajorHazard mh = mhMajorHazardDao.findByCode(tank.getMajorHazardUnitCode());
        Assert.notNull(mh, "重大危险源: " + tank.getMajorHazardUnitCode() + "不存在");
        bean.setMajorHazardId(mh.getId());
        storeHouseService.add(bean);
	}
	/**
	 * Same copy as saveStoreHouse, but an unknown major hazard code just leaves the hazard id
	 * unset.
	 */
	private void saveStoreArea(StoreAreaBean area) {
		BpStoreAreaAddBean bean = new BpStoreAreaAddBean();
		BeanUtils.copyProperties(area, bean, new String[]{"rowIndex"});
		MhMajorHazard mh = mhMajorHazardDao.findByCode(area.getMajorHazardUnitCode());
        if(mh != null){
        	bean.setMajorHazardId(mh.getId());
        }
        storeAreaService.add(bean);
	}
	/**
	 * Imports industrial pipelines from sheet 13 with one head row and trimmed strings.
	 */
	@RequestMapping("import-bp-industrial-pipeline-by-excel")
	@Transactional
    public Object importBpIndustrialPiplelineByExcel (MultipartFile file, Long tenentId, String companyCode, boolean validate) {
		List<IndustrialPipeBean> areas = parseData(file, 13, IndustrialPipeBean.class, true);
        List<String> errors = new ArrayList<>();
        for(IndustrialPipeBean tank: areas){
			try {
				// The has/is text fields are converted before saving; a reflection failure there
				// lands in the generic catch and aborts.
				translateHasChineseToYesNo(tank);
        		saveIndustrialPipeline(tank);
        		System.out.println("共"+areas.size()+"条，完成"+(tank.getRowIndex() - 1) + "条");
			} catch (IllegalArgumentException e) {
				errors.add("工业管道第" + tank.getRowIndex() + "行: " + e.getMessage());
			} catch(Exception e){
				throw new RuntimeException(e);
			}
        }
        if(errors.size() > 0){
        	throw new RuntimeException(joinString(errors));
        }
        if(validate) {
        	throw new RuntimeException("数据通过验证，没有错误");
        }
        return ResultBean.success("导入成功，共导入" + areas.size() + "个储罐区，" + areas.size() + "个储罐");
    }
	
	/**
	 * Copies the row except rowIndex, replaces the state text with a number, links the chemical
	 * found by exact name when there is one, and turns the low/high pressure and temperature
	 * floats into two-element string arrays.
	 */
	private void saveIndustrialPipeline(IndustrialPipeBean tank) throws Exception {
		BpIndustrialPipelineBean bean = new BpIndustrialPipelineBean();
		BeanUtils.copyProperties(tank, bean, new String[]{"rowIndex"});
		// "在用" gives 0, "检修" gives 2, and any other text, blank or null included, gives 1.
		if("在用".equals(tank.getCurrentState())){
			bean.setCurrentState(0);
		}else if("检修".equals(tank.getCurrentState())){
			bean.setCurrentState(2);
		}else{
			bean.setCurrentState(1);
		}
        // An unknown or blank chemical name leaves hchId and cas unset rather than failing.
        MhMajorHazardChemProduct chem = mhChemProductDao.findByName(tank.getHchName());
        if(chem != null){
        	Assert.notNull(chem, "危化品:"+tank.getHchName()+"不存在");
        	bean.setHchId(chem.getId());
        	bean.setCas(chem.getCasNo());
        }
        // Element 0 holds the low value and element 1 the high one; a missing value becomes an
        // empty string, e.g. low null and high 1.6 give ["", "1.6"].
        bean.setWorkPressureHighRange(new String[]{floatToString(tank.getWorkPressureLowValue()), floatToString(tank.getWorkPressureHighValue())});
        bean.setWorkTemperatureRange(new String[]{floatToString(tank.getWorkTemperatureLowValue()), floatToString(tank.getWorkTemperatureHighValue())});
        industrialPipelineService.add(bean);
	}
	/**
	 * Ends every message with a newline, so errors "a" and "b" give "a\nb\n"; an empty list gives
	 * an empty string.
	 */
	private String joinString(List<String> errors) {
		StringBuilder sb = new StringBuilder();
		for(String s:errors) {
			sb.append(s).append("\n");
		}
		return sb.toString();
	}
	/**
	 * Converts the has/is fields on the sheet bean first so the copied values are already
	 * translated, then copies all but rowIndex, uses the tank code as unicode, and attaches the
	 * optional major hazard and the required tank area with its id and name.
	 */
	private void saveStoreTank(StoreTankBean tank) throws Exception{
		translateHasChineseToYesNo(tank);
		BpStorageTankAddBean bean = new BpStorageTankAddBean();
		BeanUtils.copyProperties(tank, bean, new String[]{"rowIndex"});
		bean.setUnicode(tank.getCode());
		MhMajorHazard mh = mhMajorHazardDao.findByCode(tank.getMajorHazardCode());
        if(mh != null){
        	bean.setMhMajorHazard(mh.getId());
        }
        System.err.println(tank.getRowIndex() + ":"+ tank.getName());
		// The area must exist, either from before or from the area sheet processed earlier in this
		// request; otherwise Assert.notNull throws IllegalArgumentException.
		BpStorageTankArea area = storageTankAreaService.findByCode(tank.getBelongGroupCode());
        Assert.notNull(area, "储罐区: " + tank.getBelongGroupCode() + "不存在");
        bean.setBpStorageTankArea(area.getId());
        bean.setBpStorageTankAreaName(area.getName());
        bean.setWorkPressureHighRange(new String[]{floatToString(tank.getWorkPressureLowValue()), floatToString(tank.getWorkPressureHighValue())});
        bean.setWorkTemperatureRange(new String[]{floatToString(tank.getWorkTemperatureLowValue()), floatToString(tank.getWorkTemperatureHighValue())});
        storageTankService.add(bean);
	}
	/**
	 * Reflects over every String property whose name starts with has or is, reads it and writes
	 * back BizUtils.translateChineseToYesNo of its value. Each such property needs both a getter
	 * and a setter because the descriptors are used directly; invocation errors propagate to the
	 * caller.
	 */
	private void translateHasChineseToYesNo(Object tank) throws Exception {
		PropertyDescriptor[] ps = BeanUtils.getPropertyDescriptors(tank.getClass());
		for(PropertyDescriptor pd: ps){
			if((pd.getName().startsWith("has") || pd.getName().startsWith("is"))
					&& pd.getPropertyType() == String.class){
				String value = BizUtils.translateChineseToYesNo((String) pd.getReadMethod().invoke(tank, (Object[])null));
				pd.getWriteMethod().invoke(tank, value);
			}
		}
		
	}
	/**
	 * Uses Float's default string form, e.g. 0.5f gives "0.5" while 1.0E7f stays in exponent form;
	 * null becomes an empty string.
	 */
	private String floatToString(Float workPressureHighValue) {
		return workPressureHighValue == null ? "" : workPressureHighValue + "";
	}
	/**
	 * Copies the row, then translates only the cofferdam and fire-channel flags on the add bean;
	 * an unknown major hazard code leaves the hazard unset.
	 */
	private void saveStoreTankArea(StoreTankAreaBean area) {
		BpStorageTankAreaAddBean bean = new BpStorageTankAreaAddBean();
		BeanUtils.copyProperties(area, bean, new String[]{"rowIndex"});
		MhMajorHazard mh = mhMajorHazardDao.findByCode(area.getMajorHazardCode());
        if(mh != null){
        	bean.setMhMajorHazard(mh.getId());
        }
        bean.setHasCofferdam(BizUtils.translateChineseToYesNo(bean.getHasCofferdam()));
        bean.setHasFireChannel(BizUtils.translateChineseToYesNo(bean.getHasFireChannel()));
        System.out.println(bean.getHasCofferdam());
        storageTankAreaService.add(bean);
	}
	/**
	 * Each row of sheet 5 adds a fresh evaluation for its district without replacing older ones;
	 * the district code must match an existing district, since its id is read directly.
	 */
	@RequestMapping("import-risk-district-stable-evaluation-by-excel")
	@Transactional
    public Object importRiskDistrictStableEvaluationByExcel (MultipartFile file, Long tenentId, String companyCode) throws Exception{
		List<RiskDistrictStableRiskBean> list = parseData(file, 5, RiskDistrictStableRiskBean.class, true);
        for(RiskDistrictStableRiskBean rb: list){
        	RiskDistrict entity = riskDistrictDao.findByCode(rb.getCode());
        	RiskDistrictEvaluation evaluation = new RiskDistrictEvaluation();
            evaluation.setRiskDistrictId(entity.getId());
            // Imported evaluations are stored as effective, and the overall risk level is copied
            // from the stable level computed below.
            evaluation.setEffective(1);
            evaluation.setEvaluationOffice(rb.getEvaluationOffice());
            evaluation.setEvaluationTime(parseStateRiskEvaluationTime(rb.getEvaluationTime()));
            // A missing or unknown evaluator name gives a null user id, and an unparseable date a
            // null time.
            evaluation.setEvaluationUserId(findUserIdByName(rb.getEvaluationUser()));
            evaluation.setStableRiskL(rb.getL());
            evaluation.setStableRiskS(rb.getS());
            evaluation.setStableRiskLevel(calculateStableRiskLevel(rb));
            evaluation.setRiskLevel(evaluation.getStableRiskLevel());
            riskDistrictEvaluationService.add(evaluation);
        }

        return ResultBean.success("导入成功，共导入" + list.size() + "条");
    }
	/**
	 * Multiplies the integer L and S columns and maps the product to a level where 1 is the
	 * highest: below 4 gives 4, 4 to 7 gives 3, 8 and 9 give 2, 10 and up give 1. For L=2 and S=3
	 * the product 6 gives level 3. Non-integer text throws NumberFormatException.
	 */
	private Integer calculateStableRiskLevel(RiskDistrictStableRiskBean rb) {
		int l = Integer.parseInt(rb.getL());
		int s = Integer.parseInt(rb.getS());
		int r = l * s;
		if(r < 4){
			return 4;
		}
		if(r < 8){
			return 3;
		}
		if(r < 10){
			return 2;
		}
		return 1;
	}
	/**
	 * Any parse failure, null input included, is swallowed and yields null, so the evaluation
	 * simply has no time.
	 */
	private Date parseStateRiskEvaluationTime(String evaluationTime) {
		try {
			return SimpleDateFormatCache.getYmd().parse(evaluationTime);
		} catch (Exception e) {
		}
		return null;
	}
	/**
	 * Takes the first user with that real name, so namesakes all resolve to the same user.
	 */
	private Long findUserIdByName(String evaluationUser) {
		BaseUser user = baseUserDao.findFirstByRealName(evaluationUser);
		return user == null ? null : user.getId();
	}
	
	/**
	 * Imports chemicals from sheet 7 first and major hazards with their chemical relations from
	 * sheet 8, so a hazard can link a chemical created by this same upload.
	 */
	@RequestMapping("import-major-hazard-and-hch-by-excel")
	@Transactional
    public Object importMajorHazardAndHchByExcel (MultipartFile file, Long tenentId, String companyCode) {
		//危化品
        List<HchBean> hchs = parseData(file, 7, HchBean.class, true);
        int successCount = 0;
        // Chemicals saved in this request, keyed by sheet code, so saveMajorHazard can link them
        // without another lookup; a repeated code keeps the last row's entity.
        Map<String, MhMajorHazardChemProduct> hchCodeMap = new HashMap<>();
        for(HchBean rb: hchs){
        	// Rows with a blank name are skipped and not counted.
        	if(StringUtils.isBlank(rb.getName())){
        		continue;
        	}
        	MhMajorHazardChemProduct chem = saveChemistry(rb);
        	hchCodeMap.put(rb.getCode(), chem);
            successCount++;
        }
        //重大危险源
        int facilityCount = 0;
        List<MajorHazardBean> majorHazards = parseData(file, 8, MajorHazardBean.class, true);
        // Rows describing the same hazard are merged into one entry holding a list of their
        // chemical relations.
        Map<MajorHazardBean, List<MajorHazardHchRelBean>> relationMap = groupMajorHazards(majorHazards);
		for(Map.Entry<MajorHazardBean, List<MajorHazardHchRelBean>> e: relationMap.entrySet()){
        	// HashMap iteration order, not sheet order, decides the save order; facilityCount
        	// counts groups, not rows.
        	saveMajorHazard(e, hchCodeMap);
            facilityCount++;
        }
        
        return ResultBean.success("导入成功，共导入" + successCount + "个危化品,"+facilityCount+"重大危险源");
    }
	
	/**
	 * Upserts the hazard by code, overwriting every mapped field from the group's key row, then
	 * rebuilds its chemical relations: an existing hazard has all old relations deleted first, so
	 * the sheet fully replaces them.
	 */
	private void saveMajorHazard(Map.Entry<MajorHazardBean, List<MajorHazardHchRelBean>> e,
			Map<String, MhMajorHazardChemProduct> hchCodeMap) {
		MajorHazardBean mh = e.getKey();
		MhMajorHazard majorHazard = mhMajorHazardDao.findByCode(mh.getCode());
		boolean newCreate = false;
		if(majorHazard == null){
			majorHazard = new MhMajorHazard();
			majorHazard.setCode(mh.getCode());
			newCreate = true;
		}
		// "是" gives Y; any other value, blank included, gives N.
		majorHazard.setAntiThunderFacilityPeriodlyChecked(("是".equals(mh.getAntiThunderDeviceCheckedPeriodly())? "Y" : "N"));
		majorHazard.setDescription(mh.getDescription());
		majorHazard.setLevel(mh.getLevel());
		majorHazard.setLocation(mh.getLocation());
		majorHazard.setName(mh.getName());
		// An unknown district code sets the district id to null, clearing any earlier link.
		majorHazard.setRiskDistrictId(findRiskDistrictIdByCode(mh.getRiskDistrictCode()));
		majorHazard.setRvalue(mh.getR());
		majorHazard.setStartUseTime(mh.getInProductionDate());
		majorHazard.setWrittenBy(mh.getCreator());
		// Saved before the relations so a new hazard has an id for rel.setMajorHazardId.
		mhMajorHazardDao.save(majorHazard);
		if(!newCreate) {
			mhMajorHazardChemProductRelDao.deleteByMajorHazardId(majorHazard.getId());
		}
		for(MajorHazardHchRelBean hb: e.getValue()){
			// Rows with no chemical code add no relation, so a hazard may end up with none.
			if(StringUtils.isBlank(hb.getHchCode())){
				continue;
        	}
			MhMajorHazardChemProductRel rel = new MhMajorHazardChemProductRel();
			rel.setMajorHazardId(majorHazard.getId());
			rel.setChemProductFeature(hb.getHchCharacter());
			rel.setUsage(hb.getProductionUsage());
			rel.setOperationPressure(hb.getOpPressure());
			rel.setOperationTemperature(hb.getOpTemprature());
			rel.setDesignStock(hb.getDesignedStorage());
			rel.setStock(hb.getStorage());
			rel.setCriticalStock(hb.getRestrictLimitStorage());
			rel.setSubstanceStatus(hb.getPhysicalState());
			rel.setFixRate(hb.getReviseFactor());
			// Chemicals from this upload take precedence over stored ones; only codes absent from
			// the upload are looked up, and a missing one throws IllegalArgumentException naming
			// the key row's index, which rolls back the whole import.
			MhMajorHazardChemProduct hchBean = hchCodeMap.get(hb.getHchCode());
			if(hchBean == null){
				hchBean = mhChemProductDao.findByCode(hb.getHchCode());
	            Assert.notNull(hchBean, "重大危险源["+mh.getName()+"]关联的危化品[" + hb.getHchCode() + "]不存在,在表格第"+mh.getRowIndex()+"行");
			}
			rel.setMhMajorHazardChemProduct(hchBean);
			mhMajorHazardChemProductRelDao.save(rel);
		}
	}
	private Long findRiskDistrictIdByCode(String riskDistrictCode) {
		RiskDistrict district = riskDistrictDao.findByCode(riskDistrictCode);
		return district == null ? null : district.getId();
	}
	/**
	 * Upserts by code, replacing alias, CAS number, English name, name and type, and flags the
	 * chemical Y only when the key-supervision column is exactly "是". Returns the saved entity so
	 * the caller can reuse it without reloading.
	 */
	private MhMajorHazardChemProduct saveChemistry(HchBean rb) {
    	MhMajorHazardChemProduct p = mhChemProductDao.findByCode(rb.getCode());
    	if(p == null){
    		p = new MhMajorHazardChemProduct();
    		p.setCode(rb.getCode());
    	}
    	p.setAlias(rb.getAlias());
    	p.setCasNo(rb.getCasNo());
    	p.setEngName(rb.getEnName());
    	p.setHazardChemicalFlag("是".equals(rb.getKeySupervisorHch()) ? "Y" : "N");
    	p.setName(rb.getName());
    	p.setType(rb.getDangerType());
    	System.out.println(p.getName() + ":" + p.getCasNo());
    	mhChemProductDao.save(p);
    	return p;
	}
	/**
	 * Rows share one list only when MajorHazardBean's equals and hashCode treat them as equal; the
	 * first such row stays the key, and each row adds its getHchRelBean() to the list in sheet
	 * order.
	 */
	private Map<MajorHazardBean, List<MajorHazardHchRelBean>> groupMajorHazards(List<MajorHazardBean> majorHazards) {
		Map<MajorHazardBean, List<MajorHazardHchRelBean>> relationMap = new HashMap<>();
		for(MajorHazardBean b: majorHazards){
			List<MajorHazardHchRelBean> list = relationMap.get(b);
			if(list == null){
				list = new ArrayList<>();
				relationMap.put(b, list);
			}
			list.add(b.getHchRelBean());
		}
		return relationMap;
	}
    
    /**
     * Imports monitoring points from sheet 9 and production facilities from sheet 10; parseData
     * does not trim here, so each row is trimmed explicitly.
     */
    @RequestMapping("import-monitor-point-and-facility-by-excel")
    @Transactional
    public Object importMonitoPointAndFacility(MultipartFile file, Long tenentId, String companyCode){
        List<MonitorPointBean> points = parseData(file, 9, MonitorPointBean.class);
        int successCount = 0;
        Map<String, MhMonitoringPoint> pointCodeMap = new HashMap<>();
        for(MonitorPointBean rb: points){
            trimData(rb);
            // Rows without a point code are skipped and not counted.
            if(StringUtils.isNotBlank(rb.getCode())){
                MhMonitoringPoint point = saveMhMonitoringPoint(rb);
                // Keyed by the saved point code so facility rows can resolve points from this
                // upload without another lookup.
                pointCodeMap.put(point.getPointCode(), point);
                successCount++;
            }
        }

        int facilityCount = 0;
        List<ProductionFacilityBean> facilities = parseData(file, 10, ProductionFacilityBean.class);
        // Every facility row is saved and counted.
        for(ProductionFacilityBean p: facilities){
            trimData(p);
            saveProductionFacility(p, pointCodeMap);
            facilityCount ++;
        }

        return ResultBean.success("导入成功，共导入" + successCount + "个监测点," + facilityCount + "个装置");
    }

    /**
     * Creates the facility type by name on first use with number 0, then fills an add-bean and
     * either adds it or, when a facility with this code exists, updates it under that facility's
     * id. Department, major hazard and state that cannot be matched become null.
     */
    private void saveProductionFacility(ProductionFacilityBean p, Map<String, MhMonitoringPoint> pointCodeMap) {
        BpProductionFacilityType type = bpProductionFacilityTypeDao.findByName(p.getType());
        if(type == null){
            type = new BpProductionFacilityType();
            type.setName(p.getType());
            type.setNumber(0);
            bpProductionFacilityTypeDao.save(type);
        }
        BpProductionFacility facility = bpProductionFacilityDao.findByCode(p.getCode());
        BpProductionAddBean bean = new BpProductionAddBean();
        if(facility != null){
            bean.setId(facility.getId());
        }
        bean.setName(p.getName());
        bean.setCode(p.getCode());
        bean.setDepartId(findDepardIdByName(p.getDepartName()));
        bean.setEquipmentModel(p.getModelNo());
        // "是" marks key equipment as Y, anything else N.
        bean.setKeyEquipment("是".equals(p.getKeyEquipment()) ? "Y" : "N");
        bean.setLocation(p.getLocation());
        System.out.println("p.getMajorHazardCode()="+p.getMajorHazardCode());
        bean.setMajorHazardId(findMajorHazardIdByCode(p.getMajorHazardCode()));
        bean.setProductionAbility(p.getProductionAbility());
        bean.setTechnicalCondition(p.getTechCondition());
        // State text is looked up by name; no match gives a null state.
        ProductionFacilityStates state = ProductionFacilityStates.findByName(p.getState());
        bean.setState(state == null ? null: state.getId());
        bean.setType(type.getId());
        // Point ids are resolved here, so an unknown point code aborts before the facility is
        // added or updated.
        bean.setMonitorIdss(extractMonitorPointIds(p, pointCodeMap));
        // the facility service binds the points it finds in mhMonitoringPointBean
        bean.setMhMonitoringPointBean(MhMonitoringPointBean.ofIds(bean.getMonitorIdss()));
        try {
            System.out.println(Arrays.toString(bean.getMonitorIdss()));
            if(facility == null){
                bpProductionFacilityService.add(bean);
            }else{
                bpProductionFacilityService.update(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Runtime exceptions are rethrown unchanged and checked ones wrapped, so the
            // transaction rolls back either way.
            throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
        }
    }

    /**
     * Reads the point codes as one code per line in the cell, e.g. "P1\nP2" gives the ids of P1
     * and P2 in that order. Each code is resolved from this upload's points first and then the
     * database; an unknown code throws IllegalArgumentException naming the row. A blank cell gives
     * an empty array.
     */
    private Long[] extractMonitorPointIds(ProductionFacilityBean p, Map<String, MhMonitoringPoint> pointCodeMap) {
        String codes = p.getMinitorPointCodes();
        if(StringUtils.isNotBlank(codes)){
            List<Long> list = new ArrayList<>();
            String[] ss = codes.split("\n");
            for(String s : ss){
                // Trimming also strips the carriage return of CRLF line breaks, and blank lines
                // are skipped.
                s = s.trim();
                if(s.length() > 0){
                    MhMonitoringPoint point = pointCodeMap.get(s);
                    if(point == null){
                        point = monitoringPointDao.findByPointCode(s);
                    }
                    Assert.notNull(point, "第" + p.getRowIndex() + "行,监测点编号"+ s +"对应的监测点不存在，请检查数据后再导入.");
                    list.add(point.getId());
                }
            }
            return list.toArray(new Long[0]);
        }
        return new Long[0];
        
    }

    /**
     * Null when no hazard has this code.
     */
    private Long findMajorHazardIdByCode(String majorHazardCode) {
        MhMajorHazard mh = mhMajorHazardDao.findByCode(majorHazardCode);
        System.out.println("mh.getId()="+mh);
        return mh == null ? null : mh.getId();
    }

    /**
     * First department with that name, or null when there is none.
     */
    private Long findDepardIdByName(String departName) {
        BpDepart depart = bpDepartDao.findFirstByName(departName);
        return depart == null ? null : depart.getId();
    }

    /**
     * Creates a monitoring type by name on first use, taking its unit from this row; an existing
     * type keeps its unit. The point is upserted by code and all four limits replaced, blank cells
     * clearing them.
     */
    private MhMonitoringPoint saveMhMonitoringPoint(MonitorPointBean rb) {
    	MhMonitoringType type = monitoringTypeDao.findFirstByName(rb.getType());
        if(type == null){
            type = new MhMonitoringType();
            type.setName(rb.getType());
            type.setUnit(rb.getUnit());
            monitoringTypeDao.save(type);
        }
        MhMonitoringPoint point = monitoringPointDao.findByPointCode(rb.getCode());
        if(point == null){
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
        // For the "浓度" type the two thresholds come from the level2a and level2b columns; for any
        // other type they reuse low value 1 (level1a) and high value 2 (level2b), e.g. level1a=10
        // and level2b=90 give thresholds 10 and 90.
        if("浓度".equals(rb.getType())){
        	point.setLevel1Threshold(parseDouble(rb.getLevel2a()));
        	point.setLevel2Threshold(parseDouble(rb.getLevel2b()));
        }else{
        	point.setLevel1Threshold(point.getLowValue1());
        	point.setLevel2Threshold(point.getHighValue2());
        }
        
        monitoringPointDao.save(point);
        return point;
    }

    /**
     * Blank text gives null; other text must parse as a double or NumberFormatException
     * propagates.
     */
    private Double parseDouble(String level1a) {
        if(StringUtils.isBlank(level1a)){
            return null;
        }
        return Double.parseDouble(level1a);
    }
    /**
     * Reads with one head row and no trimming.
     */
    private <T> List<T> parseData(MultipartFile file, int sheetIndex, Class<T> clazz){
        return parseData(file, sheetIndex, clazz, false);
    }

    /**
     * Reads sheetIndex with startRow head rows into beans of clazz, stamps each with a row index
     * when clazz has a writable rowIndex property, and optionally trims every String property. Any
     * failure, from reading the stream to invoking a setter, is logged and null is returned
     * instead of a list.
     */
    private  <T> List<T> parseData(MultipartFile file, int sheetIndex, int startRow, Class<T> clazz, boolean trimStringData) {
        ImportParams params = new ImportParams();
        try {
            params.setStartSheetIndex(sheetIndex);
            params.setHeadRows(startRow);
            List<T> result = ExcelImportUtil.importExcel(file.getInputStream(),
                    clazz, params);
            int index = 1;
            PropertyDescriptor propertyDescriptor = BeanUtils.getPropertyDescriptor(clazz, "rowIndex");
            if(propertyDescriptor != null && propertyDescriptor.getWriteMethod() != null){
				for(T b: result){
                    // Indexes count up from getStartRows()+1, one per bean in returned order, so
                    // with getStartRows() at 0 the beans get 1, 2, 3; the argument is an int, so
                    // the setter must take int or Integer.
                    propertyDescriptor.getWriteMethod().invoke(b, params.getStartRows() + index);
					index ++;
				}
			}
			if(trimStringData){
				for(T b: result){
					trimData(b);
				}
			}
            return result;
        } catch (Exception e) {
            log.error("parse data exception:", e);
        }
        return null;
    }

    /**
     * Shortcut with one head row.
     */
    private <T> List<T> parseData(MultipartFile file, int sheetIndex, Class<T> clazz, boolean trimStringData) {
        return parseData(file, sheetIndex, 1, clazz, trimStringData);
    }

    /**
     * Imports risk points from sheet 6, saving each point and then a JHA evaluation for it.
     */
    @RequestMapping("import-risk-point-and-evaluation-by-excel")
    @Transactional
    public Object importRiskPointAndEvaluationByExcel (MultipartFile file, Long tenentId, String companyCode) {
        List<RiskDistrictControlRiskBean> risks = parseData(file, 6, RiskDistrictControlRiskBean.class);
        int importCount = 0;
        int ignoreCount = 0;
        for(RiskDistrictControlRiskBean rb: risks){
        	trimData(rb);
        	// A risk point code of "ignore", in any case, drops the row silently; it is counted in
        	// neither total.
        	if("ignore".equalsIgnoreCase(rb.getRiskPointCode())){
        		continue;
        	}
            RiskPoint point = extractRiskPointInfo(rb);
            // A null point means the district code matched nothing, and the row is counted as
            // ignored.
            if(point != null){
                importCount ++;
                saveSclOrJhaEvaluationInfo(point, rb);
            }else{
                ignoreCount ++;
            }
        }

        return ResultBean.success("导入成功，共导入" + importCount+"条,忽略"+ignoreCount+"条");
    }
    
    /**
     * Trims every String property that has both a getter and a setter, leaving nulls alone.
     * Reflection errors are printed and that property skipped, so trimming never fails the import.
     */
    private void trimData(Object rb) {
    	PropertyDescriptor[] descriptors = BeanUtils.getPropertyDescriptors(rb.getClass());
    	for(PropertyDescriptor pd: descriptors){
    		if(pd.getPropertyType() == String.class 
    				&& pd.getWriteMethod() != null && pd.getReadMethod() != null){
    			try {
    				String value = (String) pd.getReadMethod().invoke(rb, (Object[])null);
    				if(value != null){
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
	 * Job-activity and device-facility points both get a JHA evaluation; any other or unknown type
	 * gets none, though the point itself is already saved.
	 */
	private void saveSclOrJhaEvaluationInfo(RiskPoint point, RiskDistrictControlRiskBean rb) {
        RiskPointTypes type = RiskPointTypes.findByCode(point.getType());
        if(type == RiskPointTypes.JOB_ACTIVITY){
            saveJhaEvaluation(point, rb);
        }else if(type == RiskPointTypes.DEVICE_FACILITY){
            saveJhaEvaluation(point, rb);
        }
    }

    /**
     * Builds one JHA evaluation for the point with a single item, whose risk level becomes the
     * evaluation's level, and passes it to riskPointService under the point's id.
     */
    private void saveJhaEvaluation(RiskPoint point, RiskDistrictControlRiskBean rb) {
        RiskJhaEvaluationBean bean = new RiskJhaEvaluationBean();
        bean.setAnalyzeTime(parseAnalyzeTime(rb));
        bean.setAnalyzeUserId(parseAnanlyzeUserId(rb));
        bean.setJobId(parseAnalyzeJobId(rb));
        bean.setJobActivity(rb.getJobStep());
        bean.setItems(parseJhaItems(rb));
        bean.setRiskLevel(bean.getItems().get(0).getRiskLevel());
        bean.setId(point.getId());
        riskPointService.doJhaEvaluation(bean);
    }

    /**
     * Danger is L × E × C: below 70 gives DI_FENG_XIAN, 70 to under 160 YI_BAN_FENG_XIAN, 160 to
     * under 319 JIAO_DA_FENG_XIAN, and 319 or more ZHONG_DA_FENG_XIAN. For L=3, E=6 and C=7 the
     * product 126 gives YI_BAN_FENG_XIAN. Non-numeric L, E or C ends the import with
     * NumberFormatException.
     */
    private List<RiskPointEvaluationJhaItem> parseJhaItems(RiskDistrictControlRiskBean rb) {
        List<RiskPointEvaluationJhaItem> list = new ArrayList<>(1);
        RiskPointEvaluationJhaItem item = new RiskPointEvaluationJhaItem();
        item.setCheckItem(rb.getCheckItem());
        item.setConsequence(rb.getAccidentTypeAndConsequence());
        item.setControlMethodEmegency(rb.getEmergencyMethod());
        item.setControlMethodManage(rb.getManageMethod());
        item.setControlMethodProtect(rb.getProtectMethod());
        item.setControlMethodTech(rb.getTechMethod());
        item.setControlMethodTrain(rb.getEducationMethod());
        item.setRiskSource(rb.getRiskSourceOrPotentialEvent());
        item.setLikehood(safeParseFloat(rb.getL()));
        item.setExposure(safeParseFloat(rb.getE()));
        item.setConsequenceLevel(safeParseInteger(rb.getC()));
        // Computed in float arithmetic, with C unboxed and widened to float.
        float d = item.getLikehood() * item.getExposure() * item.getConsequenceLevel();
        item.setDanger(d);
        if(d < 70){
            item.setRiskLevel(RiskLevels.DI_FENG_XIAN.getCode());
        }else if(d < 160){
            item.setRiskLevel(RiskLevels.YI_BAN_FENG_XIAN.getCode());
        }else if(d < 319){
            item.setRiskLevel(RiskLevels.JIAO_DA_FENG_XIAN.getCode());
        }else{
            item.setRiskLevel(RiskLevels.ZHONG_DA_FENG_XIAN.getCode());
        }
        list.add(item);
        return list;
    }

    /**
     * Plain Integer.parseInt: null or non-numeric text throws NumberFormatException.
     */
    private Integer safeParseInteger(String c) {
        return Integer.parseInt(c);
    }

    /**
     * Plain Float.parseFloat: null throws NullPointerException and non-numeric text
     * NumberFormatException.
     */
    private Float safeParseFloat(String l) {
        return Float.parseFloat(l);
    }

    /**
     * Maps a risk level name to its code, or null when the name is unknown.
     */
    private Integer parseRiskLevel(RiskDistrictControlRiskBean rb) {
        RiskLevels riskLevels = RiskLevels.findByName(rb.getRiskLevel());
        return riskLevels == null ? null : riskLevels.getCode();
    }

    /**
     * Blank job text or an unknown job name gives null.
     */
    private Long parseAnalyzeJobId(RiskDistrictControlRiskBean rb) {
        if(StringUtils.isNotBlank(rb.getAnalyzeUserJob())){
            BpJob job = bpJobDao.findByName(rb.getAnalyzeUserJob());
            return job == null ? null : job.getId();
        }
        return null;
    }

    /**
     * First user with the given real name; blank or unknown gives null.
     */
    private Long parseAnanlyzeUserId(RiskDistrictControlRiskBean rb) {
        if(StringUtils.isNotBlank(rb.getAnalyzeUser())){
            BaseUser user = baseUserDao.findFirstByRealName(rb.getAnalyzeUser());
            return user == null ? null : user.getId();
        }
        return null;
    }

    /**
     * Unlike parseStateRiskEvaluationTime, a blank or unparseable time falls back to the current
     * moment rather than null.
     */
    private Date parseAnalyzeTime(RiskDistrictControlRiskBean rb) {
        if(StringUtils.isNotBlank(rb.getAnalyzeTime())){
        	try {
				return SimpleDateFormatCache.getYmd().parse(rb.getAnalyzeTime());
			} catch (Exception e) {
			}
        }
        return new Date();
    }

    /**
     * Resolves the district by code and returns null when it is unknown. The point is matched by
     * name, not code; a new point takes the sheet code or, if blank, a generated one and starts in
     * state 0, while an existing point keeps its code and state and has the other fields
     * overwritten.
     */
    private RiskPoint extractRiskPointInfo(RiskDistrictControlRiskBean rb) {
        RiskPoint point = null;
        RiskDistrict riskDistrict = riskDistrictDao.findByCode(rb.getRiskDistrictCode());
        if(riskDistrict == null){
            log.warn("风险点: 第" + rb.getRowIndex() + "行，风险区域不存在,忽略此条数据。" + rb.getRiskPointName());
            return null;
        }
        point = riskPointDao.findFirstByName(rb.getRiskPointName());
        if(point == null){
            point = new RiskPoint();
            point.setName(rb.getRiskPointName());
            if(StringUtils.isNotBlank(rb.getRiskPointCode())){
                point.setCode(rb.getRiskPointCode());
            }else{
                point.setCode(bizCodeGeneratorFacade.fengXianDian());
            }
            point.setState(0);
        }
        // Device-facility points read their level from riskLevel2 and job-activity points from
        // riskLevel; an unknown type leaves type and level untouched.
        RiskPointTypes types = RiskPointTypes.findByName(rb.getRiskPointType());
        if(types != null){
            point.setType(types.getCode());
            if(types == RiskPointTypes.DEVICE_FACILITY){
                RiskLevels riskLevels = RiskLevels.findByName(rb.getRiskLevel2());
                point.setRiskLevel(riskLevels == null ? null : riskLevels.getCode());
            }else if(types == RiskPointTypes.JOB_ACTIVITY){
                RiskLevels riskLevels = RiskLevels.findByName(rb.getRiskLevel());
                point.setRiskLevel(riskLevels == null ? null : riskLevels.getCode());
            }
        }
        point.setRiskDistrict(riskDistrict);
        point.setStandard(rb.getStandard());
        point.setUnstandardSituationConsequence(rb.getUnstandardSituationAndConsequence());
        point.setAccidentType(rb.getAccidentTypeAndConsequence());
        point.setDescription(rb.getRiskSourceOrPotentialEvent());
        point.setResponsibleDepart(findRiskPointResponsibleDepart(rb));
        point.setResponsibleUser(findRiskPointResponsibleUser(rb));
        ControlLevels controlLevels = ControlLevels.findControlLevelByName(rb.getControlLevel());
        // An unmatched control level keeps the point's previous control level.
        if(controlLevels != null){
            point.setControlLevelId((long)controlLevels.getCode());
        }
        riskPointDao.save(point);
        return point;
    }

    /**
     * A user code takes precedence over a real name; when both are blank the responsible user is
     * cleared to null.
     */
    private BaseUser findRiskPointResponsibleUser(RiskDistrictControlRiskBean rb) {
        if(StringUtils.isNotBlank(rb.getResponsibleUserCode())){
            return baseUserDao.findByCode(rb.getResponsibleUserCode());
        }else if(StringUtils.isNotBlank(rb.getResponsibleUser())){
            return baseUserDao.findFirstByRealName(rb.getResponsibleUser());
        }
        return null;
    }

	/**
	 * A department code takes precedence over a name; when both are blank the responsible
	 * department is cleared to null.
	 */
	private BpDepart findRiskPointResponsibleDepart(RiskDistrictControlRiskBean rb) {
		if(StringUtils.isNotBlank(rb.getResponsibleDepartCode())){
			return bpDepartDao.findFirstByCode(rb.getResponsibleDepartCode());
		}else if(StringUtils.isNotBlank(rb.getResponsibleDepart())){
			return bpDepartDao.findFirstByName(rb.getResponsibleDepart());
		}
		return null;
	}

	/**
	 * Reads sheet 4 with easypoi defaults, without row indexes or trimming; failures are printed
	 * and null is returned.
	 */
	private List<RiskDistrictBean> parseRiskDistricts(MultipartFile file) {
        ImportParams params = new ImportParams();
        try {
            params.setStartSheetIndex(4);
            List<RiskDistrictBean> result = ExcelImportUtil.importExcel(file.getInputStream(),
                    RiskDistrictBean.class, params);
            return result;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

	/**
	 * Reads departments from sheet 1, jobs from sheet 2 and users from sheet 3 before writing
	 * anything; defaultPassword defaults to the wwyt.import.default-password property and is used
	 * only when createLoginAccount is true.
	 */
	@RequestMapping("import-user-job-depart-by-excel")
	@Transactional
    public Object importUserJobDepartByExcel (MultipartFile file, Long tenentId, String companyCode, String importTypes, boolean createLoginAccount, @RequestParam(defaultValue="${wwyt.import.default-password}") String defaultPassword) {
        List<JobBean> jobs = parseData(file, 2, JobBean.class);
        List<BaseUserBean> users = parseData(file, 3, BaseUserBean.class);
        List<DepartBean> departs = parseData(file, 1, DepartBean.class);
        saveJobDepartAndBaseUser(companyCode, jobs, users, departs, createLoginAccount, defaultPassword);
        return ResultBean.success("上传成功");
    }
	
	/**
	 * excludeUserCodes is a comma list with any spacing around the commas, e.g. "u1 , u2" gives
	 * [u1, u2]; blank input passes null as the exclusions.
	 */
	@RequestMapping("create-login-account-for-all")
	@Transactional
    public Object createLoginAccountForAll (Long tenentId, String companyCode, String excludeUserCodes, @RequestParam(defaultValue="${wwyt.import.default-password}") String defaultPassword, boolean validate) {
		String[] excludes = null;
		if(StringUtils.isNoneBlank(excludeUserCodes)){
			excludes = excludeUserCodes.split("\\s*,\\s*");
		}
		int count = dataimportService.batchAddLoginAccountForNoAccountUsers(excludes, defaultPassword);
		// validate rolls back the accounts just counted, reporting how many would have been added.
		if(validate){
			throw new RuntimeException("添加" + count + "个登录账号, 回滚事务");
		}
        return ResultBean.success("添加" + count + "个登录账号成功");
    }

	/**
	 * Runs in five dependent passes: jobs, then users of companyCode, then departments of
	 * companyCode, then user-to-department links, then parent links. The order matters because
	 * chiefs need saved users, user departments need saved departments, and parent links need
	 * every department of the upload saved first.
	 */
	private void saveJobDepartAndBaseUser(String companyCode, List<JobBean> jobs,
			List<BaseUserBean> users, List<DepartBean> departs, boolean createLoginAccount, String defaultPassword) {
		Map<String, JobBean> jobMap = new HashMap<>();
		Map<String, BaseUserBean> usrCodeMap = new HashMap<>();
		for(JobBean jb: jobs){
		    // Jobs are matched by exact name and created when missing; blank names are skipped.
		    if(jb.getName() != null && jb.getName().trim().length() > 0){
		        BpJob j = bpJobDao.findByName(jb.getName());
		        if(j == null){
		            j = new BpJob();
		            j.setName(jb.getName());
		            bpJobDao.save(j);
		        }
		        jb.setJob(j);
		        jobMap.put(jb.getName(), jb);
		    }
		}
		for(BaseUserBean ub: users){
		    // Code and company code are required since they are trimmed unconditionally; rows of
		    // other companies are skipped after trimming.
		    ub.setCode(ub.getCode().trim());
		    ub.setCompanyCode(ub.getCompanyCode().trim());
		    if(ub.getDepartCode() != null) {
            ub.setDepartCode(ub.getDepartCode().trim());}
		    if(companyCode.equals(ub.getCompanyCode())){
		        BaseUser bu = baseUserDao.findByCode(ub.getCode());
		        if(bu == null){
		            bu = new BaseUser();
		            bu.setCode(ub.getCode());
		        }
		        bu.setRealName(ub.getRealName());
		        // Only jobs listed in this upload's job sheet are linked; a name absent from it is
		        // logged and the user keeps any earlier job.
		        JobBean job = jobMap.get(ub.getJobName());
		        if(job != null){
		            bu.setJob(job.getJob().getId());
		        }else if(ub.getJobName() != null){
		            log.warn(ub.getJobName() + "未找到对应的岗位");
		        }
		        bu.setGender(ub.getGender());
		        baseUserDao.save(bu);
		        ub.setUser(bu);
		        if(createLoginAccount){
		        	// Called after the save so the user has an id to pass along with its code and
		        	// defaultPassword.
		        	baseLoginAccountService.createLoginAccountIfNotExists(bu.getId(), bu.getCode(), defaultPassword);
		        }
		        // Keyed by user code; a later row with the same code replaces the earlier entry.
		        usrCodeMap.put(bu.getCode(), ub);
		    }
		}
		Map<String, DepartBean> departCodeMap = new HashMap<>();
		for(DepartBean db: departs){
		    db.setCompanyCode(db.getCompanyCode().trim());
		    db.setDepartCode(db.getDepartCode().trim());
		    if(db.getParentDepartCode() != null) {
            db.setParentDepartCode(db.getParentDepartCode().trim());}
		    if(db.getChiefCode() != null) {
            db.setChiefCode(db.getChiefCode().trim());}
		    if(!companyCode.equals(db.getCompanyCode())){
		        continue;
		    }
		    // Departments are upserted by code, renamed from the sheet and always typed DEPART.
		    BpDepart depart = bpDepartDao.findFirstByCode(db.getDepartCode());
		    if(depart == null){
		        depart = new BpDepart();
		        depart.setCode(db.getDepartCode());
		    }
		    depart.setName(db.getDepartName());
		    depart.setType(DepartType.DEPART);
		    if(db.getChiefCode() != null){
		        // A chief must be among this upload's users of the company; otherwise the
		        // department keeps its previous chief and a warning is logged.
		        BaseUserBean chief = usrCodeMap.get(db.getChiefCode());
		        if(chief != null){
		            depart.setChiefId(chief.getUser().getId());
		        }else{
		            log.warn("部门:" + db.getDepartName() + "负责人不存在");
		        }
		    }
		    bpDepartDao.save(depart);
		    db.setDepart(depart);
		    departCodeMap.put(db.getDepartCode(), db);
		}

		for(BaseUserBean ub: users){
		    if(companyCode.equals(ub.getCompanyCode())){
		        // Reads the entry stored in the first user pass, which exists for every user row
		        // of the company.
		        BaseUserBean user = usrCodeMap.get(ub.getCode());
		        if(user.getDepartCode() != null){
		            DepartBean depart = departCodeMap.get(user.getDepartCode());
		            // Only departments from this upload's sheet can be assigned; any other code is
		            // logged and the user's department is left as it was.
		            if(depart != null && depart.getDepart() != null){
		                user.getUser().setDepartId(depart.getDepart().getId());
		                baseUserDao.save(user.getUser());
		            }else{
		                log.warn("人员:关联部门" + user.getDepartCode() + "不存在");
		            }
		        }
		    }
		}

		for(DepartBean db: departs){
		    if(companyCode.equals(db.getCompanyCode())){
		        if(db.getParentDepartCode() != null){
		            // A parent from this upload is used first, then one already in the database;
		            // an unknown parent code is only logged.
		            DepartBean parent = departCodeMap.get(db.getParentDepartCode());
		            if(parent == null){
		                BpDepart parentDepart = bpDepartDao.findFirstByCode(db.getParentDepartCode());
		                if(parentDepart != null){
		                    db.getDepart().setParentId(parentDepart.getId());
		                    bpDepartDao.save(db.getDepart());
		                }else{
		                    log.warn("父部门:" + db.getParentDepartCode() + "不存在");
		                }
		            }else{
		                db.getDepart().setParentId(parent.getDepart().getId());
		                bpDepartDao.save(db.getDepart());
		            }
		        }
		    }
		}
	}
}
