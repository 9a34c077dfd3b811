/*
 * A panel that, before each layout pass, resets its owner's panel minimum size from the owner's
 * view width.
 */
package unnamed;

import java.awt.Dimension;

import javax.swing.JPanel;

class ResizablePanel extends JPanel {
	private static final long serialVersionUID = -5480653629449387824L;
	final ResizableOwner owner;
	ResizablePanel(ResizableOwner owner){
		super();
		this.owner = owner;
	}
		@Override
		public void doLayout() {
			// The minimum width trails the view by 25 and the height stays 25, so a 300-wide view
			// gives 275 by 25.
			owner.panel.setMinimumSize(new Dimension(owner.view.getWidth()-25,25));
			super.doLayout();
		}

}
