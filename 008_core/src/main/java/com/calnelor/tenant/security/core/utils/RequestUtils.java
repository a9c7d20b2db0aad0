/*
 * Tells whether a request URI names a static asset by its file extension.
 */
package com.calnelor.tenant.security.core.utils;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 请求工具类
 */
public class RequestUtils {
    private static final Pattern STATIC_PAGE = Pattern.compile(".*\\.(html?|js|css|map|png|jpe?g|gif|svg|ico|woff2?|ttf|eot)$");

    public static boolean isStaticPage(String uri) {
        // Null gives false. Case is ignored through root-locale lowercasing, so "/A/APP.JS"
        // matches. The extension must end the string, so "/app.js?v=1" does not match.
        return uri != null && STATIC_PAGE.matcher(uri.toLowerCase(Locale.ROOT)).matches();
    }
}
