/*
 * Stand-in for the license4j library (no registry serves it): the fields of a licence's text.
 * The stand-in never decodes a licence, so no text carries a user or a date.
 */
package com.license4j;

import java.util.Date;

public class LicenseText {
	private final long licenseId;
	private final String userFullName;
	private final String userEMail;
	private final String userCompany;
	private final Date licenseExpireDate;
	private final Long licenseGenerationDateTime;

	public LicenseText(long licenseId, String userFullName, String userEMail, String userCompany,
			Date licenseExpireDate, Long licenseGenerationDateTime) {
		this.licenseId = licenseId;
		this.userFullName = userFullName;
		this.userEMail = userEMail;
		this.userCompany = userCompany;
		this.licenseExpireDate = licenseExpireDate;
		this.licenseGenerationDateTime = licenseGenerationDateTime;
	}

	public long getLicenseID() {
		return licenseId;
	}

	public String getUserFullName() {
		return userFullName;
	}

	public String getUserEMail() {
		return userEMail;
	}

	public String getUserCompany() {
		return userCompany;
	}

	public Date getLicenseExpireDate() {
		return licenseExpireDate;
	}

	public Long getLicenseGenerationDateTime() {
		return licenseGenerationDateTime;
	}
}
