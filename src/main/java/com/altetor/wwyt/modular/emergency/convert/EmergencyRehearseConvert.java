/*
 * Declares the mappings that turn live-clear detail data into its response form,
 * SnBindPersonInfoBO records into person entries, and rehearsal plan entities into view objects;
 * EmergencyRehearseConvertImpl carries each one out.
 */
package com.altetor.wwyt.modular.emergency.convert;

import com.altetor.wwyt.modular.emergency.api.dto.LiveClearDetailDTO;
import com.altetor.wwyt.modular.emergency.controller.dto.LiveClearDetailResDTO;
import com.altetor.wwyt.modular.emergency.controller.dto.RehearsePlanVO;
import com.altetor.wwyt.modular.emergency.entity.RehearsePlanDo;
import com.altetor.wwyt.modular.emergency.service.bo.SnBindPersonInfoBO;

import java.util.List;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

@Mapper
public interface EmergencyRehearseConvert {

    /**
     * Mappers.getMapper loads the class named after this interface with an Impl suffix, so
     * INSTANCE is that shared mapper.
     */
    EmergencyRehearseConvert INSTANCE = Mappers.getMapper(EmergencyRehearseConvert.class);

    LiveClearDetailResDTO convert(LiveClearDetailDTO item );

    List<LiveClearDetailDTO.PersonInfoDTO> convertList(List<SnBindPersonInfoBO> list);

    LiveClearDetailDTO.PersonInfoDTO convert(SnBindPersonInfoBO item);

    RehearsePlanVO convertPlan(RehearsePlanDo item);
}
