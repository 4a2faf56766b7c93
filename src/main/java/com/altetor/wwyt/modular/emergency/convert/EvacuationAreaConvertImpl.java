/*
 * Copies evacuation-area data along the path from request DTO to EvacuationAreaDTO, then on to
 * PodArea or EvacuationAreaDO. Each method returns null for a null input and otherwise fills a new
 * object through setters. Values are handed over as the same references with no conversion, so
 * mutable values end up shared between source and result. The mappings differ in reach: the
 * PodArea one copies the full area configuration, while the EvacuationAreaDO ones keep only ids,
 * scope and emergency links. Any field a method does not set stays at the target class's default.
 */
package com.altetor.wwyt.modular.emergency.convert;

import com.altetor.wwyt.modular.emergency.controller.dto.EvacuationAreaSaveReqDTO;
import com.altetor.wwyt.modular.emergency.controller.dto.EvacuationAreaUpdateReqDTO;
import com.altetor.wwyt.modular.emergency.dal.mysql.dataobject.EvacuationAreaDO;
import com.altetor.wwyt.modular.emergency.model.EvacuationAreaDTO;
import com.altetor.wwyt.pod.entity.PodArea;

public class EvacuationAreaConvertImpl implements EvacuationAreaConvert {

    /**
     * Save mapping: the result's id, buildId, tenentId and orgCode are not set here, so the DTO
     * starts without them.
     */
    @Override
    public EvacuationAreaDTO evacuationAreaSaveReqDTOToEvacuationAreaDto(EvacuationAreaSaveReqDTO evacuationAreaSaveReqDTO) {
        if ( evacuationAreaSaveReqDTO == null ) {
            return null;
        }

        EvacuationAreaDTO evacuationAreaDTO = new EvacuationAreaDTO();

        evacuationAreaDTO.setEmergencyType( evacuationAreaSaveReqDTO.getEmergencyType() );
        evacuationAreaDTO.setEmergencyId( evacuationAreaSaveReqDTO.getEmergencyId() );
        evacuationAreaDTO.setAreaName( evacuationAreaSaveReqDTO.getAreaName() );
        evacuationAreaDTO.setRailFieldsJson( evacuationAreaSaveReqDTO.getRailFieldsJson() );
        // checkAlarm and checkType are copied only on this save path; the update mapping below
        // sets neither.
        evacuationAreaDTO.setCheckAlarm( evacuationAreaSaveReqDTO.getCheckAlarm() );
        evacuationAreaDTO.setCheckStill( evacuationAreaSaveReqDTO.getCheckStill() );
        evacuationAreaDTO.setStillTime( evacuationAreaSaveReqDTO.getStillTime() );
        evacuationAreaDTO.setCheckType( evacuationAreaSaveReqDTO.getCheckType() );

        return evacuationAreaDTO;
    }

    /**
     * Unlike the save mapping, this copies the id, but it leaves checkAlarm and checkType at
     * EvacuationAreaDTO's defaults.
     */
    @Override
    public EvacuationAreaDTO evacuationAreaUpdateReqDTOToEvacuationAreaDto(EvacuationAreaUpdateReqDTO evacuationAreaSaveReqDTO) {
        if ( evacuationAreaSaveReqDTO == null ) {
            return null;
        }

        EvacuationAreaDTO evacuationAreaDTO = new EvacuationAreaDTO();

        evacuationAreaDTO.setId( evacuationAreaSaveReqDTO.getId() );
        evacuationAreaDTO.setEmergencyType( evacuationAreaSaveReqDTO.getEmergencyType() );
        evacuationAreaDTO.setEmergencyId( evacuationAreaSaveReqDTO.getEmergencyId() );
        evacuationAreaDTO.setAreaName( evacuationAreaSaveReqDTO.getAreaName() );
        evacuationAreaDTO.setRailFieldsJson( evacuationAreaSaveReqDTO.getRailFieldsJson() );
        evacuationAreaDTO.setCheckStill( evacuationAreaSaveReqDTO.getCheckStill() );
        evacuationAreaDTO.setStillTime( evacuationAreaSaveReqDTO.getStillTime() );

        return evacuationAreaDTO;
    }

    /**
     * The widest mapping. It copies area identity, rail fields JSON, and the boundary, stay,
     * headcount, still and speed check settings with their active periods and latencies. Audit and
     * delete-flag fields are copied as well.
     */
    @Override
    public PodArea evacuationAreaConvertToPodArea(EvacuationAreaDTO evacuationAreaDto) {
        if ( evacuationAreaDto == null ) {
            return null;
        }

        PodArea podArea = new PodArea();

        podArea.setTenentId( evacuationAreaDto.getTenentId() );
        podArea.setOrgCode( evacuationAreaDto.getOrgCode() );
        podArea.setAreaPersonChargeJson( evacuationAreaDto.getAreaPersonChargeJson() );
        podArea.setId( evacuationAreaDto.getId() );
        podArea.setBuildId( evacuationAreaDto.getBuildId() );
        podArea.setAreaName( evacuationAreaDto.getAreaName() );
        podArea.setGateMachine( evacuationAreaDto.getGateMachine() );
        podArea.setOpenAreaId( evacuationAreaDto.getOpenAreaId() );
        podArea.setAreaType( evacuationAreaDto.getAreaType() );
        podArea.setAreaTypeId( evacuationAreaDto.getAreaTypeId() );
        // The rail fields JSON is passed on as the same value, with no parsing or validation here.
        podArea.setRailFieldsJson( evacuationAreaDto.getRailFieldsJson() );
        podArea.setParentId( evacuationAreaDto.getParentId() );
        podArea.setCheckAlarm( evacuationAreaDto.getCheckAlarm() );
        podArea.setOverBoundaryAlarm( evacuationAreaDto.getOverBoundaryAlarm() );
        podArea.setOutActivePeriod( evacuationAreaDto.getOutActivePeriod() );
        podArea.setCheckOverBoundaryInto( evacuationAreaDto.getCheckOverBoundaryInto() );
        podArea.setCheckOverBoundaryOut( evacuationAreaDto.getCheckOverBoundaryOut() );
        podArea.setCheckStay( evacuationAreaDto.getCheckStay() );
        podArea.setStayTime( evacuationAreaDto.getStayTime() );
        podArea.setStayActivePeriod( evacuationAreaDto.getStayActivePeriod() );
        podArea.setCheckOver( evacuationAreaDto.getCheckOver() );
        podArea.setOverNum( evacuationAreaDto.getOverNum() );
        podArea.setOverActivePeriod( evacuationAreaDto.getOverActivePeriod() );
        podArea.setOverStatus( evacuationAreaDto.getOverStatus() );
        podArea.setCheckLack( evacuationAreaDto.getCheckLack() );
        podArea.setLackNum( evacuationAreaDto.getLackNum() );
        podArea.setLackActivePeriod( evacuationAreaDto.getLackActivePeriod() );
        podArea.setLackStatus( evacuationAreaDto.getLackStatus() );
        podArea.setLackNumLatency( evacuationAreaDto.getLackNumLatency() );
        // Both request mappings fill checkStill and stillTime, so these two reach PodArea from the
        // save path and the update path alike.
        podArea.setCheckStill( evacuationAreaDto.getCheckStill() );
        podArea.setStillTime( evacuationAreaDto.getStillTime() );
        podArea.setStillCheckActivePeriod( evacuationAreaDto.getStillCheckActivePeriod() );
        // checkType arrives here only if the DTO came from the save mapping or was set elsewhere,
        // since the update mapping leaves it unset.
        podArea.setCheckType( evacuationAreaDto.getCheckType() );
        podArea.setCheckOverSpeed( evacuationAreaDto.getCheckOverSpeed() );
        podArea.setOverSpeed( evacuationAreaDto.getOverSpeed() );
        podArea.setSpeedCheckActivePeriod( evacuationAreaDto.getSpeedCheckActivePeriod() );
        podArea.setRemark( evacuationAreaDto.getRemark() );
        podArea.setFloorNo( evacuationAreaDto.getFloorNo() );
        podArea.setCreateTime( evacuationAreaDto.getCreateTime() );
        podArea.setCreateBy( evacuationAreaDto.getCreateBy() );
        podArea.setUpdateTime( evacuationAreaDto.getUpdateTime() );
        podArea.setUpdateBy( evacuationAreaDto.getUpdateBy() );
        podArea.setDeleteFlag( evacuationAreaDto.getDeleteFlag() );
        podArea.setOverBoundaryInAlarmLatency( evacuationAreaDto.getOverBoundaryInAlarmLatency() );
        podArea.setOverBoundaryOutAlarmLatency( evacuationAreaDto.getOverBoundaryOutAlarmLatency() );
        podArea.setOverNumLatency( evacuationAreaDto.getOverNumLatency() );

        return podArea;
    }

    /**
     * Keeps only the link record: id, build, org, tenant, emergency type and id, and the area id;
     * area name and all check settings are dropped.
     */
    @Override
    public EvacuationAreaDO evacuationAreaDtoToEvacuationAreaDo(EvacuationAreaDTO evacuationAreaDTO) {
        if ( evacuationAreaDTO == null ) {
            return null;
        }

        EvacuationAreaDO evacuationAreaDO = new EvacuationAreaDO();

        evacuationAreaDO.setId( evacuationAreaDTO.getId() );
        evacuationAreaDO.setBuildId( evacuationAreaDTO.getBuildId() );
        evacuationAreaDO.setOrgCode( evacuationAreaDTO.getOrgCode() );
        evacuationAreaDO.setTenentId( evacuationAreaDTO.getTenentId() );
        evacuationAreaDO.setEmergencyType( evacuationAreaDTO.getEmergencyType() );
        evacuationAreaDO.setEmergencyId( evacuationAreaDTO.getEmergencyId() );
        // Neither request mapping fills areaId on the DTO, so the DTO must get it before this call
        // for the record to carry an area id.
        evacuationAreaDO.setAreaId( evacuationAreaDTO.getAreaId() );

        return evacuationAreaDO;
    }

    /**
     * Update-request overload: copies only id, emergencyType and emergencyId, and leaves build,
     * org, tenant and areaId unset in the returned record.
     */
    @Override
    public EvacuationAreaDO evacuationAreaDtoToEvacuationAreaDo(EvacuationAreaUpdateReqDTO evacuationAreaUpdateReqDTO) {
        if ( evacuationAreaUpdateReqDTO == null ) {
            return null;
        }

        EvacuationAreaDO evacuationAreaDO = new EvacuationAreaDO();

        evacuationAreaDO.setId( evacuationAreaUpdateReqDTO.getId() );
        evacuationAreaDO.setEmergencyType( evacuationAreaUpdateReqDTO.getEmergencyType() );
        evacuationAreaDO.setEmergencyId( evacuationAreaUpdateReqDTO.getEmergencyId() );

        return evacuationAreaDO;
    }
}
