package com.altetor.wwyt.pod.entity;

import java.time.LocalDateTime;

import javax.validation.constraints.NotEmpty;

import lombok.Data;
import org.springframework.data.annotation.Id;
import org.springframework.data.annotation.Transient;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * 车辆品牌 (vehicles refer to it by name through PodVehicle.brand)
 */
@Document("pod_vehicle_brand")
@Data
public class PodVehicleBrand {

    @Id
    private String id;

    @NotEmpty(message = "品牌名不能为空")
    private String brandName;

    /**
     * 所属楼层,或 uwb服务端区域id
     */
    private String buildId;

    /**
     * 包含的车辆数 (computed when listed)
     */
    @Transient
    private int includeSum;

    /**
     * Not filled by auditing. The caller sets it.
     */
    private LocalDateTime createTime;
}
