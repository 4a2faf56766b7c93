/*
 * Callback contract that receives each value a subscribe observable notifies.
 */
package com.altetor.wwyt.pod.subscribe.callback;

public interface ISubscribeObserver<T>{
    void update(T data);
}
