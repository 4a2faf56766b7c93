/*
 * Copies pod access records into DoorAccessRecordDTO by same-named properties. The page form
 * copies the length and maps the data list through the list form, which maps each record with
 * podAccessRecordToDoorAccessRecordDTO.
 */
package com.altetor.wwyt.modular.acs.convert;

import com.altetor.wwyt.modular.acs.model.DoorAccessRecordDTO;
import com.altetor.wwyt.pod.entity.PodAccessRecord;
import com.altetor.wwyt.pod.util.PageData;

import java.util.ArrayList;
import java.util.List;

public class DoorAccessRecordConvertImpl implements DoorAccessRecordConvert {

    @Override
    public PageData<DoorAccessRecordDTO> convert(PageData<PodAccessRecord> data) {
        if ( data == null ) {
            return null;
        }

        // length is copied from the source page, not recounted from the mapped list, so it keeps
        // whatever total the source carried.
        PageData<DoorAccessRecordDTO> pageData = new PageData<DoorAccessRecordDTO>();

        pageData.setLength( data.getLength() );
        // A null data list stays null in the resulting page.
        pageData.setData( convert( data.getData() ) );

        return pageData;
    }

    @Override
    public List<DoorAccessRecordDTO> convert(List<PodAccessRecord> data) {
        // A null input gives null; the order and count of elements are kept, and null records
        // become null entries.
        if ( data == null ) {
            return null;
        }

        List<DoorAccessRecordDTO> list = new ArrayList<DoorAccessRecordDTO>( data.size() );
        for ( PodAccessRecord podAccessRecord : data ) {
            list.add( podAccessRecordToDoorAccessRecordDTO( podAccessRecord ) );
        }

        return list;
    }

    /**
     * Every DTO field is set from the getter of the same name, including tenentId and orgCode,
     * with no conversion or defaulting.
     */
    protected DoorAccessRecordDTO podAccessRecordToDoorAccessRecordDTO(PodAccessRecord podAccessRecord) {
        if ( podAccessRecord == null ) {
            return null;
        }

        DoorAccessRecordDTO.DoorAccessRecordDTOBuilder doorAccessRecordDTO = DoorAccessRecordDTO.builder();

        doorAccessRecordDTO.id( podAccessRecord.getId() );
        doorAccessRecordDTO.name( podAccessRecord.getName() );
        doorAccessRecordDTO.bindType( podAccessRecord.getBindType() );
        doorAccessRecordDTO.bindId( podAccessRecord.getBindId() );
        doorAccessRecordDTO.accessType( podAccessRecord.getAccessType() );
        doorAccessRecordDTO.locationLabelSn( podAccessRecord.getLocationLabelSn() );
        doorAccessRecordDTO.gateMac( podAccessRecord.getGateMac() );
        doorAccessRecordDTO.areaTreeNodeId( podAccessRecord.getAreaTreeNodeId() );
        doorAccessRecordDTO.areaTreeNodeName( podAccessRecord.getAreaTreeNodeName() );
        doorAccessRecordDTO.accessCardId( podAccessRecord.getAccessCardId() );
        doorAccessRecordDTO.time( podAccessRecord.getTime() );
        doorAccessRecordDTO.orgCode( podAccessRecord.getOrgCode() );
        doorAccessRecordDTO.tenentId( podAccessRecord.getTenentId() );

        return doorAccessRecordDTO.build();
    }
}
