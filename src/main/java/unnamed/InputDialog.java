package unnamed;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;

public class InputDialog extends JFrame implements ActionListener {

	/**
	 * Zwraca obiekt kontekstu, z którym pracuje okno
	 * @return obiekt kontekstu
	 */
	public Object getContext() {
		return context;
	}

	public InputDialog(Object context,
			String key,
			String keyResult,
			int x, int y, String title, int columns, int width, int height, boolean showButtons) {
		super(title);
		super.setBounds(x, y, width, height);
		setAlwaysOnTop(true);
		this.context = context;
		this.key = key;
		this.resultKey = keyResult;
		this.columns = columns;
		this.width = width;
		this.height = height;
		this.showButtons = showButtons;
		buildLayout();

		// Jeżeli podano klucz, pole tekstowe wypełniane jest wartością odczytaną z kontekstu
		if ( this.key != null && !this.key.equals("") ) {
			ColumnValue cv = new ColumnValue(this.key, this.context);
			String text = (String)cv.readValue(this.context);
			if ( text != null ) {
				inputField.setText(text);
			}
		}
	}

	public String getInputText() {
		return inputField.getText();
	}

	private void buildLayout() {
		// Sprawdzanie, czy zdefiniowano klawisze skrótu.
		int keys[] = ProgressPanel.getKeys();

		// Tworze JPanel z FlowLayout
		JPanel pane = new JPanel(new FlowLayout());

		// Tworzenie przycisku
		JButton firstButton = new JButton( buttonTexts[4] );
		// Komenda, która będzie sprawdzana w actionPerformed
		firstButton.setActionCommand( buttonTexts[5] );
		firstButton.addActionListener(this);
		pane.add(firstButton);

		JButton secondButton = new JButton( buttonTexts[0] );
		secondButton.setActionCommand( buttonTexts[3] );
		secondButton.addActionListener(this);
		pane.add(secondButton);

		// Komponent JLabel - etykieta okna
		JLabel msg = this.messageLabel = new JLabel(" ");

		JTextField jt = inputField = new JTextField();

		// Domyślne zamknięcie
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		addWindowListener(new DialogCloseListener(this));

		jt.setColumns(columns);

		// Konfiguracja layout
		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);

		//
		// Horyzontal Group

		GroupLayout.ParallelGroup hGroup = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
		GroupLayout.SequentialGroup gIn = layout.createSequentialGroup();
		GroupLayout.ParallelGroup hColumn = layout.createParallelGroup(GroupLayout.Alignment.TRAILING);

		if ( showButtons ) {
			hColumn.addComponent(pane, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 212, Short.MAX_VALUE);
			// Jeżeli ProgressPanel.getKeys() zwraca null to znaczy, że można dodać etykietę
			if ( keys == null ) {
				hColumn.addComponent(msg, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 212, Short.MAX_VALUE);
			}
		} else {
			hColumn.addComponent(msg, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 212, Short.MAX_VALUE);
		}
		hColumn.addComponent(inputField, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 212, Short.MAX_VALUE);
		gIn.addContainerGap();
		gIn.addGroup(hColumn);
		gIn.addContainerGap();
		hGroup.addGroup(GroupLayout.Alignment.TRAILING, gIn);

		layout.setHorizontalGroup(hGroup);

		//
		// Vertical Group

		GroupLayout.ParallelGroup vGroup = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
		GroupLayout.SequentialGroup vSeq = layout.createSequentialGroup();
		vSeq.addContainerGap();
		vSeq.addComponent(inputField, GroupLayout.DEFAULT_SIZE, height, Short.MAX_VALUE);
		if ( showButtons ) {
			vSeq.addComponent(pane);
			// Jeżeli ProgressPanel.getKeys() zwraca null to dodaj etykietę
			if ( keys == null) {
				vSeq.addComponent(msg);
			}
		} else {
			vSeq.addComponent(msg);
		}
		vSeq.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED);
		vSeq.addContainerGap();
		vGroup.addGroup(vSeq);
		layout.setVerticalGroup(vGroup);

		// Spakowanie komponentów do okna
		this.pack();

	}

	@Override
	public void actionPerformed(ActionEvent evt) {

		// Komenda przycisku, który wywołał zdarzenie
		String command = evt.getActionCommand();

		// Sprawdzanie, czy zdefiniowano klawisze skrótu.
		int keys[] = ProgressPanel.getKeys();

		switch(command.hashCode()) {
		case 2524:
			if ( !command.equals(buttonTexts[1]) ) {
				return;
			}
			if ( context != null ) {
				// Przekazanie tekstu z pola do kontekstu
				ColumnValue cv = new ColumnValue(resultKey, context);
				String textToChangeColumnValue = getInputText();
				cv.writeValue(context, textToChangeColumnValue);
			}
			dispose();
			if ( keys == null ) {
				break;
			}
			return;
		case 1980572282:
			if ( !command.equals(buttonTexts[2]) ) {
				return;
			}
			break;
		default:
			return;
		}
		dispose();
	}

	// Teksty przycisków i komend
	private static final String[] buttonTexts;

	static {
		String[] texts = new String[6];
		int count = 0;
		// Każdy zakodowany tekst poprzedzony jest znakiem z jego długością
		String source = "p\u0000<G$6]\u0002{\"\u0006w(\u0001g\u0000\b\u0006w(\u0001g\u0000\b";
		int sourceLength = source.length();
		int chunkLength = 7;
		int pos = -1;
		int decodeKey = 3;
		boolean secondSource = false;
		while (true) {
			pos++;
			String chunk = source.substring(pos, pos + chunkLength);
			texts[count++] = decode(chunk, decodeKey);
			pos += chunkLength;
			if (pos < sourceLength) {
				chunkLength = source.charAt(pos);
				continue;
			}
			if (secondSource) {
				break;
			}
			secondSource = true;
			source = "q(\u0002q(";
			sourceLength = source.length();
			chunkLength = 2;
			pos = -1;
			decodeKey = 9;
		}
		buttonTexts = texts;
	}

	private static String decode(String chunk, int decodeKey) {
		char[] chars = chunk.toCharArray();
		int index = 0;
		do {
			int mask;
			switch (index % 7) {
			case 0:
				mask = 55;
				break;
			case 1:
				mask = 106;
				break;
			case 2:
				mask = 76;
				break;
			case 3:
				mask = 39;
				break;
			case 4:
				mask = 70;
				break;
			case 5:
				mask = 71;
				break;
			default:
				mask = 58;
				break;
			}
			chars[index] = (char) (chars[index] ^ (decodeKey ^ mask));
			index++;
		} while (index < chars.length);
		return new String(chars).intern();
	}

	Object context;
	// Klucz, którym odczytywana jest początkowa wartość pola tekstowego
	private String key;
	// Klucz, pod którym zapisywana jest wartość z pola tekstowego
	String resultKey;
	private JLabel messageLabel;
	private JTextField inputField;
	private int columns;
	// Szerokość i wysokość okna ustawiana w konstruktorze
	private int width;
	private int height;
	private int spare;
	boolean showButtons;

}
