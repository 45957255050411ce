/*
 * Value type for one attachment in an export, with id, name, file, create_time and remark. It has
 * only getters. equals, hashCode and toString each cover all five fields in the same order.
 */
package com.norlalix.aum.utils.exportUtils;

import unnamed.BrushEquality;
import unnamed.StringFormat;
import unnamed.StringUtils;

public final class AumAttachment {
    private long create_time;

    private String file;

    private String id;

    private String name;

    private String remark;

    public final String getFile() {
        return this.file;
    }

    public final String getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final String getRemark() {
        return this.remark;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AumAttachment)) {
            return false;
        }
        AumAttachment aumAttachment = (AumAttachment) obj;
        // Strings go through BrushEquality.areEqual, while create_time is compared as a primitive
        // long.
        if (!BrushEquality.areEqual(this.id, aumAttachment.id) || !BrushEquality.areEqual(this.name, aumAttachment.name) || !BrushEquality.areEqual(this.file, aumAttachment.file) || this.create_time != aumAttachment.create_time || !BrushEquality.areEqual(this.remark, aumAttachment.remark)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // id and remark have hashCode called on them directly, so both must be non-null. The chain
        // starts from id's hash times 31, folds in name, file and create_time with multiplier 31,
        // and adds remark's hash last.
        return this.remark.hashCode() + StringFormat.combineLong(StringFormat.combineString(StringFormat.combineString(this.id.hashCode() * 31, this.name, 31), this.file, 31), this.create_time, 31);
    }

    @Override
    public final String toString() {
        String id = this.id;
        String name = this.name;
        String file = this.file;
        long createTime = this.create_time;
        String remark = this.remark;
        // Example: id a1, name Song, file f, create_time 5 and remark r give "AumAttachment(id=a1,
        // name=Song, file=f, create_time=5, remark=r)".
        StringBuilder builder = StringUtils.builderOf("AumAttachment(id=", id, ", name=", name, ", file=");
        builder.append(file);
        builder.append(", create_time=");
        builder.append(createTime);
        builder.append(", remark=");
        builder.append(remark);
        builder.append(")");
        return builder.toString();
    }
}
