package unnamed;

import java.awt.GraphicsEnvironment;
import java.lang.management.ManagementFactory;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.CodeSource;

import javax.imageio.ImageIO;

/**
 * Facts about the machine and the way the program was started: the operating system, whether a
 * screen is there, whether the program runs from its installed jar or from a development build.
 */
public final class Platform {

    private Platform() {
    }

    /** The operating system's name, lower case. */
    private static String osName() {
        return System.getProperty("os.name", "").toLowerCase();
    }

    private static boolean isWindows() {
        return osName().startsWith("windows");
    }

    private static boolean isMac() {
        return osName().startsWith("mac");
    }

    /** The folder or jar that the program's classes were loaded from, or null when unknown. */
    private static Path codeLocation() {
        CodeSource source = Platform.class.getProtectionDomain().getCodeSource();
        if (source == null || source.getLocation() == null)
            return null;
        try {
            return Paths.get(source.getLocation().toURI());
        } catch (URISyntaxException | IllegalArgumentException e) {
            return null;
        }
    }

    /** Whether the program runs from its packaged jar (an installation), not from a class folder. */
    public static boolean isPackaged() {
        Path location = codeLocation();
        return location != null && Files.isRegularFile(location)
                && location.getFileName().toString().toLowerCase().endsWith(".jar");
    }

    /** Whether the program runs from a development build (its classes in a folder). */
    public static boolean isDevelop() {
        return !isPackaged();
    }

    /** Same as {@link #isDevelop()}. */
    public static boolean isDevMode() {
        return isDevelop();
    }

    /** Whether the virtual machine was started with a debugger agent. */
    public static boolean isDebug() {
        for (String argument : ManagementFactory.getRuntimeMXBean().getInputArguments()) {
            if (argument.contains("jdwp"))
                return true;
        }
        return false;
    }

    /** Whether there is no screen, keyboard or mouse. */
    public static boolean isHeadless() {
        return GraphicsEnvironment.isHeadless();
    }

    /** Whether the camera devices are supported on this operating system (Windows and macOS). */
    public static boolean isSupported() {
        return isWindows() || isMac();
    }

    /** Whether images can be written as PNG here. */
    public static boolean supportsExport() {
        return ImageIO.getImageWritersByFormatName("png").hasNext();
    }

    /** Whether the program's files are named by absolute paths (an installation) rather than from a base folder. */
    public static boolean usesAbsolutePath() {
        return isPackaged();
    }
}
