/*
 * Carries one monitoring point's alarm setup for JSON exchange: the point ID, its linked jobs, and
 * two level configs that reuse GlobalConfigBean.LevelConfig. Lombok generates the accessors, and
 * null fields are left out when the bean is serialized.
 */
package com.altetor.wwyt.mh.bean;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.altetor.wwyt.core.bean.SimpleInfoBean;
import lombok.Data;

import java.util.List;

@Data
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MonitorPointConfigBean {
    /**
     * 监测点ID
     */
    private Long monitorPointId;
    /**
     * 检测点关联的作业
     */
    private List<SimpleInfoBean> jobs;
    /**
     * 一级预警配置
     */
    private GlobalConfigBean.LevelConfig level1Config;
    /**
     * 二级预警配置
     */
    private GlobalConfigBean.LevelConfig level2Config;

}
