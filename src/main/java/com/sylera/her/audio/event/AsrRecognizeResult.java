/*
 * Mutable holder for one recognition callback: event, command code, finish flag and recognized
 * text.
 */
package com.sylera.her.audio.event;

public class AsrRecognizeResult {
    public String event;
    public int cmd;
    public boolean isFinish;
    public String text;//识别的文字
}
