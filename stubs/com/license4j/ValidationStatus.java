/*
 * Stand-in for the license4j library (no registry serves it): the validation results that
 * LicenseManager and LicenseManager2 compare against. It acts as a licence server that refuses.
 */
package com.license4j;

public enum ValidationStatus {
	LICENSE_VALID,
	LICENSE_INVALID,
	LICENSE_EXPIRED,
	LICENSE_MAINTENANCE_EXPIRED
}
