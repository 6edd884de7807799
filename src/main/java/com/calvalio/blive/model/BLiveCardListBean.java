/*
 * Holds one page of live cards: a status code and message, a flag that says whether a further page
 * exists, and the list of card entries. Each card in DataBean carries a cover, title, tags,
 * streamer fields, game fields, live status, room link, two block flags and a position. All fields
 * are public, with plain getters and setters and no other logic.
 */
package com.calvalio.blive.model;

import com.base.autopathbase.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

/**
 * The class implements Serializable, so each object it reaches must be serializable too. DataBean
 * is, but the List fields also need an implementation class that is serializable.
 */
public class BLiveCardListBean implements Serializable {
    /**
     * The field is static, so Java serialization never writes it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The code is 0 until setCode is called.
     */
    public int code;
    public String message;

    /**
     * The flag defaults to false. Its getter uses the is prefix that JavaBean style gives to
     * boolean properties.
     */
    public boolean has_next_page;
    /**
     * The list is null until setData is called, so read it with a null check before iterating.
     */
    public List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isHas_next_page() {
        return has_next_page;
    }

    public void setHas_next_page(boolean has_next_page) {
        this.has_next_page = has_next_page;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * DataBean is a static nested class, so it can be created and serialized without an enclosing
     * BLiveCardListBean.
     */
    public static class DataBean implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * The id is kept as a String, so compare it with equals, not ==.
         */
        public String card_id;

        public String live_cover;
        public String live_title;
        /**
         * Both tag lists are null until they are set, and an empty list is allowed. No code here
         * checks either case.
         */
        public List<String> live_tag_list;
        public List<String> recommend_tag_list;

        public String bili_up_uid;
        public String bili_nickname;
        /**
         * The follow state is free text, not a boolean. No values are fixed or checked in this
         * class.
         */
        public String follow_state;

        public String game_server;
        public String game_nickname;

        /**
         * The living flag defaults to false until setLiving is called.
         */
        public boolean living;

        public String room_url;

        /**
         * The two block flags are separate fields, and neither one changes the other or clears any
         * field.
         */
        public boolean block_bili_info;
        public boolean block_game_info;

        /**
         * The index is 0 until setIndex is called. Nothing here keeps it in step with the card's
         * position in data.
         */
        public int index;

        public String getCard_id() {
            return card_id;
        }

        public void setCard_id(String card_id) {
            this.card_id = card_id;
        }

        public String getLive_cover() {
            return live_cover;
        }

        public void setLive_cover(String live_cover) {
            this.live_cover = live_cover;
        }

        public String getLive_title() {
            return live_title;
        }

        public void setLive_title(String live_title) {
            this.live_title = live_title;
        }

        public List<String> getLive_tag_list() {
            return live_tag_list;
        }

        public void setLive_tag_list(List<String> live_tag_list) {
            this.live_tag_list = live_tag_list;
        }

        public List<String> getRecommend_tag_list() {
            return recommend_tag_list;
        }

        public void setRecommend_tag_list(List<String> recommend_tag_list) {
            this.recommend_tag_list = recommend_tag_list;
        }

        public String getBili_up_uid() {
            return bili_up_uid;
        }

        public void setBili_up_uid(String bili_up_uid) {
            this.bili_up_uid = bili_up_uid;
        }

        public String getBili_nickname() {
            return bili_nickname;
        }

        public void setBili_nickname(String bili_nickname) {
            this.bili_nickname = bili_nickname;
        }

        public String getFollow_state() {
            return follow_state;
        }

        public void setFollow_state(String follow_state) {
            this.follow_state = follow_state;
        }

        public String getGame_server() {
            return game_server;
        }

        public void setGame_server(String game_server) {
            this.game_server = game_server;
        }

        public String getGame_nickname() {
            return game_nickname;
        }

        public void setGame_nickname(String game_nickname) {
            this.game_nickname = game_nickname;
        }

        public boolean isLiving() {
            return living;
        }

        public void setLiving(boolean living) {
            this.living = living;
        }

        public String getRoom_url() {
            return room_url;
        }

        public void setRoom_url(String room_url) {
            this.room_url = room_url;
        }

        public boolean isBlock_bili_info() {
            return block_bili_info;
        }

        public void setBlock_bili_info(boolean block_bili_info) {
            this.block_bili_info = block_bili_info;
        }

        public boolean isBlock_game_info() {
            return block_game_info;
        }

        public void setBlock_game_info(boolean block_game_info) {
            this.block_game_info = block_game_info;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }
    }
}
