package unnamed;

import support.NonNull;
import support.Nullable;

import geometry.PathHintGeometry;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URI;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;

import javafx.stage.FileChooser.ExtensionFilter;

public class FileImporter extends FileChooserDialog {

	public static final NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);

	private static final long serialVersionUID = 7594394434573422671L;
	
	private static final String[] strings;

	public static @Nullable File selectedFile = null;
	private static @Nullable ExtensionFilter selectedFilter = null;
	private String text;

	static {
		String[] decoded = new String[12];
		int count = decode("#LuQy\u000E]\ns\u0002}\u000F7f\u0010r\u0018/\u0011) Z\t\u007FR\u007F\u000F0)\u00036Pj\t;{\u00066MiJ a\u00076Df\u000613Bm_\u0018J\u0003xL`\u001Et{\u0007wF/\u001E<lBpKc\u000Fn)\u0019k ]\u0007nV/\f=e\u0007e\u0002`\fty\r\u007FL{\u0019tf\u00046Ka\u001E1{\u0007eV\u0004G\u0003{G\u001FJ1@\u0002i\u00038l\u00116MiJ$f\u000BxV|J;oB\u007FL{\u000F&l\u0011b\bj\u0003bGh\u0005&p\u0005#LbZ{\bj\u0003bGh\u0005&p\u001BG\rb\u0002nJ:|\u000FtG}Ft{\u0007wF/\u000B')R,\u0002t\u0017", '\u0005', 87, decoded, 0);
		decode("Q\u0002tYt\u0004;\"\b=[a\u00020p\r=^m\u00157\"\u000Fx^a\u0013\u007Fv\u0001|G$\u00070w\u001B=Om\u00043f\u001A=@jA$\u007F", '2', 92, decoded, count);
		strings = decoded;
	}

	/** Splits a packed string into length-prefixed parts and unmasks each part. */
	private static int decode(String packed, int length, int key, String[] target, int index) {
		int start = 0;
		while (true) {
			char[] chars = packed.substring(start, start + length).toCharArray();
			for (int pos = 0; pos < chars.length; pos++) {
				chars[pos] ^= key ^ mask(pos);
			}
			target[index++] = new String(chars).intern();
			start += length;
			if (start >= packed.length()) {
				return index;
			}
			length = packed.charAt(start);
			start++;
		}
	}

	private static int mask(int position) {
		switch (position % 7) {
			case 0:
				return 94;
			case 1:
				return 53;
			case 2:
				return 65;
			case 3:
				return 117;
			case 4:
				return 88;
			case 5:
				return 61;
			default:
				return 3;
		}
	}

	public static boolean run(CommandFrame owner, @NonNull AppContext app) {
		return new FileImporter(owner, app).showChooser();
	}

	protected FileImporter(CommandFrame owner, AppContext app) {
		super(owner, app);
		this.text = "";
	}

	@Override
	public List<ExtensionFilter> getExtensionFilters() {
		List<ExtensionFilter> list = new ArrayList<>();
		list.add(new ExtensionFilter(strings[4], strings[8]));
		list.add(new ExtensionFilter(strings[6], strings[0]));
		return list;
	}

	@Override
	public DialogMode getChooserType() {
		return DialogMode.OPEN_MULTIPLE;
	}

	@Override
	public File getInitialFile() {
		return selectedFile;
	}

	@Override
	protected boolean acceptFile(File file) {
		FileImporter.selectedFile = file;
		return true;
	}

	@Override
	public ExtensionFilter getDefaultFilter() {
		return FileImporter.selectedFilter;
	}

	@Override
	protected boolean acceptFilter(ExtensionFilter filter) {
		FileImporter.selectedFilter = filter;
		return true;
	}

	@Override
	public boolean showChooser() {
		
		if (!super.showChooser())
			return false;
		
		return loadFiles();
	}
	
	public boolean loadFiles() {
		
		String[] strings = Config3.getFlags();

		final ConnectionRegistry connections = AppContext4.getRegistry();
		List<PathHint> paths = new ArrayList<>();
		
		for (File file : getFiles()) {
			try (Scanner scan = new Scanner(file)) {
				while (scan.hasNextLine()) {
					try {
						PathHint path = parseRecord(file, connections, scan.nextLine());
						if (path == null)
							continue;
						paths.add(path);
					} catch (ParseException e) {
						throw e;	// Handled below; the rest of this file is skipped.
					} catch (Exception e) {
						Log.logger.error(FileImporter.strings[2], Log.describe(e));
					}
				}
			} catch (FileNotFoundException | ParseException e) {
				Log.logger.error(FileImporter.strings[3], Log.describe(e));
			}
		}
		
		applyRecords(connections, paths);
		return true;
	}
	
	private void applyRecords(ConnectionRegistry connections, List<PathHint> paths) {
		
		String[] strings = Config3.getFlags();

		ClassItem dp = connections.getModel().getClassItem();
		SceneGroup skGrp = dp.getSceneGroup();
		
		for (PathHint path : paths) {
			String group = (String) path.getProperty(FileImporter.strings[7]);
			
			String[] arr = Checks.isEmpty(group) ? new String[0] : group.split("/");
			SceneGroup myGrp = skGrp.resolvePath(arr, true, true, true, true);
			path.removeProperty(FileImporter.strings[7], false);
			
			ClassItem text = myGrp.getSceneText();
			
			path.setSceneText(text, null);
		}
		
		Handle app = skGrp.getUserInterface();
		app.fireChange(ChangeType.STRUCTURE_MODIFIED, skGrp, false, null);
	}

	private PathHint parseRecord(File file, ConnectionRegistry connections, String record) throws ParseException {

		String[] strings = Config3.getFlags();

		String[] arr = record.split(",");
		if (arr.length < 4) {
			Log.logger.error(FileImporter.strings[11], file.getAbsolutePath());
			Log.logger.error(FileImporter.strings[1], record);
			return null;
		}
		
		String name = "";
		String latString = "";
		StringBuilder notes = new StringBuilder();
		String url = "";
		String category = "";
		
		double[] coords = new double[3];

		if (arr.length == 21) {
			if (arr[0].equals(FileImporter.strings[5]))
				return null;
			
			name = arr[0].trim();
			arr[1].trim();
			
			notes.append(arr[15].trim());

			url = arr[16].trim(); // URL
			
			coords[0] = parseNumber(arr[17].trim());
			coords[1] = parseNumber(arr[18].trim());
			coords[2] = parseNumber(arr[19].trim());
			
			latString = arr[20];
		} else if (arr.length >= 5) {
			
			String[] bpArr = arr[0].trim().split("/");
			name  = bpArr[bpArr.length-1];
			category = arr[1].trim();
			
			if (arr.length > 5) {
				latString = arr[5].trim(); 
				
				if (arr.length > 6) {
					url = arr[6].trim(); // Uri String
					
					if (arr.length >= 7) {
						for (int i=7; i<arr.length; ++i) {
							notes.append(" ").append(arr[i].trim());
						}
					}
				}
			}
			
			coords[0] = parseNumber(arr[2].trim());
			coords[1] = parseNumber(arr[3].trim());
			coords[2] = parseNumber(arr[4].trim());
		}
		
		PathHintGeometry pathPoint = connections.createPoint(coords[0], coords[1], coords[2], true);
		PathHint pathHint = new PathHint(owner, connections);
		Date date = new Date();
		pathHint.setTimeCreated(date);
		pathHint.setTimeModified(date);

		pathHint.setName(name, false);
		pathHint.setGeometry(pathPoint, null, false);

		pathHint.setNotes(notes.toString(), false, false);
		pathHint.setUri(new FileCleaner(url, URI.class), false);
		pathHint.setDescription(latString, false, true);
		pathHint.setProperty(FileImporter.strings[9], category, false);

		return pathHint;
	}

	private double parseNumber(String number) throws ParseException {
		try {
			final double parsed = FileImporter.numberFormat.parse(number.replace("\"", "")).doubleValue();
			return parsed;			
		} catch (java.lang.NumberFormatException f) {
			Log.logger.error(FileImporter.strings[10], number);
			return 0.0;
		}
	}
}
