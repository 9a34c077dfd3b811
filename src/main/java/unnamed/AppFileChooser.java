package unnamed;

import support.NonNull;

import java.awt.Color;
import java.awt.Component;
import java.awt.HeadlessException;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;
import java.net.URL;
import java.nio.file.Path;
import java.util.Iterator;
import java.util.List;

import javafx.stage.FileChooser.ExtensionFilter;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class AppFileChooser extends JFileChooser implements FileDialogHost
{
    private JDialog dialog;
    private Image dialogIcon;
    private static File defaultDirectory;
    private static final String[] strings;

    static
    {
        // Decode the packed string table
        String[] decoded = new String[2];
        int count = 0;
        String packed = "\t\u0016sP8S{8\u0014vR&\u0012l7\u0013\t\u0018\u001Bq\u00152\u0014u<\u0004";
        int chunkLength = '\u0010';
        int pos = -1;
        while (true)
        {
            pos++;
            char[] chars = packed.substring(pos, pos + chunkLength).toCharArray();
            int j = 0;
            do
            {
                int mask;
                switch (j % 7)
                {
                    case 0:
                        mask = 32;
                        break;
                    case 1:
                        mask = 14;
                        break;
                    case 2:
                        mask = 100;
                        break;
                    case 3:
                        mask = 76;
                        break;
                    case 4:
                        mask = 45;
                        break;
                    case 5:
                        mask = 4;
                        break;
                    default:
                        mask = 96;
                        break;
                }
                chars[j] = (char) (chars[j] ^ (121 ^ mask));
            } while (++j < chars.length);
            decoded[count++] = new String(chars).intern();
            pos += chunkLength;
            if (pos >= packed.length())
            {
                break;
            }
            chunkLength = packed.charAt(pos);
        }
        strings = decoded;
    }

    public static void setDefaultDirectory(File dir)
    {
        defaultDirectory = dir;
    }

    public File getDefaultDirectory()
    {
        return defaultDirectory;
    }

    public AppFileChooser(File dir)
    {
        setCurrentDirectory(dir);
        addComponentListener(new ChooserComponentListener(this));
    }

    public AppFileChooser()
    {
        this(defaultDirectory);
    }

    public void restoreDirectory()
    {
        try
        {
            if ((defaultDirectory == null) || !defaultDirectory.exists())
            {
                return;
            }
            setCurrentDirectory(defaultDirectory);
        } catch (HeadlessException e)
        {
            throw unwrap(e);
        }
    }

    @Override
    protected JDialog createDialog(Component parent) throws HeadlessException
    {
        JDialog dialog = super.createDialog(parent);
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        Image image = dialogIcon != null ? dialogIcon : toolkit.getImage(ResourceLocator.getDefaultUrl());
        dialog.setIconImage(image);
        this.dialog = dialog;
        return this.dialog;
    }

    @Override
    public int showOpenDialog(Component parent)
    {
        AppStrings.setReady(false);
        int choice = super.showOpenDialog(parent);
        AppStrings.setReady(true);
        return choice;
    }

    @Override
    public void approveSelection()
    {
        try
        {
            super.approveSelection();
            if (getSelectedFile() == null)
            {
                return;
            }
        } catch (HeadlessException e)
        {
            throw unwrap(e);
        }
    }

    @Override
    public void setFileSelectionMode(int mode)
    {
        try
        {
            super.setFileSelectionMode(mode);
            if (mode == JFileChooser.DIRECTORIES_ONLY)
            {
                addChoosableFileFilter(new DirectoryFileFilter());
            }
        } catch (HeadlessException e)
        {
            throw unwrap(e);
        }
    }

    @Override
    public int showDialog(Component parent, String approveButtonText)
    {
        AppStrings.setReady(false);
        int choice = super.showDialog(parent, approveButtonText);
        AppStrings.setReady(true);
        return choice;
    }

    @Override
    public int showSaveDialog(Component parent)
    {
        AppStrings.setReady(false);
        int choice = super.showSaveDialog(parent);
        AppStrings.setReady(true);
        return choice;
    }

    public void setDialogIcon(String iconPath)
    {
        URL url = ResourceLocator.findBaseResource(iconPath);
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        dialogIcon = toolkit.getImage(url);
        if (this.dialog != null)
            this.dialog.setIconImage(dialogIcon);
    }

    @Override
    public void updateUI()
    {
        // Store old L&F
        LookAndFeel old = UIManager.getLookAndFeel();

        // Install system L&F
        try
        {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        }
        catch (Throwable ex)
        {
            old = null;
        }

        // Update the JFileChooser
        super.updateUI();

        // Restore old L&F (AFTER calling super.updateUI())
        if (old != null)
        {
            Color background = UIManager.getColor(strings[0]);
            setBackground(background);
            setOpaque(true);
            try
            {
                UIManager.setLookAndFeel(old);
            } catch (UnsupportedLookAndFeelException e)
            {
                Log.logger.debug(Log.stackTrace(e));
            }
        }
    }

    // Resolves the selected file through the given extension
    public File resolveSelection (FileExtensionImpl ext, boolean autoApply)
    {
        return ext.resolve (getSelectedFile(), autoApply);
    }

    // Show a directory-chooser dialog, using supplied title
    public static Path chooseFile(String dialogTitle, Path defaultPath,
    	Component pdw)
    {
        return chooseFileWithOptions(dialogTitle, defaultPath, null, pdw,
            JFileChooser.DIRECTORIES_ONLY, null, false);
    }

    // modeInt is one of {JFileChooser.DIRECTORIES_ONLY, FILES_ONLY, FILES_AND_DIRECTORIES}
    // defaultPath may be null; a blank selectedFileName leaves the selection unset
    // with restrictExts, the first extension of the last filter is appended to selectedFileName

    public static Path chooseFileWithOptions(String dialogTitle, Path defaultPath, String selectedFileName,
    	Component pdw, int modeInt, List<TypeFileFilter> fileFilters, boolean restrictExts
    )
    {
        AppFileChooser chooser = new AppFileChooser();
        try
        {
            // Set default-path
            if (defaultPath != null)
            {
                chooser.setCurrentDirectory(defaultPath.toFile());
            }

            // Provide default-selection, if given
            if (!Checks.isBlank(selectedFileName))
            {
                if (restrictExts && !Checks.isEmpty(fileFilters))
                {
                    // Add first ext of the last listed filter to default filename
                    String defaultFileExt = fileFilters.get(fileFilters.size()-1)
                            .getFilters()[0].getDottedExtension();
                    selectedFileName = selectedFileName + "" + defaultFileExt;
                }

                // Set selected file
                chooser.setSelectedFile(new File(selectedFileName));
            }
        } catch (HeadlessException e)
        {
            throw unwrap(e);
        }

        // Set dialog title
        chooser.setDialogTitle( dialogTitle );

        // Show dialog and return results
        return chooser.showFileDialog(dialogTitle, pdw, modeInt,
                fileFilters, restrictExts);
    }

    public Path showFileDialog (String dialogTitle, Component pdw, int modeInt,
    	List<TypeFileFilter> filters, boolean restrictExts
    )
    {
        // Configure File Filters
        setMultiSelectionEnabled( false );
        try {
            setFileSelectionMode(modeInt);
        } catch (HeadlessException e)
        {
            throw unwrap(e);
        }
        setAcceptAllFileFilterUsed( filters == null ); // true if no file filters specified

        if (filters != null) {
            // set each filter in turn; the last one stays selected
            for (Iterator<TypeFileFilter> it = filters.iterator(); it.hasNext(); )
            {
                setFileFilter( it.next() );
            }
        }

        // Open JFileChooser dialog
        int returnVal = showDialog(pdw, dialogTitle);
        try
        {
            if (returnVal != JFileChooser.APPROVE_OPTION) return null;
        } catch (HeadlessException e)
        {
            throw unwrap(e);
        }
        // get selected file name
        File selectedFile = getSelectedFile();

        // if restricted and the file doesn't match the filter's extensions, append its first extension
        TypeFileFilter ffilter;
        if (getFileFilter() instanceof TypeFileFilter)
            ffilter = (TypeFileFilter)getFileFilter();
        else // fall back to a filter without extension
        {
            ffilter = new TypeFileFilter(strings[1], FileExtensionImpl.EMPTY);
            restrictExts = false;
        }

        Path path = selectedFile.toPath();

        if (restrictExts && !DefaultPaths.matchesExtensions(path, ffilter.getFilters()))
        {
            path = DefaultPaths.appendExtension
                    (path, ffilter.getFilters()[0], true);
        } else {
            path = path.toAbsolutePath();
        }

        return path;
    }

    @Override
    @NonNull
    public FileSelection createPathSelector(DialogMode mode, File path, String type, List<ExtensionFilter> filters, Messages messages)
    {
        throw new UnsupportedFeatureException();
    }

    private static HeadlessException unwrap(HeadlessException e)
    {
        return e;
    }
}
