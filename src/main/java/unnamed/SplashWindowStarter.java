package unnamed;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.apache.commons.io.FilenameUtils;

/**
 * Shows the {@link SplashWindow} while it reads the file that the argument names ("Opening the TYPE
 * file", TYPE its extension), then hides it and prints how much it read.
 */
public class SplashWindowStarter {

	public static void main(String[] args) throws Exception {
		Path file = Paths.get(args[0]);
		SplashWindow splash = new SplashWindow();
		splash.show(FilenameUtils.getExtension(file.toString()));
		try {
			System.out.println("Read " + Files.readAllBytes(file).length + " bytes of " + file);
		} catch (Exception e) {
			System.out.println("Can't read " + file + ": " + e);
		} finally {
			splash.hideWindow();
		}
	}
}
