package unnamed;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.io.PrintStream;
import java.util.Observable;
import java.util.Observer;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.EventListenerList;

import geometry.Displacement;
import net.miginfocom.swing.MigLayout;

public class TransformPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private JPanel controls;

	private boolean notifying = false;

	public static final String MODE_REVERSE;
	public static final String MODE_FORWARD;
	public static final String MODE_ALTERNATE;

	public static final int STEP_SINGLE = 1;
	public static final int STEP_DOUBLE = 2;

	private String       mode = strings[28];
	private int          unit = STEP_SINGLE;
	private AppContext   owner = null;

	private final EventListenerList listeners = new EventListenerList();

	private JSpinner           spinner;
	private SpinnerNumberModel spinnerModel;
	private JButton            incrementButton;
	private JButton            decrementButton;
	private int                margin = 1;
	
	private double             scale = 1.0f;

	private JPanel             modePanel;
	private JToggleButton      reverseButton;
	private JToggleButton      forwardButton;
	private JToggleButton      alternateButton;
	private final ButtonGroup  modeGroup = new ButtonGroup();
	
	private JPanel				infoPanel;
	private JLabel				infoLabel;
	private Settings			settings = SettingsStore.getCurrent();

	public JSpinner getSpinner() {
		return spinner;
	}
	
	public void addTransformListener(TransformListener l) {
		listeners.add(TransformListener.class, l);
	}

	public void removeTransformListener(TransformListener l) {
		listeners.remove(TransformListener.class, l);
	}

	public TransformListener[] getTransformListeners() {
		return listeners.getListeners(TransformListener.class);
	}

	public Settings getSettings() {
		return settings;
	}

	public void setSettings(Settings settings) {
		this.settings = settings;
	}

	/**
	 * Parses the spinner text as a length or an angle, depending on the
	 * given transform mode.
	 */
	public Double computeValue( TransformMode transformMode ) {

		String valueStr = getEditorField(spinner).getText();

		Quantity quantity = null;
		
		switch ( transformMode ) {
		case TRANSLATE:
			quantity = Preferences.parseQuantity(valueStr, MeasureKind.LENGTH);
			break;

		case ROTATE:
			quantity = AngleUnit.DEGREE.parse(valueStr, true);
			break;

		default:
			break;
		}

		if ( quantity != null ) {
			return quantity.doubleValue();
		}
		else {
			if ( Diagnostics.current() != null ) {
				TransformPanel.setSharedValues(new int[1]);
			}
			return null;
		}
	}

	public double getSpinnerValue() { return spinnerModel.getNumber().doubleValue(); }
	public double getScale() { return scale; }

	/**
	 * Resizes the step value amount for the spinner based on the caret
	 * position in the text of the spinner. 
	 */
	public void updateStepSize() {

		int[] intArray = TransformPanel.getSharedValues();

		JFormattedTextField tf = getEditorField( spinner );
		int caretPos = tf.getCaretPosition();
		String text = tf.getText();

		int stepSize = 1;
		int area = text.length();
		int n = text.indexOf( "" );

		if ( n == -1 ) {
			area = area - caretPos + 1;
			stepSize = STEP_SINGLE * area;

			if ( intArray != null ) {
				Diagnostics.trace( "" );
				area = n - caretPos + 1;
				stepSize = STEP_SINGLE * area;
			}
		}
		else {
			area = n - caretPos + 1;
			stepSize = STEP_SINGLE * area;	
		} 

		spinnerModel.setStepSize( stepSize );

		System.out.println( strings[3] + scale );
	}

	public TransformPanel( AppContext owner, Container pnLeft, String name, int spinnerWidth, int spinnerHeight ) {

		{
			setBorder(null);
			this.owner = owner;
			try 
			{
			controls = new JPanel();
			setLayout(new MigLayout(strings[21], strings[15], strings[17]));
			setPreferredSize(new Dimension(120, 86));
			controls.setLayout(new MigLayout(strings[38], strings[0], strings[5]));
			add(controls, strings[33]);
			{
				decrementButton = new JButton("");
				decrementButton.setIcon(IconLoader.loadIcon(strings[7], strings[22], 16));
				decrementButton.setMargin(new Insets(0, margin, 0, margin));
				decrementButton.addActionListener(e -> applyStep(-1));
			}
			{
				modePanel = new JPanel();
				controls.add(modePanel, strings[48]);
				modePanel.setLayout(new MigLayout(strings[38], strings[23], strings[24]));
				{
					reverseButton = new JToggleButton("");
					reverseButton.setSelected(true);
					mode = MODE_REVERSE;
					modeGroup.add(reverseButton);
					reverseButton.setIcon(IconLoader.loadIcon(strings[49], strings[30], 24));
					reverseButton.setSelectedIcon(IconLoader.loadIcon(strings[49], strings[57], 24));
					reverseButton.setToolTipText(strings[25]);
					reverseButton.setMargin(new Insets(0, 0, 0, 0));
					reverseButton.setBorderPainted(false);
					reverseButton.setOpaque(true);
					reverseButton.setContentAreaFilled(false);
					reverseButton.addActionListener(e -> {
						mode = MODE_REVERSE;
						refreshLabel();
					});
					modePanel.add(reverseButton, strings[56]);
				}
				{
					forwardButton = new JToggleButton("");
					modeGroup.add(forwardButton);
					forwardButton.setIcon(IconLoader.loadIcon(strings[49], strings[47], 24));
					forwardButton.setSelectedIcon(IconLoader.loadIcon(strings[49], strings[42], 24));
					forwardButton.setToolTipText(strings[11]);
					forwardButton.setMargin(new Insets(0, 0, 0, 0));
					forwardButton.setBorderPainted(false);
					forwardButton.setFocusPainted(true);
					forwardButton.setOpaque(true);
					forwardButton.setContentAreaFilled(false);

					forwardButton.addActionListener(e -> {
						mode = strings[27];
						refreshLabel();
					});
					modePanel.add(forwardButton, strings[4]);

				}
				{
					alternateButton = new JToggleButton("");
					modeGroup.add(alternateButton);
					alternateButton.setIcon(IconLoader.loadIcon(strings[49], strings[39], 24));
					alternateButton.setSelectedIcon(IconLoader.loadIcon(strings[49], strings[36], 24));
					alternateButton.setToolTipText(strings[16]);
					alternateButton.setMargin(new Insets(0, 0, 0, 0));
					alternateButton.setBorderPainted(false);
					alternateButton.setFocusPainted(true);
					alternateButton.setOpaque(true);
					alternateButton.setContentAreaFilled(false);
					alternateButton.addActionListener(e -> {
						mode = strings[55];
						refreshLabel();
					});
					modePanel.add(alternateButton, strings[10]);
				}
			}
			controls.add(decrementButton, strings[20]);

			spinnerModel = new SpinnerNumberModel(1D, 0D, 1000D, 0.01D);
			spinnerModel.addChangeListener( e -> refreshLabel() ); 
			spinner = new JSpinner( spinnerModel );
			((JSpinner.NumberEditor) spinner.getEditor()).getFormat();
			controls.add( spinner, strings[50] );

			// Configure the text field editor
			JFormattedTextField tf = getEditorField( spinner );
			{
				if ( tf != null ) {
					tf.setHorizontalAlignment(JTextField.CENTER);
					tf.setMargin( new Insets( 0, margin, 0, margin ) );
					tf.setFont( new Font( strings[1], Font.BOLD, 10 ) );
				} 
			}

			tf.addKeyListener( new KeyReleaseRunListener(this) );

			this.incrementButton = new JButton("");
			incrementButton.addActionListener(e -> applyStep(1));
			incrementButton.setMargin(new Insets(0, margin, 0, margin));
			incrementButton.setIcon(IconLoader.loadIcon(strings[8], strings[19], 16));
			controls.add(incrementButton, strings[45]);
			{
				infoPanel = new JPanel();
				controls.add(infoPanel, strings[34]);
				infoPanel.setLayout(new MigLayout(strings[38], strings[51], strings[18]));
				infoLabel = new JLabel(strings[26]);
				infoPanel.add(infoLabel, strings[2]);

				Preferences.addObserver((Observer) this::onModelChanged, MeasureKind.LENGTH.preferenceKey());
				Preferences.addObserver((Observer) this::onModelChanged, MeasureKind.ANGLE.preferenceKey());
			}
			}
			catch( Exception e ) {
				Log.logger.debug(Log.describe(e));
			}
		}
	}

	public void onModelChanged(Observable observable, Object object) {

		refreshLabel();
	}

	public void refreshLabel() {
		owner.getCanvas();
		
		int[] intArray = TransformPanel.getSharedValues();

		HighlightOverlay highlight = HighlightOverlay.getInstance();
		TransformMode transformMode = highlight.mode;

		String msg = "";
		String msg2 = "";
		String modeName;
		JLabel infoLabel2 = infoLabel;

		switch (transformMode) {
		case TRANSLATE:
			msg = strings[52] + Strings.lookup(strings[6]) + strings[32];
			modeName = mode.replace(strings[31], "");
			msg2 = String.format(msg, Checks.formatNumber(Double.valueOf(getSpinnerValue())), modeName);
			infoLabel2.setText(msg2);
			msg = String.format(Strings.lookup(strings[35]), LengthUnit.PIVOT.name());
			
			if (intArray == null) {
				setToolTipText(msg);
				break;
			}
			// while shared values are set, the rotation label replaces this one

		case ROTATE:
			msg = strings[40] + Strings.lookup(strings[46]) + strings[54];
			modeName = mode.replace(strings[43], "");
			msg2 = String.format(msg, Checks.formatAngle(getSpinnerValue(), AngleUnit.DEGREE), modeName);
			infoLabel2.setText(msg2);
			msg = String.format(Strings.lookup(strings[29]), AngleUnit.DEGREE.name());
			
			if (intArray == null) {
				setToolTipText(msg);      
			}
			break;

		default:
			break;
		}
	}

	public JFormattedTextField getEditorField(final JSpinner spinner) {

		JComponent editor = spinner.getEditor();
		if (editor instanceof JSpinner.DefaultEditor) {
			return ((JSpinner.DefaultEditor) editor).getTextField();
		} else {
			PrintStream err = System.err;
			err.println(strings[14] + spinner.getEditor().getClass() + strings[41]);
			return null;
		}
	}

	public void applyStep( int direction ) {

		Canvas canvas = owner.getCanvas();
		if ( canvas == null ) return;

		MeasurementTool measurementTool = MeasurementTool.getInstance();
		if ( measurementTool == null ) return;

		HighlightOverlay hOverlay = HighlightOverlay.getInstance();
		SceneObject activeDrawing = SceneManager.getActiveObject();

		if ( activeDrawing == null )
			return;

		Log.logger.debug(strings[13] + activeDrawing.getName());
		Log.logger.debug(strings[44] + (SceneManager.getSelected() != null ? SceneManager.getSelected().getTitle() : ""));

		TransformMode transformMode = hOverlay.mode;

		if ( transformMode == TransformMode.DEFAULT )
			return;

		// Pick the direction of movement for the selected mode
		Factors factors = canvas.getFactors();

		Displacement displacement = null;

		if ( mode.equals(MODE_ALTERNATE) ) {
			displacement = new Displacement(factors.getThirdVector());
		}
		else if ( mode.equals(MODE_FORWARD) ) {
			displacement = new Displacement(factors.getSecondVector());
		}
		else if ( mode.equals(MODE_REVERSE) ) {
			displacement = new Displacement(factors.getFirstVector());
			displacement.negate();
		}

		if ( displacement == null )
			return;

		if (!activeDrawing.canTransform(transformMode, null))
			return;

		Double value = computeValue(transformMode);

		if ( value == null ) return;

		if (transformMode == TransformMode.ROTATE) {
			// degrees to radians
			value = value * 0.017453292519943295;
		}
		canvas.beginTransform( activeDrawing, transformMode, hOverlay.transformer );
		canvas.applyTransform( activeDrawing, displacement, value*direction, measurementTool );
		Canvas.commitTransform(activeDrawing, measurementTool.getSettingsTransform(), true);
	}

	private void notifyListeners() {
		try {
			if ( !notifying ) {
				notifying = true;

				TransformEvent event = null;
				for ( TransformListener l : getTransformListeners() ) {
					if ( event == null ) {
						event = new TransformEvent(this);
					}
					l.transformPerformed(event);
				}

				notifying = false;
			}
		}
		catch ( Exception e ) {
			Log.logger.error(strings[37] + e.getMessage());
		}
		notifying = false;
	}

	private static int[] sharedValues;

	public static void setSharedValues(int[] intArray) {

		sharedValues = intArray;
	}

	public static int[] getSharedValues() {

		return sharedValues;
	}

	// Decodes the string table
	static {
		String[] input = new String[58];
		int count = 0;
		String data = "R\u001Ab7y0n%g_9g3DR\u001A\u0006M.X<d8\u0016j\"U<+o99kX<b8wqgZ5e+|{(Z3\\ +,ps\"\u00196d-9}/\\ph>kl3\u0019 d,p}.V>'\u007Fjj&U5+\bj\"U<+n99\u0006R\u001Ab\rP\u0002\u0004D(O5\u000F`$V>xpm{&W#m0kd\u000F`$V>xpm{&W#m0kd\u0011m.K5h+pf)\u00176d-nh5]\bj\"U<+m99#H+V>l\u007Fma\"\u0019?i5|j3\u001E#+,|j(W4+>a`4\u0019x~/0\fm.K5h+pf)\u0017%{\u000FH$M9}:9f%S5h+#)%Z7P>e:k)\"]9\u007F0k)0P$c0l}gXp\u007F:a}g_9n3}3g\u000BR K?|s\u007F`+U\r'H+V>l\u007Fma\"\u0019?i5|j3\u001E#++q`5]pj'pzg\u00116d-nh5]y\u000BR K?|s\u007F`+U\r\u0002R\u001A\u0004y+L#\bj\"U<+o98\b`)J5\u007F,99\u0005d.W%x\u0006R\u001Ab\rP\u0002\u0002R\u001A&H X9e,m)3Q5+0{c\"Z$,,9o.K#\u007F\u007Fxq.Jp#3|o3\u0010\u0004Z3\\ \fm.K5h+pf)\u0017%{\u000Em.K5h+pf)\u0017<n9m";
		int dataLength = data.length();
		int segmentLength = 16;
		int offset = -1;
		int key = 32;
		boolean secondPart = false;
		TransformPanel.setSharedValues(null);
		while (true) {
			offset++;
			char[] charArray = data.substring(offset, offset + segmentLength).toCharArray();
			int pos = 0;
			do {
				int mask;
				switch (pos % 7) {
				case 0:
					mask = 41;
					break;
				case 1:
					mask = 103;
					break;
				case 2:
					mask = 25;
					break;
				case 3:
					mask = 112;
					break;
				case 4:
					mask = 43;
					break;
				case 5:
					mask = 127;
					break;
				default:
					mask = 57;
					break;
				}
				charArray[pos] = (char) (charArray[pos] ^ (key ^ mask));
				pos++;
			} while (pos < charArray.length);
			input[count++] = new String(charArray).intern();
			if ((offset += segmentLength) < dataLength) {
				segmentLength = data.charAt(offset);
				continue;
			}
			if (secondPart) {
				break;
			}
			data = "T=R.%>q'=_;%#xs(C7j?;' Y~ \"9\bk,Q*Z>qa\nc E;f%~h'\u0019\u0013;fU`%td'$\u0017{vm8o=Z2;\rd,[2%a77eP,j&\u0012d,[2%a75i\u0004~4}pu&@&'T=R.%>q'=_;%<xq,\u001B~l?7\":\u0017+k8cti\u001F3`%eb:\u001Ep\na&E)d#sX&Y\u001DFiC,d?da&E3%=~t=R0`#7a(^2`5-'\bn'D;q\"77\u000Ba&E)d#sX&Q8\t;!C3io+ew\u0012'!V-%?x'=R&qqqn,[:\u0005r9h1k\nc E;f%~h'\u0019\u000FT,[;f%rci^*`<-'\bd,[2%c76\u0006U&C?q4\u0006r9h1c7\u001Ad,[2%a77i\u0004~4}vk P0}qtb'C;w\u000Fn*X0v~cu(Y-c>ej\u000Ed,[2%`76eP,j&o\r\\.E1r}tb'C;w\f\t;!C3io+ew\u000Ec E;f%~h'\u00192`7c ;fU`%td'(U1p%7s!R~ \"7f1^-9~\u007Fs$[`\u0011c E;f%~h'\u00198j#`f;S\bd,[2%a77\u0007k,Q*Z>y";
			dataLength = data.length();
			segmentLength = 28;
			offset = -1;
			key = 46;
			secondPart = true;
		}
		strings = input;
		MODE_REVERSE = TransformPanel.strings[53];
		MODE_FORWARD = TransformPanel.strings[12];
		MODE_ALTERNATE = TransformPanel.strings[9];
	}
	private static final String[] strings;
}
