/*
 * Declares the operations of an action-mode style bar: title and subtitle by text or resource id,
 * a custom view, the menu and its inflater, invalidate and finish.
 */
package unnamed;

import android.view.MenuInflater;
import android.view.View;

public abstract class ActionModeWrapper {
   /**
    * Untyped slot for data a caller attaches; no code shown reads or writes it.
    */
   public Object tag;
   /**
    * Plain field kept apart from the abstract setTitleOptionalHint, which subclasses implement.
    */
   public boolean titleOptionalHint;

   public abstract void setTitle(CharSequence title);

   public abstract void setTitle(int resId);

   public abstract void setSubtitle(CharSequence subtitle);

   public abstract void setSubtitle(int resId);

   public abstract CharSequence getTitle();

   public abstract CharSequence getSubtitle();

   public abstract void setCustomView(View view);

   public abstract void invalidate();

   public abstract void finish();

   public abstract android.view.Menu getMenu();

   public abstract View getCustomView();

   public abstract MenuInflater getMenuInflater();

   public abstract boolean isTitleOptional();

   public abstract void setTitleOptionalHint(boolean titleOptional);
}
