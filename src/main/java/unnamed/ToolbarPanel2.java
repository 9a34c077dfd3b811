/*
 * Builds the panel's whole toolbar when it is constructed. It creates three groups of tools,
 * passes each group's list to its tools and then to an ActionBarPanel, and adds the three bars in
 * order. It then attaches a ToolbarExtension to this panel.
 */
package unnamed;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

public class ToolbarPanel2 extends OptionBasePanel {

	private static final long serialVersionUID = 1L;

	public ToolbarPanel2(LicenseSession session, int buttonSize) {
		super(session, buttonSize);
        // initialize runs from the constructor, so the bars exist as soon as the panel is built,
        // and it always returns true.
        initialize();
    }

    @Override
    public final boolean initialize() {
        int size = getButtonSize();
        int pad = 8;
        // All three bars share one cell size: width is button size plus 24 and height is button
        // size plus 8; a size of 32 gives 56 by 40.
        Dimension dimen = new Dimension(size + pad + 16, size + pad);
        
        String[] tags = OptionBasePanel.getTags();
        
        // Each tool registers itself in the list it is given
        List group1 = new ArrayList<>();
        new PrimaryFirstTool(size, group1);
        new PrimarySecondTool(size, group1);
        new PrimaryThirdTool(size, group1);
        new PrimaryFourthTool(size, group1);
        new PrimaryFifthTool(size, group1);
        new PrimarySixthTool(size, group1);
        ActionBarPanel panel1 = new ActionBarPanel(group1, dimen);
        add(panel1);

        List group2 = new ArrayList<>();
        new SecondaryFirstTool(size, group2);
        new SecondarySecondTool(size, group2);
        new SecondaryThirdTool(size, group2);
        ActionBarPanel panel2 = new ActionBarPanel(group2, dimen);
        add(panel2);

        List group3 = new ArrayList<>();
        new TertiaryFirstTool(size, group3);
        new IntersectionPairTool(size, group3);
        new TertiaryThirdTool(size, group3);
        ActionBarPanel panel3 = new ActionBarPanel(group3, dimen);
        add(panel3);
        
        new ToolbarExtension(this, size);
        
        // Logs only when getTags returns a non-null array.
        if (tags != null) Logger2.log("GTPpoc");
        return true;
    }

}
