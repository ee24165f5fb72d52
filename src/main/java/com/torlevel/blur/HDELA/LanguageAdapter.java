package com.torlevel.blur.HDELA;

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

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.torlevel.blur.HDEUA.AppHelper;
import com.torlevel.blur.HDGSTY;
import com.torlevel.blur.LanguageActivity;
import com.torlevel.blur.model.Language;
import com.videostatus.photovideomaker.R;

import d.a.a.l;

import java.util.List;

/**
 * Lists languages. Tapping one saves the choice, opens HDGSTY and finishes the activity. When
 * interstitialAd.b() is true, the ad is shown first.
 */
public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.MyViewHolder> {

    private List<Language> languages;
    private Context context;
    private AppHelper preferences;
    private l requestManager;
    private InterstitialAd interstitialAd;

    /**
     * context must be a LanguageActivity, because binding and selection cast it to call
     * runOnUiThread and finish.
     */
    public LanguageAdapter(List<Language> languages, Context context, AppHelper preferences, l requestManager, InterstitialAd interstitialAd) {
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
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_language, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final Language language = languages.get(position);
        holder.txtLang.setText(language.name);
        holder.txtLangType.setText(language.type);

        // MULTIPLY tints the icon with the primary colour and leaves transparent pixels
        // transparent.
        holder.imgIcon.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);

        ((LanguageActivity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Posted through runOnUiThread. Binding already runs on the main thread, so it
                // runs right away.
                requestManager.t(language.iconUrl).s(holder.imgIcon);
            }
        });

        // Each bind replaces the listener, so a recycled row selects the language it currently
        // shows.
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
     * Both paths save the same two preferences, start HDGSTY and finish the activity. On the ad
     * path this waits for the listener's f callback, so nothing is saved until f runs.
     */
    private void selectLanguage(final Language language) {
        if (interstitialAd.b()) {
            interstitialAd.show();
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void f() {

                    preferences.saveString("imageselection", language.type);
                    preferences.saveBoolean("islangSele", true);

                    Intent intent = new Intent(context, HDGSTY.class);
                    context.startActivity(intent);
                    ((LanguageActivity) context).finish();

                    // After navigating, a new ad request is made on the same instance.
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                }

                @Override
                public void onAdFailedToLoad(int i) {
                }

                @Override
                public void j() {
                }

                @Override
                public void k() {
                }

                @Override
                public void l() {
                }
            });
        }else {

            // Same keys as the ad path: "imageselection" holds language.type, and "islangSele"
            // marks that a choice was made.
            preferences.saveString("imageselection", language.type);
            preferences.saveBoolean("islangSele", true);

            Intent intent = new Intent(context, HDGSTY.class);
            context.startActivity(intent);
            ((LanguageActivity) context).finish();
        }
    }

}
