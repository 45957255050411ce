/*
 * Runnable that hands a ProviderResult to its callback, cast to FilesHandler: mode 0 delivers the
 * result as is, while other modes replace a null result with a ProviderErrorResult first.
 */
package unnamed;

public final class ResultDelivery implements Runnable {
    public final byte mode;

    public final ProviderResult result;

    public final ak0 callback;

    public ResultDelivery(ak0 callback, ProviderResult result, byte mode) {
        this.mode = mode;
        this.callback = callback;
        this.result = result;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                ((FilesHandler) this.callback).deliver(this.result);
                return;
            default:
                ProviderResult errorResult = this.result;
                if (errorResult == null) {
                    errorResult = new ProviderErrorResult("No provider data returned", (byte) 4);
                }
                ((FilesHandler) this.callback).deliver(errorResult);
                return;
        }
    }
}
