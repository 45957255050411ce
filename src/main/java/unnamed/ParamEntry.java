/*
 * A Map.Entry for one key of a ParamTable. It keeps its own key and value, and setValue also
 * writes into the table's values array at the key's index. Equality and hashing use only key and
 * value, never the table link.
 */
package unnamed;

import java.util.Map;

public final class ParamEntry implements Map.Entry, Cloneable {
    public String key;
    public String value;
    public ParamTable table;

    @Override
    public final Object clone() {
        try {
            // Object.clone is shallow, so the copy shares the same table.
            return (ParamEntry) super.clone();
        } catch (CloneNotSupportedException e) {
            ErrorMessages.report(e);
            return null;
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || ParamEntry.class != o.getClass()) {
            return false;
        }
        ParamEntry paramEntry = (ParamEntry) o;
        String str = this.key;
        if (str == null ? paramEntry.key != null : !str.equals(paramEntry.key)) {
            return false;
        }
        String str2 = this.value;
        String str3 = paramEntry.value;
        return str2 != null ? str2.equals(str3) : str3 == null;
    }

    @Override
    public final Object getKey() {
        return this.key;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final int hashCode() {
        String str = this.key;
        int i = 0;
        int intValue = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.value;
        if (str2 != null) {
            i = str2.hashCode();
        }
        return intValue + i;
    }

    @Override
    public final Object setValue(Object obj) {
        String str = (String) obj;
        ParamTable paramTable = this.table;
        String str2 = this.key;
        int indexOf = paramTable.indexOf(str2);
        // Returns the table's previous value for the key, or "" when the key is absent or its
        // stored value is null. The entry's own value is updated even when the key is not found.
        // Example: if the table holds "x", setValue("y") stores "y" in both places and returns
        // "x".
        String str3 = "";
        if (indexOf != -1) {
            String[] strArr = paramTable.values;
            String str4 = strArr[indexOf];
            if (str4 != null) {
                str3 = str4;
            }
        }
        int indexOf2 = paramTable.indexOf(str2);
        if (indexOf2 != -1) {
            paramTable.values[indexOf2] = str;
        }
        this.value = str;
        return str3;
    }
}
