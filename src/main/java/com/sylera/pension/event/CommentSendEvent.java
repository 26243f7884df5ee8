/*
 * Two constants signal that a comment was sent or deleted successfully.
 */
package com.sylera.pension.event;

public enum CommentSendEvent {
    SEND_SUCCESS,DEL_SUCCESS
}
