/*
 * Rail to create or edit, with id, building, floor, name, remark, type and polygon; toString
 * renders the whole object, including the nested polygon, as JSON.
 */
package com.altetor.wwyt.pod.core.request.dto;

import com.alibaba.fastjson.JSON;
import java.io.Serializable;
import lombok.Data;

/**
 * 新增、编辑的围栏
 */
@Data
public class EditRailDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 围栏id，新增时为空
     */
    private String uuid;

    /**
     * 建筑id
     */
    private String buildId;

    /**
     * 楼层
     */
    private String floorNo;

    /**
     * 围栏名称
     */
    private String railName;

    /**
     * 备注
     */
    private String remark;

    /**
     * 围栏类型，1为普通围栏
     */
    private Integer railType;

    /**
     * 围栏形状
     */
    private EditRailParamPloygon polygon;

    /**
     * json形式，请求体直接拼接此结果
     */
    @Override
    public String toString() {
        // The polygon is serialized as a nested object whose points become a JSON array of x/y
        // objects; null fields are left out by default.
        return JSON.toJSONString(this);
    }
}
