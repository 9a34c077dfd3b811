package unnamed;

/**
 * The look and feel themes the program offers ({@link EnvironmentPaths}): the JTattoo themes and
 * Swing's Nimbus, each with its look and feel class and its name.
 */
public enum Theme {
	AERO("com.jtattoo.plaf.aero.AeroLookAndFeel", "Aero"),
	FAST("com.jtattoo.plaf.fast.FastLookAndFeel", "Fast"),
	MCWIN("com.jtattoo.plaf.mcwin.McWinLookAndFeel", "McWin"),
	ALUMINIUM("com.jtattoo.plaf.aluminium.AluminiumLookAndFeel", "Aluminium"),
	GRAPHITE("com.jtattoo.plaf.graphite.GraphiteLookAndFeel", "Graphite"),
	HIFI("com.jtattoo.plaf.hifi.HiFiLookAndFeel", "HiFi"),
	NOIRE("com.jtattoo.plaf.noire.NoireLookAndFeel", "Noire"),
	TEXTURE("com.jtattoo.plaf.texture.TextureLookAndFeel", "Texture"),
	NIMBUS("javax.swing.plaf.nimbus.NimbusLookAndFeel", "Nimbus");

	private final String lafClassName;
	private final String description;

	Theme(String lafClassName, String description) {
		this.lafClassName = lafClassName;
		this.description = description;
	}

	/** The theme at the index, in the order above. */
	public static Theme fromIndex(int index) {
		return values()[index];
	}

	/** The theme's place in the order above. */
	public int getIndex() {
		return ordinal();
	}

	/** The class name of the theme's look and feel. */
	public String getLafClassName() {
		return lafClassName;
	}

	/** The theme's name, as the user picks it. */
	public String getDescription() {
		return description;
	}
}
