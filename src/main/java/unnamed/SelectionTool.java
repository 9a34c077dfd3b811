package unnamed;

import geometry.Plane;
import geometry.Point3;
import geometry.Vector3;

import support.NonNull;
import support.Nullable;

import java.util.List;
import java.util.function.Function;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JPanel;

/** tool panel whose buttons start interactive point picking or flip the current direction */
public class SelectionTool extends PositionTool {
	private AbstractButton startSelectionButton;
	private AbstractButton clickPickButton;
	private AbstractButton placePickButton;
	private AbstractButton directionFlipButton;
	
	protected @Nullable Interaction interaction;
	protected Point3 origin;
	protected ToolState toolState;
	protected ToolListener listener;

	public SelectionTool(@NonNull Messages description, boolean justPointPickingWidgets, boolean toggle, FieldType fieldType, ItemState enabled, JPanel owner) {
		super(description, enabled == ItemState.ENABLED, fieldType, enabled, owner);
	}
	
	@Override
	protected void buildLayout() {
		int[] __encKeys = ProgressPanel.getKeys();
		String row = String.format(labels[10], 100 / outputPath);
		
		StringBuilder linesBuilder = new StringBuilder();
		int i = 0;
		if (__encKeys == null) {
			linesBuilder.append(row);
			i++;
		}
		for (; i < outputPath; i++)
			linesBuilder.append(row);
		
		layoutBuilder = new LayoutBuilder(labels[14], linesBuilder.toString(), labels[12]);
		setLayout(layoutBuilder.build());
	}

	@Override
	protected void updateButtons() {
		super.updateButtons();
		createButtons(buttonPanel, ItemState.ENABLED, ItemState.ENABLED, ItemState.ENABLED, ItemState.ENABLED);
	}
	
	@Override
	public void updateButtonsEnabled() {
		super.updateButtonsEnabled();
		boolean enabled = state == ItemState.ENABLED;
		if (startSelectionButton != null)
			startSelectionButton.setEnabled(enabled);
		if (clickPickButton != null)
			clickPickButton.setEnabled(enabled);
		if (placePickButton != null)
			placePickButton.setEnabled(enabled);
		if (directionFlipButton != null)
			directionFlipButton.setEnabled(enabled);
	}
	
	private void createButtons(JPanel owner, ItemState startSelectionButtonVisibility, ItemState clickPickButtonVisibility, 
			ItemState placePickButtonVisibility, ItemState directionFlipButtonVisibility) {
		// without a given owner the buttons go into this panel
		if (owner == null)
			owner = this;

		// caption and icon size shared by all buttons
		String caption = labels[1];
		int length = 16;
		
		if (startSelectionButtonVisibility != ItemState.HIDDEN) {
			String resourceBase = labels[4];
			List icons = ButtonFactory.createIconList(resourceBase, labels[0], labels[11]);
			Action action = new ButtonAction(this, "");
			
			startSelectionButton = new ButtonFactory(Messages.bundle, new Messages(labels[16]), icons, length, startSelectionButtonVisibility, true, JButton.class)
					.withText(caption)
					.withAction(action)
					.build();
			owner.add(startSelectionButton);
		}

		if (clickPickButtonVisibility != ItemState.HIDDEN) {
			String resourceBase = labels[2];
			List icons = ButtonFactory.createIconList(resourceBase);
			Action action = ButtonFactory.createAction(this::startInteraction);
			
			clickPickButton = new ButtonFactory(Messages.bundle, new Messages(labels[13]), icons, length, clickPickButtonVisibility, true, JButton.class)
					.withText(caption)
					.withAction(action)
					.build();
			owner.add(clickPickButton);
		}
		
		if (placePickButtonVisibility != ItemState.HIDDEN) {
			String resourceBase = labels[5];
			List icons = ButtonFactory.createIconList(resourceBase);
			Action action = ButtonFactory.createAction(this::startPlacement);
			
			placePickButton = new ButtonFactory(Messages.bundle, new Messages(labels[9]), icons, length, placePickButtonVisibility, true, JButton.class)
					.withText(caption)
					.withAction(action)
					.build();
			owner.add(placePickButton);
		}

		if (directionFlipButtonVisibility != ItemState.HIDDEN) {
			String resourceBase = labels[3];
			List icons = ButtonFactory.createIconList(resourceBase);
			Action action = ButtonFactory.createAction(this::flipDirection);
			
			directionFlipButton = new ButtonFactory(Messages.bundle, new Messages(labels[8]), icons, length, directionFlipButtonVisibility, true, JButton.class)
					.withText(caption)
					.withAction(action)
					.build();
			owner.add(directionFlipButton);
		}		
	}
	
	// stop point picking, if it was still running
	protected void finishInteraction(boolean success) {
		int[] __encKeys = ProgressPanel.getKeys();
		AppContext4 context = AppContext4.getInstance();
		
		if (interaction != null) {
			deactivate(success);
			context.setActive(true);
			if (__encKeys != null)
				return;
		}
		if (context.getActive() != null)
			context.setActive(true);
	}

	@Override
	protected void startInteraction() {
		finishInteraction(false);
		super.startInteraction();

		interaction = new PointInteraction();
		Function<Object, TaskResult> onFinish = o -> {
			int[] __encKeys = ProgressPanel.getKeys();
			TaskResult result;
			if (o instanceof Vector3) {
				applyDirection((Vector3) o);
				result = TaskResult.SUCCESS;
				if (__encKeys != null) {
					completeInteraction();
					return result;
				}
			}
			
			Log.logger.error(new StringBuilder(labels[7]).append(o == null ? labels[6] : o.getClass().getSimpleName()).toString());
			result = TaskResult.FAILED;
			completeInteraction();
			return result;
		};
		AppContext4.getInstance().start(interaction, origin, onFinish);
	}

	@Override
	protected synchronized void stopInteraction(boolean success) {
		super.stopInteraction(success);
		
		origin = null;
		
		AppContext4.getInstance().setActive(success);
		interaction = null;
		if (listener != null)
			listener.reset();
	}

	protected void flipDirection() {
		Point3 direction = new Point3(this.direction);
		direction.negate();
		commit(FieldType.DIR3, direction, true);
	}

	protected void applyDirection(Vector3 direction) {
		if (direction.lengthSquared() == 0.0)
			return;
		
		Vector3 worldDirection = new Vector3(direction);
		RotationUtils.applyRotation(worldDirection);
		worldDirection.normalize();
		commit(FieldType.DIR3, worldDirection, true);
	}

	@Override
	protected synchronized boolean handleClick(@Nullable PickTarget callback) {
		int[] __encKeys = ProgressPanel.getKeys();
		if (interaction == null) {
			Log.logger.error(labels[17]);
			if (__encKeys != null)
				return false;
		}
		
		if (callback == null || callback.getHit() == null)
			return false;
		
		Point3 click = callback.getHit().getPoint();
		interaction.add(new ClickEvent(click, EventType.MOUSE_CLICK));

		if (interaction.isComplete()) {
			completeInteraction();
			if (__encKeys != null)
				return true;
		}
		
		if (interaction.getPointCount() == 1 && listener != null) {
			listener.onToolState(toolState);
			listener.onPointSelected(click);
		}
		
		return true;
	}

	@Override
	protected boolean handlePress(@Nullable PickTarget callback) {
		if (interaction == null) {
			Log.logger.error(labels[15]);
			return false;
		}
		
		if (interaction.getPointCount() == 1) {
			if (callback == null || callback.getHit() == null)
				return false;
			
			Point3 origin = ((PointInteraction) interaction).getPoint(0);
			Point3 target = callback.getHit().getPoint();
			if (listener != null)
				listener.onTargetChanged(target);
			applyDirection(VectorMath.direction(origin, target));
			return true;
		}

		return false;
	}
	
	protected void startPlacement() {
		finishInteraction(false);
		interaction = new DirectionInteraction();
		Function<Object, TaskResult> onFinish = o -> {
			int[] __encKeys = ProgressPanel.getKeys();
			TaskResult result;
			if (o instanceof Plane) {
				applyDirection(new Vector3((Plane) o));
				result = TaskResult.SUCCESS;
				if (__encKeys != null) {
					completeInteraction();
					return result;
				}
			}
			
			Log.logger.error(new StringBuilder(labels[18]).append(o == null ? labels[6] : o.getClass().getSimpleName()).toString());
			result = TaskResult.FAILED;
			completeInteraction();
			return result;
		};
		AppContext4.getInstance().start(interaction, null, onFinish);
	}

	public void setListener(ToolListener listener) {
		this.listener = listener;
	}

	public ToolState getToolState() {
		return toolState;
	}

	public void setToolState(ToolState toolState) {
		this.toolState = toolState;
	}

	@Override
	public boolean hasInteraction() {
		if (interaction != null)
			return true;
		
		return false;
	}
	
	private static final String[] labels;
	static {
		String[] buffer = new String[19];
		int count = 0;
		// entries are XOR-masked and stored back to back, each one after its length
		String[] blocks = { "%DL\\7{/=OG\t\tHRI\u000B|h\"O\n=NIB\u001C{/=OG\b+MI\\Fxo*\b%DL\\Fxo*\n#NRA\td/=OG\u0007#NTD\u0001ff", "\u0007J\u0004L\u0005~`*QMG\u0002,r(V\u0004X\u0005on,A\u001E\b\u0018\u001DPVFLxm,\u0005@A\u001Eif=LKFL~j<K@,\u0019LGCLxm,\u0005JG\u001Ead%\u0005KNLm%:PVN\ro`iG]\b\u0018dw,@\u0004X\u0003ek=V\u000E\u0012CMD\u0000 b;JS\bIhX\n!@HX3~+9KC\u0004\u0012x\u007Fu \u0019LGCLxm,\u0005@A\u001Eif=LKFLn|iQSGL|j KP[\u000E KWM\u0018\u007F%y\t\u0004_\u001Emu/\b\u0005TZ\t\u007FviFEE\t,r!LHMLbjiAMZ\toq JJ\b\u0005\u007F%+@MF\u000B,u FOM\b\u000F\bGK]\u0018,q!LW\b\u0018cj%/\b\u0005GD\u0005oniFEE\t,r!LHMLbjiAMZ\toq JJ\b\u0005\u007F%+@MF\u000B,u FOM\b\u001E\u0007J\u0004[\u0019~c(FA\b\u0002cw$DH\b\u001BmviUMK\u0007ias\u0005" };
		int[] firstLengths = { 10, 25 };
		int[] blockKeys = { 80, 84 };
		int[] mask = { 29, 113, 112, 124, 56, 88, 81 };
		for (int block = 0; block < blocks.length; block++) {
			String data = blocks[block];
			int length = firstLengths[block];
			int offset = 0;
			while (true) {
				char[] chars = data.substring(offset, offset + length).toCharArray();
				for (int n = 0; n < chars.length; n++)
					chars[n] = (char) (chars[n] ^ (blockKeys[block] ^ mask[n % 7]));
				buffer[count++] = new String(chars).intern();
				offset += length;
				if (offset >= data.length())
					break;
				length = data.charAt(offset++);
			}
		}

		labels = buffer;
	}
}
