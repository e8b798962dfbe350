/*
 * Holds string tags, the HTTP status codes 200, 201, 202 and 500, and a server error message as
 * static constants. The private constructor means the class is never instantiated and is only read
 * through its static fields.
 */
package com.flipkart.fdp.irm.utils;

public final class CommonSwaggerConstants {

	// prevent instantiation
	private CommonSwaggerConstants() {
	}

	public static final String TAG_RESOURCE = "Resource";
	public static final String TAG_QUOTA_RESERVATION = "QuotaReservation";
	public static final String TAG_QUOTA = "Quota";
	public static final String TAG_RESOURCE_TYPE = "ResourceType";
	public static final String TAG_CLUSTER = "Cluster";
	public static final String TAG_CLUSTER_ENDPOINTS = "ClusterEndpoints";
	public static final String TAG_CLUSTER_QUOTA_ALLOCATION = "ClusterQuotaAllocation";
	public static final String TAG_REGION = "Region";
	public static final String TAG_ZONE = "Zone";
	public static final String TAG_PROFILE = "Profile";
	public static final String TAG_YARN_PROFILE = "YARNProfile";
	public static final String TAG_QUOTA_USAGE = "QuotaUsage";

	// Possible Status Codes
	public static final int STATUS_OK = 200;
	/**
	 * Values follow standard HTTP codes, where 201 is Created and 202 is Accepted. Because these
	 * are compile-time constants, javac copies them into every class that uses them, so those
	 * classes must be recompiled after a value here changes.
	 */
	public static final int STATUS_CREATED = 201;
	public static final int STATUS_ACCEPTED = 202;
	public static final int STATUS_SERVER_ERROR = 500;

	// Possible Messages
	public static final String MESSAGE_SERVER_ERROR = "Internal Server Error.";

}
