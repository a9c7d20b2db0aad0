package com.calnelor.domain.account;

/**
 * 账号.
 */
public class AccountDto {
}
