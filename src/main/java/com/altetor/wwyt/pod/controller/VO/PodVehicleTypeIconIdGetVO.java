/*
 * Carries one optional vehicle-type icon id, documented for Swagger.
 */
package com.altetor.wwyt.pod.controller.VO;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class PodVehicleTypeIconIdGetVO {

    @ApiModelProperty("iconId")
    private Integer iconId;

}
