/*
 * Acts on the answer from the delete confirmation dialog. Yes asks the captured adapter to delete
 * the image at the captured uri and position, then dismisses the dialog. No only dismisses it.
 */
package com.belmefen.photo.editor.BirdPhotoEditor.bird_activity;

import android.content.DialogInterface;

public class DeleteConfirmListener implements DialogInterface.OnClickListener {

    public final DeleteClickListener clickListener;

    public DeleteConfirmListener(final DeleteClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int position) {
        // Only the positive and negative buttons are set on this dialog, so any other button value
        // is ignored.
        switch (position) {
            case DialogInterface.BUTTON_POSITIVE:
                // The uri is passed in its string form, and deleteImage opens that string as a
                // file path; for the path uris built in onBindViewHolder, the string is the
                // absolute path.
                this.clickListener.adapter.deleteImage(String.valueOf(this.clickListener.uri), this.clickListener.position);
                dialog.dismiss();
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                dialog.dismiss();
                break;
        }
    }
}
