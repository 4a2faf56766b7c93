/*
 * Lombok data holder for a named template with JSON content text, a type and two Boolean flags.
 */
package com.altetor.wwyt.pod.vo;

import lombok.Data;

/**
 * 人员模板
 */
@Data
public class PodPersonTemplateVO {
    private Long id;
    private String name;
    // 模板内容（JSON）
    private String template;
    private Integer type;
    private Boolean effectJob;
    private Boolean effectUser;
}
