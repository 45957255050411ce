/*
 * Value type for a position mark with an id, a title, an int start and a boxed end that may be
 * null. equals, hashCode and toString all use these four fields.
 */
package com.norlalix.aum.utils.exportUtils;

import unnamed.BrushEquality;
import unnamed.StringFormat;
import unnamed.StringUtils;

public final class AumMark {

    private Integer end;

    private String id;
    private int start;

    private String title;

    public final Integer getEnd() {
        return this.end;
    }

    public final String getId() {
        return this.id;
    }

    public final int getStart() {
        return this.start;
    }

    public final String getTitle() {
        return this.title;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AumMark)) {
            return false;
        }
        AumMark aumMark = (AumMark) obj;
        // end goes through BrushEquality.areEqual like the strings because it is a boxed Integer,
        // while start is compared as an int.
        if (!BrushEquality.areEqual(this.id, aumMark.id) || !BrushEquality.areEqual(this.title, aumMark.title) || this.start != aumMark.start || !BrushEquality.areEqual(this.end, aumMark.end)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int combineString = StringFormat.combineString(this.id.hashCode() * 31, this.title, 31);
        int combineInt = StringUtils.combineInt(this.start, combineString, 31);
        Integer end = this.end;
        // A null end adds 0; otherwise Integer.hashCode is the value itself, so end 120 adds 120.
        return combineInt + (end == null ? 0 : end.hashCode());
    }

    @Override
    public final String toString() {
        String id = this.id;
        String title = this.title;
        int start = this.start;
        Integer end = this.end;
        // Example: id m1, title Intro, start 0 and a null end give "AumMark(id=m1, title=Intro,
        // start=0, end=null)".
        StringBuilder builder = StringUtils.builderOf("AumMark(id=", id, ", title=", title, ", start=");
        builder.append(start);
        builder.append(", end=");
        builder.append(end);
        builder.append(")");
        return builder.toString();
    }
}
