/*
 * Holds the input for adding a production unit, with bean validation annotations marking the
 * required fields and the allowed format of keyEquipment; Lombok's @Data supplies the accessors.
 */
package com.altetor.wwyt.bp.bean;

import cn.telvovik.common.springmvc.validate.constraints.NotNull;

import com.altetor.wwyt.mh.bean.MhMonitoringPointBean;

import java.util.List;

import javax.validation.constraints.Pattern;

import lombok.Data;

@Data
public class BpProductionAddBean {

    private Long id;
    @NotNull(field = "装置编号")
    private String code;

    @NotNull(field = "装置名称")
    private String name;

    private String equipmentModel;

    private String functions;

    private String productionAbility;

    private String technicalCondition;

    private Long majorHazardId;

    private String belongNum;

    @NotNull(field = "装置位置")
    private String location;

    private Long type;

    private Long departId;

    @NotNull(field = "装置状态")
    private Integer state;

    /**
     * Accepts exactly one character, Y or N in either case; a null value passes, since the Pattern
     * constraint treats null as valid.
     */
    @Pattern(regexp = "[YNyn]")
    private String keyEquipment;

    private Long[] monitorIdss;

    private List<MhMonitoringPointBean> mhMonitoringPointBean;

}
