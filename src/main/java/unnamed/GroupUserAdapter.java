/*
 * Lists chat members with a name, a photo and an admin checkbox, and sends checkbox changes to the
 * AdminCheckListener given at construction. The constructor scans the list once to learn whether
 * the session user is an admin, and it rewrites that user's own entry. getView then uses that flag
 * to make each row's checkbox editable, read-only or hidden.
 */
package unnamed;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Iterator;

import tr.com.galnerex.tacitoo_client.R;

public final class GroupUserAdapter extends ArrayAdapter {
    private Context context;
    private ArrayList<User> kullaniciHttpListesi;
    AdminCheckListener checkBoxListener;
    /**
     * False unless the session user is found in the list with its admin flag set.
     */
    private boolean aktifKullaniciYoneticiMi;
    User aktifKullanici;

    public GroupUserAdapter(Context context, int resource, ArrayList<User> users, AdminCheckListener checkBoxListener) {
        super(context, resource, users);
        kullaniciHttpListesi = users;
        this.context = context;
        this.checkBoxListener = checkBoxListener;
        aktifKullanici = PrefUtil.getUserSession(context);
        Iterator iterator = users.iterator();
        do {
            if (!iterator.hasNext())
                break;
            User user = (User) iterator.next();
            // Users are matched by id with equals, so each listed user's id must be non-null.
            if (user.getId().equals(aktifKullanici.getId())) {
                if (user.getAdminMi())
                    aktifKullaniciYoneticiMi = true;
                else
                    aktifKullaniciYoneticiMi = false;
                // the active user's own row shows the locally stored photo and a "me" label
                Integer integer = Integer.valueOf(0);
                // integer is 0, so the photo string comes from the first preferences file, falling
                // back to an empty string when the key is absent.
                user.setProfilFotograf(integer.intValue() == 0
                        ? context.getSharedPreferences("aktifKullaniciFotografDosya", Context.MODE_PRIVATE)
                        .getString("aktifKullaniciFotograf", "")
                        : integer.intValue() == 1
                        ? context.getSharedPreferences("aktifKullaniciFotografBuyukDosya", Context.MODE_PRIVATE)
                        .getString("aktifKullaniciFotografBuyuk", "") : null);
                // The entry in the caller's list is changed in place, so the caller also sees the
                // new photo and name.
                user.setAd(context.getString(R.string.ben));
            }
        } while (true);
    }

    @Override
    public final int getCount() {
        return kullaniciHttpListesi.size();
    }

    @Override
    public final User getItem(int i) {
        return kullaniciHttpListesi.get(i);
    }

    @Override
    public final long getItemId(int i) {
        // Item ids are row positions, matching hasStableIds returning false.
        return i;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View row = inflater.inflate(R.layout.gruptaki_kullanici_row, null);
        TextView nameView = (TextView) row.findViewById(R.id.kullaniciAdiTextView);
        ImageView photoView = (ImageView) row.findViewById(R.id.profileImageView);
        CheckBox adminCheckBox = (CheckBox)row.findViewById(R.id.adminMiCheckBox);
        User user = kullaniciHttpListesi.get(position);
        if (user != null) {
            // A missing or empty name falls back to the phone number; if that is also null, the
            // name view keeps the text from its layout.
            if (user.getAd() == null || user.getAd().length() == 0) {
                if (user.getTelefonNo() != null)
                    nameView.setText(user.getTelefonNo());
            } else {
                nameView.setText(user.getAd());
            }

            ImageLoader.getInstance().displayImage("db://k/" + user.getId(), photoView);
            // For an admin viewer, every box is clickable except on the viewer's own row. For a
            // non-admin viewer, admins show a read-only box and other members have it hidden.
            if (aktifKullaniciYoneticiMi) {
                adminCheckBox.setClickable(true);
                if (user.getId().equals(aktifKullanici.getId()))
                    adminCheckBox.setClickable(false);
            } else if (user.getAdminMi()) {
                adminCheckBox.setVisibility(View.VISIBLE);
                adminCheckBox.setClickable(false);
            } else {
                adminCheckBox.setVisibility(View.GONE);
            }

            // The box is set to the stored flag before the listener is attached, so this initial
            // state is not reported as a change.
            adminCheckBox.setChecked(user.getAdminMi());
            adminCheckBox.setOnCheckedChangeListener(new AdminCheckChangeListener(this, user));
        }
        return row;
    }

    @Override
    public final int getViewTypeCount() {
        return 1;
    }

    @Override
    public final boolean hasStableIds() {
        return false;
    }

    @Override
    public final boolean isEmpty() {
        // Reports non-empty even when the list has zero members.
        return false;
    }

    @Override
    public final void registerDataSetObserver(DataSetObserver datasetobserver) {
        super.registerDataSetObserver(datasetobserver);
    }

    @Override
    public final void unregisterDataSetObserver(DataSetObserver datasetobserver) {
        super.unregisterDataSetObserver(datasetobserver);
    }
}
