// Stand-in for PermissionsDispatcher (permissions.dispatcher): the annotation; the dispatchers
// are checked in, so no processor reads it.
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Marks an activity or fragment that has a PermissionsDispatcher.
 */
@Target(ElementType.TYPE)
public @interface RuntimePermissions {
}
