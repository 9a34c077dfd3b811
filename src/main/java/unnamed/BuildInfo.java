package unnamed;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

public class BuildInfo {
   /**
    * Gets the constructed version number
    * @return version number summary string
    */
   public static String getSummary() {
      return summary;
   }
   private static String summary;
   private static String buildDate;

   public static final String title;

   public static final String buildId;

   public static final Path workDir;

   /**
    * Gets all initialized manifest information, as a formatted string
    * @return manifest information string
    */
   public static String getAttributeList() {
      return attributeList;
   }
   private static String attributeList;

   public static String getBuildDate() {
      return buildDate;
   }

   public static final boolean enabled = true;

   private static final String configFile;

   public static String getLabel() {
      return strings[5];
   }

   public static String getBlank() {
      return defaultValue;
   }

   private static final String defaultValue = "";

   /**
    * Initialize BuildInfo from existing Properties
    * @param self, not read
    * @param project, the property file containing the major, minor and point version
    * @param manualBuild, the property file containing the build number
    */
   public static void initVersionInfo(Properties self, Properties project, Properties manualBuild) {
      int major = Integer.parseInt(project.getProperty(strings[25], defaultValue));
      int minor = Integer.parseInt(project.getProperty(strings[14], defaultValue));
      int point = Integer.parseInt(project.getProperty(strings[16], defaultValue));
      int build = Integer.parseInt(manualBuild.getProperty(strings[13], defaultValue));
      String desc = project.getProperty(strings[8], defaultValue);
      summary = String.format(strings[3], major, minor, point, build);
      if (!(desc == null || desc.equals(defaultValue) )) {
         summary = String.format(strings[23], summary, desc);
      }
      buildDate = new SimpleDateFormat(
         strings[0]).format(new Date());
      summary = summary + strings[18];
   }

   /**
    * Initializes the summary version number, and other information.
    */
   public static void readManifest(Manifest manifest) {
      int[] flags = FlowGuard.flags();
      System.out.println(strings[6]);

      Map<String, Attributes> map = manifest.getEntries();
      Attributes att = map.get(strings[9]);
      String major = strings[24];
      String minor = defaultValue;
      String point = null;
      if (att != null) {
         List<String> lst = new ArrayList<String>(att.size());
         for (Map.Entry<Object, Object> en : att.entrySet()) {
            String key = en.getKey().toString();
            String value = en.getValue().toString();
            lst.add(key + strings[1] + value);
            // with a non-null flag array a value also falls through to the fields after it
            if (key.equals(strings[17])) {
               buildDate = value;
               if (flags == null) continue;
               minor = value;
               major = value;
               point = value;
            } else if (key.equals(strings[12])) {
               minor = value;
               if (flags == null) continue;
               major = value;
               point = value;
            } else if (key.equals(strings[4])) {
               major = value;
               if (flags == null) continue;
               point = value;
            } else if (key.equals(strings[11])) {
               point = value;
            }
         }
         lst.sort((s1,s2)->{return s1.compareTo(s2);});
         attributeList = String.join("\n", lst);
         summary = String.format(strings[20], major, minor);
      }
      if (point !=null && !point.equals(defaultValue)) {
         summary = String.format(strings[30], summary, point);
      }
   }

   private static final String[] strings;
   static {
      String[] decoded = new String[33];
      int count = 0;
      String data = "D|V]]'g\u0010aK\u0002\u0007%\u0010_pFH\u0014DZOj_A\u0002\u001ECXv\u0013\u0018a\u0001\u0001\u0014D\u000FY%\u0007F\u0005\u0003FY%\n@Y\rk`]W\u0019\u0005D\u0010HNN\u001F\u0018\u0007k`]W\u0019\u0005D\u001Do`N@\u0019\u0004M\u001DqGAP\b_TiK\u0004\u0019\u0004LRwBE\u0004\u0003ES\u0016th_H\u0015\u0007OSqNP\u0019\u0005D\u0010SJV\u0003\u0003ES\u000BY`\\G\u0002\u0003ZIl@J\n\u007FpFH\u0014GcSc@\u0014th_H\u0015\u0007OSqNP\u0019\u0005D\u0010QFP\u001C\u000F\rk`]W\u0019\u0005D\u0010U@M\u001E\u001E\rk`]W\u0019\u0005D\u0010HFJ\u001F\u0018\u0005_pFH\u0014\u0005PlAK\u0002\u0004Jj]O\u0005MjFJ\u0004";
      int dataLength = data.length();
      char chunkLength = '\n';
      int pos = -1;
      int key = 55;
      boolean lastPart = false;

      // each part holds length-prefixed chunks, masked with the part's key and a 7-step pattern
      while (true) {
         pos++;
         char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
         int charIndex = 0;
         do {
            int mask;
            switch (charIndex % 7) {
               case 0: mask = 0x0A; break;
               case 1: mask = 0x32; break;
               case 2: mask = 0x18; break;
               case 3: mask = 0x13; break;
               case 4: mask = 0x47; break;
               case 5: mask = 0x5D; break;
               default: mask = 0x1D; break;
            }
            chars[charIndex] = (char) (chars[charIndex] ^ (key ^ mask));
            charIndex++;
         } while (charIndex < chars.length);
         decoded[count++] = new String(chars).intern();
         if ((pos += chunkLength) < dataLength) {
            chunkLength = data.charAt(pos);
            continue;
         }
         if (lastPart) {
            break;
         }
         data = "}rDJ\u0016El^sH\f\u001F/DH\u0001\u001CISkHB[\u000B[b[C\u001E\u0007XRbCR\u0005\u001At\u0003\u0003\u0001\b}rDJ\u0006EjF\n|uHG\u0006\rL\u0012ET\u0005\u001At\r\u0003\u0001\u0001\u000F\u0005RfGI\u0000\u0007JiFH\u001D\u001FF\blr_P\u0017\u0011\u001B{\u0015lwHE\u001B\u000EA\\fYO\u001D\u0006\u0005ib_U\u001B\u0007F\bLr_P\u0017\u0011\u001B[\u0005\u001At\u0003\u0003\u0001\u0013lwHE\u001B\u000EA\\fYO\u001D\u0006\u0005knYJ\u0017\nrfDH_+D^t^";
         dataLength = data.length();
         chunkLength = '\n';
         pos = -1;
         key = 53;
         lastPart = true;
      }
      strings = decoded;
      configFile = strings[2];
      title = strings[27];
      buildId =strings[29]+(ExportUtil2.pointStyleG.getSuffix());
      workDir = Paths.get(strings[15],buildId);
      buildDate = strings[26];
      summary = strings[19];
   }

   private BuildInfo() {
   }

}
