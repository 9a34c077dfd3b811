package unnamed;

import bibliothek.gui.dock.action.DefaultDockActionSource;
import bibliothek.util.Path;

import app.device.ClContext;

import support.NonNull;
import support.Nullable;

import java.io.File;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

public class FileDockable extends BaseDockable {
    @Nullable
    public static File currentDirectory;
    private static final String[] strings;

    // Decodes the string table used by this class.
    static {
        String[] table = new String[34];
        int index = 0;
        String encoded = "Wu\u0003(1g*[u\u00004\"]*\u001Ai\u0002<\u000Egl\u001E-1AxDk\u000311[,\u0017F|\u001F4!J;QjC29Y?QjC>,H7Fm\u0007Z|\u001Bu$V?\fwv\u000075H+Q9\r78\u000BO)\u0011{/\n%\u0014b]&\u0012`q\t{$J7^|\u000F/t^7X}\t)\u0013[i\t57T\u0007G|\u0000>7L=P7\u001C53\u000Bz|\u001B{$J7^|\u000F/\u000BBp\t,'\u0017>]u\t(\u0003\u00144L\u0005rp\u0000>'\u0013wv\u0001+!L=\u0014n\u0005/<\u0018\u0017D|\u0002\u0018\u0018\u0010Z|\u001B\u0004&W4Xv\u001A>&\u0016(Z~\u000Fgl\u001E-1AxDk\u000311[,G\u0016dk\u000311[,\u0014\u007F\u000370]*\u0014t\u0005('Q6S\n[i\t57TvDw\u000B\u0007dk\u000311[,\rDk\u000311[,\u0014\u007F\u000571K";
        int encodedLength = "Wu\u0003(1g*[u\u00004\"]*\u001Ai\u0002<\u000Egl\u001E-1AxDk\u000311[,\u0017F|\u001F4!J;QjC29Y?QjC>,H7Fm\u0007Z|\u001Bu$V?\fwv\u000075H+Q9\r78\u000BO)\u0011{/\n%\u0014b]&\u0012`q\t{$J7^|\u000F/t^7X}\t)\u0013[i\t57T\u0007G|\u0000>7L=P7\u001C53\u000Bz|\u001B{$J7^|\u000F/\u000BBp\t,'\u0017>]u\t(\u0003\u00144L\u0005rp\u0000>'\u0013wv\u0001+!L=\u0014n\u0005/<\u0018\u0017D|\u0002\u0018\u0018\u0010Z|\u001B\u0004&W4Xv\u001A>&\u0016(Z~\u000Fgl\u001E-1AxDk\u000311[,G\u0016dk\u000311[,\u0014\u007F\u000370]*\u0014t\u0005('Q6S\n[i\t57TvDw\u000B\u0007dk\u000311[,\rDk\u000311[,\u0014\u007F\u000571K".length();
        char chunkLength = '\u0012';
        int position = -1;
        decode:
        while (true) {
            int key = 23;
            position++;
            String chunk = encoded.substring(position, position + chunkLength);
            int mode = -1;
            while (true) {
                int currentMode = mode;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int charIndex = 0;
                int currentKey = key;
                boolean checkDone = charCount > 1;
                while (true) {
                    if (checkDone) {
                        if (charCount <= charIndex) {
                            String decoded = new String(chars).intern();
                            switch (currentMode) {
                                case 0:
                                    table[index++] = decoded;
                                    if ((position += chunkLength) < encodedLength) {
                                        chunkLength = encoded.charAt(position);
                                        break;
                                    }
                                    break decode;
                                default:
                                    table[index++] = decoded;
                                    if ((position += chunkLength) < encodedLength) {
                                        chunkLength = encoded.charAt(position);
                                        continue decode;
                                    }
                                    encoded = "m}\u0000(:Pd\\m\u0015g8V+B`\u00133hP+\bdP!!H!\tKi\u001F4-\n4Fb\u0018Z`\u0003(=V'Mv_.%E#Mv_3'K(Jd\u0002\u0011ki\u001F4-\u00040@`P7:K.Mf\u0004\u0011Gu\u0015)\u0017V+Di\u001F1-VjXk\u00176Kj\u0005+,\u0004*GqP%-\u0004\"Gp\u001E#r\u0004-\\%\u001D&1\u0004,Is\u0015g*A!F%\u001D(>A \bj\u0002g,A(Mq\u0015#f4|m\u0015g8E#MvP(.\u00040@`P1!A3\bd\u0002\"hV!Jp\u0019+<\u00043@l\u001C\"hK*M%\u00194hW,Gr\u001E\u0010{d\u0006\"hP,M%\u00005'N!Kq\nM}\u0000(:PjXk\u0017\u0005Zl\u0017/<\bGu\u0015)fT*O\u0015Z`\u0003(=V'Mv_.%E#Mv_!!H!\nm}\u0000&&@dIi\u001C\bgu\u0015)h_tU\u0012gu\u0015)hT6Go\u0015$<\u0004\"Ai\u00154";
                                    encodedLength = "m}\u0000(:Pd\\m\u0015g8V+B`\u00133hP+\bdP!!H!\tKi\u001F4-\n4Fb\u0018Z`\u0003(=V'Mv_.%E#Mv_3'K(Jd\u0002\u0011ki\u001F4-\u00040@`P7:K.Mf\u0004\u0011Gu\u0015)\u0017V+Di\u001F1-VjXk\u00176Kj\u0005+,\u0004*GqP%-\u0004\"Gp\u001E#r\u0004-\\%\u001D&1\u0004,Is\u0015g*A!F%\u001D(>A \bj\u0002g,A(Mq\u0015#f4|m\u0015g8E#MvP(.\u00040@`P1!A3\bd\u0002\"hV!Jp\u0019+<\u00043@l\u001C\"hK*M%\u00194hW,Gr\u001E\u0010{d\u0006\"hP,M%\u00005'N!Kq\nM}\u0000(:PjXk\u0017\u0005Zl\u0017/<\bGu\u0015)fT*O\u0015Z`\u0003(=V'Mv_.%E#Mv_!!H!\nm}\u0000&&@dIi\u001C\bgu\u0015)h_tU\u0012gu\u0015)hT6Go\u0015$<\u0004\"Ai\u00154".length();
                                    chunkLength = '\u001c';
                                    position = -1;
                                    break;
                            }
                            key = 11;
                            position++;
                            chunk = encoded.substring(position, position + chunkLength);
                            mode = 0;
                            break;
                        }
                        checkDone = false;
                        continue;
                    }
                    int xorKey = currentKey;
                    int xorIndex = charIndex;
                    while (true) {
                        int salt;
                        switch (charIndex % 7) {
                            case 0:
                                salt = 35;
                                break;
                            case 1:
                                salt = 14;
                                break;
                            case 2:
                                salt = 123;
                                break;
                            case 3:
                                salt = 76;
                                break;
                            case 4:
                                salt = 67;
                                break;
                            case 5:
                                salt = 47;
                                break;
                            default:
                                salt = 79;
                                break;
                        }
                        chars[xorIndex] = (char) (chars[xorIndex] ^ (xorKey ^ salt));
                        charIndex++;
                        if (currentKey != 0) {
                            checkDone = true;
                            break;
                        }
                        xorKey = currentKey;
                        xorIndex = currentKey;
                    }
                }
            }
        }
        strings = table;
        currentDirectory = null;
    }

    public FileDockable(@NonNull LicenseSession value, @NonNull Path path, @NonNull PropertyMap properties) {
        super(value, path, properties);
        initialize(properties);
    }

    protected final void initialize(PropertyMap properties) {
        setUpPanel();
        setUpComponents();
        leftTitle = createToolBar();
        rightTitle = createRightTitle(properties);
        installTitles();
        final DefaultDockActionSource actionSource = createActionSource();
        setActionOffers(actionSource);
        registerActionSource(actionSource);
    }

    @Override
    protected java.nio.file.Path getDefaultPath() {
        return Paths.get(strings[9]);
    }

    @Override
    public String getDisplayName() {
        return Messages.get(strings[11]);
    }

    @Override
    public final String getTitleText() {
        Converter converter = AppContext2.getInstance().getConverter();

        String title = Messages.get(strings[17]);

        if (!(converter instanceof ConnectionRegistry))
            return title;

        java.nio.file.Path path = ((ConnectionRegistry) converter).getPath();
        if (Checks.isEmpty(path))
            return title;

        title += strings[10] + path.toString() + "";

        if (!path.toFile().exists()) {

            JOptionPane.showMessageDialog(AppContext.current().map(AppContext::getDialog).orElse(null),
                    Messages.get(strings[5],
                            strings[6],
                            strings[24], path.toString()),
                    strings[15],
                    JOptionPane.INFORMATION_MESSAGE);
        }
        return title;
    }

    @Override
    protected final JToolBar createToolBar() {
        JToolBar toolList = super.createToolBar();
        toolList.add(new JToolBar.Separator());
        addOpenAction(toolList);
        addNewAction(toolList);
        addCloseAction(toolList);
        addToggleAction(toolList);
        addExtras(toolList);
        addExportAction(toolList);
        return toolList;
    }


    public void addOpenAction(JToolBar toolList) {
        OpenAction bl = new OpenAction(this, null);
        Messages name = new Messages(strings[32], new Messages(strings[18]));
        List urls = ButtonFactory.iconList(strings[29], strings[23]);

        toolList.add(ButtonFactory.createButton(Messages.EMPTY, urls, strings[30], null, bl, name, 32));
    }

    public void addNewAction(JToolBar toolList) {
        NewAction bl = new NewAction(this, null);
        List urls = ButtonFactory.iconList(strings[3], strings[13]);

        Messages name = new Messages(strings[8]);
        toolList.add(ButtonFactory.createButton(Messages.EMPTY, urls, strings[21], null, bl, name, 32));
    }

    public void addCloseAction(JToolBar toolList) {
        CloseAction bl = new CloseAction(this, null);
        List urls = ButtonFactory.iconList(strings[20], strings[0]);

        Messages name = new Messages(strings[22]);
        toolList.add(ButtonFactory.createButton(Messages.EMPTY, urls, strings[21], null, bl, name, 32));
        toolList.add(new JToolBar.Separator());
    }

    public void addToggleAction(JToolBar toolList) {
        ToggleAction bl = new ToggleAction(this, null);
        List urls = ButtonFactory.iconList(strings[16], strings[7]);
        Messages name = new Messages(strings[12]);
        JToggleButton toggleButton = ButtonFactory.createToggleButton(Messages.EMPTY, urls, strings[21], null, bl, name, 32);
        toolList.add(toggleButton);
        toggleButton.setSelected(ClContext.isActive());
    }

    public void addExtras(JToolBar toolList) {

    }


    public void addExportAction(JToolBar toolList) {
        List urls = ButtonFactory.iconList(strings[27]);

        Messages name = new Messages(strings[19]);
        ExportAction bl = new ExportAction(this, null);

        toolList.add(ButtonFactory.createButton(Messages.EMPTY, urls, strings[2], null, bl, name, 32), strings[28]);
    }


    private Messages buildToggleLabel() {
        boolean result = ProjectManager.getInstance().isExpanded();
        Messages label = new Messages(
                result ? strings[4] : strings[31]);
        return label;
    }

    final void openFiles() {
        List filters = new ArrayList<>();
        filters.add(ProjectManager.fileFilters.create(new Messages(strings[14])));
        Messages title = new Messages(strings[33]);
        FileSelection result = FileDialogs.show(DialogMode.OPEN_MULTIPLE, currentDirectory, null,
                filters, null, title);
        if (!result.isApproved())
            return;
        List<File> files = result.getFiles();
        currentDirectory = result.getFile().getParentFile();
        ProjectManager.getInstance().open(files);
    }

    final void saveFile() {
        List filters = new ArrayList<>();
        filters.add(ProjectManager.fileFilters.create(new Messages(strings[1])));
        Messages title = new Messages(strings[26]);
        FileSelection result = FileDialogs.show(DialogMode.SAVE_ONE, currentDirectory, null,
                filters, null, title);
        if (!result.isApproved())
            return;
        File file = result.getFile();
        currentDirectory = file.getParentFile();
        ProjectManager.getInstance().save(file);
    }


    public void rebuildContent() {
        DebugContent debugContent;
        DebugSource debugSource;
        GHelpContent helpContent;
        HelpSource helpSource;
        ProjectContent projectContent;
        Source projectSource;

        controller.clear();
        if (rightTitle.getCurrent() != null)
            Log.logger.error(strings[25]);
        if (getContentPanel().getComponentCount() > 1)
            getContentPanel().remove(1);

        helpContent = new GHelpContent();
        helpSource = new HelpSource(helpContent, context);
        rightTitle.add(helpContent, context, helpSource);

        projectContent = ProjectManager.getInstance().getContent();
        projectSource = new Source(projectContent, context);
        rightTitle.add(projectContent, context, projectSource);

        if (CheckStep.isEnabled(CheckStep.DebugMode)) {
            debugContent = new DebugContent(ProjectManager.getInstance());
            debugSource = new DebugSource(debugContent, context);
            rightTitle.add(debugContent, context, debugSource);
        }

        rightTitle.build();

        getContentPanel().add(rightTitle.getComponent(), 1);
        if (Logger2.current() != null)
            controller.register(new Logger2[] { Logger2.current() });
    }

}
