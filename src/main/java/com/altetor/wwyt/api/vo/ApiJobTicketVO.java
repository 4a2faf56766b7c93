/*
 * Job ticket built on PodJobManage, extended with lists of location coordinates, assigned
 * personnel and safety measures.
 */
package com.altetor.wwyt.api.vo;

import com.altetor.wwyt.pod.entity.PodJobManage;

import java.io.Serializable;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * The generated equals and hashCode compare only the three lists declared here and ignore every
 * inherited PodJobManage field.
 */
@Setter
@Getter
@EqualsAndHashCode(callSuper = false)
@ToString
public class ApiJobTicketVO extends PodJobManage implements Serializable {


    /**
     * 作业票位置坐标
     */
    private List<ApiLocationCoordinate> locationCoordinates;

    /**
     * 作业人员
     */
    private List<ApiPersonnelVo> personnel;


    /**
     * 安全措施
     */
    private List<ApiSafetyMeasuresVO> safety;
}
