/*
 * Renders one file as a page, either in this fragment or, through the static bindPage, in a plain
 * view built by ImagePagerAdapter. bindPage shows a JZ video player or an ImageView depending on
 * the path, then wires the action button. Saved pages share the file through a FileProvider
 * chooser; others copy it into storySaver under AppConfig.folderName on external storage. The path
 * and the saved flag travel in the fragment arguments, so they survive recreation. Pausing
 * releases every JZ video, which stops playback when the user swipes away.
 */
package com.torlevel.blur.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.bumptech.glide.Glide;
import com.torlevel.blur.AppConfig;
import com.videostatus.photovideomaker.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * One page of a status or saved file. A status page saves its file into the app folder's
 * storySaver/; a saved page shares its file.
 */
public class MediaPageFragment extends Fragment {

    public static MediaPageFragment newInstance(String path, boolean saved) {
        MediaPageFragment fragment = new MediaPageFragment();
        Bundle args = new Bundle();
        args.putString("path", path);
        args.putBoolean("saved", saved);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View page = inflater.inflate(R.layout.item_media_page, container, false);
        bindPage(page, getArguments().getString("path"), getArguments().getBoolean("saved"));
        return page;
    }

    @Override
    public void onPause() {
        super.onPause();
        // A page that is no longer shown stops its video.
        JZVideoPlayer.releaseAllVideos();
    }

    /**
     * Fills an item_media_page view. A path containing ".mp4" is a video, as in the status lists.
     */
    public static void bindPage(View page, final String path, final boolean saved) {
        final Context context = page.getContext();
        ImageView image = page.findViewById(R.id.iv_page_image);
        JZVideoPlayerStandard player = page.findViewById(R.id.jz_page_video);
        TextView action = page.findViewById(R.id.txt_page_action);

        // A substring match anywhere in the path, so both "/x/clip.mp4" and "/x/a.mp4.jpg" are
        // shown as video.
        if (path.contains(".mp4")) {
            image.setVisibility(View.GONE);
            player.setVisibility(View.VISIBLE);
            player.setUp(path, JZVideoPlayer.SCREEN_WINDOW_NORMAL, "");
            // Glide loads a frame of the video as the still shown before playback.
            Glide.with(context).load(path).into(player.thumbImageView);
        } else {
            player.setVisibility(View.GONE);
            image.setVisibility(View.VISIBLE);
            Glide.with(context).load(path).into(image);
        }

        // saved picks both this label and the listener's action, so the two always agree.
        action.setText(saved ? R.string.share : R.string.download);
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (saved) {
                    shareFile(context, new File(path));
                } else {
                    saveFile(context, new File(path));
                }
            }
        });
    }

    private static void saveFile(Context context, File source) {
        // On first save the folder is created under the external storage root, along with any
        // missing parents.
        File saveDir = new File(Environment.getExternalStorageDirectory() + "/" + AppConfig.folderName + "/storySaver/");
        if (!saveDir.exists()) {
            saveDir.mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(source);
            // The copy keeps the source name, so saving the same status twice overwrites the
            // earlier copy.
            out = new FileOutputStream(new File(saveDir, source.getName()));
            // Copies in 8 KB chunks; read returns -1 only at end of file, and only the bytes
            // actually read are written.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            Toast.makeText(context, "Saved Successfully", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private static void shareFile(Context context, File file) {
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, "com.videostatus.photovideomaker.provider", file));
            // Uses the same ".mp4" test as bindPage, so every other file is offered as an image.
            shareIntent.setType(file.getName().contains(".mp4") ? "video/*" : "image/*");
            context.startActivity(Intent.createChooser(shareIntent, "Share Status using"));
        } catch (Exception e) {
            Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
        }
    }
}
