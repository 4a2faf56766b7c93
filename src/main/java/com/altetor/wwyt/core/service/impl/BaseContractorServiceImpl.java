/*
 * Maintains contractor units and the people who work for them. Each unit is stored as three rows.
 * A type row and a unit row are tied together by a recording row. Each person is a BaseUser with
 * personnelType 1, and the person's workCompanyId holds the recording row's id. Saving or updating
 * a person converts date strings from the bean, assigns a person code, and binds the uppercased
 * location label SN through the label service. It then adjusts job counts and deletes the Redis
 * entries keyed by SN and by org and tenant. Listing methods page JPA Specifications scoped to the
 * Context tenant and org. Batch import and export reuse the single-person save and query paths.
 */
package com.altetor.wwyt.core.service.impl;

import cn.hutool.core.util.IdUtil;

import com.google.common.collect.Lists;
import com.altetor.wwyt.bp.entity.BpCertificate;
import com.altetor.wwyt.bp.entity.BpDepart;
import com.altetor.wwyt.bp.entity.BpJob;
import com.altetor.wwyt.bp.repository.BpCertificateDao;
import com.altetor.wwyt.bp.repository.BpDepartDao;
import com.altetor.wwyt.bp.repository.BpJobDao;
import com.altetor.wwyt.bp.repository.BpWorkTypeDao;
import com.altetor.wwyt.bp.service.BpCertificateService;
import com.altetor.wwyt.bp.vo.BpCertificateListVO;
import com.altetor.wwyt.common.util.CollectionUtils;
import com.altetor.wwyt.common.util.SnowflakeIdUtil;
import com.altetor.wwyt.common.util.StringUtil;
import com.altetor.wwyt.core.bean.BaseAttachmentBean;
import com.altetor.wwyt.core.bean.BaseContractorUnitBean;
import com.altetor.wwyt.core.bean.BaseUserContractorBean;
import com.altetor.wwyt.core.bean.BpStaffBatchImportBean;
import com.altetor.wwyt.core.bean.BpUserListBean;
import com.altetor.wwyt.core.bean.SimpleSelectListBean;
import com.altetor.wwyt.core.dto.PodLocationLableDTO;
import com.altetor.wwyt.core.entity.BaseContractorRecording;
import com.altetor.wwyt.core.entity.BaseContractorType;
import com.altetor.wwyt.core.entity.BaseContractorUnit;
import com.altetor.wwyt.core.entity.BaseTypeGroupItem;
import com.altetor.wwyt.core.entity.BaseUser;
import com.altetor.wwyt.core.enums.CertificateTypeEnums;
import com.altetor.wwyt.core.enums.ContractorTypeEnums;
import com.altetor.wwyt.core.enums.GenderTypeEnums;
import com.altetor.wwyt.core.enums.PersonTypeEnums;
import com.altetor.wwyt.core.repository.BaseContractorRecordingDao;
import com.altetor.wwyt.core.repository.BaseContractorTypeDao;
import com.altetor.wwyt.core.repository.BaseContractorUnitDao;
import com.altetor.wwyt.core.repository.BaseTypeGroupDao;
import com.altetor.wwyt.core.repository.BaseTypeGroupItemDao;
import com.altetor.wwyt.core.repository.BaseUserDao;
import com.altetor.wwyt.core.service.BaseContractorService;
import com.altetor.wwyt.core.service.BaseUserService;
import com.altetor.wwyt.core.service.BizCodeGeneratorFacade;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.core.vo.BaseContractorVO;
import com.altetor.wwyt.core.vo.BaseUserContractorVO;
import com.altetor.wwyt.modular.auth.annotation.AuthLabelVersionIncrement;
import com.altetor.wwyt.pod.entity.PodLocationLable;
import com.altetor.wwyt.pod.entity.PodPersonTemplate;
import com.altetor.wwyt.pod.enums.LabelBindTypeEnum;
import com.altetor.wwyt.pod.exception.PodBizException;
import com.altetor.wwyt.pod.repository.PodLocationLableDao;
import com.altetor.wwyt.pod.repository.PodPersonTemplateDao;
import com.altetor.wwyt.pod.service.PodAccessControllerAreaService;
import com.altetor.wwyt.pod.service.PodLocationLableService;
import com.altetor.wwyt.pod.service.PodUserService;
import com.altetor.wwyt.pod.util.PageData;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;
import javax.servlet.http.HttpServletRequest;

import org.apache.logging.log4j.util.Strings;
import org.redisson.api.RedissonClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;

/**
 * 基础信息-承包商-service实现类
 */
@Service
public class BaseContractorServiceImpl implements BaseContractorService {
    /**
     * Most collaborators below are repositories. departDao/bpDepartDao and jobDao/bpJobDao are
     * each declared twice with the same types and are used interchangeably.
     */
    private static final Logger log = LoggerFactory.getLogger(BaseContractorServiceImpl.class);
    private final BaseContractorRecordingDao baseContractorRecordingDao;
    private final BaseContractorUnitDao baseContractorUnitDao;
    private final PodLocationLableDao podLocationLableDao;
    private final BaseContractorTypeDao baseContractorTypeDao;
    private final BpJobDao bpJobDao;
    private final PodPersonTemplateDao personTemplateDao;
    private final BizCodeGeneratorFacade bizCodeGeneratorFacade;
    private final BaseUserDao baseUserDao;
    private final BpDepartDao bpDepartDao;
    private final BpCertificateDao certificateDao;
    /**
     * Used only to delete cached entries: the per-SN bucket and the per-org/tenant map of person
     * location summaries.
     */
    private final RedissonClient redissonClient;
    private final PodLocationLableService podLocationLableService;
    private final PodAccessControllerAreaService podAccessControllerAreaService;
    private final BpDepartDao departDao;
    private final BpJobDao jobDao;
    private final BpWorkTypeDao bpWorkTypeDao;
    private final BaseTypeGroupDao typeGroupDao;
    private final BaseTypeGroupItemDao typeGroupItemDao;
    private final BpCertificateService certificateService;
    private final PodUserService podUserService;
    private final BaseUserService baseUserService;
    /**
     * Prefix for the ID card image download URL built in personnelInquireSingle.
     */
    @Value("${wwyt.base.serverUrl}")
    private String serverUrl;
    /**
     * Together with dataCenterId, this configures the Snowflake generator that supplies uniqueId
     * for new contractor personnel.
     */
    @Value("${server.id}")
    private Long serverId;
    @Value("${data.center.id}")
    private Long dataCenterId;
    @Override
    public List<BaseUserContractorVO> personnelExportData(HttpServletRequest request) {
        String idListStr = request.getParameter("idList");
        BaseUserContractorBean contractorBean=new BaseUserContractorBean();
        String contractorId = request.getParameter("contractorId");
        if (!StringUtils.isEmpty(contractorId)) {
            // contractorId is compared with BaseUser.workCompanyId in personnelInquire, so it is a
            // recording row id.
            contractorBean.setContractorId(Long.valueOf(contractorId));
        }
        contractorBean.setName(request.getParameter("name"));
        String typeId = request.getParameter("typeId");
        if (!StringUtils.isEmpty(typeId)) {
            contractorBean.setTypeId(Long.valueOf(typeId));
        }
        contractorBean.setName(request.getParameter("name"));
        String departId = request.getParameter("departId");
        if (!StringUtils.isEmpty(departId)) {
            contractorBean.setDepartId(Long.valueOf(departId));
        }
        String jobId = request.getParameter("jobId");
        if (!StringUtils.isEmpty(jobId)) {
            contractorBean.setJobId(Long.valueOf(jobId));
        }
        //最大可导出5000条，非常够用
        contractorBean.setPageNumber(1);
        // Page 1 of size 5000 caps a filtered export at 5000 rows, newest first, because
        // personnelInquire sorts on createTime.
        contractorBean.setPageSize(5000);
        //当idlist为空的时候，查询所有，在页面展示的数据
        List<Long> idList = new ArrayList<>();
        // Splits on commas with no trimming. "3,7" gives [3, 7], but "3, 7" fails on " 7" with
        // NumberFormatException.
        if(StringUtil.notEmpty(idListStr)){
            String[] items = idListStr.split(",");
            for (String str : items) {
                idList.add(new Long(str));
            }
        }
        List<BaseUserContractorVO> contractorVos = new ArrayList<>();
        //查询所有数据
        if (com.altetor.wwyt.common.util.CollectionUtils.isEmpty(idList)) {
            List<BaseUserContractorVO> data = this.personnelInquire(contractorBean).getData();
            contractorVos = data;
        } else {//查询选择的数据
            List<BaseUserContractorVO> listBeans = new ArrayList<>();
            idList.forEach(id -> {
                // Returns null for an id with no stored user, and such ids are skipped.
                // StringUtils.isEmpty on a non-String object is only a null check.
                BpUserListBean listBean = this.personnelInquireSingle(id);
                if (!StringUtils.isEmpty(listBean)) {
                    // Optional.get throws NoSuchElementException if the person's workCompanyId has
                    // no recording row, which aborts the whole export.
                    BaseContractorRecording recordingEntity = baseContractorRecordingDao.findById(listBean.getWorkCompanyId()).get();
                    if (!StringUtils.isEmpty(recordingEntity)) {
                        // The contractor type shown is the type name stored on the recording row,
                        // not a code.
                        BaseUserContractorVO contractorVo = new BaseUserContractorVO(listBean.getId(), listBean.getRealName(), listBean.getSn(), listBean.getGender(),
                                listBean.getDepartId(), listBean.getDepartName(), listBean.getJob(), listBean.getJobName(), listBean.getWorkCompanyId(),
                                listBean.getWorkCompany(), recordingEntity.getContractorType());
                        listBeans.add(contractorVo);
                    }
                }
            });
            contractorVos.addAll(listBeans);
        }
        return contractorVos;
    }
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void personNeDelete(List<Long> idList) {
        idList.forEach(id->{
            // Throws NoSuchElementException for an unknown user id or a missing recording row.
            BaseUser baseUser = baseUserDao.findById(id).get();
            BaseContractorRecording entity = baseContractorRecordingDao.findById(baseUser.getWorkCompanyId()).get();
            // If a contractor worker is deleted, the number of workers in the contractor is reduced by 1
            baseContractorRecordingDao.contractorUnitPersonnelNumLess(entity.getId());
            podUserService.checkUserBind(id);
            // The contractor ordinal of LabelBindTypeEnum tells the shared deletion which binding
            // type the person uses.
            baseUserService.personDelete(id,LabelBindTypeEnum.contractor.ordinal());
        });
    }
    @Override
    @AuthLabelVersionIncrement
    @Transactional(rollbackFor = Exception.class)
    public void batchImport(List<BpStaffBatchImportBean> list) {
        // Null or empty input returns without touching the database.
        if (org.springframework.util.CollectionUtils.isEmpty(list)) {
            return;
        }
        List<BpStaffBatchImportBean> newDataImport = new ArrayList<>();
        // Rows whose SN already belongs to a stored user are silently dropped. The check runs
        // against stored rows before any insert, so two rows with the same new SN both pass it.
        list.forEach(l -> {
            String storedSn = baseUserDao.findBySN(l.getSn());
            if (StringUtils.isEmpty(storedSn)) {
                newDataImport.add(l);
            }
        });
        for (BpStaffBatchImportBean bean : newDataImport) {
            BpUserListBean bpUser = new BpUserListBean();
            // Copies same-named properties of assignable type. The lookups below then overwrite or
            // clear individual fields.
            BeanUtils.copyProperties(bean, bpUser);
            // The contractor name is trimmed and matched within the current tenant and org.
            BaseContractorUnit entityContractor = baseContractorUnitDao.findByContractorName(bean.getContractorName().trim(),
                    Context.getCurrentTenantId(), Context.getCurrentOrgCode());
            if (entityContractor == null) {
                throw new PodBizException(bean.getContractorName() + "承包商单位不存在");
            }
            BaseContractorRecording recordingEntity = baseContractorRecordingDao.findByContractorNameId(entityContractor.getId());
            // workCompanyId must be the recording row's id, not the unit's id, because every other
            // query resolves it through the recording table.
            bpUser.setWorkCompanyId(recordingEntity.getId());
            bpUser.setWorkCompany(entityContractor.getName());
            // Defaults are icon 1 and role 0. The icon is replaced by the job's icon when the
            // named job already exists.
            bpUser.setIconId(1L);
            bpUser.setRole(0L);
            //匹配性别
            String genderType = GenderTypeEnums.findGenderType(bean.getGender());
            // The gender copied from the row is kept only when GenderTypeEnums recognises it.
            // Otherwise it is cleared.
            if (Strings.isBlank(genderType)) {
                bpUser.setGender(null);
            }
            //匹配岗位
            BpJob job = jobDao.findByName(bean.getJobName());
            // An unknown job name creates a new job with staffCount 0, so its id can be assigned.
            // The later updateJobUserCount call in saveContractorPersonnel adjusts that count.
            if (StringUtils.isEmpty(job)) {//如果岗位为空，新建一个岗位
                BpJob entity = new BpJob();
                entity.setName(bean.getJobName());
                entity.setStaffCount(0);
                BpJob save = jobDao.save(entity);
                bpUser.setJob(save.getId());
            } else {
                bpUser.setJob(job.getId());
                bpUser.setIconId(job.getIconId());
            }
            //匹配民族
            Set<BaseTypeGroupItem> nationItems = typeGroupDao.findByName("民族").getBaseTypeGroupItems();
            if (Strings.isNotBlank(bean.getNationName())) {
                nationItems.stream().filter(n -> bean.getNationName().equals(n.getName())).findFirst().ifPresent((n) -> bpUser.setNation(n.getId()));
            } else {
                nationItems.stream().filter(n -> "汉族".equals(n.getName())).findFirst().ifPresent((n) -> bpUser.setNation(n.getId()));
            }
            //证件类型
            if (Strings.isNotBlank(bean.getIdCardType())) {
                // The certificate type name is converted to its numeric code. An unrecognised name
                // returns null and leaves the field as copied.
                Integer certificateType = CertificateTypeEnums.findCertificateType(bean.getIdCardType());
                if (certificateType != null) {
                    bpUser.setIdCardType(certificateType.longValue());
                }
            }
            //身份证号码
            if (Strings.isNotBlank(bean.getIdCardNo())) {
                // Only an 18-character ID number is kept. A 15-character number, for example, is
                // set to null.
                if (bean.getIdCardNo().length() < 18 || bean.getIdCardNo().length() > 18) {
                    bpUser.setIdCardNo(null);
                }
            }
            //健康状态
            if (Strings.isNotBlank(bean.getHealthStatusName())) {
                // Health status and education names are matched exactly against their type group
                // items. Non-matching names are ignored.
                typeGroupDao.findByName("健康状况").getBaseTypeGroupItems().stream()
                        .filter(h -> bean.getHealthStatusName().equals(h.getName())).findFirst().ifPresent((h) -> bpUser.setHealthStatus(h.getId()));
            }
            //学历
            if (Strings.isNotBlank(bean.getEducationName())) {
                typeGroupDao.findByName("学历").getBaseTypeGroupItems().stream()
                        .filter(e -> bean.getEducationName().equals(e.getName())).findFirst().ifPresent((e) -> bpUser.setEducation(e.getId()));
            }
            //入职时间
            if (Strings.isNotBlank(bean.getJoinWorkDate())) {
                try {
                    // Expects the text Date.toString produces, English day and month names plus a
                    // zone. It rewrites that as yyyy-MM-dd, which dateCheck later parses. A
                    // different format clears the date instead of failing the row.
                    DateFormat df=new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US);
                    Date parse = df.parse(bean.getJoinWorkDate());
                    df =new SimpleDateFormat("yyyy-MM-dd");
                    bpUser.setJoinWorkDate(df.format(parse));
                } catch (Exception e) {
                    bpUser.setJoinWorkDate(null);
                }
            }
            // Each surviving row goes through the normal single save, so label checks, code
            // generation and cache clearing apply per row.
            saveContractorPersonnel(bpUser);
        }
    }
    @Override
    public PageData personnelInquire(BaseUserContractorBean baseUserContractorBean) {
        Long tenantId = Context.getCurrentTenantId();
        String orgCode = Context.getCurrentOrgCode();
        List<Long> ids = new ArrayList<>();
        // A type filter is turned into the set of recording ids whose units have that type: code
        // to type name, name to type row, type to units, then each unit to its recording row.
        if (!StringUtils.isEmpty(baseUserContractorBean.getTypeId())) {
            String typeName = ContractorTypeEnums.findContractorTypeCodeName(baseUserContractorBean.getTypeId().intValue());
            BaseContractorType entity = baseContractorTypeDao.findByName(typeName, Context.getCurrentTenantId(), Context.getCurrentOrgCode());
            if (entity != null) {
                Long id = entity.getId();
                List<BaseContractorUnit> entityList = baseContractorUnitDao.findBycAndContractorTypeId(id, Context.getCurrentTenantId(), Context.getCurrentOrgCode());
                if (!org.springframework.util.CollectionUtils.isEmpty(entityList)) {
                    entityList.forEach(e -> {
                        BaseContractorRecording recordingEntity = baseContractorRecordingDao.findByContractorNameId(e.getId());
                        if (!StringUtils.isEmpty(recordingEntity)) {
                            ids.add(recordingEntity.getId());
                        }
                    });
                }
            }
        }
        // The intersection cast makes the lambda Serializable. tenantId, orgCode and ids are
        // captured from this method's locals.
        Specification<BaseUser> spec = (Specification<BaseUser> & Serializable) (root, query, cb) -> {
            List<Predicate> arrayList = new ArrayList<>();
            if (!StringUtils.isEmpty(baseUserContractorBean.getName())) {
                // Substring match on realName. The name is not escaped, so % or _ in the input act
                // as wildcards.
                arrayList.add(cb.like(root.<String>get("realName"), "%" + baseUserContractorBean.getName() + "%"));
            }
            if (!StringUtils.isEmpty(baseUserContractorBean.getDepartId())) {
                arrayList.add(cb.equal(root.get("departId"), baseUserContractorBean.getDepartId()));
            }
            if (!StringUtils.isEmpty(baseUserContractorBean.getJobId())) {
                arrayList.add(cb.equal(root.get("job"), baseUserContractorBean.getJobId()));
            }
            if (!StringUtils.isEmpty(baseUserContractorBean.getContractorId())) {
                arrayList.add(cb.equal(root.get("workCompanyId"), baseUserContractorBean.getContractorId()));
            }
            arrayList.add(cb.equal(root.get("tenentId"), tenantId));
            arrayList.add(cb.equal(root.get("orgCode"), orgCode));
            arrayList.add(cb.equal(root.get("personnelType"), 1));
            if (!StringUtils.isEmpty(baseUserContractorBean.getTypeId())) {
                // When a type was requested but no recording matched, cb.disjunction() (an empty
                // OR, always false) makes the query return no rows instead of ignoring the filter.
                arrayList.add(ids.isEmpty() ? cb.disjunction() : root.get("workCompanyId").in(ids));
            }
            query.orderBy(cb.desc(root.get("createTime")));
            Predicate[] predicates = new Predicate[arrayList.size()];
            return cb.and(arrayList.toArray(predicates));
        };
        // Example: pageNumber 2 and pageSize 20 request rows 20 to 39 of the sorted result.
        Pageable of = PageRequest.of(baseUserContractorBean.getPageNumber() - 1, baseUserContractorBean.getPageSize());
        Page<BaseUser> listAll = baseUserDao.findAll(spec, of);
        List<BaseUserContractorVO> vos = new ArrayList<>();
        listAll.getContent().forEach(l -> {
            BaseUserContractorVO vo = new BaseUserContractorVO();
            // Throws NoSuchElementException if a person's workCompanyId has no recording row.
            BaseContractorRecording recordingEntity = baseContractorRecordingDao.findById(l.getWorkCompanyId()).get();
            BeanUtils.copyProperties(l, vo);
            // The returned contractorId is the unit id (contractorNameId), while the contractorId
            // filter above compares against the recording id.
            vo.setContractorId(recordingEntity.getContractorNameId());
            vo.setContractorName(recordingEntity.getContractorName());
            vo.setContractorType(recordingEntity.getContractorType());
            vo.setJobName(this.findByJobId(l.getJob()));
            vo.setDepartName(this.findByDepartId(l.getDepartId()));
            // When a type filter matched recordings, rows outside those ids are dropped. With no
            // type filter, every row is kept. The total still comes from the database count, not
            // from vos.size().
            if (ids != null && ids.size() > 0) {
                if (ids.contains(l.getWorkCompanyId())) {
                    vos.add(vo);
                }
            } else if (baseUserContractorBean.getTypeId() == null) {
                vos.add(vo);
            }
        });
        return new PageData<BaseUserContractorVO>(listAll.getTotalElements(), vos);
    }
    /**
     * Returns the department name, or null. A null id makes findById throw and a missing row makes
     * get throw; both are caught and logged, so listing continues.
     */
    private String findByDepartId(Long id) {
        BpDepart bpDepart=null;
        try {
            bpDepart = bpDepartDao.findById(id).get();
        } catch (Exception e) {
            log.error("部门查询异常",e);;
        }
        return bpDepart==null?null:bpDepart.getName();
    }
    /**
     * Same contract as findByDepartId, but for jobs: a null or unknown job id yields a null name
     * with an error logged.
     */
    private String findByJobId(Long id) {
        BpJob bpJob=null;
        try {
            bpJob = bpJobDao.findById(id).get();
        } catch (Exception e) {
            log.error("部门查询异常",e);;
        }
        return bpJob==null?null:bpJob.getName();
    }
    @Override
    public BpUserListBean personnelInquireSingle(Long id) {
        if (StringUtils.isEmpty(id)) {
            return null;
        }
        Optional<BaseUser> optional = baseUserDao.findById(id);
        if (!optional.isPresent()) {
            return null;
        }
        BaseUser baseUser = optional.get();
        BpUserListBean bean = new BpUserListBean();
        BeanUtils.copyProperties(baseUser, bean);
        // Throws NoSuchElementException when the stored workCompanyId has no recording row, unlike
        // the lookups below, which skip missing rows.
        BaseContractorRecording recordingEntity = baseContractorRecordingDao.findById(baseUser.getWorkCompanyId()).get();
        if (!StringUtils.isEmpty(recordingEntity)) {
            bean.setWorkCompanyId(recordingEntity.getId());
            bean.setWorkCompany(recordingEntity.getContractorName());
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        if (baseUser.getBirthday() != null) {
            bean.setBirthday(dateFormat.format(baseUser.getBirthday()));
        }
        if (!StringUtils.isEmpty(baseUser.getDepartId())) {
            departDao.findById(baseUser.getDepartId()).ifPresent(dp -> bean.setDepartName(dp.getName()));
        }
        if (!StringUtils.isEmpty(baseUser.getEducation())) {
            typeGroupItemDao.findById(baseUser.getEducation()).ifPresent(one -> bean.setEducationName(one.getName()));
        }
        if (!StringUtils.isEmpty(baseUser.getHealthStatus())) {
            typeGroupItemDao.findById(baseUser.getHealthStatus()).ifPresent(one -> bean.setHealthStatusName(one.getName()));
        }
        // An image bean is always set. It carries a null id and URL when no ID card image is
        // stored. Otherwise the URL is serverUrl followed by the image view path and that id.
        BaseAttachmentBean baseAttachmentBean = new BaseAttachmentBean();
        baseAttachmentBean.setId(baseUser.getIdCardImgId());
        if (StringUtils.isEmpty(baseUser.getIdCardImgId())) {
            baseAttachmentBean.setDownloadUrl(null);
        } else {
            baseAttachmentBean.setDownloadUrl(serverUrl + "/image/view?id=" + baseUser.getIdCardImgId());
        }
        bean.setImage(baseAttachmentBean);
        if (!StringUtils.isEmpty(baseUser.getIdCardType())) {
            bean.setIdCardName(CertificateTypeEnums.findCertificateName(baseUser.getIdCardType().intValue()));
        }
        if (!StringUtils.isEmpty(baseUser.getJoinWorkDate())) {
            bean.setJoinWorkDate(dateFormat.format(baseUser.getJoinWorkDate()));
        }
        if (!StringUtils.isEmpty(baseUser.getJob())) {
            // getOne returns a lazy reference. Reading the name of a job id with no row throws
            // EntityNotFoundException.
            BpJob one = jobDao.getOne(baseUser.getJob());
            bean.setJobName(one.getName());
        }
        if (!StringUtils.isEmpty(baseUser.getNation())) {
            typeGroupItemDao.findById(baseUser.getNation()).ifPresent(one -> bean.setNationName(one.getName()));
        }
        if (!StringUtils.isEmpty(baseUser.getWorkTypeId())) {
            bpWorkTypeDao.findById(baseUser.getWorkTypeId()).ifPresent(one -> bean.setWorkTypeName(one.getName()));
        }
        if (baseUser.getRole() != null) {
            // Reads role from the bean, which was copied from baseUser above, so the two are the
            // same value.
            bean.setRoleName(PersonTypeEnums.findPersonTypeName(bean.getRole().intValue()));
        }
        if (bean.getId() != null) {
            List<BpCertificateListVO> listVOS = certificateService.listCertificate(bean.getId());
            if (!org.springframework.util.CollectionUtils.isEmpty(listVOS)) {
                // Certificates are attached only when the list is non-empty. Otherwise the bean's
                // certificate list is left as the copy produced it.
                bean.setCertificateListBeans(listVOS);
            }
        }
        if (bean.getPersonTemplateId() != null) {
            PodPersonTemplate podPersonTemplate = personTemplateDao.findById(bean.getPersonTemplateId()).orElse(null);
            if (podPersonTemplate != null) {
                bean.setPersonTemplateName(podPersonTemplate.getName());
            }
        }
        return bean;
    }
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void updateContractorPersonnel(BpUserListBean bean) {
        if (bean.getSn() != null) {
            // SNs are stored and bound in upper case. Normalising here keeps the comparison with
            // the stored SN and the Redis keys consistent.
            bean.setSn(bean.getSn().toUpperCase());
        }
        // Throws NoSuchElementException for an unknown id.
        BaseUser baseUser = baseUserDao.findById(bean.getId()).get();
        if (!StringUtils.isEmpty(baseUser)) {
            // 删除老的缓存
            this.clearBaseUserLocationBeanRedisCache(baseUser.getSn());
        }
        String newSn = bean.getSn(), oldSn = baseUser.getSn();
        Long oldJobId = baseUser.getJob(), newJobId = bean.getJob();
        //sn号码不为null,修改
        if (!StringUtils.isEmpty(newSn) && !newSn.equals(oldSn)) {
            // realName is set before binding so the label records the new name. baseUser.getSn()
            // below is still the old SN because the bean has not been copied yet.
            baseUser.setRealName(bean.getRealName());
            addSnIfNotExistThenBind(baseUser, newSn);
            if (Strings.isNotBlank(oldSn)) {// 原来有标签绑着.先要解绑.
                podLocationLableService.unbind(oldSn);
                clearBaseUserLocationBeanRedisCache(baseUser.getSn());
                // Removes the cached access record held under the person's id for the contractor
                // binding type.
                podAccessControllerAreaService.deleteRedisAccessRecord(bean.getId(), LabelBindTypeEnum.contractor.ordinal(), Context.getCurrentOrgCode(), Context.getCurrentTenantId());
            }
        }
        // Must run before copyProperties. The bean's date fields are Strings and the entity's are
        // Dates, so BeanUtils skips those properties and the parsed values survive the copy.
        this.dateCheck(baseUser, bean.getBirthday(), bean.getJoinWorkDate());
        bean.setTenentId(Context.getCurrentTenantId());
        bean.setOrgCode(Context.getCurrentOrgCode());
        // copyProperties also copies nulls. Loading the creation fields into the bean first stops
        // the copy from wiping the stored creator and creation time.
        bean.setCreateBy(baseUser.getCreateBy());
        bean.setCreateTime(baseUser.getCreateTime());
        if (StringUtils.isEmpty(bean.getCode())) {
            bean.setCode(baseUser.getCode());
        }
        // The company name is re-derived from the recording row, and workCompanyId must name an
        // existing recording.
        BaseContractorRecording contractor = baseContractorRecordingDao.findById(bean.getWorkCompanyId()).get();
        bean.setWorkCompany(contractor.getContractorName());
        BeanUtils.copyProperties(bean, baseUser);
        if (Strings.isNotBlank(bean.getJoinWorkDate())) {
            try {
                // A date-only value fails this parse and is only logged, leaving dateCheck's
                // result. A full yyyy-MM-dd HH:mm:ss value replaces it with the exact time.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date parse = sdf.parse(bean.getJoinWorkDate());
                baseUser.setJoinWorkDate(parse);
            } catch (Exception e) {
                log.error("时间处理异常");
            }
        } else {
            baseUser.setJoinWorkDate(null);
        }
        if (!StringUtils.isEmpty(bean.getImage())) {
            baseUser.setIdCardImgId(bean.getImage().getId());
        }
        //人员编号
        if (StringUtils.isEmpty(baseUser.getCode())) {
            // A code is generated only when neither the bean nor the stored row had one.
            baseUser.setCode(bizCodeGeneratorFacade.renYuan());
        }
        baseUser.setPersonnelType(1);
        baseUserDao.save(baseUser);
        //岗位数量
        if(!Objects.equals(oldJobId,newJobId)){
            updateJobUserCount(oldJobId);
            updateJobUserCount(newJobId);
        }
        // 删除老的缓存
        if (baseUser.getSn() != null) {
            this.clearBaseUserLocationBeanRedisCache(baseUser.getSn());
        }
        //删除人员显示的盒子
        redissonClient.getMap(getUserLocationSimpleBeanKey(Context.getCurrentOrgCode(), Context.getCurrentTenantId())).delete();
    }
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void saveContractorPersonnel(BpUserListBean bean) {
        if (bean.getSn() != null) {
            bean.setSn(bean.getSn().toUpperCase());
        }
        PodLocationLable label = podLocationLableDao.findBySn(bean.getSn());
        // Only a label with binded equal to 1 blocks the save. An unbound existing label is reused
        // by addSnIfNotExistThenBind.
        if (!StringUtils.isEmpty(label) && label.getBinded() == 1) {
            throw new PodBizException(bean.getSn() + "标签已被绑定");
        }
        BaseUser baseUser = new BaseUser();
        baseUser.setAddress(baseUser.getAddress());
        // Parsed before the bean copy for the same reason as in updateContractorPersonnel: the
        // String date properties are skipped by BeanUtils.
        this.dateCheck(baseUser, bean.getBirthday(), bean.getJoinWorkDate());
        BeanUtils.copyProperties(bean, baseUser);
        // A uniqueId supplied in the bean was already copied. Otherwise a Snowflake id is
        // generated from serverId and dataCenterId.
        if (bean.getUniqueId() == null) {
            baseUser.setUniqueId(IdUtil.getSnowflake(serverId, dataCenterId).nextId());
        }
        if (!StringUtils.isEmpty(bean.getImage())) {
            baseUser.setIdCardImgId(bean.getImage().getId());
        }
        if (Strings.isNotBlank(bean.getJoinWorkDate())) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date parse = sdf.parse(bean.getJoinWorkDate());
                baseUser.setJoinWorkDate(parse);
            } catch (Exception e) {
                log.error("时间处理异常");
            }
        }
        //判断岗位绑定的人员模板是否为空
        if (StringUtils.isEmpty(bean.getPersonTemplateId())) {
            Long personTemplateId = bpJobDao.findById(bean.getJob()).get().getPersonTemplateId();
            if (personTemplateId != null) {
                personTemplateDao.findById(personTemplateId).ifPresent(t -> {
                    baseUser.setPersonTemplate(t.getTemplate());
                    baseUser.setPersonTemplateId(t.getId());
                });
            }
        }
        // A fresh person code is always generated, replacing any code copied from the bean.
        baseUser.setCode(bizCodeGeneratorFacade.renYuan());
        baseUser.setPersonnelType(1);
        BaseContractorRecording unitEntity = baseContractorRecordingDao.findById(bean.getWorkCompanyId()).get();
        baseUser.setWorkCompanyId(unitEntity.getId());
        baseUser.setWorkCompany(unitEntity.getContractorName());
        BpDepart topDepart = departDao.findTopDepart(Context.getCurrentTenantId(), Context.getCurrentOrgCode());
        // Every new contractor person is placed in the top department of the current tenant and
        // org, whatever departId the bean carried.
        baseUser.setDepartId(topDepart.getId());
        BaseUser userSave = baseUserDao.save(baseUser);
        // Runs after the save so the job count can include the new person.
        this.updateJobUserCount(bean.getJob());
        String[] certificateId = bean.getCertificateIds();
        if (certificateId != null) {
            // Each certificate id string is parsed as a Long and reassigned to the new user. A
            // non-numeric id throws NumberFormatException and rolls back the save.
            for (String s : certificateId) {
                BpCertificate one = certificateDao.getOne(new Long(s));
                one.setUsetId(userSave.getId());
                certificateDao.save(one);
            }
        }
        String sn = bean.getSn();
        if (Strings.isNotBlank(sn)) {
            // Blank SNs skip binding. The user then has no label, but the caches below are still
            // cleared.
            this.addSnIfNotExistThenBind(userSave, sn);
        }
        //清理人员列表显示的盒子个数
        redissonClient.getMap(getUserLocationSimpleBeanKey(Context.getCurrentOrgCode(), Context.getCurrentTenantId())).delete();
        //清理当前人员缓存
        this.clearBaseUserLocationBeanRedisCache(sn);
    }
    /**
     * Parses both date strings as yyyy-MM-dd into the entity. DateFormat.parse(String) reads only
     * a leading date, so "yyyy-MM-dd HH:mm:ss" text also parses, to midnight of that day.
     */
    private void dateCheck(BaseUser baseUser, String beanBirthday, String joinWorkDate) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        if (!StringUtils.isEmpty(beanBirthday)) {
            try {
                baseUser.setBirthday(dateFormat.parse(beanBirthday));
            } catch (ParseException e) {
                // A bad birthday aborts the save with a readable message. A bad join date is
                // ignored and leaves the field unchanged.
                throw new PodBizException("出生日期格式错误,必须是yyyy-MM-dd格式");
            }
        }
        if (Strings.isNotBlank(joinWorkDate)) {
            try {
                baseUser.setJoinWorkDate(dateFormat.parse(joinWorkDate));
            } catch (ParseException e) {
            }
        }
    }
    /**
     * Deletes the per-SN cache bucket. A null SN yields a key ending in ":null".
     */
    private void clearBaseUserLocationBeanRedisCache(String sn) {
        redissonClient.getBucket(getBaseUserRedisKey(sn)).delete();
    }
    /**
     * Public so the job count can be refreshed by id. It delegates straight to the DAO and returns
     * its result.
     */
    public int updateJobUserCount(Long jobId) {
        return bpJobDao.updateJobUserCount(jobId);
    }
    private String getBaseUserRedisKey(String sn) {
        return "wwyt_base_user_location_bean:" + sn;
    }
    /**
     * Example: orgCode A01 and tenant 5 give the prefix followed by ":A01:5". This is one map per
     * org and tenant.
     */
    private String getUserLocationSimpleBeanKey(String orgCode, Long tenentId) {
        return "wwytBaseUserLocationSimpleBeanKey:" + orgCode + ":" + tenentId;
    }
    /**
     * Requires a persisted user, because the label is bound to save.getId(). An unknown SN first
     * creates an unbound label in the current building. A known SN that is already bound throws
     * PodBizException with code 10002.
     */
    private void addSnIfNotExistThenBind(BaseUser save, String sn) {
        PodLocationLable bySn = podLocationLableService.findBySn(sn);
        if (StringUtils.isEmpty(bySn)) {
            PodLocationLable newLab = new PodLocationLable();
            BeanUtils.copyProperties(new PodLocationLableDTO(Context.getBuildId(), sn, 0), newLab);
            podLocationLableService.add(newLab);
            podLocationLableService.bindSn(sn, save.getId(), save.getRealName(), LabelBindTypeEnum.contractor);
        } else {
            if (bySn.getBinded() == 1) {
                throw new PodBizException(10002, "标签" + sn + "已经被绑定");
            }
            podLocationLableService.bindSn(sn, save.getId(), save.getRealName(), LabelBindTypeEnum.contractor);
        }
    }
    @Override
    @Transactional(propagation = Propagation.REQUIRED, rollbackFor = Exception.class)
    public void unitDelete(Long id) {
        /*如果承包单位下存在人员，不给予删除*/
        int number = baseUserDao.statisticsContractorNumber(id);
        if (number > 0) {
            throw new PodBizException("该承包单位下存在人员，不给予删除");
        }
        baseContractorRecordingDao.findById(id).ifPresent(e -> {
            // The unit row is found through the recording's contractorNameId. If the recording id
            // is unknown, this step is skipped.
            baseContractorUnitDao.deleteById(e.getContractorNameId());
        });
        baseContractorRecordingDao.deleteById(id);
    }
    @Override
    public BaseContractorUnitBean unitInquireById(Long id) {
        // Throws NoSuchElementException for an unknown recording id.
        BaseContractorRecording contractorUnitEntity = baseContractorRecordingDao.findById(id).get();
        BaseContractorUnitBean unitBean = new BaseContractorUnitBean();
        if (!StringUtils.isEmpty(contractorUnitEntity)) {
            BeanUtils.copyProperties(contractorUnitEntity, unitBean);
            // The stored type name is converted back to its enum code, as a string, which is the
            // form unitSave and unitUpdate expect.
            unitBean.setContractorType(ContractorTypeEnums.findContractorTypeCode(contractorUnitEntity.getContractorType()).toString());
            // The bean's name field carries the principal's name, not the unit name.
            unitBean.setName(contractorUnitEntity.getPrincipalName());
        }
        return unitBean;
    }
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void unitUpdate(BaseContractorUnitBean baseContractorUnitBean) {
        BaseContractorRecording entity = baseContractorRecordingDao.findById(baseContractorUnitBean.getId()).get();
        if (!StringUtils.isEmpty(entity) && !baseContractorUnitBean.getContractorName().equals(entity.getContractorName())) {
            String orgCode = Context.getCurrentOrgCode();
            Long tenantId = Context.getCurrentTenantId();
            BaseContractorRecording contractorName = baseContractorRecordingDao.findByContractorName(baseContractorUnitBean.getContractorName(), orgCode, tenantId);
            if (!StringUtils.isEmpty(contractorName)) {
                throw new PodBizException("承包商单位已存在");
            }
        }
        this.attributesConversion(baseContractorUnitBean);
        // 更新用户表
        baseUserDao.updateByWorkCompanyName(baseContractorUnitBean.getContractorName(), baseContractorUnitBean.getId());
    }
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void unitSave(BaseContractorUnitBean baseContractorUnitBean) {
        BaseContractorRecording contractorName = baseContractorRecordingDao.findByContractorName(baseContractorUnitBean.getContractorName(), Context.getCurrentOrgCode(), Context.getCurrentTenantId());
        //承包商单位已存在
        if (!StringUtils.isEmpty(contractorName)) {
            throw new PodBizException("承包商单位已存在");
        }
        this.attributesConversion(baseContractorUnitBean);
    }
    /**
     * Shared by save and update. It finds or creates the type from the bean's code, creates or
     * updates the unit, then writes the recording row that mirrors the unit and type ids and
     * names.
     */
    private void attributesConversion(BaseContractorUnitBean baseContractorUnitBean) {
        // contractorType must be a numeric code string. Integer.valueOf throws
        // NumberFormatException otherwise.
        BaseContractorType typeEntity = this.saveContractorType(Integer.valueOf(baseContractorUnitBean.getContractorType()));
        BaseContractorUnit unitEntity;
        if (baseContractorUnitBean.getId() != null) {
            // On update, the existing unit is reached through the recording's contractorNameId, so
            // the unit keeps its id.
            Long contractorNameId = baseContractorRecordingDao.findById(baseContractorUnitBean.getId()).get().getContractorNameId();
            unitEntity = this.saveOrUpdateContractorUnit(contractorNameId, baseContractorUnitBean.getContractorName(), typeEntity);
        } else {
            unitEntity = this.saveOrUpdateContractorUnit(null, baseContractorUnitBean.getContractorName(), typeEntity);
        }
        BaseContractorRecording recordingEntity = new BaseContractorRecording();
        if (!StringUtils.isEmpty(baseContractorUnitBean.getId())) {
            recordingEntity = baseContractorRecordingDao.findById(baseContractorUnitBean.getId()).get();
            //将用户表中关联的公司名称改变
            baseUserDao.updateByWorkCompanyName(baseContractorUnitBean.getContractorName(), baseContractorUnitBean.getId());
        }
        // Creator, creation time and uniqueId are set only for a new recording. Updates keep the
        // loaded values.
        if (StringUtils.isEmpty(baseContractorUnitBean.getId())) {
            recordingEntity.setCreateBy(Context.getCurrentUser().getRealUserId());
            recordingEntity.setCreateTime(new Date());
            recordingEntity.setUniqueId(SnowflakeIdUtil.generateId());
        }
        recordingEntity.setOrgCode(Context.getCurrentOrgCode());
        recordingEntity.setTenentId(Context.getCurrentTenantId());
        recordingEntity.setContractorNameId(unitEntity.getId());
        // Names are denormalised onto the recording. personnelInquire and unitInquire read and
        // filter these copies, so they must stay in step with the unit and type rows.
        recordingEntity.setContractorName(unitEntity.getName());
        recordingEntity.setContractorTypeId(typeEntity.getId());
        recordingEntity.setContractorType(typeEntity.getName());
        recordingEntity.setPrincipalName(baseContractorUnitBean.getName());
        recordingEntity.setPhone(baseContractorUnitBean.getPhone());
        recordingEntity.setCycle(baseContractorUnitBean.getCycle());
        recordingEntity.setUpdateBy(Context.getCurrentUser().getRealUserId());
        recordingEntity.setUpdateTime(new Date());
        baseContractorRecordingDao.save(recordingEntity);
    }
    /**
     * A null id inserts a new unit. Otherwise the stored unit is copied, including its id, into a
     * fresh object with a new name, type and scope, and saved over the same row.
     */
    private BaseContractorUnit saveOrUpdateContractorUnit(Long id, String contractorName, BaseContractorType typeEntity) {
        BaseContractorUnit unitEntity = null;
        if (id == null) {
            unitEntity = baseContractorUnitDao.save(new BaseContractorUnit(null, contractorName, Context.getCurrentTenantId(), Context.getCurrentOrgCode(), typeEntity.getId(), 1L));
        } else {
            BaseContractorUnit unitSelect = baseContractorUnitDao.findById(id).get();
            BaseContractorUnit unitUpdate = new BaseContractorUnit();
            BeanUtils.copyProperties(unitSelect, unitUpdate);
            unitUpdate.setName(contractorName);
            unitUpdate.setContractorTypeId(typeEntity.getId());
            unitUpdate.setOrgCode(Context.getCurrentOrgCode());
            unitUpdate.setTenentId(Context.getCurrentTenantId());
            unitEntity = baseContractorUnitDao.save(unitUpdate);
        }
        return unitEntity;
    }
    /**
     * Find-or-create by the type name that the code maps to, within the current tenant and org. An
     * unknown code throws PodBizException.
     */
    private BaseContractorType saveContractorType(Integer contractorType) {
        String typeName = ContractorTypeEnums.findContractorTypeCodeName(contractorType);
        if (StringUtils.isEmpty(typeName)) {
            throw new PodBizException("类型不存");
        }
        BaseContractorType typeEntity = baseContractorTypeDao.findByName(typeName, Context.getCurrentTenantId(), Context.getCurrentOrgCode());
        if (StringUtils.isEmpty(typeEntity)) {
            typeEntity = baseContractorTypeDao.save(new BaseContractorType(null,
                    ContractorTypeEnums.findContractorTypeCodeName(contractorType), Context.getCurrentTenantId(), Context.getCurrentOrgCode()));
        }
        return typeEntity;
    }
    @Override
    public PageData unitInquire(int page, int size, String contractorName, String contractorType) {
        String orgCode = Context.getCurrentOrgCode();
        Long tenantId = Context.getCurrentTenantId();
        Specification<BaseContractorRecording> spec = new Specification<BaseContractorRecording>() {
            @Override
            public Predicate toPredicate(Root<BaseContractorRecording> root, CriteriaQuery<?> query, CriteriaBuilder cb) {
                List<Predicate> arrayList = new ArrayList<>();
                if (!StringUtils.isEmpty(contractorName)) {
                    // Substring match on the stored contractor name. The input is not escaped.
                    arrayList.add(cb.like(root.<String>get("contractorName"), "%" + contractorName + "%"));
                }
                if (!StringUtils.isEmpty(contractorType)) {
                    String typeName = ContractorTypeEnums.findContractorTypeCodeName(Integer.valueOf(contractorType));
                    arrayList.add(cb.equal(root.get("contractorType"), typeName));
                }
                arrayList.add(cb.equal(root.get("orgCode"), orgCode));
                arrayList.add(cb.equal(root.get("tenentId"), tenantId));
                query.orderBy(cb.desc(root.get("createTime")));
                Predicate[] predicates = new Predicate[arrayList.size()];
                return cb.and(arrayList.toArray(predicates));
            }
        };
        Pageable of = PageRequest.of(page - 1, size);
        Page<BaseContractorRecording> pageAll = baseContractorRecordingDao.findAll(spec, of);
        List<BaseContractorVO> vos = new ArrayList<>(pageAll.getContent().size());
        pageAll.getContent().forEach(l -> {
            BaseContractorVO vo = new BaseContractorVO(l.getId(), l.getContractorNameId(), l.getContractorName(), l.getContractorTypeId(), l.getContractorType()
                    , l.getPrincipalName(), l.getPhone(), l.getCycle());
            vos.add(vo);
        });
        return new PageData<>(pageAll.getTotalElements(), vos);
    }
    @Override
    public List<SimpleSelectListBean> unitInquireDropDown() {
        List<SimpleSelectListBean> lists = Lists.newArrayList();
        // Options carry recording ids, which are the values people store in workCompanyId.
        List<BaseContractorRecording> listAll = baseContractorRecordingDao.findAllS(Context.getCurrentOrgCode(), Context.getCurrentTenantId());
        listAll.forEach(l -> {
            SimpleSelectListBean bean = new SimpleSelectListBean(l.getId(), l.getContractorName());
            lists.add(bean);
        });
        return lists;
    }
    @Override
    public List<SimpleSelectListBean> unitInquire() {
        List<SimpleSelectListBean> lists = Lists.newArrayList();
        // Options carry unit ids, unlike unitInquireDropDown, which returns recording ids.
        List<BaseContractorUnit> listAll = baseContractorUnitDao.findAllS(Context.getCurrentOrgCode(), Context.getCurrentTenantId());
        listAll.forEach(l -> {
            SimpleSelectListBean bean = new SimpleSelectListBean(l.getId(), l.getName());
            lists.add(bean);
        });
        return lists;
    }
    @Autowired
    public BaseContractorServiceImpl(final BaseContractorRecordingDao baseContractorRecordingDao, final BaseContractorUnitDao baseContractorUnitDao, final PodLocationLableDao podLocationLableDao, final BaseContractorTypeDao baseContractorTypeDao, final BpJobDao bpJobDao, final PodPersonTemplateDao personTemplateDao, final BizCodeGeneratorFacade bizCodeGeneratorFacade, final BaseUserDao baseUserDao, final BpDepartDao bpDepartDao, final BpCertificateDao certificateDao, final RedissonClient redissonClient, final PodLocationLableService podLocationLableService, final PodAccessControllerAreaService podAccessControllerAreaService, final BpDepartDao departDao, final BpJobDao jobDao, final BpWorkTypeDao bpWorkTypeDao, final BaseTypeGroupDao typeGroupDao, final BaseTypeGroupItemDao typeGroupItemDao, final BpCertificateService certificateService, final PodUserService podUserService, final BaseUserService baseUserService) {
        this.baseContractorRecordingDao = baseContractorRecordingDao;
        this.baseContractorUnitDao = baseContractorUnitDao;
        this.podLocationLableDao = podLocationLableDao;
        this.baseContractorTypeDao = baseContractorTypeDao;
        this.bpJobDao = bpJobDao;
        this.personTemplateDao = personTemplateDao;
        this.bizCodeGeneratorFacade = bizCodeGeneratorFacade;
        this.baseUserDao = baseUserDao;
        this.bpDepartDao = bpDepartDao;
        this.certificateDao = certificateDao;
        this.redissonClient = redissonClient;
        this.podLocationLableService = podLocationLableService;
        this.podAccessControllerAreaService = podAccessControllerAreaService;
        this.departDao = departDao;
        this.jobDao = jobDao;
        this.bpWorkTypeDao = bpWorkTypeDao;
        this.typeGroupDao = typeGroupDao;
        this.typeGroupItemDao = typeGroupItemDao;
        this.certificateService = certificateService;
        this.podUserService = podUserService;
        this.baseUserService = baseUserService;
    }
}
