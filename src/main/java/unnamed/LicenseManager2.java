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
      int count = unpack("C\u0002\u001D!z\u0003p3\u001C\u001B(z\u000EgvP\u001B8?\u000EkgP\u0004*s\t`*G\u0018\u001B8?\fmp\u0015\u001C(z@m`P\u0010$j\u000E`3\u0004\u001Dk~\u000Ekg\u0018\u00179?\u0003k~\u0000\u0007?z\u0012*\u001DG\u0018\u0017ks\tgv\u001E\u0011.?\u0005|c\u0019\u0000.l@p|\u001D\u001D9m\u000Fs=.3 \u001E.~\u0013a3\u0005\u0001.?\u0014lvP\u0017fr\u0001m\u007FP\u0013/{\u0012a`\u0003R$y@p{\u0015R'v\u0003a}\u0013\u0017e,G\u0018\u0017ks\tgv\u001E\u0011.?\u000Ee~\u0015\u0001kq\u000F$`\u0005\u0002;p\u0012p3\u0015_&~\th3\u0011\u0016/m\u0005w`^\fG\u0018\u0017ks\tgv\u001E\u0011.?\u001EG\u0018\u0017ks\tgv\u001E\u0011.?\tw3\u001E\u001D??\u0001gg\u0019\u0004*k\u0005`)P\u0001=\fG\u0018\u0017ks\tgv\u001E\u0011.?\u0001=\u0014D\u0002\u001D%x@a>\u001D\u0013\"s@ew\u0014\u0000.l\u0013$G\u0018\u0017ks\tgv\u001E\u0011.?\u0006m\u007F\u0015R(p\u0015hwP\u001C$k@fvP\u0000.~\u0004>\u0019#G\u0018\u0017ks\tgv\u001E\u0011.?\u0006m\u007F\u0015R(p\u0015hwP\u001C$k@fvP\u0000.~\u0004*\u0015_\u0019\u0011.q\u0003a3\u001E\u001D??\u0001gg\u0019\u0004*k\u0005`\u0003\u007F\u0019\u0011\u000E3\u0019\u0001kq\u000Fp3\u0006\u0013'v\u0004*\u001CG\u0018\u00179z@m`P\u001C$?\fmp\u0015\u001C(z@bz\u001C\u0017kv\u000E$\bC1!\u0018H/VW\u0017G\u0018\u0017ks\tgv\u001E\u0011.?\u0005|c\u0019\u0000.l@m}P\u0019C\u001C\u0017*l\u0005$a\u0015\u001C.h@p{\u0015R'v\u0003a}\u0013\u0017e\u000F_\u0019\u0011.q\u0003a3\u0015\n;v\u0012aw\n]?-\u0007V#A]37\u001B_\u0019\u0011.q\u0003a3\u0007\u001B?w\u000FqgP\u00173o\tvjP\u0016*k\u0005\u0004}\u001F\u001C.\u0001\u0019\u000E3\u0015\n;v\u0012a`P\u0001$p\u000E*\u0014_\u0019\u0011.q\u0003a3\u0015\n;v\u0012a`P\u0001$p\u000E5G\u0018\u0017ks\tgv\u001E\u0011.?\tw3\u0002\u0017,v\u0013pv\u0002\u0017/?\u0006kaP\u0013%p\u0014lv\u0002R.2\rez\u001CR*{\u0004vv\u0003\u0001e\r_\u0019\u0011.q\u0003a3\u0015\u00009p\u0012\f_\u0019\u0011.q\u0003a3\u0016\u001B'z\u0015D\u0002\u001D%x@wf\u0000\u0002$m\u0014$r\u0014\u00169z\u0013w\f]\u001FR'v\u0003a}\u0013\u0017e?\u001DC\u001C\u0017*l\u0005$v\u001E\u0006.m@e3\u0006\u0013'v\u0004$\u007F\u0019\u0011.q\u0003a=\u00063\u0014\u00132lN\u0004}\u001F\u001C.:3 \u001E.~\u0013a3\u0005\u0001.?\u0014lvP\u001E\"|\u0005jp\u0015R$q@p{\u0015R(p\rtf\u0004\u00179?\tp3\u0007\u00138?\tw`\u0005\u0017/?\u0006ka^\u0005P87\bT\u000F]\u001FR'v\u0003a}\u0013\u0017ky\thv\u000ED\u0002\u001D%x@g|\u001D\u0002>k\u0005v-G\u0018\u0017ks\tgv\u001E\u0011.?\u0004kv\u0003R%p\u0014$~\u0011\u0006(w@p{\u0019\u0001kv\u000Ewg\u0011\u001E'~\u0014m|\u001E\\\fG\u0018\u0017ks\tgv\u001E\u0011.?\r3\u0018\u00138?\u0005|c\u0019\u0000.{N$3 \u001E.~\u0013a3\u0013\u001D;f@p{\u0015R'v\u0003a}\u0013\u0017ky\thvP\u0006#z\u0012a=\u00013\ne\u001F\u001E>r\u0005>e\u0003\u001C", 28, 21, decoded, 0);
      unpack(",s|\u0000\u0018b\f\u001DuzETe\u000E\u0015~j\u0000\u001AdO\u001CzmETd\tX~aP\u001Dy\u0016V\u001EXKuE\u0015x\nXzjKTm\u0000\n;x\u0000\u001An\u0018XwpC\u0011e\f\u001D5", 36, 126, decoded, count);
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
      String padder = "=";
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

               for(hexSer = hexSer.toUpperCase(); hexSer.length() < 8; hexSer = "0" + hexSer) {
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
