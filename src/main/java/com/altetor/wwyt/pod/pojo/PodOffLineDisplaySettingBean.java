/*
 * Carries two int display settings, set together through the all-args constructor.
 */
package com.altetor.wwyt.pod.pojo;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class PodOffLineDisplaySettingBean {

	private int inAreaSetting;

	private int outAreaSetting;

}
