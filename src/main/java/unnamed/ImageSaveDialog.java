package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

import net.miginfocom.swing.MigLayout;

@Deprecated
public class ImageSaveDialog extends JDialog implements KeyHandler {
	
	private final JPanel contentPanel = new JPanel();
	private final ButtonGroup formatGroup = new ButtonGroup();
	
	private PathSelectionPanel pathPanel;
	private EditorModel owner;
	
	// Quick escape
	ActionListener cancelAction = event -> cancel();

    private AppContext3 windowTracker;
	

	// Create the dialog.
	public ImageSaveDialog(EditorModel owner, BufferedImage image, AppContext3 windowTracker) {
		super(owner);
        Logger2[] flags = EditorModel.getFlags();
        this.windowTracker = windowTracker;
        
		this.owner = owner;
		
		setModal(true);
		setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
		setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
		
		this.rootPane.registerKeyboardAction(cancelAction, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);

		
		setBounds(100, 100, 450, 247);
        getContentPane().setLayout(new BorderLayout());
		
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, texts[5]);
		

		contentPanel.setLayout(new MigLayout("", texts[4], texts[11]));

		pathPanel = new PathSelectionPanel(new JPanel(), null, null, texts[16], texts[9], texts[2], false, false, true);
		contentPanel.add(pathPanel, texts[7]);
		{
			JPanel pnlFormat = new JPanel();
			pnlFormat.setBorder(new LineBorder(Color.LIGHT_GRAY));
			contentPanel.add(pnlFormat, texts[0]);
			pnlFormat.setLayout(new MigLayout("", texts[6], texts[17]));
			{
				JLabel lblFormat = new JLabel(texts[15]);
				pnlFormat.add(lblFormat, texts[18]);
			}
			{
				JRadioButton radPng = new JRadioButton(ImageFormat.PNG.toString());
				radPng.setActionCommand(ImageFormat.PNG.toString());
				formatGroup.add(radPng);
				radPng.setSelected(true);
				pnlFormat.add(radPng, texts[12]);
			}
			{
				JRadioButton radJpg = new JRadioButton(ImageFormat.JPG.toString());
				radJpg.setActionCommand(ImageFormat.JPG.toString());
				formatGroup.add(radJpg);
				pnlFormat.add(radJpg, texts[10]);
			}
		}
		{
			JPanel buttonPane = new JPanel();
			buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
			getContentPane().add(buttonPane, texts[3]);
			{
				JButton btnCancel = new JButton(texts[13]);
				btnCancel.addActionListener(event -> setVisible(false));
				buttonPane.add(btnCancel);
			}
			{
				JButton btnSave = new JButton(texts[8]);
				btnSave.addActionListener(event -> {
                    ImageFormat format = ImageFormat.fromName(formatGroup.getSelection().getActionCommand());// Figure out the file format
                    Path path = pathPanel.getPath();
                    File file = path.toFile();

                    // Figure out if a directory was provided or a filename
                    if (file.isDirectory()) {
                        // Directory provided, figure out filename
                        int i = 0;
                        String duplicateMarker = (i != 0) ? ""+i : "";
                        do {
                            // Increment identifiers until we get a nonexistent file
                            Path imagePath = path.resolve(new StringBuilder(texts[1]).append(duplicateMarker).append(format.getExtension()).toString());
                            file = imagePath.toFile();
                            i++;
                            duplicateMarker = ""+i;
                        } while (file.exists());

                        // We've decided on a name, at least
                    } // else they provided a filename

                    // File name sorted out, now save
                    saveImage(image,file,format);
                });
				buttonPane.add(btnSave);
				getRootPane().setDefaultButton(btnSave);
			}
		}
        if(flags != null){
            Logger2.print("");
        }
	}

    @Override
    public boolean onKeyPressed(KeyEvent evt) {
        // Always consume the keypress
        return true;
    }

    public void saveImage(BufferedImage image, File file, ImageFormat format){
        if(!ImageIo.write(image, file, format)) {
            // Something really bad happened! Nothing was saved, so the dialog stays open
            Log.logger.error(texts[19]);
            return;
        }

        // Update the owner with the saved file
        owner.addFile(file.toPath());
        owner.refresh();

        // We're done with the dialog
        setVisible(false);
    }

    @Override
    public void setVisible(boolean b){
        Logger2[] flags = EditorModel.getFlags();
        if(b){
            this.setLocationRelativeTo(this.owner);
            this.windowTracker.addWindow(this);

            if(flags != null){
                this.windowTracker.removeWindow(this);
            }
        } else {
            this.windowTracker.removeWindow(this);
        }

        super.setVisible(b);
    }

	private void cancel(){
		setVisible(false);
	}
	
	private static final String[] texts;
	protected static final String fallbackText;

	static {
		String[] decoded = new String[20];
		int count = 0;
		// The texts are stored in two packed parts, each chunk prefixed by its length and each part with its own key
		String[] packedParts = { "%OX[.a]w\u0006\u0014P|>\n>\u0006\u0014Ca!\u0005/GUPk.\u0012BQ\u0017h>\u0011\"OF\u0017&>\u000Ff^\\R.7\u0014*O\u001D\u0017z9\u0018fCYVi4]/Y\u0014Do'\u0018\"\n@X\u0005\u0015EACf\u0006\u001DMFXy\f\u0006\u0005OZCk#\u0006\u001DwojU\f\u000F%OX[.a]v\u0006\u0014P|>\n>\u0004\u0015KBR\u0007iCYVi4\u000E", "n\u0004\u0013\u0010e(\u0016=\u0004V<$!\bn\u0004\u0013\u0010e+\u0016=\u0006N\u0000\u0011\u001F v\u0005D\f\u001E\u001B \u0007K\u000E\r\u0011$n\f\u0011^\u0000\t\u0019en^hA\u0016\u0011$}S-\u0015\u0010\u0002V<\bn\u0004\u0013\u0010e*\u0016=\u0015N\u0000\u0011[1:A\u007F\b\u000B\u0019en^hA\u0016\u0011$}S" };
		char[] firstLengths = { '\u0014', '\b' };
		int[] keys = { 123, 48 };
		for (int part = 0; part < packedParts.length; part++) {
			String packed = packedParts[part];
			int packedLength = packed.length();
			char chunkLength = firstLengths[part];
			int offset = -1;
			do {
				offset++;
				decoded[count++] = decode(packed.substring(offset, offset + chunkLength), keys[part]);
				offset += chunkLength;
				if (offset < packedLength) {
					chunkLength = packed.charAt(offset);
				}
			} while (offset < packedLength);
		}
		texts = decoded;
		fallbackText = texts[14];
	}

	private static String decode(String chunk, int key) {
		char[] chars = chunk.toCharArray();
		int i = 0;
		do {
			int mask;
			switch (i % 7) {
				case 0:
					mask = 61;
					break;
				case 1:
					mask = 81;
					break;
				case 2:
					mask = 79;
					break;
				case 3:
					mask = 76;
					break;
				case 4:
					mask = 117;
					break;
				case 5:
					mask = 42;
					break;
				default:
					mask = 6;
					break;
			}
			chars[i] = (char) (chars[i] ^ (key ^ mask));
			i++;
		} while (i < chars.length);
		return new String(chars).intern();
	}

}
