package unnamed;

import support.NotNull;
import unnamed.dock.SessionDefaults;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Path;
import java.util.Objects;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class AppSettings {

	public static boolean showAlternateLayout;

	/** Whether reports write points as three numbers without commas. */
	public static boolean alternateFormat;

	public static boolean showHints;

	public static boolean compactMode;

	public static boolean debugEnabled;

	public static boolean enabled; // true

	public static boolean renderOverlay;

	public static boolean showGrid;

	public static boolean showAxes;

	public static boolean showLabels;

	public static boolean showScale;

	public static boolean smoothShading;

	public static boolean showLegend;

	public static boolean lockAspect;

	public static boolean highlightSelection;

	public static boolean invertColors;

	public static boolean showNormals;

	public static boolean showBounds;

	public static boolean showMesh;

	public static boolean wireframe;

	public static boolean antialias;

	public static boolean snapToGrid;

	public static boolean autoRotate;

	public static boolean showCoordinates;

	public static boolean showRulers;

	public static boolean showDimensions;

	public static boolean showTooltips;

	public static boolean showToolbar; // true

	public static boolean logEnabled; // true

	public static boolean continuousUpdate; // true

	@NotNull
	private static RenderQuality renderQuality;

	public static boolean checkUpdates; // true

	public static boolean showStatus; // true

	public static boolean allowLookAt;

	public static boolean trackMouse; // true

	public static boolean showPreview; // false

	public static boolean snapAngles; // true
	public static boolean snapLength; // true
	public static boolean snapGrid; // true

	public static boolean hideHidden;

	public static boolean hideEdges;

	public static boolean showDebugInfo; // true

	/** Whether a transformed (outdoor) capture counts as outdoor in the panorama view. */
	public static boolean OUTDOOR_FLAG = true;

	/** Whether a capture that is not transformed counts as outdoor in the panorama view. */
	public static boolean INDOOR_FLAG = false;

	/** Whether the panorama view draws an outdoor panorama again at each repaint. */
	public static boolean REFRESH_OUTDOOR = true;

	/** Whether the panorama view brings its project up to date only after a frame, when its capture changes. */
	public static boolean DEFER_LOCATOR_CHANGE = false;

	/** Whether an outdoor capture is shown in a layer of its own (with the sky). */
	public static boolean OUTDOOR_LAYER = true;

	public static int primaryLimit; // 50

	public static int primaryStep; // 12

	public static int alternateLimit; // 100

	public static int alternateStep; // 20

	public static boolean hasLock; // false

	public static boolean useSecondary; // false
	public static boolean useTertiary;  // false
	/** Whether a view is opened in the tertiary place unless asked otherwise. */
	public static final boolean DEFAULT_SETTING = false;

	public static boolean showWelcome; // true
	public static boolean autoBackup; // true
	public static boolean showSplash; // false

	public static float scaleFactor;

	@NotNull
	public static LengthUnit unit;

	public static int rangeMinA; // 0

	public static int rangeMaxA; // 255

	public static int rangeMinB; // 0

	public static int rangeMaxB; // 255

	public static float offsetX; // 0

	public static float offsetY; // 0

	public static float scaleX; // 1

	public static float scaleY; // 1

	public static final float ZOOM_RANGE_FACTOR = 2F;
	public static float zoomLevel; // 1

	public static final float ZOOM_MAX = ZOOM_RANGE_FACTOR * 2.5F;
	public static CameraMode cameraMode;

	private static final int[] rangeBounds;
	private static final float[] scaleValues;
	private static final float[] offsetValues;

	private static final int FIRST_LEVEL = 1;
	private static final int LAST_LEVEL = 3;
	public static final boolean DEBUG_BUILD = false;

	public static boolean extraOption; // false

	public static int autosaveInterval; // 500

	public static float eyeHeight; // 1.6

	public static float fieldOfView; // 25

	public static int getActiveLimit() {
		if (showAlternateLayout) {
			return alternateLimit;
		} else {
			return primaryLimit;
		}
	}

	public static int getActiveStep() {
		if (showAlternateLayout) {
			return alternateStep;
		} else {
			return primaryStep;
		}
	}

	private static final String[] strings;

	static {
		String[] decoded = new String[198];
		int count = 0;
		String data = "OC\u000F'\u00149?TO\u0004!\u000E6\n][\u0014'\"0\u000FW[\u0010\tFA\u000F%,4\u001AYB\fU@\u0016-\u0012%/SB\u000F:\u0013\u0006PG\r!\u0014\u0010\u0014oK\u0014<\t?\u000BO\u000E\u000E'\u0014q\nS[\u000E,Zq\t\u001CO\u0014h\f8\u0002Y\u000E\u000BXK\u0006)\u0015=\u0018lO\u0014 \u0005OZ\u00058!\u0007JK\u0012;\t>\u00025hF\u0005h\u00134\u0018HG\u000E/\u0013q\nUB\u0005h\u000B4\tL]@<\b4LM[\u0001$\t%\u0015\u001CO\u0013h\u00134\u001C]\\\u0001<\u0005q\nPO\u0007;\nOF\u000F?3!\u0000]]\b\u0012TG\u0007 \f8\u000BTZ3-\f4\u000FHG\u000F&\u0006PG\r!\u0014\u0010\u000BTG\u0007 1$\rPG\u00141\nOF\u000F?,0\u000EYB\u0013\rTO\u000E,\f4!]V3!\u001A4\u0005qk4\u001A%)rA@;\u0005%\u0018U@\u0007;@8\u0002\u001CZ\b-@2\u0003RH\t/\u0015#\rHG\u000F&@7\u0003PJ\u0005:Zq\u000B]B\f'\u0017\u001D\u0003SE!<\tFA\u000F%,4\u001AYB\u000FTO\u000E,\f48SB\u0005:\u0001?\u000FY\u0006OM\u0001$\u0005\b\n][\u0014'2>\u0018]Z\u0005\u000FOF\u000F?#>\u0003NJ\t&\u0001%\tO\nM[\u0005:\u0019\u001D\u0005QG\u0014\nOF\u000F?\">\u0019RJ\u0013\u000BOF\u000F?.>\u001EQO\f;\u0013oK\u0014<\t?\u000BO\u000E\u0012-\u00015LZ\\\u000F%@%oK\u0014<\t?\u000B\u001C@\u000Fh\f>\u0002[K\u0012h\u00124\rX\u0014@$\u000F&=IO\f!\u0014(L\u0001\u000E\rOF\u000F?$4\u000EII)&\u0006>\u0006PG\r!\u0014\u0013\u000BOM\u0001$\u0005\u0017\r_Z\u000F:\u0005OZ\u00058\"\bO@\u00018'#\u0005X\u0013oK\u0014<\t?\u000BO\u000E\u0012-\u00015LZ\\\u000F%@\u0006PG\r!\u0014\u0010\rOC\u000F'\u00149?TO\u0004!\u000E6\u000BZG\u0005$\u0004\u001E\njG\u0005?\nO@\u00018,4\u0002[Z\b\nPO\u0019-\u0012\u001D\u0005QG\u0014\u0005OZ\u00058\"\u000BOF\u000F?74\u0000_A\r-\rTO\u000E,\f4!U@3!\u001A4\u0006PG\r!\u0014\u0010\u0001\u0001\tTG\u0004-%5\u000BY]\toK\u0014<\t?\u000BO\u0014\u0004H\\\u0015-\u001ChF\u0005h\u00030\u0001Y\\\u0001h\r>\bY\u000E\t;@\"\u0019L^\u000F:\u00144\b\nOF\u000F?,4\u000BY@\u0004\bOF\u000F?'#\u0005X\nPO\u0019-\u0012\u001D\u0005QG\u0014\rTO\u000E,\f4!]V3!\u001A4\u000BOF\u000F?4>\u0003PL\u0001:\t]@\u0014!\u0001=\u0005]]\n][\u0014'2>\u0018]Z\u0005\fU@\u0016-\u0012%/SB\u000F:\u0013\nO@\u00018!?\u000BPK\u0013\rPO\u0013<:>\u0003Qb\u0005>\u0005=\tKG\u0012-\u0006#\rQK rA@;\u0005%\u0018U@\u0007;@8\u0002\u001CZ\b-@$\u001FY\\@.\u000F=\bY\\Zh\u000EOF\u000F?$8\u0001Y@\u0013!\u000F?\u001F\u0018pA\u000F#\t?\u000B\u001CH\u000F:@\"\tHZ\t&\u0007\"LU@@\u0007M[\u0001$\t%\u0015\nOF\u000F?,0\u000EYB\u0013\r]B\u0014-\u0012?\rHK3<\u0005!\u0018pA\u000F#\t?\u000B\u001CH\u000F:@\"\tHZ\t&\u0007\"LU@@\nOF\u000F?3%\rH[\u0013\fL\\\t%\u0001#\u0015pG\r!\u0014\u000BOF\u000F?0#\tJG\u0005?\u000BXK\u0006)\u0015=\u0018lO\u0014 \bOF\u000F?'#\u0005X\u0004H\\\u0015-\u0005pG\u000E-@\nO@\u000184>+NG\u0004\n][\u0014'\"0\u000FW[\u0010\u0005OZ\u00058\"\u001E\u007FO\u000E&\u000F%LNK\u0001,@%\u0004Y\u000E\u0013-\u0014%\u0005RI\u0013h\u00068\u0000Y\u000E\tNO\u000E/\u0005\u001C\u0005Ro\rQK\u0004!\u0015<=IO\f!\u0014(\nPA\u0007\r\u000E0\u000EPK\u0004\u0002\u0006\u000E\nOF\u000F?\">\u0019RJ\u0013\u0007SH\u0006;\u0005%5\f_F\u0005+\u000B\u0004\u001CXO\u0014-\u0013\u0006PG\r!\u0014\u0013\rTO\u000E,\f4!U@3!\u001A4\u000BOM\u0001$\u0005\u0017\r_Z\u000F:\u0007M[\u0001$\t%\u0015\u0016pA\u0007/\t?\u000B\u001CG\u0013h\u0013&\u0005HM\b-\u0004q\u0003R\fOF\u000F?4>\u0003PZ\t8\u0013\u0002\u0006\u000E\tTG\u0004-%5\u000BY]\tOF\u000F?(8\u0002H]\bOF\u000F?!)\tO\tOF\u000F?32\rPK\u0010][\u0014'\u00130\u001AYg\u000E<\u0005#\u001A]B\nPA\u0007\r\u000E0\u000EPK\u0004";
		int dataLength = "OC\u000F'\u00149?TO\u0004!\u000E6\n][\u0014'\"0\u000FW[\u0010\tFA\u000F%,4\u001AYB\fU@\u0016-\u0012%/SB\u000F:\u0013\u0006PG\r!\u0014\u0010\u0014oK\u0014<\t?\u000BO\u000E\u000E'\u0014q\nS[\u000E,Zq\t\u001CO\u0014h\f8\u0002Y\u000E\u000BXK\u0006)\u0015=\u0018lO\u0014 \u0005OZ\u00058!\u0007JK\u0012;\t>\u00025hF\u0005h\u00134\u0018HG\u000E/\u0013q\nUB\u0005h\u000B4\tL]@<\b4LM[\u0001$\t%\u0015\u001CO\u0013h\u00134\u001C]\\\u0001<\u0005q\nPO\u0007;\nOF\u000F?3!\u0000]]\b\u0012TG\u0007 \f8\u000BTZ3-\f4\u000FHG\u000F&\u0006PG\r!\u0014\u0010\u000BTG\u0007 1$\rPG\u00141\nOF\u000F?,0\u000EYB\u0013\rTO\u000E,\f4!]V3!\u001A4\u0005qk4\u001A%)rA@;\u0005%\u0018U@\u0007;@8\u0002\u001CZ\b-@2\u0003RH\t/\u0015#\rHG\u000F&@7\u0003PJ\u0005:Zq\u000B]B\f'\u0017\u001D\u0003SE!<\tFA\u000F%,4\u001AYB\u000FTO\u000E,\f48SB\u0005:\u0001?\u000FY\u0006OM\u0001$\u0005\b\n][\u0014'2>\u0018]Z\u0005\u000FOF\u000F?#>\u0003NJ\t&\u0001%\tO\nM[\u0005:\u0019\u001D\u0005QG\u0014\nOF\u000F?\">\u0019RJ\u0013\u000BOF\u000F?.>\u001EQO\f;\u0013oK\u0014<\t?\u000BO\u000E\u0012-\u00015LZ\\\u000F%@%oK\u0014<\t?\u000B\u001C@\u000Fh\f>\u0002[K\u0012h\u00124\rX\u0014@$\u000F&=IO\f!\u0014(L\u0001\u000E\rOF\u000F?$4\u000EII)&\u0006>\u0006PG\r!\u0014\u0013\u000BOM\u0001$\u0005\u0017\r_Z\u000F:\u0005OZ\u00058\"\bO@\u00018'#\u0005X\u0013oK\u0014<\t?\u000BO\u000E\u0012-\u00015LZ\\\u000F%@\u0006PG\r!\u0014\u0010\rOC\u000F'\u00149?TO\u0004!\u000E6\u000BZG\u0005$\u0004\u001E\njG\u0005?\nO@\u00018,4\u0002[Z\b\nPO\u0019-\u0012\u001D\u0005QG\u0014\u0005OZ\u00058\"\u000BOF\u000F?74\u0000_A\r-\rTO\u000E,\f4!U@3!\u001A4\u0006PG\r!\u0014\u0010\u0001\u0001\tTG\u0004-%5\u000BY]\toK\u0014<\t?\u000BO\u0014\u0004H\\\u0015-\u001ChF\u0005h\u00030\u0001Y\\\u0001h\r>\bY\u000E\t;@\"\u0019L^\u000F:\u00144\b\nOF\u000F?,4\u000BY@\u0004\bOF\u000F?'#\u0005X\nPO\u0019-\u0012\u001D\u0005QG\u0014\rTO\u000E,\f4!]V3!\u001A4\u000BOF\u000F?4>\u0003PL\u0001:\t]@\u0014!\u0001=\u0005]]\n][\u0014'2>\u0018]Z\u0005\fU@\u0016-\u0012%/SB\u000F:\u0013\nO@\u00018!?\u000BPK\u0013\rPO\u0013<:>\u0003Qb\u0005>\u0005=\tKG\u0012-\u0006#\rQK rA@;\u0005%\u0018U@\u0007;@8\u0002\u001CZ\b-@$\u001FY\\@.\u000F=\bY\\Zh\u000EOF\u000F?$8\u0001Y@\u0013!\u000F?\u001F\u0018pA\u000F#\t?\u000B\u001CH\u000F:@\"\tHZ\t&\u0007\"LU@@\u0007M[\u0001$\t%\u0015\nOF\u000F?,0\u000EYB\u0013\r]B\u0014-\u0012?\rHK3<\u0005!\u0018pA\u000F#\t?\u000B\u001CH\u000F:@\"\tHZ\t&\u0007\"LU@@\nOF\u000F?3%\rH[\u0013\fL\\\t%\u0001#\u0015pG\r!\u0014\u000BOF\u000F?0#\tJG\u0005?\u000BXK\u0006)\u0015=\u0018lO\u0014 \bOF\u000F?'#\u0005X\u0004H\\\u0015-\u0005pG\u000E-@\nO@\u000184>+NG\u0004\n][\u0014'\"0\u000FW[\u0010\u0005OZ\u00058\"\u001E\u007FO\u000E&\u000F%LNK\u0001,@%\u0004Y\u000E\u0013-\u0014%\u0005RI\u0013h\u00068\u0000Y\u000E\tNO\u000E/\u0005\u001C\u0005Ro\rQK\u0004!\u0015<=IO\f!\u0014(\nPA\u0007\r\u000E0\u000EPK\u0004\u0002\u0006\u000E\nOF\u000F?\">\u0019RJ\u0013\u0007SH\u0006;\u0005%5\f_F\u0005+\u000B\u0004\u001CXO\u0014-\u0013\u0006PG\r!\u0014\u0013\rTO\u000E,\f4!U@3!\u001A4\u000BOM\u0001$\u0005\u0017\r_Z\u000F:\u0007M[\u0001$\t%\u0015\u0016pA\u0007/\t?\u000B\u001CG\u0013h\u0013&\u0005HM\b-\u0004q\u0003R\fOF\u000F?4>\u0003PZ\t8\u0013\u0002\u0006\u000E\tTG\u0004-%5\u000BY]\tOF\u000F?(8\u0002H]\bOF\u000F?!)\tO\tOF\u000F?32\rPK\u0010][\u0014'\u00130\u001AYg\u000E<\u0005#\u001A]B\nPA\u0007\r\u000E0\u000EPK\u0004".length();
		char chunkLength = '\r';
		int position = -1;
		int key = 12;
		boolean firstPart = true;

		while (true) {
			++position;
			String chunk = data.substring(position, position + chunkLength);
			char[] chars = chunk.toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
					case 0:
						mask = 48;
						break;
					case 1:
						mask = 34;
						break;
					case 2:
						mask = 108;
						break;
					case 3:
						mask = 68;
						break;
					case 4:
						mask = 108;
						break;
					case 5:
						mask = 93;
						break;
					default:
						mask = 96;
				}

				chars[index] = (char) (chars[index] ^ (key ^ mask));
				++index;
			} while (index < chars.length);

			decoded[count++] = new String(chars).intern();
			position += chunkLength;
			if (position < dataLength) {
				chunkLength = data.charAt(position);
				continue;
			}

			if (!firstPart) {
				break;
			}

			// the second part is decoded with another key
			data = "-2d]bO}8;CLuQ\u0010/1~LyOi#+cm`E}8;\t>?~_ulu\"\u001C\r ?cLJNs!\u0012uNuM \u00186u\u0018s@q),q\u0018}Nx)~yK0Ry8~dW0mS\u0003\u0015Ql\b\u001F;dLyO{?\b?6\u007FO]Do$\u0007#8vKuUD\t8,u]\\Dj)2\t>?~_ulu\"\u001F\n 1sSQRl)=d\u000B-2|Wgms#5QL\u001D\u000F?~V\u007FU<>;q\\0Ut)~c]dUu\"9c\u0018vHp)\u000B9-uluSh%?bA\n?0qHQO{ ;c\u0007$?ct\u007FBw\n$7t]XHx(;~ \u000210KuUh%0wK0Hrl*x]0To),0^\u007FMx),*\u0018\t?6\u007FOCB} ;\u000E-2d]bO}8;\\Q}Hh\n?0qH\\Dr+*x\n?6\u007FOBTp),c\u0005?*uHQ\u000B?6\u007FO@Sy:7uO\t)'upuH{$*\t;7b]vS}!;\u000E*7bKd{s#3\\]fDp\u000E-2d]bO}8;\\Q}Hh\u0006?=qTuy\n?6\u007FO\\D{)0t\u000490yL\u0013\u001F;dLyO{?~b]qE<*,\u007FU0)\u000210KuUh%0wK0Hrl*x]0Bs\"8y_eS}87\u007FV0Gs :uJ*\u0001\u000B<,yUqSe\u001F*uH\r>;~\\uSS:;bTqX\f/6u[{tl(?d]c\u000B?6\u007FO^Nn!?|K\b?6\u007FOQYy?\n/?}]b@Q#:u\u0007$?ct\u007FBw\u0006 7}Qdc\u0013\u001F;dLyO{?~b]qE<*,\u007FU0\t(1sSYOx)&\u000E?6\u007FOTHq)0cQ\u007FOo\u001E\u000F?~V\u007FU<;,yLu\u0001h$;0TyLu8-0^yMyv~\u001F\u000F?}]b@<!1t]0Hrl*x]0Ry8*yVwR&l{c\r>;~\\uSS:;bTqX\r?6\u007FOTD~99YVvN\n?6\u007FOBTp),c\u0006?=qTux\u0005?*uHQ\t>?~_ul}4\u001F#\u000210KuUh%0wK0Hrl*x]0Qn#9bY}\u0001z#2t]b\u001B<\n 1w}~@~ ;t\t(1sSYOx)&\u0013\u001F;dLyO{?~b]qE<*,\u007FU0\u000B9-uluSh%?bA\n?6\u007FOCQp--x\t-0dQqMu--\u000F$?~\\|DH#2uJqO\u007F)\u000E*7bKd{s#3\\]fDp\u0007#8vKuUD\t>?~_ulu\"\u001C\u000B?6\u007FODNs <qJ\u0006?=qTuy\u0007#8vKuUE\u0010/1~LyOi#+cm`E}8;\n?6\u007FOCU}8+c\u0007i-0\u00050\u0004o\u0005?*uHQ\b?6\u007FO]Do$\u0013?;dLyO{?p`J\u007FQy>*y]c\t8,u]\\Dj)2\f<,yUqSe\u00007}Qd\u000F?6\u007FOSNs>:yVqUy?\f?6\u007FODNs *yHc\u000F\u001F;dLyO{?~|WqEy(\u0013\u001F;dLyO{?~b]qE<*,\u007FU0\u0005?*uHR\u0005$7~Lc\u000490yL\n 1gie@p%*i\t>?~_ul}4\u001F\u0007=+qTyUe\u0011 7}QdR2<,\u007FHuSh%;c\n?6\u007FOXD}(;b\n=+uJimu!7d\u000B?6\u007FOGDp/1}]\n?0qHDN[>7t\f9-ukuBs\":qJi\t>?~_ul}4\u001C\n$7t]XHx(;~\u0006 7}Qdc\u0012$7wP|H{$*C]|D\u007F87\u007FV\u000B<,yUqSe\u001F*uH\f9-ukuBs\":qJi\t>?~_ul}4\u001C\b?0qHWSu(\n?6\u007FOXD}(;b";
			dataLength = "-2d]bO}8;CLuQ\u0010/1~LyOi#+cm`E}8;\t>?~_ulu\"\u001C\r ?cLJNs!\u0012uNuM \u00186u\u0018s@q),q\u0018}Nx)~yK0Ry8~dW0mS\u0003\u0015Ql\b\u001F;dLyO{?\b?6\u007FO]Do$\u0007#8vKuUD\t8,u]\\Dj)2\t>?~_ulu\"\u001F\n 1sSQRl)=d\u000B-2|Wgms#5QL\u001D\u000F?~V\u007FU<>;q\\0Ut)~c]dUu\"9c\u0018vHp)\u000B9-uluSh%?bA\n?0qHQO{ ;c\u0007$?ct\u007FBw\n$7t]XHx(;~ \u000210KuUh%0wK0Hrl*x]0To),0^\u007FMx),*\u0018\t?6\u007FOCB} ;\u000E-2d]bO}8;\\Q}Hh\n?0qH\\Dr+*x\n?6\u007FOBTp),c\u0005?*uHQ\u000B?6\u007FO@Sy:7uO\t)'upuH{$*\t;7b]vS}!;\u000E*7bKd{s#3\\]fDp\u000E-2d]bO}8;\\Q}Hh\u0006?=qTuy\n?6\u007FO\\D{)0t\u000490yL\u0013\u001F;dLyO{?~b]qE<*,\u007FU0)\u000210KuUh%0wK0Hrl*x]0Bs\"8y_eS}87\u007FV0Gs :uJ*\u0001\u000B<,yUqSe\u001F*uH\r>;~\\uSS:;bTqX\f/6u[{tl(?d]c\u000B?6\u007FO^Nn!?|K\b?6\u007FOQYy?\n/?}]b@Q#:u\u0007$?ct\u007FBw\u0006 7}Qdc\u0013\u001F;dLyO{?~b]qE<*,\u007FU0\t(1sSYOx)&\u000E?6\u007FOTHq)0cQ\u007FOo\u001E\u000F?~V\u007FU<;,yLu\u0001h$;0TyLu8-0^yMyv~\u001F\u000F?}]b@<!1t]0Hrl*x]0Ry8*yVwR&l{c\r>;~\\uSS:;bTqX\r?6\u007FOTD~99YVvN\n?6\u007FOBTp),c\u0006?=qTux\u0005?*uHQ\t>?~_ul}4\u001F#\u000210KuUh%0wK0Hrl*x]0Qn#9bY}\u0001z#2t]b\u001B<\n 1w}~@~ ;t\t(1sSYOx)&\u0013\u001F;dLyO{?~b]qE<*,\u007FU0\u000B9-uluSh%?bA\n?6\u007FOCQp--x\t-0dQqMu--\u000F$?~\\|DH#2uJqO\u007F)\u000E*7bKd{s#3\\]fDp\u0007#8vKuUD\t>?~_ulu\"\u001C\u000B?6\u007FODNs <qJ\u0006?=qTuy\u0007#8vKuUE\u0010/1~LyOi#+cm`E}8;\n?6\u007FOCU}8+c\u0007i-0\u00050\u0004o\u0005?*uHQ\b?6\u007FO]Do$\u0013?;dLyO{?p`J\u007FQy>*y]c\t8,u]\\Dj)2\f<,yUqSe\u00007}Qd\u000F?6\u007FOSNs>:yVqUy?\f?6\u007FODNs *yHc\u000F\u001F;dLyO{?~|WqEy(\u0013\u001F;dLyO{?~b]qE<*,\u007FU0\u0005?*uHR\u0005$7~Lc\u000490yL\n 1gie@p%*i\t>?~_ul}4\u001F\u0007=+qTyUe\u0011 7}QdR2<,\u007FHuSh%;c\n?6\u007FOXD}(;b\n=+uJimu!7d\u000B?6\u007FOGDp/1}]\n?0qHDN[>7t\f9-ukuBs\":qJi\t>?~_ul}4\u001C\n$7t]XHx(;~\u0006 7}Qdc\u0012$7wP|H{$*C]|D\u007F87\u007FV\u000B<,yUqSe\u001F*uH\f9-ukuBs\":qJi\t>?~_ul}4\u001C\b?0qHWSu(\n?6\u007FOXD}(;b".length();
			chunkLength = '\r';
			position = -1;
			key = 124;
			firstPart = false;
		}

		strings = decoded;
	}

	static {

		showAlternateLayout = false;
		showHints = false;
		compactMode = false;
		debugEnabled = false;

		enabled = true;
		renderOverlay = AppContext.renderOverlay;
		showGrid = AppContext.showGrid;
		showAxes = AppContext.showAxes;
		showLabels = AppContext.showLabels;
		showScale = AppContext.showScale;
		smoothShading = AppContext.smoothShading;
		showLegend = AppContext.showLegend;
		lockAspect = AppContext.lockAspect;
		highlightSelection = AppContext.highlightSelection;
		invertColors = AppContext.invertColors;
		showNormals = AppContext.showNormals;
		showBounds = AppContext.showBounds;
		showMesh = AppContext.showMesh;
		wireframe = AppContext.wireframe;
		antialias = AppContext.antialias;
		snapToGrid = AppContext.snapToGrid;
		autoRotate = AppContext.autoRotate;
		showCoordinates = AppContext.showCoordinates;
		showRulers = AppContext.showRulers;
		showDimensions = AppContext.showDimensions;
		showTooltips = AppContext.showTooltips;
		showToolbar = true;
		logEnabled = true;
		continuousUpdate = true;
		renderQuality = RenderQuality.HIGH; // as a default value
		checkUpdates = true;
		showStatus = true;
		allowLookAt = AbstractLayer.allowLookAt;
		trackMouse = true;
		showPreview = false;

		snapAngles = true;
		snapLength = true;
		snapGrid = true;

		hideHidden = false;
		hideEdges = false;

		showDebugInfo = true;

		primaryLimit = 50;
		primaryStep = 12;

		alternateLimit = 100;
		alternateStep = 20;

		hasLock = false;

		useSecondary = false;
		useTertiary = false;

		showWelcome = true;
		autoBackup = true;
		showSplash = false;

		scaleFactor = 0;
		unit = LengthUnit.METRE;

		rangeMinA = 0;
		rangeMaxA = 0xFF;
		rangeMinB = 0;
		rangeMaxB = 0xFF;

		offsetX = 0F;
		offsetY = 0F;
		scaleX = 1F;
		scaleY = 1F;
		zoomLevel = 1F;

		cameraMode = CameraMode.LOOKAT;

		rangeBounds = new int[]{rangeMinA, rangeMaxA, rangeMinB, rangeMaxB};
		scaleValues = new float[]{offsetX, scaleX, zoomLevel};
		offsetValues = new float[]{offsetY, scaleY};

		extraOption = false;
		autosaveInterval = 500;
		eyeHeight = 1.6F;
		fieldOfView = 25.0F;
	}

	private PropertyMap settingsMap = new PropertyMap();

	private boolean loaded = false;

	private boolean dirty = false;

	public final static String fileName = strings[170];

	public AppSettings(AppContext context) {
		super();
		fillSettingsMap(context);
	}

	public void fillSettingsMap(AppContext context) {
		PropertyMap map = settingsMap;
		map.put(strings[9], "");
		settingsMap.put(strings[94], String.valueOf(showHints));
		settingsMap.put(strings[54], String.valueOf(showToolbar));
		settingsMap.put(strings[85], String.valueOf(checkUpdates));
		settingsMap.put(strings[100], String.valueOf(continuousUpdate));
		settingsMap.put(strings[145], String.valueOf(renderOverlay));

		settingsMap.put(strings[72], String.valueOf(showGrid));
		settingsMap.put(strings[136], String.valueOf(showAxes));
		settingsMap.put(strings[65], String.valueOf(showLabels));
		settingsMap.put(strings[96], String.valueOf(showScale));
		settingsMap.put(strings[0], String.valueOf(smoothShading));

		settingsMap.put(strings[128], String.valueOf(showLegend));
		settingsMap.put(strings[109], String.valueOf(lockAspect));
		int[] indexes = Constants.getCachedIndexes();
		settingsMap.put(strings[68], String.valueOf(showStatus));
		settingsMap.put(strings[192], String.valueOf(highlightSelection));
		settingsMap.put(strings[57], String.valueOf(invertColors));
		settingsMap.put(strings[135], String.valueOf(showNormals));

		settingsMap.put(strings[83], String.valueOf(showBounds));
		settingsMap.put(strings[105], String.valueOf(showMesh));
		settingsMap.put(strings[124], String.valueOf(wireframe));
		settingsMap.put(strings[157], String.valueOf(antialias));
		settingsMap.put(strings[75], String.valueOf(snapToGrid));

		settingsMap.put(strings[56], String.valueOf(autoRotate));
		settingsMap.put(strings[142], String.valueOf(showDimensions));
		int[] indexes1 = indexes;
		settingsMap.put(strings[91], String.valueOf(showTooltips));

		settingsMap.put(strings[173], String.valueOf(showCoordinates));
		settingsMap.put(strings[120], String.valueOf(showRulers));

		settingsMap.put(strings[19], String.valueOf(allowLookAt));
		settingsMap.put(strings[122], String.valueOf(showPreview));
		settingsMap.put(strings[115], String.valueOf(hideHidden));
		settingsMap.put(strings[46], String.valueOf(hideEdges));
		settingsMap.put(strings[146], String.valueOf(showDebugInfo));

		settingsMap.put(strings[98], String.valueOf(logEnabled));
		settingsMap.put(strings[64], String.valueOf(getQuality().name()));
		settingsMap.put(strings[113], String.valueOf(snapAngles));
		settingsMap.put(strings[39], String.valueOf(snapLength));
		settingsMap.put(strings[196], String.valueOf(snapGrid));

		settingsMap.put(strings[40], String.valueOf(AbstractLayer.limit));
		settingsMap.put(strings[159], String.valueOf(ZoomLimits.getLimit(false)));
		settingsMap.put(strings[102], String.valueOf(ZoomLimits.getLimit(true)));
		settingsMap.put(strings[69], String.valueOf(primaryLimit));
		settingsMap.put(strings[193], String.valueOf(primaryStep));

		settingsMap.put(strings[118], String.valueOf(alternateLimit));
		settingsMap.put(strings[66], String.valueOf(alternateStep));
		settingsMap.put(strings[108], String.valueOf(rangeMinA));
		settingsMap.put(strings[150], String.valueOf(rangeMaxA));
		settingsMap.put(strings[84], String.valueOf(scaleToPercent(offsetY))); // [-100; +100] %

		settingsMap.put(strings[148], String.valueOf(factorToPercent(scaleY)));
		settingsMap.put(strings[101], String.valueOf(rangeMinB));
		settingsMap.put(strings[189], String.valueOf(rangeMaxB));
		settingsMap.put(strings[160], String.valueOf(scaleToPercent(offsetX))); // [-100; +100] %
		settingsMap.put(strings[127], String.valueOf(factorToPercent(scaleX))); // [-100; +100] %

		settingsMap.put(strings[2], String.valueOf(factorToPercent(zoomLevel)));
		settingsMap.put(strings[114], Boolean.valueOf(hasLock));
		settingsMap.put(strings[194], Boolean.valueOf(useSecondary));
		settingsMap.put(strings[112], Boolean.valueOf(useTertiary));
		settingsMap.put(strings[7], DisplayOptions.defaultPath);

		settingsMap.put(strings[76], String.valueOf(autoBackup));
		settingsMap.put(strings[41], Double.valueOf(context.getValues().getDouble(strings[77], 0.1)));
		settingsMap.put(strings[121], Double.valueOf(context.getValues().getDouble(strings[8], 0.1)));
		settingsMap.put(strings[36], Double.valueOf(context.getValues().getDouble(strings[13], 10.0)));
		settingsMap.put(strings[86], Double.valueOf(context.getValues().getDouble(strings[191], 10.0)));

		settingsMap.put(strings[153], Integer.valueOf(SessionDefaults.dockIndex));
		settingsMap.put(strings[158], Float.valueOf(Handle.tolerance));
		settingsMap.put(strings[43], Integer.valueOf(Handle.minSize));
		settingsMap.put(strings[16], Integer.valueOf(Handle.maxSize));
		settingsMap.put(strings[171], Integer.valueOf(Config4.level));
		settingsMap.put(strings[25], Integer.valueOf(Query.queryLimit));
		settingsMap.put(strings[184], Boolean.valueOf(ColumnHandler.showHeader));

		settingsMap.put(strings[42], String.valueOf(showWelcome));
		settingsMap.put(strings[156], String.valueOf(showSplash));
		settingsMap.put(strings[88], String.valueOf(scaleFactor));
		settingsMap.put(strings[129], unit.name());
		if (indexes1 != null) {
			Logger2.log("");
		}
	}

	public void loadSettings(AppContext context) {
		int[] indexes = Constants.getCachedIndexes();
		String lineText = null;
		int lineNumber = 0;
		int[] indexes1 = indexes;
		Path path = AppConfig.getInstance().getConfigDir().resolve(strings[170]);
		try {
			loaded = false;
			File file = path.toFile();
			boolean found = file.exists();
			if (found) {
				loaded = true;
				if (Log.logger != null) {
					Log.logger.info(strings[154] + path);
					if (indexes1 != null) {
						System.out.println(strings[35] + path);
					}
				} else {
					System.out.println(strings[35] + path);
				}

				readFileContent(file);
			}
			if (!found || indexes1 != null) {
				if (Log.logger != null) {
					Log.logger.error(strings[131] + path);
					if (indexes1 != null) {
						System.out.println(strings[18] + path);
					}
				} else {
					System.out.println(strings[18] + path);
				}
			}

			path = AppContext2.getContext().getLocations().getUserDir().resolve(strings[170]);
			Log.logger.info(strings[63] + path);
			file = path.toFile();
			found = file.exists();
			if (found) {
				loaded = true;
				if (Log.logger != null) {
					Log.logger.info(strings[140] + path);
					if (indexes1 != null) {
						System.out.println(strings[28] + path);
					}
				} else {
					System.out.println(strings[28] + path);
				}

				readFileContent(file);
			}
			if (!found || indexes1 != null) {
				if (Log.logger != null) {
					Log.logger.warn(strings[61] + path);
					if (indexes1 != null) {
						System.out.println(strings[116] + path);
					}
				} else {
					System.out.println(strings[116] + path);
				}
			}

			path = AppConfig.getInstance().getDataDir().resolve(strings[170]);
			Log.logger.info(strings[67] + path);
			file = path.toFile();
			found = file.exists();
			if (found) {
				loaded = true;
				if (Log.logger != null) {
					Log.logger.info(strings[130] + path);
					if (indexes1 != null) {
						System.out.println(strings[176] + path);
					}
				} else {
					System.out.println(strings[176] + path);
				}

				readFileContent(file);
			}
			if (!found || indexes1 != null) {
				if (Log.logger != null) {
					Log.logger.warn(strings[151] + path);
					if (indexes1 != null) {
						System.out.println(strings[5] + path);
					}
				} else {
					System.out.println(strings[5] + path);
				}
			}

			String quality = Checks.parse(settingsMap.get(strings[182]), String.class, false);
			if (quality != null) {
				setQuality(Checks.parse(RenderQuality.class, quality, RenderQuality.MEDIUM));
			}

			// older files keep the quality as separate flags
			if (quality == null || indexes1 != null) {
				Log.logger.warn(strings[10]);
				setMediumQuality(Boolean.parseBoolean((String) settingsMap.get(strings[80])));
				setHighQuality(Boolean.parseBoolean((String) settingsMap.get(strings[14])));
				Object o = settingsMap.get(strings[180]);
				if (o instanceof String) {
					String text = (String) o;
					Log.logger.error(strings[29] + text);
				}
			}

			showHints = Boolean.parseBoolean((String) settingsMap.get(strings[178]));
			showToolbar = Boolean.parseBoolean((String) settingsMap.get(strings[162]));
			checkUpdates = Boolean.parseBoolean((String) settingsMap.get(strings[134]));
			continuousUpdate = Boolean.parseBoolean((String) settingsMap.get(strings[165]));
			showStatus = Boolean.parseBoolean((String) settingsMap.get(strings[166]));
			showHints = Boolean.parseBoolean((String) settingsMap.get(strings[94]));
			renderOverlay = AppContext.renderOverlay = Boolean.parseBoolean((String) settingsMap.get(strings[133]));
			showGrid = AppContext.showGrid = Boolean.parseBoolean((String) settingsMap.get(strings[51]));
			showAxes = AppContext.showAxes = Boolean.parseBoolean((String) settingsMap.get(strings[95]));
			showLabels = AppContext.showLabels = Boolean.parseBoolean((String) settingsMap.get(strings[15]));
			showScale = AppContext.showScale = Boolean.parseBoolean((String) settingsMap.get(strings[117]));
			smoothShading = AppContext.smoothShading = Boolean.parseBoolean((String) settingsMap.get(strings[37]));
			showLegend = AppContext.showLegend = Boolean.parseBoolean((String) settingsMap.get(strings[50]));
			AppContext.lockAspect = true;
			lockAspect = true;
			highlightSelection = AppContext.highlightSelection = Boolean.parseBoolean((String) settingsMap.get(strings[12]));
			invertColors = AppContext.invertColors = Boolean.parseBoolean((String) settingsMap.get(strings[3]));
			showNormals = AppContext.showNormals = Boolean.parseBoolean((String) settingsMap.get(strings[27]));
			showBounds = AppContext.showBounds = Boolean.parseBoolean((String) settingsMap.get(strings[26]));
			showMesh = AppContext.showMesh = Boolean.parseBoolean((String) settingsMap.get(strings[169]));
			wireframe = AppContext.wireframe = Boolean.parseBoolean((String) settingsMap.get(strings[60]));
			antialias = AppContext.antialias = Boolean.parseBoolean((String) settingsMap.get(strings[55]));
			snapToGrid = AppContext.snapToGrid = Boolean.parseBoolean((String) settingsMap.get(strings[187]));
			autoRotate = AppContext.autoRotate = Boolean.parseBoolean((String) settingsMap.get(strings[23]));
			showDimensions = AppContext.showDimensions = Boolean.parseBoolean((String) settingsMap.get(strings[62]));
			showTooltips = AppContext.showTooltips = Boolean.parseBoolean((String) settingsMap.get(strings[174]));
			showCoordinates = AppContext.showCoordinates = Boolean.parseBoolean((String) settingsMap.get(strings[24]));
			showRulers = AppContext.showRulers = Boolean.parseBoolean((String) settingsMap.get(strings[147]));
			allowLookAt = AbstractLayer.allowLookAt = Boolean.parseBoolean((String) settingsMap.get(strings[110]));
			showPreview = Boolean.parseBoolean((String) settingsMap.get(strings[70]));
			hideHidden = Boolean.parseBoolean((String) settingsMap.get(strings[190]));
			hideEdges = Boolean.parseBoolean((String) settingsMap.get(strings[93]));
			showDebugInfo = Boolean.parseBoolean((String) settingsMap.get(strings[30]));
			hasLock = Boolean.parseBoolean((String) settingsMap.get(strings[138]));
			if (settingsMap.has(strings[188])) {
				useSecondary = Boolean.parseBoolean((String) settingsMap.get(strings[194]));
			}

			if (settingsMap.has(strings[155])) {
				useTertiary = Boolean.parseBoolean((String) settingsMap.get(strings[112]));
			}

			logEnabled = Boolean.parseBoolean((String) settingsMap.get(strings[81]));
			snapAngles = Boolean.parseBoolean(settingsMap.getString(strings[58], strings[48]));
			snapLength = Boolean.parseBoolean(settingsMap.getString(strings[119], strings[73]));
			snapGrid = Boolean.parseBoolean(settingsMap.getString(strings[34], strings[73]));

			primaryLimit = Integer.parseInt(settingsMap.getString(strings[172], String.valueOf(primaryLimit)));
			primaryStep = Integer.parseInt(settingsMap.getString(strings[132], String.valueOf(primaryStep)));

			alternateLimit = Integer.parseInt(settingsMap.getString(strings[126], String.valueOf(alternateLimit)));
			alternateStep = Integer.parseInt(settingsMap.getString(strings[99], String.valueOf(alternateStep)));
			AbstractLayer.limit = Integer.parseInt((String) settingsMap.get(strings[52]));
			ZoomLimits.setLimit(false, Integer.parseInt((String) settingsMap.get(strings[125])));
			ZoomLimits.setLimit(true, Integer.parseInt((String) settingsMap.get(strings[59])));
			String cameraStr = settingsMap.getString(strings[137], (String) null);
			if (cameraStr != null) {
				CameraMode mode = CameraMode.valueOf(cameraStr);
				Log.logger.warn(Checks.format(strings[144], new Object[]{cameraStr}));
				if (Platform.isSupported() && mode != CameraMode.NOP) {
					Log.logger.info(strings[49]);
					cameraMode = mode;
					if (indexes1 != null) {
						Log.logger.info(strings[103]);
						cameraMode = CameraMode.LOOKAT;
					}
				} else {
					Log.logger.info(strings[103]);
					cameraMode = CameraMode.LOOKAT;
				}
			}

			DisplayOptions.defaultPath = settingsMap.getString(strings[71], DisplayOptions.defaultPath);
			autoBackup = Boolean.parseBoolean((String) settingsMap.get(strings[1]));
			rangeMinA = Integer.parseInt((String) settingsMap.get(strings[79]));
			rangeMaxA = Integer.parseInt((String) settingsMap.get(strings[181]));
			int offsetYPercent = Integer.parseInt((String) settingsMap.get(strings[164]));
			int scaleYPercent = Integer.parseInt((String) settingsMap.get(strings[22]));
			offsetY = percentToScale(offsetYPercent);
			scaleY = percentToFactor(scaleYPercent);
			rangeMinB = Integer.parseInt((String) settingsMap.get(strings[161]));
			rangeMaxB = Integer.parseInt((String) settingsMap.get(strings[195]));
			int offsetXPercent = Integer.parseInt((String) settingsMap.get(strings[106]));
			int scaleXPercent = Integer.parseInt((String) settingsMap.get(strings[163]));
			int zoomPercent = Integer.parseInt((String) settingsMap.get(strings[20]));
			offsetX = percentToScale(offsetXPercent);
			scaleX = percentToFactor(scaleXPercent);
			zoomLevel = percentToZoom(zoomPercent);
			rangeBounds[0] = rangeMinA;
			rangeBounds[1] = rangeMaxA;
			rangeBounds[2] = rangeMinB;
			rangeBounds[3] = rangeMaxB;
			scaleValues[0] = offsetX;
			scaleValues[1] = scaleX;
			scaleValues[2] = zoomLevel;
			offsetValues[0] = offsetY;
			offsetValues[1] = scaleY;
			context.setLimitA(settingsMap.getDouble(strings[36], 10.0), false);
			context.setLimitB(settingsMap.getDouble(strings[86], 10.0), false);
			context.setStepA(settingsMap.getDouble(strings[121], 0.1), false);
			context.setStepB(settingsMap.getDouble(strings[41], 0.1), false);
			SessionDefaults.dockIndex = settingsMap.getInt(strings[141], SessionDefaults.dockIndex);
			Handle.tolerance = settingsMap.getFloat(strings[21], Handle.tolerance);
			Handle.minSize = settingsMap.getInt(strings[87], Handle.minSize);
			Handle.maxSize = settingsMap.getInt(strings[53], Handle.maxSize);
			Config4.level = settingsMap.getInt(strings[107], Config4.level);
			Query.queryLimit = settingsMap.getInt(strings[185], Query.queryLimit);
			ColumnHandler.showHeader = settingsMap.getBoolean(strings[197], ColumnHandler.showHeader);
			showWelcome = settingsMap.getBoolean(strings[42], showWelcome);
			showSplash = Boolean.parseBoolean((String) settingsMap.get(strings[11]));
			scaleFactor = NumberParser.parseDecimal(settingsMap.getString(strings[32], "")).floatValue();
			unit = Checks.parse(LengthUnit.class, settingsMap.getString(strings[179], strings[17]), LengthUnit.METRE);
			PipeSettings.PIPE_DIAM.setUnit(unit, false);
			autosaveInterval = settingsMap.getInt(strings[97], autosaveInterval);
			eyeHeight = settingsMap.getFloat(strings[123], eyeHeight);
			fieldOfView = settingsMap.getFloat(strings[38], fieldOfView);
		} catch (Exception e) {
			String message = Messages.get(strings[111], new Object[0]) + path + "\n" + strings[74] + lineNumber + strings[92] + lineText + "";
			String title = Messages.get(strings[104], new Object[0]);
			JFrame frame = null;
			if (AppContext.getCurrent() != null) {
				frame = AppContext.getCurrent().getFrame();
			}

			JOptionPane.showMessageDialog(frame, message, title, JOptionPane.ERROR_MESSAGE);
			if (Log.logger != null) {
				Log.logger.error(strings[78] + path + strings[6] + lineNumber + strings[82] + lineText + "");
				Log.logger.error(Log.stackTraceOf(e));
			}
		}

		Log.logger.info(strings[175]);
		Log.logger.info(strings[47]);
		Object[] keys = settingsMap.keys();
		int keyCount = keys.length;
		int keyIndex = 0;
		boolean checkBound = indexes1 == null;

		while (true) {
			if (checkBound && keyIndex >= keyCount) {
				return;
			}

			Object key = keys[keyIndex];
			Log.logger.info(String.format(strings[167], key, settingsMap.get(key)));
			if (key.equals(strings[152])) {
				if (settingsMap.get(key).equals(strings[73])) {
					Log.logger.info(strings[90]);
				}
			}

			++keyIndex;
			checkBound = true;
		}
	}

	public void saveSettings(AppContext context) {
		int[] indexes = Constants.getCachedIndexes();
		Path path = AppConfig.getInstance().getDataDir().resolve(strings[183]);
		try (FileWriter fileWriter = new FileWriter(path.toFile());
				PrintWriter writer = new PrintWriter(fileWriter)) {
			String eq = strings[45];
			writer.println(strings[4] + eq + context.getValues().getDouble(strings[44], 10.0));
			writer.println(strings[139] + eq + context.getValues().getDouble(strings[31], 10.0));
			writer.println(strings[149] + eq + context.getValues().getDouble(strings[168], 0.1));
			writer.println(strings[33] + eq + context.getValues().getDouble(strings[177], 0.1));
			writer.println(strings[186] + eq + context.getValues().getBoolean(strings[42], true));
			writer.close();
		} catch (IOException e) {
			Log.logger.error(strings[143] + Log.stackTraceOf(e));
		}
	}

	public static void restoreFromArrays() {
		rangeMinA = rangeBounds[0];
		rangeMaxA = rangeBounds[1];
		rangeMinB = rangeBounds[2];
		rangeMaxB = rangeBounds[3];
		offsetX = scaleValues[0];
		scaleX = scaleValues[1];
		zoomLevel = scaleValues[2];
		offsetY = offsetValues[0];
		scaleY = offsetValues[1];
	}

	private String readFileContent(File file) {
		return NumberParser.readFile(file, settingsMap);
	}

	/**
	 * [-100;+100] %
	 *
	 * @param percent percent [-100;+100] %
	 * @return scale [-1; 1]
	 */
	public static float percentToScale(int percent) {
		return percent * (ZOOM_RANGE_FACTOR) / 200F;
	}

	public static int scaleToPercent(float scale) {
		return Math.round(scale * 200F / ZOOM_RANGE_FACTOR);
	}

	/**
	 * [-100;+100] %
	 *
	 * @param percent percent [-100;+100] %
	 * @return scale [0; 2]
	 */
	public static float percentToFactor(int percent) {
		float zoomRange = ZOOM_RANGE_FACTOR - 1;
		float factor = 1 + zoomRange * (percent / 100F);
		if (factor == 0) {
			factor = 0.001F;
		}

		return factor;
	}

	/**
	 * [0; ZOOM_RANGE_FACTOR]
	 *
	 * @param factor factor [0; ZOOM_RANGE_FACTOR]
	 * @return scale [-100;+100] %
	 */
	public static int factorToPercent(float factor) {
		float zoomRange = ZOOM_RANGE_FACTOR - 1;

		return Math.round(100F * (factor - 1) / zoomRange);
	}

	/**
	 * 100% -> ZOOM_MAX
	 * 0% -> 1
	 * <p>
	 * ZOOM_MAX - 1 = 4F
	 *
	 * @param percent zoom level in percent [-100; 100]
	 * @return zoom level
	 */
	public static float percentToZoom(int percent) {
		if (percent >= 100) {
			return ZOOM_MAX;
		}
		if (percent <= -100) {
			return 0F;
		}
		if (percent == 0) {
			return 1F;
		}
		if (percent < 0) {
			return 1F + (percent / 100F);
		}
		return 1F + ((ZOOM_MAX - 1) * (percent / 100F));
	}

	public static int zoomToPercent(float zoom) {
		if (zoom >= ZOOM_MAX) {
			return 100;
		}
		if (zoom <= 0) {
			return -100;
		}
		if (zoom < 1F) {
			return Math.round(100 * (zoom - 1F));
		}
		return Math.round(100 * (zoom - 1F) / (ZOOM_MAX - 1F));
	}

	/*
	 * The preferences dialog names the conversions the other way round: it calls percentToScale,
	 * percentToFactor and percentToZoom with the stored value to get the percent its fields show,
	 * and the ...ToPercent names with a field's percent to get the value to store.
	 */

	/** Same as {@link #scaleToPercent(float)}. */
	public static int percentToScale(float scale) {
		return scaleToPercent(scale);
	}

	/** Same as {@link #factorToPercent(float)}. */
	public static int percentToFactor(float factor) {
		return factorToPercent(factor);
	}

	/** Same as {@link #zoomToPercent(float)}. */
	public static int percentToZoom(float zoom) {
		return zoomToPercent(zoom);
	}

	/** Same as {@link #percentToScale(int)}. */
	public static float scaleToPercent(int percent) {
		return percentToScale(percent);
	}

	/** Same as {@link #percentToFactor(int)}. */
	public static float factorToPercent(int percent) {
		return percentToFactor(percent);
	}

	/** Same as {@link #percentToZoom(int)}. */
	public static float zoomToPercent(int percent) {
		return percentToZoom(percent);
	}

	public static boolean isQualityNone() {
		return getQuality().matches(RenderQuality.NONE);
	}

	/**
	 * @deprecated do not use this property go please
	 */
	@Deprecated
	public static void setHighQuality(boolean highQuality) {
		setQuality(highQuality ? RenderQuality.HIGH : RenderQuality.NONE);
	}

	/**
	 * @deprecated do not use this property go please
	 */
	@Deprecated
	public static void setMediumQuality(boolean mediumQuality) {
		setQuality(mediumQuality ? RenderQuality.MEDIUM : RenderQuality.HIGH);
	}

	@NotNull
	public static RenderQuality getQuality() {
		return renderQuality;
	}

	public static boolean setQuality(@NotNull RenderQuality aQuality) {
		renderQuality = Objects.requireNonNull(aQuality, strings[89]);
		return true;
	}

	public static boolean isOriginalMode() {
		RenderQuality quality = getQuality();
		if (quality.getProjection() == ProjectionType.ORIG) {
			return true;
		}
		return false;
	}

	public static boolean isZMode() {
		RenderQuality quality = getQuality();
		if (quality.getOrientation() == ProjectionType.Z) {
			return true;
		}
		return false;
	}

	public static void stepScale(boolean positive, boolean xAxis) {
		int[] indexes = Constants.getCachedIndexes();
		int previousPercent;
		if (xAxis) {
			previousPercent = AppSettings.scaleToPercent(AppSettings.offsetX);
			if (indexes != null) {
				previousPercent = AppSettings.scaleToPercent(AppSettings.offsetY);
			}
		} else {
			previousPercent = AppSettings.scaleToPercent(AppSettings.offsetY);
		}
		int scalePercent = previousPercent;
		if (positive) {
			++scalePercent;
			if (indexes != null) {
				--scalePercent;
			}
		} else {
			--scalePercent;
		}

		if (scalePercent < -100) {
			scalePercent = -100;
		}

		if (scalePercent > 100) {
			scalePercent = 100;
		}

		if (xAxis) {
			AppSettings.offsetX = AppSettings.percentToScale(scalePercent);
			if (indexes != null) {
				AppSettings.offsetY = AppSettings.percentToScale(scalePercent);
			}
		} else {
			AppSettings.offsetY = AppSettings.percentToScale(scalePercent);
		}

		int percentDelta = scalePercent - previousPercent;
		if (percentDelta != 0) {
			int factorPercent;
			if (xAxis) {
				factorPercent = AppSettings.factorToPercent(AppSettings.scaleX);
			} else {
				factorPercent = AppSettings.factorToPercent(AppSettings.scaleY);
			}

			factorPercent += percentDelta;
			if (factorPercent < -100) {
				factorPercent = -100;
			}

			if (factorPercent > 100) {
				factorPercent = 100;
			}

			if (factorPercent == 0.0F) {
				factorPercent = percentDelta;
			}

			if (xAxis) {
				AppSettings.scaleX = AppSettings.percentToFactor(factorPercent);
				if (indexes == null) {
					return;
				}
			}

			AppSettings.scaleY = AppSettings.percentToFactor(factorPercent);
		}

	}

	public static void stepZoomLevel(boolean positive) {
		int[] indexes = Constants.getCachedIndexes();
		int zoomPercent = AppSettings.zoomToPercent(AppSettings.zoomLevel);
		if (positive) {
			zoomPercent += 3;
			if (indexes != null) {
				zoomPercent -= 3;
			}
		} else {
			zoomPercent -= 3;
		}

		if (zoomPercent > 100) {
			zoomPercent = 100;
		}

		if (zoomPercent < -100) {
			zoomPercent = -100;
		}

		AppSettings.zoomLevel = AppSettings.percentToZoom(zoomPercent);
	}

	private static Exception wrapException(Exception e) {
		return e;
	}
}
