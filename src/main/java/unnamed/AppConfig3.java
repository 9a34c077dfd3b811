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
		int count = decodeAll("#\u007F\u0017:49R#o\\,0-P>z\u0006f9.G.z\\,0;E#\u0018#\u007F\u0017:49R#o\\<=9T8~\u001D$1eY\"q\u001A\u001D#\u007F\u0017:49R#o\\,0-P>z\u0006f9.G.z\\,0;E#\u000F#\u007F\u0017:49R#o\\<<?].\u0019#\u007F\u0017:49R#o\\ <,Y'\u007F\u0015 !eR$z\u001D:\u0004&y\u0016-\u000F#\u007F\u0017:49R#o\\<<?].\u0001q\u000F#\u007F\u0017:49R#o\\&4&T8\b8s\u0006<<%V8\u0015#\u007F\u0017:49R#o\\/4\"_ep\u0013+!$C\u0006(c\u0001<:&\u0006's\u0004-98\u0014#\u007F\u0017:49R#o\\;<1Tez\u001B%<?\u0015#\u007F\u0017:49R#o\\/4\"_ep\u0013+!$C\u001A#\u007F\u0017:49R#o\\)%;]\"u\u0013<<$_ex\u0013%0\t;w\u0015-\u0019\"\\\"b\u000F#\u007F\u0017:49R#o\\:4?X$\u0004&y\u0016-\u0019#\u007F\u0017:49R#o\\ <,Y'\u007F\u0015 !eR$z\u001D:\u000F#\u007F\u0017:49R#o\\&4&T8\u0001q\u0005'w\u0010-9\u0017#\u007F\u0017:49R#o\\<=9T8~\u001D$1e]$a\u0006,d\u001D=%8", 29, 13, keys, 0);
		decodeAll("\u0014o\f2<>\u001D/s\u001B685^/c^& gQ\"l\u001B(y&S#:\u001C=y O(o\u000E\t7{\u0019!\u0015.P.n", 38, 1, keys, count);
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
			String[] arr = str.split(",");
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
