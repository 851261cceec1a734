/*
 * Carries an app event: an int id taken from the constants below plus up to four untyped payload
 * objects, filled through chainable setters and read back through getters.
 */
package com.jalletia.textscanner.event;

public class MessageEvent {

    /**
     * Stays 0 when built with the no-argument constructor, a value that none of the constants
     * below uses.
     */
    private int eventId;

    /**
     * The four payload slots are untyped; what each one holds and how a receiver must cast it
     * depends only on the event id, and an unset slot stays null.
     */
    private Object obj;

    private Object obj2;

    private Object obj3;

    private Object obj4;

    /**
     * Every id below is a distinct int, grouped loosely by range; a new id must not reuse a value,
     * because receivers tell events apart by this number alone.
     */
    public static final int EVENT_WORKS_SAVE_SUCCESS = 100;
    public static final int EVENT_WORKS_UPDATE = 101;
    public static final int EVENT_WORKS_TITLE_UPDATE = 102;
    public static final int EVENT_WORKS_ITEM_UPDATE = 103;
    public static final int EVENT_UPDATE_PDF_SIZE = 104;
    public static final int EVENT_COMPRESS_IMAGE_PROGRESS = 105;

    public static final int EVENT_SAVE_PDF_PROGRESS = 1000;
    public static final int EVENT_SAVE_PDF_SUCCESS = 1001;
    public static final int EVENT_SAVE_PDF_FAIL = 1002;
    public static final int EVENT_SAVE_PDF_DATA_SUCCESS = 1003;
    public static final int EVENT_UPDATE_PDF_EDIT = 1004;

    public static final int EVENT_LOADING_SUCCESS = 2005;
    public static final int EVENT_LOADING_PROGRESS = 2003;
    public static final int EVENT_LOADING_FAIL = 2004;

    public static final int EVENT_PDF_CONVERT_PROGRESS = 2000;//pdf
    public static final int EVENT_PDF_CONVERT_FAIL = 2001;//pdf
    public static final int EVENT_PDF_CONVERT_SUCCESS = 2002;//pdf


    public static final int EVENT_REFRESH_USER_INFO = 98;

    public static final int EVENT_ADD_WATERMARK = 200;
    public static final int EVENT_SORT = 201;

    public static final int EVENT_CARD_CROP_SUCCESS = 202;
    public static final int EVENT_ID_PHOTO_CROP_SUCCESS = 203;
    public static final int EVENT_SAVE_WATERMARK = 204;
    public static final int EVENT_JUMP_WORKS_TAB = 10000;

    public static final int EVENT_JUMP_TOOLS_TAB = 10001;
    public static final int EVENT_JUMP_MY_TAB = 10002;


    public static final int EVENT_DETAIN_GO_PAY = 199;

    public static final int EVENT_TESTPAPER_DOODLE_SAVE = 2006;

    public MessageEvent() {

    }

    public MessageEvent(int eventId) {
        this.eventId = eventId;
    }

    public int getEventId() {
        return eventId;
    }

    /**
     * Setters return this so an event can be built in one chain, for example new
     * MessageEvent(EVENT_SORT).setObj(a).setObj2(b).
     */
    public MessageEvent setEventId(int eventId) {
        this.eventId = eventId;
        return this;
    }

    public Object getObj() {
        return obj;
    }

    public MessageEvent setObj(Object obj) {
        this.obj = obj;
        return this;
    }

    public Object getObj2() {
        return obj2;
    }

    public MessageEvent setObj2(Object obj2) {
        this.obj2 = obj2;
        return this;
    }

    public Object getObj3() {
        return obj3;
    }

    public MessageEvent setObj3(Object obj3) {
        this.obj3 = obj3;
        return this;
    }

    public Object getObj4() {
        return obj4;
    }

    public MessageEvent setObj4(Object obj4) {
        this.obj4 = obj4;
        return this;
    }
}
