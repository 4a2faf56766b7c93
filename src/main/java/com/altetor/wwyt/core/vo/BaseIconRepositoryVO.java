/*
 * Carries an icon record's id, icon name and warning name; Lombok generates accessors, equality,
 * toString, a builder and both constructors.
 */
package com.altetor.wwyt.core.vo;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

@EqualsAndHashCode
@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
@ToString
public class BaseIconRepositoryVO {


    private Integer id;
    /**
     * 图标名称
     */
    private String iconName;
    /**
     * 预警名称
     */
    private String warningName;
}
