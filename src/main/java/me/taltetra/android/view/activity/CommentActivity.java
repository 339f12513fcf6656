package me.taltetra.android.view.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.EditText;

import me.taltetra.android.R;
import me.taltetra.android.helper.AS;

/**
 * Edits the comment sent with the next trip rating (AS.comment). Done keeps it and closes.
 */
public class CommentActivity extends SimpleActivity {
    private EditText edtComment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        actionTitle = R.string.action_done;
        edtComment = new EditText(this);
        edtComment.setId(R.id.edt_comment);
        edtComment.setGravity(Gravity.TOP | Gravity.START);
        edtComment.setHint(R.string.comment_hint);
        edtComment.setText(AS.comment);
        setContentView(edtComment);
    }

    @Override
    protected void onAction() {
        AS.comment = edtComment.getText().toString();
        finish();
    }
}
