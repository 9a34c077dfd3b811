package unnamed;

import app.keymod.KeyBinding;
import app.keymod.Modifier;
import app.keymod.ModifierMask;

import support.NonNull;
import support.Nullable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

public class RuleSectionPanel extends JPanel {

	private static final long serialVersionUID = -4990050625432588048L;

	private static final String[] strs;

	public KeyBinding getRule() {
		return rule;
	}

	public List<RuleCheckBox> getRows() {
		return rows;
	}

	@NonNull
	protected final KeyBinding rule;

	@Nullable
	protected final Runnable onChange;

	public RuleSectionPanel(@NonNull final KeyBinding rule, @Nullable final Runnable onChange) {
		super(new MigLayout(strs[4], strs[0], strs[2]));

		this.rule = Objects.requireNonNull(rule);
		this.onChange = onChange;

		setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED), ""));

		setToolTipText(rule.getResolvedGroup().toString());

		buildRows();

		allValid();
	}

	List<RuleCheckBox> rows = new ArrayList<RuleCheckBox>();

	protected final void buildRows() {
		// a non-zero flag takes the first modifier without a bounds check
		final boolean checked = PreferencesDialog.getFlag() == 0;
		rows.clear();
		final int size = rule.getModifiers().size();
		boolean check = checked;
		for (int i = 0; !check || i < rule.getModifiers().size(); i++, check = true) {
			final Modifier mod = rule.getModifiers().get(i);
			String name = rule.getGroup().toString();
			if (size > 1)
				name += strs[1] + (i + 1) + "";
			add(createRow(mod, name));
		}
	}

	@NonNull
	protected final JPanel createRow(@NonNull final Modifier m, @NonNull final String name) {
		if (m instanceof ModifierMask mask) {
			final RuleCheckBox chk = new RuleCheckBox(mask, name, onChange);
			rows.add(chk);
			return chk;
		}
		else {
			final JPanel pnl = new JPanel();
			pnl.add(new JLabel(name + strs[3]));
			return pnl;
		}
	}

	public final boolean allValid() {
		final boolean checked = PreferencesDialog.getFlag() == 0;
		final Iterator<RuleCheckBox> iterator = rows.iterator();
		for (boolean check = checked; !check || iterator.hasNext(); check = true)
			if (!iterator.next().isValid())
				return false;
		return true;
	}

	public final boolean allChecked() {
		final boolean checked = PreferencesDialog.getFlag() == 0;
		final Iterator<RuleCheckBox> iterator = rows.iterator();
		for (boolean check = checked; !check || iterator.hasNext(); check = true)
			if (!iterator.next().isChecked())
				return false;
		return true;
	}

	static {
		// the layout constraints and labels are stored as length-prefixed, xor-encoded segments
		final String[] decoded = new String[5];
		int count = 0;
		String packed = ":\u0007!IV^.\u0007\t?J|\u0002AC\u0002:=\u000EAH=I\u0001\u0019k\u0018@>GR\u0019'";
		int packedLength = packed.length();
		int segmentLength = 12;
		int key = 64;
		int pos = -1;
		boolean lastPart = false;
		while (true) {
			pos++;
			final char[] chars = packed.substring(pos, pos + segmentLength).toCharArray();
			int k = 0;
			do {
				final int mask;
				switch (k % 7) {
				case 0:
					mask = 33;
					break;
				case 1:
					mask = 32;
					break;
				case 2:
					mask = 19;
					break;
				case 3:
					mask = 102;
					break;
				case 4:
					mask = 97;
					break;
				case 5:
					mask = 50;
					break;
				default:
					mask = 78;
					break;
				}
				chars[k] = (char) (chars[k] ^ (key ^ mask));
				k++;
			} while (k < chars.length);
			decoded[count++] = new String(chars).intern();
			pos += segmentLength;
			if (pos < packedLength) {
				segmentLength = packed.charAt(pos);
				continue;
			}
			if (lastPart)
				break;
			packed = "_Td\t\u0000\u0006vPVx\u001B\rYv\u000B\u0014+\u0019\u0018Zv\u000B";
			packedLength = packed.length();
			segmentLength = 22;
			key = 24;
			pos = -1;
			lastPart = true;
		}
		strs = decoded;
	}
}
