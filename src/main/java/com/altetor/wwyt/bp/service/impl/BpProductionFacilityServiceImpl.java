/*
 * Keeps production-facility records and three related stores in step with them: the per-type
 * device count, the monitoring-point link rows with ref type "production_facility", and the shared
 * device/facility collection. add and update save the facility first, because the later steps read
 * its id. They then refresh type counts, rewrite the links and push name, subtype, hazard and
 * location into the collection service. findByPage and findById build BpProductionFacilityListBean
 * views, looking up the department, type, craft and monitoring-point names for each row. The
 * class-level transaction annotation makes each public call run in one transaction.
 */
package com.altetor.wwyt.bp.service.impl;

import com.altetor.wwyt.bp.bean.BpProductionAddBean;
import com.altetor.wwyt.bp.bean.BpProductionFacilityListBean;
import com.altetor.wwyt.bp.bean.BpProductionSearchBean;
import com.altetor.wwyt.bp.entity.BpDepart;
import com.altetor.wwyt.bp.entity.BpDeviceFacilityCollection;
import com.altetor.wwyt.bp.entity.BpManufacturingTech;
import com.altetor.wwyt.bp.entity.BpMonitoringPointRel;
import com.altetor.wwyt.bp.entity.BpProductionFacility;
import com.altetor.wwyt.bp.entity.BpProductionFacilityType;
import com.altetor.wwyt.bp.entity.QBpProductionFacility;
import com.altetor.wwyt.bp.enums.DeviceFacilityTypes;
import com.altetor.wwyt.bp.enums.ProductionFacilityStates;
import com.altetor.wwyt.bp.repository.BpDepartDao;
import com.altetor.wwyt.bp.repository.BpDeviceFacilityCollectionDao;
import com.altetor.wwyt.bp.repository.BpManufacturingTechDao;
import com.altetor.wwyt.bp.repository.BpMonitoringPointRelDao;
import com.altetor.wwyt.bp.repository.BpProductionFacilityDao;
import com.altetor.wwyt.bp.repository.BpProductionFacilityTypeDao;
import com.altetor.wwyt.bp.service.BpDeviceFacilityCollectionService;
import com.altetor.wwyt.bp.service.BpProductionFacilityService;
import com.altetor.wwyt.core.service.BizCodeGeneratorFacade;
import com.altetor.wwyt.mh.bean.MhMonitoringPointBean;
import com.altetor.wwyt.mh.entity.MhMajorHazard;
import com.altetor.wwyt.mh.entity.MhMonitoringPoint;
import com.altetor.wwyt.mh.repository.MhMajorHazardDao;
import com.altetor.wwyt.mh.repository.MhMonitoringPointDao;
import com.querydsl.core.types.ExpressionUtils;
import com.querydsl.core.types.Predicate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import javax.transaction.Transactional;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

/** 生产装置信息 */
@Service
@Transactional
public class BpProductionFacilityServiceImpl implements BpProductionFacilityService {
	@Autowired
	private MhMonitoringPointDao mhMonitoringPointDao;
	/**
	 * Link rows between monitoring points and several kinds of objects, told apart by a ref type
	 * string; this class only reads and writes the "production_facility" kind.
	 */
	@Autowired
	private BpMonitoringPointRelDao relDao;
	@Autowired
	private BpProductionFacilityDao dao;
	@Autowired
	private BizCodeGeneratorFacade bizCodeGeneratorFacade;
	/**
	 * Mirrors each facility into the cross-type facility collection on add and update, and removes
	 * it on delete.
	 */
	@Autowired
	private BpDeviceFacilityCollectionService deviceFacilityCollectionService;
	@Autowired
	private BpManufacturingTechDao bpManufacturingTechDao;
	@Autowired
	private BpDeviceFacilityCollectionDao deviceFacilityCollectionDao;
	@Autowired
	private BpProductionFacilityTypeDao bpProductionFacilityTypeDao;
	@Autowired
	private MhMajorHazardDao mhMajorHazardDao;
	@Autowired
	private BpDepartDao bpDepartDao;

	/**
	 * Builds a new facility from the bean; a null or empty code is replaced by one from
	 * bizCodeGeneratorFacade.shengChanZhuangZhi.
	 */
	@Override
	public void add(BpProductionAddBean entity) throws Exception {
		BpProductionFacility bpf = new BpProductionFacility();
		if (StringUtils.isNotEmpty(entity.getCode())) {
			bpf.setCode(entity.getCode());
		} else {
			bpf.setCode(bizCodeGeneratorFacade.shengChanZhuangZhi());
		}
		bpf.setDepartId(entity.getDepartId());
		bpf.setEquipmentModel(entity.getEquipmentModel());
		bpf.setFunctions(entity.getFunctions());
		bpf.setKeyEquipment(entity.getKeyEquipment());
		bpf.setMajorHazardId(entity.getMajorHazardId());
		// With a hazard id, the unit code and name are copied from the hazard record; getOne
		// returns a lazy reference, so an unknown id throws EntityNotFoundException when getCode
		// is first read.
		if (entity.getMajorHazardId() != null) {
			// 如果重大隐患单位设置，同步重大隐患单位
			MhMajorHazard one = mhMajorHazardDao.getOne(entity.getMajorHazardId());
			bpf.setMajorHazardUnitCode(one.getCode());
			bpf.setMajorHazardUnit(one.getName());
		}
		bpf.setLocation(entity.getLocation());
		bpf.setName(entity.getName());
		bpf.setProductionAbility(entity.getProductionAbility());
		// 设备类型
		bpf.setType(entity.getType());
		bpf.setTechnicalCondition(entity.getTechnicalCondition());
		bpf.setState(entity.getState());
		// 保存生产设施
		dao.save(bpf);
		// 更新设备数量
		updateTypeDeviceCount(entity.getType());

		// 保存设备对应监测点
		saveFacilityMonitoringPoints(bpf, entity.getMhMonitoringPointBean());
		// 增加或更新设施信息
		addOrUpdateDeviceFacilitCollection(entity, bpf);
	}

	/**
	 * Delegates the recount to the type DAO; a null type id is skipped, so untyped facilities
	 * change no count.
	 */
	void updateTypeDeviceCount(Long typeId) {
		if (typeId != null) {
			bpProductionFacilityTypeDao.updateDeviceCount(typeId);
		}
	}

	/**
	 * The type id is looked up as a BpProductionFacilityType to get a subtype name; any failure in that
	 * lookup is swallowed and the subtype stays null, so the collection is still written.
	 */
	protected void addOrUpdateDeviceFacilitCollection(BpProductionAddBean entity, BpProductionFacility bpf) {
		String subtype = null;
		if (entity.getType() != null) {
			try {
				BpProductionFacilityType one = bpProductionFacilityTypeDao.getOne(entity.getType());
				subtype = one.getName();
			} catch (Exception e) {
			}
		}
		// The collection entry is keyed by the facility's id and code, with a null passed for its
		// Long argument; the hazard, location and key-equipment values come from the bean, not
		// from bpf.
		BpDeviceFacilityCollection facility = deviceFacilityCollectionService.addOrUpdateProductionFacility(bpf.getId(),
				bpf.getCode(), entity.getName(), subtype, (Long) null, entity.getMajorHazardId(), entity.getLocation(),
				entity.getKeyEquipment());
		// Binds the entry to the same monitoring-point list that saveFacilityMonitoringPoints just
		// linked, so both link stores get identical points.
		deviceFacilityCollectionService.bindDeviceAndMonitorPointss(facility, entity.getMhMonitoringPointBean());
	}

	/**
	 * Writes one link row per bean, refId being the facility id; a null list writes nothing, and
	 * repeated beans give repeated rows because nothing is de-duplicated.
	 */
	private void saveFacilityMonitoringPoints(BpProductionFacility bpf, List<MhMonitoringPointBean> monitorIds) {
		if (monitorIds == null) {
			return;
		}
		for (MhMonitoringPointBean monitorPoint : monitorIds) {
			BpMonitoringPointRel bpMonitoringPointRel = new BpMonitoringPointRel();
			bpMonitoringPointRel.setRefType("production_facility");
			bpMonitoringPointRel.setRefId(bpf.getId());
			bpMonitoringPointRel.setMonitoringPointId(monitorPoint.getId());
			relDao.save(bpMonitoringPointRel);
		}
	}

	/**
	 * Overwrites every editable field of the stored facility from the bean; as in add, an empty
	 * code in the bean replaces the stored code with a newly generated one.
	 */
	@Override
	public void update(BpProductionAddBean entity) throws Exception {
		BpProductionFacility bpf = dao.getOne(entity.getId());
		if (StringUtils.isNotEmpty(entity.getCode())) {
			bpf.setCode(entity.getCode());
		} else {
			bpf.setCode(bizCodeGeneratorFacade.shengChanZhuangZhi());
		}
		// Both ids are read before setType overwrites the stored one, so both counts can be
		// refreshed when the type changes.
		Long newTypeId = entity.getType();
		Long oldTypeId = bpf.getType();
		bpf.setType(entity.getType());
		bpf.setDepartId(entity.getDepartId());
		bpf.setEquipmentModel(entity.getEquipmentModel());
		bpf.setFunctions(entity.getFunctions());
		bpf.setKeyEquipment(entity.getKeyEquipment());
		bpf.setMajorHazardId(entity.getMajorHazardId());
		if (entity.getMajorHazardId() != null) {
			// 如果重大隐患单位设置，同步重大隐患单位
			MhMajorHazard one = mhMajorHazardDao.getOne(entity.getMajorHazardId());
			bpf.setMajorHazardUnit(one.getName());
		}
		// Unlike add, the unit code is taken from belongNum in the bean, not from the hazard
		// record, and it is set even when no hazard id is given.
		bpf.setMajorHazardUnitCode(entity.getBelongNum());
		bpf.setLocation(entity.getLocation());
		bpf.setName(entity.getName());
		bpf.setProductionAbility(entity.getProductionAbility());
		bpf.setType(entity.getType());
		bpf.setTechnicalCondition(entity.getTechnicalCondition());
		bpf.setState(entity.getState());
		BpProductionFacility save = dao.save(bpf);
		// 更新设备数量
		if (!Objects.equals(oldTypeId, newTypeId)) {
			updateTypeDeviceCount(oldTypeId);
			updateTypeDeviceCount(newTypeId);
		}
		// All old links are deleted before the new ones are written, so the bean's list replaces
		// the set; a null list leaves the facility with no links.
		List<BpMonitoringPointRel> m = relDao.findByRefTypeAndRefId("production_facility", save.getId());
		for (BpMonitoringPointRel bpMonitoringPointRel : m) {
			relDao.delete(bpMonitoringPointRel);
		}
		saveFacilityMonitoringPoints(bpf, entity.getMhMonitoringPointBean());
		// 更新设施表
		addOrUpdateDeviceFacilitCollection(entity, bpf);
	}

	@Override
	public Page<BpProductionFacilityListBean> findByPage(Pageable page, BpProductionSearchBean bpProductionSearchBean) {
		QBpProductionFacility bpProductionFacility = QBpProductionFacility.bpProductionFacility;
		// Starts from a condition that matches every row, so each optional filter below can be
		// and-ed onto it.
		Predicate predicate1 = bpProductionFacility.isNotNull();
		// The name filter is a substring match on name or code; "A1" becomes "%A1%" and matches
		// either column.
		predicate1 = bpProductionSearchBean.getName() == null ? predicate1 : ExpressionUtils.and(predicate1,
				ExpressionUtils.or(
						bpProductionFacility.name.like("%" + bpProductionSearchBean.getName() + "%"),
						bpProductionFacility.code.like("%" + bpProductionSearchBean.getName() + "%"))
				);
		// The code is used as a like pattern exactly as given, with no wildcards added, so without
		// its own % it matches only that exact code.
		predicate1 = bpProductionSearchBean.getCode() == null ? predicate1
				: ExpressionUtils.and(predicate1, bpProductionFacility.code.like(bpProductionSearchBean.getCode()));
		predicate1 = bpProductionSearchBean.getState() == null ? predicate1
				: ExpressionUtils.and(predicate1, bpProductionFacility.state.eq(bpProductionSearchBean.getState()));
		// One paged query; every row below then costs further lookups for department, type, craft
		// and each linked point.
		Page<BpProductionFacility> all = dao.findAll(predicate1, page);
		ArrayList<BpProductionFacilityListBean> list = new ArrayList<>();
		for (BpProductionFacility facility : all) {
			BpProductionFacilityListBean p = new BpProductionFacilityListBean();
			if (facility.getDepartId() != null) {
				BpDepart one = bpDepartDao.getOne(facility.getDepartId());
				p.setDepartId(one.getId());
				p.setDepartName(one.getName());
			}
			p.setId(facility.getId());
			p.setCode(facility.getCode());
			p.setEquipmentModel(facility.getEquipmentModel());
			p.setFunctions(facility.getFunctions());
			// Any value other than "Y", including null, is shown as "N" with the name 否.
			if ("Y".equals(facility.getKeyEquipment())) {
				p.setKeyEquipmentName("是");
				p.setKeyEquipment("Y");
			} else {
				p.setKeyEquipmentName("否");
				p.setKeyEquipment("N");
			}
			p.setMajorHazardUnitCode(facility.getMajorHazardUnitCode());
			p.setMajorHazardUnit(facility.getMajorHazardUnit());
			p.setLocation(facility.getLocation());
			p.setMajorHazardId(facility.getMajorHazardId());
			p.setMajorHazardId(facility.getMajorHazardId());
			p.setMajorHazardUnit(facility.getMajorHazardUnit());
			p.setName(facility.getName());
			p.setProductionAbility(facility.getProductionAbility());
			p.setStateName(ProductionFacilityStates.findNameById(facility.getState()));
			p.setState(facility.getState());

			if (facility.getType() != null) {
				BpProductionFacilityType one = bpProductionFacilityTypeDao.getOne(facility.getType());
				p.setTypeName(one.getName());
			}
			p.setTechnicalCondition(facility.getTechnicalCondition());
			p.setTenentId(facility.getTenentId());
			p.setType(facility.getType());
			if (facility.getCraftId() != null) {
				BpManufacturingTech one = bpManufacturingTechDao.getOne(facility.getCraftId());
				if (one != null) {
					p.setCraftName(one.getName());
					p.setCraftId(one.getId());
				}
			}
			ArrayList<MhMonitoringPointBean> points = new ArrayList<>();
			// Points are loaded through the link rows, skipping rows whose point id is null.
			List<BpMonitoringPointRel> m = relDao.findByRefTypeAndRefId("production_facility", facility.getId());
			for (BpMonitoringPointRel rel : m) {
				if (rel.getMonitoringPointId() != null) {
					MhMonitoringPoint one = mhMonitoringPointDao.getOne(rel.getMonitoringPointId());
					MhMonitoringPointBean mhMonitoringPointBean = new MhMonitoringPointBean();
					mhMonitoringPointBean.setId(one.getId());
					mhMonitoringPointBean.setName(one.getName());
					mhMonitoringPointBean.setRealtimeValue(one.getRealtimeValue());
					mhMonitoringPointBean.setPointCode(one.getPointCode());
					mhMonitoringPointBean.setMinitoringTypeName(one.getMhMonitoringType().getName());
					points.add(mhMonitoringPointBean);
				}
			}
			if (points.isEmpty()) {
				p.setMhMonitoringPointBean(Collections.emptyList());
			}
			p.setMhMonitoringPointBean(points);
			list.add(p);
		}
		// The total comes from the facility query, so page numbers match the filtered entity
		// count.
		return new PageImpl<BpProductionFacilityListBean>(list, page, all.getTotalElements());
	}

	/**
	 * The type's number is set to the count taken after the row is deleted.
	 */
	@Override
	public void delete(Long id) {
		BpProductionFacility one = dao.getOne(id);
		dao.deleteById(id);
		if (one.getType() != null) {
			BpProductionFacilityType type = bpProductionFacilityTypeDao.findById(one.getType()).orElse(null);
			if (type != null) {
				// type is a managed entity, so the new count is written when the transaction
				// flushes, with no explicit save.
				type.setNumber((int) dao.count(QBpProductionFacility.bpProductionFacility.type.eq(one.getType())));
			}
		}
		// Removes the collection entry of kind SHENG_CHAN_ZHUANG_ZHI that has this facility id.
		deviceFacilityCollectionService.delteByDeviceTypeAndDeviceId(DeviceFacilityTypes.SHENG_CHAN_ZHUANG_ZHI, id);
	}

	@Override
	public BpProductionFacilityListBean findById(Long id) {
		// Optional.get throws NoSuchElementException when no facility has this id.
		BpProductionFacility facility = dao.findById(id).get();
		BpProductionFacilityListBean p = new BpProductionFacilityListBean();
		if (facility.getDepartId() != null) {
			BpDepart one = bpDepartDao.getOne(facility.getDepartId());
			p.setDepartId(one.getId());
			p.setDepartName(one.getName());
		}
		p.setId(facility.getId());
		p.setCode(facility.getCode());
		p.setEquipmentModel(facility.getEquipmentModel());
		p.setFunctions(facility.getFunctions());
		if ("Y".equals(facility.getKeyEquipment())) {
			p.setKeyEquipmentName("是");
			p.setKeyEquipment("Y");
		} else {
			p.setKeyEquipmentName("否");
			p.setKeyEquipment("N");
		}
		// Here the unit code is read from the hazard record with findById, so an unknown hazard id
		// leaves it null instead of throwing.
		if (facility.getMajorHazardId() != null) {
			MhMajorHazard mh = mhMajorHazardDao.findById(facility.getMajorHazardId()).orElse(null);
			if (mh != null) {
				p.setMajorHazardUnitCode(mh.getCode());
			}
		}
		p.setMajorHazardUnit(facility.getMajorHazardUnit());
		p.setLocation(facility.getLocation());
		p.setMajorHazardId(facility.getMajorHazardId());
		p.setMajorHazardId(facility.getMajorHazardId());
		p.setMajorHazardUnit(facility.getMajorHazardUnit());
		p.setName(facility.getName());
		p.setProductionAbility(facility.getProductionAbility());
		// State 0 maps to 运行, 1 to 停产, 2 to 检修; null gets an empty name, and any other value
		// leaves both name and state unset.
		if (facility.getState() == null) {
			p.setStateName("");
		} else if (facility.getState() == 0) {
			p.setStateName("运行");
			p.setState(0);
		} else if (facility.getState() == 1) {
			p.setStateName("停产");
			p.setState(1);
		} else if (facility.getState() == 2) {
			p.setStateName("检修");
			p.setState(2);
		}

		if (facility.getType() != null) {
			BpProductionFacilityType one = bpProductionFacilityTypeDao.getOne(facility.getType());
			p.setTypeName(one.getName());
		}
		p.setTechnicalCondition(facility.getTechnicalCondition());
		p.setTenentId(facility.getTenentId());
		p.setType(facility.getType());
		if (facility.getCraftId() != null) {
			BpManufacturingTech one = bpManufacturingTechDao.getOne(facility.getCraftId());
			if (one != null) {
				p.setCraftName(one.getName());
				p.setCraftId(one.getId());
			}
		}
		ArrayList<MhMonitoringPointBean> points = new ArrayList<>();
		// Links are looked up with the id argument, the same value used to load the facility.
		List<BpMonitoringPointRel> m = relDao.findByRefTypeAndRefId("production_facility", id);
		for (BpMonitoringPointRel rel : m) {
			if (rel.getMonitoringPointId() == null) {
				continue;
			}
			MhMonitoringPoint one = mhMonitoringPointDao.getOne(rel.getMonitoringPointId());
			MhMonitoringPointBean mhMonitoringPointBean = new MhMonitoringPointBean();
			mhMonitoringPointBean.setId(one.getId());
			mhMonitoringPointBean.setName(one.getName());
			mhMonitoringPointBean.setRealtimeValue(one.getRealtimeValue());
			mhMonitoringPointBean.setPointCode(one.getPointCode());
			mhMonitoringPointBean.setMinitoringTypeName(one.getMhMonitoringType().getName());
			points.add(mhMonitoringPointBean);
		}
		if (points.isEmpty()) {
			p.setMhMonitoringPointBean(Collections.emptyList());
		}

		p.setMhMonitoringPointBean(points);
		return p;
	}

	/**
	 * Stores the entity as given, with no code generation, type recount, link or collection
	 * update.
	 */
	@Override
	public void save(BpProductionFacility bpProductionFacility) {
		dao.save(bpProductionFacility);
	}
}
