package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;

/** For the window tests: the components below a container, and the windows that show them. */
final class SwingParts {

	private SwingParts() {
	}

	/** Every component below a container, depth first. */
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

	/** The first component of the type below a container (or the container itself); null for none. */
	static <T extends Component> T find(Container container, Class<T> type) {
		if (type.isInstance(container)) {
			return type.cast(container);
		}
		return components(container).stream().filter(type::isInstance).map(type::cast).findFirst().orElse(null);
	}

	/** Waits for a showing window that is, or holds, a component of the type. */
	static <T extends Component> T shown(Class<T> type) throws InterruptedException {
		while (true) {
			for (Window w : Window.getWindows()) {
				T found = w.isShowing() ? find(w, type) : null;
				if (found != null) {
					return found;
				}
			}
			Thread.sleep(20);
		}
	}

	/** The first button below a container whose text, trimmed, is the text; null for none. */
	static AbstractButton button(Container container, String text) {
		return components(container).stream()
				.filter(c -> c instanceof AbstractButton && text.equals(String.valueOf(((AbstractButton) c).getText()).trim()))
				.map(AbstractButton.class::cast).findFirst().orElse(null);
	}
}
