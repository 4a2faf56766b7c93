/*
 * Lombok data holder pairing a person id with a real name.
 */
package com.altetor.wwyt.pod.vo;

import lombok.Data;

/**
 * 人员id及姓名
 */
@Data
public class PodStuffDTO {
    private Long id;
    private String realName;
}
