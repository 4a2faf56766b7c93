/*
 * MapStruct contract for moving area data between the save request DTO, the RbscreenAreaDO row and
 * the response DTO.
 */
package com.altetor.wwyt.modular.rbscreen.convert;

import com.altetor.wwyt.modular.rbscreen.dal.mysql.dataobject.RbscreenAreaDO;
import com.altetor.wwyt.modular.rbscreen.model.RbscreenAreaGetResDTO;
import com.altetor.wwyt.modular.rbscreen.model.RbscreenAreaSaveOrUpdateReqDTO;

import java.util.List;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

@Mapper
public interface RbscreenAreaConvert {

    /**
     * Mappers.getMapper loads the implementing class, RbscreenAreaConvertImpl, so callers use this
     * shared instance instead of Spring injection.
     */
    RbscreenAreaConvert INSTANCE = Mappers.getMapper(RbscreenAreaConvert.class);

    RbscreenAreaDO convert(RbscreenAreaSaveOrUpdateReqDTO entity);

    List<RbscreenAreaGetResDTO> convert(List<RbscreenAreaDO> rbscreenAreaDOList);

}
