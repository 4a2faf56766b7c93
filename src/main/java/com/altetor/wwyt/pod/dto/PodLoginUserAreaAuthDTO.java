/*
 * Serializable carrier pairing a login account type with the area IDs it may open.
 */
package com.altetor.wwyt.pod.dto;

import com.altetor.wwyt.pod.enums.PodLoginAccountEnum;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * @Description: PodLoginUserAreaAuthDTO
 */

@Data
public class PodLoginUserAreaAuthDTO implements Serializable {

    private PodLoginAccountEnum accountType;
    /**
     * Stays null until set.
     */
    private List<String> openAreaIds;
}
