/*
 * Scans the public DCIM and Pictures folders in the background and shows each photo in a
 * three-column grid. Photos already in PhotoVideoApp.selectedItems reuse those SelectedItem
 * objects, so a photo's count and order number survive reopening the screen. Tapping a cell adds
 * or removes that same object in the shared selection, and its label is its position there plus
 * one. Create turns a copy of the selection into an ffmpeg argument list and runs it behind a
 * dialog the user cannot dismiss. ExportActivity opens only when ffmpeg returns its success code.
 */
package com.torlevel.blur;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.bumptech.glide.Glide;
import com.torlevel.blur.model.SelectedItem;
import com.videostatus.photovideomaker.R;

import async.BackgroundTask;
import async.TaskExecutor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The photo editor: lists the photos of the DCIM and Pictures folders, keeps the tapped ones in
 * PhotoVideoApp's selection, and renders them in selection order into AppDirectories.videoFile before
 * the export screen (ExportActivity) takes over.
 */
public class PhotoVideoActivity extends BaseActivity {
    private PhotoVideoApp app;
    /**
     * Grid rows in scan order; each entry is either a new SelectedItem with count 0 or the very
     * object held in app.selectedItems.
     */
    private final List<SelectedItem> photos = new ArrayList<>();
    private PhotoAdapter photoAdapter;
    private Dialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_video);
        app = PhotoVideoApp.getInstance();

        TextView txtTitle = findViewById(R.id.txt_title);
        txtTitle.setText("Select Photos");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        RecyclerView rvPhotos = findViewById(R.id.rv_photos);
        rvPhotos.setLayoutManager(new GridLayoutManager(this, 3));
        photoAdapter = new PhotoAdapter();
        rvPhotos.setAdapter(photoAdapter);

        findViewById(R.id.txt_create).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createVideo();
            }
        });

        // Built once and reused for every render; setCancelable(false) keeps it up until
        // onPostExecute dismisses it.
        progressDialog = new Dialog(this);
        progressDialog.setContentView(R.layout.dialog_adsart);
        progressDialog.setCancelable(false);

        // Called last, so photoAdapter exists before the scan results are added to photos and
        // notifyDataSetChanged runs.
        loadPhotos();
    }

    private void loadPhotos() {
        TaskExecutor.getInstance().execute(new BackgroundTask<List<String>, Void>() {
            @Override
            protected List<String> doInBackground() {
                List<String> paths = new ArrayList<>();
                collectPhotos(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), paths);
                collectPhotos(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), paths);
                return paths;
            }

            @Override
            protected void onPostExecute(List<String> paths) {
                for (String path : paths) {
                    // A photo already in the selection keeps its item, so its count stays right.
                    SelectedItem photo = null;
                    for (SelectedItem selected : app.selectedItems) {
                        if (selected.path.equals(path)) {
                            photo = selected;
                        }
                    }
                    photos.add(photo != null ? photo : new SelectedItem(path));
                }
                photoAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Walks the folder depth first, recursing into every subdirectory, and appends the absolute
     * paths of .jpg, .jpeg and .png files in listFiles order, which is not sorted.
     */
    private void collectPhotos(File folder, List<String> paths) {
        File[] files = folder.listFiles();
        // listFiles returns null when the folder is missing, is not a directory or cannot be read,
        // so such a folder adds nothing.
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Lowercasing first lets names such as "IMG.JPG" pass the extension checks.
            String name = file.getName().toLowerCase();
            if (file.isDirectory()) {
                collectPhotos(file, paths);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                paths.add(file.getAbsolutePath());
            }
        }
    }

    private void createVideo() {
        // With nothing selected there would be no -i inputs for buildCommand, so the method stops
        // with a toast instead.
        if (app.selectedItems.isEmpty()) {
            Toast.makeText(this, "Please select photos", Toast.LENGTH_SHORT).show();
            return;
        }
        // The argument array is fixed here from a snapshot before the task starts, so later
        // changes to the selection cannot alter this render.
        final String[] command = buildCommand(new ArrayList<>(app.selectedItems));
        progressDialog.show();
        TaskExecutor.getInstance().execute(new BackgroundTask<Integer, Void>() {
            @Override
            protected Integer doInBackground() {
                AppDirectories.tempDirectory.mkdirs();
                return FFmpeg.execute(command);
            }

            @Override
            protected void onPostExecute(Integer rc) {
                progressDialog.dismiss();
                if (rc == Config.RETURN_CODE_SUCCESS) {
                    startActivity(new Intent(PhotoVideoActivity.this, ExportActivity.class));
                } else {
                    Toast.makeText(PhotoVideoActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Each photo is shown for 2 s, fitted into 720x1280, one after another in selection order.
     * A photo that ffmpeg cannot decode ends the run with an error (-xerror) instead of being
     * retried for ever.
     */
    private String[] buildCommand(List<SelectedItem> selected) {
        List<String> command = new ArrayList<>();
        // -y lets ffmpeg overwrite an existing videoFile instead of stopping to ask.
        command.add("-y");
        command.add("-xerror");
        StringBuilder filter = new StringBuilder();
        StringBuilder streams = new StringBuilder();
        for (int i = 0; i < selected.size(); i++) {
            // -loop 1 repeats the still image, and -t 2 cuts that input at 2 seconds, so n photos
            // give an n*2 second video.
            command.add("-loop");
            command.add("1");
            command.add("-t");
            command.add("2");
            command.add("-i");
            command.add(selected.get(i).path);
            // Each input i gets its own chain labelled [vi]. scale fits the photo inside 720x1280
            // keeping its aspect ratio, and pad centres it on the canvas. setsar, fps and format
            // make every segment match, so concat accepts them. For a 1080x1080 photo, scale gives
            // 720x720 and pad adds (1280-720)/2 = 280 rows above and below.
            filter.append("[").append(i).append(":v]scale=720:1280:force_original_aspect_ratio=decrease,")
                    .append("pad=720:1280:(ow-iw)/2:(oh-ih)/2,setsar=1,fps=25,format=yuv420p[v").append(i).append("];");
            streams.append("[v").append(i).append("]");
        }
        // With two photos the graph ends "[v0][v1]concat=n=2:v=1:a=0[out]", giving a silent 4
        // second video of 100 frames at 25 fps.
        filter.append(streams).append("concat=n=").append(selected.size()).append(":v=1:a=0[out]");
        command.add("-filter_complex");
        command.add(filter.toString());
        command.add("-map");
        command.add("[out]");
        command.add("-c:v");
        command.add("libx264");
        command.add("-preset");
        command.add("ultrafast");
        command.add("-pix_fmt");
        command.add("yuv420p");
        command.add(AppDirectories.videoFile.getAbsolutePath());
        return command.toArray(new String[0]);
    }

    private class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoHolder> {

        class PhotoHolder extends RecyclerView.ViewHolder {
            ImageView ivPhoto;
            TextView txtOrder;

            PhotoHolder(View view) {
                super(view);
                ivPhoto = view.findViewById(R.id.iv_photo);
                txtOrder = view.findViewById(R.id.txt_order);
            }
        }

        @Override
        public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PhotoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo, parent, false));
        }

        @Override
        public void onBindViewHolder(PhotoHolder holder, int position) {
            // final and captured by the listener, so a recycled holder always acts on the item
            // bound to it last.
            final SelectedItem photo = photos.get(position);
            Glide.with(PhotoVideoActivity.this).load(photo.path).into(holder.ivPhoto);
            // count > 0 means the item is in the selection; indexOf finds its first occurrence, so
            // the third photo tapped shows 3.
            if (photo.count > 0) {
                holder.txtOrder.setVisibility(View.VISIBLE);
                holder.txtOrder.setText(String.valueOf(app.selectedItems.indexOf(photo) + 1));
            } else {
                holder.txtOrder.setVisibility(View.GONE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (photo.count > 0) {
                        app.deselectItem(photo);
                    } else {
                        app.addItem(photo);
                    }
                    // Every cell is rebound because removing one item shifts the numbers after it:
                    // deselecting A from A, B, C relabels B as 1 and C as 2.
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return photos.size();
        }
    }
}
