/*
 * Handles "oneKeyAlarm" subscription messages by parsing the JSON and acting on its event string.
 * An "alarm" event builds a one-key alarm rule from the message data and runs its check. A
 * "cancel_alarm" event cancels the one-key alarm for the device MAC. Messages of another type, and
 * other events, are ignored.
 */
package com.altetor.wwyt.pod.subscribe.callback.subscribe;

import com.altetor.wwyt.pod.alarm.PodAreaAlarmEventTypeEnums;
import com.altetor.wwyt.pod.alarm.rule.AlarmRuleCreator;
import com.altetor.wwyt.pod.core.jsutil.JsonUtil;
import com.altetor.wwyt.pod.core.subscribe.onkeyalarm.OneKeyAlarmDataClass;
import com.altetor.wwyt.pod.service.PodAreaAlarmCenterService;
import com.altetor.wwyt.pod.subscribe.AbstractSubscribeMsgHandler;
import com.altetor.wwyt.pod.subscribe.ChemicalSubscribeType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@ChemicalSubscribeType("oneKeyAlarm")
public class PodOneKeyAlarmCallback extends AbstractSubscribeMsgHandler {
	private static final Logger log = LoggerFactory.getLogger(PodOneKeyAlarmCallback.class);

	private static final String ONE_KEY_ALARM = "oneKeyAlarm";
	private static final String ALARM = "alarm";
	private static final String CANCEL_ALARM = "cancel_alarm";

	private final PodAreaAlarmCenterService podAreaAlarmCenterService;
	private final AlarmRuleCreator alarmRuleCreator;

	@Override
	public void handle(String subscribeData) {
		// No empty-string check is made first here; a null parse result ends the call.
		OneKeyAlarmDataClass oneKeyAlarmDataClass = JsonUtil.fromJson(subscribeData, OneKeyAlarmDataClass.class);
		if (oneKeyAlarmDataClass == null) {
			return;
		}
		if (oneKeyAlarmDataClass.getData() == null) {
			return;
		}
		if (!ONE_KEY_ALARM.equals(oneKeyAlarmDataClass.getType())) {
			return;
		}
		// Event values are matched exactly and case-sensitively. Anything other than "alarm" or
		// "cancel_alarm" falls through both branches and does nothing.
		if (ALARM.equals(oneKeyAlarmDataClass.getData().getEvent())) {
			// The rule is created and checked in one step, so it is not kept after this call.
			alarmRuleCreator.createOneKeyRule(oneKeyAlarmDataClass.getData()).check();
		} else if (CANCEL_ALARM.equals(oneKeyAlarmDataClass.getData().getEvent())) {
			// 取消报警
			podAreaAlarmCenterService.cancelOneKeyAlarm(oneKeyAlarmDataClass.getData().getMac(),
					PodAreaAlarmEventTypeEnums.oneKeyAlarm);
		}
	}

	@Autowired
	public PodOneKeyAlarmCallback(final PodAreaAlarmCenterService podAreaAlarmCenterService,
			final AlarmRuleCreator alarmRuleCreator) {

		this.podAreaAlarmCenterService = podAreaAlarmCenterService;
		this.alarmRuleCreator = alarmRuleCreator;
	}
}
