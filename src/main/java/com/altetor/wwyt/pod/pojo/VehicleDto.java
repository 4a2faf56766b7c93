/*
 * Query parameters for vehicles; when bean validation runs, page must be zero or more and size at
 * least one.
 */
package com.altetor.wwyt.pod.pojo;

import lombok.Data;

import javax.validation.constraints.Min;

@Data
public class VehicleDto {
    private String buildId;
    private String like;
    private String type;
    private String brand;
    @Min(0)
    private int page;
    @Min(1)
    private int size;
}
