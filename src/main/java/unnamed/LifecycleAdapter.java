/*
 * Gives onStart, onStop, onPause, onResume and onClose empty bodies, so subclasses override only
 * the events they handle.
 */
package unnamed;

public abstract class LifecycleAdapter implements LifecycleListener{
	@Override
	public void onStart(LifecycleEvent e){}
	@Override
	public void onStop(LifecycleEvent e){}
	@Override
	public void onPause(LifecycleEvent e){}
	@Override
	public void onResume(LifecycleEvent e){}
	@Override
	public void onClose(LifecycleEvent e){}
}
