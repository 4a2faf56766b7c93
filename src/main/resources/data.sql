-- First rows of a new install: one tenant with its organisation, one employee and his login account
-- "admin" (password admin123, salted SHA-1 with 1024 iterations, see SHA1CredentialsDigest).
INSERT IGNORE INTO wwyt_base_tenant (id, name) VALUES (1, 'default');
INSERT IGNORE INTO wwyt_base_organization (id, code, name, tenent_id, org_code) VALUES (1, '001', 'default', 1, '001');
INSERT IGNORE INTO wwyt_base_user (id, real_name, sn, code, tenent_id, org_code, delete_flag, create_time)
    VALUES (1, '管理员', 'GLY', 'A0001', 1, '001', '0', NOW());
INSERT IGNORE INTO wwyt_base_login_account (id, user_name, password, salt, state, role, user_detail_id, tenent_id, org_code, delete_flag, version)
    VALUES (1, 'admin', 'a1a7058fdacf3bd8feb9d7429e049c7d02460239', '5f3a9c1e7b2d4a60', 0, 'Super-Admin', 1, 1, '001', '0', 0);
-- The staff-code seed of the first tenant and organisation (BizCodeDatabaseGenerator, procedure pzh).
INSERT IGNORE INTO wwyt_base_biz_code_seed (id, biz_point, prefix, length, seed, type, tenent_id, org_code, version)
    VALUES (1, 'RY', 'RY', 5, 1, 0, 1, '001', 0);
