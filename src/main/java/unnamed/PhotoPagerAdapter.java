package unnamed;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import tr.com.galnerex.framework.app.TouchImageView;
import tr.com.galnerex.tacitoo_client.R;

public final class PhotoPagerAdapter extends PagerAdapter {

	private Context context;
	List<String> pathList;
	DataReceiver dataPasser;
	
	public PhotoPagerAdapter(Context context, List<String> pathList,  DataReceiver auth) {
		this.context = context;
		this.pathList = pathList;
		this.dataPasser = auth;
	}

	@Override
	public final int getCount() {
		return pathList.size();
	}
	@Override
	public final Object instantiateItem(ViewGroup container, final int position) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View viewLayout = inflater.inflate(R.layout.fotograf_page_row, null);
		final ProgressBar progressBar = (ProgressBar)viewLayout.findViewById(R.id.progressBar);
		
		TouchImageView fotografImage = (TouchImageView)viewLayout.findViewById(R.id.fotografImage);
		
			// The load runs asynchronously, and the listener keeps the page's progress bar visible
			// until it ends.
			ImageLoader.getInstance().displayImage("db://att/"+pathList.get(position), fotografImage, new PhotoLoadingListener(this, progressBar));
			container.addView(viewLayout, 0);
			// ViewPager also creates neighbouring pages ahead of time, so setData receives the
			// position of each page as it is built, which is not always the page on screen.
			dataPasser.setData(position);
		return viewLayout;
	}
	@Override
	public final boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself, so a view matches only its own page.
		return view == ((View) object);
	}
	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}
	@Override
	public final Parcelable saveState() {
		// Returning null saves no adapter state.
		return null;
	} 
}
