package support;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a member that serves the older project format and is kept for reading it. */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface Legacy {
}
