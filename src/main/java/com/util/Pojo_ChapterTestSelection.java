/*
 * Bundles the views and data that make up one answer choice in a chapter test: the answer text,
 * its radio button, an image layout, the table row holding them, a second text view for the
 * correct-or-not result, an int array and a selection string. It has no logic. A caller fills it
 * with setters and reads the same objects back, so the holder keeps direct references to live
 * views.
 */
package com.util;

import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TableRow;
import android.widget.TextView;

import java.io.Serializable;

public class Pojo_ChapterTestSelection implements Serializable {

    TextView text_selectedanswer;
    RadioButton text_selectedanswerimage;
    LinearLayout layout_imageselection;

    /**
     * The getter returns this same array, not a copy, so a caller's change to its elements shows
     * through this holder.
     */
    int[] images;
    TableRow tablerow;
    String string_imageselection;
    TextView text_selectedanswerCorrectOrNot;

    public TextView getText_selectedanswerCorrectOrNot() {
        return text_selectedanswerCorrectOrNot;
    }

    public void setText_selectedanswerCorrectOrNot(TextView text_selectedanswerCorrectOrNot) {
        this.text_selectedanswerCorrectOrNot = text_selectedanswerCorrectOrNot;
    }

    public String getString_imageselection() {
        return string_imageselection;
    }

    public void setString_imageselection(String string_imageselection) {
        this.string_imageselection = string_imageselection;
    }

    public TableRow getTablerow() {
        return tablerow;
    }

    public void setTablerow(TableRow tablerow) {
        this.tablerow = tablerow;
    }

    public LinearLayout getLayout_imageselection() {
        return layout_imageselection;
    }

    public void setLayout_imageselection(LinearLayout layout_imageselection) {
        this.layout_imageselection = layout_imageselection;
    }

    public RadioButton getText_selectedanswerimage() {
        return text_selectedanswerimage;
    }

    public void setText_selectedanswerimage(RadioButton text_selectedanswerimage) {
        this.text_selectedanswerimage = text_selectedanswerimage;
    }

    public TextView getText_selectedanswer() {
        return text_selectedanswer;
    }

    public void setText_selectedanswer(TextView text_selectedanswer) {
        this.text_selectedanswer = text_selectedanswer;
    }

    public int[] getImages() {
        return images;
    }

    public void setImages(int[] images) {
        this.images = images;
    }

}
