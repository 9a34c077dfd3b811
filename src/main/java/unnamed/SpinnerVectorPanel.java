package unnamed;

import geometry.Point3;

import java.awt.Insets;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JToggleButton;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;

import net.miginfocom.swing.MigLayout;

/** panel with three spinners editing a vector */
public class SpinnerVectorPanel extends JPanel {
	private static final long serialVersionUID = 1L;
	private String title = "";
	private EmptyBorder padding = new EmptyBorder(0, 5, 0, 0);
	private TitledBorder titledBorder = new TitledBorder(null, labels[17], TitledBorder.LEADING, TitledBorder.TOP, null, null);
	private JSpinner xSpinner;
	private JSpinner ySpinner;
	private JSpinner zSpinner;
	private JToggleButton toggleButton;
	private JPanel spinnerPanel;
	
	private final List<Consumer<Point3>> listeners = new CopyOnWriteArrayList<>();	// first added will be notified first

	/** @param toggleVisible whether the toggle button is shown */
	public SpinnerVectorPanel(String title, boolean toggleVisible) {
		int[] __encKeys = ProgressPanel.getKeys();
		setTitle(title);
		setLayout(new MigLayout(labels[7], labels[0], ""));
		
		spinnerPanel = new JPanel();
		spinnerPanel.setLayout(new MigLayout(labels[9], labels[18], labels[1]));
		add(spinnerPanel, labels[6]);
	      
		JLabel label = new JLabel("X");
		spinnerPanel.add(label, labels[16]);
		Border b1 = label.getBorder();
		label.setBorder(new CompoundBorder(b1, padding));
		
		xSpinner = new JSpinner();
		spinnerPanel.add(xSpinner, labels[14]);
		xSpinner.setModel(createSpinnerModel());
	    
		JLabel label2 = new JLabel("Y");
		label2.setBorder(new CompoundBorder(label2.getBorder(), padding));
		spinnerPanel.add(label2, labels[2]);
	      
		ySpinner = new JSpinner();
		spinnerPanel.add(ySpinner, labels[10]);
		ySpinner.setModel(createSpinnerModel());
		
		JLabel label3 = new JLabel("Z");
		label3.setBorder(new CompoundBorder(label3.getBorder(), padding));
		spinnerPanel.add(label3, labels[15]);
	      
		zSpinner = new JSpinner();
		spinnerPanel.add(zSpinner, labels[3]);
		zSpinner.setModel(createSpinnerModel());
	      
		toggleButton = new JToggleButton("");
		if (toggleVisible) {
			toggleButton.setToolTipText(labels[12]);
			int ICONS_SIZE = 16;
			String iconBase = labels[4];
			toggleButton.setIcon(IconLoader3.loadIcon(ResourceLocator.findBaseResource(iconBase + labels[5]), ICONS_SIZE));
			toggleButton.setSelectedIcon(IconLoader3.loadIcon(ResourceLocator.findBaseResource(iconBase + labels[13]), ICONS_SIZE));
			toggleButton.setRolloverIcon(IconLoader3.loadIcon(ResourceLocator.findBaseResource(iconBase + labels[8]), ICONS_SIZE));
			toggleButton.setMargin(new Insets(-2, 0, -2, 0));
			spinnerPanel.add(toggleButton, labels[11]);
		}
		
		if (__encKeys == null)
			Logger2.log("");
	}
	
	
	public boolean addListener(Consumer<Point3> listener) {
		return listeners.add(listener);
	}
	
	public boolean removeListener(Consumer<Point3> listener) {
		return listeners.remove(listener);
	}
	
	public SpinnerVectorPanel(String title) {
		this(title, true);
	}

	private void onSpinnerChanged(ChangeEvent e) {
		int[] __encKeys = ProgressPanel.getKeys();
		Iterator<Consumer<Point3>> iterator = listeners.iterator();
		if (__encKeys == null)
			iterator.next().accept(getVector());
		while (iterator.hasNext())
			iterator.next().accept(getVector());
	}
	
	private SpinnerNumberModel createSpinnerModel() {
		SpinnerNumberModel spinnerNumberModel = new SpinnerNumberModel(0f, null, null, spinnerStep);
		spinnerNumberModel.addChangeListener(this::onSpinnerChanged);
		return spinnerNumberModel;
	}
	
	private void setTitle(String title) {
		int[] __encKeys = ProgressPanel.getKeys();
		this.title = title == null ? "" : title;
		if (this.title.equals("")) {
			this.title = "";
			setBorder(null);
			if (__encKeys == null) {
				titledBorder.setTitle(this.title);
				setBorder(titledBorder);
			}
		} else {
			titledBorder.setTitle(this.title);
			setBorder(titledBorder);
		}
		revalidate();
	}

	private float getSpinnerFloat(JSpinner spinner) {
		if (spinner == null)
			return 0.0f;
		Object value = spinner.getValue();
		return ((Number) value).floatValue();
	}
	
	public Point3 getVector() {
		return new Point3(getSpinnerFloat(xSpinner), getSpinnerFloat(ySpinner), getSpinnerFloat(zSpinner));
	}
	
	public void setVector(Point3 point) {
		if (point == null)
			point = new Point3(0.0, 0.0, 0.0);
		xSpinner.setValue(point.getX());
		ySpinner.setValue(point.getY());
		zSpinner.setValue(point.getZ());
	}
	
	private static float spinnerStep = 0.5f;

	
	private static final String[] labels;
	static {
		String[] buffer = new String[19];
		int count = 0;
		// entries are XOR-masked and stored back to back, each one after its length
		String[] blocks = { "\r?[)B\u0010\u000401E*h\u0002\r\u0005\u0005$1N.A\u0005!x\u001Fv\u0014\u0006?;F(F\u0013\b:7J-\u001BLJ1\u00051*F1M\b?6Z#AO\u0004f\u000E:7J-jTK =[hERC\b?6Z#AO\u0004d\u0005!x\u001Fv\u0014\u0005!x\u001Br\u0014\u001C\u001D=L6\u0015HL3x].GYAv.H*@YWv4@(^Y@\u0011:7J-jOA:=J2PX\n&6N", "U\fk\u0002`\u0005PE:Z5\u0005PE:Z5\u0006tI>F.:\u001Ayq\u0006U3''\u007Fw\u0000i&:?Uq\u0006o\u001A/\"M[\u0000i\u001C" };
		int[] firstLengths = { 12, 5 };
		int[] blockKeys = { 55, 67 };
		int[] mask = { 97, 111, 30, 113, 2, 11, 19 };
		for (int block = 0; block < blocks.length; block++) {
			String data = blocks[block];
			int length = firstLengths[block];
			int offset = 0;
			while (true) {
				char[] chars = data.substring(offset, offset + length).toCharArray();
				for (int n = 0; n < chars.length; n++)
					chars[n] = (char) (chars[n] ^ (blockKeys[block] ^ mask[n % 7]));
				buffer[count++] = new String(chars).intern();
				offset += length;
				if (offset >= data.length())
					break;
				length = data.charAt(offset++);
			}
		}

		labels = buffer;
	}
}
