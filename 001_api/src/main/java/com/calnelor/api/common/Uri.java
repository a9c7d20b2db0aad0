/*
 * Property placeholders for the API path prefix, which defaults to /api, and for the API version.
 */
package com.calnelor.api.common;

/**
 * Uri.
 */
@SuppressWarnings("checkstyle:LineLength")
public interface Uri {
    String PATH_PREFIX = "${xforce.tenant.service.url.prefix:/api}";
    String API_VERSION = "${xforce.tenant.service.version:}";
}
