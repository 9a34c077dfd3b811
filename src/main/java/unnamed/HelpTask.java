package unnamed;

/**
 * The application a launcher starts when help is asked for: it prints how the launcher is called
 * and ends the program.
 */
public class HelpTask extends LaunchContext {

	/** The arguments that ask for help. */
	private static final String[] HELP_ARGS = { "-help", "--help", "-h", "-?" };

	private static final String USAGE = String.join(System.lineSeparator(),
			"Usage: ProjectLauncher [options] [project file]",
			"  -project <file>      the project to build (also -p, -file, -f, -open)",
			"  -batch               build without packaging a project archive",
			"  -output <folder>     the folder to write to (also -o, -out, -target, -dest)",
			"  -log debug           log in detail",
			"  -licence <text>      the licence text (also -license)",
			"  -opencl              compute with OpenCL (also -gpu, -cl)",
			"  -safe                start in safe mode",
			"  -server              hand the project to a running instance",
			"  -console             work on the console",
			"  -version             print the version",
			"  -help                print this help");

	/**
	 * Whether one of the arguments asks for help.
	 *
	 * @param args the program's arguments
	 */
	public static boolean isHelpRequested(String[] args) {
		for (String arg : args) {
			for (String help : HELP_ARGS) {
				if (help.equalsIgnoreCase(arg))
					return true;
			}
		}
		return false;
	}

	/** Prints the usage and ends the program. */
	@Override
	public void setupHeadless() {
		super.setupHeadless();
		System.out.println(USAGE);
		System.exit(ExitCode.SUCCESS.ordinal());
	}
}
