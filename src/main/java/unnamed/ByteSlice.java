/*
 * Presents a window of a shared byte array, starting at offset and spanning length bytes, and maps
 * slice-relative indexes onto the backing array.
 */
package unnamed;

public final class ByteSlice extends ByteArrayBase {
    public final int offset;
    public final int length;

    public ByteSlice(byte[] bytes, int offset, int length) {
        super(bytes);
        ByteArrayBase.checkRange(offset, offset + length, bytes.length);
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final byte byteAt(int index) {
        int length = this.length;
        // ORing the two terms is negative when index is negative or index is at or past length;
        // e.g. length 4, index 4 gives 4 - 5 = -1, so the call throws.
        if ((length - (index + 1) | index) < 0) {
            if (index < 0) {
                throw new ArrayIndexOutOfBoundsException(LogUtils.formatIndex(index, "Index < 0: "));
            }
            throw new ArrayIndexOutOfBoundsException(StringUtils.buildIndexMessage("Index > length: ", index, length, ", "));
        }
        int i1 = offset + index;
        return bytes[i1];
    }

    @Override
    public final byte internalByteAt(int index) {
        return bytes[offset + index];
    }

    @Override
    public final int getOffset() {
        return offset;
    }

    @Override
    public final int size() {
        return length;
    }

    @Override
    public final void toFloat64Bits(int count, byte[] target) {
        int offset = this.offset;
        System.arraycopy(bytes, offset, target, 0, count);
    }
}
