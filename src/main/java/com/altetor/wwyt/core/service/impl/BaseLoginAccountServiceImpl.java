/*
 * Creates, edits and checks login accounts tied to BaseUser records, storing each password as a
 * digest of the plain text with a random 8-byte salt that is kept hex-encoded on the account.
 * entryptPassword is the shared step: it writes a fresh salt and the digest onto a bean, and save,
 * edit and createLoginAccountIfNotExists call it before persisting. changePassword goes the other
 * way: it decodes the stored salt, digests the old password with it and compares the result to the
 * stored digest before writing a new salt and digest. Several lookups filter by base-user id with
 * a Querydsl predicate and use only the first match.
 */
package com.altetor.wwyt.core.service.impl;

import com.altetor.wwyt.config.ServerConfig;
import com.altetor.wwyt.core.bean.BaseUserChangePasswordBean;
import com.altetor.wwyt.core.common.security.CredentialsDigest;
import com.altetor.wwyt.core.common.security.Digests;
import com.altetor.wwyt.core.common.util.Encodes;
import com.altetor.wwyt.core.entity.BaseLoginAccount;
import com.altetor.wwyt.core.entity.BaseUser;
import com.altetor.wwyt.core.entity.dsl.QBaseLoginAccount;
import com.altetor.wwyt.core.enums.LoginUserStates;
import com.altetor.wwyt.core.repository.BaseLoginAccountDao;
import com.altetor.wwyt.core.repository.BaseUserDao;
import com.altetor.wwyt.core.service.BaseLoginAccountService;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.pod.exception.PodBizException;
import com.altetor.wwyt.pod.service.PodLicenceService;
import com.querydsl.core.types.ExpressionUtils;
import com.querydsl.core.types.Predicate;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;

@Service
@Transactional
public class BaseLoginAccountServiceImpl implements BaseLoginAccountService {

    private static Logger log = LoggerFactory.getLogger(BaseLoginAccountServiceImpl.class);

    /**
     * Byte length of every generated salt; the hex form of these bytes is what is stored and later
     * decoded in changePassword.
     */
    private static final int SALT_SIZE = 8;

    private BaseLoginAccountDao dao;

    /**
     * Set through the setter below; every password digest in this class goes through it, so stored
     * digests only match when the same implementation is used for checking.
     */
    private CredentialsDigest credentialsDigest;

    @Autowired
    private BaseUserDao userDao;

    @Autowired
    private ServerConfig serverConfig;

    @Autowired
    private PodLicenceService podLicenceService;

    @Autowired
    public void setDao(BaseLoginAccountDao dao) {
        this.dao = dao;
    }

    public BaseLoginAccountDao getBaseLoginAccountDao() {
        return dao;
    }

    public CredentialsDigest getCredentialsDigest() {
        return this.credentialsDigest;
    }

    @Autowired
    public void setCredentialsDigest(CredentialsDigest credentialsDigest) {
        this.credentialsDigest = credentialsDigest;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, rollbackFor = Exception.class)
    public String save(BaseLoginAccount bean) {
        // The Context intercept flag is switched off only around this duplicate-name lookup and
        // switched back on straight after, so the rest of the call runs with it on.
        Context.setTenentIdOrgCodeIntercept(false);
        BaseLoginAccount byUserName = this.dao.findByUserName(bean.getUserName());
        Context.setTenentIdOrgCodeIntercept(true);
        if (byUserName != null) {
            //抛出异常账户名存在
            throw new PodBizException(bean.getUserName() + "该账户名已存在");
        }

        // getUser reports whether any account already references this base-user id; when it does,
        // nothing is saved and a message string is returned instead of an exception.
        Boolean hasAccount = this.getUser(bean.getBaseUser().getId());
        if (!hasAccount) {
            // The bean's BaseUser is replaced by the reference loaded by id before saving, and the
            // plain password is turned into salt and digest first.
            BaseUser one = this.userDao.getOne(bean.getBaseUser().getId());
            this.entryptPassword(bean);
            bean.setBaseUser(one);
            this.dao.save(bean);
            return "添加成功";
        } else if (hasAccount) {
            return "已有账户";
        } else {
            return "错误";
        }
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, rollbackFor = Exception.class)
    public void changePassword(BaseUserChangePasswordBean account) {
        // Only the presence of a user name is checked here; the account itself is then loaded by
        // id.
        if (StringUtils.isEmpty(account.getUserName())) {
            throw new PodBizException("用户名不存在");
        }
        BaseLoginAccount userData = this.dao.findById(account.getId());
        log.info("DB用户数据===>" + userData.getId());
        // The stored hex salt is decoded back to the raw bytes used when the current digest was
        // made; digesting the old password with any other bytes would never match.
        byte[] bytes = Encodes.decodeHex(userData.getSalt());
        log.info("转换8位byte字节数组===>" + bytes);
        String oldPass = credentialsDigest.digest(account.getOldPassWord(), bytes);
        if (oldPass.equals(userData.getPassword())) {
            // The state must be 0 for the change to proceed; this is checked only after the old
            // password matched, so a wrong password reports the password error first.
            if (userData.getState() != 0) {
                throw new PodBizException("账户异常");
            }
            // A new salt is generated on every change, so the same new password yields a different
            // stored digest each time.
            byte[] salt = this.randomSalt();
            String passWord = this.passwordEncryption(account.getNewPassWord(), salt);
            // The update count is only logged: zero rows updated does not throw, and the method
            // returns normally.
            int updateCount = this.dao.updatePassWord(passWord, Encodes.encodeHex(salt), userData.getId());
            String start = updateCount > 0 ? "修改成功" : "修改失败";
            log.info("账户密码修改状态===>" + start);
        } else {
            throw new PodBizException("密码不正确");
        }
    }

    /**
     * 生成8字节随机盐
     */
    private byte[] randomSalt() {
        byte[] saltBytes = Digests.generateSalt(SALT_SIZE);
        return saltBytes;
    }

    /**
     * 修改密码加密
     *
     * @param oldPass  密码
     * @param saltByte 盐字节数据
     * @return 加密字符串
     */
    private String passwordEncryption(String oldPass, byte[] saltByte) {
        return credentialsDigest.digest(oldPass, saltByte);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, rollbackFor = Exception.class)
    public void edit(BaseLoginAccount account) {
        // A name already held by an account of a different base user is rejected; an account of
        // the same user keeping its own name passes.
        BaseLoginAccount byUserName = this.dao.findByUserName(account.getUserName());
        if (byUserName != null) {
            Long userId = byUserName.getBaseUser().getId();
            if (byUserName != null && !account.getBaseUser().getId().equals(userId)) {
                //抛出异常账户名存在
                throw new PodBizException(account.getUserName() + "该用户名已经存在");
            }
        }
        QBaseLoginAccount q = QBaseLoginAccount.baseLoginAccount;
        Predicate predicate = q.isNotNull();
        // Selects the accounts of the bean's base user; with a null id the predicate stays
        // isNotNull and matches every account.
        predicate = account.getBaseUser().getId() == null ? predicate : ExpressionUtils.and(predicate, q.baseUser.id.eq(account.getBaseUser().getId()));
        Iterable<BaseLoginAccount> all = this.dao.findAll(predicate);
        // Each matched account gets the bean's plain password, a fresh salt and digest, and the
        // bean's user name, then is saved.
        for (BaseLoginAccount accounts : all) {
            BaseUser one = this.userDao.getOne(account.getBaseUser().getId());
            accounts.setPassword(account.getPassword());
            this.entryptPassword(accounts);
            accounts.setBaseUser(one);
            accounts.setUserName(account.getUserName());
            this.dao.save(accounts);
        }
    }


    /**
     * 判断该用户是否已有账户
     */
    private Boolean getUser(Long user) {
        QBaseLoginAccount q = QBaseLoginAccount.baseLoginAccount;
        Predicate predicate = q.isNotNull();
        predicate = user == null ? predicate : ExpressionUtils.and(predicate, q.baseUser.id.eq(user));
        Iterable<BaseLoginAccount> all = this.dao.findAll(predicate);
        Iterator<BaseLoginAccount> iterator = all.iterator();
        // Only the existence of a first match matters; the element read is not used.
        if (iterator.hasNext()) {
            BaseLoginAccount next = iterator.next();
            return true;
        }

        return false;
    }


    /**
     * Overwrites both salt and password on the bean, so the bean must hold the plain password on
     * entry; running it twice would digest the digest.
     */
    public void entryptPassword(BaseLoginAccount bean) {
        byte[] saltBytes = Digests.generateSalt(SALT_SIZE);
        String salt = Encodes.encodeHex(saltBytes);
        bean.setSalt(salt);
        String rawPass = bean.getPassword();
        String encPass = credentialsDigest.digest(rawPass, saltBytes);
        bean.setPassword(encPass);
    }

    /**
     * The id is matched against baseUser.id, not the account id; the first match is then reloaded
     * by its own account id. A null id matches any account, and no match returns null.
     */
    @Override
    public BaseLoginAccount findById(Long id) {
        QBaseLoginAccount q = QBaseLoginAccount.baseLoginAccount;
        Predicate predicate = q.isNotNull();
        predicate = id == null ? predicate : ExpressionUtils.and(predicate, q.baseUser.id.eq(id));
        Iterable<BaseLoginAccount> als = this.dao.findAll(predicate);
        Iterator<BaseLoginAccount> iterator = als.iterator();
        if (iterator.hasNext()) {
            BaseLoginAccount al = iterator.next();
            BaseLoginAccount ais = this.dao.findById(al.getId());
            return ais;
        }
        return null;
    }

    @Override
    public String findAccountNameById(Long id) {
        // Both a null id and a missing account yield an empty string rather than null.
        if (id == null) {
            return "";
        }
        BaseLoginAccount account = this.findById(id);
        return account == null ? "" : account.getUserName();
    }

    @Override
    public BaseLoginAccount createLoginAccountIfNotExists(Long baseUserId, String userName,
                                                          String password) {
        BaseUser one = this.userDao.getOne(baseUserId);
        return this.createLoginAccountIfNotExists(one, userName, password);
    }

    /**
     * 密码加密
     */
    private String entryptPasswords(BaseLoginAccount bean) {
        byte[] saltBytes = Digests.generateSalt(SALT_SIZE);
        String salt = Encodes.encodeHex(saltBytes);
        bean.setSalt(salt);
        String rawPass = bean.getPassword();
        String encPass = credentialsDigest.digest(rawPass, saltBytes);
        bean.setPassword(encPass);
        return encPass;
    }

    @Override
    public BaseLoginAccount createLoginAccountIfNotExists(BaseUser user, String userName,
                                                          String password) {
        // An existing account is returned unchanged, and the given name and password are ignored;
        // only a missing account is created, with state NORMAL and a salted digest.
        BaseLoginAccount account = this.dao.findByBaseUser(user);
        if (account == null) {
            BaseLoginAccount bean = new BaseLoginAccount();
            bean.setUserName(userName);
            bean.setPassword(password);
            bean.setState(LoginUserStates.NORMAL.getCode());
            this.entryptPassword(bean);
            bean.setBaseUser(user);
            return this.dao.save(bean);
        }
        return account;
    }

    @Override
    public BaseLoginAccount initUserIfNotExistsAndIsJsOpenUser(String userName, String password) {
        return null;
    }

    @Override
    public BaseLoginAccount findByName(String username) {
        return this.dao.findByUserName(username);
    }

    @Override
    public void saveNative(BaseLoginAccount baseLoginAccount) {
        // Password and salt are passed as already stored on the bean, with no hashing here,
        // together with the fixed "Super-Admin" role and the current time.
        dao.saveNative(baseLoginAccount.getUserName(), baseLoginAccount.getTenentId(),
                baseLoginAccount.getOrgCode(), baseLoginAccount.getPassword(),
                baseLoginAccount.getSalt(), baseLoginAccount.getBaseUser().getId(), "Super-Admin", new Date());
    }

    @Override
    public Map<String, Object> getUserInfo() {
        Map<String, Object> result = new HashMap<>(1);
        // roleType is 1 only when the current user's role equals "Super-Admin"; any other value,
        // including null, gives 2.
        String role = dao.findUserRole(Context.getUserName());
        if ("Super-Admin".equals(role)) {
            result.put("roleType", 1);
        } else {
            result.put("roleType", 2);
        }
        return result;
    }

    @Override
    public void deleteAccount(Long userId) {
        // Deletion is a soft delete: the found account is flagged with "1" and saved again, and an
        // exception is thrown when no account is found for the id.
        BaseLoginAccount baseLoginAccount = dao.deleteByUserDetailId(userId);
        if (baseLoginAccount != null){
            baseLoginAccount.setDeleteFlag("1");
            dao.save(baseLoginAccount);
        }else{
            throw new PodBizException("未查询到该员工对应的账户!");
        }
    }
}
