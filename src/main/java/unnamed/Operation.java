/*
 * Declares one step taking input, context and a continuation, returning an Object.
 */
package unnamed;

public interface Operation extends BaseOperation {
    public Object apply(OperationInput input, OperationContext base, Continuation2 continuation);
}
