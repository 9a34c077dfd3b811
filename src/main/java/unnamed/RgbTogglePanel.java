package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

import net.miginfocom.swing.MigLayout;

public class RgbTogglePanel extends JPanel
{
	private static final long serialVersionUID = 1L;	
	private static final String[] texts;
	static {
		setGuardState(new int[4]);
		// Entpackt die verschlüsselte Stringtabelle (zwei Blöcke mit längenpräfixierten Teilen)
		String[] decoded = new String[35];
		int count = 0;
		String blob = "\u0011_bI}=\u001C;^,Wf9\u0018!\u0010xU);\u0015;C,[q&\u000E\u0006(omB`<\u0002\tm\u0002\tm\u000E1U`V)~]b\u001CkHf8\u0005\u0015 U\u007FU|=\u001E7C#Sd.\u001A7C#[q*\u000E\u0010\"BiIl;\u000E\rBcVe \u000B7B\u0006\u0016YmVf(\b;^\u007F_}<]b\u0006+omB`<\u0002\tm\b;^\u007F_}<]b\u0007\u0002BiIl;\u000E\u000F(omB`<\"!U`_j;\u00186\u0018 U\u007FU|=\u001E7C#Sd.\u001A7C#Nf \u00110Q~\u0018\tmW]{ \n\u000FkQan=\u0012%mWgR(\u000F=GQ\u0006*omB`<\u000E1U`V)|]b\u001CkHf8\u0005";
		int blobLength = "\u0011_bI}=\u001C;^,Wf9\u0018!\u0010xU);\u0015;C,[q&\u000E\u0006(omB`<\u0002\tm\u0002\tm\u000E1U`V)~]b\u001CkHf8\u0005\u0015 U\u007FU|=\u001E7C#Sd.\u001A7C#[q*\u000E\u0010\"BiIl;\u000E\rBcVe \u000B7B\u0006\u0016YmVf(\b;^\u007F_}<]b\u0006+omB`<\u0002\tm\b;^\u007F_}<]b\u0007\u0002BiIl;\u000E\u000F(omB`<\"!U`_j;\u00186\u0018 U\u007FU|=\u001E7C#Sd.\u001A7C#Nf \u00110Q~\u0018\tmW]{ \n\u000FkQan=\u0012%mWgR(\u000F=GQ\u0006*omB`<\u000E1U`V)|]b\u001CkHf8\u0005".length();
		int chunkLength = 28;
		int key = 41;
		boolean secondBlob = false;
		int pos = -1;
		while (true) {
			pos++;
			char[] chars = blob.substring(pos, pos + chunkLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
					case 0: mask = 123; break;
					case 1: mask = 25; break;
					case 2: mask = 37; break;
					case 3: mask = 19; break;
					case 4: mask = 32; break;
					case 5: mask = 102; break;
					default: mask = 84; break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			pos += chunkLength;
			if (pos < blobLength) {
				chunkLength = blob.charAt(pos);
				continue;
			}
			if (secondBlob) {
				break;
			}
			secondBlob = true;
			blob = "~\u001A *\fW}x\bF\"\u0017!^\t*\u0015\b~ \t\"\teQx\bF\"\u0017!^\b*\u0015\u0005\u0015iK}N\u0006a.\u001A!\u0011_\u000F\\\u0018\u001A5\u0017KUV\"\u0017(\u001DLoA\bF\"\u0017!^\b*\u0015\u000EF\"\u0017!^\b*\u0015k\u001C?\u0011Or\u000EF\"\u0017!^\t*\u0015k\u001C?\u0011Or\u0010U5\u001E>\u001BLyz4\u001E!\u001B[~@#\u001Df(\u0015>\nJkL)[ \u0011NoVg\u000F\"^Lb@g#m\u001F@cV\bF\"\u0017!^\n*\u0015\u000F]\u0018\u001A5\u0017KUV\"\u0017(\u001DLoA\u0007U5\u001E>\u001BLy\bF\"\u0017!^\f*\u0015\u000EF\"\u0017!^\r*\u0015k\u001C?\u0011Or";
			blobLength = "~\u001A *\fW}x\bF\"\u0017!^\t*\u0015\b~ \t\"\teQx\bF\"\u0017!^\b*\u0015\u0005\u0015iK}N\u0006a.\u001A!\u0011_\u000F\\\u0018\u001A5\u0017KUV\"\u0017(\u001DLoA\bF\"\u0017!^\b*\u0015\u000EF\"\u0017!^\b*\u0015k\u001C?\u0011Or\u000EF\"\u0017!^\t*\u0015k\u001C?\u0011Or\u0010U5\u001E>\u001BLyz4\u001E!\u001B[~@#\u001Df(\u0015>\nJkL)[ \u0011NoVg\u000F\"^Lb@g#m\u001F@cV\bF\"\u0017!^\n*\u0015\u000F]\u0018\u001A5\u0017KUV\"\u0017(\u001DLoA\u0007U5\u001E>\u001BLy\bF\"\u0017!^\f*\u0015\u000EF\"\u0017!^\r*\u0015k\u001C?\u0011Or".length();
			chunkLength = 8;
			key = 94;
			pos = -1;
		}
		texts = decoded;
	}
	/// settings from AppContext
	private AppContext3 owner = null;
	private Settings handler = Settings.current();
	public Settings getHandler() {		return handler;	}
	public void setHandler(Settings handler) {		this.handler = handler;	}
	////Swing
	private JToggleButton redToggle, greenToggle, blueToggle;
	JComboBox<Flags> presetCombo;
	private JButton actionButton;
	private JPanel controlPanel;
	private JTextField redField, greenField, blueField;
	private JPanel togglePanel;
	public JToggleButton getRedToggle() { return redToggle;	}
	public JToggleButton getGreenToggle() {	return greenToggle;	}
	public JToggleButton getBlueToggle() {return blueToggle;}
	public void setOwner(AppContext3 owner)
	{
		this.owner = owner;
	}
	public JTextField getRedField()
	{
		return redField;
	}
	public JTextField getGreenField()
	{
		return greenField;
	}
	public JTextField getBlueField()
	{
		return blueField;
	}
	public void toggleRed()
	{
		if(redToggle.isEnabled())redToggle.setSelected(!redToggle.isSelected());
	}
	public void toggleGreen()
	{
		if(greenToggle.isEnabled())greenToggle.setSelected(!greenToggle.isSelected());
	}
	public void toggleBlue()
	{
		if(blueToggle.isEnabled())blueToggle.setSelected(!blueToggle.isSelected());
	}
	public void setRedText(String redText) {redToggle.setText(redText);}
	public void setGreenText(String greenText) {greenToggle.setText(greenText);}
	public void setBlueText(String blueText) {blueToggle.setText(blueText);}
	///
	public RgbTogglePanel(AppContext3 owner)
	{
			super();
			this.owner = owner;
			// Swing
			try
			{
				setLayout(new MigLayout(texts[8], texts[20], texts[3]));
				setPreferredSize(new Dimension(465, 48));

				// ### Zentral: togglePanel
				togglePanel = new JPanel();
				togglePanel.setLayout(new MigLayout(texts[11], texts[15], texts[2]));
				String iconSize = texts[5]; int size = 20;
				redToggle = ButtonFactory.createToggleButton(Messages.DEFAULT, ButtonFactory.createIconList(texts[16], texts[31]), iconSize,  new Messages(texts[29], ""), size, true);
				redToggle.addActionListener(e -> onToggleChanged(redToggle));
				togglePanel.add(redToggle, texts[21]);
				greenToggle = ButtonFactory.createToggleButton(Messages.DEFAULT, ButtonFactory.createIconList(texts[9], texts[24]), iconSize, new Messages(texts[0], ""), size, true);
				greenToggle.addActionListener(e -> onToggleChanged(greenToggle));
				togglePanel.add(greenToggle, texts[30]);
				blueToggle = ButtonFactory.createToggleButton(Messages.DEFAULT, ButtonFactory.createIconList(texts[1], texts[13]), iconSize, new Messages(texts[0], ""), size, true);
				blueToggle.addActionListener(e -> onToggleChanged(blueToggle));
				togglePanel.add(blueToggle, texts[33]);

				// ### Rechts: dauerhafte Controls ###
				controlPanel = new JPanel();
				add(controlPanel, texts[19]);
				controlPanel.setLayout(new MigLayout("", texts[18], texts[10]));

				// Aktions-Button
				iconSize = texts[14]; size = 20;
				actionButton = new JButton();
				actionButton.addActionListener(e -> runProgressDialog());

				actionButton.setIcon(IconLoader.load(iconSize, texts[32], size));
				actionButton.setSelectedIcon(IconLoader.load(iconSize, texts[28], size));
				actionButton.setRolloverIcon(IconLoader.load(iconSize, texts[6], size));
				
				controlPanel.add(actionButton, texts[25]);

				// Combo daneben
				presetCombo = new JComboBox<Flags>();
				presetCombo.setEditable(false);
				controlPanel.add(presetCombo, texts[27]);
				presetCombo.setRenderer(new HighlightComboRenderer());

				// === Felder === //
				// X wird rot
				String initialText = texts[22];
				redField = new JTextField(initialText);
				styleField(redField);
				togglePanel.add(redField, texts[4]);
				//... Y wird grün
				greenField = new JTextField(initialText);
				styleField(greenField);
				togglePanel.add(greenField, texts[17]);
				//... Z wird blau
				blueField = new JTextField(initialText);
				styleField(blueField);
				togglePanel.add(blueField, texts[34]);
				//
				redField.setEditable(false);
				greenField.setEditable(false);
				blueField.setEditable(false);
				add(togglePanel, texts[26]);
			} catch (Exception e)
			{
				Log.logger.error(e);
			}
		}
		private static final Color redColor = Color.RED;
		private static final Color greenColor = Color.GREEN;
		private static final Color blueColor = Color.BLUE;
		private static final Color grayColor = Color.GRAY;
		private static final Border grayBorder = BorderFactory.createMatteBorder(1, 1, 1, 1, grayColor);
		private static final Border emptyBorder = new EmptyBorder(0, 0, 0, 0);
		private ProgressDialog2 progressDialog;
		private void runProgressDialog() {
		    CommandFrame owner = this.owner.getGui().getFrame();
		    progressDialog = new ProgressDialog2(owner, Messages.get(texts[12], new Object[0]), true);
		    progressDialog.showDialog();
		    progressDialog = null;
		}

		/**
		 * Styled ein TextField mit Grundstyle + grauem Rähmchen
		 */
		private void styleField(JTextField f) {
			f.setFont(plainFont);
			f.setHorizontalAlignment(JTextField.RIGHT);
			f.setMargin(new Insets(20, 0, 0, 30)); // Abstand innen
			f.setBorder(new CompoundBorder(emptyBorder, grayBorder));
		}
		private static final Font plainFont = new Font(texts[7], Font.PLAIN, 11);
		private static final Font boldFont = new Font(texts[23], Font.BOLD, 11);
		public void syncFromSettings() {
		    if (owner == null) return;
		    HighlightOverlay decoder = HighlightOverlay.getInstance();
		    if (decoder.isPending()) {
		        // Lock-Mode: alles deaktiviert
		        redToggle.setSelected(false);
		        greenToggle.setSelected(false);
		        blueToggle.setSelected(false);
		        redToggle.setEnabled(false);
		        greenToggle.setEnabled(false);
		        blueToggle.setEnabled(false);
		        return;
		    }

		    // Auswahl-Status aus Settings
		    redToggle.setSelected(decoder.isConstrainedX());
		    greenToggle.setSelected(decoder.isConstrainedY());
		    blueToggle.setSelected(decoder.isConstrainedZ());

		    // Felder stylen
		    applyFieldStyle(redField, redToggle.isSelected(), redColor);
		    applyFieldStyle(greenField, greenToggle.isSelected(), greenColor);
		    applyFieldStyle(blueField, blueToggle.isSelected(), blueColor);

		    // Enabled-Status (Maximal 2 aktiv)
		    redToggle.setEnabled(!greenToggle.isSelected() || !blueToggle.isSelected());
		    greenToggle.setEnabled(!redToggle.isSelected() || !blueToggle.isSelected());
		    blueToggle.setEnabled(!redToggle.isSelected() || !greenToggle.isSelected());
		}
		private void onToggleChanged(JToggleButton source) {
			int[] lastPush = getGuardState();
		    // ⚠️ Guard: Kein Owner → keine Aktion
		    if (owner == null) return;
		    // Status holen
		    HighlightOverlay decoder = HighlightOverlay.getInstance();
		    if (decoder.isPending()) {
		        // 💡 Wenn Lock → alles blockieren, Auswahl löschen
		        redToggle.setSelected(false);
		        greenToggle.setSelected(false);
		        blueToggle.setSelected(false);
		        redToggle.setEnabled(false);
		        greenToggle.setEnabled(false);
		        blueToggle.setEnabled(false);
		        // Settings auch leeren
		        decoder.setConstrainedX(false);
		        decoder.setConstrainedY(false);
		        decoder.setConstrainedZ(false);
		        return;
		    }
		    // 🧮 Regel: Maximal 2 der Toggles aktiv dürfen
		    // Fall: Rot → X
		    if (source == redToggle) {
		        blueToggle.setEnabled(!redToggle.isSelected() || !greenToggle.isSelected());
		        greenToggle.setEnabled(!redToggle.isSelected() || !blueToggle.isSelected());
		        decoder.setConstrainedX(redToggle.isSelected());
		        //Style X-Feld
		        applyFieldStyle(redField, redToggle.isSelected(), redColor);
		        if(lastPush != null) {return;}
		    }
		    // Fall: Grün → Y
		    if (source == greenToggle) {
		        blueToggle.setEnabled(!greenToggle.isSelected() || !redToggle.isSelected());
		        redToggle.setEnabled(!greenToggle.isSelected() || !blueToggle.isSelected());
		        decoder.setConstrainedY(greenToggle.isSelected());
		        //Style Y-Feld
		        applyFieldStyle(greenField, greenToggle.isSelected(), greenColor);
		        if(lastPush != null) {return;}
		    }
		    // Fall: Blau → Z
		    if (source == blueToggle) {
		        redToggle.setEnabled(!blueToggle.isSelected() || !greenToggle.isSelected());
		        greenToggle.setEnabled(!blueToggle.isSelected() || !redToggle.isSelected());
		        decoder.setConstrainedZ(blueToggle.isSelected());
		      //Style Z-Feld
		        applyFieldStyle(blueField, blueToggle.isSelected(), blueColor);
		    }
		}

	/**
	 * Styled ein Feld entsprechend aktiv/inaktiv.
	 */
	private void applyFieldStyle(JTextField field, boolean active, Color color) {
		int[] lastPush = getGuardState();
	    if (active) {
	        field.setFont(boldFont);
	        field.setBorder(new CompoundBorder(
	            emptyBorder,
	            BorderFactory.createMatteBorder(2, 2, 2, 2, color)));
	        if(lastPush != null) {return;}
	    }
	    field.setFont(plainFont);
	    field.setBorder(new CompoundBorder(emptyBorder, grayBorder));
	}
	public void initPresetCombo(AppContext context)
	{
		presetCombo.addActionListener( new ComboListener(this));
        Flags[] presetFlags =  AppContext4.getPresets(true);
        presetCombo.setModel(new DefaultComboBoxModel<>(presetFlags));
        presetCombo.setSelectedIndex(0);
	}
	public void reloadPresets() {
	    Flags[] presets =  AppContext4.getPresets(true);
	    presetCombo.setModel(new DefaultComboBoxModel<>(presets));
	    if (progressDialog != null) {progressDialog.refresh();} 
	    selectMatchingPreset();
	}
	public void selectMatchingPreset() {
	    int[] lastPush = getGuardState();
		Flags current = AppContext4.getInstance().getCurrentPreset();
	    int currentIndex = presetCombo.getSelectedIndex();
	    for (int i = 0; i < presetCombo.getItemCount(); i++) {
	        Flags preset = presetCombo.getItemAt(i);
	        if (current.matches(preset)) {
	            // 🚫 Nur reagieren, wenn Index nicht bereits passt
	            if (currentIndex == i) {
	                return;
	            }
	            presetCombo.setSelectedIndex(i);
	            if(lastPush != null) {return;}
	        }
	    }
	}

			public static void setGuardState(int[] decoder)
			{
				RgbTogglePanel.guardState = decoder;
			}
			public static int[] getGuardState()
			{
				return guardState;
			}
			private static int[] guardState;
			
}
