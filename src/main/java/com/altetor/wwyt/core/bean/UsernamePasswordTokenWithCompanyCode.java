/*
 * Extends Shiro's UsernamePasswordToken so that a login attempt can carry a tenant id, an org code
 * and a company code along with the username and password. Each constructor only forwards its
 * arguments to the matching superclass constructor. The three extra fields therefore start as null
 * and must be set through their setters before the token is used.
 */
package com.altetor.wwyt.core.bean;

import org.apache.shiro.authc.UsernamePasswordToken;

public class UsernamePasswordTokenWithCompanyCode extends UsernamePasswordToken {
    
    /**
     * The no-argument form also leaves the username and password unset, so every value has to be
     * supplied through setters.
     */
    public UsernamePasswordTokenWithCompanyCode() {
        super();
    }
    
    public UsernamePasswordTokenWithCompanyCode(String username, char[] password, boolean rememberMe, String host) {
        super(username, password, rememberMe, host);
    }
    
    public UsernamePasswordTokenWithCompanyCode(String username, char[] password, boolean rememberMe) {
        super(username, password, rememberMe);
    }
    
    public UsernamePasswordTokenWithCompanyCode(String username, char[] password, String host) {
        super(username, password, host);
    }
    
    public UsernamePasswordTokenWithCompanyCode(String username, char[] password) {
        super(username, password);
    }
    
    /**
     * In the String-password variants, the superclass turns the password into a char array, and a
     * null password stays null.
     */
    public UsernamePasswordTokenWithCompanyCode(String username, String password, boolean rememberMe, String host) {
        super(username, password, rememberMe, host);
    }
    
    public UsernamePasswordTokenWithCompanyCode(String username, String password, boolean rememberMe) {
        super(username, password, rememberMe);
    }
    
    public UsernamePasswordTokenWithCompanyCode(String username, String password, String host) {
        super(username, password, host);
    }
    
    public UsernamePasswordTokenWithCompanyCode(String username, String password) {
        super(username, password);
    }
    
    /**
     * Shiro's clear() resets only the superclass fields, so these three values survive after the
     * credentials are cleared.
     */
    private String tenentId;
    private String orgCode;
    private String companyCode;
    
    public String getCompanyCode() {
        return companyCode;
    }
    
    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }
    
    public String getTenentId() {
        return tenentId;
    }
    
    public void setTenentId(String tenentId) {
        this.tenentId = tenentId;
    }
    
    public String getOrgCode() {
        return orgCode;
    }
    
    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }
}
