/*
 * Makes the main window's frame visible and brings it to the front.
 */
package unnamed;

class WindowShower implements Runnable {
	final MainWindow6 window;
	WindowShower(MainWindow6 window) {
		this.window = window;		
	}
	@Override
	public void run() {
		window.frame.setVisible(true);		
		window.frame.toFront();
	}
}
