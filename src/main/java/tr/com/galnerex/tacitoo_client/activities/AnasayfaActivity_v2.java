/*
 * The main screen after registration. onCreate returns to registration when no session is stored;
 * otherwise it builds a ViewPager from TabPagerAdapter and one clickable, equally weighted tab
 * view per page. A page change recolours every tab. Fragments are captured as they attach, so the
 * broadcast receiver can refresh them. The receiver is registered in onResume and removed in
 * onPause, so refreshes reach the screen only while it is in the foreground. The options menu
 * starts a favourites fetch or opens group creation.
 */
package tr.com.galnerex.tacitoo_client.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import tr.com.galnerex.tacitoo_client.R;

import unnamed.BaseActivity;
import unnamed.ContactManager;
import unnamed.FavorilerFragment;
import unnamed.FavoriteFetchTask;
import unnamed.PrefUtil;
import unnamed.SohbetFragment;
import unnamed.TabPagerAdapter;

/**
 * Launcher and main screen: chats, favourites and settings in a pager under a row of tab views.
 * Without a stored user it goes to registration instead.
 */
public class AnasayfaActivity_v2 extends BaseActivity
{
	/**
	 * Tab icons by position, in the order TabPagerAdapter uses: normal and selected.
	 */
	private static final int[] sekmeIkonlari = new int[] { R.drawable.ic_action_chat, R.drawable.ic_action_person, R.drawable.ic_action_settings };
	/**
	 * onPageSelected indexes both arrays by tab position, so each needs an entry for every tab the
	 * adapter creates.
	 */
	private static final int[] sekmeIkonlariSecili = new int[] { R.drawable.ic_action_chat_mavi, R.drawable.ic_action_person_mavi, R.drawable.ic_action_settings_mavi };

	private ViewPager viewPager;
	private LinearLayout sekmeler;
	private SohbetFragment sohbetFragment;
	private FavorilerFragment favorilerFragment;

	/**
	 * New messages, group changes and loaded files refresh the chats; a favourites refresh
	 * reloads the favourites.
	 */
	private final BroadcastReceiver yenilemeReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive( Context pContext, Intent pIntent )
		{
			// The favourites action is tested first; every other registered action, including the
			// file notification, goes to the chats branch.
			if ( pIntent.getAction().equals( getString( R.string.tr_com_galnerex_yazbanaclient_KULLANICI_YENILENDI ) ) )
			{
				// The fragment may not be attached yet, and then the broadcast is simply ignored.
				if ( favorilerFragment != null )
				{
					favorilerFragment.loadFavorites();
				}
			}
			else if ( sohbetFragment != null )
			{
				sohbetFragment.loadChats();
			}
		}
	};

	public static Context getContext( AnasayfaActivity_v2 activity )
	{
		return activity.context;
	}

	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );

		// Returns before setContentView, so on this path none of the views or listeners below
		// exist.
		if ( PrefUtil.getUserSession( this.context ) == null )
		{
			this.openPhoneRegistration();
			return;
		}

		this.setContentView( R.layout.activity_anasayfa );

		this.viewPager = (ViewPager) this.findViewById( R.id.anasayfaViewPager );
		this.sekmeler = (LinearLayout) this.findViewById( R.id.anasayfaSekmeler );

		TabPagerAdapter adapter = new TabPagerAdapter( this, this.getSupportFragmentManager(), 0 );
		this.viewPager.setAdapter( adapter );

		for ( int i = 0; i < adapter.getCount(); i++ )
		{
			// Copied to a final local so each anonymous listener keeps its own tab index.
			final int position = i;
			View sekme = adapter.createTabView( i );
			sekme.setOnClickListener( new View.OnClickListener()
			{
				@Override
				public void onClick( View view )
				{
					viewPager.setCurrentItem( position );
				}
			} );
			// Width 0 with weight 1 splits the row evenly: with three tabs, each takes a third.
			this.sekmeler.addView( sekme, new LinearLayout.LayoutParams( 0, LinearLayout.LayoutParams.WRAP_CONTENT, 1 ) );
		}

		// Tabs are recoloured only on a page change; before the first change they keep what
		// createTabView gave them.
		this.viewPager.addOnPageChangeListener( new ViewPager.SimpleOnPageChangeListener()
		{
			@Override
			public void onPageSelected( int position )
			{
				// Example: selecting page 1 gives tab 1 the blue text and sekmeIkonlariSecili[1],
				// while tabs 0 and 2 get black text and their normal icons.
				for ( int i = 0; i < sekmeler.getChildCount(); i++ )
				{
					View sekme = sekmeler.getChildAt( i );
					( (TextView) sekme.findViewById( R.id.tvTitle ) ).setTextColor( getResources().getColor( i == position ? R.color.galnerex_mavi : R.color.siyah ) );
					( (ImageView) sekme.findViewById( R.id.ivTabImage ) ).setImageResource( i == position ? sekmeIkonlariSecili[i] : sekmeIkonlari[i] );
				}
			}
		} );
	}

	@Override
	public void onAttachFragment( Fragment fragment )
	{
		super.onAttachFragment( fragment );

		// Every fragment attached to this activity passes through here, including ones the
		// fragment manager recreates after a restart.
		if ( fragment instanceof SohbetFragment )
		{
			this.sohbetFragment = (SohbetFragment) fragment;
		}
		else if ( fragment instanceof FavorilerFragment )
		{
			this.favorilerFragment = (FavorilerFragment) fragment;
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();

		// The first three actions are the ones NotificationReceiver broadcasts after loading
		// messages, syncing chats and updating users.
		IntentFilter filter = new IntentFilter();
		filter.addAction( this.getString( R.string.tr_com_galnerex_yazbanaclient_YENI_MESAJ_VAR ) );
		filter.addAction( this.getString( R.string.tr_com_galnerex_yazbanaclient_GRUP_GUNCELLE ) );
		filter.addAction( this.getString( R.string.tr_com_galnerex_yazbanaclient_KULLANICI_YENILENDI ) );
		filter.addAction( this.getString( R.string.tr_com_galnerex_framework_gcm_FileNotificationReceiver ) );

		// From Android 13 on, a receiver for the app's own broadcasts must say it is not exported.
		if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU )
		{
			this.registerReceiver( this.yenilemeReceiver, filter, Context.RECEIVER_NOT_EXPORTED );
		}
		else
		{
			this.registerReceiver( this.yenilemeReceiver, filter );
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// Pairs with onResume; unregisterReceiver throws IllegalArgumentException for a receiver
		// that is not registered.
		this.unregisterReceiver( this.yenilemeReceiver );
	}

	@Override
	public boolean onCreateOptionsMenu( Menu menu )
	{
		this.getMenuInflater().inflate( R.menu.anasayfa_menu, menu );
		return true;
	}

	@Override
	public boolean onOptionsItemSelected( MenuItem item )
	{
		switch ( item.getItemId() )
		{
			case R.id.anasayfaFavorileriYenile:
				// The singleton is initialised with this context on each tap, before the task gets
				// it together with the tapped menu item.
				ContactManager manager = ContactManager.getInstance();
				manager.init( this.context );
				new FavoriteFetchTask( manager, item, this.context ).execute();
				return true;
			case R.id.anasayfaGrupOlustur:
				this.startActivity( new Intent( this.context, GrupOlusturActivity.class ) );
				this.overridePendingTransition( R.anim.ilerleme_in, R.anim.ilerleme_out );
				return true;
			default:
				return super.onOptionsItemSelected( item );
		}
	}
}
