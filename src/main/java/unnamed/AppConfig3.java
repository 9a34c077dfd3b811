package unnamed;

import java.awt.Color;
import java.util.ArrayList;

public class AppConfig3 {
	public static final float DEFAULT_SCALE = 0.15f;
	public static final int DEFAULT_LIMIT = 20;
	private static double gainFactor = 3.0d;
	
	public static int depth = 3;
	private static double thresholdLow = 0.3f;
	private static double thresholdHigh = 0.45f;
	public static int sizeLimit = 15;
	public static double ratio = 0.5d;

	public static Color highlightColor = new Color(0.0f, 0.5f, 0.0f);
	public static PropertyMap settings;
	public static PropertyMap store = new PropertyMap();
	public static String[] names;
	public static String title;
	public static PropertyMap fallback;
	private static String rootName = null;
	private static final String[] KEYS;

	static {
		String[] keys = new String[27];
		int count = decodeAll("", 29, 13, keys, 0);
		decodeAll("", 38, 1, keys, count);
		KEYS = keys;
		title = KEYS[25];
	}

	// The blob holds length-prefixed chunks; the first chunk's length is passed in
	private static int decodeAll(String blob, int firstLength, int mask, String[] out, int count) {
		int length = firstLength;
		int pos = 0;
		while (true) {
			out[count++] = decode(blob.substring(pos, pos + length), mask);
			pos += length;
			if (pos >= blob.length())
				return count;
			length = blob.charAt(pos);
			pos++;
		}
	}

	// Each char is XOR-ed with the mask and a key that cycles every 7 positions
	private static String decode(String text, int mask) {
		char[] chars = text.toCharArray();
		for (int n = 0; n < chars.length; n++) {
			int key;
			switch (n % 7) {
			case 0:
				key = 70;
				break;
			case 1:
				key = 27;
				break;
			case 2:
				key = 127;
				break;
			case 3:
				key = 69;
				break;
			case 4:
				key = 88;
				break;
			case 5:
				key = 70;
				break;
			default:
				key = 60;
				break;
			}
			chars[n] = (char) (chars[n] ^ (mask ^ key));
		}
		return new String(chars).intern();
	}

	public static double getGainFactor() {
		return gainFactor;
	}

	public static double getThresholdLow() {
		return thresholdLow;
	}

	public static double getThresholdHigh() {
		return thresholdHigh;
	}

	public static void load(final PropertyMap props) {
		String root = getRootName();
		store = props;
		if (store.has(KEYS[10]))
			gainFactor = (double) store.get(KEYS[14]);
		thresholdLow = store.getDouble(KEYS[23], thresholdLow);
		thresholdHigh = store.getDouble(KEYS[1], thresholdHigh);
		sizeLimit = store.getInt(KEYS[13], sizeLimit);
		ratio = store.getDouble(KEYS[17], ratio);
		if (store.has(KEYS[0]))
			depth = (Integer) store.get(KEYS[2]);
		if (store.has(KEYS[4])) {
			geometry.Axis2 axis = store.getValue(KEYS[19], geometry.Axis2.class,
					new geometry.Axis2(0.0f, 0.58823529f, 0.0f));
			highlightColor = new Color(axis.getX(), axis.getY(), axis.getZ());
		}
		if (store.has(KEYS[6])) {
			title = (String) store.get(KEYS[3]);
		}
		if (store.has(KEYS[20])) {
			String str = (String) store.get(KEYS[8]);
			String[] arr = str.split("");
			names = new String[arr.length];
			if (root != null)
				Logger2.log("");
			for (int i = 0; i < names.length; i++) {
				String s2 = arr[i].trim();
				if (s2.contains(KEYS[7])) {
					String[] tmp = s2.split(KEYS[21]);
					names[i] = tmp[0].trim();
					if (root != null)
						names[i] = s2;
				} else {
					names[i] = s2;
				}
			}

			Preferences2.items = names;
			Preferences2.firstItem = names[0];
		}
		settings = ConfigParser.normalize(store);
	}

	public static String[] getTags() {
		if (settings == null)
			return null;
		return (String[]) settings.get(KEYS[12]);
	}

	public static int getPageLimit() {
		if (settings == null)
			return DEFAULT_LIMIT;
		return settings.has(KEYS[16]) ? Integer.parseInt((String) settings.get(KEYS[26])) : DEFAULT_LIMIT;
	}

	public static boolean isStandard() {
		if (settings == null)
			return true;
		return !(settings.has(KEYS[18]) && ((String) settings.get(KEYS[5])).equalsIgnoreCase(KEYS[11]));
	}

	public static String getLabel() {
		if (settings == null)
			return null;
		return (String) settings.get(KEYS[22]);
	}

	public static ArrayList<PropertyMap> getGroups() {
		if (settings == null)
			return null;
		return (ArrayList<PropertyMap>) settings.get(KEYS[24]);
	}

	public static PropertyMap getChildSettings() {
		if (settings == null)
			return null;
		return (PropertyMap) settings.get(KEYS[9]);
	}

	public static String getAppName() {
		return (String) store.get(KEYS[15]);
	}

	public static void setRootName(String str) {
		rootName = str;
	}

	public static String getRootName() {
		return rootName;
	}
}
