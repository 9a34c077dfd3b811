package unnamed;

import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.border.EmptyBorder;

import net.miginfocom.swing.MigLayout;

public class IntervalTimerFrame extends JFrame {

	private static final String[] strings;
	static
	{
		String[] decoded = new String[49];
		int count = 0;
		String encoded = "J:\u001D\u007F9J\u0006U5\tH>\u001Bi(J\u0006U5\u000EY>\u0004`|2E\bw\u000F~3t\u001D\u0002u\u0010\u0005R4\u001D~/\nH>\u001By1f,Y4\u0006\u000Fj:\u001D\u007F9#\u0011R>Ho0l\u0006Q\u0004R4\u001D~\u0006y:\u0006o9o\u0016n3\r,?o\nY0Ha3u\u0000I{\u0007b|a\u001C\u001A\u0007I>\u000Bc2g\u0016\u0003^:\u0011\bW4\fi\u0015`\nT\u0010h>\u001By1fEN3\r,?o\nY0\n_:\u000Bd|w\fY0F\u0007I>\u000Bc2g\u0016\tJ:\u001D\u007F9J\u0006U5\u0002a\u0006\u0002u\u0010\u001Ch>\u001Bi(#\u0011R>Ho0l\u0006Q{\u001Cc|j\u0011I{\u001Bx=q\u0011\u0016n3\r,?o\nY0Ha3u\u0000I{\u0007b|a\u001C\u001A)n3\r,?o\nY0Ha3u\u0000I{\u0007b|a\u001C\u001AjH\u007F9`\nT?Hi=`\r\u001A/\u0001o7-\u0006W2\u0006y(f\f}4Hx3#\u0004\u001A?\tx9\fa<\u001Ac+^>])\u0007{\u0001\fY>\u0004`|3E\t{Z,m\u0012Y>\u0004`|3E\u000B{Z,m/\u0002H4\u001Ft\bI/\u0007|\u0015`\nT\bs5\u001Ci.u\u0004V";
		int encodedLength = "J:\u001D\u007F9J\u0006U5\tH>\u001Bi(J\u0006U5\u000EY>\u0004`|2E\bw\u000F~3t\u001D\u0002u\u0010\u0005R4\u001D~/\nH>\u001By1f,Y4\u0006\u000Fj:\u001D\u007F9#\u0011R>Ho0l\u0006Q\u0004R4\u001D~\u0006y:\u0006o9o\u0016n3\r,?o\nY0Ha3u\u0000I{\u0007b|a\u001C\u001A\u0007I>\u000Bc2g\u0016\u0003^:\u0011\bW4\fi\u0015`\nT\u0010h>\u001By1fEN3\r,?o\nY0\n_:\u000Bd|w\fY0F\u0007I>\u000Bc2g\u0016\tJ:\u001D\u007F9J\u0006U5\u0002a\u0006\u0002u\u0010\u001Ch>\u001Bi(#\u0011R>Ho0l\u0006Q{\u001Cc|j\u0011I{\u001Bx=q\u0011\u0016n3\r,?o\nY0Ha3u\u0000I{\u0007b|a\u001C\u001A)n3\r,?o\nY0Ha3u\u0000I{\u0007b|a\u001C\u001AjH\u007F9`\nT?Hi=`\r\u001A/\u0001o7-\u0006W2\u0006y(f\f}4Hx3#\u0004\u001A?\tx9\fa<\u001Ac+^>])\u0007{\u0001\fY>\u0004`|3E\t{Z,m\u0012Y>\u0004`|3E\u000B{Z,m/\u0002H4\u001Ft\bI/\u0007|\u0015`\nT\bs5\u001Ci.u\u0004V"
				.length();
		char chunkLength = '\t';
		int position = -1;
		outer : while (true) {
			int key = 107;
			position++;
			String chunk = encoded.substring(position, position + chunkLength);
			int mode = -1;
			while (true) {
				int currentMode = mode;
				int modeCopy = mode;
				char[] chars = chunk.toCharArray();
				int charCount = chars.length;
				int index = 0;
				int limit = charCount;
				char[] buffer = chars;
				int chunkKey = key;
				int pending;
				if (charCount <= 1) {
					pending = 0;
				} else {
					pending = 1;
				}
				while (true) {
					if (pending != 0) {
						int currentLimit = limit;
						char[] bufferRef = buffer;
						int keyRef = chunkKey;
						limit = currentLimit;
						if (currentLimit <= index) {
							String value = new String(buffer).intern();
							int finalLimit = limit;
							switch (currentMode) {
							case 0 :
								decoded[count++] = value;
								if ((position += chunkLength) < encodedLength) {
									chunkLength = encoded.charAt(position);
									break;
								}
								strings = decoded;
								break outer;
							default :
								decoded[count++] = value;
								if ((position += chunkLength) < encodedLength) {
									chunkLength = encoded.charAt(position);
									continue outer;
								}
								encoded = "8Nk\tA\u0016\\)Dv\u00079N{\u0013B\u0017f\u0004.Ja\u000F\u0004\u001FEq\b\n/J{\u0014\f\u0007|)@6\u000E)Nt\u0010\fC5x\u0007\u007F\u000EC\u0004m\u0019)Nt\u0010\fC5~\u000B*\\\u001D_t&B\u007F\u0012TSg#Lp\b\u000E\u0019_w\f\f\u0007}/\u000B{\u0010C\u0010~\u0007'Bv\tX\u0016f\b'D|\u0019e\u0010z$\t8Nk\u0019X:v%E\u0006\tJv\u001FI\u001F\b.Jl\u0019e\u0010z$\n\u0011vC!w.N\u0017pE\u0002\u0011v\b9_w\fe\u0010z$\u00069N{\u0013B\u0017\u0011)Nt\u0010\fC5z\u000B*\\\u001D_r8Do\b.Jl\u0019e\u0010z$%\u0006Dw\f\u0016St>\u000Bl\u0014ISp$O8\u001BCSz$\u000B~\u000EC\u001E5>C}\\_\u0007t8_";
								encodedLength = "8Nk\tA\u0016\\)Dv\u00079N{\u0013B\u0017f\u0004.Ja\u000F\u0004\u001FEq\b\n/J{\u0014\f\u0007|)@6\u000E)Nt\u0010\fC5x\u0007\u007F\u000EC\u0004m\u0019)Nt\u0010\fC5~\u000B*\\\u001D_t&B\u007F\u0012TSg#Lp\b\u000E\u0019_w\f\f\u0007}/\u000B{\u0010C\u0010~\u0007'Bv\tX\u0016f\b'D|\u0019e\u0010z$\t8Nk\u0019X:v%E\u0006\tJv\u001FI\u001F\b.Jl\u0019e\u0010z$\n\u0011vC!w.N\u0017pE\u0002\u0011v\b9_w\fe\u0010z$\u00069N{\u0013B\u0017\u0011)Nt\u0010\fC5z\u000B*\\\u001D_r8Do\b.Jl\u0019e\u0010z$%\u0006Dw\f\u0016St>\u000Bl\u0014ISp$O8\u001BCSz$\u000B~\u000EC\u001E5>C}\\_\u0007t8_"
										.length();
								chunkLength = '\n';
								position = -1;
								break;
							}
							key = 27;
							position++;
							chunk = encoded.substring(position, position + chunkLength);
							mode = 0;
							break;
						}
						pending = 0;
						continue;
					}
					int mixKey = chunkKey;
					char[] target = buffer;
					int slot = index;
					while (true) {
						char[] targetRef = target;
						int slotRef = slot;
						int mixRef = mixKey;
						char original = target[slot];
						int salt;
						switch (index % 7) {
						case 0 :
							salt = 81;
							break;
						case 1 :
							salt = 48;
							break;
						case 2 :
							salt = 3;
							break;
						case 3 :
							salt = 103;
							break;
						case 4 :
							salt = 55;
							break;
						case 5 :
							salt = 104;
							break;
						default :
							salt = 14;
							break;
						}
						targetRef[slotRef] = (char) (original ^ (mixRef ^ salt));
						index++;
						if (chunkKey != 0) {
							pending = 1;
							break;
						}
						mixKey = chunkKey;
						target = buffer;
						slot = chunkKey;
					}
				}
			}
		}
	}
	public static void main(String[] args) {
		EventQueue.invokeLater(new AppStarter2());
	}

	ClockTask controller = null;
	MainWindow3 resources = null;
	private final JPanel mainPanel = new JPanel();
	private final JPanel toolBarPanel = new JPanel();
	JButton pauseButton = null;
	JButton resumeButton = null;
	private JButton stopButton = null;
	JButton resetButton = null;
	JButton modeButton = null;
	private JButton helpButton = null;
	private JButton settingsButton = null;
	private JButton exitButton = null;
	final String labelPrefix = strings[20];
	final String labelSuffix = strings[14];
	private JLabel statusLabel;
	private ChoiceField unitCombo;
	private ChoiceField valueSpinner;

	public IntervalTimerFrame(ClockTask controller, MainWindow3 resources, String title) {
		this.controller = controller;
		this.resources = resources;
		setAlwaysOnTop(true);
		setTitle(title);
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setBounds(100, 100, 450, 300);

		mainPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(mainPanel);
		mainPanel.setLayout(new MigLayout("", strings[24], strings[42]));

		JPanel panel = new JPanel();
		mainPanel.add(panel, strings[46]);
		panel.setLayout(new MigLayout("", strings[43], strings[17]));

		JToolBar toolBar = buildToolBar();
		toolBarPanel.add(toolBar);
		mainPanel.add(toolBarPanel, strings[26]);
		final TimeUnit2[] timeUnits = TimeUnit2.values();
		String[] unitNames = new String[timeUnits.length];
		for (int i = 0; i < timeUnits.length; i++) {
			unitNames[i] = timeUnits[i].name();
		}
		valueSpinner = new ChoiceField(strings[28], 1, 60, 1);
		valueSpinner
				.addValueListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						int value = valueSpinner.getValue();
						if (IntervalTimerFrame.this.controller != null)
							IntervalTimerFrame.this.controller.setInterval(value);

						String status = new StringBuilder(strings[20]).append(unitCombo
								.getValue() == 0 ? value / 1000.0 : value).append(" ").append(getUnitLabel(
										)).append(" ").append(strings[14]).toString();
						statusLabel.setText(status);
					}
				});
		mainPanel.add(valueSpinner, strings[34]);

		unitCombo = new ChoiceField(strings[32], unitNames, TimeUnit2.SECONDS
				.ordinal());
		controller.setTimeUnit(TimeUnit2.SECONDS);
		unitCombo.addValueListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				TimeUnit2 unit = timeUnits[unitCombo.getValue().intValue()];
				valueSpinner.setValue(1);
				if (unit == TimeUnit2.MILLISECONDS) {
					valueSpinner.setMaximum(1000);
				}
				if (unit == TimeUnit2.SECONDS || unit == TimeUnit2.MINUTES) {
					valueSpinner.setMaximum(60);
				}
				if (unit == TimeUnit2.HOURS) {
					valueSpinner.setMaximum(24);
				}
				if (unit == TimeUnit2.DAY) {
					valueSpinner.setMaximum(31);
				}
				if (IntervalTimerFrame.this.controller != null)
					IntervalTimerFrame.this.controller.setTimeUnit(unit);

				String status = new StringBuilder(strings[9]).append(unitCombo
						.getValue() == 0 ? valueSpinner.getValue() / 1000.0 : valueSpinner
								.getValue()).append(" ").append(getUnitLabel()).append(" ").append(
										strings[33]).toString();
				statusLabel.setText(status);
			}
		});
		mainPanel.add(unitCombo, strings[2]);

		statusLabel = new JLabel(strings[21]);
		mainPanel.add(statusLabel, strings[25]);

		{
			JPanel buttonPane = new JPanel();
			buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
			getContentPane().add(buttonPane, strings[35]);
			{
				JButton okButton = new JButton(strings[3]);
				okButton.setActionCommand(strings[18]);
				okButton.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						setVisible(false);
					}
				});
				buttonPane.add(okButton);
				getRootPane().setDefaultButton(okButton);
			}
			{
				JButton cancelButton = new JButton(strings[40]);
				cancelButton.setActionCommand(strings[8]);
				cancelButton.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						setVisible(false);
					}
				});
				buttonPane.add(cancelButton);
			}
		}
	}

	private JToolBar buildToolBar() {
		JToolBar toolBar = new JToolBar(JToolBar.HORIZONTAL);
		toolBar.setFloatable(false);

		int iconSize = 32;
		String pauseName = this.resources.getLastField(strings[0]);
		String pausePrefix = this.resources.getFieldPrefix(strings[16]);
		Messages pauseTip = new Messages(strings[6]);
		pauseButton = ButtonFactory.createButton(null, pauseName, pauseName, pauseName, pauseName, pausePrefix, null,
				new PauseAction(this, ""), pauseTip, iconSize);
		pauseButton.setSelected(false);
		toolBar.add(pauseButton);

		String resumeName = this.resources.getLastField(strings[5]);
		String resumePrefix = this.resources.getFieldPrefix(strings[29]);
		Messages resumeTip = new Messages(strings[13]);
		resumeButton = ButtonFactory.createButton(null, resumeName, resumeName, resumeName, resumeName, resumePrefix, null,
				new ResumeAction(this, ""), resumeTip, iconSize);
		resumeButton.setSelected(false);
		toolBar.add(resumeButton);

		String stopName = this.resources.getLastField(strings[44]);
		String stopPrefix = this.resources.getFieldPrefix(strings[27]);
		Messages stopTip = new Messages(strings[36]);
		stopButton = ButtonFactory.createButton(null, stopName, stopName, stopName, stopName, stopPrefix, null,
				new StopAction(this, ""), stopTip, iconSize);
		stopButton.setSelected(false);
		toolBar.add(stopButton);

		String resetName = this.resources.getLastField(strings[1]);
		String resetPrefix = this.resources.getFieldPrefix(strings[39]);
		Messages resetTip = new Messages(strings[19]);
		resetButton = ButtonFactory.createButton(null, resetName, resetName, resetName, resetName, resetPrefix, null,
				new ResetAction(this, ""), resetTip, iconSize);
		resetButton.setSelected(false);
		toolBar.add(resetButton);

		String modeName = this.resources.getLastField(strings[38]);
		String modePrefix = this.resources.getFieldPrefix(strings[12]);
		Messages modeTip = new Messages(strings[48]);
		modeButton = ButtonFactory.createButton(null, modeName, modeName, modeName, modeName, modePrefix, null,
				new ModeAction(this, ""), modeTip, iconSize);
		modeButton.setSelected(true);
		toolBar.add(modeButton);

		String exitName = this.resources.getLastField(strings[41]);
		String exitPrefix = this.resources.getFieldPrefix(strings[47]);
		Messages exitTip = new Messages(strings[23]);
		exitButton = ButtonFactory.createButton(null, exitName, exitName, exitName, exitName, exitPrefix, null,
				new ClearDateAction(this, ""), exitTip, iconSize);
		exitButton.setSelected(false);
		toolBar.add(exitButton);

		return toolBar;
	}

	/** Pauses the clock: the pause button stays pressed until it resumes. */
	void pauseClock() {
		if (controller == null)
			return;
		controller.pause();
		pauseButton.setSelected(true);
		resumeButton.setSelected(false);
	}

	/** Lets the clock run on (or start again after a stop). */
	void resumeClock() {
		if (controller == null)
			return;
		controller.resume();
		pauseButton.setSelected(false);
		resumeButton.setSelected(true);
	}

	/** Stops the clock where it is. */
	void stopClock() {
		if (controller == null)
			return;
		controller.stop();
		pauseButton.setSelected(false);
		resumeButton.setSelected(false);
	}

	/** Puts the clock back to its reference time. */
	void resetClock() {
		if (controller == null)
			return;
		controller.reset();
		pauseButton.setSelected(false);
		resumeButton.setSelected(false);
	}

	/** Switches the clock between going round from its start again and stopping at its end. */
	void toggleMode() {
		if (controller == null)
			return;
		controller.setLooping(!controller.isLooping());
		modeButton.setSelected(controller.isLooping());
	}

	public String getUnitLabel() {
		String s = "";
		if (unitCombo.getValue().intValue() == 0) {
			s = valueSpinner.getValue().intValue() == 1 ? strings[15] : strings[30];
		}
		if (unitCombo.getValue().intValue() == 1) {
			s = valueSpinner.getValue().intValue() == 1 ? strings[45]
					: strings[10];
		}
		if (unitCombo.getValue().intValue() == 2) {
			s = valueSpinner.getValue().intValue() == 1 ? strings[22]
					: strings[37];
		}
		if (unitCombo.getValue().intValue() == 3) {
			s = valueSpinner.getValue().intValue() == 1 ? strings[7] : strings[4];
		}
		if (unitCombo.getValue().intValue() == 4) {
			s = valueSpinner.getValue().intValue() == 1 ? strings[11] : strings[31];
		}
		return s;
	}

	/**
	 * The reset button's action: puts the clock back to its reference time (see {@link #resetClock()}).
	 * The action of a connection's menu is the other ResetAction, of the package.
	 */
	static class ResetAction extends javax.swing.AbstractAction {

		private static final long serialVersionUID = 1L;

		final IntervalTimerFrame owner;

		ResetAction(IntervalTimerFrame owner, String text) {
			super(text);
			this.owner = owner;
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			owner.resetClock();
		}
	}

}
