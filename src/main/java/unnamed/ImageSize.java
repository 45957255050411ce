/*
 * An immutable pair of width and height dimensions. toString prints both through the dimensions'
 * own toString.
 */
package unnamed;

public final class ImageSize {
    public final ImageDimension width;
    public final ImageDimension height;

    public ImageSize(ImageDimension width, ImageDimension height) {
        this.width = width;
        this.height = height;
    }

    public String toString() {
        return "ImageSize{width=" + this.width + ", height=" + this.height + "}";
    }
}
