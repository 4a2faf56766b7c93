/*
 * Wraps the list of rail ids for a bulk delete; the list is not validated.
 */
package com.altetor.wwyt.pod.controller.param;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class PodRiskRailDelParam implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<Long> delIds;

}
