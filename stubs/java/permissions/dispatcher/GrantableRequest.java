// Stand-in for PermissionsDispatcher (permissions.dispatcher): a request that runs its call
// once granted.
package permissions.dispatcher;

/**
 * A permission request that also runs the guarded call (with its arguments) once granted.
 */
public interface GrantableRequest extends PermissionRequest {
    void grant();
}
