package unnamed;

import java.awt.Dimension;
import java.awt.Point;
import java.util.Hashtable;
import java.util.function.Function;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.JToolTip;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.SwingConstants;

/**
 * The texts of the settings' sliders: labels along a slider, and the value shown beside the knob
 * while it is dragged. A format turns a slider value into its text (a length, a percentage...).
 */
public final class SliderLabels {

	/** The number of labels along a slider that has no major ticks: its ends and the places between. */
	private static final int LABEL_COUNT = 5;

	private SliderLabels() {
	}

	/**
	 * Labels the slider at its major ticks or, without them, at its ends and three places between,
	 * each with the text that the format gives for the value there.
	 *
	 * @param slider the slider
	 * @param format the text of a value
	 */
	public static void setLabels(JSlider slider, Function<Integer, String> format) {
		Hashtable<Integer, JComponent> labels = new Hashtable<>();
		int min = slider.getMinimum();
		int max = slider.getMaximum();
		int spacing = slider.getMajorTickSpacing();
		if (spacing > 0) {
			for (int value = min; value <= max; value += spacing) {
				labels.put(value, new JLabel(format.apply(value)));
			}
		} else {
			for (int i = 0; i < LABEL_COUNT; i++) {
				int value = min + (int) Math.round((max - min) * (double) i / (LABEL_COUNT - 1));
				labels.put(value, new JLabel(format.apply(value)));
			}
		}
		slider.setLabelTable(labels);
		slider.setPaintLabels(true);
	}

	/**
	 * Labels the slider with its plain values, see {@link #setLabels(JSlider, Function)}.
	 *
	 * @param slider the slider
	 */
	public static void setDefaultLabels(JSlider slider) {
		setLabels(slider, String::valueOf);
	}

	/**
	 * Shows the slider's value, as the format gives it, beside the knob while the knob is dragged;
	 * the text goes when the knob is let go.
	 *
	 * @param slider the slider
	 * @param format the text of a value
	 */
	public static void install(JSlider slider, Function<Integer, String> format) {
		JToolTip tip = slider.createToolTip();
		Popup[] shown = new Popup[1];
		slider.addChangeListener(event -> {
			if (shown[0] != null) {
				shown[0].hide();
				shown[0] = null;
			}
			if (!slider.getValueIsAdjusting() || !slider.isShowing()) {
				return;
			}
			tip.setTipText(format.apply(slider.getValue()));
			Dimension size = tip.getPreferredSize();
			Point origin = slider.getLocationOnScreen();
			int range = Math.max(1, slider.getMaximum() - slider.getMinimum());
			double share = (slider.getValue() - slider.getMinimum()) / (double) range;
			int x;
			int y;
			if (slider.getOrientation() == SwingConstants.HORIZONTAL) {
				x = origin.x + (int) Math.round(share * slider.getWidth()) - size.width / 2;
				y = origin.y - size.height;
			} else {
				x = origin.x + slider.getWidth();
				y = origin.y + (int) Math.round((1 - share) * slider.getHeight()) - size.height / 2;
			}
			shown[0] = PopupFactory.getSharedInstance().getPopup(slider, tip, x, y);
			shown[0].show();
		});
	}
}
