/*
 * Pages contractors with an optional name/type keyword and stores them per build with their linked
 * users and certificate images. findByPage runs a JPA Specification query, then fills each
 * contractor's userNames from the user repository. insertOrUpdate checks that the name is unique
 * within the current build, uploads certificate files, saves the contractor and rewrites its user
 * links. delBatch removes contractors together with their links. Contractor rows and the separate
 * user-link rows share contractor id and build id, so each write touches both repositories, and
 * the class-level @Transactional runs each public method in one transaction.
 */
package com.altetor.wwyt.pod.service.impl;

import com.google.common.collect.Lists;
import com.altetor.wwyt.common.util.UpdateTool;
import com.altetor.wwyt.core.entity.BaseUser;
import com.altetor.wwyt.core.repository.BaseUserDao;
import com.altetor.wwyt.core.service.BaseImageRepositoryService;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.pod.controller.param.PodContractorQueryParam;
import com.altetor.wwyt.pod.controller.param.PodRiskRailDelParam;
import com.altetor.wwyt.pod.core.jsutil.JsonUtil;
import com.altetor.wwyt.pod.dto.PicIdAndNameDto;
import com.altetor.wwyt.pod.entity.PodContractor;
import com.altetor.wwyt.pod.entity.PodContractorUserRef;
import com.altetor.wwyt.pod.exception.PodBizException;
import com.altetor.wwyt.pod.repository.PodContractorDao;
import com.altetor.wwyt.pod.repository.PodContractorUserRefDao;
import com.altetor.wwyt.pod.service.PodContractorService;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;
import javax.transaction.Transactional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

@Service
@Transactional
public class PodContractorServiceImpl implements PodContractorService {

    private final static Logger log = LoggerFactory.getLogger(PodContractorServiceImpl.class);
    private final PodContractorDao podContractorDao;
    private final PodContractorUserRefDao contractorUserRefDao;
    private final BaseUserDao baseUserDao;
    private final BaseImageRepositoryService imageService;

    /**
     * The upload directory, thumbnail suffix and thumbnail size come from configuration and are
     * passed unchanged to the image service for each certificate file.
     */
    @Value("${wwyt.image.upload.dir}")
    private String imageUploadDir;

    @Value("${wwyt.image.thumbnail.suffix}")
    private String imageThumbnailSuffix;

    /**
     * The injected property value replaces this initializer when the bean is created, so once the
     * property resolves, 200 and 300 are not what saveImage receives.
     */
    @Value("${wwyt.image.thumbnail.width}")
    private Integer thumbnailWidth = 200;

    @Value("${wwyt.image.thumbnail.height}")
    private Integer thumbnailHeight = 300;

    /**
     * Takes a 1-based page number from the caller; page 1 becomes PageRequest index 0, with the
     * newest createTime first.
     */
    @Override
    public Page<PodContractor> findByPage(final PodContractorQueryParam queryParam) {
        int page = queryParam.getPage() - 1;
        Sort sort = Sort.by(new Sort.Order(Sort.Direction.DESC, "createTime"));
        PageRequest pageRequest = PageRequest.of(page, queryParam.getSize(), sort);
        Specification<PodContractor> specification = new Specification<PodContractor>() {
            @Override
            public Predicate toPredicate(Root root, CriteriaQuery criteriaQuery, CriteriaBuilder criteriaBuilder) {
                List<Predicate> orPredicates = Lists.newArrayList();
                Predicate _conditionPre = null;
                // With a keyword such as "pipe", the predicate is name LIKE '%pipe%' OR type LIKE
                // '%pipe%'. Without one the method returns null, which Spring Data treats as no
                // filter, so every contractor is paged.
                if (queryParam.getParam() != null) {
                    orPredicates.add(criteriaBuilder.like(root.get("name"), "%"
                            + queryParam.getParam() + "%"));
                    orPredicates.add(criteriaBuilder.like(root.get("type"), "%"
                            + queryParam.getParam() + "%"));
                    _conditionPre = criteriaQuery.where(criteriaBuilder.or(orPredicates.toArray(new Predicate[orPredicates.size()]))).getRestriction();
                }
                return _conditionPre;

            }
        };
        Page<PodContractor> p = podContractorDao.findAll(specification, pageRequest);
        List<PodContractor> contractors = p.getContent();
        // Only contractors on the current page are enriched, with one user lookup per link. A link
        // whose user no longer exists is skipped, and two found users give a value like "Li;Wang;"
        // with a trailing separator.
        for (PodContractor contractor : contractors) {
            List<PodContractorUserRef> refs = contractor.getUserRefs();
            StringBuffer buffer = new StringBuffer();
            refs.forEach(ref -> {
                Optional<BaseUser> user = baseUserDao.findById(ref.getUserId());
                user.ifPresent(u -> {
                    buffer.append(u.getRealName() + ";");
                });

            });
            contractor.setUserNames(buffer.toString());
        }
        return p;
    }

    /**
     * Expects picList to be a non-null array and uids a non-null list, since both are iterated
     * without checks.
     */
    @Override
    public void insertOrUpdate(PodContractor podContractor, List<Long> uids, MultipartFile[] picList) {
        String buildId = Context.getBuildId();
        String name = podContractor.getName();
        PodContractor namecheck = podContractorDao.findByBuildIdAndName(buildId, name);

        List<PicIdAndNameDto> picIdAndNameDtos = new ArrayList<>();
        // Each file is stored by the image service and recorded as its returned id plus its
        // original file name. A file whose save throws is printed and left out, so
        // certificateDetail can list fewer images than were uploaded. When picList is empty,
        // certificateDetail keeps whatever the incoming entity carried.
        if (picList.length > 0) {
            for (int i = 0; i < picList.length; i++) {
                MultipartFile picFile = picList[i];
                try {
                    Long aLong = imageService.saveImage(picFile, imageUploadDir, imageThumbnailSuffix, thumbnailWidth, thumbnailHeight);
                    String picName = picFile.getOriginalFilename();
                    PicIdAndNameDto picIdAndNameDto = new PicIdAndNameDto();
                    picIdAndNameDto.setId(aLong);
                    picIdAndNameDto.setName(picName);
                    picIdAndNameDtos.add(picIdAndNameDto);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            podContractor.setCertificateDetail(JsonUtil.toJson(picIdAndNameDtos));
        }
        // An id of null or 0 means a new contractor, which may not reuse any name already in the
        // build. An existing one may keep its own name but not take another contractor's; for
        // example, renaming record 7 to the name held by record 9 throws.
        Long id = podContractor.getId();
        if (null == id || 0L == id) {
            if (null != namecheck) {
                throw new PodBizException("承包商名称已存在");
            }
        } else {
            if (null != namecheck) {
                if (id.longValue() == namecheck.getId()) {
                } else {
                    throw new PodBizException("承包商名称已存在");
                }
            }
            // The old user links are dropped before saving, so the uids passed in replace them
            // instead of adding to them.
            contractorUserRefDao.deleteByContractorId(id);
        }

        podContractor.setBuildId(buildId);

        // For an update, the stored row and the incoming entity are handed to
        // UpdateTool.copyNullProperties, so that call decides how fields left null in the request
        // are merged.
        Optional<PodContractor> byId = null == id ? Optional.empty() : podContractorDao.findById(id);
        if (byId.isPresent()) {
            PodContractor oldEntity = byId.get();
            UpdateTool.copyNullProperties(oldEntity, podContractor);
        }
        // Links are written after save because a new contractor only gets its id from save; each
        // uid yields one link row tagged with the same build id.
        PodContractor r = podContractorDao.save(podContractor);
        uids.forEach(uid -> {
            PodContractorUserRef contractorUserRef = new PodContractorUserRef();
            contractorUserRef.setContractorId(r.getId());
            contractorUserRef.setBuildId(buildId);
            contractorUserRef.setUserId(uid);
            contractorUserRefDao.save(contractorUserRef);
        });
    }

    /**
     * For each id, the contractor row and its links are deleted, followed by the link repository's
     * deleteByNull call; an empty id list deletes nothing.
     */
    @Override
    public void delBatch(PodRiskRailDelParam delParam) {
        List<Long> ids = delParam.getDelIds();
        ids.forEach(id -> {
            podContractorDao.deleteById(id);
            contractorUserRefDao.deleteByContractorId(id);
            contractorUserRefDao.deleteByNull();
        });
    }

    @Autowired
    public PodContractorServiceImpl(
            final PodContractorDao podContractorDao,
            final PodContractorUserRefDao contractorUserRefDao,
            final BaseUserDao baseUserDao,
            final BaseImageRepositoryService imageService) {
        this.podContractorDao = podContractorDao;
        this.contractorUserRefDao = contractorUserRefDao;
        this.baseUserDao = baseUserDao;
        this.imageService = imageService;
    }
}
