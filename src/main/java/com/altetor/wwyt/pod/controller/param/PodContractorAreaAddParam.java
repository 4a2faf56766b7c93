/*
 * Serializable request pairing one PodContractorArea record with the list of area ids submitted
 * with it.
 */
package com.altetor.wwyt.pod.controller.param;

import com.altetor.wwyt.pod.entity.PodContractorArea;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class PodContractorAreaAddParam implements Serializable {

    private static final long serialVersionUID = 1L;

    private PodContractorArea contractorArea;

    private List<Long> areaIds;

}
