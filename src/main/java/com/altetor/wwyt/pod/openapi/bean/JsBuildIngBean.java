/*
 * Building id and name pair from the open platform, with no-arg and all-args constructors so it
 * can be built directly or filled field by field.
 */
package com.altetor.wwyt.pod.openapi.bean;

import java.io.Serializable;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 开放平台的建筑
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class JsBuildIngBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 建筑id
     */
    private String buildId;

    /**
     * 建筑名称
     */
    private String buildName;
}
