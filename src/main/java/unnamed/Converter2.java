package unnamed;

import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import geometry.Event;

/**
 * Values shown in the editors' fields (coordinates with a decimal point and three decimals, times as
 * durations) and the rows of fields that the placement editors are built of. The rows are added to a
 * panel laid out by MigLayout, in the cells {@code "cell column row"}.
 */
public final class Converter2 {

    private Converter2() {
    }

    /** A coordinate or an angle as the fields show it: three decimals and a decimal point. */
    public static String format(double value) {
        return String.format(Locale.ROOT, "%.3f", value);
    }

    /** Same as {@link #format(double)}. */
    public static String format(float value) {
        return format((double) value);
    }

    /** Same as {@link #format(double)}. */
    public static String formatValue(double value) {
        return format(value);
    }

    /** A time span in milliseconds as text (see {@link DateUtil#formatMilliseconds}). */
    public static String format(long milliseconds) {
        return formatDuration(milliseconds);
    }

    /** Same as {@link #format(long)}. */
    public static String formatDuration(long milliseconds) {
        return DateUtil.formatMilliseconds(milliseconds);
    }

    /** The unit a duration reads best in (see {@link Transforms#pickUnit(long)}). */
    public static TimeUnit2 chooseUnit(long milliseconds) {
        return Transforms.pickUnit(milliseconds);
    }

    /** The shape a scene object is, when it is one (null for none). */
    public static ColumnHandler toColumn(Editor editor) {
        return Transforms.columnHandlerOf(editor);
    }

    /** The transform of a scene object as its properties keep it, else its matrix. */
    public static geometry.Event computeTransform(PropertyMap properties, Editor editor) {
        geometry.FloatMatrix4 kept = Transforms.extractMatrix(properties, editor);
        if (kept != null) {
            return new geometry.Event(kept);
        }
        return new geometry.Event(editor.getMatrix());
    }

    /** Same as {@link #computeTransform(PropertyMap, Editor)}: the transform the properties keep, else the matrix. */
    public static geometry.Event toRotation(PropertyMap properties, Editor editor) {
        return computeTransform(properties, editor);
    }

    /**
     * Shows a parameter in a row of check boxes and fields (see
     * {@link #createCheckBoxGroup}): whether it is used, its smallest and largest value and its tick
     * spacing, and whether it is shown.
     */
    public static void loadSpec(ParamSpec spec, CheckBoxGroup row) {
        row.primaryBox.setSelected(spec.enabled);
        row.firstField.setText(format(spec.min));
        row.secondField.setText(format(spec.max));
        row.thirdField.setText(format(spec.tickSpacing));
        row.secondaryBox.setSelected(spec.visible);
    }

    /**
     * Takes a row of check boxes and fields back into the parameter (see
     * {@link #loadSpec(ParamSpec, CheckBoxGroup)}); a field that holds no number leaves its value as
     * it was.
     */
    public static void saveSpec(CheckBoxGroup row, ParamSpec spec) {
        spec.enabled = row.primaryBox.isSelected();
        spec.min = NumberParser.parse(row.firstField.getText(), spec.min);
        spec.max = NumberParser.parse(row.secondField.getText(), spec.max);
        spec.tickSpacing = NumberParser.parse(row.thirdField.getText(), spec.tickSpacing);
        spec.visible = row.secondaryBox.isSelected();
    }

    /** A UTC time (milliseconds since the epoch) as the same wall-clock time in the local time zone. */
    public static long convert(long utcMillis) {
        return utcMillis + TimeZone.getDefault().getOffset(utcMillis);
    }

    /**
     * Adds a row to the panel: the label, a check box, three text fields and a second check box, in
     * the columns 0 to 5 of the row.
     *
     * @param panel             the panel, laid out by MigLayout
     * @param label             the text in front of the row
     * @param row               the row
     * @param first             the first field's text
     * @param second            the second field's text
     * @param third             the third field's text
     * @param primarySelected   whether the first check box is ticked
     * @param secondarySelected whether the second check box is ticked
     * @return the row's controls
     */
    public static CheckBoxGroup createCheckBoxGroup(JPanel panel, String label, int row, String first,
            String second, String third, boolean primarySelected, boolean secondarySelected) {
        CheckBoxGroup group = new CheckBoxGroup();
        group.label = label;
        group.primaryBox = new JCheckBox();
        group.primaryBox.setSelected(primarySelected);
        group.firstField = new JTextField(first, 6);
        group.secondField = new JTextField(second, 6);
        group.thirdField = new JTextField(third, 6);
        group.secondaryBox = new JCheckBox();
        group.secondaryBox.setSelected(secondarySelected);
        panel.add(new JLabel(label), cell(0, row));
        panel.add(group.primaryBox, cell(1, row));
        panel.add(group.firstField, cell(2, row));
        panel.add(group.secondField, cell(3, row));
        panel.add(group.thirdField, cell(4, row));
        panel.add(group.secondaryBox, cell(5, row));
        return group;
    }

    /**
     * Adds the rows of a position to the panel: the title and the x, y and z fields in the next row
     * that {@code order} gives, and (when {@code showDeltas}) the labels of the differences in the row
     * under it.
     *
     * @param panel      the panel, laid out by MigLayout
     * @param title      the title in front of the fields
     * @param prefix     the text in front of the differences
     * @param baseline   the position the differences are taken from, may be null (the origin)
     * @param order      the next free row, moved past the rows added
     * @param showDeltas whether the differences are shown
     * @return the fields
     */
    public static ComparisonPanel createComparisonPanel(JPanel panel, String title, String prefix,
            Event baseline, AtomicInteger order, boolean showDeltas) {
        ComparisonPanel fields = new ComparisonPanel();
        fields.prefix = prefix;
        fields.showDeltas = showDeltas;
        fields.baseline.setIdentity();
        if (baseline != null) {
            fields.baseline.set(baseline);
        }
        int row = order.getAndIncrement();
        fields.titleLabel = new JLabel(title);
        fields.xField = new JTextField(8);
        fields.yField = new JTextField(8);
        fields.zField = new JTextField(8);
        fields.xDeltaLabel = new JLabel();
        fields.yDeltaLabel = new JLabel();
        fields.zDeltaLabel = new JLabel();
        panel.add(fields.titleLabel, cell(0, row));
        panel.add(fields.xField, cell(1, row));
        panel.add(fields.yField, cell(2, row));
        panel.add(fields.zField, cell(3, row));
        if (showDeltas) {
            int deltaRow = order.getAndIncrement();
            panel.add(fields.xDeltaLabel, cell(1, deltaRow));
            panel.add(fields.yDeltaLabel, cell(2, deltaRow));
            panel.add(fields.zDeltaLabel, cell(3, deltaRow));
        }
        return fields;
    }

    private static String cell(int column, int row) {
        return "cell " + column + " " + row;
    }
}
