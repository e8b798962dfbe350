/*
 * Exception for functionality that does not exist yet; httpErrorCode reports 501, and the
 * no-argument constructor supplies a fixed message.
 */
package com.flipkart.fdp.irm.exceptions;

/**
 * Base Exception not yet implemented entity
 * Status Code: 501
 *
 */
public class ENotYetImplemented extends EBase {

	private static final long serialVersionUID = -3464157940978347518L;

	public ENotYetImplemented(Exception e) {
		super(e);
	}

	public ENotYetImplemented() {
		super("This functionality is not yet implemented.");
	}

	@Override
	public int httpErrorCode() {
		return 501;
	}
}
