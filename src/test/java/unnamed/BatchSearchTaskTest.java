package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import javafx.util.Pair;

/**
 * The batch search: it goes through its pairs, ends at 100 % and tells so in the notification area;
 * the cancel button it gives the progress panel tells that the search was cancelled.
 */
class BatchSearchTaskTest {

	@Test
	void searchesEachPairAndReports(@TempDir Path dir) {
		AppContext before = AppContext.current;
		List<String> notices = new ArrayList<>();
		try {
			new AppContext().register(new WidgetPanel() {
				@Override
				public EntryView createWith(Object... args) {
					notices.add(String.valueOf(args[0]));
					return super.createWith(args);
				}
			});
			ConnectionRegistry project = new ConnectionRegistry(dir);
			List<Pair<geometry.Options, ConnectionRegistry>> pairs = new ArrayList<>();
			pairs.add(new Pair<>(new geometry.Options(1.0, 2.0, 3.0), project));
			pairs.add(new Pair<>(new geometry.Options(4.0, 5.0, 6.0), project));
			ProgressPanel progress = new ProgressPanel();
			BatchSearchTask task = new BatchSearchTask(project, pairs, new ArrayList<>(), false, 5, false, true,
				false, false, false, false, 0.05, 0.8, progress);
			PropertyMap weights = new PropertyMap();
			weights.put("search", Float.valueOf(1f));
			task.setWeights(weights);
			task.setWeightKey("search");
			task.doInBackground();
			assertEquals(100, task.getProgress());
			assertEquals(List.of("Feature search", "The feature search has finished."), notices);

			progress.getCancelButton().doClick();
			assertEquals("The feature search was cancelled.", notices.get(2));

			// with no pairs there is nothing to search: it finishes at once
			notices.clear();
			BatchSearchTask empty = new BatchSearchTask(project, new ArrayList<>(), new ArrayList<>(), false, 5, false,
				true, false, false, false, false, 0.05, 0.8, new ProgressPanel());
			empty.setWeights(weights);
			empty.setWeightKey("search");
			empty.doInBackground();
			assertEquals(List.of("Feature search", "The feature search has finished."), notices);
		} finally {
			AppContext.current = before;
		}
	}
}
