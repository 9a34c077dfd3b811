package unnamed;

import java.awt.Desktop;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;

public class SupportReporter {

	private Settings host = null;
	private static String cachedText = "";
	private static String cachedLabel = "";

	private static SupportStatus status = SupportStatus.UNDEFINED;
	public static SupportStatus getStatus() { return status; }

	public PropertyMap details;

	public SupportReporter(Settings host) {
		this.host = host;
		this.details = new PropertyMap();
	}

	public static boolean isUsable(Converter test) {
		if(test == null) return false;
		if(test.isActive()) return true;
		if(Context3.resolve(test, false) != null) return true;
		return false;
	}

	private boolean sendReport() {

		AppInstall ip = AppContext2.getInstance().getComponent(AppInstall.class);
		String helpUrl = ip.getSupportAddress();
		String msgSubject = strings[8];
		try {
			StringBuilder msgBody = new StringBuilder();
			msgBody.append(strings[5] + ip.getProductName() + strings[21] + "\n");
			msgBody.append(strings[15] + BuildInfo.getSummary() + strings[23] + BuildInfo.getBuildDate() + "\n\n");
			msgBody.append(strings[0]);
			msgBody.append(strings[17] + ip.getSystemName() + "\n");
			msgBody.append(strings[20] + ip.getRuntimeInfo(true) + "\n");
			msgBody.append(strings[22] + ip.getRuntimeVersion() + "\n");
			msgBody.append(strings[11] + ip.getInstallDirectory() + "\n");
			msgBody.append(strings[6] + ip.getDataDirectory() + "\n");
			msgBody.append(strings[14] + ip.getLogDirectory() + "\n");
			msgBody.append(strings[12] + ip.getProductName() + strings[24] + ip.getProductVersion() + "\n");
			msgBody.append(strings[13] + ip.getScreenWidth() + strings[10] + ip.getScreenHeight() + "\n");
			msgBody.append(strings[2] + host.getSummary() + "\n");
			msgBody.append(strings[4] + status.getLabel() + "\n");
			msgBody.append(strings[3]).append("\n");
			msgBody.append(strings[9]).append("\n");
			browseUrl(helpUrl, msgSubject, msgBody.toString());
			return true;
		} catch (Exception e) {
			Log.logger.error(strings[18] + e.getMessage());
			return false;
		}

	}

	// Opens the address with the encoded subject and body in the default browser, if browsing is supported.
	public static boolean browseUrl(String url, String msgSubject, String msgBody) throws IOException, URISyntaxException {
		url = String.format(strings[19], url, urlEncode(msgSubject), urlEncode(msgBody));
		Desktop desktop = Desktop.isDesktopSupported() ? Desktop.getDesktop() : null;
		if (desktop == null || !desktop.isSupported(Desktop.Action.BROWSE)) {
			return false;
		}
		Desktop.getDesktop().browse(new URI(url));
		return true;
	}

	private static final String urlEncode(String s) {
		try {
			return URLEncoder.encode(s, strings[16]).replace("+", strings[7]);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}

	public static final String reportUrl;
	private static final String[] strings;

	private static Exception passThrough(Exception ex)
	{ return ex; }

	private static <T extends Throwable> RuntimeException
	sneakyThrow(Throwable t) throws T
	{ throw (T) t; }

	// Encoded string table: records of a length char followed by XOR-masked chars, in two blobs.
	static {
		String[] table = new String[25];
		int count = 0;
		String blob = "M2q\u000E\u0016<\u0011@K4F\u001BbE\u0013k9N\u001BeT\u0005?,QTvN\u0001r|QN\u007FO@p2\u0003\u0016<\u0011M2q\u000E\u0016<\u0011M2q\u000E1'\bk(SH+\u0013Ol)SK~N\u00141/VIgY\u0019,8\r^i]\ro0F\u0014cY\u0010p.W\n3z(WR\u007F[\u0013%|60s9BHt\u001C\u0004z/@Ix^\u0005?+KZe\u001C\u0019p)\u0003_xX@h4FU1H\bz|SI~^\fz1\u0003XpQ\u0005?)S\u0001\u00103j,STcH@l(BOdOZ?\t0m3GNrHZ?\r$~(B\u001BwS\f{9Q\u00011\u0003E-l\u000E0m3AWtQ@m9STcH\u001BH{9PXcU\u0002z|WSt\u001C\u0010m3AWtQ@w9Q^8\u0003@g|\u0015)q/WZ}P\u0001k5LU1Z\u000Fs8FI+\u001C\u000B)q/WZ}P\u0005{f\u0003\b3|.F^\u007F\u0006@\f,p;\u0003]~P\u0004z.\u0019\u001B\u0007\"j5O_+\u001C\u00055K\u001A\u000E\u0003\b3f/W^|\u0006@ #~2MTe\u001C\u000Fo9M\u001BeT\u0005?,QTsP\u0005r|Q^aS\u0012kf\u0003\u0015ElcPNsV\u0005|(\u001E\u001Eb\u001A\u0002p8Z\u00064O\t2j2WR|YZ?\u0001N\u000E*~*B\u001BgY\u0012l5LU+\u001C";
		int recordLength = '6';
		int key = 63;
		boolean lastBlob = false;
		int pos = -1;
		while (true) {
			pos++;
			char[] string = blob.substring(pos, pos + recordLength).toCharArray();
			int i = 0;
			do {
				string[i] ^= (key ^ ((i % 7 == 0) ? 95
						: (i % 7 == 1) ? 32
						: (i % 7 == 2) ? 99
						: (i % 7 == 3) ? 28
						: (i % 7 == 4) ? 4
						: (i % 7 == 5) ? 46
						: 3));
			} while (++i < string.length);
			table[count++] = new String(string).intern();
			pos += recordLength;
			if (pos < blob.length()) {
				recordLength = blob.charAt(pos);
			} else if (!lastBlob) {
				lastBlob = true;
				blob = "8\bJ{\t8\u0011A)0\u0000+vG";
				recordLength = 4;
				key = 71;
				pos = -1;
			} else {
				break;
			}
		}
		strings = table;
		reportUrl = strings[1];
	}
}
