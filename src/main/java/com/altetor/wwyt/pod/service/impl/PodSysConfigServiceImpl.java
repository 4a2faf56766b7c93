/*
 * Keeps named configuration values, one PodSysConfig row per config code, and reads them back with
 * fixed defaults. Save methods go through saveConfig, which stamps each row with the tenant and
 * org taken from Context. Readers either look a row up by code, org and tenant, or call
 * findConfig, which first creates the row with a default value when it is missing. The visitor
 * icon, the 3D map transform, the alarm command flags and the Mercator origin are also cached in
 * Redis through Redisson with short expiry times. Their save methods delete or overwrite the
 * cached entry, so the next read reloads it from the database.
 */
package com.altetor.wwyt.pod.service.impl;

import com.altetor.wwyt.common.util.JsonUtil;
import com.altetor.wwyt.common.util.StringUtil;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.pod.bean.PodMercatorPointBean;
import com.altetor.wwyt.pod.controller.param.AlarmCmdParam;
import com.altetor.wwyt.pod.controller.param.ThreeDMapCoorTransformParam;
import com.altetor.wwyt.pod.controller.param.TwoDMapCoorTransformParam;
import com.altetor.wwyt.pod.dto.MercatorDTO;
import com.altetor.wwyt.pod.dto.MonitorStatisticalDto;
import com.altetor.wwyt.pod.dto.OverViewDto;
import com.altetor.wwyt.pod.entity.PodSysConfig;
import com.altetor.wwyt.pod.redis.PodRedisKeyUtil;
import com.altetor.wwyt.pod.repository.PodSysConfigDao;
import com.altetor.wwyt.pod.service.PodSysConfigService;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;

import org.redisson.api.RMap;
import org.redisson.api.RedissonClient;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Every public method runs in a transaction that rolls back on any exception, checked ones
 * included, so a failed save leaves no partly written rows.
 */
@Service
@Transactional(rollbackFor = Exception.class)
public class PodSysConfigServiceImpl implements PodSysConfigService {

    /**
     * Data access for PodSysConfig rows; each config code maps to a text value that may be plain
     * text, a number or JSON.
     */
    @Autowired
    private PodSysConfigDao sysConfigDao;
    /**
     * Redisson client used for cache buckets and one cache map; each cached entry is given an
     * expiry of 10, 30 or 300 seconds.
     */
    @Autowired
    private RedissonClient redissonClient;

    @Override
    public boolean getIconWhetherUse(Integer iconId) {
        // The tenant and org come from the request Context and not from parameters, so this only
        // works inside a request that has them set.
        Long currentTenantId = Context.getCurrentTenantId();
        String currentOrgCode = Context.getCurrentOrgCode();
        String dbDefaultIconId = sysConfigDao.findForeignVisitorsDefaultIconId(currentTenantId, currentOrgCode);
        // Integer.valueOf throws NumberFormatException if the stored value is null or not numeric,
        // and that exception rolls back the transaction.
        Integer defaultIconId = Integer.valueOf(dbDefaultIconId);
        if (iconId.equals(defaultIconId)) {
            return true;
        }
        return false;
    }

    @Override
    public void saveOne(PodSysConfig sysConfig) {
        // A non-zero id updates an existing row and copies only configVal from the argument.
        // findById(...).get() throws NoSuchElementException when that id has no row.
        if (sysConfig.getId() != 0) {
            PodSysConfig sysConfigOld = sysConfigDao.findById(sysConfig.getId()).get();
            sysConfigOld.setConfigVal(sysConfig.getConfigVal());
            sysConfigDao.save(sysConfigOld);
        } else {
            // A zero id acts as an insert: every row with the same user id and config code is
            // deleted first, so that user keeps a single row for the code.
            List<PodSysConfig> sysConfigList = sysConfigDao.findByUserIdAndConfigCode(sysConfig.getUserId(), sysConfig.getConfigCode());
            if (sysConfigList.size() > 0) {
                for (PodSysConfig podSysConfig : sysConfigList) {
                    sysConfigDao.delete(podSysConfig);
                }
            }
            sysConfigDao.save(sysConfig);
        }
        // Runs after both branches; it drops the cached offline display setting only for the two
        // location display codes.
        clearOffLineDisplaySetting(Context.getCurrentOrgCode(), Context.getCurrentTenantId(), sysConfig.getConfigCode());
    }

    @Override
    public List<PodSysConfig> defaultList() {
        // Loads every row and keeps only those whose code is one of the seven listed, in the order
        // findAll returns them.
        List<PodSysConfig> sysConfigList = sysConfigDao.findAll();
        List<PodSysConfig> sysConfigListNew = new ArrayList<>();
        sysConfigList.forEach(s -> {
            if ("patrol.path.day.success.rate".equals(s.getConfigCode())
                    || "out.area.map.display".equals(s.getConfigCode())
                    || "in.area.map.display".equals(s.getConfigCode())
                    || "around.radius.millimeter".equals(s.getConfigCode())
                    || "alarm.display.type".equals(s.getConfigCode())
                    || "location.in.area.map.display".equals(s.getConfigCode())
                    || "location.out.area.map.display".equals(s.getConfigCode())) {
                sysConfigListNew.add(s);
            }
        });
        return sysConfigListNew;
    }

    @Override
    public void saveDefaultVisitorIcon(String icon) {
        saveConfig(icon, "config.code.visitor.default.icon", "访客默认图标");
        // The cached icon is deleted after the row is written, so the next
        // findDefaultVisitorIcon(orgCode, tenantId) call reads the new value.
        clearDefaultVisitorIconId(Context.getCurrentOrgCode(), Context.getCurrentTenantId());
    }

    @Override
    public PodSysConfig findDefaultVisitorIcon() {
        // Seeds a row with value "1" when none exists for this code.
        return findConfig("config.code.visitor.default.icon", "访客默认图标", "1");
    }

    @Override
    public String findDefaultVisitorIcon(String orgCode, Long tenantId) {
        // Cache-aside read: on a hit the cached string is returned without touching the database.
        String val = (String) redissonClient.getBucket(getDefaultVisitorIconRedisKey(orgCode, tenantId)).get();
        if (val == null) {
            PodSysConfig config = sysConfigDao.findByCodeAndOrgCodeAndTenentId("config.code.visitor.default.icon", orgCode, tenantId);
            // 如果没有假设一个默认值，以免每次都去查询
            if (config == null) {
                // With no row, "1" is cached for 30 seconds, so repeated misses within that time
                // skip the database. The expiry is set in a second call after set.
                redissonClient.getBucket(getDefaultVisitorIconRedisKey(orgCode, tenantId)).set("1");
                redissonClient.getBucket(getDefaultVisitorIconRedisKey(orgCode, tenantId)).expire(30, TimeUnit.SECONDS);
                return "1";
            }
            // The value read from the database is cached for 30 seconds and returned unchanged.
            redissonClient.getBucket(getDefaultVisitorIconRedisKey(orgCode, tenantId)).set(config.getConfigVal());
            redissonClient.getBucket(getDefaultVisitorIconRedisKey(orgCode, tenantId)).expire(30, TimeUnit.SECONDS);
            return config.getConfigVal();
        }
        // 值为空字符串时直接返回默认值1
        if (val.length() == 0) {
            return "1";
        }
        return val;
    }

    @Override
    public Integer findVisitorIconId(String orgCode, Long tenantId) {
        String defaultVisitorIcon = findDefaultVisitorIcon(orgCode, tenantId);
        // parseInt throws NumberFormatException when the stored icon value is not a whole number,
        // for example "a1".
        return Integer.parseInt(defaultVisitorIcon);
    }

    @Override
    public Double getIconBigscreenHeight(String orgCode, Long tenantId) {
        PodSysConfig config = sysConfigDao.findByCodeAndOrgCodeAndTenentId("config.code.icon.big.screen.height", orgCode, tenantId);
        // A missing row or an empty value gives a height of 1.0; any other value is parsed with
        // Double.parseDouble.
        if (config == null || !StringUtil.notEmpty(config.getConfigVal())) {
            return 1d;
        }
        return Double.parseDouble(config.getConfigVal());
    }

    @Override
    public void saveIconBigscreenHeight(String currentOrgCode, Long currentTenantId, @Max(10000) @Min(0) @NotNull Double height) {
        // String concatenation of the Double stores, for example, 12.5 as "12.5". The org and
        // tenant arguments are not passed on; saveConfig reads them from Context.
        saveConfig(height + "", "config.code.icon.big.screen.height", "大屏图标高度");
    }

    @Override
    public void save3DMapCoorTransform(ThreeDMapCoorTransformParam param) {
        // The whole parameter object is stored as JSON. The cache key is deleted next so
        // get3DMapConfig rebuilds its compact cached form.
        String val = JsonUtil.toJson(param);

        saveConfig(val, "config.code.3d.map.coor.transform", "3D地图坐标转换参数配置");
        redissonClient.getBucket(PodRedisKeyUtil.getThreedMapCoorKey(Context.getCurrentOrgCode(), Context.getCurrentTenantId())).delete();
    }

    @Override
    public ThreeDMapCoorTransformParam get3DMapConfig(String currentOrgCode, Long currentTenantId) {
        // The cached value is either the marker "-1", meaning no config, or eight numbers joined
        // by "_".
        String redisKey = PodRedisKeyUtil.getThreedMapCoorKey(currentOrgCode, currentTenantId);
        String val = (String) redissonClient.getBucket(redisKey).get();
        if (StringUtil.isEmpty(val)) {
            PodSysConfig config = sysConfigDao.findByCodeAndOrgCodeAndTenentId("config.code.3d.map.coor.transform", currentOrgCode, currentTenantId);
            // A missing or empty row caches "-1" for 30 seconds and returns null, so lookups in
            // that window get null without a database query.
            if (config == null || !StringUtil.notEmpty(config.getConfigVal())) {
                // 如果没有假设一个-1值，以免每次都去查询
                redissonClient.getBucket(redisKey).set("-1");
                redissonClient.getBucket(redisKey).expire(30, TimeUnit.SECONDS);
                return null;
            }

            ThreeDMapCoorTransformParam threeDMapCoorTransformParam = JsonUtil.fromJson(config.getConfigVal(), ThreeDMapCoorTransformParam.class);

            StringBuilder builder = new StringBuilder();
            // The two reference points are written in this fixed order: lng, lat, left and top for
            // the first point, then the same for the second. The parse below reads them back by
            // index in the same order, for example "120.1_30.2_10.0_20.0_120.3_30.4_50.0_60.0".
            builder.append(threeDMapCoorTransformParam.getPointOneLng()).append("_")
                    .append(threeDMapCoorTransformParam.getPointOneLat()).append("_")
                    .append(threeDMapCoorTransformParam.getPointOneToTheLeft()).append("_")
                    .append(threeDMapCoorTransformParam.getPointOneToTheTop()).append("_")
                    .append(threeDMapCoorTransformParam.getPointTowLng()).append("_")
                    .append(threeDMapCoorTransformParam.getPointTowLat()).append("_")
                    .append(threeDMapCoorTransformParam.getPointTowToTheLeft()).append("_")
                    .append(threeDMapCoorTransformParam.getPointTowToTheTop());
            redissonClient.getBucket(redisKey).set(builder.toString());
            redissonClient.getBucket(redisKey).expire(30, TimeUnit.SECONDS);

            // On a cache miss the caller gets the object deserialized from the stored JSON; later
            // hits rebuild it from the cached string instead.
            return threeDMapCoorTransformParam;
        }

        // The no-config marker is checked before splitting, because "-1" would otherwise be read
        // as a one-item array.
        if ("-1".equals(val)) {
            return null;
        }

        // The separator is "_" rather than "-", so negative coordinates such as "-12.5" stay in
        // one piece.
        String[] items = val.split("_");

        // Only the eight point fields are set here from the cached numbers.
        final ThreeDMapCoorTransformParam param = new ThreeDMapCoorTransformParam();
        param.setPointOneLng(Double.parseDouble(items[0]));
        param.setPointOneLat(Double.parseDouble(items[1]));
        param.setPointOneToTheLeft(Double.parseDouble(items[2]));
        param.setPointOneToTheTop(Double.parseDouble(items[3]));
        param.setPointTowLng(Double.parseDouble(items[4]));
        param.setPointTowLat(Double.parseDouble(items[5]));
        param.setPointTowToTheLeft(Double.parseDouble(items[6]));
        param.setPointTowToTheTop(Double.parseDouble(items[7]));

        return param;
    }

    @Override
    public void save2DMapCoorTransform(TwoDMapCoorTransformParam param) {
        // Stored as JSON with no cache; get2DMapConfig reads the row directly each time.
        String val = JsonUtil.toJson(param);

        saveConfig(val, "config.code.2d.map.coor.transform", "2D地图坐标转换参数配置");
    }

    @Override
    public TwoDMapCoorTransformParam get2DMapConfig(String currentOrgCode, Long currentTenantId) {
        // Returns null when the row is missing or its value is empty; otherwise the JSON is turned
        // back into the parameter type.
        PodSysConfig config = sysConfigDao.findByCodeAndOrgCodeAndTenentId("config.code.2d.map.coor.transform", currentOrgCode, currentTenantId);
        if (config == null || !StringUtil.notEmpty(config.getConfigVal())) {
            return null;
        }

        TwoDMapCoorTransformParam twoDMapCoorTransformParam = JsonUtil.fromJson(config.getConfigVal(), TwoDMapCoorTransformParam.class);

        return twoDMapCoorTransformParam;
    }


    @Override
    public void saveAlarmCmd(AlarmCmdParam param) {
        // The Redis map is written before the database row. Its key joins tenant and org in the
        // same format that getAlarmCmdConfig builds from its own arguments, so both must change
        // together.
        String key = getRedisAlarmCmdKey();
        RMap<String, Object> map = redissonClient.getMap(key);
        map.put("autoSend", param.getAutoSend());
        map.put("sendToLeader", param.getSendToLeader());
        // The map keeps the two flags for 300 seconds, after which getAlarmCmdConfig falls back to
        // the database.
        map.expire(300, TimeUnit.SECONDS);

        String val = JsonUtil.toJson(param);
        saveConfig(val, "config.code.alarm.cmd", "报警通知自动下发参数配置");
    }

    private String getRedisAlarmCmdKey() {
        // Key format is prefix, tenant id, "_", org code; for example, tenant 7 and org "A01" give
        // a key ending in "7_A01".
        return "wwyt_cmd_alarm_config_" + Context.getCurrentTenantId() + "_" + Context.getCurrentOrgCode();
    }

    @Override
    public AlarmCmdParam getAlarmCmdConfig(String currentOrgCode, Long currentTenantId) {
        String key = "wwyt_cmd_alarm_config_" + currentTenantId + "_" + currentOrgCode;
        RMap<String, Object> map = redissonClient.getMap(key);
        // On a cache hit each flag goes through String.valueOf and then parseInt, so an Integer 1
        // becomes "1" and then 1. A missing field becomes "null" and parseInt throws
        // NumberFormatException.
        if (map.isExists()) {
            AlarmCmdParam param = new AlarmCmdParam();
            param.setAutoSend(Integer.parseInt(String.valueOf(map.get("autoSend"))));
            param.setSendToLeader(Integer.parseInt(String.valueOf(map.get("sendToLeader"))));

            return param;
        }
        PodSysConfig config = sysConfigDao.findByCodeAndOrgCodeAndTenentId("config.code.alarm.cmd", currentOrgCode, currentTenantId);
        // With no stored config both flags default to 1, and that default is not written to the
        // cache.
        if (config == null || !StringUtil.notEmpty(config.getConfigVal())) {
            AlarmCmdParam param = new AlarmCmdParam();
            param.setAutoSend(1);
            param.setSendToLeader(1);

            return param;
        }
        AlarmCmdParam param = JsonUtil.fromJson(config.getConfigVal(), AlarmCmdParam.class);
        // The flags from the database are put back into the cache with a new 300-second expiry
        // before they are returned.
        map.put("autoSend", param.getAutoSend());
        map.put("sendToLeader", param.getSendToLeader());
        map.expire(300, TimeUnit.SECONDS);
        return param;
    }

    @Override
    public void saveSuccessRateConfig(Integer rate) {
        // The rate is stored as text; for example, 95 is stored as "95".
        saveConfig(rate + "", "config.code.patrol.success.rate", "巡更达标率参数配置");
    }

    @Override
    public Integer getSuccessRateConfig(String currentOrgCode, Long currentTenantId) {
        PodSysConfig config = sysConfigDao.findByCodeAndOrgCodeAndTenentId("config.code.patrol.success.rate", currentOrgCode, currentTenantId);
        // A missing or empty value means a rate of 100; otherwise the value is parsed as an int.
        if (config == null || !StringUtil.notEmpty(config.getConfigVal())) {
            return 100;
        }
        String configVal = config.getConfigVal();
        return Integer.parseInt(configVal);
    }

    @Override
    public void saveAiAlarmConfig(String serverIp) {
        saveConfig(serverIp, "ai.alarm.server.ip", "ai 报警服务器ip设置");
    }

    @Override
    public String getAiAlarmConfig(String currentOrgCode, Long currentTenantId) {
        PodSysConfig config = sysConfigDao.findByCodeAndOrgCodeAndTenentId("ai.alarm.server.ip", currentOrgCode, currentTenantId);
        // A missing or empty server address is returned as an empty string, never null.
        if (config == null || StringUtil.isEmpty(config.getConfigVal())) {
            return "";
        }
        return config.getConfigVal();
    }

    @Override
    public void saveAiAccount(String account) {
        saveConfig(account, "ai.alarm.account", "ai 报警账户用户名设置");
    }

    @Override
    public String getAiAccount(String currentOrgCode, Long currentTenantId) {
        PodSysConfig config = sysConfigDao.findByCodeAndOrgCodeAndTenentId("ai.alarm.account", currentOrgCode, currentTenantId);
        // Empty-string default, the same as the server address lookup.
        if (config == null || StringUtil.isEmpty(config.getConfigVal())) {
            return "";
        }
        return config.getConfigVal();
    }

    @Override
    public void saveAiPassword(String password) {
        saveConfig(password, "ai.alarm.password", "ai 报警账户密码设置");
    }

    @Override
    public String getAiPassword(String currentOrgCode, Long currentTenantId) {
        PodSysConfig config = sysConfigDao.findByCodeAndOrgCodeAndTenentId("ai.alarm.password", currentOrgCode, currentTenantId);
        // Empty-string default, the same as the other two lookups for this feature.
        if (config == null || StringUtil.isEmpty(config.getConfigVal())) {
            return "";
        }
        return config.getConfigVal();
    }

    @Override
    public void saveToolKitFlag(int flag) {
        // The int flag is stored as its text form, for example 1 as "1"; the getter returns that
        // text as it is.
        saveConfig(flag + "", "vehicle_tool_kit_flag", "是否在外来车辆登记时显示套件编号");
    }

    @Override
    public String getToolKitFlag(String currentOrgCode, Long currentTenantId) {
        PodSysConfig config = sysConfigDao.findByCodeAndOrgCodeAndTenentId("vehicle_tool_kit_flag", currentOrgCode, currentTenantId);
        // A missing or empty value reads as "0".
        if (config == null || StringUtil.isEmpty(config.getConfigVal())) {
            return "0";
        }
        return config.getConfigVal();
    }

    @Override
    public void saveLoadGoodsFlag(int flag) {
        saveConfig(flag + "", "vehicle_load_goods_flag", "是否在大屏车辆图标上展示装载货物");
    }

    @Override
    public String getLoadGoodsFlag(String currentOrgCode, Long currentTenantId) {
        PodSysConfig config = sysConfigDao.findByCodeAndOrgCodeAndTenentId("vehicle_load_goods_flag", currentOrgCode, currentTenantId);
        // A missing or empty value reads as "0".
        if (config == null || StringUtil.isEmpty(config.getConfigVal())) {
            return "0";
        }
        return config.getConfigVal();
    }

    @Override
    public String getDisPlayLogo(String currentOrgCode, Long currentTenantId) {
        PodSysConfig config = sysConfigDao.findByCodeAndOrgCodeAndTenentId("display.logo", currentOrgCode, currentTenantId);
        // A missing or empty value reads as the text "true".
        if (config == null || StringUtil.isEmpty(config.getConfigVal())) {
            return "true";
        }

        return config.getConfigVal();
    }

    private String getMercatorJpgRateRedisKey(String orgCode, Long tenentId) {
        return "wwytMercatorJpgRate_" + orgCode + "_" + tenentId;
    }

    private void clearDefaultVisitorIconId(String orgCode, Long tenentId) {
        // Deletes the cached icon so the next read goes back to the database.
        redissonClient.getBucket(getDefaultVisitorIconRedisKey(orgCode, tenentId)).delete();
    }

    private String getDefaultVisitorIconRedisKey(String orgCode, Long tenentId) {
        // Key is the prefix followed by org code and tenant id, for example org "A01" and tenant 7
        // give a key ending in "A01_7". The org and tenant order here is the reverse of the alarm
        // command key.
        return "wwytPodDefaultVisitorIcon_" + orgCode + "_" + tenentId;
    }

    @Override
    public void saveWhetherShowLocationArea(String show) {
        saveConfig(show, "whether.show.location.area", "是否显示定位区在线人数");
    }

    @Override
    public PodSysConfig getWhetherShowLocationArea() {
        // findConfig seeds the row with "0" when it is missing or has an empty value.
        return findConfig("whether.show.location.area", "是否显示定位区在线人数", "0");
    }

    @Override
    public void savePointMoveSmooth(String move) {
        saveConfig(move, "point.move.smooth", "定位点开启平滑效果");
    }

    @Override
    public PodSysConfig getPointMoveSmooth() {
        // Default "0", applied by findConfig the same way.
        return findConfig("point.move.smooth", "定位点开启平滑效果", "0");
    }

    @Override
    public void saveShowNameSetting(String showNameSetting) {
        saveConfig(showNameSetting, "show.name.setting", "定位点的名称显示");
    }

    @Override
    public PodSysConfig getShowNameSetting() {
        // The default display name given here is stored on the first read when no value exists.
        return findConfig("show.name.setting", "定位点的名称显示", "化工人员定位系统");
    }

    @Override
    public void saveDatumPointSetting(String datumPointSetting) {
        saveConfig(datumPointSetting, "datum.point.setting", "基准点设置");
    }

    @Override
    public PodSysConfig getDatumPointSetting() {
        // The default is an empty string, so a stored empty value stays empty after findConfig
        // writes it back.
        return findConfig("datum.point.setting", "基准点设置", "");
    }

    private void clearOffLineDisplaySetting(String orgCode, Long tenentId, String code) {
        // Only the two location display codes share the offline display cache entry; other codes
        // leave it alone.
        if ("location.in.area.map.display".equals(code) || "location.out.area.map.display".equals(code)) {
            redissonClient.getBucket(PodRedisKeyUtil.getOffLineDisplaySettingKey(orgCode, tenentId)).delete();
        }
    }

    private void saveConfig(String val, String code, String name) {
        // Rows are looked up by code alone; the current tenant and org are only written onto the
        // row that is saved.
        List<PodSysConfig> sysConfigList = sysConfigDao.findByConfigCode(code);
        Long currentTenantId = Context.getCurrentTenantId();
        String currentOrgCode = Context.getCurrentOrgCode();
        // No row for the code: a new row is created with the given name and value.
        if (sysConfigList.size() == 0) {
            PodSysConfig sysConfig = new PodSysConfig(code, name, val);
            sysConfig.setTenentId(currentTenantId);
            sysConfig.setOrgCode(currentOrgCode);
            sysConfigDao.save(sysConfig);
        } else {
            // 多余的删除
            if (sysConfigList.size() > 1) {
                // Keeps the first row returned and deletes the rest, so after a save each code has
                // a single row.
                for (int i = 1; i < sysConfigList.size(); i++) {
                    sysConfigDao.delete(sysConfigList.get(i));
                }
            }
            PodSysConfig sysConfig = sysConfigList.get(0);
            sysConfig.setConfigVal(val);
            // The kept row gets the new value and is stamped with the caller's tenant and org,
            // replacing what it held before.
            sysConfig.setTenentId(currentTenantId);
            sysConfig.setOrgCode(currentOrgCode);
            sysConfigDao.save(sysConfig);
        }
    }

    /**
     * Read that also writes. A missing code creates a row holding defaultVel, and extra rows after
     * the first are deleted. An empty value on the kept row is replaced with defaultVel and saved.
     * A non-empty row is returned as found, without changing its tenant or org.
     */
    public PodSysConfig findConfig(String code, String name, String defaultVel) {
        List<PodSysConfig> sysConfigList = sysConfigDao.findByConfigCode(code);
        Long currentTenantId = Context.getCurrentTenantId();
        String currentOrgCode = Context.getCurrentOrgCode();
        if (sysConfigList.size() == 0) {
            PodSysConfig sysConfig = new PodSysConfig(code, name, defaultVel);
            sysConfig.setTenentId(currentTenantId);
            sysConfig.setOrgCode(currentOrgCode);
            sysConfigDao.save(sysConfig);
            return sysConfig;
        }
        // 多余的删除
        if (sysConfigList.size() > 1) {
            for (int i = 1; i < sysConfigList.size(); i++) {
                sysConfigDao.delete(sysConfigList.get(i));
            }
        }


        PodSysConfig sysConfig = sysConfigList.get(0);
        // Only an empty value triggers a write, so a row that already has a value is never
        // overwritten here.
        if(StringUtil.isEmpty(sysConfig.getConfigVal())){
            sysConfig.setConfigVal(defaultVel);
            sysConfig.setTenentId(currentTenantId);
            sysConfig.setOrgCode(currentOrgCode);
            sysConfigDao.save(sysConfig);
        }
        return sysConfig;
    }


    @Override
    public PodSysConfig getConfigByCode(String configCode) {
        List<PodSysConfig> sysConfigs = sysConfigDao.findByConfigCode(configCode);
        // No row gives a new, empty PodSysConfig that is not saved.
        if (sysConfigs.size() == 0) {
            return new PodSysConfig();
        } else {
            PodSysConfig sysConfig = new PodSysConfig();
            // 有重复时取第一个非空值的配置
            if (sysConfigs.size() > 1) {
                // With more than one row, the first one that has a non-empty value is picked. If
                // none has a value, the new empty PodSysConfig created above is used instead. The
                // extra rows are not deleted.
                for (PodSysConfig config : sysConfigs) {
                    if (StringUtil.notEmpty(config.getConfigVal())) {
                        sysConfig = config;
                        break;
                    }
                }

                sysConfigDao.findByConfigCode(configCode);
                // The chosen entity is saved before it is returned.
                sysConfigDao.save(sysConfig);
                return sysConfig;
            } else {
                // With exactly one row it is returned as is, even if its value is empty.
                return sysConfigs.get(0);
            }
        }
    }

    @Override
    public void saveMercator(String mercatorJson) {
        saveConfig(mercatorJson, "mercator.x.y", "莫卡托坐标原点");
        // The cached origin is deleted after saving, so getMercator(orgCode, tenentId) rebuilds it
        // from the new JSON.
        clearMecatorRedisValue(Context.getCurrentOrgCode(), Context.getCurrentTenantId());
    }

    @Override
    public MercatorDTO getMercator() {
        // findConfig seeds the row with an origin of x 0 and y 0 when it is missing or empty, so a
        // JSON value is always present to parse.
        PodSysConfig config = findConfig("mercator.x.y", "莫卡托坐标原点", "{\"x\":0,\"y\":0}");
        if (config != null && config.getConfigVal() != null) {
            return JsonUtil.fromJson(config.getConfigVal(), MercatorDTO.class);
        }
        return null;
    }

    @Override
    public void saveNearByRadiusMillimetre(int millimetre) {
        saveConfig(millimetre + "", "near.by.radius.millimetre", "附近的人半径距离");
    }

    @Override
    public int getNearByRadiusMillimetre() {
        // Default radius "1000" is seeded on first read; parseInt throws if the stored text is not
        // a whole number.
        PodSysConfig config = findConfig("near.by.radius.millimetre", "附近的人半径距离", "1000");
        String configVal = config.getConfigVal();
        return Integer.parseInt(configVal);
    }

    private PodMercatorPointBean getMercatorFromRedis(String orgCode, Long tenentId) {
        // The cache has three states: absent (null) means load from the database, an empty string
        // means no config exists, and otherwise the value is x_y_xRate_yRate.
        String val = (String) redissonClient.getBucket(getMecatorRedisKey(orgCode, tenentId)).get();
        if (StringUtil.notEmpty(val) && !"null".equals(val)) {
            // The four parts are read by position in the order saveMecatorCoordToRedis writes
            // them, for example "500_-200_1.5_1.5" gives x 500, y -200 and both rates 1.5.
            String[] items = val.split("_");
            return new PodMercatorPointBean(new BigDecimal(items[0] + "").doubleValue(), new BigDecimal(items[1] + "").doubleValue(), new BigDecimal(items[2] + "").doubleValue(), new BigDecimal(items[3] + "").doubleValue());
        }
        if ("".equals(val)) {
            // The empty marker becomes the placeholder origin (-1, -1) with rates 1 and 1.
            return new PodMercatorPointBean(-1d, -1d, 1d, 1d);
        }

        return null;
    }

    private void saveMecatorCoordToRedis(String orgCode, Long tenentId, Double x, Double y, Double xRate, Double yRate) {
        // Both coordinates present: each number is written through formatDouble and joined with
        // "_". Otherwise the empty marker is cached.
        if (x != null && y != null) {
            redissonClient.getBucket(getMecatorRedisKey(orgCode, tenentId)).set(PodSysConfigServiceImpl.formatDouble(x) + "_" + PodSysConfigServiceImpl.formatDouble(y) + "_" + PodSysConfigServiceImpl.formatDouble(xRate) + "_" + PodSysConfigServiceImpl.formatDouble(yRate));
        } else {
            redissonClient.getBucket(getMecatorRedisKey(orgCode, tenentId)).set("");
        }
        // Every cached origin, the empty marker included, lasts 10 seconds, so database changes
        // made without saveMercator show up within that time.
        redissonClient.getBucket(getMecatorRedisKey(orgCode, tenentId)).expire(10, TimeUnit.SECONDS);
    }

    private String getMecatorRedisKey(String orgCode, Long tenentId) {
        return "wwytPodMecator_" + orgCode + "_" + tenentId;
    }

    private void clearMecatorRedisValue(String orgCode, Long tenentId) {
        // Deleting the key puts the cache back in the absent state, which forces a database read.
        redissonClient.getBucket(getMecatorRedisKey(orgCode, tenentId)).delete();
    }

    @Override
    public PodMercatorPointBean getMercator(String orgCode, Long tenentId) {
        // The database is queried only when the cache has no entry at all; an empty marker already
        // gives the placeholder origin.
        PodMercatorPointBean mercatorFromRedis = getMercatorFromRedis(orgCode, tenentId);
        if (mercatorFromRedis == null) {
            PodSysConfig config = sysConfigDao.findMecator(orgCode, tenentId, "mercator.x.y");
            if (config != null) {
                MercatorDTO mercator = JsonUtil.fromJson(config.getConfigVal(), MercatorDTO.class);
                if (mercator != null) {
                    // The origin read from the database is cached as four numbers and returned as
                    // a new bean built from the same values.
                    saveMecatorCoordToRedis(orgCode, tenentId, mercator.getX().doubleValue(), mercator.getY().doubleValue(), mercator.getXRate().doubleValue(), mercator.getYRate().doubleValue());
                    return new PodMercatorPointBean(mercator.getX().doubleValue(), mercator.getY().doubleValue(), mercator.getXRate().doubleValue(), mercator.getYRate().doubleValue());
                }
            } else {
                // A missing row caches the empty marker and this call returns null. Calls within
                // the next 10 seconds get the (-1, -1, 1, 1) placeholder.
                saveMecatorCoordToRedis(orgCode, tenentId, null, null, 1.0, 1.0);
            }
        }

        return mercatorFromRedis;
    }

    @Override
    public void saveMonitor(String val) {
        // The value is stored as given; getMonitor later parses it as JSON.
        saveConfig(val, "monitor.statistical", "监控大屏左下角统计");
    }

    @Override
    public MonitorStatisticalDto getMonitor() {
        // The seeded default is an empty string, and that text is what gets passed to the JSON
        // parser when nothing has been saved.
        PodSysConfig config = findConfig("monitor.statistical", "监控大屏左下角统计", "");
        if (config != null && config.getConfigVal() != null) {
            return JsonUtil.fromJson(config.getConfigVal(), MonitorStatisticalDto.class);
        }
        return null;
    }

    @Override
    public void saveMonitorOverView(String val) {
        saveConfig(val, "monitor.overview", "大屏总览文字配置");
    }

    @Override
    public OverViewDto getMonitorOverView() {
        // The default JSON supplies the two overview labels; it is stored on the first read when
        // no value exists.
        PodSysConfig config = findConfig("monitor.overview", "大屏总览文字配置", "{\"facPerson\":\"厂区人数\",\"facVehicle\":\"厂区车辆人数\"}");
        if (config != null && config.getConfigVal() != null) {
            return JsonUtil.fromJson(config.getConfigVal(), OverViewDto.class);
        }
        return null;
    }

    @Override
    public PodSysConfig getConfigByNativeSql(String code, String orgCode, Long tenentId) {
        // Direct lookup by code, org and tenant with no cache and no default, so the result is
        // null when no row matches.
        return sysConfigDao.findByCodeAndOrgCodeAndTenentId(code, orgCode, tenentId);
    }

    /**
     * Formats with up to 20 fraction digits and no grouping separators, so 1.0E7 becomes
     * "10000000" and 12345.678 becomes "12345.678". This lets BigDecimal in getMercatorFromRedis
     * parse the cached text.
     */
    private static String formatDouble(double d) {
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(20);
        nf.setGroupingUsed(false);
        return nf.format(d);
    }
}
