package com.sollalix.mohism.reader;

import android.content.DialogInterface;

final class ReaderChoiceDialogListener
    implements android.content.DialogInterface.OnClickListener
{
    private ReaderActivity activity;
    private String choices[];

    ReaderChoiceDialogListener(ReaderActivity readerActivity, String as[])
    {
        activity = readerActivity;
        choices = as;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        // i must be a valid index into choices; the dialog closes afterwards.
        activity.submitChapterError(choices[i]);
        dialoginterface.dismiss();
    }
}
