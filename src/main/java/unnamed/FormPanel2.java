/*
 * Builds a fixed Swing form: an outer panel holding one etched, vertically stacked form with two
 * padded groups, where the first group has two label and text-field rows and the second group has
 * one. The label texts come from the string table, which the static initializer fills before any
 * constructor runs. Panel sizes come from the shared static dimensions, and row widths come from
 * fieldWidth.
 */
package unnamed;

import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;

public class FormPanel2 extends JPanel {
	/**
	 * For each character, the key is combined with the entry at its position modulo 7, so the
	 * pattern repeats every seven characters and starts over for each string.
	 */
	private static final int[] KEYS = { 72, 123, 61, 49, 39, 26, 96 };
	private static final String[] strings = new String[2];

	static {
		// This runs once at class load and fills both slots of the two-entry table that the
		// constructor reads as label texts.
		decode("#-vb}\u001F\b3!voqI,M", 6, 63, 0);
	}

	/**
	 * Decodes length-prefixed XOR-encoded strings from data into the string
	 * table, starting at index; returns the next free index.
	 */
	private static int decode(String data, int firstLength, int key, int index) {
		int length = firstLength;
		int pos = 0;
		while (true) {
			char[] chars = data.substring(pos, pos + length).toCharArray();
			for (int j = 0; j < chars.length; j++) {
				chars[j] ^= key ^ KEYS[j % 7];
			}
			strings[index++] = new String(chars).intern();
			pos += length;
			if (pos >= data.length()) {
				return index;
			}
			// The character after each string gives the length of the next one, and pos++ steps
			// past it. The loop ends once pos reaches the end of the data.
			length = data.charAt(pos++);
		}
	}

	/**
	 * This value is used for all four insets of the empty borders on the outer panel and on both
	 * groups.
	 */
	public static int padding = 5;
	/**
	 * Each row prefers this width and may grow to twice it, so 300 gives a preferred width of 300
	 * and a maximum of 600.
	 */
	int fieldWidth = 300;
	private JTextField detailField;
	private JTextField titleField;
	public static Dimension minSize = new Dimension(200, 500);
	public static Dimension maxSize = new Dimension(500, 1000);
	public static Dimension prefSize = new Dimension(300, 445);

	public FormPanel2(){		
		// The outer X_AXIS box holds only the form, so BoxLayout keeps the form within its
		// 500-wide maximum instead of stretching it.
		this.setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		this.setBorder(BorderFactory.createEmptyBorder(padding,padding,padding,padding));
		
		JPanel form = new JPanel();
		this.add(form);
		form.setLayout(new BoxLayout(form, BoxLayout.Y_AXIS));
		form.setPreferredSize(prefSize);
		form.setMaximumSize(maxSize);
		form.setMinimumSize(minSize);
		form.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		
		JPanel firstGroup = new JPanel();
		form.add(firstGroup);
		firstGroup.setLayout(new BoxLayout(firstGroup, BoxLayout.Y_AXIS));
		JPanel firstForm = new JPanel();
		firstGroup.add(firstForm);
		firstGroup.setBorder(BorderFactory.createEmptyBorder(padding,padding,padding,padding));
		
		// The first row is 36 pixels high, while the other two rows are 24.
		firstForm.setPreferredSize(new Dimension(fieldWidth, 36));
		firstForm.setMaximumSize(new Dimension(fieldWidth*2, 36));
		firstForm.setMinimumSize(new Dimension(200, 24));
		firstForm.setLayout(new BoxLayout(firstForm, BoxLayout.X_AXIS));
		JLabel label = new JLabel(strings[0]);
        
        titleField = new JTextField();
        titleField.setColumns(10);
        
        firstForm.add(label);
        firstForm.add(titleField);
        
        JPanel secondForm = new JPanel();
        firstGroup.add(secondForm);
        
        secondForm.setPreferredSize(new Dimension(fieldWidth, 24));
        secondForm.setMaximumSize(new Dimension(fieldWidth*2, 24));
        secondForm.setMinimumSize(new Dimension(200, 24));
        JLabel detailLabel = new JLabel(strings[1]);
        
        detailField = new JTextField();
        detailField.setColumns(10);
        
        secondForm.setLayout(new BoxLayout(secondForm, BoxLayout.X_AXIS));
        secondForm.add(detailLabel);
        secondForm.add(detailField);
        
        JPanel secondGroup = new JPanel();
        form.add(secondGroup);
        secondGroup.setLayout(new BoxLayout(secondGroup, BoxLayout.Y_AXIS));
        
        secondGroup.setBorder(BorderFactory.createEmptyBorder(padding,padding,padding,padding));
        
        JPanel thirdForm = new JPanel();
        secondGroup.add(thirdForm);
        
        thirdForm.setPreferredSize(new Dimension(fieldWidth, 24));
        thirdForm.setMaximumSize(new Dimension(fieldWidth*2, 24));
        thirdForm.setMinimumSize(new Dimension(200, 24));
        
        JLabel thirdLabel = new JLabel(strings[1]);
        
        JTextField textField = new JTextField();
        textField.setColumns(10);
        
        thirdForm.setLayout(new BoxLayout(thirdForm, BoxLayout.X_AXIS));
        
        thirdForm.add(thirdLabel);
        thirdForm.add(textField);
        
        // The layout is revalidated after all children have been added so that it reflects the
        // finished component tree.
        this.revalidate();
	}
}
