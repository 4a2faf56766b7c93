/*
 * Implements MapIconConvert by mapping each icon in a list through a per-item helper, which copies
 * the image and turns the id into a string.
 */
package com.altetor.wwyt.modular.map.convert;

import com.altetor.wwyt.modular.map.api.dto.MapIconInfoDTO;
import com.altetor.wwyt.modular.map.controller.dto.MapIconInfoResDTO;

import java.util.ArrayList;
import java.util.List;

public class MapIconConvertImpl implements MapIconConvert {

    @Override
    public List<MapIconInfoResDTO> convert(List<MapIconInfoDTO> list) {
        // A null list gives null rather than an empty list, while an empty list gives a new empty
        // list.
        if ( list == null ) {
            return null;
        }

        List<MapIconInfoResDTO> list1 = new ArrayList<MapIconInfoResDTO>( list.size() );
        for ( MapIconInfoDTO mapIconInfoDTO : list ) {
            // Null elements stay null in the result, because the helper returns null for them.
            list1.add( mapIconInfoDTOToMapIconInfoResDTO( mapIconInfoDTO ) );
        }

        return list1;
    }

    protected MapIconInfoResDTO mapIconInfoDTOToMapIconInfoResDTO(MapIconInfoDTO mapIconInfoDTO) {
        if ( mapIconInfoDTO == null ) {
            return null;
        }

        MapIconInfoResDTO.MapIconInfoResDTOBuilder mapIconInfoResDTO = MapIconInfoResDTO.builder();

        // String.valueOf turns an id of 42 into "42"; a null id leaves the response id unset
        // instead of producing "null".
        if ( mapIconInfoDTO.getId() != null ) {
            mapIconInfoResDTO.id( String.valueOf( mapIconInfoDTO.getId() ) );
        }
        mapIconInfoResDTO.image( mapIconInfoDTO.getImage() );

        return mapIconInfoResDTO.build();
    }
}
