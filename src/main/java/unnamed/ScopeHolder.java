/*
 * Pairs a host with a coroutine scope. The shared factory is built once from the default client
 * when the class loads, and each instance combines it with the IO dispatcher, an empty context and
 * an exception handler.
 */
package unnamed;

public final class ScopeHolder {
    public static final ScopeFactory FACTORY;
    public final MultiPurposeHolder host;
    public final Logger2 scope;

    static {
        VmsSdkClient client = VmsSdkClient.DEFAULT_CLIENT;
        FACTORY = new ScopeFactory(client, (byte) 0);
    }

    public ScopeHolder(MultiPurposeHolder host) {
        this.host = host;
        CoroutineContextHolder io = Dispatchers2.IO;
        ScopeFactory factory = ScopeHolder.FACTORY;
        this.scope = CoroutineScopes.fromContext(ContextOps.combine(factory, io)
                .plus(ContextElements.EMPTY_CONTEXT)
                .plus(new ExceptionHandler(null)));
    }
}
