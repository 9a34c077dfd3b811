package unnamed;

import java.io.File;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.filechooser.FileNameExtensionFilter;

public class PathSelectionFrame extends JFrame
{
    private JTextField sourcePathField;
    private JTextField targetPathField;
    private JButton convertButton;
    private AppFileChooser sourceChooser;
    private AppFileChooser targetChooser;
    private static final String[] STRINGS;
    public static void main(String[] args)
    {
        try
        {
            String path = new String();
            if(args.length > 0) path = args[0];
            new PathSelectionFrame(path).setVisible(true);

        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    public PathSelectionFrame(String path)
    {
        setResizable(false);
        setTitle(STRINGS[5]);
        setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        setBounds(100, 100, 450, 190);
        JPanel contentPane = new JPanel();
        contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
        setContentPane(contentPane);
        sourcePathField=new JTextField();
        sourcePathField.setColumns(10);
        JButton sourcePathButton=new JButton(STRINGS[0]);
        String value = DefaultConfig.getCurrentValue();
        JLabel firstLabel = new JLabel(STRINGS[17]);
        JLabel secondLabel = new JLabel(STRINGS[11]);
        targetPathField=new JTextField();
        targetPathField.setColumns(10);
        targetPathField.setText(new File(STRINGS[1]).getAbsolutePath());
        JButton targetButton=new JButton(STRINGS[2]);
        convertButton=new JButton(STRINGS[15]);
        convertButton.setEnabled(false);
        JButton exitButton=new JButton(STRINGS[4]);
        sourceChooser = new AppFileChooser();
        sourceChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        sourceChooser.setDialogTitle(STRINGS[10]);
        targetChooser = new AppFileChooser();
        targetChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        targetChooser.setDialogTitle(STRINGS[6]);
        targetChooser.setFileFilter(new FileNameExtensionFilter(STRINGS[13], STRINGS[9]));
        targetChooser.setSelectedFile(new File(STRINGS[16]));
        GroupLayout layout=new GroupLayout(contentPane);
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addGap(2)
                                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                        .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                                        .addGroup(layout.createParallelGroup(Alignment.TRAILING)
                                        .addComponent(sourcePathField, GroupLayout.DEFAULT_SIZE, 325, Short.MAX_VALUE)
                                        .addComponent(targetPathField, GroupLayout.DEFAULT_SIZE, 325, Short.MAX_VALUE))
                                        .addGap(18)
                                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                        .addComponent(targetButton)
                                        .addComponent(sourcePathButton)))
                                        .addGroup(layout.createSequentialGroup()
                                        .addComponent(convertButton, GroupLayout.DEFAULT_SIZE, 206, Short.MAX_VALUE)
                                        .addPreferredGap(ComponentPlacement.UNRELATED)
                                        .addComponent(exitButton, GroupLayout.DEFAULT_SIZE, 206, Short.MAX_VALUE))))
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(firstLabel))
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(secondLabel)))
                        .addContainerGap()));
        layout.setVerticalGroup(layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addComponent(firstLabel)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                                .addComponent(sourcePathField, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                        .addComponent(sourcePathButton))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(secondLabel)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(targetPathField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(targetButton))
                .addGap(7)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(exitButton)
                        .addComponent(convertButton))
                .addContainerGap(32, Short.MAX_VALUE)));
        contentPane.setLayout(layout);
        sourcePathButton.addActionListener(event->chooseSource());
        targetButton.addActionListener(event->chooseTarget());
        convertButton.addActionListener
                (
                    event->
                    {
                        DirectoryScanner.scanPath(sourcePathField.getText());
                        CacheLoader.updateEntries();
                        Launcher.launch
                        (
                                DefaultConfig.createConfigFile(targetPathField.getText())
                        );
                        OpenResultDialog dialog = new OpenResultDialog(new File(targetPathField.getText()), this);
                        dialog.setVisible(true);
                    }
                );
        exitButton.addActionListener
                (
                    event->
                    {
                        setVisible(false);
                        System.exit(2);
                    }
                );
        if(!path.equals(""))
        {
            sourcePathField.setText(path);
            Log.logger.info(STRINGS[8] + sourcePathField.getText());
            targetPathField.setText(new File(new File(sourcePathField.getText())
                    .getParentFile(), STRINGS[16]).getPath());
            Log.logger.info(STRINGS[3] + targetPathField.getText());
            convertButton.setEnabled(true);
        }
        if(value != null)
        {
            Diagnostics.report("");
        }
    }

    private void chooseSource()
    {
        int button = sourceChooser.showOpenDialog(this);
        requestFocus();
        switch(button)
        {
            case 0:
                if (sourceChooser.getSelectedFile() != null)
                {
                    sourcePathField.setText(sourceChooser.getSelectedFile().getAbsolutePath());
                    if (!sourcePathField.getText().equals("") && !targetPathField.getText().equals(""))
                        convertButton.setEnabled(true);
                }
                return;
        }
    }

    private void chooseTarget()
    {
        int button=targetChooser.showOpenDialog(this);
        requestFocus();
        switch(button)
        {
            case 0:
                if(targetChooser.getSelectedFile()!=null)
                {
                    targetPathField.setText(targetChooser.getSelectedFile().getAbsolutePath());
                    if(!targetPathField.getText().endsWith(STRINGS[7]))
                        targetPathField.setText(targetPathField.getText() + STRINGS[12]);
                    if(!sourcePathField.getText().equals("") && !targetPathField.getText().equals(""))
                        convertButton.setEnabled(true);
                }
                return;
        }
    }

    // decodes the string table from two length-prefixed blobs
    static
    {
        String[] strings = new String[18];
        int count = 0;
        String blob = "\u0000-ts'}T*+ki \u000B/,hh=v\u0013m&hj\t\u0000-ts'}Zmk\r\f0ol!lT%,wyn8\u0004\u0006=rh\u000E\u0005*wx1jT/,hh=v\u0013";
        int blobLength = "\u0000-ts'}T*+ki \u000B/,hh=v\u0013m&hj\t\u0000-ts'}Zmk\r\f0ol!lT%,wyn8\u0004\u0006=rh\u000E\u0005*wx1jT/,hh=v\u0013".length();
        int segmentLength = 12;
        int position = -1;
        int key = 87;
        boolean secondBlob = false;
        while(true)
        {
            position++;
            String segment = blob.substring(position, position + segmentLength);
            char[] chars = segment.toCharArray();
            int index = 0;
            do
            {
                int mask;
                switch(index % 7)
                {
                    case 0:
                        mask = 20;
                        break;
                    case 1:
                        mask = 18;
                        break;
                    case 2:
                        mask = 76;
                        break;
                    case 3:
                        mask = 75;
                        break;
                    case 4:
                        mask = 3;
                        break;
                    case 5:
                        mask = 79;
                        break;
                    default:
                        mask = 35;
                }
                chars[index] = (char)(chars[index] ^ (key ^ mask));
                index++;
            }
            while(index < chars.length);
            strings[count++] = new String(chars).intern();
            position += segmentLength;
            if(position < blobLength)
            {
                segmentLength = blob.charAt(position);
            }
            else if(!secondBlob)
            {
                secondBlob = true;
                blob = "lA\u0018\u001FK\u00118[A\u0012PW\u0001l_\\\u0003P{'N\u000FO\u001E\u001C]\u0004\u0001J\u0004\u0006\u000F|F\u0002\u0002[\u00118IF\u001B\u0014]\u0006\"\u000F\u0003LZ\u0001\u0019lA\u0018\u001FK\u00118[A\u0012P^\u001BtKL\u0005PL\u001B8C@\u0004\u0004\u0011`\\\u0003\u0000M\u00008I@\u001B\u0015\u0018\\[|\u007F^\u0004\u0001J\u0004\u0006\tlz!P^\u001DtJZ\fsE\u001E\u0003L\u001DvH\u0007\u0014\u0003N\u0007lF\u0019\u0006]\u0006l\u000BC@\u0004\u0004Q\u001A\u007F\u0001J\u0004\u0006\r|F\u0002\u0002[\u00118IF\u001B\u0014]\u0006";
                blobLength = "lA\u0018\u001FK\u00118[A\u0012PW\u0001l_\\\u0003P{'N\u000FO\u001E\u001C]\u0004\u0001J\u0004\u0006\u000F|F\u0002\u0002[\u00118IF\u001B\u0014]\u0006\"\u000F\u0003LZ\u0001\u0019lA\u0018\u001FK\u00118[A\u0012P^\u001BtKL\u0005PL\u001B8C@\u0004\u0004\u0011`\\\u0003\u0000M\u00008I@\u001B\u0015\u0018\\[|\u007F^\u0004\u0001J\u0004\u0006\tlz!P^\u001DtJZ\fsE\u001E\u0003L\u001DvH\u0007\u0014\u0003N\u0007lF\u0019\u0006]\u0006l\u000BC@\u0004\u0004Q\u001A\u007F\u0001J\u0004\u0006\r|F\u0002\u0002[\u00118IF\u001B\u0014]\u0006".length();
                segmentLength = 26;
                position = -1;
                key = 59;
            }
            else
            {
                break;
            }
        }
        STRINGS = strings;
    }

}
