package unnamed;

import java.awt.Desktop;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.nio.file.Path;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;

public class InfoDialog extends JDialog implements KeyHandler {

	private AppContext4 windowManager = null;
	private static final long serialVersionUID = -1544412928926339905L;
	private Settings project;
	Window parentWindow = null;


	ActionListener escapeListener = (x)->{dispose();};
	
	
	public InfoDialog(AppContext4 windowManager, Window owner, Settings project) {
		super(owner, ModalityType.APPLICATION_MODAL);
		
		this.windowManager = windowManager;
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		windowManager.register(this);
		
		KeyStroke stroke = KeyStroke.getKeyStroke( KeyEvent.VK_ESCAPE, 0 );
		rootPane.registerKeyboardAction(escapeListener, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
		
		
		addComponentListener(new ShownListener(this));
		parentWindow = owner;
		setResizable(false);
		setTitle(Strings.getString(strings[16]));
		this.project = project;
		getContentPane().setLayout(null);
		
		final JPanel projectInfoPanel = new JPanel();
		projectInfoPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		projectInfoPanel.setBackground(UIManager.getColor(strings[10]));
		projectInfoPanel.setBounds(10, 102, 528, 256);
		projectInfoPanel.setLayout(null);
		getContentPane().add(projectInfoPanel);
		
		// info labels for converter
		Converter converter = AppContext2.getInstance().getConverter();
		if (converter != null) {
			addInfoLabels(projectInfoPanel, converter);
		}
		else {
			Log.logger.warn(strings[8]);
		}
		converter = AppContext2.getInstance().getConverter();
		
		// info path
		Path dir = project.resolvePath(converter, false);
		JLabel infoDir = new JLabel(dir.toString());
		infoDir.setToolTipText(dir.toString());
		ComponentUtil.bindPath(this, infoDir, dir);
		infoDir.setFont(new Font(strings[13], Font.PLAIN, 10));
		infoDir.setBounds(62, 205, 342, 14);
		projectInfoPanel.add(infoDir);

		// project info name
		JLabel projectNameDescr = new JLabel(Strings.getString(strings[2]));
		projectNameDescr.setBounds(10, 116, 56, 14);
		projectInfoPanel.add(projectNameDescr);
		projectNameDescr.setFont(new Font(strings[13], Font.PLAIN, 10));
		
		JLabel projectNameInfo = new JLabel((String)null);
		projectNameInfo.setBounds(62, 116, 342, 14);
		projectInfoPanel.add(projectNameInfo);
		projectNameInfo.setFont(new Font(strings[13], Font.PLAIN, 10));

		// model info name
		JLabel infoEntityModelName = new JLabel(Strings.getString(strings[12]));
		infoEntityModelName.setFont(new Font(strings[13], Font.PLAIN, 10));
		infoEntityModelName.setBounds(10, 133, 56, 14);
		projectInfoPanel.add(infoEntityModelName);

		// title descr
		JLabel infoEntitySourceNameDescr = new JLabel(Strings.getString(strings[4]));
		infoEntitySourceNameDescr.setFont(new Font(strings[13], Font.PLAIN, 10));
		infoEntitySourceNameDescr.setBounds(10, 150, 95, 14);
		projectInfoPanel.add(infoEntitySourceNameDescr);

		// homepage -hyperlink
		String urlHomepage = strings[21];
		JLabel homepage = new JLabel(urlHomepage);
		homepage.addMouseListener(new HyperlinkOpenListener(this,urlHomepage));
		homepage.setForeground(ComponentUtil.getLinkColor());
		homepage.setFont(new Font(strings[13], Font.ITALIC, 10));
		homepage.setBounds(98, 150, 112, 14);
		projectInfoPanel.add(homepage);
		

		// project hosting -hyperlink
		JLabel projectHostingDescr = new JLabel(Strings.getString(strings[19]));
		projectHostingDescr.setFont(new Font(strings[13], Font.PLAIN, 10));
		projectHostingDescr.setBounds(10, 223, 95, 14);
		projectInfoPanel.add(projectHostingDescr);
		
		String urlProjectHosting = strings[3];
		JLabel projectHosting = new JLabel(urlProjectHosting);
		projectHosting.addMouseListener(new HyperlinkSwapOpenListener(this, urlProjectHosting));
		projectHosting.setForeground(ComponentUtil.getLinkColor());
		projectHosting.setFont(new Font(strings[13], Font.ITALIC, 10));
		projectHosting.setBounds(98, 223, 112, 14);
		projectInfoPanel.add(projectHosting);

		// info title
		JLabel infoTitleName = new JLabel(this.project.getContext().getModel().getName());
		infoTitleName.setFont(new Font(strings[13], Font.PLAIN, 10));
		infoTitleName.setBounds(62, 133, 342, 14);
		projectInfoPanel.add(infoTitleName);

		// high-level info panel
		final JPanel infoPanel = new JPanel();
		infoPanel.setBorder(null);
		infoPanel.setBounds(10, 11, 528, 92);
		
		getContentPane().add(infoPanel);
		infoPanel.setLayout(null);

		JLabel lblBuildLabel = new JLabel();
		String buildInfo = Strings.getString(strings[9]) + BuildInfo.getSummary() + " " + BuildInfo.getBuildDate(); //$NON-NLS-1$
		lblBuildLabel.setText(buildInfo);
		lblBuildLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		lblBuildLabel.setFont(new Font(strings[0], Font.PLAIN, 10));
		lblBuildLabel.setBounds(32, 68, 486, 24);
		infoPanel.add(lblBuildLabel);

		JLabel headerLabel = new JLabel(""); //$NON-NLS-1$
		headerLabel.setHorizontalAlignment(SwingConstants.CENTER);
		headerLabel.setIcon(ResourceLocator.getIconImage(false));
		headerLabel.setBounds(0, 0, 528, 72);
		infoPanel.add(headerLabel);
		setSize(552, 395);
		setLocationRelativeTo(this.parentWindow);
		
	}

	private void addInfoLabels(final JPanel projectInfoPanel, Converter converter) {
		JLabel converterName = new JLabel(converter.getTitle());
		converterName.setHorizontalAlignment(SwingConstants.CENTER);
		converterName.setFont(new Font(strings[7], Font.BOLD, 14));
		converterName.setBounds(10, 8, 528, 18);
		projectInfoPanel.add(converterName);

		// version
		JLabel converterVersion = new JLabel(converter.getVersion());
		converterVersion.setHorizontalAlignment(SwingConstants.CENTER);
		converterVersion.setFont(new Font(strings[0], Font.BOLD, 14));
		converterVersion.setBounds(10, 28, 528, 18);
		projectInfoPanel.add(converterVersion);

		// author
		JLabel converterAuthor = new JLabel(converter.getAuthor());
		converterAuthor.setHorizontalAlignment(SwingConstants.CENTER);
		converterAuthor.setFont(new Font(strings[0], Font.BOLD, 14));
		converterAuthor.setBounds(10, 48, 528, 18);
		projectInfoPanel.add(converterAuthor);

		// gen converter build
		JLabel converterBuildDescr = new JLabel(Strings.getString(strings[1]) + strings[18] + converter.getBuildNumber());
		converterBuildDescr.setHorizontalAlignment(SwingConstants.CENTER);
		converterBuildDescr.setFont(new Font(strings[0], Font.BOLD, 14));
		converterBuildDescr.setBounds(10, 68, 528, 18);
		projectInfoPanel.add(converterBuildDescr);

		JLabel infoTitleDescr = new JLabel(Strings.getString(strings[17]));
		infoTitleDescr.setFont(new Font(strings[15], Font.PLAIN, 10));
		infoTitleDescr.setBounds(10, 178, 56, 14);
		projectInfoPanel.add(infoTitleDescr);

		JLabel infoPathDescr = new JLabel(Strings.getString(strings[20]));
		infoPathDescr.setFont(new Font(strings[13], Font.PLAIN, 10));
		infoPathDescr.setBounds(10, 191, 56, 14);
		projectInfoPanel.add(infoPathDescr);

		JLabel infoDirDescr = new JLabel(
				Strings.getString(strings[6]));
		infoDirDescr.setFont(new Font(strings[13], Font.PLAIN, 10));
		infoDirDescr.setBounds(10, 205, 56, 14);
		projectInfoPanel.add(infoDirDescr);

		JLabel infoTitleTitle = new JLabel(project.getProjectName());
		infoTitleTitle.setFont(new Font(strings[13], Font.PLAIN, 10));
		infoTitleTitle.setBounds(62, 178, 276, 14);
		projectInfoPanel.add(infoTitleTitle);

		Path path2 = converter.getPath();
		JLabel infoAuthor = new JLabel(path2.toString());
		infoAuthor.setToolTipText(path2.toString());
		ComponentUtil.bindPath(this, infoAuthor, path2);
		infoAuthor.setFont(new Font(strings[13], Font.PLAIN, 10));
		infoAuthor.setBounds(62, 191, 342, 14);
		projectInfoPanel.add(infoAuthor);
	}

	private static final String[] strings;

	// Decodes the string table: each source is a series of chunks, each preceded by its
	// length, XORed with a per-source key combined with a 7-entry mask.
	static {
		String[] values = new String[22];
		int values_index = 0;
		String values_value = "G\u000B\u0001r Qo\u0005S\u001B\u001Az%\bA\u001C\u001C|$\\z+\u0018y\u001A\u0007f{\u0010!}\u0001\u0010w-Wab\u001A\\f3Pdt\r\u0007\tY\u0001\u001Es1^itT\u00114\u001DLc2Z|,K\u00000-Pi,K\u0000\u0007W\u0001\u001Fr$M4\u0007G\u000B\u0001r Qo"; //$NON-NLS-1$
		int values_length = values_value.length();
		char chunk_size = '\u0007';
		int position = -1;
		int key = 26;
		boolean lastSource = false;
		while (true) {
			position++;
			char[] c = values_value.substring(position, position + chunk_size).toCharArray();
			int i = 0;
			do {
				int mask;
				switch (i % 7) {
				case 0: mask = 11; break;
				case 1: mask = 116; break;
				case 2: mask = 105; break;
				case 3: mask = 12; break;
				case 4: mask = 91; break;
				case 5: mask = 37; break;
				default: mask = 20; break;
				}
				c[i] = (char) (c[i] ^ (key ^ mask));
				i++;
			} while (i < c.length);
			values[values_index++] = new String(c).intern();
			position += chunk_size;
			if (position < values_length) {
				chunk_size = values_value.charAt(position);
				continue;
			}
			if (lastSource) {
				break;
			}
			values_value = "V\bZo:Ym}\u0004\u000E?'Fbv]Zq'\u0016c}\u0013\u001Bv$E\bN\u0002\bl!Yi8\u0010H\u0006\u0014z$\u0018ey\u0004\u0011x:Yrv\u0003\u0003=UJ\u0006U\b\u001Ez$\f\u0007N\u0002\b{)Xf\u0005M3<2p\u0007N\u0002\b{)Xf\u0005Y\u0005\u0015j<\u0006L\u000E\u000Es-\f\u0002\"G\bP\b\tk!X`\"\u0005H\u0006\u000Ewr\u0011p\u0013\u000Eor\u0019(t\b\u0019~$^hk\u0013U"; //$NON-NLS-1$
			values_length = values_value.length();
			chunk_size = '\u001b';
			position = -1;
			key = 19;
			lastSource = true;
		}
		strings = values;
	}
	
	public static void openBrowserUrl(String uriString, String username, String logId) throws IOException, URISyntaxException {
		
		String urlData = String.format(strings[5], uriString, encodeParam(username), encodeParam(logId));
		Desktop desktop = Desktop.isDesktopSupported() ? Desktop.getDesktop() : null;

        if (desktop != null && desktop.isSupported(Desktop.Action.BROWSE)) {
            Desktop.getDesktop().browse(new URI(urlData));
        }
	}
	
	private static final String encodeParam(final String s)
    {
		try {
			return URLEncoder.encode(s, strings[14])
			    .replace("+", strings[11]); //$NON-NLS-1$
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
    }
	@Override
	public void dispose() {
		windowManager.unregister(this);
		super.dispose();
	}
	
	@Override
	public boolean handleKeyEvent(KeyEvent keyEvent) {
		return true;
	}
	
}
