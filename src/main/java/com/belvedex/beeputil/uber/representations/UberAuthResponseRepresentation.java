/*
 * Holds an Uber OAuth token reply that is filled by field name, so renaming a field would stop its
 * key being read; the accessors only read and write the fields.
 */
package com.belvedex.beeputil.uber.representations;

import java.io.Serializable;

/**
 * Uber OAuth token. Snake-case names match the JSON keys; expires_in is compared with epoch
 * milliseconds by UserHelper.
 */
public class UberAuthResponseRepresentation implements Serializable {

    private String access_token;
    private String token_type;
    /**
     * A boxed Long, so an absent key leaves null rather than 0, which a caller has to check before
     * any comparison.
     */
    private Long expires_in;
    private String refresh_token;
    private String scope;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getToken_type() {
        return token_type;
    }

    public void setToken_type(String token_type) {
        this.token_type = token_type;
    }

    public Long getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(Long expires_in) {
        this.expires_in = expires_in;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }
}
