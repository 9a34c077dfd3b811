package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import javax.swing.ListSelectionModel;

import org.junit.jupiter.api.Test;

/** The list update: the row's tree takes the new nodes and edges, the edges keep their selection mode. */
class UpdateListsTaskTest {

	@Test
	void replacesTheNodesAndEdgesAndKeepsTheSelectionMode() {
		DataRow row = new DataRow(1, "project", null);
		row.getTree().setEdges(List.of("old edge"), ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		new UpdateListsTask(row, List.of("a", "b"), List.of("a-b", "b-a")).doInBackground();
		assertEquals(List.of("a", "b"), row.getTree().getNodes());
		assertEquals(List.of("a-b", "b-a"), row.getTree().getEdges());
		assertEquals(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION, row.getSelectionMode());

		new UpdateListsTask(row, null, null).doInBackground();
		assertTrue(row.getTree().getNodes().isEmpty() && row.getTree().getEdges().isEmpty());
	}
}
