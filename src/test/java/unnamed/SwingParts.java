package unnamed;

import java.awt.AWTException;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;

/** For the window tests: the components below a container, and the windows that show them. */
final class SwingParts {

	/** How long a test waits for a window to show, or for what a window does, before it fails. */
	private static final long LIMIT_MILLIS = 30_000;

	private SwingParts() {
	}

	/** Every component below a container, depth first. */
	static List<Component> components(Container container) {
		List<Component> out = new ArrayList<>();
		// getComponents gives only the direct children; the recursion lists each child before its
		// descendants, and tests index rows by this order.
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
		// The container itself counts, so a window of the type is found too.
		if (type.isInstance(container)) {
			return type.cast(container);
		}
		return components(container).stream().filter(type::isInstance).map(type::cast).findFirst().orElse(null);
	}

	/** Whether the middle of a showing component shows the colour on the screen (each part within 40 levels). */
	static boolean shows(Component component, Color color) {
		// Each colour part may differ by up to 39 levels, so colours close to the one asked for
		// still count.
		Color shown = shownAt(component, 0.5, 0.5);
		return Math.abs(shown.getRed() - color.getRed()) < 40 && Math.abs(shown.getGreen() - color.getGreen()) < 40
				&& Math.abs(shown.getBlue() - color.getBlue()) < 40;
	}

	/** The colour the screen shows at a point of a showing component, given as parts of its width and height. */
	static Color shownAt(Component component, double across, double down) {
		Point at = component.getLocationOnScreen();
		try {
			return new Robot().getPixelColor(at.x + (int) (component.getWidth() * across), at.y + (int) (component.getHeight() * down));
		} catch (AWTException e) {
			// Turned into an AssertionError so callers need not declare AWTException.
			throw new AssertionError("The screen can't be read", e);
		}
	}

	/** Waits for a showing window that is, or holds, a component of the type; fails past the time limit. */
	static <T extends Component> T shown(Class<T> type) throws InterruptedException {
		await(() -> showing(type) != null, "a window with a " + type.getSimpleName() + " to show");
		return showing(type);
	}

	/** The first component of the type in a showing window (or the window itself); null for none. */
	private static <T extends Component> T showing(Class<T> type) {
		for (Window w : Window.getWindows()) {
			// Window.getWindows also returns hidden windows, so only the showing ones are
			// searched.
			T found = w.isShowing() ? find(w, type) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Waits until the condition holds; fails the test once the time limit has passed. */
	static void await(BooleanSupplier condition, String what) throws InterruptedException {
		long end = System.currentTimeMillis() + LIMIT_MILLIS;
		while (!condition.getAsBoolean()) {
			// The limit is checked only after a failed test of the condition, so the condition is
			// tested at least once.
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("Waited " + LIMIT_MILLIS / 1000 + " s in vain for " + what);
			}
			// Polls every 20 ms; the condition runs on the caller's thread, not the event thread.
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
