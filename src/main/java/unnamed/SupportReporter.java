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
			return URLEncoder.encode(s, strings[16]).replace("", strings[7]);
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
		String blob = "";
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
				blob = "";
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
