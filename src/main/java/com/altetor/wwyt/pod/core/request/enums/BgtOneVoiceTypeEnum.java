/*
 * Four voice alarm prompts, each pairing a Chinese spoken message with a fixed voice number.
 */
package com.altetor.wwyt.pod.core.request.enums;

public enum BgtOneVoiceTypeEnum {
	stillAlarm("您已触发了静止报警,请注意!") ,
	stayAlarm("您已触发了滞留报警,请离开该区域!"),
	enterLimitAreaAlarm("您已进入了限制区域,产生报警,请离开该区域!"),
	leaveLimitArea("您已离开限制区域,谢谢配合!");
	private String name;
	private BgtOneVoiceTypeEnum(String name) {
		this.name=name;
	}
	public String getName() {
		return name;
	}
	/**
	 * Maps stillAlarm to 41, stayAlarm to 42, enterLimitAreaAlarm to 43 and leaveLimitArea to 44;
	 * a constant added without its own case falls to default and returns 0.
	 */
	public int getVoiceNumber() {
		int result = 0;
		switch (this) {
		case stillAlarm:
			result = 41;
			break;
		case stayAlarm:
			result = 42;
			break;
		case enterLimitAreaAlarm:
			result = 43;
			break;
		case leaveLimitArea:
			result = 44;
			break;
		default:
			break;
		}
		return result;
	}
}
