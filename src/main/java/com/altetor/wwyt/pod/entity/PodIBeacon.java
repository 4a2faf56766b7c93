package com.altetor.wwyt.pod.entity;

import lombok.Data;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * iBeacon 信标 (synchronised from the positioning platform, replaced per tenant and org)
 */
@Document("pod_ibeacon")
@Data
public class PodIBeacon {

    /**
     * Spring Data MongoDB fills a null id with a generated ObjectId string on insert.
     */
    @Id
    private String id;

    /**
     * JPA entity listeners do not run for this Mongo document, so set tenentId and orgCode before
     * saving.
     */
    private Long tenentId;

    private String orgCode;

    private String buildId;

    /**
     * 所在楼层
     */
    private String floorNo;

    /**
     * 信标uuid
     */
    private String deviceUuid;

    private Integer major;

    private Integer minor;

    /**
     * 位置 (building coordinates, millimetres)
     */
    private Integer x;

    private Integer y;
}
