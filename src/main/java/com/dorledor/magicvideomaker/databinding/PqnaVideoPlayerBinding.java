/*
 * Holds typed references to the fourteen child views of the pqna_video_player layout so callers
 * skip repeated lookups. An instance comes either from inflate, which builds the layout and then
 * hands its root to bind, or from passing an already inflated root straight to bind. bind looks
 * each id up under the root in a fixed order. It either constructs the holder with all of them or
 * throws, naming the first id it could not find, so every public field is non-null once an
 * instance exists.
 */
package com.dorledor.magicvideomaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorledor.magicvideomaker.R;

public final class PqnaVideoPlayerBinding implements ViewBinding {
  /**
   * Top-level RelativeLayout of the layout; every child field was found by searching under it in
   * bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final ImageView back;

  @NonNull
  public final VideoView bgVideo;

  @NonNull
  public final RelativeLayout centerLay;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final TextView endTime;

  @NonNull
  public final LinearLayout playLay;

  @NonNull
  public final ImageView playPause;

  @NonNull
  public final SeekBar playerSeek;

  @NonNull
  public final RelativeLayout rtopbar;

  @NonNull
  public final ImageView share;

  @NonNull
  public final TextView startTime;

  @NonNull
  public final TextView textview;

  @NonNull
  public final TextView title;

  /**
   * Private so that only bind can create an instance, after it has confirmed that each argument
   * was found.
   */
  private PqnaVideoPlayerBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adViewContainer, @NonNull ImageView back, @NonNull VideoView bgVideo,
      @NonNull RelativeLayout centerLay, @NonNull ImageView delete, @NonNull TextView endTime,
      @NonNull LinearLayout playLay, @NonNull ImageView playPause, @NonNull SeekBar playerSeek,
      @NonNull RelativeLayout rtopbar, @NonNull ImageView share, @NonNull TextView startTime,
      @NonNull TextView textview, @NonNull TextView title) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.back = back;
    this.bgVideo = bgVideo;
    this.centerLay = centerLay;
    this.delete = delete;
    this.endTime = endTime;
    this.playLay = playLay;
    this.playPause = playPause;
    this.playerSeek = playerSeek;
    this.rtopbar = rtopbar;
    this.share = share;
    this.startTime = startTime;
    this.textview = textview;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the returned root carries no layout parameters
   * from any container.
   */
  @NonNull
  public static PqnaVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PqnaVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater does not attach; a non-null parent is still used to
    // produce fitting layout parameters, and attaching is done separately below.
    View root = inflater.inflate(R.layout.pqna_video_player, parent, false);
    // With attachToParent true the parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any root that holds the expected ids; the root itself must be a RelativeLayout or the
   * cast at construction throws ClassCastException.
   */
  @NonNull
  public static PqnaVideoPlayerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // id is overwritten before each lookup, so when a lookup returns null and the block is left,
    // id names exactly that view; e.g. if back and bg_video exist but center_lay does not, the
    // break leaves id equal to R.id.center_lay and the later views are never searched.
    missingId: {
      id = R.id.ad_view_container;
      FrameLayout adViewContainer = rootView.findViewById(id);
      if (adViewContainer == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bg_video;
      VideoView bgVideo = rootView.findViewById(id);
      if (bgVideo == null) {
        break missingId;
      }

      id = R.id.center_lay;
      RelativeLayout centerLay = rootView.findViewById(id);
      if (centerLay == null) {
        break missingId;
      }

      id = R.id.delete;
      ImageView delete = rootView.findViewById(id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.end_time;
      TextView endTime = rootView.findViewById(id);
      if (endTime == null) {
        break missingId;
      }

      id = R.id.play_lay;
      LinearLayout playLay = rootView.findViewById(id);
      if (playLay == null) {
        break missingId;
      }

      id = R.id.play_pause;
      ImageView playPause = rootView.findViewById(id);
      if (playPause == null) {
        break missingId;
      }

      id = R.id.player_seek;
      SeekBar playerSeek = rootView.findViewById(id);
      if (playerSeek == null) {
        break missingId;
      }

      id = R.id.rtopbar;
      RelativeLayout rtopbar = rootView.findViewById(id);
      if (rtopbar == null) {
        break missingId;
      }

      id = R.id.share;
      ImageView share = rootView.findViewById(id);
      if (share == null) {
        break missingId;
      }

      id = R.id.start_time;
      TextView startTime = rootView.findViewById(id);
      if (startTime == null) {
        break missingId;
      }

      id = R.id.textview;
      TextView textview = rootView.findViewById(id);
      if (textview == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded.
      return new PqnaVideoPlayerBinding((RelativeLayout) rootView, adViewContainer, back, bgVideo,
          centerLay, delete, endTime, playLay, playPause, playerSeek, rtopbar, share, startTime,
          textview, title);
    }
    // Turns the numeric id into its full resource name, such as package:id/center_lay, so the
    // exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
