/*
 * Maps one patrol-path result to a MongoDB document in the pod_patrol_path_result_data collection,
 * with Lombok @Data generating its accessors, equals, hashCode and toString. Each document embeds
 * its area results as a list rather than referencing them, and the compound indexes serve lookups
 * by path, by tenant and org within a date or time, and by department.
 */
package com.altetor.wwyt.pod.entity;

import java.util.List;

import javax.persistence.Id;

import org.springframework.data.mongodb.core.index.CompoundIndex;
import org.springframework.data.mongodb.core.index.CompoundIndexes;
import org.springframework.data.mongodb.core.mapping.Document;

@Document("pod_patrol_path_result_data")
@lombok.Data
@CompoundIndexes({
	// Index definitions name fields by their Java names, spelling included, so renaming any
	// indexed field leaves its index pointing at a key that documents no longer have.
	@CompoundIndex(name = "pathId_patrolDate_patrolTime",
                   def = "{'pathId':1, 'patrolDate': 1, 'patrolTime': 1}"),
	@CompoundIndex(name = "orgCode_tenentId_patrolDate",
                   def = "{'orgCode':1, 'tenentId': 1, 'patrolDate': 1}"),
	@CompoundIndex(name = "orgCode_tenentId_patrolDate_departId",
                   def = "{'orgCode':1, 'tenentId': 1, 'patrolDate': 1, 'departId': 1}"),
    @CompoundIndex(name = "tenant_org_time",
                   def = "{'tenentId':1, 'orgCode': 1, 'patrolTimeMillis': 1}"),
    @CompoundIndex(name = "tenant_org_patrolTime",
                   def = "{'tenentId':1, 'orgCode': 1, 'patrolTime': 1}")
 })
public class PodPatrolPathResultData {
	
	@Id
	private String id;
    
	private String pathId;
	
    private String pathName;
	
	private String orgCode;
	
	private Long tenentId;
	
	private Integer status;
	
	private String patrolDate;
	
	private String patrolTime;
	
	private long createTime;
	
	private long patrolTimeMillis;
	
	private List<PodPatrolAreaResultData> patrolAreas;
	
    private String empName;

    private Integer valid;

    private String validRemark;
    
    private Long departId;

    
}
