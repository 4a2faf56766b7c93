/*
 * Lombok-generated data holder pairing an organisation code with a tenant id.
 */
package com.altetor.wwyt.pod.subscribe.bean;

import lombok.Data;

@Data
public class JsOrgCodeAndTenentIdBean {

  /** 组织编码 */
  private String orgCode;
  /** 租户id */
  private Long tenentId;

}
