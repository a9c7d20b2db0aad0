/*
 * Token check for application APIs. For each controller method not annotated with SkipAuth,
 * preHandle requires the X-Access-Token header and validates it through TokenService. It then
 * reads a JSON string under the userInfo key of the token's additional properties, parses it into
 * UserSessionInfo, and stores a UserContext holding the token and session in ContextHolder for the
 * request thread. afterCompletion clears it. Every failure stops the request by throwing
 * TokenValidateException.
 */
package com.calnelor.galaxy.security.legacy.xplatsecurity.Interceptor;

import com.calnelor.galaxy.security.legacy.xplatsecurity.annotation.SkipAuth;
import com.calnelor.galaxy.security.legacy.xplatsecurity.api.TokenService;
import com.calnelor.galaxy.security.legacy.xplatsecurity.api.TokenValidateException;
import com.calnelor.galaxy.security.legacy.xplatsecurity.api.domain.TokenBody;
import com.calnelor.galaxy.security.legacy.xplatsecurity.domain.ContextHolder;
import com.calnelor.galaxy.security.legacy.xplatsecurity.domain.UserContext;
import com.calnelor.galaxy.security.legacy.xplatsecurity.domain.UserSessionInfo;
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

/**
 * token 校验解析器
 *
 */

public class AppApiSecurityInterceptor extends HandlerInterceptorAdapter {
    public static final Logger logger = LoggerFactory.getLogger(AppApiSecurityInterceptor.class);

    final String KEY_GROUP_ID = "group_id";
    final String KEY_GROUP_CODE = "group_code";
    final String KEY_GROUP_NAME = "group_name";
    final String KEY_ACCOUNT_ID = "account_id";
    final String KEY_SYS_USER_ID = "sys_user_id";
    final String KEY_ACCESS_TOKEN = "X-Access-Token";
    final String KEY_TID = "X-TId";

    @Autowired
    private TokenService tokenService;

    @Autowired
    private ContextHolder contextHolder;

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws Exception {

        // Handlers that are not controller methods, such as static resource handlers, skip the
        // check and pass.
        if (handler instanceof HandlerMethod) {
            final HandlerMethod handlerMethod = (HandlerMethod) handler;
            final Method method = handlerMethod.getMethod();

            //检查方法是否跳过权限认证
            Annotation[] annotations = method.getAnnotations();
            // Only a SkipAuth annotation placed directly on the method is seen; one on the
            // controller class is not checked here.
            if (Arrays.stream(annotations).anyMatch(annotation -> annotation.annotationType().equals(SkipAuth.class))) {
                return true;
            }
            // 如果被权限控制，则解析token
            String accessToken = request.getHeader(KEY_ACCESS_TOKEN);

            if (StringUtils.isEmpty(accessToken)) {
                throw new TokenValidateException("token不能为空");
            }

            try {
                TokenBody tokenRes = tokenService.validateToken(accessToken);
                if (null == tokenRes) {
                    throw new TokenValidateException("token解析失败");
                }

                UserContext userContext = new UserContext();
                userContext.setAccessToken(accessToken);

                // A value under userInfo that is not a String fails the cast and ends in the same
                // exception path as other failures.
                String userStr = (String) tokenRes.getAdditionalProperties().get("userInfo");
                if (StringUtils.isEmpty(userStr)) {
                    throw new TokenValidateException("token没有用户信息");
                }

                // If the JSON yields no result, the context is still stored, carrying the token
                // but no session info.
                JsonHelper.fromJsonStr(userStr, UserSessionInfo.class)
                        .ifPresent(x -> userContext.setUserSessionInfo(x));

                contextHolder.put(userContext);
            } catch (Exception ex) {
                logger.error("token解析失败", ex);
                throw new TokenValidateException("token解析失败");
            }

        }
        return true;
    }


    @Override
    public void afterCompletion(HttpServletRequest request, HttpServletResponse response, Object handler, Exception ex) throws Exception {
        // put is the last step of preHandle, so a failed check stores nothing. Clearing here keeps
        // a stored context from reaching the thread's next request.
        contextHolder.clearContext();
    }

}
