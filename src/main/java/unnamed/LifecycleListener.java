package unnamed;

import java.util.EventListener;

/**
 * Told of the steps of a component's life: started, paused, resumed, stopped and closed.
 */
public interface LifecycleListener extends EventListener {

	void onStart(LifecycleEvent e);

	void onStop(LifecycleEvent e);

	void onPause(LifecycleEvent e);

	void onResume(LifecycleEvent e);

	void onClose(LifecycleEvent e);
}
