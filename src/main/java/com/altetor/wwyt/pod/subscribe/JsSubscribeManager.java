/*
 * Keeps a concurrent map from building id to its JsOpenSubscriber; add replaces any earlier entry
 * for the same id, and contains reports whether one is registered.
 */
package com.altetor.wwyt.pod.subscribe;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.springframework.stereotype.Component;

@Component
public class JsSubscribeManager {
	private ConcurrentMap<String, JsOpenSubscriber> subscribers = new ConcurrentHashMap<>();

	public void add(String buildId, JsOpenSubscriber subscriber) {
		subscribers.put(buildId, subscriber);
	}

	public void remove(String buildId) {
		subscribers.remove(buildId);
	}

	public boolean contains(String buildId) {
		return subscribers.containsKey(buildId);
	}
}
