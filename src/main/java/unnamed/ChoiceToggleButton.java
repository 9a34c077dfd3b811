package unnamed;

import javax.swing.ButtonGroup;
import javax.swing.JToggleButton;

public class ChoiceToggleButton extends JToggleButton {

	private Choice choice;

	public ChoiceToggleButton(String name, EditorModel model, 
			ButtonGroup buttonGroup, Choice choice) {
		super(name);

		this.choice = choice;

		// 响应 ActionEvents 切换选择
		addActionListener(e -> {				
			
			Choice current = model.current();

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
