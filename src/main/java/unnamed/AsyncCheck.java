package unnamed;

import java.util.concurrent.Future;

/**
 * A view in which the user checks a photo's rotation against its panorama ({@link ComparePanel}):
 * it shows what a rotator holds and completes once the user has accepted it or moved on.
 */
interface AsyncCheck {

	/**
	 * Shows what the rotator holds for checking.
	 *
	 * @param controller the rotator to check, null to show none
	 * @return true once the rotator has been shown and the user has accepted it, false when the user
	 *         moved on without (or there was none)
	 */
	Future<Boolean> checkAsync(PhotoRotator controller);
}
