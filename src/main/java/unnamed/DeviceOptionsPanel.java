package unnamed;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import app.device.ClContext;
import net.miginfocom.swing.MigLayout;

/**
 * The preferences' point cloud options: the OpenCL device the point cloud computations made
 * from now on run on, the fastest one or a CPU device.
 */
public class DeviceOptionsPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private final JLabel countLabel = new JLabel();

	public DeviceOptionsPanel() {
		super(new MigLayout("wrap 1"));
		JRadioButton fastest = new JRadioButton(Messages.get("Fastest device"), true);
		JRadioButton cpu = new JRadioButton(Messages.get("CPU device"));
		ButtonGroup group = new ButtonGroup();
		group.add(fastest);
		group.add(cpu);
		fastest.addActionListener(e -> showCount(ClContext.selectDevice(), "OpenCL devices"));
		cpu.addActionListener(e -> showCount(ClContext.selectDeviceFallback(), "OpenCL CPU devices"));
		add(new JLabel(Messages.get("Compute point clouds on:")));
		add(fastest);
		add(cpu);
		add(countLabel);
		showCount(ClContext.selectDevice(), "OpenCL devices");
	}

	private void showCount(int count, String what) {
		countLabel.setText(count + " " + Messages.get(what));
	}
}
