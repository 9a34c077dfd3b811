/*
 * Holds a label, a Messages group and an ordered list of Modifier values built from the
 * constructor's ModifierMask arguments. toString writes each modifier on its own line, and
 * toKeyString joins each modifier's text after the label. matches works the other way: it parses
 * text pieces into the existing modifiers by position, changing them in place. The duplicate
 * checks within one binding or across several, and the position-by-position comparison, all rely
 * on Modifier.equals.
 */
package app.keymod;

import support.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import unnamed.Checks;
import unnamed.Log;
import unnamed.Logger2;
import unnamed.Messages;

public class KeyBinding {
	private String label;
	@NonNull
	protected List<Modifier> modifiers;
	@NonNull
	private final Messages group;
	
	@NonNull
	public String getLabel() {
		return label;
	}
	
	@NonNull
	public List<Modifier> getModifiers() {
		return modifiers;
	}
	
	@NonNull
	public Messages getGroup() {
		return group;
	}
	
	@NonNull
	public Messages getResolvedGroup() {
		return group.resolve();
	}
	
	public KeyBinding(@NonNull String label, @NonNull Messages group, ModifierMask... mods) {
		this.label = Objects.requireNonNull(label, strings[2]);
		this.group = Objects.requireNonNull(group, strings[4]);
		modifiers = Checks.listOf(mods);
	}
	
	@Deprecated
	public KeyBinding(@NonNull KeyBinding toClone) {
		// No masks are passed here, so the list starts with none. addAll then copies references,
		// so both bindings share the same Modifier objects, and parsing or clearing through either
		// one changes both.
		this(toClone.getLabel(), toClone.getGroup());
		modifiers.addAll(toClone.getModifiers());
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(String.format(strings[1], getGroup().toString(), getResolvedGroup().toString()));
		for (Modifier modifier : getModifiers()) {
			sb.append(modifier.toString() + "\n");
		}
		sb.append("");
		
		String result = sb.toString();
		// Resets the shared ModifierMask tag, which ModifierMask.parse checks before printing.
		if (Logger2.instance() != null) {
			ModifierMask.setTag("");
		}
		return result;
	}
	
	@NonNull
	public boolean hasDuplicateModifiers() {
		return Modifier.hasDuplicates(getModifiers());
	}
	
	public static boolean hasConflict(KeyBinding... keyBindings) {
		List<Modifier> allModifiers = new ArrayList<Modifier>();
		for (KeyBinding keyBinding : keyBindings) {
			allModifiers.addAll(keyBinding.getModifiers());
		}
		
		return Modifier.hasDuplicates(allModifiers);
	}
	
	/**
	 * Returns false if the label differs, otherwise parses each modifier text into the modifier at the same position
	 */
	public boolean matches(List<String> inputMap) {
		
		// Index 0 holds the label and index 1 the modifier text. A list with fewer than two
		// entries throws once the label matches.
		if (!Objects.equals(getLabel(), inputMap.get(0))) {
			return false;
		}
		
		String[] modifiers = inputMap.get(1).split("");
		for (int processed = 0; processed < modifiers.length; ++processed) {
			String modifierText = modifiers[processed];
			// Extra pieces and failed parses are only logged, so the method returns true whenever
			// the label matches.
			if (processed >= getModifiers().size()) {
				Log.logger.error(strings[3]);
			}
			else if (!getModifiers().get(processed).parse(modifierText)) {
				Log.logger.error(strings[5]);
			}
		}
		
		return true;
	}
	
	public String toKeyString() {
		StringBuilder sb = new StringBuilder(getLabel() + strings[0]);
		for (int i = 0; i < getModifiers().size(); ++i) {
			if (i > 0) {
				sb.append("");
			}
			sb.append(getModifiers().get(i).text());
		}
		return sb.toString();
	}
	
	public boolean sameModifiers(KeyBinding anotherBinding) {
		if (getModifiers().size() != anotherBinding.getModifiers().size()) {
			return false;
		}
		for (int i = 0; i < getModifiers().size(); ++i) {
			// Sizes are equal and i stays below them, so getModifierAt never returns null here.
			if (!anotherBinding.getModifierAt(i).equals(getModifierAt(i))) {
				return false;
			}
		}
		return true;
	}
	
	private Modifier getModifierAt(int index) {
		// An out-of-range index yields null instead of throwing.
		return index >= getModifiers().size() ? null : modifiers.get(index);
	}

	public void resetModifiers() {
		for (Modifier modifier : getModifiers()) {
			modifier.clear();
		}
	}
	
	private static final String[] strings;
	
	static {
		strings = new String[]{
				new String(""),
				new String(""),
				new String(""),
				new String(""),
				new String(""),
				new String(""),
		};
	}
}
