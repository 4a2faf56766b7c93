-- Tables of the modular part (com.altetor.wwyt.modular) read and written through MyBatis-Plus.
-- Tables that also have a JPA entity are created by Hibernate first, and these statements then do nothing for them.

CREATE TABLE IF NOT EXISTS wwyt_pod_emergency_safety_island (
    id BIGINT NOT NULL,
    build_id VARCHAR(64) NULL,
    tenant_id BIGINT NULL,
    org_code VARCHAR(100) NULL,
    name VARCHAR(64) NULL,
    range_id BIGINT NULL,
    create_time DATETIME NULL,
    create_by VARCHAR(100) NULL,
    update_time DATETIME NULL,
    update_by VARCHAR(100) NULL,
    deleted INT NULL DEFAULT 0,
    PRIMARY KEY (id),
    KEY idx_safety_island_tenant (tenant_id, org_code),
    KEY idx_safety_island_build (build_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS wwyt_pod_emergency_rehearse_plan (
    ID BIGINT NOT NULL AUTO_INCREMENT,
    ACTUAL_END_TIME DATETIME NULL,
    ACTUAL_START_TIME DATETIME NULL,
    BUILD_ID VARCHAR(255) NULL,
    CREATE_BY BIGINT NULL,
    CREATE_TIME DATETIME NULL,
    DELETED INT NULL,
    EMERGENCY_CARD_IDS TEXT NULL,
    EVACUATED_PERSON_NUMS INT NULL,
    ONE_KEY_ALARM_NUMS INT NULL,
    ORG_CODE VARCHAR(255) NULL,
    PLAN_STATUS INT NULL,
    PLAN_TITLE VARCHAR(255) NULL,
    REACHED_SAFETY_PERSON_NUMS INT NULL,
    REHEARSE_CONTENT TEXT NULL,
    SAFETY_ISLAND_IDS TEXT NULL,
    START_TIME DATETIME NULL,
    STILL_ALARM_NUMS INT NULL,
    TENENT_ID BIGINT NULL,
    UNEVACUAT_PERSON_NUMS INT NULL,
    UPDATE_BY BIGINT NULL,
    UPDATE_TIME DATETIME NULL,
    ATTACHMENT_ID BIGINT NULL,
    PRIMARY KEY (ID)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4;

-- The JPA entity PodEmergencyRehearsePlan has no ATTACHMENT_ID, which RehearsePlanDo needs.
ALTER TABLE wwyt_pod_emergency_rehearse_plan ADD COLUMN IF NOT EXISTS ATTACHMENT_ID BIGINT NULL;

CREATE TABLE IF NOT EXISTS wwyt_pod_emergency_accident_point (
    POINT_ID VARCHAR(32) NOT NULL,
    PLAN_ID VARCHAR(32) NULL,
    NAME VARCHAR(64) NULL,
    FLOOR_NO VARCHAR(64) NULL,
    LNG DOUBLE NULL,
    LAT DOUBLE NULL,
    X INT NULL,
    Y INT NULL,
    TENENT_ID BIGINT NULL,
    ORG_CODE VARCHAR(100) NULL,
    CREATE_TIME DATETIME NULL,
    CREATE_BY BIGINT NULL,
    UPDATE_TIME DATETIME NULL,
    UPDATE_BY BIGINT NULL,
    PRIMARY KEY (POINT_ID),
    KEY idx_accident_point_plan (PLAN_ID)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS wwyt_pod_emergency_evacuation_area (
    ID BIGINT NOT NULL AUTO_INCREMENT,
    AREA_ID BIGINT NULL,
    BUILD_ID VARCHAR(255) NULL,
    DELETED INT NULL,
    EMERGENCY_ID BIGINT NULL,
    EMERGENCY_TYPE INT NULL,
    NAME VARCHAR(255) NULL,
    ORG_CODE VARCHAR(255) NULL,
    TENENT_ID BIGINT NULL,
    PRIMARY KEY (ID)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS wwyt_pod_emergency_data_mirror (
    id BIGINT NOT NULL,
    build_id VARCHAR(64) NULL,
    tenant_id BIGINT NULL,
    org_code VARCHAR(100) NULL,
    emergency_type INT NULL,
    emergency_id BIGINT NULL,
    mirror_data_type INT NULL,
    mirror_data_unique_id VARCHAR(64) NULL,
    mirror_data_version INT NULL,
    mirror_data LONGTEXT NULL,
    create_time DATETIME NULL,
    PRIMARY KEY (id),
    KEY idx_data_mirror_emergency (build_id, emergency_type, emergency_id, mirror_data_type)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS wwyt_pod_emergency_sn_area_status (
    id BIGINT NOT NULL,
    build_id VARCHAR(64) NULL,
    tenant_id BIGINT NULL,
    org_code VARCHAR(100) NULL,
    emergency_type INT NULL,
    emergency_id BIGINT NULL,
    sn VARCHAR(64) NULL,
    sn_binder_info TEXT NULL,
    area_type INT NULL,
    area_id BIGINT NULL,
    area_name VARCHAR(255) NULL,
    status INT NULL,
    in_time DATETIME NULL,
    out_time DATETIME NULL,
    PRIMARY KEY (id),
    KEY idx_sn_area_status_emergency (emergency_type, emergency_id, sn)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS wwyt_pod_map_icon (
    id BIGINT NOT NULL,
    build_id VARCHAR(64) NULL,
    tenant_id BIGINT NULL,
    org_code VARCHAR(100) NULL,
    icon_type INT NULL,
    path VARCHAR(512) NULL,
    create_time DATETIME NULL,
    update_time DATETIME NULL,
    deleted INT NULL DEFAULT 0,
    PRIMARY KEY (id),
    KEY idx_map_icon_build (build_id, icon_type)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS wwyt_pod_map_tagging (
    id BIGINT NOT NULL,
    build_id VARCHAR(64) NULL,
    tenant_id BIGINT NULL,
    org_code VARCHAR(100) NULL,
    tagging_type INT NULL,
    owner_object INT NULL,
    owner_id VARCHAR(64) NULL,
    icon_id BIGINT NULL,
    name VARCHAR(64) NULL,
    remark VARCHAR(255) NULL,
    floor_no VARCHAR(64) NULL,
    x INT NULL,
    y INT NULL,
    lng DECIMAL(20, 14) NULL,
    lat DECIMAL(20, 14) NULL,
    create_time DATETIME NULL,
    update_time DATETIME NULL,
    deleted INT NULL DEFAULT 0,
    PRIMARY KEY (id),
    KEY idx_map_tagging_owner (tagging_type, owner_object, owner_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS wwyt_pod_range (
    id BIGINT NOT NULL,
    build_id VARCHAR(64) NULL,
    tenant_id BIGINT NULL,
    org_code VARCHAR(100) NULL,
    circle_rails TEXT NULL,
    polygon_rails TEXT NULL,
    open_id VARCHAR(64) NULL,
    create_time DATETIME NULL,
    update_time DATETIME NULL,
    deleted INT NULL DEFAULT 0,
    PRIMARY KEY (id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS wwyt_pod_rbscreen_area (
    id BIGINT NOT NULL AUTO_INCREMENT,
    tenant_id BIGINT NULL,
    org_code VARCHAR(100) NULL,
    screen INT NULL,
    screen_layout INT NULL,
    screen_layout_index INT NULL,
    title VARCHAR(255) NULL,
    area_ids TEXT NULL,
    style TEXT NULL,
    show_by_dimension TINYINT(1) NULL,
    dimension INT NULL,
    dimension_values TEXT NULL,
    object_type INT NULL,
    create_time DATETIME NULL,
    update_time DATETIME NULL,
    deleted INT NULL DEFAULT 0,
    version INT NULL DEFAULT 0,
    PRIMARY KEY (id),
    KEY idx_rbscreen_area_org (tenant_id, org_code, screen)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4;
