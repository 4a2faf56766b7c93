/*
 * Exposes one endpoint that binds and validates a city code request, asks the weather service for
 * that city and wraps the result as success.
 */
package com.altetor.wwyt.modular.weather.controller;

import com.altetor.wwyt.common.model.CommonResult;
import com.altetor.wwyt.modular.weather.model.WeatherDTO;
import com.altetor.wwyt.modular.weather.service.WeatherService;
import com.altetor.wwyt.pod.controller.param.PodCityCodeReqDTO;

import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("pod/weather")
public class PodWeatherController {

    @Autowired
    private WeatherService weatherService;


    /**
     * With no method set, any HTTP method matches; a request failing validation is rejected before
     * the service runs.
     */
    @RequestMapping(value = "find")
    public CommonResult search(@Valid PodCityCodeReqDTO reqDTO) {
        WeatherDTO weatherRepDTO = weatherService.searchByCityCode(reqDTO);
        return CommonResult.success(weatherRepDTO);
    }
}
