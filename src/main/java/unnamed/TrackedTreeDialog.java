/*
 * Shows a tree dialog and, depending on its visibility and a token read from Loadable2, records it
 * in the owning FileLoader's activeDialog field.
 */
package unnamed;

import java.awt.Window;

class TrackedTreeDialog extends TreeDialog {

	final FileLoader owner;

	TrackedTreeDialog(FileLoader fl, Window owner, TreeModelSource model, String title) {
		super(owner, model, title);
		this.owner = fl;
	}
	
	@Override
	public void setVisible(boolean b) {
		String str = Loadable2.getToken();
		super.setVisible(b);
		if (isVisible()) {
			owner.activeDialog = this;
			// While visible, the owner keeps this reference only when the token is null; otherwise
			// the field is cleared below.
			if (str == null) return;
		}
		owner.activeDialog = null;
	}
}
