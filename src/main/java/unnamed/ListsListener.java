/*
 * Callback contract that receives a song list and a list of user lists together.
 */
package unnamed;

import java.util.List;

public interface ListsListener {
    void onListsChanged(List songList, List userLists);
}
