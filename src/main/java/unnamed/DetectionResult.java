package unnamed;

/**
 * Result when running detection of a model
 */
public class DetectionResult extends Result {

	/** the prediction value */
	private double value;

	/** message texts, decoded once when the class is loaded */
	private static final String[] STRINGS;

	static {
		String[] decoded = new String[16];
		int count = 0;
		String data = "[\u000F\u0005vJ\u0004^EX~\u0001R\u0007[\r\u000BqCg\u001D\u0002[C\u0001R\b[C\u0006}Yg\u0015[\u0001R";
		int length = data.length();
		int chunkLength = 5;
		int pos = -1;
		int key = 71;
		boolean lastPart = false;
		// each chunk is prefixed by its length; characters are XOR-ed with the key and a rotating mask
		while (true) {
			pos++;
			char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
				case 0:
					mask = 60;
					break;
				case 1:
					mask = 44;
					break;
				case 2:
					mask = 45;
					break;
				case 3:
					mask = 95;
					break;
				case 4:
					mask = 104;
					break;
				case 5:
					mask = 69;
					break;
				default:
					mask = 62;
					break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			if ((pos += chunkLength) < length) {
				chunkLength = data.charAt(pos);
				continue;
			}
			if (lastPart)
				break;
			data = "Y^R9\u001Ev\u000B\u0015\u001FJ)\u0003\"X]VP+\u0004\n\u0011\f*\u0002\u000F\u0017\t|W_<\u001EvG@]\u000B\u0015\u001FZ)\u000F3N[VP+\f\u000FVPl\u000B$BHM[?\b\u0006Y^R9\u001Ev";
			length = data.length();
			chunkLength = 6;
			pos = -1;
			key = 19;
			lastPart = true;
		}
		STRINGS = decoded;
	}

	/**
	 * Sets the prediction value
	 *
	 * @param value
	 *            the actual value
	 */
	public void setValue(double value) {
		this.value = value;
	}

	/** {@inheritDoc} */
	@Override
	public String describe() {

		final Logger2[] registry = AbstractModelConfig.getRegistry();
		String description = new Messages(STRINGS[12]).toString() + ""; //$NON-NLS-1$
		switch (stage) {
		case DETECT:
			description += new Messages(STRINGS[13]).toString();
			if (registry != null)
				break;
		case TEXTURING:
			description += new Messages(STRINGS[9]).toString();
			break;
		default:
			break;
		}

		switch (status) {
		case ONGOING:
			description += new Messages(STRINGS[14]).toString();
			if (value != 0) {
				description += STRINGS[11];
				description += STRINGS[15];
				description += String.format(STRINGS[10], Double.valueOf(value));
				description += STRINGS[7];
			}
			if (level > 0) {
				description += STRINGS[6];
				description += (int) level;
				description += STRINGS[5];
			}
			break;
		case DONE_SUCCESS:
			description += new Messages(STRINGS[0]).toString();
			description += STRINGS[4];
			description += STRINGS[8];
			description += String.format(STRINGS[1], Double.valueOf(value));
			description += STRINGS[2];
			break;
		case DONE_FAIL:
			description += new Messages(STRINGS[3]).toString();
			break;
		default:
			return null;
		}

		return description.toString();
	}

	/**
	 * Creates a successful prediction
	 * @param value the prediction value
	 * @see #createFailure()
	 */
	public static void createSuccess(double value) {
		// create sucessful result
		final DetectionResult result = new DetectionResult();
		result.setStage(Stage.DETECT);
		result.setStatus(Status.DONE_SUCCESS);
		result.setValue(value);
		// send to scheduler
		Scheduler.submit(new Task(result));
	}

	/**
	 * Creates a failed prediction
	 * @see #createSuccess(double)
	 */
	public static void createFailure() {
		// create failed result
		final DetectionResult result = new DetectionResult();
		result.setStage(Stage.DETECT);
		result.setStatus(Status.DONE_FAIL);
		// send to scheduler
		Scheduler.submit(new Task(result));
	}

	/** {@inheritDoc} */
	@Override
	public int getKind() {
		return 3;
	}
}
