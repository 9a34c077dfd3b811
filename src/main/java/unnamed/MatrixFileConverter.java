package unnamed;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.text.ParseException;

import org.jogamp.vecmath.AxisAngle4d;
import org.jogamp.vecmath.Matrix3d;
import org.jogamp.vecmath.Vector3d;

public class MatrixFileConverter {
	private Path sourcePath;
	private Path inputPath;
	private Path outputPath;

	private static final String[] texts;
	static {
		// decodes the packed string table in two parts, each chunk prefixed by its length
		String[] table = new String[21];
		int count = 0;
		String packed = "";
		int packedLength = "".length();
		char chunkLength = ')';
		int position = -1;
		int key = 57;
		boolean lastPart = false;
		while (true) {
			position++;
			char[] chars = packed.substring(position, position + chunkLength)
					.toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
				case 0:
					mask = 78;
					break;
				case 1:
					mask = 101;
					break;
				case 2:
					mask = 6;
					break;
				case 3:
					mask = 15;
					break;
				case 4:
					mask = 51;
					break;
				case 5:
					mask = 110;
					break;
				default:
					mask = 1;
					break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);
			table[count++] = new String(chars).intern();
			if ((position += chunkLength) < packedLength) {
				chunkLength = packed.charAt(position);
				continue;
			}
			if (lastPart) {
				break;
			}
			packed = "";
			packedLength = "".length();
			chunkLength = '\f';
			position = -1;
			key = 38;
			lastPart = true;
		}
		texts = table;
	}

	public static void main(String[] args) {
		String sharedValue = MainWindow5.getSharedValue();

		System.out.println(texts[5]);
		InputStream consoleIn = System.in;
		boolean failed = false;

		Path transformFile = null;
		Path sourceFile = null;
		Path outputFile = null;
		Path outputDir = null;

		try {
			String emptyText = "";
			String otherEmptyText = "";
			String outputFolderName = texts[7];
			if (args.length >= 2) {
				String sourceArg = args[0];
				String transformArg = args[1];
				System.out.print(new StringBuilder(texts[4]).append(sourceArg)
						.append(" ").append(transformArg).toString());
				sourceFile = Paths.get(sourceArg);
				transformFile = Paths.get(transformArg);
				if (args.length >= 3) {
					outputDir = Paths.get(args[2]);
					System.out.print(new StringBuilder().append(" ")
							.append(args[2]).toString());
				}
			} else {
				System.out.println(texts[15]);
				MatrixFileConverter.exitAfterPause(consoleIn, true);
			}
			if (!transformFile.toFile().exists()) {
				System.out.println(new StringBuilder(texts[8]).append(transformFile)
						.toString());
				MatrixFileConverter.exitAfterPause(consoleIn, true);
			}
			if (!sourceFile.toFile().exists()) {
				System.out.println(new StringBuilder(texts[1]).append(sourceFile)
						.toString());
				MatrixFileConverter.exitAfterPause(consoleIn, true);
			}
			Path fileName = sourceFile.getFileName();
			if (outputDir == null) {
				// default output folder lies next to the source file
				Path sourceDir = sourceFile.getParent();
				outputDir = sourceDir != null
						? Paths.get(sourceDir.toString(), outputFolderName)
						: Paths.get(outputFolderName);
			}
			outputFile = Paths.get(outputDir.toString(), fileName.toString());
			if (!outputDir.toFile().exists() && !outputDir.toFile().mkdirs()) {
				System.out.println(new StringBuilder(texts[13]).append(outputDir)
						.toString());
				failed = true;
			}
			if (!failed) {
				new MatrixFileConverter(sourceFile, transformFile, outputFile).convert();
				SampleLoader.loadPath(sourceFile, false);
				SampleLoader.loadPath(outputFile, false);
			}
		} catch (Exception exception) {
			failed = true;
			System.err.println(new StringBuilder(texts[3])
					.append(exception.getMessage()).append(texts[17])
					.append(exception.getStackTrace()).toString());
		}
		if (!failed) {
			System.out.println(new StringBuilder(texts[11]).append(outputFile)
					.toString());
		}
		if (failed || sharedValue != null) {
			System.out.println(texts[19]);
		}
		MatrixFileConverter.exitAfterPause(consoleIn, failed);
	}

	public MatrixFileConverter(Path path, Path path2, Path path3) {
		this.sourcePath = path;
		this.inputPath = path2;
		this.outputPath = path3;
	}

	private static void exitAfterPause(InputStream inputStream,
			boolean failed) {
		if (failed) {
			ConsolePrompt.pause(inputStream, texts[16]);

			System.exit(1);
		}
		System.exit(0);
	}

	private void convert() {
		try {
			geometry.Rotation rotation = readTransform(this.inputPath
					.toFile());
			if (!this.outputPath.equals(this.sourcePath)) {
				Files.copy(this.sourcePath, this.outputPath,
						StandardCopyOption.REPLACE_EXISTING);
			}
			new RotationXmlWriter(this.outputPath)
					.saveTransformFrom(rotation);
		} catch (IOException | ParseException exception) {
			Log.logger.error(texts[12]);
			Log.logger.error(Log.stackTraceOf(exception));
		}
	}

	private static geometry.Rotation readTransform(File file)
			throws ParseException, FileNotFoundException, IOException {
		String sharedValue = MainWindow5.getSharedValue();
		try (InputStream inputStream = new BufferedInputStream(
				new FileInputStream(file))) {
			inputStream.mark(4);
			byte[] byteOrderMark = new byte[4];
			inputStream.read(byteOrderMark);
			int offset = 0;
			Charset charset = Charset.forName(texts[2]);
			// picks the charset and the number of characters to skip from the byte order mark
			detect: {
				if (byteOrderMark[0] == -17 && byteOrderMark[1] == -69
						&& byteOrderMark[2] == -65) {
					System.out.println(texts[14]);
					offset = 3;
					if (sharedValue == null)
						break detect;
				}
				if (byteOrderMark[0] == -2 && byteOrderMark[1] == -1) {
					System.out.println(texts[10]);
					offset = 1;
					charset = Charset.forName(texts[6]);
					if (sharedValue == null)
						break detect;
				}
				if (byteOrderMark[0] == -1 && byteOrderMark[1] == -2) {
					System.out.println(texts[18]);
					offset = 1;
					charset = Charset.forName(texts[20]);
				}
			}
			inputStream.reset();
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					inputStream, charset));
			if (offset > 0) {
				reader.skip(offset);
			}
			String translationLine = MatrixFileConverter.readDataLine(reader);
			String[] translationParts = translationLine.split(" ");
			if (translationParts.length != 3) {
				throw new IOException(new StringBuilder(
						texts[0]).append(
						translationLine).toString());
			}
			Vector3d vector3d = new Vector3d(NumberParser.parse(
					translationParts[0]).doubleValue(), NumberParser.parse(
					translationParts[1]).doubleValue(), NumberParser.parse(
					translationParts[2]).doubleValue());
			vector3d.scale(0.001f);
			String axisLine = MatrixFileConverter.readDataLine(reader);
			String[] axisParts = axisLine.split(" ");
			if (axisParts.length != 3) {
				throw new IOException(new StringBuilder(
						texts[9]).append(
						axisLine).toString());
			}
			Vector3d axis = new Vector3d(NumberParser.parse(
					axisParts[0]).doubleValue(), NumberParser.parse(
					axisParts[1]).doubleValue(), NumberParser.parse(
					axisParts[2]).doubleValue());
			double angle = NumberParser.parse(
					MatrixFileConverter.readDataLine(reader)).doubleValue();
			AxisAngle4d axisAngle4d = new AxisAngle4d(axis,
					angle);
			Matrix3d matrix3d = new Matrix3d();
			matrix3d.set(axisAngle4d);
			geometry.Rotation rotation = new geometry.Rotation();
			rotation.set(matrix3d);
			rotation.setTranslation(vector3d);
			return rotation;
		}
	}

	private static String readDataLine(BufferedReader reader)
			throws IOException {
		String line;
		do {
			line = reader.readLine().trim();
		} while (Checks.isEmpty(line) || line.startsWith(""));
		return line;
	}
}
