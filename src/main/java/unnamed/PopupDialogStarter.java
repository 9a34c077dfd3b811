package unnamed;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Opens the {@link PopupDialog} of the transform step on its own: a window with a button, and the
 * pop-up below it with the step's spinner and the direction buttons; the button shows or hides the
 * pop-up. The step is a move ({@code translate}, the default) or a rotation ({@code rotate}), as
 * the first argument says. Closing the window ends the program.
 */
public class PopupDialogStarter {

	public static void main(String[] args) throws Exception {
		TransformMode mode = args.length > 0 && args[0].equalsIgnoreCase("rotate") ? TransformMode.ROTATE
				: TransformMode.TRANSLATE;
		SwingUtilities.invokeAndWait(() -> {
			AppContext2 context = new AppContext2();
			HighlightOverlay.getInstance().mode = mode;
			JFrame frame = new JFrame("Transform step");
			JButton button = new JButton("Step...");
			frame.getContentPane().add(button, BorderLayout.NORTH);
			frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			frame.setSize(400, 300);
			context.registerWindow(frame);
			frame.setVisible(true);
			PopupDialog popup = new PopupDialog(context, "transform step");
			button.addActionListener(e -> {
				popup.placeBelow(button);
				popup.setVisible(!popup.isVisible());
			});
			popup.placeBelow(button);
			popup.setVisible(true);
		});
	}
}
