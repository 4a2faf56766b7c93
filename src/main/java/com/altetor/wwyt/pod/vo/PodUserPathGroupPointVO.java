/*
 * Serializable Lombok bean for one path point, carrying x, y and z coordinates, a time, a floor
 * id, an indexs list and pointProperties.
 */
package com.altetor.wwyt.pod.vo;

import java.io.Serializable;
import java.util.List;
import lombok.Data;

@Data
public class PodUserPathGroupPointVO implements Serializable {

    private static final long serialVersionUID = 1L;
    private Double x;
    private Double y;
    private Long time;
    private Integer floorId;
    private List<Integer> indexs;
    /**
     * z is a Double wrapper, so it may stay null when only x and y are set.
     */
    private Double z;
    private Integer pointProperties;

}
