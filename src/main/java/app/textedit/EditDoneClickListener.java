package app.textedit;

import android.view.View;

import silent.casephotocover.com.AppContent.TextDemo.AddTextActivity;

public class EditDoneClickListener implements View.OnClickListener {
    public final AddTextActivity activity;

    public EditDoneClickListener(AddTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.editText.setText(activity.editText.getText().toString());
        activity.editText.setCursorVisible(false);
        // Finishing an edit keeps the text. The done icon stays hidden until
        // EditShowClickListener shows it again.
        activity.editDoneIcon.setVisibility(View.GONE);
        AddTextActivity.hideKeyboard(activity);
    }
}
