/*
 * Implements the anomaly mapping field by field through AnomalyDTO's builder, and implements the
 * list form by looping over the single-record method. This is the class that Mappers.getMapper
 * returns for the interface's INSTANCE, which the controller calls.
 */
package com.altetor.wwyt.modular.acs.convert;

import com.altetor.wwyt.modular.acs.dal.mongodb.dataobject.DoorAccessLocationCompareAnomalyDO;
import com.altetor.wwyt.modular.acs.model.DoorAccessLocationCompareAnomalyGetResDTO;

import java.util.ArrayList;
import java.util.List;

public class DoorAccessLocationCompareAnomalyConvertImpl implements DoorAccessLocationCompareAnomalyConvert {

    @Override
    public DoorAccessLocationCompareAnomalyGetResDTO.AnomalyDTO convert(DoorAccessLocationCompareAnomalyDO entity) {
        // A null record maps to null, so the list result can hold null entries where the input had
        // nulls.
        if ( entity == null ) {
            return null;
        }

        DoorAccessLocationCompareAnomalyGetResDTO.AnomalyDTO.AnomalyDTOBuilder anomalyDTO = DoorAccessLocationCompareAnomalyGetResDTO.AnomalyDTO.builder();

        // These five setters carry the renamed properties; floorNo here is the value the
        // controller later sets to Floor1 when it is empty.
        anomalyDTO.floorNo( entity.getLastLocationFloorNo() );
        anomalyDTO.doorArea( entity.getDoorAreaName() );
        anomalyDTO.post( entity.getPostName() );
        anomalyDTO.department( entity.getDepartmentName() );
        anomalyDTO.lastSwipeStatus( entity.getLastSwipeType() );
        anomalyDTO.id( entity.getId() );
        anomalyDTO.username( entity.getUsername() );
        anomalyDTO.anomalyType( entity.getAnomalyType() );
        anomalyDTO.anomalyTypeDesc( entity.getAnomalyTypeDesc() );
        anomalyDTO.userType( entity.getUserType() );
        anomalyDTO.lastSwipeTime( entity.getLastSwipeTime() );
        anomalyDTO.lastLocationTime( entity.getLastLocationTime() );
        anomalyDTO.lastLocationX( entity.getLastLocationX() );
        anomalyDTO.lastLocationY( entity.getLastLocationY() );
        anomalyDTO.doorAreaId( entity.getDoorAreaId() );
        anomalyDTO.sn( entity.getSn() );
        // iconId is copied as set on the record, so the visitor icon that the controller sets
        // before converting reaches the DTO.
        anomalyDTO.iconId( entity.getIconId() );
        anomalyDTO.userId( entity.getUserId() );
        anomalyDTO.departmentId( entity.getDepartmentId() );
        anomalyDTO.postId( entity.getPostId() );
        anomalyDTO.doorAccessCardId( entity.getDoorAccessCardId() );
        anomalyDTO.lastSwipeGateMac( entity.getLastSwipeGateMac() );
        anomalyDTO.lastLocationLng( entity.getLastLocationLng() );
        anomalyDTO.lastLocationLat( entity.getLastLocationLat() );
        anomalyDTO.createTime( entity.getCreateTime() );
        anomalyDTO.lastLocationOpenAreaIds( entity.getLastLocationOpenAreaIds() );
        anomalyDTO.lastLocationAreaIds( entity.getLastLocationAreaIds() );
        anomalyDTO.lastLocationAreas( entity.getLastLocationAreas() );

        return anomalyDTO.build();
    }

    @Override
    public List<DoorAccessLocationCompareAnomalyGetResDTO.AnomalyDTO> convert(List<DoorAccessLocationCompareAnomalyDO> anomalyDOS) {
        // A null list maps to null, not to an empty list.
        if ( anomalyDOS == null ) {
            return null;
        }

        // The list is sized to the input and filled in the input's order, so index i of the result
        // matches index i of the source.
        List<DoorAccessLocationCompareAnomalyGetResDTO.AnomalyDTO> list = new ArrayList<DoorAccessLocationCompareAnomalyGetResDTO.AnomalyDTO>( anomalyDOS.size() );
        for ( DoorAccessLocationCompareAnomalyDO doorAccessLocationCompareAnomalyDO : anomalyDOS ) {
            list.add( convert( doorAccessLocationCompareAnomalyDO ) );
        }

        return list;
    }
}
