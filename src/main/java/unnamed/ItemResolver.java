package unnamed;

import java.util.Map;

/**
 * The validation of shared documents (see {@link Exporter}): a user claims a document that waits for
 * validation, validates or refuses it, and the claim is released. The claims are kept in a store
 * shared by the application (document path to user id).
 */
public class ItemResolver implements FileFilterImplementation, DocumentActions {

	private final Exporter exporter;
	private final Map<String, Long> claims;
	private final Flags flags;
	private final AppContext4 support;

	public ItemResolver(Exporter exporter, Map<String, Long> claims, Flags flags, AppContext4 support) {
		this.exporter = exporter;
		this.claims = claims;
		this.flags = flags;
		this.support = support;
	}

	private static String keyOf(ProjectItem item) {
		return item.getPath() != null ? item.getPath().toString() : String.valueOf(item.getId());
	}

	private static long userId() {
		return Settings.getInstance().getUserId();
	}

	/** Whether the document goes through validation: it has a validation status and the mode validates. */
	public boolean handles(ProjectItem item) {
		return item.getValidationStatus() != null && isValidationMode();
	}

	/** Whether the current user holds the claim on the document. */
	public boolean isOwner(ProjectItem item) {
		Long owner = claims.get(keyOf(item));
		return owner != null && owner == userId();
	}

	/** Whether the current user may claim documents: validation is on and the user is known. */
	public boolean canClaim() {
		return isValidationMode() && userId() != 0;
	}

	/** The current user takes the document to validate it. */
	public void claim(ProjectItem item) {
		claims.put(keyOf(item), userId());
		exporter.notifySubscriptions(item);
	}

	/** The document was validated: the claim is released and its state shown. */
	public void applyValidation(ProjectItem item) {
		claims.remove(keyOf(item));
		exporter.notifySubscriptions(item);
	}

	/** The document was refused: the claim is released and its state shown. */
	public void applyRefusal(ProjectItem item) {
		claims.remove(keyOf(item));
		exporter.notifySubscriptions(item);
	}

	@Override
	public String getStatusText(ProjectItem item) {
		DocumentStatus status = item.getValidationStatus();
		if (status == null)
			return null;
		switch (status) {
			case PENDING:
				Long owner = claims.get(keyOf(item));
				if (owner == null)
					return "Waiting for validation";
				return owner == userId() ? "Being validated by you" : "Being validated";
			case VALIDATED:
				return "Validated";
			case REFUSED:
				return "Refused";
			default:
				return status.toString();
		}
	}

	@Override
	public boolean canValidate(ProjectItem item) {
		if (item.getValidationStatus() != DocumentStatus.PENDING)
			return false;
		Long owner = claims.get(keyOf(item));
		return owner == null || owner == userId();
	}

	@Override
	public boolean isValidationMode() {
		return exporter.getValidationMode().requiresValidation();
	}

	@Override
	public void confirm(ProjectItem item) {
		item.setStatus(DocumentStatus.VALIDATED);
		applyValidation(item);
	}

	@Override
	public void refresh(ProjectItem item) {
		ImportManager.getInstance().addOrUpdate(item);
		ImportManager.getInstance().notifyListeners(item);
		exporter.notifySubscriptions(item);
	}
}
