/*
 * Supplies the three main tabs of AnasayfaActivity_v2. A position indexes three parallel arrays of
 * titles, normal icons and selected icons. getItem builds the page fragment and createTabView
 * builds the tab header. The tab count comes from the titles array.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import tr.com.galnerex.tacitoo_client.R;
import tr.com.galnerex.tacitoo_client.activities.AnasayfaActivity_v2;

public final class TabPagerAdapter extends FragmentPagerAdapter implements TabProvider
{
	private final String[] titles;
	private final int[] iconsNormal;
	private final int[] iconsSelected;
	private int initialTab;

	final AnasayfaActivity_v2 activity;

	public TabPagerAdapter( final AnasayfaActivity_v2 activity, FragmentManager fm, int initialTab )
	{
		super( fm );
		
		this.activity = activity;
		// getCount uses titles.length, so each icon array must hold at least that many entries or
		// createTabView fails on the extra index.
		this.titles = new String[] {
				AnasayfaActivity_v2.getContext( this.activity ).getString( R.string.sohbet ),
				AnasayfaActivity_v2.getContext( this.activity ).getString( R.string.favoriler ),
				AnasayfaActivity_v2.getContext( this.activity ).getString( R.string.ayarlar ) };
		this.iconsNormal = new int[] { R.drawable.ic_action_chat, R.drawable.ic_action_person, R.drawable.ic_action_settings };
		this.iconsSelected = new int[] { R.drawable.ic_action_chat_mavi, R.drawable.ic_action_person_mavi, R.drawable.ic_action_settings_mavi };
		this.initialTab = initialTab;
	}

	// -- FragmentPagerAdapter overrides -------------------------------------

	@Override
	public final CharSequence getPageTitle( int position )
	{
		return this.titles[position];
	}

	@Override
	public final int getCount()
	{
		return this.titles.length;
	}

	@Override
	public final Fragment getItem( int position )
	{
		// 0 gives SohbetFragment, 1 gives FavorilerFragment and any other position gives
		// AyarlarFragment. FragmentPagerAdapter calls this only when it has no fragment for that
		// position yet.
		return ( (position == 0 ) ? new SohbetFragment() : ( (position == 1) ?  new FavorilerFragment() : new AyarlarFragment() ) );
	}

	// -- TabProvider overrides ----------------------------------------------

	@Override
	public final View createTabView( int position )
	{
		// The view is inflated with no parent, so the caller attaches it.
		View view = this.activity.getLayoutInflater().inflate( R.layout.tab_view, null );

		// Only tab 0 is drawn in the selected style (galnerex_mavi text, iconsSelected). Every
		// other tab starts with siyah text and iconsNormal.
		if ( position == 0 )
		{
			TextView tv = (TextView) view.findViewById( R.id.tvTitle );
			tv.setTextColor( this.activity.getResources().getColor( R.color.galnerex_mavi ) );
			tv.setText( this.titles[position] );
			
			( (ImageView) view.findViewById( R.id.ivTabImage ) ).setImageResource( this.iconsSelected[position] );
		}
		else
		{
			TextView tv = (TextView) view.findViewById( R.id.tvTitle );
			tv.setTextColor( this.activity.getResources().getColor( R.color.siyah ) );
			tv.setText( this.titles[position] );
			
			( (ImageView) view.findViewById( R.id.ivTabImage ) ).setImageResource( this.iconsNormal[position] );
		}

		return view;
	}
}
