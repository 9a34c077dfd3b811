package unnamed;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** The header rule of the module files: a header is right (no finding) when it lists the sections in their order. */
class ModuleDescriptorTest {

	/**
	 * isIgnored being true means the header gives no finding.
	 */
	private static boolean right(String... header) {
		return new ModuleDescriptor("Station", 1, header).isIgnored();
	}

	@Test
	void aHeaderIsRightOnlyWithItsSectionsInOrder() {
		assertTrue(right("name", "version", "path"));
		// the path may be left out
		assertTrue(right("name", "version"));
		// The same sections in another order are a finding.
		assertFalse(right("version", "name", "path"));
		// Only the path may be left out; dropping version is a finding.
		assertFalse(right("name", "path"));
		// an unknown section is a finding, not an error
		assertFalse(right("name", "version", "owner"));
	}
}
