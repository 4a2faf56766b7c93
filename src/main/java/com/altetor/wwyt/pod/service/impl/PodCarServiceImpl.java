/*
 * Turns a location tag serial or a speed beacon serial into one PodCarDTO that describes the
 * vehicle, its type diameter, waybill, owning department and driver. It handles two kinds of
 * vehicle: fleet vehicles from PodVehicleEntityService, marked with the car bind type, and
 * visiting vehicles from PodVisitInOutService, marked outSideCar. Both searches build the DTO from
 * the matched record. When a driver serial is present, they then look up that serial's label and
 * take the driver's record id, serial and bind type from it. A null return means nothing matched.
 */
package com.altetor.wwyt.pod.service.impl;

import com.altetor.wwyt.bp.entity.BpDepart;
import com.altetor.wwyt.bp.service.BpDepartService;
import com.altetor.wwyt.common.util.StringUtil;
import com.altetor.wwyt.pod.dto.PodCarDTO;
import com.altetor.wwyt.pod.dto.SnInfoDto;
import com.altetor.wwyt.pod.entity.PodLocationLable;
import com.altetor.wwyt.pod.entity.PodVehicleEntity;
import com.altetor.wwyt.pod.entity.PodVisitInOut;
import com.altetor.wwyt.pod.enums.LabelBindTypeEnum;
import com.altetor.wwyt.pod.service.PodCarService;
import com.altetor.wwyt.pod.service.PodLocationLableService;
import com.altetor.wwyt.pod.service.PodVehicleEntityService;
import com.altetor.wwyt.pod.service.PodVehicleTypeEntityService;
import com.altetor.wwyt.pod.service.PodVisitInOutService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service

public class PodCarServiceImpl implements PodCarService {
	@Autowired
	private PodLocationLableService podLocationLableService;
	@Autowired
	private PodVehicleEntityService podVehicleEntityService;
	
	@Autowired
	private PodVisitInOutService podVisitInOutService;
	
	@Autowired
	private PodVehicleTypeEntityService podVehicleTypeEntityService;
	
	@Autowired
	private BpDepartService bpDepartService;
	
	@Override
	public PodCarDTO searchBySn(String sn) {
		PodCarDTO result;
		// The label found for this serial decides which store holds the vehicle, and a serial with
		// no bound label returns null.
		SnInfoDto bindedLabel = podLocationLableService.findBindedLabel(sn);
		if(bindedLabel==null)
			return null;
		// bindedType is an integer compared with enum ordinals, so the match depends on the
		// declaration order of LabelBindTypeEnum; reordering its constants would change which
		// branch a stored value takes.
		if(LabelBindTypeEnum.car.ordinal()==bindedLabel.getBindedType()) {
			PodVehicleEntity podVehicleEntity = podVehicleEntityService.findById(bindedLabel.getBinderId());
			if(podVehicleEntity==null)
				return null;
			 result = new PodCarDTO();
			result.setOrgCode(podVehicleEntity.getOrgCode());
			result.setTenentId(podVehicleEntity.getTenentId());
			result.setDbRecordId(podVehicleEntity.getId());
			result.setBindType(LabelBindTypeEnum.car.ordinal());
			result.setCarNumber(podVehicleEntity.getCarNumber());
			result.setVehicleSn(podVehicleEntity.getVehicleSn());
			result.setSpeedBeacon(podVehicleEntity.getBeaconSn());
			result.setVehicleTypeName(podVehicleEntity.getVehicleType());
			double diameter = podVehicleTypeEntityService.findDiameterById(podVehicleEntity.getVehicleTypeId());
			result.setDiameter(diameter);
			// The waybill number is parsed out of the vehicle's information JSON by the vehicle
			// service and carried in the billName field.
			String billNumber = podVehicleEntityService.getWayBillNumberFromInfomationJson(podVehicleEntity.getVehicleInformation());
			result.setBillName(billNumber);
			// A missing department leaves carBelongDepart null instead of failing the search.
			BpDepart depart = bpDepartService.findById(podVehicleEntity.getAttributionDepartmentId());
			result.setCarBelongDepart(depart==null?null:depart.getName());
			
			// Driver details are filled in only when the driver's label exists and is bound to a
			// record with a positive id; otherwise the driver fields stay null.
			if(StringUtil.notEmpty(podVehicleEntity.getDriverSn())) {
				PodLocationLable snInfo = podLocationLableService.findBySn(podVehicleEntity.getDriverSn());
				if(snInfo!=null&&snInfo.getBinderId()!=null&&snInfo.getBinderId()>0L) {
						result.setDriverDbRecordId(snInfo.getBinderId());	
						result.setDriverName(snInfo.getBindName());
						result.setDriverSn(snInfo.getSn());
						result.setDriverBindType(snInfo.getBindedType());
				}
			}
			return result;
		}else if(LabelBindTypeEnum.outSideCar.ordinal()==bindedLabel.getBindedType()) {
			result = new  PodCarDTO();
			PodVisitInOut podVisitInOut = podVisitInOutService.findById(bindedLabel.getBinderId());
			if(podVisitInOut==null)
				return null;
			double diameter = podVehicleTypeEntityService.findDiameterById(podVisitInOut.getVehicleTypeId());
			result.setDiameter(diameter);
			result.setSpeedBeacon(podVisitInOut.getBeacon());
			result.setVehicleSn(podVisitInOut.getVehicleSn());
			// The visit's icon number is passed through as the car picture index.
			result.setCarPicIndex(podVisitInOut.getIconNum());
			result.setBindType(LabelBindTypeEnum.outSideCar.ordinal());
			result.setDirverLicense(podVisitInOut.getDriverLicense());
			result.setCarNumber(podVisitInOut.getCarNumber());
			result.setDbRecordId(podVisitInOut.getId());
			result.setSupercargo(podVisitInOut.getSupercargo());
			result.setVehicleTypeId(podVisitInOut.getVehicleTypeId());
			result.setVehicleTypeName(podVisitInOut.getCarType());
			
			result.setOrgCode(podVisitInOut.getOrgCode());
			result.setTenentId(podVisitInOut.getTenentId());
			result.setVehicleSn(podVisitInOut.getVehicleSn());
			result.setDriverSn(podVisitInOut.getPersonSn());
			result.setDriverName(podVisitInOut.getName());
			result.setBillName(podVisitInOut.getTrackingNumber());
			result.setCarBelongDepart(podVisitInOut.getWorkCompanyName());
			
			
			// A valid label here replaces the driver serial and adds the record id and bind type,
			// but keeps the driver name read from the visit record.
			if(StringUtil.notEmpty(podVisitInOut.getPersonSn())) {
				PodLocationLable snInfo = podLocationLableService.findBySn(podVisitInOut.getPersonSn());
				if(snInfo!=null&&snInfo.getBinderId()!=null&&snInfo.getBinderId()>0L) {
						result.setDriverDbRecordId(snInfo.getBinderId());
						result.setDriverSn(snInfo.getSn());
						result.setDriverBindType(snInfo.getBindedType());
				}
			}
		}else
			return null;

		return result;
	}

	@Override
	public PodCarDTO searchByBeaconSn(String beaconSn,String orgCode,Long tenentId) {
		// Fleet vehicles are checked before visits, and when several fleet vehicles share the
		// beacon only the first in the returned list is used.
		List<PodVehicleEntity> vehicles = podVehicleEntityService.findByBeaconSN(beaconSn);
		
		PodCarDTO result;
		if(!CollectionUtils.isEmpty(vehicles)) {
			PodVehicleEntity podVehicleEntity = vehicles.get(0);
			result = new PodCarDTO();
			result.setDbRecordId(podVehicleEntity.getId());
			result.setCarNumber(podVehicleEntity.getCarNumber());
			result.setVehicleSn(podVehicleEntity.getVehicleSn());
			result.setSpeedBeacon(podVehicleEntity.getBeaconSn());
			result.setOrgCode(podVehicleEntity.getOrgCode());
			result.setTenentId(podVehicleEntity.getTenentId());
			result.setBindType(LabelBindTypeEnum.car.ordinal());
			result.setVehicleTypeId(podVehicleEntity.getVehicleTypeId());
			result.setVehicleTypeName(podVehicleEntity.getVehicleType());
			// A vehicle without a type id gets diameter 0 instead of a lookup, so a fleet vehicle
			// whose vehicleTypeId is null reports 0.0.
			if(podVehicleEntity.getVehicleTypeId()==null) {
				result.setDiameter(0d);
			}else {
				double diameter = podVehicleTypeEntityService.findDiameterById(podVehicleEntity.getVehicleTypeId());
				result.setDiameter(diameter);
			}
			String billNumber = podVehicleEntityService.getWayBillNumberFromInfomationJson(podVehicleEntity.getVehicleInformation());
			result.setBillName(billNumber);
			BpDepart depart = bpDepartService.findById(podVehicleEntity.getAttributionDepartmentId());
			result.setCarBelongDepart(depart==null?null:depart.getName()); 
		
			if(StringUtil.notEmpty(podVehicleEntity.getDriverSn())) {
				PodLocationLable snInfo = podLocationLableService.findBySn(podVehicleEntity.getDriverSn());
				
				if(snInfo!=null&&snInfo.getBinderId()!=null&&snInfo.getBinderId()>0L) {
					result.setDriverDbRecordId(snInfo.getBinderId());	
					result.setDriverName(snInfo.getBindName());
					result.setDriverSn(snInfo.getSn());
					result.setDriverBindType(snInfo.getBindedType());
				}
			}
			return result;
		} 
			
		
		// This is reached only when no fleet vehicle has the beacon; orgCode and tenentId narrow
		// this fallback search and play no part in the fleet lookup.
		PodVisitInOut podVisitInOut = podVisitInOutService.findBySpeedBeacon(beaconSn, tenentId, orgCode);
		if(podVisitInOut==null)
			return null;
		result = new PodCarDTO();
		if(podVisitInOut.getVehicleTypeId()==null) {
			result.setDiameter(0d);
		}else {
			double diameter = podVehicleTypeEntityService.findDiameterById(podVisitInOut.getVehicleTypeId());
			result.setDiameter(diameter);
		}
		result.setSpeedBeacon(podVisitInOut.getBeacon());
		result.setVehicleSn(podVisitInOut.getVehicleSn());
		result.setCarPicIndex(podVisitInOut.getIconNum());
		result.setBindType(LabelBindTypeEnum.outSideCar.ordinal());
		result.setDirverLicense(podVisitInOut.getDriverLicense());
		result.setCarNumber(podVisitInOut.getCarNumber());
		result.setDbRecordId(podVisitInOut.getId());
		result.setSupercargo(podVisitInOut.getSupercargo());
		result.setVehicleTypeId(podVisitInOut.getVehicleTypeId());
		result.setVehicleTypeName(podVisitInOut.getCarType());
		result.setOrgCode(podVisitInOut.getOrgCode());
		result.setTenentId(podVisitInOut.getTenentId());
		result.setBillName(podVisitInOut.getTrackingNumber());
		// The name and serial from the visit record are defaults, and a valid driver label below
		// overwrites them with the label's bind name and serial.
		result.setDriverName(podVisitInOut.getName());
		result.setDriverSn(podVisitInOut.getPersonSn());  
		
		
		if(StringUtil.notEmpty(podVisitInOut.getPersonSn())) {
			PodLocationLable snInfo = podLocationLableService.findBySn(podVisitInOut.getPersonSn());
			if(snInfo!=null&&snInfo.getBinderId()!=null&&snInfo.getBinderId()>0L) {
					result.setDriverDbRecordId(snInfo.getBinderId());
					result.setDriverName(snInfo.getBindName());
					result.setDriverSn(snInfo.getSn());
					result.setDriverBindType(snInfo.getBindedType());
					result.setBillName(podVisitInOut.getTrackingNumber());
			}
		}
		return result;
	}
	
}
