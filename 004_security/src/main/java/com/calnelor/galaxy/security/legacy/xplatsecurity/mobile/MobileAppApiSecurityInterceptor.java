/*
 * Spring MVC interceptor guarding mobile API handlers. For each controller method it reads the
 * X-Access-Token header and decodes it into a MobileSessionInfo through MobileSessionInfoConvert.
 * It then stores a MobileUserContext in the shared ContextHolder, where controllers read it.
 * Methods annotated SkipAuth pass through untouched, and afterCompletion clears the holder when
 * the request ends.
 */
package com.calnelor.galaxy.security.legacy.xplatsecurity.mobile;

import com.calnelor.galaxy.security.legacy.xplatsecurity.annotation.SkipAuth;
import com.calnelor.galaxy.security.legacy.xplatsecurity.api.TokenService;
import com.calnelor.galaxy.security.legacy.xplatsecurity.api.TokenValidateException;
import com.calnelor.galaxy.security.legacy.xplatsecurity.domain.ContextHolder;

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

public class MobileAppApiSecurityInterceptor extends HandlerInterceptorAdapter {

    public static final Logger logger = LoggerFactory.getLogger(MobileAppApiSecurityInterceptor.class);

    final String KEY_ACCESS_TOKEN = "X-Access-Token";

    @Autowired
    TokenService tokenService;

    @Autowired
    MobileSessionInfoConvert convert;

    @Autowired
    ContextHolder contextHolder;

    @Override
    public boolean preHandle(HttpServletRequest request,
                             HttpServletResponse response,
                             Object handler) throws Exception {
        // Only controller methods are checked; every other handler type skips the check and
        // reaches the final return true.
        if (handler instanceof HandlerMethod) {
            HandlerMethod handlerMethod = (HandlerMethod) handler;
            Method m = handlerMethod.getMethod();
            //判断是否授权认证校验
            Annotation[] annotations = m.getAnnotations();
            // Only annotations declared on the method itself count, so a SkipAuth placed on the
            // controller class is not seen here.
            if (Arrays.stream(annotations).anyMatch(a -> a.annotationType().equals(SkipAuth.class))) {
                return true;
            }

            String accessToken = request.getHeader(KEY_ACCESS_TOKEN);
            // A missing or empty header fails the request at once, before any decoding is tried.
            if (StringUtils.isEmpty(accessToken)) {
                throw new TokenValidateException("token不能为空");
            }
            try {
                MobileUserContext userContext = new MobileUserContext();
                userContext.setAccessToken(accessToken);
                MobileSessionInfo sessionInfo = convert.toObj(accessToken);
                userContext.setSessionInfo(sessionInfo);
                contextHolder.put(userContext);
                return true;
            } catch (Exception ex) {
                // Any failure from validation, JSON decoding or storing the context is rethrown as
                // TokenValidateException, with the original exception kept as its cause.
                throw new TokenValidateException("token解析失败，token = " + accessToken, ex);
            }
        }
        return true;
    }


    @Override
    public void afterCompletion(HttpServletRequest request,
                                HttpServletResponse response,
                                Object handler,
                                Exception ex) throws Exception {
        // Spring calls this after completion only when preHandle returned true, which includes the
        // SkipAuth path; clearing here keeps a stored context from outliving its request.
        contextHolder.clearContext();
    }
}
