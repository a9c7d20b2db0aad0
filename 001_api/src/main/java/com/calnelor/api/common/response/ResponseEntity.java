/*
 * Generic response wrapper that carries a code, a message and a typed result.
 */
package com.calnelor.api.common.response;

import lombok.Getter;
import lombok.Setter;

/**
 * 接口统一返回体.
 */
@Getter
@Setter
public class ResponseEntity<T> {
    private String code;
    private String message;
    private T result;
}
