/*
 * Request that uploads a batch of indoor positions to /api/location/v2/upload. check collects
 * every missing required field across all points and throws once. getRequestBody then hand-writes
 * the JSON from each IndoorLocation's getters. getRequestBody walks data without a null check, so
 * a passing check is what guarantees the list exists.
 */
package com.altetor.wwyt.pod.core.request.location;

import com.alibaba.fastjson.JSON;
import com.altetor.wwyt.pod.core.AltetorRequest;
import com.altetor.wwyt.pod.core.exception.ApiCheckException;
import com.altetor.wwyt.pod.core.request.RequestCheckUtil;
import com.altetor.wwyt.pod.core.request.dto.location.IndoorLocation;
import com.altetor.wwyt.pod.core.response.location.UploadIndoorLocationResponse;

import java.util.List;

public class UploadIndoorLocationRequest implements AltetorRequest<UploadIndoorLocationResponse>{
	
	// 室内定位坐标（2.0）
	private static final int INDOOR_LOCATE = 1;

	/**
	 * 上报消息类型,固定为1
	 */
	private int type = INDOOR_LOCATE;
	/**
	 * 室内定位坐标点(2.0)
	 */
	private List<IndoorLocation> data;
	
	/**
	 * @param data 上传的位置数据
	 */
	public UploadIndoorLocationRequest(List<IndoorLocation> data) {
		// Keeps the caller's list itself, so changes made to it before sending show up in the
		// body.
		this.data = data;
	}

	/**
	 * Appends every failure message before throwing, so one ApiCheckException with code -90
	 * reports all missing fields and their point indexes together.
	 */
	@Override
	public void check() throws ApiCheckException {
		StringBuilder sb=new StringBuilder();
		sb.append(RequestCheckUtil.notEmpty(data, "location list"));
		// The data!=null guard lets a null list yield only the list message instead of failing
		// inside the loop.
		for(int i=0;data!=null&&i<data.size();i++){
			IndoorLocation loca=data.get(i);
			sb.append(RequestCheckUtil.notEmpty(loca.getUserId(), String.format("user id of location with index '%d'", i)));
			sb.append(RequestCheckUtil.notEmpty(loca.getBuildId(), String.format("build id of location with index '%d'", i)));
			sb.append(RequestCheckUtil.notNull(loca.getFloorId(), String.format("floor id of location with index '%d'", i)));
			sb.append(RequestCheckUtil.notNull(loca.getTimestampMillisecond(), String.format("timestamp of location with index '%d'", i)));
			sb.append(RequestCheckUtil.notNull(loca.getxMillimeter(), String.format("xMillimeter of location with index '%d'", i)));
			sb.append(RequestCheckUtil.notNull(loca.getyMillimeter(), String.format("yMillimeter of location with index '%d'", i)));
		}
		if(sb.length()>0){
			throw new ApiCheckException(-90, sb.toString());
		}
	}
	
	@Override
	public String getRequestURI() {
		return "/api/location/v2/upload"; 
	}

	/**
	 * Numbers and nulls are written bare, and ids are wrapped in quotes as given. Only info goes
	 * through fastjson, which quotes and escapes it; String.valueOf turns a null info into the
	 * text "null". One point gives {"type":1,"data":[{"accuracy":null,...,"nearestTagId":"null"}]}
	 * when accuracy and nearestTagId are unset.
	 */
	@Override
	public String getRequestBody() {
		StringBuilder builder=new StringBuilder();
		builder.append("{")
				.append("\"type\":"+type)
				.append(",")
				.append("\"data\":[");
		for(int i=0;i<data.size();i++){
			IndoorLocation loca=data.get(i);
			builder.append("{")
					.append("\"accuracy\":"+loca.getAccuracy()).append(",")
					.append("\"buildId\":\""+loca.getBuildId()+"\"").append(",")
					.append("\"compass\":"+loca.getCompass()).append(",")
					.append("\"errorCode\":"+loca.getErrorCode()).append(",")
					.append("\"floorId\":"+loca.getFloorId()).append(",")
					.append("\"info\":"+JSON.toJSONString(String.valueOf(loca.getInfo()))).append(",")
					.append("\"timestampMillisecond\":"+loca.getTimestampMillisecond()).append(",")
					.append("\"userId\":\""+loca.getUserId()+"\"").append(",")
					.append("\"xMillimeter\":"+loca.getxMillimeter()).append(",")
					.append("\"yMillimeter\":"+loca.getyMillimeter()).append(",")
					.append("\"nearestTagId\":\""+loca.getNearestTagId()+"\"")	
					.append("}");
			// Adds a comma only between elements; for three points, indexes 0 and 1 get one and
			// index 2 does not.
			if(i!=data.size()-1){
				builder.append(",");
			}
		}
		builder.append("]}");
		return builder.toString();
	}
}
