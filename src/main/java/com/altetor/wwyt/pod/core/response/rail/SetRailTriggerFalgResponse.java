/*
 * Carries no payload of its own (Void type argument), so what it reports comes from
 * AbstractAltetorResponse.
 */
package com.altetor.wwyt.pod.core.response.rail;

import com.altetor.wwyt.pod.core.AbstractAltetorResponse;

public class SetRailTriggerFalgResponse extends AbstractAltetorResponse<Void> {

    private static final long serialVersionUID = 1L;

    public SetRailTriggerFalgResponse() {
        super();
    }
}
