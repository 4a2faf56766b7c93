/*
 * Serializable request pairing one PodContractor record with an ids string sent alongside it.
 */
package com.altetor.wwyt.pod.controller.param;

import com.altetor.wwyt.pod.entity.PodContractor;

import java.io.Serializable;

import lombok.Data;

@Data
public class PodContractorAddParam implements Serializable {

    private static final long serialVersionUID = 1L;

    private PodContractor podContractor;

    private String ids;

}
