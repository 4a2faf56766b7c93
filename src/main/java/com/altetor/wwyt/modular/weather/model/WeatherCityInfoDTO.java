/*
 * Plain data holder for the city, cityid, temp1, temp2 and weather strings, with Lombok-generated
 * accessors.
 */
package com.altetor.wwyt.modular.weather.model;

import lombok.Data;

@Data
public class WeatherCityInfoDTO {
    private String city;
    private String cityid;
    private String temp1;
    private String temp2;
    private String weather;
}
