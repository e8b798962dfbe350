/*
 * Fixed set of node types an Elasticsearch cluster request may name.
 */
package com.flipkart.fdp.irm.core.requests;

public enum NodeType {
  M_XLARGE,
	I_LARGE,
	ETC
}
