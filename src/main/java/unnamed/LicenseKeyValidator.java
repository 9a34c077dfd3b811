package unnamed;

/**
 * The licensing system that checks a licence: license4j for licence texts, Cryptlex for short
 * licence keys.
 */
public enum LicenseKeyValidator {
	LICENSE4J,
	CRYPTLEX
}
