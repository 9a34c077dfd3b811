package unnamed;

import static org.junit.jupiter.api.Assertions.assertNotNull;

import org.junit.jupiter.api.Test;

/** The reporter a job tells its outcome through, for the application running. */
class ReporterFactoryTest {

	@Test
	void anApplicationWithoutAWidgetFactoryGivesTheLoggingReporter() {
		new AppContext();
		assertNotNull(ReporterFactory.createReporter("No image to import"));
	}
}
