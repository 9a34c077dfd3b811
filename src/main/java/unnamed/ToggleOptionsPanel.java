package unnamed;

import support.Nullable;

import java.util.List;

import javax.swing.JRadioButton;

public class ToggleOptionsPanel extends OptionBasePanel {

	private static final long serialVersionUID = 1L;
	private JRadioButton firstOptionButton, secondOptionButton, thirdOptionButton, fourthOptionButton;
	@Nullable
	private JRadioButton flagButton, translateButton, rotateButton;
	@Nullable
	private PopupDialog translatePanel;
	@Nullable
	private PopupDialog rotatePanel;

	private static final String[] TEXTS;

	/* Decodes the text table: two blobs of length-prefixed chunks, each XOR-ed with its own key */
	static {
		final String[] decoded = new String[32];
		int count = 0;
		final String[] blobs = { "@eV?;{\u0006\u0001eLi\f@eV=;f\u000FI;R`\u0003\u0018|pAa\nmI@eVg\u000BgS\u000FzL.\u000B{I@sD\u0018bzTkD}\u0001J5Qk\bl\n[pF.\u000Bk\u0003JvV\u000B@eV=;{\u0006\u0001eLi\u000B@eV?;f\u0007\u0001eLi\b@eV=Jy\u0007H\b@eV:Jy\u0007H\u000BBzTk;f\u0007\u0001eLi\u000BIyCi;f\u0007\u0001eLi\r]zVo\u0010l6]z\f~\nn\u0007bzTkDk\u0010\u001A}zVo\u0010lI[}G.\u0017l\u0005JvVk\u0000)\u0006M\u007FGm\u0010\u000B@eV=;f\u0007\u0001eLi\b@eV?Jy\u0007H\u000B@eV<;{\u0006\u0001eLi\r]zVo\u0010l6@{\f~\nn\u000B@eV<;f\u0007\u0001eLi\u0018izW|\u0010aI@eVg\u000BgS\u000FzL.\u000B{I@sD\n]zVo\u0010lG_{E\t}zVo\u0010lIMl\u0017{}K|\u0000)\u0006_aKa\n3I@{\u0002a\u0016)\u0006Is\u000B@eV:;f\u0007\u0001eLi\u000BIyCi;{\u0006\u0001eLi\u000BBzTk;{\u0006\u0001eLi\bIyCiJy\u0007H\bBzTkJy\u0007H\u000B@eV:;{\u0006\u0001eLi", "%\u00003_^\u0003j,^7\u0005f\u0017\f\u00195\u0018uLc:\u0004.\u0004oV,%\u001Eg\u0004sLc,\u0016\b%\u00003Y/\u001Cb-)\u0019\u00054\u001Bd\u0002hj\u0004/\u000E!\rt#\u0003g\bn\u0002\u007F>\u0002&\u0002o\u0018\u007Fj\u0007/\u0002m\t,'\u001F1\u0002o\u000B" };
		final int[] firstLengths = { 11, 12 };
		final int[] keys = { 90, 63 };
		for (int blob = 0; blob < blobs.length; blob++) {
			final String data = blobs[blob];
			int chunkLength = firstLengths[blob];
			int pos = 0;
			while (true) {
				final char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
				int k = 0;
				do {
					chars[k] ^= keys[blob] ^ (k % 7 == 0 ? 117
							: k % 7 == 1 ? 79
							: k % 7 == 2 ? 120
							: k % 7 == 3 ? 84
							: k % 7 == 4 ? 62
							: k % 7 == 5 ? 83
							: 51);
					k++;
				} while (k < chars.length);
				decoded[count++] = new String(chars).intern();
				pos += chunkLength;
				if (pos >= data.length())
					break;
				chunkLength = data.charAt(pos);
				pos++;
			}
		}
		TEXTS = decoded;
	}

	ToggleOptionsPanel(final LicenseSession session, final int buttonSize) {
		super(session, buttonSize);
		initialize();
	}

	public @Nullable JRadioButton getTranslateButton() {
		return translateButton;
	}

	@Override
	public final boolean initialize() {
		addFirstOption();
		addSecondOption();
		addThirdOption();
		addFourthOption();
		addFlagOption();
		addTranslateOption();
		addRotateOption();
		return true;
	}

	public void addFirstOption() {
		if (CheckStep.TOUCH_SCREEN.isActive()) {
			firstOptionButton = null;
			return;
		}

		final List buttonKeys = ButtonFactory.listOf(new String[] { TEXTS[14], TEXTS[5], TEXTS[0] });
		firstOptionButton = ButtonFactory.createRadioButton(Messages.TOGGLE, buttonKeys, getButtonStyle(), null, null,
				new Messages(TEXTS[29]), getButtonSize());
		firstOptionButton.addActionListener(e -> info.toggleFirstOption());
		add(firstOptionButton);
	}

	public void addSecondOption() {
		if (CheckStep.TOUCH_SCREEN.isActive()) {
			secondOptionButton = null;
			return;
		}

		final List buttonKeys = ButtonFactory.listOf(new String[] { TEXTS[30], TEXTS[17], TEXTS[15] });
		secondOptionButton = ButtonFactory.createRadioButton(Messages.TOGGLE, buttonKeys, getButtonStyle(), null, null,
				new Messages(TEXTS[2]), getButtonSize());
		secondOptionButton.addActionListener(e -> info.toggleSecondOption());
		add(secondOptionButton);
	}

	public void addThirdOption() {
		if (!isThirdOptionAvailable() || CheckStep.TOUCH_SCREEN.isActive()) {
			thirdOptionButton = null;
			return;
		}

		final List buttonKeys = ButtonFactory.listOf(new String[] { TEXTS[6], TEXTS[13], TEXTS[4], TEXTS[1] });
		thirdOptionButton = ButtonFactory.createRadioButton(Messages.TOGGLE, buttonKeys, getButtonStyle(), null, null,
				new Messages(TEXTS[21]), getButtonSize());
		thirdOptionButton.addActionListener(e -> info.toggleThirdOption());
		add(thirdOptionButton);
	}

	public void addFourthOption() {
		if (!AppContext.fourthOptionEnabled || CheckStep.TOUCH_SCREEN.isActive()) {
			fourthOptionButton = null;
			return;
		}

		final List buttonKeys = ButtonFactory.listOf(new String[] { TEXTS[7], TEXTS[22], TEXTS[27], TEXTS[28] });
		fourthOptionButton = ButtonFactory.createRadioButton(Messages.TOGGLE, buttonKeys, getButtonStyle(), null, null,
				new Messages(TEXTS[18]), getButtonSize());
		fourthOptionButton.addActionListener(e -> info.toggleFourthOption());
		fourthOptionButton.setVisible(AppContext2.getInstance().isFourthOptionShown());
		add(fourthOptionButton);
	}

	public void addFlagOption() {
		if (getEditor().isRestricted() || CheckStep.TOUCH_SCREEN.isActive()) {
			flagButton = null;
			return;
		}

		final List buttonKeys = ButtonFactory.listOf(new String[] { TEXTS[25], TEXTS[9], TEXTS[23] });
		flagButton = ButtonFactory.createRadioButton(Messages.TOGGLE, buttonKeys, getButtonStyle(), null, null,
				new Messages(TEXTS[31]), getButtonSize());
		flagButton.addActionListener(e -> info.toggleFlag());
		HighlightOverlay overlay = HighlightOverlay.getInstance();
		flagButton.setSelected(overlay.isPending());
		add(flagButton);
	}

	public void addTranslateOption() {
		if (getEditor().isRestricted() || CheckStep.TOUCH_SCREEN.isActive()) {
			translateButton = null;
			translatePanel = null;
			return;
		}

		final List buttonKeys = ButtonFactory.listOf(new String[] { TEXTS[26], TEXTS[8], TEXTS[24] });
		translateButton = ButtonFactory.createRadioButton(Messages.TOGGLE, buttonKeys, getButtonStyle(), null, null,
				new Messages(TEXTS[3]), getButtonSize());
		translateButton.addActionListener(e -> info.toggleTranslate());
		translatePanel = new PopupDialog(getEditor(), TEXTS[11]);
		translatePanel.setVisible(false);
		add(translateButton);
	}

	public void addRotateOption() {
		if (getEditor().isRestricted() || CheckStep.TOUCH_SCREEN.isActive()) {
			rotateButton = null;
			rotatePanel = null;
			return;
		}

		final List buttonKeys = ButtonFactory.listOf(new String[] { TEXTS[19], TEXTS[16], TEXTS[10] });
		rotateButton = ButtonFactory.createRadioButton(Messages.TOGGLE, buttonKeys, getButtonStyle(), null, null,
				new Messages(TEXTS[12]), getButtonSize());
		rotateButton.addActionListener(e -> info.toggleRotate());
		rotatePanel = new PopupDialog(getEditor(), TEXTS[20]);
		rotatePanel.setVisible(false);
		add(rotateButton);
	}

	/* Helpers */
	private boolean isThirdOptionAvailable() {
		return AppContext.thirdOptionEnabled && !CheckStep.TOUCH_SCREEN.isActive();
	}

	public void setOptionEnabled(final boolean enabled) {
		if (!secondOptionButton.isEnabled())
			return;
		getEditor().setSecondOptionOn(enabled);
		refreshState(null);
	}

	private boolean hasTranslateAndRotate() {
		return !(translateButton == null || rotateButton == null);
	}

	public void refreshState(final String reason) {
		if (!getEditor().isReady())
			return;

		final HighlightOverlay overlay = HighlightOverlay.getInstance();

		if (firstOptionButton != null)
			firstOptionButton.setSelected(getEditor().isFirstOptionOn());
		if (secondOptionButton != null) {
			secondOptionButton.setSelected(getEditor().isSecondOptionOn());
			secondOptionButton.setEnabled(getEditor().getContent().getItemCount() > 1);
		}
		if (thirdOptionButton != null)
			thirdOptionButton.setSelected(getEditor().isThirdOptionOn());
		if (fourthOptionButton != null)
			fourthOptionButton.setSelected(getEditor().isFourthOptionOn());

		if (flagButton != null)
			flagButton.setSelected(overlay.isPending());

		updateTransformButtons();

		if (reason == null)
			return;
		if (secondOptionButton != null)
			secondOptionButton.setEnabled(!getEditor().isSecondOptionLocked());
	}

	public void updateTransformButtons() {
		String[] tags = OptionBasePanel.getTags();

		if (!hasTranslateAndRotate())
			return;

		HighlightOverlay overlay = HighlightOverlay.getInstance();
		SceneObject sceneObject = AppContext4.getSelectedObject();
		boolean selected = sceneObject != null;

		TransformMode[] modes = sceneObject != null ? sceneObject.getHandlers() : new TransformMode[0];
		if (!selected || Checks.isEmpty(modes)) {
			translateButton.setSelected(false);
			translateButton.setEnabled(false);
			translatePanel.setVisible(false);

			rotateButton.setSelected(false);
			rotateButton.setEnabled(false);
			rotatePanel.setVisible(false);
		}

		for (int i = 0; i < modes.length; i++) {
			switch (modes[i]) {
			case TRANSLATE -> translateButton.setEnabled(true);
			case ROTATE -> {
				rotateButton.setEnabled(true);
				if (tags != null)
					translateButton.setEnabled(true);
			}
			default -> {}
			}
		}

		boolean isTranslateDisplayed = false,
				isRotateDisplayed = false;

		if (overlay != null) {
			switch (overlay.mode) {
			case TRANSLATE -> isTranslateDisplayed = selected;
			case ROTATE -> {
				isRotateDisplayed = selected;
				if (tags != null)
					isTranslateDisplayed = selected;
			}
			default -> {}
			}
		}

		translateButton.setSelected(isTranslateDisplayed);
		if (isTranslateDisplayed)
			translatePanel.placeBelow(translateButton);
		translatePanel.setVisible(isTranslateDisplayed);

		rotateButton.setSelected(isRotateDisplayed);

		if (isRotateDisplayed) {
			rotatePanel.placeBelow(rotateButton);
		}
		rotatePanel.setVisible(isRotateDisplayed);
	}

}
