package unnamed;

import geometry.Orientation;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;

public class MapConfig {
	public final AudioFile scene;
	public final String outputName;
	public final String[] args;

	public MapConfig(Map<String, String> params, Path baseDir, String[] argv) throws ConfigException {
		String type = params.getOrDefault(strings[2], strings[5]);
		String mapFile = params.getOrDefault(strings[0], "");
		Path filePath = baseDir.resolve(ImageFormat.JPG.toFileName(mapFile));
		scene = AudioFile.open(type);
		scene.setState(FileState.UHD);
		scene.addFile(FileKind.UHD_SOURCE, filePath, false);

		try {
			double yaw = NumberParser.parseNumber(params.getOrDefault("yaw", strings[9]))
					.doubleValue();
			double pitch = NumberParser.parseNumber(params.getOrDefault("pitch", strings[6]))
					.doubleValue();
			double roll = NumberParser.parseNumber(params.getOrDefault("roll", strings[6]))
					.doubleValue();
			Orientation orientation = (Orientation) RotationUtils.fromEuler(yaw, pitch,
					roll);
			scene.setOrientation(orientation);
		} catch (NumberFormatException e) {
			throw new MapException(MapConfig.strings[4], e);
		}

		try {
			double scale = NumberParser.parseNumber(params.getOrDefault(strings[1], strings[6])).doubleValue();
			scene.setScale(scale, false);
		} catch (NumberFormatException e) {
			throw new MapException(MapConfig.strings[8], e);
		}

		Date fileTime = DefaultPaths.lastModified(filePath, new Date());
		params.computeIfAbsent(Metadata.KEY_DATE, k -> Metadata.DATE_FORMAT.format(fileTime));
		params.computeIfAbsent(Metadata.TIME, k -> Metadata.TIME_FORMAT.format(fileTime));
		params.computeIfAbsent(Metadata.KEY_SOURCE, k -> Metadata.DEFAULT_SOURCE);
		params.computeIfAbsent(strings[3], k -> DefaultPaths.displayName(filePath));
		outputName = params.getOrDefault(strings[7], "");
		args = argv;
		Settings2 settings = scene.getSettings();
		params.forEach((key, value) -> {
			boolean skip = !Arrays.stream(SkipKeys.KEYS).noneMatch(key::equals);
			if (skip)
				return;
			if (!scene.setOption(key, value))
				settings.set(key, (Object) value);
		});
		scene.validate();

	}

	private static final String[] strings;

	// Decodes the packed message strings in two passes.
	static {
		String[] decoded = new String[10];
		int count = 0;
		String packed = ":&F4jDs2\u0018X\naH\u0005$$W\u0007i\u0004#>F\u000E\u0005#.B\u0007i";
		int packedLength = packed.length();
		char partLength = '\r';
		int offset = -1;
		int mask = 13;
		boolean secondPart = false;
		while (true) {
			offset++;
			char[] chars = packed.substring(offset, offset + partLength).toCharArray();
			int index = 0;
			do {
				int salt;
				switch (index % 7) {
					case 0:
						salt = 90;
						break;
					case 1:
						salt = 74;
						break;
					case 2:
						salt = 59;
						break;
					case 3:
						salt = 102;
						break;
					case 4:
						salt = 1;
						break;
					case 5:
						salt = 32;
						break;
					default:
						salt = 18;
						break;
				}
				chars[index] = (char) (chars[index] ^ (mask ^ salt));
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			offset += partLength;
			if (offset < packedLength) {
				partLength = packed.charAt(offset);
				continue;
			}
			if (secondPart) {
				break;
			}
			packed = "bJ-+@1\u001AOH2'\u000F3SID6kZa\u001DT\u000B4r\r#\u0016I\u0003nc\u001E\u0001\u000B\u0006T^.w\u00155\u0010hH;k\u0005{SUDzi\u0015,\u0011^Y\u0001\u000B";
			packedLength = packed.length();
			partLength = '\u001d';
			offset = -1;
			mask = 97;
			secondPart = true;
		}
		strings = decoded;
	}
}
