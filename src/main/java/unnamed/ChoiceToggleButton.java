/*
 * Makes a toggle button that selects its choice in the editor model. A click on the choice that is
 * already current also clears the button group's selection.
 */
package unnamed;

import javax.swing.ButtonGroup;
import javax.swing.JToggleButton;

public class ChoiceToggleButton extends JToggleButton {

	private Choice2 choice;

	public ChoiceToggleButton(String name, EditorModel model, 
			ButtonGroup buttonGroup, Choice2 choice) {
		super(name);

		this.choice = choice;

		// 响应 ActionEvents 切换选择
		addActionListener(e -> {				
			
			Choice2 current = model.current();

			// The begin and end update calls wrap the selection, so the model sees the change as
			// one update.
			model.beginUpdate();
			if (current == this.choice) {
				// 清除按钮组中的选中状态
				buttonGroup.clearSelection();
				model.select(this.choice);
			} else {
				model.select(this.choice);
			}
			model.endUpdate();
			
		});

	}

}
