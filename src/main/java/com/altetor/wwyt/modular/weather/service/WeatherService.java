/*
 * Declares the weather lookup contract: given a validated city-code request, return the current
 * weather for that city.
 */
package com.altetor.wwyt.modular.weather.service;

import com.altetor.wwyt.modular.weather.model.WeatherDTO;
import com.altetor.wwyt.pod.controller.param.PodCityCodeReqDTO;

import javax.validation.Valid;

public interface WeatherService {
    /**
     * 根据城市编码查询天气
     */
    WeatherDTO searchByCityCode(@Valid PodCityCodeReqDTO reqDTO);
}
