package com.dorledor.magicvideomaker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorledor.magicvideomaker.adapter.PQNA_RecyleViewAdapter2;
import com.dorledor.magicvideomaker.classlib.PQNA_InforBorder;
import com.dorledor.magicvideomaker.databinding.PqnaMyvideoLayoutBinding;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * The collection page of PQNA_ListDesignFaceActivity: the finished videos of
 * com.magic/final_video, newest first (their names start with the time they were made), one card
 * of PQNA_RecyleViewAdapter2 each. A card opens the video in PQNA_Video_Player.
 */
public class PQNA_MyVideoActivity2 extends Activity {

    /**
     * Screen width in pixels; the adapter sizes its cards from it.
     */
    public static int width;
    PqnaMyvideoLayoutBinding binding;
    ArrayList<PQNA_InforBorder> listData = new ArrayList<>();
    PQNA_RecyleViewAdapter2 adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        width = getResources().getDisplayMetrics().widthPixels;
        binding = PqnaMyvideoLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PQNA_RecyleViewAdapter2(this, listData);
        recyclerView.setAdapter(adapter);
        binding.layoutRoot.addView(recyclerView);
    }

    /**
     * The list is read again each time, so a video deleted in the player is gone on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        listData.clear();
        File[] files = new File(PQNA_AppUtil.getPath_Out_Video_final()).listFiles();
        if (files != null) {
            Arrays.sort(files, Collections.reverseOrder());
            for (File file : files) {
                if (!file.getName().contains(".nomedia")) {
                    listData.add(new PQNA_InforBorder(file.getAbsolutePath(), file.getName()));
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    public void onClickItem(int position) {
        Intent intent = new Intent(PQNA_MyVideoActivity2.this, PQNA_Video_Player.class);
        intent.putExtra("path", listData.get(position).source_link);
        startActivity(intent);
    }
}
