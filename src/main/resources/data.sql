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
-- The code seeds of the other records the program numbers (BizPoints), for the same organisation.
INSERT INTO wwyt_base_biz_code_seed (biz_point, prefix, length, seed, type, tenent_id, org_code, version)
SELECT s.p, s.p, 5, 1, 0, 1, '001', 0 FROM (
    SELECT 'FX' p UNION ALL SELECT 'WL' p UNION ALL SELECT 'WH' p UNION ALL SELECT 'ZW' p UNION ALL
    SELECT 'SZ' p UNION ALL SELECT 'GG' p UNION ALL SELECT 'KF' p UNION ALL SELECT 'KQ' p UNION ALL
    SELECT 'CG' p UNION ALL SELECT 'CQ' p UNION ALL SELECT 'ZC' p UNION ALL SELECT 'SY' p UNION ALL
    SELECT 'ZJ' p UNION ALL SELECT 'ZZ' p UNION ALL SELECT 'GY' p UNION ALL SELECT 'JC' p UNION ALL
    SELECT 'WX' p UNION ALL SELECT 'FQ' p UNION ALL SELECT 'RB' p UNION ALL SELECT 'FD' p UNION ALL
    SELECT 'TT' p UNION ALL SELECT 'CN' p UNION ALL SELECT 'YJ' p UNION ALL SELECT 'YZ' p UNION ALL
    SELECT 'JT' p UNION ALL SELECT 'GS' p UNION ALL SELECT 'BM' p UNION ALL SELECT 'GW' p UNION ALL
    SELECT 'GZ' p UNION ALL SELECT 'DZ' p UNION ALL SELECT 'SX' p UNION ALL SELECT 'GC' p UNION ALL
    SELECT 'LD' p UNION ALL SELECT 'MB' p UNION ALL SELECT 'DT' p UNION ALL SELECT 'DL' p UNION ALL
    SELECT 'DH' p UNION ALL SELECT 'YB' p UNION ALL SELECT 'YA' p UNION ALL SELECT 'YL' p UNION ALL
    SELECT 'WZ' p UNION ALL SELECT 'CB' p UNION ALL SELECT 'WR' p UNION ALL SELECT 'MR' p UNION ALL
    SELECT 'KZ' p UNION ALL SELECT 'JH' p UNION ALL SELECT 'SC' p UNION ALL SELECT 'KH' p
) s WHERE NOT EXISTS (SELECT 1 FROM wwyt_base_biz_code_seed b WHERE b.biz_point = s.p AND b.tenent_id = 1 AND b.org_code = '001');
-- The dictionaries the employee and contractor imports and forms look up by name (BaseTypeGroupDao.findByName):
-- 民族 (nation), 学历 (education) and 健康状况 (health status); shared by all tenants.
INSERT IGNORE INTO wwyt_base_type_group (id, code, name, delete_flag) VALUES (1, 'MZ', '民族', '0'), (2, 'XL', '学历', '0'), (3, 'JKZK', '健康状况', '0');
INSERT IGNORE INTO wwyt_base_type_group_item (id, type_group_id, name, delete_flag) VALUES
    (1, 1, '汉族', '0'), (2, 1, '蒙古族', '0'), (3, 1, '回族', '0'), (4, 1, '藏族', '0'), (5, 1, '维吾尔族', '0'),
    (6, 1, '苗族', '0'), (7, 1, '彝族', '0'), (8, 1, '壮族', '0'), (9, 1, '布依族', '0'), (10, 1, '朝鲜族', '0'),
    (11, 1, '满族', '0'), (12, 1, '侗族', '0'), (13, 1, '瑶族', '0'), (14, 1, '白族', '0'), (15, 1, '土家族', '0'),
    (16, 1, '哈尼族', '0'), (17, 1, '哈萨克族', '0'), (18, 1, '傣族', '0'), (19, 1, '黎族', '0'), (20, 1, '傈僳族', '0'),
    (21, 1, '佤族', '0'), (22, 1, '畲族', '0'), (23, 1, '高山族', '0'), (24, 1, '拉祜族', '0'), (25, 1, '水族', '0'),
    (26, 1, '东乡族', '0'), (27, 1, '纳西族', '0'), (28, 1, '景颇族', '0'), (29, 1, '柯尔克孜族', '0'), (30, 1, '土族', '0'),
    (31, 1, '达斡尔族', '0'), (32, 1, '仫佬族', '0'), (33, 1, '羌族', '0'), (34, 1, '布朗族', '0'), (35, 1, '撒拉族', '0'),
    (36, 1, '毛南族', '0'), (37, 1, '仡佬族', '0'), (38, 1, '锡伯族', '0'), (39, 1, '阿昌族', '0'), (40, 1, '普米族', '0'),
    (41, 1, '塔吉克族', '0'), (42, 1, '怒族', '0'), (43, 1, '乌孜别克族', '0'), (44, 1, '俄罗斯族', '0'), (45, 1, '鄂温克族', '0'),
    (46, 1, '德昂族', '0'), (47, 1, '保安族', '0'), (48, 1, '裕固族', '0'), (49, 1, '京族', '0'), (50, 1, '塔塔尔族', '0'),
    (51, 1, '独龙族', '0'), (52, 1, '鄂伦春族', '0'), (53, 1, '赫哲族', '0'), (54, 1, '门巴族', '0'), (55, 1, '珞巴族', '0'),
    (56, 1, '基诺族', '0'), (57, 2, '小学', '0'), (58, 2, '初中', '0'), (59, 2, '高中', '0'), (60, 2, '中专', '0'),
    (61, 2, '大专', '0'), (62, 2, '本科', '0'), (63, 2, '硕士', '0'), (64, 2, '博士', '0'), (65, 3, '健康', '0'),
    (66, 3, '良好', '0'), (67, 3, '一般', '0'), (68, 3, '较差', '0');
-- The kinds of qualification certificate (/bp/certificate, by item code; the codes of WorkCertificateTypes).
INSERT IGNORE INTO wwyt_base_type_group (id, code, name, delete_flag) VALUES (4, 'SFZJLX', '证件类型', '0');
INSERT IGNORE INTO wwyt_base_type_group_item (id, type_group_id, code, name, delete_flag) VALUES
    (69, 4, 'SFZJLX_TZZYCZZ', '特种作业操作证', '0'), (70, 4, 'SFZJLX_ZCAQGCSZYZGZ', '注册安全工程师执业资格证', '0'),
    (71, 4, 'SFZJLX_AQPJSZ', '安全评价师证', '0'), (72, 4, 'SFZJLX_SFZ', '身份证', '0'), (73, 4, 'SFZJLX_XLZM', '学历证明', '0'),
    (74, 4, 'SFZJLX_JKZM', '健康证明', '0');
-- The kinds of safety administrative permit of the first organisation (/bp/permits fills them), none held yet.
INSERT IGNORE INTO wwyt_bp_permits (id, certificate_name, is_there, tenent_id, org_code) VALUES
    (1, '安全生产许可证', 'N', 1, '001'), (2, '危险化学品经营许可证', 'N', 1, '001'), (3, '危险化学品登记证', 'N', 1, '001'),
    (4, '危险化学品安全使用许可证', 'N', 1, '001');
-- The factor values of the two evaluation methods the risk evaluations name (RiskPointServiceImpl): LEC (JHA,
-- D = L·E·C) and LSR (SCL, R = L·S), and their result bands, as DataImportController.parseJhaItems and
-- calculateStableRiskLevel grade them (D < 70 → 4, < 160 → 3, < 319 → 2, else 1; R < 4 → 4, < 8 → 3, < 10 → 2,
-- else 1). Both bounds are inclusive, so each MAX_VALUE is the float just below the next band's MIN_VALUE.
INSERT IGNORE INTO wwyt_risk_evaluation_method_item (id, method, factor, sub_factor_code, value, description, delete_flag, tenent_id, org_code) VALUES
    (1, 'LEC', 'L', 'L1', 0.1, '实际不可能', '0', 1, '001'), (2, 'LEC', 'L', 'L2', 0.2, '极不可能', '0', 1, '001'),
    (3, 'LEC', 'L', 'L3', 0.5, '很不可能，可以设想', '0', 1, '001'), (4, 'LEC', 'L', 'L4', 1, '可能性小，完全意外', '0', 1, '001'),
    (5, 'LEC', 'L', 'L5', 3, '可能，但不经常', '0', 1, '001'), (6, 'LEC', 'L', 'L6', 6, '相当可能', '0', 1, '001'),
    (7, 'LEC', 'L', 'L7', 10, '完全可以预料', '0', 1, '001'),
    (8, 'LEC', 'E', 'E1', 0.5, '非常罕见地暴露', '0', 1, '001'), (9, 'LEC', 'E', 'E2', 1, '每年几次暴露', '0', 1, '001'),
    (10, 'LEC', 'E', 'E3', 2, '每月一次暴露', '0', 1, '001'), (11, 'LEC', 'E', 'E4', 3, '每周一次或偶然暴露', '0', 1, '001'),
    (12, 'LEC', 'E', 'E5', 6, '每天工作时间内暴露', '0', 1, '001'), (13, 'LEC', 'E', 'E6', 10, '连续暴露', '0', 1, '001'),
    (14, 'LEC', 'C', 'C1', 1, '引人注目，需要救护', '0', 1, '001'), (15, 'LEC', 'C', 'C2', 3, '重大，致残', '0', 1, '001'),
    (16, 'LEC', 'C', 'C3', 7, '严重，重伤', '0', 1, '001'), (17, 'LEC', 'C', 'C4', 15, '非常严重，一人死亡', '0', 1, '001'),
    (18, 'LEC', 'C', 'C5', 40, '灾难，数人死亡', '0', 1, '001'), (19, 'LEC', 'C', 'C6', 100, '大灾难，许多人死亡', '0', 1, '001'),
    (20, 'LSR', 'L', 'L1', 1, '极不可能', '0', 1, '001'), (21, 'LSR', 'L', 'L2', 2, '不大可能', '0', 1, '001'),
    (22, 'LSR', 'L', 'L3', 3, '偶尔发生', '0', 1, '001'), (23, 'LSR', 'L', 'L4', 4, '可能发生', '0', 1, '001'),
    (24, 'LSR', 'L', 'L5', 5, '很可能发生', '0', 1, '001'),
    (25, 'LSR', 'S', 'S1', 1, '无伤亡，无损失', '0', 1, '001'), (26, 'LSR', 'S', 'S2', 2, '轻微伤害，轻微损失', '0', 1, '001'),
    (27, 'LSR', 'S', 'S3', 3, '轻伤，一般损失', '0', 1, '001'), (28, 'LSR', 'S', 'S4', 4, '重伤，较大损失', '0', 1, '001'),
    (29, 'LSR', 'S', 'S5', 5, '死亡，重大损失', '0', 1, '001');
INSERT IGNORE INTO wwyt_risk_evaluation_method_result_item (id, method, level_key, min_value, max_value, risk_level_number, risk_level_name, delete_flag, tenent_id, org_code) VALUES
    (1, 'LEC', '4', 0, 69.99999, 4, '低风险', '0', 1, '001'), (2, 'LEC', '3', 70, 159.99998, 3, '一般风险', '0', 1, '001'),
    (3, 'LEC', '2', 160, 318.99997, 2, '较大风险', '0', 1, '001'), (4, 'LEC', '1', 319, 10000, 1, '重大风险', '0', 1, '001'),
    (5, 'LSR', '4', 0, 3.9999998, 4, '低风险', '0', 1, '001'), (6, 'LSR', '3', 4, 7.9999995, 3, '一般风险', '0', 1, '001'),
    (7, 'LSR', '2', 8, 9.999999, 2, '较大风险', '0', 1, '001'), (8, 'LSR', '1', 10, 25, 1, '重大风险', '0', 1, '001');
-- The monitoring type the monitoring-point upload gives every point (RiskEvaluationPlanServiceImpl.uploading, id 77);
-- its template's four thresholds are the bands of a level (液位) point.
INSERT IGNORE INTO wwyt_mh_monitoring_type (id, name, unit, delete_flag, tenent_id, org_code) VALUES (77, '液位', 'm', '0', 1, '001');
-- The history server the points' history is read from (MonitorPointDataServiceImpl): its stand-in on this machine.
INSERT INTO wwyt_base_config (code, value, tenent_id, org_code)
SELECT 'monitor.point.http.server.url', 'http://127.0.0.1:18092', 1, '001' FROM DUAL WHERE NOT EXISTS (
    SELECT 1 FROM wwyt_base_config WHERE code = 'monitor.point.http.server.url' AND tenent_id = 1 AND org_code = '001');
-- The notification channel the alarm rules of the monitoring points name (wwyt_mh_inform_channel).
INSERT IGNORE INTO wwyt_mh_inform_channel (id, code, name, delete_flag, tenent_id, org_code) VALUES (1, 'SMS', '短信', '0', 1, '001');
-- The visitor default-icon setting of the same organisation (the icon delete reads it), icon 1 as findDefaultVisitorIcon defaults.
INSERT INTO wwyt_pod_sys_config (config_code, config_name, config_val, tenent_id, org_code)
SELECT 'config.code.visitor.default.icon', '访客默认图标', '1', 1, '001' FROM dual WHERE NOT EXISTS
    (SELECT 1 FROM wwyt_pod_sys_config WHERE config_code = 'config.code.visitor.default.icon' AND tenent_id = 1 AND org_code = '001');
