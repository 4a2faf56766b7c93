/*
 * Maps one MongoDB document in pod_access_record that describes a single access event. It records
 * who passed (name, bindType, bindId, accessCardId), where (gate MAC, location label, area node id
 * and name), when (time), and the tenant and org scope. The string constants repeat the stored
 * field names so query code can name fields without literals.
 */
package com.altetor.wwyt.pod.entity;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.index.Indexed;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Document("pod_access_record")
public class PodAccessRecord {
	@Id
	private String id;
	@Field("name")
	private String name;
	@Field("bindType")
	private int bindType;
	@Field("bindId")
	private Long bindId;

	@Field("accessType")
	private int accessType;
	@Field("locationLabelSn")
	private String locationLabelSn;
	@Field("gateMac")
	private String gateMac;
	/**
	 * Indexed, so queries that filter by area node can use the index instead of scanning the
	 * collection.
	 */
	@Indexed
	@Field("areaTreeNodeId")
	private Long areaTreeNodeId;
	@Field("areaTreeNodeName")
	private String areaTreeNodeName;
	
	@Field("accessCardId")
	private Long accessCardId;

	/**
	 * Primitive long, so an absent value reads as 0.
	 */
	@Field("time")
	private long time;
	
	@Field("orgCode")
	private String orgCode;
	
	@Field("tenentId")
	private Long tenentId;

	public static final String COLUMN_NAME = "name";
	public static final String COLUMN_BINDTYPE = "bindType";
	public static final String COLUMN_BINDID = "bindId";
	public static final String COLUMN_ACCESSTYPE = "accessType";
	public static final String COLUMN_GATEMAC = "gateMac";
	public static final String COLUMN_AREATREENODENAME = "areaTreeNodeName";
	public static final String COLUMN_AREATREENODEID = "areaTreeNodeId";
	public static final String COLUMN_TIME = "time";
	public static final String COLUMN_LOCATIONLABELSN = "locationLabelSn";
	public static final String COLUMN_ORGCODE = "orgCode";
	public static final String COLUMN_TENENTID = "tenentId";
	public static final String COLUMN_ACCESSCARDID = "accessCardId";

	public static final String FIELD_NAME = "name";
	public static final String FIELD_BINDTYPE = "bindType";
	public static final String FIELD_BINDID = "bindId";
	public static final String FIELD_ACCESSTYPE = "accessType";
	public static final String FIELD_GATEMAC = "gateMac";
	public static final String FIELD_AREATREENODENAME = "areaTreeNodeName";
	public static final String FIELD_AREATREENODEID = "areaTreeNodeId";
	public static final String FIELD_TIME = "time";
	public static final String FIELD_LOCATIONLABELSN = "locationLabelSn";
	public static final String FIELD_ORGCODE = "orgCode";
	public static final String FIELD_TENENTID = "tenentId";
	public static final String FIELD_ACCESSCARDID = "accessCardId";

}
