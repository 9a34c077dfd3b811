package unnamed;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;

import net.miginfocom.swing.MigLayout;

public class InfoPanel2 extends JPanel implements Identifiable {
	
    public void refresh()
    {
        refreshContents();
    }

	private ImageIcon grayIcon;
    private ImageIcon greenIcon;
    private ImageIcon yellowIcon;
    
    private ImageIcon blueIcon;
    private ImageIcon redIcon;
    private ImageIcon orangeIcon;
    private ImageIcon noIcon = null;
    
    private JPanel contentPanel = new JPanel();
    
    private DocumentState item = null;
    
    private static final String heading;

	private HTMLEditorKit  editorKit = new HTMLEditorKit();
	
    public InfoPanel2( String name, ItemContext context, TranslateViewport viewport)
    {
        controller = null;
        controller = viewport;
        AppContext.getInstance().addListener(this);
        if(controller != null)
            controller.setListener(this);
        String iconDir = strings[ 43 ]; 
        try
        {
            blueIcon = IconLoader.loadIcon( iconDir, strings[ 3 ], 16); 
            grayIcon = IconLoader.loadIcon( iconDir, strings[ 16 ], 16);
            greenIcon = IconLoader.loadIcon( iconDir, strings[ 163 ], 16); 
            yellowIcon = IconLoader.loadIcon( iconDir, strings[ 153 ], 16); 
            redIcon = IconLoader.loadIcon( iconDir, strings[ 57 ], 16); 
            orangeIcon = IconLoader.loadIcon( iconDir, strings[ 66 ], 16);
        }
        catch(Exception e)
        {
            Log.logger.error(strings[ 17 ] + e.getMessage());
        }
        setLayout(new MigLayout( strings[ 121 ]) );
        
        add(contentPanel, strings[ 5 ]);
        
        item = null;
        addComponentListener(new ResizeListener(this));
        try {
            refreshContents();
        }
        catch(Exception e) {
            Log.logger.error(Log.getStackTrace(e));
        }
    }
    /** Shows the item (see {@link #setItem(DocumentState)}). */
    public void update(DocumentState newItem)
    {
        setItem(newItem);
    }

    public void setItem(DocumentState newItem)
    {
        item = newItem;
        refreshContents();
    }
    
    private void addBasicRows()
    {
        try
        {
            addRow(strings[ 71 ],  item.getDisplayName());
            addRow(strings[ 42 ], item.getKind());
            if(item.getProperty(strings[ 147 ]) != null)
            {
                addRow(Messages.getString(strings[ 143 ], new Object[0]), item.getProperty(strings[ 89 ]).toString());
            }
            if(item.getProperty(strings[ 158 ]) != null)
            {
                addRow(Messages.getString(strings[ 161 ], new Object[0]), item.getProperty(strings[ 86 ]).toString(), 2, true);
            }
            addIconRow(Messages.getString(strings[ 10 ], new Object[0]), modeIcon);
            addIconRow(Messages.getString(strings[ 38 ], new Object[0]), sizeIcon);
            addIconRow(Messages.getString(strings[ 27 ], new Object[0]), typeIcon);
            addIconRow(Messages.getString(strings[ 116 ], new Object[0]), visibilityIcon, 2, true);
        }
        catch(Exception e)
        {
            Log.logger.error(Log.getStackTrace(e));
        }
    }
    
    private void addModelRows()
    {
        addRow(strings[ 118 ], item.getDisplayName());
        addRow(strings[ 165 ], item.getKind());
        if(item.getProperty(strings[ 89 ]) != null)
        {
            addRow(Messages.getString(strings[ 136 ], new Object[0]), item.getProperty(strings[ 89 ]).toString());
        }
        if(item.getProperty(strings[ 86 ]) != null)
        {
            addRow(Messages.getString(strings[ 146 ], new Object[0]), item.getProperty(strings[ 86 ]).toString(), 2, true);
        }
        addIconRow(Messages.getString(strings[ 4 ], new Object[0]), modeIcon);
        addIconRow(Messages.getString(strings[ 34 ], new Object[0]), visibilityIcon, true);

    }

    private void addExtendedRows()
    {
        addRow(strings[ 118 ], item.getDisplayName());
        addRow(strings[ 165 ], item.getKind());
        if(item.getProperty(strings[ 89 ]) != null)
        {
            addRow(Messages.getString(strings[ 136 ], new Object[0]), item.getProperty(strings[ 89 ]).toString());
        }
        if(item.getProperty(strings[ 86 ]) != null)
        {
            addRow(Messages.getString(strings[ 146 ], new Object[0]), item.getProperty(strings[ 86 ]).toString(), 2, true);
        }
        addIconRow(Messages.getString(strings[ 4 ], new Object[0]), modeIcon);
        addIconRow(Messages.getString(strings[ 34 ], new Object[0]), visibilityIcon, true);
        addIconRow(Messages.getString(strings[ 40 ], new Object[0]), lockIcon, true);

    }

    private void addFullRows()
    {
        addRow(strings[ 118 ], item.getDisplayName());
        addRow(strings[ 165 ], item.getKind());
        if(item.getProperty(strings[ 89 ]) != null)
        {
            addRow(Messages.getString(strings[ 136 ], new Object[0]), item.getProperty(strings[ 89 ]).toString());
        }
        if(item.getProperty(strings[ 86 ]) != null)
        {
            addRow(Messages.getString(strings[ 146 ], new Object[0]), item.getProperty(strings[ 86 ]).toString(), 2, true);
        }
        addIconRow(Messages.getString(strings[ 4 ], new Object[0]), modeIcon);
        addIconRow(Messages.getString(strings[ 34 ], new Object[0]), visibilityIcon, true);
        addIconRow(Messages.getString(strings[ 156 ], new Object[0]), lockIcon, true);
    }
    
    private void addHyperlinkRows()
    {
        //Display name
        addRow(strings[ 118 ], item.getDisplayName());
        //Type
        addRow(strings[ 165 ], item.getKind());
        if(item.getProperty(strings[ 164 ]) != null)
        {
            addRow(Messages.getString(strings[ 60 ], new Object[0]), (String)item.getProperty(strings[ 68 ]));

        }
        if(item.getProperty(strings[ 29 ]) != null)
        {
            addRow(Messages.getString(strings[ 96 ], new Object[0]), (String)item.getProperty(strings[ 90 ]));
        }
        if(item.getProperty(strings[ 79 ]) != null)
        {   
            addRow(Messages.getString(strings[ 114 ], new Object[0]), (String)item.getProperty(strings[ 125 ]), true);
        }
        addRow(Messages.getString(strings[ 115 ], new Object[0]), modeLabel);
        
        addIconRow(Messages.getString(strings[ 4 ], new Object[0]), modeIcon);
        addIconRow(Messages.getString(strings[ 36 ], new Object[0]), sizeIcon, 2);
        addIconRow(Messages.getString(strings[ 34 ], new Object[0]), visibilityIcon, 2, true);
    }
    
    private void addRow(String key, String value, int r, boolean edit)
    {
        try
        {
            JLabel keyLabel = new JLabel( "");
            JLabel valueLabel = new JLabel( "");
            String constraints = "";
            String s = value;
            if(s == null)
            {
                s= ""; 
            }
            keyLabel.setText(key);
            keyLabel.setOpaque(true);
            keyLabel.setBackground(new Color(240, 240, 240));
            keyLabel.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 0, Color.gray));
            keyLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            makeBold(keyLabel);
            contentPanel.add(keyLabel, strings[ 162 ] );
            valueLabel.setText(" " + s);
            valueLabel.setBorder(BorderFactory.createMatteBorder(1, 0, 1, 1, Color.gray));
            valueLabel.setOpaque(true);
            valueLabel.setBackground(new Color(240, 240, 240));
            if(edit)
            {
                constraints += strings[ 44 ]; 
            }
            if(r > 0)
            {
                constraints += strings[ 51 ]+ r;
            }
            contentPanel.add(valueLabel,  strings[ 128 ]+ constraints);
        }
        catch(Exception e)
        {
            Log.logger.error(Log.getStackTrace(e));
        }
    }
    
    private void addRow(String k1, String k2)
    {
        try
        {
            addRow(k1, k2, 0, false);
        }
        catch(Exception e)
        {
            Log.logger.error(Log.getStackTrace(e));
        }
    }
    
    private void addRow(String key, String value, boolean edit)
    {
        addRow(key, value, 0, edit);
    }
    
    private void addIconRow(String key, ImageIcon icon, int r, boolean edit)
    {
        JLabel keyLabel = new JLabel();
        JLabel iconLabel = new JLabel();
        String constraints = "";
        keyLabel.setText(key);
        keyLabel.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 0, Color.gray));
        keyLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        keyLabel.setOpaque(true);
        Color backg = new Color(240, 240, 240);
        makeBold(keyLabel);
        contentPanel.add(keyLabel, strings[ 151 ]);
        iconLabel.setIcon(icon);
        iconLabel.setOpaque(true);
        if(icon == redIcon)
        {
            backg = new Color(255, 220, 220);
        }
        if(icon == greenIcon)
        {
            backg = new Color(230, 255, 230);
        }
        if(icon == yellowIcon)
        {
            backg = new Color(255, 255, 230);
        }
        keyLabel.setBackground(backg);
        iconLabel.setBackground(backg);
        iconLabel.setBorder(BorderFactory.createMatteBorder(1, 0, 1, 1, Color.gray));
        if(r > 0)
        {
            constraints += strings[ 106 ]+ r;
        }
        if(edit)
        {
            constraints += strings[ 52 ];
        }
        contentPanel.add(iconLabel, strings[ 149 ]+ constraints);
    }
    
    private void addIconRow(String k1, ImageIcon ic)
    {
        addIconRow(k1, ic, 0, false);
    }
    
    private void addIconRow(String k1, ImageIcon ic, boolean edit) {
        addIconRow(k1, ic, 0, edit);
    }
    private void addIconRow(String k1, ImageIcon ic, int r) {
        addIconRow(k1, ic, r, false);
    }
    
    public void addStyleRules( String rules[]) {
        StyleSheet styleSH = editorKit.getStyleSheet();
        int i = 0;
        for ( i = 0; 
            i < rules.length;
            i++) {
            styleSH.addRule(rules[i]);
        }
    }

    private JPanel buildSections( int mode, int tab) {
        
        JLabel firstHeader = new JLabel();
        JLabel secondHeader = new JLabel();
        JLabel thirdHeader = new JLabel();
        JLabel fourthHeader = new JLabel();
        JLabel lastHeader = new JLabel();
        Font font = firstHeader.getFont();
        styleLabel( firstHeader, font, strings[ 6 ]);
        styleLabel(secondHeader, font, strings[ 170 ] );
        styleLabel( thirdHeader, font, strings[ 99 ] );
        styleLabel( fourthHeader, font, strings[ 154 ] );
        styleLabel( lastHeader, font, strings[ 119 ]);

        contentPanel.add( firstHeader, strings[ 41 ]);
        contentPanel.add( secondHeader, strings[ 41 ]);
        contentPanel.add( thirdHeader, strings[ 41 ]);
        contentPanel.add( fourthHeader, strings[ 41 ]);
        contentPanel.add( lastHeader, strings[ 104 ]);
        if ( item != null) {
            String kind = item.getType();
            if ( ItemRules.isApplicable(strings[ 88 ], 
                                    item)) {
                contentPanel = addSectionRow( 
                    strings[ 88 ], 
                    mode, 
                    tab,
                    contentPanel);                                
            }
            if ( ItemRules.isApplicable(strings[ 26 ],
                           item)) {
                contentPanel = addSectionRow( 
                    strings[ 26 ], 
                    mode, 
                    tab,
                    contentPanel);                                
            }
            if ( ItemRules.isApplicable(strings[ 132 ],
                           item)   ) {
                contentPanel = addSectionRow( 
                    strings[ 132 ], 
                    mode, 
                    tab,
                    contentPanel);                                
            }
            if ( ItemRules.isApplicable(strings[ 100 ],
                           item)   ) {
                contentPanel = addSectionRow( 
                    strings[ 100 ], 
                    mode, 
                    tab,
                    contentPanel);                                
            }
            if ( ItemRules.isApplicable(strings[ 46 ],
                           item)   ) {
                contentPanel = addSectionRow( 
                    strings[ 46 ], 
                    mode, 
                    tab,
                    contentPanel);                                
            }
            if ( ItemRules.isApplicable(strings[ 12 ],
                           item)   ) {
                contentPanel = addSectionRow( 
                    strings[ 12 ], 
                    mode, 
                    tab,
                    contentPanel);                                
            }
            if ( ItemRules.isApplicable(strings[ 102 ],
                           item)   ) {
                contentPanel = addSectionRow( 
                    strings[ 102 ], 
                    mode, 
                    tab,
                    contentPanel);                                
            }
            if ( ItemRules.isApplicable(strings[ 109 ],
                           item)   ) {
                contentPanel = addSectionRow( 
                    strings[ 109 ], 
                    mode, 
                    tab,
                    contentPanel);                                
            }
            if ( ItemRules.isApplicable(strings[ 145 ],
                           item)   ) {
                contentPanel = addSectionRow( 
                    strings[ 145 ], 
                    mode, 
                    tab,
                    contentPanel);                                
            }
            if ( ItemRules.isApplicable(strings[ 152 ],
                           item)   ) {
                contentPanel = addSectionRow( 
                    strings[ 152 ], 
                    mode, 
                    tab,
                    contentPanel);                                
            }
            if ( ItemRules.isApplicable(strings[ 62 ],
                           item)   ) {
                contentPanel = addSectionRow( 
                    strings[ 62 ], 
                    mode, 
                    tab,
                    contentPanel);                                
            }
            if ( ItemRules.isApplicable(strings[ 141 ],
                           item)   ) {
                contentPanel = addSectionRow( 
                    strings[ 141 ], 
                    mode, 
                    tab,
                    contentPanel);                                
            }
            if ( ItemRules.isApplicable(strings[ 39 ],
                           item)   ) {
                contentPanel = addSectionRow( 
                    strings[ 39 ], 
                    mode, 
                    tab,
                    contentPanel);                                
            }
            if ( ItemRules.isApplicable(strings[ 167 ],
                           item)   ) {
                contentPanel = addSectionRow( 
                    strings[ 167 ], 
                    mode, 
                    tab,
                    contentPanel);                                
            }
            if ( ItemRules.isApplicable(strings[ 168 ],
                           item)   ) {
                contentPanel = addSectionRow( 
                    strings[ 168 ], 
                    mode, 
                    tab,
                    contentPanel);                                
            }
            if ( ItemRules.isApplicable(strings[ 9 ],
                           item)   ) {
                contentPanel = addSectionRow( 
                    strings[ 9 ], 
                    mode, 
                    tab,
                    contentPanel);                                
            }
            if ( ItemRules.isApplicable(strings[ 92 ],
                           item)   ) {
                contentPanel = addSectionRow( 
                    strings[ 92 ], 
                    mode, 
                    tab,
                    contentPanel);                                
 
            }
            if ( kind.equalsIgnoreCase(strings[ 14 ]) || 
                 kind.equalsIgnoreCase(strings[ 83 ])) {
                contentPanel = addSectionRow( 
                    strings[ 135 ], 
                    mode, 
                    tab,
                    contentPanel);                                
                contentPanel = addSectionRow( 
                    strings[ 78 ], 
                    mode, 
                    tab,
                    contentPanel);                                
            }
            
            if ( ItemRules.isApplicable(strings[ 113 ],
                           item)   ) {
                contentPanel = addSectionRow( 
                    strings[ 113 ], 
                    mode, 
                    tab,
                    contentPanel);                                
            }
            if ( ItemRules.isApplicable(strings[ 19 ],
                           item)   ) {
                contentPanel = addSectionRow( 
                    strings[ 19 ], 
                    mode, 
                    tab,
                    contentPanel);                                
            }
            if ( ItemRules.isApplicable(strings[ 61 ],
                           item)   ) {
                contentPanel = addSectionRow( 
                    strings[ 61 ], 
                    mode, 
                    tab,
                    contentPanel);                                
            }
            if ( ItemRules.isApplicable(strings[ 169 ],
                           item)   ) {
                contentPanel = addSectionRow( 
                    strings[ 169 ], 
                    mode, 
                    tab,
                    contentPanel);                                
            }
        }
        return contentPanel;    
    }
    


    // styles a bold, centered header cell
    private void styleLabel( JLabel name, Font f, String msg) {
        name.setText(Messages.getString(msg, new Object[0]));
        name.setHorizontalAlignment(SwingConstants.CENTER);
        name.setBorder(BorderFactory.createLineBorder(Color.gray));
        name.setOpaque(true);
        name.setBackground(Color.white);
        name.setFont(f.deriveFont(f.getStyle() ^ 1));
    }
    
    // adds the header row and the property rows that apply to the item
    private JPanel addPropertyRows( JPanel panel) {
        
        JLabel firstHeader = new JLabel();
        JLabel secondHeader = new JLabel();
        JLabel thirdHeader = new JLabel();
        JLabel fourthHeader = new JLabel();
        JLabel lastHeader = new JLabel();
        Font font = firstHeader.getFont();
        styleLabel( firstHeader, font, strings[ 140 ]);
        styleLabel( secondHeader, font, strings[ 72 ]);
        styleLabel( thirdHeader, font, strings[ 94 ]);
        styleLabel( fourthHeader, font, strings[ 70 ]);
        styleLabel( lastHeader, font, strings[ 110 ]);

        contentPanel.add( firstHeader, strings[ 8 ]);
        contentPanel.add( secondHeader, strings[ 126 ]);
        contentPanel.add( fourthHeader, strings[ 41 ]);
        contentPanel.add( lastHeader, strings[ 108 ]);
        if ( item == null) {
            return panel;            
        }
        item.getKind();
        if  (ItemRules.isApplicable(strings[ 73 ],item)) {
            panel = addPropertyRow( panel, strings[ 160 ]);
        }
        if  (ItemRules.isApplicable(strings[ 131 ],item)) {
            panel = addPropertyRow( panel, strings[ 103 ]);
        }
        if  (ItemRules.isApplicable(strings[ 150 ],item)) {
            panel = addPropertyRow( panel, strings[ 59 ]);
        }
        
        if  (ItemRules.isApplicable(strings[ 54 ],item)) {
            panel = addPropertyRow( panel, strings[ 101 ]);
        }
        if  (ItemRules.isApplicable(strings[ 64 ],item)) {
            panel = addPropertyRow( panel, strings[ 32 ]);
        }
        if  (ItemRules.isApplicable(strings[ 137 ],item)) {
            panel = addPropertyRow( panel, strings[ 142 ]);
        }
        return panel;

    }
    
    // adds one property row; unknown names add nothing
    private JPanel addPropertyRow( JPanel panel, 
                                  String opname) {
        if ( item == null) {
            return panel;
        }
        String kind;
        String values;
        String requirements;
        int status;
        int mode = 1;
        int tab = -1;
        String prefix = Messages.getString(strings[ 55 ], new Object[0]);

        if (opname.equals(strings[ 101 ])) {
            kind = strings[ 20 ];
            String unit = ItemRules.getVolumeUnit();
            values = !"".equals( unit) && unit != null ?
                    prefix + unit : "";
            requirements = item.getValue(NameParser.buildKey( opname, -1, -1,
                                                 false, false, false, false, true));
            status = item.getCheckStatus( NameParser.buildStatusKey( opname, mode, tab));
        } else if (opname.equals(strings[ 160 ])) {
            kind = strings[ 69 ];
            String unit = ItemRules.getAreaUnit();
            values = !"".equals( unit) && unit != null ?
                    prefix + unit : "";
            requirements = item.getValue(NameParser.buildKey( opname, -1, -1,
                                                 false, false, false, false, true));
            status = item.getCheckStatus( NameParser.buildStatusKey( opname, mode, tab));
        } else if (opname.equals(strings[ 32 ])) {
            kind = strings[ 129 ];
            String unit = ItemRules.getRateUnit();
            values = !"".equals( unit) && unit != null ?
                    prefix + unit : "";
            requirements = item.getValue(NameParser.buildKey( opname, -1, -1,
                                                 false, false, false, false, false));
            status = item.getCheckStatus( NameParser.buildStatusKey( opname, mode, tab));
        } else if (opname.equals(strings[ 103 ])) {
            kind = strings[ 23 ];
            String unit = ItemRules.getVolumeUnit();
            values = !"".equals( unit) && unit != null ?
                    prefix + unit : "";
            requirements = item.getValue(NameParser.buildKey( opname, -1, -1,
                                                 false, false, false, false, true));
            status = item.getCheckStatus( NameParser.buildStatusKey( opname, mode, tab));
        } else if (opname.equals(strings[ 142 ])) {
            kind = strings[ 93 ];
            String unit = ItemRules.getConstraintUnit();
            values = !"".equals( unit) && unit != null ?
                    prefix + unit : "";
            requirements = item.getValue(NameParser.buildKey( opname, -1, -1,
                                                 false, false, false, false, true));
            status = item.getCheckStatus( NameParser.buildStatusKey( opname, mode, tab));
        } else if (opname.equals(strings[ 59 ])) {
            kind = strings[ 1 ];
            String unit = ItemRules.getVolumeUnit();
            values = !"".equals( unit) && unit != null ?
                    prefix + unit : "";
            requirements = item.getValue(NameParser.buildKey( opname, -1, -1,
                                                 false, false, false, false, true));
            status = item.getCheckStatus( NameParser.buildStatusKey( opname, mode, tab));
        } else {
            return panel;
        }
        ImageIcon icon = status == 1 ? greenIcon :
                         status == 0 ? redIcon : noIcon;
        JLabel b = createLabel(kind, true);
        panel.add( b, strings[ 41 ]);
        panel.add( createLabel( values, false), strings[ 56 ]);
        panel.add( createLabel( requirements, false), strings[ 41 ]);
        b = createLabel("", false);
        if (icon != noIcon) {
            b.setIcon( icon);
        }
        panel.add( b, strings[ 104 ]);

        return panel;
    }
    
   
    public JPanel addSectionRow( String sname, 
                                  int mode, 
                                  int tab,
                                  JPanel panel) {
        String value = null;
        String requirements = null;
        String dimension = null;
        int status = -1;
        String kind = null;
        String prefix = Messages.getString(strings[ 63 ], new Object[0]);

        if (sname.equals(strings[ 139 ])) {
            kind = strings[ 157 ];
            String dim = item.getValue(NameParser.buildKey( sname, mode, tab, 
                                                   true, false, false, false, true)); 
            value = dim + strings[ 112 ] + ItemRules.getLengthUnit();
            requirements = item.getValue(NameParser.buildKey( sname, mode, tab, 
                                      false, false, false, false, true));
            dimension = item.getValue(NameParser.buildKey( strings[ 7 ], mode, tab, 
                                        false, false, false, false, true));
            status = item.getCheckStatus( NameParser.buildStatusKey( sname, mode, tab));
        } else if (sname.equals(strings[ 120 ])) {
            kind = strings[ 159 ];
            String dim = item.getValue(NameParser.buildKey( sname, mode, tab, 
                                                   true, false, false, false, true)); 
            value = dim + strings[ 112 ] + ItemRules.getLengthUnit();
            requirements = item.getValue(NameParser.buildKey( sname, mode, tab, 
                                      false, false, false, false, true));
            dimension = item.getValue(NameParser.buildKey( strings[ 25 ], mode, tab, 
                                        false, false, false, false, true));
            status = item.getCheckStatus( NameParser.buildStatusKey( sname, mode, tab));
        } else if (sname.equals(strings[ 91 ])) {
            kind = Messages.getString(strings[ 123 ], new Object[0]);
            String unit = ItemRules.getCapacityUnit();
            value = !"".equals( unit) && unit != null ? prefix + unit : "";
            requirements = " ";
            dimension = item.getValue(NameParser.buildKey( sname, mode, tab, 
                                        false, false, false, false, false));
            status = item.getCheckStatus( NameParser.buildStatusKey( sname, mode, tab));
        } else if (sname.equals(strings[ 24 ])) {
            kind = Messages.getString(strings[ 95 ], new Object[0]);
            String unit = ItemRules.getStorageUnit();
            value = !"".equals( unit) && unit != null ? prefix + unit : "";
            requirements = " ";
            dimension = item.getValue(NameParser.buildKey( sname, mode, tab, 
                                        false, false, false, false, false));
            status = item.getCheckStatus( NameParser.buildStatusKey( sname, mode, tab));
        } else if (sname.equals(strings[ 111 ])) {
            kind = strings[ 62 ];
            String unit = ItemRules.formatSecondaryUnits(item.getSecondaryUnits());
            value = !"".equals( unit) && unit != null ? prefix + unit : "";
            requirements = " ";
            dimension = item.getValue(NameParser.buildKey( sname, mode, tab, 
                                        false, false, false, false, true));
            status = item.getCheckStatus( NameParser.buildStatusKey( sname, mode, tab));
        } else if (sname.equals(strings[ 28 ])) {
            kind = strings[ 109 ];
            String unit = ItemRules.formatUnits(item.getUnits());
            value = !"".equals( unit) && unit != null ? prefix + unit : "";
            requirements = " ";
            dimension = item.getValue(NameParser.buildKey( sname, mode, tab, 
                                        false, false, false, false, true));
            status = item.getCheckStatus( NameParser.buildStatusKey( sname, mode, tab));
        } else if (sname.equals(strings[ 84 ])) {
            kind = strings[ 145 ];
            String unit = ItemRules.formatUnits(item.getUnits());
            value = !"".equals( unit) && unit != null ? prefix + unit : "";
            requirements = " ";
            dimension = item.getValue(NameParser.buildKey( sname, mode, tab, 
                                        false, false, false, false, true));
            status = item.getCheckStatus( NameParser.buildStatusKey( sname, mode, tab));
        } else if (sname.equals(strings[ 144 ])) {
            kind = strings[ 168 ];
            String unit = ItemRules.formatSecondaryUnits(item.getSecondaryUnits());
            value = !"".equals( unit) && unit != null ? prefix + unit : "";
            requirements = " ";
            dimension = item.getValue(NameParser.buildKey( sname, mode, tab, 
                                        false, false, false, false, true));
            status = item.getCheckStatus( NameParser.buildStatusKey( sname, mode, tab));
        } else if (sname.equals(strings[ 0 ])) {
            kind = strings[ 141 ];
            String unit = ItemRules.formatUnits(item.getUnits());
            value = !"".equals( unit) && unit != null ? prefix + unit : "";
            requirements = " ";
            dimension = item.getValue(NameParser.buildKey( sname, mode, tab, 
                                        false, false, false, false, true));
            status = item.getCheckStatus( NameParser.buildStatusKey( sname, mode, tab));
        } else if (sname.equals(strings[ 124 ])) {
            kind = strings[ 39 ];
            String unit = ItemRules.formatUnits(item.getUnits());
            value = !"".equals( unit) && unit != null ? prefix + unit : "";
            requirements = " ";
            dimension = item.getValue(NameParser.buildKey( sname, mode, tab, 
                                        false, false, false, false, true));
            status = item.getCheckStatus( NameParser.buildStatusKey( sname, mode, tab));
        } else if (sname.equals(strings[ 81 ])) {
            kind = Messages.getString(strings[ 15 ], new Object[0]);
            String unit = ItemRules.formatUnits(item.getUnits());
            value = !"".equals( unit) && unit != null ? prefix + unit : "";
            requirements = " ";
            dimension = item.getValue(NameParser.buildKey( sname, mode, tab, 
                                        false, false, false, false, true));
            status = item.getCheckStatus( NameParser.buildStatusKey( sname, mode, tab));
        } else if (sname.equals(strings[ 166 ])) {
            kind = strings[ 167 ];
            String unit = ItemRules.formatUnits(item.getUnits());
            value = !"".equals( unit) && unit != null ? prefix + unit : "";
            requirements = " ";
            dimension = item.getValue(NameParser.buildKey( sname, mode, tab, 
                                        false, false, false, false, true));
            status = item.getCheckStatus( NameParser.buildStatusKey( sname, mode, tab));
        } else if (sname.equals(strings[ 97 ])) {
            kind = strings[ 65 ];
            String unit = ItemRules.formatUnitKind(item.getUnitKind());
            value = !"".equals( unit) && unit != null ? prefix + unit : "";
            requirements = " ";
            dimension = item.getValue(NameParser.buildKey( sname, mode, tab, 
                                        false, false, false, false, true));
            status = item.getCheckStatus( NameParser.buildStatusKey( sname, mode, tab));
        } else if (sname.equals(strings[ 155 ])) {
            kind = Messages.getString(strings[ 33 ], new Object[0]);
            String unit = ItemRules.formatItemUnits(item);
            value = !"".equals( unit) && unit != null ? prefix + unit : "";
            requirements = " ";
            dimension = item.getValue(NameParser.buildKey( sname, mode, tab, 
                                        false, false, false, false, true));
            status = item.getCheckStatus( NameParser.buildStatusKey( sname, mode, tab));
        } else if (sname.equals(strings[ 75 ])) {
            kind = Messages.getString(strings[ 22 ], new Object[0]);
            String unit = ItemRules.formatItemUnits(item);
            value = !"".equals( unit) && unit != null ? prefix + unit : "";
            requirements = " ";
            dimension = item.getValue(NameParser.buildKey( sname, mode, tab, 
                                        false, false, false, false, true));
            status = item.getCheckStatus( NameParser.buildStatusKey( sname, mode, tab));
        } else if (sname.equals(strings[ 49 ])) {
            kind = Messages.getString(strings[ 58 ], new Object[0]);
            String unit = ItemRules.formatItemUnits(item);
            value = !"".equals( unit) && unit != null ? prefix + unit : "";
            requirements = " ";
            dimension = item.getValue(NameParser.buildKey( sname, mode, tab, 
                                        false, false, false, false, true));
            status = item.getCheckStatus( NameParser.buildStatusKey( sname, mode, tab));
        } else if (sname.equals(strings[ 37 ])) {
            kind = "";
            String unit = ItemRules.formatSecondaryUnits(item.getSecondaryUnits());
            value = !"".equals( unit) && unit != null ? prefix + unit : "";
            requirements = " ";
            dimension = item.getValue(NameParser.buildKey( strings[ 74 ], mode, tab, 
                                        false, false, false, false, true));
            status = item.getCheckStatus( NameParser.buildStatusKey( sname, mode, tab));
        } else if (sname.equals(strings[ 35 ])) {
            kind = "";
            String unit = ItemRules.formatUnits(item.getUnits());
            value = !"".equals( unit) && unit != null ? prefix + unit : "";
            requirements = " ";
            dimension = item.getValue(NameParser.buildKey( strings[ 82 ], mode, tab, 
                                        false, false, false, false, true));
            status = item.getCheckStatus( NameParser.buildStatusKey( sname, mode, tab));
        } else if (sname.equals(strings[ 134 ])) {
            kind = "";
            String unit = ItemRules.formatUnits(item.getUnits());
            value = !"".equals( unit) && unit != null ? prefix + unit : "";
            requirements = " ";
            dimension = item.getValue(NameParser.buildKey( strings[ 2 ], mode, tab, 
                                        false, false, false, false, true));
            status = item.getCheckStatus( NameParser.buildStatusKey( sname, mode, tab));
        } else if (sname.equals(strings[ 107 ])) {
            kind = "";
            String dim = item.getValue(NameParser.buildKey( sname, mode, tab, 
                                                   true, false, false, false, true)); 
            value = dim + strings[ 21 ] + item.getUnit(sname);
            requirements = item.getValue(NameParser.buildKey( sname, mode, tab, 
                                      false, false, false, false, true));
            dimension = item.getValue(NameParser.buildKey( strings[ 98 ], mode, tab, 
                                        false, false, false, false, true));
            status = item.getCheckStatus( NameParser.buildStatusKey( sname, mode, tab));
        } else if (sname.equals(strings[ 48 ])) {
            kind = "";
            String dim = item.getValue(NameParser.buildKey( sname, mode, tab, 
                                                   true, false, false, false, true)); 
            value = dim + strings[ 112 ] + item.getUnit(sname);
            requirements = item.getValue(NameParser.buildKey( sname, mode, tab, 
                                      false, false, false, false, true));
            dimension = item.getValue(NameParser.buildKey( strings[ 11 ], mode, tab, 
                                        false, false, false, false, true));
            status = item.getCheckStatus( NameParser.buildStatusKey( sname, mode, tab));
        } else if (sname.equals(strings[ 127 ])) {
            kind = "";
            String dim = item.getValue(NameParser.buildKey( sname, mode, tab, 
                                                   true, false, false, false, true)); 
            value = dim + strings[ 112 ] + item.getUnit(sname);
            requirements = item.getValue(NameParser.buildKey( sname, mode, tab, 
                                      false, false, false, false, true));
            dimension = item.getValue(NameParser.buildKey( strings[ 18 ], mode, tab, 
                                        false, false, false, false, true));
            status = item.getCheckStatus( NameParser.buildStatusKey( sname, mode, tab));
        } else if (sname.equals(strings[ 85 ])) {
            kind = Messages.getString(strings[ 47 ], new Object[0]);
            String unit = ItemRules.formatUnits(item.getUnits());
            value = !"".equals( unit) && unit != null ? prefix + unit : "";
            requirements = " ";
            dimension = item.getValue(NameParser.buildKey( strings[ 133 ], mode, tab, 
                                        false, false, false, false, true));
            status = item.getCheckStatus( NameParser.buildStatusKey( sname, mode, tab));
        }
        ImageIcon icon = status == 1 ? greenIcon :
                         status == 0 ? redIcon : noIcon;
        JLabel b = createLabel(kind, true);
        panel.add( b, strings[ 41 ]);
        panel.add( createLabel( value, false), strings[ 41 ]);
        panel.add( createLabel( requirements, false), strings[ 41 ]);
        panel.add( createLabel( dimension, false), strings[ 41 ]);
        b = createLabel("", false);
        if (icon != noIcon) {
            b.setIcon( icon);
        }
        panel.add( b, strings[ 104 ]);

        return panel;
    }
    
    
    
    
    
       private JLabel createLabel( String description, boolean prop) {
    
        JLabel b = new JLabel();
        b.setText(description);
        b.setBorder(BorderFactory.createLineBorder(Color.lightGray));
        b.setHorizontalAlignment(SwingConstants.CENTER);

        if (prop) 
            {
            makeBold( b);
            }
        b.setOpaque(true);
        b.setBackground(Color.white);
        return b;
    }
   private void makeBold( JLabel b) { 
        Font f = b.getFont();
        b.setFont(f.deriveFont(f.getStyle() | 1));
    }

 
    final void refreshContents() {     

        if(controller == null) return;
        contentPanel.removeAll();
        contentPanel.revalidate();
        contentPanel.repaint();
        contentPanel.setLayout(new MigLayout( strings[ 76 ], 
                                            strings[ 138 ],
                                            strings[ 87 ]));
        int displayMode = controller.getDisplayMode();
        modeLabel = displayMode == 2 ? strings[ 50 ]: 
                                        strings[ 45 ];
        if(item == null) return;
        String kind = item.getType();        
        modeIcon = item.isFocused( displayMode) ? greenIcon : noIcon;
        int dimension = item.getDimension();      
        if (dimension == 1) {
            sizeIcon = blueIcon;
            if (item.checkPlacement() == 1) {
                typeIcon = yellowIcon;
            } else if ( item.checkPlacement() == 0) {
                typeIcon = redIcon;
            }
        }
        if (dimension == 0) {
            sizeIcon = orangeIcon;
        }

        int status = item.getVisibility( displayMode);
            if ( status == 1) {
                visibilityIcon = greenIcon;
            } else {
            if ( status == 0) {
                visibilityIcon = redIcon;
            }
        }
        status = item.getLockStatus(strings[ 77 ]);
        if(status == 1)
        {
            lockIcon = greenIcon;
        } else
        {
            if(status == 0) {
                lockIcon = redIcon;
            } else
            {
                lockIcon = redIcon;
            }
        }
        if (kind.equals(strings[ 80 ]))
        {
            addBasicRows();
        }
        else if (kind.equals(strings[ 117 ]))
        {
            addModelRows();                    
        }
        else if (kind.equals(strings[ 105 ]))
        {
            addHyperlinkRows();                    
        }
        else if (kind.equals(strings[ 122 ]))
        {
            addHyperlinkRows();                    
        }
        else if (kind.equals(strings[ 13 ]))
        {
            addExtendedRows();
        }
        else if (kind.equals(strings[ 67 ]))
        {
            addFullRows();
        }
        else
        {
            addRow("",Messages.getString(strings[ 148 ], new Object[0]));
        }
        buildSections(displayMode, -1);
        DocumentState parent = ItemRules.getParent( item);
        if ( parent != null && 
             ( parent  instanceof HexagonalSurface2D)) {
            if ( strings[ 53 ].equals( parent.getKind())) {
                addRow(Messages.getString( strings[ 130 ], new Object[0]),
                       item.getLabel() + 
                       strings[ 31 ] +  
                       parent.getLabel(), 
                       true);
                addPropertyRows( contentPanel);
            }            
         }
    }
    
    
    private TranslateViewport controller;
    // the icons are still unloaded when these initializers run
    private ImageIcon modeIcon = redIcon;
    private ImageIcon sizeIcon = redIcon;
    private ImageIcon typeIcon = grayIcon;
    private ImageIcon visibilityIcon = grayIcon;
    private ImageIcon lockIcon = grayIcon;
    private String modeLabel;
    
    
    @Override
    public void onModelEvent(ModelEvent event)  {        
        switch(getChangeTypeSwitchTable()[event.getChangeType().ordinal()]) {
        case 4:
        case 9:
        case 10:
        case 11:
        case 12:
        case 22:
            refreshContents();
            break;

        case 15:
        case 28:
            if(!event.isAdjusting()) 
            {
                refreshContents();
            }
            break;
        default:
            break;
        }
        return;
    }
    
    static int[] getChangeTypeSwitchTable()
    {
        int[] cached = changeTypeSwitchTable;
        if( cached != null)
        {
            return cached;
        }
        int table[] = new int[ChangeType.values().length];
        try
        {
            table[ChangeType.APPEARANCE_MODIFIED.ordinal()] = 17;
        }
        catch(NoSuchFieldError ignored) { }
        try
        {
            table[ChangeType.ATTACHED_FILE_MODIFIED.ordinal()] = 23;
        }
        catch(NoSuchFieldError ignored) { }
        try
        {
            table[ChangeType.COMMENTS_MODIFIED.ordinal()] = 11;
        }
        catch(NoSuchFieldError ignored) { }
        try
        {
            table[ChangeType.CONSTITUANT_MODIFIED.ordinal()] = 14;
        }
        catch(NoSuchFieldError ignored) { }
        try
        {
            table[ChangeType.CREATE_MODE_TERMINATED.ordinal()] = 22;
        }
        catch(NoSuchFieldError ignored) { }
        try
        {
            table[ChangeType.CREATOR_ID_MODIFIED.ordinal()] = 7;
        }
        catch(NoSuchFieldError ignored) { }
        try
        {
            table[ChangeType.DATE_LAST_MODIFIED.ordinal()] = 8;
        }
        catch(NoSuchFieldError ignored) { }
        try
        {
            table[ChangeType.DISPLAY_DISTANCE_THRESHOLD_MODIFIED.ordinal()] = 25;
        }
        catch(NoSuchFieldError ignored) { }
        try
        {
            table[ChangeType.DISPLAY_OVERLAY_COMMENTS_MODIFIED.ordinal()] = 27;
        }
        catch(NoSuchFieldError ignored) { }
        try
        {
            table[ChangeType.DISPLAY_OVERLAY_NAME_MODIFIED.ordinal()] = 26;
        }
        catch(NoSuchFieldError ignored) { }
        try
        {
            table[ChangeType.DRAWN_ON_3D_MODIFIED.ordinal()] = 24;
        }
        catch(NoSuchFieldError ignored) { }
        try
        {
            table[ChangeType.DRAWN_ON_POV_MODIFIED.ordinal()] = 2;
        }
        catch(NoSuchFieldError ignored) { }
        try
        {
            table[ChangeType.DRAWN_ON_TOP_VIEW_MODIFIED.ordinal()] = 1;
        }
        catch(NoSuchFieldError ignored) { }
        try
        {
            table[ChangeType.GROUPS_REMOVED.ordinal()] = 45;
        }
        catch(NoSuchFieldError ignored) { }
        try
        {
            table[ChangeType.GROUP_ACTIVE_MODIFIED.ordinal()] = 41;
        }
        catch(NoSuchFieldError ignored) { }
        try
        {
            table[ChangeType.GROUP_ADDED.ordinal()] = 37;
        }
        catch(NoSuchFieldError ignored) { }
        try
        {
            table[ChangeType.GROUP_COLOR_MODIFIED.ordinal()] = 42;
        }
        catch(NoSuchFieldError ignored) { }
        try
        {
            table[ChangeType.GROUP_DRAWN_MODIFIED.ordinal()] = 43;
        }
        catch(NoSuchFieldError ignored) { }
        try
        {
            table[ChangeType.GROUP_MODIFIED.ordinal()] = 39;
        }
        catch(NoSuchFieldError ignored) { }
        try
        {
            table[ChangeType.GROUP_MODIFIED_LIGHT.ordinal()] = 44;
        }
        catch(NoSuchFieldError ignored) { }
        try
        {
            table[ChangeType.GROUP_REMOVED.ordinal()] = 38;
        }
        catch(NoSuchFieldError ignored) { }
        try
        {
            table[ChangeType.GROUP_SELECTION_MODIFIED.ordinal()] = 40;
        }
        catch(NoSuchFieldError ignored) { }
        try
        {
            table[ChangeType.HYPERLINK_MODIFIED.ordinal()] = 12;
        }
        catch(NoSuchFieldError ignored) { }
        try
        {
            table[ChangeType.IS_PICKING_CONTRIBUTOR_MODIFIED.ordinal()] = 3;
        }
        catch(NoSuchFieldError ignored) { }
        try
        {
            table[ChangeType.ITEM_ADDED.ordinal()] = 33;
        }
        catch(NoSuchFieldError ignored) { }
        try
        {
            table[ChangeType.ITEM_DELETED.ordinal()] = 19;
        }
        catch(NoSuchFieldError ignored) { }
        try
        {
            table[ChangeType.ITEM_GROUP_MODIFIED.ordinal()] = 10;
        }
        catch(NoSuchFieldError ignored) { }
        try
        {
            table[ChangeType.ITEM_MODIFIED.ordinal()] = 36;
        }
        catch(NoSuchFieldError ignored) { }
        try
        {
            table[ChangeType.ITEM_MOVED.ordinal()] = 35;
        }
        catch(NoSuchFieldError ignored) { }
        try
        {
            table[ChangeType.ITEM_REMOVED.ordinal()] = 34;
        }
        catch(NoSuchFieldError ignored) { }
        try
        {
            table[ChangeType.MATRIX_MODIFIED.ordinal()] = 28;
        }
        catch(NoSuchFieldError ignored) { }
        try
        {
            table[ChangeType.METADATA_SET_MODIFIED.ordinal()] = 29;
        }
        catch(NoSuchFieldError ignored) { }
        try
        {
            table[ChangeType.NAME_MODIFIED.ordinal()] = 9;
        }
        catch(NoSuchFieldError ignored) { }
        try
        {
            table[ChangeType.PICKING_CONTRIBUTOR_MODIFIED.ordinal()] = 16;
        }
        catch(NoSuchFieldError ignored) { }
        try
        {
            table[ChangeType.RECALCULATE_OVERLAY_SHAPE.ordinal()] = 31;
        }
        catch(NoSuchFieldError ignored) { }
        try
        {
            table[ChangeType.RECALCULATE_SHAPE.ordinal()] = 30;
        }
        catch(NoSuchFieldError ignored) { }
        try
        {
            table[ChangeType.SELECTED_VERTEX_INDEX_MODIFIED.ordinal()] = 13;
        }
        catch(NoSuchFieldError ignored) { }
        try
        {
            table[ChangeType.SITE_STRUCTURE_NODE_PATH_MODIFIED.ordinal()] = 5;
        }
        catch(NoSuchFieldError ignored) { }
        try
        {
            table[ChangeType.SPECIFIC_DATA_MODIFIED.ordinal()] = 32;
        }
        catch(NoSuchFieldError ignored) { }
        try
        {
            table[ChangeType.SRC_LOCATOR_ACQUISITION_KEY_MODIFIED.ordinal()] = 6;
        }
        catch(NoSuchFieldError ignored) { }
        try
        {
            table[ChangeType.SRC_LOCATOR_NAME_MODIFIED.ordinal()] = 4;
        }
        catch(NoSuchFieldError ignored) { }
        try
        {
            table[ChangeType.STRUCTURE_MODIFIED.ordinal()] = 15;
        }
        catch(NoSuchFieldError ignored) { }
        try
        {
            table[ChangeType.STRUCTURE_RESET.ordinal()] = 46;
        }
        catch(NoSuchFieldError ignored) { }
        try
        {
            table[ChangeType.TRANSPARENCY_MODIFIED.ordinal()] = 18;
        }
        catch(NoSuchFieldError ignored) { }
        try
        {
            table[ChangeType.UNDEFINED.ordinal()] = 47;
        }
        catch(NoSuchFieldError ignored) { }
        try
        {
            table[ChangeType.VERTEX_INSERTED.ordinal()] = 20;
        }
        catch(NoSuchFieldError ignored) { }
        try
        {
            table[ChangeType.VERTEX_REMOVED.ordinal()] = 21;
        }
        catch(NoSuchFieldError ignored) { }
        changeTypeSwitchTable = table;
        return table;
    }
    
    private static volatile int changeTypeSwitchTable[];
    private static final String strings[];


// decodes the string table: length-prefixed parts in two chunks
static 
{
    String[] decoded = new String[171];
    int count = 0;
    String data = "a1$\u0003\u0005S<'\u00120\tt01\u000F5B\u001Ba'\u0004f96\u0003\u0007B: \u0013+B\u000B\u0004c',\u0011\u0005G=&\u00053\u0006h0-\u0001,O\u0005c',\u0011 \bg:5\u0003*F\ba\u0007B: \u0013+B\u000B\tp=*\u00053I\nw&\ta9&\u00109S\u0006k;\bt:/\u001F4N\u0001a\u0007w 1\u00009D\n\u0007W%\"\u00051I\b\u0004c'\"\u001F!G:6\n<\u0007\u0001k!c\n7F\u000B$!+\u0003xT\u001Be!6\u0015xN\fk;0\\x\u0005w9,\u0016=\u0004p</\u0012\u0006R:/\u00135B\u0001$\u0005G:6\b,\u0006L0*\u00010S\u0005w9,\u0016=\u0007e/*\u000B-S\u0007\u0006h0-\u0001,O\u0006T9\"\u0005=C\ta9&\u00109S\u0006k;\u0006p41\u0001=S\u000BM;%\t*J\u000Ep<,\b\u0003$zc\u0004v47\u0003\u0006S0*\u00010S\u0007R<0\u000F:K\n\bk%&\b1I\bw\u0005W<9\u0003<\bg:5\u0003*F\ba\u0005W<9\u0003<\u0007`0-\u00151S\u0016\u0006H: \r=C\u0005c',\u0011 \u0004O<-\u0002\u0018v00\t-U\fa&l\u000F5F\ba&l\u0015,F\u001Bq&l\u0006(u4\u00149W\u00077\u0011c\u00101B\u0018\u0007e/*\u000B-S\u0007\u0007@0-\u00151S\u0016\u0007k#&\u00144F\u001F\tv:6\u00010I\nw&\bP:3F.N\ns\b(u0\u00169I\u0016$\u0006(u4\u00149W\u0007l0;\u0007?H\u0001\u0006r:/\u00135B\u0003m;c\u0005c',\u0011 \u0003v0'\bB9\"\u00126B\u001Cw\u0005s<'\u00120\u0004H<-\r\tg9&\u0007*F\u0001g0\u0005g:6\b,\u0003m;c\u0004v47\u0003\bK%&\b1I\bw\u0006k'\"\b?B\u0006r:/\u00135B\u0004h<-\r\u0004E'&\u0007\bV02\u00131U\n`\u0004J4.\u0003\u0005R4/\u0013=\u0004e'&\u0007\ta9&\u00109S\u0006k;\bb9\"\u00126B\u001Cw\u0017s'\"\u0016x\u0012C$<-\u0015=S\u001C$aoF?F\u001F$e\bt:0\u000F,N\u0000j\u0003c43\u000B`00\u0005*N\u001Fp<,\b\u0005t:*\b,\u0007w%\"\u00051I\b\u0006k3%\u0015=S\u0005w:/\u000F<\u0006k3%\u0015=S\tg9&\u0007*F\u0001g0\bg:.\u000B=I\u001Bw\u0005_\bs=\u0005\tt01\u000F5B\u001Ba'\tv0%\u0003*B\u0001g0\u0006p41\u0001=S\tp=*\u00053I\nw&\bk%&\b1I\bw\u0005@03\u00120\u0004Q;*\u0012\tV:6\u00010I\nw&\u0006P41\u0001=S\u0006s0*\u00010S\u0006v4'\u000F-T\bV02\u00131U\n`\u0005w9,\u0016=\u0006r:/\u00135B\u0006k3%\u0015=S\u0006l0*\u00010S\u000Bc',\u0011 \u000BOs'\"\u0016\u0007w 1\u00009D\n\b(u0\u00169I\u0016$\u0003c43\u000Bc',\u0011 \u000BOs'\"\u0016\u0006v4'\u000F-T\u0006W!\"\u0012-T\u0007e/*\u000B-S\u0007\u0001$\u0007k#&\u00144F\u001F\u000B@00\u0005*N\u001Fp<,\b\u0007@<0\u00164F\u0016\u0007R<0\u000F:K\n\u0004h<-\u0003\u0004J4.\u0003\u0006V00\u00134S\u0006h0-\u0001,O\u000Eb</\nt\u0007\u0006j&&\u0012+\u0007_\u0005w:/\u000F<\bG:5\u0003*F\ba\b`<\"\u000B=S\nv\u000B`00\u0005*N\u001Fp<,\b\rc',\u0011 \u000BOw%\"\bx\u0015\u0004p</\u0012\rc',\u0011 \u000BOw%\"\bx\u0013\u0004V47\u0003\u0007T41\u0012xH\t\u0006l0*\u00010S\tp=*\u00053I\nw&\b`<\"\u000B=S\nv\u0004w%\"\b\u0004w%\"\b\tV0%\u0003*B\u0001g0\u0005`03\u00120%_'*\u00010S2_21\t/z4g0-\u0012=U2_6&\b,B\u001DY\u000E \u00036S\nv\b\tt01\u000F5B\u001Ba'\bT',\u0016=U\u001B}\u0006s0*\u00010S\u0005`03\u00120\tV0%\u0003*B\u0001g0\u0006v4'\u000F-T\b`<\"\u000B=S\nv\bG:.\u000B=I\u001Bw\tv0%\u0003*B\u0001g0\u001CJ:c\u000F6A\u0000v8\"\u00121H\u0001$3,\u0014xS\u0007m&c\u000F,B\u0002\rc',\u0011 \u000BOw%\"\bx\u0013\u0005s<'\u00120\u0005c',\u0011 \u0007w%\"\u00051I\b\u0006}0/\n7P\u0006W!\"\u0012-T\u0007`0-\u00151S\u0016\u0006H: \r=C";
    int dataLength = data.length();
    int partLength = 4;
    int pos = -1;
    int seed = 119;
    boolean lastChunk = false;
    while (true)
    {
        pos++;
        char[] chars = data.substring(pos, pos + partLength).toCharArray();
        for (int k = 0; k < chars.length; k++)
        {
            int key;
            switch (k % 7)
            {
                case 0:
                    key = 115;
                    break;
                case 1:
                    key = 34;
                    break;
                case 2:
                    key = 52;
                    break;
                case 3:
                    key = 17;
                    break;
                case 4:
                    key = 47;
                    break;
                case 5:
                    key = 80;
                    break;
                default:
                    key = 24;
                    break;
            }
            chars[k] = (char) (chars[k] ^ (seed ^ key));
        }
        decoded[count++] = new String(chars).intern();
        pos += partLength;
        if (pos < dataLength)
        {
            partLength = data.charAt(pos);
            continue;
        }
        if (lastChunk)
        {
            break;
        }
        data = "/VDsK3l\u0006\u0013QhW\"b\fVVs\b\u0001\\Hm[/}\u0011\u000F/VDsK3l\u0006\u0013IeP&}\n\u0004\u0003A@a\b!\\Hm[/}\u0011\u0005\u0005AJwF\u0005\u0005A@eP\u0004\u000EZKk\u0004)ZKd\u0005\u0001\\PnJ\b\u0004_DtP$z\u0011\t\u0010\\PgV/l\u0011@\u0005\f\\QeM\u00054RIu[";
        dataLength = data.length();
        partLength = 18;
        pos = -1;
        seed = 17;
        lastChunk = true;
    }
    strings = decoded;
    heading = strings[  30  ];  
}

}
