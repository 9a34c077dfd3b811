package com.mysurvey.rv3d.main.launch;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Map;

/**
 * A running viewer that other launches hand their arguments to, over RMI.
 */
public interface MySurveyViewerRemote extends Remote {

	/**
	 * Hands the arguments of a launch to the viewer.
	 *
	 * @param map the arguments, by name
	 * @return whether the viewer took them
	 */
	boolean call(Map<String, String> map) throws RemoteException;

	/**
	 * Links the viewer to the one that takes the calls.
	 *
	 * @param peer the viewer that takes the calls
	 * @return whether the link was made
	 */
	boolean link(MySurveyViewerRemote peer) throws RemoteException;
}
