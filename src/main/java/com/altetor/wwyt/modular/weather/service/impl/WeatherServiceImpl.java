/*
 * Looks up the weather for a city code by calling a weather web service twice and merging both
 * JSON replies into one WeatherDTO. The first call supplies live readings such as temperature,
 * wind and humidity. The second supplies city info and a weather description. Both URLs are built
 * from the configurable base address, and any exception is logged and replaced by an empty result.
 */
package com.altetor.wwyt.modular.weather.service.impl;

import com.google.common.collect.Maps;
import com.altetor.wwyt.common.util.JsonUtil;
import com.altetor.wwyt.modular.weather.model.WeatherCityInfoReqDTO;
import com.altetor.wwyt.modular.weather.model.WeatherDTO;
import com.altetor.wwyt.modular.weather.model.WeatherRepDTO;
import com.altetor.wwyt.modular.weather.service.WeatherService;
import com.altetor.wwyt.pod.controller.param.PodCityCodeReqDTO;
import com.altetor.wwyt.pod.core.util.HttpUtils;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class WeatherServiceImpl implements WeatherService {

    private static final Logger log = LoggerFactory.getLogger(WeatherServiceImpl.class);

    /**
     * 天气服务的基地址（不带末尾斜杠）
     */
    @Value("${weather.base.url:http://www.weather.com.cn}")
    private String weatherBaseUrl;

    @Override
    public WeatherDTO searchByCityCode(@Valid PodCityCodeReqDTO reqDTO) {
        try {
            // 请求地址
            String weatherRepJson = HttpUtils.doGet(weatherBaseUrl + "/data/sk/" + reqDTO.getCityCode() + ".html", Maps.newHashMap());
            // 返回对象
            WeatherRepDTO weatherRepDTO = JsonUtil.fromJson(weatherRepJson, WeatherRepDTO.class);
            // 请求地址
            String cityInfoJson = HttpUtils.doGet(weatherBaseUrl + "/data/cityinfo/" + reqDTO.getCityCode() + ".html", Maps.newHashMap());
            // 返回对象
            WeatherCityInfoReqDTO weatherCityInfoReqDTO = JsonUtil.fromJson(cityInfoJson, WeatherCityInfoReqDTO.class);
            // 初始化返回数据
            WeatherDTO weatherDTO = new WeatherDTO();
            // Readings are copied only when the first reply parsed to an object; its SD value
            // becomes the humidity field.
            if (weatherRepDTO != null) {
                weatherDTO.setCity(weatherRepDTO.getWeatherinfo().getCity());
                weatherDTO.setTemp(weatherRepDTO.getWeatherinfo().getTemp());
                weatherDTO.setWd(weatherRepDTO.getWeatherinfo().getWD());
                weatherDTO.setWs(weatherRepDTO.getWeatherinfo().getWS());
                weatherDTO.setHumidity(weatherRepDTO.getWeatherinfo().getSD());
            }
            // Runs after the readings, so the city name from the city-info reply replaces the one
            // set above.
            if (weatherDTO != null && weatherCityInfoReqDTO != null) {
                weatherDTO.setCity(weatherCityInfoReqDTO.getWeatherinfo().getCity());
                weatherDTO.setWeather(weatherCityInfoReqDTO.getWeatherinfo().getWeather());
            }
            return weatherDTO;
        } catch (Exception e) {
            // Errors from the requests, the parsing or a missing weatherinfo object all end up
            // here.
            log.error("query weather error", e);
            // Callers get a fresh WeatherDTO instead of an exception, so a failed lookup looks
            // like an empty result.
            return new WeatherDTO();
        }
    }
}
