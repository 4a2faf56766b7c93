package com.altetor.wwyt.pod.bean;

import lombok.Data;

/**
 * Wrapper carrying a single time string.
 */
@Data
public class PodPatrolTimeStrBean {

    private String timeStr;
}
