/*
 * Generic v1 request adding an unvalidated list of T to the inherited buildId; equals and hashCode
 * include the parent's buildId.
 */
package com.altetor.wwyt.api.controllers.controllerv1.req;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 携带建筑ID和数据集合的请求
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ApiV1DataReq<T> extends ApiV1BuildIdReq implements Serializable {

    private static final long serialVersionUID = 2919441335693371342L;

    private List<T> data;
}
