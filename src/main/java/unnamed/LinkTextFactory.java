/*
 * Builds a text view for a given context with tappable links and no text selection. It picks the
 * link color through a chain of fallbacks and applies an optional font and a line limit. The
 * captured fields are fixed at construction, so every view built by one instance gets the same
 * styling.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;

public final class LinkTextFactory extends BaseLambda implements Action1 {
   public final long color;
   public final ColorSource colorProvider;
    public final long fallbackColor;
   public final Integer fontResId;
   public final int maxLines;

    public LinkTextFactory(long color, ColorSource colorProvider, long fallbackColor, Integer num, int i) {
      super(1);
      this.color = color;
      this.colorProvider = colorProvider;
      this.fallbackColor = fallbackColor;
      this.fontResId = num;
      this.maxLines = i;
   }

   @Override
   public final Object invoke(Object obj) {
      Context context = (Context) obj;
      context.getClass();
       long transparent = Color2.TransparentInColorSpace;
       long textColor = this.color;
      // Transparent means unset: first the provider's color is tried, then the fixed fallback if
      // that is also transparent. For example, an unset color with a red provider yields red.
      if (textColor == transparent) {
          textColor = colorProvider.getColor();
         if (textColor == transparent) {
             textColor = fallbackColor;
         }
      }

      LinkTextView textView = new LinkTextView(context, null);
      Number fontResId = this.fontResId;
      // A null font resource keeps the view's default typeface.
      if (fontResId != null) {
         int fontId = fontResId.intValue();
         Typeface typeface = FontLoader.load(textView.getContext(), fontId);
         textView.setTypeface(typeface);
      }

      // 0 is View.IMPORTANT_FOR_ACCESSIBILITY_AUTO, which leaves the decision to the system.
      textView.setImportantForAccessibility(0);
      textView.setMaxLines(this.maxLines);
      textView.setLinkTextColor(UiHelpers.extractAlphaInt(textColor));
      textView.setTextIsSelectable(false);
      // LinkMovementMethod makes links in the text respond to taps.
      MovementMethod movementMethod = LinkMovementMethod.getInstance();
      textView.setMovementMethod(movementMethod);
      return textView;
   }
}
