/*
 * Stand-in for the license4j library (no registry serves it): the fields of a licence's text.
 * The stand-in never decodes a licence (License.getLicenseText() gives none), so no text is ever
 * made and none carries a user or a date.
 */
package com.license4j;

import java.util.Date;

public class LicenseText {

	public long getLicenseID() {
		return 0L;
	}

	public String getUserFullName() {
		return null;
	}

	public String getUserEMail() {
		return null;
	}

	public String getUserCompany() {
		return null;
	}

	public Date getLicenseExpireDate() {
		return null;
	}

	public Long getLicenseGenerationDateTime() {
		return null;
	}
}
