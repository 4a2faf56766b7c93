package com.altetor.wwyt.pod.pojo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 标签在线状态 (redis value "status_offLineTime")
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class PodLableStatus {

    /**
     * 1在线 0离线
     */
    private int status;

    /**
     * 离线时间, 毫秒
     */
    private long offLineTime;
}
