/*
 * Request parameter holding a single city code, marked required in the Swagger model.
 */
package com.altetor.wwyt.pod.controller.param;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class PodCityCodeReqDTO {

    @ApiModelProperty( required=true, value = "城市编码")
    private String cityCode;

}
