/*
 * Runs delegate once with a ForwardingScope of input and scope.w().
 */
package unnamed

internal suspend fun forwarding(
    scope: aj0,
    input: FontStateProvider,
    delegate: suspend (ForwardingScope) -> Unit,
) {
    delegate(ForwardingScope(input, scope.w()))
}
