package unnamed;

import com.license4j.ActivationStatus;
import com.license4j.License;
import com.license4j.ValidationStatus;

import support.Nullable;

import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.nio.file.FileStore;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Date;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.apache.commons.io.FileUtils;

public class LicenseManager2 {
   public static final boolean DEBUG = false;
   private static final String[] strings;

   static {
      String[] decoded = new String[47];
      int count = unpack("", 28, 21, decoded, 0);
      unpack("", 36, 126, decoded, count);
      strings = decoded;
   }

   private static final ProductType product = ProductType.MYSURVEYPROJECT;
   private boolean activated;
   private LicenseManager licenseInfo;
   private final long gracePeriod = 10L;
   public static final FileExtension fileFilter = new FileExtensionImpl(strings[14]);

   public boolean isActivated() {
      return this.activated;
   }

   private void setActivated(boolean activated) {
      this.activated = activated;
   }

   public LicenseManager getLicenseInfo() {
      return this.licenseInfo;
   }

   public void setLicenseInfo(LicenseManager licenseInfo) {
      this.licenseInfo = licenseInfo;
   }

   public LicenseManager2(Window owner, AppConfig config, AppInstall install) {
      this.activated = false;
      if (owner == null) {
         owner = new JFrame();
      }

      this.setActivated(false);
      if (install.isReady()) {
         Path licDir = install.getLicenseDir();
         File lfile = findLicenseFile(licDir.toFile());
         if (lfile == null) {
            String message = strings[31];
            message = message + strings[16];
            message = message + licDir + strings[7];
            message = message + strings[42];
            JOptionPane.showMessageDialog(owner, message, strings[37], JOptionPane.ERROR_MESSAGE, ResourceLocator.getSplashIcon());
            return;
         }

         this.licenseInfo = loadLicense(owner, lfile);
         if (this.licenseInfo == null) {
            return;
         }

         if (this.licenseInfo.getSupportEmail() == null || !this.licenseInfo.getSupportEmail().equals(install.getConfiguredEmail())) {
            String message = strings[39];
            message = message + strings[43];
            if (this.licenseInfo.getSupportEmail() == null) {
               message = message + strings[4];
               JOptionPane.showMessageDialog(owner, message, strings[30], JOptionPane.ERROR_MESSAGE, ResourceLocator.getSplashIcon());
               return;
            }

            message = message + this.licenseInfo.getSupportEmail() + strings[9];
            JOptionPane.showMessageDialog(owner, message, strings[30], JOptionPane.ERROR_MESSAGE, ResourceLocator.getSplashIcon());
            return;
         }

         License defaultLicense = this.licenseInfo.getLicense();
         if (defaultLicense.getLicenseText() == null || defaultLicense.getLicenseText().getLicenseExpireDate() == null) {
            String message = strings[45];
            JOptionPane.showMessageDialog(owner, message + strings[46], strings[22], JOptionPane.ERROR_MESSAGE, ResourceLocator.getSplashIcon());
            return;
         }

         long licId = defaultLicense.getLicenseText().getLicenseID();
         if (!defaultLicense.getValidationStatus().equals(ValidationStatus.LICENSE_VALID)) {
            String message = strings[5];
            message = message + licId + strings[15];
            message = message + strings[24];
            message = message + strings[24];
            message = message + strings[32];
            JOptionPane.showMessageDialog(owner, message, strings[0], JOptionPane.ERROR_MESSAGE, ResourceLocator.getSplashIcon());
            return;
         }

         Date expiry = defaultLicense.getLicenseText().getLicenseExpireDate();
         Date now = new Date();
         int numDays = this.daysUntil(now, expiry);
         // Only licenses close to (or past) their expiry date are reported
         if (numDays <= 10L) {
            if (numDays >= 0) {
               String message = strings[8];
               message = message + licId + strings[25];
               message = message + strings[24];
               message = message + strings[24];
               if (numDays == 1) {
                  message = message + strings[2];
               } else {
                  message = message + strings[18] + numDays + strings[33];
                  message = message + strings[24];
               }

               JOptionPane.showMessageDialog(owner, message, strings[26], JOptionPane.WARNING_MESSAGE, ResourceLocator.getSplashIcon());
            } else {
               String message = strings[40];
               message = message + licId + strings[41];
               message = message + strings[24];
               message = message + strings[24];
               message = message + strings[19];
               JOptionPane.showMessageDialog(owner, message, strings[20], JOptionPane.ERROR_MESSAGE, ResourceLocator.getSplashIcon());
               return;
            }
         }

         if (this.licenseInfo.getCompanyName() != null && !this.licenseInfo.getCompanyName().equals("") && !this.licenseInfo.getCompanyName().equals(strings[34])) {
            install.getDeviceId().substring(0, 2);
            String hwid = padKey(install.getHardwareId());
            if (hwid == null || !this.licenseInfo.getCompanyName().equals(hwid)) {
               String message = strings[1];
               JOptionPane.showMessageDialog(owner, message + strings[35], strings[38], JOptionPane.ERROR_MESSAGE, ResourceLocator.getSplashIcon());
               return;
            }
         }

         if (this.licenseInfo.getContactEmail() != null && !this.licenseInfo.getContactEmail().equals("") && !this.licenseInfo.getContactEmail().equals(strings[23])) {
            String email = config.getRegisteredEmail();
            if (email == null) {
               email = "";
            }

            if (!this.licenseInfo.getContactEmail().equalsIgnoreCase(email)) {
               String message = strings[27];
               message = message + strings[3];
               JOptionPane.showMessageDialog(owner, message, strings[10], JOptionPane.ERROR_MESSAGE, ResourceLocator.getSplashIcon());
               return;
            }
         }

         if (this.licenseInfo.isChecked()) {
            String password = "";
            password = new PasswordDialog(owner).showAndGetPassword();
            if (password == null || password.equals("")) {
               return;
            }

            this.licenseInfo.setActivationServer(password);
         }
      }

      this.setActivated(true);
   }

   public LicenseManager2(File licenseFile) {
      this.activated = false;
      this.licenseInfo = loadLicense((Component)null, licenseFile);
   }

   public int daysUntil(Date now, Date thenDate) {
      return (int)Math.ceil((double)(thenDate.getTime() - now.getTime()) / 8.64E7D);
   }

   private static File findLicenseFile(File licenseDirectory) {
      List<File> files = DefaultPaths.listFiles(licenseDirectory, fileFilter, false);
      return files.isEmpty() ? null : files.get(0);
   }

   public static LicenseManager loadLicense(Component owner, File licenseFile) {
      License license = null;
      LicenseManager licenseInfo = null;
      if (licenseFile != null) {
         try {
            String status = strings[21];
            String theLicense = FileUtils.readFileToString(licenseFile);
            LicenseReader licReader = new LicenseReader(theLicense, product);
            license = licReader.read();
            if (license != null) {
               status = license.getActivationStatus().toString();
            }

            if (!status.equals(ActivationStatus.ACTIVATION_COMPLETED.toString()) && !status.equals(ActivationStatus.ACTIVATION_NOT_REQUIRED.toString())) {
               String message = strings[6];
               message = message + status + strings[24];
               JOptionPane.showMessageDialog(owner, message, strings[13], JOptionPane.ERROR_MESSAGE);
               return null;
            }
         } catch (IOException e) {
            JOptionPane.showMessageDialog(owner, strings[12], strings[29], JOptionPane.ERROR_MESSAGE);
            return null;
         } catch (Exception e) {
            String message = strings[11];
            message = message + Log.stackTraceOf(e);
            JOptionPane.showMessageDialog(owner, message, strings[28], JOptionPane.ERROR_MESSAGE);
            return null;
         }
      }

      String supportEmail = LicenseReader.readField(license, LicenseField.PROJECTID.name());
      String licCode = LicenseReader.readField(license, LicenseField.LICCODE.name());
      String licDns = LicenseReader.readField(license, LicenseField.LICDNS.name());
      String licHwid = LicenseReader.readField(license, LicenseField.LICHWID.name());
      String secureKey = LicenseReader.readField(license, LicenseField.KEYSTRING.name());
      license.getValidationStatus().toString();
      if (license.getLicenseText() != null) {
         licenseInfo = new LicenseManager(product, license, licenseFile);
         licenseInfo.setSupportEmail(supportEmail);
         licenseInfo.setChecked(licCode.equalsIgnoreCase(strings[36]) || licCode.equalsIgnoreCase(strings[17]));
         if (licHwid != null) {
            licenseInfo.setCompanyName(licHwid);
         }

         if (licDns != null) {
            licenseInfo.setContactEmail(licDns);
         }

         licenseInfo.setContactName(padKey(secureKey));
      }

      LicenseReader.cleanup(license, false);
      return licenseInfo;
   }

   public static String padKey(String hwid) {
      if (hwid == null) {
         return null;
      }
      String padder = "";
      while(true) {
         if (hwid.length() >= 44) {
            return hwid;
         }

         hwid = hwid + padder;
      }
   }

   @Nullable
   public static String getVolumeSerial(Path userDir) {
      if (Checks.isRemote(userDir))
         return null;
      try {
         FileStore d = Files.getFileStore(userDir.getRoot());
         if (d == null) {
            return null;
         } else {
            String intSer = d.getAttribute(strings[44]).toString();
            if (intSer == null) {
               return null;
            } else {
               String hexSer = Integer.toHexString(Integer.parseInt(intSer.trim()));

               for(hexSer = hexSer.toUpperCase(); hexSer.length() < 8; hexSer = "" + hexSer) {
               }

               return hexSer;
            }
         }
      } catch (IOException e) {
         Log.logger.error(e);
         return null;
      }
   }

   // Splits a block of length-prefixed chunks (the first chunk's length is passed in) and decodes each chunk
   private static int unpack(String packed, int firstLength, int key, String[] target, int index) {
      int length = firstLength;
      int offset = 0;
      while (true) {
         target[index++] = xor(packed.substring(offset, offset + length), key);
         offset += length;
         if (offset >= packed.length()) {
            return index;
         }
         length = packed.charAt(offset);
         offset++;
      }
   }

   private static String xor(String string, int key) {
      char[] charArray = string.toCharArray();
      for (int position = 0; position < charArray.length; position++) {
         int currentKey = key; // combined with a value depending on the position
         switch (position % 7) {
            case 0:
               currentKey ^= 0x6;
               break;
            case 1:
               currentKey ^= 0x65;
               break;
            case 2:
               currentKey ^= 0x67;
               break;
            case 3:
               currentKey ^= 0x5e;
               break;
            case 4:
               currentKey ^= 0xa;
               break;
            case 5:
               currentKey ^= 0x75;
               break;
            default: // 6
               currentKey ^= 0x11;
               break;
         }
         charArray[position] ^= currentKey; // XOR the current character with the current key
      }
      return new String(charArray).intern();
   }
}
