package unnamed;

/**
 * The products a licence can be issued for.
 */
public enum ProductType {
	MYSURVEYAPPLICATION,
	MYSURVEYPROJECT,
	MYSURVEYADMIN
}
