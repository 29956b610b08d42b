// Stand-in for PermissionsDispatcher (permissions.dispatcher): the annotation; the dispatchers
// are checked in, so no processor reads it.
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Marks the method called when the permissions are denied.
 */
@Target(ElementType.METHOD)
public @interface OnPermissionDenied {
    String[] value();
}
