/*
 * Packs and unpacks colors stored as a single long whose low six bits hold a color space id. When
 * that id is 0, each channel is an 8-bit value, with alpha in the top byte and red, green and blue
 * below it. For any other id, red, green and blue are 16-bit half-precision floats and alpha is a
 * 10-bit fraction. The static getters decode one channel from a raw long, and convert builds or
 * reuses a cached ColorTransform for a pair of spaces. The Color2 wrapper only boxes the long and
 * delegates equality, hashing and text to those helpers.
 */
package unnamed;

public final class Color2 {
   public static final int Unspecified = 0;
   public static final long Black;
   public static final long LightGray;
   public static final long White;
   public static final long Red;
   public static final long Blue;
   public static final long Transparent;
   public static final long TransparentInColorSpace;
   /**
    * Equality and hashing use these bits alone, so the same visible color packed in another space
    * or layout is not equal.
    */
   public final long packedValue;

   static {
      Black = UiHelpers.packArgb(4278190080L);
      UiHelpers.packArgb(4282664004L);
      UiHelpers.packArgb(4287137928L);
      LightGray = UiHelpers.packArgb(4291611852L);
      White = UiHelpers.packArgb(4294967295L);
      Red = UiHelpers.packArgb(4294901760L);
      UiHelpers.packArgb(4278255360L);
      Blue = UiHelpers.packArgb(4278190335L);
      UiHelpers.packArgb(4294967040L);
      UiHelpers.packArgb(4278255615L);
      UiHelpers.packArgb(4294902015L);
      Transparent = UiHelpers.packIntAsLong(0);
      TransparentInColorSpace = UiHelpers.packColorLong(0.0F, 0.0F, 0.0F, 0.0F, ColorSpaces.unspecifiedSpace);
   }

   public Color2(long l) {
      this.packedValue = l;
   }

   public static final long convert(long color, ColorSpace2 target) {
      ColorSpace2 source = getColorSpace(color);
      int sourceId = source.id;
      int targetId = target.id;
      ColorTransform transform;
      // OR-ing the two ids is negative exactly when at least one id is negative; such pairs skip
      // the shared cache and get a fresh transform on every call.
      if((sourceId | targetId) < 0) {
         transform = ColorTransformFactory.create(source, target);
      } else {
         TransformCache cache = ColorTransformCache.cache;
         // The source id takes the low six bits and the target id sits above them, so source 3 and
         // target 5 give 3 | (5 << 6) = 323.
         int key = sourceId | targetId << 6;
         Object cached = cache.get(key);
         // A miss builds the transform once and stores it, so later conversions between the same
         // pair reuse it.
         if(cached == null) {
            cached = ColorTransformFactory.create(source, target);
            cache.set(key, cached);
         }

         transform = (ColorTransform)cached;
      }

      return transform.transform(color);
   }

   /**
    * Reads the three color channels back out and repacks them with the new alpha in the same color
    * space.
    */
   public static long withAlpha(float alpha, long color) {
      return UiHelpers.packColorLong(getRed(color), getGreen(color), getBlue(color), alpha, getColorSpace(color));
   }

   /**
    * Space id 0 keeps alpha as 8 bits at the top, divided by 255; other spaces keep 10 bits
    * starting at bit 6, divided by 1023. For example, 128 gives 128 / 255 ≈ 0.502 and 1023 gives
    * 1.0.
    */
   public static final float getAlpha(long color) {
      float value;
      float max;
      if((0x3fL & color) == 0L) {
         value = (float)ComposeUiKt.longToDouble(color >>> 56 & 0xffL);
         max = 255.0F;
      } else {
         value = (float)ComposeUiKt.longToDouble(color >>> 6 & 0x3ffL);
         max = 1023.0F;
      }

      return value / max;
   }

   /**
    * Space id 0 keeps blue as 8 bits from bit 32, divided by 255; otherwise bits 16 to 31 hold a
    * half-precision float that is widened below.
    */
   public static final float getBlue(long color) {
      if((0x3fL & color) == 0L) {
         return (float)ComposeUiKt.longToDouble(color >>> 32 & 0xffL) / 255.0F;
      }

      // half-precision channel
      short half = (short)(int)(color >>> 16 & 0xffffL);
      int sign = 0x8000 & half;
      int exponent = (0xffff & half) >>> 10 & 0x1f;
      int mantissa = half & 0x3ff;
      int bits;
      // An exponent of 0 with a nonzero mantissa is a subnormal half, built separately with
      // Float16.denormalOffset and negated when the sign bit is set; an all-zero exponent and
      // mantissa falls through as a signed zero.
      if(exponent == 0) {
         if(mantissa != 0) {
            float subnormal = Float.intBitsToFloat(mantissa + 1056964608) - Float16.denormalOffset;
            if(sign == 0) {
               return subnormal;
            }

            return -subnormal;
         }

         exponent = 0;
         bits = 0;
      } else {
         // The 10-bit mantissa moves to the top of the float's 23-bit field. Exponent 31 becomes
         // 255, so infinities stay infinite, and a nonzero mantissa there also gets the quiet-NaN
         // bit.
         bits = mantissa << 13;
         if(exponent == 31) {
            exponent = 255;
            if(bits != 0) {
               bits |= 0x400000;
            }
         } else {
            // Moves from the half bias of 15 to the float bias of 127, so a half exponent of 15
            // (value 1.0) becomes 127.
            exponent += 112;
         }
      }

      return Float.intBitsToFloat(exponent << 23 | sign << 16 | bits);
   }

   /**
    * The low six bits index ColorSpaces.byId directly, so only ids from 0 to 63 can be read.
    */
   public static final ColorSpace2 getColorSpace(long color) {
      float[] whitePoint = ColorSpaces.whitePoint;
      return ColorSpaces.byId[(int)(color & 0x3fL)];
   }

   /**
    * Decodes the same way as getBlue, with green at bits 40 to 47 for space 0 or the half at bits
    * 32 to 47 otherwise.
    */
   public static final float getGreen(long color) {
      if((0x3fL & color) == 0L) {
         return (float)ComposeUiKt.longToDouble(color >>> 40 & 0xffL) / 255.0F;
      }

      // half-precision channel
      short half = (short)(int)(color >>> 32 & 0xffffL);
      int sign = 0x8000 & half;
      int exponent = (0xffff & half) >>> 10 & 0x1f;
      int mantissa = half & 0x3ff;
      int bits;
      if(exponent == 0) {
         if(mantissa != 0) {
            float subnormal = Float.intBitsToFloat(mantissa + 1056964608) - Float16.denormalOffset;
            if(sign == 0) {
               return subnormal;
            }

            return -subnormal;
         }

         exponent = 0;
         bits = 0;
      } else {
         bits = mantissa << 13;
         if(exponent == 31) {
            exponent = 255;
            if(bits != 0) {
               bits |= 0x400000;
            }
         } else {
            exponent += 112;
         }
      }

      return Float.intBitsToFloat(exponent << 23 | sign << 16 | bits);
   }

   /**
    * Decodes the same way as getBlue, with red at bits 48 to 55 for space 0 or the half in the top
    * 16 bits otherwise.
    */
   public static final float getRed(long color) {
      if((0x3fL & color) == 0L) {
         return (float)ComposeUiKt.longToDouble(color >>> 48 & 0xffL) / 255.0F;
      }

      // half-precision channel
      short half = (short)(int)(color >>> 48 & 0xffffL);
      int sign = 0x8000 & half;
      int exponent = (0xffff & half) >>> 10 & 0x1f;
      int mantissa = half & 0x3ff;
      int bits;
      if(exponent == 0) {
         if(mantissa != 0) {
            float subnormal = Float.intBitsToFloat(mantissa + 1056964608) - Float16.denormalOffset;
            if(sign == 0) {
               return subnormal;
            }

            return -subnormal;
         }

         exponent = 0;
         bits = 0;
      } else {
         bits = mantissa << 13;
         if(exponent == 31) {
            exponent = 255;
            if(bits != 0) {
               bits |= 0x400000;
            }
         } else {
            exponent += 112;
         }
      }

      return Float.intBitsToFloat(exponent << 23 | sign << 16 | bits);
   }

   /**
    * Writes the four channels as floats after "Color(", separated by commas; finishString then
    * receives the space name and the closing parenthesis.
    */
   public static String describe(long color) {
      StringBuilder builder = (new StringBuilder("Color(")).append(getRed(color)).append(", ").append(getGreen(color)).append(", ").append(getBlue(color)).append(", ").append(getAlpha(color)).append(", ");
      return StringUtils.finishString(builder, getColorSpace(color).name, ')');
   }

   @Override
   public final boolean equals(Object other) {
      if(other instanceof Color2 && this.packedValue == ((Color2)other).packedValue) {
         return true;
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      return Long.hashCode(this.packedValue);
   }

   @Override
   public final String toString() {
      return describe(this.packedValue);
   }
}
