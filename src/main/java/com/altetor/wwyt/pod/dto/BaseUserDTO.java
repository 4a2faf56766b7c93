/*
 * Carries a user's basic identity and reference ids, with Lombok-generated accessors, an empty
 * constructor and an all-fields constructor in field order.
 */
package com.altetor.wwyt.pod.dto;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@AllArgsConstructor
@NoArgsConstructor
@Data
public class BaseUserDTO {

    private Long id;
    private String realName;
    private String sn;
    private Long iconId;
    private Long picId;
    private Integer personnelType;
    private Long jobId;
    private Long departId;
}
