package unnamed;

import com.license4j.License;
import com.license4j.LicenseText;
import com.license4j.LicenseValidator;
import com.license4j.ValidationStatus;

import java.awt.Component;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Path;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.apache.commons.io.FileUtils;

/**
 * Licenseverwaltung.
 */
public class LicenseManager {

    public static final String vendorName;
    public static final String productCode;
    public static final String licenseSuffix;
    public static final String licensePrefix;
    private static String licenseExtension;
    private static String buildDatePattern;

    private static Icon dialogIcon;
    private ProductType productType;

    ActivationType licenseType = ActivationType.UNDEFINED;
    private boolean directoriesReady = false;
    private File licenseDataFile = null;
    private File activationFile = null;
    private String licensePath = null;
    private String licenseUser = "";
    private String licensePathUsed = "";
    // тип активации из card data
    private ActivationType storedType = null;
    // Тип активации, запрошенный на входе
    private ActivationType requestedType = null;
    private ActivationType currentType = null;
    private boolean generatedAfterBuild = false;
    private boolean licenseNewer = false;
    private Component parentComponent = null;
    public boolean offlineMode = true;
    private String licenseContent;
    private License license;
    private File licenseFile = null;
    private boolean checked = false;
    private String companyName = null;
    private String contactEmail = null;
    private String contactName = null;
    private String supportEmail = null;
    private boolean fromCache;
    private String activationServer = null;
    private static final String[] TEXTS;

    static {
        String[] texts = new String[64];
        int count = decodeTexts(texts, 0, "U8!+vt:d>'n:n-`$!+yr,m4deuiyc5dhrx:j5 \u0015,}i&7X\u0017Ep\bBYX\u0017B\u0015i&70t\u000F!66dw=-i5dmsq<!\u0004\"sg( B1*,n=:s5%\u007F\u007F=-i5dgs~<o3!+|r5e56+\u001CB1*,n=.s90n:i1dp(byx7b5dmsq<\u001DU8!+vt:d>'n:j8rp#ntx+`$!o:r7!\u0004/1'\u007F\u0004/<-h\u000EM9'nt~<!\"!j~'yGU8!+vt:d>'n:t*!?(o\u007Foyu8%e:i1h#d{hr>s1)0:i1dp%hnt/`$-dt=*u1=x:|*!90+m|*/\u001AU8!+vt:d>'n:t*!>+\u007F:k8m9 1:\u000B!\"!j~=?s?)+\u0018U8!+vt:d>'n:y0`<+l:r)d>7\u0011M9'nt~<!>+\u007F:k8m9 \u0017,}i&7_\u001CF\u0019\n+VT\u001AD\u001E\u0007N70t,}\tR\u0005\u0016]_DjE}QU8!+vt:d>'n:|:u92jnx*!$,n:fh|p!osi0n>dbt=)m1'n:r?!+tv!=-i5djyi0w10busyh#d~jy8u5 %4U8!+vt:d>'n:p,r$di\u007F=8b$-}{i<ep&n|r+dp-\u007F:~8op&n:h*d4j\u0018@30bl|-h?*+~|-`p+m:i q5d\u0006,<+h{q\u001FU8!+vt:d>'n:s<d47+{sy`30bl|-h?*\u0004\"sg(\u001AB1*,n=+d1 +nu<!21bvyye10n:\u0004/<-h\u0004\"sg(\tR%6}\u007Fdy2\u0014\f!<-h\u007Fs:dp0d:\u0005h3+ei\rO53nh=5h3!eyx\f!<-h\u007Fs:dp0d:\u0001/\u001AS55~\u007Fn-d4dgs~<o3!+u{yu)4n:\u0004\"sg(\u0016U8!+{~-h&%\u007Fsr7&#d\u007Fcm<!\u0004/<-h\u0007m9'nt~<\rN< nh=5h3!eyx!!4-m|x+rp\"yupyu8!+vt:d>'n=nyu)4n:\ne4jFW3 x)=\u0003Rc\u0000/U8!+vt:d>'n:~1`>#ni=-i5dn~t-h?*+|o6lp?;g=-np?:g\fM9'nt~<!6-g\u007F\u000EM9'nt~<!6+g~x+\u001E!\u0000(n{n<!5*\u007F\u007Foy`p2jvt=!<-h\u007Fs:d~\u0014U8!+{~-h&%\u007Fsr7!$={\u007F=#U8!+vt:d>'n:u8rp*d:k8m9 jnt6op7\u007F{i<\u0017U8!+vt:d>'n:x!q96n~=6op\u0016U8!+vt:d>'n:x!q96n~=6o\u0011@30bl|-h?*+tx<e5 \u000FM9'nt~<!5<{so<e\u000Fo?dgs~<o3!+nx!u\u001BU8!+vt:d>'n:~8ow0+xxys5%o =\u001EH=4dhi<ep(byx7b5do{i8!?\"+nd)dp\u0010B1*,n=.s90n:i1dp\u001BU8!+{~-h&%\u007Fsr7!$={\u007F=0rp*dm=\u00133`v?7-o,`u+*-c1`~;*\u0005t#!y ", '&', 98);
        decodeTexts(texts, count, "$IPZ\u0007\u0005K\u0015OV\u001FK\u000BA\u0006DFZ\u0005\u0003\b\u0011BA\u0013\u001D\r\\\u0019N[#$IPZ\u0007\u0005K\u0015OV\u001FK\u000FG\u0005MQZ\u0005\u0003\\PCPZ\u001D\rD\u0019ET\u000E\u000E\b\u0006\"$IPZ\u001B\u001EG\u0017ST\u0017K\u001E]\u001ER\u0015\r\u0002\u0018@\u001FTAZ\nLD\u0019BP\u0014\b\t#PEZ\u001F\u0018LF\u001FU\u0015\u0017\n\u0018K\u0018\u0001A\u0012\u000ELD\u0019BP\u0014\b\t\u000F\u0003\u0001A\u0003\u001B\t\b\n'SZ\u000E\u000EL\\\u0018D\u0015\r\u001ENAZ\n\u000F\\\u0019WT\u000E\u000E\b", '\u001f', 19);
        TEXTS = texts;
        licensePrefix = TEXTS[16];
        licenseSuffix = TEXTS[24];
        vendorName = TEXTS[26];
        productCode = TEXTS[40];
        licenseExtension = TEXTS[8];
        buildDatePattern = TEXTS[56];
        dialogIcon = IconLoader.loadIcon(TEXTS[28], TEXTS[36], 24);
    }

    /**
     * Entschlüsselt längenpräfixierte Textblöcke in das Zielarray.
     *
     * @return nächster freier Index im Zielarray
     */
    private static int decodeTexts(String[] target, int index, String data, int firstLength, int key) {
        int length = firstLength;
        int position = -1;
        while (true) {
            position++;
            char[] chars = data.substring(position, position + length).toCharArray();
            int i = 0;
            do {
                int mask;
                switch (i % 7) {
                    case 0:
                        mask = 99;
                        break;
                    case 1:
                        mask = 50;
                        break;
                    case 2:
                        mask = 38;
                        break;
                    case 3:
                        mask = 105;
                        break;
                    case 4:
                        mask = 120;
                        break;
                    case 5:
                        mask = 127;
                        break;
                    default:
                        mask = 59;
                        break;
                }
                chars[i] = (char) (chars[i] ^ (key ^ mask));
                i++;
            } while (i < chars.length);
            target[index++] = new String(chars).intern();
            position += length;
            if (position >= data.length()) {
                return index;
            }
            length = data.charAt(position);
        }
    }

    public void setLicense(License license) {
        this.license = license;
    }

    public License getLicense() {
        return license;
    }

    public void setLicenseFile(File licenseFile) {
        this.licenseFile = licenseFile;
    }

    public File getLicenseFile() {
        return licenseFile;
    }

    public ProductType getProductType() {
        return productType;
    }

    public ActivationType getLicenseType() {
        return licenseType;
    }

    public void setLicenseType(ActivationType licenseType) {
        this.licenseType = licenseType;
        LicenseChecks.applyLicenseType(this.licenseType);

    }

    public boolean isDirectoriesReady() {
        return directoriesReady;
    }

    public File getLicenseDataFile() {
        return licenseDataFile;
    }

    public File getActivationFile() {
        return activationFile;
    }

    public String getLicenseUser() {
        return licenseUser;
    }

    public String getLicensePathUsed() {
        return licensePathUsed;
    }

    public ActivationType getRequestedType() {
        return requestedType;
    }

    public ActivationType getCurrentType() {
        return currentType;
    }

    public void setCurrentType(ActivationType currentType) {
        this.currentType = currentType;
    }

    public boolean isGeneratedAfterBuild() {
        return generatedAfterBuild;
    }

    public String getLicenseContent() {
        return licenseContent;
    }

    /**
     * Initialisiert die Lizensverwaltung.
     *
     * @param productType ProductType
     * @param license     License
     * @param licenseFile File
     */
    public LicenseManager(final ProductType productType,
                          final License license, File licenseFile) {
        this.productType = productType;
        this.license = license;
        this.licenseFile = licenseFile;
    }

    public LicenseManager(ProductType productType) {
        this.productType = productType;
    }

    /**
     * Пытается получить ключ лицензии из локальных файлов.
     * При неудаче показывает диалоговое окно.
     *
     * @param settings
     * @param forceLicenseDialog
     * @return boolean
     */
    public boolean checkLicense(Settings settings, boolean forceLicenseDialog) {
        JFrame frame = new JFrame();
        parentComponent = frame;
        boolean result = true;
        boolean showLicenseDialog = forceLicenseDialog;
        String errorMessage;
        String errorTitle;

        //1. load license from file
        initLicenseFiles(frame, settings);
        license = loadLicense(frame);

        //2. license dialog
        if (license != null) {
            errorMessage = license.getLicenseString();
            if (errorMessage == null) {
                errorMessage = TEXTS[51];
            } else {
                if (errorMessage.indexOf("\n") > -1) {
                    errorMessage = errorMessage.
                            substring(0, errorMessage.indexOf("\n") + 1);
                }
            }

            Log.logger.info(TEXTS[9] + errorMessage);

            if (!Checks2.isAllowed(settings.getAccessFlag())) {
                return false;
            }

            if (license.getValidationStatus() ==
                    ValidationStatus.LICENSE_VALID) {
                if (license.isActivationRequired() ||
                        (license.getLicenseActivationDaysRemaining(null) == 0)) {
                    showLicenseDialog = true;
                    Log.logger.info(TEXTS[21]);
                    JOptionPane.showMessageDialog(frame,
                            Strings2.translate(TEXTS[18]),
                            Strings2.translate(TEXTS[49]),
                            JOptionPane.WARNING_MESSAGE);
                }
            } else if (license.getValidationStatus() == null) {
                Log.logger.info(TEXTS[46]);
                JOptionPane.showMessageDialog(frame,
                        Strings2.translate(TEXTS[59]),
                        Strings2.translate(TEXTS[0]),
                        JOptionPane.ERROR_MESSAGE);
                showLicenseDialog = true;
            } else {
                if ((license.getValidationStatus() ==
                        ValidationStatus.LICENSE_EXPIRED)
                        || (license.getValidationStatus()
                        == ValidationStatus.LICENSE_MAINTENANCE_EXPIRED)) {
                    SimpleDateFormat sdf = new SimpleDateFormat(TEXTS[39]);
                    String date =
                            sdf.format(license.getLicenseText().getLicenseExpireDate());
                    errorMessage = Strings2.translate(TEXTS[48]) + " " +
                            date + TEXTS[31];
                    errorTitle = Strings2.translate(TEXTS[50]);
                    Log.logger.info(TEXTS[47] + date);
                } else {
                    errorMessage = Strings2.translate(TEXTS[11]) + license.getValidationStatus()
                            + "";
                    errorTitle = Strings2.translate(TEXTS[14]);
                    Log.logger.info(errorMessage);
                }
                Log.logger.info(TEXTS[13]);
                errorMessage = errorMessage + Strings2.translate(TEXTS[44]);
                JOptionPane.showMessageDialog(frame,
                        errorMessage,
                        errorTitle,
                        JOptionPane.WARNING_MESSAGE);
                showLicenseDialog = true;
            }
        } else if (settings.isLicenseDialogRequested()) {
            showLicenseDialog = true;
        }

        // 3. Dialog Lizenz aktualisieren
        if (showLicenseDialog) {
            DialogHelper.showLicenseDialog(frame, settings);
        }

        boolean isRunning = settings.getRuntimeInfo().isRunning();
        if ((getLicenseType() == null) ||
                (getLicenseType() == ActivationType.UNDEFINED) ||
                !isRunning) {
            result = false;
            Log.logger.info(TEXTS[60]);
        }
        return result;
    }

    /**
     * Initialisiert Lizenzdateinamen und Verzeichnisse.
     *
     * @param parent Komponente für eventuell anzuzeigende Dialoge
     */
    public boolean initLicenseFiles(Component parent, Settings settings) {
        parentComponent = parent;

        String systemID = null;
        Path dir = DefaultPaths.DEFAULT_DIR;
        requestedType = ActivationType.UNDEFINED;

        switch (getProductType()) {

            case MYSURVEYADMIN:
                systemID = ProductType.MYSURVEYADMIN.getSystemId();
                dir = settings.getDataDirectory();
                break;
            default:
                systemID = settings.getSystemId();
                dir = settings.getDataDirectory();
                if (hasLocalLicense(settings)) {
                    systemID += TEXTS[20];
                }
                break;
        }

        final File dirFile = dir.toFile();
        directoriesReady = true;
        if (!dirFile.exists()) {
            if (!dirFile.mkdirs()) {
                JOptionPane.showMessageDialog(
                        parent,
                        Strings2.translate(TEXTS[4]) + dir,
                        Strings2.translate(TEXTS[43]),
                        JOptionPane.ERROR_MESSAGE
                );
                directoriesReady = false;
            }
        }

        licenseDataFile
                = dir.resolve(systemID + TEXTS[35]).toFile();
        activationFile
                = dir.resolve(systemID + TEXTS[7]).toFile();

        return isDirectoriesReady();

    }

    /**
     * Проверяет наличие локальной лицензии
     * @param settings
     * @return true - если лицензия уже сохранена в папке
     */
    public boolean hasLocalLicense(Settings settings) {
        licensePath = settings.getLicenseBasePath() + licenseExtension;
        if (new File(licensePath).exists()) {
            requestedType = ActivationType.EDFSTANDARD;
            return true;
        }
        return false;
    }

    /**
     * Загружает данные лицензии с носителя
     */
    public License loadLicense(Component component) {

        try {
            String licenseBody = "";
            boolean hasLicense = false;
            boolean fromRequest = false;
            String errorMessage;
            String errorTitle;
            licensePathUsed = "";

            if (ActivationType.isValid(requestedType)) {
                fromRequest = true;
                hasLicense = true;
                licensePathUsed = licensePath;
                licenseBody = FileUtils.readFileToString(new File(licensePath));
                currentType = requestedType;
                if (activationFile.exists()) {
                    String cardData =
                            FileUtils.readFileToString(activationFile);
                    storedType = ActivationType.EDFSTANDARD;
                    if (cardData.startsWith(TEXTS[3])) {
                        storedType = ActivationType.fromText(cardData);
                        if (!ActivationType.isValid(storedType)) {
                            storedType = ActivationType.EDFSTANDARD;
                        }
                    } else {
                        // imported card data
                        licenseBody = cardData;
                    }
                    currentType = storedType;
                    Log.logger.info(TEXTS[32] +
                            currentType.getCode() + TEXTS[2] +
                            licensePathUsed);
                }
            } else {
                storedType = ActivationType.UNDEFINED;
                licensePathUsed = activationFile.getAbsolutePath();
                if (activationFile.exists()) {
                    hasLicense = true;
                    String cardData =
                            FileUtils.readFileToString(activationFile);
                    // Extrahiere Tags
                    if (cardData.startsWith(TEXTS[33])) {
                        storedType = ActivationType.fromText(cardData);
                        int closeTagIndex = cardData.lastIndexOf(TEXTS[33]);
                        if (cardData.length() > closeTagIndex + 4) {
                            licenseBody = cardData.substring(closeTagIndex + 4);
                        } else {
                            licenseBody = "";
                        }
                    } else {
                        licenseBody = cardData;
                    }
                    currentType = storedType;
                    Log.logger.info(TEXTS[19] +
                            currentType.getCode() + TEXTS[12] + licensePathUsed);
                }
            }
            if (hasLicense) {

                if (licenseBody.startsWith("#")) {
                    // Benutzername aus dem Lizenzkopf lesen

                    String[] licenseBodyParts = licenseBody.split(" ");
                    if (licenseBodyParts.length > 4) {
                        if (licenseBodyParts[1].equals(TEXTS[57])) {
                            licenseUser = licenseBodyParts[2] + " " +
                                    licenseBodyParts[3];
                        }
                    }
                }
                if (licenseBody.equals("")) {
                    license = null;
                } else {
                    // читаем лицензию
                    license = new LicenseReader(licenseBody, productType).readLicense(false);
                    // Проверка типа карты с типом карты из сырых данных
                    if (!fromRequest) {
                        ActivationType cardActivationType = LicenseReader.getActivationType(license);
                        if (cardActivationType != currentType) {
                            if (cardActivationType == null) {
                                Log.logger.error(TEXTS[58]);
                            } else {
                                Log.logger.error(TEXTS[45] + currentType.getCode() + TEXTS[61]
                                        + cardActivationType.getCode() + "");
                            }

                            if (license == null || license.getLicenseText() == null) {
                                Log.logger.error(TEXTS[52] + licenseBody);

                            } else {
                                Long lastBuildTime = license.getLicenseText().getLicenseGenerationDateTime();
                                if (lastBuildTime != null) {
                                    Date currentLicBuildDate = new Date(lastBuildTime);
                                    Log.logger.error(TEXTS[6] +
                                            currentLicBuildDate);
                                    Date lastAdminBuildDate = new Date();
                                    try {
                                        lastAdminBuildDate =
                                                DateUtil.getDateFormat().parse(buildDatePattern);
                                    } catch (ParseException e) {
                                        Log.logger.error(TEXTS[23] + buildDatePattern);
                                    }
                                    generatedAfterBuild = true;
                                    if (currentLicBuildDate.
                                            compareTo(lastAdminBuildDate) > 0) {
                                        licenseNewer = true;
                                    } else {
                                        licenseNewer = false;
                                    }
                                }
                                if (licenseNewer) {
                                    errorTitle = Strings2.translate(TEXTS[29]);
                                    errorMessage = MessageFormat.format(Strings2.translate(TEXTS[17]),
                                            currentType, cardActivationType);
                                    JOptionPane.showMessageDialog(component, errorMessage, errorTitle,
                                            JOptionPane.WARNING_MESSAGE, dialogIcon);
                                    Log.logger.error(MessageFormat.format(TEXTS[41],
                                            currentType, cardActivationType));
                                    currentType = cardActivationType;
                                    writeLicenseFile(activationFile,
                                            currentType.getCode(),
                                            license.getLicenseString());
                                } else {
                                    errorTitle = Strings2.translate(TEXTS[37]);
                                    errorMessage = Strings2.translate(TEXTS[10]);
                                    JOptionPane.showMessageDialog(component, errorMessage, errorTitle,
                                            JOptionPane.INFORMATION_MESSAGE, dialogIcon);
                                }
                            }
                        }
                    }
                    if (licenseDataFile.exists()) {
                        licenseContent = stripHeader(
                                FileUtils.readFileToString(licenseDataFile));
                    }
                }
                if (license == null) {
                    setLicense(null);
                    if (requestedType != ActivationType.UNDEFINED) {
                        requestedType = ActivationType.UNDEFINED;
                        currentType = ActivationType.UNDEFINED;
                    }
                    setLicenseType(currentType);
                } else {
                    setLicenseType(currentType);
                    LicenseReader.registerLicense(license, this.offlineMode);
                    setLicense(license);
                }
                return license;
            }
        } catch (IOException e) {
            Log.logger.warn(e);
        }

        // No activation data, check raw import data
        if (licenseDataFile.exists()) {
            try {
                String cardData =
                        FileUtils.readFileToString(licenseDataFile);
                storedType = ActivationType.fromText(cardData);
                currentType = storedType;
                licenseContent = stripHeader(cardData);
                Log.logger.info(TEXTS[53] +
                        currentType.getCode() + TEXTS[12] + licenseDataFile);
                license = new LicenseReader(licenseContent,
                        3,
                        LicenseReader.DEFAULT_KEY,
                        getProductType()).decodeLicense();
                setLicenseType(currentType);
            } catch (IOException e) {
                Log.logger.error(e);
                return null;
            }
        }
        return license;
    }

    /**
     * Restores state from cache
     */
    public void restoreLicense(License license, ActivationType activationType) {
        this.license = license;
        this.requestedType = activationType;
        this.currentType = activationType;
        this.storedType = activationType;
        setLicenseType(activationType);
        this.fromCache = true;
    }

    /**
     * Записывает данные лицензии в файл
     *
     * @param licenseFile
     * @param operationCode тип активации
     * @param licenseString
     */
    public boolean writeLicenseFile(File licenseFile, String operationCode,
                                    String licenseString) {
        boolean result = false;


        if (fromCache) {
            return true;
        }
        try (FileWriter fw = new FileWriter(licenseFile, false)) {
            PrintWriter pw = new PrintWriter(fw);
            pw.println(formatLicenseBlock(operationCode));
            pw.print(licenseString);
            pw.close();
            Log.logger.info(TEXTS[62] + operationCode + TEXTS[30] + licenseFile.getAbsolutePath());
            result = true;
        } catch (
                IOException e) {

            Log.logger.error(TEXTS[54]
                    + operationCode + TEXTS[27] + licenseFile.getAbsolutePath());
            Log.logger.error(e);
            String errorMessage =
                    Strings2.translate(TEXTS[5]) +
                            "\n" + licenseFile.getAbsolutePath();
            String errorTitle = Strings2.translate(TEXTS[42]);
            JOptionPane.showMessageDialog(parentComponent,
                    errorMessage, errorTitle,
                    JOptionPane.ERROR_MESSAGE);
        }
        return result;
    }

    /**
     * Создает стандартную шапку файла
     *
     * @param operatingMode
     */
    public static String formatLicenseBlock(String operatingMode) {
        return TEXTS[22] + operatingMode + TEXTS[25];
    }

    /**
     * Extrahiert die Lizenz.
     *
     * @param licenseFile Dateiinhalt
     * @return lic
     */
    public static String extractLicenseBody(String licenseFile) {
        int startTagIndex = TEXTS[15].length();
        String licBody = licenseFile.substring(startTagIndex, licenseFile.indexOf(TEXTS[1], startTagIndex));
        return licBody;
    }

    /**
     * Удаляет шапку файла
     */
    public String stripHeader(String fieldContence) {
        String body = "";
        if (fieldContence == null) {
            return body;
        }
        if (fieldContence.startsWith(TEXTS[33])) {
            int closeTagIndex = fieldContence.lastIndexOf(TEXTS[33]);
            if (fieldContence.length() > closeTagIndex + 4) {
                body = fieldContence.substring(closeTagIndex + 4);
            } else {
                body = "";
            }
        } else {
            body = fieldContence;
        }
        return body;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getContactEmail() {
        return contactEmail;
    }

    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getSupportEmail() {
        return supportEmail;
    }

    public void setSupportEmail(String supportEmail) {
        this.supportEmail = supportEmail;
    }

    public String getActivationServer() {
        return activationServer;
    }

    public void setActivationServer(String activationServer) {
        this.activationServer = activationServer;
    }

    public String getUserInfo(UserInfoField userInfoField) {
        if (license == null) {
            return "";
        }
        LicenseText licText =
                license.getLicenseText();
        if (licText == null) {
            return "";
        }

        switch (userInfoField) {
            case USER_NAME:
                return licText.getUserFullName() != null ? licText.getUserFullName() : "";
            case USER_MAIL:
                return licText.getUserEMail() != null ? licText.getUserEMail() : "";
            case USER_COMPANY:
                return licText.getUserCompany() != null ? licText.getUserCompany() : "";
        }
        return "";
    }

    public License loadLicenseFromString(String licenseString) {
        this.generatedAfterBuild = false;

        int contentType = 3;
        LicenseReader reader;

        currentType = ActivationType.UNDEFINED;
        reader = new LicenseReader(
                licenseString.trim(), contentType, LicenseReader.DEFAULT_KEY, getProductType());

        return reader.decodeLicense();
    }

    /**
     * Проверяет статус лицензии и запускает активацию если она не произошла позже.
     */
    public void autoActivate() {
        License licenses = getLicense();
        if (licenses != null) {
            License license = LicenseValidator.autoActivate(licenses);

            if (license.isActivationCompleted() ||
                    !license.isActivationRequired()) {
                setLicense(license);
                //убеждаемся, что карта данных отражает текущий тип активации
                ActivationType cardActivationType = LicenseReader.getActivationType(license);
                if (cardActivationType != getCurrentType()) {
                    Log.logger.error(TEXTS[34] +
                            getCurrentType().getCode() + TEXTS[38] +
                            cardActivationType.getCode() + "");
                    Log.logger.error(TEXTS[55] +
                            cardActivationType.getCode());
                    setCurrentType(cardActivationType);
                }

                setLicenseType(getCurrentType());

                String contentType = getCurrentType().getCode();
                String licenseContent = TEXTS[63];

                if (license.isActivationCompleted()) {
                    licenseContent = license.getLicenseString();
                }

                writeLicenseFile(getActivationFile(),
                        contentType,
                        licenseContent);
                LicenseReader.registerLicense(this.license, offlineMode);
            }
        }
    }
}
