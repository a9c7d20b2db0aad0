/*
 * Per-request holder for an open-API caller: the interceptor fills in the raw access token and the
 * OpenSessionInfo decoded from it, then stores this object in ContextHolder.
 */
package com.calnelor.galaxy.security.legacy.xplatsecurity.openapi;

public class OpenUserContext {
    OpenSessionInfo openSessionInfo;
    String accessToken;

    public OpenSessionInfo getOpenSessionInfo() {
        return openSessionInfo;
    }

    public void setOpenSessionInfo(OpenSessionInfo openSessionInfo) {
        this.openSessionInfo = openSessionInfo;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
