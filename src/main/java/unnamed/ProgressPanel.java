package unnamed;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

public class ProgressPanel extends JPanel implements ActionListener, PropertyChangeListener {
	
	private JLabel label;
	private JProgressBar progressBar;
	private ProgressWorker listener;
	private boolean closeOnFinish = false;
	private float progress = 0;
	private JButton cancelButton;
	boolean cancelled = false;

	public void setCloseOnFinish(boolean closeOnFinish) {
		this.closeOnFinish = closeOnFinish;
	}
	
	public JProgressBar getProgressBar() {
		return progressBar;
	}
	public JButton getCancelButton() {
		return cancelButton;
	}
	public JLabel getLabel(){
		return label;
	}
	public boolean isCancelled() {
		return cancelled;
	}
	/** Shows or hides the cancel button: whether the user may cancel the job. */
	public void setCancellable(boolean cancellable) {
		if(cancelButton != null) cancelButton.setVisible(cancellable);
	}
	public void setCancelAction(Action cancelAction) {
		if(cancelButton == null) return;
		cancelButton.getText();
		cancelButton.getToolTipText();
		Icon ic = cancelButton.getIcon();
		cancelButton.setAction(cancelAction);
		if(ic != null) cancelButton.setIcon(ic);
	}
	public void setControlsVisible(boolean visible) {
		if(progressBar != null) progressBar.setVisible(visible);
		if(cancelButton != null) cancelButton.setVisible(visible);
		if(label != null) label.setVisible(visible);
		this.validate();
	}
	public void update(boolean progress, boolean controls, boolean label, String labelText, int value) {
		this.progress = value; 
		if(progressBar != null) {
			progressBar.setVisible(progress);
			progressBar.setValue(value);
		}
		if(cancelButton != null) cancelButton.setVisible(controls);
		if(this.label != null) {
			this.label.setText(labelText);
			this.label.setVisible(label);
		}
		this.validate();
	}
	public void setLabelText(String text) {
		label.setText(text);
	}
	public void setLabelVisible(boolean visible) {
		label.setVisible(visible);		
	}
	public ProgressPanel() {
		this(true);
	}
	private static final String[] strings;
	public  ProgressPanel(boolean cancelable){
		String text = "";
		if(!cancelable) text = strings[4];
		String[] s = strings;
		
		this.setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		
		label = new JLabel(s[1], SwingConstants.RIGHT);
		this.add(label);
		label.setVisible(false);

		progressBar = new JProgressBar(0, 100);
		
		setProgress(0);
		progressBar.setStringPainted(true);
		progressBar.setForeground(Colors.progressForeground);
		UIManager.put(s[3], Color.black);
		UIManager.put(s[0], Color.black);
		progressBar.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createEtchedBorder(), 
				BorderFactory.createEmptyBorder(0, 0, 0, 5)));
		this.add(progressBar);
		
		cancelButton = new JButton();
		ImageIcon ic2 = IconLoader.loadIcon(s[2],s[6],12);
		cancelButton.setIcon(ic2);
		cancelButton.setVisible(false);
		
		this.add(cancelButton);
		setCancelAction(new EnableFlagAction(this,""));
		
		this.setOpaque(true);
		this.validate();
	}

	public void setListener(ProgressWorker progressWorker) {
		listener = progressWorker;
	}

	/** The cancel button cancels the task with the listener. */
	public void setListener(CancelListener cancelListener) {
		setCancelAction(cancelListener);
	}


	/** The task the panel shows is done: the panel closes (see {@link #close()}). */
	public void onTaskDone() {
		close();
	}

	public void close() {
		this.setCursor(null);
		if(closeOnFinish) {
			WindowUtils.getWindow(this).dispose();
		}
	}

	public void addProgress(float toAdd) {
		synchronized (this){
			progress+=toAdd;
			progressBar.setValue((int)progress);
		}
	}
	public void setProgressExact(float newValue) {
		synchronized (this){
			progress=newValue;
			progressBar.setValue((int)progress);
		}
	}
	
	public void setProgress(int newValue) {
		synchronized (this){
			progress=newValue;
			progressBar.setValue((int)progress);
		}
	}
	public void setProgress(float newValue) {
		setProgressExact(newValue);
	}
	/** Same as {@link #setProgress(int)}: shows the progress, in percent. */
	public void setValue(int newValue) {
		setProgress(newValue);
	}

	public void setProgressRatio(long numerator, long denominator) {
		double d100 = 100;
		int newValue = (int) (((double)numerator)*d100/denominator);
		synchronized (this){
			progress=newValue;
			progressBar.setValue((int)progress);
		}
	}
	public float getProgress() {
		return progress;
	}

	@Override
	public void propertyChange(PropertyChangeEvent arg0) {
		if(strings[5].equals(arg0.getPropertyName())) {
			Integer val = (Integer)(arg0.getNewValue());
			setProgress((int) val);
		}
	}

	@Override
	public void actionPerformed(ActionEvent arg0) {
	}

	public void setIndeterminate(boolean indeterminate) {
		progressBar.setIndeterminate(indeterminate);
	}

	@Override
	public void setVisible(boolean aFlag) {
		super.setVisible(aFlag);
		progressBar.setVisible(aFlag);
		validate();
	}
	public void setVisibleParts(boolean progress, boolean controls, boolean label) {
		super.setVisible(progress || controls || label);
		if(progressBar!=null) progressBar.setVisible(progress);
		if(cancelButton!=null) cancelButton.setVisible(controls);
		if(this.label!=null) this.label.setVisible(label);
		validate();
	}
	

public static boolean isActive(ProgressPanel target) {
	boolean containedWithinClipboard = target != null && target.isCancelled();
return containedWithinClipboard;
}
/** Same as {@link #isActive(ProgressPanel)}: whether the job shown was cancelled. */
public static boolean isCancelled(ProgressPanel target) {
	return isActive(target);
}
/** Same as {@link #restart(ProgressPanel, String)}. */
public static void start(ProgressPanel target, String msg) {
	restart(target, msg);
}
/** Same as {@link #hideControls(ProgressPanel)}. */
public static void finish(ProgressPanel target) {
	hideControls(target);
}
/** Same as {@link #restart(ProgressPanel, String)}: the job starts again under the message. */
public static void setMessage(ProgressPanel target, String msg) {
	restart(target, msg);
}
/** Same as {@link #setProgressValue(ProgressPanel, double)}. */
public static void updateProgress(ProgressPanel target, double percent) {
	setProgressValue(target, percent);
}
/** Same as {@link #setProgressValue(ProgressPanel, double)}. */
public static void setProgress(ProgressPanel target, double percent) {
	setProgressValue(target, percent);
}
public static void restart(ProgressPanel target, final String msg) {
	    if(target != null) {
		target.cancelled = false;
		final String format = msg;
		target.update(true, true, true, format, 0);
		target.setProgress(0);
	    }
}
public static void hideControls(ProgressPanel target) {
	    if(target != null) {
		target.setControlsVisible(false);
	    }
}
public static void advance(ProgressPanel target, double step) {
	    if(target != null) {
		target.addProgress((float) step);
	    }
}
public static void setProgressValue(ProgressPanel target, double i) {
	    if(target != null) {
		target.setProgress((int) i);
	    }
}
public static double getProgressValue(ProgressPanel target) {
     return target != null ? target.progress : 0;
}
	private static int[] keys;
	public static void setKeys(int[] keys) {
		ProgressPanel.keys = keys;
	}
public static int[] getKeys() {
	return keys;
}
	static {
		String[] strs = new String[7];
		int stringIdx = 0;
		setKeys(new int[3]);
		String text = "\u001C>5xlQ<?\u000E;m0G* )9kw[!\n#(zyF 9\">\b\u001C>5xlQ<?\u0010>))pkF,)?uvsU()?\u001F\u001C>5xlQ<?\u000E;m0G* )9kw[!\u000E-9tyF 9\">";
		int target = text.length();
		char strLen = 31;
		int key = 103;
		boolean lastPart = false;
		int pos = -1;
		while(true) {
			final String str = text.substring(++pos,pos + strLen);
			
			char[] chars = str.toCharArray();
			int i = 0;
			do {
				int keyByte;
				switch(i%7) {
					case 0:
						keyByte = 43;
						break;
					case 1:
						keyByte = 43;
						break;
					case 2:
						keyByte = 61;
						break;
					case 3:
						keyByte = 120;
						break;
					case 4:
						keyByte = 121;
						break;
					case 5:
						keyByte = 83;
						break;
					default:
						keyByte = 40;
				}
				chars[i] = (char) (chars[i] ^ (key ^ keyByte));
				i++;
			} while(i < chars.length);
				
			strs[stringIdx++] = new String(chars).intern();
			pos += strLen;
			if(pos < target) {
				strLen = text.charAt(pos);
				continue;
			}
			if(lastPart) break;
			// the second packed literal is decoded with its own key
			text = "#\u001B\u0010LOb\u0010\b\u0004\u0006\r@Ti\u0004\u0007\n\u0017\u0015\fDC`Y\u0004\u001A\u0005";
			target = text.length();
			strLen = 7;
			pos = -1;
			key = 95;
			lastPart = true;
		}

		strings = strs;
	}
}
