/*
 * MapStruct mapper that turns icon DTOs from the API layer into icon response DTOs, reached
 * through INSTANCE.
 */
package com.altetor.wwyt.modular.map.convert;

import com.altetor.wwyt.modular.map.api.dto.MapIconInfoDTO;
import com.altetor.wwyt.modular.map.controller.dto.MapIconInfoResDTO;

import java.util.List;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

/**
 * @Desc 图标转换
 */
@Mapper
public interface MapIconConvert {

    MapIconConvert INSTANCE = Mappers.getMapper(MapIconConvert.class);

    List<MapIconInfoResDTO> convert(List<MapIconInfoDTO> list);
}
