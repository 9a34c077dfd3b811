package unnamed;

/**
 * Result of when running propagation for a model
 */
public class PropagationResult extends Result {

	/** number of propagation */
	private int count;

	/** propagation ratio */
	private double ratio;

	/** message texts, decoded once when the class is loaded */
	private static final String[] STRINGS;

	static {
		String[] decoded = new String[19];
		int decodedCount = 0;
		String data = "Ur^\u001A\u0001Y\u000BJ|\u0018\u0019QXO\u00025\u0002\u001B\b\\|\u000F\u0013\\BNP\u0001Y\u0005P8\u0003\u0012L\u0002Pt\u0006\u0002=\u0018\u0015F\f\u0002Pt\u0007P:\r\u0015EI^";
		int length = data.length();
		int chunkLength = 4;
		int pos = -1;
		int key = 27;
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
					mask = 107;
					break;
				case 1:
					mask = 71;
					break;
				case 2:
					mask = 119;
					break;
				case 3:
					mask = 103;
					break;
				case 4:
					mask = 50;
					break;
				case 5:
					mask = 55;
					break;
				default:
					mask = 33;
					break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);
			decoded[decodedCount++] = new String(chars).intern();
			if ((pos += chunkLength) < length) {
				chunkLength = data.charAt(pos);
				continue;
			}
			if (lastPart)
				break;
			data = "Yo\u001B\nNZJ\u0017&\u0011\b\u0004FaM\t\t0'\u001E\u001F_\u001FC\f-\u0001J\u0006\u0011.\u000B\u0006U\u001F\rYo\u000F\u001DUOH\u0004.\u000B\u0006TX\bOo\u001C\u0000OQ]C\fC&\u0011OJMF\u0004=\u001A\u001CI\bCg\u0013\nLZEC";
			length = data.length();
			chunkLength = 11;
			pos = -1;
			key = 8;
			lastPart = true;
		}
		STRINGS = decoded;
	}

	/**
	 * Sets the propagation count
	 *
	 * @param count
	 *            the number of prop
	 */
	public void setCount(int count) {
		this.count = count;
	}

	/**
	 * Sets the propagation ratio
	 *
	 * @param ratio
	 *            the ratio value
	 */
	public void setRatio(double ratio) {
		this.ratio = ratio;
	}

	/** {@inheritDoc} */
	@Override
	public String describe() {

		final Logger2[] registry = AbstractModelConfig.getRegistry();
		String description = new Messages(STRINGS[12]).toString() + ""; //$NON-NLS-1$
		switch (stage) {
		case DETECT:
			description += new Messages(STRINGS[10]).toString();
			if (registry != null)
				break;
		case PROPAG:
			description += new Messages(STRINGS[15]).toString();
			if (registry != null)
				break;
		case TEXTURING:
			description += new Messages(STRINGS[2]).toString();
			break;
		}

		switch (status) {
		case ONGOING:
			description += new Messages(STRINGS[17]).toString();
			if (ratio != 0 && count != 0) {
				description += STRINGS[8];
				description += STRINGS[7];
				description += String.format(STRINGS[11], Double.valueOf(ratio));
				description += STRINGS[3];
				description += count;
				description += STRINGS[13];
			}
			if (level > 0) {
				description += STRINGS[18];
				description += (int) level;
				description += STRINGS[1];
			}
			break;
		case DONE_SUCCESS:
			description += new Messages(STRINGS[5]).toString();
			description += STRINGS[6];
			description += STRINGS[14];
			description += String.format(STRINGS[0], Double.valueOf(ratio));
			description += STRINGS[16];
			description += count;
			description += STRINGS[4];
			break;
		case DONE_FAIL:
			description += new Messages(STRINGS[9]).toString();
			break;
		default:
			return null;
		}

		return description.toString();
	}

	/** {@inheritDoc} */
	@Override
	public int getKind() {
		return 1;
	}
}
