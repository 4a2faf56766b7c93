/*
 * Turns a label MAC into a PodPersonInfoBean describing what the label is bound to: an in-area
 * vehicle, an outside vehicle, a staff member or contractor, or a visitor.
 * searchLabelBinderTemplate first reads the binding record, then branches on its bound-type code.
 * It loads the bound entity from the matching service and parses that entity's stored JSON
 * template into a vehicle or person template bean. Each branch fills in the name, id, tenant, org
 * and a typeName code taken from the AREA_ALARM_TYPE_NAME_* constants, and returns null wherever
 * the binding or the entity cannot be found.
 */
package com.altetor.wwyt.pod.alarm.handler;

import com.altetor.wwyt.bp.service.BpDepartService;
import com.altetor.wwyt.core.bean.BaseUserLocationBean;
import com.altetor.wwyt.core.service.BaseUserService;
import com.altetor.wwyt.pod.bean.PodPersonTemplateBean;
import com.altetor.wwyt.pod.bean.PodVehicleTemplateBean;
import com.altetor.wwyt.pod.core.jsutil.JsonUtil;
import com.altetor.wwyt.pod.dto.DepartVO;
import com.altetor.wwyt.pod.dto.SnInfoDto;
import com.altetor.wwyt.pod.entity.PodPersonTemplate;
import com.altetor.wwyt.pod.entity.PodVehicleEntity;
import com.altetor.wwyt.pod.entity.PodVisitInOut;
import com.altetor.wwyt.pod.enums.LabelBindTypeEnum;
import com.altetor.wwyt.pod.service.PodLocationLableService;
import com.altetor.wwyt.pod.service.PodPersonTemplateService;
import com.altetor.wwyt.pod.service.PodVehicleEntityService;
import com.altetor.wwyt.pod.service.PodVisitInOutService;
import com.altetor.wwyt.pod.subscribe.bean.PodPersonInfoBean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 告警-标签绑定对象模板处理.
 *
 */
@Component
public class PodAlarmTemplateHandler {

	private static final Logger log = LoggerFactory.getLogger(PodAlarmTemplateHandler.class);

	public static final short TYPE_OF_VISITOR = 0;

	public static final String ONE_KEY_ALARM = "oneKeyAlarm";//一键求救
	public static final String ALARM = "alarm";
	public static final String CANCEL_ALARM = "cancel_alarm";
	public static final String TEMPLATE_ONE_KEY_ALARM = "一键求救报警";

	/**
	 * 区域报警 和一键求救报警下的区域名称类型
	 */
	public static final String AREA_ALARM_TYPE_NAME_OF_STAFF = "1";
	public static final String AREA_ALARM_TYPE_NAME_OF_VISITOR = "2";
	public static final String AREA_ALARM_TYPE_NAME_OF_AREA = "3";
	public static final String AREA_ALARM_TYPE_NAME_OF_CONTRACTOR = "4";
	public static final String AREA_ALARM_TYPE_NAME_OF_CAR = "5";
	public static final String AREA_ALARM_TYPE_NAME_OF_OUTSIDE_CAR = "6";

	@Autowired
	private PodLocationLableService podLocationLableService;
	@Autowired
	private BaseUserService userService;
	@Autowired
	private PodPersonTemplateService podPersonTemplateService;
	@Autowired
	private PodVisitInOutService podVisitInOutService;
	@Autowired
	private PodVehicleEntityService ves;
	/**
	 * This field and podVisitInOutService are both PodVisitInOutService. The outside-vehicle
	 * branch calls findBySn(mac) through this field, while the visitor branch calls the
	 * four-argument findBySn through podVisitInOutService.
	 */
	@Autowired
	private PodVisitInOutService vios;
	@Autowired
	private BpDepartService bpDepartService;

	/**
	 * Returns null when the label has no binder or the bound record is missing. Vehicles also get
	 * null when their template is missing, whereas persons and visitors are returned with
	 * templateBean left unset.
	 */
	public PodPersonInfoBean searchLabelBinderTemplate(String mac) {
		SnInfoDto snInfo = podLocationLableService.findBindedLabel(mac);
		// A binding without a binder id ends here, before any entity or template lookup.
		if (snInfo == null || snInfo.getBinderId() == null) {
			return null;
		}
		PodPersonInfoBean podPersonInfoBean = new PodPersonInfoBean();
		// The stored bound type is compared with enum ordinals, so each branch depends on
		// LabelBindTypeEnum's declaration order. For example, if car is the first constant, a
		// bound type of 0 selects this branch.
		if (LabelBindTypeEnum.car.ordinal() == snInfo.getBindedType()) {
			//区内车
			PodVehicleEntity pve = ves.findByVehicleSn(mac);
			// Unlike the person branch, a vehicle without a template id is not reported at all.
			if (pve == null || pve.getTemplateId() == null) {
				return null;
			}
			PodPersonTemplate personTemplate = podPersonTemplateService.getById(pve.getTemplateId());
			if (personTemplate == null) {
				log.info("not found vehicle template by id {}", pve.getTemplateId());
				return null;
			}
			// The template column holds JSON, which JsonUtil maps onto the vehicle template bean.
			PodVehicleTemplateBean podVehicleTemplateBean = JsonUtil.fromJson(personTemplate.getTemplate(), PodVehicleTemplateBean.class);
			podPersonInfoBean.setTemplateBean(podVehicleTemplateBean);
			podPersonInfoBean.setBindType(LabelBindTypeEnum.car.ordinal());
			podPersonInfoBean.setOrgCode(snInfo.getOrgCode());
			podPersonInfoBean.setTenentId(snInfo.getTenentId());
			podPersonInfoBean.setId(pve.getId());
			podPersonInfoBean.setName(pve.getCarNumber());
			podPersonInfoBean.setTypeName(AREA_ALARM_TYPE_NAME_OF_CAR);
			return podPersonInfoBean;
		} else if (LabelBindTypeEnum.outSideCar.ordinal() == snInfo.getBindedType()) {
			//外部车
			PodVisitInOut vio = vios.findBySn(mac);
			if (vio == null || vio.getVehicleTemplateId() == null) {
				return null;
			}
			PodPersonTemplate personTemplate = podPersonTemplateService.getById(vio.getVehicleTemplateId());
			if (personTemplate == null) {
				log.info("not found outside vehicle template by id {}", vio.getVehicleTemplateId());
				return null;
			}
			PodVehicleTemplateBean podVehicleTemplateBean = JsonUtil.fromJson(personTemplate.getTemplate(), PodVehicleTemplateBean.class);
			podPersonInfoBean.setTemplateBean(podVehicleTemplateBean);
			podPersonInfoBean.setBindType(LabelBindTypeEnum.outSideCar.ordinal());
			podPersonInfoBean.setOrgCode(snInfo.getOrgCode());
			podPersonInfoBean.setTenentId(snInfo.getTenentId());
			podPersonInfoBean.setId(vio.getId());
			podPersonInfoBean.setName(vio.getCarNumber());
			podPersonInfoBean.setTypeName(AREA_ALARM_TYPE_NAME_OF_OUTSIDE_CAR);
			return podPersonInfoBean;
		} else if (LabelBindTypeEnum.person.ordinal() == snInfo.getBindedType()
				|| LabelBindTypeEnum.contractor.ordinal() == snInfo.getBindedType()) {
			BaseUserLocationBean baseUserLocationBean = userService.findBySn(mac);
			if (baseUserLocationBean == null) {
				return null;
			}
			// A missing template id or template row is tolerated, and the bean is still returned
			// without a template.
			if (baseUserLocationBean.getPersonTemplateId() != null) {
				PodPersonTemplate personTemplate = podPersonTemplateService.getById(baseUserLocationBean.getPersonTemplateId());
				if (personTemplate != null) {
					PodPersonTemplateBean podPersonTemplateBean = JsonUtil.fromJson(personTemplate.getTemplate(), PodPersonTemplateBean.class);
					podPersonInfoBean.setTemplateBean(podPersonTemplateBean);
				}
			}
			podPersonInfoBean.setOrgCode(snInfo.getOrgCode());
			podPersonInfoBean.setTenentId(snInfo.getTenentId());
			podPersonInfoBean.setId(baseUserLocationBean.getId());
			podPersonInfoBean.setName(baseUserLocationBean.getRealName());
			if (baseUserLocationBean.getDepartId() != null) {
				// The department chief's name is set as departMajor only when the user has a
				// department id and the department is found.
				DepartVO departVO = bpDepartService.findByIdNative(baseUserLocationBean.getDepartId());
				if (departVO != null) {
					podPersonInfoBean.setDepartMajor(departVO.getChiefName());
				}
			}
			// Department id and name are copied from the user bean even when they are null.
			podPersonInfoBean.setDepartId(baseUserLocationBean.getDepartId());
			podPersonInfoBean.setDepartName(baseUserLocationBean.getDepartName());

			if (LabelBindTypeEnum.person.ordinal() == snInfo.getBindedType()) {
				podPersonInfoBean.setTypeName(AREA_ALARM_TYPE_NAME_OF_STAFF);
				podPersonInfoBean.setBindType(LabelBindTypeEnum.person.ordinal());
			} else {
				podPersonInfoBean.setTypeName(AREA_ALARM_TYPE_NAME_OF_CONTRACTOR);
				podPersonInfoBean.setBindType(LabelBindTypeEnum.contractor.ordinal());
			}
			return podPersonInfoBean;
		} else {
			// Every bound type not matched above is handled as a visitor. The lookup is scoped by
			// the tenant and org taken from the binding record.
			PodVisitInOut podVisitInOut = podVisitInOutService.findBySn(LabelBindTypeEnum.visitor, mac, snInfo.getTenentId(), snInfo.getOrgCode());
			if(podVisitInOut==null){
				return null;
			}
			if(podVisitInOut.getPersonTemplateId()!=null) {
				PodPersonTemplate personTemplate = podPersonTemplateService.getById(podVisitInOut.getPersonTemplateId());
				if (personTemplate != null) {
					PodPersonTemplateBean podPersonTemplateBean = JsonUtil.fromJson(personTemplate.getTemplate(), PodPersonTemplateBean.class);
					podPersonInfoBean.setTemplateBean(podPersonTemplateBean);
				}
			}
			// The bindType is always visitor here, whatever bound type value led into this branch.
			podPersonInfoBean.setBindType(LabelBindTypeEnum.visitor.ordinal());
			podPersonInfoBean.setOrgCode(snInfo.getOrgCode());
			podPersonInfoBean.setTenentId(snInfo.getTenentId());
			podPersonInfoBean.setId(podVisitInOut.getId());
			podPersonInfoBean.setName(podVisitInOut.getName());
			podPersonInfoBean.setTypeName(AREA_ALARM_TYPE_NAME_OF_VISITOR);
			return podPersonInfoBean;
		}
	}

}
