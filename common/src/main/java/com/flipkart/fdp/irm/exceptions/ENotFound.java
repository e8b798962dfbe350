package com.flipkart.fdp.irm.exceptions;

/**
 * Base Exception for non existing entity.
 * Status Code: 404
 *
 */
public class ENotFound extends EBase {

	/**
	 * Fixed serialization id for this exception type.
	 */
	private static final long serialVersionUID = -3464157840978347518L;

	public ENotFound(Exception e) {
		super(e);
	}

	public ENotFound(String msg) {
		super(msg);
	}

	@Override
	public int httpErrorCode() {
		// 404 Not Found: the requested entity does not exist.
		return 404;
	}
}
