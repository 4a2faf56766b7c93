-- Part core: tables that only MyBatis-Plus uses (no JPA entity creates them).

-- 图标库 (BaseIconRepositoryDO). Rows with both TENENT_ID and ORG_CODE null are built-in icons
-- every tenant sees; whether_customize: 0 built-in, 1 uploaded.
CREATE TABLE IF NOT EXISTS wwyt_base_icon_repository (
    id INT NOT NULL AUTO_INCREMENT,
    icon_name VARCHAR(100) NULL,
    warning_name VARCHAR(255) NULL,
    icon_path VARCHAR(255) NULL,
    icon_type VARCHAR(50) NULL,
    description VARCHAR(500) NULL,
    whether_customize INT NULL,
    tenent_id BIGINT NULL,
    org_code VARCHAR(100) NULL,
    create_time DATETIME NULL,
    update_time DATETIME NULL,
    PRIMARY KEY (id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4;
