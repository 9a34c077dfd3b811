package unnamed;

/**
 * The fields of a licence's text that name its user.
 */
public enum UserInfoField {
	USER_NAME,
	USER_MAIL,
	USER_COMPANY
}
