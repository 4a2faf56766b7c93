package com.altetor.wwyt.pod.bean;

/**
 * Each of the two reference points pairs a pixel offset (left, top) with a longitude and latitude.
 * The class declares no accessors for these fields.
 */
public class PodThreeDMercatorPointBean {

	/**
	 * 用于归一化到 3857平面坐标 x坐标
	 */
	private double x;

	/**
	 * 用于归一化到 3857平面坐标 y坐标
	 */
	private double y;

	/**
	 * 记录一号定位点到墨卡托坐标系左侧的px距离
	 */
	private double pointOneToTheLeft;

	/**
	 * 记录一号定位点到墨卡托坐标系顶端的px距离
	 */
	private double pointOneToTheTop;

	/**
	 * 记录一号定位点的经度
	 */
	private double pointOneLng;

	/**
	 * 记录一号定位点的纬度
	 */
	private double pointOneLat;

	/**
	 * 记录二号定位点到墨卡托坐标系左侧的px距离
	 */
	private double pointTowToTheLeft;

	/**
	 * 记录二号定位点到墨卡托坐标系顶端的px距离
	 */
	private double pointTowToTheTop;

	/**
	 * 记录二号定位点的经度
	 */
	private double pointTowLng;

	/**
	 * 记录二号定位点的纬度
	 */
	private double pointTowLat;

}
