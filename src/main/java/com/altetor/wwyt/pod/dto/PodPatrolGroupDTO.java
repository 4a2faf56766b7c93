/*
 * Patrol group entity plus its members' names; equals and hashCode compare only that list, not
 * inherited fields.
 */
package com.altetor.wwyt.pod.dto;

import com.altetor.wwyt.pod.entity.PodPatrolGroup;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

@EqualsAndHashCode(callSuper = false)
@Data
public class PodPatrolGroupDTO extends PodPatrolGroup {


    private static final long serialVersionUID = 8753605211714891952L;

    /**
     * 巡更组员名字数组
     */
    private List<String> employeeNameList;

}
