/*
 * Converts between a MobileSessionInfo and an access token through TokenService. toToken
 * serialises the session info as JSON into the token's userInfo property, and toObj validates a
 * token and reads that JSON back. Both directions depend on the same KEY_USER_INFO key.
 */
package com.calnelor.galaxy.security.legacy.xplatsecurity.mobile;

import com.calnelor.galaxy.security.legacy.xplatsecurity.api.TokenService;
import com.calnelor.galaxy.security.legacy.xplatsecurity.api.domain.TokenBody;
import com.calnelor.xplat.common.utils.JsonHelper;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MobileSessionInfoConvert {

    final static  String KEY_USER_INFO = "userInfo";
    @Autowired
    private TokenService tokenService;
    public String toToken(MobileSessionInfo sessionInfo,long accessTokenValidTimeInSeconds){
        Map<String,Object> additionalProperties=new HashMap<>();
        additionalProperties.put(KEY_USER_INFO, JsonHelper.toJsonStr(sessionInfo));
        // The account id is turned into a string for the token's first field, the user name fills
        // the second, and the fixed "0" goes in the third, alongside the validity period and the
        // JSON property.
        return tokenService.createToken(new TokenBody(Long.toString(sessionInfo.getAccountId()),sessionInfo.getSysUserName(),"0",accessTokenValidTimeInSeconds,additionalProperties));

    }
    public MobileSessionInfo toObj(String token){
        TokenBody tokenRes = tokenService.validateToken(token);
        String userStr = (String) tokenRes.getAdditionalProperties().get(KEY_USER_INFO);
        // When fromJsonStr gives an empty Optional, an empty MobileSessionInfo is returned instead
        // of an error.
        return JsonHelper.fromJsonStr(userStr, MobileSessionInfo.class).orElseGet(MobileSessionInfo::new);
    }
}
