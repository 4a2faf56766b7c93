/*
 * Implements the icon repository mapper by copying the same seven fields each way: id, icon name,
 * warning name, icon path, icon type, description and the customize flag. The list conversion
 * delegates each element to the single DO-to-DTO method. Every method passes null straight through
 * instead of creating an empty object or list.
 */
package com.altetor.wwyt.core.convert;

import com.altetor.wwyt.core.dto.BaseIconRepositoryDTO;
import com.altetor.wwyt.core.entity.BaseIconRepositoryDO;

import java.util.ArrayList;
import java.util.List;

public class BaseIconRepositoryConvertImpl implements BaseIconRepositoryConvert {
    @Override
    public BaseIconRepositoryDO BaseIconRepositoryDTOTOBaseIconRepositoryDO(BaseIconRepositoryDTO baseIconRepositoryDTO) {
        // A null DTO gives a null DO rather than an empty entity.
        if ( baseIconRepositoryDTO == null ) {
            return null;
        }

        BaseIconRepositoryDO baseIconRepositoryDO = new BaseIconRepositoryDO();

        baseIconRepositoryDO.setId( baseIconRepositoryDTO.getId() );
        baseIconRepositoryDO.setIconName( baseIconRepositoryDTO.getIconName() );
        baseIconRepositoryDO.setWarningName( baseIconRepositoryDTO.getWarningName() );
        baseIconRepositoryDO.setIconPath( baseIconRepositoryDTO.getIconPath() );
        baseIconRepositoryDO.setIconType( baseIconRepositoryDTO.getIconType() );
        baseIconRepositoryDO.setDescription( baseIconRepositoryDTO.getDescription() );
        baseIconRepositoryDO.setWhetherCustomize( baseIconRepositoryDTO.getWhetherCustomize() );

        return baseIconRepositoryDO;
    }

    @Override
    public BaseIconRepositoryDTO BaseIconRepositoryDOTOBaseIconRepositoryDTO(BaseIconRepositoryDO baseIconRepositoryDO) {
        if ( baseIconRepositoryDO == null ) {
            return null;
        }

        // The DTO is built through its Lombok-style builder, while the DO is filled through
        // setters.
        BaseIconRepositoryDTO.BaseIconRepositoryDTOBuilder baseIconRepositoryDTO = BaseIconRepositoryDTO.builder();

        baseIconRepositoryDTO.id( baseIconRepositoryDO.getId() );
        baseIconRepositoryDTO.iconName( baseIconRepositoryDO.getIconName() );
        baseIconRepositoryDTO.warningName( baseIconRepositoryDO.getWarningName() );
        baseIconRepositoryDTO.iconPath( baseIconRepositoryDO.getIconPath() );
        baseIconRepositoryDTO.iconType( baseIconRepositoryDO.getIconType() );
        baseIconRepositoryDTO.description( baseIconRepositoryDO.getDescription() );
        baseIconRepositoryDTO.whetherCustomize( baseIconRepositoryDO.getWhetherCustomize() );

        return baseIconRepositoryDTO.build();
    }

    @Override
    public List<BaseIconRepositoryDTO> ListBaseIconRepositoryDOTOListBaseIconRepositoryDTO(List<BaseIconRepositoryDO> baseIconRepositoryDOS) {
        // A null list returns null, not an empty list.
        if ( baseIconRepositoryDOS == null ) {
            return null;
        }

        // The list is presized to the input size. Each element goes through the single mapper, so
        // a null element becomes a null entry and order is kept.
        List<BaseIconRepositoryDTO> list = new ArrayList<BaseIconRepositoryDTO>( baseIconRepositoryDOS.size() );
        for ( BaseIconRepositoryDO baseIconRepositoryDO : baseIconRepositoryDOS ) {
            list.add( BaseIconRepositoryDOTOBaseIconRepositoryDTO( baseIconRepositoryDO ) );
        }

        return list;
    }
}
