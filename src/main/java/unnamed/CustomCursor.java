package unnamed;

import java.awt.Cursor;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.net.URL;
import unnamed.Log;

/**
 * Handles the custom cursor creation and usage.
 *
 */
public class CustomCursor {

	public static CustomCursor instance;

	private static final String[] STRINGS;

	// unpacks the encoded string table in two passes, then creates the default instance
	static {
		setFlags(null);
		String[] decoded = new String[4];
		int count = 0;
		String data = ":P.h`8?\u001AC%g{)?\rY%&l9m\n^2&-\u001E:P.h`8?\u0015^!b/8w\u001C\u0011#s}?p\u000B\u0011)kn+zC\u0011";
		int length = data.length();
		int chunk = 26;
		int pos = -1;
		int key = 78;
		boolean secondPass = false;
		while (true) {
			pos++;
			decoded[count++] = decode(data.substring(pos, pos + chunk), key);
			pos += chunk;
			if (pos < length) {
				chunk = data.charAt(pos);
				continue;
			}
			if (secondPass) {
				break;
			}
			secondPass = true;
			data = " ^)hz;F\u0016Y)sg\u000BA\u0011zrzvl\u000EJ=y";
			length = data.length();
			chunk = 12;
			pos = -1;
			key = 84;
		}
		STRINGS = decoded;
		instance = new CustomCursor(0);
	}

	private static String decode(String text, int key) {
		char[] chars = text.toCharArray();
		int index = 0;
		do {
			int mask;
			switch (index % 7) {
			case 0:
				mask = 55;
				break;
			case 1:
				mask = 127;
				break;
			case 2:
				mask = 14;
				break;
			case 3:
				mask = 72;
				break;
			case 4:
				mask = 65;
				break;
			case 5:
				mask = 2;
				break;
			default:
				mask = 81;
				break;
			}
			chars[index] = (char) (chars[index] ^ (key ^ mask));
			index++;
		} while (index < chars.length);
		return new String(chars).intern();
	}

	private String label = "";
	private Cursor cursor = null;

	public void setLabel(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}

	/**
	 * @return Returns the cursor.
	 */
	public Cursor getCursor() {
		return cursor;
	}

	/**
	 * Constructs a new CustomCursor by the given cursor type. See Cursor class....
	 *
	 * @param cursor the cursor
	 */
	public CustomCursor(int cursor) {
		super();
		this.cursor = new Cursor(cursor);
	}

	/**
	 * Constructs a new CustomCursor by the given url and parameters.
	 *
	 * @param url    the image
	 * @param hotspot the cursor hot spot location
	 * @param label  description of the cursor
	 */
	public CustomCursor(URL url, Point hotspot, String label) {
		this(loadImage(url), hotspot, label);
	}

	private static Image loadImage(URL path) {
		Image image = null;
		try {
			image = Toolkit.getDefaultToolkit().getImage(path);
		} catch (Exception ex) {
			Log.logger.error(STRINGS[1] + path + "");
			Log.logger.error(Log.formatException(ex));
		}
		return image;
	}

	/**
	 * Constructs a new CustomCursor by the given image and parameters.
	 * @param image   the cursor image
	 * @param hotspot the cursor hot spot location
	 * @param label   description of the cursor
	 */
	public CustomCursor(Image image, Point hotspot, String label) {
		if (image != null) {
			cursor = Toolkit.getDefaultToolkit().createCustomCursor(image, hotspot, STRINGS[2]);
			this.label = label;
		} else
			Log.logger.error(STRINGS[0] + label + STRINGS[3]);
	}

	public static void setFlags(int[] flags) {
		CustomCursor.flags = flags;
	}

	public static int[] getFlags() {
		return flags;
	}

	private static int[] flags;
}
