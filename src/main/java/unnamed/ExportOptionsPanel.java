package unnamed;

import support.NotNull;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Timer;

public class ExportOptionsPanel extends JPanel {

	private static final long serialVersionUID = 1L;
	@NotNull
	protected final LicenseSession project;
	private ChoiceField qualityBox;
	private ChoiceField precisionBox;
	private ChoiceField firstSpinner;
	private ChoiceField secondSpinner;
	private ChoiceField sizeSpinner;
	private JButton exportButton;
	private JButton previewButton;
	ExportOptions currentOptions;
	ExportOptions workingOptions;
	private static final String[] strings;

	public ExportOptionsPanel(final @NotNull LicenseSession project) {
		this.project = Objects.requireNonNull(project);

		buildPanel();
	}

	public final JPanel buildPanel() {

		final boolean tabFlag = PreferencesDialog.getMode() != 0;
		final Path oldWorkPath = this.project.getWorkspace().getDirectory();
		final File file = oldWorkPath.resolve(ExportOptionsPanel.strings[1]).toFile();
		this.workingOptions = ExportOptions.create();
		this.currentOptions = ExportOptions.create();
		String[] list = {
				RenderQuality.NONE.getLabel().toString(),
				RenderQuality.MEDIUM.getLabel().toString(),
				RenderQuality.HIGH.getLabel().toString()
		};
		if (ExportOptions.maxQuality.ordinal() < RenderQuality.HIGH.ordinal()) {
			list = Arrays.copyOfRange(list, 0, ExportOptions.maxQuality.ordinal() + 1);
		}
		this.qualityBox = new ChoiceField(Strings2.translate(ExportOptionsPanel.strings[2]), list, this.workingOptions.getQuality().ordinal());
		String[] list2 = {
				Strings2.translate(ExportOptionsPanel.strings[9]),
				Strings2.translate(ExportOptionsPanel.strings[8]),
				Strings2.translate(ExportOptionsPanel.strings[5])
		};
		if (ExportOptions.maxPrecision.ordinal() < PrecisionLevel.MEDIUM.ordinal()) {
			list2 = Arrays.copyOfRange(list2, 0, ExportOptions.maxPrecision.ordinal() + 1);
		}
		this.precisionBox = new ChoiceField(Strings2.translate(ExportOptionsPanel.strings[4]), list2, this.workingOptions.getPrecision().ordinal());
		this.firstSpinner = new ChoiceField(Strings2.translate(ExportOptionsPanel.strings[10]), 1, AbstractLayer.maxLevel, ZoomLimits.get(false));
		this.secondSpinner = new ChoiceField(Strings2.translate(ExportOptionsPanel.strings[12]), 1, AbstractLayer.maxLevel, ZoomLimits.get(true));
		this.sizeSpinner = new ChoiceField(Strings2.translate(ExportOptionsPanel.strings[14]), 1, 15, 15);
		final AtomicBoolean busy = new AtomicBoolean(false);
		this.firstSpinner.setEnabled(this.precisionBox.getValue() > 1);
		this.secondSpinner.setEnabled(this.precisionBox.getValue() > 0);

		this.exportButton = new JButton(Messages.format(ExportOptionsPanel.strings[6], new Object[0]));
		this.exportButton.setToolTipText(ExportOptionsPanel.strings[13]);
		this.previewButton = new JButton(Messages.format(ExportOptionsPanel.strings[7], new Object[0]));
		this.previewButton.setToolTipText(ExportOptionsPanel.strings[0]);

		ActionListener al = (final ActionEvent e) -> {

			final boolean property = PreferencesDialog.getMode() != 0;

			if (busy.get()) return;
			this.currentOptions.set(RenderQuality.fromIndex(
					(Integer) this.qualityBox.getValue()), PrecisionLevel.fromIndex((Integer) this.precisionBox.getValue()), false, (Integer) this.firstSpinner.getValue(),
					(Integer) this.secondSpinner.getValue());

			final Integer precisionValue = this.precisionBox.getValue();
			this.firstSpinner.setEnabled(precisionValue > 0);
			this.secondSpinner.setEnabled(precisionValue > 1);
			boolean scheduleWork = false;
			if (e.getSource() == this.firstSpinner) {
				scheduleWork = !false;
				ZoomLimits.set(false, (Integer) this.firstSpinner.getValue());
			}
			if (e.getSource() == this.secondSpinner) {
				scheduleWork = !false;
				ZoomLimits.set(true, (Integer) this.secondSpinner.getValue());
			}
			if (e.getSource() == this.sizeSpinner) {
				final Iterator<ColumnConfig> layers = this.getDocumentModel().getLayers(ViewMode.VIEW3D).iterator();

				// the first element is taken without a check when the mode is zero
				boolean checkNext = property;
				while (!checkNext || layers.hasNext()) {
					final ColumnConfig layer = layers.next();
					layer.setSize(this.sizeSpinner.getValue().intValue());
					layer.setValid(false);
					checkNext = true;
				}
			}
			if (scheduleWork) {
				final Runnable timerTask = this.getDocumentModel()::refresh;
				this.getDocumentModel().refresh();
				// refresh once more after two seconds
				final Timer timer = new Timer(2000, (ActionEvent e2) -> timerTask.run());
				timer.setRepeats(false);
				timer.start();
			}

			this.refreshViews(this.currentOptions);
			this.exportButton.setEnabled(this.canExport());
		};

		this.qualityBox.addActionListener(al);
		this.precisionBox.addActionListener(al);
		this.firstSpinner.addActionListener(al);
		this.secondSpinner.addActionListener(al);
		this.sizeSpinner.addActionListener(al);

		this.exportButton.addActionListener((ActionEvent e) -> {
			this.workingOptions.copyFrom(this.currentOptions);
			this.writeOptions(this.workingOptions, file);
		});

		this.previewButton.addActionListener((ActionEvent e) -> {
			final ExportOptions previewOptions = ExportOptions.createDefaults();
			this.workingOptions.copyFrom(previewOptions);
			this.refreshViews(this.currentOptions);
			this.writeOptions(this.workingOptions, file);
			try {
				busy.set(true);
				this.precisionBox.setSelection(this.workingOptions.getPrecision().ordinal());
				this.qualityBox.setSelection(this.workingOptions.getQuality().ordinal());
				this.firstSpinner.setValue(this.workingOptions.firstValue);
				this.secondSpinner.setSelection(this.workingOptions.secondValue);
			}
			finally {
				busy.set(false);
			}
		});

		this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		final boolean settingsOk = !ExportOptions.isUnavailable();
		final boolean hFlag = tabFlag;

		if (settingsOk) {
			this.add(this.qualityBox);
			this.add(this.precisionBox);
			this.add(this.firstSpinner);
			this.add(this.secondSpinner);
			this.add(this.exportButton);
			this.add(this.previewButton);
			this.exportButton.setEnabled(this.canExport());
			this.addComponentListener(new ResizeWatcher(this));
			if (hFlag) return this;
		}

		this.setEnabled(false);
		this.add(new JLabel(ExportOptionsPanel.strings[3]));
		return this;
	}

	private boolean canExport() {
		return true;
	}

	@Override
	public void doLayout() {
		this.precisionBox.doLayout();
		this.qualityBox.doLayout();
		this.firstSpinner.doLayout();
		this.secondSpinner.doLayout();
		this.sizeSpinner.doLayout();
		super.doLayout();
	}

	@NotNull
	private AppContext3 getDocumentModel() {
		return this.project.getModel();
	}

	private void writeOptions(final ExportOptions workingOptions, final File file) {
		try (final PrintWriter pw = new PrintWriter(file)) {
			workingOptions.write(pw);
		}
		catch (final IOException io) {
			Log.logger.debug(ExportOptionsPanel.strings[11]);
			Log.logger.debug(Log.stackTraceOf(io));
		}
	}

	private void refreshViews(final ExportOptions versionOptions) {
		final boolean wFlag = PreferencesDialog.getFlag() != 0;
		versionOptions.setModified(true);

		final Iterator columns = this.getDocumentModel().getColumnConfigs().iterator();

		// the first element is taken without a check when the flag is set
		boolean checkNext = !wFlag;
		while (!checkNext || columns.hasNext()) {
			final ColumnConfig column = (ColumnConfig) columns.next();
			column.setNeedsRepaint(true);
			checkNext = true;
		}
	}

	// Decodes the string table used by this class.
	static {
		final String[] table = new String[15];
		int count = 0;
		String data = "\u0019<g\u0016F78:&kBG!~/;b\u0016\u0003!`>!|\u0016\u0003+h:'a\fPdy *.\u0011K+o=nz\nF)8&+|\u0007\u0011+6~\rQ06><a\u0012F6l'+}\u000E\u001C+`\u0006F68?;o\u000EJ0a \u000B6~\rQ08!>z\u000BL*kn/|\u0007\u0003*w:no\u0014B-t/,b\u0007\t\u001E<k\u0001J7q! \u0004\u0006'i\n\u0006\u000B6~\rQ0\b\n+h\u0003V(l=\u0006\u0003+j\u000BV)\u0003\u0002!y\u0010\b'|\u0011Wdb!!cBO!n+\"\"\r!{\u000EGdv!:.\u0015Q-l+nz\nFd}6>a\u0010Wdw>:g\rM7\u0011\u001D+m\rM 84!a\u000F\u0003(}8+b";
		int dataLength = data.length();
		char partLength = '5';
		int pos = -1;
		outer:
		while (true) {
			int key = 113;
			String part = data.substring(++pos, pos + partLength);
			int mode = -1;
			while (true) {
				final char[] chars = part.toCharArray();
				int i = 0;
				do {
					int mask;
					switch (i % 7) {
						case 0:
							mask = 63;
							break;
						case 1:
							mask = 63;
							break;
						case 2:
							mask = 127;
							break;
						case 3:
							mask = 19;
							break;
						case 4:
							mask = 82;
							break;
						case 5:
							mask = 53;
							break;
						default:
							mask = 105;
							break;
					}
					chars[i] = (char) (chars[i] ^ (key ^ mask));
				} while (++i < chars.length);
				final String decoded = new String(chars).intern();
				switch (mode) {
					case 0:
						table[count++] = decoded;
						if ((pos += partLength) < dataLength) {
							partLength = data.charAt(pos);
							break;
						}
						strings = table;
						break outer;
					default:
						table[count++] = decoded;
						if ((pos += partLength) < dataLength) {
							partLength = data.charAt(pos);
							continue outer;
						}
						data = "Sv-\\\f}rpl![\f.7|t+Z\u001D.=tp-G\u0007}rmj0GIz:a$4Z\u0006d7gpdN\u0006b6avj\nTk-F\u001D.!m~!";
						dataLength = data.length();
						partLength = '4';
						pos = -1;
						break;
				}
				key = 59;
				part = data.substring(++pos, pos + partLength);
				mode = 0;
			}
		}
	}

}
