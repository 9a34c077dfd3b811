package unnamed;

import java.util.EnumMap;
import java.util.Map;

/**
 * The command-line options of the scan export ({@link ScanWindow}), each given as its switch
 * followed by its value.
 */
public enum CommandLineOption {

	/** the output folder, which the window then keeps: {@code -output FOLDER} */
	FOLDER_OUTPUT_PATH("-output");

	private final String name;

	CommandLineOption(String name) {
		this.name = name;
	}

	/** The switch of the option, as the command line gives it. */
	public String getName() {
		return name;
	}

	/**
	 * Reads the options of a command line.
	 *
	 * @param args the arguments of the program
	 * @return the value of each option given (the last one of an option given twice)
	 * @throws IllegalArgumentException for an argument that is no option, or an option without value
	 */
	public static Map<CommandLineOption, String> parse(String[] args) {
		Map<CommandLineOption, String> options = new EnumMap<>(CommandLineOption.class);
		for (int i = 0; i < args.length; i++) {
			CommandLineOption option = forName(args[i]);
			if (option == null) {
				throw new IllegalArgumentException("Unknown option " + args[i]);
			}
			if (i + 1 >= args.length) {
				throw new IllegalArgumentException("The option " + args[i] + " needs a value");
			}
			options.put(option, args[++i]);
		}
		return options;
	}

	private static CommandLineOption forName(String arg) {
		for (CommandLineOption option : values()) {
			if (option.name.equalsIgnoreCase(arg)) {
				return option;
			}
		}
		return null;
	}
}
