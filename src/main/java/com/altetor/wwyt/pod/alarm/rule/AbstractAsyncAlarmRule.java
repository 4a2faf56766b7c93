/*
 * Base for alarm rules that run in one of two modes fixed by the constructor: the
 * handler-and-Redis-data constructor selects asynchronous mode, and the event constructor selects
 * synchronous mode. check validates only the input its mode uses, then either passes the event to
 * syncHandle or runs asyncCheck on the Redis data and hands any result to the handler.
 */
package com.altetor.wwyt.pod.alarm.rule;

import com.altetor.wwyt.pod.core.util.Asserts;

import java.util.Optional;

public abstract class AbstractAsyncAlarmRule<E, R, O> implements AlarmRule {

        private AlarmHandler<O> handler;

        private E event;

        private R redisData;

        private Boolean async;

        public AbstractAsyncAlarmRule(AlarmHandler<O> handler, R redisData) {
            this.async = true;
            this.handler = handler;
            this.redisData = redisData;
        }

        /**
         * Event-mode rules get no handler, so syncHandle has to act on the event itself rather
         * than return a result.
         */
        public AbstractAsyncAlarmRule(E event) {
            this.async = false;
            this.event = event;
        }

        protected abstract void syncHandle(E event);

        protected abstract Optional<O> asyncCheck(R redisData);

        @Override
        public void check() {
            if (!async) {
                // When Asserts.notNull throws IllegalArgumentException for a null input, check
                // returns quietly and neither subclass method runs.
                try {
                    Asserts.notNull(event);
                } catch (IllegalArgumentException e) {
                    return;
                }
                syncHandle(event);
            } else {
                try {
                    Asserts.notNull(redisData);
                } catch (IllegalArgumentException e) {
                    return;
                }
                asyncCheck(redisData).ifPresent(handler::whenAlarm);
            }
            return;
        }


}
