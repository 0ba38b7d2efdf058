/*
 * Builds one cell per entry in link: an inflated frame holding a square ImageView that Glide fills
 * from link[position], with a TextView for name[position] below it. Cell sizes come from the
 * static screen width in PQNA_Startactivity. link and name are parallel arrays, and name must be
 * at least as long as link.
 */
package com.dorledor.glitchmagicvideomaker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dorledor.magicvideomaker.PQNA_Startactivity;
import com.dorledor.magicvideomaker.R;

public class PQ_LazyAdapter extends BaseAdapter
		{
				private Context activity;			
				/**
				 * Each adapter has its own inflater, so no closed activity's context is kept
				 * alive through it.
				 */
				private LayoutInflater inflater=null;
				int sizex,sizey;
				private String[] link;
				private String[] name;
				public PQ_LazyAdapter(Context activity,String[] link,String[] name,int sizex, int sizey) 
				{
						this.activity = activity;				
						this.link=link;
						this.sizex=sizex;
						this.sizey=sizey;
						this.name=name;
						// Fetched once here and reused by every getView call.
						inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					}
				public int getCount() 
				{ return link.length;}
				public Object getItem(int position)
				{return position;}
				public long getItemId(int position) 
				{return position; }
				public View getView(final int position, View convertView, ViewGroup parent)
				{		
		// convertView is ignored, so each call inflates and builds a new cell instead of recycling
		// one.
		View vi = inflater.inflate(R.layout.qetl_item_frame, null);
		// For a screen width of 1080, witdh is 486 and height is 636; the image side is then 388
		// with a top margin of 43.
		final int witdh=(int)(PQNA_Startactivity.witdhScreen / 2 * 0.9);
		final int height=(int)(PQNA_Startactivity.witdhScreen / 2 * 1.31 * 0.9);
		final FrameLayout layout_item=(FrameLayout)vi.findViewById(R.id.layout_item);
		// Until the image loads, the frame spans the full screen width; onResourceReady narrows it
		// to witdh.
		LinearLayout.LayoutParams param_lay=new LinearLayout.LayoutParams(PQNA_Startactivity.witdhScreen,height);
		layout_item.setLayoutParams(param_lay);
		final ImageView img=new ImageView(activity);
		FrameLayout.LayoutParams param_img=new FrameLayout.LayoutParams((int) (witdh * .8), (int) (witdh * .8));
		param_img.topMargin=(int)(witdh*0.09);
		param_img.gravity=Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		img.setLayoutParams(param_img);
		layout_item.addView(img);
		Glide
		.with(activity).load(link[position]).listener(new RequestListener<Drawable>() {
			@Override
			public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
				// Returning false lets Glide carry on with its usual failure handling, and the
				// frame stays full-width.
				return false;
			}

			@Override
			public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
				// Returning false below lets Glide still put the drawable into img; the image
				// params are rebuilt with the same values as before.
				layout_item.setLayoutParams(new LinearLayout.LayoutParams(
						witdh,
						height));
				FrameLayout.LayoutParams param_img=new FrameLayout.LayoutParams((int) (witdh * .8), (int) (witdh * .8));
				param_img.topMargin=(int)(witdh*0.09);
				param_img.gravity=Gravity.TOP | Gravity.CENTER_HORIZONTAL;
				img.setLayoutParams(param_img);
				return false;
			}
		})
		.into(img);
		
		TextView text=new TextView(activity);
		text.setText(name[position]);
		text.setTextColor(Color.BLACK);
		FrameLayout.LayoutParams param_txt=new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		param_txt.gravity=Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		text.setGravity(Gravity.CENTER);
		// The image covers 0.09 to 0.89 of witdh from the top, so a margin of 0.9 places the text
		// just below it.
		param_txt.topMargin=(int)(witdh*0.9);
		text.setLayoutParams(param_txt);
		layout_item.addView(text);
		return vi;
	}
}
