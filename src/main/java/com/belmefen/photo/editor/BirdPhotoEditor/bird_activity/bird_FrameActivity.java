/*
 * Shows a two-column grid of twelve frame thumbnails. When one is tapped, it stores that frame's
 * background and its index in the shared EditorState and then opens bird_MainActivity. onCreate
 * fills the frames list by looking up drawables by name and hands it to the inner FrameAdapter,
 * which reads the same list for its count, its thumbnails and its clicks. A 90dp banner is added
 * only when a network is available.
 */
package com.belmefen.photo.editor.BirdPhotoEditor.bird_activity;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.belmefen.photo.editor.BirdPhotoEditor.R;

import java.util.ArrayList;

import unnamed.EditorState;
import unnamed.FrameItem;

public class bird_FrameActivity extends Activity {
    public AdView bannerAdView;
    public LinearLayout bannerBottom;
    /**
     * Filled in onCreate and read by FrameAdapter. It is cleared first, so it holds exactly the
     * twelve entries built there.
     */
    public ArrayList<FrameItem> frames = new ArrayList<>();
    public RecyclerView recyclerView;

    public boolean isNetworkAvailable() {
        // The "connectivity" string is the value of Context.CONNECTIVITY_SERVICE. A network that
        // is still connecting counts as available.
        android.net.ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService("connectivity");
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnectedOrConnecting()) {
            return false;
        }
        return true;
    }

    public final void loadBannerAd() {
        bannerAdView = new AdView(this.getApplicationContext(), getResources().getString(R.string.banner_fb), AdSize.BANNER_HEIGHT_90);
        ((LinearLayout) findViewById(R.id.banner_container)).addView(bannerAdView);
        bannerAdView.loadAd(bannerAdView.buildLoadAdConfig().withAdListener(new AdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("Banner Error:: ", adError.getErrorMessage() + " " + adError.getErrorCode());
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        }).build());
        bannerAdView.loadAd();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bird_activity_frame);
        bannerBottom = (LinearLayout) findViewById(R.id.baannnerbottom);
        if (isNetworkAvailable()) {
            loadBannerAd();
            bannerBottom.setVisibility(View.VISIBLE);
        } else {
            bannerBottom.setVisibility(View.GONE);
        }
        frames.clear();
        // Looks up bird_bg1..bird_bg12 and bird_thumb1..bird_thumb12, passing the bg id first and
        // the thumb id second. getIdentifier returns 0 for a name with no drawable, so a missing
        // asset gives a 0 id here instead of an exception.
        for (int i = 1; i <= 12; i++) {
            int backgroundId = getResources().getIdentifier("bird_bg" + i, "drawable", getPackageName());
            frames.add(new FrameItem(backgroundId, getResources().getIdentifier("bird_thumb" + i, "drawable", getPackageName())));
        }
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // With two columns, the twelve items fill six rows.
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
        recyclerView.setAdapter(new FrameAdapter());
        findViewById(R.id.backPress).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }
    }

    public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.FrameViewHolder> {

        @Override
        public void onBindViewHolder(FrameViewHolder holder, int position) {
            // The click listener captures the bound position. The list is built once and never
            // changed afterwards, so that index stays valid while the holder lives.
            holder.setIsRecyclable(false);
            holder.thumbnail.setImageResource(frames.get(position).getThumbnailResId());
            holder.thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is zero-based, so tapping the first thumbnail stores 0 while
                    // its drawables are bird_bg1 and bird_thumb1.
                    EditorState.defaultBackground = frames.get(position).getBackgroundResId();
                    EditorState.selectedFrame = position;
                    startActivity(new Intent(getApplicationContext(), bird_MainActivity.class));
                }
            });
        }

        @Override
        public int getItemCount() {
            return frames.size();
        }

        @Override
        public FrameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the item view to the parent itself.
            return new FrameViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.bird_adapter_frame, parent, false));
        }

        public class FrameViewHolder extends RecyclerView.ViewHolder {
            public ImageView thumbnail;

            public FrameViewHolder(View itemView) {
                super(itemView);
                this.thumbnail = (ImageView) itemView.findViewById(R.id.imageView);
            }
        }
    }
}
