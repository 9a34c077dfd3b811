package unnamed;

import java.security.Principal;

import com.sun.security.auth.UserPrincipal;

/**
 * The account a licence session runs under (see {@link LicenseSession#getAccount()}): its user is
 * the user name of the application's configuration ({@link AppConfig#getUserName()}).
 */
public class Account {

	private final String userName;

	public Account(String userName) {
		this.userName = userName;
	}

	/** The user of the account. */
	public Principal getUser() {
		return new UserPrincipal(userName);
	}
}
