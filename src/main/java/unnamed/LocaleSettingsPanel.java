package unnamed;

import support.Nullable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.ListCellRenderer;
import javax.swing.SpinnerListModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Panel used to configure the {@link Preferences locale} used when displaying measurement values.
 */
public class LocaleSettingsPanel
    extends JPanel
{
    /** Creates and initializes a new locale settings panel instance. */
    @SuppressWarnings("unchecked") public LocaleSettingsPanel()
    {

        JPanel generalPanel = new JPanel();
        generalPanel.setBorder (BorderFactory.createTitledBorder (BorderFactory.createEtchedBorder(), Messages.get (LocaleSettingsPanel.strings[0], new Object[0])));
        generalPanel.setLayout (new LayoutBuilder().layoutConstraints (LocaleSettingsPanel.strings[6]).columnConstraints (LocaleSettingsPanel.strings[11]).build());
        generalPanel.add (this.createLocalePanel());

        // Add configuration panels for all non-numeric measurement kinds using enumerated values.
        LayoutBuilder builder = new LayoutBuilder().layoutConstraints (LocaleSettingsPanel.strings[4]).columnConstraints (LocaleSettingsPanel.strings[8]);
        for (final MeasureKind measureKind : new MeasureKind[] { MeasureKind.LENGTH, MeasureKind.ANGLE, MeasureKind.SURFACE, MeasureKind.VOLUME } )
        {
            this.addEnumPanel (generalPanel, measureKind, builder);
        }
        this.add (generalPanel);
    }

    /**
     * Creates the default locale panel used to adjust the measurement locale used when displaying values. This consists
     * of a:<br>
     * combo-box (JComboBox) that lists all Java's {@link Locale#getAvailableLocales() available locales} and shows the
     * {@link Preferences preferred} {@link Preferences#getLocale() locale}.<br>
     * spinner (JSpinner) that sets the default value.
     * @return A new locale panel instance.
     */
    public final JPanel createLocalePanel()
    {
        JPanel localePanel = new JPanel();
        localePanel.setLayout (LocaleSettingsPanel.spacingLayout.build());
        localePanel.add (new JLabel (Messages.get (LocaleSettingsPanel.strings[10], new Object[0])));
        localePanel.add (this.createLocaleCombo());
        localePanel.add (new JLabel (Messages.get (LocaleSettingsPanel.strings[3], new Object[0])));
        localePanel.add (createValueSpinner (LocaleSettingsPanel.choiceValues, null));
        return localePanel;
    }

    /**
     * Returns the selection combo for the current {@link Preferences preferred} {@link Preferences#getLocale() locale}
     * that lists all Java's known {@link Locale#getAvailableLocales() supported} locales. The combo is disabled.
     * @return A newly constructed locale selection combo.
     */
    @SuppressWarnings({ "unchecked" }) public JComboBox<Locale> createLocaleCombo()
    {
        JComboBox<Locale> localeCombo = new JComboBox<>();

        Locale[] availableLocales = Locale.getAvailableLocales();
        localeCombo.setModel (new DefaultComboBoxModel<> (availableLocales));
        localeCombo.setSelectedItem (Preferences.getLocale());
        localeCombo.setEnabled (false);

        return localeCombo;
    }

    /**
     * Adds a panel used to configure the formatting of enumerated (non-numeric) measurement values to the given
     * panel.
     * @param parent Panel to add the enumerated formatting panel to.
     * @param kind Measurement kind that defines the types being formatted.
     * @param builder Layout builder used to position a list of measurement value kinds. If the measurement kind does not
     *            support enumerated values no panel will be added.
     */
    @SuppressWarnings("unchecked") private void addEnumPanel (JPanel parent, final MeasureKind kind, LayoutBuilder builder)
    {
        final Class<?> enumClass = kind.getValueType();
        if ((enumClass.isEnum()) == Boolean.FALSE.booleanValue())
            return;

        JPanel panel = new JPanel();
        String title = Messages.get (new StringBuilder (LocaleSettingsPanel.strings[5]).append (kind.name()).toString(), new Object[0]);
        panel.setBorder (BorderFactory.createTitledBorder (BorderFactory.createEtchedBorder(), title));
        panel.setLayout (builder.build());

        // Added components for all enumerated values of this kind ...
        final EnumOption[] enumConstants = (EnumOption[]) enumClass.getEnumConstants();
        for (final PipeSettings pipe : kind.getSettings())
        {
            // Add label, enum combo and spinner value ...
            panel.add (new JLabel (pipe.getLabel()));

            // Use custom render for all enumerated values in this panel ...
            final JComboBox<EnumOption> combo = new JComboBox<>(enumConstants);
            combo.setRenderer (LocaleSettingsPanel.enumRenderer);
            combo.setSelectedItem (pipe.getOption());
            combo.addActionListener (new ActionListener()
            {
                /** {@inheritDoc} */
                @SuppressWarnings("synthetic-access") @Override public void actionPerformed (ActionEvent e)
                {
                    pipe.setOption (enumConstants[combo.getSelectedIndex()], Boolean.TRUE.booleanValue());
                }
            });
            panel.add (combo);

            panel.add (createValueSpinner (LocaleSettingsPanel.numericValues, pipe));

            parent.add (panel);
        }
    }

    /**
     * Creates a spinner based on the given array of values and sets the spinner selected value to that currently
     * {@link Preferences#getValue(PipeSettings) configured} for the given pipe (which may be {@code null}).
     * @param values List of values to add to the spinner list.
     * @param pipe Pipe to read the settings from and update the settings to. The
     *            {@link Preferences#setValue(PipeSettings, Integer) preferences} are updated any time the selection changes.
     * @return A new value configuration spinner.
     */
    private static JSpinner createValueSpinner (final String[] values, @Nullable final PipeSettings pipe)
    {
        final SpinnerListModel spinnerModel = new SpinnerListModel (values);

        Object initialValue = Preferences.toChoice (Preferences.getValue (pipe), pipe != null);
        spinnerModel.setValue (initialValue);
        spinnerModel.addChangeListener (new ChangeListener()
        {
            @Override public void stateChanged (ChangeEvent changeEvent)
            {
                String stringValue = (String) spinnerModel.getValue();
                Integer value = LocaleSettingsPanel.strings[9].equals (stringValue) ? null :
                    Integer.valueOf (stringValue);
                Preferences.setValue (pipe, value);
            }
        });
        JSpinner vlaueSpinner = new JSpinner (spinnerModel);
        return vlaueSpinner;
    }

    /** Static initializer for the class - decodes the string table and configures the layouts etc. */
    static
    {
        String[] decoded = new String[14];
        int count = decodeParts ("6\u001FZU,{|Q\u0016[S?vuQ\tQD*s~\u0016\t\u00075\u001FRQ+vd\b\u0018\u0014GU*i0A\t5\u001FWY3{|\u0002@\u0006\u0006\bU@~)\t$\u0014]D-:\u007F\u0017Z\r\u0006\bU@~+<Q\u001C]\\2b\u0002@J\u000F*'oW,ug]\u001C]\\2GK,\u00075\u001FRQ+vd\u0007=\u0015WQ2\u007F*\u000B*\u001DF_)6v\u0018\u0016Xm", '\u0017', 15, decoded, 0);
        decodeParts ("\u0016\u001C\u0011|q9\u0001z#1\u000BJ\u000B\nd\u0011\u001Dzw?", '\u0002', 89, decoded, count);

        strings = decoded;
        nullChoice = decoded[9];
        spacingLayout = new LayoutBuilder().layoutConstraints (decoded[2]).columnConstraints (decoded[13]);
        numericValues = new String[] { decoded[1], "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", decoded[12] };
        choiceValues = new String[] { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", decoded[7] };
        enumRenderer = new OptionRenderer();
    }

    /**
     * Decodes the length-prefixed parts of a packed string into the given array.
     * @param packed Packed string; every part after the first is preceded by its length.
     * @param firstLength Length of the first part.
     * @param key Key applied to every character.
     * @param out Array receiving the decoded parts.
     * @param count Index of the first free slot in the array.
     * @return Index of the next free slot in the array.
     */
    private static int decodeParts (String packed, int firstLength, int key, String[] out, int count)
    {
        int partLength = firstLength;
        int index = -1;
        while (true)
        {
            index++;
            out[count++] = decode (packed.substring (index, index + partLength), key);
            index += partLength;
            if (index >= packed.length())
                return count;
            partLength = packed.charAt (index);
        }
    }

    /**
     * Decodes a single part of the packed string table.
     * @param part Encoded part.
     * @param key Key applied to every character.
     * @return The decoded, interned string.
     */
    private static String decode (String part, int key)
    {
        char[] chars = part.toCharArray();
        int i = 0;
        do
        {
            int mask;
            switch (i % 7)
            {
                case 0:
                    mask = 126;
                    break;
                case 1:
                    mask = 117;
                    break;
                case 2:
                    mask = 59;
                    break;
                case 3:
                    mask = 63;
                    break;
                case 4:
                    mask = 81;
                    break;
                case 5:
                    mask = 21;
                    break;
                default:
                    mask = 31;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
            i++;
        }
        while (i < chars.length);
        return new String (chars).intern();
    }

    /** Decoded string table used by this panel. */
    private static final String[] strings;

    /** Spinner choice that maps to a {@code null} value. */
    private static final String nullChoice;

    /** Layout builder used for the locale panel. */
    private static final LayoutBuilder spacingLayout;

    /** Spinner values for the enumerated measurement settings. */
    private static final String[] numericValues;

    /** Spinner values for the locale panel. */
    private static final String[] choiceValues;

    /** Renderer used for enumerated values in combo box values. */
    private static final ListCellRenderer<EnumOption> enumRenderer;

}
