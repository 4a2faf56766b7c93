/*
 * Carries one maker-time string; Lombok @Data supplies its accessors.
 */
package com.altetor.wwyt.bp.bean;

import lombok.Data;

@Data
public class BpTime {

    private String markTime;
}
