/*
 * Exception for a failed operation that reports HTTP code 400 through httpErrorCode, built from a
 * message or a wrapped exception.
 */
package com.flipkart.fdp.irm.exceptions;

public class EFailure extends EBase {

	private static final long serialVersionUID = -2716482027268596133L;

	public EFailure(Exception e) {
		super(e);
	}

	public EFailure(String msg) {
		super(msg);
	}

	@Override
	public int httpErrorCode() {
		return 400;
	}
}
