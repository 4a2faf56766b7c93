/*
 * Serializable data carrier for one icon record (id, display name, warning text, storage path,
 * file type, description and a built-in/custom flag), with Lombok generating accessors, equality,
 * a builder and both constructors.
 */
package com.altetor.wwyt.core.dto;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Builder
@Data
@AllArgsConstructor
@NoArgsConstructor
public class BaseIconRepositoryDTO implements Serializable {

    private static final long serialVersionUID = -7535247142355275080L;

    /** 文件id */
    private Integer id;
    /**
     * 名字
     */
    private String iconName;
    /**
     * 预警内容
     */
    private String warningName;
    /**
     * 存储路径
     */
    private String iconPath;
    /**
     * 文件类型
     */
    private String iconType;
    /**
     * 图片说明
     */
    private String description;
    /**
     * 是否自定义，0代表内置，1代表自定义
     */
    private Integer whetherCustomize;
}
