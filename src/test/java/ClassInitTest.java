/*
 * Walks target/classes, turns each .class path into a binary class name, keeps those whose outer
 * class has a source file under src/main/java, and loads each with initialisation so its static
 * initialisers run. Failures are gathered so that one report lists every class that fails.
 */
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

/** Loads and initialises every class compiled from src/main/java: an emptied string table throws here. */
class ClassInitTest {

	@Test
	void everyClassInitialises() throws IOException {
		Path classes = Path.of("target/classes");
		List<String> failures = new ArrayList<>();
		int count = 0;
		try (Stream<Path> files = Files.walk(classes)) {
			for (Path file : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".class"))::iterator) {
				String name = classes.relativize(file).toString().replace('/', '.').replaceAll("\\.class$", "");
				// Nested and anonymous classes such as a.B$1 map to a/B.java, so they are checked
				// along with their outer class.
				String outer = name.replaceAll("\\$.*", "").replace('.', '/') + ".java";
				if (!Files.exists(Path.of("src/main/java", outer))) {
					continue;
				}
				count++;
				try {
					Class.forName(name, true, getClass().getClassLoader());
				} catch (Throwable e) {
					failures.add(name + ": " + (e.getCause() != null ? e.getCause() : e));
				}
			}
		}
		// Without this check the test would pass with nothing checked when no class matched.
		assertTrue(count > 0, "no classes found under target/classes");
		assertTrue(failures.isEmpty(), failures.size() + " classes fail to initialise:\n" + String.join("\n", failures));
	}
}
