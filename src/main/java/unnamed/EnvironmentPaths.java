package unnamed;

import com.jtattoo.plaf.aero.AeroLookAndFeel;
import com.jtattoo.plaf.aluminium.AluminiumLookAndFeel;
import com.jtattoo.plaf.fast.FastLookAndFeel;
import com.jtattoo.plaf.graphite.GraphiteLookAndFeel;
import com.jtattoo.plaf.hifi.HiFiLookAndFeel;
import com.jtattoo.plaf.mcwin.McWinLookAndFeel;
import com.jtattoo.plaf.noire.NoireLookAndFeel;
import com.jtattoo.plaf.texture.TextureLookAndFeel;

import java.awt.Color;
import java.util.Properties;
import java.util.function.Consumer;

import javax.swing.BorderFactory;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.plaf.ColorUIResource;

public class EnvironmentPaths {

    private static final String
            defaultThemeName;

    public static final String[] themeNames, themeDescriptions;

    public static String currentTheme;
    private static String themeOverride;

    /**
     * Decrypted string table
     */
    private static final String[] stringTable;

    private static Properties createProperties() {
        return new Properties();
    }

    static {

        String[] objectList = new String[36];
        int cnt = 0;
        String compressedChars = "E\u0019\u0011H\u0016OPnMk_\u0019HkhKpO\u0005B\u000EY\u000E_OlRPO\u000FX}fQp-I\u0018A\u0015cKe^\u0003CT'OhK\u0011\u0002\\{^tB\u001EX^'xvK\u0007DR}ZHE\u0018Gzg[BO\u0012@%I\u0018A\u0015cKe^\u0003CT'OhK\u0011\u0002]hLp\u00041MH}skE\u001CmUmyaO\u001B'I\u0018A\u0015cKe^\u0003CT'OhK\u0011\u0002VjHmDYaX^Vjf\u0018CPHQ`l\u0012IW\u0002E\u0019\n^\u0012TOZWeN\u0018[+I\u0018A\u0015cKe^\u0003CT'OhK\u0011\u0002OlGp_\u0005I\u0015]Z|^\u0002^^EPkA6B_OZaF\u001D~\u001FIVl\u001FwO\u0003\fYp\u001Fm^\u0004\fXe^wYWBZdZ>\n\u000En\u001EMWfX$h8`\u007F)\u000E6\"i\u0016BUfK$Y\u0012X\u001B}Wa\n\u0003D^dZ$E\u0011\fOaZ$I\u001BMHz\u001F%@\u0016ZZq\u0011w]\u001EB\\'OhK\u0011\u0002YhLmIYnZzVg~\u0018CW]Vt\u007F>\tk\u001BYV`Qm_\u001A\u0012~\u0018CW]Vt\u0004\u0015MXbXvE\u0002B_%I\u0018A\u0015cKe^\u0003CT'OhK\u0011\u0002ZlMk\u00046IIfskE\u001CmUmyaO\u001B\u0003E\u0011J'I\u0018A\u0015cKe^\u0003CT'OhK\u0011\u0002UfVvOYbT`Maf\u0018CPHQ`l\u0012IW\u0017~\u001FIVl\u001FwO\u0003\fYp\u001Fm^\u0004\fUhRa\u0010W\u000BY\u0002NolGpl\u0018BO\fG\u0012BN]Z|^1CU}\nF\u0018KTZKvC\u0019K\u000E~\u0018CW]Vt\u0004\u0015CImZv\u0003E\u0011J\tn\u001EMWfX$\u001BG%I\u0018A\u0015cKe^\u0003CT'OhK\u0011\u0002S`Ym\u0004?E}`skE\u001CmUmyaO\u001B\tn\u001EMWfX$\u001BE";
        int length = compressedChars.length();
        int sectionLen = 2;
        int i = -1;
        int mod2 = 32;
        boolean secondPart = false;
        // Two encrypted blocks of length-prefixed sections, each XOR-decoded with its own key
        while (true) {
            i++;
            String compressedCharSection = compressedChars.substring(i, i + sectionLen);
            char[] stringChars = compressedCharSection.toCharArray();
            for (int i1 = 0; i1 < stringChars.length; i1++) {
                int rot;
                switch (i1 % 7) {
                    case (0) -> rot = 10;
                    case (1) -> rot = 87;
                    case (2) -> rot = 12;
                    case (3) -> rot = 27;
                    case (4) -> rot = 41;
                    case (5) -> rot = 31;
                    default -> rot = 36;
                }
                stringChars[i1] = (char) (stringChars[i1] ^ (mod2 ^ rot));
            }
            objectList[cnt++] = new String(stringChars).intern();
            if ((i += sectionLen) < length) {
                sectionLen = compressedChars.charAt(i);
                continue;
            }
            if (secondPart) {
                break;
            }
            compressedChars = "\u0014h|?\u0011*\u0019?':$\u000Bo\u000F9h2?\u000B \u0018\u000Eb$?? \u001A.\t\u000Eh3'-&\u0004\u000FN\u0010.b$?8!\u00003F0\"\u0018<\u001D4`)0f**\u0001a\u0007-n2,W?\u0018;ar%\u0010\"\u0016/tr\u0005\u0010\"\u0016/t\u0010$\u0016$54c\u001A.\u001C#/9h1e\u0013;\u0015.s3$W?\u0018;ar*\u0015:\u00193i5>\u0014a56r1\"\u0017&\u00017K3$\u0012\u000E\u001A>A9.\u0015\f/t99-*\f.A3%\r\u000F-n2/\u00168 3s0.? \u001A.\u00119b2?\u001C=#3i8$\u000E\u001B\u001D.k9";
            length = compressedChars.length();
            sectionLen = '\r';
            i = -1;
            mod2 = 80;
            secondPart = true;
        }
        stringTable = objectList;
        defaultThemeName = stringTable[13];
        themeNames = new String[]{Theme.AERO.getLafClassName(), Theme.FAST.getLafClassName(),
                Theme.MCWIN.getLafClassName(), Theme.ALUMINIUM.getLafClassName(),
                Theme.GRAPHITE.getLafClassName(), Theme.HIFI.getLafClassName(),
                Theme.NOIRE.getLafClassName(), Theme.TEXTURE.getLafClassName(), Theme.NIMBUS.getLafClassName()};
        themeDescriptions = new String[]{Theme.AERO.getDescription(), Theme.FAST.getDescription(),
                Theme.MCWIN.getDescription(), Theme.ALUMINIUM.getDescription(), Theme.GRAPHITE.getDescription(),
                Theme.HIFI.getDescription(), Theme.NOIRE.getDescription(), Theme.TEXTURE.getDescription(),
                Theme.NIMBUS.getDescription()};
        currentTheme = Theme.ALUMINIUM.getLafClassName();
        themeOverride = "";
    }

    public static String getThemeName() {
        return "".equals(themeOverride) ? getCurrentTheme() : themeOverride;
    }

    private static String getCurrentTheme() {
        return currentTheme;
    }

    /**
     * Looks the theme up first by class name, then by description, and applies the first match by its index.
     *
     * @param desiredTheme
     *         : The desired theme to be passed in
     */
    public static void setThemeByName(final String desiredTheme) {
        int i = 0;
        for (String name : themeNames) {
            if (name.equals(desiredTheme)) {
                if (applyThemeIndex(i)) {
                    if (Log.logger != null) {
                        Log.logger.info(Strings2.lookup(stringTable[9]) + desiredTheme);
                    }
                } else if (Log.logger != null) {
                    Log.logger.error(Strings2.lookup(stringTable[11]) + desiredTheme);
                }
                return;
            }
            i++;
        }
        int j = 0;
        for (String descriptionUnit : themeDescriptions) {
            if (descriptionUnit.equals(desiredTheme)) {
                if (applyThemeIndex(j)) {
                    if (Log.logger != null) {
                        Log.logger.info(Strings2.lookup(stringTable[18]) + desiredTheme);
                    }
                } else if (Log.logger != null) {
                    Log.logger.error(Strings2.lookup(stringTable[27]) + desiredTheme);
                }
                return;
            }
            j++;
        }
    }

    public static boolean applyThemeIndex(final int index) {
        return applyTheme(Theme.fromIndex(index));
    }

    public static boolean applyTheme(final Theme theme) {
        boolean success = true;
        try {
            final Properties properties = createProperties();
            properties.put(stringTable[7], stringTable[16]);
            properties.put(stringTable[21], "");
            properties.put(stringTable[35], stringTable[0]);

            properties.put(stringTable[28], stringTable[26]);
            properties.put(stringTable[2], stringTable[26]);
            properties.put(stringTable[1], stringTable[23]);
            properties.put(stringTable[30], stringTable[6]);
            properties.put(stringTable[33], stringTable[26]);
            properties.put(stringTable[34], stringTable[10]);
            properties.put(stringTable[19], stringTable[24]);
            properties.put(stringTable[20], stringTable[10]);

            switch (theme) {
                case AERO -> {
                    AeroLookAndFeel.setTheme(properties);
                    UIManager.setLookAndFeel(stringTable[15]);
                }
                case FAST -> {
                    FastLookAndFeel.setTheme(properties);
                    UIManager.setLookAndFeel(stringTable[4]);
                }
                case MCWIN -> {
                    McWinLookAndFeel.setTheme(properties);
                    UIManager.setLookAndFeel(stringTable[5]);
                }
                case ALUMINIUM -> {
                    AluminiumLookAndFeel.setTheme(properties);
                    UIManager.setLookAndFeel(stringTable[32]);
                }
                case GRAPHITE -> {
                    GraphiteLookAndFeel.setTheme(properties);
                    UIManager.setLookAndFeel(stringTable[3]);
                }
                case HIFI -> {
                    HiFiLookAndFeel.setTheme(properties);
                    UIManager.setLookAndFeel(stringTable[25]);
                }
                case NOIRE -> {
                    NoireLookAndFeel.setTheme(properties);
                    UIManager.setLookAndFeel(stringTable[17]);
                }
                case TEXTURE -> {
                    TextureLookAndFeel.setTheme(properties);
                    UIManager.setLookAndFeel(stringTable[8]);
                }
                case NIMBUS -> UIManager.setLookAndFeel(stringTable[31]);
                default -> success = false;
            }

            AppConfig.setThemeName(theme.toString());
            currentTheme = themeNames[theme.getIndex()];

            AppContext3.forEachContext((Consumer<AppContext3>) context -> {
                if (context.getState().includes(LifecycleState.INITIALIZED)) {
                    SwingUtilities.updateComponentTreeUI(context.getRoot().getComponent());
                }
            });

            final UIDefaults defaults = UIManager.getDefaults();
            defaults.put(stringTable[29], stringTable[12]);
            UIManager.put(stringTable[14], new ColorUIResource(255, 247, 200));
            Border border = BorderFactory.createLineBorder(new Color(76, 79, 83));
            UIManager.put(stringTable[22], border);
            ToolTipManager.sharedInstance().setDismissDelay(15000);
        } catch (Exception ex) {
            Log.logger.error(ex.getMessage());
            Log.logger.debug(Log.stackTraceOf(ex));
            success = false;
        }
        return success;
    }
}
