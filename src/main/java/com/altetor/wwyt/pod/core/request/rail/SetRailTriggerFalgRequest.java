/*
 * Request to /api/rails/v2/setTrigger that switches the trigger flag of one electronic fence in
 * one building. check needs all three fields and throws a single ApiCheckException with code -90
 * listing each missing one. getRequestBody then writes the JSON by hand.
 */
package com.altetor.wwyt.pod.core.request.rail;

import com.altetor.wwyt.pod.core.AltetorRequest;
import com.altetor.wwyt.pod.core.exception.ApiCheckException;
import com.altetor.wwyt.pod.core.request.RequestCheckUtil;
import com.altetor.wwyt.pod.core.response.rail.SetRailTriggerFalgResponse;

public class SetRailTriggerFalgRequest  implements AltetorRequest<SetRailTriggerFalgResponse>{

	/**
	 * 楼宇Id
	 */
	private String  buildId;
	/**
	 * 电子围栏Id
	 */
	private String  railId;
	/**
	 * true启用 or false
	 */
	private Boolean trigger;

	public SetRailTriggerFalgRequest(String buildId, String railId, Boolean trigger) {
		this.buildId = buildId;
		this.railId = railId;
		this.trigger= trigger;
	}


	@Override
	public void check() throws ApiCheckException {
		StringBuilder sb=new StringBuilder();
		sb.append(RequestCheckUtil.notEmpty(buildId, "build id"));
		sb.append(RequestCheckUtil.notEmpty(railId, "rail id"));
		sb.append(RequestCheckUtil.notNull(trigger, "trigger"));
		if(sb.length()>0){
			throw new ApiCheckException(-90, sb.toString());
		}
	}

	@Override
	public String getRequestURI() {
		return "/api/rails/v2/setTrigger";
	}

	/**
	 * Ids are quoted as given, and trigger is written as a bare boolean; buildId "B1", railId
	 * "R2", true gives {"buildId":"B1","railId":"R2","trigger":true}.
	 */
	@Override
	public String getRequestBody() {
		StringBuilder builder=new StringBuilder();
		builder.append("{")
				.append("\"buildId\":\""+buildId+"\"").append(",")
				.append("\"railId\":\""+railId+"\"").append(",")
				.append("\"trigger\":"+trigger)
				.append("}");
		return builder.toString();
	}
}
