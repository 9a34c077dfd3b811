package unnamed;

import geometry.Point2;

/**
 * Parses a name into marker flags, a kind, an index and cleaned forms, and
 * builds the keys used to look up values in a {@link PropertyMap}.
 */
public class NameParser {

	public String cleanName;
	public String source;
	public String displayName;
	public boolean hasQualifier;
	public boolean hasSubtype;
	public boolean hasVariant;
	public boolean hasTag;
	public boolean hasMarker;
	public int kind;
	public int index;
	public boolean hasSpecialMark;
	/** The name as it was given (same as {@link #source}). */
	public String expression;
	/** The name without its markers (same as {@link #cleanName}). */
	public String baseName;
	/** Whether the name is that of a status column (it has the tag marker). */
	public boolean statusColumn;
	/** Whether the value is shown as a symbol rather than as words (it has the special mark). */
	public boolean symbolic;
	/** Whether the name names anything: it is not empty once its markers are taken off. */
	public boolean valid;
	private static int DIVISOR;
	private static final String[] STRINGS;

	// Decodes the packed string table.
	static {
		String[] table = new String[34];
		int count = 0;
		setMode(0);
		String packed = "\u007F&4}f%\u0006\n2:}e\n\u0006R09doV\u0007P0'vo\fb\u0005P>!pf\u0001\u0005\u0006\n!9pc\u0016\u0005\n<4uo\u0001\u000F\u0004J>;t\u0005P>!pf\u0007T4'ro\u00168\u0004\n<<\u007F";
		int packedLength = "\u007F&4}f%\u0006\n2:}e\n\u0006R09doV\u0007P0'vo\fb\u0005P>!pf\u0001\u0005\u0006\n!9pc\u0016\u0005\n<4uo\u0001\u000F\u0004J>;t\u0005P>!pf\u0007T4'ro\u00168\u0004\n<<\u007F".length();
		char chunkLength = '\u0006';
		int pos = -1;
		outer: while (true) {
			int key = 31;
			boolean firstBlock = true;
			pos++;
			String chunk = packed.substring(pos, pos + chunkLength);
			while (true) {
				char[] chars = chunk.toCharArray();
				int charIndex = 0;
				do {
					int mask;
					switch (charIndex % 7) {
					case 0:
						mask = 59;
						break;
					case 1:
						mask = 78;
						break;
					case 2:
						mask = 74;
						break;
					case 3:
						mask = 14;
						break;
					case 4:
						mask = 21;
						break;
					case 5:
						mask = 103;
						break;
					default:
						mask = 83;
						break;
					}
					chars[charIndex] = (char) (chars[charIndex] ^ (key ^ mask));
					charIndex++;
				} while (charIndex < chars.length);
				final String value = new String(chars).intern();
				table[count++] = value;
				pos += chunkLength;
				if (firstBlock) {
					if (pos < packedLength) {
						chunkLength = packed.charAt(pos);
						continue outer;
					}
					packed = "H*#~uL#P8?ns\u000B0W.+\u0001@\u0005L*;b\u007F\u0001\u001A\u0005N*&y>\u0001\u0015\u0001\u001D\u0001\u0014\u0006H*#~uL\u0006e8#jr?\u0001\u001F\u0006e\u0015\u007F&)?\u0001\u0014\u0006e\u0015\u007F&)?\u0001\u001D\u0004\u0010&.s\u0004\u0010&.\u007F\u0001\u0001\u0001\u001D\u0001@\u0001\u001D";
					packedLength = "H*#~uL#P8?ns\u000B0W.+\u0001@\u0005L*;b\u007F\u0001\u001A\u0005N*&y>\u0001\u0015\u0001\u001D\u0001\u0014\u0006H*#~uL\u0006e8#jr?\u0001\u001F\u0006e\u0015\u007F&)?\u0001\u0014\u0006e\u0015\u007F&)?\u0001\u001D\u0004\u0010&.s\u0004\u0010&.\u007F\u0001\u0001\u0001\u001D\u0001@\u0001\u001D".length();
					chunkLength = '\u0011';
					pos = -1;
				} else {
					if (pos < packedLength) {
						chunkLength = packed.charAt(pos);
					} else {
						break outer;
					}
				}
				key = 5;
				pos++;
				chunk = packed.substring(pos, pos + chunkLength);
				firstBlock = false;
			}
		}
		STRINGS = table;
	}

	/**
	 * Parses a name into its marker flags, kind, index and cleaned forms.
	 */
	public NameParser(String rawname) {
		this.source = rawname;
		this.hasQualifier = this.source.contains(STRINGS[20]);
		this.hasSubtype = this.source.contains(STRINGS[8]);
		this.hasVariant = this.source.contains(STRINGS[14]);
		this.kind = -1;
		if (this.source.contains(STRINGS[0])) {
			this.kind = 1;
		}
		if (this.source.contains(STRINGS[22])) {
			this.kind = 2;
		}
		this.index = parseNumber(this.source);
		this.hasTag = this.source.contains(STRINGS[5]);
		this.hasMarker = this.source.contains(STRINGS[30]);
		this.cleanName = cleanName(this.source);
		this.displayName = stripMarkers(this.source, true, false);
		this.hasSpecialMark = this.source.contains(STRINGS[16]);
		this.expression = this.source;
		this.baseName = this.cleanName;
		this.statusColumn = this.hasTag;
		this.symbolic = this.hasSpecialMark;
		this.valid = !this.cleanName.trim().isEmpty();
	}

	public static int parseNumber(final String name) {
		int Health = -1;
		String Faction = "";
		if (name.contains(STRINGS[27])) {
			final String[] Color = name.split(STRINGS[31]);
			final String HealthSpecial = STRINGS[27];
			final String Flying = Color[1].split(STRINGS[26])[0];
			Health = Integer.parseInt(Flying);
			Faction = HealthSpecial + Flying;
			Faction += "";
		}
		return Health;
	}

	public static String parseIndex(final String name) {
		String suffix = "";
		if (name.contains(STRINGS[19])) {
			final String[] parts = name.split(STRINGS[33]);
			final String prefix = STRINGS[27];
			final String digits = parts[1].split(STRINGS[24])[0];
			suffix = prefix + digits + "";
		}
		return suffix;
	}

	public static String stripMarkers(final String name, final boolean index, final boolean otherStuff) {
		String wtype = name;
		wtype = wtype.replace(STRINGS[29], "");
		wtype = wtype.replace(STRINGS[7], "");
		if (!index) {
			wtype = wtype.replace(STRINGS[12], "");
			wtype = wtype.replace(STRINGS[28], "");
		}
		if (!otherStuff) {
			wtype = wtype.replace(parseIndex(name), "");
		}
		return wtype;
	}

	public static String cleanName(final String mname) {
		final String extra = parseIndex(mname);
		return mname.replace(STRINGS[29], "").replace(STRINGS[7], "").replace(STRINGS[12], "").replace(STRINGS[28], "")
				.replace(STRINGS[25], "").replace(STRINGS[18], "").replace(STRINGS[32], "").replace(STRINGS[1], "")
				.replace(STRINGS[23], "").replace(extra, "");
	}

	public static String buildKey(final String generator, final int level, final int escapecode, final boolean colored, final boolean two, final boolean objective, final boolean isMaterial, final boolean crafted) {
		final int version = getMode();
		String skey = STRINGS[2];
		if (STRINGS[4].equals(generator)) {
			skey += STRINGS[10];
			switch (level) {
			case 1: {
				skey += STRINGS[12];
				if (version != 0) {
					skey += STRINGS[28];
				}
				break;
			}
			case 2: {
				skey += STRINGS[28];
				break;
			}
			}
			if (escapecode != -1) {
				skey = skey + STRINGS[27] + escapecode + "";
			}
			return skey;
		}
		if (objective) {
			skey += STRINGS[3];
			switch (level) {
			case 1: {
				skey += STRINGS[12];
				if (version != 0) {
					skey += STRINGS[28];
				}
				break;
			}
			case 2: {
				skey += STRINGS[28];
				break;
			}
			}
			if (escapecode != -1) {
				skey = skey + STRINGS[27] + escapecode + "";
			}
			if (isMaterial) {
				skey += STRINGS[29];
			}
			return skey;
		}
		if (two) {
			skey += STRINGS[17];
		}
		String mODID = skey + "" + generator;
		if (!two) {
			if (!generator.toLowerCase().contains(STRINGS[15]) && !generator.toLowerCase().contains(STRINGS[11])) {
				mODID += colored ? STRINGS[1] : STRINGS[6];
			}
		}
		switch (level) {
		case 1: {
			mODID += STRINGS[12];
			if (version != 0) {
				mODID += STRINGS[28];
			}
			break;
		}
		case 2: {
			mODID += STRINGS[28];
			break;
		}
		}
		if (escapecode != -1) {
			mODID = mODID + STRINGS[27] + escapecode + "";
		}
		if (isMaterial) {
			mODID += STRINGS[29];
		}
		if (!two && crafted) {
			mODID += STRINGS[7];
		}
		return mODID;
	}

	/**
	 * The key an item keeps the status of the check of a value under: the value's key (see
	 * {@link #buildKey}) at the level of the mode, with the tab as its escape code (-1 for none),
	 * plain (not crafted), where the value itself is kept under its crafted key.
	 */
	public static String buildStatusKey(final String name, final int mode, final int tab) {
		return buildKey(name, mode, tab, false, false, false, false, false);
	}

	public static String simplifiedKey(final String id, final int level, final int escapecode) {
		final int version = getMode();
		String skey = parseType(id);
		switch (level) {
		case 1: {
			skey += STRINGS[12];
			if (version != 0) {
				skey += STRINGS[28];
			}
			break;
		}
		case 2: {
			skey += STRINGS[28];
			break;
		}
		}
		if (escapecode != -1) {
			skey = skey + STRINGS[27] + escapecode + "";
		}
		return skey;
	}

	public static String parseType(String name) {
		if (STRINGS[9].equalsIgnoreCase(name)) {
			return STRINGS[13];
		}
		final String prefix = STRINGS[21] + STRINGS[17];
		return prefix + "" + name;
	}

	public static Object getProperty(final PropertyMap gprops, final String wtype, final int level, final int escapecode, final boolean colored, final boolean two, final boolean objective, final boolean isMaterial, final boolean crafted) {
		final String skey = buildKey(wtype, level, escapecode, colored, two, objective, isMaterial, crafted);
		if (gprops.containsKey(skey)) {
			return gprops.get(skey);
		}
		final String skey2 = buildKey(wtype, -1, escapecode, colored, two, objective, isMaterial, crafted);
		if (gprops.containsKey(skey2)) {
			return gprops.get(skey2);
		}
		final String skey3 = buildKey(wtype, -1, -1, colored, two, objective, isMaterial, crafted);
		if (gprops.containsKey(skey3)) {
			return gprops.get(skey3);
		}
		return null;
	}

	public static Object getProperty(final PropertyMap props, final NameParser mStuff) {
		return getProperty(props, mStuff.cleanName, mStuff.kind, mStuff.index, mStuff.hasVariant, mStuff.hasQualifier, mStuff.hasSubtype, false, false);
	}

	/**
	 * Returns 1 if the looked-up value lies strictly inside the range, 0 if not,
	 * and -1 if an argument is null or no value is found.
	 */
	public static int contains(final PropertyMap props, final String name, final int kind, final int level, final Point2 range) {
		final int mode = modeOffset();
		if (props != null && name != null && range != null) {
			final Object obj = getProperty(props, name, kind, level, false, false, false, false, false);
			if (obj == null) {
				return -1;
			}
			final double prop = ((Double) obj).doubleValue();
			final String key = buildKey(name, kind, level, false, false, false, false, false);
			if (ItemRules.isAngular(key)) {
				double rprop = prop;
				boolean check;
				if (rprop < 0.0) {
					rprop += Math.PI;
					check = mode != 0;
				} else {
					check = true;
				}
				while (true) {
					if (check) {
						if (!(rprop > Math.PI)) {
							if (rprop > range.x && rprop < range.y) {
								return 1;
							}
							if (rprop - Math.PI > range.x && rprop - Math.PI < range.y) {
								return 1;
							}
							return 0;
						}
						check = false;
					} else {
						rprop -= Math.PI;
						check = true;
					}
				}
			}
			if (prop > range.x && prop < range.y) {
				return 1;
			}
			return 0;
		}
		return -1;
	}

	public static void setMode(final int mode) {
		NameParser.DIVISOR = mode;
	}

	public static int getMode() {
		return NameParser.DIVISOR;
	}

	public static int modeOffset() {
		if (getMode() == 0) {
			return 10;
		}
		return 0;
	}

	/** Same as {@link #buildKey}: the key a value of the item is kept under. */
	public static String compose(final String generator, final int level, final int escapecode, final boolean colored, final boolean two, final boolean objective, final boolean isMaterial, final boolean crafted) {
		return buildKey(generator, level, escapecode, colored, two, objective, isMaterial, crafted);
	}

	/** The name parsed into its marker flags, kind, index and cleaned forms. */
	public static NameParser parse(String name) {
		return new NameParser(name);
	}

	/** Same as {@link #buildKey}. */
	public static String createKey(final String generator, final int level, final int escapecode, final boolean colored, final boolean two, final boolean objective, final boolean isMaterial, final boolean crafted) {
		return buildKey(generator, level, escapecode, colored, two, objective, isMaterial, crafted);
	}

	/** The name with its material and range markers taken off (its index kept), trimmed. */
	public static String normalize(String name) {
		return stripMarkers(name, false, true).trim();
	}
}
