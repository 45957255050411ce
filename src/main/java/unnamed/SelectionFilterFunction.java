/*
 * Forwards its two arguments to ComposeUtils2.pickExtremum along with the filters, passing true
 * for kind 0 and false for any other kind. The second argument must be a Number and is passed as a
 * float.
 */
package unnamed;

public final class SelectionFilterFunction extends FunctionBase implements Action2 {

    public final byte kind;
    public final SelectionFilter[] filters;

    public SelectionFilterFunction(SelectionFilter[] selectionFilterArr, byte b) {
        super(2);
        this.kind = b;
        this.filters = selectionFilterArr;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return ComposeUtils2.pickExtremum((ResultHolder2) obj, true, this.filters, ((Number) obj2).floatValue());
            default:
                return ComposeUtils2.pickExtremum((ResultHolder2) obj, false, this.filters, ((Number) obj2).floatValue());
        }
    }
}
