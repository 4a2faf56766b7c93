package com.altetor.wwyt.pod.core.response.location;

import com.altetor.wwyt.pod.core.AbstractAltetorResponse;

/**
 * Response with a Void payload: only the fields from AbstractAltetorResponse carry meaning.
 */
public class UploadIndoorLocationResponse extends AbstractAltetorResponse<Void> {

    private static final long serialVersionUID = 1L;

    public UploadIndoorLocationResponse() {
        super();
    }
}
