// Stand-in for the com.wiyun.engine library, which can't be had here: written from the game's
// calls; it hands text entry on to an Android dialog.
package com.wiyun.engine.nodes;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;

/**
 * A text field. A tap opens a dialog with its title, an edit field and its two buttons; the
 * positive one takes the text and ends the editing.
 */
public class TextBox extends Node {
    private final NinePatchSprite normal;
    private final Label label;
    private volatile String text = "", title, positive, negative;
    private volatile ITextBoxCallback callback;

    private TextBox(NinePatchSprite normal, Label label) {
        this.normal = normal;
        this.label = label;
    }

    /**
     * Unlike the library, this stub drops the pressed, disabled and focused images.
     */
    public static TextBox make(NinePatchSprite normal, NinePatchSprite pressed,
            NinePatchSprite disabled, NinePatchSprite focused, Label label) {
        return new TextBox(normal, label);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPositiveButton(String text) {
        positive = text;
    }

    public void setNegativeButton(String text) {
        negative = text;
    }

    /**
     * Padding is ignored here, unlike the library, which insets the text.
     */
    public void setPadding(float left, float top, float right, float bottom) {
    }

    public void setCallback(ITextBoxCallback callback) {
        this.callback = callback;
    }

    public void setText(String text) {
        this.text = text;
        if (label != null) label.setText(text);
    }

    public String getText() {
        return text;
    }

    @Override
    public float getWidth() {
        return normal.getWidth();
    }

    @Override
    public float getHeight() {
        return normal.getHeight();
    }

    void edit() {
        Context context = Director.getInstance().getContext();
        final EditText input = new EditText(context);
        input.setText(text);
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(input)
                .setPositiveButton(positive, (dialog, which) -> {
                    setText(input.getText().toString());
                    ITextBoxCallback c = callback;
                    if (c != null) c.onEndEditing(0);
                })
                .setNegativeButton(negative, null)
                .show();
        ITextBoxCallback c = callback;
        if (c != null) c.onBeginEditing(0);
    }

    public interface ITextBoxCallback {
        void onBeginEditing(int textBox);

        void onEndEditing(int textBox);

        void onTextChanged(int textBox);
    }
}
