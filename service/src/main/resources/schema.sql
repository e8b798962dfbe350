CREATE TABLE IF NOT EXISTS region (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    description VARCHAR(1024),
    created_at DATETIME,
    updated_at DATETIME
);

CREATE TABLE IF NOT EXISTS zone (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    name VARCHAR(255),
    description VARCHAR(1024),
    status VARCHAR(32),
    region_id BIGINT NOT NULL,
    created_at DATETIME,
    updated_at DATETIME,
    FOREIGN KEY (region_id) REFERENCES region (id)
);

CREATE TABLE IF NOT EXISTS cluster (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    description VARCHAR(1024) NOT NULL,
    cluster_type VARCHAR(32) NOT NULL,
    status VARCHAR(32) NOT NULL,
    zone_id BIGINT NOT NULL,
    endpoints LONGTEXT,
    cluster_manager_type VARCHAR(32),
    cluster_manager_details LONGTEXT,
    cluster_configs LONGTEXT,
    created_at DATETIME,
    updated_at DATETIME,
    FOREIGN KEY (zone_id) REFERENCES zone (id)
);

CREATE TABLE IF NOT EXISTS quota_reservation (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    resource_type VARCHAR(32) NOT NULL,
    account_type VARCHAR(32) NOT NULL,
    cluster_id BIGINT NOT NULL,
    quota LONGTEXT NOT NULL,
    org_name VARCHAR(255) NOT NULL,
    namespace_name VARCHAR(255),
    created_at DATETIME,
    updated_at DATETIME,
    FOREIGN KEY (cluster_id) REFERENCES cluster (id)
);

CREATE TABLE IF NOT EXISTS resource (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    token VARCHAR(1024),
    description VARCHAR(1024),
    resource_type VARCHAR(32) NOT NULL,
    cluster_id BIGINT NOT NULL,
    org_name VARCHAR(255) NOT NULL,
    namespace_name VARCHAR(255) NOT NULL,
    quota LONGTEXT,
    created_at DATETIME,
    updated_at DATETIME,
    FOREIGN KEY (cluster_id) REFERENCES cluster (id)
);

CREATE TABLE IF NOT EXISTS hdfs_profiles (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    description VARCHAR(1024),
    disk_space BIGINT,
    space_unit VARCHAR(32),
    created_at DATETIME,
    updated_at DATETIME
);

CREATE TABLE IF NOT EXISTS yarn_profiles (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    description VARCHAR(1024),
    memory INT,
    memory_unit VARCHAR(32),
    cpu INT,
    created_at DATETIME,
    updated_at DATETIME
);
