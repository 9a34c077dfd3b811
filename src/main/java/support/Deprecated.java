package support;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a type or member that is kept only for older callers and should not be used in new code. */
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface Deprecated {
}
