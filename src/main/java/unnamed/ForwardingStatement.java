/*
 * Wraps a DatabaseStatement so a caller can close the wrapper while the underlying statement stays
 * usable. Every call other than close passes its arguments and results through unchanged, so index
 * conventions, null handling and exceptions are exactly those of the delegate.
 */
package unnamed;

// Forwards every call to the wrapped statement; closing only resets it and clears its row.
public final class ForwardingStatement implements DatabaseStatement {
    /**
     * Owned by whoever built the wrapper; nothing here closes it.
     */
    public final DatabaseStatement delegate;

    public ForwardingStatement(DatabaseStatement delegate) {
        this.delegate = delegate;
    }

    @Override
    public final String getText(int index) {
        return this.delegate.getText(index);
    }

    @Override
    public final boolean hasRow() {
        return this.delegate.hasRow();
    }

    @Override
    public final void bindDouble(int index, double value) {
        this.delegate.bindDouble(index, value);
    }

    @Override
    public final void bindLong(int index, long value) {
        this.delegate.bindLong(index, value);
    }

    @Override
    public final void close() {
        // Reset runs before clearRow, so the delegate is rewound first and its row state dropped
        // afterwards, ready for another use.
        DatabaseStatement delegate = this.delegate;
        delegate.reset();
        delegate.clearRow();
    }

    @Override
    public final int getColumnCount() {
        return this.delegate.getColumnCount();
    }

    @Override
    public final String getColumnName(int index) {
        return this.delegate.getColumnName(index);
    }

    @Override
    public final double getDouble(int index) {
        return this.delegate.getDouble(index);
    }

    @Override
    public final long getLong(int index) {
        return this.delegate.getLong(index);
    }

    @Override
    public final void clearRow() {
        this.delegate.clearRow();
    }

    @Override
    public final boolean isNull(int index) {
        return this.delegate.isNull(index);
    }

    @Override
    public final void advance() {
        this.delegate.advance();
    }

    @Override
    public final void reset() {
        this.delegate.reset();
    }

    @Override
    public final void bindText(int index, String value) {
        this.delegate.bindText(index, value);
    }

    @Override
    public final boolean isStepped() {
        return this.delegate.isStepped();
    }
}
