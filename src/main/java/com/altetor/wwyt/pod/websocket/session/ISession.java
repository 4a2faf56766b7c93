package com.altetor.wwyt.pod.websocket.session;

public interface ISession {
    /**
     * 执行写操作
     * @param text 操作指令
     */
    void write(String text);

    /**
     * 返回socket id
     * @return
     */
    String getId();

    /**
     * Build the session was opened for, as passed in when it was created.
     */
    String getBuildId();

    void close();

    boolean isOpen();
}
