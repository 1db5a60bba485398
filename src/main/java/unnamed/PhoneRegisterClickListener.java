/*
 * Checks the country-code and phone fields of TelefonKayitActivity. If both pass, it shows a
 * dialog asking the user to confirm the combined number before PhoneConfirmClickListener continues
 * with it.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import tr.com.galnerex.tacitoo_client.R;
import tr.com.galnerex.tacitoo_client.activities.TelefonKayitActivity;

public final class PhoneRegisterClickListener
    implements android.view.View.OnClickListener
{

    final TelefonKayitActivity activity;

    public PhoneRegisterClickListener(TelefonKayitActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        String countryCode = activity.countryCodeInput.getText().toString();
        String s = activity.phoneInput.getText().toString();
        // The country code must be 1 to 3 characters: "90" passes, while "" and "1234" show the
        // error toast and stop.
        if (countryCode.length() <= 0 || countryCode.length() > 3)
        {
            Toast.makeText(activity.context, "Hatalı ülke kodu girdiniz!..", Toast.LENGTH_LONG).show();
            return;
        }
        // Only the length is checked, exactly 10 characters; for example "5321234567" passes, and
        // the characters are not checked to be digits.
        if (s.length() != 10)
        {
            Toast.makeText(activity.context, "Eksik numara girdiniz!..", Toast.LENGTH_LONG).show();
            return;
        } else
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
            // Built as "+", then the country code, then the local part; "90" and "5321234567" give
            // "+905321234567", which the dialog shows and the confirm listener receives.
            String phoneNumber = (new StringBuilder()).append("+").append(countryCode).append(s).toString();
            builder.setMessage((new StringBuilder()).append("Telefon numaranızın ").append(phoneNumber).append(" olduğuna emin misiniz ?").toString()).setCancelable(false).setPositiveButton(R.string.devam, new PhoneConfirmClickListener(this, phoneNumber)).setNegativeButton(R.string.vazgec, new IptalClickListener(this));
            builder.create().show();
            return;
        }
    }
}
