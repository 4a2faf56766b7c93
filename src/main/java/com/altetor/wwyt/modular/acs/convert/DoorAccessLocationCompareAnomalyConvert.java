/*
 * Maps stored location-compare anomaly records to the response's AnomalyDTO, copying same-named
 * properties and renaming five: departmentName, postName, doorAreaName, lastSwipeType and
 * lastLocationFloorNo. Mappers.getMapper loads the implementing class named with the Impl suffix
 * and holds it in INSTANCE.
 */
package com.altetor.wwyt.modular.acs.convert;

import com.altetor.wwyt.modular.acs.dal.mongodb.dataobject.DoorAccessLocationCompareAnomalyDO;
import com.altetor.wwyt.modular.acs.model.DoorAccessLocationCompareAnomalyGetResDTO;

import java.util.List;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Mappings;
import org.mapstruct.factory.Mappers;

@Mapper
public interface DoorAccessLocationCompareAnomalyConvert {
    DoorAccessLocationCompareAnomalyConvert INSTANCE = Mappers.getMapper(DoorAccessLocationCompareAnomalyConvert.class);

    @Mappings({
            @Mapping(source = "departmentName", target = "department"),
            @Mapping(source = "postName", target = "post"),
            @Mapping(source = "doorAreaName", target = "doorArea"),
            @Mapping(source = "lastSwipeType", target = "lastSwipeStatus"),
            @Mapping(source = "lastLocationFloorNo", target = "floorNo")
    })
    DoorAccessLocationCompareAnomalyGetResDTO.AnomalyDTO convert(DoorAccessLocationCompareAnomalyDO entity);

    /**
     * Maps each element with the single-record method and keeps the list's order.
     */
    List<DoorAccessLocationCompareAnomalyGetResDTO.AnomalyDTO> convert(List<DoorAccessLocationCompareAnomalyDO> anomalyDOS);
}
