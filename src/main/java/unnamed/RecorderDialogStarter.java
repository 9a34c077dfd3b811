package unnamed;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * Opens the {@link RecorderDialog} on its own: a window with a view (an {@link OwnerModel}) for each
 * image the arguments name, each registered with a new application under the image's file name,
 * and over it the recorder dialog, which records the view chosen into an animated GIF. Closing the
 * window ends the program.
 */
public class RecorderDialogStarter {

	public static void main(String[] args) throws Exception {
		if (args.length < 1) {
			System.err.println("usage: RecorderDialogStarter IMAGE...");
			System.exit(1);
		}
		BufferedImage[] images = new BufferedImage[args.length];
		for (int i = 0; i < args.length; i++) {
			images[i] = ImageIO.read(new File(args[i]));
			if (images[i] == null) {
				System.err.println("Not an image: " + args[i]);
				System.exit(1);
			}
		}
		SwingUtilities.invokeAndWait(() -> {
			AppContext3 context = new AppContext3();
			JFrame frame = new JFrame("Views");
			frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
			frame.getContentPane().setLayout(new GridLayout(1, args.length));
			for (int i = 0; i < args.length; i++) {
				String name = new File(args[i]).getName();
				OwnerModel view = new OwnerModel(context, null, name);
				view.setName(name);
				view.setLayout(new BorderLayout());
				view.add(new JLabel(new ImageIcon(images[i])), BorderLayout.CENTER);
				context.register(view);
				frame.getContentPane().add(view);
			}
			frame.pack();
			frame.setVisible(true);
			new RecorderDialog(frame);
		});
	}
}
