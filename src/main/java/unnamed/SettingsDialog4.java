package unnamed;

import support.NonNull;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.Callable;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.Position;

import net.miginfocom.swing.MigLayout;

/**
 * Dialog for editing the application settings.
 */
public class SettingsDialog4 extends JDialog implements FileChangeListener, KeyHandler {

    ActionListener escapeAction = event -> requestClose();

    private static final long serialVersionUID = 1L;
    @NonNull
    private LicenseSession app;
    private Settings config;
    private boolean constructed = false;
    @Deprecated
    boolean refreshing = false;
    boolean requireCacheDir = false;
    boolean requireExportDir = false;
    boolean requireDataDir = false;
    private JButton applyButton;

    boolean dirty = false;
    protected static JList<?> optionList;
    protected int lastSelected = 0;
    protected ListSelectionListener listListener = null;

    @NonNull
    private final JTabbedPane tabs;

    private JTextField projectNameField;
    private JTextField inputField;
    private JTextField dirField;
    private JTextField rootDirField;
    private JCheckBox rememberCheck;
    private JButton openRootButton;
    private JButton chooseRootButton;
    private JTextField dataDirField;
    private JLabel statusLabel;
    private JPanel pathPanel;
    private LocaleComboBox languageBox;
    private String initialSettings = "";
    public String selectedLanguage = "";
    private JCheckBox debugCheck;
    private JLabel logDirLabel;
    private JTextField logDirField;
    private JCheckBox firstOptionCheck;
    private JCheckBox secondOptionCheck;
    private static int tabIndex;
    private JCheckBox noticeCheck;
    private JLabel infoLabel;
    private JTextField cacheDirField;
    private JLabel cacheDirIconLabel;
    private JLabel cacheDirLabel;
    private JTextField exportDirField;
    private JLabel exportDirIconLabel;
    private JLabel exportDirLabel;
    @NonNull
    private final JPanel contentPanel;
    private JPanel advancedPanel;
    private PathSelectionPanel pathSelector;
    private String defaultTheme = LookAndFeelManager.currentTheme;
    private Exporter exporter;
    private JTextField readonlyPathField;
    private JLabel themeLabel;
    private JRadioButton lightRadio;
    private JRadioButton defaultRadio;
    private JRadioButton darkRadio;
    @NonNull
    private List<Callable<Boolean>> validators = new ArrayList<>();
    private static final String[] strings;

    // Decodes the string table.
    static {
        String[] decoded = new String[180];
        int count = 0;
        String encoded = "{4\u0007+8\u001CG\u0018\u001D\t>?\u001FG\u0007o6\u001A%?\u0006i\u0011o6\u000B>1\u001CsN!N?)\u001BnE+T\tW/\n88H+\u0016g\bC#\u0002 pX:\u0011\bC#\u0002 pY:\u0010\u0006\u001C.\u001A!<V\r{4\u0007+8\u001CG{!\u001C#'5\u000Fu(\u001D-&\r~\u0000%\u0006->\u000F\u007FS\tG4\u0001;|\u001FhA69u5\u000Bl1HhO)\u001Al6\u0007vD#\u001Cl?\u000E:I2\u001Dl?\u001Ft\u0000 \u0001>p\u001CrEf\b%<\ri\u0000)\bl$\u0000\u007F\u00006\u001C#:\ryT\u0012S-\u0007<pY6S6\u000F\"p\\6W4\u000F<\b{\u001B5+\"\u0007m}\u000El)\u0001'p\ttDf\b)5\u0004 \u0014{\u001B5+\"\u0007m}\u001D3\u0017\r3G{\u001B5\u0011\u000B5\u0012i(\u001D81\u0004vE\"N:5\u001AiI)\u0000?\nG4\u0001;(DmR'\u001E\bC#\u0002 pX:\u0014";
        int encodedLength = "{4\u0007+8\u001CG\u0018\u001D\t>?\u001FG\u0007o6\u001A%?\u0006i\u0011o6\u000B>1\u001CsN!N?)\u001BnE+T\tW/\n88H+\u0016g\bC#\u0002 pX:\u0011\bC#\u0002 pY:\u0010\u0006\u001C.\u001A!<V\r{4\u0007+8\u001CG{!\u001C#'5\u000Fu(\u001D-&\r~\u0000%\u0006->\u000F\u007FS\tG4\u0001;|\u001FhA69u5\u000Bl1HhO)\u001Al6\u0007vD#\u001Cl?\u000E:I2\u001Dl?\u001Ft\u0000 \u0001>p\u001CrEf\b%<\ri\u0000)\bl$\u0000\u007F\u00006\u001C#:\ryT\u0012S-\u0007<pY6S6\u000F\"p\\6W4\u000F<\b{\u001B5+\"\u0007m}\u000El)\u0001'p\ttDf\b)5\u0004 \u0014{\u001B5+\"\u0007m}\u001D3\u0017\r3G{\u001B5\u0011\u000B5\u0012i(\u001D81\u0004vE\"N:5\u001AiI)\u0000?\nG4\u0001;(DmR'\u001E\bC#\u0002 pX:\u0014"
                .length();
        int chunkLength = '\u000e';
        int position = -1;
        int key = 108;
        boolean secondPart = false;
        while (true) {
            position++;
            char[] chars = encoded.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 76;
                        break;
                    case 1:
                        mask = 42;
                        break;
                    case 2:
                        mask = 2;
                        break;
                    case 3:
                        mask = 32;
                        break;
                    case 4:
                        mask = 60;
                        break;
                    case 5:
                        mask = 4;
                        break;
                    default:
                        mask = 118;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            position += chunkLength;
            if (position < encodedLength) {
                chunkLength = encoded.charAt(position);
                continue;
            }
            if (secondPart)
                break;
            encoded = "+qX`/Q*\u0013}Ta/T$\u0011w^g/U _tPwj\re\u000E:aA|}Ce\u0019v]wjE\u007F\u0006$DjNTj\n\u0018k^dw\u001B2\rxA\u00151v\u0011zaD1\u001Eu]r{^*\u00119W|zY!\u0007\fi]z{\u0017w\u0001_\b,|EgfY\"\f\u0005\u0018k^dw\u0005\u0018k^dw%+qT3iX)\u001B|C3fYe\bqXpg\u00171\u0017|\u0011c}X/\u001AzE3xX7\u0014j\b\u001C|]\u007F/\u0007eK\u000F/k^yjT1_\u007F^\u007FkR7\f\u001E+qT3fY6\u000Bx]\u007FnC,\u0010w\u0011dnDe\u0011vE3iX0\u0011}%+qT3iX)\u001B|C3`Qe\u000BqT3kV1\u001E9^u/C-\u001A9Aa`] \u001Cm\u0007\u0016wBgn[)-+qT3iX)\u001B|C3`Qe\u000BqT3fY6\u000Bx]\u007FnC,\u0010w\u0011|i\u00171\u0017|\u0011c}X\"\rx\\\b\u001C|]\u007F/\u0006eI\u0011\u001C|]\u007F/\u0007eM9\u00023>\u001B\"\rvF\u0006$~C|xj\u0006<q^||R\u001B+qT3|R1\u000Bp_t|\u0017+\u001A|U3n\u00176\u001AjBz`Y\u0006$~C|xj\n$Djt}X2\"Bl\b\u001C|]\u007F/\u0007eO\u0013\u001C|]\u007F/\u0007eN5P\u007FfP+\u00069E|\u007F\u0006;pP\u007F`P\u0016<q^||Re\u000BqT3}X*\u000B9W|cS \r\u0004$DjN\f\u001EuXtaOe\rpV{{\u0006<q^||R\u0006<q^||R\u000E\u001C|]\u007F/\u0006eK5Va`@=\u0006$~C|xj\u0018$kXtgC\u0018$~C|x\u001B#\u0016u]NTj\u001E\"Bl\b\u001C|]\u007F/\u0006eL\u0005\u0018k^dw\u001B0iT}fY\"_mYv/D \u000BmX}hDe\u001BpP\u007F`P\u0005\u001EiA\u007Fv\u0018\u001C|]\u007F/\u0007eN9\u00033>\u001B$\u0013pV}w\u0017)\u001A\u007FE\b\u0016wBv{DeJ\b$~C|xj\u001E\"\u000B\fiP}/\u0003i\u0018k^d\u0011\fiP}/\u0003i\u0018k^dw\u001B2\rxA\u0002\u001Aw\u001B\frXc/\u0006i\fi]z{\u0017wSx]zhY=_kXtgC\u001F(kXgj\u0017!\u001A{Dt/Z \fjPtjDe\u000Bv\u0011ggRe\u0013vV\b/k^yjT1E\u000B3vV3iX)\u001B|C)\u0013+pE\u007FjS\u0007\u0010kUv}\u0019'\u0010kUv}\u0011$kXtgC\u0018$Djt}X2\"Bl\r<xR{j\u0017#\u0010uUv}\r\u000E\u001C|]\u007F/\u0006eL5Va`@=\u0018\u001C|]\u007F/\u0007eM9\u00033>\u001B$\u0013pV}w\u0017)\u001A\u007FE\u0011$kXtgC\u0018$Djt}X2\"Bl\u0014$DjNTj\u001E\"BlHRl\u0018$~C|xj\u0007C6Ygb[{\u0002$D\b<v]|zE6E\"0iT}/C-\u001A9]r|Ce\u000Fk^yjT1_xE3{_ _jEr}C\u0005\u000BxS` \r\u001C|]\u007F/\u0006eN5Va`@\n$DjNTj\u001E\"Bl\b\u001C|]\u007F/\u0007eL\f\frXc/\u0006i\u0018k^dw\u000E,qPajSe\u0019v]wjE6\u000E,q^d/C*\u0010u\u0011gfG6\t3x_tzV\"\u001A#\t\bpUgg\u0017tI8\b\u001C|]\u007F/\u0006eK\u0011*jT3n\u00177\u0010vE3iX)\u001B|C\u0004$DjN\u0006$~C|xj\u0012+qT3\u007FE*\u0015|Rg/^+_lBv\u0002\u0010r\u0005\u0018k^dw++qT3}X*\u000B9W|cS \r9^u/C-\u001A9WzcR6_vW3{_ _iC|eR&\u000B\u000E\bpUgg\u0017vO8\u001Dd}V5\f(vCx/Q*\u0013}Ta5\u001E<qTpd\u0017#\u0010k\u0011f\u007FS$\u000B|B3nCe\u000BqT3|C$\rm\u0018\u001C|]\u007F/\u0007eO9\u00033>\u001B$\u0013pV}w\u0017)\u001A\u007FE$<qTpd^+\u00189E{j\u0017#\u0010uUv}De\u0010\u007F\u0011ggRe\f|EgfY\"\f\u001A+qT3fY6\u000Bx]\u007FnC,\u0010w\u0011dnDe\u0019vD}k\u0012\u001C|]\u007F/\u0006eN9\u00033>\u001B\"\rvFk\u0006$~C|xj\u001B*jT3|R3\u001AkP\u007F/G7\u0010zT`|X7_z^ajD\u00040iT}\u0006$~C|xj\n\u0018k^dw\u001B2\rxA\u000E\bpUgg\u0017vO8\u001Dd}V5\u000E\u001C|]\u007F/\u0006eO5Va`@=\u0005\u001AkC|}\u0006\u0019v]wjE\u001B,pKv/C-\u001A9\\vbX7\u00069UjaV(\u0016zP\u007FcN\u0013+pE\u007FjS\u0007\u0010kUv}\u0019'\u0010kUv}\u0017\fiP}/\u0005i\u001EuXtaOe\u0013|Wg#@7\u001Ei\n$~C|xj\u001E\"Bl\u0006<q^||R\u0016<q^||Re\u000BqT3kV1\u001E9W|cS \r\n\u0018k^dw\u001B2\rxA\b\u001C|]\u007F/\u0006eM\u000B\fiP}/\u0004i\bkPc\u0002\u0010r\u000E3v^x/V+\u001B9Wvj[\u007F01v\u0011zaD1\u001Eu]r{^*\u00119^u/C-\u001A9Aa`P7\u001Et\u0011z|\u0017,\u00119E{fDe\u0019v]wjE\f\u001EuXtaOe\rpV{{\r$kXtgC\u0018$~C|xj\b$~C|xj\u001E\"\u0012\u001C|]\u007F/\u0006eO9\u00033>\u001B\"\rvFk\b\u001C|]\u007F/\u0007eO\b\u0016wBv{DeJ\b\u001C|]\u007F/\u0007eO\u00020R\u0005\u0018k^dw\u001E+qT3aV(\u001A9^u/C-\u001A9Aa`] \u001Cm\u0011za\u00170\f|\f\u001EuXtaOe\rpV{{\u0011\r|B|zE&\u001Aj\u001EzbV\"\u001Aj\u001E\u0006\u001Cx_pj[\u0006\u0019v]wjE\u0017<q^||Re\u000BqT3lV&\u0017|\u0011u`[!\u001Ak\u0011\r|B|zE&\u001Aj\u001EzbV\"\u001Aj\u001E\u0012,|EgfY\"\f9_|{\u00176\u001EoTw)+qT3|R1\u000Bp_t|\u0017!\u0016x]|h\u0017&\u0010l]w/Y*\u000B9Sv/X5\u001AwTw5\u0017\u0004$DjN\f\u001EuXtaOe\rpV{{3+qT3cV+\u0018lPtj\u0017&\u0017x_tjDe\bqT}/C-\u001A9Aa`P7\u001Et\u0011`{V7\u000Bj\u0011rhV,\u00117\b\u001C|]\u007F/\u0007eJ\u0006\u001Cx_pj[\u000F(xEpgR!_\u007F^\u007FkR7E 4|Tc/C-\u001A9]|`\\e\u0019vC3{_ _wTk{\u00176\u000BxCg\b/k^t}V(E\n$DjNTP7\u0010nl\f\u001EuXtaOe\rpV{{\b$DjNTj\u001E\"\f;xEr/Q*\u0013}Ta5\u0004\bkPc!,xGv/C-\u001A9R{nY\"\u001Aj\u0011g`\u00171\u0017|\u0011`jC1\u0016wV`0\u0006$~C|xj\b3x_tzV\"\u001A\u0018\u001C|]\u007F/\u0007eI9\u00033>\u001B$\u0013pV}w\u0017)\u001A\u007FE\u0018<q^||Re\u000BqT3jO5\u0010kE3iX)\u001B|C\u0011\fiP}/\u0004i\u0018k^dw\u001B2\rxA\b\u001C|]\u007F/\u0007eN\u000E\u001C|]\u007F/\u0006eJ5Va`@=\u001E+qT3xX7\u00149W|cS \r9^u/C-\u001A9Aa`] \u001Cm\u00053pV{{\b\u001C|]\u007F/\u0006eJ\f\u001EuXtaOe\rpV{{\u0006<x_pj[\u0004;xCx\u00136wBgn[)\u001EmX|a\u0017#\u0010uUv}\u0006,`BgjZ\u0011\u001C|]\u007F/\u0007eH9\u00033>\u001B\"\rvF\t\bpUgg\u0017tI8\u000E:aA|}Ce\u0019v]wjE6\u000E\u000BxS` D \u0013|RgjSj\n;|Sfh\u0017(\u0010}T\u000E,`BgjZe\u001Cv]|zE6\b\u001C|]\u007F/\u0005eO\n\u0018k^dw\u001B2\rxA!+qT3jO5\u0010kE3iX)\u001B|C3kX \f9_|{\u0017 \u0007pBg5\t\bpUgg\u0017tI8";
            encodedLength = "+qX`/Q*\u0013}Ta/T$\u0011w^g/U _tPwj\re\u000E:aA|}Ce\u0019v]wjE\u007F\u0006$DjNTj\n\u0018k^dw\u001B2\rxA\u00151v\u0011zaD1\u001Eu]r{^*\u00119W|zY!\u0007\fi]z{\u0017w\u0001_\b,|EgfY\"\f\u0005\u0018k^dw\u0005\u0018k^dw%+qT3iX)\u001B|C3fYe\bqXpg\u00171\u0017|\u0011c}X/\u001AzE3xX7\u0014j\b\u001C|]\u007F/\u0007eK\u000F/k^yjT1_\u007F^\u007FkR7\f\u001E+qT3fY6\u000Bx]\u007FnC,\u0010w\u0011dnDe\u0011vE3iX0\u0011}%+qT3iX)\u001B|C3`Qe\u000BqT3kV1\u001E9^u/C-\u001A9Aa`] \u001Cm\u0007\u0016wBgn[)-+qT3iX)\u001B|C3`Qe\u000BqT3fY6\u000Bx]\u007FnC,\u0010w\u0011|i\u00171\u0017|\u0011c}X\"\rx\\\b\u001C|]\u007F/\u0006eI\u0011\u001C|]\u007F/\u0007eM9\u00023>\u001B\"\rvF\u0006$~C|xj\u0006<q^||R\u001B+qT3|R1\u000Bp_t|\u0017+\u001A|U3n\u00176\u001AjBz`Y\u0006$~C|xj\n$Djt}X2\"Bl\b\u001C|]\u007F/\u0007eO\u0013\u001C|]\u007F/\u0007eN5P\u007FfP+\u00069E|\u007F\u0006;pP\u007F`P\u0016<q^||Re\u000BqT3}X*\u000B9W|cS \r\u0004$DjN\f\u001EuXtaOe\rpV{{\u0006<q^||R\u0006<q^||R\u000E\u001C|]\u007F/\u0006eK5Va`@=\u0006$~C|xj\u0018$kXtgC\u0018$~C|x\u001B#\u0016u]NTj\u001E\"Bl\b\u001C|]\u007F/\u0006eL\u0005\u0018k^dw\u001B0iT}fY\"_mYv/D \u000BmX}hDe\u001BpP\u007F`P\u0005\u001EiA\u007Fv\u0018\u001C|]\u007F/\u0007eN9\u00033>\u001B$\u0013pV}w\u0017)\u001A\u007FE\b\u0016wBv{DeJ\b$~C|xj\u001E\"\u000B\fiP}/\u0003i\u0018k^d\u0011\fiP}/\u0003i\u0018k^dw\u001B2\rxA\u0002\u001Aw\u001B\frXc/\u0006i\fi]z{\u0017wSx]zhY=_kXtgC\u001F(kXgj\u0017!\u001A{Dt/Z \fjPtjDe\u000Bv\u0011ggRe\u0013vV\b/k^yjT1E\u000B3vV3iX)\u001B|C)\u0013+pE\u007FjS\u0007\u0010kUv}\u0019'\u0010kUv}\u0011$kXtgC\u0018$Djt}X2\"Bl\r<xR{j\u0017#\u0010uUv}\r\u000E\u001C|]\u007F/\u0006eL5Va`@=\u0018\u001C|]\u007F/\u0007eM9\u00033>\u001B$\u0013pV}w\u0017)\u001A\u007FE\u0011$kXtgC\u0018$Djt}X2\"Bl\u0014$DjNTj\u001E\"BlHRl\u0018$~C|xj\u0007C6Ygb[{\u0002$D\b<v]|zE6E\"0iT}/C-\u001A9]r|Ce\u000Fk^yjT1_xE3{_ _jEr}C\u0005\u000BxS` \r\u001C|]\u007F/\u0006eN5Va`@\n$DjNTj\u001E\"Bl\b\u001C|]\u007F/\u0007eL\f\frXc/\u0006i\u0018k^dw\u000E,qPajSe\u0019v]wjE6\u000E,q^d/C*\u0010u\u0011gfG6\t3x_tzV\"\u001A#\t\bpUgg\u0017tI8\b\u001C|]\u007F/\u0006eK\u0011*jT3n\u00177\u0010vE3iX)\u001B|C\u0004$DjN\u0006$~C|xj\u0012+qT3\u007FE*\u0015|Rg/^+_lBv\u0002\u0010r\u0005\u0018k^dw++qT3}X*\u000B9W|cS \r9^u/C-\u001A9WzcR6_vW3{_ _iC|eR&\u000B\u000E\bpUgg\u0017vO8\u001Dd}V5\f(vCx/Q*\u0013}Ta5\u001E<qTpd\u0017#\u0010k\u0011f\u007FS$\u000B|B3nCe\u000BqT3|C$\rm\u0018\u001C|]\u007F/\u0007eO9\u00033>\u001B$\u0013pV}w\u0017)\u001A\u007FE$<qTpd^+\u00189E{j\u0017#\u0010uUv}De\u0010\u007F\u0011ggRe\f|EgfY\"\f\u001A+qT3fY6\u000Bx]\u007FnC,\u0010w\u0011dnDe\u0019vD}k\u0012\u001C|]\u007F/\u0006eN9\u00033>\u001B\"\rvFk\u0006$~C|xj\u001B*jT3|R3\u001AkP\u007F/G7\u0010zT`|X7_z^ajD\u00040iT}\u0006$~C|xj\n\u0018k^dw\u001B2\rxA\u000E\bpUgg\u0017vO8\u001Dd}V5\u000E\u001C|]\u007F/\u0006eO5Va`@=\u0005\u001AkC|}\u0006\u0019v]wjE\u001B,pKv/C-\u001A9\\vbX7\u00069UjaV(\u0016zP\u007FcN\u0013+pE\u007FjS\u0007\u0010kUv}\u0019'\u0010kUv}\u0017\fiP}/\u0005i\u001EuXtaOe\u0013|Wg#@7\u001Ei\n$~C|xj\u001E\"Bl\u0006<q^||R\u0016<q^||Re\u000BqT3kV1\u001E9W|cS \r\n\u0018k^dw\u001B2\rxA\b\u001C|]\u007F/\u0006eM\u000B\fiP}/\u0004i\bkPc\u0002\u0010r\u000E3v^x/V+\u001B9Wvj[\u007F01v\u0011zaD1\u001Eu]r{^*\u00119^u/C-\u001A9Aa`P7\u001Et\u0011z|\u0017,\u00119E{fDe\u0019v]wjE\f\u001EuXtaOe\rpV{{\r$kXtgC\u0018$~C|xj\b$~C|xj\u001E\"\u0012\u001C|]\u007F/\u0006eO9\u00033>\u001B\"\rvFk\b\u001C|]\u007F/\u0007eO\b\u0016wBv{DeJ\b\u001C|]\u007F/\u0007eO\u00020R\u0005\u0018k^dw\u001E+qT3aV(\u001A9^u/C-\u001A9Aa`] \u001Cm\u0011za\u00170\f|\f\u001EuXtaOe\rpV{{\u0011\r|B|zE&\u001Aj\u001EzbV\"\u001Aj\u001E\u0006\u001Cx_pj[\u0006\u0019v]wjE\u0017<q^||Re\u000BqT3lV&\u0017|\u0011u`[!\u001Ak\u0011\r|B|zE&\u001Aj\u001EzbV\"\u001Aj\u001E\u0012,|EgfY\"\f9_|{\u00176\u001EoTw)+qT3|R1\u000Bp_t|\u0017!\u0016x]|h\u0017&\u0010l]w/Y*\u000B9Sv/X5\u001AwTw5\u0017\u0004$DjN\f\u001EuXtaOe\rpV{{3+qT3cV+\u0018lPtj\u0017&\u0017x_tjDe\bqT}/C-\u001A9Aa`P7\u001Et\u0011`{V7\u000Bj\u0011rhV,\u00117\b\u001C|]\u007F/\u0007eJ\u0006\u001Cx_pj[\u000F(xEpgR!_\u007F^\u007FkR7E 4|Tc/C-\u001A9]|`\\e\u0019vC3{_ _wTk{\u00176\u000BxCg\b/k^t}V(E\n$DjNTP7\u0010nl\f\u001EuXtaOe\rpV{{\b$DjNTj\u001E\"\f;xEr/Q*\u0013}Ta5\u0004\bkPc!,xGv/C-\u001A9R{nY\"\u001Aj\u0011g`\u00171\u0017|\u0011`jC1\u0016wV`0\u0006$~C|xj\b3x_tzV\"\u001A\u0018\u001C|]\u007F/\u0007eI9\u00033>\u001B$\u0013pV}w\u0017)\u001A\u007FE\u0018<q^||Re\u000BqT3jO5\u0010kE3iX)\u001B|C\u0011\fiP}/\u0004i\u0018k^dw\u001B2\rxA\b\u001C|]\u007F/\u0007eN\u000E\u001C|]\u007F/\u0006eJ5Va`@=\u001E+qT3xX7\u00149W|cS \r9^u/C-\u001A9Aa`] \u001Cm\u00053pV{{\b\u001C|]\u007F/\u0006eJ\f\u001EuXtaOe\rpV{{\u0006<x_pj[\u0004;xCx\u00136wBgn[)\u001EmX|a\u0017#\u0010uUv}\u0006,`BgjZ\u0011\u001C|]\u007F/\u0007eH9\u00033>\u001B\"\rvF\t\bpUgg\u0017tI8\u000E:aA|}Ce\u0019v]wjE6\u000E\u000BxS` D \u0013|RgjSj\n;|Sfh\u0017(\u0010}T\u000E,`BgjZe\u001Cv]|zE6\b\u001C|]\u007F/\u0005eO\n\u0018k^dw\u001B2\rxA!+qT3jO5\u0010kE3iX)\u001B|C3kX \f9_|{\u0017 \u0007pBg5\t\bpUgg\u0017tI8"
                    .length();
            chunkLength = '\u001c';
            position = -1;
            key = 51;
            secondPart = true;
        }
        strings = decoded;
        optionList = null;
        tabIndex = 0;
    }

    /**
     * Sets the application session.
     *
     * @param app the session
     */
    public void setApp(LicenseSession app) {
        this.app = app;
    }

    /**
     * 
     * @return the current application instance
     */
    public LicenseSession getApp() {
        return app;
    }

    /**
     * 
     * @param text the text to select
     */
    public static void selectItem(String text) {
        int b = PreferencesDialog.getMode();
        try {
            int x = optionList.getNextMatch(text, 0, Position.Bias.Forward);
            boolean y = x != -1;
            if (y) {
                optionList.setSelectedIndex(x);

                if (b != 0)
                    return;
            }

            optionList.clearSelection();
        } catch (Exception e) {

            Log.logger.error(e);
        }
    }

    /**
     * Validates the path fields and updates the apply button.
     */
    public void validateFields() {

        int b = PreferencesDialog.getMode();
        boolean result = true;
        if (constructed) {

            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            app.getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            Log.trace(strings[99]);

            if (!refreshing) {

                String input;
                refreshing = true;

                input = inputField.getText().trim();

                boolean ok = false;

                inputCheck: if (input != "") {

                    AppInstall ip = AppContext2.getInstance().find(AppInstall.class);

                    JLabel foundLabel = new JLabel();
                    JLabel trackableLabel = new JLabel();

                    if (ip != null) {

                        foundLabel.setIcon(IconLoader.load(strings[134], strings[120], 14));
                        foundLabel.setToolTipText(Strings2.get(strings[100]));
                        statusLabel.setText(ip.getName() + strings[24] + ip.getVersion());
                        statusLabel.setToolTipText(null);

                        inputField.setToolTipText(null);

                        trackableLabel.setVisible(true);
                        trackableLabel.setToolTipText(ComponentInfoToolTip.buildReport(ip));
                        ok = true;
                        if (b != 0)
                            break inputCheck;
                    }

                    foundLabel.setIcon(IconLoader.load(strings[134], strings[109], 14));
                    foundLabel.setToolTipText(Strings2.get(strings[31]));
                    statusLabel.setForeground(Color.RED);
                    statusLabel.setToolTipText(Strings2.get(strings[122]));
                    inputField.setForeground(Color.RED);
                    inputField.setToolTipText(Strings2.get(strings[122]));
                    trackableLabel.setVisible(false);
                }

                boolean projectFound = !projectNameField.getText().trim().equals("");

                JLabel dataFound = new JLabel();
                JLabel dataPoint = new JLabel();

                if (projectFound && ok) {

                    Boolean isGroupValid;

                    rootCheck: {
                        if (rememberCheck.isSelected()) {
                            openRootButton.setEnabled(true);
                            rootDirField.setEnabled(true);
                            chooseRootButton.setEnabled(true);

                            dataFound.setVisible(true);
                            Boolean isValidProjectRoot = PathSelectionPanel.validatePath(rootDirField, dataFound, "", "",
                                false, false);

                            if (isValidProjectRoot != null)
                                break rootCheck;

                            result = false;
                            if (b != 0)
                                break rootCheck;
                        }

                        dataFound.setVisible(false);
                        openRootButton.setEnabled(false);
                        rootDirField.setEnabled(false);
                        chooseRootButton.setEnabled(false);
                    }

                    dataPoint.setVisible(true);
                    isGroupValid = PathSelectionPanel.validatePath(dataDirField, dataPoint, "", "", false, false);

                    if (requireDataDir && isGroupValid == null)
                        result = false;
                }

                Boolean isValid = PathSelectionPanel.validatePath(cacheDirField, cacheDirIconLabel, "", "", false,
                    false);

                if (requireCacheDir && isValid == null)
                    result = false;

                isValid = PathSelectionPanel.validatePath(exportDirField, exportDirIconLabel, "", "", true, false);

                if (requireExportDir && isValid == null)
                    result = false;

                refreshing = false;
            }

            applyButton.setEnabled(false);

            if (dirty)
                if (result)
                    applyButton.setEnabled(true);
            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

            app.getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
    }

    /**
     * Redraw tab icons relative to selection.
     * 
     */
    public void refreshTabIcons() {

        int topLeafNullFlag = PreferencesDialog.getFlag();

        tabIndex = tabs.getSelectedIndex();

        int i = 0;
        // A non-zero flag draws the first tab before checking the tab count.
        boolean skipCheck = topLeafNullFlag != 0;
        while (skipCheck || i < tabs.getTabCount()) {
            skipCheck = false;

            String iconResourcePath;
            if (i != tabIndex) {
                iconResourcePath = strings[78];
                if (topLeafNullFlag != 0)
                    iconResourcePath = strings[173];
            } else

                iconResourcePath = strings[173];

            SettingsTab fieldEntry = SettingsTab.byIndex(i);
            if (fieldEntry != null) {
                String iconPath = strings[134] + iconResourcePath;
                ImageIcon icon = IconLoader.load(iconPath, fieldEntry.getIconName(), 24);
                tabs.setIconAt(i, icon);
            }
            i++;
        }

        tabs.repaint();
    }

    /**
     * Select a tab in the tabbed pane.
     *
     * @param selection the tab ordinal to select
     * @return this
     */
    @NonNull
    public SettingsDialog4 selectTab(int selection) {
        if (selection > -1)
            if (selection < tabs.getTabCount()) {
                tabIndex = selection;
                tabs.setSelectedIndex(tabIndex);
            }
        return this;
    }

    /**
     * Create a {@link SettingsDialog4} for editing settings.
     * 
     * @param parent  the parent window, if any
     * @param session the session to edit settings for
     */
    public SettingsDialog4(Window parent, @NonNull LicenseSession session) {
        super(parent, Dialog.ModalityType.APPLICATION_MODAL);
        addWindowListener(new WindowCloseListener2(this));

        Preferences.addListener(new LocaleChangeListener(this));

        Container contentPane = getContentPane();

        contentPane.setLayout(new MigLayout("", strings[51], strings[59]));

        contentPanel = createContentPanel();

        tabs = new JTabbedPane(JTabbedPane.TOP);
        try {

            KeyStroke key = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);

            getRootPane().registerKeyboardAction(escapeAction, key, JComponent.WHEN_IN_FOCUSED_WINDOW);

            this.app = Objects.requireNonNull(session, strings[39]);

            this.config = Settings.current();

            setSize(650, 720);

            setResizable(true);

            Log.logger.debug(strings[55]);

            contentPanel.add(tabs);

            tabs.setFocusable(false);

            tabs.addChangeListener(new TabChangeListener(this));

            final String settingsTab = strings[44];

            applyButton = createButtonBar(settingsTab);

            tabs.addTab(SettingsTab.GENERAL.getTitle(), SettingsTab.GENERAL.getIcon(), createGeneralTab(settingsTab), null);

            tabs.addTab(SettingsTab.SHARING.getTitle(), SettingsTab.SHARING.getIcon(), createSharingTab(settingsTab), null);
            tabs.addTab(SettingsTab.BINDINGS.getTitle(), SettingsTab.BINDINGS.getIcon(), createBindingsTab(), null);

            tabs.addTab(SettingsTab.INTERFACE.getTitle(), SettingsTab.INTERFACE.getIcon(), createInterfaceTab(settingsTab), null);

            tabs.addTab(SettingsTab.SYSTEM.getTitle(), SettingsTab.SYSTEM.getIcon(), createSystemTab(), null);
            reloadFromConfig();

            loadValues();

            applyLanguage();

            constructed = true;

            dirty = false;

            selectTab(tabIndex);

            setLocationRelativeTo(parent);

        } catch (Exception e) {

            Log.logger.error(Strings2.get(strings[140]) + e.getMessage());

            Log.logger.error(Log.stackTrace(e));

        }

    }

    private JPanel createContentPanel() {
        final JPanel pane1 = new JPanel();
        pane1.setLayout(new BorderLayout(0, 0));
        final String tabBoundsConstraints = strings[9];

        getContentPane().add(pane1, tabBoundsConstraints);
        return pane1;
    }

    private SettingsPanel2 createBindingsTab() {

        SettingsPanel2 panel = new SettingsPanel2(this.getApp(), this::markChanged);
        validators.add(panel::saveWithCheck);
        return panel;
    }

    public boolean validateAll() {

        int topLeafNullFlag = PreferencesDialog.getFlag();
        Iterator<Callable<Boolean>> iterator = validators.iterator();
        // A non-zero flag runs the first validator before checking for more.
        boolean skipCheck = topLeafNullFlag != 0;
        while (skipCheck || iterator.hasNext()) {
            skipCheck = false;
            Callable<Boolean> validator = iterator.next();
            try {
                if (!Boolean.TRUE.equals(validator.call()))
                    return false;
            } catch (Exception e) {
                Log.logger.error(Log.stackTrace(e));
                return false;
            }
        }

        return true;

    }

    private JPanel createGeneralTab(String settingsTab) {

        JPanel sourceBuffer = new JPanel();
        pathPanel = new JPanel();
        pathPanel.setPreferredSize(new Dimension(503, 90));

        final String panelTitle = Strings2.get(strings[30]);
        JLabel titleLabel = new JLabel(panelTitle);
        titleLabel.setOpaque(true);
        titleLabel.setFont(titleLabel.getFont().deriveFont(Font.BOLD | Font.ITALIC));
        sourceBuffer.setLayout(new MigLayout("", strings[105], strings[151]));

        LabeledBorder panelBorder = new LabeledBorder(titleLabel, pathPanel, BorderFactory.createEtchedBorder());

        pathPanel.setBorder(panelBorder);
        sourceBuffer.add(pathPanel, strings[117]);
        pathPanel.setLayout(new MigLayout("", strings[52], strings[80]));

        JLabel newFolderLabel = new JLabel(Strings2.get(strings[96]));

        newFolderLabel.setToolTipText(Strings2.get(strings[28]));

        pathPanel.add(newFolderLabel, strings[150]);

        newFolderLabel.setFont(new Font(settingsTab, Font.ITALIC, 11));

        dirField = new JTextField();

        pathPanel.add(dirField, strings[61]);
        dirField.setEnabled(false);

        dirField.setEditable(false);

        dirField.setToolTipText(Strings2.get(strings[162]));

        dirField.setFont(new Font(settingsTab, Font.PLAIN, 11));

        dirField.setColumns(10);

        dirField.setBorder(BorderFactory.createCompoundBorder(dirField.getBorder(),
            BorderFactory.createEmptyBorder(0, 5, 0, 0)));

        this.rememberCheck = new JCheckBox(Strings2.get(strings[88]));

        rememberCheck.setEnabled(false);

        pathPanel.add(this.rememberCheck, strings[11]);
        rememberCheck.addActionListener(event -> {

            if (!this.refreshing) {

                this.dirty = true;
                this.validateFields();
            }
        });
        String toolTipContent = Strings2.get(strings[10]);
        rememberCheck.setToolTipText(strings[6] + toolTipContent + strings[74]);
        rememberCheck.setFont(new Font(settingsTab, Font.PLAIN, 11));

        rootDirField = new JTextField();

        rootDirField.setToolTipText(Strings2.get(strings[94]));

        rootDirField.addKeyListener(new KeyReleaseFlagListener(this));

        pathPanel.add(rootDirField, strings[82]);

        rootDirField.setEnabled(false);

        rootDirField.setFont(new Font(settingsTab, Font.PLAIN, 11));

        rootDirField.setColumns(10);

        rootDirField.setBorder(BorderFactory.createCompoundBorder(rootDirField.getBorder(),
            BorderFactory.createEmptyBorder(0, 5, 0, 0)));
        this.chooseRootButton = new JButton("");
        final int titleBar = 24;

        chooseRootButton.setIcon(
            IconLoader.load(strings[134], strings[136], titleBar));

        pathPanel.add(chooseRootButton, strings[119]);
        this.chooseRootButton.addActionListener(event -> {

            File currentPath = new File(rootDirField.getText());
            AppFileChooser pathSelector = new AppFileChooser();
            pathSelector.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
            pathSelector.setCurrentDirectory(currentPath.getAbsoluteFile());
            pathSelector.setSelectedFile(currentPath.getAbsoluteFile());
            pathSelector.setDialogTitle(Strings2.get(strings[45]));
            pathSelector.setApproveButtonText(Strings2.get(strings[38]));

            int result = pathSelector.showOpenDialog(this);
            Object pathPanel = null;
            requestFocus();
            switch (result) {
                case JFileChooser.APPROVE_OPTION:

                    if (pathSelector.getSelectedFile() != null) {

                        File selectedDirectory;

                        if (pathSelector.getSelectedFile().exists()) {
                            selectedDirectory = pathSelector.getSelectedFile();

                        } else {
                            selectedDirectory = new File(pathSelector.getSelectedFile().getParent());

                        }

                        dirty = true;

                        rootDirField.setText(selectedDirectory.getAbsolutePath());

                        rootDirField.setToolTipText(rootDirField.getText());

                    }
                    break;
                default:

            }

            pathSelector.removeAll();
            pathSelector = null;
        });
        chooseRootButton.setEnabled(false);
        dataDirField = new JTextField();

        dataDirField.addKeyListener(new KeyReleaseHoldListener(this));

        final String grouping = strings[152];

        JLabel pathLabel = new JLabel(Strings2.get(grouping));
        pathPanel.add(pathLabel, strings[165]);
        pathLabel.setToolTipText(null);

        pathLabel.setFont(new Font(settingsTab, Font.ITALIC, 11));

        pathPanel.add(dataDirField, strings[26]);

        dataDirField.setToolTipText(
            Strings2.get(strings[32]));

        dataDirField.setFont(new Font(settingsTab, Font.PLAIN, 11));

        dataDirField.setColumns(10);

        dataDirField.setBorder(BorderFactory.createCompoundBorder(dataDirField.getBorder(),
            BorderFactory.createEmptyBorder(0, 5, 0, 0)));

        JLabel status = new JLabel("");

        status.setIcon(IconLoader.load(strings[134], strings[120], 14));

        status.setHorizontalAlignment(SwingConstants.CENTER);

        status.setFont(new Font(settingsTab, Font.PLAIN, 11));

        pathPanel.add(status, strings[86]);

        JLabel projectStatus = new JLabel("");

        projectStatus.setIcon(IconLoader.load(strings[134], strings[120], 14));

        projectStatus.setHorizontalAlignment(SwingConstants.CENTER);

        projectStatus.setFont(new Font(settingsTab, Font.PLAIN, 11));

        pathPanel.add(projectStatus, strings[179]);

        JLabel groupedStatusValue = new JLabel("");

        groupedStatusValue.setIcon(IconLoader.load(strings[134], strings[120], 14));

        groupedStatusValue.setHorizontalAlignment(SwingConstants.CENTER);

        groupedStatusValue.setFont(new Font(settingsTab, Font.PLAIN, 11));

        pathPanel.add(groupedStatusValue, strings[106]);

        JButton selectButton = new JButton();
        selectButton.setIcon(
            IconLoader.load(strings[134], strings[136], titleBar));

        selectButton.setMaximumSize(new Dimension(30, 30));

        selectButton.setEnabled(!config.isDataDirLocked());

        pathPanel.add(selectButton, strings[63]);

        this.openRootButton = new JButton(Strings2.get(strings[104]));

        pathPanel.add(openRootButton, strings[153]);

        openRootButton.setEnabled(false);

        selectButton.addActionListener(event -> {
            File currentPath = new File(dataDirField.getText());
            AppFileChooser pathSelector = new AppFileChooser();

            pathSelector.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
            pathSelector.setCurrentDirectory(currentPath.getAbsoluteFile());
            pathSelector.setSelectedFile(currentPath.getAbsoluteFile());
            pathSelector.setDialogTitle(Strings2.get(strings[116]));
            pathSelector.setApproveButtonText(Strings2.get(strings[115]));

            int result = pathSelector.showOpenDialog(this);
            Object pathPanel = null;
            requestFocus();
            switch (result) {
                case JFileChooser.APPROVE_OPTION:

                    if (pathSelector.getSelectedFile() != null) {

                        File selectedDirectory;

                        if (pathSelector.getSelectedFile().exists()) {
                            selectedDirectory = pathSelector.getSelectedFile();

                        } else {
                            selectedDirectory = new File(pathSelector.getSelectedFile().getParent());

                        }

                        dirty = true;
                        requireDataDir = true;

                        dataDirField.setText(selectedDirectory.getAbsolutePath());
                        dataDirField.setToolTipText(dataDirField.getText());

                    }
                    break;
                default:

            }
            pathSelector.removeAll();
            pathSelector = null;
        });
        JPanel groupPanel = new JPanel();
        groupPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
        sourceBuffer.add(groupPanel, strings[106]);
        final String propertiesGrow = strings[149];

        groupPanel.setLayout(new MigLayout("", strings[41], propertiesGrow));

        JLabel macrosValidationLabel = new JLabel("");
        groupPanel.add(macrosValidationLabel, strings[129]);

        macrosValidationLabel.setIcon(IconLoader.load(strings[134], strings[33], 24));
        macrosValidationLabel.setHorizontalAlignment(SwingConstants.CENTER);

        macrosValidationLabel.setFont(new Font(settingsTab, Font.PLAIN, 11));

        statusLabel = new JLabel(strings[22]);

        groupPanel.add(statusLabel, strings[126]);

        statusLabel.setFont(new Font(settingsTab, Font.BOLD, 11));
        JLabel rItemsContainerLabel = new JLabel("");

        groupPanel.add(rItemsContainerLabel, strings[4]);

        rItemsContainerLabel.setIcon(IconLoader.load(strings[134], strings[120], 14));

        rItemsContainerLabel.setHorizontalAlignment(SwingConstants.CENTER);

        rItemsContainerLabel.setFont(new Font(settingsTab, Font.PLAIN, 11));
        inputField = new JTextField("");

        groupPanel.add(inputField, strings[101]);

        inputField.setEnabled(false);

        inputField.setEditable(false);

        inputField.setFont(new Font(settingsTab, Font.PLAIN, 11));

        inputField.setColumns(10);

        inputField.setBorder(BorderFactory.createCompoundBorder(inputField.getBorder(),
            BorderFactory.createEmptyBorder(0, 5, 0, 0)));

        Converter converter = AppContext2.getInstance().getConverter();

        String configApiPackageExceptItems = Messages.format(strings[168], new Object[0]);

        pathSelector = new PathSelectionPanel(this, config.getInstallPath(), converter.getBasePath(),
            configApiPackageExceptItems,
            "", strings[34], true, true,
            false);

        groupPanel.add(pathSelector, strings[36]);

        ComponentUtil.setAllEnabled(pathSelector, false);

        JPanel footerSpacer = new JPanel();
        footerSpacer.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
        sourceBuffer.add(footerSpacer, strings[9]);
        final String geminiLayoutRules = strings[155];

        footerSpacer.setLayout(
            new MigLayout("", geminiLayoutRules, strings[20]));

        infoLabel = new JLabel("");

        footerSpacer.add(infoLabel, strings[16]);

        infoLabel.setFont(new Font(settingsTab, Font.PLAIN, 11));

        JLabel componentLangLabel = new JLabel(Strings2.get(strings[65]));

        footerSpacer.add(componentLangLabel, strings[23]);

        componentLangLabel.setFont(new Font(settingsTab, Font.PLAIN, 11));

        projectNameField = new JTextField();

        footerSpacer.add(projectNameField, strings[177]);
        projectNameField.setEditable(false);

        projectNameField.setToolTipText(Strings2.get(strings[132]));

        projectNameField.setFont(new Font(settingsTab, Font.BOLD, 14));

        projectNameField.setColumns(10);

        JTextField componentNamePrompt = new JTextField();

        footerSpacer.add(componentNamePrompt, strings[27]);

        componentNamePrompt.setEditable(false);

        componentNamePrompt.setEnabled(false);

        componentNamePrompt.setColumns(10);

        JPanel optionsPanel = new JPanel();

        optionsPanel
            .setBorder(new TitledBorder(UIManager.getBorder(strings[67]), Strings2.get(strings[1]),
                TitledBorder.LEADING,
                TitledBorder.TOP, null));
        optionsPanel.setLayout(new MigLayout(strings[58], strings[102], strings[46]));

        firstOptionCheck = new JCheckBox(Strings2.get(strings[77]));

        firstOptionCheck.setEnabled(false);

        firstOptionCheck.addActionListener(event -> markChanged());
        optionsPanel.add(firstOptionCheck, strings[42]);

        secondOptionCheck = new JCheckBox(Strings2.get(strings[97]));

        secondOptionCheck.setEnabled(false);
        secondOptionCheck.addActionListener(event -> markChanged());
        secondOptionCheck.setSelected(false);
        optionsPanel.add(secondOptionCheck, strings[160]);

        sourceBuffer.add(optionsPanel, strings[21]);

        return sourceBuffer;
    }

    private Component createSharingTab(String settingsTab) {
        JPanel cachePanel = new JPanel();
        final String orderAdjustments = strings[37];

        final String specArgs = strings[125];

        cachePanel.setLayout(new MigLayout("", orderAdjustments, specArgs));

        JPanel cacheFolderPanel = new JPanel();
        cacheFolderPanel.setPreferredSize(new Dimension(503, 90));
        cacheFolderPanel.setBounds(3, 339, 581, 119);

        JLabel titleLabel = new JLabel(Strings2.get(strings[83]));
        titleLabel.setOpaque(true);
        titleLabel.setFont(titleLabel.getFont().deriveFont(Font.BOLD | Font.ITALIC));
        LabeledBorder cacheBorder = new LabeledBorder(titleLabel, cacheFolderPanel,
            BorderFactory.createEtchedBorder());

        cacheFolderPanel.setBorder(cacheBorder);

        cachePanel.add(cacheFolderPanel, strings[9]);

        cacheFolderPanel
            .setLayout(new MigLayout(strings[128], strings[72], strings[12]));

        cacheDirLabel = new JLabel(Strings2.get(strings[69]));

        cacheDirLabel.setToolTipText(null);

        cacheDirLabel.setFont(new Font(settingsTab, Font.ITALIC, 11));

        cacheFolderPanel.add(cacheDirLabel, strings[123]);

        cacheDirIconLabel = new JLabel("");

        cacheDirIconLabel.setIcon(IconLoader.load(strings[134], strings[120], 14));

        cacheDirIconLabel.setHorizontalAlignment(SwingConstants.CENTER);

        cacheDirIconLabel.setFont(new Font(settingsTab, 0, 11));

        cacheFolderPanel.add(cacheDirIconLabel, strings[171]);

        cacheDirField = new JTextField();
        cacheDirField.addKeyListener(new KeyReleaseFlagFListener(this));

        cacheDirField.setFont(new Font(settingsTab, Font.PLAIN, 11));

        cacheDirField.setColumns(10);

        cacheDirField.setBorder(BorderFactory.createCompoundBorder(dataDirField.getBorder(),
            BorderFactory.createEmptyBorder(0, 5, 0, 0)));

        cacheFolderPanel.add(cacheDirField, strings[54]);

        JButton transferButton = new JButton("");
        cacheFolderPanel.add(transferButton, strings[95]);

        transferButton.setMaximumSize(new Dimension(30, 30));
        transferButton.setIcon(IconLoader.load(strings[134], strings[110], 24));

        transferButton.setEnabled(!config.isCacheDirLocked());
        transferButton.addActionListener(event -> {
            app.getContext().beforeDialog();

            File currentPath = new File(cacheDirField.getText());
            AppFileChooser pathSelector = new AppFileChooser();

            pathSelector.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
            pathSelector.setCurrentDirectory(currentPath.getAbsoluteFile());
            pathSelector.setSelectedFile(currentPath.getAbsoluteFile());
            pathSelector.setDialogTitle(Strings2.get(strings[137]));
            pathSelector.setApproveButtonText(Strings2.get(strings[49]));
            Object pathPanel = null;
            int result = pathSelector.showOpenDialog(this);
            requestFocus();
            switch (result) {
                case JFileChooser.APPROVE_OPTION:

                    if (pathSelector.getSelectedFile() != null) {

                        File selectedDirectory;

                        if (pathSelector.getSelectedFile().exists()) {
                            selectedDirectory = pathSelector.getSelectedFile();

                        } else {
                            selectedDirectory = new File(pathSelector.getSelectedFile().getParent());

                        }

                        cacheDirField.setText(selectedDirectory.getAbsolutePath());

                        dirty = true;
                        requireCacheDir = true;

                        validateFields();

                    }
                    break;

                default:

            }
            pathSelector.removeAll();
            pathSelector = null;
        });

        JPanel loggingPanel = new JPanel();
        final String nestedOrder = strings[60];

        cacheFolderPanel.add(loggingPanel, nestedOrder);

        loggingPanel.setLayout(new MigLayout(strings[58], strings[7], strings[89]));

        debugCheck = new JCheckBox(Strings2.get(strings[64]));

        debugCheck.setEnabled(false);

        loggingPanel.add(debugCheck, strings[113]);

        logDirLabel = new JLabel(Strings2.get(strings[66]));

        loggingPanel.add(logDirLabel, strings[47]);

        logDirField = new JTextField();
        logDirField.addKeyListener(new KeyReleaseMarkListener(this));

        loggingPanel.add(logDirField, strings[131]);

        logDirField.setColumns(10);

        JPanel exportPanel = new JPanel();

        exportPanel.setPreferredSize(new Dimension(503, 90));
        exportPanel.setBounds(3, 339, 581, 119);

        JLabel exportLabel = new JLabel(Strings2.get(strings[172]));
        exportLabel.setOpaque(true);
        exportLabel.setFont(exportLabel.getFont().deriveFont(Font.BOLD | Font.ITALIC));
        LabeledBorder exportBorder = new LabeledBorder(exportLabel, exportPanel, BorderFactory.createEtchedBorder());

        exportPanel.setBorder(exportBorder);
        cachePanel.add(exportPanel, strings[106]);
        exportPanel.setLayout(new MigLayout(strings[58], strings[68], strings[141]));

        exportDirLabel = new JLabel(Strings2.get(strings[19]));

        exportDirLabel.setToolTipText(null);

        exportDirLabel.setFont(new Font(settingsTab, Font.ITALIC, 11));

        exportPanel.add(exportDirLabel, strings[142]);

        exportDirIconLabel = new JLabel("");

        exportDirIconLabel.setIcon(IconLoader.load(strings[134], strings[120], 14));

        exportDirIconLabel.setHorizontalAlignment(SwingConstants.CENTER);

        exportDirIconLabel.setFont(new Font(settingsTab, 0, 11));

        exportPanel.add(exportDirIconLabel, strings[3]);
        exportDirField = new JTextField();
        exportDirField.addKeyListener(new KeyReleaseFlagGListener(this));

        exportDirField.setFont(new Font(settingsTab, Font.PLAIN, 11));

        exportDirField.setColumns(10);

        exportDirField.setBorder(BorderFactory.createCompoundBorder(dataDirField.getBorder(),
            BorderFactory.createEmptyBorder(0, 5, 0, 0)));

        exportPanel.add(exportDirField, strings[27]);

        JButton verifyButton = new JButton("");
        exportPanel.add(verifyButton, strings[107]);

        verifyButton.setMaximumSize(new Dimension(30, 30));
        verifyButton.setIcon(
            IconLoader.load(strings[134], strings[136], 24));
        verifyButton.setEnabled(!config.isExportDirLocked());

        AppContext3.getInstance();
        if (null != ((AppContext3.getWatcher()).getSource()))

        {
            JLabel monitorLabel = new JLabel(Strings2.get(strings[146]));

            this.readonlyPathField = new JTextField();

            readonlyPathField.setEditable(false);
            Exporter f = AppContext3.getWatcher();
            String path = f.getSource().getPath().toString();
            readonlyPathField.setText(path);
            exportPanel.add(monitorLabel, strings[133]);
            exportPanel.add(readonlyPathField, strings[159]);
            readonlyPathField.setColumns(10);
        }
        verifyButton.addActionListener(
            event -> {
                app.getContext().beforeDialog();
                File currentPath = new File(exportDirField.getText());

                AppFileChooser pathSelector = new AppFileChooser(currentPath.getAbsoluteFile());

                pathSelector.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
                pathSelector.setCurrentDirectory(currentPath.getAbsoluteFile());
                pathSelector.setSelectedFile(currentPath.getAbsoluteFile());
                pathSelector.setDialogTitle(Strings2.get(strings[158]));
                pathSelector.setApproveButtonText(Strings2.get(strings[48]));

                Object pathPanel = null;

                int result = pathSelector.showOpenDialog(this);
                requestFocus();
                switch (result) {
                    case JFileChooser.APPROVE_OPTION:

                        if (pathSelector.getSelectedFile() != null) {

                            File selectedDirectory;

                            if (pathSelector.getSelectedFile().exists()) {
                                selectedDirectory = pathSelector.getSelectedFile();

                            } else {
                                selectedDirectory = new File(pathSelector.getSelectedFile().getParent());

                            }

                            exportDirField.setText(selectedDirectory.getAbsolutePath());

                            dirty = true;
                            requireExportDir = true;

                            validateFields();

                        }
                        break;
                    default:

                }
                pathSelector.removeAll();
                pathSelector = null;
            });

        return cachePanel;
    }

    private Component createInterfaceTab(String settingsTab) {
        JPanel panel = new JPanel();
        listListener = event -> {
            int b = PreferencesDialog.getFlag();
            if (!event.getValueIsAdjusting()) {

                if (!refreshing)
                    dirty = true;

                if (optionList.getSelectedIndex() != -1) {
                    if (lastSelected == optionList.getSelectedIndex())
                        return;
                    markChanged();

                    lastSelected = optionList.getSelectedIndex();

                    SwingUtilities.invokeLater(() -> {

                        refreshLookAndFeel();
                    });

                    if (b == 0)
                        return;
                }
                optionList.setSelectedIndex(lastSelected);
            }
        };

        panel.setLayout(new MigLayout("",
            strings[40], strings[90]));
        final String minusTokenReverse = strings[124];

        int p = PreferencesDialog.getMode();

        advancedPanel = new JPanel();

        panel.add(advancedPanel, strings[9]);

        advancedPanel.setLayout(new MigLayout("", minusTokenReverse, strings[14]));

        JLabel titleLabel = new JLabel(Strings2.get(strings[85]));
        advancedPanel.add(titleLabel, strings[127]);

        languageBox = new LocaleComboBox();

        advancedPanel.add(languageBox, strings[108]);

        languageBox.addActionListener(event -> {
            if (!constructed) {
                return;
            }
            String selected = languageBox.getSelectedCode();

            selectedLanguage = selected;
            Locale loc = new Locale(selected);

            Strings2.setLocale(loc);

            Preferences.setLocale(loc);

            JOptionPane.showMessageDialog(this, Strings2.get(strings[143]), Strings2.get(strings[156]),
                JOptionPane.INFORMATION_MESSAGE);

            markChanged();

            applyLanguage();
        });
        JLabel lookAndFeelLabel = new JLabel(Strings2.get(strings[13]));
        advancedPanel.add(lookAndFeelLabel, strings[43]);

        optionList = new JList<>(LookAndFeelManager.themeDescriptions);

        advancedPanel.add(optionList, strings[79]);

        optionList.setFont(new Font(settingsTab, Font.PLAIN, 12));

        optionList.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));

        optionList.setSelectedIndex(0);

        optionList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        optionList.addListSelectionListener(listListener);

        noticeCheck = new JCheckBox(Strings2.get(strings[147]));

        noticeCheck.setEnabled(false);

        advancedPanel.add(noticeCheck, strings[118]);

        noticeCheck.setSelected(true);

        JCheckBox decorationCheck = new JCheckBox(Strings2.get(strings[84]));

        advancedPanel.add(decorationCheck, strings[53]);
        decorationCheck.addActionListener(event -> {
            markChanged();

            ToolTipManager.sharedInstance().setEnabled(decorationCheck.isSelected());

        });
        decorationCheck.setSelected(true);

        themeLabel = new JLabel(Strings2.get(strings[76]));

        advancedPanel.add(themeLabel, strings[17]);

        ButtonGroup themeGroup = new ButtonGroup();

        this.lightRadio = new JRadioButton(Strings2.get(strings[175]));

        advancedPanel.add(lightRadio, strings[87]);

        this.defaultRadio = new JRadioButton(Strings2.get(strings[163]));
        advancedPanel.add(defaultRadio, strings[164]);

        this.darkRadio = new JRadioButton(Strings2.get(strings[167]));

        advancedPanel.add(darkRadio, strings[35]);

        themeGroup.add(lightRadio);

        themeGroup.add(defaultRadio);

        themeGroup.add(darkRadio);
        lightRadio.addActionListener(
            this::onThemeChanged);
        defaultRadio.addActionListener(

            this::onThemeChanged);
        darkRadio.addActionListener(

            this::onThemeChanged);

        if (this.app.getThemeMode() == 16)

        {
            this.lightRadio.setSelected(true);
            if (p != 0)

                return panel;
        }
        if (this.app.getThemeMode() == 48)

        {
            this.darkRadio.setSelected(true);

            if (p != 0)
                return panel;

        }
        this.defaultRadio.setSelected(true);

        return panel;
    }

    private JButton createButtonBar(String res) {

        final JPanel buttonBar = new JPanel();
        buttonBar.setBorder(null);
        buttonBar.setBounds(0, 513, 589, 37);

        final JButton defaultButton = new JButton(Strings2.get(strings[130]));
        defaultButton.setIcon(
            IconLoader.load(strings[138], strings[56], 24));

        defaultButton.setFont(new Font(res, Font.BOLD, 11));

        defaultButton.addActionListener(event -> finishClose(true));
        JButton addButton = new JButton(Strings2.get(strings[166]));
        addButton.addActionListener(event -> {
            requestClose();

        });
        final String value1 = strings[75];
        buttonBar.setLayout(new MigLayout("", strings[114], value1));
        addButton.setIcon(IconLoader.load(strings[134], strings[135], 24));
        final String temppath2 = strings[145];
        addButton.setActionCommand(temppath2);
        buttonBar.add(addButton, strings[5]);
        defaultButton.setActionCommand(strings[92]);

        buttonBar.add(defaultButton, strings[176]);

        getRootPane().setDefaultButton(defaultButton);

        getContentPane().add(buttonBar, strings[93]);

        return defaultButton;
    }

    private JPanel createSystemTab() {
        JPanel systemInfoPanel = new JPanel();
        systemInfoPanel
            .setBorder(new TitledBorder(UIManager.getBorder(strings[112]), Strings2.get(strings[169]),
                TitledBorder.LEADING,
                TitledBorder.TOP, null));

        systemInfoPanel.setLayout(new LayoutBuilder().columns(strings[0]).rows(strings[73]).build());

        JRadioButton multithreadedRadio = new JRadioButton(Strings2.get(strings[103]));
        final String currentVersionText = "";

        multithreadedRadio.setSelected(true);
        systemInfoPanel.add(multithreadedRadio, strings[98]);

        JRadioButton dynamicSizingRadio = new JRadioButton(Strings2.get(strings[111]));
        dynamicSizingRadio.setEnabled(false);

        systemInfoPanel.add(dynamicSizingRadio, strings[57]);
        systemInfoPanel.add(new JLabel(Strings2.get(strings[15])), strings[71]);

        systemInfoPanel.add(new JLabel(strings[148]), strings[81]);

        JTextField platformInfoField = new JTextField();
        platformInfoField.setEnabled(false);
        platformInfoField.setText(currentVersionText);

        platformInfoField.setHorizontalAlignment(SwingConstants.RIGHT);

        platformInfoField.setColumns(10);

        systemInfoPanel.add(platformInfoField, strings[70]);

        systemInfoPanel.add(new JLabel(strings[2]), strings[29]);

        JTextField osNameField = new JTextField();
        osNameField.setEnabled(false);
        osNameField.setText(currentVersionText);

        osNameField.setHorizontalAlignment(SwingConstants.RIGHT);

        osNameField.setColumns(10);

        systemInfoPanel.add(osNameField, strings[50]);

        systemInfoPanel.add(new JLabel(strings[121]), strings[144]);

        JTextField skinNameField = new JTextField();
        skinNameField.setEnabled(false);

        skinNameField.setText(currentVersionText);
        skinNameField.setHorizontalAlignment(SwingConstants.RIGHT);

        skinNameField.setColumns(10);

        systemInfoPanel.add(skinNameField, strings[161]);

        JCheckBox debugModeCheck = new JCheckBox(Strings2.get(strings[174]));
        debugModeCheck.setEnabled(false);

        systemInfoPanel.add(debugModeCheck, strings[157]);

        LocaleSettingsPanel localeSettingsPanel = new LocaleSettingsPanel();

        systemInfoPanel.add(localeSettingsPanel, strings[170]);

        return systemInfoPanel;
    }

    /**
     * 
     * @param e the event being handled
     */
    public void onThemeChanged(ActionEvent e) {

        int b = PreferencesDialog.getMode();
        themeChange: {
            if (darkRadio.isSelected()) {

                if (this.app.getThemeMode() == 48) {
                    return;

                }

                this.app.setThemeMode(48);

                if (b != 0)
                    break themeChange;
            }
            if (lightRadio.isSelected()) {

                if (this.app.getThemeMode() == 16) {
                    return;
                }
                this.app.setThemeMode(16);

                if (b != 0)
                    break themeChange;
            }
            if (this.app.getThemeMode() == 32) {
                return;
            }

            this.app.setThemeMode(32);
        }

        Settings.setThemeMode(this.app.getThemeMode());

        this.app.resetTheme();

        this.app.reloadIcons();

        String themeName = LookAndFeelManager.getThemeName();
        LookAndFeelManager.setThemeByName(LookAndFeelManager.themeNames[8]);
        LookAndFeelManager.setThemeByName(themeName);
        this.app.refreshFrame();
        SwingUtilities.updateComponentTreeUI(app.getFrame());
        markChanged();
    }

    /**
     * Unregisters this dialog before disposing it.
     */
    @Override
    public void dispose() {

        this.app.getContext().unregister(this);
        super.dispose();
    }

    @Override
    public void setVisible(boolean b) {

        int k = PreferencesDialog.getMode();
        if (b) {

            this.app.getContext().register(this);

            if (k == 0) {
                this.app.getContext().unregister(this);
            }

        } else {
            this.app.getContext().unregister(this);

        }
        super.setVisible(b);

    }

    /**
     * Mark dialog as dirty and update apply button accordingly.
     * 
     */
    public void markChanged() {

        if (refreshing)
            return;

        dirty = true;

        if (this.applyButton != null) {
            this.applyButton.setEnabled(true);
        }

    }

    /**
     * Reload the settings from the current configuration.
     */
    public void reloadFromConfig() {
        this.refreshing = true;

        try {

            Converter converter = AppContext2.getInstance().getConverter();
            try {
                this.dirty = false;

                this.requireCacheDir = false;
                this.requireDataDir = false;

                applyButton.setEnabled(this.dirty);
                if (this.initialSettings.isEmpty())
                    this.initialSettings = Settings.getLanguage();

            } catch (Exception e) {
                throw e;
            }

            this.selectedLanguage = this.initialSettings;

            rootDirField.setText(config.getRootDir(converter));

            rootDirField.setToolTipText(rootDirField.getText());

            rememberCheck.setSelected(config.isRootRemembered());

            dataDirField.setText(config.getDataDir(converter).toString());

            dataDirField.setToolTipText(dataDirField.getText());

            ConnectionRegistry io = AppContext4.getRegistry();

            pathSelector.setPathText(io.getLocation().toString());

            String restoreStrategy = this.config.getLogDir();
            if (restoreStrategy.equals(""))
                restoreStrategy = config.getProjectName();

            logDirField.setText(restoreStrategy);
            firstOptionCheck.setSelected(false);
            secondOptionCheck.setSelected(false);

        } catch (Exception e) {
            Log.logger.error(Log.stackTrace(e));
        }
        loadValues();

    }

    private boolean saveSettings() {

        int isOn = PreferencesDialog.getMode();
        try {
            if (!validateAll())
                return false;
        } catch (Exception e) {
            throw e;
        }

        String errors;
        final String outputDirGlob = Messages.format(strings[18], new Object[0]);

        errors = "";

        File f = new File(rootDirField.getText());

        if (!f.exists()) {
            try {
                f.mkdirs();

            } catch (Exception e) {

                errors += "\n" + outputDirGlob + f.getAbsolutePath();

                Log.logger.error(errors);
            }
        }

        f = new File(dataDirField.getText());
        if (!f.exists()) {
            try {
                f.mkdirs();

            } catch (Exception e) {

                errors += "\n" + outputDirGlob + f.getAbsolutePath();

                Log.logger.error(errors);
            }
        }

        if (!f.exists()) {
            try {
                f.mkdirs();

            } catch (Exception e) {

                errors += "\n" + outputDirGlob + f.getAbsolutePath();

                Log.logger.error(errors);
            }
        }
        try {
            config.setRootDir(rootDirField.getText());
            config.setRootRemembered(String.valueOf(rememberCheck.isSelected()));
            if (!config.isDataDirLocked())
                config.setDataDir(dataDirField.getText());

        } catch (Exception e) {
            throw e;
        }

        cacheDir: if (!cacheDirField.getText().equalsIgnoreCase(this.config.getCacheDir().toString())) {

            f = new File(cacheDirField.getText());

            if (!f.exists()) {
                try {
                    f.mkdirs();
                    this.config.setCacheDir(cacheDirField.getText());
                    break cacheDir;

                } catch (Exception e) {

                    errors += "\n" + outputDirGlob + "\n" + f.getAbsolutePath();

                    Log.logger.error(errors);
                    if (isOn != 0)
                        break cacheDir;
                }

            }

            this.config.setCacheDir(cacheDirField.getText());
        }

        try {

            config.setDebugEnabled(String.valueOf(debugCheck.isSelected()));

            if (!config.isLogDirLocked())
                config.setLogDir(logDirField.getText());
        } catch (Exception e) {
            throw e;
        }

        exportDir: if (!exportDirField.getText().equalsIgnoreCase(this.config.getExportDir().toString())) {

            f = new File(exportDirField.getText());

            if (!f.exists()) {

                errors += "\n" + Messages.format(strings[178], new Object[0]) + "\n"
                    + f.getAbsolutePath();

                Log.logger.error(errors);
                if (isOn != 0)
                    break exportDir;
            }
            try {
                this.config.setExportDir(exportDirField.getText());
            } catch (Exception e) {
                throw e;
            }

        }

        AppContext ctx = this.getApp().getContext();

        try {
            ctx.setFirstOption(
                firstOptionCheck.isSelected());

            ctx.setSecondOption(
                secondOptionCheck.isSelected());

            initialSettings = Settings.getLanguage();
            if (errors.isEmpty())
                return true;

        } catch (Exception e) {
            throw e;
        }
        JOptionPane.showMessageDialog(this, errors, strings[139], JOptionPane.ERROR_MESSAGE);

        return false;
    }

    private void finishClose(boolean commitChanges) {
        int b = PreferencesDialog.getMode();
        if (commitChanges) {
            if (!saveSettings()) {
                setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
                return;
            }
            if (!selectedLanguage.equals(this.initialSettings))
                Settings.setLanguage(selectedLanguage);

            if (defaultTheme != null) {
                this.config.setTheme(defaultTheme);
            }
            AppConfig.storeState(Geometry3.getState());
            AppConfig.storeScale((int) Geometry3.getScale());
            AppConfig.storePosition(Channel.getPosition());

            AppConfig.storeWidth(app.mainWidth);
            AppConfig.storeHeight(app.mainHeight);
            AppConfig.storeState(app.mainState);
            AppConfig.storePosition(app.dividerPosition);
            AppConfig.storeWidth(app.panelWidth);

            Converter converter = AppContext2.getInstance().getConverter();

            File file = config.getExportDir().toFile();

            AppContext3 na1 = AppContext3.getInstance();
            exporter = null;

            if (null != (na1))
                exporter = AppContext3.getWatcher();

            if (null != (exporter))
                exporter.watchFile(Exporter.sourceName, file);

            config.save();

            config.apply(converter);

            if (b == 0) {

                this.app.reload();

                this.reloadFromConfig();

            }

        } else {
            this.app.reload();

            this.reloadFromConfig();

        }

        dirty = false;

        dispose();

    }

    final void requestClose() {

        int b = PreferencesDialog.getMode();

        int state = JOptionPane.NO_OPTION;

        if (dirty) {

            state = JOptionPane.showConfirmDialog(this, Strings2.get(strings[154]), Strings2.get(strings[8]),
                JOptionPane.YES_NO_CANCEL_OPTION);

        }

        switch (state) {
            case JOptionPane.YES_OPTION:
                finishClose(true);
                if (b != 0)
                    return;

            case JOptionPane.NO_OPTION:
                finishClose(false);
                return;

            case JOptionPane.CANCEL_OPTION:
                setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
                if (b != 0)
                    return;
                finishClose(true);
                finishClose(false);
                return;
        }
    }

    public void refreshLookAndFeel() {
        int b = PreferencesDialog.getFlag();
        try {

            LookAndFeelManager.setThemeByName(LookAndFeelManager.themeNames[8]);
            LookAndFeelManager.applyThemeIndex(lastSelected);

            defaultTheme = LookAndFeelManager.getThemeName();
            this.app.resetTheme();

            this.app.reloadIcons();

            this.app.refreshFrame();
            SwingUtilities.updateComponentTreeUI(app.getFrame());

            final Window windows[] = Window.getWindows();

            int index = 0;
            // A non-zero flag updates the first window before checking the count.
            boolean skipCheck = b != 0;
            while (skipCheck || index < windows.length) {
                skipCheck = false;
                Window window = windows[index];
                if (window.isDisplayable())
                    SwingUtilities.updateComponentTreeUI(window);

                index++;
            }

            pack();

            markChanged();

        } catch (Exception e) {

            Log.logger.debug(Log.stackTrace(e));
        }

    }

    /**
     * Scrolls the list so that its lead selection is visible.
     * 
     * @param list the list to scroll
     */
    public void scrollToLead(JList<?> list) {

        int lead = list.getLeadSelectionIndex();

        Rectangle rect = list.getCellBounds(lead, lead);

        if (rect != null) {
            list.scrollRectToVisible(rect);
        }
    }

    @Override
    public void onEvent(FileChangeEvent event) {
        this.dirty = true;
        this.validateFields();

    }

    private void loadValues() {
        setTitle(Strings2.get(strings[25]));

        infoLabel.setText(Strings2.get(strings[91]));

        Converter converter = AppContext2.getInstance().getConverter();

        projectNameField.setText(config.getProjectName());

        dirField.setText(config.getWorkDir(converter, false).toString());

        rootDirField.setText(config.getRootDir(converter));

        rememberCheck.setSelected(config.isRootRemembered());

        dataDirField.setText(config.getDataDir(converter).toString());

        dataDirField.setEnabled(!config.isDataDirLocked());

        cacheDirField.setText(config.getCacheDir().toString());
        cacheDirField.setEnabled(!config.isCacheDirLocked());

        cacheDirField.setToolTipText(cacheDirField.getText());

        debugCheck.setSelected(config.isDebugEnabled());

        logDirField.setText(config.getLogDir());

        logDirField.setEnabled(!config.isLogDirLocked());

        exportDirField.setText(config.getExportDir().toString());
        exportDirField.setEnabled(!config.isExportDirLocked());

        exportDirField.setToolTipText(exportDirField.getText());
        refreshing = false;
        validateFields();
    }

    private void applyLanguage() {
        refreshing = true;

        String code = Strings2.getLocale().getLanguage();
        if (code.equals(""))
            code = strings[62];

        languageBox.selectItem(code);

        validateFields();

        refreshing = false;
    }

    public void showDialog() {
        setVisible(true);
        toFront();

    }

    @Override
    public boolean onKeyEvent(KeyEvent e) {

        return true;
    }

}
