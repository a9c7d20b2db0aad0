/*
 * Open-API variant of the check that builds the user from a JSON request header instead of a
 * token. For controller methods not annotated with SkipAuth, it parses the userInfo header into
 * UserSessionInfo, wraps it in a UserContext with no access token, and stores it in ContextHolder
 * for the request thread. afterCompletion clears it. Unlike UserContextInterceptor, a parse
 * failure rejects the request with TokenValidateException.
 */
package com.calnelor.galaxy.security.legacy.xplatsecurity.Interceptor;

import com.calnelor.galaxy.security.legacy.xplatsecurity.annotation.SkipAuth;
import com.calnelor.galaxy.security.legacy.xplatsecurity.api.TokenValidateException;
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
import org.springframework.stereotype.Component;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;

/**
 * 从请求头中解析用户上下文
 */
@Component
public class AppOpenApiResetUserContextInterceptor extends HandlerInterceptorAdapter {
    public static final Logger logger = LoggerFactory.getLogger(AppOpenApiResetUserContextInterceptor.class);

    final String KEY_TID = "X-TId";
    final String KEY_GROUP_ID = "group_id";
    final String KEY_ACCOUNT_ID = "account_id";
    final String KEY_SYS_USER_ID = "sys_user_id";
    final String KEY_SYS_USER_NAME = "sys_user_name";
    final String KEY_MOBILE = "mobile";
    final String KEY_EMAIL = "email";
    final String KEY_GROUP_NAME = "group_name";
    final String KEY_GROUP_CODE = "group_code";
    final String KEY_IS_ADMIN = "is_admin";

    @Autowired
    ContextHolder contextHolder;

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws Exception {
        // Only controller methods are examined; other handlers pass untouched.
        if (!(handler instanceof HandlerMethod)) {
            return true;
        }
        HandlerMethod handlerMethod = (HandlerMethod) handler;
        final Method method = handlerMethod.getMethod();
        //检查方法是否跳过权限认证
        Annotation[] annotations = method.getAnnotations();
        // As in AppApiSecurityInterceptor, only a SkipAuth annotation on the method itself counts.
        if (Arrays.stream(annotations).anyMatch(annotation -> annotation.annotationType().equals(SkipAuth.class))) {
            return true;
        }

        String userStr = request.getHeader("userInfo");
        try {
            UserContext userContext = new UserContext();
            // When parsing yields no result, an empty UserSessionInfo is stored. Downstream code
            // then sees a context with blank fields rather than no context.
            UserSessionInfo userSessionInfo = JsonHelper.fromJsonStr(userStr,UserSessionInfo.class).orElseGet(UserSessionInfo::new);
            userContext.setUserSessionInfo(userSessionInfo);
            contextHolder.put(userContext);
        } catch (Exception ex) {
            // The header value is logged with the cause, and the exception thrown here stops the
            // request before any handler runs.
            logger.error("用户信息解析失败，userInfo = " + JsonHelper.writeObjectToJson(userStr), ex);
            throw new TokenValidateException("用户信息解析失败");
        }
        return true;
    }

    @Override
    public void afterCompletion(HttpServletRequest request, HttpServletResponse response, Object handler, Exception ex) throws Exception {
        contextHolder.clearContext();
    }
}
