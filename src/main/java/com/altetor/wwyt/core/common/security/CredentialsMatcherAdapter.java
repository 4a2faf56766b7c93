package com.altetor.wwyt.core.common.security;

import com.altetor.wwyt.core.support.Context;

import org.apache.shiro.authc.AuthenticationInfo;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.authc.SaltedAuthenticationInfo;
import org.apache.shiro.authc.credential.CredentialsMatcher;
import org.apache.shiro.util.ByteSource;

/**
 * Lets Shiro check a login with a CredentialsDigest: the submitted password is digested with the
 * account's salt and compared with the stored digest. A login the current thread has marked as
 * password-free (Context.setFreePassword, set by the free-token login after it checked the token)
 * passes without the password check.
 */
public class CredentialsMatcherAdapter implements CredentialsMatcher {

    private final CredentialsDigest credentialsDigest;

    public CredentialsMatcherAdapter(CredentialsDigest credentialsDigest) {
        this.credentialsDigest = credentialsDigest;
    }

    @Override
    public boolean doCredentialsMatch(AuthenticationToken token, AuthenticationInfo info) {
        // Checked first, so a free-password login succeeds even with a missing or wrong password.
        if (Context.getFreePassword()) {
            return true;
        }
        Object submitted = token.getCredentials();
        String plain;
        // Shiro's UsernamePasswordToken gives char[]; other tokens may give a String or another
        // object.
        if (submitted instanceof char[]) {
            plain = new String((char[]) submitted);
        } else if (submitted instanceof String) {
            plain = (String) submitted;
        } else if (submitted == null) {
            return false;
        } else {
            plain = submitted.toString();
        }
        // A null salt means the digest is taken over the password alone.
        byte[] salt = null;
        if (info instanceof SaltedAuthenticationInfo) {
            ByteSource credentialsSalt = ((SaltedAuthenticationInfo) info).getCredentialsSalt();
            salt = credentialsSalt == null ? null : credentialsSalt.getBytes();
        }
        Object stored = info.getCredentials();
        // No stored digest means no match, rather than a NullPointerException.
        return stored != null && credentialsDigest.matches(plain, stored.toString(), salt);
    }
}
