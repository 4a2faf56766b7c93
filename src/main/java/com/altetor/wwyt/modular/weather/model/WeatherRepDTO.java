/*
 * Wraps one WeatherInfoReqDTO under the field weatherinfo, with Lombok-generated accessors.
 */
package com.altetor.wwyt.modular.weather.model;

import lombok.Data;

@Data
public class WeatherRepDTO {

    private WeatherInfoReqDTO weatherinfo;
}
