/*
 * Re-enters editing on tap by showing the done icon and the text cursor; the done handler hides
 * both of these.
 */
package app.textedit;

import android.view.View;

import silent.casephotocover.com.AppContent.TextDemo.AddTextActivity;

public class EditShowClickListener implements View.OnClickListener {
    public final AddTextActivity activity;

    public EditShowClickListener(AddTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.editDoneIcon.setVisibility(View.VISIBLE);
        activity.editText.setCursorVisible(true);
    }
}
