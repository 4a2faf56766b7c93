/*
 * Lombok data holder of five numeric readings, three of them doubles.
 */
package com.altetor.wwyt.pod.subscribe.bean;

import lombok.Data;

@Data
public class ReadDTO {
  private double carNum;
  private int gateNumber;
  private double intOut;
  private long arriveTime;
  private double arriveCount;
}
