/*
 * Converts a location label row into its DTO through MapStruct.
 */
package com.altetor.wwyt.pod.convert;

import com.altetor.wwyt.pod.dto.PodLocationLabelDTO;
import com.altetor.wwyt.pod.entity.PodLocationLabelDO;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

/**
 * 定位标签转换
 */
@Mapper
public interface PodLocationLabelConvert {

    /**
     * Mappers.getMapper loads the class named PodLocationLabelConvertImpl from this package; its
     * method copies the properties that match by name and type using Spring BeanUtils.
     */
    PodLocationLabelConvert INSTANCE = Mappers.getMapper(PodLocationLabelConvert.class);

    /**
     * A null label gives null.
     */
    PodLocationLabelDTO PodLocationLabelDOTOPodLocationLabelDTO(PodLocationLabelDO labelDO);
}
