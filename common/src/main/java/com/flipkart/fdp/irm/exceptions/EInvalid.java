package com.flipkart.fdp.irm.exceptions;

/**
 * Base Exception for an invalid request.
 * Status Code: 400
 *
 */
public class EInvalid extends EBase {

	private static final long serialVersionUID = -3462417895358341234L;

	public EInvalid(Exception e) {
		super(e);
	}

	public EInvalid(String msg) {
		super(msg);
	}

	@Override
	public int httpErrorCode() {
		return 400;
	}
}
