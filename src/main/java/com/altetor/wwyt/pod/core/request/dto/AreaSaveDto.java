/*
 * Area to be saved, carrying id, building, name and a push flag; toString renders it as JSON
 * through fastjson.
 */
package com.altetor.wwyt.pod.core.request.dto;

import com.alibaba.fastjson.JSON;
import java.io.Serializable;
import lombok.Data;

/**
 * 保存的区域
 */
@Data
public class AreaSaveDto implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 区域id，新增时为空
     */
    private String id;

    /**
     * 建筑id
     */
    private String buildId;

    /**
     * 区域名称
     */
    private String name;

    /**
     * 是否推送区域进出消息
     */
    private Boolean pushMessage;

    /**
     * json形式，请求体直接拼接此结果
     */
    @Override
    public String toString() {
        // With fastjson's default settings, null fields such as an unset id are left out of the
        // output.
        return JSON.toJSONString(this);
    }
}
