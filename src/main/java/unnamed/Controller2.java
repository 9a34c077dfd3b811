package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * What the survey hierarchy window ({@link MainWindow7}) does with the files it is given.
 * <p>
 * A survey folder holds module files ({@value #MODULE_EXTENSION}). The first line of a module file is
 * its header: the sections the module lists, in their order ({@link Section}: {@code name version
 * path}, separated by spaces or commas; the path may be left out); each line after it holds the
 * value of one section, in the header's order. Loading the folder puts a class item for each module
 * into the scene group and makes a finding of each header ({@link ModuleDescriptor}); the headers
 * whose sections are missing, unknown or out of order are the findings the file error window lists
 * and the report ({@link ReportService}) writes into the folder ({@value #REPORT_FILE}).
 * <p>
 * Import lists ({@link ImportRecord}) name model files: each is sorted into the category whose
 * formats read it ({@link Category}), then each category's files are put into the group.
 */
public class Controller2 implements FileReport, FindingSource {

	/** The extension of the module files of a survey folder. */
	public static final String MODULE_EXTENSION = ".module";

	/** The name of the report of the findings, written into the loaded folder. */
	public static final String REPORT_FILE = "findings.txt";

	/** The attribute of an imported file's item that holds the file's path. */
	public static final String PATH_ATTRIBUTE = "path";

	private final ConnectionRegistry registry;
	private final List<Finding> findings = new ArrayList<>();
	private Path path;
	private ReportService service;

	/**
	 * @param document the application the window belongs to
	 * @param registry the open project: the one files are imported into when no other is given
	 */
	public Controller2(AppContext3 document, ConnectionRegistry registry) {
		this.registry = registry;
	}

	/**
	 * Loads a survey folder: each of its module files (with {@code subfolders} those of its
	 * subfolders too) becomes a class item in the group, named by the module, and a finding of its
	 * header. The findings of an earlier load are dropped.
	 *
	 * @param folder     the survey folder
	 * @param group      the group the modules go into
	 * @param subfolders whether the subfolders are searched too
	 * @param progress   told the share of the files read, in percent; may be null
	 */
	public void load(File folder, SceneGroup group, boolean subfolders, Consumer<Float> progress) {
		synchronized (findings) {
			findings.clear();
		}
		path = folder.toPath();
		List<Path> files = listModules(path, subfolders);
		int done = 0;
		for (Path file : files) {
			ModuleDescriptor module = readModule(file);
			if (module != null) {
				synchronized (findings) {
					findings.add(module);
				}
				if (group != null) {
					group.resolvePath(new String[] { module.getKey() }, true, false, true, true);
				}
			}
			done++;
			if (progress != null) {
				progress.accept(100f * done / files.size());
			}
		}
		if (group != null) {
			group.getHandle().fire(ChangeType.STRUCTURE_MODIFIED, group, false);
		}
		Log.logger.info("Loaded " + files.size() + " module files from " + folder);
		service = new ReportService();
	}

	/** The module files of the folder (and of its subfolders), by their paths. */
	private static List<Path> listModules(Path folder, boolean subfolders) {
		try (Stream<Path> found = subfolders ? Files.walk(folder) : Files.list(folder)) {
			return found.filter(Files::isRegularFile)
					.filter(p -> p.getFileName().toString().toLowerCase().endsWith(MODULE_EXTENSION)).sorted()
					.collect(Collectors.toList());
		} catch (IOException e) {
			Log.logger.error("Cannot list the folder " + folder + ": " + e.getMessage());
			return new ArrayList<>();
		}
	}

	/**
	 * Reads the header and the values of a module file.
	 *
	 * @param file the module file
	 * @return the finding of its header, null when the file can't be read or is empty
	 */
	static ModuleDescriptor readModule(Path file) {
		List<String> lines;
		try {
			lines = Files.readAllLines(file, StandardCharsets.UTF_8).stream().map(String::trim)
					.filter(line -> !line.isEmpty()).collect(Collectors.toList());
		} catch (IOException e) {
			Log.logger.error("Cannot read the module file " + file + ": " + e.getMessage());
			return null;
		}
		if (lines.isEmpty()) {
			Log.logger.error("The module file " + file + " has no header");
			return null;
		}
		String[] tokens = lines.get(0).split("[\\s,]+");
		String fileName = file.getFileName().toString();
		String name = fileName.substring(0, fileName.length() - MODULE_EXTENSION.length());
		int version = 0;
		for (int i = 0; i < tokens.length && i + 1 < lines.size(); i++) {
			String value = lines.get(i + 1);
			if (Section.name.name().equals(tokens[i])) {
				name = value;
			} else if (Section.version.name().equals(tokens[i])) {
				try {
					version = Integer.parseInt(value);
				} catch (NumberFormatException e) {
					Log.logger.error("The version of the module " + name + " is no number: " + value);
				}
			}
		}
		return new ModuleDescriptor(name, version, tokens);
	}

	/**
	 * Sorts the file of an import record into the category whose formats read it.
	 *
	 * @param record  the record
	 * @param project the project the file is imported into, null for the controller's
	 * @param grouped the records by category, the record is added to its category's list
	 * @return false when the file is not there, no category reads it or no project is open
	 */
	public boolean tryImport(ImportRecord record, ConnectionRegistry project, Map<Category, List<ImportRecord>> grouped) {
		if (project == null && registry == null || !Files.isRegularFile(record.getPath())) {
			return false;
		}
		FileExtensionImpl extension = new FileExtensionImpl(record.getPath().toFile());
		for (Category category : Category.values()) {
			if (category.detect(extension) != null) {
				grouped.computeIfAbsent(category, c -> new ArrayList<>()).add(record);
				return true;
			}
		}
		return false;
	}

	/**
	 * Puts the files of a category into the group: a class item for each file (named by the file,
	 * with its path), in a group of the category.
	 *
	 * @param category the category
	 * @param group    the group
	 * @param records  the records of the category's files, may be null for none
	 */
	public void loadCategory(Category category, SceneGroup group, List<ImportRecord> records) {
		if (records == null || records.isEmpty()) {
			return;
		}
		SceneGroup categoryGroup = group.resolvePath(new String[] { category.name() }, true, false, true, true);
		for (ImportRecord record : records) {
			String fileName = record.getFileName();
			int dot = fileName.lastIndexOf('.');
			SceneGroup fileGroup = categoryGroup.resolvePath(new String[] { dot > 0 ? fileName.substring(0, dot) : fileName },
					true, false, true, true);
			fileGroup.getItem().setAttribute(PATH_ATTRIBUTE, record.getPath().toString(), false);
		}
		Log.logger.info(records.size() + " files of the category " + category + " put into " + group.getName());
	}

	/** The report service of the last load; null before a folder is loaded. */
	public ReportService getService() {
		return service;
	}

	/** The findings the report is made of. */
	public FindingSource getSource() {
		return this;
	}

	/** The report file: {@value #REPORT_FILE} in the loaded folder; null before a load. */
	public Path getTarget() {
		return path == null ? null : path.resolve(REPORT_FILE);
	}

	/** The title of the report: the name of the loaded folder. */
	public String getLabel() {
		return getName();
	}

	@Override
	public String getName() {
		return path == null || path.getFileName() == null ? String.valueOf(path) : path.getFileName().toString();
	}

	@Override
	public Path getPath() {
		return path;
	}

	@Override
	public FindingSource getFindingSource() {
		return this;
	}

	@Override
	public List<Finding> getFindings(Category2 category) {
		synchronized (findings) {
			return findings.stream().filter(f -> f.getCategory() == category).collect(Collectors.toList());
		}
	}
}
