package unnamed;

/**
 * Builds and shows the workspace window of a project, on the event thread.
 */
class StartupTask implements Runnable {

	private final PageProject project;

	StartupTask(PageProject project) {
		this.project = project;
	}

	@Override
	public void run() {
		ObfuscatedLauncher.buildLayout(project);
	}
}
