/*
 * Mongo document in collection pod_label_area giving, for one label sn, the build and
 * open-platform area ids it is in now, with tenant, org and bind type.
 */
package com.altetor.wwyt.pod.entity;

import java.util.List;

import lombok.Data;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * 标签当前所在的区域 (one document per label sn)
 */
@Document("pod_label_area")
@Data
public class PodLabelAreaEntity {

    /**
     * String id maps to Mongo _id; Spring Data MongoDB generates an ObjectId-based value when it
     * is null on insert.
     */
    @Id
    private String id;

    private String sn;

    private String buildId;

    /**
     * 标签所在的开放平台区域id
     */
    private List<String> openAreaIds;

    private Long tenentId;

    private String orgCode;

    /**
     * 绑定类型, see LabelBindTypeEnum
     */
    private Integer bindType;

    /**
     * 乐观锁版本
     */
    private Long version;
}
