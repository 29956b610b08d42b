// Stand-in for PermissionsDispatcher (permissions.dispatcher): the annotation; the dispatchers
// are checked in, so no processor reads it.
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Marks the method that explains why the permissions are needed, before asking again.
 */
@Target(ElementType.METHOD)
public @interface OnShowRationale {
    String[] value();
}
