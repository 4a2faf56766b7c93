package com.altetor.wwyt.pod.patrol.bean;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 人员的巡检路线缓存项, valid while version equals the patrol version of the org
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class PatrolUserItem {

    /**
     * Raising the org's patrol version invalidates every cached item at once.
     */
    private long version;

    private List<PatrolPathItem> paths;
}
