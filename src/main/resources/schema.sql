-- Tables the dbcommons DAOs read and write, for MariaDB. Apply it to the single-tenant database,
-- to the database master and to each tenant's schema.

CREATE TABLE IF NOT EXISTS server_environment (
    account_id VARCHAR(255),
    account_guid VARCHAR(255),
    account_auth_url VARCHAR(1024),
    account_api_base_url VARCHAR(1024),
    account_ui_base_url VARCHAR(1024),
    environment_auth_url VARCHAR(1024),
    environment_guid VARCHAR(255),
    environment_name VARCHAR(255),
    environment_service_url VARCHAR(1024),
    mobile_fabric_version VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS tenant_mappings (
    tenant_identifier VARCHAR(255) PRIMARY KEY,
    schema_name VARCHAR(64) NOT NULL,
    account_id VARCHAR(255),
    account_guid VARCHAR(255),
    account_auth_url VARCHAR(1024),
    account_api_base_url VARCHAR(1024),
    account_ui_base_url VARCHAR(1024),
    environment_auth_url VARCHAR(1024),
    environment_guid VARCHAR(255),
    environment_name VARCHAR(255),
    environment_service_url VARCHAR(1024),
    mobile_fabric_version VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS server_configuration (
    prop_name VARCHAR(255) NOT NULL,
    prop_value TEXT,
    prop_type VARCHAR(255),
    updated_date DATETIME(3) NOT NULL DEFAULT CURRENT_TIMESTAMP(3)
);

CREATE TABLE IF NOT EXISTS app_info (
    app_id INT AUTO_INCREMENT PRIMARY KEY,
    application_id VARCHAR(255) NOT NULL,
    app_version VARCHAR(64) NOT NULL,
    app_content LONGBLOB,
    col1 VARCHAR(255),
    jar_module VARCHAR(255),
    app_status VARCHAR(64) NOT NULL,
    process_id BIGINT,
    updated_date DATETIME(3) NOT NULL DEFAULT CURRENT_TIMESTAMP(3)
);

CREATE TABLE IF NOT EXISTS server_app_config (
    app_id INT PRIMARY KEY,
    configuration TEXT
);

CREATE TABLE IF NOT EXISTS server_node_notifier (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    action VARCHAR(255),
    notification_details TEXT,
    tenant_id VARCHAR(255),
    created_date DATETIME(3) NOT NULL DEFAULT CURRENT_TIMESTAMP(3),
    updated_date DATETIME(3) NOT NULL DEFAULT CURRENT_TIMESTAMP(3)
);

CREATE TABLE IF NOT EXISTS server_node_status (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    node_id VARCHAR(255) NOT NULL UNIQUE,
    node_status VARCHAR(64),
    health_acknowledge BIGINT,
    publish_timer_disabled BOOLEAN
);

CREATE TABLE IF NOT EXISTS server_notification_process (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    node_id BIGINT NOT NULL,
    notification_id BIGINT NOT NULL,
    action VARCHAR(255),
    status VARCHAR(64),
    err_msg VARCHAR(254)
);

CREATE TABLE IF NOT EXISTS server_certificate (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    cert_alias VARCHAR(255) NOT NULL,
    certificate_content TEXT,
    discriminator CHAR(1) NOT NULL,
    keypass VARCHAR(255),
    privatekey_content TEXT,
    privatekey_password VARCHAR(255),
    privatekey_algo VARCHAR(64),
    target_domains TEXT,
    updated_date DATETIME(3) NOT NULL DEFAULT CURRENT_TIMESTAMP(3)
);

CREATE TABLE IF NOT EXISTS server_token_signing_key_store (
    acs_name VARCHAR(255) NOT NULL,
    metadata TEXT,
    privkey TEXT,
    pubkey_or_cert TEXT,
    pubkey_hash VARCHAR(255) NOT NULL,
    validation_type BOOLEAN
);
