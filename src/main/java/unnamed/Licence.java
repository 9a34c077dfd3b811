package unnamed;

import com.license4j.License;
import com.license4j.LicenseValidator;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * The licence a run is checked against: a licence text or key for a product, as license4j
 * validates it. A licence is valid when license4j validates it and its activation is complete.
 */
public class Licence {

	/** The extension of the licence file kept under the settings' licence path. */
	private static final String FILE_EXTENSION = ".lic";
	/** A Cryptlex key: groups of six letters or digits joined by dashes. */
	private static final String CRYPTLEX_KEY = "[0-9A-Za-z]{6}(-[0-9A-Za-z]{6}){3,}";

	private final Settings settings;
	private final ProductType product;
	private final String text;
	private License license;

	/**
	 * A licence of the application from its key.
	 *
	 * @param settings the settings of the run
	 * @param key      the licence key or text
	 */
	public Licence(Settings settings, String key) {
		this(settings, ProductType.MYSURVEYAPPLICATION, key);
	}

	/**
	 * A licence of the product that is still to be found (see {@link #activate(boolean)}).
	 *
	 * @param settings the settings of the run
	 * @param product  the product
	 */
	public Licence(Settings settings, ProductType product) {
		this(settings, product, null);
	}

	/**
	 * A licence of the product from its text.
	 *
	 * @param settings the settings of the run
	 * @param product  the product
	 * @param text     the licence text or key, null when none is known yet
	 */
	public Licence(Settings settings, ProductType product, String text) {
		this.settings = settings;
		this.product = product;
		this.text = text == null ? null : text.trim();
		this.license = this.text == null ? null : new License(this.text);
		if (license != null && !isValid())
			Log.logger.error("The licence of " + product + " is refused: " + license.getValidationStatus());
	}

	/** The system that checks the licence: Cryptlex for a short key, license4j otherwise. */
	public LicenseKeyValidator getType() {
		return text != null && text.matches(CRYPTLEX_KEY) ? LicenseKeyValidator.CRYPTLEX : LicenseKeyValidator.LICENSE4J;
	}

	/** Whether license4j validates the licence and its activation is complete. */
	public boolean isValid() {
		return AppContext.isValid(license);
	}

	/** Whether the licence's activation is complete. */
	public boolean isActive() {
		return license != null && license.isActivationCompleted();
	}

	/**
	 * Activates the licence: without a text, the licence file under the settings' licence path is
	 * read; online, the licence server is asked to complete the activation.
	 *
	 * @param online whether to ask the licence server
	 */
	public void activate(boolean online) {
		if (license == null) {
			Path file = Paths.get(settings.getLicenseBasePath() + FILE_EXTENSION);
			try {
				license = new License(Files.readString(file).trim());
			} catch (IOException e) {
				Log.logger.error("No licence of " + product + ": " + file + " can't be read");
				return;
			}
		}
		if (online)
			license = LicenseValidator.autoActivate(license);
		if (!isActive())
			Log.logger.error("The licence of " + product + " is not activated: " + license.getActivationStatus());
	}

	/** Gives the licence up: it is no longer valid. */
	public void release() {
		license = null;
	}
}
