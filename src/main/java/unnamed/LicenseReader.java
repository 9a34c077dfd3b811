package unnamed;

import com.license4j.License;
import com.license4j.LicenseValidator;
import com.license4j.ValidationStatus;

/**
 * Reads a licence text through license4j: the licence that the text holds, as license4j validates
 * it for the product. The reader never judges a licence itself: what license4j answers stands
 * (its stand-in in this build refuses every licence).
 * <p>
 * The fields of a project licence stand in its text, one {@code NAME=value} a line.
 */
public class LicenseReader {

	/** The name of the product's own validation key, which license4j holds for each product. */
	public static final String DEFAULT_KEY = "product";

	/** The licence text is the licence string as it was issued. */
	private static final int PLAIN_TEXT = 3;

	/** The licence registered last for the run, see {@link #registerLicense(License, boolean)}. */
	private static License registered;

	private final String text;
	private final int contentType;
	private final String keyName;
	private final ProductType product;

	/**
	 * @param text the licence text
	 * @param product the product the licence is for
	 */
	public LicenseReader(String text, ProductType product) {
		this(text, PLAIN_TEXT, DEFAULT_KEY, product);
	}

	/**
	 * @param text the licence text
	 * @param contentType how the text holds the licence (3: as issued)
	 * @param keyName the validation key of the product
	 * @param product the product the licence is for
	 */
	public LicenseReader(String text, int contentType, String keyName, ProductType product) {
		this.text = text == null ? null : text.trim();
		this.contentType = contentType;
		this.keyName = keyName;
		this.product = product;
	}

	/**
	 * @param online whether to ask the licence server to activate the licence as well
	 * @return the licence that the text holds, as license4j validates it
	 */
	public License readLicense(boolean online) {
		License license = decodeLicense();
		return online && license != null ? LicenseValidator.autoActivate(license) : license;
	}

	/** Same as {@link #readLicense(boolean)} without the licence server. */
	public License read() {
		return readLicense(false);
	}

	/** @return the licence that the text holds, as license4j validates it; null for no text */
	public License decodeLicense() {
		if (text == null || text.isEmpty()) {
			return null;
		}
		License license = new License(text);
		Log.logger.debug("Licence for " + product + " read (content " + contentType + ", key " + keyName + "): "
				+ license.getValidationStatus());
		return license;
	}

	/**
	 * @param license a licence
	 * @return the edition that the licence's text names; null for a licence without text
	 */
	public static ActivationType getActivationType(License license) {
		if (license == null || license.getLicenseText() == null) {
			return null;
		}
		return ActivationType.fromText(license.getLicenseString());
	}

	/**
	 * Registers the licence for the run when license4j validated it; a licence that it refused is
	 * not registered.
	 *
	 * @param license the licence
	 * @param offline whether the licence was validated without the licence server
	 */
	public static void registerLicense(License license, boolean offline) {
		if (license != null && license.getValidationStatus() == ValidationStatus.LICENSE_VALID) {
			registered = license;
			Log.logger.info("Licence registered" + (offline ? " offline" : ""));
		} else {
			Log.logger.info("Licence not registered: "
					+ (license == null ? "no licence" : license.getValidationStatus()));
		}
	}

	/**
	 * @param license a licence
	 * @param name the name of the field
	 * @return the value of the field in the licence's text, or null
	 */
	public static String readField(License license, String name) {
		if (license == null || license.getLicenseString() == null) {
			return null;
		}
		for (String line : license.getLicenseString().split("\\R")) {
			int equals = line.indexOf('=');
			if (equals > 0 && line.substring(0, equals).trim().equals(name)) {
				return line.substring(equals + 1).trim();
			}
		}
		return null;
	}

	/**
	 * Forgets the licence once it was read: it is no longer the run's registered licence.
	 *
	 * @param license the licence
	 * @param keepRegistered whether it stays registered
	 */
	public static void cleanup(License license, boolean keepRegistered) {
		if (!keepRegistered && license != null && license == registered) {
			registered = null;
		}
	}
}
