/*
 * Carries x and y values and their rates, all kept as strings.
 */
package com.altetor.wwyt.pod.dto;

import lombok.Data;

@Data
public class PodMercatorRequestDTO {
    private String  x;
    private String  y;
    private String xRate;
    private String yRate;

}
