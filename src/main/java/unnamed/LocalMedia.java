/*
 * Parcelable record of one media item that holds several alternative file paths plus size, timing
 * and state flags. getAvailablePath chooses one path from those fields by fixed priority and logs
 * the choice. equals treats items sharing a path, cutPath or id as the same and records the match
 * in duplicate. writeToParcel serializes every field except duplicate in a fixed order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

public final class LocalMedia implements Parcelable {
    /**
     * Rebuilds instances from a Parcel through ParcelableCreator mode 22.
     */
    public static final Parcelable.Creator<LocalMedia> CREATOR = new ParcelableCreator((byte) 22);
    public String androidQPath;
    public int bitDepth;
    public int channels;
    public int cropHeight;
    public int cropWidth;
    public int rotation;
    /**
     * Set as a side effect of equals: the compared item on a match, null otherwise.
     */
    public LocalMedia duplicate;
    public long durationMs;

    public String compressPath;
    public float ratio;

    public String watermarkPath;
    public String path;
    public String cutPath;
    public String finalPath;
    public long id;
    public String fileName;
    public long dateAdded;
    public int width;
    public boolean isSelected;
    public int height;
    public String mimeType;
    public int orientation;
    public int mediaType;
    public String sandboxPath;
    public boolean isAndroidQ;
    public boolean isSandbox;
    public boolean isSandboxPath;
    public boolean isEdited;
    public boolean isCompressed;
    public String bucketName;
    public String parentFolderName;
    public long dateModified;
    public long dateTaken;
    public String uriPath;
    public boolean isOriginalImage;
    public boolean isCropped;

    /**
     * Each later check overrides earlier ones, so priority rises from path through androidQPath,
     * sandboxPath, finalPath and compressPath to watermarkPath; e.g. with isCompressed set,
     * compressPath "c" and an empty watermarkPath, the result is "c" even when finalPath is set.
     */
    public final String getAvailablePath() {
        String watermark = this.watermarkPath;
        String sandbox = this.sandboxPath;
        String availablePath = this.path;
        // Records which branch won, 0 to 5, and selects the log prefix below.
        int source;
        if (this.hasAndroidQPath()) {
            availablePath = this.androidQPath;
            source = 1;
        } else {
            source = 0;
        }

        // sandboxPath is taken only when isSandbox is set; the isSandboxPath flag checked by
        // hasSandboxPath plays no part here.
        if (this.isSandbox && !TextUtils.isEmpty(sandbox)) {
            availablePath = sandbox;
            source = 2;
        }

        String candidate = availablePath;
        if (!TextUtils.isEmpty(this.finalPath)) {
            candidate = this.finalPath;
            source = 3;
        }

        if (this.isCompressed && !TextUtils.isEmpty(this.compressPath)) {
            candidate = this.compressPath;
            source = 4;
        }

        availablePath = candidate;
        // A non-empty watermarkPath wins over every other path, whatever the flags.
        if (!TextUtils.isEmpty(watermark)) {
            availablePath = watermark;
            source = 5;
        }

        // Logs the chosen path with a prefix picked by source; the default branch never runs
        // because source is always 0 to 5.
        String tag = "LocalMedia";
        String message;
        switch (source) {
            case 0:
                message = CanvasUtils.withPrefix("返回Uri默认路径:", availablePath);
                break;
            case 1:
                message = CanvasUtils.withPrefix("返回剪切路径:", availablePath);
                break;
            case 2:
                message = CanvasUtils.withPrefix("返回压缩路径:", availablePath);
                break;
            case 3:
                message = CanvasUtils.withPrefix("返回沙盒路径:", availablePath);
                break;
            case 4:
                message = CanvasUtils.withPrefix("返回原始路径:", availablePath);
                break;
            case 5:
                message = CanvasUtils.withPrefix("返回水印路径:", availablePath);
                break;
            default:
                message = "理论不可能输出这句话";
        }

        Log.i(tag, message);
        return availablePath;
    }

    /**
     * Needs both the isAndroidQ flag and a non-empty androidQPath; TextUtils.isEmpty treats null
     * as empty.
     */
    public final boolean hasAndroidQPath() {
        boolean result;
        if (this.isAndroidQ && !TextUtils.isEmpty(this.androidQPath)) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    /**
     * True only when isSandboxPath is set and sandboxPath is non-empty.
     */
    public final boolean hasSandboxPath() {
        boolean result;
        if (this.isSandboxPath && !TextUtils.isEmpty(this.sandboxPath)) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object other) {
        boolean equal = true;
        if (this != other) {
            if (other instanceof LocalMedia) {
                LocalMedia media = (LocalMedia) other;
                // A match on any one of path, cutPath or id is enough; TextUtils.equals counts two
                // nulls as equal, so two items whose cutPath are both null match.
                if (TextUtils.equals(this.path, media.path) || TextUtils.equals(this.cutPath, media.cutPath) || this.id == media.id) {
                    equal = true;
                } else {
                    equal = false;
                }

                LocalMedia match;
                if (equal) {
                    match = media;
                } else {
                    match = null;
                }

                // equals mutates this object: duplicate holds the item from the last comparison,
                // or null if that comparison failed; the identity and non-LocalMedia branches
                // leave it unchanged.
                this.duplicate = match;
                return equal;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * Parcel data is read back by position, so a reader must consume fields in exactly this order
     * and type; booleans are written as bytes 1 or 0, and duplicate is not written.
     */
    @Override
    public final void writeToParcel(Parcel parcel, int type) {
        parcel.writeLong(this.id);
        parcel.writeString(this.path);
        parcel.writeString(this.cutPath);
        parcel.writeString(this.compressPath);
        parcel.writeString(this.sandboxPath);
        parcel.writeString(this.androidQPath);
        parcel.writeString(this.watermarkPath);
        parcel.writeString(this.fileName);
        parcel.writeString(this.finalPath);
        parcel.writeLong(this.dateAdded);
        parcel.writeByte((byte) (this.isSelected ? 1 : 0));
        parcel.writeByte((byte) (this.isAndroidQ ? 1 : 0));
        parcel.writeInt(this.width);
        parcel.writeInt(this.height);
        parcel.writeString(this.mimeType);
        parcel.writeInt(this.orientation);
        parcel.writeByte((byte) (this.isEdited ? 1 : 0));
        parcel.writeByte((byte) (this.isSandbox ? 1 : 0));
        parcel.writeInt(this.mediaType);
        parcel.writeInt(this.cropWidth);
        parcel.writeInt(this.cropHeight);
        parcel.writeInt(this.bitDepth);
        parcel.writeInt(this.channels);
        parcel.writeInt(this.rotation);
        parcel.writeFloat(this.ratio);
        parcel.writeLong(this.durationMs);
        parcel.writeByte((byte) (this.isCompressed ? 1 : 0));
        parcel.writeString(this.bucketName);
        parcel.writeString(this.parentFolderName);
        parcel.writeLong(this.dateModified);
        parcel.writeLong(this.dateTaken);
        parcel.writeString(this.uriPath);
        parcel.writeByte((byte) (this.isOriginalImage ? 1 : 0));
        parcel.writeByte((byte) (this.isCropped ? 1 : 0));
        parcel.writeByte((byte) (this.isSandboxPath ? 1 : 0));
    }
}
