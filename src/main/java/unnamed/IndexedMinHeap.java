/*
 * Keeps long keys in a binary min-heap laid out in keys. handles records which handle sits at each
 * heap index, and positions maps each live handle back to its heap index. Free handles are chained
 * through positions starting at freeHead, so a handle stays valid while its key moves.
 */
package unnamed;

public final class IndexedMinHeap {
    public long[] keys;
    public int size;
    public int freeHead;
    public int[] handles;
    public int[] positions;

    // adds a key and returns the handle under which its position is tracked
    public final int insert(long boxedKey) {
        // keys and handles are indexed by heap position and grow together. positions is indexed by
        // handle and grows on its own below.
        if (this.size + 1 > this.keys.length) {
            int newCap = this.keys.length * 2;
            long[] newKeys = new long[newCap];
            int[] newArray = new int[newCap];
            System.arraycopy(this.keys, 0, newKeys, 0, this.keys.length);
            System.arraycopy(this.handles, 0, newArray, 0, this.handles.length);
            this.keys = newKeys;
            this.handles = newArray;
        }
        int idx = this.size;
        this.size++;
        int[] freeList = this.positions;
        // freeHead at the array length means no free handle is left. For example, length 4 and
        // freeHead 4 give a new length of 8: the old entries are copied over, and entries 4 to 7
        // link to 5 to 8.
        if (this.freeHead >= freeList.length) {
            int listCap = freeList.length * 2;
            freeList = new int[listCap];
            // free slots link to the next one
            for (int i = 0; i < listCap; i++) {
                freeList[i] = i + 1;
            }
            System.arraycopy(this.positions, 0, freeList, 0, this.positions.length);
            this.positions = freeList;
        }
        int handle = this.freeHead;
        this.freeHead = freeList[handle];
        long[] newKeys2 = this.keys;
        newKeys2[idx] = boxedKey;
        this.handles[idx] = handle;
        freeList[handle] = idx;
        // sift up
        while (idx > 0) {
            // This is the parent of idx: idx 4 gives (5 >> 1) - 1 = 1, and idx 1 gives 0. A tie
            // with the parent ends the climb.
            int parent = ((idx + 1) >> 1) - 1;
            if (Long.compare(newKeys2[parent], boxedKey) <= 0) {
                break;
            }
            swap(parent, idx);
            idx = parent;
        }
        return handle;
    }

    public final void swap(int i, int i2) {
        long[] newKeys = this.keys;
        int[] newArray = this.handles;
        int[] newArray2 = this.positions;
        long l = newKeys[i];
        newKeys[i] = newKeys[i2];
        newKeys[i2] = l;
        int i3 = newArray[i];
        // i4 is the handle now at i. The two writes below point both moved handles at their new
        // heap indices.
        int i4 = newArray[i] = newArray[i2];
        newArray[i2] = i3;
        newArray2[i4] = i;
        newArray2[i3] = i2;
    }
}
