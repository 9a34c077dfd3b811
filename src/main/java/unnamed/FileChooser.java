package unnamed;

import javax.swing.JFileChooser;

/**
 * The Swing file chooser, under the name that the windows use for it.
 */
public class FileChooser extends JFileChooser {

	private static final long serialVersionUID = 1L;
}
