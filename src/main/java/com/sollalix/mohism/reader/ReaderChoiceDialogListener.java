package com.sollalix.mohism.reader;

import android.content.DialogInterface;

final class ReaderChoiceDialogListener
    implements android.content.DialogInterface.OnClickListener
{
    private ReaderActivity activity;
    private String choices[];

    ReaderChoiceDialogListener(ReaderActivity readerActivity, String[] choices)
    {
        activity = readerActivity;
        this.choices = choices;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // which must be a valid index into choices; the dialog closes afterwards.
        activity.submitChapterError(choices[which]);
        dialog.dismiss();
    }
}
