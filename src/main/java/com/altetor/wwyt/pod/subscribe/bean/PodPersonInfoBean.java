/*
 * Gathers one person's device binding, tenant and organisation, template, event, area and
 * department details into one Lombok data object. The area is held three ways: the displayed
 * string openAreaId, the actual podAreaId and the PodArea entity podArea.
 */
package com.altetor.wwyt.pod.subscribe.bean;

import com.altetor.wwyt.pod.bean.PodTemplateBean;
import com.altetor.wwyt.pod.entity.PodArea;
import lombok.Data;

@Data
public class PodPersonInfoBean {

  private Long id;
  /** 0手表，1手机，8标签 */
  private Integer bindType;
  
  private String name;
  /** 组织编码 */
  private String orgCode;
  /** 租户id */
  private Long tenentId;
  /** 模版 */
  private PodTemplateBean templateBean;
  /** 设备类型 */
  private String typeName;
  /** 事件类型 */
  private Integer eventType;
  /** 显示的区域id */
  private String openAreaId;
  /** 实际的区域id */
  private Long podAreaId;
  /** 停留时间 */
  private Integer stayTime;
  /** 生效时间 */
  private String stayActivePeriod;
  /** 是否检查停留状态 */
  private Byte checkStay;
  private PodArea podArea;
  
  private Long departId;
  private String departName;
  private String departMajor;
  
}
