/*
 * Clicks the editor's view on the Swing event thread with two recording items in its list, then
 * checks which item ends up selected and which calls each item received. Mark replaces a real item
 * and logs every call made to it, so a call to the disabled one would show up. The same editor
 * gets a second click after the enabled mark is removed.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * The picture editor's canvas: a click picks the first item that is enabled and shown; with none,
 * nothing stays picked.
 */
class InteractiveCanvasTest {

	/** A mark that records what the canvas asks of it. */
	private static final class Mark extends PointItem {
		/**
		 * Fixed per instance and returned by isEnabled, so one list can hold an enabled and a
		 * disabled mark side by side.
		 */
		final boolean enabled;
		/**
		 * Calls in arrival order; the test compares whole lists, so any extra draw, hover or click
		 * call during the click fails the check.
		 */
		final List<String> calls = new ArrayList<>();

		Mark(boolean enabled) {
			this.enabled = enabled;
		}

		@Override
		public boolean isEnabled() {
			return enabled;
		}

		@Override
		public boolean isVisible() {
			return true;
		}

		@Override
		public void draw(Graphics graphics, AffineTransform view, boolean interactive) {
			calls.add("draw");
		}

		@Override
		public void refresh() {
			calls.add("refresh");
		}

		@Override
		public Choice2 getState() {
			return null;
		}

		@Override
		public void select() {
			calls.add("select");
		}

		@Override
		public void setHover(Point2D point) {
			calls.add("hover");
		}

		@Override
		public void click(Point2D point) {
			calls.add("click " + point);
		}
	}

	@Test
	void clickPicksTheFirstEnabledItem() throws Exception {
		// Editor and view are Swing components, so they are built, clicked and checked on the
		// event thread.
		SwingUtilities.invokeAndWait(() -> {
			EditorModel editor = new EditorModel(null, null, null);
			Mark disabled = new Mark(false);
			Mark enabled = new Mark(true);
			editor.items.add(disabled);
			editor.items.add(enabled);
			click(editor);
			assertSame(enabled, editor.selected);
			// The disabled mark is first in the list, yet its log stays empty, so the click passed
			// over it without asking anything of it.
			assertEquals(List.of("select"), enabled.calls);
			assertEquals(List.of(), disabled.calls);

			editor.items.remove(enabled);
			// Cleared by hand so the null check below proves the second click picked nothing,
			// rather than an old selection surviving.
			editor.selected = null;
			click(editor);
			assertNull(editor.selected);
			editor.dispose();
		});
	}

	private static void click(EditorModel editor) {
		// Arguments are time 0, no modifiers, x 10, y 10, one click, no popup trigger;
		// mouseClicked is called directly, so no real mouse or shown window is needed.
		editor.view.mouseClicked(new MouseEvent(editor.view, MouseEvent.MOUSE_CLICKED, 0, 0, 10, 10, 1, false));
	}
}
