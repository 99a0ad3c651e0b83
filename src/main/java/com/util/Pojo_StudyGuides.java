/*
 * Holds one study guide entry: an id, a completion value, a title, content, object data with its
 * id and count, a list of progress items and two file URLs. It implements Serializable, so an
 * instance can be passed whole between components, and the progress list goes with it because
 * ArrayList and ProgressItem are both Serializable. No serialVersionUID is declared, so the JVM
 * derives one from the class shape and adding or removing fields changes it. Accessors only read
 * or write fields.
 */
package com.util;

import java.io.Serializable;
import java.util.ArrayList;

public class Pojo_StudyGuides implements Serializable {

    /**
     * Fields have no access modifier, so classes in com.util can set them directly, bypassing the
     * setters.
     */
    int Id;
    int Completed;

    String Title;
    String Content;

    int ObjectId;
    /**
     * ObjectCount is stored on its own and is not computed from ObjectData.
     */
    int ObjectCount;
    String ObjectData;

    /**
     * The setter keeps the caller's list reference, so edits to that list also change this guide.
     */
    ArrayList<ProgressItem> progressItemList;
    String FileUrl;
    String PDFFileUrl;

    public String getFileUrl() {
        return FileUrl;
    }

    public void setFileUrl(String fileUrl) {
        FileUrl = fileUrl;
    }


    public ArrayList<ProgressItem> getProgressItemList() {
        return progressItemList;
    }

    public void setProgressItemList(ArrayList<ProgressItem> progressItemList) {
        this.progressItemList = progressItemList;
    }

    public String getObjectData() {
        return ObjectData;
    }

    public void setObjectData(String objectData) {
        ObjectData = objectData;
    }

    public int getObjectCount() {
        return ObjectCount;
    }

    public void setObjectCount(int objectCount) {
        ObjectCount = objectCount;
    }

    public String getPDFFileUrl() {
        return PDFFileUrl;
    }

    public void setPDFFileUrl(String PDFFileUrl) {
        this.PDFFileUrl = PDFFileUrl;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getCompleted() {
        return Completed;
    }

    public void setCompleted(int completed) {
        Completed = completed;
    }

    public int getObjectId() {
        return ObjectId;
    }

    public void setObjectId(int objectId) {
        ObjectId = objectId;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }
}
