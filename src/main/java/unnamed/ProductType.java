package unnamed;

/**
 * The products a licence can be issued for.
 */
public enum ProductType {
	MYSURVEYAPPLICATION,
	MYSURVEYPROJECT,
	MYSURVEYADMIN;

	/** @return the id under which the product's licence files are named */
	public String getSystemId() {
		return name().toLowerCase();
	}
}
