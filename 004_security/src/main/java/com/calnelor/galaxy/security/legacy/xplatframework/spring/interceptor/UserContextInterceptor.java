/*
 * Spring MVC interceptor that restores the caller's user info on the receiving service. preHandle
 * reads the x-phoenix-userinfo header, accepts it either as raw JSON or as Base64 of UTF-8 JSON,
 * parses it into UserInfo and puts it in UserInfoHolder for the current thread, where
 * MicroServiceFeignInterceptor reads it for onward calls. afterCompletion clears the holder.
 */
package com.calnelor.galaxy.security.legacy.xplatframework.spring.interceptor;

import com.calnelor.galaxy.security.legacy.xplatframework.apimodel.UserInfo;
import com.calnelor.galaxy.security.legacy.xplatframework.spring.domain.UserInfoHolder;
import com.calnelor.xplat.common.utils.JsonHelper;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.Base64Utils;
import org.springframework.util.StringUtils;
import org.springframework.web.servlet.HandlerInterceptor;

public class UserContextInterceptor implements HandlerInterceptor {
    private static final Logger logger = LoggerFactory.getLogger(UserContextInterceptor.class);
    @Autowired
    private UserInfoHolder<UserInfo> userInfoHolder;


    @Override
    public boolean preHandle(HttpServletRequest request,
                             HttpServletResponse response, Object handler) {
        String user = request.getHeader("x-phoenix-userinfo");
        Map<String, String> map = getHeadersInfo(request);
        logger.debug("request headers is :{} Url is :{}", JsonHelper.writeObjectToJson(map), request.getRequestURL().toString());
        // A missing or empty header lets the request through with nothing stored.
        if (StringUtils.isEmpty(user)) {
            return true;
        }
        try {
            // A value that starts with an opening brace is taken as plain JSON. Anything else is
            // Base64-decoded as UTF-8 first.
            if (!user.startsWith("{")) {
                user = new String(Base64Utils.decode(user.getBytes("utf-8")), "utf-8");
            }
            // If parsing gives no result, an empty UserInfo is stored, so the holder is non-null
            // even then. A decode or parse exception is only logged, and the request still
            // proceeds.
            UserInfo userInfo = JsonHelper.fromJsonStr(user, UserInfo.class).orElseGet(UserInfo::new);
            userInfoHolder.put(userInfo);
        } catch (Exception e) {
            logger.error("解析用户上下文发生异常", e);
        }
        return true;
    }


    @Override
    public void afterCompletion(HttpServletRequest request,
                                HttpServletResponse response, Object handler, Exception ex) {
        // Clears the thread-local value so the pooled thread starts its next request empty.
        userInfoHolder.clearContext();
    }

    /**
     * Collects headers only for the debug log. For a header sent several times, only the first
     * value, as returned by getHeader, is kept.
     */
    private Map<String, String> getHeadersInfo(HttpServletRequest request) {
        Map<String, String> map = new HashMap<String, String>();
        Enumeration<String> headerNames = request.getHeaderNames();
        while (headerNames.hasMoreElements()) {
            String key = headerNames.nextElement();
            String value = request.getHeader(key);
            map.put(key, value);
        }
        return map;
    }
}
