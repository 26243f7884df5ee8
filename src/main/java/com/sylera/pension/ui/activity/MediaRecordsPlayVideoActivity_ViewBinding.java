/*
 * Looks up the VideoView in the layout and stores it in the activity's videoView field, failing at
 * bind time if it is missing or of another type. unbind clears the field and may run only once.
 */
package com.sylera.pension.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylera.pension.R;

import org.salient.artplayer.VideoView;

public class MediaRecordsPlayVideoActivity_ViewBinding implements Unbinder {
  private MediaRecordsPlayVideoActivity target;

  public MediaRecordsPlayVideoActivity_ViewBinding(MediaRecordsPlayVideoActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MediaRecordsPlayVideoActivity_ViewBinding(MediaRecordsPlayVideoActivity target,
      View source) {
    this.target = target;

    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", VideoView.class);
  }

  @Override
  public void unbind() {
    MediaRecordsPlayVideoActivity target = this.target;
    // The null target marks an already cleared binding, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
  }
}
