/*
 * Pairs a patrol path's id with its name. Lombok supplies both constructors, and pathId is the
 * Spring Data identifier.
 */
package com.altetor.wwyt.pod.bean;

import org.springframework.data.annotation.Id;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class PodPatrolPathIdAndNameBean {

    @Id
    private Long pathId;

    private String pathName;
}
