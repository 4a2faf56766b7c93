/*
 * Contract for a named stream pusher that can be opened, closed and asked whether it is closed;
 * open and close can throw PushException.
 */
package com.altetor.wwyt.streampusher.publisher;

import com.altetor.wwyt.streampusher.exception.PushException;

public interface StreamPusher {

    String identify();

    boolean isClosed();

    void close() throws PushException;

    void open() throws PushException;


}
