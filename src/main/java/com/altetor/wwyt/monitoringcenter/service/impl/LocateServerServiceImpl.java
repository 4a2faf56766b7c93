/*
 * Fetches unhandled alarm events for the current tenant and organization from an external locating
 * server, and turns returned records into monitoring-center alarm beans.
 * getLocateServerAlarmResult reads the server address and credentials from BaseConfig and builds
 * the form parameters. It signs them with getSignature, which sorts, concatenates, escapes
 * non-ASCII characters through convertUnicode and gbEncoding, then MD5-hashes. The request goes
 * out through the RestTemplate configured in the constructor. convert and convertAlarm map a
 * parsed result into McAlarmMessageBean objects and drop records they cannot classify.
 */
package com.altetor.wwyt.monitoringcenter.service.impl;

import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.altetor.wwyt.common.util.JsonUtil;
import com.altetor.wwyt.core.common.util.SimpleDateFormatCache;
import com.altetor.wwyt.core.entity.BaseConfig;
import com.altetor.wwyt.core.service.BaseConfigService;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.monitoringcenter.bean.LocateServerAlarmResult;
import com.altetor.wwyt.monitoringcenter.bean.LocateServerAlarmResultDataRecordsRecordListItem;
import com.altetor.wwyt.monitoringcenter.bean.LocateServerAlarmResultDataRecordsRecordListItemRecord;
import com.altetor.wwyt.monitoringcenter.bean.McAlarmMessageBean;
import com.altetor.wwyt.monitoringcenter.service.LocateServerService;
import com.altetor.wwyt.util.Md5Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.http.client.SimpleClientHttpRequestFactory;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.stereotype.Service;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;

@Service
public class LocateServerServiceImpl implements LocateServerService {
    private static final Logger log = LoggerFactory.getLogger(LocateServerServiceImpl.class);
    @Resource
    private BaseConfigService baseConfigService;
    private RestTemplate restTemplate;

    public LocateServerServiceImpl() {
        SimpleClientHttpRequestFactory requestFactory = new SimpleClientHttpRequestFactory();
        // Connect timeout is 15 seconds and read timeout 30 seconds, so an unresponsive server
        // makes the call throw instead of blocking the caller indefinitely.
        requestFactory.setConnectTimeout(15000);
        requestFactory.setReadTimeout(30000);
        restTemplate = new RestTemplate(requestFactory);
        List<HttpMessageConverter<?>> converters = restTemplate.getMessageConverters();
        // Adds application/octet-stream to the Jackson converter's media types. A response
        // labelled with that content type is then still read as JSON into LocateServerAlarmResult
        // instead of finding no matching converter.
        for (HttpMessageConverter<?> converter : converters) {
            if (converter instanceof MappingJackson2HttpMessageConverter) {
                List<MediaType> mediaTypeList = new ArrayList<>(converter.getSupportedMediaTypes());
                mediaTypeList.add(MediaType.APPLICATION_OCTET_STREAM);
                ((MappingJackson2HttpMessageConverter) converter).setSupportedMediaTypes(mediaTypeList);
            }
        }
    }

    @Override
    public List<McAlarmMessageBean> alarmMessages() {
        return Lists.newArrayList();
    }

    @Override
    public LocateServerAlarmResult getLocateServerAlarmResult() {
        Long tenentId = Context.getCurrentTenantId();
        String orgCode = Context.getCurrentOrgCode();
        // Each setting is looked up by key for the current tenant and organization, and getValue
        // is called on the result without a null check, so all four must be configured.
        BaseConfig urlConfig = baseConfigService.findConfig(tenentId, orgCode, "locate.server.url");
        BaseConfig buildIdConfig = baseConfigService.findConfig(tenentId, orgCode, "locate.server.build.id");
        BaseConfig appIdConfig = baseConfigService.findConfig(tenentId, orgCode, "locate.server.appid");
        BaseConfig secretConfig = baseConfigService.findConfig(tenentId, orgCode, "locate.server.secret");
        String url = urlConfig.getValue();
        String buildId = buildIdConfig.getValue();
        String appId = appIdConfig.getValue();
        String secret = secretConfig.getValue();
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_FORM_URLENCODED);
        // ps and map carry the same parameters: ps is what gets signed, map is the form body
        // actually sent. A field added to map but not to ps goes out unsigned, and one added only
        // to ps is signed but never sent.
        Map<String, Object> ps = new HashMap<>();
        MultiValueMap<String, Object> map = new LinkedMultiValueMap<>();
        map.add("buildId", buildId);
        ps.put("buildId", buildId);
        map.add("handled", false);
        ps.put("handled", false);
        map.add("appid", appId);
        ps.put("appid", appId);
        // Only the first page of at most 1000 records is requested.
        map.add("pageNum", 1);
        ps.put("pageNum", 1);
        map.add("numPerPage", 1000);
        ps.put("numPerPage", 1000);
        // The signature is computed over ps and then added only to map, so it never covers itself.
        String signature = getSignature(ps, secret);
        map.add("signature", signature);
        log.info("params {}, signature {}", JsonUtil.toJson(ps), signature);
        HttpEntity<MultiValueMap<String, Object>> request = new HttpEntity<>(map, headers);
        // Posts the form-urlencoded body to the configured base URL plus /alarmEvent/list and
        // returns the deserialized body as is. A non-2xx status makes RestTemplate throw under its
        // default error handling.
        ResponseEntity<LocateServerAlarmResult> response = restTemplate.postForEntity(url + "/alarmEvent/list", request, LocateServerAlarmResult.class);
        return response.getBody();
    }

    /**
     * Null-checks data, records and recordList in turn, so a result missing any level yields an
     * empty list. Items that convertAlarm turns into null are skipped.
     */
    private List<McAlarmMessageBean> convert(LocateServerAlarmResult result) {
        List<McAlarmMessageBean> ls = new ArrayList<>();
        if (result.getData() != null && result.getData().getRecords() != null && result.getData().getRecords().getRecordList() != null) {
            List<LocateServerAlarmResultDataRecordsRecordListItem> rs = result.getData().getRecords().getRecordList();
            for (LocateServerAlarmResultDataRecordsRecordListItem i : rs) {
                McAlarmMessageBean alarm = convertAlarm(i);
                if (alarm != null) {
                    ls.add(alarm);
                }
            }
        }
        return ls;
    }

    /**
     * The extent id comes from the record uuid, module and state are fixed, and title and type
     * both receive the label of the matched record type. A null item or record, or a type outside
     * the six handled here, gives null.
     */
    private McAlarmMessageBean convertAlarm(LocateServerAlarmResultDataRecordsRecordListItem i) {
        if (i != null && i.getRecord() != null) {
            LocateServerAlarmResultDataRecordsRecordListItemRecord record = i.getRecord();
            McAlarmMessageBean bean = new McAlarmMessageBean();
            bean.setExtentId(record.getUuid());
            bean.setModule("人员在岗在位");
            bean.setState(0);
            // A time that fails to format is ignored; the alarm is kept with its time unset.
            try {
                bean.setTime(SimpleDateFormatCache.getYmdhms().format(record.getTime()));
            } catch (Exception e) {

            }
            String eventDesc = "";
            String type = "";
            if ("overBoundaryAlarm".equals(record.getType())) {

                type = "越界报警";
                String detail = record.getDetail();
                // detail must be a JSON object holding a railName string. For example, railName
                // Gate and name P give [Gate]P followed by the over-boundary suffix. A parse
                // failure or missing key throws out of this method.
                JsonObject detailObj = new JsonParser().parse(detail).getAsJsonObject();
                String railName = detailObj.get("railName").getAsString();
                eventDesc = String.format("[%s]%s越界！", railName, record.getName());
            } else if ("oneKeyAlarm:alarm".equals(record.getType())) {
                type = "一键报警";
                // Uses the record's own areaName rather than detail; a null areaName prints as
                // empty brackets.
                eventDesc = String.format("[%s]%s求救！", Strings.nullToEmpty(record.getAreaName()), record.getName());
            } else if ("stayAlarm".equals(record.getType())) {
                type = "滞留报警";
                String detail = record.getDetail();
                JsonObject detailObj = new JsonParser().parse(detail).getAsJsonObject();
                String railName = detailObj.get("railName").getAsString();
                eventDesc = String.format("[%s]%s滞留！", railName, record.getName());
            } else if ("lackNum".equals(record.getType())) {
                type = "缺员报警";
                String detail = record.getDetail();
                JsonObject detailObj = new JsonParser().parse(detail).getAsJsonObject();
                String railName = detailObj.get("railName").getAsString();
                eventDesc = String.format("[%s]缺员！", railName);
            } else if ("overNum".equals(record.getType())) {
                type = "超员报警";
                String detail = record.getDetail();
                JsonObject detailObj = new JsonParser().parse(detail).getAsJsonObject();
                String railName = detailObj.get("railName").getAsString();
                eventDesc = String.format("[%s]超员！", railName);
            } else if ("stillAlarm".equals(record.getType())) {
                type = "静止报警";
                String detail = record.getDetail();
                JsonObject detailObj = new JsonParser().parse(detail).getAsJsonObject();
                // Still alarms read areaName from detail, where the other detail-based types read
                // railName.
                String areaName = detailObj.get("areaName").getAsString();
                eventDesc = String.format("[%s]%s静止！", areaName, record.getName());
            } else {
                return null;
            }
            bean.setTitle(type);
            bean.setType(type);
            bean.setContent(eventDesc);
            return bean;
        } else {
            return null;
        }
    }

    /**
     * 生成signature
     */
    public static String getSignature(Map<String, Object> paramMap, String secret) {
        // The TreeMap sorts keys, so the output does not depend on the caller's map order. Null
        // values are skipped, and each key is followed directly by its value with no separator.
        // With the request parameters this gives
        // appid<id>buildId<id>handledfalsenumPerPage1000pageNum1. After escaping, the MD5 of the
        // secret prefixed to that string is upper-cased.
        Map<String, Object> sortMap = new TreeMap<String, Object>();
        sortMap.putAll(paramMap);
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, Object> s : sortMap.entrySet()) {
            String k = s.getKey();
            Object v = s.getValue();
            if (v == null) {
                continue;
            }
            builder.append(k)
                    .append(v);
        }
        String paJson = builder.toString();
        paJson = convertUnicode(paJson);
        return Md5Util.md5(secret + paJson).toUpperCase();
    }

    /**
     * ascii转unicode,中文字符
     */
    public static String convertUnicode(String str) {
        // Middle dots are removed before escaping, so a value containing them signs as if they
        // were absent.
        str = str.replaceAll("\u00b7", "");
        Pattern pattern = Pattern.compile(REGEX);
        Matcher matcher = pattern.matcher(str);
        // Each match replaces every occurrence of that character in str. The matcher keeps
        // scanning the original text, so a repeated character only repeats a replace that no
        // longer changes anything. The escapes are pure ASCII, so the later passes for the
        // full-width range and the punctuation list never match them.
        while (matcher.find()) {
            String chinese = matcher.group(0) + "";
            str = str.replace(chinese, gbEncoding(chinese));
        }
        pattern = Pattern.compile(REGEX2);
        matcher = pattern.matcher(str);
        while (matcher.find()) {
            String chinese = matcher.group(0) + "";
            str = str.replace(chinese, gbEncoding(chinese));
        }
        pattern = Pattern.compile(REGEX3);
        matcher = pattern.matcher(str);
        while (matcher.find()) {
            String chinese = matcher.group(0) + "";
            str = str.replace(chinese, gbEncoding(chinese));
        }
        return str;
    }

    /**
     * unicode编码
     */
    public static String gbEncoding(final String gbString) {   //gbString = "测试"
        // Works on UTF-16 chars, so a character outside the Basic Multilingual Plane becomes two
        // escapes, one per surrogate.
        char[] utfBytes = gbString.toCharArray();   //utfBytes = [测, 试]
        String unicodeBytes = "";
        for (int byteIndex = 0; byteIndex < utfBytes.length; byteIndex++) {
            String hexB = Integer.toHexString(utfBytes[byteIndex]);   //转换为16进制整型字符串
            if (hexB.length() <= 2) {
                hexB = "00" + hexB;
            }
            unicodeBytes = unicodeBytes + "\\u" + hexB;
        }
        return unicodeBytes;
    }


    public static final String REGEX = "[\u4e00-\u9fa5]";//匹配中文
    public static final String REGEX2 = "[\ufe30-\uffa0]";//匹配全角字符
    public static final String REGEX3 = "[。？！，、；：“”‘’（）《》〈〉【】『』「」﹃﹄〔〕…—～﹏￥]";//匹配中文标点
    public static final String REGEX4 = "&#183;";//特殊的·
}
