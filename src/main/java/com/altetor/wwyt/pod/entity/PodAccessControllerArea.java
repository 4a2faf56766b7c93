/*
 * Maps one MongoDB document in the pod_access_controller_area collection that links an area tree
 * node id to a list of gate MAC strings, scoped by tenentId and orgCode.
 */
package com.altetor.wwyt.pod.entity;

import java.io.Serializable;
import java.util.List;

import org.springframework.data.mongodb.core.index.Indexed;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Document("pod_access_controller_area")
public class PodAccessControllerArea implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String id;
	
	@Indexed
    @Field("areaTreeNodeId")
	private Long areaTreeNodeId;
	
	@Field("gateMacs")
	private List<String> gateMacs;
	
	@Field("tenentId")
    private Long tenentId;

	@Field("orgCode")
    private String orgCode;
	
}
