package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.management.ManagementFactory;

/**
 * Provides static methods for managing processes.
 */
 public class ProcessUtil {

	private static final String[] strings;

 	private ProcessUtil() {
		throw new IllegalStateException(strings[16]);
 	}

	public static long getProcessId() {
		String processName = ManagementFactory.getRuntimeMXBean().getName();

		// The process id is the first part of the runtime name.
		try {
			return ((processName != null && processName.length() > 0) ? Long.parseLong(processName.split("@")[0]) : 0L);
		} catch (Exception e) {
			Log.logger.error(strings[10] + processName);
			return 0L;
		}
	}

	public static boolean isProcessRunning(String exeName) {
		String[] cmd = FileLocator.getDefaultCommand();
		String operatingSystem = System.getProperty(strings[15]).toLowerCase();
		String[] cmdFail = new String[]{ strings[8], strings[1], strings[3] };
        if(operatingSystem.indexOf(strings[17]) >= 0) {
			cmd = new String[]{ strings[7], strings[0],
					strings[9] + exeName + "" };
		} else if(operatingSystem.indexOf(strings[11]) >= 0 || operatingSystem.indexOf(strings[6]) >= 0) {
			cmd = new String[]{ strings[12],
					strings[13],
					strings[2] };
		} else {
			Log.logger.error(strings[14], exeName);
			return false;
		}

		return commandOutputContains(exeName, cmd);

	}

	private static boolean commandOutputContains(String exeName, String[] cmd) {

		Process pid;
		BufferedReader in = null;
		String line;
		boolean result = false;

		Log.logger.debug(strings[5], String.join(" ", cmd));

		ProcessBuilder pb = new ProcessBuilder(cmd);
		try {
			pid = pb.start();
		} catch (IOException e) {
			Log.logger.error(Log.describe(e));
			return result;
		}

		try {
			in = new BufferedReader(new InputStreamReader(pid.getInputStream()));
			while ((line = in.readLine()) != null) {
				if (line.contains(" " + exeName + " ")) {
					result = true;
					break;
				}
			}

		} catch (Exception e) {
			Log.logger.warn(strings[4] + String.join(" ", cmd));
			Log.logger.warn(Log.describe(e));
		}
		return result;
	}


	/**
	 * Returns a number of worker threads based on the number of available processors, leaving two free but at least one.
	 */
	public static int getWorkerCount() {
		return Math.max(Runtime.getRuntime().availableProcessors() - 2, 1);
	}

	private static Exception passThrough(Exception ex)
	{ return ex; }

	private static <T extends Throwable> RuntimeException
	sneakyThrow(Throwable t) throws T
	{ throw (T) t; }

	// Encoded string table: records of a length char followed by XOR-masked chars, in two blobs.
	static {
		String[] table = new String[18];
		int count = 0;
		String blob = "\u0004P \u0002\u0004u\b[\u007F\r\u0006b \tF\u0006Nn\u0000^!~\u001Ahw\u0007Dn;DYs\bN!;\fN6\u0006_u?\u0011_6\u0006L!\nyc\u0007Dh!\u0003\u000Bm\u0014\u0003Fw\n\b_w\u001AAm&\u0017_\u0003H{\r";
		int recordLength = '\u0003';
		int key = 110;
		boolean lastBlob = false;
		int pos = -1;
		while (true) {
			pos++;
			char[] string = blob.substring(pos, pos + recordLength).toCharArray();
			int i = 0;
			do {
				string[i] ^= (key ^ ((i % 7 == 0) ? 69
						: (i % 7 == 1) ? 120
						: (i % 7 == 2) ? 7
						: (i % 7 == 3) ? 68
						: (i % 7 == 4) ? 111
						: (i % 7 == 5) ? 33
						: 10));
			} while (++i < string.length);
			table[count++] = new String(string).intern();
			pos += recordLength;
			if (pos < blob.length()) {
				recordLength = blob.charAt(pos);
			} else if (!lastBlob) {
				lastBlob = true;
				blob = "/\u000By^0j\u0010\u001E<#S\u0010:o\u0010\r'\\\u001AuoX\u001AbM\f:xU\f1\u001D\u00171;_\u0019b\u0003\u00117E\u0002\u000F1\u0003R'R*<#S\u0010:o\u0010\u001C*X\u001D>;D\u0017'\u001D\u000E'tS\u001A1N^.f\u0010\u0010,\u001D\n=rC_1D\r!~]\u0007\u00101\u0013\u00104vU\r*6T\u0012<oI_!Q\u001F&h\u0003\b+S";
				recordLength = '\u0007';
				key = 58;
				pos = -1;
			} else {
				break;
			}
		}
		strings = table;
	}
}
