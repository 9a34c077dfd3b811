package unnamed;

import com.license4j.HardwareID;
import com.license4j.License;
import com.license4j.LicenseText;
import com.license4j.ValidationStatus;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * The checks of the program's licence state that callers ask without a licence at hand: the access flag
 * of the settings and the state recorded for the current session (none unless recorded).
 * <p>
 * An instance holds the licence of the settings' product, which its {@link LicenseManager} reads from
 * the licence folder or is given (a text, a file), and answers what the licence dialogs show of it. Only
 * a licence that license4j validated counts: without one nothing is valid, activated or allowed beyond
 * trying another licence.
 */
public class Checks2 {

    /** The file of the licence folder that keeps how much of each licence meter was used. */
    private static final String METER_FILE = "meters.properties";

    /** How many days before its expiry a valid licence is reported. */
    private static final int WARNING_DAYS = 10;

    /** The page of the activation requests, when the settings name none (on this machine). */
    private static final String DEFAULT_ACTIVATION_URL = "http://localhost:8080/activation";

    private static int[] flags;
    private static int[] globals;
    private static boolean flagged;
    private static boolean checked;

    /** Whether the settings' access flag allows using a licence: a flag must be set. */
    public static boolean isAllowed(String accessFlag) {
        return accessFlag != null && !accessFlag.isBlank();
    }

    /** Whether the session was flagged. */
    public static boolean isFlagged() {
        return flagged;
    }

    /** Whether the session was checked. */
    public static boolean isChecked() {
        return checked;
    }

    /** The flags recorded for the session, or null when none are. */
    public static int[] getFlags() {
        return flags;
    }

    /** The values recorded for the whole program, or null when none are. */
    public static int[] getGlobals() {
        return globals;
    }

    private final Settings settings;
    private final LicenseManager manager;
    private String errorMessage;
    private String fileErrorMessage;

    /**
     * The checks of the licence that the manager reads from the settings' licence folder.
     *
     * @param settings the settings of the run
     * @param manager the licence manager of the product
     */
    public Checks2(Settings settings, LicenseManager manager) {
        this.settings = settings;
        this.manager = manager;
        manager.initLicenseFiles(null, settings);
        manager.loadLicense(null);
    }

    public LicenseManager getLicenseManager() {
        return manager;
    }

    private License license() {
        return manager.getLicense();
    }

    private ValidationStatus status() {
        return license() == null ? null : license().getValidationStatus();
    }

    /** Whether there is a licence, valid or not. */
    public boolean hasLicense() {
        return license() != null;
    }

    /** Whether license4j validated the licence. */
    public boolean isLicenseValid() {
        return status() == ValidationStatus.LICENSE_VALID;
    }

    /** Whether the licence is valid and activated. */
    public boolean isActivated() {
        return isLicenseValid() && license().isActivationCompleted();
    }

    /** Whether the licence is valid and needs no activation. */
    public boolean isValidWithoutActivation() {
        return isLicenseValid() && !license().isActivationRequired();
    }

    /** Whether the licence (or its maintenance) has expired. */
    public boolean isExpired() {
        return status() == ValidationStatus.LICENSE_EXPIRED || status() == ValidationStatus.LICENSE_MAINTENANCE_EXPIRED;
    }

    /** Whether the licence dialog must be shown: the program can't be used with the licence there is. */
    public boolean isDialogRequired() {
        return !isActivated() && !isValidWithoutActivation();
    }

    /** Whether a valid licence expires within {@value #WARNING_DAYS} days. */
    public boolean hasWarning() {
        Date expiry = expiryDate();
        return isLicenseValid() && expiry != null
                && expiry.getTime() - System.currentTimeMillis() <= TimeUnit.DAYS.toMillis(WARNING_DAYS);
    }

    private Date expiryDate() {
        LicenseText text = license() == null ? null : license().getLicenseText();
        return text == null ? null : text.getLicenseExpireDate();
    }

    /** The program's version. */
    public String getVersion() {
        return settings.getVersion();
    }

    /** The product and the edition of its licence. */
    public String getProductName() {
        return LicenseManager.vendorName + " (" + getActivationType().getCode() + ")";
    }

    /** The day the licence expires, or an empty text when it names none. */
    public String getExpiryDate() {
        Date expiry = expiryDate();
        return expiry == null ? "" : formatDate(expiry);
    }

    /**
     * @param date a day; null for the last day to activate the licence
     * @return the day as the licence dialog shows it
     */
    public String formatDate(Date date) {
        Date day = date;
        if (day == null) {
            int days = license() == null ? 0 : license().getLicenseActivationDaysRemaining(null);
            day = new Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(days));
        }
        return new SimpleDateFormat(DateUtil.DAY_PATTERN).format(day);
    }

    /** The state of the licence in a word or two. */
    public String getStatusText() {
        if (!hasLicense()) {
            return Strings2.translate("No licence");
        }
        if (isExpired()) {
            return Strings2.translate("Expired");
        }
        if (isActivated()) {
            return Strings2.translate("Activated");
        }
        return Strings2.translate(isLicenseValid() ? "Valid" : "Not valid");
    }

    /** The state of the licence of the product. */
    public String getStatusMessage() {
        return getProductName() + ": " + getStatusText();
    }

    /** Why the licence can't be used. */
    public String getErrorMessage() {
        if (errorMessage != null) {
            return errorMessage;
        }
        return hasLicense() ? Strings2.translate("The licence is not valid: ") + status()
                : Strings2.translate("No licence is loaded");
    }

    /** Why the last licence file could not be used, or null. */
    public String getFileErrorMessage() {
        return fileErrorMessage;
    }

    /** The licence string, or an empty text. */
    public String getLicenseKey() {
        return license() == null || license().getLicenseString() == null ? "" : license().getLicenseString();
    }

    /** A field of the user that the licence names, or an empty text. */
    public String getUserInfo(UserInfoField field) {
        return manager.getUserInfo(field);
    }

    /** The name the reports go under: the licence's user, else the product. */
    public String getName() {
        String user = getUserInfo(UserInfoField.USER_NAME);
        return user.isEmpty() ? LicenseManager.vendorName : user;
    }

    /** The library that validates the licence keys, as the settings name it ({@code licenceValidator}). */
    public LicenseKeyValidator getValidator() {
        Object name = settings.get("licenceValidator");
        return name == null ? LicenseKeyValidator.LICENSE4J : LicenseKeyValidator.valueOf(name.toString());
    }

    /** Whether the buttons show the validator's own texts (Cryptlex names its actions itself). */
    public boolean useRawButtonText() {
        return getValidator() == LicenseKeyValidator.CRYPTLEX;
    }

    /** Whether a licence may be activated by sending a request (offline). */
    public boolean isOfflineActivationAllowed() {
        return manager.offlineMode;
    }

    /** Whether an activated licence may be deactivated by sending a request (offline). */
    public boolean isOfflineDeactivationAllowed() {
        return manager.offlineMode && isActivated();
    }

    /** Whether a licence file may be loaded: the licence folder is there. */
    public boolean isLicenseFileAllowed() {
        return manager.isDirectoriesReady();
    }

    /** Whether the edition is chosen (the licence is valid, its edition still undefined). */
    public boolean isActivationTypeSelectable() {
        return isLicenseValid() && !ActivationType.isValid(getActivationType());
    }

    /**
     * The edition that the licence files name, for a licence that license4j validated: a refused
     * licence activates no edition, whatever its file's header says.
     */
    public ActivationType getActivationType() {
        return isLicenseValid() ? manager.getLicenseType() : ActivationType.UNDEFINED;
    }

    /** Same as {@link #getActivationType()}. */
    public ActivationType getType() {
        return getActivationType();
    }

    public void setActivationType(ActivationType type) {
        manager.setLicenseType(type);
    }

    /**
     * Takes the licence of the text, as license4j validates it.
     *
     * @param text a licence text
     * @return whether the licence is valid
     */
    public boolean applyLicense(String text) {
        License license = manager.loadLicenseFromString(text);
        manager.setLicense(license);
        errorMessage = license == null ? Strings2.translate("The text holds no licence") : null;
        return isLicenseValid();
    }

    /**
     * Takes the licence of the file, as license4j validates it.
     *
     * @param file a licence file
     */
    public void loadLicenseFile(File file) {
        try {
            fileErrorMessage = applyLicense(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8))
                    ? null : getErrorMessage();
        } catch (IOException e) {
            fileErrorMessage = Strings2.translate("Can't read the licence file ") + file + ": " + e.getMessage();
        }
    }

    /**
     * @param imported whether the file of an imported licence is meant, else the activation's
     * @return the licence file
     */
    public File getLicenseFile(boolean imported) {
        return imported ? manager.getLicenseDataFile() : manager.getActivationFile();
    }

    /**
     * @param activate whether the page of the activations is meant, else of the deactivations
     * @return the page where a request is pasted, as the settings name it ({@code activationUrl})
     */
    public URL getPasteUrl(boolean activate) {
        Object base = settings.get("activationUrl");
        String page = (base == null ? DEFAULT_ACTIVATION_URL : base.toString()) + (activate ? "" : "?deactivate");
        try {
            return new URL(page);
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException("The activation page " + page + " is no URL", e);
        }
    }

    /**
     * @param activate whether an activation is asked, else a deactivation
     * @return the request to paste: the licence key and the machine
     */
    public String getClipboardText(boolean activate) {
        return (activate ? "Activation" : "Deactivation") + " request for " + getName() + "\n"
                + "Licence: " + getLicenseKey() + "\n"
                + "Hardware: " + HardwareID.getHardwareIDFromHostName() + "\n"
                + "System: " + settings.getSystemId() + "\n";
    }

    /** The system the program runs on. */
    public String getSystemInfo() {
        return System.getProperty("os.name") + " " + System.getProperty("os.version") + ", Java "
                + System.getProperty("java.version");
    }

    /** What went wrong with the licence. */
    public String getCrashDetails() {
        return getErrorMessage();
    }

    /**
     * The meter of a feature that the licence counts: the licence signs the feature with the number
     * of uses it allows.
     *
     * @param feature the name of the feature
     * @return the meter, or null when the licence can't be used or counts no such feature
     */
    public LicenseMeter getMeter(String feature) {
        if (isDialogRequired()) {
            return null;
        }
        LicenseText text = license().getLicenseText();
        Map<String, String> features = text == null ? null : text.getCustomSignedFeatures();
        String count = features == null ? null : features.get(feature);
        if (count == null) {
            return null;
        }
        try {
            return new LicenseMeter(feature, Integer.parseInt(count.trim()), meterFile());
        } catch (NumberFormatException e) {
            Log.logger.warn("The licence's count of " + feature + " is no number: " + count);
            return null;
        }
    }

    /**
     * The meter of a feature as the licence dialog lists it.
     *
     * @param feature the name of the feature
     * @return the licence's meter, or one with no use available when the licence counts none
     */
    public LicenseMeter lookup(String feature) {
        LicenseMeter meter = getMeter(feature);
        return meter != null ? meter : new LicenseMeter(feature, 0, null);
    }

    /**
     * Counts uses of a feature against its meter.
     *
     * @param feature the name of the feature
     * @param count the number of uses
     * @return whether the meter had them available and counted them; false without a meter
     */
    public boolean consume(String feature, int count) {
        LicenseMeter meter = getMeter(feature);
        return meter != null && meter.consume(count);
    }

    private Path meterFile() {
        File data = manager.getLicenseDataFile();
        return data == null ? null : data.toPath().resolveSibling(METER_FILE);
    }
}
