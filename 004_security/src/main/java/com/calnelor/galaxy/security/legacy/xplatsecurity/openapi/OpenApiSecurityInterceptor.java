/*
 * Spring MVC interceptor for open-API handlers. It validates the X-Access-Token header through
 * TokenService and decodes the token's userInfo JSON into an OpenSessionInfo. It then puts an
 * OpenUserContext holding both into the shared ContextHolder. Methods annotated SkipAuth bypass
 * the check and get no context, and afterCompletion clears the holder once the request is done.
 */
package com.calnelor.galaxy.security.legacy.xplatsecurity.openapi;

import com.calnelor.galaxy.security.legacy.xplatsecurity.annotation.SkipAuth;
import com.calnelor.galaxy.security.legacy.xplatsecurity.api.TokenService;
import com.calnelor.galaxy.security.legacy.xplatsecurity.api.TokenValidateException;
import com.calnelor.galaxy.security.legacy.xplatsecurity.api.domain.TokenBody;
import com.calnelor.galaxy.security.legacy.xplatsecurity.domain.ContextHolder;
import com.calnelor.xplat.common.utils.JsonHelper;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.Arrays;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.StringUtils;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;

public class OpenApiSecurityInterceptor extends HandlerInterceptorAdapter {

    public static final Logger logger = LoggerFactory.getLogger(OpenApiSecurityInterceptor.class);

    final String KEY_GROUP_ID = "group_id";
    final String KEY_GROUP_CODE = "group_code";
    final String KEY_GROUP_NAME = "group_name";
    final String KEY_ACCOUNT_ID = "account_id";
    final String KEY_SYS_USER_ID = "sys_user_id";
    final String KEY_ACCESS_TOKEN = "X-Access-Token";

    @Autowired
    TokenService tokenService;
    @Autowired
    ContextHolder contextHolder;

    @Override
    public boolean preHandle(HttpServletRequest request,
                             HttpServletResponse response,
                             Object handler) throws Exception {
        // Non-controller handlers are let through without any token check.
        if (handler instanceof HandlerMethod) {
            HandlerMethod handlerMethod = (HandlerMethod) handler;
            Method m = handlerMethod.getMethod();
            //判断是否授权认证校验
            Annotation[] annotations = m.getAnnotations();
            // Only annotations declared directly on the handler method are inspected, not those on
            // its class.
            if (Arrays.stream(annotations).anyMatch(a -> a.annotationType().equals(SkipAuth.class))) {
                return true;
            }

            String accessToken = request.getHeader(KEY_ACCESS_TOKEN);
            // StringUtils.isEmpty treats an absent header as empty, so a request without the
            // header is rejected before the token service is called.
            if (StringUtils.isEmpty(accessToken)) {
                throw new TokenValidateException("token不能为空");
            }
            try {
                TokenBody tokenRes = tokenService.validateToken(accessToken);
                // A null result from validateToken is treated as an invalid token.
                if (null == tokenRes) {
                    throw new TokenValidateException("token解析失败");
                }
                OpenUserContext userContext = new OpenUserContext();
                userContext.setAccessToken(accessToken);
                // If getAdditionalProperties returns null, the resulting exception is caught below
                // and reported as a parse failure like any other.
                String userStr = (String) tokenRes.getAdditionalProperties().get("userInfo");
                if(StringUtils.isEmpty(userStr)){
                    throw new TokenValidateException("token没有用户信息");
                }
                // Decoding that yields nothing leaves the context with an empty OpenSessionInfo
                // instead of failing the request.
                OpenSessionInfo openSessionInfo = JsonHelper.fromJsonStr(userStr, OpenSessionInfo.class).orElseGet(OpenSessionInfo::new);
                userContext.setOpenSessionInfo(openSessionInfo);
                contextHolder.put(userContext);
                return true;
            } catch (Exception ex) {
                // Every exception inside the try, including the TokenValidateExceptions thrown
                // there, is logged with its stack trace and replaced by a new
                // TokenValidateException that carries only the generic message and no cause.
                logger.error("token解析失败", ex);
                throw new TokenValidateException("token解析失败");
            }
        }
        return true;
    }


    @Override
    public void afterCompletion(HttpServletRequest request,
                                HttpServletResponse response,
                                Object handler,
                                Exception ex) throws Exception {
        // Spring invokes this only when preHandle returned true; clearing here keeps a stored
        // context from outliving its request.
        contextHolder.clearContext();
    }
}
