package unnamed;

import java.util.EventListener;

/**
 * Hears of the events of the schedule windows and of the clock that runs the schedule: the window
 * and panel events that a dialog passes on to the panels it holds, and the steps and states of the
 * clock. Each event carries its data in a {@link PropertyHolderOne}. A listener overrides the
 * events it acts on; the others it lets pass.
 */
public interface DataListener extends EventListener {

	/**
	 * Told when the window was opened.
	 *
	 * @param event the data of the event
	 */
	default void onOpened(PropertyHolderOne event) {
	}

	/**
	 * Told when the window is about to close.
	 *
	 * @param event the data of the event
	 */
	default void onClosing(PropertyHolderOne event) {
	}

	/**
	 * Told when the window (or the run) was closed.
	 *
	 * @param event the data of the event
	 */
	default void onClosed(PropertyHolderOne event) {
	}

	/**
	 * Told when the window was iconified.
	 *
	 * @param event the data of the event
	 */
	default void onIconified(PropertyHolderOne event) {
	}

	/**
	 * Told when the window was restored from an icon.
	 *
	 * @param event the data of the event
	 */
	default void onDeiconified(PropertyHolderOne event) {
	}

	/**
	 * Told when the window was activated.
	 *
	 * @param event the data of the event
	 */
	default void onActivated(PropertyHolderOne event) {
	}

	/**
	 * Told when the window was deactivated.
	 *
	 * @param event the data of the event
	 */
	default void onDeactivated(PropertyHolderOne event) {
	}

	/**
	 * Told when the window was resized.
	 *
	 * @param event the data of the event
	 */
	default void onResized(PropertyHolderOne event) {
	}

	/**
	 * Told when the window was moved.
	 *
	 * @param event the data of the event
	 */
	default void onMoved(PropertyHolderOne event) {
	}

	/**
	 * Told when the window was shown.
	 *
	 * @param event the data of the event
	 */
	default void onShown(PropertyHolderOne event) {
	}

	/**
	 * Told when the window was hidden.
	 *
	 * @param event the data of the event
	 */
	default void onHidden(PropertyHolderOne event) {
	}

	/**
	 * Told when an item was selected.
	 *
	 * @param event the data of the event
	 */
	default void onSelected(PropertyHolderOne event) {
	}

	/**
	 * Told when the user confirmed the dialog.
	 *
	 * @param event the data of the event
	 */
	default void onConfirmEvent(PropertyHolderOne event) {
	}

	/**
	 * Told when the user cancelled the dialog.
	 *
	 * @param event the data of the event
	 */
	default void onCancelEvent(PropertyHolderOne event) {
	}

	/**
	 * Told when the content of a panel changed.
	 *
	 * @param event the data of the event
	 */
	default void onPanelChanged(PropertyHolderOne event) {
	}

	/**
	 * Told when a panel was updated.
	 *
	 * @param event the data of the event
	 */
	default void onPanelUpdated(PropertyHolderOne event) {
	}

	/**
	 * Told when a panel was closed.
	 *
	 * @param event the data of the event
	 */
	default void onPanelClosed(PropertyHolderOne event) {
	}

	/**
	 * Told when a panel was resized.
	 *
	 * @param event the data of the event
	 */
	default void onPanelResized(PropertyHolderOne event) {
	}

	/**
	 * Told when a panel was shown.
	 *
	 * @param event the data of the event
	 */
	default void onPanelShown(PropertyHolderOne event) {
	}

	/**
	 * Told when a panel was hidden.
	 *
	 * @param event the data of the event
	 */
	default void onPanelHidden(PropertyHolderOne event) {
	}

	/**
	 * Told when a panel was selected.
	 *
	 * @param event the data of the event
	 */
	default void onPanelSelected(PropertyHolderOne event) {
	}

	/**
	 * Told when a panel got the focus.
	 *
	 * @param event the data of the event
	 */
	default void onPanelFocused(PropertyHolderOne event) {
	}

	/**
	 * Told when a panel lost the focus.
	 *
	 * @param event the data of the event
	 */
	default void onPanelBlurred(PropertyHolderOne event) {
	}

	/**
	 * Told when the clock advanced by one step.
	 *
	 * @param event the data of the event
	 */
	default void onTick(PropertyHolderOne event) {
	}

	/**
	 * Told when the clock advanced without a schedule of its own, on the default calendar.
	 *
	 * @param event the data of the event
	 */
	default void onTickDefaulted(PropertyHolderOne event) {
	}

	/**
	 * Told when the clock started.
	 *
	 * @param event the data of the event
	 */
	default void onStarted(PropertyHolderOne event) {
	}

	/**
	 * Told when the clock stopped.
	 *
	 * @param event the data of the event
	 */
	default void onStopped(PropertyHolderOne event) {
	}

	/**
	 * Told when the clock was paused.
	 *
	 * @param event the data of the event
	 */
	default void onPaused(PropertyHolderOne event) {
	}

	/**
	 * Told when the clock resumed.
	 *
	 * @param event the data of the event
	 */
	default void onResumed(PropertyHolderOne event) {
	}

	/**
	 * Told when the clock was reset to the start.
	 *
	 * @param event the data of the event
	 */
	default void onReset(PropertyHolderOne event) {
	}

	/**
	 * Told when the data were cleared.
	 *
	 * @param event the data of the event
	 */
	default void onCleared(PropertyHolderOne event) {
	}

	/**
	 * Told when the data were saved.
	 *
	 * @param event the data of the event
	 */
	default void onSaved(PropertyHolderOne event) {
	}

	/**
	 * Told when the data were loaded.
	 *
	 * @param event the data of the event
	 */
	default void onLoaded(PropertyHolderOne event) {
	}

	/**
	 * Told when a job failed.
	 *
	 * @param event the data of the event
	 */
	default void onFailed(PropertyHolderOne event) {
	}

	/**
	 * Told when a job is tried again.
	 *
	 * @param event the data of the event
	 */
	default void onRetry(PropertyHolderOne event) {
	}

	/**
	 * Told when the data were updated.
	 *
	 * @param event the data of the event
	 */
	default void onUpdated(PropertyHolderOne event) {
	}

	/**
	 * Told when a job finished.
	 *
	 * @param event the data of the event
	 */
	default void onFinished(PropertyHolderOne event) {
	}

	/**
	 * Told when a job was cancelled.
	 *
	 * @param event the data of the event
	 */
	default void onCancelled(PropertyHolderOne event) {
	}

	/**
	 * Told when a warning was reported.
	 *
	 * @param event the data of the event
	 */
	default void onWarning(PropertyHolderOne event) {
	}

	/**
	 * Told when an error was reported.
	 *
	 * @param event the data of the event
	 */
	default void onError(PropertyHolderOne event) {
	}

	/**
	 * Told when a message was reported.
	 *
	 * @param event the data of the event
	 */
	default void onInfo(PropertyHolderOne event) {
	}

	/**
	 * Told when a debug message was reported.
	 *
	 * @param event the data of the event
	 */
	default void onDebug(PropertyHolderOne event) {
	}

	/**
	 * Told when an item was created.
	 *
	 * @param event the data of the event
	 */
	default void onCreated(PropertyHolderOne event) {
	}

	/**
	 * Told when an item was removed.
	 *
	 * @param event the data of the event
	 */
	default void onRemoved(PropertyHolderOne event) {
	}
}
