package unnamed;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import javax.swing.SwingUtilities;

/**
 * Opens the survey hierarchy window ({@link MainWindow7}) on the project in the folder that the first
 * argument names, with the hierarchy settings of the properties file that the second one names
 * ({@link AppConfig3#load(PropertyMap)}).
 */
public class MainWindow7Starter
{
	public static void main(String[] args) throws IOException
	{
		if (args.length < 2)
		{
			System.err.println("usage: MainWindow7Starter PROJECT_DIR HIERARCHY.properties");
			System.exit(1);
		}
		AppContext3 application = new AppContext3();
		application.open(args[0], true);
		if (application.getRegistry() == null)
		{
			System.exit(1);
		}
		Properties properties = new Properties();
		try (Reader reader = Files.newBufferedReader(Path.of(args[1]), StandardCharsets.UTF_8))
		{
			properties.load(reader);
		}
		PropertyMap settings = new PropertyMap();
		settings.putAll(properties);
		AppConfig3.load(settings);
		SwingUtilities.invokeLater(() -> MainWindow7.open(application));
	}
}
