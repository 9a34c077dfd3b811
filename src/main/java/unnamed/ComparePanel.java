package unnamed;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;
import java.util.function.BiFunction;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

public class ComparePanel extends JPanel implements AsyncCheck {
	private PhotoRotator controller;
	private ImagePanel leftView;
	private ImagePanel rightView;
	private JButton actionButton;
	private JSplitPane splitPane;
	private JLabel statusLabel;
	private static final String[] strings;

	ComparePanel() {
		boolean disableUpdates = PhotoRotator.getTables() != null;
		setLayout(new BorderLayout(0, 0));

		leftView = new ImagePanel(null, strings[2], "");
		rightView = new ImagePanel(null, strings[4], "");

		splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, leftView, rightView);
		actionButton = new JButton(strings[3]);
		statusLabel = new JLabel(strings[1]);
		Box box = Box.createHorizontalBox();
		box.add(statusLabel);
		box.add(actionButton);

		add(splitPane, strings[0]);
		add(box, strings[5]);
		addComponentListener(new ResizeAdapter(this));
		if (!disableUpdates) {
			Logger2.log("");
		}
	}

	@Override
	public Future<Boolean> checkAsync(PhotoRotator controller) {
		if (this.controller != null) {
			this.controller.resetViews(leftView, rightView);
		}
		actionButton.setEnabled(false);
		this.controller = controller;
		if (this.controller == null) {
			return CompletableFuture.completedFuture(false);
		}
		final CompletableFuture<Boolean> selectionFuture = new CompletableFuture<>();
		final CompletableFuture<Boolean> setupFuture = CompletableFuture.supplyAsync(() -> {
			// UI 커서 설정
			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			// 뷰에 연결
			this.controller.bindViews(leftView, rightView, actionButton, statusLabel);
			setCursor(Cursor.getDefaultCursor());
			return true;
		});
		actionButton.addActionListener(event -> {
			boolean repeatProcessing = PhotoRotator.getTables() != null;
			if (this.controller == controller) {
				setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				this.controller.resetViews(leftView, rightView);
				this.controller = null;
				selectionFuture.complete(true);
				if (repeatProcessing) {
					return;
				}
			}
			if (!selectionFuture.isDone()) {
				selectionFuture.complete(false);
			}
		});
		return setupFuture.thenCombineAsync(selectionFuture, (BiFunction<Boolean, Boolean, Boolean>) (completed, checked) -> completed && checked);
	}

	final void adjustSplit() {
		Dimension d = getSize();
		boolean repeatOperation = PhotoRotator.getTables() != null;
		double ratio = (double) d.width / d.height;
		if (ratio > 2) {
			splitPane.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
			if (!repeatOperation) {
				splitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
			}
		} else {
			splitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
		}
		splitPane.setDividerLocation(0.5);
	}

	// 문자열 테이블 복호화
	static {
		String[] decoded = new String[6];
		int count = 0;
		String data = "E4s1\u000E\b\bH>=$\u0005\u001D6c\bV0s*\u0019\u001B7g\u0004U0k \u0005V9r1\u0004";
		int dataLength = data.length();
		int chunkLength = 6;
		int position = -1;
		int key = 49;
		boolean secondPass = false;
		while (true) {
			position++;
			char[] chars = data.substring(position, position + chunkLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
					case 0:
						mask = 55;
						break;
					case 1:
						mask = 96;
						break;
					case 2:
						mask = 44;
						break;
					case 3:
						mask = 116;
						break;
					case 4:
						mask = 90;
						break;
					case 5:
						mask = 75;
						break;
					default:
						mask = 107;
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
			data = "t\u001FI\u0010\"";
			dataLength = data.length();
			chunkLength = 5;
			position = -1;
			key = 16;
			secondPass = true;
		}
		strings = decoded;
	}
}
