/*
 * Declares the evacuation-area mappings: save and update requests into EvacuationAreaDTO, that DTO
 * into the PodArea entity, and the DTO or an update request into the EvacuationAreaDO record;
 * EvacuationAreaConvertImpl supplies them.
 */
package com.altetor.wwyt.modular.emergency.convert;

import com.altetor.wwyt.modular.emergency.controller.dto.EvacuationAreaSaveReqDTO;
import com.altetor.wwyt.modular.emergency.controller.dto.EvacuationAreaUpdateReqDTO;
import com.altetor.wwyt.modular.emergency.dal.mysql.dataobject.EvacuationAreaDO;
import com.altetor.wwyt.modular.emergency.model.EvacuationAreaDTO;
import com.altetor.wwyt.pod.entity.PodArea;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

@Mapper
public interface EvacuationAreaConvert {

    EvacuationAreaConvert INSTANCE = Mappers.getMapper(EvacuationAreaConvert.class);

    EvacuationAreaDTO evacuationAreaSaveReqDTOToEvacuationAreaDto(EvacuationAreaSaveReqDTO evacuationAreaSaveReqDTO);


    EvacuationAreaDTO evacuationAreaUpdateReqDTOToEvacuationAreaDto(EvacuationAreaUpdateReqDTO evacuationAreaSaveReqDTO);


    PodArea evacuationAreaConvertToPodArea(EvacuationAreaDTO evacuationAreaDto);

    EvacuationAreaDO evacuationAreaDtoToEvacuationAreaDo(EvacuationAreaDTO evacuationAreaDTO);
    /**
     * Overload of the method above; Java picks it by the argument's static type, so a bare null
     * argument needs a cast.
     */
    EvacuationAreaDO evacuationAreaDtoToEvacuationAreaDo(EvacuationAreaUpdateReqDTO evacuationAreaUpdateReqDTO);
}
