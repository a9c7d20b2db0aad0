/*
 * Builds the per-request user context from a compressed user-info header, puts it in
 * UserInfoHolder for the handler to read, and clears it in afterCompletion. preHandle lets
 * resource handlers and static pages through untouched. When the header is empty, it falls back to
 * a configured default user JSON, unless the handler is marked WithoutAuth. A header that cannot
 * be decoded stops the request. setUserInfoHolder maps the JSON onto an AuthorizedUser, and for
 * non-mock users on handlers annotated NeedExtraInfo it asks AuthorizedService for the extra data
 * chosen by the annotation's flags.
 */
package com.calnelor.tenant.security.server.interceptor;

import com.calnelor.domain.org.OrgDto;
import com.calnelor.domain.org.OrgExtensionDto;
import com.calnelor.domain.tenant.RoleDto;
import com.calnelor.domain.user.view.ExtraInfo;
import com.calnelor.tenant.security.core.annotation.NeedExtraInfo;
import com.calnelor.tenant.security.core.annotation.WithoutAuth;
import com.calnelor.tenant.security.core.context.UserInfoHolder;
import com.calnelor.tenant.security.core.domain.AuthorizedUser;
import com.calnelor.tenant.security.core.utils.CompressionUtils;
import com.calnelor.tenant.security.core.utils.RequestUtils;
import com.calnelor.tenant.security.server.service.AuthorizedService;
import com.calnelor.tenant.security.token.domain.TokenRole;
import com.calnelor.tenant.security.token.domain.TokenUser;
import com.calnelor.tenant.security.token.domain.UserType;

import io.geewit.core.utils.enums.BinaryUtils;
import io.geewit.core.utils.reflection.BeanUtils;
import io.geewit.web.utils.JsonUtils;

import java.util.EnumSet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.HandlerInterceptor;
import org.springframework.web.servlet.resource.ResourceHttpRequestHandler;

public class UserContextInterceptor implements HandlerInterceptor {
    private static final Logger logger = LoggerFactory.getLogger(UserContextInterceptor.class);
    /**
     * Read on each request for configuration properties and for the AuthorizedService bean.
     */
    private ApplicationContext applicationContext;

    public UserContextInterceptor(ApplicationContext applicationContext) {
        this.applicationContext = applicationContext;
    }

    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) {
        // Static resource handlers skip user parsing entirely; returning true lets the request
        // continue.
        if (handler instanceof ResourceHttpRequestHandler) {
            logger.debug("starter handler instanceof ResourceHttpRequestHandler");
            return true;
        }
        boolean isStaticPage = RequestUtils.isStaticPage(request.getRequestURI());
        logger.debug("starter isStaticPage: " + isStaticPage);
        if (isStaticPage) {
            return true;
        }

        String userinfo = request.getHeader(UserType.USER.userinfoKey());
        logger.debug("starter header.userinfo: " + userinfo);

        // Stays null for handler types other than HandlerMethod, which turns off both the
        // WithoutAuth check and any extra-info loading.
        HandlerMethod method = handler instanceof HandlerMethod ? (HandlerMethod) handler : null;

        String deCompressedUserInfo;
        if (StringUtils.isEmpty(userinfo)) {
            boolean isWithoutAuth = method != null && method.hasMethodAnnotation(WithoutAuth.class);
            String defaultUserInfoJson = applicationContext.getEnvironment().getProperty("xforce.tenant.security.starter.interceptors.default_user_info");
            // An empty header with a WithoutAuth method, or with no default configured, continues
            // without putting any user into the holder.
            if (isWithoutAuth || StringUtils.isEmpty(defaultUserInfoJson)) {
                return true;
            }
            // The default JSON is already plain text, so it serves directly as the decompressed
            // form, and userinfo is encoded so both values passed on match the header case.
            deCompressedUserInfo = defaultUserInfoJson;
            userinfo = CompressionUtils.encode(defaultUserInfoJson);
        } else {
            try {
                deCompressedUserInfo = CompressionUtils.decode(userinfo);
            } catch (Exception e) {
                logger.warn(e.getMessage());
                return false;
            }
        }
        logger.debug("starter deCompressedUserInfo:" + deCompressedUserInfo);
        try {
            // A header that decodes to empty text also continues without a user.
            if (StringUtils.isNotEmpty(deCompressedUserInfo)) {
                return setUserInfoHolder(userinfo, deCompressedUserInfo, method);
            }
            logger.debug("starter deCompressedUserInfo == null");
            return true;
        } catch (Exception e) {
            logger.error("starter 解析用户上下文发生异常", e);
            return false;
        }
    }

    /**
     * Returns false only when extra info is required and the appid property is not an integer;
     * JSON mapping failures and the normal path both return true.
     */
    private <R extends TokenRole, O extends OrgDto<O, E>, RR extends RoleDto, E extends OrgExtensionDto> boolean setUserInfoHolder(String userinfo, String deCompressedUserInfo, HandlerMethod method) {
        logger.debug("starter userinfo = " + userinfo);
        AuthorizedUser<O, RR> authorizedUser = new AuthorizedUser<O, RR>();

        final TokenUser<R> tokenUser;
        try {
            // If parsing or copying fails, the warning is logged and the request proceeds with the
            // holder left untouched.
            tokenUser = JsonUtils.fromJson(deCompressedUserInfo, TokenUser.class);
            BeanUtils.copyProperties(tokenUser, authorizedUser);
        } catch (Exception e) {
            logger.warn(e.getMessage());
            return true;
        }
        // Mock users skip the extra-info lookup and keep only the fields copied from the token.
        if (!tokenUser.isMock()) {
            NeedExtraInfo needExtraInfo = method == null ? null : method.getMethodAnnotation(NeedExtraInfo.class);
            if (needExtraInfo != null) {

                String appIdProp = this.applicationContext.getEnvironment().getProperty("xforce.tenant.security.appid");
                try {
                    // The parse checks that the appid property is an integer; a missing (null) or
                    // non-numeric value raises NumberFormatException and fails the request.
                    int appId = Integer.parseInt(appIdProp);
                    logger.debug("starter appId:" + appId);
                } catch (NumberFormatException e) {
                    logger.warn("starter" + "未设置appid(" + appIdProp + ")");
                    return false;
                }

                // Each true flag on the annotation adds one ExtraInfo member, so an annotation
                // with every flag false leaves the set empty.
                EnumSet<ExtraInfo> extraInfoEnumSet = EnumSet.noneOf(ExtraInfo.class);
                if (needExtraInfo.orgs()) {
                    extraInfoEnumSet.add(ExtraInfo.orgs);
                }
                if (needExtraInfo.companies()) {
                    extraInfoEnumSet.add(ExtraInfo.companies);
                }
                if (needExtraInfo.resources()) {
                    extraInfoEnumSet.add(ExtraInfo.resources);
                }
                if (needExtraInfo.currentOrgs()) {
                    extraInfoEnumSet.add(ExtraInfo.currentOrgs);
                }
                if (needExtraInfo.parentCompanies()) {
                    extraInfoEnumSet.add(ExtraInfo.parentCompanies);
                }
                if (needExtraInfo.parentOrgs()) {
                    extraInfoEnumSet.add(ExtraInfo.parentOrgs);
                }
                // Only a positive result triggers the service call; otherwise the user stays as
                // copied from the token.
                int extraInfoDimension = BinaryUtils.toBinary(extraInfoEnumSet);
                if (extraInfoDimension > 0) {
                    AuthorizedService authorizedUserService = applicationContext.getBean(AuthorizedService.class);
                    // The user returned by the service replaces the locally built one that gets
                    // stored.
                    authorizedUser = authorizedUserService.userInfo(authorizedUser, extraInfoDimension);
                }

            }
        }
        // Stored for the handler's use and removed again in afterCompletion.
        UserInfoHolder.put(authorizedUser);
        return true;
    }

    @Override
    public void afterCompletion(HttpServletRequest request, HttpServletResponse response, Object handler, Exception ex) {
        // Clears the holder after every request, including failed ones, so the user set in
        // preHandle is not left in place for later work.
        UserInfoHolder.clearContext();
    }

}
