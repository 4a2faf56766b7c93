/*
 * Holds two scale factors, one per axis, with no-argument and all-field constructors.
 */
package com.altetor.wwyt.pod.bean;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class PodMecatorJpgRateBean {
    private double		xRate;
    private double		yRate;
}
