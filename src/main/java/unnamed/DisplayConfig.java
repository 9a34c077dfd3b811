package unnamed;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class DisplayConfig
{
	public static final int MIN_WIDTH_CM = 20;
	public static final int MAX_WIDTH_CM = 250;
	public static final int MIN_HEIGHT_CM = 20;
	public static final int MAX_HEIGHT_CM = 250;
	public static final int MIN_GAP_SIZE = 10;
	public static final int MAX_GAP_SIZE = 300;
	public static final int MAX_ZOOM_LEVEL = 30;
	
	// created at the end of the static initializer, once the string table is decoded
	private static final DisplayConfig INSTANCE;
	
	public static DisplayConfig getInstance() {
		return INSTANCE;
	}
	
	// while true, nothing has been set or read yet and writeTo writes nothing
	protected boolean useDefaults = true;
	
	protected boolean showHeaders = true;
	protected boolean italic = false;
	protected boolean visible = true;
	protected float pageWidth = 1.0f;
	protected float shadowOpacity = 0.1f;
	protected float gapSize = 10f;
	protected float borderWidth = 2.0f;
	protected float opacityPercent = 2.0f;
	protected float zoomLevel = 5f;
	protected float lineHeight = 18f;
	protected int pageCount = 0;
	protected String fontName = null;
	protected String fontFamily = TAG_NAMES[16];
	protected int colorIndex = -1;
	protected int styleIndex = -1;
	protected boolean pinVisible = true;
	protected boolean coneVisible = true;
	protected float distance = -1f;

	/** Whether the views mark the stations of panoramas with a pin. */
	public boolean isPinVisible() {
		return pinVisible;
	}

	/** Whether the views mark the field of view of a panorama with a cone. */
	public boolean isConeVisible() {
		return coneVisible;
	}

	/** The length of a panorama's cone, in metres; -1 for the one the settings give. */
	public float getDistance() {
		return distance;
	}
	protected float letterSpacing = 1f;
	protected float strokeWidth = 1f;
	protected float marginTop = 8f;
	protected float scale = 1f;
	
	public boolean getShowHeaders() {
		return showHeaders;
	}

	public boolean getItalic() {
		return italic;
	}
	
	public boolean getVisible() {
		return visible;
	}
	
	public float getPageWidth() {
		return pageWidth;
	}
	
	public float getShadowOpacity() {
		return shadowOpacity;
	}
	
	public float getGapSize() {
		return gapSize;
	}
	
	public float getOpacity() {
		return opacityPercent * 0.01f;
	}
	
	public float getBorderWidth() {
		return borderWidth;
	}
	
	public String getFontName() {
		return fontName;
	}

	public int getColorIndex() {
		return colorIndex;
	}

	public float getZoomLevel() {
		return zoomLevel;
	}
	
	public float getLineHeight() {
		return lineHeight;
	}
	
	public float getLetterSpacing() {
		return letterSpacing;
	}

	public float getStrokeWidth() {
		return strokeWidth;
	}
	
	public float getMarginTop() {
		return marginTop;
	}
	
	public String getFontFamily() {
		return fontFamily;
	}
	
	public int getStyleIndex() {
		return styleIndex;
	}

	public float getScale() {
		return scale;
	}
	
	/** The kind of page layout: its index among the layouts, the page count setting. */
	public int getTypeIndex() {
		return getPageCount();
	}

	public int getPageCount() {
		return pageCount;
	}
	
	public void setShowHeaders(boolean showHeaders) {
		this.showHeaders = showHeaders;
		useDefaults = false;
	}

	public void setItalic(boolean italic) {
		this.italic = italic;
		useDefaults = false;
	}
	
	public void setVisible(boolean visible) {
		this.visible = visible;
		useDefaults = false;
	}
	
	public void setPageWidth(float pageWidth) {
		this.pageWidth = pageWidth;
		useDefaults = false;
	}

	public void setShadowOpacity(float shadowOpacity) {
		this.shadowOpacity = shadowOpacity;
		useDefaults = false;
	}
	
	public void setGapSize(float gapSize) {
		this.gapSize = gapSize;
		useDefaults = false;
	}
	
	public void setOpacityPercent(float opacityPercent) {
		this.opacityPercent = opacityPercent;
		useDefaults = false;
	}

	public void setBorderWidth(float borderWidth) {
		this.borderWidth = borderWidth;
		useDefaults = false;
	}
	
	public void setFontName(String fontName) {
		this.fontName = fontName;
		useDefaults = false;
	}

	public void setColorIndex(int colorIndex) {
		this.colorIndex = colorIndex;
		useDefaults = false;
	}

	public void setZoomLevel(float zoomLevel) {
		this.zoomLevel = zoomLevel;
		useDefaults = false;
	}
	
	public void setLineHeight(float lineHeight) {
		this.lineHeight = lineHeight;
		useDefaults = false;
	}
	
	public void setLetterSpacing(float letterSpacing) {
		this.letterSpacing = letterSpacing;
		useDefaults = false;
	}
	
	public void setStrokeWidth(float strokeWidth) {
		this.strokeWidth = strokeWidth;
		useDefaults = false;
	}
	
	public void setMarginTop(float marginTop) {
		this.marginTop = marginTop;
		useDefaults = false;
	}
	
	public void setFontFamily(String fontFamily) {
		this.fontFamily = fontFamily;
		useDefaults = false;
	}
	
	public void setStyleIndex(int styleIndex) {
		this.styleIndex = styleIndex;
		useDefaults = false;
	}

	public void setScale(float scale) {
		this.scale = scale;
		useDefaults = false;
	}
	
	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
		useDefaults = false;
	}

	public DisplayConfig() {
		useDefaults = true;
	}
	
	private static final String[] TAG_NAMES;
	static {
		// decodes the string table: two encoded streams of length-prefixed chunks, each XORed with its own key
		String[] strings = new String[39];
		int stringTableIndex = 0;
		
		String tmpObfuscatedString = "\rI*\u0017\u0012\u0018@&B,\u001B\b\tI6\u00079\u000Bz*\u0005\u001CE9\u001F\u0012\r\u001CN9\u0017\u0018\u001DX?G;\u001A\u0003\u0013\t\u001FG?\u00164\u0005b!R\n\u001CR!\u001F\u0012#y+C \u0007\bG( \u001E\u0010r\u000B\u001CN7\u0004?\u000Fv+C*\u0000\u000B\rI*\u0017\u0012\u0018@&B,\u001B\t\u0002G*\u0014\u001E\u0004C V\n\fI4\u001C\u0005#y+C \b\tI6\u00079\u000Bz*\n\tI6\u00071\u000Bz&J!\n\tI6\u00071\u000Bz&J!\n\u0003O6\u0016?\u000F~(N,\t\u001FG?\u00164\u0005b!R\t\u001CG6\u0000$\u000Fe&@\u0007\u0000V9\u0010\u001E\u001En\t\u001FG?\u0016 \u0003s;N\u0007\u0000V9\u0010\u001E\u001En";
		int strLen = "\rI*\u0017\u0012\u0018@&B,\u001B\b\tI6\u00079\u000Bz*\u0005\u001CE9\u001F\u0012\r\u001CN9\u0017\u0018\u001DX?G;\u001A\u0003\u0013\t\u001FG?\u00164\u0005b!R\n\u001CR!\u001F\u0012#y+C \u0007\bG( \u001E\u0010r\u000B\u001CN7\u0004?\u000Fv+C*\u0000\u000B\rI*\u0017\u0012\u0018@&B,\u001B\t\u0002G*\u0014\u001E\u0004C V\n\fI4\u001C\u0005#y+C \b\tI6\u00079\u000Bz*\n\tI6\u00071\u000Bz&J!\n\tI6\u00071\u000Bz&J!\n\u0003O6\u0016?\u000F~(N,\t\u001FG?\u00164\u0005b!R\t\u001CG6\u0000$\u000Fe&@\u0007\u0000V9\u0010\u001E\u001En\t\u001FG?\u0016 \u0003s;N\u0007\u0000V9\u0010\u001E\u001En".length();
		int chunkLength = '\u000B';
		int strIdx = -1;
		int streamKey = 43;
		boolean secondStream = false;
		while (true) {
			strIdx++;
			char charSet[] = tmpObfuscatedString.substring(strIdx, strIdx + chunkLength).toCharArray();
			int charIdx = 0;
			
			// decrypt
			do {
				int mask;
				switch (charIdx % 7) {
				case 0: mask = 100; break;
				case 1: mask = 13; break;
				case 2: mask = 115; break;
				case 3: mask = 88; break;
				case 4: mask = 92; break;
				case 5: mask = 65; break;
				default: mask = 60; break;
				}
				charSet[charIdx] ^= streamKey ^ mask;
			} while (++charIdx < charSet.length);
			
			strings[stringTableIndex++] = new String(charSet).intern();
			strIdx += chunkLength;
			if (strIdx < strLen) {
				chunkLength = tmpObfuscatedString.charAt(strIdx);
				continue;
			}
			if (secondStream)
				break;
			
			// switch to the second stream
			tmpObfuscatedString = "w9Awwd+M)Gp\rh(Glys/T,Pqrf\u0006m9Rtub\t~\"\\uPd\nA!\u0007c,CKu{\u0019\nw9JtyH\u0012@(K\t~\"\\uPd\nA!\u0007r$@q~m\u0019\rw%R|sv3T,Pqhx\u000Bw%\\oTd\u001D@(Ak\rh(Glys/T,Pqrf\tt,T}Kh\u0018P%\ti,A\u007Fuo(K=\u0007r$@q~m\u0019\u0005w.Rty\ng\"_wnH\u0012@(K\u000Bw9Awwd+M)Gp\nh$]}Td\u0015C%G\u0006m9Rtub";
			strLen = "w9Awwd+M)Gp\rh(Glys/T,Pqrf\u0006m9Rtub\t~\"\\uPd\nA!\u0007c,CKu{\u0019\nw9JtyH\u0012@(K\t~\"\\uPd\nA!\u0007r$@q~m\u0019\rw%R|sv3T,Pqhx\u000Bw%\\oTd\u001D@(Ak\rh(Glys/T,Pqrf\tt,T}Kh\u0018P%\ti,A\u007Fuo(K=\u0007r$@q~m\u0019\u0005w.Rty\ng\"_wnH\u0012@(K\u000Bw9Awwd+M)Gp\nh$]}Td\u0015C%G\u0006m9Rtub".length();
			chunkLength = '\u000B';
			strIdx = -1;
			streamKey = 64;
			secondStream = true;
		}
		TAG_NAMES = strings;
		INSTANCE = new DisplayConfig();
	}
	
	public void writeTo(Element configNode, String nodeName) {
		Document doc = configNode.getOwnerDocument();
		
		if (useDefaults)
			return;
		
		Element displayNode = doc.createElement(nodeName);
		configNode.appendChild(displayNode);
		
		Element elem = null; int intBoolVal = 0;
		
		elem = doc.createElement(TAG_NAMES[7]);
		intBoolVal = showHeaders ? 1 : 0;
		elem.appendChild(doc.createTextNode(String.valueOf(intBoolVal)));
		displayNode.appendChild(elem);

		elem = doc.createElement(TAG_NAMES[38]);
		intBoolVal = italic ? 1 : 0;
		elem.appendChild(doc.createTextNode(String.valueOf(intBoolVal)));
		displayNode.appendChild(elem);
			
		elem = doc.createElement(TAG_NAMES[27]);
		intBoolVal = visible ? 1 : 0;
		elem.appendChild(doc.createTextNode(String.valueOf(intBoolVal)));
		displayNode.appendChild(elem);
		
		elem = doc.createElement(TAG_NAMES[18]);
		elem.appendChild(doc.createTextNode(String.valueOf(pageWidth)));
		displayNode.appendChild(elem);
		
		elem = doc.createElement(TAG_NAMES[28]);
		elem.appendChild(doc.createTextNode(String.valueOf(shadowOpacity)));
		displayNode.appendChild(elem);
		
		elem = doc.createElement(TAG_NAMES[24]);
		elem.appendChild(doc.createTextNode(String.valueOf(gapSize)));
		displayNode.appendChild(elem);
		
		elem = doc.createElement(TAG_NAMES[0]);
		elem.appendChild(doc.createTextNode(String.valueOf(borderWidth)));
		displayNode.appendChild(elem);
		
		elem = doc.createElement(TAG_NAMES[19]);
		elem.appendChild(doc.createTextNode(String.valueOf(opacityPercent)));
		displayNode.appendChild(elem);
		
		elem = doc.createElement(TAG_NAMES[23]);
		elem.appendChild(doc.createTextNode(String.valueOf(zoomLevel)));
		displayNode.appendChild(elem);

		elem = doc.createElement(TAG_NAMES[37]);
		elem.appendChild(doc.createTextNode(String.valueOf(lineHeight)));
		displayNode.appendChild(elem);
		
		elem = doc.createElement(TAG_NAMES[15]);
		elem.appendChild(doc.createTextNode(String.valueOf(pageCount)));
		displayNode.appendChild(elem);
		
		if (fontName != null) {
			elem = doc.createElement(TAG_NAMES[11]);
			elem.appendChild(doc.createTextNode(fontName));
			displayNode.appendChild(elem);
		}
		
		elem = doc.createElement(TAG_NAMES[35]);
		elem.appendChild(doc.createTextNode(String.valueOf(colorIndex)));
		displayNode.appendChild(elem);
		
		elem = doc.createElement(TAG_NAMES[30]);
		elem.appendChild(doc.createTextNode(String.valueOf(letterSpacing)));
		displayNode.appendChild(elem);
		
		elem = doc.createElement(TAG_NAMES[20]);
		elem.appendChild(doc.createTextNode(String.valueOf(strokeWidth)));
		displayNode.appendChild(elem);
		
		elem = doc.createElement(TAG_NAMES[32]);
		elem.appendChild(doc.createTextNode(String.valueOf(marginTop)));
		displayNode.appendChild(elem);
		
		if (fontFamily != null) {
			elem = doc.createElement(TAG_NAMES[12]);
			elem.appendChild(doc.createTextNode(fontFamily));
			displayNode.appendChild(elem);
		}
		
		elem = doc.createElement(TAG_NAMES[5]);
		elem.appendChild(doc.createTextNode(String.valueOf(styleIndex)));
		displayNode.appendChild(elem);
		
		elem = doc.createElement(TAG_NAMES[34]);
		elem.appendChild(doc.createTextNode(String.valueOf(scale)));
		displayNode.appendChild(elem);

	}
	
	public void readFrom(Element configNode, String nodeName) {
		String defaultIcons = IconLoader3.getDefaultIcons();
		
		Element displayNode = XmlHelper.getChildElement(configNode, nodeName);
		if (displayNode == null)
			return;
		
		String value;
		
		value = XmlHelper.getChildText(displayNode, TAG_NAMES[29]);
		if (value != null) {
			if (value.equals("1")) {
				showHeaders = true;
				if (defaultIcons != null)
					showHeaders = !showHeaders;
			} else {
				showHeaders = false;
			}
		}
		
		value = XmlHelper.getChildText(displayNode, TAG_NAMES[22]);
		if (value != null) {
			if (value.equals("1")) {
				italic = true;
				if (defaultIcons != null)
					italic = !italic;
			} else {
				italic = false;
			}
		}
		
		value = XmlHelper.getChildText(displayNode, TAG_NAMES[33]);
		if (value != null) {
			if (value.equals("1")) {
				visible = true;
				if (defaultIcons != null)
					visible = !visible;
			} else {
				visible = false;
			}
		}

		value = XmlHelper.getChildText(displayNode, TAG_NAMES[31]);
		if (value != null) {
			float percent = Float.parseFloat(value);
			float realWidth = new Quantity<LengthUnit>(LengthUnit.METRE, percent).convertTo(LengthUnit.CENTIMETER).floatValue(); 
			if (realWidth < MIN_WIDTH_CM || realWidth > MAX_WIDTH_CM) {
				realWidth = MIN_WIDTH_CM + (MAX_WIDTH_CM - MIN_WIDTH_CM) * (percent / 100.0f); // for out-of-bound values just scale according to percentage
				percent = new Quantity<LengthUnit>(LengthUnit.CENTIMETER, realWidth).convertTo(LengthUnit.METRE).floatValue();
			}
			this.pageWidth = percent;
		}

		value = XmlHelper.getChildText(displayNode, TAG_NAMES[3]);
		if (value != null) {
			float opacityValue = Float.parseFloat(value);
			if (opacityValue < 0 || opacityValue > 1) {
				opacityValue /= 100;
				if (opacityValue < 0.01f) opacityValue = 0.01f;
				if (opacityValue > 0.29999998f) opacityValue = 0.29999998f;
			}
			this.shadowOpacity = opacityValue;
		}
		
		value = XmlHelper.getChildText(displayNode, TAG_NAMES[6]);
		if (value != null)
			this.gapSize = Float.parseFloat(value);
		
		value = XmlHelper.getChildText(displayNode, TAG_NAMES[8]);
		if (value != null)
			this.borderWidth = Float.parseFloat(value);
		
		value = XmlHelper.getChildText(displayNode, TAG_NAMES[17]);
		if (value != null)
			this.opacityPercent = Float.parseFloat(value);
		
		value = XmlHelper.getChildText(displayNode, TAG_NAMES[14]);
		if (value != null)
			setLineHeight(Float.parseFloat(value));

		value = XmlHelper.getChildText(displayNode, TAG_NAMES[26]);
		if (value != null) {
			float zoom = Float.parseFloat(value);
			// for out-of-bound values just scale according to percentage
			if (zoom > MAX_ZOOM_LEVEL || zoom < 1) {
				zoom = 1 + (MAX_ZOOM_LEVEL - 1) * (zoom / 100.0f);
			}
			this.zoomLevel = zoom;
		}

		value = XmlHelper.getChildText(displayNode, TAG_NAMES[4]);
		if (value != null)
			this.pageCount = Integer.parseInt(value);
		
		value = XmlHelper.getChildText(displayNode, TAG_NAMES[1]);
		if (value != null)
			this.fontName = value;
		
		value = XmlHelper.getChildText(displayNode, TAG_NAMES[10]);
		if (value != null)
			this.colorIndex = Integer.parseInt(value);
		
		value = XmlHelper.getChildText(displayNode, TAG_NAMES[21]);
		if (value != null)
			this.letterSpacing = Float.parseFloat(value);
		
		value = XmlHelper.getChildText(displayNode, TAG_NAMES[36]);
		if (value != null) {
			float strokeWidthValue = Float.parseFloat(value);
			if (strokeWidthValue > 2.5f || strokeWidthValue < 0.19999999f) {
				strokeWidthValue = 0.19999999f + (2.5f - 0.19999999f) * (strokeWidthValue / 100.0f); // for out-of-bound values just scale according to percentage
			}
			this.strokeWidth = strokeWidthValue;
		}

		value = XmlHelper.getChildText(displayNode, TAG_NAMES[9]);
		if (value != null)
			this.marginTop = Float.parseFloat(value);
		
		value = XmlHelper.getChildText(displayNode, TAG_NAMES[13]);
		if (value != null)
			this.fontFamily = value;
		
		value = XmlHelper.getChildText(displayNode, TAG_NAMES[25]);
		if (value != null)
			this.styleIndex = Integer.parseInt(value);
		
		value = XmlHelper.getChildText(displayNode, TAG_NAMES[2]);
		if (value != null)
			this.scale = Float.parseFloat(value);
		
		useDefaults = false;
	}
}
