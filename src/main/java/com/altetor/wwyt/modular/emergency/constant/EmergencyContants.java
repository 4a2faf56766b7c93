/*
 * Collects key prefixes under the emergency:rehearse namespace; each ends with a colon so that
 * callers append an identifier to build a full key.
 */
package com.altetor.wwyt.modular.emergency.constant;

public interface EmergencyContants {

	/**
	 * Interface fields are implicitly public, static and final.
	 */
	final String REDIS_KEY_REHEARSE_ACTIVE_PLAN = "emergency:rehearse:active:";
	final String REDIS_KEY_REHEARSE_EVACUATED_SN_PLAN = "emergency:rehearse:evacuated:sn:plan:";
	final String REDIS_KEY_REHEARSE_EVACUATED_OPENAREAIDS_PLAN = "emergency:rehearse:evacuated:openAreaIds:plan:";
	final String REDIS_KEY_REHEARSE_EVACUATED_IDS_PLAN = "emergency:rehearse:evacuated:ids:plan:";
	final String REDIS_KEY_REHEARSE_SAFETYISLAND_OPENAREAIDS_PLAN="emergency:rehearse:safetyIsland:openAreaIds:plan:";
	final String REDIS_KEY_REHEARSE_SAFETYISLAND_IDS_PLAN = "emergency:rehearse:safetyIsland:ids:plan:";
}
