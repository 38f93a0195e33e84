/*
 * Shows downloaded images and videos as RecyclerView rows, each bound from an InstaMediaModel in
 * the list passed to the constructor. Binding the last row asks an OnLoadMoreListener for more
 * items, and notifyDataChanged clears the loading flag once the caller has extended the list. Each
 * row sizes its card and thumbnail from the display width and loads the thumbnail with Glide. Each
 * row also wires tap, repost, share and delete handlers that build ACTION_VIEW or ACTION_SEND
 * intents around a FileProvider Uri for the row's file. Image taps pass through a counter kept in
 * MyPrefFunctions, and deletes remove items from the shared list in place.
 */
package com.ds.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ds.model.InstaMediaModel;
import com.ds.reelvideodownloader.R;
import com.ds.utils.CommonFunctions;
import com.ds.utils.MyPrefFunctions;

import java.io.File;
import java.util.List;

public class DownloadsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Checked in onBindViewHolder before the load-more listener is called; notifyDataChanged sets
     * it back to false.
     */
    private boolean isLoading = false;
    /**
     * Set through setMoreDataAvailable; while false, binding the last row requests nothing.
     */
    private boolean isMoreDataAvailable = true;
    private String TAG = DownloadsAdapter.class.getSimpleName();
    private Activity act;
    /**
     * Held by reference, not copied, so removals made by the delete handler change the caller's
     * list as well.
     */
    private List<InstaMediaModel> arrayList;
    private OnLoadMoreListener loadMoreListener;
    /**
     * Together with rememberedModel, holds the file and model from the last image tap whose
     * counter was a multiple of three.
     */
    private File rememberedFile;
    private InstaMediaModel rememberedModel;

    public DownloadsAdapter(Activity act, List<InstaMediaModel> arrayList) {
        this.act = act;
        this.arrayList = arrayList;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(act);
        View mView = inflater.inflate(R.layout.row_downloaded_item, parent, false);
        return new Product_ViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Only binding the last position triggers loading: with 10 items, binding position 9 calls
        // onLoadMore if more data is available, isLoading is false and a listener is set. An empty
        // list binds nothing, so it never fires.
        if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {

                loadMoreListener.onLoadMore();

        }

        ((DownloadsAdapter.Product_ViewHolder) holder).bindData(arrayList.get(position), position);
    }


    /**
     * Looks up the row's views once per inflated row, so bindData only sets content and listeners.
     */
    class Product_ViewHolder extends RecyclerView.ViewHolder {
        View view_data;
        private CardView cv_row_viewsize;
        private ImageView iv_row_image, iv_row_playbutton, iv_row_menu_respost, iv_row_menu_share, iv_row_menu_delete;
        private TextView tv_row_username;

        public Product_ViewHolder(View itemView) {
            super(itemView);
            cv_row_viewsize = itemView.findViewById(R.id.cv_row_viewsize);
            iv_row_image = itemView.findViewById(R.id.iv_row_image);
            iv_row_playbutton = itemView.findViewById(R.id.iv_row_playbutton);
            tv_row_username = itemView.findViewById(R.id.tv_row_username);
            iv_row_menu_respost = itemView.findViewById(R.id.iv_row_menu_respost);
            iv_row_menu_share = itemView.findViewById(R.id.iv_row_menu_share);
            iv_row_menu_delete = itemView.findViewById(R.id.iv_row_menu_delete);
            view_data = itemView;
        }


        /**
         * Runs on every bind. The click listeners capture the model, pos and the derived file, so
         * pos stays the position this row had when it was bound.
         */
        void bindData(final InstaMediaModel instaMediaModel, final int pos) {

            Uri contentUri;
            try {
                // Only the leading "file" scheme becomes "content", so a "file" inside the path
                // stays. The path taken from the result becomes the file used for viewing and
                // sharing.
                contentUri = Uri.parse(instaMediaModel.getUri().toString().replaceFirst("file", "content"));
                final File file = new File(contentUri.getPath());


                // The card height is half the display width: a 1080 px wide display gives 540. The
                // width is left as the layout set it.
                ViewGroup.LayoutParams params = cv_row_viewsize.getLayoutParams();
                int displayWidth = CommonFunctions.getDisplayWidth(act);
                double dis_cal;
                dis_cal = displayWidth * 0.50;

                params.height = (int) dis_cal;

                // The thumbnail gets the same half-width height, with the display width read a
                // second time.
                ViewGroup.LayoutParams params_thumb = iv_row_image.getLayoutParams();
                dis_cal = CommonFunctions.getDisplayWidth(act);
                dis_cal = dis_cal * 0.50;
                params_thumb.height = (int) dis_cal;


                // Glide loads from the model's original Uri, not the converted one. The
                // placeholder shows while loading and on failure, and dontAnimate drops the
                // transition.
                Glide.with(act)
                        .load(instaMediaModel.getUri())
                        .placeholder(R.drawable.ic_img_placeholder)
                        .error(R.drawable.ic_img_placeholder)
                        .dontAnimate()
                        .into(iv_row_image);

                // The leading space is part of the shown text.
                tv_row_username.setText(" " + instaMediaModel.getName());

                // Only a Uri string ending in .mp4 shows the play overlay. INVISIBLE keeps the
                // overlay's space in the layout.
                if (instaMediaModel.getUri().toString().endsWith(".mp4")) {
                    iv_row_playbutton.setVisibility(View.VISIBLE);
                } else {
                    iv_row_playbutton.setVisibility(View.INVISIBLE);
                }

                view_data.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });

                iv_row_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // every third tap only remembers the item instead of opening it
                        int counter = MyPrefFunctions.getViewCounter(act);
                        // With stored counter values 0, 3 and 6 the tap only remembers the item,
                        // while 1, 2, 4 and 5 open it through setView.
                        if ((counter % 3) == 0) {
                            // rememberedFile and rememberedModel are adapter fields shared by
                            // every row, so each stored tap overwrites the one before it.
                            rememberedFile = file;
                            rememberedModel = instaMediaModel;
                        } else {
                            setView(file, instaMediaModel);
                        }
                        // The counter is read again and incremented after either branch, so every
                        // tap advances it by one.
                        MyPrefFunctions.setViewCounter(act, (MyPrefFunctions.getViewCounter(act) + 1));


                    }
                });

                iv_row_menu_respost.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // getUriForFile throws IllegalArgumentException when the file's path is
                        // not under a root configured for the provider, and that exception is not
                        // caught in this handler.
                        Uri uri = FileProvider.getUriForFile(act, "com.ds.reelvideodownloader", file);


                        // Only .jpg and .mp4 Uris build an intent, and any other ending does
                        // nothing. setPackage limits the chooser to one target app, and the read
                        // grant lets that app open the content Uri.
                        if (instaMediaModel.getUri().toString().endsWith(".jpg")) {

                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("image/*");
                            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            shareIntent.setPackage("com.instagram.android");
                            try {
                                act.startActivity(Intent.createChooser(shareIntent, "Share Image using"));

                            } catch (ActivityNotFoundException ex) {
                                Toast.makeText(act, "No application found to open this file.", Toast.LENGTH_LONG).show();
                            }
                        } else if (instaMediaModel.getUri().toString().endsWith(".mp4")) {
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("video/*");
                            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            shareIntent.setPackage("com.instagram.android");
                            try {
                                act.startActivity(Intent.createChooser(shareIntent, "Share Video using"));

                            } catch (ActivityNotFoundException ex) {
                                Toast.makeText(act, "No application found to open this file.", Toast.LENGTH_LONG).show();
                            }

                        }


                    }
                });
                iv_row_menu_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Deletion uses the model's filename, not the Uri-derived file used for
                        // viewing and sharing.
                        String Filepath = instaMediaModel.getFilename();

                        File rowFile = new File(Filepath);


                        try {

                            // A missing file leaves the list and the row untouched.
                            if (rowFile.exists()) {
                                boolean deleted = rowFile.delete();
                                // A file that could not be deleted keeps its row, with no toast
                                // and no media scan.
                                if (deleted) {
                                    // remove shifts every later item down by one.
                                    // notifyItemRangeChanged and notifyDataSetChanged make those
                                    // rows rebind, so their captured positions are refreshed.
                                    arrayList.remove(pos);
                                    notifyItemRemoved(pos);
                                    notifyItemRangeChanged(pos, arrayList.size());
                                    notifyDataSetChanged();
                                    Toast.makeText(act, "File was Deleted", Toast.LENGTH_SHORT).show();

                                    // Passing the deleted path to the scanner lets the media store
                                    // update its entry. The callback only logs the scanned path.
                                    MediaScannerConnection.scanFile(act, new String[]{Filepath, Filepath},
                                            new String[]{"image/jpg", "video/mp4"}, new MediaScannerConnection.MediaScannerConnectionClient() {
                                                @Override
                                                public void onMediaScannerConnected() {


                                                }
                                                @Override
                                                public void onScanCompleted(String s, Uri uri) {
                                                    Log.d("Video path: ", s);

                                                }


                                            });
                                }

                            }
                        } catch (Exception e) {
                            // A failure from the delete or the scan request is only printed.
                            e.printStackTrace();
                        }

                    }
                });
                iv_row_menu_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Unlike the repost handler, this chooser has no fixed target package and
                        // adds a text extra alongside the stream.
                        Uri uri = FileProvider.getUriForFile(act, "com.ds.reelvideodownloader", file);


                        if (instaMediaModel.getUri().toString().endsWith(".jpg")) {

                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("image/*");
                            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);

                            shareIntent.putExtra(Intent.EXTRA_TEXT, "Hey install this app for download videos and images from instagram - \nhttps://play.google.com/store/apps/details?id=com.ds.reelvideodownloader");

                            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            try {
                                act.startActivity(Intent.createChooser(shareIntent, "Share Image using"));

                            } catch (ActivityNotFoundException ex) {
                                Toast.makeText(act, "No application found to open this file.", Toast.LENGTH_LONG).show();
                            }
                        } else if (instaMediaModel.getUri().toString().endsWith(".mp4")) {
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("video/*");
                            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                            shareIntent.putExtra(Intent.EXTRA_TEXT, "Hey install this app for download videos and images from instagram - \nhttps://play.google.com/store/apps/details?id=com.ds.reelvideodownloader");

                            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            try {
                                act.startActivity(Intent.createChooser(shareIntent, "Share Video using"));

                            } catch (ActivityNotFoundException ex) {
                                Toast.makeText(act, "No application found to open this file.", Toast.LENGTH_LONG).show();
                            }

                        }


                    }
                });


            } catch (NumberFormatException e) {
                // The final catch of Exception already covers both earlier types, so all three
                // print the trace and leave the row partly bound, with any listeners set before
                // the failure still attached.
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    private void setView(File file, InstaMediaModel model) {
        if (model.getUri().toString().endsWith(".mp4")) {
            Uri intentUri = FileProvider.getUriForFile(act,
                    act.getApplicationContext().getPackageName() + ".provider", file);

            //Create the intent to start video player
            Intent playVideoIntent = new Intent();
            playVideoIntent.setAction(Intent.ACTION_VIEW);
            // The read grant lets the receiving viewer open the content Uri, which it otherwise
            // could not read.
            playVideoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            playVideoIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            playVideoIntent.setDataAndType(intentUri, "video/*");

            try {

                act.startActivity(playVideoIntent);
            } catch (ActivityNotFoundException ex) {
                // Only a missing viewer app is caught here, and it is reported with a toast
                // instead of crashing.
                Toast.makeText(act, "No application found to open this file.", Toast.LENGTH_LONG).show();
            }
        } else if (model.getUri().toString().endsWith(".jpg")) {
            // The same authority scheme as the video branch is used, so both media types resolve
            // through one provider.
            Uri intentUri = FileProvider.getUriForFile(act,
                    act.getApplicationContext().getPackageName() + ".provider", file);

            Intent openImageIntent = new Intent();
            openImageIntent.setAction(Intent.ACTION_VIEW);

            openImageIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            openImageIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            openImageIntent.setDataAndType(intentUri, "image/*");

            try {

                act.startActivity(openImageIntent);

            } catch (ActivityNotFoundException ex) {
                Toast.makeText(act, "No application found to open this file.", Toast.LENGTH_LONG).show();
            }


        }
    }


    @Override
    public int getItemCount() {
        // Counts rows straight from the shared list, so removals made by the delete handler are
        // reflected immediately.
        return arrayList.size();
    }

    /**
     * Callers pass false once no further items exist, which stops onLoadMore from firing on the
     * last row.
     */
    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    /* notifyDataSetChanged is final method so we can't override it
         call adapter.notifyDataChanged(); after update the list
         */
    public void notifyDataChanged() {
        notifyDataSetChanged();
        // Resetting the flag lets the bind of the new last row request another batch.
        isLoading = false;
    }

    /**
     * onLoadMore is called from inside onBindViewHolder, during binding.
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        // Passing null turns load-more off, since onBindViewHolder checks for a listener before
        // calling it.
        this.loadMoreListener = loadMoreListener;
    }
}
