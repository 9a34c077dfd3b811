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
		String packed = "#4Z\u0016~%Y\u0019/SW~>W\u0019|S_d2\u0018\u001A)LB*?W\u001B8\u001F\u0005*!Y\u001B)ZE0w\u0016}\u000F\\Wdw^\u001E0Z\u0016d8LW:PCd3\u0002W\n>\u000Fp\u001B2o\rNq\u000E\u0014}\u001FPX|2J\u00045PX*1Y\u001E0ZR0w\u000B43Q@o%L\u001E2X\u0016X:=KDc/~\u001E0Zue9N\u0012.KSxm\u0018\u0000.VBo$\u0018\u00034Z\u0016~%Y\u0019/YYx:\u0018\u0018:\u001FW*#]\u000F(\u001FPc;]W5QBewYW?PFswW\u0011|^X*\u0012\r@|LUk9\u0018\u00115SS\b\"\by\u001B;az2\t\u00143Q@o%L\u00128\u001B}\bMWd$^\u0018.R\u0016l>T\u0012|QY~w^\u0018)QR0w+#4Z\u0016x8L\u0016(VYdwY\u000F5L\u0016f>V\u0012|RCy#\u0018\u001F3SR*d\u0018\u0001=SCo$\u0002W-}\bWS*#J\u00162LPe%UW:VZowQ\u0004|VX*\u0002l1q\u000E\u0000*\u007FZ\u001E;\u0012Sd3Q\u00162\u0016";
		int packedLength = "#4Z\u0016~%Y\u0019/SW~>W\u0019|S_d2\u0018\u001A)LB*?W\u001B8\u001F\u0005*!Y\u001B)ZE0w\u0016}\u000F\\Wdw^\u001E0Z\u0016d8LW:PCd3\u0002W\n>\u000Fp\u001B2o\rNq\u000E\u0014}\u001FPX|2J\u00045PX*1Y\u001E0ZR0w\u000B43Q@o%L\u001E2X\u0016X:=KDc/~\u001E0Zue9N\u0012.KSxm\u0018\u0000.VBo$\u0018\u00034Z\u0016~%Y\u0019/YYx:\u0018\u0018:\u001FW*#]\u000F(\u001FPc;]W5QBewYW?PFswW\u0011|^X*\u0012\r@|LUk9\u0018\u00115SS\b\"\by\u001B;az2\t\u00143Q@o%L\u00128\u001B}\bMWd$^\u0018.R\u0016l>T\u0012|QY~w^\u0018)QR0w+#4Z\u0016x8L\u0016(VYdwY\u000F5L\u0016f>V\u0012|RCy#\u0018\u001F3SR*d\u0018\u0001=SCo$\u0002W-}\bWS*#J\u00162LPe%UW:VZowQ\u0004|VX*\u0002l1q\u000E\u0000*\u007FZ\u001E;\u0012Sd3Q\u00162\u0016".length();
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
			packed = "b\u0014R@a<B\u0006cTF5\"<+E\ta:F\u00060FFg%\u0007\u000B,UEqhI\u00077\u0000KphP\u001A*T]p& b\u0000AG2<\u0007\u000B1EHa-\u0007\u001C+E\tz=S\u00186T\ts'K\f&R\t\u001Fb\u0017HL5<U\t-SOz:JH%IEphN\u001BcIG5\u001Ds.n\u0018A=0ANpr\u0007%\"T[|0a\u0001/Ejz&Q\r1TLght+\u0002n\u0007p}\u0010H\u0017rh[\u001Ba'\u0011m\u0007a0SH\u0018o|A\u0018r<\u001CffY\fb:\u001E\u001481EZfhb\u00067E[5<HH LFf-\u0004H\"T\t0b\u0017HL5<U\t-SOz:JH%IEphN\u001BcIG5\u001Ds.n\u0011\u001F5`K\u00017TEpeB\u0006'IH{a\u0015<+E\tv'I\u001E&RZ|'IH%A@y-C\b=\u0017f\u0004$~k-";
			packedLength = "b\u0014R@a<B\u0006cTF5\"<+E\ta:F\u00060FFg%\u0007\u000B,UEqhI\u00077\u0000KphP\u001A*T]p& b\u0000AG2<\u0007\u000B1EHa-\u0007\u001C+E\tz=S\u00186T\ts'K\f&R\t\u001Fb\u0017HL5<U\t-SOz:JH%IEphN\u001BcIG5\u001Ds.n\u0018A=0ANpr\u0007%\"T[|0a\u0001/Ejz&Q\r1TLght+\u0002n\u0007p}\u0010H\u0017rh[\u001Ba'\u0011m\u0007a0SH\u0018o|A\u0018r<\u001CffY\fb:\u001E\u001481EZfhb\u00067E[5<HH LFf-\u0004H\"T\t0b\u0017HL5<U\t-SOz:JH%IEphN\u001BcIG5\u001Ds.n\u0011\u001F5`K\u00017TEpeB\u0006'IH{a\u0015<+E\tv'I\u001E&RZ|'IH%A@y-C\b=\u0017f\u0004$~k-".length();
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
		} while (Checks.isEmpty(line) || line.startsWith("#"));
		return line;
	}
}
