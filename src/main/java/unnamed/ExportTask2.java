package unnamed;

import geometry.Rotation;
import support.NotNull;
import support.Nullable;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BiConsumer;

import org.apache.commons.io.FilenameUtils;

public class ExportTask2
{
	public AppConfig																settings;

	@NotNull
	public File																		sourceFile;

	@Nullable
	public File																		outputDir;

	public SceneObject																source;

	public Converter																options;

	/**
	 *  Listener for tracking export progress (optional).
	 */
	@Deprecated
	public BiConsumer<Float, String>												progressListener;

	public boolean																	compressed;

	@Nullable
	public String																	note;

	public String																	format;

	public String																	name					= AppStrings.getHostName();

	public String																	owner;

	public String																	version;

	public Date																		timestamp;

	@Nullable
	public Rotation																	digest;

	public boolean																	enabled					= true;

	@NotNull
	public Messages2																status;

	public boolean																	strict					= false;

	public boolean																	keepOriginal;

	private String																	report;

	private byte[]																	bytes;

	private boolean																	finished;

	private static final String[]													STRINGS;

	static
	{
		String[] strings = new String[34];
		int count = decode("\u001D\n.\\z\rU&\u0010?\\h\u0007J=\u0007k\u0012pUA(\u0016*\b?\u00079\u000Fv\u001AKt\u0005-\u0003?\u0019\"\u00130\u001B2\u000528hd\u0006/\\W=\u001F$\u000Fq\u000Fl\t;\r?\u001Dk\u001CJ'_\b%\u000B(\u0019q\u0016@t\b&\u0015%\u0019m<At\u0006\f\u001A;\u0013m\u0001\u0007:\u0001*\u0012V\u0011\u0018\u0005'\r?\u0019\"\t(\u00118\u0019r\u0017I0_\u0006&\u0015%\u0019mH\r+\u00038\u0019M\u001AQ(\u0016\"\u0013qH!\u001D\n.\\z\rU&\u0010?\\r\u0014A,B%\u0013?\u0017\\=\u00078\\k\u001A\u0005>\u0010\"\bz\u0006=\u000B?\u0010zH\b:\n*\u000Ev\u001BBt\u0007-\u000B,\u0019l\u0001\u0018", '\u0018', 4, strings, 0);
		decode("avR \u0005`5P>@r\n}<\u0015xVi\u000Fl=\bF}Vn\rl+\b\u0001?\u0012F{To\rm8Ggeo\u0017h-\\qY=*avR \u0007h-T>XfC}1P>Zo\u0007l5\u0015}Xu\u000Fmy[qC \u0001lyBl^t\u0017l7\u0006PfGo\u0011}\fQwDp\u000Fh q\u007FCe^$avR \u0010j<[{\u0017f\ne<\u0015}Xu\u000Fmy[qC \u0001lyE\u007FTk\u0006mc\u0015%avR \u0010j<[{\u0017f\ne<\u0015}Xu\u000Fmy[qC \u0001lyXqAe\u0007)-Z>\u0001?\u0001u\u0004Q\u007FCa\u0007SqEm\u0002}d\tF}Vn'h-P#\u0005[\u007FZe^#avR \u000Ef=Pr\u0017f\ne<\u0015}Xu\u000Fmy[qC \u0001lyVlRa\u0017l=\u0019avR \u0006q)ZlC \u0007`=\u0015pXtCo0[wDh", '\u0015', 120, strings, count);
		STRINGS = strings;
	}

	/**
	 *  Reads chunks that are each led by their length and unmasks them with the key and a seven-step pattern.
	 */
	private static int decode(String data, char firstLength, int key, String[] target, int index)
	{
		int length = firstLength;
		int start = 0;
		while (true)
		{
			char[] chars = data.substring(start, start + length).toCharArray();
			for (int n = 0; n < chars.length; n++)
			{
				chars[n] = (char) (chars[n] ^ (key ^ mask(n)));
			}
			target[index++] = new String(chars).intern();
			start += length;
			if (start >= data.length()) return index;
			length = data.charAt(start);
			start++;
		}
	}

	private static int mask(int position)
	{
		switch (position % 7)
		{
			case 0:
				return 77;
			case 1:
				return 102;
			case 2:
				return 79;
			case 3:
				return 120;
			case 4:
				return 27;
			case 5:
				return 113;
			default:
				return 33;
		}
	}

	public ExportTask2()
	{
		status = (Messages2) WidgetFactory.newWidget(STRINGS[22], STRINGS[7], -1f);
		enabled = true;
	}

	public ExportTask2(SceneObject source, AppConfig config, File sourceFile, File outputDir, Converter converter,
			BiConsumer<Float, String> progressListener, boolean compressed, String note, String name, String format, String version,
			Date timestamp, String owner, boolean keepOriginal, Rotation digest)
	{
		this();
		this.source = source;
		this.settings = config;
		this.sourceFile = Objects.requireNonNull(sourceFile);
		this.outputDir = outputDir;
		this.options = converter;
		this.progressListener = progressListener;
		this.compressed = compressed;
		this.note = note;
		this.name = name;
		this.format = format;
		this.version = version;
		this.timestamp = timestamp;
		this.owner = owner;
		this.keepOriginal = keepOriginal;
		this.digest = digest;
	}

	public ExportTask2(SceneObject source, byte[] bytes, AppConfig config, File sourceFile, File outputDir, Converter converter,
			BiConsumer<Float, String> progressListener, boolean compressed, String note, String name, String version, Date timestamp,
			String owner, Rotation digest)
	{
		this();
		this.source = source;
		this.bytes = bytes;
		this.settings = config;
		this.sourceFile = Objects.requireNonNull(sourceFile);
		this.outputDir = outputDir;
		this.options = converter;
		this.progressListener = progressListener;
		this.compressed = compressed;
		this.note = note;
		this.name = name;
		this.version = version;
		this.timestamp = timestamp;
		this.owner = owner;
		this.digest = digest;
	}

	public boolean execute()
	{
		if (source instanceof ClassItem item) item.assignIds(new AtomicLong(), 1);

		appendDetails();

		CompletableFuture<Boolean> j = runAsync();

		boolean k = false;
		try
		{
			k = j.get();
			if (!k)
			{
				status.warn(STRINGS[33]);
			}
		}
		catch (InterruptedException e)
		{
			String s = Arrays.toString(e.getStackTrace());
			status.error(s);
			Thread.currentThread().interrupt();
		}
		catch (ExecutionException e)
		{
			status.error(Log.stackTraceOf(e));
		}
		return k;
	}

	private void appendDetails()
	{
		report = buildMetadata();
		Rotation e = options != null ? options.getPrimaryRotation(false) : null;
		if (e != null)
		{
			report += STRINGS[4] + AngleConverter.toText(e) + STRINGS[19];
		}
		Rotation ef = options != null ? options.getSecondaryRotation(false) : null;
		if (ef != null)
		{
			report += STRINGS[20] + AngleConverter.toText(ef) + STRINGS[26];
		}
		if (e != null || ef != null)
		{
			Rotation g = options != null ? options.getBaseRotation(false) : null;
			Rotation r = AngleConverter.combine(new Rotation[] { ef, g });
			report += STRINGS[12] + AngleConverter.toText(r) + STRINGS[26];
		}
		if (digest != null)
		{
			report += STRINGS[16] + AngleConverter.toText(digest) + STRINGS[26];
		}
	}

	@NotNull
	private String buildMetadata()
	{
		if (settings == null) settings = AppConfig.getInstance();

		String formatName = settings.getFormatName();
		String s = settings.getScannerName();
		String formattedDate = DateUtil.formatDateWith(timestamp, STRINGS[3]);
		String ownerMetadata = STRINGS[11] + owner + STRINGS[27] + AppStrings.getSessionKey() + STRINGS[26];
		String licMetadata = STRINGS[5] + LicenseChecks.getInstance().getSummary() + STRINGS[26];
		String fmtMetadata = STRINGS[29] + formatName + STRINGS[26];
		String verMetadata = STRINGS[1] + version + STRINGS[26];
		String scanMetadata = STRINGS[18] + s + STRINGS[26];
		String dateMetadata = STRINGS[2] + formattedDate + STRINGS[26];
		String assemblyMetadata = options != null ? STRINGS[10] + options.getAssemblyName() + STRINGS[26] : "";
		String oid = options != null ? STRINGS[6] + options.getOwnerId(true) + STRINGS[26] : "";
		String projMetadata = STRINGS[14] + source.getProjectName() + STRINGS[26];
		String scanIdMetadata = STRINGS[8] + source.getScanId() + STRINGS[26];

		Date now = new Date();
		Date dss = source.getScanDate();
		if (dss == null)
		{
			dss = now;
		}
		String sdm = STRINGS[30] + dss.getTime() + STRINGS[26];
		Date currentDate = source.getDisplayDate() != null ? source.getDisplayDate() : now;
		String ddm = STRINGS[23] + currentDate.getTime() + STRINGS[26];
		String sm = STRINGS[15] + Scene.Sharing2All.getValue() + STRINGS[26];
		String ddg = STRINGS[9] + (note != null ? note : "") + STRINGS[26];
		String nameMetadata = STRINGS[31] + name + STRINGS[26];
		return ownerMetadata + licMetadata + fmtMetadata + verMetadata + scanMetadata + dateMetadata + assemblyMetadata + oid + projMetadata
				+ scanIdMetadata + sdm + ddm + sm + ddg + nameMetadata;
	}

	private CompletableFuture<Boolean> runAsync()
	{
		return CompletableFuture.supplyAsync(() -> saveToFile());
	}

	private boolean saveToFile()
	{
		if (source == null) return false;

		AppContext mAc = AppContext.getInstance();
		if (progressListener == null) progressListener = status;

		FileExtension extension = ExportUtil2.pointStyleW;
		String fileName = FilenameUtils.getBaseName(sourceFile.getName());
		String ext = FilenameUtils.getExtension(sourceFile.getName());
		if (Checks.isMissing(ext))
		{
			ExportUtil2.pointStyleV.getExtension();
		}
		File outDir = sourceFile.getParentFile();
		if (outputDir != null && !outputDir.getAbsolutePath().equals(""))
		{
			outDir = outputDir;
		}
		File outFile = new File(outDir, fileName);
		DefaultPaths.prepare(outFile.toPath(), false);
		if (bytes == null)
		{
			bytes = Merger.exportBytes(source, true, source instanceof ColumnHandler, mAc != null ? mAc.getDisplayName() : "", outFile.toPath(),
					fileName, extension, name, format, mAc, compressed, progressListener, strict, keepOriginal, false);
		}
		String targetPath = outFile.toPath() + File.separator + fileName + extension.getSuffix();

		File fileOut = new File(targetPath);

		if (bytes == null)
		{
			if (status != null) status.error(STRINGS[0]);
			Log.logger.error(STRINGS[13]);
			return false;
		}

		try (FileOutputStream fouu = new FileOutputStream(fileOut))
		{
			fouu.write(bytes);
		}
		catch (FileNotFoundException run)
		{
			Log.logger.error(STRINGS[32]);
			Log.logger.error(Log.stackTraceOf(run));
		}
		catch (IOException run)
		{
			Log.logger.error(STRINGS[17]);
			Log.logger.error(Log.stackTraceOf(run));
		}

		return finishOutput(source, true, bytes, report, sourceFile, outFile, status);
	}

	@SuppressWarnings("deprecation")
	private static boolean finishOutput(@NotNull SceneObject source, boolean includeMeta, byte[] cloudBytes, String fixedHeader,
			@NotNull File inputFile, @NotNull File outFile, Messages2 status)
	{
		boolean f = true;
		FileExtensionImpl ext = new FileExtensionImpl(FilenameUtils.getExtension(inputFile.getName()));
		if (Checks.isMissingExtension(ext)) ext = ExportUtil2.pointStyleV;

		File baseDir = inputFile.getParentFile();

		try
		{
			if (includeMeta)
			{
				Path dataPath = Paths.get(STRINGS[28]);
				HashMap map = new HashMap<>();
				if (source instanceof ColumnHandler handler)
				{
					handler.writeData(map, inputFile, outFile.toPath(), dataPath);
				}
				if (source instanceof ClassItem item)
				{
					item.forEachHandler(handler -> handler.writeData(map, inputFile, outFile.toPath(), dataPath));
				}
			}
			if (source != null)
			{
				Merger.complete(source, outFile);
			}
		}
		catch (Exception run)
		{
			if (status != null)
			{
				status.error(STRINGS[21]);
			}
			Log.logger.error(Log.stackTraceOf(run));
			return false;
		}
		Boolean afterWrite = DebugFlags.process(outFile.toPath().toAbsolutePath(), fixedHeader, ext);

		if (outFile.exists()) DefaultPaths.remove(outFile.toPath(), true);

		if (!afterWrite)
		{
			if (status != null)
			{
				status.error(STRINGS[24] + outFile);
			}
			return false;
		}
		File fouu = new File(outFile.getAbsolutePath() + ext);
		if (fouu.exists())
		{
			File foooo = new File(baseDir, fouu.getName());
			try
			{
				Files.move(fouu.toPath(), foooo.toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
			catch (IOException run)
			{
				f = false;
				if (status != null)
				{
					status.error(STRINGS[25] + foooo.toPath());
				}
				Log.logger.error(Log.stackTraceOf(run));
			}
		}
		return f;
	}

	public byte[] getBytes()
	{
		return bytes;
	}

	public void setBytes(byte[] bytes)
	{
		this.bytes = bytes;
	}

	public boolean getFinished()
	{
		return finished;
	}

	public void setFinished(boolean finished)
	{
		this.finished = finished;
	}

}
