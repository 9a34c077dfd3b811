package unnamed;

import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

/** The sphere fit to the markers of the tool. */
class RoutePlannerTest {

	@Test
	void withoutMainWindowTheFitOfNoMarkersGivesNoSphere() {
		assertNull(new RoutePlanner().computeResult());
	}
}
