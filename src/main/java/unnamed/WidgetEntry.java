package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.border.EmptyBorder;

/**
 * An entry of the notification area ({@link WidgetPanel}): the title of a job or notice, its last
 * message, the percentage done and a button that dismisses it or runs the notice's action. The messages
 * go into the log too; the entry leaves the area when its job ends.
 */
public class WidgetEntry extends ReporterBase {

	private final WidgetPanel owner;
	private final JPanel view = new JPanel(new BorderLayout(4, 2));
	private final JLabel title = new JLabel();
	private final JLabel message = new JLabel(" ");
	private final JProgressBar progress = new JProgressBar(0, 100);
	private final JButton button = new JButton("Close");
	private String text = "";

	public WidgetEntry(WidgetPanel owner, String title) {
		this.owner = owner;
		this.title.setText(title);
		view.setBorder(new EmptyBorder(4, 6, 4, 6));
		view.add(this.title, BorderLayout.NORTH);
		view.add(message, BorderLayout.CENTER);
		view.add(button, BorderLayout.EAST);
		progress.setVisible(false);
		view.add(progress, BorderLayout.SOUTH);
		button.addActionListener(owner.listenerFor(this));
	}

	/** A number is the percentage done; an action is run by the entry's button. */
	void apply(Object value) {
		if (value instanceof Number)
			updateProgress(((Number) value).floatValue());
		else if (value instanceof ActionListener)
			WidgetPanel.onScreen(() -> {
				button.setText("OK");
				button.addActionListener((ActionListener) value);
			});
	}

	@Override
	public String getTitle() {
		return title.getText();
	}

	@Override
	public void setTitle(String title) {
		WidgetPanel.onScreen(() -> this.title.setText(title));
	}

	@Override
	public void showMessage(String message) {
		super.showMessage(message);
		text = message == null ? "" : message;
		WidgetPanel.onScreen(() -> this.message.setText(text.isEmpty() ? " " : text));
	}

	@Override
	public void showProblem(String message) {
		showMessage(message);
	}

	@Override
	public String getMessage() {
		return text;
	}

	@Override
	public void updateProgress(Float done) {
		int percent = Math.max(0, Math.min(100, Math.round(done)));
		WidgetPanel.onScreen(() -> {
			progress.setVisible(true);
			progress.setValue(percent);
		});
	}

	/** The job is over: the entry leaves the area. */
	@Override
	public void end() {
		owner.detach(this);
	}

	@Override
	public Component createView(ViewKey kind) {
		return view;
	}

	@Override
	public AbstractButton getButton() {
		return button;
	}
}
