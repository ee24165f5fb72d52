/*
 * Binds a list of Language entries to item_language rows through a RecyclerView adapter and sends
 * each row's click to selectLanguage. The adapter keeps the list, context, preferences helper,
 * image loader and interstitial it was given, and getItemCount and onBindViewHolder read the list
 * directly. The context is cast to LanguageActivity both while binding and on selection, so it
 * must be that activity or a ClassCastException follows.
 */
package com.torlevel.blur.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.torlevel.blur.AppHelper;
import com.torlevel.blur.LanguageActivity;
import com.torlevel.blur.VideoListActivity;
import com.torlevel.blur.model.Language;
import com.videostatus.photovideomaker.R;

import java.util.List;

/**
 * Lists languages. Tapping one saves the choice, opens VideoListActivity and finishes the activity. When
 * interstitialAd.isLoaded() is true, the ad is shown first.
 */
public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.MyViewHolder> {

    /**
     * Held as passed, not copied; each bind reads it by position.
     */
    private List<Language> languages;
    private Context context;
    /**
     * A pick stores the language's type under "imageselection" and true under "islangSele".
     */
    private AppHelper preferences;
    private RequestManager requestManager;
    /**
     * Whether this ad is loaded at tap time decides which path selectLanguage takes; after an ad
     * closes, it is asked to load again.
     */
    private InterstitialAd interstitialAd;

    public LanguageAdapter(List<Language> languages, Context context, AppHelper preferences, RequestManager requestManager, InterstitialAd interstitialAd) {
        this.languages = languages;
        this.context = context;
        this.preferences = preferences;
        this.requestManager = requestManager;
        this.interstitialAd = interstitialAd;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_langType)
        TextView txtLangType;
        @BindView(R.id.txt_lang)
        TextView txtLang;
        @BindView(R.id.img_icon)
        ImageView imgIcon;
        @BindView(R.id.ll_back)
        LinearLayout llBack;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Fills the four annotated fields from itemView; without this call they stay null and
            // onBindViewHolder would throw when it uses them.
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so the row takes the parent's layout params but is attached later
        // by RecyclerView itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_language, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final Language language = languages.get(position);
        holder.txtLang.setText(language.name);
        holder.txtLangType.setText(language.type);

        // MULTIPLY scales each icon pixel by colorPrimary, so white areas take that color while
        // black and transparent areas stay as they are.
        holder.imgIcon.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);

        ((LanguageActivity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // runOnUiThread runs this at once when called on the UI thread, where binding
                // normally happens, so the icon load starts during the bind.
                requestManager.load(language.icon).into(holder.imgIcon);
            }
        });

        // Replaces the listener from the holder's earlier binding, so a tap selects the language
        // the row currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectLanguage(language);
            }
        });
    }

    @Override
    public int getItemCount() {
        return languages.size();
    }

    /**
     * Both paths save the same two preferences, start VideoListActivity and finish the activity. On the ad
     * path this waits for the listener's onAdClosed callback, so nothing is saved until it runs.
     */
    private void selectLanguage(final Language language) {
        // Checked only at tap time; an ad that is still loading counts as not loaded, and the user
        // goes straight on.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {

                    preferences.saveString("imageselection", language.type);
                    preferences.saveBoolean("islangSele", true);

                    // Calling finish() after startActivity removes the language screen, so Back
                    // from VideoListActivity does not return to it.
                    Intent intent = new Intent(context, VideoListActivity.class);
                    context.startActivity(intent);
                    ((LanguageActivity) context).finish();

                    // Reloads the shared ad so that a later tap can find isLoaded true again.
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                }

                @Override
                public void onAdLeftApplication() {
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdLoaded() {
                }
            });
        }else {

            preferences.saveString("imageselection", language.type);
            preferences.saveBoolean("islangSele", true);

            Intent intent = new Intent(context, VideoListActivity.class);
            context.startActivity(intent);
            ((LanguageActivity) context).finish();
        }
    }

}
