/*
 * Turns a checkbox toggle on a member row into a ChatMemberUpdate for that member and passes it to
 * the adapter's AdminCheckListener.
 */
package unnamed;

import android.widget.CompoundButton;

final class AdminCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final GroupUserAdapter adapter;
    final User user;


    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only a change away from the member's stored flag is reported, so setting a box to the
        // value it already holds sends nothing.
        if (user.getAdminMi() != isChecked) {
            ChatMemberUpdate chatMemberUpdate = new ChatMemberUpdate();
            chatMemberUpdate.setKullaniciId(user.getId());
            chatMemberUpdate.setAdminMi(isChecked);
            chatMemberUpdate.setLocalId(user.getSohbetKullaniciLocalId());
            adapter.checkBoxListener.checkBoxChanged(chatMemberUpdate);
        }
    }

    AdminCheckChangeListener(GroupUserAdapter adapter, User user) {
        this.adapter = adapter;
        this.user = user;
    }
}
