/*
 * Holds one message or post as eleven public String fields that the constructor fills and that
 * stay writable afterwards; nothing is validated, so any field may be null.
 */
package com.landavel.futebolaovivo2.models;

public class MsgModel {
    public String cv_id, cv_title, cv_msg, cv_group, cv_data, cv_iv_photo_user, cv_iv_photo_user2;
    public String post_date, post_url, post_modality, category;

    /**
     * All eleven parameters are Strings, so an argument passed in the wrong position still
     * compiles.
     */
    public MsgModel(String cv_id, String cv_title, String cv_msg, String cv_group, String cv_data, String cv_iv_photo_user, String cv_iv_photo_user2, String post_date, String post_url, String post_modality, String category) {
        this.cv_id = cv_id;
        this.cv_title = cv_title;
        this.cv_msg = cv_msg;
        this.cv_group = cv_group;
        this.cv_data = cv_data;
        this.cv_iv_photo_user = cv_iv_photo_user;
        this.cv_iv_photo_user2 = cv_iv_photo_user2;
        this.post_date = post_date;
        this.post_url = post_url;
        this.post_modality = post_modality;
        this.category = category;
    }
}
