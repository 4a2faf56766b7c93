/*
 * Implements MapTaggingConvert. Each method returns null for null input and builds its result with
 * the target type's builder, so any field it does not set is left unset. Enums become codes going
 * into storage and are looked up from codes on request input. Long ids become strings on the way
 * out, and string ids are parsed to Long on update.
 */
package com.altetor.wwyt.modular.map.convert;

import com.altetor.wwyt.modular.map.api.dto.MapTaggingAddDTO;
import com.altetor.wwyt.modular.map.api.dto.MapTaggingInfoDTO;
import com.altetor.wwyt.modular.map.api.dto.MapTaggingUpdateDTO;
import com.altetor.wwyt.modular.map.api.enums.MapTaggingOwnerTypeEnum;
import com.altetor.wwyt.modular.map.api.enums.MapTaggingTypeEnum;
import com.altetor.wwyt.modular.map.controller.dto.MapTaggingAddReqDTO;
import com.altetor.wwyt.modular.map.controller.dto.MapTaggingInfoResDTO;
import com.altetor.wwyt.modular.map.controller.dto.MapTaggingUpdateReqDTO;
import com.altetor.wwyt.modular.map.dal.mysql.dataobject.MapTaggingDO;

import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MapTaggingConvertImpl implements MapTaggingConvert {

    @Override
    public MapTaggingDO convert(MapTaggingAddDTO item) {
        if ( item == null ) {
            return null;
        }

        MapTaggingDO.MapTaggingDOBuilder mapTaggingDO = MapTaggingDO.builder();

        // buildId, tenantId and orgCode are never set by convert(MapTaggingAddReqDTO), so they
        // stay unset unless someone sets them on the add DTO before this call. x and y are not
        // copied at all.
        mapTaggingDO.buildId( item.getBuildId() );
        mapTaggingDO.tenantId( item.getTenantId() );
        mapTaggingDO.orgCode( item.getOrgCode() );
        mapTaggingDO.ownerId( item.getOwnerId() );
        mapTaggingDO.iconId( item.getIconId() );
        mapTaggingDO.name( item.getName() );
        mapTaggingDO.remark( item.getRemark() );
        mapTaggingDO.floorNo( item.getFloorNo() );
        mapTaggingDO.lng( item.getLng() );
        mapTaggingDO.lat( item.getLat() );

        // getCode runs on each enum without a null check, so both ownerObject and taggingType must
        // be present or this throws NullPointerException.
        mapTaggingDO.ownerObject( item.getOwnerObject().getCode() );
        mapTaggingDO.taggingType( item.getTaggingType().getCode() );

        return mapTaggingDO.build();
    }

    @Override
    public List<MapTaggingInfoDTO> convert(List<MapTaggingDO> item) {
        // A null list gives null; otherwise each row goes through the helper in order, and a null
        // row stays null.
        if ( item == null ) {
            return null;
        }

        List<MapTaggingInfoDTO> list = new ArrayList<MapTaggingInfoDTO>( item.size() );
        for ( MapTaggingDO mapTaggingDO : item ) {
            list.add( mapTaggingDOToMapTaggingInfoDTO( mapTaggingDO ) );
        }

        return list;
    }

    @Override
    public MapTaggingAddDTO convert(MapTaggingAddReqDTO item) {
        if ( item == null ) {
            return null;
        }

        MapTaggingAddDTO.MapTaggingAddDTOBuilder mapTaggingAddDTO = MapTaggingAddDTO.builder();

        // Fields are copied by matching name; no id or tenant fields exist on the request side to
        // carry over.
        mapTaggingAddDTO.ownerId( item.getOwnerId() );
        mapTaggingAddDTO.iconId( item.getIconId() );
        mapTaggingAddDTO.name( item.getName() );
        mapTaggingAddDTO.remark( item.getRemark() );
        mapTaggingAddDTO.floorNo( item.getFloorNo() );
        mapTaggingAddDTO.lng( item.getLng() );
        mapTaggingAddDTO.lat( item.getLat() );

        // getByCode turns the integer code into the enum. If it yields null for an unknown or
        // missing code, the later convert(MapTaggingAddDTO) fails at getCode.
        mapTaggingAddDTO.ownerObject( MapTaggingOwnerTypeEnum.getByCode(item.getOwnerObject()) );
        mapTaggingAddDTO.taggingType( MapTaggingTypeEnum.getByCode(item.getTaggingType()) );

        return mapTaggingAddDTO.build();
    }

    @Override
    public List<MapTaggingInfoResDTO> convertList(List<MapTaggingInfoDTO> list) {
        // A null list gives null, an empty list gives an empty list, and null elements stay null.
        if ( list == null ) {
            return null;
        }

        List<MapTaggingInfoResDTO> list1 = new ArrayList<MapTaggingInfoResDTO>( list.size() );
        for ( MapTaggingInfoDTO mapTaggingInfoDTO : list ) {
            list1.add( mapTaggingInfoDTOToMapTaggingInfoResDTO( mapTaggingInfoDTO ) );
        }

        return list1;
    }

    @Override
    public MapTaggingUpdateDTO convert(MapTaggingUpdateReqDTO item) {
        if ( item == null ) {
            return null;
        }

        MapTaggingUpdateDTO.MapTaggingUpdateDTOBuilder mapTaggingUpdateDTO = MapTaggingUpdateDTO.builder();

        // Long.parseLong turns "15" into 15L, while a non-numeric id such as "a1" throws
        // NumberFormatException; a null id leaves the update id unset.
        if ( item.getId() != null ) {
            mapTaggingUpdateDTO.id( Long.parseLong( item.getId() ) );
        }
        // Apart from id, only iconId, name and remark are carried, so this update DTO gets no
        // position, floor or owner values.
        mapTaggingUpdateDTO.iconId( item.getIconId() );
        mapTaggingUpdateDTO.name( item.getName() );
        mapTaggingUpdateDTO.remark( item.getRemark() );

        return mapTaggingUpdateDTO.build();
    }

    protected MapTaggingInfoDTO mapTaggingDOToMapTaggingInfoDTO(MapTaggingDO mapTaggingDO) {
        if ( mapTaggingDO == null ) {
            return null;
        }

        MapTaggingInfoDTO.MapTaggingInfoDTOBuilder mapTaggingInfoDTO = MapTaggingInfoDTO.builder();

        // Fields are copied one-to-one by name, including x and y and the raw integer codes for
        // taggingType and ownerObject.
        mapTaggingInfoDTO.id( mapTaggingDO.getId() );
        mapTaggingInfoDTO.buildId( mapTaggingDO.getBuildId() );
        mapTaggingInfoDTO.tenantId( mapTaggingDO.getTenantId() );
        mapTaggingInfoDTO.orgCode( mapTaggingDO.getOrgCode() );
        mapTaggingInfoDTO.taggingType( mapTaggingDO.getTaggingType() );
        mapTaggingInfoDTO.ownerObject( mapTaggingDO.getOwnerObject() );
        mapTaggingInfoDTO.ownerId( mapTaggingDO.getOwnerId() );
        mapTaggingInfoDTO.iconId( mapTaggingDO.getIconId() );
        mapTaggingInfoDTO.name( mapTaggingDO.getName() );
        mapTaggingInfoDTO.remark( mapTaggingDO.getRemark() );
        mapTaggingInfoDTO.floorNo( mapTaggingDO.getFloorNo() );
        mapTaggingInfoDTO.x( mapTaggingDO.getX() );
        mapTaggingInfoDTO.y( mapTaggingDO.getY() );
        mapTaggingInfoDTO.lng( mapTaggingDO.getLng() );
        mapTaggingInfoDTO.lat( mapTaggingDO.getLat() );
        // The stored local date-time is read as UTC, so 08:00 becomes the instant 08:00 UTC
        // whatever the server's zone; a null createTime stays unset.
        if ( mapTaggingDO.getCreateTime() != null ) {
            mapTaggingInfoDTO.createTime( Date.from( mapTaggingDO.getCreateTime().toInstant(ZoneOffset.UTC) ) );
        }

        return mapTaggingInfoDTO.build();
    }

    protected MapTaggingInfoResDTO mapTaggingInfoDTOToMapTaggingInfoResDTO(MapTaggingInfoDTO mapTaggingInfoDTO) {
        if ( mapTaggingInfoDTO == null ) {
            return null;
        }

        MapTaggingInfoResDTO.MapTaggingInfoResDTOBuilder mapTaggingInfoResDTO = MapTaggingInfoResDTO.builder();

        // A Long id of 42 becomes "42"; a null stays null instead of becoming the string "null".
        // iconId below follows the same rule.
        if ( mapTaggingInfoDTO.getId() != null ) {
            mapTaggingInfoResDTO.id( String.valueOf( mapTaggingInfoDTO.getId() ) );
        }
        mapTaggingInfoResDTO.taggingType( mapTaggingInfoDTO.getTaggingType() );
        mapTaggingInfoResDTO.ownerObject( mapTaggingInfoDTO.getOwnerObject() );
        mapTaggingInfoResDTO.ownerId( mapTaggingInfoDTO.getOwnerId() );
        if ( mapTaggingInfoDTO.getIconId() != null ) {
            mapTaggingInfoResDTO.iconId( String.valueOf( mapTaggingInfoDTO.getIconId() ) );
        }
        // mapTaggingDOToMapTaggingInfoDTO never sets icon, so responses built only through that
        // path carry no icon.
        mapTaggingInfoResDTO.icon( mapTaggingInfoDTO.getIcon() );
        mapTaggingInfoResDTO.name( mapTaggingInfoDTO.getName() );
        mapTaggingInfoResDTO.remark( mapTaggingInfoDTO.getRemark() );
        mapTaggingInfoResDTO.floorNo( mapTaggingInfoDTO.getFloorNo() );
        mapTaggingInfoResDTO.x( mapTaggingInfoDTO.getX() );
        mapTaggingInfoResDTO.y( mapTaggingInfoDTO.getY() );
        mapTaggingInfoResDTO.lng( mapTaggingInfoDTO.getLng() );
        mapTaggingInfoResDTO.lat( mapTaggingInfoDTO.getLat() );

        return mapTaggingInfoResDTO.build();
    }
}
