/*
 * Issues and checks HMAC-SHA256 JWTs signed with the configured secret. createToken puts the
 * account id in the subject, stores the other TokenBody values as claims, and sets the expiry
 * validTimeInSeconds after now. validateToken checks the signature and expiry with the same secret
 * and rebuilds a TokenBody from the claims. If verification fails, it throws
 * TokenValidateException instead of the library's exception.
 */
package com.calnelor.galaxy.security.legacy.xplatsecurity.api;

import com.auth0.jwt.JWT;
import com.auth0.jwt.algorithms.Algorithm;
import com.auth0.jwt.exceptions.JWTVerificationException;
import com.auth0.jwt.interfaces.DecodedJWT;
import com.calnelor.galaxy.security.legacy.xplatsecurity.api.domain.TokenBody;

import java.time.Instant;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * HMAC-SHA256 签名的 JWT, 密钥为 xplat.security.token.secret
 */
@Service
public class JwtTokenService implements TokenService {

    @Value("${xplat.security.token.secret}")
    private String secret;

    @Override
    public String createToken(TokenBody tokenBody) {
        // For example, validTimeInSeconds 3600 makes the token expire one hour after signing. The
        // same value is also stored as validTime so that validateToken can hand it back.
        return JWT.create()
                .withSubject(tokenBody.getAccountId())
                .withClaim("userName", tokenBody.getUserName())
                .withClaim("groupId", tokenBody.getGroupId())
                .withClaim("validTime", tokenBody.getValidTimeInSeconds())
                .withClaim("additionalProperties", tokenBody.getAdditionalProperties())
                .withExpiresAt(Instant.now().plusSeconds(tokenBody.getValidTimeInSeconds()))
                .sign(Algorithm.HMAC256(secret));
    }

    @Override
    public TokenBody validateToken(String token) {
        try {
            DecodedJWT jwt = JWT.require(Algorithm.HMAC256(secret)).build().verify(token);
            // groupId is read back as a string, matching how createToken wrote it from TokenBody's
            // String field.
            return new TokenBody(jwt.getSubject(), jwt.getClaim("userName").asString(), jwt.getClaim("groupId").asString(),
                    jwt.getClaim("validTime").asLong(), jwt.getClaim("additionalProperties").asMap());
        } catch (JWTVerificationException e) {
            throw new TokenValidateException("token校验失败", e);
        }
    }
}
