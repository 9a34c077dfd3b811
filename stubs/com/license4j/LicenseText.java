/*
 * Stand-in for the license4j library (no registry serves it): the fields of a licence's text.
 * The stand-in never decodes a licence (License.getLicenseText() gives none), so no text is ever
 * made and none carries a user or a date.
 */
package com.license4j;

import java.util.Date;
import java.util.HashMap;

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

	/** The features the licence signs, each with its value; a text the stand-in never makes signs none. */
	public HashMap<String, String> getCustomSignedFeatures() {
		return new HashMap<>();
	}
}
