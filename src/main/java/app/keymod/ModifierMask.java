/*
 * Wraps an int of InputEvent extended modifier bits and mouse-button masks as a Modifier. The
 * static block fills the token fields from the string table and resets the shared tag. It computes
 * allMask last, and hasKnownBits, hasExtraBits and clearKnownBits read it. parse rebuilds the bits
 * from text: it clears them, sets meta, ctrl, shift and alt from matching tokens, and then reads
 * remaining parts that match a pattern as button numbers. equals and hashCode use only the raw
 * bits, so masks with the same bits count as duplicates in Modifier.hasDuplicates.
 */
package app.keymod;

import support.NonNull;
import support.Nullable;

import java.awt.event.InputEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.Checks;
import unnamed.Logger2;

/**
 * Basic mask for buttons, alt, shift, ctrl
 */
public class ModifierMask implements Modifier {
	
	public static final String flag40Token;
	public static final String flag80Token;
	public static final String flag100Token;
	public static final String flag200Token;
	public static final String flag2000Token;
	
	private static final String[] strings;
	
	static {
		strings = new String[]{
				new String(""), 
				new String(""), 
				new String(""), 
				new String(""), 
				new String(""), 
				new String(""),  
				new String(""), 
				new String(""), 
				new String(""), 
				new String(""), 
				new String(""), 
				new String(""), 
				new String(""), 
				
		};
		setTag(null);
		
		
		flag200Token = strings[11];
		flag80Token = strings[5];
		flag100Token = strings[9];
		flag40Token = strings[3];
		flag2000Token = strings[7];
		
		allMask = combineMasks();
	}
	
	protected int bits;

	public ModifierMask() {
		clear();
	}
	
	public ModifierMask(int bits) {
		// this() runs clear first, so the given value replaces a zero start.
		this();
		this.bits = bits;
	}

	public ModifierMask(@NonNull ModifierMask toClone) {
		this();
		bits = toClone.bits;
	}
	
	@Override
	@NonNull
	public String toString() {
		return new StringBuilder(strings[0])
		.append(text())
		.toString();
	}
	
	@Override
	@NonNull
	public String text() {
		// The text comes from the platform's names for each modifier and button bit that is set.
		return InputEvent.getModifiersExText(bits);
	}

	@Override
	public boolean parse(String input) {
		// Arrays.asList is fixed-size and rejects remove, so the parts are copied into an
		// ArrayList that the remove calls below can shrink.
		List<String> parts = new ArrayList<>(Arrays.asList(input.split(strings[1])));
		
		// Clearing first stops earlier bits from surviving a parse. Each remove drops only the
		// first match of its token and reports whether one was found, so recognised tokens are
		// never read again as buttons.
		clear();
		setFlag100(parts.remove(strings[8]));
		setFlag80(parts.remove(strings[12]));
		setFlag40(parts.remove(strings[2]));
		setFlag200(parts.remove(strings[10]));
		
		Pattern pattern = Pattern.compile(strings[6]);
		if (getTag() != null) {
			Logger2.print("");
		}
		// remaining parts that match are taken as button numbers
		for (String entry : parts) {
			Matcher matcher = pattern.matcher(entry);
			if (matcher.find()) {
				// Strict bounds are off, so the flags set just above are kept.
				setButton(Integer.parseInt(matcher.group(0).replaceAll(strings[4], "")), true, false);
			}
		}

		// Success means bits > 0, so a value with the sign bit set counts as failure.
		return isNonZero();
	}

	/**
	 * True if any of the given buttons is set; with no buttons given, whether any known modifier bit is set
	 */
	public boolean hasAnyBit(@Nullable Integer... keyCodes) {
		if (keyCodes == null) {
			return false;
		}
		// An empty argument list falls back to checking the known modifier bits.
		if (keyCodes.length == 0) {
			return hasKnownBits();
		}
		
		for (Integer singleCode : keyCodes) {
			if (singleCode != null && hasButton(singleCode)) {
				return true;
			}
		}
				
		return false;
	}
	
	/**
	 * Check bits matching any defined modifiers
	 */
	public boolean hasKnownBits() {
		return (bits & ModifierMask.allMask) != 0;
	}
	
	@Override
	public boolean hasExtraBits() {
		return (bits & ~ModifierMask.allMask) != 0;
	}

	/**
	 * Remove all known modifier bits
	 */
	public void clearKnownBits() {
		// For example, SHIFT_DOWN_MASK (64) plus BUTTON1_DOWN_MASK (1024) gives 1088, and clearing
		// leaves 1024.
		bits &= ~ModifierMask.allMask;
	}
	
	public boolean isNonZero() {
		return bits > 0;
	}
	
	public boolean hasAllBits(@Nullable Integer... keyCodes) {
		if (keyCodes == null) {
			return false;
		}
		for (Integer singleCode : keyCodes) {
			// A null entry fails the check, and an empty array passes.
			if (singleCode == null || !hasButton(singleCode)) {
				return false;
			}
		}
		return true;
	}
	
	@Override
	public final void clear() {
		bits = 0;
	}
	
	/**
	 * Set or clear the mask of the given button; with strict bounds or a zero button the known modifier bits are cleared first,
	 * and a zero button only clears them
	 */
	public void setButton(int buttonCode, boolean set, boolean setStrictBounds) {
		// A zero button returns before getMaskForButton, which rejects button numbers below 1.
		if (setStrictBounds || buttonCode == 0) {
			clearKnownBits();
			
			if (buttonCode == 0) {
				return;
			}
		}

		setBits(InputEvent.getMaskForButton(buttonCode), set);
	}
	
	@Override
	public void setFlag40(boolean set) {
		setBits(InputEvent.SHIFT_DOWN_MASK, set);
	}
	
	@Override
	public void setFlag80(boolean set) {
		setBits(InputEvent.CTRL_DOWN_MASK, set);
	}
	@Override
	public void setFlag100(boolean set) {
		setBits(InputEvent.META_DOWN_MASK, set);
	}
	@Override
	public void setFlag200(boolean set) {
		setBits(InputEvent.ALT_DOWN_MASK, set);
	}
	
	@Override
	public void setFlag2000(boolean set) {
		setBits(InputEvent.ALT_GRAPH_DOWN_MASK, set);
	}
	
	public void setBits(int bits, boolean set) {
		this.bits = Checks.withBits(this.bits, bits, set);
	}
	
	public boolean hasButton(int keyCode) {
		return (InputEvent.getMaskForButton(keyCode) & bits) != 0;
	}
	
	@Override
	public boolean hasFlag40() {
		return (bits & InputEvent.SHIFT_DOWN_MASK) != 0;
	}
	
	@Override
	public boolean hasFlag80() {
		return (bits & InputEvent.CTRL_DOWN_MASK) != 0;
	}
	
	@Override
	public boolean hasFlag100() {
		  return (bits & InputEvent.META_DOWN_MASK) != 0;
	}
	
	@Override
	public boolean hasFlag200() {
		  return (bits & InputEvent.ALT_DOWN_MASK) != 0;
	}
	
	@Override
	public boolean hasFlag2000() {
		return (bits & InputEvent.ALT_GRAPH_DOWN_MASK) != 0;
	}
	
	public static final int allMask;

	/**
	 * Combine the known modifier masks into one mask
	 */
	protected static final int combineMasks() {
		final int[] knownModifiers = new int[]{ InputEvent.SHIFT_DOWN_MASK, InputEvent.CTRL_DOWN_MASK, InputEvent.META_DOWN_MASK, InputEvent.ALT_DOWN_MASK, InputEvent.ALT_GRAPH_DOWN_MASK };
		// With the standard values 64, 128, 256, 512 and 8192, the combined mask is 9152.
		int mask = 0;
		for (int i = 0; i < knownModifiers.length; ++i) {
			mask |= knownModifiers[i];
		}
		return mask;
	}

	/**
	 * Lowest set button number from 1 to 20, or 0 if none is set
	 */
	public int firstSetButton() {
		for (int i = 1; i <= 20; ++i) {
			if (hasButton(i)) {
				return i;
			}
		}
		return 0;
	}
	
	public boolean hasSameBits(Object another) {
		// instanceof is false for null, so comparing with null returns false.
		if (another instanceof ModifierMask) {
			return this.bits == ((ModifierMask) another).bits;
		}
		return false;
	}

	@Override
	public boolean equals(Object another) {
		return hasSameBits(another);
	}

	@Override
	public int hashCode() {
		// Returning the bits keeps the hash consistent with equals.
		return bits;
	}
	
	private static String tag;
	
	/**
	 * The tag is static, so every instance and every caller shares one value.
	 */
	public static void setTag(String tag) {
		ModifierMask.tag = tag;
	}
	public static String getTag() {
		return tag;
	}
}
