package unnamed;

/**
 * Opens the transform window on its own (see {@link TransformFrame#main}).
 */
class MainLauncher2 implements Runnable {
	@Override
	public void run() {
		new TransformFrame().setVisible(true);
	}
}
