/*
 * Marker interfaces that select validation groups for create and update checks.
 */
package com.calnelor.domain.validation;

/**
 * 校验分组.
 */
public interface ValidationGroup {
    interface OnCreate {
    }

    interface OnUpdate {
    }
}
