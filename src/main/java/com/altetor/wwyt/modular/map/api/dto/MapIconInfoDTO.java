/*
 * Carries an icon's numeric id together with its image already encoded as a data URL. Lombok
 * supplies a builder and both constructors.
 */
package com.altetor.wwyt.modular.map.api.dto;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 图标信息，image 为 base64 的 data URL
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class MapIconInfoDTO implements Serializable {

    private Long id;

    private String image;
}
