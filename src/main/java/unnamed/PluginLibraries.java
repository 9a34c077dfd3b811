package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the folders of the libraries (jars) that a {@link Plugin} class needs: in a development
 * build, {@link PluginLoader} copies their jars into the plug-in folder before it creates the plug-in.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface PluginLibraries {

	/** @return the folders of the jars, relative to the folder above the working folder */
	String[] directories();
}
