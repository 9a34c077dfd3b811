package unnamed;

import java.util.ArrayList;

public class Settings6 {
   public static final int KIND_NONE = 0;
   public static final int KIND_SINGLE = 1;
   public static final int KIND_DOUBLE = 2;
   public static final int KIND_TRIPLE = 3;
   public static final int KIND_QUAD = 4;
   public static final int DEFAULT_LIMIT = 18;
   public static float threshold;
   public static double tolerance;
   public static double decayRate;
   public static double smoothing;
   public static double weight;
   public static boolean enabled;
   public static String[] tokens;
   public static PropertyMap config;
   public static PropertyMap sourceConfig;
   private static final String[] labels;

   public static void load(PropertyMap source) {
      sourceConfig = source;
      if (sourceConfig.containsKey(labels[16])) {
         if (config == null) {
            config = new PropertyMap();
         }

         config.put(labels[23], ((String)sourceConfig.get(labels[34])).split("\\|"));
      }

      if (sourceConfig.containsKey(labels[15])) {
         if (config == null) {
            config = new PropertyMap();
         }

         config.add((String)sourceConfig.get(labels[1]));
      }

      if (sourceConfig.containsKey(labels[8])) {
         if (config == null) {
            config = new PropertyMap();
         }

         String value = (String)sourceConfig.get(labels[32]);
         if (value != null) {
            ArrayList list = ConfigParser.parseList(value);
            config.put(labels[18], list);
         }
      }

      if (sourceConfig.containsKey(labels[17])) {
         PropertyMap parsed = ConfigParser.parseObject((String)sourceConfig.get(labels[20]));
         config.put(labels[6], parsed);
      }

      if (sourceConfig.containsKey(labels[12])) {
         config.put((Object)labels[30], (Object)(String)sourceConfig.get(labels[13]));
      }

      if (sourceConfig.containsKey(labels[28])) {
         tokens = ((String)sourceConfig.get(labels[4])).split(",");
      }

      if (sourceConfig.containsKey(labels[9])) {
         threshold = (float)((Double)sourceConfig.get(labels[36])).doubleValue();
      }

      if (sourceConfig.containsKey(labels[25])) {
         tolerance = (Double)sourceConfig.get(labels[10]);
      }

      if (sourceConfig.containsKey(labels[35])) {
         decayRate = (Double)sourceConfig.get(labels[2]);
      }

      if (sourceConfig.containsKey(labels[3])) {
         smoothing = (Double)sourceConfig.get(labels[31]);
      }

      if (sourceConfig.containsKey(labels[14])) {
         weight = (Double)sourceConfig.get(labels[0]);
      }

      enabled = sourceConfig.getBoolean(labels[29], true);
   }

   public static String[] getEntries() {
      return config == null ? null : (String[])config.get(labels[24]);
   }

   public static int getCount() {
      if (config == null) {
         return 18;
      } else {
         return config.containsKey(labels[19])
            ? Integer.parseInt((String)config.get(labels[27]))
            : 18;
      }
   }

   public static boolean isActive() {
      if (config == null) {
         return true;
      } else {
         if (config.containsKey(labels[26])) {
            if (((String)config.get(labels[7]))
               .equalsIgnoreCase(labels[11])) {
               return false;
            }
         }

         return true;
      }
   }

   public static String getLabel() {
      return config == null ? null : (String)config.get(labels[21]);
   }

   public static String getTitle() {
      return config == null ? null : (String)config.get(labels[33]);
   }

   public static ArrayList<PropertyMap> getItems() {
      return config == null
         ? null
         : (ArrayList<PropertyMap>)config.get(labels[22]);
   }

   public static PropertyMap getSection() {
      return config == null ? null : (PropertyMap)config.get(labels[5]);
   }

   static {
      // decodes the string table: two blobs of length-prefixed segments, each xored with its own key
      String[] decoded = new String[37];
      int count = 0;
      String[] blobs = {"F+P\u0006L*\u0006^>M\bK0\tU+Z\u0000]\f6E+\tB#V\u000EP6>_)\u0006E!R\u0004J-\u0007B+Z\u0015M19\u0007B+Z\u0015M19\u0004V<P\u0005\u0006W'U\u0015A,\tE&K\u0004W68]*\tE!U\u0004V?9R+\u0003^(_\u0005E'M\rA\u0005E'M\rA\u0006F+P\u0006L*\u0006^>M\bK0\bE+T\u0011H?#T\u0007B+Z\u0015M19", "<L>~*G\b=W;n\u001C\\F?\u0007)@1~&ZR\u00056D0o#\u0006<L>~*G\b.@?z#TH?\b.@?z#TH?\t.J>o=TR9@\u0004=W;n\b=W;n\u001C\\F?\u0006.J9o!F\u0007?K3h#PX\u0005.L&f*\t)H=e;]U4B\u0006<L>~*G\u0005.L&f*\b.@?z#TH?\t>@1k6g].@\t.M o<]S6A"};
      char[] firstLengths = {6, 6};
      int[] keys = {29, 118};
      int[] mask = {44, 83, 36, 124, 57, 67, 74};
      for (int blob = 0; blob < blobs.length; blob++) {
         String data = blobs[blob];
         int length = data.length();
         char segmentLength = firstLengths[blob];
         int pos = -1;
         do {
            pos++;
            char[] chars = data.substring(pos, pos + segmentLength).toCharArray();
            int index = 0;
            do {
               chars[index] = (char)(chars[index] ^ (keys[blob] ^ mask[index % 7]));
               index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            pos += segmentLength;
            if (pos < length) {
               segmentLength = data.charAt(pos);
            }
         } while (pos < length);
      }

      labels = decoded;
      threshold = 0.02F;
      tolerance = 0.01;
      decayRate = 0.1;
      smoothing = 0.2;
      weight = 0.5;
      enabled = true;
      sourceConfig = new PropertyMap();
   }
}
