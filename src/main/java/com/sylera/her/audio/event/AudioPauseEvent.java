package com.sylera.her.audio.event;

/**
 * 暂停播放的事件
 */
public class AudioPauseEvent {
}
