package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.util.Iterator;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

public class TooltipLabel extends JLabel {

	private static final long serialVersionUID = 1L;
	private String label = "";

	public TooltipLabel(String string) {
		super(string);
		label = string;
		setHorizontalAlignment(SwingConstants.LEFT);
		setFont(new Font(strings[6], Font.PLAIN, 10));
		setBorder(new LineBorder(Color.LIGHT_GRAY));
		Border bdr = getBorder();
		Border padde = new EmptyBorder(0, 5, 0, 5);
		setBorder(new CompoundBorder(bdr, padde));
		setOpaque(true);
		setVisible(true);
	}

	public void setCount(int count) {
		setText(new StringBuilder(String.valueOf(label)).append(strings[7]).append(count).toString());
	}

	public void setLabelAndCount(String title, int count) {
		label = title;
		setText(new StringBuilder(String.valueOf(label)).append(strings[7]).append(count).toString());
	}

	public void setLabelAndValue(String label, String value) {
		this.label = label;
		setText(new StringBuilder(String.valueOf(label)).append(strings[1]).append(value).toString());
	}

	public void setItemTooltip(List<AudioFile> list) {
		int[] keys = ProgressPanel.getKeys();
		String tooltip = new StringBuilder(strings[8]).append(label).append(strings[0]).toString();
		Iterator<AudioFile> iterator = list.iterator();
		boolean checkNext = keys != null;
		while (true) {
			if (checkNext && !iterator.hasNext()) {
				break;
			}
			AudioFile reader = iterator.next();
			if (reader.getTitle() == null) {
				tooltip = new StringBuilder(tooltip).append(reader.getFileName()).append(strings[3]).toString();
				if (keys != null) {
					checkNext = true;
					continue;
				}
			}
			tooltip = new StringBuilder(tooltip).append(reader.getTitle()).append(strings[3]).toString();
			checkNext = true;
		}

		setToolTipText(new StringBuilder(tooltip).append(strings[4]).toString());
		new DataTransferUtil(this, strings[2], "", true);
	}

	public void applyStatus(Boolean completionState, Boolean applyTooltip, List<AudioFile> processedItems) {
		int[] keys = ProgressPanel.getKeys();
		applyColors: {
			if (completionState == null) {
				setBackground(Color.BLACK);
				setFont(new Font(strings[5], Font.PLAIN, 10));
				if (keys != null) {
					break applyColors;
				}
			}
			if (completionState) {
				setBackground(Colors.accent);
				setFont(new Font(strings[5], Font.BOLD, 11));
				if (keys != null) {
					break applyColors;
				}
			}
			setBackground(Color.RED);
			setForeground(Color.YELLOW);
			setFont(new Font(strings[5], Font.BOLD, 11));
		}
		setToolTipText(null);
		if (applyTooltip && processedItems != null && !processedItems.isEmpty())
			setItemTooltip(processedItems);
	}

	private static final String[] strings;

	static {
		// Decodes the string table from length-prefixed chunks masked per character
		String[] decoded = new String[9];
		int count = 0;
		String data = "\u001Bw\u001EI\u0002\u001D5\u000BSz\u0003\u001BvA\u0007sp\u0014\u0003\u0004\u001Bw\u001EI\u0007\u001B:\u0004\u0003ODI\u0006c|\r\u001BMO\u0006c|\r\u001BMO";
		int dataLength = data.length();
		int chunkLength = 4;
		int position = -1;
		int key = 81;
		boolean lastBlock = false;
		while (true) {
			position++;
			char[] chars = data.substring(position, position + chunkLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
				case 0:
					mask = 118;
					break;
				case 1:
					mask = 68;
					break;
				case 2:
					mask = 61;
					break;
				case 3:
					mask = 38;
					break;
				case 4:
					mask = 115;
					break;
				case 5:
					mask = 121;
					break;
				default:
					mask = 38;
					break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			if ((position += chunkLength) < dataLength) {
				chunkLength = data.charAt(position);
				continue;
			}
			if (lastBlock) {
				break;
			}
			data = "H`\u0006N(MO\u001BC";
			dataLength = data.length();
			chunkLength = 2;
			position = -1;
			key = 4;
			lastBlock = true;
		}
		strings = decoded;
	}
}
