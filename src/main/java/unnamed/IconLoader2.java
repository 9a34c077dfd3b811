package unnamed;

import support.Nullable;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.net.URL;

import javax.swing.ImageIcon;

public class IconLoader2 {
	
	private static final String message;
	// decodes the message string
	static {
		char[] chars = "w\u0002Y\u0014\u0011Iq\u0002\u0015\\\u0019\u000BN".toCharArray();
		int pos = 0;
		do {
			int k;
			switch (pos % 7) {
			case 0:
				k = 107;
				break;
			case 1:
				k = 63;
				break;
			case 2:
				k = 121;
				break;
			case 3:
				k = 49;
				break;
			case 4:
				k = 49;
				break;
			case 5:
				k = 116;
				break;
			default:
				k = 65;
				break;
			}
			chars[pos] = (char) (chars[pos] ^ (73 ^ k));
			pos++;
		} while (pos < chars.length);
		message = new String(chars).intern();
	}
	
	private IconLoader2() {
		super();
		throw new IllegalStateException(message);
	}
	
	@Nullable
	public static ImageIcon loadIcon(URL res, int width, int height, Color color, String identifier) {
		BufferedImage image = SvgRasterizer.renderSvg(res, width, height, color, identifier);
		if (image != null) {
			return new ImageIcon(image);
		} else {
			return null;
		}
	}
	
	public static ImageIcon loadIcon(URL res, int width, int height) {
		return loadIcon(res, width, height, null, null);
	}

	public  static ImageIcon loadIcon(URL res, int width, int height, Color color) {
		return loadIcon(res, width, height, color, null);
	}
	
	public static ImageIcon loadIcon(URL res, int size) {
		return loadIcon(res, size, size, null, null);
	}
	
	public static ImageIcon loadIcon(URL res, int size, Color color) {
		return loadIcon(res, size, size, color, null);
	}
	
}
