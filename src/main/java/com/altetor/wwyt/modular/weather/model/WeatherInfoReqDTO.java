/*
 * Plain data holder of String weather fields; Lombok builds accessor names from the fields as
 * written, including mixed-case ones like WD.
 */
package com.altetor.wwyt.modular.weather.model;

import lombok.Data;

@Data
public class WeatherInfoReqDTO {

    private String city;
    private String cityid;
    private String temp;
    /**
     * 风向
     */
    private String WD;
    /**
     * 风力
     */
    private String WS;
    /**
     * 湿度
     */
    private String SD;
    /**
     * 空气质量指数
     */
    private String AP;
    /**
     * 能见度
     */
    private String njd;
    private String WSE;
    private String time;
    private String sm;
    /**
     * Being a String, not a boolean, isRadar gets the getter getIsRadar, which stays distinct from
     * getRadar.
     */
    private String isRadar;
    private String Radar;


}
