/*
 * Querydsl query type for the BaseUser entity, with one typed path per property plus
 * baseLoginAccount, a nested query type for a related entity. Scalar paths are created by field
 * initializers, while the nested path is built in the last constructor because whether it exists
 * depends on the PathInits passed in. Each of the other constructors funnels into that one,
 * differing only in how they derive the entity class, metadata and init depth.
 */
package com.altetor.wwyt.core.entity.dsl;

import com.altetor.wwyt.core.entity.BaseUser;
import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QBaseUser is a Querydsl query type for BaseUser
 */
public class QBaseUser extends EntityPathBase<BaseUser> {

    private static final long serialVersionUID = 819062923L;

    /**
     * Init depth used for a root instance, set so that nested entity paths are created two levels
     * deep from the root, which makes baseLoginAccount and its own direct nested paths available
     * without extra setup.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QBaseUser baseUser = new QBaseUser("baseUser");

    public final StringPath address = createString("address");

    /**
     * Null when the PathInits given to the constructor do not mark baseLoginAccount as
     * initialized, so code that navigates through it on a nested or custom-initialized instance
     * must expect null.
     */
    public final QBaseLoginAccount baseLoginAccount;

    public final DateTimePath<java.util.Date> birthday = createDateTime("birthday", java.util.Date.class);

    public final StringPath census = createString("census");

    public final NumberPath<Long> censusRegisterArea = createNumber("censusRegisterArea", Long.class);

    public final NumberPath<Long> censusRegisterCity = createNumber("censusRegisterCity", Long.class);

    public final NumberPath<Long> censusRegisterProvince = createNumber("censusRegisterProvince", Long.class);

    public final StringPath code = createString("code");

    public final NumberPath<Long> createBy = createNumber("createBy", Long.class);

    public final DateTimePath<java.util.Date> createTime = createDateTime("createTime", java.util.Date.class);

    public final StringPath deleteFlag = createString("deleteFlag");

    public final NumberPath<Long> departId = createNumber("departId", Long.class);

    /**
     * Integer-typed path, unlike the Long paths around it, so comparisons on it take Integer
     * arguments.
     */
    public final NumberPath<Integer> personnelType = createNumber("personnelType", Integer.class);

    public final NumberPath<Long> education = createNumber("education", Long.class);

    public final StringPath gender = createString("gender");

    public final NumberPath<Long> healthStatus = createNumber("healthStatus", Long.class);

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final NumberPath<Long> idCardImgId = createNumber("idCardImgId", Long.class);

    public final StringPath idCardNo = createString("idCardNo");

    public final NumberPath<Long> idCardType = createNumber("idCardType", Long.class);

    public final NumberPath<Long> job = createNumber("job", Long.class);

    public final StringPath jobDuty = createString("jobDuty");

    public final StringPath jobHistory = createString("jobHistory");

    public final DateTimePath<java.util.Date> joinWorkDate = createDateTime("joinWorkDate", java.util.Date.class);

    public final StringPath major = createString("major");

    public final NumberPath<Long> nation = createNumber("nation", Long.class);

    public final StringPath oldName = createString("oldName");

    public final StringPath orgCode = createString("orgCode");

    public final StringPath postcode = createString("postcode");

    public final StringPath realName = createString("realName");

    public final StringPath sn = createString("sn");

    public final NumberPath<Long> role = createNumber("role", Long.class);

    public final StringPath telephone = createString("telephone");

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public final StringPath title = createString("title");

    public final NumberPath<Long> updateBy = createNumber("updateBy", Long.class);

    public final DateTimePath<java.util.Date> updateTime = createDateTime("updateTime", java.util.Date.class);

    public final StringPath work = createString("work");

    public final NumberPath<Long> workAtArea = createNumber("workAtArea", Long.class);

    public final NumberPath<Long> workAtCity = createNumber("workAtCity", Long.class);

    public final NumberPath<Long> workAtProvince = createNumber("workAtProvince", Long.class);

    public final NumberPath<Long> workCompanyId = createNumber("workCompanyId", Long.class);

    public final StringPath workType = createString("workType");

    public final NumberPath<Long> workTypeId = createNumber("workTypeId", Long.class);

    public QBaseUser(String variable) {
        this(BaseUser.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QBaseUser(Path<? extends BaseUser> path) {
        // Reuses the type and metadata of an existing path; PathInits.getFor picks the init depth
        // from that metadata, applying INITS when it is a root variable.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QBaseUser(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QBaseUser(PathMetadata metadata, PathInits inits) {
        // Uses BaseUser itself as the type, for callers that supply their own init depth.
        this(BaseUser.class, metadata, inits);
    }

    public QBaseUser(Class<? extends BaseUser> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Runs after the field initializers, so every scalar path already exists; the nested type
        // gets a child path named baseLoginAccount under this one and the sub-inits for that
        // property, so its own nested paths are created to the remaining depth.
        this.baseLoginAccount = inits.isInitialized("baseLoginAccount") ? new QBaseLoginAccount(forProperty("baseLoginAccount"), inits.get("baseLoginAccount")) : null;
    }

}
