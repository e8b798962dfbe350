/*
 * Gathers the table and column names used for persistence, a name-validation pattern with its
 * error text, and byte-size multipliers in one non-instantiable holder. Each name is then spelled
 * in one place, so renaming a table or column means changing the value here. The String constants
 * are compile-time constants that get inlined into the classes that use them, so a changed value
 * needs those classes rebuilt. The size multipliers are computed with Math.pow when the class is
 * initialised, so they are not inlined.
 */
package com.flipkart.fdp.irm.utils;

import javax.annotation.RegEx;

public final class DBUtils {

	/**
	 * Private so the class only serves as a static holder and can never be instantiated.
	 */
	private DBUtils() {

	}

	/**
	 * Table names; each value is the literal identifier in the database, and a value can differ
	 * from its constant name, as in TAB_HDFS_QUOTA, whose value is plural.
	 */
	public static final String TAB_ZONE = "zone";
	public static final String TAB_CLUSTER = "cluster";
	public static final String TAB_QUOTA = "quota";
	public static final String TAB_RESOURCE_TYPES = "resource_types";
	public static final String TAB_RESOURCE = "resource";
	public static final String TAB_CLUSTER_QUOTA_USAGE = "cluster_quota_usage";
	public static final String TAB_CLUSTER_QUOTA_ALLOCATION = "cluster_quota_allocation";
	public static final String TAB_HDFS_PROFILES = "hdfs_profiles";
	public static final String TAB_YARN_PROFILES = "yarn_profiles";
	public static final String TAB_KAFKA_PROFILES = "kafka_profiles";
	public static final String TAB_HDFS_QUOTA = "hdfs_quotas";
	public static final String TAB_YARN_QUOTA = "yarn_quotas";
	public static final String TAB_KAFKA_QUOTA = "kafka_quotas";
	public static final String TAB_CLUSTER_ENDPOINTS = "cluster_endpoints";
	public static final String TAB_REGION = "region";
	public static final String TAB_QUOTA_RESERVATION = "quota_reservation";
	public static final String TAB_CLUSTER_RESOURCE_TYPE = "cluster_resource_types";
	public static final String TAB_CLUSTER_REQUEST = "cluster_request";
	public static final String TAB_AMBARI_CLUSTER_DETAILS = "ambari_cluster_details";

	/**
	 * Column names, shared across tables, so one constant such as COL_ID or COL_NAME can stand for
	 * the same column in several tables.
	 */
	public static final String COL_BASE_URL = "base_url";
	public static final String COL_AMBARI_USER = "ambari_user";
	public static final String COL_AMBARI_PASSWD = "ambari_passwd";
	public static final String COL_CLUSTER_MANAGER_DETAILS = "cluster_manager_details";
	public static final String COL_CLUSTER_CONFIGS = "cluster_configs";
	public static final String COL_TAG = "tag";
	public static final String COL_ACCOUNT_TYPE = "account_type";
	public static final String COL_ID = "id";
	public static final String COL_DESCRIPTION = "description";
	public static final String COL_CREATED_AT = "created_at";
	public static final String COL_UPDATED_AT = "updated_at";
	public static final String COL_ZONE_ID = "zone_id";
	public static final String COL_RESOURCE_TYPE = "resource_type";
	public static final String COL_QUOTAS = "quotas";
	public static final String COL_OWNER = "owner";
	public static final String COL_OWNER_EMAIL = "owner_email";
	public static final String COL_TEAM_ALIAS = "team_alias";
	public static final String COL_SYSTEM_USER = "system_user";
	public static final String COL_ORG_NAME = "org_name";
	public static final String COL_NAMESPACE_NAME = "namespace_name";
	public static final String COL_ADMIN_USER = "admin_user";
	public static final String COL_STATUS = "status";
	public static final String COL_CLUSTER_ID = "cluster_id";
	public static final String COL_CLUSTER_NAME = "cluster_name";
	public static final String COL_ALLOCATED = "allocated";
	public static final String COL_USED = "used";
	public static final String COL_REMAINING = "remaining";
	/**
	 * The constant name and its value differ here ("res_type_id"), so search by the value when
	 * tracing a query.
	 */
	public static final String COL_RESOURCE_TYPE_ID = "res_type_id";
	public static final String COL_UNIT = "unit";
	public static final String COL_TYPE_NAME = "type_name";
	public static final String COL_HARDLIMIT = "hardlimit";
	public static final String COL_SOFTLIMIT = "softlimit";
	public static final String COL_QUOTA = "quota";
	public static final String COL_NAME = "name";
	public static final String COL_DISK_SPACE = "disk_space";
	public static final String COL_MEMORY = "memory";
	public static final String COL_CPU = "cpu";
	public static final String COL_MIN_CPU = "min_cpu";
	public static final String COL_MIN_MEMORY = "min_memory";
	public static final String COL_MAX_CPU = "max_cpu";
	public static final String COL_MAX_MEMORY = "max_memory";
	public static final String COL_ENDPOINTS = "endpoints";
	public static final String COL_CLUSTER_MANAGER_TYPE = "cluster_manager_type";
	public static final String COL_SPACE_UNIT = "space_unit";
	public static final String COL_MEMORY_UNIT = "memory_unit";
	public static final String COL_PROPERTY = "property";
	public static final String COL_VALUE = "value";
	public static final String COL_REGION_ID = "region_id";
	public static final String COL_QUOTA_TYPE = "quota_type";
	public static final String COL_TOKEN = "token";
	public static final String COL_CLUSTER_TYPE = "cluster_type";
	public static final String COL_SYSTEM_RESOURCE_TYPE = "system_resource_type";
	public static final String COL_PARTITIONS_COUNT = "partitions_count";
	public static final String COL_TOPICS_COUNT = "topics_count";
	public static final String COL_REQUESTS_COUNT = "requests_count";
	
	@RegEx
	public static final String VALID_NAME = "^[a-zA-Z][a-zA-Z0-9]*$";
	/**
	 * Message that pairs with VALID_NAME when a name fails that pattern.
	 */
	public static final String INVALID_NAME_MSG = "Invalid name, you can only use alphabets with the combination of numbers.";
	/**
	 * Math.pow returns a double, and the cast to long is exact because every power of 1024 up to
	 * 1024^4 = 2^40 can be represented exactly: MB = 1,048,576.
	 */
	public static final long MB = (long) Math.pow(1024, 2);
	/**
	 * 1,073,741,824 is above Integer.MAX_VALUE, so long is needed; for example, 5 * GB =
	 * 5,368,709,120 bytes.
	 */
	public static final long GB = (long) Math.pow(1024, 3);
	/**
	 * 1,099,511,627,776 bytes; multiplying by a large count can still overflow long, for example
	 * above about 8.3 million TB.
	 */
	public static final long TB = (long) Math.pow(1024, 4);

}
