/*
 * Pairs a tenent ID with an org code; Lombok adds accessors, a two-argument constructor and a
 * no-argument constructor.
 */
package com.altetor.wwyt.pod.bean;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class TenentIdAndOrgCodeBean {
    private Long tenentId;
    private String orgCode;


}
