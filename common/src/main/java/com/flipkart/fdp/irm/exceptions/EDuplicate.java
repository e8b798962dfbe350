package com.flipkart.fdp.irm.exceptions;

/**
 * Base Exception for an already existing entity.
 * Status Code: 409
 *
 */
public class EDuplicate extends EBase {

	/**
	 * Fixed serialization id; changing it breaks deserialization of instances written with the old
	 * value.
	 */
	private static final long serialVersionUID = -3462417895358347518L;

	public EDuplicate(Exception e) {
		super(e);
	}

	public EDuplicate(String msg) {
		super(msg);
	}

	@Override
	public int httpErrorCode() {
		// 409 Conflict: the entity being created already exists.
		return 409;
	}
}
