/*
 * Shows the images saved in an app-named folder under external storage in a two-column grid. The
 * user can open, share or delete each image, or delete the whole folder. onCreate starts
 * LoadImagesTask, which fills the shared imagePaths list off the main thread and then builds
 * ImageAdapter on that same list. Deletions through the adapter or the delete-all dialog both
 * change that one list and then refresh the grid and the empty placeholder. A banner ad is
 * requested only when a network connection is reported, and it is destroyed in onDestroy.
 */
package com.belmefen.photo.editor.BirdPhotoEditor.bird_activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.belmefen.photo.editor.BirdPhotoEditor.R;

import java.io.File;
import java.util.ArrayList;

import unnamed.EditorState;

public class bird_CreationActivity extends Activity {

    public LinearLayout noImageLayout, deleteLayout;
    public RecyclerView imageRecycler;
    public ImageAdapter imageAdapter;
    /**
     * Recomputed as external storage root, separator and app name both by the loading task and by
     * the delete-all action.
     */
    public String savePath;
    /**
     * This same list object is shared with ImageAdapter, so the activity and the adapter both see
     * every change to it.
     */
    public ArrayList<String> imagePaths = new ArrayList<>();
    public AdView adView;
    public LinearLayout bannerBottom;


    @Override
    @SuppressLint("WrongConstant")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bird_activity_creation);

        bannerBottom = (LinearLayout) findViewById(R.id.baannnerbottom1);
        // With no connection, no AdView is created and adView stays null, which onDestroy checks.
        if (isNetworkAvailable()) {
            loadBannerAd();
            bannerBottom.setVisibility(View.VISIBLE);
        } else {
            bannerBottom.setVisibility(View.GONE);
        }

        imageRecycler = (RecyclerView) findViewById(R.id.recyclerView);
        noImageLayout = (LinearLayout) findViewById(R.id.noImage);
        deleteLayout = (LinearLayout) findViewById(R.id.layDelete);

        LoadImagesTask loadImagesTask = new LoadImagesTask();
        // No parameters are passed, because doInBackground works out the folder itself.
        // imageAdapter stays null until onPostExecute runs.
        loadImagesTask.execute();

        deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View aView) {

                DialogInterface.OnClickListener DialogClickListener = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, final int button) {
                        switch (button) {
                            case DialogInterface.BUTTON_POSITIVE:
                                // Removes the whole save folder
                                savePath = Environment.getExternalStorageDirectory().toString() + File.separator + getResources().getString(R.string.app_name);
                                // Points at the save folder just computed above.
                                File file = new File(savePath);

                                // If deletion fails, the error is only logged, and the list is
                                // still cleared below, so the grid shows empty either way.
                                try {
                                    deleteRecursively(file);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                imagePaths.clear();
                                imageAdapter.notifyDataSetChanged();
                                updateEmptyView();

                                dialog.dismiss();
                                break;

                            case DialogInterface.BUTTON_NEGATIVE:
                                dialog.dismiss();
                                break;
                        }
                    }
                };
                AlertDialog.Builder builder = new AlertDialog.Builder(bird_CreationActivity.this);
                builder.setMessage("Are you sure to delete all saved image?");
                builder.setPositiveButton("Yes", DialogClickListener);
                builder.setNegativeButton("No", DialogClickListener);
                builder.show();
            }
        });


        findViewById(R.id.layBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Deletes depth-first: children go before their directory, because File.delete fails on a
     * non-empty directory. It stops and returns false at the first failure. For example, a folder
     * holding a.jpg and b.jpg has both files deleted, then the folder itself, and returns true. A
     * plain file is just deleted.
     */
    public static boolean deleteRecursively(File file) {
        if (file.isDirectory()) {
            for (String child : file.list()) {
                if (!deleteRecursively(new File(file, child)))
                    return false;
            }
        }
        return file.delete();
    }

    // Shows the empty placeholder when there are no saved images
    public void updateEmptyView() {
        if (imagePaths.size() == 0) {
            noImageLayout.setVisibility(View.VISIBLE);
            // INVISIBLE hides the delete-all button but keeps its space in the layout.
            deleteLayout.setVisibility(View.INVISIBLE);
            imageRecycler.setVisibility(View.GONE);
        } else {
            noImageLayout.setVisibility(View.GONE);
            deleteLayout.setVisibility(View.VISIBLE);
            imageRecycler.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs in three steps. onPreExecute shows a progress dialog that cannot be cancelled and
     * clears the list. doInBackground lists the folder. onPostExecute dismisses the dialog and
     * builds the adapter.
     */
    public class LoadImagesTask extends AsyncTask<File, String, File> {
        public ProgressDialog progressDialog;

        @Override
        public void onPreExecute() {
            progressDialog = new ProgressDialog(bird_CreationActivity.this);
            progressDialog.setTitle("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();

            // The list is cleared on the main thread before the background step adds entries, so a
            // reload does not duplicate paths.
            imagePaths.clear();
        }

        @Override
        public File doInBackground(File... params) {
            savePath = Environment.getExternalStorageDirectory().toString() + File.separator + getResources().getString(R.string.app_name);
            File file = new File(savePath);

            // A missing folder leaves the list empty. A null from listFiles, which happens when
            // the path cannot be listed, returns early with the list still empty.
            if (file.exists()) {
                File[] files = file.listFiles();
                if (files == null) {
                    return null;
                }
                for (int i=0;i<files.length;i++) {
                    // Every entry is added as an absolute path, subdirectories included, with no
                    // filter by file type.
                    imagePaths.add(files[i].getAbsolutePath());
                }
            }

            // The File result is always null, and onPostExecute ignores it.
            return null;
        }

        @Override
        public void onPostExecute(File file) {
            progressDialog.dismiss();

            imageAdapter = new ImageAdapter(bird_CreationActivity.this, imagePaths);
            imageRecycler.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
            imageRecycler.setAdapter(imageAdapter);

            // Same visibility rules as updateEmptyView, applied here once the first load finishes.
            if (imagePaths.size() == 0) {
                noImageLayout.setVisibility(View.VISIBLE);
                deleteLayout.setVisibility(View.INVISIBLE);
                imageRecycler.setVisibility(View.GONE);
            } else {
                noImageLayout.setVisibility(View.GONE);
                deleteLayout.setVisibility(View.VISIBLE);
                imageRecycler.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Binds each saved path to a cell with open, share and delete actions. It holds a reference to
     * the activity's list rather than a copy.
     */
    public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder> {

        public ArrayList<String> imagePaths;
        public Activity context;

        public ImageAdapter(final Activity context, final ArrayList<String> imagePaths) {
            this.context = context;
            this.imagePaths = imagePaths;
        }

        @Override
        public ImageViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
            final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            final View view = layoutInflater.inflate(R.layout.bird_adapter_album, parent, false);
            final ImageViewHolder viewHolder = new ImageViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final ImageAdapter.ImageViewHolder viewHolder, final int position) {
            // Parsing an absolute path gives a uri with no scheme whose string form is that path;
            // deleteImage and getPathFromUri both depend on this.
            final Uri uri = Uri.parse(this.imagePaths.get(position));
            viewHolder.imageView.setImageURI(uri);
            viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The chosen image reaches the full-image screen through the static
                    // EditorState field, set before the activity starts.
                    EditorState.selectedImageUri = uri;
                    startActivity(new Intent(getApplicationContext(), bird_FullImageActivity.class));
                }
            });

            viewHolder.shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    shareImage(uri);
                }
            });

            // The listener keeps the position from this bind. After a deletion,
            // notifyDataSetChanged rebinds the visible cells, so their listeners pick up the
            // shifted positions.
            viewHolder.deleteButton.setOnClickListener(new DeleteClickListener(this, uri, position));
        }

        @Override
        public int getItemCount() {
            return this.imagePaths.size();
        }

        public class ImageViewHolder extends RecyclerView.ViewHolder {

            public ImageView imageView;
            public LinearLayout deleteButton, shareButton;

            public ImageViewHolder(View view) {
                super(view);
                imageView = (ImageView) view.findViewById(R.id.imageView);
                deleteButton = (LinearLayout) view.findViewById(R.id.imgDelete);
                shareButton = (LinearLayout) view.findViewById(R.id.imgShare);
            }
        }

        /**
         * The uri string is treated as a file path. The list entry is removed only if the file
         * existed and was deleted; otherwise nothing changes and no message is shown.
         */
        public void deleteImage(final String uri, final int position) {
            File file = new File(uri);
            if (file.exists()) {
                if (file.delete()) {
                    imagePaths.remove(position);
                    ImageAdapter.this.notifyDataSetChanged();
                    updateEmptyView();
                }
            }
        }

        public final void shareImage(Uri uri) {
            File sharingPhotoFile;
            // For the scheme-less uris made in onBindViewHolder, no content provider handles the
            // query, ContentResolver.query returns null, and getPathFromUri falls back to the
            // uri's path.
            sharingPhotoFile = new File(bird_CreationActivity.this.getPathFromUri(uri));

            final String appPackageName = context.getPackageName();
            String shareBody = "https://play.google.com/store/apps/details?id=" + appPackageName;

            // getUriForFile needs this authority to match a FileProvider declared for the app and
            // the file to lie within that provider's configured paths; otherwise it throws.
            Uri result = FileProvider.getUriForFile(context, context.getPackageName() + ".my.package.name.provider", sharingPhotoFile);
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("*/*");
            // Grants the receiving app read access to the content uri it gets in EXTRA_STREAM.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.putExtra(Intent.EXTRA_STREAM, result);
            shareIntent.putExtra(Intent.EXTRA_TEXT, "Created by :- " + context.getResources().getString(R.string.app_name) + "\n" + shareBody);
            context.startActivity(shareIntent);

        }
    }

    // Resolves the file path behind a content uri, or the uri's own path when nothing is found
    public final String getPathFromUri(Uri contentUri) {
        // A null cursor means no provider answered for this uri. Otherwise the first row's _data
        // column is read as the file path.
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            return contentUri.getPath();
        }
        cursor.moveToFirst();
        String res = cursor.getString(cursor.getColumnIndex("_data"));
        cursor.close();
        return res;
    }

    /**
     * getActiveNetworkInfo returns null when there is no active network. A network that is still
     * connecting also counts as available.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    public final void loadBannerAd() {
        // The placement id comes from a string resource, and the banner is the 90dp-high size.
        adView = new AdView(getApplicationContext(), getResources().getString(R.string.banner_fb), AdSize.BANNER_HEIGHT_90);
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
        // The AdView is added to its container before loading; the listener only logs load errors.
        adContainer.addView(adView);
        adView.loadAd(adView.buildLoadAdConfig().withAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("Banner Error:: ", adError.getErrorMessage() + " " + adError.getErrorCode());
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        }).build());
        adView.loadAd();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // adView is null when no connection was reported in onCreate, so the check avoids calling
        // destroy on a banner that was never created.
        if (adView != null) {
            adView.destroy();
        }
    }

}
