/*
 * Service-layer point holding model x/y and lng/lat. It can be built through Lombok's builder or
 * either constructor.
 */
package com.altetor.wwyt.modular.range.service.bo;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * @description 轮廓点位坐标
 */
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class PointCoordinateBO implements Serializable {

    private Integer x;
    private Integer y;
    private Double lng;
    private Double lat;

}
