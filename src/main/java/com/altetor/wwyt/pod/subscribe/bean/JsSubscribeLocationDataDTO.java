package com.altetor.wwyt.pod.subscribe.bean;

import java.io.Serializable;
import lombok.Data;

/**
 * Coordinates are in millimeters on the flat map while z is in centimeters, so convert before
 * mixing them.
 */
@Data
public class JsSubscribeLocationDataDTO implements Serializable {

  /**
   * Keep this fixed so serialized forms stay compatible across builds.
   */
  private static final long serialVersionUID = 1L;

  /** 建筑物id */
  private String buildId;
  /** 楼层id */
  private String floorNo;
  /** 定位设备id */
  private String userId;
  /** 时间戳毫秒 */
  private long timestampMillisecond;
  /** x轴坐标 毫米 基于平面地图 */
  private int xMillimeter;
  /** y轴坐标 毫米 基于平面地图 */
  private int yMillimeter;
  /** 人/资产 1:人；2:资产 */
  private int locationType;
  /** 状态 0低电量 1移动 2静止 3上线 4下线 5求救 6充电 */
  private int status;
  /** 定位数据来源 2正常定位解算 */
  private int src;
  /** z轴坐标 厘米 */
  private Double z;
  /** 点属性 0:正常数据,1:气压值匹配 */
  private Integer pointProperties;

}
