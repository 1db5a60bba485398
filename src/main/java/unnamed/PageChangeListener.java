/*
 * Keeps the attachment viewer's page counter in step with the pager.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import tr.com.galnerex.tacitoo_client.activities.AttachmentActivity;

public final class PageChangeListener implements ViewPager.OnPageChangeListener
{
	final AttachmentActivity activity;

	public PageChangeListener( final AttachmentActivity activity )
	{
		this.activity = activity;
	}

	@Override
	public final void onPageScrollStateChanged( int state )
	{
		;
	}

	@Override
	public final void onPageScrolled( int position, float positionOffset, int positionOffsetPixels )
	{
		// Shows a one-based number, so position 0 reads 1. Position is the first page on screen,
		// so mid-swipe from index 1 to 2 the counter reads 2 until index 2 fills the screen.
		AttachmentActivity.getPageCounter( this.activity ).setText( String.valueOf( position + 1 ) );
	}

	@Override
	public final void onPageSelected( int position )
	{
		;
	}
}
