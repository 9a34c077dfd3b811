/*
 * Stand-in for the license4j library (no registry serves it): the activation results that
 * LicenseManager2 compares against. It acts as a licence server that refuses.
 */
package com.license4j;

public enum ActivationStatus {
	ACTIVATION_COMPLETED,
	ACTIVATION_NOT_REQUIRED,
	ACTIVATION_FAILED
}
