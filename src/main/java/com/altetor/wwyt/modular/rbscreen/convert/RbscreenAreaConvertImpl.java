/*
 * Implements RbscreenAreaConvert by copying fields one by one, from a save request to a
 * RbscreenAreaDO row and from rows to response DTOs. Both directions carry the same fourteen
 * fields, version included. The JSON and comma-separated strings are copied unchanged. A null
 * input always gives null, and a list keeps its size and order.
 */
package com.altetor.wwyt.modular.rbscreen.convert;

import com.altetor.wwyt.modular.rbscreen.dal.mysql.dataobject.RbscreenAreaDO;
import com.altetor.wwyt.modular.rbscreen.model.RbscreenAreaGetResDTO;
import com.altetor.wwyt.modular.rbscreen.model.RbscreenAreaSaveOrUpdateReqDTO;

import java.util.ArrayList;
import java.util.List;

public class RbscreenAreaConvertImpl implements RbscreenAreaConvert {

    @Override
    public RbscreenAreaDO convert(RbscreenAreaSaveOrUpdateReqDTO entity) {
        // A null request yields a null row rather than an empty one.
        if ( entity == null ) {
            return null;
        }

        RbscreenAreaDO rbscreenAreaDO = new RbscreenAreaDO();

        // version is copied along with the id, so an update built from this row carries the
        // version the client last read.
        rbscreenAreaDO.setVersion( entity.getVersion() );
        rbscreenAreaDO.setId( entity.getId() );
        rbscreenAreaDO.setTenantId( entity.getTenantId() );
        rbscreenAreaDO.setOrgCode( entity.getOrgCode() );
        rbscreenAreaDO.setScreen( entity.getScreen() );
        rbscreenAreaDO.setScreenLayout( entity.getScreenLayout() );
        rbscreenAreaDO.setScreenLayoutIndex( entity.getScreenLayoutIndex() );
        rbscreenAreaDO.setTitle( entity.getTitle() );
        rbscreenAreaDO.setAreaIds( entity.getAreaIds() );
        rbscreenAreaDO.setStyle( entity.getStyle() );
        rbscreenAreaDO.setShowByDimension( entity.getShowByDimension() );
        rbscreenAreaDO.setDimension( entity.getDimension() );
        rbscreenAreaDO.setDimensionValues( entity.getDimensionValues() );
        rbscreenAreaDO.setObjectType( entity.getObjectType() );

        return rbscreenAreaDO;
    }

    @Override
    public List<RbscreenAreaGetResDTO> convert(List<RbscreenAreaDO> list) {
        // A null list returns null, not an empty list; an empty list gives a new empty list.
        if ( list == null ) {
            return null;
        }

        // Pre-sized to the input, since exactly one entry is added per row; a null row becomes a
        // null entry.
        List<RbscreenAreaGetResDTO> list1 = new ArrayList<RbscreenAreaGetResDTO>( list.size() );
        for ( RbscreenAreaDO rbscreenAreaDO : list ) {
            list1.add( rbscreenAreaDOToRbscreenAreaGetResDTO( rbscreenAreaDO ) );
        }

        return list1;
    }

    /**
     * Builds one response DTO from one row through its builder, copying every mapped column plus
     * version.
     */
    protected RbscreenAreaGetResDTO rbscreenAreaDOToRbscreenAreaGetResDTO(RbscreenAreaDO rbscreenAreaDO) {
        if ( rbscreenAreaDO == null ) {
            return null;
        }

        RbscreenAreaGetResDTO.RbscreenAreaGetResDTOBuilder rbscreenAreaGetResDTO = RbscreenAreaGetResDTO.builder();

        rbscreenAreaGetResDTO.id( rbscreenAreaDO.getId() );
        rbscreenAreaGetResDTO.tenantId( rbscreenAreaDO.getTenantId() );
        rbscreenAreaGetResDTO.orgCode( rbscreenAreaDO.getOrgCode() );
        rbscreenAreaGetResDTO.screen( rbscreenAreaDO.getScreen() );
        rbscreenAreaGetResDTO.screenLayout( rbscreenAreaDO.getScreenLayout() );
        rbscreenAreaGetResDTO.screenLayoutIndex( rbscreenAreaDO.getScreenLayoutIndex() );
        rbscreenAreaGetResDTO.title( rbscreenAreaDO.getTitle() );
        rbscreenAreaGetResDTO.areaIds( rbscreenAreaDO.getAreaIds() );
        rbscreenAreaGetResDTO.style( rbscreenAreaDO.getStyle() );
        rbscreenAreaGetResDTO.showByDimension( rbscreenAreaDO.getShowByDimension() );
        rbscreenAreaGetResDTO.dimension( rbscreenAreaDO.getDimension() );
        rbscreenAreaGetResDTO.dimensionValues( rbscreenAreaDO.getDimensionValues() );
        rbscreenAreaGetResDTO.objectType( rbscreenAreaDO.getObjectType() );
        rbscreenAreaGetResDTO.version( rbscreenAreaDO.getVersion() );

        return rbscreenAreaGetResDTO.build();
    }
}
