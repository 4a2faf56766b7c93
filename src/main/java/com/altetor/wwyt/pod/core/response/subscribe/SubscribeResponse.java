/*
 * Response to a subscribe call; its Void type argument means it adds no payload to
 * AbstractAltetorResponse.
 */
package com.altetor.wwyt.pod.core.response.subscribe;

import com.altetor.wwyt.pod.core.AbstractAltetorResponse;

public class SubscribeResponse extends AbstractAltetorResponse<Void> {

    private static final long serialVersionUID = 1L;

    public SubscribeResponse() {
        super();
    }
}
