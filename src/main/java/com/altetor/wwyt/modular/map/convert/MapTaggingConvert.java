/*
 * Declares the MapStruct conversions for map tags. Request DTOs go to API add and update DTOs, add
 * DTOs go to database objects, and database objects go to info DTOs and then to response DTOs.
 * Enum fields become integer codes for storage and are looked up again from codes on request
 * input.
 */
package com.altetor.wwyt.modular.map.convert;

import com.altetor.wwyt.modular.map.api.dto.MapTaggingAddDTO;
import com.altetor.wwyt.modular.map.api.dto.MapTaggingInfoDTO;
import com.altetor.wwyt.modular.map.api.dto.MapTaggingUpdateDTO;
import com.altetor.wwyt.modular.map.controller.dto.MapTaggingAddReqDTO;
import com.altetor.wwyt.modular.map.controller.dto.MapTaggingInfoResDTO;
import com.altetor.wwyt.modular.map.controller.dto.MapTaggingUpdateReqDTO;
import com.altetor.wwyt.modular.map.dal.mysql.dataobject.MapTaggingDO;

import java.util.List;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Mappings;
import org.mapstruct.factory.Mappers;

/**
 * @Desc 地图标注转换
 */
@Mapper
public interface MapTaggingConvert {

    MapTaggingConvert INSTANCE = Mappers.getMapper(MapTaggingConvert.class);


    /* 写入 */

    @Mappings({
            // Both enums are stored as their codes; getCode is called directly, so a null enum on
            // the add DTO throws NullPointerException.
            @Mapping(target = "taggingType", expression = "java(item.getTaggingType().getCode())"),
            @Mapping(target = "ownerObject", expression = "java(item.getOwnerObject().getCode())"),
    })
    MapTaggingDO convert(MapTaggingAddDTO item);

    /* 读取 */
    List<MapTaggingInfoDTO> convert(List<MapTaggingDO> item);

    @Mappings({
            // Request codes become enums through getByCode, and the result for an unknown code
            // depends on that method.
            @Mapping(target = "taggingType", expression = "java(com.altetor.wwyt.modular.map.api.enums.MapTaggingTypeEnum.getByCode(item.getTaggingType()))"),
            @Mapping(target = "ownerObject", expression = "java(com.altetor.wwyt.modular.map.api.enums.MapTaggingOwnerTypeEnum.getByCode(item.getOwnerObject()))"),
    })
    MapTaggingAddDTO convert(MapTaggingAddReqDTO item);

    /**
     * Named convertList because a second convert(List) overload would have the same erasure as
     * convert(List<MapTaggingDO>).
     */
    List<MapTaggingInfoResDTO> convertList(List<MapTaggingInfoDTO> list);

    MapTaggingUpdateDTO convert(MapTaggingUpdateReqDTO item);
}
