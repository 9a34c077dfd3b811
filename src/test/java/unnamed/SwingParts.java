package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

/** For the window tests: every component below a container, depth first. */
final class SwingParts {

	private SwingParts() {
	}

	static List<Component> components(Container container) {
		List<Component> out = new ArrayList<>();
		for (Component c : container.getComponents()) {
			out.add(c);
			if (c instanceof Container) {
				out.addAll(components((Container) c));
			}
		}
		return out;
	}
}
