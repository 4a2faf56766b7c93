/*
 * Buffers items and hands a copy to the consumer on the add that pushes the buffer past batchSize
 * or arrives over batchTimeMs after the last flush; with no timer, a partial batch waits for the
 * next add.
 */
package com.altetor.wwyt.common;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * 数量和时间两个条件的任意一个满足，将触发行为处理数据
 * 
 *
 * @param <T>
 */
public class SizeAndTimeBatchExecutor<T> {

	private List<T> ts;

	private int batchSize;

	private long lastExecTime;

	private long batchTimeMs;

	private Consumer<List<T>> consumer;

	public SizeAndTimeBatchExecutor(int batchSize, long batchTimeMs, Consumer<List<T>> consumer) {
		if (consumer == null) {
			throw new IllegalArgumentException("consumer can't be null");
		}
		if (batchTimeMs < 100) {
			throw new IllegalArgumentException("batch time ms can't be smaller than 100ms");
		}
		if (batchSize < 2) {
			throw new IllegalArgumentException("batch size can't be smaller than 2");
		}

		this.consumer = consumer;
		this.ts = new ArrayList<T>(batchSize);
		// Zero makes the first add always flush, since now minus 0 exceeds any batchTimeMs.
		this.lastExecTime = 0;
		this.batchSize = batchSize;
		this.batchTimeMs = batchTimeMs;
	}

	public void addItem(T t) {
		List<T> ifToConsume = null;
		synchronized (this) {
			ts.add(t);
			long now = System.currentTimeMillis();
			// The test is strict, so with batchSize 3 the fourth add flushes four items.
			if (ts.size() > batchSize || (now - lastExecTime) > batchTimeMs) {
				ifToConsume = new ArrayList<T>(ts);
				ts.clear();
				lastExecTime = now;
			}
		}

		// The consumer runs outside the lock, so adders are not blocked and two flushes may run at
		// once.
		if (ifToConsume != null) {
			consumer.accept(ifToConsume);
		}
	}

}
