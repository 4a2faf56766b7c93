/*
 * Typed platform response whose payload is a list of UserPathGroup, with track points grouped per
 * building floor.
 */
package com.altetor.wwyt.pod.core.response;

import com.altetor.wwyt.pod.core.AbstractAltetorResponse;
import com.altetor.wwyt.pod.core.response.dto.UserPathGroup;
import java.util.List;

/**
 * 历史轨迹应答，data按建筑楼层分组
 */
public class UserPathResponse extends AbstractAltetorResponse<List<UserPathGroup>> {

    private static final long serialVersionUID = 1L;

    public UserPathResponse() {
        super();
    }
}
