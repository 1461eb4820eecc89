/*
 * Holds a logged-in user's id, vault, language and enterprise id.
 */
package com.elvatix.util;

/**
 * 登录用户信息
 */
public class CPCUserBean
{
    public String UserId;
    private CPCVaultBean vault;
    private String language;
    private int entId;

    public CPCUserBean(CPCVaultBean vault, String userId)
    {
        // Uses GlobalVariable.DefaultLanguage when no language is given.
        this(vault, userId, GlobalVariable.DefaultLanguage);
    }

    public CPCUserBean(CPCVaultBean vault, String userId, String language)
    {
        this.vault = vault;
        this.UserId = userId;
        this.language = language;
    }

    public void setEntId(int entId)
    {
        this.entId = entId;
    }
}
