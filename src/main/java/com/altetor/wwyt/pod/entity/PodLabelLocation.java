/*
 * Maps one tag position record to the MongoDB collection pod_label_location, and Lombok generates
 * accessors, equals, hashCode, toString and both constructors. Each field is written under the key
 * named in its mapping annotation. The COLUMN_ and FIELD_ constants hold key names for building
 * queries. Two compound indexes serve lookups by sn with buildId and by orgCode, tenentId and
 * floorNo.
 */
package com.altetor.wwyt.pod.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;
import org.springframework.data.mongodb.core.index.CompoundIndex;
import org.springframework.data.mongodb.core.index.CompoundIndexes;
import org.springframework.data.mongodb.core.index.Indexed;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * 鹰眼聚位置
 *
 */
@ToString
@NoArgsConstructor
@AllArgsConstructor
@Data
@Document(value = "pod_label_location")
@CompoundIndexes({
		// Serves queries on sn together with buildId; sn on its own is also covered by the
		// single-field index declared on sn below.
		@CompoundIndex(name = "sn_buildId", def = "{'sn':1, 'buildId': 1 }"),
		@CompoundIndex(name = "orgCode_tenentId_floorNo", def = "{'orgCode':1, 'tenentId': 1, 'floorNo': 1}")
})
public class PodLabelLocation {
	// The mapping annotations on tenentId and orgCode use these upper-case COLUMN_ values, so
	// those two fields are stored as TENENT_ID and ORG_CODE. For every other field the COLUMN_ and
	// FIELD_ values are equal.
	public static final String COLUMN_TENENTID="TENENT_ID";
	public static final String COLUMN_ORGCODE="ORG_CODE";
	public static final String COLUMN_TIME="time";
	public static final String COLUMN_SN="sn";
	public static final String COLUMN_BUILDID="buildId";
	public static final String COLUMN_FLOORNO="floorNo";
	public static final String COLUMN_X="x";
	public static final String COLUMN_Y="y";
	public static final String COLUMN_BINDTYPE="bindType";
	public static final String COLUMN_LNG="lng";
	public static final String COLUMN_LAT="lat";
	public static final String COLUMN_Z="z";
	public static final String COLUMN_POINT_PROPERTIES="pointProperties";

	//nosql-field name
	public static final String FIELD_TENENTID= "tenentId";
	// FIELD_TENENTID and FIELD_ORGCODE hold the Java property names, which differ from the stored
	// keys TENENT_ID and ORG_CODE, so a raw document query needs the COLUMN_ value for these two.
	public static final String FIELD_ORGCODE= "orgCode";
	public static final String FIELD_TIME= "time";
	public static final String FIELD_SN= "sn";
	public static final String FIELD_BUILDID= "buildId";
	public static final String FIELD_FLOORNO= "floorNo";
	public static final String FIELD_X= "x";
	public static final String FIELD_Y= "y";
	public static final String FIELD_BINDTYPE= "bindType";
	public static final String FIELD_LNG= "lng";
	public static final String FIELD_LAT= "lat";
	public static final String FIELD_Z="z";
	public static final String FIELD_POINT_PROPERTIES="pointProperties";

	// With no explicit annotation, Spring Data MongoDB maps a property named id to the document's
	// _id.
	private String id;

	/*MAC*/
	@Indexed
	@org.springframework.data.mongodb.core.mapping.Field(value = FIELD_SN)
	private String sn;
	/*建筑物id*/
	@org.springframework.data.mongodb.core.mapping.Field(value = FIELD_BUILDID)
	private String buildId;
	/*楼层*/
	@org.springframework.data.mongodb.core.mapping.Field(value = FIELD_FLOORNO)
	private String floorNo;
	/*x*/
	@org.springframework.data.mongodb.core.mapping.Field(value = FIELD_X)
	private Integer x;
	/*y*/
	@org.springframework.data.mongodb.core.mapping.Field(value = FIELD_Y)
	private Integer y;

	// Primitive, so a document without this key loads with time 0; bindType, lng and lat also
	// default to zero in the same way.
	@org.springframework.data.mongodb.core.mapping.Field(value = FIELD_TIME)
	private long time;
	/*定位类型 0:未绑定任何设备，1:人头盔，2:车头盔，3:叉车，4:AGV小车，5:牵引车，6:牵引台板*/
	@org.springframework.data.mongodb.core.mapping.Field(value
			= FIELD_BINDTYPE)
	private int bindType;
	/*租户*/
	@org.springframework.data.mongodb.core.mapping.Field(value = COLUMN_TENENTID)
	private Long tenentId;
	/*部门*/
	@org.springframework.data.mongodb.core.mapping.Field(value = COLUMN_ORGCODE)
	private String orgCode;
	/*经度*/
	@org.springframework.data.mongodb.core.mapping.Field(value = FIELD_LNG)
	private double lng;
	/*纬度*/
	@org.springframework.data.mongodb.core.mapping.Field(value = FIELD_LAT)
	private double lat;
	/*0:在线,1:离线*/
	@org.springframework.data.mongodb.core.mapping.Field(value = "status")
	private Integer status;
	// Boxed, so z and pointProperties stay null when the key is absent, unlike the primitive lng
	// and lat.
	@org.springframework.data.mongodb.core.mapping.Field(value = FIELD_Z)
	private Double z;
	@org.springframework.data.mongodb.core.mapping.Field(value = FIELD_POINT_PROPERTIES)
	private Integer pointProperties;

}
