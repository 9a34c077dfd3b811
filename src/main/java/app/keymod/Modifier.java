package app.keymod;

import support.NonNull;

import java.util.List;

public interface Modifier {

	@NonNull
	public String text();
	
	public boolean parse(@NonNull String input);

	public void clear();
	
	public void setFlag40(boolean set);
	public void setFlag80(boolean set);
	public void setFlag100(boolean set);
	public void setFlag200(boolean set);
	public void setFlag2000(boolean set);
	
	public boolean hasFlag40();
	public boolean hasFlag80();
	public boolean hasFlag100();
	public boolean hasFlag200();
	public boolean hasFlag2000();

	/**
	 * Whether any bits outside the known modifier mask are set
	 */
	public boolean hasExtraBits();

	/**
	 * Check if two modifiers in the given list are equal
	 */
	@NonNull
	public static boolean hasDuplicates(List<Modifier> modifiers) {
		for (int i = 0; i < modifiers.size(); ++i) {
			for (int j = i + 1; j < modifiers.size(); ++j) {
				if (modifiers.get(i).equals(modifiers.get(j)))
					return true;
			}
		}
		return false;
	}
}
