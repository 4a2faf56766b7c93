/*
 * Base for rules that evaluate the event given at construction: check calls the subclass's
 * syncCheck and passes its value to the handler's whenAlarm only when one is present.
 */
package com.altetor.wwyt.pod.alarm.rule;

import java.util.Optional;

public abstract class AbstractSyncAlarmRule<E, O> implements AlarmRule {

        private AlarmHandler<O> handler;

        private E event;

        public AbstractSyncAlarmRule(AlarmHandler<O> handler, E event) {
            this.handler = handler;
            this.event = event;
        }

        protected abstract Optional<O> syncCheck(E event);

        @Override
        public void check() {
                syncCheck(event).ifPresent(handler::whenAlarm);
        }

}
