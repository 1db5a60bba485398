package unnamed;

import android.view.View;

/**
 * Gives the view drawn for each tab of a pager.
 */
public interface TabProvider {
    /**
     * The position is the pager page index that the tab stands for.
     */
    View createTabView(int position);
}
