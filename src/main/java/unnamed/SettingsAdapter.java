/*
 * Fills a list of settings rows, each showing the label and the icon at the same index of the
 * arrays passed in.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import tr.com.galnerex.tacitoo_client.R;

public final class SettingsAdapter extends ArrayAdapter<String> {
    private String mStrings[];
    private LayoutInflater mInflater;
    private int mViewResourceId;
    /**
     * Must hold at least as many drawables as there are labels, since getView reads the icon at
     * each label's position.
     */
    private TypedArray mIcons;
    public SettingsAdapter(Context context, int resource, String labels[], TypedArray icons) {
        super(context, resource, labels);
        mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mStrings = labels;
        mIcons = icons;
        mViewResourceId = resource;
    }

    @Override
    public final int getCount() {
        return mStrings.length;
    }

    @Override
    public final String getItem(int i) {
        return mStrings[i];
    }

    @Override
    public final long getItemId(int i) {
        // Every item reports id 0, so ids cannot tell rows apart.
        return 0L;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        // The row comes from the resource id passed to the constructor and is inflated anew on
        // each call.
        view = mInflater.inflate(mViewResourceId, null);
        ((ImageView)view.findViewById(R.id.ayarImage)).setImageDrawable(mIcons.getDrawable(position));
        ((TextView)view.findViewById(R.id.ayarAdi)).setText(mStrings[position]);
        return view;
    }
}
