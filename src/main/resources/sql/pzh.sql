DROP PROCEDURE IF EXISTS pzh$$
CREATE PROCEDURE pzh(IN types VARCHAR(2), IN tenentId BIGINT, IN orgCode VARCHAR(64), OUT ddh_return BIGINT)
BEGIN
    SELECT seed INTO ddh_return FROM wwyt_base_biz_code_seed
        WHERE biz_point = types AND tenent_id = tenentId AND org_code = orgCode LIMIT 1 FOR UPDATE;
    UPDATE wwyt_base_biz_code_seed SET seed = seed + 1
        WHERE biz_point = types AND tenent_id = tenentId AND org_code = orgCode;
END$$
