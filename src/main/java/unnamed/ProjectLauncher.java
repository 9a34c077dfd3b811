package unnamed;

import app.device.ClContext;

import support.NonNull;
import support.Nullable;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.rmi.RemoteException;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.function.Supplier;
import java.util.jar.JarFile;

import org.apache.commons.io.FilenameUtils;
import org.apache.logging.log4j.Level;

public class ProjectLauncher extends PipelineBuilder {
	/**
	 * Decoded string table of this class
	 */
	private static final String[] STRINGS = decodeStrings();

	public static final String projectFileKey = strings()[145];
	public static final String outputDirKey = strings()[60];
	public static final String logLevelKey = strings()[14];
	public static final String debugKey = strings()[91];
	public static final String languageKey = strings()[107];
	public static final String licenceFileKey = strings()[117];
	public static final String serverKey = strings()[151];
	public static final String safeModeKey = strings()[28];
	public static final String helpKey = strings()[16];
	public static final String defaultValueKey = strings()[21];
	public static final String quietKey = strings()[45];
	public static final String titleKey = strings()[71];
	public static final String inputKey = strings()[96];
	/**
	 * Appended to the work root to locate the installation
	 */
	private static String fileSuffix = ResourceLocator.getInstallFolder();
	/**
	 * Remote client to use if the project should be forwarded to a running instance
	 * for processing.
	 */
	protected static ViewerBridge remoteClient;

	protected static ViewerBridge getRemoteClient(){
		if(remoteClient == null){
			remoteClient = new ViewerBridge();
		}
		return remoteClient;
	}

	/**
	 * When set, no project archive is packaged.
	 */
	private static boolean debugEnabled = false;
	/**
	 * When set, the arguments are first offered to a running instance
	 */
	private static boolean serverMode;
	private static ProjectLauncher instance;
	/**
	 * Extension of the per-process archive files
	 */
	public static final FileExtension archiveType = new FileExtensionImpl(strings()[123]);
	protected static File outputFile;

	private static String[] strings(){
		return STRINGS;
	}

	private static String[] decodeStrings(){
		String[] table = new String[152];
		int count = decodeChunk("", '\\', 16, table, 0);
		decodeChunk("", '#', 75, table, count);
		return table;
	}

	/**
	 * Decodes length-prefixed segments of the given data into the table.
	 *
	 * @return Number of entries filled so far
	 */
	private static int decodeChunk(String data, int firstLength, int key, String[] table, int count){
		int length = data.length();
		int segmentLength = firstLength;
		int pos = -1;
		while(true){
			pos++;
			char[] chars = data.substring(pos, pos + segmentLength).toCharArray();
			for(int i = 0; i < chars.length; i++){
				chars[i] = (char) (chars[i] ^ (key ^ maskAt(i)));
			}
			table[count++] = new String(chars).intern();
			pos += segmentLength;
			if(pos >= length){
				return count;
			}
			segmentLength = data.charAt(pos);
		}
	}

	private static int maskAt(int index){
		switch(index % 7){
		case 0:
			return 93;
		case 1:
			return 73;
		case 2:
			return 45;
		case 3:
			return 95;
		case 4:
			return 42;
		case 5:
			return 116;
		default:
			return 90;
		}
	}

	/**
	 * Create instance.
	 */
	protected ProjectLauncher(){
		super();
		instance = this;
	}

	/**
	 * Entry point.
	 *
	 * @param args Application start parameters
	 */
	public static void main(String[] args) {
		build(new ProjectLauncher(), args);
	}

	//Delete the output file on abort and exit with the code's ordinal
	@Override
	protected void emit(ExitCode exitCode){
		if(exitCode != ExitCode.SUCCESS){
			if(exitCode == ExitCode.USER_ABORT || exitCode == ExitCode.LICENCE_REJECTED ||
					exitCode == ExitCode.NOTALLOAWED_BYADMIN){
				deleteOutputFile();
			}
			System.exit(exitCode.ordinal());
		}
	}

	//Create the application context to run
	@Override
	protected LaunchContext createApplication(String[] args){
		LaunchContext app = null;
		//Set help if needed
		if(HelpTask.isHelpRequested(args)){
			app = new HelpTask();
		}else{
			Supplier<LaunchContext> defaultFactory = LaunchContext::new;
			Supplier<? extends LaunchContext> consoleFactory = ConsoleApp.factoryFor(args);
			if(consoleFactory != null){
				app = consoleFactory.get();
			}else{
				app = defaultFactory.get();
			}
		}
		return app;
	}

	/**
	 * Starts the application with the given parameters.
	 *
	 * @param context Application context
	 * @param args Application start parameters
	 * @return Exit status code after application is finished
	 */
	@Override
	protected ExitCode build(AppContext context, String[] args){
		context.setupHeadless();
		//First read version info
		Path explorerDir = null;
		if(Platform.isPackaged()){
			//Load all properties
			try{
				Properties appProperties = new Properties();
				appProperties
						.load(getClass().getClassLoader().getResourceAsStream(strings()[70]));
				Properties version = new Properties();
				version.load(AppContext.class.getClassLoader().getResourceAsStream(strings()[52]));
				Properties libProps = new Properties();
				libProps
						.load(getClass().getClassLoader().getResourceAsStream(strings()[99]));
				BuildInfo.initVersionInfo(version, appProperties, libProps);
			}catch(IOException e){
				Log.logger.debug(Log.stackTraceOf(e));
			}
		}else{
			try{
				//Read the manifest of the jar file this class was loaded from
				URI projectFile = ProjectLauncher.class.getProtectionDomain().getCodeSource().getLocation().toURI();
				System.out.println(strings()[150] + projectFile);
				File exec = Paths.get(projectFile).toFile();
				System.out.println(strings()[94] + exec + "");
				try(JarFile jar = new JarFile(exec)){
					BuildInfo.readManifest(jar.getManifest());
				}catch(IOException e){
					Log.logger.debug(Log.stackTraceOf(e));
				}
			}catch(URISyntaxException e){
				Log.logger.debug(Log.stackTraceOf(e));
			}
		}
		System.out.println(strings()[108] + String.join(strings()[136], args));
		if(args != null && args.length > 0){
			for(int i = 0; i < args.length; i++){
				String arg = args[i].toLowerCase();
				if(arg.equals(strings()[43])){
					System.out.println(strings()[23]);
					i++;
					if(i < args.length){
						explorerDir = Paths.get(args[i]).toAbsolutePath();
					}
				}else if(arg.equals(strings()[9])){
					System.out.println(strings()[115] + BuildInfo.getSummary() + strings()[37] + BuildInfo.getBuildDate());
					return ExitCode.SUCCESS;
				}
			}
		}
		System.out.println(strings()[74]);
		Log.writer = Log.createWriter();
		try{
			return runProject(context, args, explorerDir);
		}catch(Exception e){
			if(Log.logger != null){
				Log.logger.error(Log.stackTraceOf(e));
			}else{
				System.err.println(Log.stackTraceOf(e));
			}
			context.showMessage(new Messages(strings()[67], Log.stackTraceOf(e)), new Messages(strings()[82]), LogLevel.ERROR, null);
		}
		return ExitCode.FAILED;
	}

	private ExitCode runProject(AppContext context, String[] args, Path explorerDir) {
		Map<String, String> argMap = parseArgs(args);
		Settings settings = Settings.current();
		TextResources.init();
		//First check if the request is handled by a running instance
		if(!shouldUseRemote(argMap)){
			Log.logger.info(strings()[126]);
			return ExitCode.SUCCESS;
		}
		prepareOutput(settings, context);
		LookAndFeelManager.setThemeByName(LookAndFeelManager.getDefaultThemeName());
		setupContext(explorerDir, settings);
		settings.addPath(settings.getProjectDir(), strings()[143]);
		if(Platform.isPackaged()){
			settings.addPath(settings.getProjectDir(), strings()[120]);
		}
		if(!checkProjectDir(context, settings)){
			return ExitCode.NOTALLOAWED_BYADMIN;
		}
		//Check if installation is available
		if(!checkInstallation(context, settings)){
			return ExitCode.FAILED;
		}
		settings.initialize();
		//Ask for the language if none is configured
		if(Checks.isEmpty(AppConfig.getLanguage())){
			final String preferredCode = Locale.getDefault().getLanguage();
			if(settings.isInteractive()){
				LanguageDialog languageDialog = new LanguageDialog(null, null, preferredCode);
				languageDialog.setVisible(true);
				if(languageDialog.confirmed){
					AppConfig.setLanguage(languageDialog.selectedLanguage);
				}
			}else{
				//Try to set the preferred code
				LocaleComboBox localeBox = new LocaleComboBox();
				localeBox.selectItem(preferredCode);
				AppConfig.setLanguage(localeBox.getSelectedCode());
			}
		}
		//Set locale to use
		Locale locale = new Locale(Settings.getLocaleCode());
		Locale.setDefault(locale);
		TextResources.setLocale(locale);
		Preferences.applyLocale(locale);
		Preferences.applyFormat(locale);
		System.out.println(strings()[2] + locale.getLanguage());
		String dataDir = settings.getHomeDir();
		System.out.println(strings()[36] + dataDir);
		System.out.println(strings()[93] + settings.getVersion());
		String appName = settings.getName();
		System.out.println(strings()[78] + appName);
		System.out.println(strings()[44] + System.getenv(strings()[35]));
		System.out.println(strings()[62] + settings.getName());
		String projectName = settings.getProjectName();
		ProfileStore store = new ProfileStore(projectName, dataDir);
		//Configure the store with attributes from the settings
		bindLicence(settings, store);
		Licence checks = resolveLicence(settings, argMap);
		if(checks == null || !checks.isValid()){
			return ExitCode.LICENCE_REJECTED;
		}
		ConnectionRegistry connections = context.resolveConnection(argMap, settings, store);
		if(connections == null){
			//Reject user to access the application
			Log.logger.warn(strings()[66]);
			return finishRun(ExitCode.USER_ABORT, checks);
		}
		if(argMap.containsKey(strings()[114])){
			debugEnabled = Boolean.valueOf(argMap.get(strings()[21]));
		}
		if(!(ProjectFactory.create(connections, settings, store) instanceof AppInstall install)){
			Log.logger.info(strings()[24]);
			Log.logger.error(strings()[31]);
			context.showMessage(new Messages(strings()[57]), new Messages(strings()[112]), LogLevel.ERROR, null);
			return finishRun(ExitCode.NO_PROJECT, checks);
		}
		//Check if licence features are admitted
		Flags flags = install.getFlags();
		if(flags == null){
			context.showMessage(new Messages(strings()[25]), new Messages(strings()[79]), LogLevel.ERROR, ResourceLocator.getDefaultIcon());
			return finishRun(ExitCode.PROJECT_SECURITY, checks);
		}
		if(!flags.check(settings.getProjectName())){
			context.showMessage(new Messages(strings()[27]), new Messages(strings()[64]), LogLevel.ERROR, ResourceLocator.getSplashIcon());
			return finishRun(ExitCode.PROJECT_SECURITY, checks);
		}
		settings.setValue(strings()[34], flags);
		List<?> limitErrors = flags.listFlags();
		settings.setValue(strings()[53], limitErrors);
		settings.addPath(install.getDataDir(), strings()[132]);
		ProjectEntry lastFormat = store.findEntry(appName, install);
		lastFormat.setPath(install.getOutputDir());
		lastFormat.updateDate();
		install.setDate(lastFormat.getDate());
		Level logLevel = Level.INFO;
		String logType = argMap.getOrDefault(strings()[118], strings()[149]);
		if(logType.equals(strings()[46])){
			AppContext.debugLogging = true;
			logLevel = Level.DEBUG;
		}
		AppContext.setLogLevel(logLevel);
		Path logFile = DiagnosticReport.createDiagnosticLog(store, settings, install, logLevel);
		Log.logger.info(strings()[105] + String.join(strings()[122], args));
		Log.logger.info(strings()[22] + AppContext.getLogState().toString());
		configureLogging(argMap);
		saveProject(settings, store, install, logFile);
		Path projectRoot = settings.getArchiveDir();
		store.saveXml(install, false, settings.getName(), projectRoot);
		AppFileChooser.setDefaultDirectory(settings.getOutputPath(install, false).toFile());
		packageProject(args, settings, store, install);
		DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.getDefault());
		symbols.setDecimalSeparator('.');
		symbols.setGroupingSeparator(' ');
		//Check if this application is used multiple times
		String key = settings.getKey(false);
		if(Settings.isDuplicate(key)){
			context.showMessage(new Messages(strings()[85]), new Messages(strings()[20]), LogLevel.ERROR, ResourceLocator.getDefaultIcon());
			return finishRun(ExitCode.DUPLICATE_PROJECT, checks);
		}
		ExitCode checkStatus = checkLicenceFeatures(context, settings, checks, install);
		if(checkStatus != ExitCode.SUCCESS){
			return finishRun(checkStatus, checks);
		}
		Log.logger.info(strings()[133]);
		Log.record(strings()[134], Log.writer);
		Log.writer = Log.createWriter();
		ExitCode result = context.runWith(settings, connections, argMap);
		if(result == ExitCode.SUCCESS && context instanceof LaunchContext){
			getRemoteClient().setHandler(((LaunchContext) context).getSession());
		}
		return result;
	}

	private Licence resolveLicence(Settings settings, Map<String, String> argMap) {
		Licence checks = null;
		//First check if a file is available and try to retrieve the key
		String key = readLicenceFile(settings);
		if(!Checks.isEmpty(key)){
			checks = new Licence(settings, key);
			settings.bindLicence(checks);
		}
		if(checks == null || !checks.isValid()){
			String text = readLicenceText(settings, argMap);
			if(text != null){
				checks = loadLicence(settings, text);
			}else{
				checks = requestLicence(settings);
			}
		}
		return checks;
	}

	private String readLicenceFile(Settings settings) {
		String key = null;
		if(settings != null){
			Path licenceFile = settings.getProjectDir().resolve(strings()[56]);
			try{
				key = FileUtil.readText(licenceFile);
				Log.logger.info(strings()[101], "****");
			}catch(IOException e){
				Log.logger.debug(e.getMessage());
			}
		}
		return key;
	}

	private ExitCode finishRun(ExitCode result, Licence checks) {
		if(checks != null){
			checks.release();
		}
		return result;
	}

	protected Licence requestLicence(Settings settings){
		Licence checks = new Licence(settings, ProductType.MYSURVEYAPPLICATION);
		settings.bindLicence(checks);
		checks.activate(false);
		if(checks.isActive()){
			return checks;
		}
		if(checks.getType() == LicenseKeyValidator.CRYPTLEX){
			DialogHelper.handleLicenceError(null, settings);
		}
		if(checks.isActive()){
			return checks;
		}
		return null;
	}

	private Licence loadLicence(Settings settings, String text) {
		Licence checks = new Licence(settings, ProductType.MYSURVEYAPPLICATION, text);
		settings.bindLicence(checks);
		return checks;
	}

	/**
	 * Reads the licence text from the application parameters or from a file in the project directory.
	 */
	private String readLicenceText(Settings settings, Map<String, String> argMap) {
		String text = null;
		if(argMap.containsKey(strings()[113])){
			text = argMap.get(strings()[16]);
		}else{
			Path licenceFile = settings.getProjectDir().resolve(strings()[109]);
			try{
				text = FileUtil.readText(licenceFile);
				Log.logger.info(strings()[83]);
			}catch(IOException e){
				Log.logger.debug(e.getMessage());
			}
		}
		return text;
	}


	private void setupContext(@Nullable Path dir, @NonNull Settings settings) {
		settings.setHostClass(ProjectLauncher.class);
		if(dir != null){
			settings.setBaseDir(dir.getParent().toString());
		}
	}

	protected void bindLicence(Settings settings, ProfileStore store) {
		store.loadFrom(settings);
	}

	private boolean checkInstallation(AppContext context, Settings settings) {
		boolean exists;
		String localRoot = settings.getWorkRoot() + fileSuffix;
		File projectLoc = new File(localRoot);
		exists = projectLoc.exists();
		if(!exists){
			System.err.println(strings()[19] + localRoot);
			String classpath = System.getProperty(strings()[110]).replace(strings()[81], " ");
			if(classpath.contains(fileSuffix)){
				String root = classpath.substring(0, classpath.indexOf(fileSuffix) - 1);
				localRoot = root + "" + fileSuffix;
				projectLoc = new File(localRoot);
				exists = projectLoc.exists();
			}
		}
		if(!exists){
			context.reportProblem(new Messages(strings()[11], projectLoc.getAbsolutePath()), new Messages(strings()[5]), LogLevel.ERROR, null);
			return false;
		}
		return true;
	}

	private void configureLogging(Map<String, String> argMap) {
		String logOption = argMap.getOrDefault(strings()[33], strings()[55]);
		if(!logOption.equals(strings()[149])){
			ClContext.getInstance().start();
		}
	}

	private void saveProject(Settings settings, ProfileStore store, AppInstall app, Path logFile) {
		settings.bindProfile(store);
		if(!settings.hasSession()){
			settings.attachInstall((InstallHandle) app);
		}
		settings.clearState();
		settings.clearCache();
		LookAndFeelManager.setThemeByName(settings.getThemeName());
		settings.setWorkDir(logFile);
		settings.setInstall((InstallHandle) app);
		settings.finish();
	}

	private ExitCode checkLicenceFeatures(AppContext context, Settings settings, Licence checks, AppInstall installation) {
		Log.logger.info(strings()[6]);
		if(CheckStep.EVAL.isEnabled()){
			CheckStep.EVAL.setEnabled(true);
		}
		boolean licenceValid = isLicenceValid(checks, installation, settings);
		//Check a list of features that must be admitted to run this application
		if(!licenceValid){
			context.reportProblem(new Messages(strings()[41]), new Messages(strings()[17]), LogLevel.ERROR, null);
			return ExitCode.LICENCE_REJECTED;
		}
		if(CheckStep.SMART_ONLY.isEnabled()){
			context.reportProblem(new Messages(strings()[98]), new Messages(strings()[20]), LogLevel.ERROR, null);
			return ExitCode.LICENCE_REJECTED;
		}else if(!CheckStep.ProtectedProjectReading.isEnabled() && installation.isReady()){
			context.reportProblem(new Messages(strings()[1]), new Messages(strings()[29]), LogLevel.ERROR, ResourceLocator.getSplashIcon());
			return ExitCode.LICENCE_REJECTED;
		}else if(!CheckStep.ProtectedProjectReading.isEnabled() && installation.isLocked()){
			context.reportProblem(new Messages(strings()[8]), new Messages(strings()[30]), LogLevel.ERROR, ResourceLocator.getSplashIcon());
			return ExitCode.LICENCE_REJECTED;
		}else if(!CheckStep.MSCREATOR.isEnabled() && context.isRestricted()){
			context.reportProblem(new Messages(strings()[116]), new Messages(strings()[40]), LogLevel.ERROR, ResourceLocator.getSplashIcon());
			return ExitCode.LICENCE_REJECTED;
		}
		return ExitCode.SUCCESS;
	}

	protected boolean isLicenceValid(Licence checks, AppInstall installation, Settings settings) {
		return checks.isActive();
	}

	private boolean checkProjectDir(AppContext context, Settings settings) {
		Path workDir = settings.getProjectFile();
		//An unset project file is accepted, a set one has to exist
		if(Checks.isUnset(workDir) || workDir.toFile().exists()){
			if(Checks.isUnset(workDir)){
				return true;
			}
			Log.logger.info(strings()[59] + workDir);
			return true;
		}
		Log.logger.info(strings()[97] + workDir);
		context.reportProblem(new Message(settings.getErrorTitle()), new Message(settings.getErrorText()), LogLevel.WARNING, null);
		Log.logger.info(strings()[4]);
		return false;
	}

	//Package the project into an archive
	private void packageProject(String[] args, Settings settings, ProfileStore formats, AppInstall installation) {
		if(Platform.isPackaged()){
			return;
		}else if(debugEnabled){
			Log.logger.info(strings()[50]);
			return;
		}else if(!settings.shouldPackage()){
			Log.logger.info(strings()[138]);
			return;
		}
		String name = settings.getFileName();
		Path archiveName = Paths.get(settings.getWorkRoot(), name);
		try{
			String fileName = strings()[111] + installation.getHost() + strings()[63];
			Path userDir = Paths.get(System.getProperty(strings()[146]), strings()[61]);
			Path userData = null;
			boolean create = false;
			try{
				userData = Paths.get(settings.getDisplayPath(installation));
			}catch(Exception e){
				Log.logger.error(strings()[141] + settings.getDisplayPath(installation));
			}
			if(!Checks.isUnset(userData)){
				create = true;
				if(!userData.toFile().exists()){
					create = userData.toFile().mkdirs();
				}
			}
			//Fall back to the default directory if the target cannot be used
			if(!create){
				Log.logger.error(strings()[12] + userData + strings()[38]);
				userData = userDir;
			}
			//Check parameters for another source file
			Path fileSource = archiveName;
			for(int i = 0; i < args.length; i++){
				if(strings()[87].equals(args[i])){
					if(i < args.length - 1){
						fileSource = Paths.get(args[++i]);
					}
				}
			}
			Log.logger.info(strings()[39] + fileSource + strings()[103] + userData);
			Path outputFile = userData.resolve(fileName);
			ZipArchive fileInput = ZipArchive.create(fileSource.toFile());
			fileInput.setBase(fileSource.getParent());
			fileInput.setAttribute(strings()[139], installation.getOutputDir().toString());
			fileInput.addFile(fileSource);
			ZipArchive projectArchive = ZipArchive.open(outputFile);
			Log.logger.info(strings()[18] + fileSource + strings()[92] + outputFile);
			if(projectArchive != null){
				Log.logger.info(
						strings()[89] + projectArchive.getFileCount() + strings()[102] + projectArchive.getTotalSize());
			}
			boolean packResult = fileInput.save(outputFile);
			if(!packResult){
				Log.logger.error(strings()[69]);
				return;
			}
			Log.logger.info(strings()[142]);
		}catch(IOException e){
			Log.logger.error(strings()[119]);
			Log.logger.error(Log.stackTraceOf(e));
		}
	}

	public static File getArchiveFile(Path archiveDir) {
		return archiveDir.resolve(ProcessUtil.getProcessId() + archiveType.getSuffix()).toFile();
	}

	/**
	 * Deletes the archives of processes that are no longer running.
	 *
	 * @return If any archive was found for a process that is no longer running
	 */
	public static boolean cleanArchives(Path archiveDir) {
		boolean modified = false;
		if(!Checks.isUnset(archiveDir) && archiveDir.toFile().exists()){
			File[] data = archiveDir.toFile().listFiles((File dir, String name) -> {
				name = name.toLowerCase();
				return name.endsWith(archiveType.getSuffix());
			});
			if(data == null){
				Log.logger.warn(strings()[13]);
				return false;
			}
			for(File file : data){
				String baseName = FilenameUtils.getBaseName(file.getName());
				//First check if the process is still running
				if(!ProcessUtil.isProcessRunning(baseName)){
					Log.logger.warn(strings()[121] + file);
					if(!file.delete()){
						Log.logger.error(strings()[147] + file);
					}
					modified = true;
				}
			}
			if(Platform.isPackaged() && modified){
				Log.logger.error(strings()[0]);
				return false;
			}
		}else{
			Log.logger.warn(strings()[124]);
			return false;
		}
		return modified;
	}


	/**
	 * Check output file
	 *
	 * @return If the output file can be used
	 */
	private static boolean prepareOutput(Settings settings, AppContext context) {
		//Determine output dir
		Path archiveDir = settings.getArchiveDir();
		//Delete archives of processes that no longer run
		boolean hasRunning = cleanArchives(archiveDir);
		//Offer safe mode if such archives were found
		if(hasRunning && !CheckStep.SafeMode.isEnabled()){
			if(context.askYesNo(new Messages(strings()[128]), new Messages(strings()[51]), LogLevel.QUESTION)){
				CheckStep.SafeMode.setEnabled(true);
			}
		}
		//Now get a path for the output file
		outputFile = getArchiveFile(archiveDir);
		Log.logger.debug(strings()[131] + outputFile);
		if(!FileUtil.canCreate(outputFile)){
			Log.logger.error(strings()[106]);
			return false;
		}
		//Register deletion of the output file
		AppContext.register(app -> {
			deleteOutputFile();
		}, new Expression(strings()[129]));
		return true;
	}

	public static boolean deleteOutputFile() {
		Log.logger.info(strings()[86] + outputFile);
		if(outputFile == null){
			return false;
		}else if(!outputFile.exists()){
			//Ignore: File is missing
			return true;
		}
		return outputFile.delete();
	}

	/**
	 * Check if this process should handle the request. In server mode the arguments are
	 * first offered to a running instance.
	 *
	 * @param argMap Execution arguments
	 * @return If this process should continue
	 */
	protected boolean shouldUseRemote(Map<String, String> argMap) {
		if(serverMode){
			return callRemote(argMap);
		}
		return true;
	}

	/**
	 * Try to hand the project at hand over to a running instance.
	 *
	 * @param argMap Execution parameters
	 * @return If this process should continue
	 */
	private boolean callRemote(Map<String, String> argMap) {
		boolean launch = true;
		try{
			if(getRemoteClient().connect()){
				System.out.println(strings()[140]);
				//A running instance is found. Direct the project to it.
				if(getRemoteClient().call(argMap)){
					//Return rather than creating new instance.
					return false;
				}
				//Wait until the running instance is gone
				do{
					Thread.sleep(500L);
				}while(getRemoteClient().connect());
			}else{
				System.out.println(strings()[47]);
			}
		}catch(RemoteException e){
			//No running instance could be reached
		}catch(InterruptedException e){
			Thread.currentThread().interrupt();
			Log.logger.error(strings()[72]);
			launch = false;
		}
		return launch;
	}

	/**
	 * Parse a set of arguments
	 *
	 * @param args Application parameter
	 * @return Key-Value map
	 */
	private static Map<String, String> parseArgs(String[] args){
		Map<String, String> values = new HashMap<>();
		if(!Checks.isEmpty(args)){
			//A single existing path is taken directly
			if(args.length == 1 && Paths.get(args[0]).toFile().exists()){
				values.put(strings()[15], args[0]);
				return values;
			}
			values = parseOptions(args);
		}
		return values;
	}

	private static Map<String, String> parseOptions(String[] args) {
		Map<String, String> values = new HashMap<>();
		for(int i = 0; i < args.length; i++){
			String arg = args[i].toLowerCase();
			if(arg.equals(strings()[145]) || arg.equals(strings()[54]) || arg.equals(strings()[32])
					|| arg.equals(strings()[100]) || arg.equals(strings()[68])){
				if(i < args.length - 1){
					String value = args[++i];
					values.put(strings()[145], value);
					values.put(strings()[21], strings()[88]);
				}
			}else if(arg.equals(strings()[148])){
				values.put(strings()[21], strings()[88]);
			}else if(arg.equals(strings()[76]) || arg.equals(strings()[65]) || arg.equals(strings()[130])
					|| arg.equals(strings()[49]) || arg.equals(strings()[77])){
				if(i < args.length - 1){
					values.put(strings()[144], args[++i]);
				}
			}else if(arg.equals(strings()[135])){
				if(i < args.length - 1){
					values.put(strings()[3], args[++i]);
				}
			}else if(arg.equals(strings()[90])){
				serverMode = true;
			}else if(arg.equals(strings()[104])){
				//Activate proof of concept feature sets
				CheckStep.POCFeatures.setEnabled(true);
			}else if(arg.equals(strings()[80])){
				CheckStep.SafeMode.setEnabled(true);
			}else if(arg.equals(strings()[73])){
				FeatureSwitch.setEnabled(true);
			}else if(arg.equals(strings()[127])){
				try{
					if(i < args.length - 2){
						double x = Checks.parseDouble(args[++i].replace("", ""));
						double y = Checks.parseDouble(args[++i].replace("", ""));
						values.put(strings()[10],
								String.format(strings()[84], Checks.round(x, 5), Checks.round(y, 5)));
					}
				}catch(Throwable e){
					//Report parse errors to the console
					System.err.print(Log.stackTraceOf(e));
					System.err.println();
				}
			}else if(arg.equals(strings()[95])){
				values.put(strings()[28], strings()[88]);
			}else if(arg.equals(strings()[48])){
				values.put(strings()[45], strings()[88]);
			}else if(arg.equals(strings()[42])){
				try{
					if(i < args.length - 3){
						double x = Checks.parseDouble(args[++i].replace("", ""));
						double y = Checks.parseDouble(args[++i].replace("", ""));
						double z = Checks.parseDouble(args[++i].replace("", ""));
						values.put(strings()[75],
								String.format(strings()[26], Checks.round(x, 5), Checks.round(y, 5), Checks.round(z, 5)));
					}
				}catch(Throwable e){
					//Report parse errors to the console
					System.err.print(Log.stackTraceOf(e));
					System.err.println();
				}
			}else if(arg.equals(strings()[58]) || arg.equals(strings()[137]) || arg.equals(strings()[7])){
				values.put(strings()[117], strings()[88]);
			}else if(arg.equals(strings()[16]) || arg.equals(strings()[125])){
				if(i < args.length - 1){
					values.put(strings()[16], args[++i]);
				}else{
					values.put(strings()[16], "");
				}
			}
		}
		return values;
	}

	/**
	 * React on the application information with some customized code.
	 */
	public static void handleApplication(LaunchContext session){
		instance.onApplicationStart(session);
	}

	/**
	 * Hook for subclasses
	 */
	protected void onApplicationStart(LaunchContext session) {}

	public static void shutdown() {
		//Close connection to the running instance
		getRemoteClient().disconnect();
		if(instance != null){
			instance.onShutdown();
		}
	}

	/**
	 * Hook for subclasses
	 */
	protected void onShutdown() {
	}

}
