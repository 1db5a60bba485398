package tr.com.galnerex.tacitoo_client.activities;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import java.util.List;

import tr.com.galnerex.tacitoo_client.R;
import unnamed.BaseActivity;
import unnamed.DataReceiver;
import unnamed.PageChangeListener;
import unnamed.PhotoPagerAdapter;

/**
 * Pages through the photos of one chat, starting at the tapped one, with the page number on top.
 * Each page zooms (TouchImageView).
 */
public class AttachmentActivity extends BaseActivity implements DataReceiver {

	private ViewPager viewPager;
	private TextView sayfaText;
	private List<String> pathList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.attachment);

		// Here the chat extra carries the chat id, not the chat.
		Long sohbetId = getIntent().getLongExtra("SOHBET_GECIS_DEGERI", -1L);
		String tiklananPath = getIntent().getStringExtra("TIKLANAN_FOTOGRAF_PATH");
		pathList = helper.getImagePaths(sohbetId);

		viewPager = (ViewPager) findViewById(R.id.attachmentViewPager);
		sayfaText = (TextView) findViewById(R.id.attachmentSayfaText);
		((TextView) findViewById(R.id.attachmentToplamText)).setText(String.valueOf(pathList.size()));

		viewPager.setAdapter(new PhotoPagerAdapter(this, pathList, this));
		viewPager.setOnPageChangeListener(new PageChangeListener(this));
		// A tapped path that is not in the list gives -1, and the first page is opened instead.
		int index = pathList.indexOf(tiklananPath);
		if (index < 0) {
			index = 0;
		}
		viewPager.setCurrentItem(index);
	}

	/**
	 * The adapter reports each page it builds, neighbours too; only the shown page sets the
	 * number, so the first page shown is numbered before any scroll.
	 */
	@Override
	public void setData(int position) {
		if (position == viewPager.getCurrentItem()) {
			// Positions count from 0, and the shown number from 1.
			sayfaText.setText(String.valueOf(position + 1));
		}
	}

	public static TextView getPageCounter(AttachmentActivity activity) {
		return activity.sayfaText;
	}
}
