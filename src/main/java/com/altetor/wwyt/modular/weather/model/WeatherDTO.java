/*
 * Weather result that the pod weather endpoint returns, with Lombok-generated accessors; every
 * field is a String, so values such as temperature are not parsed.
 */
package com.altetor.wwyt.modular.weather.model;

import lombok.Data;

@Data
public class WeatherDTO {
    /**
     * 城市
     */
    private String city;
    /**
     * 温度
     */
    private String temp;
    /**
     * 风向
     */
    private String wd;
    /**
     * 风力
     */
    private String ws;
    /**
     * 空气质量指数
     */
    private String aqi;
    /**
     * 湿度
     */
    private String humidity;
    /**
     * 天气
     */
    private String weather;
}
