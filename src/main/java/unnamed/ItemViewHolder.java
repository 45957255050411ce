/*
 * RecyclerView holder for one row; its image and two text-view fields start null and must be
 * assigned after construction before use.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class ItemViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {

    public ImageView imageView;
    public TextView titleView;
    public TextView subtitleView;

    public ItemViewHolder(View itemView) {
        super(itemView);
    }
}
