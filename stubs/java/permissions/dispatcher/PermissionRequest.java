// Stand-in for PermissionsDispatcher (permissions.dispatcher): a pending permission request.
package permissions.dispatcher;

/**
 * A permission request waiting on the user after a rationale: go on and ask, or give up.
 */
public interface PermissionRequest {
    void proceed();

    void cancel();
}
