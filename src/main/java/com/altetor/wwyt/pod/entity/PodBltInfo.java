/*
 * Maps one MongoDB document in pod_blt_info that stores a status snapshot keyed by an indexed
 * bltMac. It holds the paired blgMac, building id, work status, battery, time and the blw2 flag
 * with its related fields, scoped by tenant and org code.
 */
package com.altetor.wwyt.pod.entity;

import org.springframework.data.mongodb.core.index.Indexed;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Document("pod_blt_info")
public class PodBltInfo {
    private String id;
	@Indexed
	@Field("bltMac")
	private String bltMac;
	@Field("blgMac")
	private String blgMac;
	@Field("buildId")
	private String buildId;
	@Field("workStatus")
	private Integer workStatus;
	@Field("battery")
	private Integer battery;
	/**
	 * Primitive long, unlike the boxed Integer fields, so a missing time reads as 0 while missing
	 * integers stay null.
	 */
	@Field("time")
	private long time;
	
	@Field("blw2")
	private Boolean blw2;
	@Field("blw2HeartFre")
	private Integer blw2HeartFre;
	@Field("blw2AdomStatus")
	private Integer blw2AdomStatus;
	@Field("blw2TamperStatus")
	private Integer blw2TamperStatus;
	
	@Field("tenentId")
    private Long tenentId;

	@Field("orgCode")
    private String orgCode;
	
}
