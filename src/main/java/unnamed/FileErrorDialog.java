package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

import net.miginfocom.swing.MigLayout;

import org.apache.logging.log4j.util.Strings;

public class FileErrorDialog implements Supplier<JFrame> {
	private JPanel contentPanel;
	private JLabel messageLabel;
	final JFrame frame;
	private JLabel fileLabel;

	public FileErrorDialog(Component parent, FileReport report) {
		frame = new JFrame(strings[7] + report.getName() + strings[12]);
		contentPanel = new JPanel();
		frame.setContentPane(contentPanel);
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		contentPanel.setLayout(new MigLayout("", strings[8], strings[1]));
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new MigLayout("", strings[17], strings[14]));
		contentPanel.add(mainPanel, strings[5]);

		messageLabel = new JLabel(strings[11]);
		mainPanel.add(messageLabel, strings[4]);
		Path fname = report.getPath().getFileName();
		fileLabel = new JLabel(strings[2] + fname + strings[9] + strings[10]);
		fileLabel.setToolTipText(report.getPath().toString());
		mainPanel.add(fileLabel, strings[3]);
		fileLabel.addMouseListener(new FileLabelListener(this, report));

		JPanel innerPanel = new JPanel();
		JScrollPane scrollPane = new JScrollPane(innerPanel);
		scrollPane.setViewportBorder(new LineBorder(new Color(0, 0, 0)));
		scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		// improve scroll speed
		JScrollBar vertical = scrollPane.getVerticalScrollBar();
		vertical.setUnitIncrement(vertical.getUnitIncrement() * 10);

		innerPanel.setLayout(new BoxLayout(innerPanel, BoxLayout.Y_AXIS));

		appendLine(strings[0] + report.getName());
		addCategories(report.getFindingSource(), innerPanel);
		innerPanel.add(Box.createVerticalGlue());

		contentPanel.add(scrollPane, strings[16]);
		JLabel lblCategories = new JLabel(strings[13]);
		lblCategories.setHorizontalAlignment(SwingConstants.CENTER);
		scrollPane.setColumnHeaderView(lblCategories);

		JPanel buttonPanel = new JPanel();
		contentPanel.add(buttonPanel, strings[15]);
		buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));

		Component horizontalGlue = Box.createHorizontalGlue();
		buttonPanel.add(horizontalGlue);

		JButton btnClose = new JButton(Messages.get(strings[18]));
		btnClose.addActionListener(e -> frame.setVisible(false));
		buttonPanel.add(btnClose);
		frame.pack();
		frame.setLocationRelativeTo(parent);
		frame.setSize(new Dimension(screenSize.width / 3, screenSize.height * 2 / 3));
		if (Diagnostics.getCurrent() != null) {
			MainWindow7.handleMessage("");
		}

	}

	public void show() {
		frame.setVisible(true);
		frame.toFront();
		frame.repaint();
		frame.requestFocus();
	}

	private void addCategories(FindingSource report, JPanel innerPanel) {
		for (Category2 category : Category2.values()) {
			if (report == null) {
				Log.logger.error(strings[6]);
				return;
			}
			List<Finding> findings = report.getFindings(category);
			int count = 0;
			List<Finding> truncatedFindings = new ArrayList<>();
			for (Finding finding : findings) {
				if (!finding.isIgnored()) {
					count++;
					truncatedFindings.add(finding);
				}
			}
			if (count != 0) {
				addCategoryRow(innerPanel, category, count, truncatedFindings);
			}
		}
	}

	private void addCategoryRow(JPanel innerPanel, Category2 category, int count, List<Finding> truncatedFindings) {
		StatusPanel panel = new StatusPanel(category);
		StringBuilder text = new StringBuilder();
		List<Integer> tempCodes = new ArrayList<>();
		String previousKey = "";
		text.append(StatusPanel.formatNumber(count));
		for (Finding finding : truncatedFindings) {
			// a new key starts: flush the codes collected for the previous one
			if (!Strings.isEmpty(previousKey) && !previousKey.equals(finding.getKey())) {
				if (Strings.isNotEmpty(previousKey)) {
					text.append(StatusPanel.formatText(previousKey));
					text.append(StatusPanel.formatList(tempCodes));
				}
				tempCodes.clear();
			}
			tempCodes.add(finding.getCode());
			previousKey = finding.getKey();
		}
		text.append(StatusPanel.formatText(previousKey));
		text.append(StatusPanel.formatList(tempCodes));
		panel.appendLine(text.toString());
		innerPanel.add(panel);
	}

	public void appendLine(String text) {
		setLines(new String[] { text });
	}

	public String getMessage() {
		return messageLabel.getText();
	}

	public void setLines(String[] lines) {
		StringBuilder whole = new StringBuilder("");
		for (String line : lines) {
			whole.append(line + "\n");
		}
		messageLabel.setText(whole.toString());
		messageLabel.repaint();
	}

	@Override
	public JFrame get() {
		return frame;
	}

	private static final String[] strings;
	// decodes the string table: two encoded blocks of length-prefixed chunks, each with its own key
	static {
		String[] decoded = new String[19];
		int count = 0;
		String encoded = "TW3\u0001\u0018&plP!H\u0010.<fV8E\u0017'{s\u001F!D\f,<m^2D^ r Y?M\u001Bi\n[b\rF\f&k]d\u000B\u0006FV:DDi\bcZ:M^y<1\bcZ:M^y<0\u000EcZ:M^y<0\u00131S\u0011>d\"TW3\u0001\f,loM\"\u0001\u0016(o Q9\u0001\u0018 rdV8F\riho\u001F%I\u0011>\fFV8E\u0017'{s\u001F9G^\u0006[X$N\t\u0014\u000F \u00175M\u0017*w K9\u0001\u00119yn\f V\"R^/sl[3SW\u0014CW3B\u0015 rg\u001F\"I\u001BiziS3\u000FPg\r \u00170H\u0012,<cW3B\u0015`";
		int encodedLength = "TW3\u0001\u0018&plP!H\u0010.<fV8E\u0017'{s\u001F!D\f,<m^2D^ r Y?M\u001Bi\n[b\rF\f&k]d\u000B\u0006FV:DDi\bcZ:M^y<1\bcZ:M^y<0\u000EcZ:M^y<0\u00131S\u0011>d\"TW3\u0001\f,loM\"\u0001\u0016(o Q9\u0001\u0018 rdV8F\riho\u001F%I\u0011>\fFV8E\u0017'{s\u001F9G^\u0006[X$N\t\u0014\u000F \u00175M\u0017*w K9\u0001\u00119yn\f V\"R^/sl[3SW\u0014CW3B\u0015 rg\u001F\"I\u001BiziS3\u000FPg\r \u00170H\u0012,<cW3B\u0015`".length();
		char chunkLength = ')';
		int offset = -1;
		int key = 74;
		boolean secondBlock = false;
		while (true) {
			offset++;
			char[] chars = encoded.substring(offset, offset + chunkLength).toCharArray();
			int pos = 0;
			do {
				int mask;
				switch (pos % 7) {
					case 0:
						mask = 74;
						break;
					case 1:
						mask = 117;
						break;
					case 2:
						mask = 28;
						break;
					case 3:
						mask = 107;
						break;
					case 4:
						mask = 52;
						break;
					case 5:
						mask = 3;
						break;
					default:
						mask = 86;
						break;
				}
				chars[pos] = (char) (chars[pos] ^ (key ^ mask));
				pos++;
			} while (pos < chars.length);
			decoded[count++] = new String(chars).intern();
			if ((offset += chunkLength) < encodedLength) {
				chunkLength = encoded.charAt(offset);
				continue;
			}
			if (secondBlock) {
				break;
			}
			encoded = "%5[&tD\u0018\u0010\u00048\u0001n\u001F\u000E\u00009Y.=\u001A_QpR0r]\u0007\r\u00009Y.=\u001A_RpR0r]\u00068;G-jw\u0005 0Z1x";
			encodedLength = "%5[&tD\u0018\u0010\u00048\u0001n\u001F\u000E\u00009Y.=\u001A_QpR0r]\u0007\r\u00009Y.=\u001A_RpR0r]\u00068;G-jw\u0005 0Z1x".length();
			chunkLength = '\b';
			offset = -1;
			key = 41;
			secondBlock = true;
		}
		strings = decoded;
	}
}
