/*
 * Wraps a single time string, which is marked as the Spring Data identifier.
 */
package com.altetor.wwyt.pod.bean;

import org.springframework.data.annotation.Id;

import lombok.Data;

@Data
public class PodPatrolTimeStrBean {

    @Id
    private String timeStr;
}
