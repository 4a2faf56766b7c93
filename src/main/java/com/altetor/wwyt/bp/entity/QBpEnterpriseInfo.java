/*
 * Exposes the properties of BpEnterpriseInfo as typed Querydsl path objects, so queries can refer
 * to columns such as name, registerDate or stStaffCount and have the compiler check them, instead
 * of spelling property names in query strings. Each public final field is initialized after the
 * superclass constructor has stored the path metadata, so every field is bound to the alias this
 * instance was created with. A query usually starts from the shared static instance, or from a new
 * instance with its own variable name, and then combines the fields' predicates, projections and
 * orderings.
 */
package com.altetor.wwyt.bp.entity;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

import java.util.Date;

/**
 * QBpEnterpriseInfo is a Querydsl query type for BpEnterpriseInfo
 */
public class QBpEnterpriseInfo extends EntityPathBase<BpEnterpriseInfo> {

    /**
     * Querydsl expressions are Serializable, and this fixed value keeps the serialized form of
     * this class stable.
     */
    private static final long serialVersionUID = 898799451L;

    /**
     * Shared default instance whose alias is "bpEnterpriseInfo". Each use of it in one query
     * refers to the same alias. A self-join, or a subquery over the same entity, therefore needs a
     * second instance such as new QBpEnterpriseInfo("other"), or the two sides would refer to one
     * row.
     */
    public static final QBpEnterpriseInfo bpEnterpriseInfo = new QBpEnterpriseInfo("bpEnterpriseInfo");

    /**
     * Each literal must match the entity's property name exactly. If a property is renamed on the
     * entity and this string is not updated, the code still compiles but the query fails when it
     * runs.
     */
    public final StringPath businessAddress = createString("businessAddress");

    public final StringPath businessScope = createString("businessScope");

    public final StringPath companyType = createString("companyType");

    public final StringPath economicType1 = createString("economicType1");

    public final StringPath email = createString("email");

    public final StringPath fax = createString("fax");

    /**
     * Float-typed path, so comparisons take Float arguments, for example floorArea.goe(500f)
     * rather than a double literal.
     */
    public final NumberPath<Float> floorArea = createNumber("floorArea", Float.class);

    /**
     * These has-style flags are StringPath, not boolean paths, so filters compare text with
     * eq(...). No boolean predicate such as isTrue() is available for them.
     */
    public final StringPath hasFullTimeSafetyStaff = createString("hasFullTimeSafetyStaff");

    public final StringPath hasHchAccidentIn3years = createString("hasHchAccidentIn3years");

    public final StringPath hasHchTunnel = createString("hasHchTunnel");

    public final StringPath hasMhhch = createString("hasMhhch");

    public final StringPath hasSecondDoor = createString("hasSecondDoor");

    /**
     * Long identifier path, so it is compared with Long values, for example id.eq(5L) or
     * id.in(list).
     */
    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final NumberPath<Long> layoutPictureId = createNumber("layoutPictureId", Long.class);

    public final StringPath legalRepresentative = createString("legalRepresentative");

    public final StringPath locationCity = createString("locationCity");

    public final StringPath locationDistrict = createString("locationDistrict");

    public final StringPath locationProvince = createString("locationProvince");

    public final StringPath locationStreet = createString("locationStreet");

    /**
     * Both coordinates are stored in one string, so this path offers only text operations. A
     * numeric range filter on longitude or latitude cannot be written through it.
     */
    public final StringPath longitudeLatitude = createString("longitudeLatitude");

    public final StringPath managementState = createString("managementState");

    public final StringPath mhhchLevel = createString("mhhchLevel");

    public final StringPath name = createString("name");

    public final StringPath orgCode = createString("orgCode");

    public final StringPath parentCompanyName = createString("parentCompanyName");

    public final NumberPath<Long> pictureId = createNumber("pictureId", Long.class);

    public final StringPath postcode = createString("postcode");

    public final StringPath principal = createString("principal");

    public final StringPath productionPlacePropertyRight = createString("productionPlacePropertyRight");

    public final StringPath province = createString("province");

    public final StringPath registerAddress = createString("registerAddress");

    /**
     * DateTimePath supports before, after and between. In JPQL, between includes both bounds, so
     * registerDate.between(start, end) also matches rows equal to start or end.
     */
    public final DateTimePath<java.util.Date> registerDate = createDateTime("registerDate", java.util.Date.class);

    public final NumberPath<Float> registeredCapital = createNumber("registeredCapital", Float.class);

    public final StringPath remark = createString("remark");

    public final StringPath riskLevel = createString("riskLevel");

    public final StringPath safetyLevel = createString("safetyLevel");

    public final StringPath safetyManageInstitutionDuty = createString("safetyManageInstitutionDuty");

    public final StringPath safetyManageInstitutionName = createString("safetyManageInstitutionName");

    /**
     * Integer count paths. Aggregates such as sum() keep the Integer type in the built expression.
     */
    public final NumberPath<Integer> safetyManageInstitutionStaffCount = createNumber("safetyManageInstitutionStaffCount", Integer.class);

    public final StringPath safetySuperviseInstitution = createString("safetySuperviseInstitution");

    public final StringPath safetySuperviseLevel = createString("safetySuperviseLevel");

    public final StringPath scale = createString("scale");

    public final StringPath secondDoorBuildStatus = createString("secondDoorBuildStatus");

    public final NumberPath<Integer> stFullTimeEmergencyManagerCount = createNumber("stFullTimeEmergencyManagerCount", Integer.class);

    public final NumberPath<Integer> stFullTimeSafetyProductionManagerCount = createNumber("stFullTimeSafetyProductionManagerCount", Integer.class);

    /**
     * The literal repeats the entity's property name exactly as spelled there, and must stay
     * identical to it.
     */
    public final NumberPath<Integer> stPartimeTimeSafetyProductionManagerCount = createNumber("stPartimeTimeSafetyProductionManagerCount", Integer.class);

    public final NumberPath<Integer> stRegisteredSafetyEngineerCount = createNumber("stRegisteredSafetyEngineerCount", Integer.class);

    public final NumberPath<Integer> stSpecialWorkStaffCount = createNumber("stSpecialWorkStaffCount", Integer.class);

    public final NumberPath<Integer> stStaffCount = createNumber("stStaffCount", Integer.class);

    public final StringPath superviseType1 = createString("superviseType1");

    public final NumberPath<Integer> surroundingAdjacentBuildingHeight = createNumber("surroundingAdjacentBuildingHeight", Integer.class);

    public final StringPath surroundingArchitecture = createString("surroundingArchitecture");

    public final StringPath surroundingContactEmail = createString("surroundingContactEmail");

    public final StringPath surroundingContactMobile = createString("surroundingContactMobile");

    public final StringPath surroundingContactName = createString("surroundingContactName");

    public final StringPath surroundingContactPhone = createString("surroundingContactPhone");

    public final StringPath surroundingDirection = createString("surroundingDirection");

    public final StringPath surroundingLongitudeLatitude = createString("surroundingLongitudeLatitude");

    public final NumberPath<Integer> surroundingMinDistance = createNumber("surroundingMinDistance", Integer.class);

    public final StringPath surroundingName = createString("surroundingName");

    public final NumberPath<Integer> surroundingPeopleCount = createNumber("surroundingPeopleCount", Integer.class);

    public final StringPath surroundingRemark = createString("surroundingRemark");

    public final StringPath surroundingType = createString("surroundingType");

    public final StringPath telephone = createString("telephone");

    /**
     * The spelling tenentId follows the entity property. Filters must use this field name as it
     * stands.
     */
    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public final StringPath tradeType1 = createString("tradeType1");

    public final StringPath unifiedSocialCreditCode = createString("unifiedSocialCreditCode");

    public final StringPath website = createString("website");

    /**
     * forVariable turns the given name into root metadata, and the name becomes the query alias.
     * The static instance above is built this way.
     */
    public QBpEnterpriseInfo(String variable) {
        super(BpEnterpriseInfo.class, PathMetadataFactory.forVariable(variable));
    }

    /**
     * Takes both the type and the metadata from an existing path. The new instance keeps that
     * path's alias, and its type may be a subtype of BpEnterpriseInfo.
     */
    public QBpEnterpriseInfo(Path<? extends BpEnterpriseInfo> path) {
        super(path.getType(), path.getMetadata());
    }

    /**
     * Accepts metadata made elsewhere, for example for a path reached through another path. The
     * type is fixed to BpEnterpriseInfo.
     */
    public QBpEnterpriseInfo(PathMetadata metadata) {
        super(BpEnterpriseInfo.class, metadata);
    }

}
