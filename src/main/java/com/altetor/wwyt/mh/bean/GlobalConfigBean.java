/*
 * A JSON bean holding global settings: job and monitoring-type lists plus two LevelConfig blocks
 * with the same shape. Lombok @Data generates the accessors, and NON_NULL leaves out fields that
 * are null.
 */
package com.altetor.wwyt.mh.bean;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.altetor.wwyt.core.bean.SimpleInfoBean;
import lombok.Data;

import java.util.List;

@Data
@JsonInclude(JsonInclude.Include.NON_NULL)
public class GlobalConfigBean {
    private List<SimpleInfoBean> jobs;

    private List<SimpleInfoBean>  monitoringTypes;

    private LevelConfig level1Config;

    private LevelConfig level2Config;

    /**
     * The same settings shape is used for both level1Config and level2Config.
     */
    @Data
    public static class LevelConfig {

        /**
         * Each element is an array of Long values.
         */
        private  List<Long[]> points;

        private boolean limitDepart;


        private List<String> channels;


        private List<SimpleInfoBean> selectUsers;


        private List<Long> selectJobs;
    }
}
