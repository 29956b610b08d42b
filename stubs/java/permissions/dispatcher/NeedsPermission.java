// Stand-in for PermissionsDispatcher (permissions.dispatcher): the annotation; the dispatchers
// are checked in, so no processor reads it.
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Marks the method that needs the permissions; the checked-in dispatcher calls it once they
 * are granted.
 */
@Target(ElementType.METHOD)
public @interface NeedsPermission {
    String[] value();
}
