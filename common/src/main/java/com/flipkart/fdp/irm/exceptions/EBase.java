package com.flipkart.fdp.irm.exceptions;

/**
 * Checked base of every IRM exception. Each subclass names the HTTP status it is answered with.
 */
public abstract class EBase extends Exception {

	private static final long serialVersionUID = -1846417895358347518L;

	public EBase(Exception e) {
		super(e);
	}

	public EBase(String msg) {
		super(msg);
	}

	public abstract int httpErrorCode();
}
