/*
 * Stand-in for the license4j library (no registry serves it). It answers like a licence server
 * that refuses: an activation never completes.
 */
package com.license4j;

public final class LicenseValidator {
	private LicenseValidator() {
	}

	/** Asks the licence server to activate the licence; the stand-in's server refuses every request. */
	public static License autoActivate(License license) {
		String text = license == null ? null : license.getLicenseString();
		return new License(text, ValidationStatus.LICENSE_INVALID, ActivationStatus.ACTIVATION_FAILED);
	}
}
