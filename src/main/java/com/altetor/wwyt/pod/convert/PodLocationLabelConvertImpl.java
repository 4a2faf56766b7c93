package com.altetor.wwyt.pod.convert;

import com.altetor.wwyt.pod.dto.PodLocationLabelDTO;
import com.altetor.wwyt.pod.entity.PodLocationLabelDO;

import org.springframework.beans.BeanUtils;

/**
 * Copies every property that the label row and the DTO share by name and type.
 */
public class PodLocationLabelConvertImpl implements PodLocationLabelConvert {

    @Override
    public PodLocationLabelDTO PodLocationLabelDOTOPodLocationLabelDTO(PodLocationLabelDO labelDO) {
        if ( labelDO == null ) {
            return null;
        }

        PodLocationLabelDTO podLocationLabelDTO = new PodLocationLabelDTO();
        // Copies only properties whose names match and whose types are assignable; the rest keep
        // DTO defaults. Nested objects are shared, not cloned.
        BeanUtils.copyProperties( labelDO, podLocationLabelDTO );

        return podLocationLabelDTO;
    }
}
