/*
 * Empty interface with no members.
 */
package com.altetor.wwyt.streampusher;

public interface JsSubscriber {
}
