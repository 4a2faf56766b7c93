/*
 * Serializable bean linking a building's patrol time, active time and active week to a patrol
 * path, with every field held as a string. Each setter trims its input and keeps null as null, but
 * the constructors assign values as given without trimming, so strings set through a constructor
 * can keep surrounding whitespace. The four-argument constructor leaves uuid, patrolPathId and
 * patrolPathName null.
 */
package com.altetor.wwyt.pod.dto;

import java.io.Serializable;

/**
 * 巡更路线-巡更时间关系表实体类
 */
public class PatrolPathTimeRel implements Serializable {
  /**
   * Fixed at 1 so serialized instances stay readable after compatible changes to the class.
   */
  private static final long serialVersionUID = 1L;

  public PatrolPathTimeRel() {}

  public PatrolPathTimeRel(String uuid, String buildId, String patrolTime, String activeTime, String activeWeek,
      String patrolPathId, String patrolPathName) {
    this.uuid = uuid;
    this.buildId = buildId;
    this.patrolTime = patrolTime;
    this.activeTime = activeTime;
    this.activeWeek = activeWeek;
    this.patrolPathId = patrolPathId;
    this.patrolPathName = patrolPathName;
  }

  public PatrolPathTimeRel(String buildId, String patrolTime, String activeTime, String activeWeek) {
    this.buildId = buildId;
    this.patrolTime = patrolTime;
    this.activeTime = activeTime;
    this.activeWeek = activeWeek;
  }

  private String uuid;

  /**
   * 楼宇id
   */
  private String buildId;

  /**
   * 巡更时间
   */
  private String patrolTime;

  /**
   * 有效时间
   */
  private String activeTime;

  /**
   * 有效周期
   */
  private String activeWeek;
  
  private String patrolPathId;
  
  private String patrolPathName;

  public String getUuid() {
    return uuid;
  }

  public void setUuid(String uuid) {
    // Trimming turns " ab " into "ab"; an all-blank value becomes an empty string, not null.
    this.uuid = uuid == null ? null : uuid.trim();
  }

  public String getBuildId() {
    return buildId;
  }

  public void setBuildId(String buildId) {
    this.buildId = buildId == null ? null : buildId.trim();
  }

  public String getPatrolTime() {
    return patrolTime;
  }

  public void setPatrolTime(String patrolTime) {
    this.patrolTime = patrolTime == null ? null : patrolTime.trim();
  }

  public String getActiveTime() {
    return activeTime;
  }

  public void setActiveTime(String activeTime) {
    this.activeTime = activeTime == null ? null : activeTime.trim();
  }

  public String getActiveWeek() {
    return activeWeek;
  }

  public void setActiveWeek(String activeWeek) {
    this.activeWeek = activeWeek == null ? null : activeWeek.trim();
  }
  
  public String getPatrolPathId() {
	return patrolPathId;
  }

  public void setPatrolPathId(String patrolPathId) {
	this.patrolPathId = patrolPathId == null ? null : patrolPathId.trim();
  } 
  

  public String getPatrolPathName() {
	return patrolPathName;
  }

  public void setPatrolPathName(String patrolPathName) {
    this.patrolPathName = patrolPathName == null ? null : patrolPathName.trim();
  }

  @Override
  public String toString() {
    // Each string field is wrapped in single quotes, so a null field prints as 'null' and an empty
    // one as ''.
    return "PatrolPathTimeRel{" + "uuid='" + uuid + '\'' + ", buildId='" + buildId + '\'' + ", patrolTime='"
        + patrolTime + '\'' + ", activeTime='" + activeTime + '\'' + ", activeWeek='" + activeWeek + '\'' +
        ", patrolPathId='" + patrolPathId + '\'' + ", patrolPathName='" + patrolPathName + '\'' + '}';
  }
}
