package com.altetor.wwyt.pod.bean;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import org.springframework.data.annotation.Id;

/**
 * 巡检组 id 和名称 (groupId is the _id of the grouping)
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class PodPatrolGroupIdAndNameBean {

    @Id
    private Long groupId;
    private String groupName;
}
