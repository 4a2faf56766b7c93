/*
 * Icon as sent to API clients, documented through Swagger annotations. The id travels as a String
 * here, unlike the Long in MapIconInfoDTO. The image keeps the data URL text unchanged.
 */
package com.altetor.wwyt.modular.map.controller.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@ApiModel("图标")
@Builder
@Data
@NoArgsConstructor
@AllArgsConstructor
public class MapIconInfoResDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("图标id")
    private String id;

    @ApiModelProperty("图片（base64 data URL）")
    private String image;
}
