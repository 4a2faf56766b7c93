package com.altetor.wwyt.streampusher;

/**
 * One-method contract for sending a payload somewhere.
 */
public interface JsPublisher<T> {

    void publish(T t);

}
