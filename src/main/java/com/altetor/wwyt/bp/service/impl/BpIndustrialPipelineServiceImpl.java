/*
 * Maps industrial pipeline records between the request bean, the stored entity and a list bean,
 * with create, update, paged search, delete and two lookups by id. add and update copy the bean's
 * fields onto an entity, parse the date and range arrays, fill a missing unified code from the
 * code generator, and copy name and CAS from a linked hazardous chemical product. getById does the
 * reverse and adds readable labels for state, yes/no flags and pressure level. findByPage builds a
 * QueryDSL predicate and converts each page row to the list bean.
 */
package com.altetor.wwyt.bp.service.impl;

import com.altetor.wwyt.bp.bean.BpIndustrialPipelineBean;
import com.altetor.wwyt.bp.bean.BpIndustrialPipelineListBean;
import com.altetor.wwyt.bp.entity.BpIndustrialPipeline;
import com.altetor.wwyt.bp.entity.dsl.QBpIndustrialPipeline;
import com.altetor.wwyt.bp.repository.BpIndustrialPipelineDao;
import com.altetor.wwyt.bp.service.BpIndustrialPipelineService;
import com.altetor.wwyt.core.common.util.PageDataUtils;
import com.altetor.wwyt.core.service.BizCodeGeneratorFacade;
import com.altetor.wwyt.mh.BizUtils;
import com.altetor.wwyt.mh.entity.MhMajorHazardChemProduct;
import com.altetor.wwyt.mh.repository.MhMajorHazardChemProductDao;
import com.querydsl.core.types.ExpressionUtils;
import com.querydsl.core.types.Predicate;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.transaction.Transactional;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

@Service
@Transactional
public class BpIndustrialPipelineServiceImpl implements BpIndustrialPipelineService {
	
	@Autowired
	private BpIndustrialPipelineDao dao;
	
	/**
	 * Supplies a new unified code through gongYeGuanDao whenever the bean's code is empty, in both
	 * add and update.
	 */
	@Autowired
	private BizCodeGeneratorFacade bizCodeGeneratorFacade;
	
	/**
	 * Looked up when a pipeline links to a hazardous chemical product, to copy its name and CAS
	 * number.
	 */
	@Autowired
	private MhMajorHazardChemProductDao mhMajorHazardChemProductDao;

	@Override
	public void add(BpIndustrialPipelineBean bean) throws Exception {
		BpIndustrialPipeline p = new BpIndustrialPipeline();
		p.setActualOpTemperature(bean.getActualOpTemperature());
		p.setActualOpPressure(bean.getActualOpPressure());
		p.setCas(bean.getCas());
		p.setCode(bean.getCode());
		// isEmpty treats null and "" as missing, but a blank string such as " " is kept as the
		// code.
		if(StringUtils.isEmpty(bean.getUniCode())) {
			p.setUniCode(bizCodeGeneratorFacade.gongYeGuanDao());
		}else {
			p.setUniCode(bean.getUniCode());
		}
		p.setIsHchPipeline(bean.getIsHchPipeline());
		if(bean.getCommissioningDate()!=null && !bean.getCommissioningDate().equals("")) {
			DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			Date date = format.parse(bean.getCommissioningDate());
			p.setCommissioningDate(date);
		}
		p.setCurrentState(bean.getCurrentState());
		p.setDesignPressure(bean.getDesignPressure());
		p.setIsPressurePipeline(bean.getIsPressurePipeline());
		p.setLength(bean.getLength());
		p.setMaterial(bean.getMaterial());
		p.setMediumState(bean.getMediumState());
		p.setName(bean.getName());
		
		// The range arrays are read as [low, high] and must have two elements; blank entries leave
		// that bound unset, and non-numeric text throws NumberFormatException, e.g. ["1.5", ""]
		// sets only the low value 1.5.
		if(bean.getWorkPressureHighRange()!=null) {
			String[] pre=bean.getWorkPressureHighRange();
			if(StringUtils.isNotBlank(pre[0])) {
				p.setWorkPressureLowValue(Float.parseFloat(pre[0]));
			}
			if(StringUtils.isNotBlank(pre[1])) {
				p.setWorkPressureHighValue(Float.parseFloat(pre[1]));
			}
		}
		if(bean.getWorkTemperatureRange()!=null) {
			String[] temperature=bean.getWorkTemperatureRange();
			if(StringUtils.isNotBlank(temperature[0])) {
				p.setWorkTemperatureLowValue(Float.parseFloat(temperature[0]));
			}
			if(StringUtils.isNotBlank(temperature[1])) {
				p.setWorkTemperatureHighValue(Float.parseFloat(temperature[1]));
			}
		}
		
		
		p.setOpTemperatureHighValue(bean.getOpTemperatureHighValue());
		p.setOpTemperatureLowValue(bean.getOpTemperatureLowValue());
		p.setOpPressureLowValue(bean.getOpPressureLowValue());
		p.setOpPressureHighValue(bean.getOpPressureHighValue());
		p.setPressureLevel(bean.getPressureLevel());
		p.setSetupMethod(bean.getSetupMethod());
		p.setTransportAbility(bean.getTransportAbility());
		p.setTransportMedium(bean.getTransportMedium());	
		
		// When a product id is given, its CAS number replaces the CAS copied from the bean above,
		// and its name becomes the stored hchName.
		p.setHchId(bean.getHchId());
		if(bean.getHchId()!=null) {
			MhMajorHazardChemProduct one = mhMajorHazardChemProductDao.getOne(bean.getHchId());
			if(one!=null) {
				p.setHchName(one.getName());
				p.setCas(one.getCasNo());
			}
		}
		
		
		dao.save(p);
	}

	@Override
	public void update(BpIndustrialPipelineBean bean) throws Exception{
		// Updates the existing row in place; fields copied without a null check overwrite stored
		// values even when the bean leaves them null.
		BpIndustrialPipeline p = dao.getOne(bean.getId());
		p.setActualOpTemperature(bean.getActualOpTemperature());
		p.setActualOpPressure(bean.getActualOpPressure());
		p.setCas(bean.getCas());
		p.setCode(bean.getCode());
		p.setIsHchPipeline(bean.getIsHchPipeline());
		// Unlike add, a date that fails to parse is ignored here and the stored date is kept.
		if(StringUtils.isNotBlank(bean.getCommissioningDate())) {
			try {
				DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
				Date date = format.parse(bean.getCommissioningDate());
				p.setCommissioningDate(date);
			} catch (Exception e) {
			}
		}
		p.setCurrentState(bean.getCurrentState());
		p.setDesignPressure(bean.getDesignPressure());
		p.setIsPressurePipeline(bean.getIsPressurePipeline());
		p.setLength(bean.getLength());
		p.setMaterial(bean.getMaterial());
		p.setMediumState(bean.getMediumState());
		p.setName(bean.getName());
		
		if(bean.getWorkPressureHighRange()!=null) {
			String[] pre=bean.getWorkPressureHighRange();
			if(StringUtils.isNotBlank(pre[0])) {
				p.setWorkPressureLowValue(Float.parseFloat(pre[0]));
			}
			if(StringUtils.isNotBlank(pre[1])) {
				p.setWorkPressureHighValue(Float.parseFloat(pre[1]));
			}
		}
		if(bean.getWorkTemperatureRange()!=null) {
			String[] temperature=bean.getWorkTemperatureRange();
			if(StringUtils.isNotBlank(temperature[0])) {
				p.setWorkTemperatureLowValue(Float.parseFloat(temperature[0]));
			}
			if(StringUtils.isNotBlank(temperature[1])) {
				p.setWorkTemperatureHighValue(Float.parseFloat(temperature[1]));
			}
		}
		
		// An update with an empty unified code gets a freshly generated one rather than keeping
		// the stored value.
		if(StringUtils.isEmpty(bean.getUniCode())) {
			p.setUniCode(bizCodeGeneratorFacade.gongYeGuanDao());
		}else {
			p.setUniCode(bean.getUniCode());
		}
		
		p.setOpTemperatureHighValue(bean.getOpTemperatureHighValue());
		p.setOpTemperatureLowValue(bean.getOpTemperatureLowValue());
		p.setOpPressureLowValue(bean.getOpPressureLowValue());
		p.setOpPressureHighValue(bean.getOpPressureHighValue());
		// The level goes through convertPressureLevel, so a code such as "2" is stored as 中压; any
		// other value, including an existing label, is stored unchanged.
		p.setPressureLevel(convertPressureLevel(bean.getPressureLevel()));
		p.setSetupMethod(bean.getSetupMethod());
		p.setTransportAbility(bean.getTransportAbility());
		p.setTransportMedium(bean.getTransportMedium());	
		
		p.setHchId(bean.getHchId());
		// The product's name and CAS are read from the reference with no null check, unlike add.
		if(bean.getHchId()!=null) {
			MhMajorHazardChemProduct one = mhMajorHazardChemProductDao.getOne(bean.getHchId());
			p.setHchName(one.getName());
			p.setCas(one.getCasNo());
		}
		
		dao.save(p);
	}
	
	@Override
	public Page<BpIndustrialPipelineListBean> findByPage(Pageable page, String name, Integer currentState) {
		QBpIndustrialPipeline bpIndustrialPipeline = QBpIndustrialPipeline.bpIndustrialPipeline;
		// isNotNull is an always-true starting predicate, so each optional filter below can be
		// joined with and.
		Predicate pre = bpIndustrialPipeline.isNotNull();
		// A non-null name matches either the name or the code as a substring; an empty name gives
		// "%%", which matches every non-null value.
		pre = name == null ? pre :ExpressionUtils.and(pre, ExpressionUtils.or(bpIndustrialPipeline.name.like("%"+name+"%"), bpIndustrialPipeline.code.like("%"+name+"%")));
		pre = currentState== null ? pre :ExpressionUtils.and(pre, bpIndustrialPipeline.currentState.eq(currentState));
		Page<BpIndustrialPipeline> data = dao.findAll(pre,page);
		return PageDataUtils.convertPageData(data, new PageDataUtils.PageDataConvert<BpIndustrialPipelineListBean, BpIndustrialPipeline>() {
			@Override
			public BpIndustrialPipelineListBean convert(BpIndustrialPipeline p) {
				BpIndustrialPipelineListBean bpIndustrialPipelineListBean = new BpIndustrialPipelineListBean();
				bpIndustrialPipelineListBean.setId(p.getId());
				bpIndustrialPipelineListBean.setCode(p.getCode());
				bpIndustrialPipelineListBean.setName(p.getName());
				bpIndustrialPipelineListBean.setTransportMedium(p.getTransportMedium());
				bpIndustrialPipelineListBean.setCurrentState(p.getCurrentState());
				Integer state = p.getCurrentState();
				// The list label treats null and 0 as 运行, 1 as 停产, and every other value, e.g. 5,
				// as 检修; parseStateName in getById returns null for null or unknown states
				// instead.
				bpIndustrialPipelineListBean.setCurrentStateName(state==null||state==0?"运行":(state==1?"停产":"检修"));
				bpIndustrialPipelineListBean.setIsPressurePipeline(p.getIsPressurePipeline());
				return bpIndustrialPipelineListBean;
			}
		});
	}

	@Override
	public void delete(Long id) {
		// Deletes by id through the repository; no linked records are touched here.
		dao.deleteById(id);
	}

	@Override
	public BpIndustrialPipeline findById(Long id) {
		// Optional.get throws NoSuchElementException when no row has this id.
		return dao.findById(id).get();
	}

	@Override
	public BpIndustrialPipelineBean getById(Long id) {
		// Builds the form bean, the reverse of add and update, with labels added for display.
		BpIndustrialPipeline p = dao.findById(id).get();
		BpIndustrialPipelineBean bean = new BpIndustrialPipelineBean();
		
		bean.setId(p.getId());
		bean.setCas(p.getCas());
		bean.setCode(p.getCode());
		
		if (p.getCommissioningDate() != null) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			String format = sdf.format(p.getCommissioningDate());
			bean.setCommissioningDate(format);
		}
		
		bean.setCurrentState(p.getCurrentState());
		// Readable label alongside the raw state, e.g. 2 gives 检修.
		bean.setCurrentStateName(parseStateName(p.getCurrentState()));
		bean.setDesignPressure(p.getDesignPressure());
		bean.setIsPressurePipeline(p.getIsPressurePipeline());
		// Yes/no flags also get their label form from BizUtils next to the raw value.
		bean.setIsPressurePipelineName(BizUtils.translateYesNoToChinese(p.getIsPressurePipeline()));
		bean.setIsHchPipeline(p.getIsHchPipeline());
		bean.setIsHchPipelineName(BizUtils.translateYesNoToChinese(p.getIsHchPipeline()));
		bean.setLength(p.getLength());
		bean.setMaterial(p.getMaterial());
		bean.setMediumState(p.getMediumState());
		bean.setName(p.getName());
		
		Float workPressureHighValue = p.getWorkPressureHighValue();
		Float workPressureLowValue = p.getWorkPressureLowValue();
		Float workTemperatureHighValue = p.getWorkTemperatureHighValue();
		Float workTemperatureLowValue = p.getWorkTemperatureLowValue();
		
		// The range arrays are rebuilt only when both bounds exist, so a record with only a low
		// bound returns no range; Float string form gives e.g. 1.5 and 2.0 as ["1.5", "2.0"].
		if(workPressureLowValue!=null && workPressureHighValue!=null) {
			bean.setWorkPressureHighRange(new String[]{workPressureLowValue+"",workPressureHighValue+""});
		}
		
		if(workTemperatureLowValue!=null && workTemperatureHighValue!=null) {
			bean.setWorkTemperatureRange(new String[]{workTemperatureLowValue+"",workTemperatureHighValue+""});
		}
		
		bean.setOpTemperatureHighValue(p.getOpTemperatureHighValue());
		bean.setOpTemperatureLowValue(p.getOpTemperatureLowValue());
		bean.setOpPressureLowValue(p.getOpPressureLowValue());
		bean.setOpPressureHighValue(p.getOpPressureHighValue());
		
		// The level is translated again on read, so a stored code "3" is returned as 高压 and a
		// stored label passes through unchanged.
		bean.setPressureLevel(convertPressureLevel(p.getPressureLevel()));
		bean.setSetupMethod(p.getSetupMethod());
		bean.setTransportAbility(p.getTransportAbility());
		bean.setTransportMedium(p.getTransportMedium());
		bean.setUniCode(p.getUniCode());
		
		bean.setHchId(p.getHchId());
		if(p.getHchId()!=null) {
			// Only the product name is refreshed here; the CAS comes from the pipeline row itself.
			MhMajorHazardChemProduct one = mhMajorHazardChemProductDao.getOne(p.getHchId());
			bean.setHchName(one.getName());
		}
		
		
		return bean;
	}

	/**
	 * Maps 0, 1 and 2 to 运行, 停产 and 检修; null or any other number gives null.
	 */
	private String parseStateName(Integer currentState) {
		if (currentState == null) {
			return null;
		}

		if (currentState == 0) {
			return "运行";
		}
		if (currentState == 1) {
			return "停产";
		}
		if (currentState == 2) {
			return "检修";
		}

		return null;
	}

	/**
	 * Maps level codes "1" to "4" to 低压, 中压, 高压 and 超高压, and returns any other value, null
	 * included, as given, so calling it twice leaves a label unchanged.
	 */
	private String convertPressureLevel(String pressureLevel){
		if("1".equals(pressureLevel)){
			return "低压";
		}
		if("2".equals(pressureLevel)){
			return "中压";
		}
		if("3".equals(pressureLevel)){
			return "高压";
		}
		if("4".equals(pressureLevel)){
			return "超高压";
		}
		return pressureLevel;
	}
}
