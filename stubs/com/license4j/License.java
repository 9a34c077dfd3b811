/*
 * Stand-in for the license4j library (no registry serves it). It answers like a licence server
 * that refuses: a licence read through it is never valid, never activated and has no text.
 */
package com.license4j;

import java.util.Date;

public class License {
	private final String licenseString;
	private final ValidationStatus validationStatus;
	private final ActivationStatus activationStatus;

	public License(String licenseString) {
		this(licenseString, ValidationStatus.LICENSE_INVALID, ActivationStatus.ACTIVATION_FAILED);
	}

	License(String licenseString, ValidationStatus validationStatus, ActivationStatus activationStatus) {
		this.licenseString = licenseString;
		this.validationStatus = validationStatus;
		this.activationStatus = activationStatus;
	}

	public String getLicenseString() {
		return licenseString;
	}

	public ValidationStatus getValidationStatus() {
		return validationStatus;
	}

	public ActivationStatus getActivationStatus() {
		return activationStatus;
	}

	public LicenseText getLicenseText() {
		// Always null here; license4j gives the text decoded from the licence.
		return null;
	}

	public boolean isActivationRequired() {
		return true;
	}

	public boolean isActivationCompleted() {
		return activationStatus == ActivationStatus.ACTIVATION_COMPLETED;
	}

	/** Days left to activate, counted from the given day (today when null); a refused licence has none. */
	public int getLicenseActivationDaysRemaining(Date from) {
		return 0;
	}
}
