package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ConfigParser {
	
	public static final String headerKey;
	public static final String valueKey;
	public static final String labelKey;
	
	private static final String[] strings;
	// decodes the string table from two encoded, length-prefixed blocks
	static {
		String[] decoded = new String[26];
		int count = 0;
		String data = "O&O\u001F-[`O6\u0004\u0002<]jH!Y\u0005K.H\b \u0006K.H\b \u0007\u0004S6Z\b\u0005K.H\b \nW=E\u001D)[wN*Y\u0004S6Z\b\u0010O&O\u001F-[`O6\u0004\n>FvW<\u0006@=E\u0018<Z\u0004I.G\b\nW=E\u001D)[wN*Y\u0005Q.F\u0018)\u0006O*K\t)[";
		int length = data.length();
		char segmentLength = '\u0011';
		int index = -1;
		int mask = 54;
		boolean lastPart = false;
		while (true) {
			index++;
			char[] chars = data.substring(index, index + segmentLength).toCharArray();
			int pos = 0;
			do {
				int k;
				switch (pos % 7) {
				case 0:
					k = 17;
					break;
				case 1:
					k = 121;
					break;
				case 2:
					k = 28;
					break;
				case 3:
					k = 91;
					break;
				case 4:
					k = 122;
					break;
				case 5:
					k = 31;
					break;
				default:
					k = 53;
					break;
				}
				chars[pos] = (char) (chars[pos] ^ (mask ^ k));
				pos++;
			} while (pos < chars.length);
			decoded[count++] = new String(chars).intern();
			index += segmentLength;
			if (index < length) {
				segmentLength = data.charAt(index);
				continue;
			}
			if (lastPart)
				break;
			lastPart = true;
			data = "l\to/\u0007\np\u001Ab:\u000E|Pi\r~\u0006l\r{/\u0007}\u0004n\t`/\u0004n\t`/\bs\ry>\u0002`Cs\u0005g\u001Ab?\u001B\u0001=\u0004n\t`/\u0005l\r{/\u0007\u0012h\u0001h8\n|Gh\u0011#9\u000EzPi\u0006j9\np\u001Ab:\u000E|Pi\r~\th\u0001h8\n|Gh\u0011";
			length = data.length();
			segmentLength = '\u0005';
			index = -1;
			mask = 17;
		}
		strings = decoded;
		headerKey = strings[12];
		valueKey = strings[11];
		labelKey = strings[1];
	}
	
	private ConfigParser() {
	}
	
	public static List<String> extractValues(String[] inLines) {
		List<String> retVal = new ArrayList<>();
		for (int i = 0; i < inLines.length; i++) {
			String[] fields = inLines[i].replace("\t", "").trim().split(",");
			for (int j = 0; j < fields.length; j++) {
				String[] keyValue = fields[j].trim().split("=");
				if (keyValue.length >= 2) {
					String key = keyValue[0].trim();
					String value = keyValue[1];
					if (keyValue.length > 2) {
						for (int k = 2; k < keyValue.length; k++) {
							value += "=" + keyValue[k];
						}
					}
					value = value.trim();
					if (strings[13].equals(key)) {
						String msgStr = strings[2] + value;
						if (Messages.exists(msgStr)) {
							retVal.add(new Messages(msgStr).toString());
						} else {
							retVal.add(value);
						}
					}
				}
			}
		}
		return retVal;
	}
	
	public static List<String> extractLabels(String[] inLines) {
		List<String> retVal = new ArrayList<>();
		for (int i = 0; i < inLines.length; i++) {
			String[] fields = inLines[i].replace("\t", "").trim().split(",");
			for (int j = 0; j < fields.length; j++) {
				String[] keyValue = fields[j].trim().split("=");
				if (keyValue.length >= 2) {
					String key = keyValue[0].trim();
					String value = keyValue[1];
					if (keyValue.length > 2) {
						for (int k = 2; k < keyValue.length; k++) {
							value += "=" + keyValue[k];
						}
					}
					value = value.trim();
					if (strings[17].equals(key)) {
						retVal.add(value);
					}
				}
			}
		}
		return retVal;
	}
	
	public static String[] extractLabelArray(String[] Lines) {
		List<String> list = extractLabels(Lines);
		String[] retVal = new String[list.size()];
		int i = 0;
		for (String string : list) {
			retVal[i++] = string.trim();
		}
		return retVal;
	}
	
	public static String[] extractValueArray(String[] Lines) {
		List<String> list = extractValues(Lines);
		String[] retVal = new String[list.size()];
		int i = 0;
		for (String string : list) {
			retVal[i++] = string.trim();
		}
		return retVal;
	}
	
	/**
	 * @param lines a column template, one line a column ({@code name=KEY, label=HEADER})
	 * @return the place of each column (an Integer) by its key
	 */
	public static PropertyMap toColumnMap(String[] lines) {
		PropertyMap map = new PropertyMap();
		String[] keys = extractLabelArray(lines);
		for (int i = 0; i < keys.length; i++) {
			map.put(keys[i], i);
		}
		return map;
	}

	/**
	 * @param lines a column template, one line a column ({@code name=KEY, label=HEADER})
	 * @return the header of each column by its key
	 */
	public static PropertyMap toHeaderMap(String[] lines) {
		PropertyMap map = new PropertyMap();
		String[] keys = extractLabelArray(lines);
		String[] headers = extractValueArray(lines);
		for (int i = 0; i < keys.length && i < headers.length; i++) {
			map.put(keys[i], headers[i]);
		}
		return map;
	}

	public static PropertyMap parseTree(String[] inLines) {
		PropertyMap aliasesTree = new PropertyMap();
		for (int i = 0; i < inLines.length; i++) {
			String[] keyValueLine = inLines[i].replace("\t", "").trim().split(",");
			String aliasHandle = null;
			int aliasPrivilege = -1;
			for (int j = 0; j < keyValueLine.length; j++) {
				String[] keyValuePair = keyValueLine[j].trim().split(strings[20]);
				if (keyValuePair.length != 2) {
					continue;
				}
				String key = keyValuePair[0].trim();
				String value = keyValuePair[1].trim();
				if (key.equals(strings[9])) {
					aliasHandle = value;
				} else if (key.equals(strings[22])) {
					aliasPrivilege = Integer.parseInt(value);
					aliasesTree.put(aliasHandle, aliasPrivilege);
				}
			}
		}
		return aliasesTree;
	}
	
	public static PropertyMap parseMap(String[] text) {
		PropertyMap assocs = new PropertyMap();
		for (int i = 0; i < text.length; i++) {
			String[] keyValueLine = text[i].replace("\t", "").trim().split(",");
			String mapkey = null;
			String mapvalue = null;
			for (int j = 0; j < keyValueLine.length; j++) {
				String[] keyValuePair = keyValueLine[j].trim().split("=");
				if (keyValuePair.length != 2) {
					continue;
				}
				String key = keyValuePair[0].trim();
				String value = keyValuePair[1].trim();
				if (key.equals(strings[4])) {
					mapvalue = value;
					assocs.put((Object) mapkey, (Object) mapvalue);
				} else if (key.equals(strings[9])) {
					mapkey = value;
				}
			}
		}
		return assocs;
	}
	
	public static ArrayList<PropertyMap> parseList(String sequence) {
		if (sequence == null) return null;
		ArrayList<PropertyMap> outlist = new ArrayList<>();
		String goodData = sequence.replace("\n", " ").replace("\t", "");
		PropertyMap tempObj = null;
		String[] lines = goodData.split(";");
		for (int i = 0; i < lines.length; i++) {
			String line = lines[i];
			String[] keyValuePairs = line.split(",");
			for (int j = 0; j < keyValuePairs.length; j++) {
				String pairset = keyValuePairs[j];
				String[] pairsOnly = pairset.split("=");
				String key = pairsOnly[0].trim();
				String value = null;
				if (pairsOnly.length > 1) {
					value = pairsOnly[1];
					for (int k = 2; k < pairsOnly.length; k++) {
						value += "=" + pairsOnly[k];
					}
					value = value.trim();
				}
				if (value != null) {
					if (key.equals(strings[19])) {
						tempObj = new PropertyMap();
						tempObj.put(strings[24], new PropertyMap());
						outlist.add(tempObj);
						tempObj.put((Object) strings[16], (Object) value);
					} else if (key.equals(strings[5])) {
						String[] pairs = value.split("\\|");
						for (int k = 0; k < pairs.length; k++) {
							String pair = pairs[k];
							String[] pairData = pair.trim().split("=");
							String pairKey = pairData[0].trim();
							String pairValue = null;
							if (pairData.length > 1) {
								pairValue = pairData[1].trim();
							}
							if (pairValue != null) {
								PropertyMap subSubObj = (PropertyMap) tempObj.get(strings[14]);
								subSubObj.put((Object) pairKey, (Object) pairValue);
							}
						}
					}
				}
			}
		}
		return outlist;
	}
	
	public static PropertyMap parseObject(String objectData) {
		if (objectData == null) return null;
		PropertyMap objectMap = new PropertyMap();
		PropertyMap tempRefMap = null;
		String[] goodLines = objectData.split(";");
		for (int i = 0; i < goodLines.length; i++) {
			String line = goodLines[i];
			String[] keyValuePairs = line.split("=");
			String key = keyValuePairs[0].trim();
			String value = null;
			if (keyValuePairs.length > 1) {
				value = keyValuePairs[1];
				for (int k = 2; k < keyValuePairs.length; k++) {
					value += "=" + keyValuePairs[k];
				}
				value = value.trim();
			}
			if (value != null) {
				if (key.equals(strings[21])) {
					tempRefMap = new PropertyMap();
					tempRefMap.put(strings[14], new PropertyMap());
					objectMap.put(value, tempRefMap);
				} else if (key.equals(strings[10])) {
					String[] pairs = value.split("\\|");
					for (int k = 0; k < pairs.length; k++) {
						String pair = pairs[k];
						String[] pairData = pair.trim().split("=");
						String pairKey = pairData[0].trim();
						String pairValue = null;
						if (pairData.length > 1) {
							pairValue = pairData[1].trim();
						}
						if (pairValue != null) {
							PropertyMap subSubObj = (PropertyMap) tempRefMap.get(strings[14]);
							subSubObj.put((Object) pairKey, (Object) pairValue);
						}
					}
				} else if (key.equals(strings[3])) {
					tempRefMap.put((Object) strings[6], (Object) value);
				}
			}
		}
		return objectMap;
	}
	
	public static PropertyMap normalize(PropertyMap node) {
		return build((String) node.get(strings[25]), (String) node.get(strings[0]),
				(String) node.get(strings[7]), (String) node.get(strings[23])
		);
	}
	
	public static PropertyMap build(String tree, String map, String list, String object) {
		PropertyMap root = new PropertyMap();

		if (!Checks.isEmpty(tree))
			root.put(strings[15], tree.split(";"));
		if (!Checks.isEmpty(map))
			root.addText(map);
		if (!Checks.isEmpty(list))
			root.put(strings[8], parseList(list));
		if (!Checks.isEmpty(object))
			root.put(strings[18], parseObject(object));

		return root;
	}
}
