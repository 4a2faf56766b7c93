/*
 * Resolves two offline-display timings, one for the in-area case and one for the out-area case,
 * for an org and tenant. getOffLineDisplaySetting first reads them from a Redis string of the form
 * "in_out". On a cache miss it derives each timing from a JSON system config with a flag and a
 * time, then writes the pair back through saveOffLineDisplaySetting. No expiry is set on the key
 * here, so a cached pair is used until it is overwritten.
 */
package com.altetor.wwyt.pod.service.impl;

import com.altetor.wwyt.common.util.JsonUtil;
import com.altetor.wwyt.common.util.StringUtil;
import com.altetor.wwyt.pod.bean.PodOffLineDisplaySettingConfigBean;
import com.altetor.wwyt.pod.entity.PodSysConfig;
import com.altetor.wwyt.pod.pojo.PodOffLineDisplaySettingBean;
import com.altetor.wwyt.pod.redis.PodRedisKeyUtil;
import com.altetor.wwyt.pod.service.PodOffLineDisplaySettingService;
import com.altetor.wwyt.pod.service.PodSysConfigService;

import org.redisson.api.RedissonClient;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PodOffLineDisplaySettingServiceImpl implements PodOffLineDisplaySettingService {
    private final RedissonClient redissonClient;
    private final PodSysConfigService podSysConfigService;


    @Override
    public PodOffLineDisplaySettingBean getOffLineDisplaySetting(String orgCode, Long tenentId){
        //取缓存
        String val = redissonClient.<String>getBucket(PodRedisKeyUtil.getOffLineDisplaySettingKey(orgCode, tenentId)).get();
        int inArea = -1;
        int outArea = -1;
        if(StringUtil.notEmpty(val)){   //有缓存,则返回
            // "5_-2" splits into 5 and -2; negative values use "-" and so never clash with the "_"
            // separator.
            String[] items = val.split("_");
            String inAreaSetting = items[0];
            String outAreaSetting = items[1];
            return new PodOffLineDisplaySettingBean(Integer.parseInt(inAreaSetting), Integer.parseInt(outAreaSetting));
        }

        //缓存无数据, 取配置
        inArea = getInAreaSettingFromDb(orgCode, tenentId);
        outArea = getOutAreaSettingFromDb(orgCode, tenentId);
        //缓存配置结果
        saveOffLineDisplaySetting(orgCode, tenentId, inArea, outArea);

        return new PodOffLineDisplaySettingBean(inArea, outArea);
    }

    //获取进区人员隐身时间
    private int getInAreaSettingFromDb(String orgCode, Long tenentId) {
        int inArea = -1;
        //进区人员多久消失
        PodSysConfig configByCode = podSysConfigService.getConfigByNativeSql("location.in.area.map.display", orgCode, tenentId);
        if (configByCode != null) {
            PodOffLineDisplaySettingConfigBean podOffLineDisplaySettingBean = JsonUtil.fromJson(configByCode.getConfigVal(), PodOffLineDisplaySettingConfigBean.class);
            if (podOffLineDisplaySettingBean != null) {
                if ("0".equals(podOffLineDisplaySettingBean.getFlag())) {
                    inArea = -1;
                } else if ("1".equals(podOffLineDisplaySettingBean.getFlag())) {
                    inArea = 0;
                } else if ("2".equals(podOffLineDisplaySettingBean.getFlag())) {
                    if (StringUtil.notEmpty(podOffLineDisplaySettingBean.getTime())) {
                        inArea = Integer.parseInt(podOffLineDisplaySettingBean.getTime());
                    }
                }
            }
        }
        return inArea;
    }

    //获取出区人员隐身时间, 设置值和进区不一致
    private int getOutAreaSettingFromDb(String  orgCode, Long tenentId) {
        int outArea = -1;
        PodSysConfig configByCode = podSysConfigService.getConfigByNativeSql("location.out.area.map.display", orgCode, tenentId);
        if (configByCode != null) {
            PodOffLineDisplaySettingConfigBean podOffLineDisplaySettingBean = JsonUtil.fromJson(configByCode.getConfigVal(), PodOffLineDisplaySettingConfigBean.class);
            if (podOffLineDisplaySettingBean != null) {
                if ("0".equals(podOffLineDisplaySettingBean.getFlag())) {
                    outArea = -1;
                } else if ("1".equals(podOffLineDisplaySettingBean.getFlag())) {
                    outArea = -2;
                } else if ("2".equals(podOffLineDisplaySettingBean.getFlag())) {
                    if (StringUtil.notEmpty(podOffLineDisplaySettingBean.getTime())) {
                        outArea = Integer.parseInt(podOffLineDisplaySettingBean.getTime());
                    }
                }
            }
        }
        return outArea;
    }


    @Override
    public void saveOffLineDisplaySetting(String orgCode, Long tenentId, int inAreaNotHide, int outAreaNotHide){
        redissonClient.<String>getBucket(PodRedisKeyUtil.getOffLineDisplaySettingKey(orgCode, tenentId)).set(
                inAreaNotHide + "_" + outAreaNotHide
        );
    }


    /**
     * Constructor injection lets both dependencies stay final.
     */
    @Autowired
    public PodOffLineDisplaySettingServiceImpl(final RedissonClient redissonClient, final PodSysConfigService podSysConfigService) {
        this.redissonClient = redissonClient;
        this.podSysConfigService = podSysConfigService;
    }
}
