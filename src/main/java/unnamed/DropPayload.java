/*
 * Exposes a drop's local data, description, link and content URIs, and release.
 */
package unnamed;

import android.content.ClipDescription;
import android.net.Uri;

public interface DropPayload {
    Object getLocalData();

    ClipDescription getDescription();

    Uri getLinkUri();

    Uri getContentUri();

    void release();
}
