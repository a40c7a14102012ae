/*
 * Handles taps on the delete button of one saved-image cell by asking the user to confirm before
 * anything is removed. The adapter, the image uri and the list position are captured when the cell
 * is bound. On click, a Yes/No dialog opens, and both of its buttons go to one
 * DeleteConfirmListener that reads these fields back from this object.
 */
package com.belmefen.photo.editor.BirdPhotoEditor.bird_activity;

import android.app.AlertDialog;
import android.net.Uri;
import android.view.View;


public class DeleteClickListener implements View.OnClickListener {

    public final bird_CreationActivity.ImageAdapter adapter;
    public final Uri uri;
    public final int position;

    public DeleteClickListener(final bird_CreationActivity.ImageAdapter adapter, final Uri uri, final int position) {
        this.adapter = adapter;
        this.uri = uri;
        this.position = position;
    }

    @Override
    public void onClick(final View view) {
        final DeleteConfirmListener deleteConfirmListener = new DeleteConfirmListener(this);
        // The dialog is built on the adapter's Activity context, because an AlertDialog needs an
        // activity window to attach to.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this.adapter.context);
        builder.setMessage("Are you sure to delete?");
        builder.setPositiveButton("Yes", deleteConfirmListener);
        builder.setNegativeButton("No", deleteConfirmListener);
        builder.show();
    }
}
