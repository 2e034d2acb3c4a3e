/*
 * Plain data holder for one chat message: its text, a display time string, an epoch-millisecond
 * timestamp, a read flag and a source code. The adapters draw source 0 as the user's own message
 * and style source 1 as a server reply.
 */
package com.camera.function.main.feedback;

public class FeedbackMessage {
    public String content;
    public boolean read;
    public int source;
    public String time;
    /**
     * Set only when parsing server replies. It stays 0 for messages restored from the chat file,
     * because toJsonArray does not save it.
     */
    public long timestamp;

    public void setSource(int source) {
        this.source = source;
    }

    public int getSource() {
        return this.source;
    }

    public String getTime() {
        return this.time;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public boolean isRead() {
        return this.read;
    }

    public String getContent() {
        return this.content;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
