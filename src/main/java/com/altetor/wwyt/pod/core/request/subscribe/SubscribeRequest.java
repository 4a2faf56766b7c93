/*
 * Request to /api/subscribe/v2/addOrEdit that registers a callback URL for chosen event types in
 * one building. check needs building, URL and a non-empty type list, and reports all gaps in one
 * ApiCheckException with code -90. getRequestBody sends the types as one comma-joined string, not
 * a JSON array.
 */
package com.altetor.wwyt.pod.core.request.subscribe;

import com.altetor.wwyt.pod.core.AltetorRequest;
import com.altetor.wwyt.pod.core.exception.ApiCheckException;
import com.altetor.wwyt.pod.core.request.RequestCheckUtil;
import com.altetor.wwyt.pod.core.response.subscribe.SubscribeResponse;

import java.util.List;

/**
 * 订阅事件请求
 */
public class SubscribeRequest  implements AltetorRequest<SubscribeResponse>{

	/**
	 * 楼宇Id
	 */
	private String  buildId;
	/**
	 * 第三方业务的接口，用来接收事件消息
	 */
	private String serverUrl;
	/**
	 * 订阅的消息类型
	 */
	private List<SubscribeType> types;

	/**
	 * @param buildId 楼宇Id
	 * @param serverUrl 第三方业务的接口，用来接收事件消息
	 * @param types 订阅的消息类型
	 */
	public SubscribeRequest(String buildId, String serverUrl,List<SubscribeType> types) {
		this.buildId = buildId;
		this.serverUrl = serverUrl;
		this.types=types;
	}
	
	@Override
	public void check() throws ApiCheckException {
		StringBuilder sb=new StringBuilder();
		sb.append(RequestCheckUtil.notEmpty(buildId, "build id"));
		sb.append(RequestCheckUtil.notEmpty(serverUrl, "server url"));
		sb.append(RequestCheckUtil.notEmpty(types, "type string"));
		if(sb.length()>0){
			throw new ApiCheckException(-90, sb.toString());
		}
	}

	@Override
	public String getRequestURI() {
		return "/api/subscribe/v2/addOrEdit";
	}

	/**
	 * buildId and serverUrl are quoted without escaping; types becomes a single quoted string from
	 * concatTypes.
	 */
	@Override
	public String getRequestBody() {
		StringBuilder builder=new StringBuilder();
		builder.append("{")
				.append("\"buildId\":\""+buildId+"\"").append(",")
				.append("\"serverUrl\":\""+serverUrl+"\"").append(",")
				.append("\"types\":\""+concatTypes()+"\"") 
				.append("}");
		return builder.toString();
	}
	
	/**
	 * Appends each type's wire name followed by a comma, then drops the last comma: [LOCATION,
	 * RAIL] gives "location,rail". An empty list makes deleteCharAt(-1) throw
	 * StringIndexOutOfBoundsException, so this relies on check having passed.
	 */
	private String concatTypes(){
		StringBuilder builder=new StringBuilder();
		for(SubscribeType type:types){
			builder.append(type.getType());
			builder.append(",");
		}
		builder.deleteCharAt(builder.length()-1);
		return builder.toString();
	}
	
}
