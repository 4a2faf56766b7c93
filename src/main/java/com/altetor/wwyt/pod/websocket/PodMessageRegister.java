/*
 * Registry from request method name to handler, filled by each handler's init and read by the
 * dispatcher.
 */
package com.altetor.wwyt.pod.websocket;

import java.util.HashMap;
import java.util.Map;

import org.springframework.stereotype.Component;

@Component
public class PodMessageRegister {

    private Map<String/*请求类型*/, IPodWebSocketMessageHandler> handlers = new HashMap<>();


    public void register(String requestMethod,IPodWebSocketMessageHandler handler){
        // A second registration under the same key replaces the first.
        handlers.put(requestMethod, handler);
    }



    public IPodWebSocketMessageHandler getHandler(String requestMethod){
        return handlers.get(requestMethod);
    }

}
