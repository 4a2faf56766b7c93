-- bp: tables and columns that the JPA mappings do not create by themselves.

-- Job-to-menu permissions (BpJob.baseMenuFunctions). Hibernate creates only JOB_ID and
-- MENU_FUNCTION_ID; the tenant filter (TenantAndDataruleInterceptor) adds TENENT_ID and
-- ORG_CODE conditions to every plain SELECT, so the table needs both columns.
CREATE TABLE IF NOT EXISTS wwyt_bp_job_menu_function (
    JOB_ID BIGINT NOT NULL,
    MENU_FUNCTION_ID BIGINT NOT NULL,
    TENENT_ID BIGINT NULL,
    ORG_CODE VARCHAR(100) NULL,
    PRIMARY KEY (JOB_ID, MENU_FUNCTION_ID)
);

ALTER TABLE wwyt_bp_job_menu_function ADD COLUMN IF NOT EXISTS TENENT_ID BIGINT NULL;

ALTER TABLE wwyt_bp_job_menu_function ADD COLUMN IF NOT EXISTS ORG_CODE VARCHAR(100) NULL;
