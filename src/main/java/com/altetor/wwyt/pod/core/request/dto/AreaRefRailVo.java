/*
 * Serializable rail reference whose toString yields fastjson output of its single rail id field.
 */
package com.altetor.wwyt.pod.core.request.dto;

import com.alibaba.fastjson.JSON;
import java.io.Serializable;
import lombok.Data;

/**
 * 区域包含的围栏
 */
@Data
public class AreaRefRailVo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 围栏id
     */
    private String railUuid;

    /**
     * json形式，请求体直接拼接此结果
     */
    @Override
    public String toString() {
        // fastjson leaves out null fields by default, so an unset railUuid gives {}.
        return JSON.toJSONString(this);
    }
}
