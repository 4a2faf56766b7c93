/*
 * Token request body with no buildId base; appId must be non-empty and the buildId list must hold
 * at least one entry.
 */
package com.altetor.wwyt.api.controllers.controllerv2.req;

import java.io.Serializable;
import java.util.List;

import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import lombok.Data;

/**
 * 获取 token 的请求, 也是 token 在 redis 中保存的内容
 */
@Data
public class ApiV2TokenReq implements Serializable {

    private static final long serialVersionUID = -1863306391460525866L;

    @NotEmpty(message = "账户不能是空")
    private String appId;

    /**
     * The list entries themselves are not checked, only the list's presence and size.
     */
    @NotNull(message = "建筑ID集合不能等于空")
    @Size(min = 1, message = "建筑ID集合个数不能小于1")
    private List<String> buildIdList;
}
