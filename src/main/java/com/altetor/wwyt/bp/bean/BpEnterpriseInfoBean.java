/*
 * Carries one enterprise's registration, address, classification, safety-supervision, surroundings
 * and staffing details as a plain mutable bean. Lombok's @Data generates the getters, setters,
 * equals, hashCode and toString, so the class has no behaviour of its own and needs no call order.
 * Every field starts null until it is set. Attachments are held both as an id and as a
 * BaseAttachmentBean, and nothing here keeps the two in step.
 */
package com.altetor.wwyt.bp.bean;

import com.altetor.wwyt.core.bean.BaseAttachmentBean;
import lombok.Data;
import lombok.ToString;

import java.util.Date;

@Data
@ToString
public class BpEnterpriseInfoBean {

    /**
     * Boxed Long, so a record that has not been saved yet can carry a null id.
     */
    private Long    id;

    private String  name;                                 //单位名称

    private String  unifiedSocialCreditCode;              //统一社会信用代码

    private String  province;                             //企业地址省

    private String  provinces;

    private String  locationProvince;                     //企业地址省

    private String  locationCity;                         //企业地址市

    private String  locationDistrict;                     //企业地址区

    private String  locationStreet;                       //企业地址街道

    private String  location;                             //企业地址

    private String  locations;

    private String  registerAddress;                      //注册地址

    private String  businessAddress;                      //经营地址

    /**
     * The unit is ten thousand yuan, so 500 here stands for 5,000,000 yuan; Float keeps any
     * fractional part.
     */
    private Float   registeredCapital;                    //注册资本(万元)

    private Float   floorArea;                            //占地面积约(平方米)

    private String  postcode;                             //邮编

    private Date    registerDate;                             //登记日期

    private String  legalRepresentative;                  //法人代表

    private String  telephone;                            //联系电话

    private String  fax;                                  //传真

    private String  email;                                //电子邮箱

    private String  website;                              //单位网址

    private String  economicType1;                        //经济类型

    private String  tradeType1;                           //行业类别

    private String  superviseType1;                       //隶属关系

    private String  managementState;                      //经营状态

    private String  productionPlacePropertyRight;         //生产场所产权

    private String  scale;                                //企业规模

    private String  parentCompanyName;                    //集团总公司名称

    private String  safetyLevel;                          //安全标准化管理等级

    private String  riskLevel;                            //风险等级

    private String  safetySuperviseLevel;                 //安全监管等级

    private String  companyType;                          //企业类型

    /**
     * Yes/no answers such as this one and the other has* fields are Strings, so whatever encoding
     * the caller uses passes through unchecked.
     */
    private String  hasMhhch;                             //是否为危化品生产企业

    private String  mhhchLevel;                           //危化品生产企业等级

    private String  hasSecondDoor;                        //是否有二道门

    private String  secondDoorBuildStatus;                //二道门建设情况

    private String  hasHchAccidentIn3years;               //近三年是否发生过危化品相关事故

    private String  hasHchTunnel;                         //是否有危化品长距离运输隧道

    private String  safetySuperviseInstitution;           //监管机构

    /**
     * Both coordinates share one String, and the bean applies no format to it.
     */
    private String   longitudeLatitude;                   //经纬度

    private String  businessScope;                        //经营范围

    private String  remark;                               //备注

    private String  principal;                            //负责人

    /**
     * Only the id is stored here; layoutPicture below is a separate field, and the bean never
     * fills one from the other.
     */
    private Long    layoutPictureId;                      //平面图picture Id

    private BaseAttachmentBean layoutPicture;             //平面图图片

    /**
     * The surrounding* fields are single values, so one bean describes only one neighbouring unit.
     */
    private String  surroundingType;                      //周边情况分类

    private String  surroundingName;                      //周边单位（居民 村庄 小区）name

    private String   surroundingDirection;                      //相对于本企业的方位

    private Integer   surroundingMinDistance;                   //相互间距，米

    private String   surroundingArchitecture;                   //最近建筑物

    private Integer   surroundingAdjacentBuildingHeight;        //相邻最近建筑物_高度(层)

    private Integer   surroundingPeopleCount;                   //周边总人数(户)


    private String   surroundingContactName;                    //联系人-姓名
    private String   surroundingContactPhone;                   //联系人-电话
    private String   surroundingContactMobile;                  //联系人-手机
    private String   surroundingContactEmail;                   //联系人-电子邮箱
    private String   surroundingLongitudeLatitude;              //经纬度
    private String   surroundingRemark;                         //备注


    /**
     * Counts use Integer rather than int, so an unreported figure stays null instead of reading as
     * zero.
     */
    private Integer stStaffCount;							//企业总人数(人)
    private Integer stSpecialWorkStaffCount;				//特殊工种人员(人)
    private Integer stFullTimeSafetyProductionManagerCount;//专职从事安全生产管理人员(人)
    private Integer stPartimeTimeSafetyProductionManagerCount;//兼职从事安全生产管理人员(人)
    private Integer stFullTimeEmergencyManagerCount;		//专职从事应急管理人员(人)
    private Integer stRegisteredSafetyEngineerCount;		//注册安全工程师(人)

    //安全管理机构
    private String safetyManageInstitutionName;			    //最高管理层->安全管理机构负责人
    private String safetyManageInstitutionDuty;				//最高管理层->安全管理机构负责人职务
    private Integer safetyManageInstitutionStaffCount;		//最高管理层->安全管理机构人员数量(人)

    private String hasFullTimeSafetyStaff;					//是否配备专职安全人员
    /**
     * Like layoutPicture, this attachment and pictureId are set independently of each other.
     */
    private BaseAttachmentBean picture;

    private Long pictureId;

}
