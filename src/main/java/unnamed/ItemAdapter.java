/*
 * Serves items from a c42 provider through the c32 methods. Count and content type come straight
 * from the provider. keyMapper is asked first for an index's key and for key-to-index lookup. d
 * composes one item, wrapping its content in an sv built from this adapter and the index. It then
 * registers a bh holding the same arguments with the scope returned by composer.s.
 */
package unnamed;

public final class ItemAdapter implements c32 {
    public final o42 state;
    public final c42 itemProvider;
    public final g22 slotTable;
    public final cb keyMapper;

    public ItemAdapter(o42 state, c42 itemProvider, g22 slotTable, cb keyMapper) {
        this.state = state;
        this.itemProvider = itemProvider;
        this.slotTable = slotTable;
        this.keyMapper = keyMapper;
    }

    @Override
    public final int a() {
        return this.itemProvider.K().b;
    }

    @Override
    public final Object b(int index) {
        Object key = this.keyMapper.e(index);
        // Falls back to itemProvider.L(index) when keyMapper.e returns null for the index.
        return key == null ? this.itemProvider.L(index) : key;
    }

    @Override
    public final Object c(int index) {
        return this.itemProvider.I(index);
    }

    @Override
    public final void d(int index, Object key, jg1 composer, int flags) {
        composer.a0(-462424778);
        // Bits 4, 32 and 256 mark index, key and this as changed, and 2, 16 and 128 mark them as
        // unchanged; the second argument to composer.P is false only when the masked bits equal
        // 146, that is 128 + 16 + 2 with bit 1 clear.
        int newFlags = flags | (composer.e(index) ? 4 : 2) | (composer.i(key) ? 32 : 16) | (composer.g(this) ? 256 : 128);
        if (composer.P(newFlags & 1, (newFlags & 0x93) != 146)) {
            if0.f(key, index, this.state.s, p9.H(-824725566, new sv(this, index, (byte) 2), composer), composer, (newFlags >> 3 & 0xe) | 0xc00 | (newFlags << 3 & 0x70));
        } else {
            composer.S();
        }
        le3 scope = composer.s();
        if (scope != null) {
            // The bh keeps the original flags rather than newFlags, so a repeated call starts from
            // the caller's bits.
            scope.d = new bh(this, index, key, flags, (byte) 10);
        }
    }

    @Override
    public final int e(Object key) {
        return this.keyMapper.d(key);
    }

    /**
     * Only itemProvider decides equality, which matches hashCode.
     */
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ItemAdapter)) return false;
        c42 itemProvider = ((ItemAdapter) o).itemProvider;
        return nw1.e(this.itemProvider, itemProvider);
    }

    public final int hashCode() {
        return this.itemProvider.hashCode();
    }
}
