package unnamed;

import java.awt.Container;
import java.awt.Dimension;
import java.util.Observable;

import javax.swing.JPanel;
import javax.swing.JToggleButton;

import net.miginfocom.swing.MigLayout;

public class ToggleBarPanel extends JPanel {
	private static final long serialVersionUID = 1L;
	private JPanel buttonRow;
	public static final String pageKey;
	public static final String sizeKey;
	public static final String modeKey;
	public static final int MODE_ONE = 1;
	public static final int MODE_TWO = 2;
	private static String toggleLabel;
	private JToggleButton firstToggle;
	private JToggleButton secondToggle;
	private JToggleButton thirdToggle;
	private static final String[] strings;

	public ToggleBarPanel(AppContext context, Container parent) {
		setBorder(null);
		try {
			buttonRow = new JPanel();
			setLayout(new MigLayout(strings[8], strings[4], strings[12]));
			setPreferredSize(new Dimension(99, 168));

			buttonRow.setLayout(new MigLayout(strings[3], strings[2], strings[10]));
			add(buttonRow, strings[6]);

			firstToggle = new JToggleButton(toggleLabel);
			buttonRow.add(firstToggle, strings[11]);

			secondToggle = new JToggleButton(toggleLabel);
			buttonRow.add(secondToggle, strings[1]);

			thirdToggle = new JToggleButton(toggleLabel);
			buttonRow.add(thirdToggle, strings[9]);
		} catch (Exception e) {
			Log.logger.error(e);
		}
	}

	public void onChanged(Observable observable, Object object) {
		refresh();
	}

	public void refresh() {
	}

	// 문자열 테이블 복호화
	static {
		String[] decoded = new String[14];
		int count = 0;
		String data = "x$X\u0017\u000Ek S\u001E!5\u00169iX\u0000nrN\u0006S\"M\u001DvX\u000Ea+L\u0017uv\u00168iX\u0013q%\u0006\u0006S\"M\u001DvX\u0004e*[\u0017\rk S\u001E!5\u00168iX\u0000nr\u0006\\*X\u0015m`";
		int dataLength = data.length();
		int chunkLength = 4;
		int position = -1;
		int key = 57;
		boolean secondPass = false;
		while (true) {
			position++;
			char[] chars = data.substring(position, position + chunkLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
					case 0:
						mask = 49;
						break;
					case 1:
						mask = 124;
						break;
					case 2:
						mask = 6;
						break;
					case 3:
						mask = 75;
						break;
					case 4:
						mask = 56;
						break;
					case 5:
						mask = 60;
						break;
					default:
						mask = 15;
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
			if (secondPass) {
				break;
			}
			data = "M\u0007`;YZ:\u0014\u000EG\f\u007F2\r\u0019:\u0016Et,B^b\u0006\u007F4H\u0003vt\u000EG\f\u007F2\r\u0019:\u0014Et,B^b\u0006\u007F\u000Ea1Zt\u0004W\u0000i;";
			dataLength = data.length();
			chunkLength = 8;
			position = -1;
			key = 21;
			secondPass = true;
		}
		strings = decoded;
		pageKey = strings[0];
		modeKey = strings[5];
		sizeKey = strings[13];
		toggleLabel = strings[7];
	}
}
