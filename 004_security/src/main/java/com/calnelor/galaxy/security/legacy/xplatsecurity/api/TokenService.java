/*
 * Contract for signing a TokenBody into an access token and for reading a token back into a
 * TokenBody.
 */
package com.calnelor.galaxy.security.legacy.xplatsecurity.api;

import com.calnelor.galaxy.security.legacy.xplatsecurity.api.domain.TokenBody;

/**
 * access token 的签发与校验
 */
public interface TokenService {

    String createToken(TokenBody tokenBody);

    /**
     * 校验失败(签名不符, 已过期)时抛出 TokenValidateException
     */
    TokenBody validateToken(String token);
}
