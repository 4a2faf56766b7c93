/*
 * Extends the location label entity with a department id and department name.
 */
package com.altetor.wwyt.pod.dto;

import com.altetor.wwyt.pod.entity.PodLocationLable;
import lombok.Data;

@Data
public class LocationLablePageDto extends PodLocationLable {


	private Long departId;
	private String departName;




}
