/*
 * Runs one registry action on one entry. Kind 0 sends the entry's code to its source handle
 * through Notifier. Any other kind removes the entry from both active and pending.
 */
package unnamed;

public final class ListenerTask implements Runnable {
    public final byte kind;
    public final ListenerRegistry owner;
    public final ListenerEntry item;

    public ListenerTask(ListenerRegistry owner, ListenerEntry item, byte kind) {
        this.kind = kind;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void run() {
        byte kind = this.kind;
        ListenerEntry entry = this.item;
        ListenerRegistry registry = this.owner;
        switch (kind) {
            case 0:
                // The membership check means a removal that ran earlier suppresses this send.
                if (registry.active.contains(entry)) {
                    int code = entry.code;
                    Notifier.send(entry.source.handle, code);
                }
                break;
            default:
                registry.active.remove(entry);
                registry.pending.remove(entry);
        }

    }
}
