package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.imageio.ImageIO;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

import app.image.BaseImageResource;
import app.image.Fetcher;
import unnamed.Imaging.ScaleFilter;
import unnamed.Imaging.Scaler;

public class ImageViewer extends JFrame {
	
	private PovWindow viewer;
	private JButton openButton;
	private JButton saveButton;
	private JButton exportButton;
	private BufferedImage img = null;
	private Component currentView = null;
  
	public ImageViewer() {
		boolean fullscreen = true;
		AudioFile doc = null;
	    AppContext ca = null;
		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
	    viewer = new PovWindow(doc, ca, fullscreen, false);
	    viewer.getCanvas().getView().setFrontClipPolicy(2);
	    viewer.getCanvas().getView().setBackClipPolicy(2);
	    viewer.getCanvas().setFrontClipDistance(136.0);
	    viewer.getCanvas().setBackClipDistance(0.1);
	    
	    openButton = createOpenButton();
	    saveButton = createSaveButton();
	    exportButton = createExportButton();
	    
	    JToolBar toolBar = new JToolBar(SwingConstants.HORIZONTAL);
	    toolBar.add(openButton);
	    toolBar.add(saveButton);
	    toolBar.add(exportButton);
	    
	    getContentPane().setLayout(new BorderLayout());
	    getContentPane().add(strings[19], toolBar);
	    getContentPane().add(strings[10], viewer);

	    currentView = viewer;
	    pack();
	  }
	
	private JButton createButton(String text, String tooltip, ActionListener listener) {
		JButton button = new JButton(text);
		button.setToolTipText(tooltip);
		button.addActionListener(listener);
		return button;
	}
	  
	private JButton createOpenButton() {
		if (System.getenv(strings[14]) != null) {
			return createButton(strings[23], strings[1], e -> chooseFile(e, strings[17], strings[38], strings[40]));
		} else {
			return createButton(strings[41], strings[27], e -> chooseFile(e, strings[17], strings[6], strings[32]));
		}
	}

	private JButton createSaveButton() {
		if (System.getenv(strings[13]) != null) {
			return createButton(strings[0], strings[28], e -> chooseFile(e, strings[17], strings[38], strings[3]));
		} else {
			return createButton(strings[24], strings[8], e -> chooseFile(e, strings[2], strings[9], strings[36]));
		}
	}
	
	private JButton createExportButton() {
		if (System.getenv(strings[14]) != null) {
			return createButton(strings[18], strings[16], e -> chooseFile(e, Messages.get(strings[26]), strings[15], strings[39]));
		} else {
			return createButton(strings[31], strings[7], e -> chooseFile(e, Messages.get(strings[35]), strings[6], strings[25]));
		}
	}
	
	private void chooseFile(ActionEvent e, String dialogTitle, String approveButtonText, String usage) {
		AppFileChooser chooser = new AppFileChooser();
		chooser.setCurrentDirectory(new File(approveButtonText));
		chooser.setDialogTitle(dialogTitle);
		chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
		chooser.setAcceptAllFileFilterUsed(false);
		int returnVal = chooser.showDialog(ImageViewer.this, strings[30]);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			File file = chooser.getSelectedFile();
			if (usage.equals(strings[32])) {
				loadFile(file);
			}
			if (usage.equals(strings[3])) {
				loadImage(file);
			}
			if (usage.equals(strings[25])) {
				ImageCodec ic = new ImageCodec();
				ic.processDirectory(file);
			}
		}
	}
	  
	public boolean showDocument(AudioFile doc) {
	    if (viewer != null) {
	    	viewer.show(doc, null, null, true, null, null, null, true);
	    	if (doc != null) {
	    		return true;
	    	} else {
	    		return false;
	    	}
	    }
	    return false;
	  }
	  
	public boolean loadFile(File dir) {
		String[] configFiles = Config3.load();
		if (Checks.isIgnored(dir)) return false;
	    setTitle(strings[11] + dir.getPath());
	    AudioFile doc = new AudioFile(dir.toPath().toAbsolutePath(), null, true);
	    try {
	    	Path dirPath;
	    	if (dir.isDirectory()) {
	    		dirPath = dir.toPath();
	    	} else {
	    		dirPath = dir.getParentFile().toPath();
	    	}
	    	if (dirPath.startsWith(Paths.get(strings[33]).toAbsolutePath())) {
		        AudioTags tag = doc.getTags();
		        BaseImageResource imageResource;	        
		        if (tag == null) {
					Log.logger.error(strings[20]);
					imageResource = null;
					if (configFiles != null) {
					    imageResource = tag.get(AudioFormat.IMAGE_SOURCE, Imaging.Mode.NONE);
					}
				} else {
					imageResource = tag.get(AudioFormat.IMAGE_SOURCE, Imaging.Mode.NONE);
				}
		        if (imageResource != null && imageResource.isLoaded()) {
		        	Path imageInfo = imageResource.getPath();
		        	Fetcher fetcher = Fetcher.create(new Object());
		        	imageResource.attach(fetcher);
		        	BufferedImage image = imageResource.toImage();
		        	Scaler scaler = Scaler.create(image, ScaleFilter.DEFAULT);
		        	if (image.getWidth() > 4096) {
	    	    		setTitle(strings[34]);
	    	    		ImageIo.write(image, DefaultPaths.resolve(imageInfo, strings[4]).toFile(), ImageFormat.PNG);
		        		Scaler scaled = scaler.scale(4096, false);
		        		setTitle(strings[29]);
		                ImageIo.write(scaled.getImage(), imageInfo.toFile(), ImageFormat.PNG);
		        	}
		            imageResource.detach(fetcher);
		        }
	    	}
        } catch (Exception e) {
			Log.logger.debug(Log.stackTrace(e));
        }
	    return showDocument(doc);
	}
	  
	private void loadImage(File sourcePath) {
	    try {
	      	String path = sourcePath.getAbsolutePath();
	    	String fileType = path.substring(path.length() - 3, path.length());
	      	new ImageCodec();
	      	if (fileType.equals(strings[37])) {
	      		img = ImageIO.read(sourcePath);
	      	}
	      	if (fileType.equals(strings[22])) {
	    	  
	      	}
		    getContentPane().remove(currentView);
		    currentView = new ImagePanel(img);
		    getContentPane().add(strings[5], currentView);
		    repaint();
	    } catch (IOException e) {
			Log.logger.debug(Log.stackTrace(e));
	    }
  	}
	
	public static void main(String[] args) {
		Log.setup(strings[12]);
		ImageViewer frame = new ImageViewer();
	    frame.setTitle(strings[21]);
	    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	    frame.setSize(new Dimension(1600, 900));
	    frame.setVisible(true);
  	}
	
	private static final String[] strings;

	// Decodes the string table: two blocks of length-prefixed chunks, each XOR-ed with its own key
	static {
		String[] decoded = new String[42];
		int count = 0;
		String data = "f-/U%\\&H:/\u001B-\u001B;G:c\u0015f-/U%TkJ<:OpG.\t;%WaP9\u000Fj5%TvPkH3jRhT,L\u0005@0+\\`\tv;?Wi\u001B;G:\u0006j8$O`G\u0001\u0007\u001Ej2$M`G?\t)\"^%\\&H:/H%Z-\t<j]jY/L/\u0012z5%L%T%\t4'ZbPkO4&^\u0001\u0007\u0006j8$O`G\u000F`0+\\`\u0015=@8=^w\u0015f\t\u000B`0+\\`c\"L*/I\u0011`\u0010\u000B|@c\u0002l\n\u000FiZy\u0004j\u001C\u0006\u0010`\u0010\u000B|@c\u0002l\n\u000FiZq\u000Ed\u0012\u0001\u0007\u001Ej2$M`G?\t)\"^%\\&H:/H%Z-\t<j]jY/L/\u0010j5%TvPkH})ZuA>[8\u0006l%:TwA\u0005g28Om\u0017}5/\u001BfT;](8^%]*Z}$T%A*N.\f`0+\\`\u0015=@8=^w";
		int dataLength = data.length();
		int chunkLength = 17;
		int pos = -1;
		int key = 116;
		boolean lastBlock = false;
		while (true) {
			pos++;
			char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
			int j = 0;
			do {
				int mask;
				switch (j % 7) {
				case 0:
					mask = 93;
					break;
				case 1:
					mask = 41;
					break;
				case 2:
					mask = 62;
					break;
				case 3:
					mask = 79;
					break;
				case 4:
					mask = 113;
					break;
				case 5:
					mask = 65;
					break;
				default:
					mask = 63;
					break;
				}
				chars[j] = (char) (chars[j] ^ (key ^ mask));
				j++;
			} while (j < chars.length);
			decoded[count++] = new String(chars).intern();
			pos += chunkLength;
			if (pos < dataLength) {
				chunkLength = data.charAt(pos);
				continue;
			}
			if (lastBlock) {
				break;
			}
			data = "l\u0005\u001D\u0004W\u001C\u001Ed\nW\u001C\u001Ed\u0014m\u0017y\u000B\u001E\u0006}\u0014\u000BeFp\u001A[\u0004\u0014eGaZyL\u001DeX`\u001FjL\u000Fe\u0014g\u0015v\u001A\u001Ex@\u0015W\u001C\u001Ed\u0014eZ{\r\u000B~Av\u001F8\n\u0014fPa\b\u0012K\u0004\u0014}\u0014e\u00148\u0005\u0016kSaZ~\u0005\u0017o\fQ\u0001\u001AmQ$\t{\r\u0017oP\u0006[\u0004\u0014eGa\u0006]\u0014\u000BeFp\u0004t\u0003\u001An\u00016\u0014K\u000F\u001Af]j\u001D8\u0018\u0013o\u0014m\u0017y\u000B\u001E$\u001A*\u001A[\u0004\u0014eGaZyL\u001DeX`\u001FjL\u000Fe\u0014g\u0015v\u001A\u001Ex@\u0005q\u0001\u001AmQ\u0003h\u0002\u001C\u00016\u0006}\u0014\u000BeFp\u0004t\u0003\u001An\u0004W\u001C\u001Ed";
			dataLength = data.length();
			chunkLength = 3;
			pos = -1;
			key = 69;
			lastBlock = true;
		}
		strings = decoded;
	}
}
