package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import geometry.Point3;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The reflection task: picked a reflection curve and then a line, it measures from the curve to the line across it, a step along the curve at a time. */
class ReflectionImageTaskTest {

	private static Curve curve(ConnectionRegistry project, String name, Point3... points) {
		Curve curve = new Curve(null, project);
		curve.setName(name, false);
		curve.setPath(List.of(points), 0.1);
		return curve;
	}

	@Test
	void measuresFromTheCurveToTheLineAndGivesTheCurve(@TempDir Path folder) {
		ConnectionRegistry project = new ConnectionRegistry(folder);
		ReflectionImageTask task = new ReflectionImageTask(24, new ArrayList<>());
		task.start();
		Curve reflection = curve(project, "wall", new Point3(0, 0, 0), new Point3(3, 0, 0));
		task.pick(reflection);
		assertEquals(reflection, task.pick(curve(project, "edge", new Point3(-1, 1, 0), new Point3(4, 1, 0))));
	}
}
