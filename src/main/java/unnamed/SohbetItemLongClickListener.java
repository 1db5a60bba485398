/*
 * Records the long-pressed chat in the fragment and returns false, leaving the event unconsumed so
 * the registered context menu opens next.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

final class SohbetItemLongClickListener implements AdapterView.OnItemLongClickListener {
	
	final SohbetFragment fragment;
	
	SohbetItemLongClickListener(SohbetFragment fragment){
		super();
		this.fragment = fragment;
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> adapterView, View view, int index, long id) {
		// Indexes the fragment's chats list directly, which matches adapter positions as long as
		// that list is the one the adapter was built from.
		fragment.selectedChat = fragment.chats.get(index);
		return false;
	}

}
