/*
 * Lists the kinds of business object, each with a two-letter code and a display name; all codes
 * among the constants are distinct, so a code identifies one constant. No lookup by code is
 * provided, so callers compare against getCode themselves.
 */
package com.altetor.wwyt.core.enums;

public enum BizPoints {
    FENG_XIAN_QU_YU("FX","风险区域"),
    WEI_LAN_QU_YU("WL","围栏区域"),
    WEI_XIAN_HUA_XUE_PIN("WH","危险化学品"),
    ZHONG_DA_WEI_XIAN_YUAN("ZW","重大危险源"),
    SHENG_CHAN_ZHUANG_ZHI("SZ","生产装置"),
    GONG_YE_GUAN_DAO("GG","工业管道"),
    KU_FANG("KF","库房"),
    KU_QU("KQ","库区"),
    CHU_GUAN("CG","储罐"),
    CHU_GUAN_QU("CQ","储罐区"),
    ZHU_YAO_CHAN_PIN("ZC","主要产品"),
    SHENG_CHAN_YUAN_LIAO("SY","生产原料"),
    ZHONG_JIAN_CHAN_PIN("ZJ","中间产品"),
    /**
     * ZUI_ZHONG_CHAN_PIN has its own display name, distinct from ZHONG_JIAN_CHAN_PIN.
     */
    ZUI_ZHONG_CHAN_PIN("ZZ","最终产品"),
    GONG_YI_LIU_CHENG("GY","工艺流程"),
    JIAN_CE_DIAN("JC","监测点"),
    WEI_XIAN_YUAN_BAO_JING("WX","危险源报警"),
    FENG_XIAN_FENG_QU_BAO_JING("FQ","风险分区报警"),
    REN_YUAN_BAO_JING("RB","人员报警"),
    FENG_XIAN_DIAN("FD","风险点"),
    TAN_TOU("TT","探头"),
    CHENG_NUO_KA("CN","承诺卡"),
    YING_JI_KA("YJ","应急卡"),
    YING_ZHI_KA("YZ","应知卡"),
    JI_TUAN("JT","集团"),
    GONG_SI("GS","公司"),
    BU_MEN("BM","部门"),
    GANG_WEI("GW","岗位"),
    GONG_ZHONG("GZ","工种"),
    REN_YUAN("RY","人员"),
    ZUO_YE_DIAO_ZHUANG("DZ","吊装安全作业"),
    ZUO_YE_SHOU_XIAN_KONG_JIAN("SX","受限空间安全作业"),
    ZUO_YE_GAO_CHU("GC","高处安全作业"),
    ZUO_YE_LIN_SHI_YONG_DIAN("LD","临时用电安全作业"),
    ZUO_YE_MANG_BAN_CHOU_DU("MB","盲板抽堵安全作业"),
    ZUO_YE_DO_TU("DT","动土安全作业"),
    ZUO_YE_DUAN_LU("DL","断路安全作业"),
    ZUO_YE_DONG_HUO("DH","动火作业"),
    ZUO_YE_YI_BAN("YB","一般作业"),
    YING_JI_YU_AN("YA","应急预案"),
    PEI_XUN_YAN_LIAN("YL","培训演练"),
    WU_ZI("WZ","物资"),
    CHENG_BAO_SHANG("CB","承包商"),
    WAI_LAI_REN_YUAN("WR","外来人员"),
    MU_BIAO_ZE_REN("MR","目标责任"),
    KAO_HE_BIAO_ZHUN("KZ","考核标准"),
    JHA_PING_GU("JH","JHA风险评估"),
    SCL_PING_GU("SC","SCL风险评估"),
    KAO_HE("KH","考核"),
    ;

    /**
     * Not final and package-private: anything in this package can reassign them directly,
     * bypassing the setters.
     */
    String code;
    String name;

    BizPoints(String code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * Returns the two-letter code, for example KF for KU_FANG.
     */
    public String getCode() {
        return code;
    }

    /**
     * Enum constants are single shared instances, so setting a code or name here changes it for
     * every user of that constant for the rest of the run, and can leave two constants sharing a
     * code.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
