/*
 * Holds car and person counts as plain ints, defaulting to zero.
 */
package com.altetor.wwyt.pod.pojo;

import lombok.Data;

@Data
public class PodAreaLabelCount {

	private int carNum;

	private int personNum;

}
