/*
 * Spring component that wraps the injected BizCodeGenerator with one method per BizPoints
 * constant, so callers get a business code without naming the constant themselves. Every
 * no-argument method passes its constant to generate(point), which takes the tenant id and
 * workspace from the current user. weiXianYuanBaoJing is the only method with parameters, and it
 * calls the three-argument overload instead. The injected generator is the only state, and the
 * methods need no calling order.
 */
package com.altetor.wwyt.core.service;

import static com.altetor.wwyt.core.enums.BizPoints.*;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/***
 * 业务编码生成器门面类
 *
 */
@Component
public class BizCodeGeneratorFacade {
    /**
     * Injected into the field by Spring, so it stays null on an instance built with new, and every
     * method below would then throw NullPointerException.
     */
    @Autowired
    private BizCodeGenerator generator;

    /**
     * Returns the generator's result for FENG_XIAN_QU_YU unchanged. The facade caches nothing, so
     * each call to this or any sibling method is a fresh generate call.
     */
    public String fengXianQuYu(){return generator.generate(FENG_XIAN_QU_YU);}
    public String weiLanQuYu(){return generator.generate(WEI_LAN_QU_YU);}
    public String weiXianHuaXuePin(){return generator.generate(WEI_XIAN_HUA_XUE_PIN);}
    public String zhongDaWeiXianYuan(){return generator.generate(ZHONG_DA_WEI_XIAN_YUAN);}
    public String shengChanZhuangZhi(){return generator.generate(SHENG_CHAN_ZHUANG_ZHI);}
    public String gongYeGuanDao(){return generator.generate(GONG_YE_GUAN_DAO);}
    public String kuFang(){return generator.generate(KU_FANG);}
    public String kuQu(){return generator.generate(KU_QU);}
    public String chuGuan(){return generator.generate(CHU_GUAN);}
    public String chuGuanQu(){return generator.generate(CHU_GUAN_QU);}
    public String zhuYaoChanPin(){return generator.generate(ZHU_YAO_CHAN_PIN);}
    public String shengChanYuanLiao(){return generator.generate(SHENG_CHAN_YUAN_LIAO);}
    public String zhongJianChanPin(){return generator.generate(ZHONG_JIAN_CHAN_PIN);}
    public String zuiZhongChanPin(){return generator.generate(ZUI_ZHONG_CHAN_PIN);}
    public String gongYiLiuCheng(){return generator.generate(GONG_YI_LIU_CHENG);}
    public String jianCeDian(){return generator.generate(JIAN_CE_DIAN);}
    /**
     * The caller supplies the tenant id and org code, which are passed straight through in that
     * order. This replaces the current-user lookup used by every other method here.
     */
    public String weiXianYuanBaoJing(Long tenentId,String orgCode){return generator.generate(WEI_XIAN_YUAN_BAO_JING,tenentId,orgCode);}

    public String fengXianFengQuBaoJing(){return generator.generate(FENG_XIAN_FENG_QU_BAO_JING);}
    public String renYuanBaoJing(){return generator.generate(REN_YUAN_BAO_JING);}
    public String fengXianDian(){return generator.generate(FENG_XIAN_DIAN);}
    public String tanTou(){return generator.generate(TAN_TOU);}
    public String chengNuoKa(){return generator.generate(CHENG_NUO_KA);}
    public String yingJiKa(){return generator.generate(YING_JI_KA);}
    public String yingZhiKa(){return generator.generate(YING_ZHI_KA);}
    public String jiTuan(){return generator.generate(JI_TUAN);}
    public String gongSi(){return generator.generate(GONG_SI);}
    public String buMen(){return generator.generate(BU_MEN);}
    public String gangWei(){return generator.generate(GANG_WEI);}
    public String gongZhong(){return generator.generate(GONG_ZHONG);}
    public String renYuan(){return generator.generate(REN_YUAN);}

    /**
     * From here on, the work-type methods pass ZUO_YE_-prefixed constants whose spelling differs
     * from the method names. Go by the constant passed, not the method name, to see which sequence
     * a code comes from.
     */
    public String dongHuoZuoYe(){return generator.generate(ZUO_YE_DONG_HUO);}
    public String diaoZhuangZuoYe(){return generator.generate(ZUO_YE_DIAO_ZHUANG);}
    public String shouXianKongJianZuoYe(){return generator.generate(ZUO_YE_SHOU_XIAN_KONG_JIAN);}
    public String gaoChuZuoYe(){return generator.generate(ZUO_YE_GAO_CHU);}
    public String mangBanChouDuZuoYe(){return generator.generate(ZUO_YE_MANG_BAN_CHOU_DU);}
    public String linShiYongDianZuoYe(){return generator.generate(ZUO_YE_LIN_SHI_YONG_DIAN);}
    public String duanLuZuoYe(){return generator.generate(ZUO_YE_DUAN_LU);}
    public String dongtuZuoYe(){return generator.generate(ZUO_YE_DO_TU);}
    public String yibanZuoYe(){return generator.generate(ZUO_YE_YI_BAN);}

    /**
     * The remaining methods follow the same one-constant delegation pattern.
     */
    public String yingjiyuan(){return generator.generate(YING_JI_YU_AN);}
    public String peixunyanlian(){return generator.generate(PEI_XUN_YAN_LIAN);}
    public String wuzi(){return generator.generate(WU_ZI);}
    public String chengbaoshang(){return generator.generate(CHENG_BAO_SHANG);}
    public String wailairenyuan(){return generator.generate(WAI_LAI_REN_YUAN);}
    public String mubiaozeren(){return generator.generate(MU_BIAO_ZE_REN);}
    public String kaohebiaozhun(){return generator.generate(KAO_HE_BIAO_ZHUN);}
    public String kaohe(){return generator.generate(KAO_HE);}
    public String jhaPingGu(){return generator.generate(JHA_PING_GU);}
    public String sclPingGu(){return generator.generate(SCL_PING_GU);}

}
