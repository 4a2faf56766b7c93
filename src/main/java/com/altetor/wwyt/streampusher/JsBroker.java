package com.altetor.wwyt.streampusher;

/**
 * Contract for attaching a publisher to a named topic.
 */
public interface JsBroker {
    void bindTopic(String topic, JsPublisher jsPublisher);

}
