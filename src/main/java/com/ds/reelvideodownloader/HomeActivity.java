/*
 * Shows the files of the downloads folder on external storage in a two-column grid, newest first,
 * adding them to the adapter's list twenty at a time. onCreate lists and sorts the folder once
 * into files, and loadNextPage copies the next slice into mediaList, which the adapter was given.
 * The adapter's load-more callback posts further loadNextPage calls until nextFile reaches the end
 * of files, and then paging is switched off.
 */
package com.ds.reelvideodownloader;

import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ds.adapter.DownloadsAdapter;
import com.ds.model.InstaMediaModel;
import com.ds.utils.Constants;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists the downloads folder in two columns, a page of files at a time.
 */
public class HomeActivity extends AppCompatActivity {
    /**
     * Files added per loadNextPage call; with 25 files the first call adds 20 and the second adds
     * 5.
     */
    private static final int PAGE_SIZE = 20;
    private final List<InstaMediaModel> mediaList = new ArrayList<>();
    private File[] files;
    /**
     * Index of the first file not yet in mediaList; it only grows, so each file is added once.
     */
    private int nextFile = 0;
    private DownloadsAdapter downloadsAdapter;
    private RecyclerView rv_downloads;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        rv_downloads = findViewById(R.id.rv_downloads);
        rv_downloads.setLayoutManager(new GridLayoutManager(this, 2));

        // A missing folder lists as empty; newest files come first.
        File[] listed = new File(Environment.getExternalStorageDirectory() + Constants.FOLDER_NAME).listFiles();
        files = listed == null ? new File[0] : listed;
        Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));

        downloadsAdapter = new DownloadsAdapter(this, mediaList);
        // The adapter asks while RecyclerView binds, so the list changes after that pass.
        downloadsAdapter.setLoadMoreListener(() -> rv_downloads.post(this::loadNextPage));
        rv_downloads.setAdapter(downloadsAdapter);
        loadNextPage();
    }

    private void loadNextPage() {
        // end is clamped to files.length, so the last page may be shorter, and an empty folder
        // adds nothing and goes straight to switching paging off.
        for (int end = Math.min(nextFile + PAGE_SIZE, files.length); nextFile < end; nextFile++) {
            File file = files[nextFile];
            mediaList.add(new InstaMediaModel(Uri.fromFile(file), file.getName(), file.getAbsolutePath()));
        }
        downloadsAdapter.notifyDataChanged();
        if (nextFile >= files.length) {
            downloadsAdapter.setMoreDataAvailable(false);
        }
    }
}
