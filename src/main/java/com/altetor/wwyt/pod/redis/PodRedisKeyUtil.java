/*
 * Builds the string keys under which the pod module stores values and locks in Redis, each by
 * putting a fixed prefix in front of its arguments. Tenant-scoped keys join orgCode and tenant id.
 * Per-session keys use a session id, and per-device keys use a serial number. Alarm lock keys use
 * an open area id, plus a MAC for per-device alarms. Every method is static and only concatenates
 * strings, so a null argument appears in the key as the text null.
 */
package com.altetor.wwyt.pod.redis;

public class PodRedisKeyUtil {

	public static String getWebSocketMessageSoretedSetKey( String mySessionId ) {
		return "wwytPodWebSocketMessageSet:" + mySessionId;
	}

	/**
	 * Tenant-scoped keys join the two parts with an underscore, so orgCode A01 and tenentId 5 give
	 * wwytPodWebSocket:A01_5.
	 */
	public static String getWebSocketKey( String orgCode, Long tenentId ) {
		return "wwytPodWebSocket:" + orgCode + "_" + tenentId;
	}

	public static String getWebSocketParamKey( String mySessionId ) {
		return "wwytPodWebSocketParam_" + mySessionId;
	}

	public static String getLabelStatusMapKey( String orgCode, Long tenentId ) {
		return "wwytPodWebSocketLabelStatus:" + orgCode + "_" + tenentId;
	}

	public static String getOffLineDisplaySettingKey( String orgCode, Long tenentId ) {
		return "wwytPodOffLineDisplaySetting:" + orgCode + "_" + tenentId;
	}

	public static String getLabelBatteryKey( String sn ) {
		return "wwytPodLabelBattery:" + sn;
	}

	public static String getLabelWorkStatusKey( String sn ) {
		return "wwytPodLabelWorkStatus:" + sn;
	}

	public static String getLabelUpertLockKey( String sn ) {
		return "wwytPodLabelUpertLock:" + sn;
	}

	public static String getOverNumAlarmLockKey( String openAreaId ) {
		return "wwytPodOverNum_" + openAreaId;
	}
	
	public static String getLackNumAlarmLockKey( String openAreaId ) {
		return "wwytPodLackNum_" + openAreaId;
	}

	public static String getOverBoundaryAlarmLockKey( String openAreaId, String mac ) {
		return "wwytPodOverBoundary_" + openAreaId + "_" + mac;
	}

	public static String getStaticTimeoutAlarmLockKey( String openAreaId, String mac ) {
		return "wwytPodStaticTimeout_" + openAreaId + "_" + mac;
	}

	public static String getStayAlarmLockKey( String openAreaId, String mac ) {
		return "wwytPodStay_" + openAreaId + "_" + mac;
	}

	/**
	 * Integer arguments are concatenated by value, so jobType 2, alarmType 3 and sn S1 give
	 * wwytDangerAlarm_2_3_S1.
	 */
	public static String getDangerJobAlarmLock( Integer jobType, Integer alarmType, String sn ) {
		return "wwytDangerAlarm_" + jobType + "_" + alarmType + "_" + sn;
	}
	
	public static String getLowpowerAlarmLock( String sn ) {
		return "wwytPodLowpower_" + sn;
	}

	public static String getBltStatusLock( String sn ) {
		return "wwytPodBltStatus_" + sn;
	}

	public static String getVehicleAlarmLockKey( String vehicleSn, String openAreaId ) {
		return "wwytVehicleAlarmLock_" + vehicleSn + "_" + openAreaId;
	}

	public static String getLocationDisappearKey( String orgCode, Long tenantId ) {
		return "wwytPodLocationDisappear_" + orgCode + "_" + tenantId;
	}

	public static String getDangerJobVersionKey( String orgCode, Long tenantId ) {
		return "wwyt_danger_job_version_" + orgCode + "_" + tenantId;
	}

	/**
	 * Appends the version after the tenant id, so each version number gets its own key; A01, 5 and
	 * 7 give wwyt_danger_job_person_A01_5_7.
	 */
	public static String getDangerJobPersonKey( String orgCode, Long tenantId, long version ) {
		return "wwyt_danger_job_person_" + orgCode + "_" + tenantId + "_" + version;
	}


	public static String getThreedMapCoorKey( String currentOrgCode,
											  Long currentTenantId ) {
		return "wwyt:three_map_coor:"  + currentOrgCode + "_" + currentTenantId;
	}

	public static String getMapTypeKey( String currentOrgCode, Long currentTenantId ) {
		return "wwyt:map_type:"  + currentOrgCode + "_" + currentTenantId;
	}

	public static String getGateAccessRecordKey( Long areaNodeId ) {
		return "wwytPodGateAccess:" + areaNodeId;
	}
	
	public static String getAllAccessAreaIdKey( String orgCode, Long tenentId ) {
		return "wwytPodAllAccessAreaNodeId:" + orgCode + "_" + tenentId;
	}

	public static String getWsSummaryQueryTimeKey( String mySessionId ) {
		return "wwytPodWsSummaryQueryTime:" + mySessionId;
	}

	/**
	 * Unlike most tenant-scoped keys here, this key and the next separate orgCode and tenant id
	 * with a colon, e.g. wwytPodRoleAuthVersion:A01:5.
	 */
	public static String getAuthLabelVersionRedisKey( String orgCode, Long tenentId ) {
		return "wwytPodRoleAuthVersion:" + orgCode + ":" + tenentId;
	}

	public static String getLabelBinderInfoVersionRedisKey( String orgCode, Long tenentId ) {
		return "wwytPodAllLabelBinderVersion:" + orgCode + ":" + tenentId;
	}
}
