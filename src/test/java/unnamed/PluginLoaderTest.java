/*
 * Tests PluginLoader with a real plug-in: the test compiles the source below using the system Java
 * compiler, against the classpath that holds Plugin, and packs the class into a jar. The manifest
 * names the plug-in class only when the entry is wanted. The jar is then loaded three ways: by the
 * loader's main in a separate program run, from a watched folder, and directly through
 * loadPluginFile. A plugins folder in the working folder is deleted afterwards only if it was not
 * there before the tests.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;

import javax.tools.ToolProvider;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The plug-in loader, with an example plug-in that the test compiles and puts in a jar: it counts its
 * starts and adds one menu item.
 */
class PluginLoaderTest {

	/**
	 * Each initialize call increments starts, and the menu text shows the host and the start
	 * count, so a second start would show as "started 2".
	 */
	private static final String SOURCE = "package example;\n"
			+ "public class CountPlugin implements unnamed.Plugin {\n"
			+ "	private int starts;\n"
			+ "	public String getId() { return \"count\"; }\n"
			+ "	public boolean isValid() { return true; }\n"
			+ "	public boolean isEnabled() { return true; }\n"
			+ "	public void setClassLoader(ClassLoader loader) { }\n"
			+ "	public void initialize(unnamed.AppContext context, unnamed.PluginLoader loader) {\n"
			+ "		starts++;\n"
			+ "		System.out.println(\"count plug-in started\");\n"
			+ "	}\n"
			+ "	public void collectMenuItems(Object host, java.util.List<unnamed.MenuItem> items) {\n"
			+ "		items.add(new unnamed.TextMenuItem(new unnamed.Messages(null, \"Count \" + host + \", started \" + starts), () -> { }));\n"
			+ "	}\n"
			+ "}\n";

	/**
	 * Static because the static jar helpers use it; all tests share one temporary folder.
	 */
	@TempDir
	static Path dir;

	/** Whether the loader's folder of extracted files (in the working folder) was there before. */
	private static boolean hadPluginFolder;

	@BeforeAll
	static void noteThePluginFolder() {
		hadPluginFolder = new File("plugins").exists();
	}

	@AfterAll
	static void removeThePluginFolder() {
		if (!hadPluginFolder) {
			// File.delete removes a folder only when it is empty, so a plugins folder that still
			// holds files is left in place.
			new File("plugins").delete();
		}
	}

	/** A jar of the example plug-in; with the entry, its manifest names the plug-in class. */
	private static Path pluginJar(String name, boolean withEntry) throws Exception {
		return pluginJar(name, "count", withEntry);
	}

	/** A jar of the example plug-in under another id. */
	private static Path pluginJar(String name, String id, boolean withEntry) throws Exception {
		Path source = dir.resolve("src/example/CountPlugin.java");
		Files.createDirectories(source.getParent());
		// Only the quoted id literal is replaced, so "count" elsewhere in the source stays.
		Files.writeString(source, SOURCE.replace("\"count\"", "\"" + id + "\""));
		Path classes = dir.resolve("classes");
		// The folder or jar that holds Plugin, so the compiled class can resolve the unnamed
		// types.
		String classPath = Path.of(Plugin.class.getProtectionDomain().getCodeSource().getLocation().toURI()).toString();
		// The compiler returns 0 on success; each call overwrites the same source and class file,
		// so a jar holds the class as last compiled.
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", classes.toString(), "-cp", classPath, source.toString()));
		Manifest manifest = new Manifest();
		manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
		if (withEntry) {
			// Without this attribute the jar still holds the class, but the loader is expected to
			// refuse it.
			manifest.getMainAttributes().putValue("Plugin-Class", "example.CountPlugin");
		}
		Path jar = dir.resolve(name);
		try (JarOutputStream out = new JarOutputStream(Files.newOutputStream(jar), manifest)) {
			out.putNextEntry(new ZipEntry("example/CountPlugin.class"));
			try (OutputStream entry = out) {
				Files.copy(classes.resolve("example/CountPlugin.class"), entry);
			}
		}
		return jar;
	}

	@Test
	void theProgramLoadsAndStartsThePluginJarOfItsFolder() throws Exception {
		// The jar lies in a plugins folder under the run folder, and the loader's main is started
		// with the run folder as its working folder.
		Path folder = Files.createDirectories(dir.resolve("run/plugins"));
		Files.copy(pluginJar("count.jar", true), folder.resolve("example.jar"));
		ProgramRun run = ProgramRun.java(folder.getParent(), null, "unnamed.PluginLoader");
		assertTrue(run.output().contains("count plug-in started"), run.output());
	}

	@Test
	void theJarsPutInAWatchedFolderAreLoadedOneAfterTheOther() throws Exception {
		Path jar = pluginJar("watched.jar", true);
		Path watched = Files.createDirectories(dir.resolve("watched"));
		// The third array lists watched folders, so the jar moved in afterwards is found by the
		// loader's watching, not at construction.
		PluginLoader loader = new PluginLoader(null, new File[0], new File[] { watched.toFile() });
		Files.move(jar, watched.resolve("count.jar"));
		SwingParts.await(() -> loader.collectFromPlugins("scan 1").size() == 1, "the plug-in to load");
		assertEquals("Count scan 1, started 1", loader.collectFromPlugins("scan 1").get(0).getText());
		// put in once the first was loaded: only a later check of the folder finds it
		Files.move(pluginJar("later.jar", "later", true), watched.resolve("later.jar"));
		// A different id, so the later plug-in adds a second menu item instead of counting as the
		// same one.
		SwingParts.await(() -> loader.collectFromPlugins("scan 1").size() == 2, "the later plug-in to load");
	}

	@Test
	void aPluginIsStartedOnceAndAJarWithoutPluginClassIsRefused() throws Exception {
		PluginLoader loader = new PluginLoader(null, new File[0], new File[0]);
		File jar = pluginJar("twice.jar", true).toFile();
		// Loading the same jar twice returns the id both times, but "started 1" below shows
		// initialize ran only once.
		assertEquals("count", loader.loadPluginFile(jar));
		assertEquals("count", loader.loadPluginFile(jar));
		List<MenuItem> items = loader.collectFromPlugins("scan 2");
		assertEquals(1, items.size());
		assertEquals("Count scan 2, started 1", items.get(0).getText());

		// A jar without Plugin-Class gives null.
		assertNull(loader.loadPluginFile(pluginJar("plain.jar", false).toFile()));
	}
}
