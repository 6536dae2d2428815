package com.solvavo.middleware.environment;

/**
 * Names under which the environment's details and configuration are handed on.
 */
public enum EnvironmentProperties {
    KONY_ACCOUNT_ID,
    KONY_ACCOUNT_GUID,
    ACCOUNTS_AUTH_URL,
    AUTH_URL,
    TRUST_AUTH_URL,
    ENVIRONMENT_ID,
    TENANT_ID,
    ENVIRONMENT_URL,
    KONY_ACCOUNT_API_BASE_URL,
    KONY_ACCOUNT_UI_BASE_URL,
    MOBILE_FABRIC_VERSION,
    KONY_SERVER_MAX_REQUEST_PER_MIN,
    KONY_SERVER_TO_IDENTITY_AUTH_HEADER
}
