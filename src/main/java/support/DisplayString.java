package support;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a member whose text is shown to the user as it is. */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface DisplayString {
}
