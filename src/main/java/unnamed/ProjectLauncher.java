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
	protected static RemoteClient remoteClient;

	protected static RemoteClient getRemoteClient(){
		if(remoteClient == null){
			remoteClient = new RemoteClient();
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
		int count = decodeChunk("\f+^'S\u0012/>yR)\u001A\u0017>\")M*^D:?6^*I\u0017/>yJ*H\u0001j+6H!^3\u001D+R;_\u0007>(=\u001D?H\u000B (:I<\u001A\u0007+#~IoX\u0001j?<\\+\u001A\u0013#91\u001D;R\r9m5T,_\n)(w\n\u00018S(O\u0005-(c\u001D\u0003!6Z\u001A\u00191XoX\u0011#!=\u001D&ID$\"-\u001D.^\t#9-X+\u0014\f\u00047N;[\b&,-T T\u001D\u000E1X,Q\r$*yI'_D&$:X!Y\u0001j+<\\;O\u0016/>\u0003`:Q0\u00016^$_\u0000j=+R%_\u0007>>y^.TC>m;XoH\u0001+)yJ&N\fj91T<\u001A\b#.<S,_J\b`/X=I\r%#\u0006\"+T(S\n'\u00191XoS\n998Q#[\u0010#\"7\u001D)U\b.(+\u001D4\n\u0019j$*\u001D\"S\u00179$7Za\u001E\u000E8S!U\u0010j8*XoN\f/m8O,R\r<(y[ V\u0000/?y\u001E\u000E8S!U\u0010j!0N;\u001A\u0010\"(y\\=Y\f#;<\u001D)U\b.(+\u0003!6Z\b`)O P\u0001)9\b`5T,_\n)(\u0007\u00010^*T\u0007/\n\f+^'S\u0012##>\u001D\u0013\u00036\u001D&T\u0017>,5Q.N\r%#y\\;\u001A\u0005\u000F,T#^\u0005/8I,R\u000B\u00016ZoV\u0001<(5\u0007o\u001C\u001F<\\+S\n-m-U*\u001A\u00148\"3X,NC9m?R#^\u00018%\u00036\u001D&T\u0017>,5Q.N\r%#y[ O\n.m?R=\u001A\u0010\"(yM=U\u000E/.--\u00191XoV\r)(7^*\u001A\u0002&,>NoU\u0002j91XoJ\u0016%'<^;\u001A\u00058(yP&I\u0017##>\u0013\bh*\u0006jI_o>'\u00191XoV\r)(7^*\u001A\u0000%(*ShND+)4T;\u001A\u0010\"$*\u001D?H\u000B (:Ia\u0005?<N*N\u0007\u00010^*T\u0007/\u0007\u00010^*T\u0007/1\u00191XoJ\u0016%'<^;\u001A\u0002%!=X=\u001A\f+>yS \u001A\r$>-\\#V\u0005>$6So^\u00019.+T?N\u000B8\u0005`?T#_\u0006\")X!Y\b\u0005+5\\(I\t\u0007\u0018k\u000Ee,\u0005\u0000\u001C\r\u00056P*\u001A\u0002%!=X=\u0000D\u0007m;H&V\u0010j\u001AayH<S\n-m-U*\u001A\u0000/+8H#ND,\"5Y*H\n\u001D8^$[\u0003##>\u001D\u0007\u00010^*T\u0007/\u0019\u00191XoV\r)(7^*\u001A\r9m7R;\u001A\u0012+!0Ya\u0007`6[)I\u0001>\b`)O P\u0001)9\u000B\u0007\u0018k\u000Ee,\u0005\u0000\u001C\u0007o\u0005<,T*N\u0005)<_:]\u0019\u00036\u001D=O\n$$7ZoS\n998S,_D,\",S+\u0006`(H&_\u0010\u0007`-\\=]\u0001>)\u000F8I,RD887\u0007oT\u000Bj=+R%_\u0007>m8O,R\r<(yT<\u001A\u0014+.2\\(_\u0000\t\u001E8[*\u001A\t%)<\u0012;<O<S\u000B$c)O J\u0001890X<\t+5\\(t\u0005'(*\u0002`)\u0005+8Q<_\u000B!0^*T\u0007/c2X6 \u00191XoJ\u0016%'<^;\u001A\u0007%85YoT\u000B>m;XoU\u0014/#<Ya\u0007`6M*T\u0007&\u0010\u001D+R%_\u0007>m?R#^\u00018wy\u0006\",I?O\u0010\b,+^'S\u0012/>\n\u001E<I;S\n->c\u001D\u0004c#T?\u0007\u00010^*T\u0007/\u0002`6-\u00036\u001D?H\u000B (:IoM\u00059m:U I\u0001$ayI'_D(80Q+\u001A\r9m:\\!Y\u0001&!<Y\u0015\u00191XoX\u0011#!=\u001D)[\r&(=\u0007oAT7\u0005`6M*T \u000E8S!U\u0010j:+T;_D>%<\u001D?H\u000B (:Io[\u0016)%0K*\u000E,)MaJ\u0016%=<O;S\u00019\u000590I#_2\u00047I*H\u0016?=-X+\u001A\u0013\"$5XoM\u0005#90S(\u001A\u0002%?yI'_D887S&T\u0003j$7N;[\n)(\t`?X.N\u00118(*\u0012\u001E-\\=N\r$*yI'_D(80Q+\u0006\"?[<_\u0010", '(', 16, table, 0);
		decodeChunk(";m\u0013`\u0011Je\u0005;f\u0003g\u0015\rWr\u0016x\b\\pbk\tz[\u001F\u0007Zk\u0005q\u000F\\t\u0005;q\u0007r\u0004\u000330V\u000BTw\u000Fx\u0005\u001Ftdp\tf(Dg\u0007pAKys\"\n}\u0002Z\u007FugFr\u0013P|6v\u000EqAOcyh\u0003w\u0015\u001Fwyn\u0002q\u0013\u00053q]1\u00126Bj\u00034\u0011M~|g\u0005`AVb6c\nf\u0004^uo\"\u0004q\bQv6`\u0013}\rK1t{Fu\u000FPe~g\u00144\u0011M~ug\u0015gO\u0019Rg\nq\u0015V\u007Fq\"\u0012|\u0004\u001F~cv\u0016a\u0015\u001Fw\u007Fn\u00034\u0007;q\ta\u0013\\t\u0004bp\u0013q\u0012Sz\u000Fg\u0015V\u007Fq\"\u0007f\u0002Wx`g\\4\u0007;q\u0003f\u0017Zc\u0005rg\u0004a\u0006\u00046v\t4\t@g\u0014g\bP\u007F,\"\u000EFp\ts\u0013^|6d\u000Fx\u0004\u00051\u0006;p\u0003g\u0004K\u0005\u007Fl\u0016a\u0015\u0018[k\u0015g\bQv6r\u0014{\u000BZrb\"\u0000{\r[td8F'Bj\u00034\u0012RpdvFq\u0005Ve\u007Fm\b4\u0002^\u007F1vFv\u0014V}r\"\u0016f\u000EUtuv\u0015:\u0010tw\u000Fx\u0005\u0011adm\u0016q\u0013Kxsq\u0002;d\u0017Dg\u0007pAKys\"\n}\u0002Z\u007FugF\u007F\u0004F1m\u007F\u000F6d\u000Fx\u0004L=6`\u001F`\u0004L+6\u00066k\b`\u000E\u001F\u0004;r\tw\u000BWp\u0001a\fZ\u007Fbq\\4\u001DUc\bz\u000EK1up\u0003u\u0015Z1bj\u00034\u000EJefw\u00124\u0007V}s\bzc\bs\u0014^vs\u000BWp\u0001a\fZ\u007Fbq\\4\u000Bzk\u0005q\u000F\\t8n\u000Fw\u000F|c\u0010uO\\}wq\u0015:\u0011^e~\bfp\t~\u0004\\eI\u0007Fp\t~\u0004\\e\b;n\u000Fw\u0004Qrs\u0005tc\u0012w\t\b@g\u0014g\bP\u007F6,Tw\u000Fx\u0005V\u007Fq\"\u0016f\u000EUtuv\u00154\u000FZtrqF`\tZ1up\u0003u\u0015Pc6n\u000Fw\u0004Qrs,\u0006yr\u0003z\u0002S\u0003zm\u0001\u001AUc\bz\u000EK1fc\u0005\u007F\u0000Xt6v\u000EqAOcyh\u0003w\u0015\u0011\u007Fl\u0015`\u0000S}sf6f\u000EUtuv\u0015+Rg\nq\u0015V\u007Fq\"\u0012|\u0004\u001Fpda\u000E}\u0017Z1ydFuALeyr\u0016q\u0005\u001Fadm\u0005q\u0012L+6\u00016\u0005tw\u000Fx\u0005\u0011XmFu\u0013\\y\u007Ft\u00034\u0007P}rg\u0014\b;n\u000Fw\u0004Qbs.Bj\u00034\u0011M~|g\u0005`AHpe\"\u000Eu\u000F[tr\"\u0012{AKys\"\u0014a\u000FQxxeF}\u000FLewl\u0005q\u0007;m\u0014}\u0006V\u007F8W\"\u0004a\bSu6`\u0003r\u000EMt6v\u000E}\u0012\u001F~xgFp\b[1xm\u00124\u0004Qu8\"5`\u0000Me6k\b4\u0012^ws\"\u000B{\u0005Z.\nyw\u0012d\u0014KW\u007Fn\u0003\u0004;m\u0013`\rYw\u0012d\u0014K1pk\nq[\u001F\u0007rc\u0012u%Vc!Ev\u0007f\u0015V\u007Fq\"\u0012|\u0004\u001Fsck\npAPw6v\u000EqAOcyh\u0003w\u0015\nzc\u0013z\u0002W?zm\u0001\u0004;n\ts\u00016\u0004;e\u0016a\u0019Fc\u0005\u007F\u0000XxxeF}\u0012\u001Fbak\u0012w\tZu6m\u0000r\tyw\u0012d\u0014KU\u007Fp\u001CW\"\u0014a\u000FQxxeF}\u000FLewl\u0005qAHpe\"\u0000{\u0014Qu\u0018_l\u0010u\rVu6c\u0014w\tVgs\"\u0000{\r[td8F\u0017Fp\t~\u0004\\e6c\u0014w\tVgs\"\u0011f\bKesl\nfp\t~\u0004\\eRk\u0014\u0006yw\u0012d\u0014K\b;r\u0014{\u000BZrb\tcq\u0003fOW~{g\u000EUc\bz\u000EK1rg\nq\u0015Z1\u0006;`\u0007`\u0002W\u0005pc\ng\u0004\rUm\u0002qAL~cp\u0005q[\u001F\u0006eg\u0014b\u0004M", '\u0007', 75, table, count);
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

	/** Reads the start arguments into the application context to run: see {@link #createApplication(String[])}. */
	@Override
	protected AppContext parse(String[] args){
		return createApplication(args);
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
		Strings2.init();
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
		Strings2.setLocale(locale);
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
		BuildContext store = new BuildContext(projectName, dataDir);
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
		Builder lastFormat = store.findEntry(appName, install);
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

	protected void bindLicence(Settings settings, BuildContext store) {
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
				localRoot = root + "/" + fileSuffix;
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

	private void saveProject(Settings settings, BuildContext store, AppInstall app, Path logFile) {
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
		context.reportProblem(new Expression(settings.getErrorTitle()), new Expression(settings.getErrorText()), LogLevel.WARNING, null);
		Log.logger.info(strings()[4]);
		return false;
	}

	//Package the project into an archive
	private void packageProject(String[] args, Settings settings, BuildContext formats, AppInstall installation) {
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
						double x = Checks.parseDouble(args[++i].replace(",", "."));
						double y = Checks.parseDouble(args[++i].replace(",", "."));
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
						double x = Checks.parseDouble(args[++i].replace(",", "."));
						double y = Checks.parseDouble(args[++i].replace(",", "."));
						double z = Checks.parseDouble(args[++i].replace(",", "."));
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
