/*
 * Base fragment that gives subclasses a local chat store, an HTTP client and the stored user
 * session. onAttach keeps the activity, and the fragment lifecycle calls it before onCreate, which
 * builds these fields from that activity.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
	protected ChatStore helper; 
	protected ChatDao services;
	protected User user;
	protected Activity activity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		helper = new ChatStore(activity);
		services = new HttpServerClient();
		user = PrefUtil.getUserSession(activity);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}
}
