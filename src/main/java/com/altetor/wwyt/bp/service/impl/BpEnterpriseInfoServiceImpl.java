/*
 * Stores and reads enterprise records through a JPA repository. update takes an incoming bean and
 * either loads the stored row by id or builds a new entity. It then copies the fields across,
 * turns empty type codes into null, parses the register date and saves. findByPage goes the other
 * way: it turns one page of entities into beans and attaches picture references whose download
 * URLs start with the configured server URL. add, delete and findById pass straight through to the
 * repository, and every public method runs in a transaction.
 */
package com.altetor.wwyt.bp.service.impl;

import com.google.common.base.Strings;
import com.altetor.wwyt.bp.bean.BpEnterpriseInfoAddBean;
import com.altetor.wwyt.bp.bean.BpEnterpriseInfoBean;
import com.altetor.wwyt.bp.entity.BpEnterpriseInfo;
import com.altetor.wwyt.bp.repository.BpEnterpriseInfoDao;
import com.altetor.wwyt.bp.service.BpEnterpriseInfoService;
import com.altetor.wwyt.core.bean.BaseAttachmentBean;
import com.altetor.wwyt.core.entity.BaseImageRepository;
import com.altetor.wwyt.core.repository.BaseImageRespositoryDao;
import com.altetor.wwyt.core.repository.BaseRegionDao;
import com.altetor.wwyt.core.service.BizCodeGeneratorFacade;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.transaction.Transactional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

/**
 * With javax.transaction.Transactional, only unchecked exceptions roll back by default. rollbackOn
 * = Exception.class also rolls back on checked ones, such as the ParseException that update can
 * throw from date parsing. So a bad register date leaves no partial write behind.
 */
@Service
@Transactional(rollbackOn = Exception.class)
public class BpEnterpriseInfoServiceImpl implements BpEnterpriseInfoService{

    /**
     * Main repository for enterprise rows; every method in this class reads or writes through it.
     */
    @Autowired
    private BpEnterpriseInfoDao dao;

    /**
     * Image repository, looked up in findByPage when an entity carries a picture id.
     */
    @Autowired
    private BaseImageRespositoryDao imagedao;
    @Autowired
    private BaseRegionDao regionDao;
    @Autowired
    private BizCodeGeneratorFacade bizCodeGeneratorFacade;
    /**
     * Base address taken from the wwyt.base.serverUrl property. findByPage puts it in front of
     * each image download path, so it should not end with a slash.
     */
    @Value("${wwyt.base.serverUrl}")
    private String serverUrl;

    /**
     * Saves the entity exactly as given. Unlike update, it does no empty-to-null cleanup and no
     * date parsing, so any normalization is the caller's job.
     */
    @Override
    public void add(BpEnterpriseInfo entity) throws Exception{
        dao.save(entity);
    }

    /**
     * Insert-or-update in one call: a null id creates a row and a non-null id overwrites the
     * stored one. Both branches copy the same fields in the same way. A field added to the entity
     * must therefore be mapped in both branches, and in findByPage if it should be read back.
     */
    @Override
    public void update(BpEnterpriseInfoAddBean e) throws Exception {
        // Only the three type codes are normalized. Guava's emptyToNull turns "" into null and
        // leaves null and non-empty text unchanged. Every other string field is stored exactly as
        // sent, so an empty name stays "".
        String economicType1 = e.getEconomicType1();
        String economicType1Result  =  Strings.emptyToNull(economicType1);
        String tradeType1 =  e.getTradeType1();
        String tradeType1Result = Strings.emptyToNull(tradeType1);
        String superviseType1 =   e.getSuperviseType1();
        String superviseType1Result = Strings.emptyToNull(superviseType1);


        // The id decides the branch. A caller that wants a new record must leave the id null,
        // because any non-null value is treated as an existing row.
        if(e.getId()!=null) {
            // getOne returns a lazy JPA reference, so a missing id does not fail here. It fails
            // with an exception when the entity is first touched, and the transaction rolls back.
            BpEnterpriseInfo b = dao.getOne(e.getId());

            // The plain setters overwrite the stored values even when the incoming value is null.
            // Sending a partial bean therefore clears the fields it leaves out.
            b.setBusinessAddress(e.getBusinessAddress());
            b.setBusinessScope(e.getBusinessScope());
            b.setCompanyType(e.getCompanyType());
            b.setEconomicType1(economicType1Result);
            b.setEmail(e.getEmail());
            b.setFax(e.getFax());
            b.setFloorArea(e.getFloorArea());
            // Picture, layout picture and register date are the exceptions to overwrite-all: when
            // the bean leaves them absent, the stored value is kept. For the two pictures only the
            // attachment id is stored, never the attachment bean itself.
            if (e.getPicture() != null) {
                b.setPictureId(e.getPicture().getId());
            }
            b.setHasFullTimeSafetyStaff(e.getHasFullTimeSafetyStaff());
            b.setHasHchAccidentIn3years(e.getHasHchAccidentIn3years());
            b.setHasHchTunnel(e.getHasHchTunnel());
            b.setWebsite(e.getWebsite());
            b.setUnifiedSocialCreditCode(e.getUnifiedSocialCreditCode());
            b.setTradeType1(tradeType1Result);
            b.setTelephone(e.getTelephone());
            b.setSurroundingType(e.getSurroundingType());
            b.setSurroundingRemark(e.getSurroundingRemark());
            b.setSurroundingPeopleCount(e.getSurroundingPeopleCount());
            b.setSurroundingName(e.getSurroundingName());
            b.setSurroundingMinDistance(e.getSurroundingMinDistance());
            b.setSurroundingLongitudeLatitude(e.getSurroundingLongitudeLatitude());
            b.setSurroundingDirection(e.getSurroundingDirection());
            b.setSurroundingContactPhone(e.getSurroundingContactPhone());
            b.setSurroundingContactName(e.getSurroundingContactName());
            b.setSurroundingContactMobile(e.getSurroundingContactMobile());
            b.setSurroundingContactEmail(e.getSurroundingContactEmail());
            b.setSurroundingArchitecture(e.getSurroundingArchitecture());
            b.setSurroundingAdjacentBuildingHeight(e.getSurroundingAdjacentBuildingHeight());
            b.setSuperviseType1(superviseType1Result);
            b.setStStaffCount(e.getStStaffCount());
            b.setStSpecialWorkStaffCount(e.getStSpecialWorkStaffCount());
            b.setStRegisteredSafetyEngineerCount(e.getStRegisteredSafetyEngineerCount());
            b.setStPartimeTimeSafetyProductionManagerCount(e.getStPartimeTimeSafetyProductionManagerCount());
            b.setStFullTimeSafetyProductionManagerCount(e.getStFullTimeSafetyProductionManagerCount());
            b.setStFullTimeEmergencyManagerCount(e.getStFullTimeEmergencyManagerCount());
            b.setSecondDoorBuildStatus(e.getSecondDoorBuildStatus());
            b.setScale(e.getScale());
            b.setSafetySuperviseLevel(e.getSafetySuperviseLevel());
            b.setSafetySuperviseInstitution(e.getSafetySuperviseInstitution());
            b.setSafetyManageInstitutionStaffCount(e.getSafetyManageInstitutionStaffCount());
            b.setSafetyManageInstitutionName(e.getSafetyManageInstitutionName());
            b.setSafetyManageInstitutionDuty(e.getSafetyManageInstitutionDuty());
            b.setSafetyLevel(e.getSafetyLevel());
            b.setRiskLevel(e.getRiskLevel());
            b.setRemark(e.getRemark());
            b.setRegisteredCapital(e.getRegisteredCapital());
            // A null or empty string skips parsing and keeps the old date. Any other text must
            // start with a yyyy-MM-dd date, or parse throws ParseException and the whole call
            // rolls back.
            if (e.getRegisterDate()!=null && !"".equals(e.getRegisterDate())) {
                // SimpleDateFormat is lenient by default and parse(String) reads only the leading
                // date. So "2020-13-01" becomes 2021-01-01, since month 13 rolls into the next
                // year, and "2020-05-06xyz" is accepted as 2020-05-06.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date date = sdf.parse(e.getRegisterDate());
                b.setRegisterDate(date);
            }
            b.setRegisterAddress(e.getRegisterAddress());
            b.setProvince(e.getProvince());
            b.setProductionPlacePropertyRight(e.getProductionPlacePropertyRight());
            b.setPrincipal(e.getPrincipal());
            b.setPostcode(e.getPostcode());
            b.setParentCompanyName(e.getParentCompanyName());
            b.setName(e.getName());
            b.setMhhchLevel(e.getMhhchLevel());
            b.setManagementState(e.getManagementState());

            b.setLongitudeLatitude(e.getLongitudeLatitude());

            // The bean's location value is stored in the locationProvince column. findByPage maps
            // it back to location, so the value survives a save-then-list round trip under its
            // bean name.
            String location = e.getLocation();
            b.setLocationProvince(location);
            b.setLocationStreet(e.getLocationStreet());
            if (e.getLayoutPicture()!=null) {
                System.out.println("json = " + e.getLayoutPicture());
                b.setLayoutPictureId(e.getLayoutPicture().getId());
            }
            b.setLegalRepresentative(e.getLegalRepresentative());

            b.setHasSecondDoor(e.getHasSecondDoor());
            b.setHasMhhch(e.getHasMhhch());
            // b is already managed inside this transaction, so the changes would be flushed on
            // commit anyway. The explicit save keeps both branches alike.
            dao.save(b);
        }else{

            // Fresh entity with no id yet; every field not set below keeps the entity's own
            // default.
            BpEnterpriseInfo b = new BpEnterpriseInfo();

            b.setBusinessAddress(e.getBusinessAddress());
            b.setBusinessScope(e.getBusinessScope());
            b.setCompanyType(e.getCompanyType());
            b.setEconomicType1(economicType1Result);
            b.setEmail(e.getEmail());
            b.setFax(e.getFax());
            b.setFloorArea(e.getFloorArea());
            // In the create branch a missing picture or layout picture leaves its id unset, as
            // there is no earlier value to keep.
            if (e.getPicture()!=null) {
                b.setPictureId(e.getPicture().getId());
            }
            b.setHasFullTimeSafetyStaff(e.getHasFullTimeSafetyStaff());
            b.setHasHchAccidentIn3years(e.getHasHchAccidentIn3years());
            b.setHasHchTunnel(e.getHasHchTunnel());
            b.setWebsite(e.getWebsite());
            b.setUnifiedSocialCreditCode(e.getUnifiedSocialCreditCode());
            b.setTradeType1(tradeType1Result);
            b.setTelephone(e.getTelephone());
            b.setSurroundingType(e.getSurroundingType());
            b.setSurroundingRemark(e.getSurroundingRemark());
            b.setSurroundingPeopleCount(e.getSurroundingPeopleCount());
            b.setSurroundingName(e.getSurroundingName());
            b.setSurroundingMinDistance(e.getSurroundingMinDistance());
            b.setSurroundingLongitudeLatitude(e.getSurroundingLongitudeLatitude());
            b.setSurroundingDirection(e.getSurroundingDirection());
            b.setSurroundingContactPhone(e.getSurroundingContactPhone());
            b.setSurroundingContactName(e.getSurroundingContactName());
            b.setSurroundingContactMobile(e.getSurroundingContactMobile());
            b.setSurroundingContactEmail(e.getSurroundingContactEmail());
            b.setSurroundingArchitecture(e.getSurroundingArchitecture());
            b.setSurroundingAdjacentBuildingHeight(e.getSurroundingAdjacentBuildingHeight());
            b.setSuperviseType1(superviseType1Result);
            b.setStStaffCount(e.getStStaffCount());
            b.setStSpecialWorkStaffCount(e.getStSpecialWorkStaffCount());
            b.setStRegisteredSafetyEngineerCount(e.getStRegisteredSafetyEngineerCount());
            b.setStPartimeTimeSafetyProductionManagerCount(e.getStPartimeTimeSafetyProductionManagerCount());
            b.setStFullTimeSafetyProductionManagerCount(e.getStFullTimeSafetyProductionManagerCount());
            b.setStFullTimeEmergencyManagerCount(e.getStFullTimeEmergencyManagerCount());
            b.setSecondDoorBuildStatus(e.getSecondDoorBuildStatus());
            b.setScale(e.getScale());
            b.setSafetySuperviseLevel(e.getSafetySuperviseLevel());
            b.setSafetySuperviseInstitution(e.getSafetySuperviseInstitution());
            b.setSafetyManageInstitutionStaffCount(e.getSafetyManageInstitutionStaffCount());
            b.setSafetyManageInstitutionName(e.getSafetyManageInstitutionName());
            b.setSafetyManageInstitutionDuty(e.getSafetyManageInstitutionDuty());
            b.setSafetyLevel(e.getSafetyLevel());
            b.setRiskLevel(e.getRiskLevel());
            b.setRemark(e.getRemark());
            b.setRegisteredCapital(e.getRegisteredCapital());
            // Same parsing rules as in the update branch: empty input leaves the date unset and
            // malformed input aborts the insert.
            if (e.getRegisterDate()!=null && !"".equals(e.getRegisterDate())) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date date = sdf.parse(e.getRegisterDate());
                b.setRegisterDate(date);
            }
            b.setRegisterAddress(e.getRegisterAddress());
            b.setProvince(e.getProvince());
            b.setProductionPlacePropertyRight(e.getProductionPlacePropertyRight());
            b.setPrincipal(e.getPrincipal());
            b.setPostcode(e.getPostcode());
            b.setParentCompanyName(e.getParentCompanyName());
            b.setName(e.getName());
            b.setMhhchLevel(e.getMhhchLevel());
            b.setManagementState(e.getManagementState());

            b.setLongitudeLatitude(e.getLongitudeLatitude());

            String location = e.getLocation();
            b.setLocationProvince(location);
            b.setLocationStreet(e.getLocationStreet());
            if (e.getLayoutPicture()!=null) {
                System.out.println("json = " + e.getLayoutPicture());
                b.setLayoutPictureId(e.getLayoutPicture().getId());
            }
            b.setLegalRepresentative(e.getLegalRepresentative());

            b.setHasSecondDoor(e.getHasSecondDoor());
            b.setHasMhhch(e.getHasMhhch());
            // Saving an entity with no id inserts a new row.
            dao.save(b);
        }
    }

    /**
     * Maps one page of entities to beans for display. Only the content is returned, so the page's
     * total count and page numbers are lost to the caller.
     */
    @Override
    public List<BpEnterpriseInfoBean> findByPage(Pageable page) {
        // Paging and sorting come entirely from the Pageable. An out-of-range page gives an empty
        // page, and the method returns an empty list.
        Page<BpEnterpriseInfo> all = dao.findAll(page);

        ArrayList<BpEnterpriseInfoBean> list = new ArrayList<>();
        for (BpEnterpriseInfo e : all) {
            BpEnterpriseInfoBean b = new BpEnterpriseInfoBean();

            b.setId(e.getId());
            b.setName(e.getName());
            b.setUnifiedSocialCreditCode(e.getUnifiedSocialCreditCode());
            // The province value fills both the provinces and province properties, so either name
            // reads the same value.
            b.setProvinces(e.getProvince());
            // Reverses update's mapping: the stored locationProvince comes back as location.
            b.setLocation(e.getLocationProvince());
            b.setProvince(e.getProvince());
            e.getProvince();

            b.setLocationStreet(e.getLocationStreet());

            b.setRegisterAddress(e.getRegisterAddress());
            b.setBusinessAddress(e.getBusinessAddress());
            b.setRegisteredCapital(e.getRegisteredCapital());
            b.setFloorArea(e.getFloorArea());
            b.setPostcode(e.getPostcode());
            b.setRegisterDate(e.getRegisterDate());
            b.setLegalRepresentative(e.getLegalRepresentative());
            b.setTelephone(e.getTelephone());
            b.setFax(e.getFax());
            b.setEmail(e.getEmail());
            b.setWebsite(e.getWebsite());
            // The null check keeps a missing code as null. String.valueOf on a null object would
            // give the four-letter text "null" instead, which update would then store as a real
            // code.
            b.setEconomicType1(e.getEconomicType1()==null?null:String.valueOf(e.getEconomicType1()));
            b.setTradeType1(e.getTradeType1()==null?null:String.valueOf(e.getTradeType1()));
            b.setSuperviseType1(e.getSuperviseType1()==null?null:String.valueOf(e.getSuperviseType1()));
            b.setManagementState(e.getManagementState());
            b.setProductionPlacePropertyRight(e.getProductionPlacePropertyRight());
            b.setScale(e.getScale());
            b.setParentCompanyName(e.getParentCompanyName());
            b.setSafetyLevel(e.getSafetyLevel());
            b.setRiskLevel(e.getRiskLevel());
            b.setSafetySuperviseLevel(e.getSafetySuperviseLevel());
            b.setCompanyType(e.getCompanyType());
            b.setHasMhhch(e.getHasMhhch());
            b.setMhhchLevel(e.getMhhchLevel());
            b.setHasSecondDoor(e.getHasSecondDoor());
            b.setSecondDoorBuildStatus(e.getSecondDoorBuildStatus());
            b.setHasHchAccidentIn3years(e.getHasHchAccidentIn3years());
            b.setHasHchTunnel(e.getHasHchTunnel());
            b.setSafetySuperviseInstitution(e.getSafetySuperviseInstitution());
            b.setLongitudeLatitude(e.getLongitudeLatitude());
            b.setBusinessScope(e.getBusinessScope());
            b.setRemark(e.getRemark());
            b.setPrincipal(e.getPrincipal());
            b.setLayoutPictureId(e.getLayoutPictureId());
            b.setSurroundingType(e.getSurroundingType());

            b.setSurroundingName(e.getSurroundingName());
            b.setSurroundingDirection(e.getSurroundingDirection());
            b.setSurroundingMinDistance(e.getSurroundingMinDistance());
            b.setSurroundingArchitecture(e.getSurroundingArchitecture());
            b.setSurroundingAdjacentBuildingHeight(e.getSurroundingAdjacentBuildingHeight());
            b.setSurroundingPeopleCount(e.getSurroundingPeopleCount());
            b.setSurroundingContactPhone(e.getSurroundingContactPhone());

            b.setSurroundingContactMobile(e.getSurroundingContactMobile());
            b.setSurroundingContactEmail(e.getSurroundingContactEmail());
            b.setSurroundingContactName(e.getSurroundingContactName());
            b.setSurroundingLongitudeLatitude(e.getSurroundingLongitudeLatitude());
            b.setSurroundingRemark(e.getSurroundingRemark());

            b.setStStaffCount(e.getStStaffCount());
            b.setStSpecialWorkStaffCount(e.getStSpecialWorkStaffCount());
            b.setStFullTimeSafetyProductionManagerCount(e.getStFullTimeSafetyProductionManagerCount());
            b.setStPartimeTimeSafetyProductionManagerCount(e.getStPartimeTimeSafetyProductionManagerCount());
            b.setStFullTimeEmergencyManagerCount(e.getStFullTimeEmergencyManagerCount());
            b.setStRegisteredSafetyEngineerCount(e.getStRegisteredSafetyEngineerCount());
            b.setSafetyManageInstitutionName(e.getSafetyManageInstitutionName());
            b.setSafetyManageInstitutionDuty(e.getSafetyManageInstitutionDuty());
            b.setSafetyManageInstitutionStaffCount(e.getSafetyManageInstitutionStaffCount());
            b.setHasFullTimeSafetyStaff(e.getHasFullTimeSafetyStaff());
            // The layout picture bean is built only from the stored id, with no repository lookup.
            // For id 7 and a serverUrl of S, the download URL is S/image/view?id=7.
            if (e.getLayoutPictureId()!=null) {
                BaseAttachmentBean baseAttachmentBean = new BaseAttachmentBean();

                baseAttachmentBean.setId(e.getLayoutPictureId());

                baseAttachmentBean.setDownloadUrl(this.serverUrl+"/image/view?id="+e.getLayoutPictureId());
                b.setLayoutPicture(baseAttachmentBean);
            }

            // The picture gets its URL the same way as the layout picture, from the stored id and
            // serverUrl.
            if (e.getPictureId()!=null) {
                BaseImageRepository one = imagedao.getOne(e.getPictureId());
                BaseAttachmentBean baseAttachmentBean = new BaseAttachmentBean();

                baseAttachmentBean.setId(e.getPictureId());

                baseAttachmentBean.setDownloadUrl(this.serverUrl+"/image/view?id="+e.getPictureId());

                b.setPicture(baseAttachmentBean);
            }
            list.add(b);
        }

        // Beans keep the repository's page order, one per entity.
        return list;
    }

    /**
     * Removes the row by id straight through the repository, with no checks here.
     */
    @Override
    public void delete(Long id) {
        dao.deleteById(id);
    }

    /**
     * Optional.get throws NoSuchElementException when no row has the id, so callers must pass an
     * existing id or handle that exception.
     */
    @Override
    public BpEnterpriseInfo findById(Long id) {

        return dao.findById(id).get();
    }
}
