/*
 * Mutable holder pairing a push timestamp with an integer status.
 */
package com.altetor.wwyt.pod.subscribe.bean;

import lombok.Data;

@Data
public class PodPersonInAreaStatusBean {
  
  /**
   * 数据推送到js的时间
   */
  private long lastUpdateTime;
  private int status;
  /**
   * Declaring this constructor stops Lombok generating a no-arg one.
   */
  public PodPersonInAreaStatusBean(long lastUpdateTime, int status) {
    this.lastUpdateTime = lastUpdateTime;
    this.status = status;
  }

  
}
