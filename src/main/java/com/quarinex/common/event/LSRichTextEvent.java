package com.quarinex.common.event;

/**
 * Posted by the rich text editor with the edited text (its JSON form).
 */
public class LSRichTextEvent {

    private String richString;

    public LSRichTextEvent() {
    }

    public LSRichTextEvent(String richString) {
        this.richString = richString;
    }

    public String getRichString() {
        return richString;
    }

    public void setRichString(String richString) {
        this.richString = richString;
    }
}
