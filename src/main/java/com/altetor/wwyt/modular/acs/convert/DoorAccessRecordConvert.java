/*
 * Declares mappings from pod access records to DoorAccessRecordDTO, for PageData pages and plain
 * lists, with INSTANCE as the shared mapper.
 */
package com.altetor.wwyt.modular.acs.convert;

import com.altetor.wwyt.modular.acs.model.DoorAccessRecordDTO;
import com.altetor.wwyt.pod.entity.PodAccessRecord;
import com.altetor.wwyt.pod.util.PageData;

import java.util.List;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

@Mapper
public interface DoorAccessRecordConvert {
    DoorAccessRecordConvert INSTANCE = Mappers.getMapper(DoorAccessRecordConvert.class);

    PageData<DoorAccessRecordDTO> convert(PageData<PodAccessRecord> data);

    List<DoorAccessRecordDTO> convert(List<PodAccessRecord> data);
}
