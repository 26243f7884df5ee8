package com.sylera.pension.ui.fragment;

/**
 * Listener a host can set on CommentFragment.
 */
public interface NoteCommentListener {
}
