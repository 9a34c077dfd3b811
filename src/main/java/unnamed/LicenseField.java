package unnamed;

/**
 * The fields that a licence of a project carries beside its text (see
 * {@link LicenseReader#readField(com.license4j.License, String)}): the project, the licence code,
 * the domain and the hardware the licence is bound to, and its key string.
 */
public enum LicenseField {
	PROJECTID,
	LICCODE,
	LICDNS,
	LICHWID,
	KEYSTRING
}
