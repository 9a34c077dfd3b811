package unnamed;

import java.awt.Dimension;

import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

public class SectionPanel extends JPanel
{
    protected JPanel topPanel, middlePanel, bottomPanel;
    private static final String[] str;
    
    public static final byte FLAG_TOP = 1;
    public static final byte FLAG_MIDDLE = 1 << 1;
    public static final byte FLAG_BOTTOM = 1 << 2;
    protected byte flags = 0;
    
    static
    {
        // the layout constraints are stored as length-prefixed, xor-encoded segments
        final String[] decoded = new String[8];
        int count = 0;
        String packed = ")/\u00178Nf\r\u0011-\t;\u0019\u000BbCd\u0002%VL\n)\u0015>0KT5/\u00138\u0002)\u0015";
        int packedLength = packed.length();
        int segmentLength = 6;
        int key = 103;
        int pos = -1;
        boolean lastPart = false;
        while (true)
        {
            pos++;
            final char[] chars = packed.substring(pos, pos + segmentLength).toCharArray();
            int k = 0;
            do
            {
                final int mask;
                switch (k % 7)
                {
                    case 0:
                        mask = 21;
                        break;
                    case 1:
                        mask = 47;
                        break;
                    case 2:
                        mask = 2;
                        break;
                    case 3:
                        mask = 48;
                        break;
                    case 4:
                        mask = 94;
                        break;
                    case 5:
                        mask = 92;
                        break;
                    default:
                        mask = 37;
                        break;
                }
                chars[k] = (char) (chars[k] ^ (key ^ mask));
                k++;
            }
            while (k < chars.length);
            decoded[count++] = new String(chars).intern();
            pos += segmentLength;
            if (pos < packedLength)
            {
                segmentLength = packed.charAt(pos);
                continue;
            }
            if (lastPart)
                break;
            packed = "yEaSqc\n(\fjM>$\u0004A}Vb\ryEaSqc\n*\fjM>$\u000BAG\u007FP&\u007FLsLab";
            packedLength = packed.length();
            segmentLength = 13;
            key = 15;
            pos = -1;
            lastPart = true;
        }
        str = decoded;
    }
    
    protected boolean hasFlag(byte flag)
    {
        return ( flags & flag ) != 0;
    }
    
    public SectionPanel(byte flags)
    {
        topPanel = new JPanel();
        middlePanel = new JPanel();
        bottomPanel = new JPanel();
        this.flags = flags;
        
        setBounds(100, 100, 450, 300);
        setPreferredSize(new Dimension(700, 700));
        setLayout(new MigLayout("", str[7], str[2]));
        initSections();
    }
    
    public void initSections()
    {
        if (hasFlag(FLAG_TOP))
            buildTop();
        if (hasFlag(FLAG_MIDDLE))
            buildMiddle();
        if (hasFlag(FLAG_BOTTOM))
            buildBottom();
    }
    
    protected void buildTop()
    {
        topPanel.setLayout(new MigLayout("",  str[7], str[3]));
        add(topPanel, str[6]);
        afterTopBuilt();
    }
    
    protected void afterTopBuilt()
    {
        
    }
    
    protected void buildMiddle()
    {
        middlePanel.setLayout(new MigLayout("", str[7], str[3]));
        add(middlePanel, str[1]);
        afterMiddleBuilt();
    }
    
    protected void afterMiddleBuilt()
    {
        
    }
    
    protected void buildBottom()
    {
        bottomPanel.setLayout(new MigLayout("", str[0], str[5]));
        add(bottomPanel, str[4]);
        afterBottomBuilt();
    }
    
    protected void afterBottomBuilt()
    {
        
    }
}
