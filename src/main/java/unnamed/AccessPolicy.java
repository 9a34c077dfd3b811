/*
 * Declares per-Subject delete, read and write checks, read and write variants that take a Date,
 * and visibility, activity and expiry queries.
 */
package unnamed;

import java.util.Date;

import javax.security.auth.Subject;

public interface AccessPolicy {

	boolean canDelete(Subject n);

	boolean canWrite(Subject n);

	boolean canWriteSince(Subject n, Date date);

	boolean canRead(Subject n);

	boolean canReadSince(Subject n, Date date);

	boolean isVisible();

	boolean isActive();

	boolean isExpired(Date date);

}
