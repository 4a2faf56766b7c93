package com.altetor.wwyt.pod.core.response.applicence;

import com.altetor.wwyt.pod.core.AbstractAltetorResponse;

/**
 * Response whose payload type is String; all behaviour comes from AbstractAltetorResponse.
 */
public class GetBuildAppLicenceResponse extends AbstractAltetorResponse<String> {

	private static final long serialVersionUID = 1L;

	/**
	 * No-argument constructor, which serialization and reflection-based mapping need to create an
	 * instance.
	 */
	public GetBuildAppLicenceResponse() {
		super();
	}
}
