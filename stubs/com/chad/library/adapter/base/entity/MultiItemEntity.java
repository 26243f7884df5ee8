/* Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base): a row that names its own
   item type, which a multi-item adapter maps to a layout. Written from the app's calls. */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {

    int getItemType();
}
