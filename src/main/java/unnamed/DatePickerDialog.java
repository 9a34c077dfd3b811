package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Calendar;
import java.util.Date;
import java.util.Properties;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

import org.jdatepicker.impl.JDatePanelImpl;
import org.jdatepicker.impl.JDatePickerImpl;
import org.jdatepicker.impl.UtilDateModel;

public class DatePickerDialog extends JDialog implements ActionListener, PropertyChangeListener, KeyHandler {
	JOptionPane optionPane;

	public JOptionPane getOptionPane() {
		return optionPane;
	}
	
	private boolean confirmed;
	public boolean isConfirmed() {
		return confirmed;
	}
	private Object[] options;
	private JDatePickerImpl datePicker;
	public Date getSelectedDate() {
		return (Date) datePicker.getModel().getValue();
	}

	public DatePickerDialog(Window owner, Component parent, String title, String message) {
		super(owner, ModalityType.APPLICATION_MODAL);

		boolean keyed = ProgressDialog2.isDebug();
		confirmed = false;
		
		options = new Object[] { okLabel, labels[3] };
		
		setModalExclusionType(ModalExclusionType.APPLICATION_EXCLUDE);
			
		setResizable(false);
		setTitle(title);
		Dimension size = (parent != null) ? parent.getSize() : new Dimension(0,0);
		if (size!= null) {
			setLocationRelativeTo(parent);
		}

		setBounds(size.width/2, size.height/2, 300, 150);
		JPanel panel = new JPanel();
		panel.setLayout(new MigLayout("", labels[5], labels[2]));

		
		UtilDateModel datemodel = new UtilDateModel();
        Calendar calendar = Calendar.getInstance();
        datemodel.setDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datemodel.setSelected(true);
        
        Properties p = new Properties();
        p.put(labels[14], labels[12]);
        p.put(labels[8], labels[13]);
        p.put(labels[7], labels[6]);
        
		JDatePanelImpl datePanel = new JDatePanelImpl(datemodel, p);
        datePicker = new JDatePickerImpl(datePanel, null);

		datePicker.addActionListener((ActionEvent ev)->{
            System.out.println(labels[0]);
        });
		panel.add(datePicker);

        BufferedImage buffer = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
		//Create the JOptionPane.
		optionPane = new JOptionPane(panel,
				JOptionPane.WARNING_MESSAGE,
				JOptionPane.DEFAULT_OPTION,
				new ImageIcon(buffer),
				options, options[0]);

		//Make this dialog display it.
		setContentPane(optionPane);

		//Handle window closing correctly.
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		addWindowListener(new WindowCloseHandler(this));
		addComponentListener(new ResizeHandler(this));

		//Register an event handler that reacts to option pane state changes.
		optionPane.addPropertyChangeListener(this);
		if (owner != null) this.setLocationRelativeTo(owner);
		
		if (Logger2.getHook()!=null) ProgressDialog2.setDebug(!keyed);
	}

	@Override
	public void actionPerformed(ActionEvent arg0) {
	}
	@Override
	public void propertyChange(PropertyChangeEvent e) {
		String prop = e.getPropertyName();
		
		if (isVisible() && (e.getSource() == optionPane)
		&& (labels[4].equals(prop) || labels[10].equals(prop))) {
			Object value = optionPane.getValue();
			if (value instanceof String) {
				
				if (labels[1].equals((String) value)) {
					confirmed = true;
				}
			}
			AppContext.getContext().unregister(this);
			setVisible(false);
		}
	}
	@Override
	public void setVisible(boolean b) {
		boolean keyed = ProgressDialog2.isDebug();
		if (b) {
			AppContext.getContext().register(this);
			if (!keyed) AppContext.getContext().unregister(this);
		} else {
			AppContext.getContext().unregister(this);
		}

		super.setVisible(b);
	}
	@Override
	public boolean isKeyAccepted(KeyEvent ke) {
		return true;
	}
	private static final String[] labels;
	private static final String okLabel;
	private static final String cancelLabel;
	static {
		String[] outStr = new String[15];
		int count = 0;
		String data = "@H\u000B\u000B]~\u0002_j\u0002K|\u0006S@\u0006\u0003]v";
		int dataLength = "@H\u000B\u000B]~\u0002_j\u0002K|\u0006S@\u0006\u0003]v".length();
		int partLength = 6;
		int pos = -1;
		int key = 75;
		boolean lastPart = false;
		while (true) {
			pos++;
			char[] array = data.substring(pos, pos + partLength).toCharArray();
			int j = 0;
			do {
				int mask;
				switch (j % 7) {
					case 0: mask = 91; break;
					case 1: mask = 106; break;
					case 2: mask = 35; break;
					case 3: mask = 43; break;
					case 4: mask = 115; break;
					case 5: mask = 81; break;
					default: mask = 103; break;
				}
				array[j] = (char) (array[j] ^ (key ^ mask));
				j++;
			} while (j < array.length);
			outStr[count++] = new String(array).intern();
			if ((pos += partLength) < dataLength) {
				partLength = data.charAt(pos);
				continue;
			}
			if (lastPart) {
				break;
			}
			// the second block is decoded with another key
			data = "\u001A<xi!\u00067:fs3;\u000458un\t\u00188lhj\u001F5\r/\n\u00188lhj\u000B?\u0002)|\u0006/<z\u007F!\n\n\u00053di001\u0000(q\u0002#\u0016\u000582p}=\u0005!2zh,\n\u00188lhj\u0012?\b<m";
			dataLength = "\u001A<xi!\u00067:fs3;\u000458un\t\u00188lhj\u001F5\r/\n\u00188lhj\u000B?\u0002)|\u0006/<z\u007F!\n\n\u00053di001\u0000(q\u0002#\u0016\u000582p}=\u0005!2zh,\n\u00188lhj\u0012?\b<m".length();
			partLength = 5;
			pos = -1;
			key = 55;
			lastPart = true;
		}
		labels = outStr;
		cancelLabel = labels[9];
		okLabel = labels[11];
	}
}
