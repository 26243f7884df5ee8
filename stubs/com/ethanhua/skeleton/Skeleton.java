/* Stand-in for Skeleton (com.ethanhua.skeleton): the entry point that binds a placeholder screen to a
   RecyclerView. Written from the app's calls. */
package com.ethanhua.skeleton;

import androidx.recyclerview.widget.RecyclerView;

public class Skeleton {

    public static RecyclerViewSkeletonScreen.Builder bind(RecyclerView recyclerView) {
        return new RecyclerViewSkeletonScreen.Builder(recyclerView);
    }
}
